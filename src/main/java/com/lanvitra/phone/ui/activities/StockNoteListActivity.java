/*
 * Shows a stock's notes and coordinates note creation, editing, deletion and tag selection between
 * StockNoteListFragment and StockNoteListViewModel. onCreate reads the security id from the "map"
 * extra and attaches the list fragment. It then hands that fragment to the view model and loads
 * the price, tags and notes. The view model reports back through ActivityCallbackListener, while
 * the activity keeps the tag list and the selected tags that note creation uses. A
 * STOCK_NOTE_LIST_REFRESH event on EventBus reloads the same three requests.
 */
package com.lanvitra.phone.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.StockNotesModel;
import com.lanvitra.models.StockNotesModel.NoteModel;
import com.lanvitra.models.StockNotesModel.TagModel;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockNoteListFragment;
import com.lanvitra.phone.ui.viewModels.StockNoteListViewModel;
import com.lanvitra.utils.ArrayListUtils;
import com.lanvitra.utils.eventBusUtils.RefreshEvent;

import app.binding.ActivityStockNoteListBinding;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StockNoteListActivity extends BaseActivity {

    private Map<String, String> map;

    private ActivityStockNoteListBinding binding;
   StockNoteListViewModel viewModel;
    static final String TAG = StockNoteListActivity.class.getSimpleName();

    private FragmentManager fragmentManager;
    StockNoteListFragment listFragment;
    /**
     * Holds all tags last received from the view model or the fullscreen editor. selectedTags
     * holds the subset marked isSelected and is attached to newly created notes.
     */
    public List<TagModel> tags = new ArrayList<>();
    public List<TagModel> selectedTags = new ArrayList<>();

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent> fullscreenInputLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {

                    if(result.getData() != null && result.getResultCode() == RESULT_OK){

                        // The returned list replaces tags, and selectedTags is rebuilt from its
                        // isSelected flags. For example, five returned tags with two selected
                        // leave two entries in selectedTags. The returned note text then fills the
                        // fragment's input box.
                        tags = (List<TagModel>) result.getData().getSerializableExtra(StockNotesFullscreenInputActivity.ARG_TAGS);
                        selectedTags.clear();
                        for(TagModel model: tags){
                            if (model.isSelected){
                                selectedTags.add(model);
                            }
                        }
                        String note =  result.getData().getStringExtra(StockNotesFullscreenInputActivity.ARG_NOTE);
                        viewModel.fragment.inputView.textView.setText(note);

                    }

                }
            });

    private void getParametersFromIntent() {
        this.map = (Map<String, String>) getIntent().getSerializableExtra("map");
        // Concatenating with "" turns a missing SecurityId entry into the text "null" rather than
        // a null reference.
        securityId = ""+this.map.get("SecurityId");
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // After recreation the fragment already sits in frame_layout, so it is reused instead of
        // adding a second one.
        if (fragmentManager.findFragmentById(R.id.frame_layout) instanceof StockNoteListFragment) {
            listFragment = (StockNoteListFragment) fragmentManager.findFragmentById(R.id.frame_layout);
            return;
        }
        listFragment = StockNoteListFragment.newInstance(this.map);
        fragmentManager.beginTransaction().add(R.id.frame_layout, listFragment).commit();
    }

    /**
     * Loads the price, note tags and notes for one security. It runs on first setup, on
     * refreshData and on a STOCK_NOTE_LIST_REFRESH event.
     */
    final void requestData(String securityId){
        viewModel.getPrice(securityId);
        viewModel.getNoteTags();
        viewModel.getStockNotes(securityId);
    }

    public String securityId;
    private void setupViewModel() {
        // Must run after initFragment, because setupContext receives listFragment.
        viewModel = new ViewModelProvider(this).get(StockNoteListViewModel.class);
        viewModel.setupContext(this, listFragment);
        viewModel.activityCallbackListener = new StockNoteListViewModel.ActivityCallbackListener() {
            @Override
            public void back() {
                finish();
            }
            @Override
            public void createNote(String content) {
                viewModel.createNote(securityId, content, selectedTags);
            }

            @Override
            public void editStockNote(NoteModel model) {
                if(model != null){
                    // Every isSelected flag in the list from ArrayListUtils.deepCopyArrayList is
                    // cleared before the list goes to the edit screen; a null model opens nothing.
                    List<TagModel> tagModels = ArrayListUtils.deepCopyArrayList((ArrayList) tags);
                    for(TagModel tagModel:tagModels){
                        tagModel.isSelected =false;
                    }
                    router.startEditNoteActivity(model, securityId,tagModels);
                }
            }

            @Override
            public void deleteStockNote(NoteModel model) {
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(listFragment.getActivity());

                builder.setTitle(getResources().getString(R.string.delete_note_confirm));
                // The note content is inserted into the delete_note_desc format. "Not now" only
                // closes the dialog, and "Delete" removes the note by security id and noteId.
                builder.setMessage(String.format(getResources().getString(R.string.delete_note_desc),model.content));

                builder.setNegativeButton(getResources().getString(R.string.not_now), null);
                builder.setPositiveButton(getResources().getString(R.string.delete), (dialog, which) -> viewModel.deleteStockNote(securityId,model.noteId));

                androidx.appcompat.app.AlertDialog dialog = builder.create();
                dialog.show();
            }
            @Override
            public void refreshData() {
                requestData(securityId);
            }

            @Override
            public void showFullscreenInput() {
                // The current input text and tags go to the fullscreen editor; its result returns
                // through fullscreenInputLauncher.
                router.startFullscreenInputActivity(viewModel.fragment.inputView.textView.getText().toString(), securityId,tags,fullscreenInputLauncher);

            }

            @Override
            public void tagsDidGet(List<TagModel> tags) {
                StockNoteListActivity.this.tags = tags;
            }

            @Override
            public void showPrice(FundamentalModel model) {
                // Price and note results are dropped while the fragment has not registered its
                // callback listener.
                if(viewModel.fragmentCallbackListener != null)
                viewModel.fragmentCallbackListener.showBannerInfo(model);
            }

            @Override
            public void showStockNoteList(StockNotesModel stockNotes) {
                if(viewModel.fragmentCallbackListener != null)
                viewModel.fragmentCallbackListener.showStockNoteList(stockNotes);

            }

            @Override
            public void showStockTagManageActivity() {
                router.startStockTagManageActivity();
            }
        };
        if (securityId  != null)
            this.requestData(this.securityId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so refresh events reach only a live
        // activity.
        EventBus.getDefault().register(this);
        binding = ActivityStockNoteListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        getParametersFromIntent();
        initFragment();
        setupViewModel();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }


    @Subscribe
    public void onRefreshEvent(RefreshEvent event) {
        // Other refresh types are ignored; a matching event reloads all three requests for the
        // current securityId.
        if (event.refreshPageType == RefreshEvent.RefreshPageType.STOCK_NOTE_LIST_REFRESH) {
            this.requestData(this.securityId);
        }
    }
}
