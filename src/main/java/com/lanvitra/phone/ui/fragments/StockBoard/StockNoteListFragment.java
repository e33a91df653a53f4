/*
 * Shows a stock's banner header and its list of notes, and turns each user action into a call on
 * the activity-scoped StockNoteListViewModel. onCreateView wires things in a fixed order: it binds
 * the views, reads the arguments, attaches to the shared view model and gives it a
 * FragmentCallbackListener, sets up the list, then registers the listeners. Data comes in through
 * that callback, which fills the banner and the adapter. Actions go out through
 * viewModel.activityCallbackListener, which is read only when an event fires, so it must be set
 * before the user acts.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.StockNoteListBinding;

import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.StockNotesModel;
import com.lanvitra.phone.adapter.StockNoteListRecyclerAdapter;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.StockNoteListViewModel;
import com.lanvitra.view.FloatingInputView;
import com.lanvitra.view.StockBannerHeaderView;

import java.io.Serializable;
import java.util.Map;

public class StockNoteListFragment extends BaseFragment {
    public StockNoteListBinding binding;
    /**
     * Bundle key under which newInstance stores the map that fetchArguments reads back.
     */
    static String ARG_MAPS = "arg_maps";
    public FundamentalModel fundamentalModel;
    public StockBannerHeaderView bannerHeaderView;
    private SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView recyclerView;
    public FloatingInputView inputView;
    public TextView saveButton;
    /**
     * Kept for the fragment's whole life: setupRecyclerView attaches it, setupEvents gives it the
     * row listener and reloadNoteListData replaces its rows.
     */
    private StockNoteListRecyclerAdapter adapter = new StockNoteListRecyclerAdapter(getActivity());
    public StockNotesModel dataModel;
    public StockNoteListViewModel viewModel;

    public Map<String, String> map;
    public String securityId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StockNoteListBinding.inflate(getLayoutInflater());
        // Views must be bound first, because initView and every later setup step read from
        // binding.
        initView();
        fetchArguments();
        setupViewModel();
        setupRecyclerView();
        setupEvents();

        return binding.getRoot();
    }

    private void initView() {
        bannerHeaderView = binding.bannerHeader;
        swipeRefreshLayout = binding.swipeRefreshLayout;
        recyclerView = binding.notesRecyclerView;
        inputView = binding.floatingInputView;
        saveButton = binding.saveButton;
    }

    private void fetchArguments(){
        Bundle args = getArguments();
        if (args != null) {
            // The map is expected under ARG_MAPS, as newInstance puts it there; with no arguments
            // at all, both map and securityId stay null.
            map = (Map<String, String>) args.getSerializable(ARG_MAPS);
            // String concatenation turns a missing SecurityId entry into the text "null" rather
            // than a null reference.
            securityId = "" + map.get("SecurityId");
        }
    }

    public static StockNoteListFragment newInstance(Map<String, String> map) {
        Bundle bundle = new Bundle();
        // The cast needs the caller to pass a map that is Serializable, such as a HashMap; any
        // other map throws ClassCastException here.
        bundle.putSerializable(ARG_MAPS, (Serializable) map);
        StockNoteListFragment fragment = new StockNoteListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupViewModel(){
        // Scoped to the activity, so the activity and this fragment share one
        // StockNoteListViewModel instance.
        viewModel = new ViewModelProvider(requireActivity()).get(StockNoteListViewModel.class);
        // Replaces any listener set for an earlier view of this fragment, so updates reach the
        // views that exist now.
        viewModel.fragmentCallbackListener = new StockNoteListViewModel.FragmentCallbackListener() {
            @Override
            public void showBannerInfo(FundamentalModel fundamentalModel) {
                showBannerHeaderData(fundamentalModel);
            }

            @Override
            public void showStockNoteList(StockNotesModel dataModel) {
                reloadNoteListData(dataModel);
            }
        };
    }

    private void showBannerHeaderData(FundamentalModel fundamentalModel){
        if (fundamentalModel != null) {
            bannerHeaderView.update(fundamentalModel);
        }
    }

    private void reloadNoteListData(StockNotesModel dataModel) {
        // Stops the pull-to-refresh spinner each time a list is delivered, whether or not a swipe
        // started the load.
        swipeRefreshLayout.setRefreshing(false);
        this.dataModel = dataModel;
        adapter.setData(dataModel.notes);
    }

    private void setupRecyclerView(){
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(adapter);
    }

    private void setupEvents() {
        // Each handler only forwards to the activity callback; the spinner keeps turning until
        // showStockNoteList delivers data.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.activityCallbackListener.refreshData());
        binding.stockNotesBack.setOnClickListener(view -> viewModel.activityCallbackListener.back());
        binding.stockNotesManagementButton.setOnClickListener(view -> viewModel.activityCallbackListener.showStockTagManageActivity());
        adapter.viewHolderEventsListener = new StockNoteListRecyclerAdapter.ViewHolderEventListener() {
            @Override
            public void deleteButtonDidTap(StockNotesModel.NoteModel noteModel) {
                viewModel.activityCallbackListener.deleteStockNote(noteModel);
            }

            @Override
            public void editButtonDidTap(StockNotesModel.NoteModel noteModel) {
                viewModel.activityCallbackListener.editStockNote(noteModel);
            }
        };
        saveButton.setOnClickListener(view -> {
            String content = inputView.textView.getText().toString();
            // Only a length of zero is rejected, so text made only of spaces is still sent as a
            // note.
            if (null != content && !content.isEmpty()) {
                viewModel.activityCallbackListener.createNote(inputView.textView.getText().toString());
            }
        });
        inputView.expandButton.setOnClickListener(view -> viewModel.activityCallbackListener.showFullscreenInput());
    }
}
