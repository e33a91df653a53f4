package com.lanvitra.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * 吐司相关工具类. Shows toasts with the context from Utils.init; the *Safe variants post to the
 * main thread, so they may be called from any thread.
 */
public class ToastUtils {

    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static Toast sToast;
    /**
     * true: each call shows a new toast; false: a toast still on screen only gets the new text.
     */
    private static boolean isJumpWhenMore;

    private ToastUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static void init(boolean isJumpWhenMore) {
        ToastUtils.isJumpWhenMore = isJumpWhenMore;
    }

    public static void showShortToastSafe(final CharSequence text) {
        sHandler.post(() -> showToast(text, Toast.LENGTH_SHORT));
    }

    public static void showShortToastSafe(final int resId) {
        sHandler.post(() -> showToast(Utils.getContext().getText(resId), Toast.LENGTH_SHORT));
    }

    public static void showLongToastSafe(final CharSequence text) {
        sHandler.post(() -> showToast(text, Toast.LENGTH_LONG));
    }

    public static void showLongToastSafe(final int resId) {
        sHandler.post(() -> showToast(Utils.getContext().getText(resId), Toast.LENGTH_LONG));
    }

    public static void showShortToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showShortToast(int resId) {
        showToast(Utils.getContext().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        showToast(Utils.getContext().getText(resId), Toast.LENGTH_LONG);
    }

    private static void showToast(CharSequence text, int duration) {
        if (isJumpWhenMore && sToast != null) {
            sToast.cancel();
            sToast = null;
        }
        if (sToast == null) {
            sToast = Toast.makeText(Utils.getContext(), text, duration);
        } else {
            sToast.setText(text);
            sToast.setDuration(duration);
        }
        sToast.show();
    }
}
