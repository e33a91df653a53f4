/*
 * Full-screen editor for a stock note's text and its tags. newInstance packs the note, tag list
 * and security id into arguments, and onCreateView unpacks them into the EditText and a chip
 * container. The first chip is always a "create tag" button, and the rest mirror the tags list in
 * order. Tapping a tag toggles its isSelected flag and redraws every chip. Creating a tag and the
 * events set up in setupViewModel go through an activity-scoped view model, whose activity field
 * must already be set when this view is created.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.lanvitra.models.StockNotesModel;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.StockNoteFullscreenInputViewModel;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.view.CustomScrollView;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.binding.FragmentStockNoteFullscreenInputBinding;

public class StockNoteFullscreenInputFragment extends BaseFragment {
    public FragmentStockNoteFullscreenInputBinding binding;
    public CustomScrollView tagScrollView;

    public TagContainerLayout tagContainerLayout;
    public EditText textView;
    public ImageView pinchButton;
    public TextView saveButton;

    private StockNoteFullscreenInputViewModel viewModel;

    public String securityId;
    /**
     * Starts empty, but fetchArguments replaces it with the list from the arguments, which may be
     * null if none was stored.
     */
    public List<StockNotesModel.TagModel> tags = new ArrayList<>();
    public String noteText = "";
    static String ARG_NOTE = "arg_note";
    static String ARG_SECURITY_ID = "arg_security_id";
    static String ARG_TAGS = "ARG_tags";

    public StockNoteFullscreenInputFragment() {
    }

    /**
     * The cast requires the passed list to actually implement Serializable, such as an ArrayList.
     * Otherwise it throws ClassCastException.
     */
    public static StockNoteFullscreenInputFragment newInstance(String note, List<StockNotesModel.TagModel> tagModels, String securityId) {
        Bundle args = new Bundle();
        args.putString(ARG_NOTE, note);
        args.putSerializable(ARG_TAGS, (Serializable) tagModels);
        args.putString(ARG_SECURITY_ID, securityId);
        StockNoteFullscreenInputFragment fragment = new StockNoteFullscreenInputFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentStockNoteFullscreenInputBinding.inflate(getLayoutInflater());
        // Order matters: views are cached before fetchArguments writes the note into textView, and
        // tags are loaded before addTags draws them.
        initViews();
        fetchArguments();
        setupViewModel();
        addTags(tags);
        setupTagsClickEvents();
        return binding.getRoot();
    }

    private void initViews() {
        tagScrollView = binding.tagsScrollView;
        tagContainerLayout = binding.tagContainerLayout;
        textView = binding.textView;
        pinchButton = binding.pinchButton;
        saveButton = binding.saveButton;
    }

    private void setupViewModel() {
        // Scoped to the host activity, so this fragment shares the view model instance the
        // activity uses.
        viewModel = new ViewModelProvider(requireActivity()).get(StockNoteFullscreenInputViewModel.class);
        viewModel.activity.setupEvents();
    }

    private void setupTagsClickEvents() {
        tagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // The create-tag chip sits at index 0, so chip positions are one ahead of list
                // indexes. Tapping chip 0 gives -1 and opens the create dialog, and tapping chip 3
                // toggles tags[2].
                position = position - 1;
                if (position == -1) {
                    createTagButtonDidTap();
                } else {
                    tagDidTap(position);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }
        });

    }

    private void createTagButtonDidTap() {
        viewModel.activity.showCreateTagDialog();
    }

    private void tagDidTap(int position) {
        // Ignores positions past the end of the list. Position is never negative here because -1
        // was handled by the caller.
        if (!tags.isEmpty() && position < tags.size()) {
            StockNotesModel.TagModel tagModel = tags.get(position);
            // Flips the flag on the model object itself, then rebuilds all chips so the colours
            // follow the new state.
            tagModel.isSelected = !tagModel.isSelected;
            addTags(tags);
        }
    }

    private void fetchArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // The unchecked cast relies on newInstance having stored a list of TagModel under this
            // key.
            tags = (List<StockNotesModel.TagModel>) args.getSerializable(ARG_TAGS);
            securityId = args.getString(ARG_SECURITY_ID);
            noteText = args.getString(ARG_NOTE);
        }
        textView.setText(noteText);
        textView.requestFocus();
    }

    @SuppressLint("ResourceType")
    public void addTags(List<StockNotesModel.TagModel> tags) {
        tagContainerLayout.removeAllTags();
        if (tags != null && !tags.isEmpty()) {
            TagView tagView;
            for (int i = 0; i < tags.size(); i++) {
                tagContainerLayout.addTag(tags.get(i).name);
                // Before the create chip is inserted, view index i still matches list index i, so
                // each chip is styled right after it is added.
                tagView = tagContainerLayout.getTagView(i);
                if (tags.get(i).isSelected) {
                    tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.painbackground));
                    tagView.setTagBackgroundColor(_mActivity.getResources().getColor(R.color.painbackground));
                    tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.blackfont));
                } else {
                    tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.grayfont));
                    tagView.setTagBackgroundColor(Color.WHITE);
                    tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.grayfont));
                }
            }
            // Inserting at 0 shifts every tag chip up by one, which the click handler's position -
            // 1 relies on.
            tagContainerLayout.insertTag(_mActivity.getResources().getString(R.string.create_tag), 0);
            tagView = tagContainerLayout.getTagView(0);
            tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.orange));
            tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.orange));

            // Sizes are given in dp and converted to pixels, so the create chip looks the same
            // across screen densities.
            tagView.setTextSize(SystemUtil.dp2px(12));
            tagView.setHorizontalPadding(SystemUtil.dp2px(8));
            tagView.setVerticalPadding(SystemUtil.dp2px(3));
        } else {
            // With no tags, the row holds only the create chip, styled the same as in the branch
            // above.
            tagContainerLayout.insertTag(_mActivity.getResources().getString(R.string.create_tag), 0);
            TagView tagView = tagContainerLayout.getTagView(0);
            tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.orange));
            tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.orange));

            tagView.setTextSize(SystemUtil.dp2px(12));
            tagView.setHorizontalPadding(SystemUtil.dp2px(8));
            tagView.setVerticalPadding(SystemUtil.dp2px(3));
        }
    }
}
