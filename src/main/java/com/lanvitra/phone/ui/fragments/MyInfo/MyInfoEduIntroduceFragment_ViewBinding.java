/*
 * Copies the four text views of the course introduction layout into the fragment's fields, and
 * clears them again on unbind. Each lookup throws if its id is absent or the view is not a
 * TextView, and unbind throws on a second call.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoEduIntroduceFragment_ViewBinding implements Unbinder {
  private MyInfoEduIntroduceFragment target;

  @UiThread
  public MyInfoEduIntroduceFragment_ViewBinding(MyInfoEduIntroduceFragment target, View source) {
    this.target = target;

    // The quoted field name appears only in the exception message when a lookup fails.
    target.eduIntroduceTitle = Utils.findRequiredViewAsType(source, R.id.edu_introduce_title, "field 'eduIntroduceTitle'", TextView.class);
    target.eduIntroduceClassDuration = Utils.findRequiredViewAsType(source, R.id.edu_introduce_class_duration, "field 'eduIntroduceClassDuration'", TextView.class);
    target.eduIntroducePrice = Utils.findRequiredViewAsType(source, R.id.edu_introduce_price, "field 'eduIntroducePrice'", TextView.class);
    target.eduIntroduceBuy = Utils.findRequiredViewAsType(source, R.id.edu_introduce_buy, "field 'eduIntroduceBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is nulled before the fields are reset, and a null target marks the binding as
    // already cleared.
    MyInfoEduIntroduceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eduIntroduceTitle = null;
    target.eduIntroduceClassDuration = null;
    target.eduIntroducePrice = null;
    target.eduIntroduceBuy = null;
  }
}
