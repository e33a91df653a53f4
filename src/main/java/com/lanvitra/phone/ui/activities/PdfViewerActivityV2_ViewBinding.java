/*
 * Binds PdfViewerActivityV2's back_button ImageView into its imageView field and clears that field
 * in unbind. No listeners are set here; the activity attaches its own click handler after binding.
 */
package com.lanvitra.phone.ui.activities;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class PdfViewerActivityV2_ViewBinding implements Unbinder {
  private PdfViewerActivityV2 target;

  @UiThread
  public PdfViewerActivityV2_ViewBinding(PdfViewerActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PdfViewerActivityV2_ViewBinding(PdfViewerActivityV2 target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PdfViewerActivityV2 target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
