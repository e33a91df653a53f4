package me.majiajie.pagerbottomtabstrip.item;

import android.content.Context;
import android.widget.FrameLayout;

// Stand-in for PagerBottomTabStrip's BaseTabItem (me.majiajie.pagerbottomtabstrip, served by no
// registry): one tab of the bar, with a checked state and a message dot.
public abstract class BaseTabItem extends FrameLayout {

    public BaseTabItem(Context context) {
        super(context);
    }

    public abstract void setChecked(boolean checked);

    public abstract void setHasMessage(boolean hasMessage);
}
