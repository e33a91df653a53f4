/*
 * Shows two market lists under a sliding tab strip, laid out from fragment_market_item4.
 * onCreateView binds the strip and pager with ButterKnife, and then setupViewPager creates a
 * MarketBaseListFragment for each of BOARD_HGT and BOARD_GGTH. It passes those pages and their
 * resource titles to a TitleFragmentPagerWeakAdapter on the child fragment manager and links the
 * strip to the pager. onDestroy releases those pages and adapters, and the back key asks for
 * confirmation before the activity finishes.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.IndicesModel;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.phone.adapter.MarketReviewListAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem2Presenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem2Contract;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.TitleFragmentPagerWeakAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketPriceItem4Fragment extends MvpFragment<MarketPriceItem2Presenter> implements MarketPriceItem2Contract.View {
    public String sheng;
    public String shang;
    public MarketReviewListAdapter marketReviewListAdapter = new MarketReviewListAdapter();
    /**
     * Set by MarketPriceItem4Fragment_ViewBinding during ButterKnife.bind in onCreateView, and set
     * back to null by that binding's unbind.
     */
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Both are built in setupViewPager. onDestroy sets subFragments to null, and its own null
     * check depends on that.
     */
    private TitleFragmentPagerWeakAdapter titleAdapter;
    private List<Fragment> subFragments;

    public static MarketPriceItem4Fragment newInstance() {
        Bundle args = new Bundle();
        MarketPriceItem4Fragment fragment = new MarketPriceItem4Fragment();
        return fragment;
    }

    /**
     * Returning true marks the back press as handled. The host activity finishes only from the
     * dialog's positive button, and the negative button just closes the dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        new MaterialDialog.Builder(_mActivity)
                .content(_mActivity.getResources().getString(R.string.sure_exit))
                .positiveText(_mActivity.getResources().getString(R.string.OK))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        _mActivity.finish();
                    }
                })
                .negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor((_mActivity.getResources().getColor(R.color.orange)))
                .show();
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_market_item4, container, false);
        // Binding has to come before setupViewPager, which dereferences viewpager and
        // slidingTabLayout and would throw a NullPointerException on unbound fields.
        ButterKnife.bind(this, view);
        setupViewPager();
        return view;
    }

    //处理单个索引，设置四个文本
    private void processingData(ViewHolder holder, Map<String, String> map, String orderby) {
        TextView name = (TextView) holder.getView(R.id.market_price_intraday_item_Name);
        TextView symbol = (TextView) holder.getView(R.id.market_price_intraday_item_Symbol);
        TextView Price = (TextView) holder.getView(R.id.market_price_intraday_item_Price);
        TextView changeRatio = (TextView) holder.getView(R.id.market_price_intraday_item_ChangeRatio);
        name.setText(map.get("Name"));
        symbol.setText(map.get("Symbol"));
        Price.setText(map.get("Price"));
        changeRatio.setText(map.get("ChangeRatio"));
        // With orderby exactly "D:VOLUME", the fourth column shows the Volume value in the fixed
        // watch_list_bak colour. Any other sort key shows ChangeRatio, coloured by
        // StockUtils.getChangeColor from that same string.
        if (orderby.equals("D:VOLUME")) {
            changeRatio.setText(map.get("Volume"));
            changeRatio.setTextColor(_mActivity.getResources().getColor(R.color.watch_list_bak));
        } else {
            changeRatio.setText(map.get("ChangeRatio"));
            changeRatio.setTextColor(StockUtils.getChangeColor(map.get("ChangeRatio")));
        }

    }

    private void setupViewPager() {
        subFragments = new ArrayList<>();
        String[] strs = {
                _mActivity.getResources().getString(R.string.SHHK),
                _mActivity.getResources().getString(R.string.HKSH)
        };

        String[] boards = {
                MSConstans.BOARD_HGT,
                MSConstans.BOARD_GGTH
        };
        // Index 0 of boards and strs both describe the first page, and index 1 describes the
        // second. Keep the titles, boards and add order in step when editing.
        subFragments.add(MarketBaseListFragment.newInstance(boards[0], "ASHARES"));
        subFragments.add(MarketBaseListFragment.newInstance(boards[1], "HKSHARES"));

        // With only two pages, a limit of 1 keeps the neighbouring page alive, so neither list is
        // destroyed while switching tabs.
        viewpager.setOffscreenPageLimit(1);
        titleAdapter = new TitleFragmentPagerWeakAdapter(getChildFragmentManager(), subFragments, strs);
        viewpager.setAdapter(titleAdapter);
        // The tab strip builds its tabs from the pager's adapter, so setAdapter has to run first.
        slidingTabLayout.setViewPager(viewpager);
        slidingTabLayout.setTabSpaceEqual(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        if (subFragments != null) {
            for (Fragment fragment : subFragments) {
                if (fragment instanceof MarketBaseListFragment) {
                    ((MarketBaseListFragment) fragment).clearOnScrollCallback();
                }

                // commitAllowingStateLoss avoids the IllegalStateException that a plain commit
                // throws once the activity state has been saved, which can already be the case
                // during onDestroy.
                if (fragment != null && !fragment.isDetached()) {
                    getChildFragmentManager().beginTransaction().remove(fragment).commitAllowingStateLoss();
                }
            }

            if (titleAdapter != null) {
                titleAdapter.clear();
            }
            // Clearing and nulling the list makes any repeated onDestroy skip this whole block.
            subFragments.clear();
            subFragments = null;
        }
        if (viewpager != null) {
            viewpager.setAdapter(null);
        }

        super.onDestroy();
    }

    @Override
    protected MarketPriceItem2Presenter createPresenter() {
        return new MarketPriceItem2Presenter(this);
    }

    @Override
    public void showAsharesOutlookInfo(OutlookInfo outlookInfo) {

    }

    @Override
    public void showIndexDetailInfo(IndicesModel indicesModel) {

    }

    @Override
    public void showTopIndices(List<Map<String, String>> topIndices) {

        topIndices.size();

    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

    }
}
