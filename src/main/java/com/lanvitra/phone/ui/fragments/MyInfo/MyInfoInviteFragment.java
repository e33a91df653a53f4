/*
 * Shows the user's invitation rewards and lets them withdraw unclaimed rewards to an Alipay or
 * PayPal account. Each time the screen becomes visible it asks the presenter for invitation data
 * and the saved payout account, and the presenter answers through the show* callbacks, which store
 * the results in fields. Tapping withdraw builds a bottom sheet from those fields: it preselects
 * the tab and fills the inputs from the saved account, validates on submit and sends the change
 * through the presenter. A 200 status from the presenter triggers both fetches again and closes
 * the sheet.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanvitra.models.BankAccountModel;
import com.lanvitra.models.CommonModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MyInfo.MyInfoInvitePresenter;
import com.lanvitra.phone.presenter.contract.MyInfoContract;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 我的界面 - 邀请
 */
public class MyInfoInviteFragment extends MvpFragment<MyInfoInvitePresenter> implements MyInfoContract.MyInfoInviteView {
    /**
     * Built in initView and refreshed in showInvitationInfo after both record pages get new data.
     */
    TitleFragmentPagerAdapter adapter;
    Unbinder unbinder;
    private static final String ALIPAY = "ALIPAY";
    private static final String PAYPAL = "PAYPAL";
    @BindView(R.id.my_info_invite_back)
    RelativeLayout myInfoInviteBack;
    @BindView(R.id.my_info_invite_title_name)
    TextView myInfoInviteTitleName;
    @BindView(R.id.my_info_invite_extract)
    TextView myInfoInviteExtract;
    @BindView(R.id.my_info_invite_toolbar)
    Toolbar myInfoInviteToolbar;
    @BindView(R.id.my_info_invite_money_contianer)
    LinearLayout myInfoInviteMoneyContianer;
    @BindView(R.id.my_info_invite_count_contianer)
    LinearLayout myInfoInviteCountContianer;
    @BindView(R.id.my_info_invite_slidingtablayout)
    SlidingTabLayout myInfoInviteSlidingtablayout;
    @BindView(R.id.my_info_invite_viewpager)
    ViewPager myInfoInviteViewpager;
    @BindView(R.id.invite_not_received)
    TextView inviteNotReceived;
    @BindView(R.id.invite_record_count)
    TextView inviteRecordCount;
    @BindView(R.id.invite_received)
    TextView inviteReceived;
    /**
     * The panel views belong to the bottom sheet layout, not the fragment layout, so they are not
     * bound by ButterKnife; initDialogView looks them up again each time a sheet is built.
     */
    ImageButton invitePanelClose;
    TextView invitePanelCountMoney;
    LinearLayout invitePanelTabAlipay;
    TextView invitePanelTabAlipayName;
    View invitePanelTabAlipayLine;
    LinearLayout invitePanelTabPaypal;
    TextView invitePanelTabPaypaName;
    View invitePanelTabPaypaLine;
    TextView invitePanelAccountName;
    EditText invitePanelAccountNameEdit;
    EditText invitePanelAccountHolderNameEdit;
    EditText invitePanelContractInfoEdit;
    TextView invitePanelAccountHolderName;
    TextView invitePanelContractInfo;
    LinearLayout invitePanelAccountHolderNameContainer;
    Button invitePanelBtn;
    private BottomSheetDialog bottomSheetDialog;
    /**
     * 邀请记录fragment
     */
    private MyInfoInviteRecordFragment invitationFragment;
    /**
     * 奖励记录fragment
     */
    private MyInfoInviteRecordFragment rewardFragment;
    /**
     * Sent as the account type on submit. The tab click handlers and presetting a tab from the
     * saved account change it.
     */
    private String selectAccountType = ALIPAY;
    /**
     * Last payout account from showBankAccountInfo; it stays null until that callback arrives, and
     * then the sheet opens with no prefill.
     */
    private BankAccountModel bankAccountModel;
    /**
     * Type of the saved account; the tab handlers compare it to the chosen tab to decide between
     * restoring saved values and clearing the inputs.
     */
    private String accountType;
    private BottomSheetBehavior<NestedScrollView> bottomSheetBehavior;
    /**
     * Unclaimed amount from the last showInvitationInfo, shown in the sheet header.
     */
    private double totalRewardFeeNotReceived;

