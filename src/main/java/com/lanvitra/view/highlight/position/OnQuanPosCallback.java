/*
 * Puts the tip's top-left corner at the lit rectangle's bottom-left: for a target from x 40 to 200
 * ending at y 300, the margins become left 40 and top 300.
 */
package com.lanvitra.view.highlight.position;

import android.graphics.RectF;

import com.lanvitra.view.highlight.HighLight;

/**
 * 提示放在目标 View 下方，与其左边对齐
 */
public class OnQuanPosCallback implements HighLight.OnPosCallback {

    @Override
    public void getPos(float rightMargin, float bottomMargin, RectF rectF, HighLight.MarginInfo marginInfo) {
        marginInfo.leftMargin = rectF.left;
        marginInfo.topMargin = rectF.bottom;
    }
}
