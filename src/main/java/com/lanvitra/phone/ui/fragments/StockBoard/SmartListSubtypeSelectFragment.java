/*
 * Shows a dialog that lists sub-list entries from the argument bundle and reports the tapped
 * position to titleDidSelectListener. newInstance stores the list under SUBLIST. onCreateView
 * inflates the binding, then firstSetup makes the window background transparent, sets its width
 * and reads the list. setupRecyclerView then hands that list to the adapter, and setupEvents wires
 * close and selection. This order matters, because setupRecyclerView uses the list that firstSetup
 * loads.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.phone.adapter.SmartListSubtypeSelectAdapter;
import com.lanvitra.utils.SystemUtil;

import app.binding.SmartListSubtypeSelectBinding;

import java.io.Serializable;
import java.util.List;

public class SmartListSubtypeSelectFragment extends DialogFragment {

    public static String SUBLIST = "sublist";

    private SmartListSubtypeSelectAdapter adapter = new SmartListSubtypeSelectAdapter(getActivity());
    private SmartListSubtypeSelectBinding binding;
    public TitleDidSelectListener titleDidSelectListener;

    private List<HomepageEditModel.SublistModel> sublistModels;

    /**
     * getDialog() is non-null here only when the fragment is shown as a dialog, in which case
     * DialogFragment creates the dialog before onCreateView.
     */
    private void firstSetup() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getDialog().getWindow().setLayout(SystemUtil.dp2px(getContext(), 327.0F), ViewGroup.LayoutParams.WRAP_CONTENT);

        sublistModels = (List<HomepageEditModel.SublistModel>) getArguments().getSerializable(SUBLIST);
    }

    public static SmartListSubtypeSelectFragment newInstance(List<HomepageEditModel.SublistModel> sublistModels) {
        Bundle args = new Bundle();
        // The cast requires the runtime list to implement Serializable; otherwise a
        // ClassCastException is thrown.
        args.putSerializable(SUBLIST, (Serializable) sublistModels);
        SmartListSubtypeSelectFragment fragment = new SmartListSubtypeSelectFragment();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SmartListSubtypeSelectBinding.inflate(getLayoutInflater());

        firstSetup();
        setupRecyclerView();
        setupEvents();
        return binding.getRoot();
    }

    private void setupEvents() {
        binding.closeButton.setOnClickListener(v -> SmartListSubtypeSelectFragment.this.dismiss());
        // Selecting a row does not dismiss the dialog; only the close button does, so the host
        // decides whether to close it after typeDidSelect.
        adapter.titleSelectEventsListener = position -> {
            if (titleDidSelectListener != null) {
                titleDidSelectListener.typeDidSelect(position);
            }
        };
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapter);
        adapter.setData(sublistModels);
    }

    public interface TitleDidSelectListener {
        void typeDidSelect(int position);
    }
}
