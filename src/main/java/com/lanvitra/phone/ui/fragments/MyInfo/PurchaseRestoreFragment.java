/*
 * Shows a restore-purchase screen that asks its presenter to restore earlier purchases and reports
 * the outcome in toasts. A click on the restore button shows the loading overlay and calls the
 * presenter. The presenter answers through showRestorePurchaseSuccess or showRestorePurchaseFail,
 * and each of these hides the overlay before it shows its message.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.PurchaseRestorePresenter;
import com.lanvitra.phone.presenter.contract.PurchaseRestoreContract;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

public class PurchaseRestoreFragment extends MvpFragment<PurchaseRestorePresenter>
        implements PurchaseRestoreContract.View {
    @BindView(R.id.image_load)
    ImageView image_load;
    @BindView(R.id.relat_load)
    RelativeLayout relativeLayout_load;

    public static PurchaseRestoreFragment newInstance() {
        Bundle args = new Bundle();
        PurchaseRestoreFragment fragment = new PurchaseRestoreFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_restore, container, false);
        ButterKnife.bind(this, view);
        return view;
    }
    @Override protected PurchaseRestorePresenter createPresenter(){
        // The presenter gets this fragment as its view, which is how results reach the show
        // methods below.
        return new PurchaseRestorePresenter(this);
    }

    @OnClick(R.id.my_info_setting_back)
    public void back(){
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.restore_stripe_pay)
    public void restorePurchase(){
        // The overlay must be visible before the request starts, because only the result callbacks
        // hide it again.
        showLoading();
        mvpPresenter.restorePurchase();
    }
    @Override
    public void showRestorePurchaseSuccess() {
        hideLoading();
        ToastUtils.showLongToastSafe(_mActivity.getString(R.string.restore_order_success));
    }

    @Override
    public void showRestorePurchaseFail(String errorCode, String errorMessage) {
        hideLoading();
        if (errorCode != null){
            // "0049": nothing to restore
            if (!errorCode.equals("0049")) {
                ToastUtils.showShortToastSafe(_mActivity.getString(R.string.restore_purchase_fail) + errorCode);
                return;
            }
            ToastUtils.showShortToastSafe(_mActivity.getString(R.string.no_record_restore_order));
            return;
        }
        ToastUtils.showShortToastSafe(errorMessage);
    }

    private void showLoading() {
        // Loads the rotate animation again on each call and runs it linearly, so the spinner turns
        // at a constant speed.
        Animation animation = AnimationUtils.loadAnimation(_mActivity, R.anim.rotate_anim);
        LinearInterpolator interpolator = new LinearInterpolator();
        animation.setInterpolator(interpolator);
        relativeLayout_load.setVisibility(View.VISIBLE);
        image_load.setAnimation(animation);
    }

    private void hideLoading(){
        // Only the container is hidden, and the animation stays set on image_load.
        relativeLayout_load.setVisibility(View.GONE);
    }
}
