/*
 * Builds the change-password screen: the layout is bound by ButterKnife, a checkbox toggles
 * masking of the new password, and clicks drive submit, forgot-password and back navigation. A
 * submit first checks the inputs locally and writes any rule message into toast_pwd, then sends
 * both passwords through ApiFactory on the IO-to-main scheduler. The reply's errorCode picks the
 * outcome. A success clears the login flag and the three PurchaseUtil subscription flags, then
 * posts an EventBus event that opens the login fragment. The soft keyboard is hidden on pause.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MainFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MyInfoChangePwd extends BaseFragment {
    @BindView(R.id.my_info_change_password_old)
    EditText my_info_change_password_old;
    @BindView(R.id.my_info_change_password_new)
    EditText my_info_change_password_new;
    @BindView(R.id.toast_pwd)
    TextView toast_pwd;
    @BindView(R.id.my_info_change_password_post)
    Button my_info_change_password_post;
    @BindView(R.id.change_show_pwd)
    CheckBox change_show_pwd;
    private ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * Accepts only a non-empty string made entirely of ASCII letters, digits or characters in the
     * given Unicode range, so "abc123" passes while "abc 123" or "abc_123" fails.
     */
    public static boolean checkName(String name) {
        return Pattern.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$", name);
    }

    /**
     * The arguments Bundle is empty, so back() reads "isback" as false for instances made here.
     */
    public static MyInfoChangePwd newInstance() {
        Bundle args = new Bundle();
        MyInfoChangePwd fragment = new MyInfoChangePwd();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_change_pwd, container, false);
        ButterKnife.bind(this, view);
        change_show_pwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A null transformation shows plain text when checked; otherwise the password mask
                // is restored.
                my_info_change_password_new.setTransformationMethod(isChecked ? null : PasswordTransformationMethod.getInstance());
                // Changing the transformation resets the cursor, so it is moved back to the end of
                // the text.
                my_info_change_password_new.setSelection(my_info_change_password_new.getText().length());
            }
        });
        passwordVerify();


        return view;
    }


    @Override
    public void onPause() {
        super.onPause();
        InputMethodManager imm = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // The focused view's window token is needed to hide the keyboard, so nothing happens when
        // no view has focus.
        if (imm.isActive() && _mActivity.getCurrentFocus() != null) {
            if (_mActivity.getCurrentFocus().getWindowToken() != null) {
                //Hide the soft keyboard
                imm.hideSoftInputFromWindow(_mActivity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    private void passwordVerify() {
    }

    private boolean isPasswordValid(String password) {
        return password.length() > 5;
    }


    @OnClick(R.id.change_forge)
    public void toForge() {
        start(MyInfoForgetPassWordFragment.newInstance());
    }

    @OnClick(R.id.my_info_change_password_post)
    void postChangePossword() {
        // The old password is trimmed only for the emptiness check. The request below sends the
        // untrimmed text.
        String old_pd = my_info_change_password_old.getText().toString().trim();
        if (StringUtils.isEmpty(old_pd)) {
            toast_pwd.setText(_mActivity.getResources().getString(R.string.password_null));
            return;
        }
        // The new password is taken untrimmed and must be 6 to 16 characters, all accepted by
        // checkName: "abc12" (5 chars) and "abcdefghijklmnopq" (17 chars) fail on length, "abc
        // 123" fails on the space.
        if ((my_info_change_password_new.getText().toString().length() < 6 || my_info_change_password_new.getText().toString().length() > 16) || !checkName(my_info_change_password_new.getText().toString())) {
            toast_pwd.setText(_mActivity.getResources().getString(R.string.Password_characters));
            return;
        }

        retrofitUtil.changePassword(my_info_change_password_old.getText().toString(),
                my_info_change_password_new.getText().toString())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<UserPrefs>() {
                    @Override
                    public void _onNext(final UserPrefs errorBean) {
                        // Codes other than the three handled leave the screen unchanged.
                        switch (errorBean.errorCode) {
                            case "0":
                                ToastUtils.showShortToastSafe("Change Success");
                                toast_pwd.setText("");
                                // After a successful change the user is treated as logged out, and
                                // the subscription flags are reset before the login screen is
                                // requested.
                                SharedPreferenceUtil.setIsLogin(false);
                                PurchaseUtil.getInstance().setIsSubscriberHKshares(false);
                                PurchaseUtil.getInstance().setIsSubscriberAshares(false);
                                PurchaseUtil.getInstance().setIsSubscriberUSshares(false);
                                EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(true)));
                                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.re_login));

                                break;
                            case "0032":
                                toast_pwd.setText(_mActivity.getResources().getString(R.string.password_incorrect));
                                break;
                            case "0027":
                                toast_pwd.setText(_mActivity.getResources().getString(R.string.Password_characters));
                                break;

                        }

                    }

                    @Override
                    public void _onError(String msg) {
                        // Network or parse failures surface only as the message text in toast_pwd.
                        toast_pwd.setText(msg);
                    }

                    @Override
                    public void _onSubscribe(Disposable d) {

                    }
                });
    }

    @OnClick(R.id.my_info_setting_back)
    public void back() {
        // With arguments from newInstance this is false, so the plain back press runs; when true,
        // entries are popped until one remains and the first navigation tab is selected.
        if (this.getArguments().getBoolean("isback")) {
            while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                _mActivity.getSupportFragmentManager().popBackStack();
                MainFragment.navigationController.setSelect(0);
            }
        } else {
            _mActivity.onBackPressed();
        }
    }
}
