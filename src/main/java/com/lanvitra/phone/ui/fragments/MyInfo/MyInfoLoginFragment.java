/*
 * Runs a login and registration screen that offers password login by email or phone, email
 * registration confirmed by a code sent by email, and Google sign-in. Button taps go to
 * MyInfoLoginPresenter, which answers through the contract callbacks: showVerEmailCode starts the
 * resend countdown, showVerifyres registers once the code is accepted, finishView asks for
 * purchases, and showUserPurchases sets the subscription flags, trims the back stack and posts a
 * refresh event. The fields loginIsEmail, flag and curLoginPhoneAreCode are state shared between
 * click handlers and callbacks. A broadcast receiver is registered in onResume and unregistered in
 * onPause, and signs the Google client out when the logout action arrives.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.lanvitra.MSApplication;
import com.lanvitra.models.PurchaseModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.RoboRefreshEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MyInfo.MyInfoLoginPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoLoginContract;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cache.CustomListCache;

import com.afollestad.materialdialogs.MaterialDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * Gets its presenter from createPresenter and receives results through the
 * MyInfoLoginContract.View callbacks below; all view fields are bound by ButterKnife in
 * onCreateView, so none of them may be touched before that.
 */
public class MyInfoLoginFragment extends MvpFragment<MyInfoLoginPresenter> implements MyInfoLoginContract.View {

    @BindView(R.id.my_info_register_read_checkbox)
    CheckBox readCheckBox;
    @BindView(R.id.my_info_register_read_checkbox_1)
    CheckBox readCheckBox1;
    @BindView(R.id.my_info_login_phone_rl)
    RelativeLayout my_info_login_phone_rl;
    @BindView(R.id.my_info_login_email_rl)
    RelativeLayout my_info_login_email_rl;
    @BindView(R.id.my_info_register_email_rl)
    RelativeLayout my_info_register_email_rl;
    @BindView(R.id.my_info_login_contry_code)
    TextView selectCountryText;
    @BindView(R.id.my_info_login_ly)
    LinearLayout loginLy;
    @BindView(R.id.my_info_regist_ly)
    LinearLayout registerLy;
    @BindView(R.id.google_login_icon)
    Button googleLoginButton;
    @BindView(R.id.my_info_login_phonenumber)
    EditText loginPhoneNumberET;
    @BindView(R.id.my_info_login_email)
    EditText my_info_login_email;
    @BindView(R.id.my_info_register_email)
    EditText my_info_register_email;
    @BindView(R.id.my_info_login_password)
    EditText loginpasswordET;
    @BindView(R.id.pwd_show)
    RelativeLayout pwd_show;

    @BindView(R.id.pwdl_show)
    RelativeLayout pwdl_show;
    @BindView(R.id.my_info_register_password)
    EditText registerPasswordET;

    @BindView(R.id.my_info_selectlogin_line)
    View selectLoginLine;

    @BindView(R.id.my_info_selectregister_line)
    View selectRegisterLine;

    @BindView(R.id.my_info_login_regist_tv)
    TextView registerTv;

    @BindView(R.id.my_info_login_tv)
    TextView loginTv;
    @BindView(R.id.my_info_regist_verifycode)
    EditText registerVerifyET;
    @BindView(R.id.my_info_register_email_sendcode)
    TextView my_info_register_email_sendcode;
    @BindView(R.id.my_info_regieter_verifyRes)
    TextView registerVerifyRes;

    @BindView(R.id.my_info_login_login_button)
    Button loginButton;
    @BindView(R.id.my_info_login_regist_button)
    Button registButton;
    @BindView(R.id.my_info_login_type)
    TextView my_info_login_type;
    @BindView(R.id.my_info_login_icon)
    ImageView my_info_login_icon;
    @BindView(R.id.my_info_login_conuntry_view)
    ImageView my_info_login_conuntry_view;
    @BindView(R.id.google_login_loading_overlay)
    FrameLayout googleLoginLoadingOverlay;
    @BindView(R.id.google_login_loading_image)
    ImageView googleLoginLoadingImage;
    @BindView(R.id.checkBoxforlogin)
    CheckBox checkBoxforlogin;//登录密码显示切换
    @BindView(R.id.checkBoxforword)
    CheckBox checkBoxforword;//注册密码显示切换

