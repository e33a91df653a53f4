/*
 * Full-screen editor for a note's text and tags, driven by an activity-scoped
 * StockNoteEditInputViewModel that must already hold noteModel, tags and activity when the view is
 * created. On creation it asks the activity to wire its events, then marks the view model's tags
 * that the note already carries. It draws those tags as chips behind a leading "create tag" chip,
 * then fills the text box and focuses it. Tapping a chip either asks the activity for the
 * create-tag dialog or flips that tag's isSelected flag and redraws every chip. The selection
 * lives on the shared TagModel objects, not in the views.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.binding.FragmentStockNoteFullscreenInputBinding;

import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.lanvitra.models.StockNotesModel;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.StockNoteEditInputViewModel;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.view.CustomScrollView;

import hk.lanvitra.androidapp.R;

import java.util.List;

public class StockNotesEditInputFragment extends BaseFragment{
    public FragmentStockNoteFullscreenInputBinding binding;
    public StockNoteEditInputViewModel viewModel;
    public CustomScrollView tagScrollView;
    public TagContainerLayout tagContainerLayout;
    public EditText textView;
    public ImageView pinchButton;
    public TextView saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStockNoteFullscreenInputBinding.inflate(getLayoutInflater());
        initViews();
        setupViewModel();
        setupSelectedTags();
        setupTextView();
        setupTagsClickEvents();

        return binding.getRoot();
    }

    public static StockNotesEditInputFragment newInstance(){
        StockNotesEditInputFragment fragment = new StockNotesEditInputFragment();
        return fragment;
    }

    private void initViews(){
        tagScrollView = binding.tagsScrollView;
        tagContainerLayout = binding.tagContainerLayout;
        textView = binding.textView;
        pinchButton = binding.pinchButton;
        saveButton = binding.saveButton;
    }

    private void setupViewModel(){
        viewModel = new ViewModelProvider(requireActivity()).get(StockNoteEditInputViewModel.class);
        // Hands event wiring to the activity held by the view model; this class sets no listener
        // on saveButton or pinchButton itself.
        viewModel.activity.setupEvents();
    }

    private void setupTextView(){
        textView.setText(viewModel.noteModel.content);
        textView.requestFocus();
    }

    private void setupSelectedTags(){
        // Only turns flags on, so a tag already marked selected stays selected even if the note
        // lacks it; matching is by id, so note tags with ids 3 and 7 mark exactly those entries of
        // viewModel.tags.
        if (viewModel.noteModel.tags != null && !viewModel.noteModel.tags.isEmpty()){
            for (StockNotesModel.TagModel tag : viewModel.tags) {
                for (StockNotesModel.TagModel noteTag : viewModel.noteModel.tags) {
                    if (tag.id == noteTag.id) {
                        tag.isSelected = true;
                        // Stops at the first note tag with the same id, so a duplicate id in the
                        // note changes nothing more.
                        break;
                    }
                }
            }
        }
        addTags(viewModel.tags);
    }

    private void setupTagsClickEvents(){
        tagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
            @Override
            public void onTagClick(int position, String text) {
                // position 0 is the "create tag" entry, the rest are shifted by one
                int index = position - 1;
                if (position == 0) {
                    createTagButtonDidTap();
                } else {
                    tagDidTap(index);
                }
            }

            @Override
            public void onTagLongClick(int position, String text) {

            }

            @Override
            public void onTagCrossClick(int position) {

            }

            @Override
            public void onSelectedTagDrag(int position, String text) {

            }
        });
    }

    private void tagDidTap(int index){
        List<StockNotesModel.TagModel> tags = viewModel.tags;
        if (!tags.isEmpty()) {
            // index is at least 0 here because position 0 never reaches tagDidTap; the upper bound
            // ignores positions past the list.
            if (index < tags.size()) {
                tags.get(index).isSelected = !tags.get(index).isSelected;
                // Redraws all chips instead of restyling one, since addTags derives each chip's
                // colours from isSelected.
                addTags(tags);
            }
        }
    }

    private void createTagButtonDidTap() {
        viewModel.activity.showCreateTagDialog();
    }

    public void addTags(List<StockNotesModel.TagModel> data) {
        // Clears all chips first, so repeated calls never duplicate them.
        tagContainerLayout.removeAllTags();
        if (null != data && !data.isEmpty()) {
            for(int i = 0; i < data.size(); i++) {
                StockNotesModel.TagModel tagModel = data.get(i);
                tagContainerLayout.addTag(tagModel.name);
                // Styling by index i works only because the create chip is inserted after the
                // loop; inserted first, it would shift every index by one.
                TagView tagView = tagContainerLayout.getTagView(i);
                if (tagModel.isSelected) {
                    tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.painbackground));
                    tagView.setTagBackgroundColor(_mActivity.getResources().getColor(R.color.painbackground));
                    tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.blackfont));
                } else {
                    tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.grayfont));
                    tagView.setTagBackgroundColor(Color.WHITE);
                    tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.grayfont));
                }
            }
            // Putting the create chip at position 0 moves the data chips to positions 1 to n,
            // which is why the click handler subtracts one: with tags [A, B], a tap on position 2
            // gives index 1, which is B.
            tagContainerLayout.addTag(_mActivity.getResources().getString(R.string.create_tag), 0);
            TagView tagView = tagContainerLayout.getTagView(0);
            tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.orange));
            tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.orange));
            tagView.setTextSize(SystemUtil.dp2px((float) 12));
            tagView.setHorizontalPadding(SystemUtil.dp2px((float) 8));
            tagView.setVerticalPadding(SystemUtil.dp2px((float) 3));
        } else {
            tagContainerLayout.addTag(_mActivity.getResources().getString(R.string.create_tag), 0);
            TagView tagView = tagContainerLayout.getTagView(0);
            tagView.setTagBorderColor(_mActivity.getResources().getColor(R.color.orange));
            tagView.setTagTextColor(_mActivity.getResources().getColor(R.color.orange));
            tagView.setTextSize(SystemUtil.dp2px((float) 12));
            tagView.setHorizontalPadding(SystemUtil.dp2px((float) 8));
            tagView.setVerticalPadding(SystemUtil.dp2px((float) 3));
        }
    }
}
