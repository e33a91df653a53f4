/*
 * Empty marker interface that bounds the view type a Presenter accepts.
 */
package com.lanvitra.phone.base;

public interface BaseView {
}
