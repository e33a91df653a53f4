/*
 * Popup dialog that lists the screeners of a CategoryGroupModel, which newInstance passes in
 * together with a security id. firstSetup styles the dialog window, reads the arguments and
 * flattens the model into one list. setupRecyclerView then builds the adapter from that list and
 * the security id, and forwards a row selection to onClickScreenerListener. In this class, only
 * the close button dismisses the dialog.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.SwitchScreenerPopupBinding;

import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.phone.adapter.SwitchScreenerListAdapter;
import com.lanvitra.utils.SystemUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchScreenerPopupFragment extends DialogFragment {
    public SwitchScreenerPopupBinding binding;
    /**
     * Bundle keys shared by newInstance and firstSetup.
     */
    private static String CATEGORY_MODEL = "categoryModel";
    private static String SECURITY_ID = "securityId";
    /**
     * Replaced in firstSetup by the model read from the arguments.
     */
    private CategoryGroupModel model = new CategoryGroupModel();
    private String secId;
    private List<Object> dataList = new ArrayList<>();
    private SwitchScreenerListAdapter adapter = null;
    public OnClickScreenerListener onClickScreenerListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = SwitchScreenerPopupBinding.inflate(getLayoutInflater());

        firstSetup();
        setupRecyclerView();
        setupEvents();

        return binding.getRoot();
    }

    /**
     * 第一步执行的setup操作
     */
    private void firstSetup() {
        // A transparent window background leaves only the layout's own drawing visible; the width
        // is fixed at 327 dp converted to pixels, while the height follows the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(SystemUtil.dp2px(getContext(), (float) 327), ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle bundle = getArguments();
        // Expects the arguments set by newInstance; the bundle is read without a null check.
        model = (CategoryGroupModel) bundle.getSerializable(CATEGORY_MODEL);
        secId = bundle.getString(SECURITY_ID);
        // The adapter gets this flattened list of Object entries, not the grouped model.
        dataList = model.flatData();
    }

    public static SwitchScreenerPopupFragment newInstance(CategoryGroupModel model, String secId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(CATEGORY_MODEL, model);
        bundle.putString(SECURITY_ID, secId);
        SwitchScreenerPopupFragment fragment = new SwitchScreenerPopupFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 点击事件的相关接口
     */
    public interface OnClickScreenerListener {
        void screenerDidSelect(ScreenerSettingsModel.ScreenerSettings screenerSettings);
    }

    /**
     * 点击事件的设置
     */
    private void setupEvents() {
        binding.closeButton.setOnClickListener(view -> dismiss());
    }

    /**
     * 设置 recyclerView
     */
    public void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Must run after firstSetup, since the adapter takes secId and dataList as set there.
        adapter = new SwitchScreenerListAdapter(this.getActivity(), secId);
        binding.recyclerView.setAdapter(adapter);
        adapter.setData(dataList);
        // Selections are dropped while onClickScreenerListener is unset; a pick does not dismiss
        // the dialog.
        adapter.viewHolderEventsListener = settings -> {
            if (null != onClickScreenerListener) {
                onClickScreenerListener.screenerDidSelect(settings);
            }
        };
    }
}
