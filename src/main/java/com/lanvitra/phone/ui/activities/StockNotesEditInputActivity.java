/*
 * Hosts the screen for editing an existing stock note and its tags. onCreate attaches
 * StockNotesEditInputFragment, darkens the status bar icons and binds StockNoteEditInputViewModel
 * to the fragment. It then copies the note, tag list and security id from the intent into the view
 * model. setupEvents wires the fragment's close and save buttons, and showCreateTagDialog asks the
 * view model to create a tag from typed text.
 */
package com.lanvitra.phone.ui.activities;

import android.app.AlertDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.binding.ActivityStockNotesEditInputBinding;

import com.lanvitra.models.StockNotesModel.NoteModel;
import com.lanvitra.models.StockNotesModel.TagModel;
import com.lanvitra.phone.base.BaseActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockNotesEditInputFragment;
import com.lanvitra.phone.ui.viewModels.StockNoteEditInputViewModel;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class StockNotesEditInputActivity extends BaseActivity {

    /**
     * Intent extra keys that getParametersFromIntent reads for the tag list, the note being edited
     * and the security id.
     */
    public static String ARG_TAGS = "ARG_tags";
    public static String ARG_NOTE_MODEL = "ARG_NOTE_MODEL";
    public static String ARG_SECURITY_ID = "arg_security_id";

    private ActivityStockNotesEditInputBinding binding;
    private StockNoteEditInputViewModel viewModel;

    private FragmentManager fragmentManager;
    private StockNotesEditInputFragment fragment;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStockNotesEditInputBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The order matters: setupViewModel needs the fragment for setupContext, and
        // getParametersFromIntent writes into the view model, so it must come after
        // setupViewModel.
        initFragment();
        changeStatusBarColorToDark();
        setupViewModel();
        getParametersFromIntent();
    }

    /**
     * change status bar text color and icon color to dark
     */
    private void changeStatusBarColorToDark() {
        // change status bar text color and icon color to dark
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            View decor = window.getDecorView();
            // setSystemUiVisibility replaces the whole flag set, so only the light-status-bar flag
            // remains. That flag exists from API 23, which is why the M check is needed.
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    private void getParametersFromIntent() {

        viewModel.noteModel = (NoteModel)getIntent().getSerializableExtra(ARG_NOTE_MODEL);
        viewModel.tags = (List<TagModel>)getIntent().getSerializableExtra(ARG_TAGS);
        viewModel.securityId = getIntent().getStringExtra(ARG_SECURITY_ID);
    }

    private void initFragment() {
        fragmentManager = getSupportFragmentManager();
        // Reuses the fragment restored into frame_layout after recreation instead of adding a
        // duplicate.
        if (fragmentManager.findFragmentById(R.id.frame_layout) instanceof StockNotesEditInputFragment) {
            fragment = (StockNotesEditInputFragment) fragmentManager.findFragmentById(R.id.frame_layout);
        } else {
            fragment = StockNotesEditInputFragment.newInstance();
            fragmentManager.beginTransaction().add(R.id.frame_layout, fragment).commit();
        }
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(StockNoteEditInputViewModel.class);
        viewModel.setupContext(this, fragment);
    }

    public void setupEvents(){
        viewModel.fragment.pinchButton.setOnClickListener(v -> {
            finish();
            // The transition is set right after finish(), so this screen slides out downwards
            // while the previous one stays still.
            overridePendingTransition(R.anim.activity_stay_still, R.anim.activity_top_to_bottom);
        });
        StockNotesEditInputActivity activity = this;
        viewModel.fragment.saveButton.setOnClickListener(v -> {

            String content = activity.viewModel.fragment.textView.getText().toString();
            List<TagModel> selectedTag = new ArrayList<>();
            // Only tags with isSelected set are sent. For example, an empty text box sends
            // nothing, while "abc" with two of four tags selected sends "abc" and those two tags.
            for(TagModel model :activity.viewModel.tags){
                if(model.isSelected){
                    selectedTag.add(model);
                }
            }
            if(content!=null && !content.isEmpty()){
                // The noteId is turned into a String by concatenation before it is passed to
                // editNote.
                activity.viewModel.editNote(viewModel.securityId, "" +viewModel.noteModel.noteId, content, selectedTag);
            }

        });
    }
    public void showCreateTagDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.create_tag_alert_title));

        View editTextLayout = LayoutInflater.from(this).inflate(R.layout.custom_dialog_layout, null);
        AppCompatEditText editText = editTextLayout.findViewById(R.id.edit_text);

        builder.setView(editTextLayout);

        builder.setNegativeButton(getResources().getString(R.string.action_cancel), null);
        // Cancel only closes the dialog; OK passes the typed text to createNoteTag as entered.
        builder.setPositiveButton(getResources().getString(R.string.OK), (dialog, which) -> viewModel.createNoteTag(editText.getText().toString()));

        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
