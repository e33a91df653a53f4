/*
 * Shows one or more stock index detail pages in a swipeable pager, with a header that shows the
 * current entry's name and symbol. onCreate reads the starting security id and an optional list of
 * entry maps from the arguments. The pages are built only once the fragment is visible and
 * requireStockEntitlement has returned true, and they are built just once. Each page change
 * updates the header, posts a ChartIndexChangeEvent and a ChangeStockPos event, and requests a
 * realtime subscription for that entry's id. The fragment also listens for ChartIndexChangeEvent
 * and moves the pager to the requested position.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.phone.adapter.StockAdapter;
import com.lanvitra.phone.adapter.StockStatePagerAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChangeStockPos;
import com.lanvitra.phone.event.ChartIndexChangeEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.presenter.MarketPrice.MarketStockIndexPresent;
import com.lanvitra.phone.presenter.contract.MarketPriceItem2Contract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.view.MainViewPager;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MarketStockindexFragment extends MvpFragment<MarketStockIndexPresent>
        implements MarketPriceItem2Contract.IndexView {
    /**
     * Bundle key under which newInstance stores the list of entry maps and onCreate reads it back.
     */
    private static final String ARG_MAPS = "arg_maps";

    @BindView(R.id.stock_index_title)
    TextView stock_index_title;

    @BindView(R.id.stock_index_symbol)
    TextView stock_index_symbol;

    @BindView(R.id.index_toolbar)
    Toolbar index_toolbar;

    @BindView(R.id.stock_index_mainview)
    MainViewPager viewPager;

    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;

    /**
     * Pages in pager order. In the two-or-three-entry case this includes the padding copies, so a
     * position indexes both this list and the padded datas.
     */
    ArrayList<Fragment> fragments;

    /**
     * Id given to newInstance. It picks the starting page, and it is the only id whose
     * setHeaderInfo callback may change the header.
     */
    public String securityId;

    /**
     * Each map holds an entry's id, name and symbol under MSConstans keys. initView pads this list
     * in the two-or-three-entry case so that datas.get(position) matches the pager page.
     */
    List<Map<String, String>> datas = new ArrayList<>();

    /**
     * Last selected pager position. The ChartIndexChangeEvent handler compares against it, so the
     * event this fragment posts for its own page change does not move the pager again.
     */
    private int currentIndex = 0;

    /**
     * Stays false until requireStockEntitlement succeeds. Together with contentInitialized, it
     * gates initView.
     */
    private boolean entitled = false;
    private boolean contentInitialized = false;

    /**
     * Chooses one of four pager setups by the size of datas: empty, one entry, two or three
     * entries with wrap-around padding, or four or more with a page-number indicator.
     */
    private void initView() {
        fragments = new ArrayList<>();
        // With an empty list there is a single page for securityId. No header text is set here, so
        // only the setHeaderInfo callback can fill it.
        if (null != datas && datas.size() == 0) {
            MarketStockindexDetailFragment marketStockindexDetailFragment = getMarketStockindexDetailFragment(securityId, 1);
            fragments.add(marketStockindexDetailFragment);
            TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.setCurrentItem(0);
        }

        if (null != datas && datas.size() > 0) {
            // With a single entry, the header is filled straight from that entry and no page
            // listener is added, because the page can never change.
            if (datas.size() == 1) {
                MarketStockindexDetailFragment marketStockindexDetailFragment = getMarketStockindexDetailFragment(datas.get(0).get(MSConstans.STOCK_SECURITY_ID), datas.size());
                fragments.add(marketStockindexDetailFragment);
                TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(0);
                stock_index_title.setText(datas.get(0).get(MSConstans.STOCK_NAME));
                stock_index_symbol.setText(datas.get(0).get(MSConstans.STOCK_SYMBOL));
                return;
            }

            // Position in the unpadded list of the entry whose id equals securityId. It stays 0
            // when nothing matches, and with duplicate ids the last match wins.
            int selectIndex = 0;
            if (datas.size() < 4) {
                // With 2 or 3 entries, an extra page is added before and after the real ones. The
                // leading extra page is built from the last entry and the trailing one from the
                // first entry. fragments ends up two longer than the original list.
                MarketStockindexDetailFragment marketStockindexDetailFragment0 = getMarketStockindexDetailFragment(datas.get(datas.size() - 1).get(MSConstans.STOCK_SECURITY_ID), datas.size());
                fragments.add(marketStockindexDetailFragment0);
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).get(MSConstans.STOCK_SECURITY_ID).equals(securityId)) {
                        selectIndex = i;
                    }
                    MarketStockindexDetailFragment marketStockindexDetailFragment = getMarketStockindexDetailFragment(datas.get(i).get(MSConstans.STOCK_SECURITY_ID), datas.size());
                    fragments.add(marketStockindexDetailFragment);
                }
                MarketStockindexDetailFragment marketStockindexDetailFragment1 = getMarketStockindexDetailFragment(datas.get(0).get(MSConstans.STOCK_SECURITY_ID), datas.size());
                fragments.add(marketStockindexDetailFragment1);
                // Pads datas to match fragments, so [a,b,c] becomes [c,a,b,c,a]. After the first
                // insert, index 1 holds the original first entry, which is why get(1) is appended.
                datas.add(0, datas.get(datas.size() - 1));
                datas.add(datas.get(1));
                StockAdapter adapter = new StockAdapter(getChildFragmentManager(), fragments);
                viewPager.setAdapter(adapter);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    // onPageScrollStateChanged gets no position, so the last selected one is kept
                    // here.
                    int currentPosition;

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // The jump happens only once scrolling has settled, and without animation.
                        // Landing on a padding copy therefore swaps to the real page with the same
                        // content. With three entries the size is 5: idle at 4 goes to 1, and idle
                        // at 0 goes to 3.
                        if (state == ViewPager.SCROLL_STATE_IDLE) {
                            if (currentPosition == fragments.size() - 1) {
                                viewPager.setCurrentItem(1, false);
                            } else if (currentPosition == 0) {
                                viewPager.setCurrentItem(fragments.size() - 2, false);
                            }

                        }
                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentPosition = position;
                        // currentIndex is updated before the event is posted, so this fragment's
                        // own handler sees an equal index and ignores it.
                        currentIndex = position;
                        EventBus.getDefault().post(new ChartIndexChangeEvent(position));
                        stock_index_title.setText(datas.get(position).get(MSConstans.STOCK_NAME));
                        stock_index_symbol.setText(datas.get(position).get(MSConstans.STOCK_SYMBOL));
                        EventBus.getDefault().post(new ChangeStockPos(SharedPreferenceUtil.getStockPos()));
                        String stockSecurityId = datas.get(position).get(MSConstans.STOCK_SECURITY_ID);
                        if (stockSecurityId != null) {
                            subscribeRealTime(stockSecurityId);
                        }
                    }
                });
                // The +1 skips the leading padding page. The header reads the padded datas at the
                // same position.
                viewPager.setCurrentItem(selectIndex + 1);
                stock_index_title.setText(datas.get(selectIndex + 1).get(MSConstans.STOCK_NAME));
                stock_index_symbol.setText(datas.get(selectIndex + 1).get(MSConstans.STOCK_SYMBOL));
            } else {
                // With four or more entries there is no padding, so swiping stops at both ends. A
                // page-number label appears while swiping.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).get(MSConstans.STOCK_SECURITY_ID).equals(securityId)) {
                        selectIndex = i;
                    }
                    MarketStockindexDetailFragment marketStockindexDetailFragment = getMarketStockindexDetailFragment(datas.get(i).get(MSConstans.STOCK_SECURITY_ID), datas.size());
                    fragments.add(marketStockindexDetailFragment);
                }
                StockStatePagerAdapter adapter = new StockStatePagerAdapter(getChildFragmentManager(), fragments);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        currentIndex = position;
                        EventBus.getDefault().post(new ChartIndexChangeEvent(position));
                        stock_index_title.setText(datas.get(position).get(MSConstans.STOCK_NAME));
                        stock_index_symbol.setText(datas.get(position).get(MSConstans.STOCK_SYMBOL));
                        EventBus.getDefault().post(new ChangeStockPos(SharedPreferenceUtil.getStockPos()));
                        // The position is shown one-based: the fifth of six pages passes 5 and 6
                        // to the format string.
                        String pageNumber = String.format(getString(R.string.rich_list_page_number), position + 1, fragments.size());
                        mTvPageNumber.setText(pageNumber);
                        String stockSecurityId = datas.get(position).get(MSConstans.STOCK_SECURITY_ID);
                        if (stockSecurityId != null) {
                            subscribeRealTime(stockSecurityId);
                        }
                    }


                    @Override
                    public void onPageScrollStateChanged(int state) {
                        /*拖动或滑动中显示页码，静止时隐藏*/
                        switch (state) {
                            case ViewPager.SCROLL_STATE_IDLE:
                                mTvPageNumber.setAlpha(0.f);
                                break;
                            case ViewPager.SCROLL_STATE_DRAGGING:
                            case ViewPager.SCROLL_STATE_SETTLING:
                                mTvPageNumber.setAlpha(0.5f);
                                break;
                        }
                    }
                });
                // The header is filled directly for the starting entry rather than left to the
                // page listener.
                stock_index_title.setText(datas.get(selectIndex).get(MSConstans.STOCK_NAME));
                stock_index_symbol.setText(datas.get(selectIndex).get(MSConstans.STOCK_SYMBOL));
                viewPager.setAdapter(adapter);
                viewPager.setCurrentItem(selectIndex);

            }
        }
    }

    @Override
    protected MarketStockIndexPresent createPresenter() {
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The views are bound before registering, and the EventBus registration made here is
        // undone in onDestroyView.
        View view = inflater.inflate(R.layout.fragment_stock_index, container, false);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void showPriceIndex(MarketPriceModelV2.StockInfo model) {

    }

    @OnClick(R.id.stock_index)
    public void toBack() {
        _mActivity.onBackPressed();
    }


    @Override
    public boolean onBackPressedSupport() {
        // In landscape, back only rotates the screen to portrait and consumes the press. Normal
        // back handling runs only in portrait.
        if (_mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ChartPreferenceUtils.getPreference(null);
        // Entitlement is asked again on each visibility until it returns true, and after that it
        // is not asked again.
        if (!entitled) {
            entitled = requireStockEntitlement(securityId);
        }

        // onSupportVisible can run many times, but contentInitialized keeps initView to a single
        // run once entitled.
        if (entitled && !contentInitialized) {
            contentInitialized = true;
            initView();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Without a list, datas stays empty and initView builds one page for this id.
     */
    public static MarketStockindexFragment newInstance(String securityId) {
        Bundle args = new Bundle();
        args.putString("securityId", securityId);
        com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment fragment = new com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static MarketStockindexFragment newInstance(String securityId, List<Map<String, String>> maps) {
        Bundle args = new Bundle();
        args.putString("securityId", securityId);
        // The cast needs a Serializable list such as ArrayList; any other List throws
        // ClassCastException here.
        args.putSerializable(ARG_MAPS, (Serializable) maps);
        com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment fragment = new com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            securityId = arguments.getString("securityId");
            // datas is cleared first so it holds only what the arguments carry.
            datas.clear();
            List<Map<String, String>> maps = (List<Map<String, String>>) arguments.getSerializable(ARG_MAPS);
            if (maps != null) {
                datas.addAll(maps);
            }
        }
    }

    /**
     * Creates a detail page for the given id and entry count, and attaches a callback through
     * which that page can change this fragment's header and toolbar.
     */
    public MarketStockindexDetailFragment getMarketStockindexDetailFragment(String securityId, int lenth) {
        MarketStockindexDetailFragment marketStockindexDetailFragment = MarketStockindexDetailFragment.newInstance(securityId, lenth);
        MarketStockindexDetailFragment.CallbackListener callbackListener = new MarketStockindexDetailFragment.CallbackListener() {
            @Override
            public void setHeaderInfo(String stockName, String stockSymbol, String secureId) {
                // Only the page whose id equals this fragment's securityId may change the header;
                // callbacks from other pages leave it unchanged.
                if (secureId.equals(MarketStockindexFragment.this.securityId)) {
                    stock_index_title.setText(stockName);
                    stock_index_symbol.setText(stockSymbol);
                }
            }

            @Override
            public void toggleHeaderInfo(Boolean headershow) {
                if (headershow) {
                    // VISIBLE shows the toolbar, while GONE hides it and frees its layout space.
                    index_toolbar.setVisibility(View.VISIBLE);
                } else {
                    index_toolbar.setVisibility(View.GONE);
                }

            }
        };
        marketStockindexDetailFragment.callbackListener = callbackListener;
        return marketStockindexDetailFragment;
    }


    /**
     * Moves the pager, with animation, when another component requests a different position. In
     * the two-or-three-entry case these are padded pager positions.
     */
    @Subscribe
    public void ChartIndexChangeEvent(ChartIndexChangeEvent event) {
        int chartIndex = event.chartIndex;
        if (chartIndex != currentIndex) {
            viewPager.setCurrentItem(chartIndex, true);
        }
    }

    /**
     * Wraps the single id in a list and posts it with the type string "evaluation" as a websocket
     * subscription request.
     */
    public void subscribeRealTime(String stockSecurityId) {
        List<String> stockIdsFlip = new ArrayList<>();
        stockIdsFlip.add(stockSecurityId);
        EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("evaluation", stockIdsFlip));
    }

}
