/*
 * Shows a payment success screen, records the purchase as a subscription, and can offer a reward
 * link. The factory packs market, price, name, a flag, a reward amount, its currency and a product
 * type into the arguments; onCreateView uses only the market, the reward amount and the currency.
 * The market sets one of two subscriber flags on the PurchaseUtil singleton, and the reward amount
 * decides whether the reward button shows. Every exit except the toolbar clears the back stack
 * down to one entry.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.utils.PurchaseUtil;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

public class MyPurchaseSuccessFragment extends MvpFragment {

    @BindView(R.id.my_info_purchase_back)
    RelativeLayout myInfoPurchaseBack;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.pay_success_reward_desc)
    TextView paySuccessRewardDesc;
    @BindView(R.id.pay_success_view)
    Button paySuccessView;
    @BindView(R.id.pay_success_back_home)
    Button paySuccessBackHome;
    @BindView(R.id.pay_success_desc)
    TextView paySuccessDesc;
    @BindView(R.id.pay_success_reward_desc2)
    TextView paySuccessRewardDesc2;

    /**
     * Keys written here must match the ones read in onCreateView; price, name and productType are
     * stored but never read in this class.
     */
    public static MyPurchaseSuccessFragment newInstance(String marketid, String price, String name, boolean isAll, float rewardFee, String rewardCurrency, String productType) {
        Bundle args = new Bundle();
        args.putString("marketid", marketid);
        args.putString("price", price);
        args.putString("name", name);
        args.putBoolean("flag", isAll);
        args.putFloat("rewardFee", rewardFee);
        args.putString("rewardCurrency", rewardCurrency);
        args.putString("productType", productType);
        MyPurchaseSuccessFragment fragment = new MyPurchaseSuccessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_success, container, false);
        ButterKnife.bind(this, view);
        // Relies on the arguments set by newInstance; marketid must be present, since equals is
        // called on it.
        Bundle bundle = getArguments();
        float rewardFee = bundle.getFloat("rewardFee");
        String rewardCurrency = bundle.getString("rewardCurrency");
        bundle.getBoolean("flag");
        // Only the exact value "ASHARES" sets the A-shares flag; any other value, such as
        // "HKSHARES", sets the HK-shares flag.
        if (bundle.getString("marketid").equals("ASHARES")) {
            PurchaseUtil.getInstance().setIsSubscriberAshares(true);
        } else {
            PurchaseUtil.getInstance().setIsSubscriberHKshares(true);
        }
        // A reward of exactly 0 hides the reward button and leaves both reward descriptions with
        // their layout text.
        if (rewardFee == 0) {
            paySuccessView.setVisibility(View.GONE);
        } else {
            // A float plus a String concatenates, so a reward of 5 in "HKD" gives "5.0HKD", which
            // fills the placeholder in pay_reward_desc2.
            paySuccessRewardDesc.setText(String.format(getContext().getResources().getString(R.string.pay_reward_desc2), rewardFee + rewardCurrency));
            paySuccessRewardDesc2.setText(getContext().getResources().getString(R.string.pay_reward_desc));
            paySuccessView.setVisibility(View.VISIBLE);
            paySuccessView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the stack to one entry first, so the invite record screen starts from
                    // a stack holding only the bottom entry.
                    while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
                        _mActivity.getSupportFragmentManager().popBackStackImmediate();
                    }
                    EventBus.getDefault().post(new StartBrotherEvent(MyInfoInviteRecordFragment.newInstance(_mActivity.getResources().getString(R.string.invitations))));

                }
            });

        }

        return view;
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Pops only one entry, unlike the home button and system back, which both clear down to one
     * entry.
     */
    @OnClick(R.id.toolbar)
    public void toBack() {
        _mActivity.getSupportFragmentManager().popBackStack();
    }

    @OnClick(R.id.pay_success_back_home)
    public void toBackHome() {
        while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
            _mActivity.getSupportFragmentManager().popBackStackImmediate();
        }
    }



    /**
     * Returning true tells the caller the back press is handled, so no default pop runs after the
     * loop.
     */
    @Override
    public boolean onBackPressedSupport() {

        while (_mActivity.getSupportFragmentManager().getBackStackEntryCount() != 1) {
            _mActivity.getSupportFragmentManager().popBackStackImmediate();
        }
        return true;
    }
}
