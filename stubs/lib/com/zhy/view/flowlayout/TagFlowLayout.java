/*
 * Wraps each adapter view in a checkable frame, and a click on a frame toggles that position in
 * the adapter's checked set and passes a copy of the set to the listener.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

// Stand-in for zhy's TagFlowLayout (com.zhy.view.flowlayout, served by no registry): a FlowLayout of
// the adapter's tag views, each in a checkable frame that a click toggles (no selection limit).
public class TagFlowLayout extends FlowLayout {
    private TagAdapter mTagAdapter;
    private OnSelectListener mOnSelectListener;

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tag = adapter.getView(this, i, adapter.getItem(i));
            ViewGroup.LayoutParams lp = tag.getLayoutParams();
            MarginLayoutParams frameParams;
            if (lp instanceof MarginLayoutParams) {
                frameParams = new MarginLayoutParams((MarginLayoutParams) lp);
            } else {
                int margin = (int) (5 * getResources().getDisplayMetrics().density);
                frameParams = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                frameParams.setMargins(margin, margin, margin, margin);
            }
            TagView frame = new TagView(getContext());
            tag.setDuplicateParentStateEnabled(true);
            frame.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            int position = i;
            frame.setOnClickListener(v -> toggle(position));
            addView(frame, frameParams);
        }
        refreshChecked();
    }

    /**
     * Unlike the library, a click here calls no onSelected or unSelected hook of the adapter, no
     * selection limit can be set, and the checked set is not kept in saved instance state.
     */
    private void toggle(int position) {
        Set<Integer> checked = mTagAdapter.mCheckedPosList;
        if (!checked.remove(position)) checked.add(position);
        refreshChecked();
        if (mOnSelectListener != null) mOnSelectListener.onSelected(new HashSet<>(checked));
    }

    void refreshChecked() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(mTagAdapter.mCheckedPosList.contains(i));
        }
    }

    /** The frame around one tag; its checked state reaches the tag through duplicateParentState. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECK_STATE = {android.R.attr.state_checked};
        private boolean mChecked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            if (mChecked == checked) return;
            mChecked = checked;
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return mChecked;
        }

        @Override
        public void toggle() {
            setChecked(!mChecked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] states = super.onCreateDrawableState(extraSpace + 1);
            if (mChecked) mergeDrawableStates(states, CHECK_STATE);
            return states;
        }
    }
}
