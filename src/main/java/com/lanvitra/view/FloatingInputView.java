/*
 * Inflates its bar layout into itself and exposes the input field and expand button as public
 * fields, so the owning screen attaches its own listeners. The view adds no behaviour of its own.
 */
package com.lanvitra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import hk.lanvitra.androidapp.R;

/**
 * 笔记列表底部的输入栏：一行输入框，加一个展开到全屏输入的按钮
 */
public class FloatingInputView extends LinearLayout {

    public EditText textView;
    public ImageView expandButton;

    public FloatingInputView(Context context) {
        this(context, null);
    }

    public FloatingInputView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached directly to this view, so the layout's root becomes a child of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.view_floating_input, this, true);
        textView = findViewById(R.id.floating_input_text);
        expandButton = findViewById(R.id.floating_input_expand_button);
    }
}
