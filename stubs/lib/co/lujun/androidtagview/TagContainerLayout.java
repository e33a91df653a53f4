/*
 * Lays out tags in wrapping rows; unlike AndroidTagView, it reads no XML tag attributes such as
 * colours, so each tag starts with TagView's fixed defaults.
 */
package co.lujun.androidtagview;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.view.flowlayout.FlowLayout;

// Stand-in for AndroidTagView's TagContainerLayout (co.lujun.androidtagview, served by no registry):
// text tags in wrapping rows (laid out by the FlowLayout stand-in), with click and long-click callbacks.
public class TagContainerLayout extends FlowLayout {
    private TagView.OnTagClickListener mOnTagClickListener;

    public TagContainerLayout(Context context) {
        super(context);
    }

    public TagContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addTag(String text) {
        addTag(text, getChildCount());
    }

    public void addTag(String text, int position) {
        TagView tag = new TagView(getContext(), text);
        tag.setOnClickListener(v -> {
            if (mOnTagClickListener != null) mOnTagClickListener.onTagClick(indexOfChild(v), text);
        });
        tag.setOnLongClickListener(v -> {
            if (mOnTagClickListener != null) mOnTagClickListener.onTagLongClick(indexOfChild(v), text);
            return true;
        });
        int margin = (int) (5 * getResources().getDisplayMetrics().density);
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 0, margin, margin);
        addView(tag, position, lp);
    }

    public void insertTag(String text, int position) {
        addTag(text, position);
    }

    public void removeAllTags() {
        removeAllViews();
    }

    public TagView getTagView(int position) {
        return (TagView) getChildAt(position);
    }

    public void setOnTagClickListener(TagView.OnTagClickListener listener) {
        mOnTagClickListener = listener;
    }
}
