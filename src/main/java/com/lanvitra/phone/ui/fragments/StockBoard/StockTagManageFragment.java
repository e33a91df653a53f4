/*
 * Shows the tag list in a pull-to-refresh RecyclerView and passes each action to the activity held
 * by the shared StockTagManageViewModel. A swipe only sets the view model's refreshLiveData to
 * true. New rows arrive when reloadTagListData is called from outside with a list. Title taps, row
 * edit and delete taps, and the back button each open a dialog or navigate through
 * viewModel.activity, which must be set before the user acts.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.binding.StockTagManageFragmentBinding;

import com.lanvitra.models.StockNotesModel;
import com.lanvitra.phone.adapter.StockTagManageRecyclerAdapter;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.StockTagManageViewModel;

import java.util.List;

public class StockTagManageFragment extends BaseFragment {
    public StockTagManageFragmentBinding binding;
    public StockTagManageViewModel viewModel;
    public RelativeLayout backButton;
    public LinearLayout titleContainer;
    public SwipeRefreshLayout swipeRefreshLayout;
    public RecyclerView tagsRecyclerView;
    /**
     * One adapter per fragment instance; setupEvents attaches its row listener and
     * reloadTagListData swaps its rows.
     */
    private StockTagManageRecyclerAdapter adapter = new StockTagManageRecyclerAdapter(getActivity());

    public static StockTagManageFragment newInstance() {
        StockTagManageFragment fragment = new StockTagManageFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StockTagManageFragmentBinding.inflate(getLayoutInflater());

        initViews();
        setupViewModel();
        setupRecyclerView();
        setupEvents();

        return binding.getRoot();
    }

    private void initViews(){
        backButton = binding.backButton;
        titleContainer = binding.titleContainer;
        swipeRefreshLayout = binding.swipeRefreshLayout;
        tagsRecyclerView = binding.tagsRecyclerView;
    }

    private void setupViewModel(){
        // Scoped to the activity, so the activity and this fragment share one
        // StockTagManageViewModel.
        viewModel = new ViewModelProvider(requireActivity()).get(StockTagManageViewModel.class);
    }

    private void setupRecyclerView(){
        tagsRecyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        tagsRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tagsRecyclerView.setAdapter(adapter);
    }

    private void setupEvents() {
        // setValue must run on the main thread, which holds because the refresh listener runs on
        // the UI thread; the spinner keeps turning until reloadTagListData is called.
        swipeRefreshLayout.setOnRefreshListener(() -> viewModel.refreshLiveData.setValue(true));
        titleContainer.setOnClickListener(view -> viewModel.activity.showTitleClickDialog());
        // Rows report taps with their TagModel; editing and deleting go through dialogs in the
        // activity, not straight to the data here.
        adapter.viewHolderEventListener = new StockTagManageRecyclerAdapter.TagViewHolderEventListener() {
            @Override
            public void deleteButtonDidTap(StockNotesModel.TagModel tagModel) {
                viewModel.activity.showDeleteTagDialog(tagModel);
            }

            @Override
            public void editButtonDidTap(StockNotesModel.TagModel tagModel) {
                viewModel.activity.showEditTagDialog(tagModel);
            }
        };
        // Back goes through the activity's onBackPressedSupport instead of being handled in this
        // fragment.
        backButton.setOnClickListener(view -> viewModel.activity.onBackPressedSupport());
    }

    /**
     * Always stops the spinner. A null list leaves the rows already shown in place.
     */
    public void reloadTagListData(List<StockNotesModel.TagModel> data) {
        swipeRefreshLayout.setRefreshing(false);
        if (null != data) {
            adapter.setData(data);
        }
    }

}
