// Stand-in for AndroidPdfViewer's DefaultScrollHandle (see PDFView): a label at the right edge of
// the PDFView showing the current page number.
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultScrollHandle extends TextView {

    public DefaultScrollHandle(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setupLayout(PDFView pdfView) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        pdfView.addView(this, params);
    }

    /** page counts from 0; the label from 1. */
    public void setPageNum(int page) {
        setText(String.valueOf(page + 1));
    }
}
