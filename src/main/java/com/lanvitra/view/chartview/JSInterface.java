/*
 * Exposes @JavascriptInterface methods to page JavaScript, each forwarding to one of three
 * optional callback objects set from Java. When the matching callback is unset, the call does
 * nothing. WebView invokes these methods on a background thread rather than the UI thread, so
 * callbacks that touch views must switch threads themselves, as MobileChartView does with a
 * Handler.
 */
package com.lanvitra.view.chartview;

import android.webkit.JavascriptInterface;

/**
 * js 交互接口
 */
public class JSInterface {

    /**
     * Loading and settings events raised by the chart pages.
     */
    public interface JSCallback {
        void showLoading();

        void hideLoading();

        void clickChartSetting();
    }

    public interface CloseJSCallback {
        void closeHandle();
    }

    /**
     * Events from stock filter pages; the top count arrives as a raw string.
     */
    public interface StockFilterJSCallback {
        void updateTopNum(String topNumString);

        void sortSaveCompleted();

        void openMemberShip();
    }

    private JSCallback jsCallback;
    private StockFilterJSCallback stockFilterJSCallback;
    private CloseJSCallback closeJSCallback;

    public void setJsCallback(JSCallback jsCallback) {
        this.jsCallback = jsCallback;
    }

    public void setStockFilterJSCallback(StockFilterJSCallback stockFilterJSCallback){
        this.stockFilterJSCallback = stockFilterJSCallback;
    }

    public void setCloseJSCallback(CloseJSCallback closeJSCallback){
        this.closeJSCallback = closeJSCallback;
    }

    @JavascriptInterface
    public void showLoading(){
        if (jsCallback != null){
            jsCallback.showLoading();
        }
    }

    @JavascriptInterface
    public void hideLoading(){
        if (jsCallback != null){
            jsCallback.hideLoading();
        }
    }

    @JavascriptInterface
    public void clickChartSetting() {
        if (jsCallback != null) {
            jsCallback.clickChartSetting();
        }
    }

    /**
     * The string is passed on unparsed; any conversion is left to the callback.
     */
    @JavascriptInterface
    public void updateTopNum(String topNumString){
        if (stockFilterJSCallback != null){
            stockFilterJSCallback.updateTopNum(topNumString);
        }
    }

    @JavascriptInterface
    public void sortSaveCompleted() {
        if (stockFilterJSCallback != null) {
            stockFilterJSCallback.sortSaveCompleted();
        }
    }

    @JavascriptInterface
    public void openMemberShip() {
        if (stockFilterJSCallback != null) {
            stockFilterJSCallback.openMemberShip();
        }
    }

    @JavascriptInterface
    public void closeHandle() {
        if (closeJSCallback != null) {
            closeJSCallback.closeHandle();
        }
    }
}
