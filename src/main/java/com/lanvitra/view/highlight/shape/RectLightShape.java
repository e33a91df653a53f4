/*
 * Clears the target rectangle, shrunk by dx and dy on each side, from the overlay; for example, a
 * 100×40 rectangle with dx 10 and dy 25 becomes 80 wide and -10 high, so nothing is cleared.
 */
package com.lanvitra.view.highlight.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.lanvitra.view.highlight.HighLight;

/**
 * 矩形高亮：按目标 View 的矩形挖空，dx、dy 为水平、竖直方向向内收缩的距离（像素）；
 * 收缩到没有面积时不挖空，只显示提示
 */
public class RectLightShape implements HighLight.LightShape {

    private final float dx;
    private final float dy;

    public RectLightShape() {
        this(0, 0);
    }

    public RectLightShape(float dx, float dy) {
        this.dx = dx;
        this.dy = dy;
    }

    @Override
    public void shape(Canvas canvas, Paint paint, RectF rectF) {
        // inset changes the rectangle in place; HighLight hands over a fresh copy on each draw, so
        // its stored one stays intact.
        rectF.inset(dx, dy);
        if (rectF.width() > 0 && rectF.height() > 0) {
            canvas.drawRect(rectF, paint);
        }
    }
}
