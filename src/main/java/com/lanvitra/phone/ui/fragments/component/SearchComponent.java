/*
 * Builds the view shown by a guide overlay component. getView creates a full-width vertical layout
 * with a white title string above a guide image, and the layout shows a short toast when tapped.
 * The remaining methods return constant placement values: no horizontal offset, a vertical offset
 * of 20, and fixed anchor and fit-position codes.
 */
package com.lanvitra.phone.ui.fragments.component;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvitra.view.guideView.Component;

import hk.lanvitra.androidapp.R;

public class SearchComponent implements Component {
    @Override
    public View getView(LayoutInflater inflater) {
        // A new layout is built on every call, so each caller gets its own view tree.
        LinearLayout linearLayout = new LinearLayout(inflater.getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setLayoutParams(params);
        TextView textView = new TextView(inflater.getContext());
        textView.setText(R.string.Evaluate);
        textView.setTextColor(inflater.getContext().getResources().getColor(R.color.white));
        // setTextSize with a bare float uses scaled pixels, so the title follows the user's font
        // scale.
        textView.setTextSize(20);
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setImageResource(R.mipmap.search_guide);
        linearLayout.removeAllViews();
        linearLayout.addView(textView);
        linearLayout.addView(imageView);
        // The listener is on the whole layout, so a tap on either the text or the image triggers
        // the toast.
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(v.getContext(), "引导层被点击了", Toast.LENGTH_SHORT).show();
            }
        });
        return linearLayout;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 20;
    }

    @Override
    public int getAnchor() {
        return 4;
    }

    @Override
    public int getFitPosition() {
        return 32;
    }
}
