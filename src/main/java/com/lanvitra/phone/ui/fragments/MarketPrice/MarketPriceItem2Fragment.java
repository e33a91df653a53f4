/*
 * Drives a market screen made of a horizontal strip of index quotes, an outlook banner, and a
 * pager of eleven list tabs whose scrolling shows or hides a floating header. Each resume first
 * renders the index list and outlook held in the SharedPreferenceUtil cache, then asks the
 * presenter for fresh data. The results come back through showIndexDetailInfo and
 * showAsharesOutlookInfo, are cached again, and are pushed to the adapter or the banner. While
 * resumed, it also receives websocket price events over EventBus and patches matching index rows
 * in place. indicesData is the list shared by these three paths.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.IndicesModel;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.phone.adapter.MarketReviewListAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem2Presenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem2Contract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.TitleFragmentPagerWeakAdapter;
import com.lanvitra.view.CustomViewPager;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

public class MarketPriceItem2Fragment extends MvpFragment<MarketPriceItem2Presenter> implements MarketPriceItem2Contract.View {
    /**
     * Both patterns keep a leading zero, so 0.5 formats as "0.50" or "0.500".
     */
    private static final DecimalFormat DF_TWO_DECIMALS = new DecimalFormat("0.00");
    private static final DecimalFormat DF_THREE_DECIMALS = new DecimalFormat("0.000");
    /**
     * Holds only the latest collapse animation, so a reveal can cancel a collapse that is still
     * running; reveal animators are not kept.
     */
    private ValueAnimator collapseAnimator;
    private TitleFragmentPagerWeakAdapter titleAdapter;
    private List<Fragment> subFragments;
    @BindView(R.id.market_review_rv)
    RecyclerView recyclerView;

    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    CustomViewPager viewpager;

    @BindView(R.id.market_view_title)
    TextView marketViewTitle;
    @BindView(R.id.market_view_image)
    ImageView marketViewImage;
    @BindView(R.id.market_overview_wrapper)
    LinearLayout marketOverviewWrapper;
    @BindView(R.id.header_layout)
    LinearLayout headerLayout;
    /**
     * This single adapter receives the index list from every source (cache, presenter and
     * websocket) through setIndexData.
     */
    public MarketReviewListAdapter marketReviewListAdapter = new MarketReviewListAdapter();

    /**
     * Index rows are maps keyed by "SecurityId", "PriceCurrent", "Change" and "ChangeRatio". The
     * field is null until the cache or the presenter supplies a list, and while it is null,
     * websocket prices are ignored.
     */
    private List<Map<String, String>> indicesData;

    /**
     * Static, so every instance shares it. onCreate sets it to "ASHARES" and onResume passes it to
     * both presenter requests.
     */
    static String SelectMarketId;

    /**
     * Stores marketId under the "marketId" argument key.
     */
    public static MarketPriceItem2Fragment newInstance(String marketId) {
        Bundle args = new Bundle();
        MarketPriceItem2Fragment fragment = new MarketPriceItem2Fragment();
        args.putString("marketId", marketId);
        fragment.setArguments(args);
        return fragment;

    }

    /**
     * Only a non-empty cached list replaces indicesData, so a missing or empty cache leaves the
     * current rows alone. A cached outlook is rendered either way if one exists.
     */
    private void setupCache() {
        List<Map<String, String>> indexCache = SharedPreferenceUtil.getMarketAIndexCacheModel();
        if (indexCache != null && indexCache.size() > 0) {
            indicesData = indexCache;

            marketReviewListAdapter.setIndexData(indexCache);
        }
        showCacheOutlookInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();

        SelectMarketId = "ASHARES";
    }

    /**
     * One span laid out horizontally gives a single row of index items that scrolls sideways, with
     * overscroll effects turned off.
     */
    private void setupRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.setAdapter(marketReviewListAdapter);
    }

    private void setupViewPager() {
        subFragments = new ArrayList<>();

        // There are eleven titles for ten types. The first title labels the commentary page added
        // before the loop, and titles[i + 1] labels the page built from types[i], so both arrays
        // must keep this order.
        String[] titles = {
                _mActivity.getResources().getString(R.string.Commentary),
                _mActivity.getResources().getString(R.string.Industry),
                _mActivity.getResources().getString(R.string.IndexTab) ,
                _mActivity.getResources().getString(R.string.A_Share_stock),
                _mActivity.getResources().getString(R.string.SHA),
                _mActivity.getResources().getString(R.string.SZA),
                _mActivity.getResources().getString(R.string.SHB),
                _mActivity.getResources().getString(R.string.SZB),
                _mActivity.getResources().getString(R.string.GEM) ,
                _mActivity.getResources().getString(R.string.SSM),
                _mActivity.getResources().getString(R.string.IPO)
                                    };
        String[] types = {MSConstans.BOARD_INDUSTRY, MSConstans.BOARD_INDEX, MSConstans.BOARD_A,
                MSConstans.BOARD_SHA, MSConstans.BOARD_SZA, MSConstans.BOARD_SHB,
                MSConstans.BOARD_SZB, MSConstans.BOARD_GEM, MSConstans.BOARD_SSM, MSConstans.BOARD_CNIPO};

        // The commentary page always sits at index 0, and its scroll callback calls showHeader
        // directly.
        MarketCommentaryListFragment commentaryFragment = MarketCommentaryListFragment.newInstance("ASHARES");
        commentaryFragment.setOnScrollCallback(new MarketCommentaryListFragment.OnScrollCallback() {
            @Override
            public void onScroll(boolean isScrollUp) {
                showHeader(isScrollUp);
            }
        });
        subFragments.add(commentaryFragment);

        for (int i = 0; i < types.length; i++) {
            MarketBaseListFragment fragment = MarketBaseListFragment.newInstance(types[i], "ASHARES");
            // The callback reaches this fragment only through a weak reference, so it does nothing
            // once the fragment has been collected.
            WeakReference<MarketPriceItem2Fragment> weakSelf = new WeakReference<>(this);

            fragment.setOnScrollCallback(new MarketBaseListFragment.OnScrollCallback() {
                @Override
                public void onScroll(boolean isScrollUp) {
                    MarketPriceItem2Fragment strongSelf = weakSelf.get();

                    if (strongSelf != null) {
                        strongSelf.showHeader(isScrollUp);
                    }
                }
            });
            subFragments.add(fragment);
        }

        // types has ten entries, so the limit is 1, and the pager keeps one page on each side of
        // the current one alive.
        viewpager.setOffscreenPageLimit(types.length-9);
        // The adapter receives subFragments in the same order as titles, which lines up each tab
        // label with its page.
        titleAdapter = new TitleFragmentPagerWeakAdapter(getChildFragmentManager(), subFragments, titles);

        viewpager.setAdapter(titleAdapter);
        slidingTabLayout.setViewPager(viewpager);
        slidingTabLayout.setTabSpaceEqual(true);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Confirmation dialog before leaving the app
        new MaterialDialog.Builder(_mActivity)
                .content(_mActivity.getResources().getString(R.string.sure_exit))
                .positiveText(_mActivity.getResources().getString(R.string.OK))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        _mActivity.finish();
                    }
                })
                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                .show();
        // Returning true marks the back press as handled whatever the user chooses; the activity
        // finishes only in the OK callback, and Cancel just closes the dialog.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_market_item2, container, false);
        // Views must be bound before the setup calls, since each of them reads a bound field.
        ButterKnife.bind(this, view);

        setupRecyclerView();
        setupViewPager();
        setupEvents();

        return view;
    }

    @Override
    public void onDestroy() {
        // Each page's scroll callback is cleared before the page is removed, so no page can call
        // showHeader on this fragment while it is torn down. commitNowAllowingStateLoss runs each
        // removal at once, even after state has been saved; then the adapter and the list are
        // emptied and the pager drops its adapter.
        if (subFragments != null) {
            for (Fragment f : subFragments) {
                if(f!=null && f instanceof MarketBaseListFragment){
                    ((MarketBaseListFragment) f).clearOnScrollCallback();
                }else if(f!=null && f instanceof MarketCommentaryListFragment){
                    ((MarketCommentaryListFragment) f).clearOnScrollCallback();
                }
                if(f!=null && !f.isDetached()) {
                    getChildFragmentManager().beginTransaction().remove(f).commitNowAllowingStateLoss();
                }
            }
            if (titleAdapter != null) {
                titleAdapter.clear();
            }
            subFragments.clear();
            subFragments = null;
            if(viewpager!=null)
                viewpager.setAdapter(null);
        }

        super.onDestroy();
    }

    @Override
    protected MarketPriceItem2Presenter createPresenter() {
        return new MarketPriceItem2Presenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cache is rendered before the requests, so the screen shows the last known data until
        // fresh results arrive.
        setupCache();
        mvpPresenter.getAsharesOutlookInfo(SelectMarketId);
        mvpPresenter.getIndexDetailInfo(SelectMarketId);

        // Paired with the unregister in onPause, so websocket prices apply only while the fragment
        // is resumed; the isRegistered check prevents a double registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    @Override
    public void showIndexDetailInfo(IndicesModel indicesModel) {
        // An empty list changes nothing, so the current rows and the cache stay as they are.
        if (indicesModel.data.size() != 0) {
            for (Map<String, String> map : indicesModel.data) {
                String secid = map.get("SecurityId");
                String price = map.get("PriceCurrent");
                String change = map.get("Change");

                double priceDouble = Double.parseDouble(price);
                double changeDouble = Double.parseDouble(change);

                DecimalFormat formatter;
                // Ids starting with "1" get two decimals and all others three. For example, price
                // 3012.3456 becomes "3012.35" or "3012.346", and change 12.3 becomes "+12.30" or
                // "+12.300".
                if (secid.startsWith("1")) {
                    formatter = DF_TWO_DECIMALS;
                } else {
                    formatter = DF_THREE_DECIMALS;
                }

                String priceFromate = formatter.format(priceDouble);
                String changeFormate = formatChange(changeDouble, formatter);

                // The formatted strings overwrite the raw values in the same maps, so the list
                // handed on already holds display text; "ChangeRatio" is left as received.
                map.put("PriceCurrent", priceFromate);
                map.put("Change", changeFormate);
            }
            indicesData = indicesModel.data;
            // Saved to the cache so that the next resume shows these formatted rows before the
            // request returns.
            SharedPreferenceUtil.setMarketAIndexCacheModel(indicesData);
            marketReviewListAdapter.setIndexData(indicesData);
        }
    }

    @Override
    public void showAsharesOutlookInfo(OutlookInfo outlookInfo) {
        // The outlook is cached as received, so showCacheOutlookInfo can render it on the next
        // resume.
        SharedPreferenceUtil.setMarketAOutlookCacheModel(outlookInfo);
        renderIndexDetail(outlookInfo);
    }

    @Override
    public void showTopIndices(List<Map<String, String>> topIndicesModel) {
        topIndicesModel.size();
    }


    /**
     * Positive values gain "+", negatives keep the formatter's minus, and zero gets no sign. With
     * "0.00": 1.5 gives "+1.50", -1.5 gives "-1.50", 0 gives "0.00".
     */
    private String formatChange(double value, DecimalFormat formatter) {
        String result;

        if (value > 0) {
            result = "+" + formatter.format(value);
        } else if (value < 0) {
            result = formatter.format(value);
        } else {
            result = formatter.format(value);
        }

        return result;
    }

    /**
     * Does nothing when no outlook has been cached.
     */
    public void showCacheOutlookInfo() {
        OutlookInfo outlookInfo = SharedPreferenceUtil.getMarketAOutlookCacheModel();
        if (outlookInfo != null) {
            renderIndexDetail(outlookInfo);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onPause() {
        // Stops websocket price updates while the fragment is not resumed.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        super.onPause();
    }


    /**
     * EventBus calls this on the main thread, so the maps, the list and the adapter are touched
     * only from the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent event) {
        if (event == null) {
            return;
        }
        // Each incoming price is compared with every row by secid. A match overwrites price,
        // change ratio and change with the strings exactly as they arrive in the event, without
        // the decimal formatting applied in showIndexDetailInfo.
        List<RealTimePricesResModel.RealTimePricesModel> data = event.prices;
        boolean needChangeState = false;
        if (indicesData != null) {
            for (RealTimePricesResModel.RealTimePricesModel realTimePricesModel : data) {
                for (int i = 0; i < indicesData.size(); i++) {
                    Map<String, String> map = indicesData.get(i);
                    if (realTimePricesModel.secid.equals(map.get("SecurityId"))) {
                        map.put("PriceCurrent", realTimePricesModel.last);
                        map.put("ChangeRatio", realTimePricesModel.changePct);
                        map.put("Change", realTimePricesModel.change);
                        // map is already the list's element, so set stores the same object back at
                        // index i.
                        indicesData.set(i, map);
                        needChangeState = true;
                    }
                }
            }
        }
        // The adapter is refreshed only when at least one row matched. The cache is not written
        // here, so live prices are not persisted.
        if (needChangeState) {
            marketReviewListAdapter.setIndexData(indicesData);
        }
    }

    /**
     * Returns early if the outlook or its data is missing, leaving the banner unchanged.
     */
    public void renderIndexDetail(OutlookInfo outlookInfo) {
        if (outlookInfo == null || outlookInfo.getData() == null) {
            return;
        }

        marketViewTitle.setText(outlookInfo.getData().getOutlookDesc());

        // The chart colour setting picks the image prefix: 0 gives "rdgu_", 1 gives "won_", and
        // any other value gives "gdru_".
        String modeStr = "";
        if (ChartPreferenceUtils.getChartColor() == 0) {
            modeStr = "rdgu_";
        } else if (ChartPreferenceUtils.getChartColor() == 1) {
            modeStr = "won_";
        } else {
            modeStr = "gdru_";
        }

        String mipmap = "";
        // Only "R" and "C" use the prefix. For example, "R" with colour setting 1 names
        // "won_market_uptrend" and, below, the background "won_market_uptrend_bg". Any other id
        // leaves mipmap empty, which falls through to the fixed images in the else branch.
        switch (outlookInfo.getData().getOutlookId()) {
            case "R":
                mipmap = modeStr + "market_uptrend";
                break;
            case "A":
                mipmap = "market_attampt";
                break;
            case "U":
                mipmap = "market_uptrend_under_pressure";
                break;
            case "C":
                mipmap = modeStr + "market_downtrend";
                break;
        }

        if (mipmap != null && !mipmap.isEmpty()) {
            // Images are found by name at runtime with getIdentifier, so each name and its "_bg"
            // counterpart must exist as mipmap resources in the app package.
            int imgSrc = MSApplication.getContext().getResources().getIdentifier(mipmap, "mipmap", MSApplication.getContext().getPackageName());
            int bgSrc = MSApplication.getContext().getResources().getIdentifier(mipmap + "_bg", "mipmap", MSApplication.getContext().getPackageName());

            marketViewImage.setImageResource(imgSrc);
            marketOverviewWrapper.setBackgroundResource(bgSrc);
        } else {
            marketViewImage.setImageResource(R.mipmap.won_market_uptrend);
            marketOverviewWrapper.setBackgroundResource(R.mipmap.won_market_uptrend_bg);
        }
    }

    public void setupEvents() {
        // Tapping the outlook banner posts a StartBrotherEvent carrying a new analysis fragment
        // built with the A_Share title string.
        marketOverviewWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1MasterAnalysisFragment.newInstance(_mActivity.getResources().getString(R.string.A_Share) )));
            }
        });
    }

    /**
     * 悬浮header的显示和隐藏
     */
    public void showHeader(boolean isScrollUp) {
        // Does nothing if the header is already visible and not collapsing. Otherwise it grows
        // from 0 to 80dp and fades in over 300 ms, turning VISIBLE when the animation starts.
        if (headerLayout != null && isScrollUp) {
            if (headerLayout.getVisibility() == View.VISIBLE) {
                if (collapseAnimator == null || !collapseAnimator.isRunning()) {
                    return;
                }
                // Cancelling the collapse also runs its end listener, which sets the header to
                // GONE; the new reveal's start listener then makes it VISIBLE again.
                collapseAnimator.cancel();
            }
            // The reveal always starts from height 0 and alpha 0, even when it interrupts a
            // collapse part way through.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, SystemUtil.dp2px(80f));
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
                    layoutParams.height = animatedValue;
                    headerLayout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    headerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();

            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(headerLayout, "alpha", 0f, 1f);
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
        if (headerLayout != null && !isScrollUp) {
            // The header shrinks from its current height to 0 and becomes GONE only at the end. It
            // stays VISIBLE for those 300 ms, and a reveal requested then cancels the collapse.
            if (headerLayout.getVisibility() == View.GONE) {
                return;
            }
            // Starts from the current height, so a collapse that interrupts a reveal shrinks from
            // whatever height the reveal had reached.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(headerLayout.getHeight(), 0);
            collapseAnimator = valueAnimator;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int animatedValue = (int) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
                    layoutParams.height = animatedValue;
                    headerLayout.setLayoutParams(layoutParams);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Also runs when a reveal cancels this animator.
                    headerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }
    }
}
