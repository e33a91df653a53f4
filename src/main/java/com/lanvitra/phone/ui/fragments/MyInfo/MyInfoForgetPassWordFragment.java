/*
 * Drives a two-step password recovery screen: the user first proves ownership of a phone number or
 * email with a code, then enters a new password. Button clicks pass inputs to the presenter, which
 * answers through the contract methods showPhoneAreaCodes, showVerEmailCode, showVerPhoneCode,
 * showVerifyres and finishView. The isEmail and isSetp2 flags choose which account field and which
 * step the shared reset button acts on. The flag and flagphone fields keep the send buttons
 * blocked during a 90-second countdown. Phone accounts are sent as area code, comma and number,
 * and the app language at the last phone send is saved so a language change resets the code
 * controls.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoForgetPasswordPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoForgetPassWordContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import cache.CustomListCache;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Every field annotated with BindView stays null until ButterKnife.bind runs in onCreateView, so
 * nothing may touch them earlier.
 */
public class MyInfoForgetPassWordFragment extends MvpFragment<MyInfoForgetPasswordPresenter> implements MyInfoForgetPassWordContract.View {


    @BindView(R.id.my_info_find_step1_phone)
    RelativeLayout my_info_find_step1_phone;
    @BindView(R.id.my_info_find_step1_email)
    RelativeLayout my_info_find_step1_email;

    @BindView(R.id.my_info_find_type)
    TextView my_info_find_type;
    @BindView(R.id.my_info_find_phone_code)
    EditText findVerifyCode;
    @BindView(R.id.my_info_forget_verifyRes)
    TextView my_info_forget_verifyRes;
    @BindView(R.id.my_info_find_password)
    EditText findPassword;
    @BindView(R.id.my_info_find_show_password)
    CheckBox my_info_find_show_password;
    @BindView(R.id.forge_pwd)
    TextView forge_pwd;
    /**
     * Shows the chosen area code, formatted through the my_info_country_code string.
     */
    @BindView(R.id.my_info_forget_conuntry)
    TextView my_info_forget_conuntry;

    @BindView(R.id.my_info_find_phone)
    EditText findPhoneET;
    /**
     * Area code put in front of the phone number with a comma. It starts as "86" and is replaced
     * when a country is picked in showPhoneAreaCodes.
     */
    String curLoginPhoneAreCode = "86";
    @BindView(R.id.my_info_find_sendcode)
    TextView findSendCodeTV;

    @BindView(R.id.my_info_find_email)
    EditText my_info_find_email;
    @BindView(R.id.my_info_find_email_sendcode)
    TextView my_info_find_email_sendcode;
    @BindView(R.id.My_info_find_resetpassword_button)
    Button My_info_find_resetpassword_button;
    /**
     * True while the email form is shown. emailType toggles it, and step2OrResetPass reads it to
     * choose which field forms the account.
     */
    Boolean isEmail = false;
    /**
     * Becomes true only after showVerifyres receives "0". From then on the reset button submits
     * the new password instead of checking the code.
     */
    Boolean isSetp2 = false;
    /**
     * False while the email countdown runs, so the email text watcher keeps the email send button
     * disabled until onComplete sets it back.
     */
    boolean flag = true;
    /**
     * False while the phone countdown runs, so the phone text watcher keeps the phone send button
     * disabled until onComplete sets it back.
     */
    boolean flagphone = true;
    /**
     * Both countdowns write their subscription here, so it holds whichever one subscribed last.
     * onDestroyView and resetVerificationCode dispose it.
     */
    private Disposable mDisposable;

    /**
     * Step indicator image and the two step containers that showVerifyres swaps when the code is
     * accepted.
     */
    @BindView(R.id.my_info_forget_step_type)
    ImageView my_info_forget_step_type;
    @BindView(R.id.my_info_forget_step1_ll)
    LinearLayout my_info_forget_step1_ll;
    @BindView(R.id.my_info_forget_step2_ll)
    LinearLayout my_info_forget_step2_ll;
    @BindView(R.id.my_info_forget_step2_text)
    TextView my_info_forget_step2_text;

    /**
     * Creates the fragment with an empty arguments bundle; nothing in this class reads the
     * arguments.
     */
    public static MyInfoForgetPassWordFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoForgetPassWordFragment fragment = new MyInfoForgetPassWordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected MyInfoForgetPasswordPresenter createPresenter() {
        // The presenter receives this fragment as its view, so its results arrive in the contract
        // methods below.
        return new MyInfoForgetPasswordPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_info_forget, container, false);
        // Binding must happen before the views are used, including the listeners wired in the next
        // calls.
        ButterKnife.bind(this, view);

