/*
 * Shows a dialog that lists categories and lets the user pick one. newInstance stores the selected
 * category and the list in the arguments. onCreateView inflates the binding, then runs, in order,
 * firstSetup to read the arguments, setupEvents to wire close and back, setupRecyclerView to
 * attach the adapter, and dataChanged to fill it. dataChanged needs both the read arguments and
 * the attached adapter, so it runs last. Every click is forwarded to CategoryListOnClickListener;
 * an item click also dismisses the dialog.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.FragmentNewScreenerCategoryListBinding;

import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.phone.adapter.CategoryListRecyclerAdapater;
import com.lanvitra.utils.SystemUtil;

import java.io.Serializable;
import java.util.List;

public class NewScreenerCategoryListFragment extends DialogFragment {

    private CategoryListOnClickListener categoryListOnClickListener;
    private CategoryListRecyclerAdapater adapater = new CategoryListRecyclerAdapater(getActivity());
    private static String SELECTED_CATEGORY = "selected_category";
    private static String CATEGORIES = "categories";
    private CategoryGroupModel.CategoryModel selectedCategory;
    private List<CategoryGroupModel.CategoryModel> categories;
    public FragmentNewScreenerCategoryListBinding binding ;

    private void dataChanged() {
        // A category with id "0" counts as no selection. For example, a selected id of "0" leads
        // to setData(categories, null), while any other id passes the category through.
        if (selectedCategory != null && !selectedCategory.categoryId.equals("0")) {
            adapater.setData(categories, selectedCategory);
        } else {
            adapater.setData(categories, null);
        }
    }

    private void firstSetup() {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(SystemUtil.dp2px(getContext(), 327.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        Bundle bundle = getArguments();
        // Both values come only from the arguments set in newInstance; the list cast is unchecked.
        selectedCategory = (CategoryGroupModel.CategoryModel) bundle.getSerializable(SELECTED_CATEGORY);
        categories = (List<CategoryGroupModel.CategoryModel>) bundle.getSerializable(CATEGORIES);
    }

    public void setCategoryListOnClickListener (CategoryListOnClickListener listener) {
        categoryListOnClickListener = listener;
    }

    public static NewScreenerCategoryListFragment newInstance(CategoryGroupModel.CategoryModel selectedCategory, List<CategoryGroupModel.CategoryModel> categories) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SELECTED_CATEGORY, selectedCategory);
        // The list must be a Serializable implementation such as ArrayList, or this cast throws
        // ClassCastException.
        bundle.putSerializable(CATEGORIES, (Serializable) categories);
        NewScreenerCategoryListFragment fragment = new NewScreenerCategoryListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void setupEvents() {
        // Close and back only notify the host and do not dismiss, unlike an item click.
        binding.closeButton.setOnClickListener(v -> {
            if (categoryListOnClickListener != null) {
                categoryListOnClickListener.closeButtonDidClick();
            }
        });

        binding.backButton.setOnClickListener(v -> {
            if (categoryListOnClickListener != null) {
                categoryListOnClickListener.backButtonDidClick();
            }
        });
    }


    /**
     * itemDidClick receives the tapped category; the two other callbacks report the header
     * buttons.
     */
    public interface CategoryListOnClickListener {
        void closeButtonDidClick();
        void backButtonDidClick();
        void itemDidClick(CategoryGroupModel.CategoryModel model);

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentNewScreenerCategoryListBinding.inflate(getLayoutInflater());

        firstSetup();
        setupEvents();
        setupRecyclerView();
        dataChanged();
        return binding.getRoot();
    }

    public void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapater);
        // Forwards the tapped model and then dismisses. With no listener set, the tap is ignored
        // and the dialog stays open.
        adapater.setViewHolderEventListener(model -> {
            if (categoryListOnClickListener != null) {
                categoryListOnClickListener.itemDidClick(model);
                dismiss();
            }
        });
    }
}
