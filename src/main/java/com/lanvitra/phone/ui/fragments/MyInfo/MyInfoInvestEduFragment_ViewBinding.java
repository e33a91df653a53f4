/*
 * Binds MyInfoInvestEduFragment to its layout with ButterKnife. The constructor fills eduRv and
 * makes the back view call back(); unbind() clears both and fails if the binding was already
 * cleared.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoInvestEduFragment_ViewBinding implements Unbinder {
  private MyInfoInvestEduFragment target;

  /**
   * Held only to remove its click listener in unbind(), because the back view has no field on the
   * fragment.
   */
  private View myInfoInviteEduBackView;

  public MyInfoInvestEduFragment_ViewBinding(final MyInfoInvestEduFragment target, View source) {
    this.target = target;

    View view;
    target.eduRv = Utils.findRequiredViewAsType(source, R.id.edu_rv, "field 'eduRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.my_info_invite_edu_back, "method 'back'");
    myInfoInviteEduBackView = view;
    // The debouncing listener ignores extra taps in quick succession, so one burst of taps calls
    // back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    MyInfoInvestEduFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.eduRv = null;

    myInfoInviteEduBackView.setOnClickListener(null);
    myInfoInviteEduBackView = null;
  }
}
