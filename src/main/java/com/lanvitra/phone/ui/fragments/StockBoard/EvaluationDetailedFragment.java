/*
 * Shows one security's evaluation screen as four switchable child tabs inside stock_evaluation_fm,
 * plus a more button that opens a note popup. newInstance packs the security map, status, page
 * total and an optional market id. onCreate turns these into mic, status and marketid and restores
 * the saved tab index. onCreateView binds the views, reattaches restored children, checks the
 * saved radio button and only then installs the group listener, so every later check change goes
 * through selectTab. selectTab creates child fragments lazily, swaps their visibility and
 * schedules activateSelectedTab, which refreshes the shown tab and hides the progress bar.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.StockNoteListActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.CustomPopWindow;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class EvaluationDetailedFragment extends BaseFragment {
    /**
     * Bundle key under which onSaveInstanceState stores currentIndex and onCreate reads it back.
     */
    private static final String STATE_SELECTED_INDEX = "state_selected_index";
    @BindView(R.id.stock_evaluation_rg)
    RadioGroup stock_evaluation_rg;

    @BindView(R.id.stock_evaluation_rt1)
    RadioButton stock_evaluation_rt1;

    @BindView(R.id.stock_evaluation_rt2)
    RadioButton stock_evaluation_rt2;

    @BindView(R.id.stock_evaluation_rt3)
    RadioButton stock_evaluation_rt3;

    @BindView(R.id.stock_evaluation_rt4)
    RadioButton stock_evaluation_rt4;

    @BindView(R.id.more_button)
    RadioButton moreButton;
    @BindView(R.id.stock_evaluation_loading)
    ProgressBar loadingView;

    static String ARG_MAPS = "arg_maps";

    Map<String, String> maps;
    String mic = "";
    String marketid = "";
    String status;

    /**
     * One slot per tab: index 0 to 3 matches radio buttons rt1 to rt4. A slot stays null until
     * selectTab first opens that tab or it is recovered after restore.
     */
    private SupportFragment[] mFragments = new SupportFragment[4];
    /**
     * Tab to show once the view exists. It is clamped to 0..3 by the public setters.
     */
    private int pendingSelectedIndex = 0;
    private int lastIndex = 0;
    /**
     * Tab whose fragment is shown. selectTab reads it as the previous tab before overwriting it.
     */
    private int currentIndex = 0;

    public static EvaluationDetailedFragment newInstance(Map<String, String> maps, String status, int total) {
        return newInstance(maps, status, total, null);
    }

    public static EvaluationDetailedFragment newInstance(Map<String, String> maps, String status, int total, String marketId) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MAPS, (Serializable) maps);
        args.putSerializable("status", status);
        args.putInt("total", total);
        args.putString(ARG_MARKET_ID, marketId);
        EvaluationDetailedFragment fragment = new EvaluationDetailedFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            // Expects a map under ARG_MAPS, because maps is dereferenced immediately below.
            maps = (Map<String, String>) args.getSerializable(ARG_MAPS);

            // Looks up the upper-case "MIC" key first and falls back to "mic" when that is absent
            // or empty.
            mic = maps.get("MIC");
            if(mic == null || mic.isEmpty())
                mic = maps.get("mic");
            String securityId = maps.get(MSConstans.STOCK_SECURITY_ID);
            // A missing status defaults to "O".
            status = args.getString("status", "O");
            // A null or absent market id reads back as "", which lets the exchange lookup below
            // run.
            marketid = args.getString(ARG_MARKET_ID, "");
            // Derive the market from the exchange code when no market id was passed in
            if (StringUtils.isEmpty(marketid) && !StringUtils.isEmpty(mic)) {
                // Example: with no market id and mic "XHKG", marketid becomes "HKSHARES". An
                // exchange code not listed here leaves marketid as "".
                switch (mic) {
                    case "XSHG":
                        marketid = "ASHARES";
                        break;

                    case "XSHE":
                        marketid = "ASHARES";
                        break;

                    case "XHKG":
                        marketid = "HKSHARES";
                        break;

                    case "XNYS":
                        marketid = "USSHARES";
                        break;

                    case "XASE":
                        marketid = "USSHARES";
                        break;

                    case "XNAS":
                        marketid = "USSHARES";
                        break;
                }
            }
        }
        // Both indices take the saved tab, so onCreateView selects the tab the user left.
        if (savedInstanceState != null)
            pendingSelectedIndex = currentIndex = savedInstanceState.getInt(STATE_SELECTED_INDEX, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_evaluation_detail, container, false);
        ButterKnife.bind(this, view);
        // Hides the tab strip in landscape. onConfigurationChanged applies the same rule later.
        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            stock_evaluation_rg.setVisibility(View.GONE);
        } else {
            stock_evaluation_rg.setVisibility(View.VISIBLE);
        }
        // For A-shares, tab 4 and the more button are always shown. Other markets hide them only
        // when getVersions() equals "com.lanvitra.zfxf".
        if (marketid.equals("ASHARES")) {
            stock_evaluation_rt4.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        } else {
            if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                stock_evaluation_rt4.setVisibility(View.GONE);
                moreButton.setVisibility(View.GONE);
            } else {
                stock_evaluation_rt4.setVisibility(View.VISIBLE);
                moreButton.setVisibility(View.VISIBLE);
            }
        }

        // After a restore the child fragments already exist in the child manager, so they are
        // found by class and put back in their slots. Otherwise they are created lazily by
        // selectTab.
        if (savedInstanceState == null) {
            currentIndex = pendingSelectedIndex;
        } else {
            mFragments[0] = findChildFragment(EvaluationDetailedItemFragment.class);
            mFragments[1] = findChildFragment(StockboradItemFragment.class);
            mFragments[2] = findChildFragment(StockBoardIndustryItemFragment.class);
            mFragments[3] = findChildFragment(StockDetailMasterFragment.class);
        }
        // A restored tab already has content, so the spinner is hidden at once.
        if (mFragments[currentIndex] != null) {
            loadingView.setVisibility(View.GONE);
        }

        // Checking the radio button before initView installs the listener means this check does
        // not start a tab switch. selectTab runs below only when the fragment is visible to the
        // user.
        updateCheckedTab(pendingSelectedIndex);
        initView();
        if (getUserVisibleHint()) {
            selectTab(pendingSelectedIndex);
        }

        setupEvents();
        return view;
    }

    private void setupEvents() {
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreButtonDidTap();
            }
        });
    }

    private void moreButtonDidTap() {
        View popView;
        // The popup shows below moreButton, offset by negative dp amounts converted to pixels.
        popView = LayoutInflater.from(_mActivity).inflate(R.layout.stock_detail_more_popup, null);
        RelativeLayout bottom_popview = (RelativeLayout) popView.findViewById(R.id.note_container);
        LinearLayout bottom_arrow = (LinearLayout) popView.findViewById(R.id.bottom_arrow);
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity)
                .setView(popView)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(moreButton, SystemUtil.dp2px(-46.0F), SystemUtil.dp2px(_mActivity, -105.0F));

        bottom_popview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users open the note list with the security map. Otherwise a login
                // fragment is requested through the event bus and a toast is shown. The popup
                // closes in both branches.
                if (SharedPreferenceUtil.getIsLogin()) {
                    Intent intent = new Intent(getContext(), StockNoteListActivity.class);
                    intent.putExtra("map", (Serializable) maps);
                    getActivity().startActivity(intent);
                    popWindow.dissmiss();
                } else {
                    EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
                    ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
                    popWindow.dissmiss();
                }
            }
        });
    }

    public void initView() {
        stock_evaluation_rg.setOnCheckedChangeListener((group, checkedId) -> {
            int index;
            // Maps the checked button id to a tab index. Any unlisted id, including rt1, selects
            // tab 0.
            switch (checkedId) {
                case R.id.stock_evaluation_rt2:
                    index = 1;
                    break;
                case R.id.stock_evaluation_rt3:
                    index = 2;
                    break;
                case R.id.stock_evaluation_rt4:
                    index = 3;
                    break;
                default:
                    index = 0;
                    break;
            }
            selectTab(index);
        });
    }

    private void selectTab(int index) {
        // Read before currentIndex changes, so this is the fragment of the tab being left.
        SupportFragment previousFragment = mFragments[currentIndex];
        if (mFragments[index] == null) {
            mFragments[index] = createFragmentByIndex(index);
            // With nothing shown yet, the new fragment becomes the root. Otherwise it is added
            // hidden, and commitNow makes it attached before showHideFragment swaps it in.
            if (previousFragment == null) {
                loadRootFragment(R.id.stock_evaluation_fm, mFragments[index]);
            } else {
                getChildFragmentManager().beginTransaction()
                        .add(R.id.stock_evaluation_fm, mFragments[index])
                        .hide(mFragments[index]).commitNow();
            }
        }

        // Reselecting the current tab skips the swap but still runs activation and the parent
        // callback.
        if (previousFragment != null && index != currentIndex) {
            showHideFragment(mFragments[index], previousFragment);
        }
        currentIndex = index;
        pendingSelectedIndex = index;

        activateSelectedTab(index);

        if (getParentFragment() instanceof Evaluationfragment) {
            ((Evaluationfragment) getParentFragment()).onTabSelected(index);
        }
    }

    private void updateCheckedTab(int index) {
        switch (index) {
            case 1:
                stock_evaluation_rt2.setChecked(true);
                break;
            case 2:
                stock_evaluation_rt3.setChecked(true);
                break;
            case 3:
                stock_evaluation_rt4.setChecked(true);
                break;
            default:
                stock_evaluation_rt1.setChecked(true);
                break;
        }
    }

    private void activateSelectedTab(int targetIndex) {
        // Each posted step checks again that the view still exists, the fragment is user-visible
        // and targetIndex is still current. A faster later tab switch therefore cancels a stale
        // activation.
        loadingView.post(() -> {
            if (getView() == null || !getUserVisibleHint() || currentIndex != targetIndex) {
                return;
            }

            SupportFragment targetFragment = mFragments[targetIndex];
            if (targetFragment != null && !targetFragment.isSupportVisible()) {
                targetFragment.setUserVisibleHint(true);
            }

            // A second post runs after the first has been handled. If the child still does not
            // report itself visible, its data is refreshed directly, and then the spinner is
            // hidden.
            loadingView.post(() -> {
                if (getView() == null || !getUserVisibleHint() || currentIndex != targetIndex) {
                    return;
                }

                SupportFragment currentFragment = mFragments[targetIndex];
                if (currentFragment != null && !currentFragment.isSupportVisible()) {
                    refreshTabData(currentFragment);
                }
                loadingView.setVisibility(View.GONE);
            });
        });
    }

    private void refreshTabData(SupportFragment fragment) {
        // Only the four tab fragment types are refreshed. Any other fragment is ignored.
        if (fragment instanceof EvaluationDetailedItemFragment) {
            ((EvaluationDetailedItemFragment) fragment).refreshData();
        } else if (fragment instanceof StockboradItemFragment) {
            ((StockboradItemFragment) fragment).refreshData();
        } else if (fragment instanceof StockBoardIndustryItemFragment) {
            ((StockBoardIndustryItemFragment) fragment).refreshData();
        } else if (fragment instanceof StockDetailMasterFragment) {
            ((StockDetailMasterFragment) fragment).refreshData();
        }
    }

    /**
     * isShowNextButton is true only when total > 1, and missing arguments mean total 1 with no
     * paging. Only tab 0 receives paging; tabs 1 and 3 receive marketid.
     */
    private SupportFragment createFragmentByIndex(int index) {
        // Example: total 3 in the arguments makes isShowNextButton true for tab 0. A total of 1 or
        // 0 leaves it false.
        int total = 1;
        Bundle args = getArguments();
        boolean isShowNextButton = false;
        if (args != null) {
            total = args.getInt("total", 1);
            if (total > 1) {
                isShowNextButton = true;
            }
        }

        switch (index) {
            case 0:
                return EvaluationDetailedItemFragment.newInstance(maps, status, isShowNextButton, total);
            case 1:
                return StockboradItemFragment.newInstance(maps, status, marketid);
            case 2:
                return StockBoardIndustryItemFragment.newInstance(maps, status);
            case 3:
                return StockDetailMasterFragment.newInstance(maps, status, marketid);
            default:
                // Callers keep index within 0..3 through the radio mapping and the clamping
                // setters.
                throw new IllegalArgumentException("Invalid index: " + index);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Repeats onCreateView's orientation rule when the configuration changes while the view
        // exists.
        setConfigurationChangedView(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void setConfigurationChangedView(boolean isLandscape) {
        if (isLandscape) {
            stock_evaluation_rg.setVisibility(View.GONE);
        } else {
            stock_evaluation_rg.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads this back into both pendingSelectedIndex and currentIndex.
        outState.putInt(STATE_SELECTED_INDEX, currentIndex);
        super.onSaveInstanceState(outState);
    }

    public void setPendingSelectedTab(int index) {
        // Out-of-range input such as -1 or 7 falls back to tab 0. The value is only stored and
        // takes effect at the next onCreateView.
        if (index < 0 || index >= mFragments.length) {
            index = 0;
        }
        pendingSelectedIndex = index;
    }

    public void setSelectedTab(int index) {
        if (index < 0 || index >= mFragments.length) {
            index = 0;
        }
        pendingSelectedIndex = index;
        // Before the view exists only the pending index is stored, and onCreateView applies it.
        if (getView() == null || stock_evaluation_rg == null) {
            return;
        }
        // If the check actually changes, the group listener already calls selectTab. The explicit
        // call then repeats with the same index, which only re-runs activation and the parent
        // callback.
        updateCheckedTab(pendingSelectedIndex);
        selectTab(pendingSelectedIndex);
    }

    public int getSelectedTabPosition() {
        return currentIndex;
    }

    /**
     * Key for the optional market id passed to newInstance.
     */
    private static final String ARG_MARKET_ID = "arg_marketId";
}
