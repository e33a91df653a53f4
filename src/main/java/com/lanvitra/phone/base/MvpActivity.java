/*
 * Activity base that creates its presenter before BaseActivity.onCreate runs and, after
 * BaseActivity.onDestroy, detaches the presenter if one was created.
 */
package com.lanvitra.phone.base;

import android.os.Bundle;

public abstract class MvpActivity<P extends BasePresenter> extends BaseActivity {
  
  protected P mvpPresenter;
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {

    this.mvpPresenter = createPresenter();
    
    super.onCreate(savedInstanceState);
  }
  
  protected abstract P createPresenter();
  
  @Override
  protected void onDestroy() {
    
    super.onDestroy();

    if (this.mvpPresenter != null) {

      this.mvpPresenter.detachView();
    }
  }
  
}
