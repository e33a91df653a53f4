/*
 * Wires a MyInfoFragment to the views of its inflated layout and routes taps on ten of those views
 * to the fragment's handler methods. The constructor looks each view up by id in source and stores
 * it in a fragment field, in a listener-holder field here, or in both. Each clickable view gets a
 * DebouncingOnClickListener that calls the matching fragment method. unbind reverses this by
 * clearing the fragment's view fields and detaching every listener, and it may be called only
 * once, because a second call throws.
 */
package com.lanvitra.phone.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views and clicks; unbind sets it to null, which is what makes a
   * second unbind call fail.
   */
  private MyInfoFragment target;

  /**
   * Kept only so unbind can detach the click listener from the education container; each View
   * field below plays the same role for its own clickable view.
   */
  private View viewMyInfoInvestEdu;

  private View viewMyInfoMyRights;

  private View viewMyInfoBuySku;

  private View viewMyInfoBuyPoint;

  private View viewMyInfoBuySetting;

  private View viewMyInfoGoLogin;

  private View viewOpenSubscribeActionText;

  private View viewMyInfoPortfolio;

  private View viewLogo;

  private View viewPurchaseInfo;

  /**
   * Every lookup here is required: if an id is missing from source, or a view is not of the
   * requested class, the ButterKnife Utils call throws. The quoted description, such as "field
   * 'my_info_setting'", names the member in that message. Fields are filled in source order, so a
   * failure partway leaves the earlier fields already assigned on target.
   */
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    View view;
    target.my_info_setting = Utils.findRequiredViewAsType(source, R.id.my_info_setting, "field 'my_info_setting'", TextView.class);
    target.my_info_vip_title_tv = Utils.findRequiredViewAsType(source, R.id.my_info_vip_title_tv, "field 'my_info_vip_title_tv'", TextView.class);
    target.my_info_buy_point_remind = Utils.findRequiredViewAsType(source, R.id.my_info_buy_point_remind, "field 'my_info_buy_point_remind'", TextView.class);
    target.my_info_ashares_vip = Utils.findRequiredViewAsType(source, R.id.my_info_ashares_vip, "field 'my_info_ashares_vip'", RelativeLayout.class);
    target.my_info_ashares_vip_rv = Utils.findRequiredViewAsType(source, R.id.my_info_ashares_vip_rv, "field 'my_info_ashares_vip_rv'", RelativeLayout.class);
    target.my_info_vip_ashares_content = Utils.findRequiredViewAsType(source, R.id.my_info_vip_ashares_content, "field 'my_info_vip_ashares_content'", TextView.class);
    target.my_info_hkshares_vip = Utils.findRequiredViewAsType(source, R.id.my_info_hkshares_vip, "field 'my_info_hkshares_vip'", RelativeLayout.class);
    target.my_info_hkshares_vip_rv = Utils.findRequiredViewAsType(source, R.id.my_info_hkshares_vip_rv, "field 'my_info_hkshares_vip_rv'", RelativeLayout.class);
    target.my_info_vip_hkshares_content = Utils.findRequiredViewAsType(source, R.id.my_info_vip_hkshares_content, "field 'my_info_vip_hkshares_content'", TextView.class);
    target.my_info_usshares_vip = Utils.findRequiredViewAsType(source, R.id.my_info_usshares_vip, "field 'my_info_usshares_vip'", RelativeLayout.class);
    target.my_info_usshares_vip_rv = Utils.findRequiredViewAsType(source, R.id.my_info_usshares_vip_rv, "field 'my_info_usshares_vip_rv'", RelativeLayout.class);
    target.my_info_vip_usshares_content = Utils.findRequiredViewAsType(source, R.id.my_info_vip_usshares_content, "field 'my_info_vip_usshares_content'", TextView.class);
    target.my_info_item_name = Utils.findRequiredViewAsType(source, R.id.my_info_item_name, "field 'my_info_item_name'", TextView.class);
    // my_info_line and my_info_margin_line are bound as plain View with no cast, so any view type
    // is accepted under these ids.
    target.my_info_line = Utils.findRequiredView(source, R.id.my_info_line, "field 'my_info_line'");
    target.my_info_margin_line = Utils.findRequiredView(source, R.id.my_info_margin_line, "field 'my_info_margin_line'");
    target.myInfoInviteContainer = Utils.findRequiredViewAsType(source, R.id.my_info_invite_container, "field 'myInfoInviteContainer'", RelativeLayout.class);
    target.eduLine1 = Utils.findRequiredView(source, R.id.edu_line1, "field 'eduLine1'");
    target.eduLine2 = Utils.findRequiredView(source, R.id.edu_line2, "field 'eduLine2'");
    // One lookup serves both the eduContainer field and the toEdu listener, and the description
    // names both uses so a missing view is reported against each.
    view = Utils.findRequiredView(source, R.id.my_info_invest_edu, "field 'eduContainer' and method 'toEdu'");
    target.eduContainer = Utils.castView(view, R.id.my_info_invest_edu, "field 'eduContainer'", RelativeLayout.class);
    viewMyInfoInvestEdu = view;
    // A DebouncingOnClickListener ignores clicks on any debounced view until a re-enable task it
    // posts to the main thread has run, so a rapid double tap calls toEdu only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEdu();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_my_rights, "field 'myRightsContainer' and method 'toMyRights'");
    target.myRightsContainer = Utils.castView(view, R.id.my_info_my_rights, "field 'myRightsContainer'", RelativeLayout.class);
    viewMyInfoMyRights = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyRights();
      }
    });
    target.myRightsLine1 = Utils.findRequiredView(source, R.id.my_rights_line1, "field 'myRightsLine1'");
    target.myRightsLine2 = Utils.findRequiredView(source, R.id.my_rights_line2, "field 'myRightsLine2'");
    view = Utils.findRequiredView(source, R.id.my_info_buy_sku, "field 'myInfoBuySKu' and method 'toBuy'");
    target.myInfoBuySKu = Utils.castView(view, R.id.my_info_buy_sku, "field 'myInfoBuySKu'", RelativeLayout.class);
    viewMyInfoBuySku = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuy();
      }
    });
    target.openSubscribe = Utils.findRequiredViewAsType(source, R.id.open_subscribe, "field 'openSubscribe'", LinearLayout.class);
    target.purchaseWrapper = Utils.findRequiredViewAsType(source, R.id.purchase_wrapper, "field 'purchaseWrapper'", ConstraintLayout.class);
    // From here on the views are bound for clicks only, with no fragment field, so these holder
    // fields are the only references unbind uses to detach them.
    view = Utils.findRequiredView(source, R.id.my_info_buy_point, "method 'toBuyPoint'");
    viewMyInfoBuyPoint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toBuyPoint();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_buy_setting, "method 'toSetting'");
    viewMyInfoBuySetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_go_login, "method 'toLogin'");
    viewMyInfoGoLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.open_subscribe_action_text, "method 'buyHandle'");
    viewOpenSubscribeActionText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyHandle();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_portfolio, "method 'toPortfolio'");
    viewMyInfoPortfolio = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPortfolio();
      }
    });
    // A logo tap is routed to toEnv; like the other click-only bindings, it keeps no fragment
    // field.
    view = Utils.findRequiredView(source, R.id.logo, "method 'toEnv'");
    viewLogo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toEnv();
      }
    });
    view = Utils.findRequiredView(source, R.id.purchase_info, "method 'onClickPurchaseInfo'");
    viewPurchaseInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickPurchaseInfo();
      }
    });
  }

  @Override
  public void unbind() {
    // The fragment is copied to a local before this.target is cleared so that the statements below
    // can still reach it. Clearing the field first makes any later unbind call hit the null check
    // and throw "Bindings already cleared.".
    MyInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the view hierarchy, so fragment code
    // that touches these fields after unbind sees null.
    target.my_info_setting = null;
    target.my_info_vip_title_tv = null;
    target.my_info_buy_point_remind = null;
    target.my_info_ashares_vip = null;
    target.my_info_ashares_vip_rv = null;
    target.my_info_vip_ashares_content = null;
    target.my_info_hkshares_vip = null;
    target.my_info_hkshares_vip_rv = null;
    target.my_info_vip_hkshares_content = null;
    target.my_info_usshares_vip = null;
    target.my_info_usshares_vip_rv = null;
    target.my_info_vip_usshares_content = null;
    target.my_info_item_name = null;
    target.my_info_line = null;
    target.my_info_margin_line = null;
    target.myInfoInviteContainer = null;
    target.eduLine1 = null;
    target.eduLine2 = null;
    target.eduContainer = null;
    target.myRightsContainer = null;
    target.myRightsLine1 = null;
    target.myRightsLine2 = null;
    target.myInfoBuySKu = null;
    target.openSubscribe = null;
    target.purchaseWrapper = null;

    // Each anonymous listener captures target, so removing it stops a click on a still-attached
    // view from reaching the fragment, and nulling the holder releases the view from this object.
    viewMyInfoInvestEdu.setOnClickListener(null);
    viewMyInfoInvestEdu = null;
    viewMyInfoMyRights.setOnClickListener(null);
    viewMyInfoMyRights = null;
    viewMyInfoBuySku.setOnClickListener(null);
    viewMyInfoBuySku = null;
    viewMyInfoBuyPoint.setOnClickListener(null);
    viewMyInfoBuyPoint = null;
    viewMyInfoBuySetting.setOnClickListener(null);
    viewMyInfoBuySetting = null;
    viewMyInfoGoLogin.setOnClickListener(null);
    viewMyInfoGoLogin = null;
    viewOpenSubscribeActionText.setOnClickListener(null);
    viewOpenSubscribeActionText = null;
    viewMyInfoPortfolio.setOnClickListener(null);
    viewMyInfoPortfolio = null;
    viewLogo.setOnClickListener(null);
    viewLogo = null;
    viewPurchaseInfo.setOnClickListener(null);
    viewPurchaseInfo = null;
  }
}
