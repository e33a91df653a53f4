package com.lanvitra.view.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvitra.view.highlight.interfaces.HighLightInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 新手引导高亮层：盖在 Activity 内容之上的半透明蒙层，目标 View 所在矩形挖空，
 * 旁边放上提示布局。用法：
 * new HighLight(activity).autoRemove(false).intercept(true).setClickCallback(...)
 * .setOnLayoutCallback(() -> highLight.addHighLight(view, tipLayoutId, posCallback, shape).show())
 */
public class HighLight {

    /**
     * Places a tip: from the lit rectangle and its distances to the overlay's right and bottom
     * edges, fills in the tip's margins inside the overlay.
     */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /**
     * Draws one lit area into the overlay; the paint clears what it covers.
     */
    public interface LightShape {
        void shape(Canvas canvas, Paint paint, RectF rectF);
    }

    /**
     * A margin left unset (NaN) is not used; a tip given a right or bottom margin is aligned to
     * that edge of the overlay.
     */
    public static class MarginInfo {
        public float leftMargin = Float.NaN;
        public float topMargin = Float.NaN;
        public float rightMargin = Float.NaN;
        public float bottomMargin = Float.NaN;
    }

    private static class ViewPosInfo {
        int layoutId;
        RectF rectF;
        MarginInfo marginInfo;
        LightShape lightShape;
    }

    private static final int MASK_COLOR = 0xCC000000;

    private final Context mContext;
    private final ViewGroup mAnchor;// Activity 的内容区域，引导层加在这里
    private final List<ViewPosInfo> mViewPosInfos = new ArrayList<>();
    private boolean mAutoRemove = true;// 点击背景后自动移除
    private boolean mIntercept = true;// 拦截背景上的触摸
    private HighLightInterface.OnClickCallback mClickCallback;
    private HightLightView mHightLightView;

    public HighLight(Context context) {
        mContext = context;
        mAnchor = ((Activity) context).findViewById(android.R.id.content);
    }

    public HighLight autoRemove(boolean autoRemove) {
        mAutoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        mIntercept = intercept;
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        mClickCallback = clickCallback;
        return this;
    }

    /**
     * The callback runs once, after the pending layout pass, when the target views have their
     * positions.
     */
    public HighLight setOnLayoutCallback(HighLightInterface.OnLayoutCallback onLayoutCallback) {
        mAnchor.post(onLayoutCallback::onLayouted);
        return this;
    }

    /**
     * Lights view's current rectangle and adds the tip layout decorLayoutId where onPosCallback
     * puts it.
     */
    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        int[] anchorLocation = new int[2];
        int[] viewLocation = new int[2];
        mAnchor.getLocationInWindow(anchorLocation);
        view.getLocationInWindow(viewLocation);
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        float left = viewLocation[0] - anchorLocation[0];
        float top = viewLocation[1] - anchorLocation[1];
        info.rectF = new RectF(left, top, left + view.getWidth(), top + view.getHeight());
        info.marginInfo = new MarginInfo();
        onPosCallback.getPos(mAnchor.getWidth() - info.rectF.right, mAnchor.getHeight() - info.rectF.bottom,
                new RectF(info.rectF), info.marginInfo);
        info.lightShape = lightShape;
        mViewPosInfos.add(info);
        return this;
    }

    /**
     * Adds the overlay with every tip added so far; the tips can be looked up through
     * getHightLightView() right after.
     */
    public HighLight show() {
        if (isShowing()) {
            return this;
        }
        mHightLightView = new HightLightView(mContext);
        for (ViewPosInfo info : mViewPosInfos) {
            View tip = LayoutInflater.from(mContext).inflate(info.layoutId, mHightLightView, false);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            MarginInfo m = info.marginInfo;
            // (int) NaN is 0.
            lp.setMargins((int) m.leftMargin, (int) m.topMargin, (int) m.rightMargin, (int) m.bottomMargin);
            lp.gravity = (Float.isNaN(m.rightMargin) ? Gravity.START : Gravity.END)
                    | (Float.isNaN(m.bottomMargin) ? Gravity.TOP : Gravity.BOTTOM);
            mHightLightView.addView(tip, lp);
        }
        if (mIntercept) {
            mHightLightView.setOnClickListener(v -> {
                if (mClickCallback != null) {
                    mClickCallback.onClick();
                }
                if (mAutoRemove) {
                    remove();
                }
            });
        }
        mAnchor.addView(mHightLightView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void remove() {
        if (isShowing()) {
            mAnchor.removeView(mHightLightView);
        }
    }

    public boolean isShowing() {
        return mHightLightView != null && mHightLightView.getParent() != null;
    }

    public View getHightLightView() {
        return mHightLightView;
    }

    /**
     * The overlay: a dimmed layer with the lit rectangles cleared out, tips drawn on top.
     */
    private class HightLightView extends FrameLayout {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        HightLightView(Context context) {
            super(context);
            setWillNotDraw(false);
            mPaint.setColor(Color.TRANSPARENT);
            mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.drawColor(MASK_COLOR);
            for (ViewPosInfo info : mViewPosInfos) {
                info.lightShape.shape(canvas, mPaint, new RectF(info.rectF));
            }
            canvas.restoreToCount(layer);
        }
    }
}
