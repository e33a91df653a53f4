/*
 * Connects the views of MyInfoLoginFragment's login and register screen to its fields and sends
 * clicks on twelve views to its methods. For each id, the constructor finds the view in the given
 * root and casts it for typed fields. Each clickable view gets a DebouncingOnClickListener that
 * calls one fragment method and is remembered in a matching ListenerView field. unbind first nulls
 * every fragment field it set, then removes each stored listener and drops the view reference. It
 * can run only once.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class MyInfoLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private MyInfoLoginFragment target;

  /**
   * These twelve fields each keep a view that received a click listener, so unbind can remove it
   * later. For the views that have a method but no fragment field, such as the user links, these
   * are the only references kept.
   */
  private View loginButtonListenerView;
  private View googleLoginListenerView;
  private View registButtonListenerView;
  private View sendEmailCodeListenerView;
  private View loginTypeListenerView;
  private View myUserLinkListenerView;
  private View myUserLink1ListenerView;
  private View loginRlListenerView;
  private View registRlListenerView;
  private View loginOffListenerView;
  private View toforgetListenerView;
  private View selectCountryCodeListenerView;

  /**
   * Must run on the UI thread with the inflated login layout as source, because every lookup below
   * is required and throws when its id is absent.
   */
  @UiThread
  public MyInfoLoginFragment_ViewBinding(final MyInfoLoginFragment target, View source) {
    this.target = target;

    // Reused for every clickable lookup. The view is first found as a plain View so the listener
    // can be attached, then cast for the field when there is one.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not the requested class.
    // The quoted text names the field in that error.
    target.loginLy = Utils.findRequiredViewAsType(source, R.id.my_info_login_ly, "field 'loginLy'", LinearLayout.class);
    target.registerLy = Utils.findRequiredViewAsType(source, R.id.my_info_regist_ly, "field 'registerLy'", LinearLayout.class);
    // The two selector lines are kept as plain View, so no type check is made for them.
    target.selectLoginLine = Utils.findRequiredView(source, R.id.my_info_selectlogin_line, "field 'selectLoginLine'");
    target.selectRegisterLine = Utils.findRequiredView(source, R.id.my_info_selectregister_line, "field 'selectRegisterLine'");
    target.loginTv = Utils.findRequiredViewAsType(source, R.id.my_info_login_tv, "field 'loginTv'", TextView.class);
    target.registerTv = Utils.findRequiredViewAsType(source, R.id.my_info_login_regist_tv, "field 'registerTv'", TextView.class);
    target.registerVerifyRes = Utils.findRequiredViewAsType(source, R.id.my_info_regieter_verifyRes, "field 'registerVerifyRes'", TextView.class);
    target.loginPhoneNumberET = Utils.findRequiredViewAsType(source, R.id.my_info_login_phonenumber, "field 'loginPhoneNumberET'", EditText.class);
    target.my_info_login_email = Utils.findRequiredViewAsType(source, R.id.my_info_login_email, "field 'my_info_login_email'", EditText.class);
    target.loginpasswordET = Utils.findRequiredViewAsType(source, R.id.my_info_login_password, "field 'loginpasswordET'", EditText.class);
    target.my_info_register_email = Utils.findRequiredViewAsType(source, R.id.my_info_register_email, "field 'my_info_register_email'", EditText.class);
    target.registerVerifyET = Utils.findRequiredViewAsType(source, R.id.my_info_regist_verifycode, "field 'registerVerifyET'", EditText.class);
    target.registerPasswordET = Utils.findRequiredViewAsType(source, R.id.my_info_register_password, "field 'registerPasswordET'", EditText.class);
    // The description names both the field and the login method, so a missing view is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.my_info_login_login_button, "field 'loginButton' and method 'login'");
    // castView checks the view already found against Button. The same View object is then kept for
    // removing the listener.
    target.loginButton = Utils.castView(view, R.id.my_info_login_login_button, "field 'loginButton'", Button.class);
    loginButtonListenerView = view;
    // The debouncing listener drops a click that follows another too quickly, so a quick double
    // tap calls login only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    // The Google sign-in view must also be a Button; clicks call clickGoogleLogin on the fragment.
    view = Utils.findRequiredView(source, R.id.google_login_icon, "field 'googleLoginButton' and method 'clickGoogleLogin'");
    target.googleLoginButton = Utils.castView(view, R.id.google_login_icon, "field 'googleLoginButton'", Button.class);
    googleLoginListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoogleLogin();
      }
    });
    // The register button follows the same find, cast, remember and listen steps as the login
    // button.
    view = Utils.findRequiredView(source, R.id.my_info_login_regist_button, "field 'registButton' and method 'register'");
    target.registButton = Utils.castView(view, R.id.my_info_login_regist_button, "field 'registButton'", Button.class);
    registButtonListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.register();
      }
    });
    // The send-code view is a TextView, but it is wired the same way as the buttons; clicks call
    // sendEmailCode.
    view = Utils.findRequiredView(source, R.id.my_info_register_email_sendcode, "field 'my_info_register_email_sendcode' and method 'sendEmailCode'");
    target.my_info_register_email_sendcode = Utils.castView(view, R.id.my_info_register_email_sendcode, "field 'my_info_register_email_sendcode'", TextView.class);
    sendEmailCodeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendEmailCode();
      }
    });
    // These check boxes and the country code text are bound as fields only, with no listener set
    // here.
    target.readCheckBox = Utils.findRequiredViewAsType(source, R.id.my_info_register_read_checkbox, "field 'readCheckBox'", CheckBox.class);
    target.readCheckBox1 = Utils.findRequiredViewAsType(source, R.id.my_info_register_read_checkbox_1, "field 'readCheckBox1'", CheckBox.class);
    target.selectCountryText = Utils.findRequiredViewAsType(source, R.id.my_info_login_contry_code, "field 'selectCountryText'", TextView.class);
    target.checkBoxforlogin = Utils.findRequiredViewAsType(source, R.id.checkBoxforlogin, "field 'checkBoxforlogin'", CheckBox.class);
    target.checkBoxforword = Utils.findRequiredViewAsType(source, R.id.checkBoxforword, "field 'checkBoxforword'", CheckBox.class);
    // The login type view is both a TextView field and a click target that calls loginType.
    view = Utils.findRequiredView(source, R.id.my_info_login_type, "field 'my_info_login_type' and method 'loginType'");
    target.my_info_login_type = Utils.castView(view, R.id.my_info_login_type, "field 'my_info_login_type'", TextView.class);
    loginTypeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginType();
      }
    });
    // The phone, email and password rows must be RelativeLayouts, or binding throws.
    target.my_info_login_phone_rl = Utils.findRequiredViewAsType(source, R.id.my_info_login_phone_rl, "field 'my_info_login_phone_rl'", RelativeLayout.class);
    target.my_info_login_email_rl = Utils.findRequiredViewAsType(source, R.id.my_info_login_email_rl, "field 'my_info_login_email_rl'", RelativeLayout.class);
    target.my_info_register_email_rl = Utils.findRequiredViewAsType(source, R.id.my_info_register_email_rl, "field 'my_info_register_email_rl'", RelativeLayout.class);
    target.pwd_show = Utils.findRequiredViewAsType(source, R.id.pwd_show, "field 'pwd_show'", RelativeLayout.class);
    target.pwdl_show = Utils.findRequiredViewAsType(source, R.id.pwdl_show, "field 'pwdl_show'", RelativeLayout.class);
    target.my_info_login_icon = Utils.findRequiredViewAsType(source, R.id.my_info_login_icon, "field 'my_info_login_icon'", ImageView.class);
    target.my_info_login_conuntry_view = Utils.findRequiredViewAsType(source, R.id.my_info_login_conuntry_view, "field 'my_info_login_conuntry_view'", ImageView.class);
    // The overlay and image for the Google sign-in wait are bound as fields only.
    target.googleLoginLoadingOverlay = Utils.findRequiredViewAsType(source, R.id.google_login_loading_overlay, "field 'googleLoginLoadingOverlay'", FrameLayout.class);
    target.googleLoginLoadingImage = Utils.findRequiredViewAsType(source, R.id.google_login_loading_image, "field 'googleLoginLoadingImage'", ImageView.class);
    // From here on, views are wired only to methods and no fragment field holds them, so the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.my_user_link, "method 'toMyuser'");
    myUserLinkListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyuser();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_user_link_1, "method 'toMyuser1'");
    myUserLink1ListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMyuser1();
      }
    });
    // The login and register tab rows call trLogin and treRister, in that order.
    view = Utils.findRequiredView(source, R.id.my_info_login_rl, "method 'trLogin'");
    loginRlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.trLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_login_regist_rl, "method 'treRister'");
    registRlListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.treRister();
      }
    });
    // The close control calls shutdown.
    view = Utils.findRequiredView(source, R.id.my_info_login_off, "method 'shutdown'");
    loginOffListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shutdown();
      }
    });
    view = Utils.findRequiredView(source, R.id.my_info_login_toforget, "method 'toforget'");
    toforgetListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toforget();
      }
    });
    // The country code picker area calls selectConuntyCode; the code's text view was bound above
    // as selectCountryText.
    view = Utils.findRequiredView(source, R.id.my_info_select_countrycode, "method 'selectConuntyCode'");
    selectCountryCodeListenerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectConuntyCode();
      }
    });
  }

  /**
   * Clears this.target first, so a repeated call throws at the null check instead of running
   * twice.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInfoLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from keeping references to views from a destroyed
    // layout.
    target.loginLy = null;
    target.registerLy = null;
    target.selectLoginLine = null;
    target.selectRegisterLine = null;
    target.loginTv = null;
    target.registerTv = null;
    target.registerVerifyRes = null;
    target.loginPhoneNumberET = null;
    target.my_info_login_email = null;
    target.loginpasswordET = null;
    target.my_info_register_email = null;
    target.registerVerifyET = null;
    target.registerPasswordET = null;
    target.loginButton = null;
    target.googleLoginButton = null;
    target.registButton = null;
    target.my_info_register_email_sendcode = null;
    target.readCheckBox = null;
    target.readCheckBox1 = null;
    target.selectCountryText = null;
    target.checkBoxforlogin = null;
    target.checkBoxforword = null;
    target.my_info_login_type = null;
    target.my_info_login_phone_rl = null;
    target.my_info_login_email_rl = null;
    target.my_info_register_email_rl = null;
    target.pwd_show = null;
    target.pwdl_show = null;
    target.my_info_login_icon = null;
    target.my_info_login_conuntry_view = null;
    target.googleLoginLoadingOverlay = null;
    target.googleLoginLoadingImage = null;

    // Removing each listener drops its reference back to the fragment, and then the stored view
    // itself is released. All twelve pairs follow this same pattern.
    loginButtonListenerView.setOnClickListener(null);
    loginButtonListenerView = null;
    googleLoginListenerView.setOnClickListener(null);
    googleLoginListenerView = null;
    registButtonListenerView.setOnClickListener(null);
    registButtonListenerView = null;
    sendEmailCodeListenerView.setOnClickListener(null);
    sendEmailCodeListenerView = null;
    loginTypeListenerView.setOnClickListener(null);
    loginTypeListenerView = null;
    myUserLinkListenerView.setOnClickListener(null);
    myUserLinkListenerView = null;
    myUserLink1ListenerView.setOnClickListener(null);
    myUserLink1ListenerView = null;
    loginRlListenerView.setOnClickListener(null);
    loginRlListenerView = null;
    registRlListenerView.setOnClickListener(null);
    registRlListenerView = null;
    loginOffListenerView.setOnClickListener(null);
    loginOffListenerView = null;
    toforgetListenerView.setOnClickListener(null);
    toforgetListenerView = null;
    selectCountryCodeListenerView.setOnClickListener(null);
    selectCountryCodeListenerView = null;
  }
}
