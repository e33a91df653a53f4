/*
 * Holds static bind and unbind methods for a JSInterface.JSCallback; neither method acts on its
 * argument.
 */
package com.lanvitra.view.chartview;

abstract public class JsCallbackBinder {
    public static void bindJsCallback(JSInterface.JSCallback jsCallback) {
        ;
    }

    public static void unbindJsCallback(JSInterface.JSCallback jsCallback) {
        ;
    }
}
