/*
 * Lays the builder's items side by side in equal widths, replacing any earlier bar, and returns a
 * controller over them.
 */
package me.majiajie.pagerbottomtabstrip;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import java.util.ArrayList;
import java.util.List;

// Stand-in for PagerBottomTabStrip's PageBottomTabLayout (me.majiajie.pagerbottomtabstrip, served by
// no registry): the bottom bar; custom().addItem(..).build() lays the items out in equal widths.
public class PageBottomTabLayout extends FrameLayout {

    public PageBottomTabLayout(Context context) {
        super(context);
    }

    public PageBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomBuilder custom() {
        return new CustomBuilder();
    }

    public class CustomBuilder {
        private final List<BaseTabItem> mItems = new ArrayList<>();

        public CustomBuilder addItem(BaseTabItem item) {
            mItems.add(item);
            return this;
        }

        public NavigationController build() {
            LinearLayout bar = new LinearLayout(getContext());
            for (BaseTabItem item : mItems) {
                bar.addView(item, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
            removeAllViews();
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new NavigationController(mItems);
        }
    }
}
