/*
 * Edits a stock screener through two tabs, Filter and Sort, both built for the same screener id,
 * with a counter showing matching and total stocks. The market passed in is written to
 * SharedPreferenceUtil in onCreate, and the pending filter, sort and market are all read from
 * there on save. The order of calls is: onCreate stores the arguments, onCreateView registers with
 * EventBus and binds views, and onEnterAnimationEnd builds the pager and asks the presenter for
 * the screener's filter. Counts arrive through the presenter's showScreenerCountStocks or a
 * SelectScreener event; onDestroyView unregisters.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.SelectScreener;
import com.lanvitra.phone.presenter.StockSelection.RankEditStockPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.TitleFragmentPagerAdapter;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 筛选 排序 主Fragement
 */
public class RankEditfragment extends MvpFragment<RankEditStockPresenter> implements StockSelectionContract.RankEditView {


    /**
     * Screener being edited, passed to both tab pages and every presenter call.
     */
    String screenerId;
    /**
     * Market from the arguments; later code reads the market back from SharedPreferenceUtil rather
     * than this field.
     */
    String MarketId;


    @BindView(R.id.rank_tab)
    SlidingTabLayout mTabLayout;

    @BindView(R.id.ran_viewpager)
    ViewPager viewpager;

    @BindView(R.id.current_stocks)
    TextView current_stocks;

    @BindView(R.id.all_stocks)
    TextView all_stocks;


    /**
     * Two pages, Filter then Sort, both for the same screenerId. Title order must match fragment
     * order. Pages use this fragment's child fragment manager.
     */
    private void initView() {

        // Pages go in the same order as the titles below: Filter first, then Sort.
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(EditFiltrateFragment.newInstance(screenerId));
        mFragments.add(StockSortFragment.newInstance(screenerId));
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(),
                mFragments, new String[]{_mActivity.getResources().getString(R.string.Filter),
                _mActivity.getResources().getString(R.string.Sort)});

        viewpager.setAdapter(adapter);

        //  通過下面二步設置別人的子title就占滿topbar的寬度
        //  是否占滿寬度
        mTabLayout.setTabSpaceEqual(true);
        mTabLayout.setViewPager(viewpager);
    }

    @Override
    protected RankEditStockPresenter createPresenter() {
        // The presenter is given this fragment as its RankEditView.
        return new RankEditStockPresenter(this);
    }

    /**
     * The keys "ScreenerId" and "market" must match the ones onCreate reads.
     */
    public static RankEditfragment newInstance(String screenerId, String market) {
        Bundle args = new Bundle();
        args.putString("ScreenerId", screenerId);
        args.putString("market", market);
        RankEditfragment fragment = new RankEditfragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Called by EventBus for each posted SelectScreener while registered; it updates the same
     * counter as showScreenerCountStocks.
     */
    @Subscribe
    public void SelectScreener(SelectScreener event) {
        current_stocks.setText(event.count);
        // Shown as a suffix, e.g. count "12" and total "300" read as "12" then "/300".
        all_stocks.setText("/" + event.total);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            screenerId = args.getString("ScreenerId");
            MarketId = args.getString("market");
        }

        // Stores the market for toSave and onEnterAnimationEnd; it runs even when there are no
        // arguments, storing null.
        SharedPreferenceUtil.setmarke(MarketId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_stock_edit_save, container, false);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

        // The pager is built after the enter animation finishes, not in onCreateView.
        initView();

        // The market comes from SharedPreferenceUtil, as set in onCreate.
        mvpPresenter.getScreenerGetFilter(screenerId, SharedPreferenceUtil.getmarke());


    }

    @Override
    public void backPress() {
        // Plain back, without the reset that toBack does.
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.stock_rank_back)
    public void toBack() {
        _mActivity.onBackPressed();
        // After leaving, the stored sort and filter are emptied and the market is reset to
        // "ASHARES".
        SharedPreferenceUtil.setSort("");

        SharedPreferenceUtil.setFileter("");

        SharedPreferenceUtil.setmarke("ASHARES");
    }

    @OnClick(R.id.stock_rank_save)
    public void toSave() {
        // Logs the pending filter before deciding whether to save.
        CustomListCache.log(SharedPreferenceUtil.getFileter());

        // With no sort metric stored, null or empty, the dialog is shown and nothing is sent.
        if ((SharedPreferenceUtil.getSort() == null) || SharedPreferenceUtil.getSort().isEmpty()) {
            showWindows();
        } else {
            // Sends the screener id with the stored filter, sort and market.
            mvpPresenter.PostScreenerSetFilter(screenerId, SharedPreferenceUtil.getFileter(),
                    SharedPreferenceUtil.getSort(),SharedPreferenceUtil.getmarke());
        }
    }

    //  必須选择一个指标的弹窗
    public void showWindows() {
        // A single OK button only dismisses the dialog.
        new MaterialDialog.Builder(_mActivity)
                .content(_mActivity.getResources().getString(R.string.least_one_metric))
                .positiveText(_mActivity.getResources().getString(R.string.action_ok))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange)).show();
    }

    /**
     * screener定義返回回调
     * @param totalstocks
     * @param currentstocks
     */
    @Override public void showScreenerCountStocks(String totalstocks,String currentstocks)
    {
        // Same format as the event handler: current count, then "/" and the total.
        current_stocks.setText(currentstocks);
        all_stocks.setText("/" + totalstocks);
    }

    /**
     * 退订事件注册
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register in onCreateView.
        EventBus.getDefault().unregister(this);
    }
}
