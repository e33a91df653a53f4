/*
 * Inflates the mask layout into itself and hands the caller the expanded-content view through a
 * small Binding, so the caller shows or hides it.
 */
package com.lanvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import hk.lanvitra.androidapp.R;

/**
 * 非订阅用户看到的遮罩：盖在受限列表上方，吃掉触摸，列表不能点击。是否显示由调用方按订阅状态决定。
 * 展开时显示 binding.expandedContent（订阅提示），收起时只留一条。
 */
public class FreeTrialMaskView extends FrameLayout {

    public final Binding binding;

    public FreeTrialMaskView(Context context) {
        this(context, null);
    }

    public FreeTrialMaskView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreeTrialMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_free_trial_mask, this, true);
        // findViewById runs after inflation, so expanded_content must be in view_free_trial_mask
        // or the field is null.
        binding = new Binding(findViewById(R.id.expanded_content));
        // Touches on the mask stop here instead of reaching the list below.
        setClickable(true);
    }

    /**
     * Binding keeps the view reference fixed after construction; its constructor is
     * package-private.
     */
    public static final class Binding {
        public final View expandedContent;

        Binding(View expandedContent) {
            this.expandedContent = expandedContent;
        }
    }
}
