/*
 * Collects a feedback message and a contact email and sends them through the presenter. submit
 * checks, in order, that the message is non-blank, that the email is non-blank and that it matches
 * isEmail, and it shows a dialog naming the first failure. On success it passes both trimmed
 * values and the tag stored by newInstance to postFeedback. The presenter answers through
 * showFeedback, which maps its result code to a dialog and clears the inputs on code "0".
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoSettingFeedbackPresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.StringUtils;

import hk.lanvitra.androidapp.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.afollestad.materialdialogs.MaterialDialog;

public class MyInfoSettingFeedment extends MvpFragment<MyInfoSettingFeedbackPresenter> implements MyInfoContract.MyInfoFeedbackView, View.OnTouchListener {
    @BindView(R.id.feedback_content)
    EditText feedback_content;
    @BindView(R.id.adress_email)
    EditText adress_email;

    public static boolean isEmail(String email) {
        String str = "^([a-zA-Z0-9_+\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(str);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * The tag is read back in submit and sent along with the feedback.
     */
    public static MyInfoSettingFeedment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        MyInfoSettingFeedment fragment = new MyInfoSettingFeedment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_setting_feedback, container, false);

        ButterKnife.bind(this, view);
        // Because onTouch returns true, the root consumes touches its children leave unhandled, so
        // they are not passed on to its parent.
        view.setOnTouchListener(this);

        return view;
    }

    @OnClick(R.id.feedback_submit)
    public void submit() {
        // The message is checked first, so with both fields empty the user sees only the feedback
        // prompt.
        if(!StringUtils.isEmpty(feedback_content.getText().toString().trim())) {
            if(!StringUtils.isEmpty(adress_email.getText().toString().trim())) {
                if(isEmail(adress_email.getText().toString().trim())) {
                    Bundle arguments = getArguments();
                    // Values are re-read and trimmed here, so leading or trailing spaces never
                    // reach the presenter.
                    mvpPresenter.postFeedback("", feedback_content.getText().toString().trim(), adress_email.getText().toString().trim(), arguments.getString("tag"));
                }else {
                    DiaLog(_mActivity.getResources().getString(R.string.right_address));
                }
            }else{
                DiaLog(_mActivity.getResources().getString(R.string.Please_address));
            }
        }else{
            DiaLog(_mActivity.getResources().getString(R.string.Please_feedback));
        }
    }

    @OnClick(R.id.my_info_setting_back)
    public void back(){
        _mActivity.onBackPressed();
    }
    /**
     * Shows the given text in a dialog with one orange OK button; no callback is attached to that
     * button.
     */
    public void DiaLog(String message){
        new MaterialDialog.Builder(_mActivity)
                .content(message)
                .positiveText(_mActivity.getResources().getString(R.string.OK))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange))

                .show();
    }
    @Override
    protected MyInfoSettingFeedbackPresenter createPresenter() {
        return new MyInfoSettingFeedbackPresenter(this);
    }

    @Override
    public void showFeedback(String code) {


        // Codes other than the three listed fall to default and change nothing on screen.
        if (!StringUtils.isEmpty(code)) {
            switch (code) {
                // Only this code clears the inputs, so after the other results the user can
                // correct and resend without retyping.
                case "0":
                        DiaLog(_mActivity.getResources().getString(R.string.Feedback_successfully));
                        feedback_content.setText("");
                        adress_email.setText("");
                    break;
                case "0024":
                    DiaLog(_mActivity.getResources().getString(R.string.Please_check));
                    break;
                case "0018":
                    DiaLog(_mActivity.getResources().getString(R.string.Please_feedback));
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
