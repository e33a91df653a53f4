package com.lanvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ThumbnailToggleBinding;

import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

/**
 * 股票列表头部的布局切换：列表 / 缩略图两个按钮，选中的按钮处于 selected 状态
 */
public class LayoutSwitchHeaderView extends ConstraintLayout {

    public View listButton;
    public View thumbnailButton;

    private LayoutOnClickListener layoutOnClickListener;

    public LayoutSwitchHeaderView(Context context) {
        this(context, null);
    }

    public LayoutSwitchHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LayoutSwitchHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this view so ThumbnailToggleBinding.bind(this) finds the two buttons.
        LayoutInflater.from(context).inflate(R.layout.thumbnail_toggle, this, true);
        ThumbnailToggleBinding binding = ThumbnailToggleBinding.bind(this);
        listButton = binding.listButton;
        thumbnailButton = binding.thumbnailButton;
        // A tap (or callOnClick) always reports, even on the layout already shown, so callers can
        // use it to set up the matching list.
        listButton.setOnClickListener(v -> layoutButtonTapped(LayoutType.List));
        thumbnailButton.setOnClickListener(v -> layoutButtonTapped(LayoutType.Thumbnail));
    }

    /** Shows and keeps the tapped layout: the stock lists open in it next time (SharedPreferenceUtil). */
    private void layoutButtonTapped(LayoutType type) {
        setCurrentLayoutType(type);
        SharedPreferenceUtil.setSelectedStockListLayout(type == LayoutType.List
                ? SharedPreferenceUtil.StockListSelectedLayout.list : SharedPreferenceUtil.StockListSelectedLayout.thumbnail);
        if (layoutOnClickListener != null) {
            layoutOnClickListener.layoutButtonDidTap(type);
        }
    }

    /**
     * Marks the button of the given layout as selected; no listener is called.
     */
    public void setCurrentLayoutType(LayoutType type) {
        listButton.setSelected(type == LayoutType.List);
        thumbnailButton.setSelected(type == LayoutType.Thumbnail);
    }

    public void setLayoutOnClickListener(LayoutOnClickListener layoutOnClickListener) {
        this.layoutOnClickListener = layoutOnClickListener;
    }

    /**
     * Disabling the header disables both buttons, so taps are ignored until it is enabled again.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        listButton.setEnabled(enabled);
        thumbnailButton.setEnabled(enabled);
    }

    public enum LayoutType {
        List,
        Thumbnail
    }

    public interface LayoutOnClickListener {
        void layoutButtonDidTap(LayoutType type);
    }
}