    /**
     * Wires up a freshly inflated sheet: finds its views, shows the unclaimed amount, preselects
     * the tab matching the saved account, and attaches the tab, close and submit handlers. The
     * handlers read and write selectAccountType and reuse bankAccountModel and accountType from
     * the fragment.
     */
    private void initDialogView(View view) {
        invitePanelClose = view.findViewById(R.id.invite_panel_close);
        invitePanelCountMoney = view.findViewById(R.id.invite_panel_count_money);
        invitePanelTabAlipay = view.findViewById(R.id.invite_panel_tab_alipay);
        invitePanelTabAlipayName = view.findViewById(R.id.invite_panel_tab_alipay_name);
        invitePanelTabAlipayLine = view.findViewById(R.id.invite_panel_tab_alipay_line);
        invitePanelTabPaypal = view.findViewById(R.id.invite_panel_tab_paypal);
        invitePanelTabPaypaName = view.findViewById(R.id.invite_panel_tab_paypal_name);
        invitePanelTabPaypaLine = view.findViewById(R.id.invite_panel_tab_paypal_line);
        invitePanelAccountNameEdit = view.findViewById(R.id.invite_panel_account_name_edit);
        invitePanelAccountHolderNameEdit = view.findViewById(R.id.invite_panel_account_holder_name_edit);
        invitePanelContractInfoEdit = view.findViewById(R.id.invite_panel_contract_info_edit);
        invitePanelAccountName = view.findViewById(R.id.invite_panel_account_name);
        invitePanelAccountHolderName = view.findViewById(R.id.invite_panel_account_holder_name);
        invitePanelContractInfo = view.findViewById(R.id.invite_panel_contract_info);
        invitePanelAccountHolderNameContainer = view.findViewById(R.id.invite_panel_account_holder_name_container);
        invitePanelBtn = view.findViewById(R.id.invite_panel_btn);

        // 展示收益
        invitePanelCountMoney.setText(String.valueOf(totalRewardFeeNotReceived));

        // 界面初始化数据
        if (bankAccountModel != null) {
            // Any saved type other than PAYPAL falls to the Alipay branch.
            accountType = bankAccountModel.getAccountType();
            if (accountType.equals(PAYPAL)) {
                selectAccountType = PAYPAL;
                selectTabPaypal();
            } else {
                selectAccountType = ALIPAY;
                selectTabAlipay();
            }
            // The account-name label is not changed here; only the tab click handlers set it.
            restoreVaule();
        }

        invitePanelTabAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountType = ALIPAY;
                selectTabAlipay();
                invitePanelAccountName.setText(R.string.alipay_account);

                // Saved details are put back only when the tab matches the saved account type;
                // otherwise the inputs are cleared so one type's details are not sent under the
                // other.
                if (ALIPAY.equals(accountType)) {
                    restoreVaule();
                } else {
                    resetEmptyVaule();
                }
            }
        });
        invitePanelTabPaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectAccountType = PAYPAL;
                selectTabPaypal();
                invitePanelAccountName.setText(R.string.paypal_account);

                if (PAYPAL.equals(accountType)) {
                    restoreVaule();
                } else {
                    resetEmptyVaule();
                }
            }
        });

        invitePanelClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetDialog.dismiss();
            }
        });

        // 提交按钮事件
        invitePanelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取输入框的数据
                String accountName = invitePanelAccountNameEdit.getText().toString().trim();
                String accountHolderName = invitePanelAccountHolderNameEdit.getText().toString().trim();
                String contractInfo = invitePanelContractInfoEdit.getText().toString().trim();

                // 验证输入框数据是否填写正确
                if (invitePanelAccountHolderNameContainer.getVisibility() == View.VISIBLE) { // 支付宝验证
                    if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(accountHolderName) || TextUtils.isEmpty(contractInfo)) {
                        ToastUtils.showShortToast(R.string.fill_information);
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(accountName) || TextUtils.isEmpty(contractInfo)) {
                        ToastUtils.showShortToast(R.string.fill_information);
                        return;
                    }
                }

                // 提交数据
                mvpPresenter.modifyBankAccountInfo(mApp.getmAccessKey(), accountName, accountHolderName, contractInfo, selectAccountType);
            }
        });
    }

    /**
     * Sets up two record pages, invitations first and withdrawals second. The same title array
     * feeds the record fragments and the tab strip, so titles and pages stay in matching order.
     */
    private void initView() {
        myInfoInviteTitleName.setText(R.string.Invited);

        // 默认提现按钮不可点击，只有当收益大于0时才能点击
        myInfoInviteExtract.setClickable(false);

        String[] strs = {
                getContext().getResources().getString(R.string.invitations),
                getContext().getResources().getString(R.string.withdrawls)
        };

        List<Fragment> invitedList = new ArrayList<>();

        invitationFragment = MyInfoInviteRecordFragment.newInstance(strs[0]);
        rewardFragment = MyInfoInviteRecordFragment.newInstance(strs[1]);

        invitedList.add(invitationFragment);
        invitedList.add(rewardFragment);

        // The cast holds because invitedList was created as an ArrayList just above.
        adapter = new TitleFragmentPagerAdapter(getFragmentManager(), (ArrayList<Fragment>) invitedList);
        myInfoInviteViewpager.setAdapter(adapter);
        myInfoInviteSlidingtablayout.setViewPager(myInfoInviteViewpager, strs);

    }

    /**
     * Returns a fragment with no arguments attached.
     */
    public static MyInfoInviteFragment newInstance() {
        Bundle args = new Bundle();
        MyInfoInviteFragment fragment = new MyInfoInviteFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding has to come before initView, which reads the bound fields.
        View v = inflater.inflate(R.layout.fragment_my_info_invite, container, false);
        unbinder = ButterKnife.bind(this, v);
        initView();
        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and the back and withdraw click listeners; each unbinder can be
        // used once.
        unbinder.unbind();
    }

    @OnClick(R.id.my_info_invite_back)
    public void back() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.my_info_invite_extract)
    public void onInviteExtract() {
        // A new sheet is built on each tap, so it always shows the latest amount and saved
        // account.
        bottomSheetDialog = new BottomSheetDialog(getContext());
        View v = LayoutInflater.from(getContext()).inflate(R.layout.bottom_dialog_cash_out, null);
        initDialogView(v);
        bottomSheetDialog.setContentView(v);
        // Taps outside the sheet do not close it; the close button and a successful submit call
        // dismiss.
        bottomSheetDialog.setCanceledOnTouchOutside(false);
        bottomSheetDialog.show();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Runs on every return to this screen, so totals and the saved account are fetched each time;
     * both results arrive later through the callbacks below.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mvpPresenter.getInvitations(mApp.getmAccessKey());
        mvpPresenter.getBankAccountInfo(mApp.getmAccessKey());
    }

    @Override
    protected MyInfoInvitePresenter createPresenter() {
        return new MyInfoInvitePresenter(this);
    }

    @Override
    public void showInvitationError(String msg) {
        ToastUtils.showLongToast(msg);
    }

    @Override
    public void showInvitationInfo(double totalRewardFeeNotReceived, double totalRewardFeeReceived, List<Map<String, String>> invitations, List<Map<String, String>> reward) {
        // Kept for the sheet header the next time the withdraw button is tapped.
        this.totalRewardFeeNotReceived = totalRewardFeeNotReceived;
        inviteNotReceived.setText(String.valueOf(totalRewardFeeNotReceived));
        inviteReceived.setText(String.valueOf(totalRewardFeeReceived));
        // The invitation count is the size of the invitations list.
        inviteRecordCount.setText(String.valueOf(invitations.size()));

        // 如果有未领取的收益，手动启动提现按钮
        if (totalRewardFeeNotReceived > 0) { // 启动提现按钮
            myInfoInviteExtract.setTextColor(getContext().getResources().getColor(R.color.white));
            myInfoInviteExtract.setClickable(true);
        }

        // 设置邀请记录数据到fragment中
        invitationFragment.setInvitations(invitations);
        // 设置奖励记录数据到fragment中
        rewardFragment.setReward(reward);
        // 刷新适配器，修改界面数据
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBankAccountInfo(BankAccountModel bankAccountModel) {
        // Only stored here; an already open sheet is not refilled, and the next sheet uses it.
        this.bankAccountModel = bankAccountModel;
    }

    /**
     * Showing the holder-name row also makes the submit handler require the holder name.
     */
    private void selectTabAlipay() {
        invitePanelTabAlipayName.setEnabled(true);
        invitePanelTabAlipayLine.setVisibility(View.VISIBLE);
        invitePanelTabPaypaName.setEnabled(false);
        invitePanelTabPaypaLine.setVisibility(View.INVISIBLE);
        invitePanelAccountHolderNameContainer.setVisibility(View.VISIBLE);
    }

    /**
     * GONE, unlike INVISIBLE, removes the row's space and makes the submit handler skip the
     * holder-name check.
     */
    private void selectTabPaypal() {
        invitePanelTabAlipayName.setEnabled(false);
        invitePanelTabAlipayLine.setVisibility(View.INVISIBLE);
        invitePanelTabPaypaName.setEnabled(true);
        invitePanelTabPaypaLine.setVisibility(View.VISIBLE);
        invitePanelAccountHolderNameContainer.setVisibility(View.GONE);
    }

    private void resetEmptyVaule() {
        invitePanelAccountNameEdit.setText("");
        invitePanelAccountHolderNameEdit.setText("");
        invitePanelContractInfoEdit.setText("");
    }

    /**
     * Callers reach this only after accountType was read from a non-null bankAccountModel.
     */
    private void restoreVaule() {
        invitePanelAccountNameEdit.setText(bankAccountModel.getAccountName());
        invitePanelAccountHolderNameEdit.setText(bankAccountModel.getAccountHolderName());
        invitePanelContractInfoEdit.setText(bankAccountModel.getContactInfo());
    }

    @Override
    public void showModifyBankAccountInfo(CommonModel i) {
        // Any status other than 200 returns silently and leaves the sheet open with what the user
        // typed.
        if (i.getSys_status() != 200) {
            return;
        }

        // Fetches both again so the totals and the saved account reflect the change before the
        // sheet closes.
        mvpPresenter.getInvitations(mApp.getmAccessKey());
        mvpPresenter.getBankAccountInfo(mApp.getmAccessKey());
        bottomSheetDialog.dismiss();
    }


}