    /**
     * Replaced by the purchase list each time showUserPurchases runs.
     */
    List<Map<String, String>> temList = new ArrayList<>();
    Boolean loginIsEmail = true;//true表示现在正在邮箱登录，false表示现在正在电话登录
    String curLoginPhoneAreCode = "86";//当前登录的电话区号
    /**
     * Action string matched by the receiver; broadcasting it while this page is resumed signs the
     * Google client out.
     */
    public static final String EVENT_GOOGLE_LOG_OUT = "com.google.LOGOUT_ACTION";
    boolean flagphone = true;
    /**
     * True while no send-code countdown is running; the countdown sets it false on every tick and
     * true on completion, and the email watcher only enables the send button while it is true.
     */
    boolean flag = true;

    /**
     * Subscription handle of the latest countdown, captured in its onSubscribe.
     */
    private Disposable mDisposable;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Created together with mGoogleSignInClient in initGoogleSignInClient, which runs from
     * onCreateView, so googleLogin needs the view to have been created first.
     */
    private ActivityResultLauncher<Intent> signInLauncher;

    /**
     * Same as the two-argument form with exitAppOnCancel false.
     */
    public static MyInfoLoginFragment newInstance(boolean isBack) {
        return newInstance(isBack, false);
    }

    /**
     * Both flags are read back in shutdown and onBackPressedSupport, where exitAppOnCancel is
     * checked before isback and wins when both are true.
     */
    public static MyInfoLoginFragment newInstance(boolean isBack, boolean exitAppOnCancel) {
        MyInfoLoginFragment fragment = new MyInfoLoginFragment();
        Bundle args = new Bundle();
        args.putBoolean("isback", isBack);
        args.putBoolean("exitAppOnCancel", exitAppOnCancel);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected MyInfoLoginPresenter createPresenter() {
        return new MyInfoLoginPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_login, container, false);
        ButterKnife.bind(this, view);
        // setLogin clears every field, so it must run before the stored-login-type branch below,
        // which refills the phone or email field.
        setLogin(true);
        registerVerify();
        // Opening this page marks the user logged out and clears all three market subscription
        // flags; showUserPurchases sets them again after a successful login.
        SharedPreferenceUtil.setIsLogin(false);

        PurchaseUtil.getInstance().setIsSubscriberAshares(false);
        PurchaseUtil.getInstance().setIsSubscriberHKshares(false);
        PurchaseUtil.getInstance().setIsSubscriberUSshares(false);

        initGoogleSignInClient();


        checkBoxforlogin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked box removes the transformation so the password shows as plain text;
                // unchecked masks it again. The following setSelection puts the cursor back at the
                // end of the text after the change.
                loginpasswordET.setTransformationMethod(!isChecked ?
                        PasswordTransformationMethod.getInstance() : null);
                loginpasswordET.setSelection(loginpasswordET.getText().length());
            }
        });


        checkBoxforword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                registerPasswordET.setTransformationMethod(!isChecked ?
                        PasswordTransformationMethod.getInstance() : null);
                registerPasswordET.setSelection(registerPasswordET.getText().length());
            }
        });


        // Only the stored type "ms_phone" opens phone mode; any other stored value, including
        // "ms_email", opens email mode with the email field prefilled from the same stored account
        // value.
        if (SharedPreferenceUtil.getLoginType().equals("ms_phone")) {
            loginpasswordET.setText(null);
            loginPhoneNumberET.setText(SharedPreferenceUtil.getLoginPhone());
            my_info_login_phone_rl.setVisibility(View.VISIBLE);
            my_info_login_email_rl.setVisibility(View.GONE);
            loginIsEmail = false;
        } else {
            loginpasswordET.setText(null);
            my_info_login_email.setText(SharedPreferenceUtil.getLoginPhone());
            // In email mode the toggle label offers the other mode, phone login; loginType swaps
            // this label each time the mode flips.
            my_info_login_type.setText(_mActivity.getResources().getString(R.string.Phone_Login));
            my_info_login_phone_rl.setVisibility(View.GONE);
            my_info_login_email_rl.setVisibility(View.VISIBLE);
            loginIsEmail = true;
        }

        // For the "com.lanvitra.zfxf" variant the mode toggle and country picker are hidden and
        // the phone field is prefilled, while loginIsEmail keeps whatever the branch above chose.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            my_info_login_type.setVisibility(View.GONE);
            my_info_login_icon.setImageResource(R.mipmap.zfxf_app_icon_logo);
            my_info_login_conuntry_view.setVisibility(View.GONE);
            loginPhoneNumberET.setText(SharedPreferenceUtil.getLoginPhone());
        }
        return view;
    }


    @Override
    public void onDestroyView() {
        // Stops the spinner animation and hides its overlay while the bound views still exist.
        hideGoogleLoginLoading();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // page is resumed.
        _mActivity.unregisterReceiver(receiver);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 注册广播
        IntentFilter intentFilter = new IntentFilter(EVENT_GOOGLE_LOG_OUT);
        // From API 26 the flag-taking overload is used; RECEIVER_EXPORTED lets the logout action
        // arrive from outside this app.
        if (Build.VERSION.SDK_INT >= 26) {
            _mActivity.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            _mActivity.registerReceiver(receiver, intentFilter);
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(EVENT_GOOGLE_LOG_OUT)) {
                googleLogout();
            }
        }
    };

    /**
     * Wires the registration inputs. A plain watcher controls the send-code button, and three
     * Observable.create sources (email text, code state, agreement clicks) are merged with
     * combineLatest. Each source only starts listening when the combined chain subscribes at the
     * end of this method.
     */
    private void registerVerify() {


        my_info_register_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the email clears the previous verification message.
                registerVerifyRes.setText("");
                // Example: "a@b" with no countdown running turns the button orange and enables it;
                // "ab", an empty field, or any text while the countdown runs turns it gray and
                // disables it.
                if (!StringUtils.isEmpty(s.toString()) && flag && s.toString().contains("@")) {
                    my_info_register_email_sendcode.setTextColor(getResources().getColor(R.color.orange));
                    my_info_register_email_sendcode.setEnabled(true);
                } else {
                    my_info_register_email_sendcode.setTextColor(getResources().getColor(R.color.grayfont));
                    my_info_register_email_sendcode.setEnabled(false);
                }
            }
        });

        // Adds a second watcher on the same email field and emits the full text after each edit;
        // nothing is emitted until the first edit.
        Observable<String> registerEmail = Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<String> e) throws Exception {
                my_info_register_email.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        e.onNext(editable.toString());
                    }
                });
            }
        });

        // Emits false whenever the code length is not 6. At exactly 6 it attaches a watcher to
        // registerVerifyRes that emits true on each later change of that message, and one more
        // such watcher is added each time the length reaches 6 again.
        Observable<Boolean> verifyCode = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<Boolean> e) throws Exception {
                //监听验证码
                registerVerifyET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        registerVerifyRes.setText("");
                        if (registerVerifyET.getText().toString().length() == 6) {
                            registerVerifyRes.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void afterTextChanged(Editable editable) {
                                    e.onNext(true);
                                }
                            });

                        } else {
                            e.onNext(false);
                        }
                    }
                });
            }
        });
        // Emits on each click of the registration agreement box; setOnClickListener replaces any
        // listener set earlier on that box.
        Observable<Boolean> isreadCheckBox = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(@io.reactivex.annotations.NonNull final ObservableEmitter<Boolean> e) throws Exception {
                readCheckBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (readCheckBox.isChecked()) {
                            e.onNext(true);
                        } else {
                            e.onNext(true);
                        }
                    }
                });
            }
        });

        // combineLatest emits nothing until all three sources have emitted at least once. After
        // that, every new value from any source emits again, paired with the latest values of the
        // other two.
        Observable.combineLatest(registerEmail, verifyCode, isreadCheckBox, new io.reactivex.functions.Function3<String, Boolean, Boolean, Boolean>() {

            @Override
            public Boolean apply(@io.reactivex.annotations.NonNull String s, @io.reactivex.annotations.NonNull Boolean aBoolean, @io.reactivex.annotations.NonNull Boolean aBoolean2) throws Exception {
                return isEmailValid(s) && aBoolean && aBoolean2;
            }
        }).compose(this.<Boolean>bindToLifecycle()).subscribe(new Observer<Boolean>() {

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(Boolean aBoolean) {

            }


            @Override
            public void onError(Throwable throwable) {

            }


            @Override
            public void onComplete() {


            }
        });


    }

    /**
     * Runs on every tab switch and from toLogin. It wipes both forms and the verification message,
     * refills the phone field from the stored account, then shows the chosen layout and underline
     * with the active label blue and the other black.
     */
    private void setLogin(Boolean isLogin) {
        loginPhoneNumberET.setText(SharedPreferenceUtil.getLoginPhone());
        my_info_login_email.setText(null);
        my_info_register_email.setText(null);
        loginpasswordET.setText(null);
        my_info_register_email.setText(null);
        registerPasswordET.setText(null);
        registerVerifyET.setText(null);
        registerVerifyRes.setText("");
        if (isLogin) {
            loginLy.setVisibility(View.VISIBLE);
            registerLy.setVisibility(View.GONE);
            selectLoginLine.setVisibility(View.VISIBLE);
            selectRegisterLine.setVisibility(View.GONE);
            loginTv.setTextColor(getResources().getColor(R.color.businessblue));
            registerTv.setTextColor(getResources().getColor(R.color.blackfont));
        } else {
            registerLy.setVisibility(View.VISIBLE);
            loginLy.setVisibility(View.GONE);
            selectRegisterLine.setVisibility(View.VISIBLE);
            selectLoginLine.setVisibility(View.GONE);
            registerTv.setTextColor(getResources().getColor(R.color.businessblue));
            loginTv.setTextColor(getResources().getColor(R.color.blackfont));
        }
    }

    //email 验证
    private boolean isEmailValid(String email) {

        return true;
    }

    //密码验证
    private boolean isPasswordValid(String password) {

        // Requires at least six characters: "abcde" fails and "abcdef" passes.
        return password.length() > 5;
    }

    //账号验证
    private void loginVerifty() {

    }

    @OnClick(R.id.my_info_login_tv)
    void trLogin() {
        setLogin(true);
    }

    @OnClick(R.id.my_info_login_regist_tv)
    void treRister() {
        setLogin(false);
    }


    @OnClick(R.id.my_info_register_email_sendcode)
    void sendEmailCode() {

        // Disabled and grayed before the request goes out, so a second tap cannot send another
        // code while the presenter works; showVerEmailCode then takes over the button.
        my_info_register_email_sendcode.setEnabled(false);
        my_info_register_email_sendcode.setTextColor(getResources().getColor(R.color.grayfont));
        // The trimmed email is sent together with the app language from mApp.
        mvpPresenter.sendVerifyCode(my_info_register_email.getText().toString().trim(), mApp.getLang());


    }

    @Override
    public void showVerEmailCode() {
        // interval starts at once (delay 0) and ticks every second. take(91) keeps ticks 0 through
        // 90, and map turns them into 90, 89, … 0, so the label counts down from 90 to 0 over
        // about 90 seconds. observeOn moves the ticks to the main thread because interval ticks on
        // a background scheduler.
        Observable.interval(0, 1, TimeUnit.SECONDS).compose(this.<Long>bindToLifecycle()).take(91).map(new Function<Long, Long>() {
            @Override
            public Long apply(@io.reactivex.annotations.NonNull Long aLong) throws Exception {
                return 90 - aLong;
            }
        }).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                // Transparent orange and disabled for the whole countdown.
                my_info_register_email_sendcode.setTextColor(getResources().getColor(R.color.transparent_orange));
                my_info_register_email_sendcode.setEnabled(false);
            }
        }).subscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                mDisposable = disposable;
            }
            @SuppressLint("StringFormatMatches")
            @Override
            public void onNext(@io.reactivex.annotations.NonNull Long aLong) {
                my_info_register_email_sendcode.setText(String.format(_mActivity.getResources().getString(R.string.Secs_Left), aLong));
                // Set on every tick so the email watcher cannot re-enable the button partway
                // through the countdown.
                flag = false;
            }
            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
            @Override
            public void onComplete() {
                // Reset before the isAdded check, so the email watcher can enable the button again
                // even when the rest of this method returns early.
                flag = true;
                // The countdown also ends when the view goes (a login pops this page), after which
                // getResources would throw; the forgotten-password page guards the same way.
                if (!isAdded()) {
                    return;
                }
                my_info_register_email_sendcode.setText(_mActivity.getResources().getString(R.string.Send));
                // Same rule as the email watcher: a non-empty address containing "@" re-enables
                // the button in orange; anything else leaves it gray and disabled.
                if (!StringUtils.isEmpty(my_info_register_email.getText().toString()) && my_info_register_email.getText().toString().contains("@")) {
                    my_info_register_email_sendcode.setTextColor(getResources().getColor(R.color.orange));
                    my_info_register_email_sendcode.setEnabled(true);
                } else {
                    my_info_register_email_sendcode.setTextColor(getResources().getColor(R.color.grayfont));
                    my_info_register_email_sendcode.setEnabled(false);
                }

            }
        });

    }

    //验证验证码是否正确
    @Override
    public void showVerifyres(String VerifyRes) {
        // "0" from the code check means success and starts registration with the email, the
        // password, the language and an empty last argument; any other value shows the wrong-code
        // message and a toast. Both setText calls on registerVerifyRes also trigger any watchers
        // that the code source attached to that view.
        if (VerifyRes.equals("0")) {
            registerVerifyRes.setText(getResources().getString(R.string.VerifyCode_Success));
            mvpPresenter.register(my_info_register_email.getText().toString(), registerPasswordET.getText().toString(), mApp.getLang(), "");
        } else {
            registerVerifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
            ToastUtils.showShortToastSafe(getResources().getString(R.string.error_0016));
        }
    }

    //登录
    @OnClick(R.id.my_info_login_login_button)
    void login() {
        // Phone mode needs a number and a password, a number longer than seven characters, and the
        // login agreement box checked, with each failure shown as its own toast.
        if (!loginIsEmail) {//现在正在电话登录
            if (StringUtils.isEmpty(loginPhoneNumberET.getText().toString()) || StringUtils.isEmpty(loginpasswordET.getText().toString())) {
                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Accout_null));
            } else {
                if (loginPhoneNumberET.getText().toString().length() > 7) {
                    if (readCheckBox1.isChecked()) {
                        // The account is the area code and number joined by a comma, e.g. code
                        // "86" and number "12345678" give "86,12345678". A seven-character number
                        // such as "1234567" gets the error_0032 toast instead.
                        mvpPresenter.Login(curLoginPhoneAreCode + "," + loginPhoneNumberET.getText().toString(), null, loginpasswordET.getText().toString(), loginPhoneNumberET.getText().toString());
                    } else {
                        ToastUtils.showShortToastSafe(getResources().getString(R.string.read_agreement));
                    }

                } else {
                    ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.error_0032));
                }
            }
        } else {

            // Email mode needs an address and a password, an address containing "@", and the login
            // agreement box checked.
            if (StringUtils.isEmpty(my_info_login_email.getText().toString()) || StringUtils.isEmpty(loginpasswordET.getText().toString())) {
                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Accout_null));
            } else if (!my_info_login_email.getText().toString().contains("@")) {
                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.error_0032));
            } else {
                if (readCheckBox1.isChecked()) {
                    // Stored before the request; finishView stores the type again from
                    // loginIsEmail once login succeeds.
                    SharedPreferenceUtil.setLoginType("ms_email");
                    mvpPresenter.Login(null, my_info_login_email.getText().toString(), loginpasswordET.getText().toString(), my_info_login_email.getText().toString());
                } else {
                    ToastUtils.showShortToastSafe(getResources().getString(R.string.read_agreement));
                }

            }
        }
    }

    //选择登录方式 电话登录或者邮箱登录
    @OnClick(R.id.my_info_login_type)
    void loginType() {
        // All three login fields are cleared on every switch, so typed text does not carry over
        // into the other mode.
        loginPhoneNumberET.setText(null);
        my_info_login_email.setText(null);
        loginpasswordET.setText(null);
        if (!loginIsEmail) {//想要邮箱登录
            my_info_login_type.setText(_mActivity.getResources().getString(R.string.Phone_Login));
            my_info_login_phone_rl.setVisibility(View.GONE);
            my_info_login_email_rl.setVisibility(View.VISIBLE);
        } else {//想要电话登录
            my_info_login_type.setText(_mActivity.getResources().getString(R.string.Email_Login));
            my_info_login_phone_rl.setVisibility(View.VISIBLE);
            my_info_login_email_rl.setVisibility(View.GONE);
        }
        // Flipped last, because the branch above tests the mode being left.
        loginIsEmail = !loginIsEmail;
    }

    //去注册
    @OnClick(R.id.my_info_login_regist_button)
    void  register() {

        // Checks run in order and stop at the first failure: empty email, no "@", password length
        // outside 6–16, code not exactly 6 characters, email different from
        // mApp.getRegisterNumber(), and the registration agreement box unchecked. For example, a
        // five-character password gets Password_characters, 16 characters pass and 17 fail.
        if (StringUtils.isEmpty(my_info_register_email.getText().toString()) || StringUtils.isEmpty(my_info_register_email.getText().toString())) {
            ToastUtils.showShortToastSafe(getResources().getString(R.string.Accout_null));
        } else if (!my_info_register_email.getText().toString().contains("@")) {
            registerVerifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
            ToastUtils.showShortToastSafe(getResources().getString(R.string.Wrong_verification_code));
        } else if (registerPasswordET.getText().toString().length() < 6 || registerPasswordET.getText().toString().length() > 16) {
            ToastUtils.showShortToastSafe(getResources().getString(R.string.Password_characters));
        } else if (StringUtils.isEmpty(registerVerifyET.getText().toString()) || registerVerifyET.getText().toString().length() != 6) {
            registerVerifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
            ToastUtils.showShortToastSafe(getResources().getString(R.string.error_0016));
        } else if (StringUtils.isEmpty(mApp.getRegisterNumber()) || !my_info_register_email.getText().toString().equals(mApp.getRegisterNumber())) {
            registerVerifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
            ToastUtils.showShortToastSafe(getResources().getString(R.string.Wrong_verification_code));
        } else {
            if (readCheckBox.isChecked()) {
                // Sends the trimmed code with the id from mApp.getVerifyId(); the answer comes
                // back through showVerifyres, which only then calls register.
                mvpPresenter.codeVerify(registerVerifyET.getText().toString().trim(), mApp.getVerifyId());
            } else {
                ToastUtils.showShortToastSafe(getResources().getString(R.string.read_agreement));
            }

        }
    }

    /**
     * Builds a row adapter from the presenter's list of maps with "Name" and "PhoneAreaCode" keys.
     * It shows the list in a dialog except for the "com.lanvitra.zfxf" variant, where nothing is
     * shown.
     */
    @Override
    public void showPhoneAreaCodes(final List<Map<String, String>> phone_area_codes, final String register_or_login) {


        MultiItemTypeAdapter<Map<String, String>> myAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_my_info_select_conunrty_code, phone_area_codes) {

            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {

                holder.setText(R.id.Name, item.get("Name"));
                holder.setText(R.id.PhoneAreaCode, String.format(_mActivity.getResources().getString(R.string.my_info_country_code), item.get("PhoneAreaCode")));
                RelativeLayout view = holder.getView(R.id.dialog_ra);
                TextView dialogName = holder.getView(R.id.Name);
                TextView dialogCode = holder.getView(R.id.PhoneAreaCode);

                view.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Name and code turn orange while pressed and go back to black on release
                        // or cancel.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            dialogName.setTextColor(_mActivity.getResources().getColor(R.color.blackfont));
                            dialogCode.setTextColor(_mActivity.getResources().getColor(R.color.blackfont));

                        }
                        if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                            dialogName.setTextColor(_mActivity.getResources().getColor(R.color.blackfont));
                            dialogCode.setTextColor(_mActivity.getResources().getColor(R.color.blackfont));
                        }
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            dialogName.setTextColor(_mActivity.getResources().getColor(R.color.orange));
                            dialogCode.setTextColor(_mActivity.getResources().getColor(R.color.orange));
                        }

                        // Returning false leaves the touch unconsumed, so the adapter's item click
                        // still fires.
                        return false;
                    }
                });


            }
        };

        if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            final MaterialDialog dialog = new MaterialDialog.Builder(_mActivity)
                    .title(_mActivity.getResources().getString(R.string.select_country))
                    .adapter(myAdapter, null)
                    .show();
            myAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                    // Only the "login" tag updates the country label and curLoginPhoneAreCode; any
                    // other tag just closes the dialog.
                    if (register_or_login.equals("login")) {
                        selectCountryText.setText(String.format(_mActivity.getResources().getString(R.string.my_info_country_code), phone_area_codes.get(position).get("PhoneAreaCode")));
                        curLoginPhoneAreCode = phone_area_codes.get(position).get("PhoneAreaCode");
                    }
                    dialog.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;
                }
            });
        }


    }


    /**
     * Requires the login agreement box. The client is signed out first so a previously chosen
     * account is cleared before the sign-in intent is launched, and the result goes to the
     * launcher's callback in initGoogleSignInClient. Any exception while launching shows the
     * network toast.
     */
    public void googleLogin() {
        if (readCheckBox1.isChecked()) {
            try {
                mGoogleSignInClient.signOut();
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                signInLauncher.launch(signInIntent);
            } catch (Exception e) {
                ToastUtils.showShortToastSafe(mApp.getResources().getString(R.string.Network_heck));
            }

        } else {
            ToastUtils.showShortToastSafe(getResources().getString(R.string.read_agreement));
        }
    }
    public void googleLogout() {
        // Does nothing when the client has not been created yet.
        if (mGoogleSignInClient != null){
            mGoogleSignInClient.signOut();
        }
    }

    @OnClick(R.id.google_login_icon)
    void clickGoogleLogin() {
        googleLogin();
    }

    @OnClick(2131231957)
    void selectConuntyCode() {
        // Asks the presenter for the area codes with the "login" tag; the list arrives in
        // showPhoneAreaCodes.
        mvpPresenter.getPhoneAreaCodes("login");

    }

    @OnClick(2131231919)
    void toforget() {

        // Opens the forgotten-password page on top of this one.
        start(MyInfoForgetPassWordFragment.newInstance());
    }


    @Override
    public void showUserPurchases(PurchaseModel purchases) {
        List<Map<String, String>> purpases = purchases.getPurpases();
        temList.clear();
        temList = purpases;
        // US visibility follows USAccess directly.
        if (purchases.USAccess){
            PurchaseUtil.getInstance().setUsVisible(true);
        }else {
            PurchaseUtil.getInstance().setUsVisible(false);
        }

        // Sets a flag for each purchase whose CategoryCode is ASHARES, HKSHARES or USSHARES and
        // ignores other codes. Because onCreateView cleared all three, only purchased categories
        // end up true; e.g. ASHARES and USSHARES purchases leave the HK flag false.
        for (Map<String, String> subscription : purpases) {
            if (subscription.get("CategoryCode").equals("ASHARES")) {
                PurchaseUtil.getInstance().setIsSubscriberAshares(true);
            } else if (subscription.get("CategoryCode").equals("HKSHARES")) {
                PurchaseUtil.getInstance().setIsSubscriberHKshares(true);
            } else if (subscription.get("CategoryCode").equals("USSHARES")) {
                PurchaseUtil.getInstance().setIsSubscriberUSshares(true);
            }
        }
        // Pops back to a single entry. The loop stops once state is saved, because
        // popBackStackImmediate throws after that, and it also stops when a pop removes nothing,
        // which ends the loop on an empty stack.
        while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
            if (_mActivity.getSupportFragmentManager().isStateSaved() || !_mActivity.getSupportFragmentManager().popBackStackImmediate()) {
                break;
            }
        }
        hideGoogleLoginLoading();

        notifyNeedRefreshPage();

    }

    @Override
    public void notifyNeedRefreshPage() {
        // Posts the "needToRefreshPage" RoboRefreshEvent on the default EventBus.
        EventBus.getDefault().post(new RoboRefreshEvent("needToRefreshPage"));
    }

    /**
     * Presenter callback after a successful login. It requests purchases, whose answer arrives in
     * showUserPurchases, stores the login type from the current mode, and loads chart preferences.
     */
    @Override
    public void finishView() {
        mvpPresenter.getUserPurchases();
        if (loginIsEmail) {
            SharedPreferenceUtil.setLoginType("ms_email");
        } else {
            SharedPreferenceUtil.setLoginType("ms_phone");
        }
        getChartSetting();
    }

    public void getChartSetting() {
        ChartPreferenceUtils.getPreference(null);

    }

    @Override
    public void toLogin() {
        // Puts the send button back to "Send", gray but enabled, then switches to the login tab,
        // which clears both forms.
        registerVerifyRes.setText("");
        my_info_register_email_sendcode.setText(_mActivity.getResources().getString(R.string.Send));
        my_info_register_email_sendcode.setTextColor(getResources().getColor(R.color.grayfont));
        my_info_register_email_sendcode.setEnabled(true);
        setLogin(true);
    }


    @OnClick(2131231990)
    public void toMyuser() {
        // Opens MyZFXFAboutFragment through a StartBrotherEvent, titled my_user for the
        // "com.lanvitra.zfxf" variant and user_text otherwise; toMyuser1 below does the same for a
        // second view.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            EventBus.getDefault().post(new StartBrotherEvent(MyZFXFAboutFragment.newInstance(_mActivity.getResources().getString(R.string.my_user))));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyZFXFAboutFragment.newInstance(_mActivity.getResources().getString(R.string.user_text))));
        }

    }

    @OnClick(2131231991)
    public void toMyuser1() {
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            EventBus.getDefault().post(new StartBrotherEvent(MyZFXFAboutFragment.newInstance(_mActivity.getResources().getString(R.string.my_user))));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyZFXFAboutFragment.newInstance(_mActivity.getResources().getString(R.string.user_text))));
        }

    }

    @OnClick(2131231911)
    void shutdown() {
        // Relies on the arguments Bundle that newInstance sets.
        Bundle bundle = getArguments();
        if (bundle.getBoolean("exitAppOnCancel")) {
            // Sends the whole task to the background instead of leaving the page.
            _mActivity.moveTaskToBack(true);
            return;
        }
        CustomListCache.log("" + bundle.getBoolean("isback"));

        // isback pops the stack down to one entry, stopping when a pop removes nothing; otherwise
        // the activity's normal back handling runs.
        if (bundle.getBoolean("isback")) {

            while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                if (!_mActivity.getSupportFragmentManager().popBackStackImmediate()) {
                    break;
                }
            }
        } else {

            _mActivity.onBackPressed();
        }

    }

    /**
     * Mirrors shutdown for the system back key. It returns true when exitAppOnCancel or isback
     * handled the key, and otherwise defers to the default handling.
     */
    @Override
    public boolean onBackPressedSupport() {

        Bundle bundle = getArguments();
        if (bundle.getBoolean("exitAppOnCancel")) {
            _mActivity.moveTaskToBack(true);
            return true;
        } else if (bundle.getBoolean("isback")) {
            while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                if (_mActivity.getSupportFragmentManager().isStateSaved() || !_mActivity.getSupportFragmentManager().popBackStackImmediate()) {
                    break;
                }
            }
            return true;
        }
        return super.onBackPressedSupport();
    }

    private void showGoogleLoginLoading() {
        Animation circleAnimation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        // A linear interpolator keeps the spinner turning at a constant speed.
        circleAnimation.setInterpolator(new LinearInterpolator());
        googleLoginLoadingOverlay.setVisibility(View.VISIBLE);
        googleLoginLoadingImage.startAnimation(circleAnimation);
    }

    @Override
    public void hideGoogleLoginLoading() {
        googleLoginLoadingImage.clearAnimation();
        googleLoginLoadingOverlay.setVisibility(View.GONE);
    }

    public void initGoogleSignInClient() {
        // Asks Google for an ID token and the account email on top of the default sign-in options.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_WEB_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        // build a GoogleSignInClient with the options specified by gso
        mGoogleSignInClient = GoogleSignIn.getClient(_mActivity, gso);

        signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // RESULT_OK is turned into an account with getSignedInAccountFromIntent, and
                    // an ApiException there hides the spinner and shows the network toast. Any
                    // other result code only shows the toast, because the spinner is not shown
                    // until onLoginResp.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        try {
                            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(result.getData())
                                    .getResult(ApiException.class);
                            onLoginResp(account);
                        } catch (ApiException e) {
                            // login failed or canceled
                            hideGoogleLoginLoading();
                            ToastUtils.showShortToastSafe(getResources().getString(R.string.Network_heck));
                        }
                    } else {
                        ToastUtils.showShortToastSafe(getResources().getString(R.string.Network_heck));
                    }
                }
        );
    }

    private void onLoginResp(GoogleSignInAccount account) {
        // Signed in successfully, send authentication token id to server
        String idToken = account.getIdToken();
        // The spinner stays up until the presenter's answer leads to hideGoogleLoginLoading,
        // either directly or through showUserPurchases.
        showGoogleLoginLoading();
        mvpPresenter.googleLogin(idToken, account.getEmail());
    }
}
