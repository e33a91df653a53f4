/*
 * Copies the fragment's RecyclerView from the inflated layout into its field and clears it on
 * unbind. The lookup throws if the id is missing or the view is not a RecyclerView, and a second
 * unbind throws as well.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoEduCatelogueFragment_ViewBinding implements Unbinder {
  private MyInfoEduCatelogueFragment target;

  @UiThread
  public MyInfoEduCatelogueFragment_ViewBinding(MyInfoEduCatelogueFragment target, View source) {
    this.target = target;

    target.eduCatelogueRv = Utils.findRequiredViewAsType(source, R.id.edu_catelogue_rv, "field 'eduCatelogueRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoEduCatelogueFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eduCatelogueRv = null;
  }
}
