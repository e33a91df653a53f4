/*
 * Binds MyInfoInviteCodeFragment to its layout with ButterKnife. The constructor finds each
 * required view by id, casts it into the matching fragment field, and attaches debouncing click
 * listeners that call the back, mine and copy handlers. The web view and the name and code labels
 * are bound without listeners. unbind() nulls every field, removes the three listeners and can run
 * only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoInviteCodeFragment_ViewBinding implements Unbinder {
  private MyInfoInviteCodeFragment target;

  /**
   * The three clickable views are kept here rather than read back from the fragment, because
   * unbind() clears the fragment fields before removing the listeners.
   */
  private View myInfoInviteCodeBackView;

  private View myInfoInviteCodeMineView;

  private View inviteCodeCopyView;

  public MyInfoInviteCodeFragment_ViewBinding(final MyInfoInviteCodeFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view fails here when the layout is bound, with a message naming
    // both the field and the handler.
    view = Utils.findRequiredView(source, R.id.my_info_invite_code_back, "field 'myInfoInviteCodeBack' and method 'onMyInfoInviteCodeBackClicked'");
    target.myInfoInviteCodeBack = Utils.castView(view, R.id.my_info_invite_code_back, "field 'myInfoInviteCodeBack'", RelativeLayout.class);
    myInfoInviteCodeBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyInfoInviteCodeBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_invite_code_mine, "field 'myInfoInviteCodeMine' and method 'onMyInfoInviteCodeMineClicked'");
    target.myInfoInviteCodeMine = Utils.castView(view, R.id.my_info_invite_code_mine, "field 'myInfoInviteCodeMine'", TextView.class);
    myInfoInviteCodeMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMyInfoInviteCodeMineClicked();
      }
    });
    target.inviteCodeName = Utils.findRequiredViewAsType(source, R.id.invite_code_name, "field 'inviteCodeName'", TextView.class);
    target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.invite_code_copy, "field 'inviteCodeCopy' and method 'onInviteCodeCopy'");
    target.inviteCodeCopy = Utils.castView(view, R.id.invite_code_copy, "field 'inviteCodeCopy'", TextView.class);
    inviteCodeCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInviteCodeCopy();
      }
    });
    // Set before the fragment's initView runs, which loads the invite page into this view.
    target.webview = Utils.findRequiredViewAsType(source, R.id.invite_webview, "field 'webview'", WebView.class);
  }

  @Override
  public void unbind() {
    MyInfoInviteCodeFragment target = this.target;
    // Fails fast on a second call instead of reaching the view references cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myInfoInviteCodeBack = null;
    target.myInfoInviteCodeMine = null;
    target.inviteCodeName = null;
    target.inviteCode = null;
    target.inviteCodeCopy = null;
    target.webview = null;

    myInfoInviteCodeBackView.setOnClickListener(null);
    myInfoInviteCodeBackView = null;
    myInfoInviteCodeMineView.setOnClickListener(null);
    myInfoInviteCodeMineView = null;
    inviteCodeCopyView.setOnClickListener(null);
    inviteCodeCopyView = null;
  }
}
