/*
 * Presenter contract: attachView binds a BaseView, and detachView releases it.
 */
package com.lanvitra.phone.base;

public interface Presenter<T extends BaseView> {
  
  void attachView(T view);
  
  void detachView();
}
