/*
 * Binds MyZFXFAboutFragment's three view fields, two text views and a web view, and sends clicks
 * on the zfxf_text_back view to its toBack method. The back view is not stored in the fragment;
 * this class keeps it only so unbind can remove its listener.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyZFXFAboutFragment_ViewBinding implements Unbinder {
  private MyZFXFAboutFragment target;

  private View zfxfTextBackView;

  @UiThread
  public MyZFXFAboutFragment_ViewBinding(MyZFXFAboutFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field in its message, if the id is absent or the view is of
    // another class.
    target.zfxf_text_info = Utils.findRequiredViewAsType(source, R.id.zfxf_text_info, "field 'zfxf_text_info'", TextView.class);
    target.zfxf_title = Utils.findRequiredViewAsType(source, R.id.zfxf_title, "field 'zfxf_title'", TextView.class);
    target.zfxf_webview = Utils.findRequiredViewAsType(source, R.id.zfxf_webview, "field 'zfxf_webview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.zfxf_text_back, "method 'toBack'");
    zfxfTextBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyZFXFAboutFragment target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zfxf_text_info = null;
    target.zfxf_title = null;
    target.zfxf_webview = null;

    zfxfTextBackView.setOnClickListener(null);
    zfxfTextBackView = null;
  }
}