        // When the application's versions value equals this identifier, the mode toggle is hidden
        // and the user cannot switch between the phone and email forms.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            my_info_find_type.setVisibility(View.GONE);
        } else {
            my_info_find_type.setVisibility(View.VISIBLE);
        }
        // setupInputListeners and findFormValid each attach their own watchers to the phone and
        // email fields, so every edit runs both sets.
        setupInputListeners();
        findFormValid();

        //记录上次发送验证码时的语言，如果app变更了语言，那么重置验证码状态
        checkLangChanged();
        return view;
    }

    /**
     * Compares the language saved at the last phone send with the current app language. A missing,
     * empty or matching saved value leaves everything as it is; any other saved value clears the
     * countdowns and the typed code through resetVerificationCode.
     */
    private void checkLangChanged() {
        String forgetPasswordHistoryLang = SharedPreferenceUtil.getForgetPasswordHistoryLang();
        if (forgetPasswordHistoryLang == null || forgetPasswordHistoryLang.length() == 0 || forgetPasswordHistoryLang.equals(mApp.getLang())) {
            return;
        } else {
            resetVerificationCode();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the countdown whose subscription was stored last, so its callbacks no longer run
        // against the views being torn down.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }

    @OnClick(R.id.selectCountrycode)
    void selectCountrycode() {
        // The presenter loads the list of area codes and hands it back through showPhoneAreaCodes.
        mvpPresenter.getPhoneAreaCodes();
    }

    @OnClick(R.id.back_arrow_ll)
    void back() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.my_info_find_type)
    void emailType() {
        // Switching mode clears the typed code and the result message, so a code typed for one
        // account type is not carried over to the other.
        findVerifyCode.setText(null);
        my_info_forget_verifyRes.setText("");
        isEmail = !isEmail;
        if (isEmail) {
            my_info_find_step1_phone.setVisibility(View.GONE);
            my_info_find_step1_email.setVisibility(View.VISIBLE);
            // The toggle's label always names the other mode: in email mode it offers mobile, and
            // in phone mode it offers email.
            my_info_find_type.setText(_mActivity.getResources().getString(R.string.Find_with_Mobile));
        } else {
            my_info_find_step1_phone.setVisibility(View.VISIBLE);
            my_info_find_step1_email.setVisibility(View.GONE);
            my_info_find_type.setText(_mActivity.getResources().getString(R.string.Find_with_Email));
        }
    }

    @OnClick(R.id.my_info_find_email_sendcode)
    void sendEmailCode() {
        // Email mode sends the raw address with no area code, and unlike sendCode it does not
        // update the saved history language.
        mvpPresenter.sendVerifyCode(my_info_find_email.getText().toString(), isEmail);
    }

    @OnClick(R.id.my_info_find_sendcode)
    void sendCode() {
        //补全区域码
        mvpPresenter.sendVerifyCode(curLoginPhoneAreCode + "," + findPhoneET.getText().toString(), isEmail);
        //更新历史语言
        SharedPreferenceUtil.setForgetPasswordHistoryLang(mApp.getLang());
    }

    @Override
    public void showPhoneAreaCodes(final List<Map<String, String>> maps) {
        MultiItemTypeAdapter<Map<String, String>> adapter;
        adapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_my_info_select_conunrty_code, maps) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> s, int position) {
                holder.setText(R.id.Name, s.get("Name"));
                holder.setText(R.id.PhoneAreaCode, String.format(getResources().getString(R.string.my_info_country_code),s.get("PhoneAreaCode")));
            }
        };
        // The dialog is kept in a final local so the item click listener below can dismiss it.
        final MaterialDialog dialog = new MaterialDialog.Builder(_mActivity).title(getResources().getString(R.string.select_country))
                .adapter(adapter, null).show();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                my_info_forget_conuntry.setText(String.format(getResources().getString(R.string.my_info_country_code), maps.get(position).get("PhoneAreaCode")));
                // The label and curLoginPhoneAreCode both take the picked entry's code, so later
                // sends and comparisons use it.
                curLoginPhoneAreCode = maps.get(position).get("PhoneAreaCode");
                dialog.dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

    }

    @Override
    public void showVerEmailCode() {
        // interval emits 0, 1, 2 and so on once a second, starting at once. take(91) keeps 0 to 90
        // and the map turns these into 90 down to 0, so the label counts 90 to 0 over 90 seconds
        // and then completes.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .take(91)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 90 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Disables the send button at subscription, before the first tick arrives,
                        // so it cannot be tapped again while the countdown starts.
                        my_info_find_email_sendcode.setTextColor(getResources().getColor(R.color.transparent_orange));
                        my_info_find_email_sendcode.setEnabled(false);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Replaces any earlier countdown's subscription, whether it was the phone
                        // or the email one.
                        mDisposable = d;
                    }

                    @SuppressLint("StringFormatMatches")
                    @Override
                    public void onNext(Long value) {
                        my_info_find_email_sendcode.setText(String.format(_mActivity.getResources().getString(R.string.Secs_Left), value));
                        // Clearing flag makes the email text watcher keep the button disabled if
                        // the address is edited during the countdown.
                        flag = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        my_info_find_email_sendcode.setText(_mActivity.getResources().getString(R.string.Send));
                        // getResources throws once the fragment is detached, so the colour is
                        // reset only while it is added. The text goes through the activity's
                        // resources instead.
                        if (isAdded()){
                            my_info_find_email_sendcode.setTextColor(getResources().getColor(R.color.grayfont));
                        }
                        my_info_find_email_sendcode.setEnabled(true);
                        // Re-arms the email watcher so that later edits can enable the button
                        // again.
                        flag = true;
                    }
                });
    }

    @Override
    public void showVerPhoneCode() {
        // Runs the same 90-to-0 countdown as showVerEmailCode, but drives the phone send button
        // and flagphone.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .compose(this.bindToLifecycle())
                .take(91)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return 90 - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        findSendCodeTV.setTextColor(getResources().getColor(R.color.transparent_orange));
                        findSendCodeTV.setEnabled(false);
                    }
                })
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }

                    @SuppressLint("StringFormatMatches")
                    @Override
                    public void onNext(Long value) {
                        findSendCodeTV.setText(String.format(_mActivity.getResources().getString(R.string.Secs_Left), value));
                        // The button is disabled again on every tick, as well as in doOnSubscribe.
                        findSendCodeTV.setEnabled(false);
                        flagphone = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        findSendCodeTV.setText(_mActivity.getResources().getString(R.string.Send));
                        // Same detach guard as the email countdown: the colour call needs the
                        // fragment to be attached.
                        if (isAdded()){
                            findSendCodeTV.setTextColor(getResources().getColor(R.color.grayfont));
                        }
                        findSendCodeTV.setEnabled(true);
                        // Re-arms the phone watcher so that later edits can enable the button
                        // again.
                        flagphone = true;
                    }
                });
    }

    /**
     * Accepts any string, so the account side of findFormValid's combined check is always true.
     */
    private boolean isEmailValid(String s) {
        return true;
    }

    /**
     * True for six or more characters: "12345" fails and "123456" passes.
     */
    private boolean isVerifyCodeValid(String s) {
        return (s.length() > 5);
    }

    private void setupInputListeners() {
        findPhoneET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The phone send button is enabled only when the number is longer than seven
                // characters and no phone countdown is running: "1234567" stays disabled and
                // "12345678" enables it.
                if (StringUtils.isEmpty(s.toString()) || !flagphone || s.toString().length() <= 7) {
                    findSendCodeTV.setTextColor(getResources().getColor(R.color.transparent_orange));
                    findSendCodeTV.setEnabled(false);
                } else {
                    findSendCodeTV.setTextColor(getResources().getColor(R.color.orange));
                    findSendCodeTV.setEnabled(true);
                }
            }
        });
        my_info_find_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The email send button needs non-empty text containing '@' and no running email
                // countdown: "a@b" enables it and "ab" does not.
                if (StringUtils.isEmpty(s.toString()) || !flag || !s.toString().contains("@")) {
                    my_info_find_email_sendcode.setTextColor(getResources().getColor(R.color.transparent_orange));
                    my_info_find_email_sendcode.setEnabled(false);
                } else {
                    my_info_find_email_sendcode.setTextColor(getResources().getColor(R.color.orange));
                    my_info_find_email_sendcode.setEnabled(true);
                }
            }
        });
        //密码显示与否
        my_info_find_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //选中，显示密码
                if (isChecked) {
                    // A null transformation shows the raw characters of the password.
                    findPassword.setTransformationMethod(null);
                }
                // 反之，隐藏密码
                else {
                    findPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Changing the transformation can move the cursor, so it is put back at the end of
                // the text.
                findPassword.setSelection(findPassword.getText().length());
            }
        });

    }

    /**
     * Combines edits to the account fields with a stream tied to the code field, and sets the
     * reset button's text colour to white on each combined value.
     */
    private void findFormValid() {
        Observable<String> accountInput =
                Observable.create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(final ObservableEmitter<String> e) throws Exception {
                        // Both account fields feed one emitter, so the stream carries whichever
                        // field was edited last, and each edit also clears the verification result
                        // message.
                        findPhoneET.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                my_info_forget_verifyRes.setText("");
                                e.onNext(s.toString());
                            }
                        });
                        my_info_find_email.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                my_info_forget_verifyRes.setText("");
                                e.onNext(s.toString());
                            }
                        });
                    }
                });

        Observable<Boolean> passwordValid = Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                // Emits true at once so combineLatest already has a second value when the first
                // account edit arrives. The code-field watcher only clears the result message and
                // emits nothing more.
                e.onNext(true);
                findVerifyCode.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        my_info_forget_verifyRes.setText("");
                    }
                });
            }
        });
        // combineLatest emits nothing until both sources have emitted, then one value per account
        // edit. Because isEmailValid returns true, the result is the single true value from
        // passwordValid.
        Observable.combineLatest(accountInput, passwordValid, new BiFunction<String, Boolean, Boolean>() {
            @Override
            public Boolean apply(
                    @NonNull String account,
                    @NonNull Boolean password) throws Exception {
                return isEmailValid(account) &&
                        password;
            }
        }).compose(this.bindToLifecycle())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean valid) {
                        // The valid value is not read; every emission sets the same colour.
                        My_info_find_resetpassword_button.setTextColor(getResources().getColor(R.color.white));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void showVerifyres(String respnseResult) {
        // The raw response is handed to CustomListCache before it is checked.
        CustomListCache.add(respnseResult);
        // "0" means the code was accepted. Any other value keeps the user on step one and shows
        // the wrong-code message and a toast.
        if (respnseResult.equals("0")) {
            my_info_forget_verifyRes.setText(getResources().getString(R.string.VerifyCode_Success));
            // From here on, the reset button submits the new password.
            isSetp2 = true;
            // The success text set just above is cleared at once, so no result message stays on
            // screen.
            my_info_forget_verifyRes.setText("");

            // Swaps the step-one form for the password form, updates the step image, and hides the
            // mode toggle so the account type can no longer change.
            my_info_forget_step1_ll.setVisibility(View.GONE);
            my_info_forget_step2_ll.setVisibility(View.VISIBLE);
            my_info_forget_step_type.setImageResource(R.mipmap.my_info_forget_step_2);
            my_info_forget_step2_text.setTextColor(getResources().getColor(R.color.hintfont));

            my_info_find_type.setVisibility(View.GONE);
            My_info_find_resetpassword_button.setText(_mActivity.getResources().getString(R.string.OK));
        } else {
            my_info_forget_verifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
            ToastUtils.showShortToast(getResources().getString(R.string.error_0016));
        }

    }

    @OnClick(R.id.My_info_find_resetpassword_button)
    void step2OrResetPass() {
        // Step one: the code must be exactly 6 characters, so "12345" is rejected before any
        // request. The typed account must also equal the application's register number before the
        // presenter verifies the code.
        if (!isSetp2) {
            if (findVerifyCode.getText().toString().length() == 6) {
                if (isEmail) {
                    // The register number is handed to CustomListCache before the comparison.
                    CustomListCache.add(mApp.getRegisterNumber());
                    if (!StringUtils.isEmpty(mApp.getRegisterNumber())) {
                        // In email mode the register number must equal the typed address exactly.
                        // An empty register number or a mismatch shows the wrong-code message and
                        // toast.
                        if (mApp.getRegisterNumber().equals(my_info_find_email.getText().toString())) {
                            mvpPresenter.getForgetVerify(findVerifyCode.getText().toString());
                        } else {
                            my_info_forget_verifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
                            ToastUtils.showShortToastSafe(getResources().getString(R.string.Wrong_verification_code));
                        }
                    } else {
                        my_info_forget_verifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
                        ToastUtils.showShortToastSafe(getResources().getString(R.string.Wrong_verification_code));
                    }
                } else {
                    CustomListCache.add(mApp.getRegisterNumber());
                    if (!StringUtils.isEmpty(mApp.getRegisterNumber())) {
                        // In phone mode the comparison uses the same area-code form as sendCode,
                        // so both the selected area code and the typed number must match, as in
                        // "86,12345678".
                        if (mApp.getRegisterNumber().equals(curLoginPhoneAreCode + "," + findPhoneET.getText().toString())) {
                            mvpPresenter.getForgetVerify(findVerifyCode.getText().toString());
                        } else {
                            my_info_forget_verifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
                            ToastUtils.showShortToastSafe(getResources().getString(R.string.Wrong_verification_code));
                        }
                    } else {
                        my_info_forget_verifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
                        ToastUtils.showShortToastSafe(getResources().getString(R.string.Wrong_verification_code));
                    }
                }
            } else {
                my_info_forget_verifyRes.setText(getResources().getString(R.string.VerifyCode_Wrong));
                ToastUtils.showShortToast(getResources().getString(R.string.error_0016));
            }

        } else {
            // Step two: an empty password shows the blank message. Otherwise it must be 6 to 16
            // characters and pass checkName, so "abc12" (five characters) or "abc_123"
            // (underscore) show the format message.
            if (!StringUtils.isEmpty(findPassword.getText().toString())) {
                if (findPassword.getText().toString().length() < 6 || findPassword.getText().toString().length() > 16 || !checkName(findPassword.getText().toString())) {
                    forge_pwd.setText(getResources().getString(R.string.password_format));
                } else {
                    forge_pwd.setText("");
                    if (isEmail) {
                        // The account passed to the reset call is built the same way as when the
                        // code was sent: the raw address in email mode.
                        mvpPresenter.resetPassWord(my_info_find_email.getText().toString(), findPassword.getText().toString(), isEmail);
                    } else {
                        // In phone mode the account is rebuilt from the current area code and
                        // number, in the same comma form used when sending.
                        mvpPresenter.resetPassWord(curLoginPhoneAreCode + "," + findPhoneET.getText().toString(), findPassword.getText().toString(), isEmail);
                    }
                }
            } else {
                forge_pwd.setText(getResources().getString(R.string.password_blank));
            }
        }
    }

    @Override
    public void finishView() {
        // Called by the presenter through the contract, and leaves the screen the same way the
        // back arrow does.
        _mActivity.onBackPressed();
    }

    /**
     * Matches one or more characters that are each an ASCII letter, a digit or in the Unicode
     * range written in the pattern. An empty string fails because of the +.
     */
    public static boolean checkName(String name) {
        String regex = "^[a-zA-Z0-9\u4e00-\u9fa5]+$";
        return Pattern.matches(regex, name);
    }

    /**
     * 重置验证码相关的输入控件
     */
    private void resetVerificationCode(){
        // Stops the countdown stored last so that its completion cannot re-enable a button this
        // method is about to set.
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }

        findSendCodeTV.setText(_mActivity.getResources().getString(R.string.Send));
        findSendCodeTV.setTextColor(getResources().getColor(R.color.grayfont));
        // Both send buttons start disabled with their countdown flags cleared, and each is
        // re-enabled below only if its field still holds usable text.
        findSendCodeTV.setEnabled(false);
        flagphone = true;

        my_info_find_email_sendcode.setText(_mActivity.getResources().getString(R.string.Send));
        my_info_find_email_sendcode.setTextColor(getResources().getColor(R.color.grayfont));
        my_info_find_email_sendcode.setEnabled(false);
        flag = true;

        findVerifyCode.setText("");
        my_info_forget_verifyRes.setText("");

        // Unlike the phone text watcher, this needs only a non-empty number, not more than seven
        // characters.
        if (!StringUtils.isEmpty(findPhoneET.getText().toString())) {
            findSendCodeTV.setEnabled(true);
            findSendCodeTV.setTextColor(getResources().getColor(R.color.orange));
        }
        // Follows the email watcher's rule: the address must be non-empty and contain '@'.
        if(!StringUtils.isEmpty(my_info_find_email.getText().toString())&&my_info_find_email.getText().toString().contains("@")){
            my_info_find_email_sendcode.setEnabled(true);
            my_info_find_email_sendcode.setTextColor(getResources().getColor(R.color.orange));
        }
    }

}
