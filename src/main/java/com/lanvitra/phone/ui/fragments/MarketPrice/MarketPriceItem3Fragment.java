/*
 * Shows a market screen for the "HKSHARES" market id: a horizontal strip of index quotes, an
 * outlook banner, and a tabbed pager holding one commentary list plus seven board lists. On each
 * resume it first draws the indices and outlook cached in SharedPreferenceUtil, then asks the
 * presenter for fresh outlook and index data, which arrive through the overridden show methods and
 * are cached and drawn again. While resumed it is registered on EventBus and writes matching
 * websocket quotes into the same indicesData list the adapter displays. Scroll callbacks from the
 * child lists collapse or expand the header with a 300 ms height animation.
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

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
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import androidx.lifecycle.viewmodel.CreationExtras;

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

/**
 * Acts as the View of MarketPriceItem2Contract, so outlook and index data reach it through the
 * overridden show methods.
 */
public class MarketPriceItem3Fragment extends MvpFragment<MarketPriceItem2Presenter> implements
        MarketPriceItem2Contract.View {
    /**
     * Adapter for recyclerView; setupCache, realTimePrice and showIndexDetailInfo all hand it the
     * current rows through setIndexData.
     */
    public MarketReviewListAdapter marketReviewListAdapter =
            new MarketReviewListAdapter();
    /**
     * Set by showTopIndices to the SecurityId of the first and second entry respectively.
     */
    public String shang;
    public String sheng;
    /**
     * Static, so every instance shares it; onCreate sets it to "HKSHARES" and onResume passes it
     * to both presenter requests.
     */
    static String SelectmarketId;
    /**
     * Two decimals are used for security ids starting with "1", three for all others; see
     * showIndexDetailInfo.
     */
    private static final DecimalFormat DF_TWO_DECIMALS = new DecimalFormat("0.00");
    private static final DecimalFormat DF_THREE_DECIMALS = new DecimalFormat("0.000");
    /**
     * Last collapse animation started by showHeader, kept so a later show request can cancel it
     * while it runs.
     */
    private ValueAnimator collapseAnimator;
    /**
     * Rows keyed by "SecurityId", "PriceCurrent", "Change" and "ChangeRatio"; this same list
     * instance is given to the adapter, so realTimePrice edits its maps in place before
     * refreshing.
     */
    private List<Map<String, String>> indicesData;
    /**
     * Assigned by MarketPriceItem3Fragment_ViewBinding when ButterKnife.bind runs in onCreateView;
     * these view fields are null before that and after unbind.
     */
    @BindView(R.id.market_review_rv)
    RecyclerView recyclerView;
    @BindView(R.id.tab)
    SlidingTabLayout slidingTabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.market_view_title)
    TextView marketViewTitle;

    @BindView(R.id.market_view_image)
    ImageView marketViewImage;

    @BindView(R.id.market_overview_wrapper)
    LinearLayout marketOverviewWrapper;

    @BindView(R.id.header_layout)
    LinearLayout headerLayout;

    /**
     * One commentary fragment followed by seven board fragments, in the same order as the tab
     * titles; torn down in onDestroy.
     */
    private List<Fragment> subFragments;
    private TitleFragmentPagerWeakAdapter titleAdapter;
    /**
     * Prefixes a plus sign only for positive values; negative and zero values are formatted as is.
     * Example with DF_TWO_DECIMALS: 1.5 gives "+1.50", -0.456 gives "-0.46", 0 gives "0.00".
     */
    private String formatChange(double changeValue, DecimalFormat formatter) {
        if (changeValue > 0) {
            return "+" + formatter.format(changeValue);
        } else if (changeValue < 0) {
            return formatter.format(changeValue); // 负号已包含在格式中
        } else {
            return formatter.format(changeValue);
        }
    }

    @Override
    protected MarketPriceItem2Presenter createPresenter() {
        return new MarketPriceItem2Presenter(this);
    }

    /**
     * Stores the given id under the "marketId" argument key.
     */
    public static MarketPriceItem3Fragment newInstance(String marketId) {
        Bundle args = new Bundle();
        MarketPriceItem3Fragment fragment = new MarketPriceItem3Fragment();
        args.putString("marketId", marketId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Every instance uses this fixed market id for the presenter requests made in onResume.
        SelectmarketId = "HKSHARES";
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before the setup calls, because each of them dereferences bound
        // fields such as recyclerView, viewpager and marketOverviewWrapper.
        View view = inflater.inflate(R.layout.fragment_market_item3, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        setupViewPager();
        setupEvents();

        return view;
    }

    /**
     * Draws the last cached index rows and outlook so the screen is filled before the network
     * replies; a null or empty index cache leaves indicesData and the adapter unchanged.
     */
    private void setupCache() {
        List<Map<String, String>> cacheIndices = SharedPreferenceUtil.getMarketHKIndexCacheModel();

        if (cacheIndices != null && cacheIndices.size() > 0) {
            this.indicesData = cacheIndices;
            this.marketReviewListAdapter.setIndexData(this.indicesData);
        }

        this.showCacheOutlookInfo();
    }

    private void setupRecyclerView() {
        // A one-span grid laid out horizontally gives a single row of items that scrolls sideways.
        LinearLayoutManager layoutManager = new GridLayoutManager(_mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(marketReviewListAdapter);
    }

    /**
     * Page 0 is the commentary list and page i+1 is the board list for boardList[i], so titleNames
     * and boardList must stay aligned when tabs are added or reordered. Example: page 3 shows
     * BOARD_HK_MAIN under the HKMainBoard title.
     */
    private void setupViewPager() {
        this.subFragments = new ArrayList<>();

        String[] titleNames = {_mActivity.getResources().getString(R.string.Commentary),
                _mActivity.getResources().getString(R.string.Industry),
                _mActivity.getResources().getString(R.string.IndexTab),
                _mActivity.getResources().getString(R.string.HKMainBoard),
                _mActivity.getResources().getString(R.string.HKGEM),
                _mActivity.getResources().getString(R.string.ADR),
                _mActivity.getResources().getString(R.string.AH),
                _mActivity.getResources().getString(R.string.IPO)
        };

        String[] boardList = {MSConstans.BOARD_INDUSTRY,
                MSConstans.BOARD_INDEX,
                MSConstans.BOARD_HK_MAIN,
                MSConstans.BOARD_HK_GEM,
                MSConstans.BOARD_ADR,
                MSConstans.BOARD_AH,
                MSConstans.BOARD_HKIPO};

        MarketCommentaryListFragment commentaryFragment = MarketCommentaryListFragment.newInstance("HKSHARES");
        // Each child list passes its scroll flag unchanged to showHeader as the visibility
        // argument.
        commentaryFragment.setOnScrollCallback(new MarketCommentaryListFragment.OnScrollCallback() {
            @Override
            public void onScroll(boolean down) {
                MarketPriceItem3Fragment.this.showHeader(down);
            }
        });

        this.subFragments.add(commentaryFragment);

        // The loop count matches the seven entries of boardList.
        for (int i = 0; i < 7; ++i) {
            MarketBaseListFragment marketBaseListFragment = MarketBaseListFragment.newInstance(boardList[i], "HKSHARES");
            // The callback holds the parent only weakly and does nothing once it has been
            // collected.
            WeakReference<MarketPriceItem3Fragment> weakSelf = new WeakReference(this);
            marketBaseListFragment.setOnScrollCallback(new MarketBaseListFragment.OnScrollCallback() {
                @Override
                public void onScroll(boolean down) {
                    MarketPriceItem3Fragment parent = weakSelf.get();
                    if (parent != null) {
                        parent.showHeader(down);
                    }

                }
            });

            this.subFragments.add(marketBaseListFragment);
        }

        // Keeps up to two pages on each side of the current one alive, so nearby lists keep their
        // state while swiping.
        this.viewpager.setOffscreenPageLimit(2);
        this.titleAdapter = new TitleFragmentPagerWeakAdapter(this.getChildFragmentManager(), this.subFragments, titleNames);
        this.viewpager.setAdapter(this.titleAdapter);
        this.slidingTabLayout.setViewPager(this.viewpager);
        this.slidingTabLayout.setTabSpaceEqual(true);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * Consumes the back press by returning true and asks for confirmation; the activity finishes
     * only on the positive button, while cancel just dismisses the dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
        new MaterialDialog.Builder(_mActivity)
                .content(_mActivity.getResources().getString(R.string.sure_exit))
                .positiveText(_mActivity.getResources().getString(R.string.OK))
                .positiveColor(_mActivity.getResources().getColor(R.color.orange))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog materialDialog,
                                        DialogAction dialogAction) {
                        MarketPriceItem3Fragment.this._mActivity.finish();
                    }
                })
                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                .show();

        return true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Calls each child's clearOnScrollCallback, then removes the child with
     * commitNowAllowingStateLoss, which runs at once and does not throw if state was already
     * saved; afterwards the pager adapter is cleared and detached.
     */
    @Override
    public void onDestroy() {
        if (this.subFragments != null) {

            for(Fragment fragment : this.subFragments) {

                if (fragment instanceof MarketBaseListFragment) {
                    ((MarketBaseListFragment)fragment).clearOnScrollCallback();
                } else if (fragment instanceof MarketCommentaryListFragment) {
                    ((MarketCommentaryListFragment)fragment).clearOnScrollCallback();
                }

                // Skips null entries and children that are already detached.
                if (fragment != null && !fragment.isDetached()) {
                    this.getChildFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
                }
            }

            // Nulling the list makes a repeated pass through onDestroy skip this block.
            this.subFragments.clear();
            this.subFragments = null;
        }

        if (this.titleAdapter != null) {
            this.titleAdapter.clear();
        }

        if (this.viewpager != null) {
            this.viewpager.setAdapter(null);
        }

        super.onDestroy();
    }

    /**
     * Runs on every resume, so cached values are redrawn and both requests are sent again each
     * time the fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();

        this.setupCache();
        this.mvpPresenter.getAsharesOutlookInfo(SelectmarketId);
        this.mvpPresenter.getIndexDetailInfo(SelectmarketId);

        // The guard avoids EventBus's exception on a second registration; registration lasts only
        // until onPause, so price events are not received while paused.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onPause();
    }

    /**
     * For each incoming quote, scans every row and, when secid equals the row's "SecurityId",
     * overwrites its price, change ratio and change with the quote strings as received, without
     * the decimal formatting applied in showIndexDetailInfo. Nothing is changed while indicesData
     * is still null, that is, before cache or server rows exist. A quote whose secid appears in
     * two rows updates both.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent event) {
        if (event != null) {
            List<RealTimePricesResModel.RealTimePricesModel> prices = event.prices;
            boolean hasValue = false;

            // 处理当前指数数据
            if (this.indicesData != null) {
                for(RealTimePricesResModel.RealTimePricesModel priceModel : prices) {
                    for(int i = 0; i < this.indicesData.size(); ++i) {
                        Map<String, String> item = this.indicesData.get(i);

                        if (priceModel.secid.equals(item.get("SecurityId"))) {
                            item.put("PriceCurrent", priceModel.last);
                            item.put("ChangeRatio", priceModel.changePct);
                            item.put("Change", priceModel.change);
                            this.indicesData.set(i, item);
                            hasValue = true;
                        }
                    }
                }
            }

            // The adapter refreshes only when at least one quote matched. The event is delivered
            // on the UI thread, so the list and maps are changed only there.
            if (hasValue) {
                getActivity().runOnUiThread(() ->
                        marketReviewListAdapter.setIndexData(indicesData));
            }
        }
    }

    /**
     * Caches the outlook before drawing it, so setupCache can show it on the next resume before
     * the request returns.
     */
    @Override
    public void showAsharesOutlookInfo(OutlookInfo outlookInfo) {
        SharedPreferenceUtil.setMarketHKOutlookCacheModel(outlookInfo);
        this.renderIndexDetail(outlookInfo);
    }

    /**
     * Rewrites each row's price and change in place as formatted strings, then replaces
     * indicesData with this list, caches it and refreshes the adapter. Example: an id starting
     * with "1" with PriceCurrent "3.14159" and Change "0.021" becomes "3.14" and "+0.02"; any
     * other id becomes "3.142" and "+0.021". A missing or non-numeric value makes
     * Double.parseDouble throw; an empty list leaves rows and cache untouched.
     */
    @Override
    public void showIndexDetailInfo(IndicesModel indicesModel) {
        if (indicesModel.data.size() != 0) {

            for(Map<String, String> itemMap : indicesModel.data) {
                String securityId = itemMap.get("SecurityId");
                String priceCurrent = itemMap.get("PriceCurrent");
                String change = itemMap.get("Change");
                double priceValue = Double.parseDouble(priceCurrent);
                double changeValue = Double.parseDouble(change);
                DecimalFormat formatter = securityId.startsWith("1") ? DF_TWO_DECIMALS : DF_THREE_DECIMALS;
                String finalPriceCurrent = formatter.format(priceValue);
                String finalChange = formatChange(changeValue, formatter);
                itemMap.put("PriceCurrent", finalPriceCurrent);
                itemMap.put("Change", finalChange);
            }

            this.indicesData = indicesModel.data;
            SharedPreferenceUtil.setMarketHKIndexCacheModel(this.indicesData);
            this.marketReviewListAdapter.setIndexData(this.indicesData);
        }
    }

    /**
     * Only the first two entries are read; an empty list leaves shang and sheng unchanged.
     */
    @Override
    public void showTopIndices(List<Map<String, String>> datas) {
        if (datas.size() != 0) {
            shang = datas.get(0).get("SecurityId");
            sheng = datas.get(1).get("SecurityId");
        }
    }

    public void showCacheOutlookInfo() {
        OutlookInfo outlookInfo = SharedPreferenceUtil.getMarketHKOutlookCacheModel();
        if (outlookInfo != null) {
            this.renderIndexDetail(outlookInfo);
        }
    }

    /**
     * Sets the title, then picks an image by outlook id: "A" and "U" use fixed names, while "C"
     * and "R" get a prefix chosen by the chart color setting (0, 1, anything else). The same name
     * plus "_bg" gives the wrapper background. Example: id "R" with setting 1 gives
     * "won_market_uptrend" and "won_market_uptrend_bg"; unknown ids fall back to those same two
     * resources.
     */
    public void renderIndexDetail(OutlookInfo outlook) {
        if (outlook != null && outlook.getData() != null) {
            this.marketViewTitle.setText(outlook.getData().getOutlookDesc());
            String chartColor = "";
            if (ChartPreferenceUtils.getChartColor() == 0) {
                chartColor = "rdgu_";
            } else if (ChartPreferenceUtils.getChartColor() == 1) {
                chartColor = "won_";
            } else {
                chartColor = "gdru_";
            };

            String imageName = "";
            switch(outlook.getData().getOutlookId()) {
                case "A": imageName = "market_attampt"; break;
                case "U": imageName = "market_uptrend_under_pressure"; break;
                case "C": imageName = chartColor + "market_downtrend"; break;
                case "R": imageName = chartColor + "market_uptrend"; break;
                default: imageName = "";
            }

            if (imageName != null && !imageName.isEmpty()) {
                // Both resources are looked up by name at run time in the mipmap type;
                // getIdentifier returns 0 when no such resource exists.
                int resourceId = MSApplication.getContext().getResources().getIdentifier(imageName, "mipmap", MSApplication.getContext().getPackageName());
                int backImageId = MSApplication.getContext().getResources().getIdentifier(imageName+"_bg", "mipmap", MSApplication.getContext().getPackageName());
                this.marketViewImage.setImageResource(resourceId);
                this.marketOverviewWrapper.setBackgroundResource(backImageId);
            } else {
                this.marketViewImage.setImageResource(R.mipmap.won_market_uptrend);
                this.marketOverviewWrapper.setBackgroundResource(R.mipmap.won_market_uptrend_bg);
            }
        }
    }

    /**
     * Tapping the outlook banner posts a StartBrotherEvent carrying a new
     * MarketPriceItem1MasterAnalysisFragment titled with the HK_Market string, for whichever
     * EventBus subscriber handles that event.
     */
    public void setupEvents() {
        marketOverviewWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1MasterAnalysisFragment
                        .newInstance(_mActivity.getResources().getString(R.string.HK_Market))
                ));
            }
        });
    }

    /**
     * Animates the header height between 0 and 80 dp over 300 ms; the header becomes GONE only
     * after a collapse finishes.
     */
    public void showHeader(boolean visible) {
        int maxHeight = SystemUtil.dp2px(80);

        if (headerLayout != null && visible) {
            // The header is already showing, so nothing is animated. During a collapse the header
            // stays VISIBLE until the animation ends, so a show request then cancels the collapse.
            if (headerLayout.getVisibility() == View.VISIBLE) {
                // With no collapse running, the header is already fully shown. Cancelling a
                // running collapse also fires its onAnimationEnd, which sets GONE; the new
                // animator's onAnimationStart then sets VISIBLE again.
                if (collapseAnimator == null || !collapseAnimator.isRunning()) {
                    return;
                }
                collapseAnimator.cancel();
            }

            // Expansion always restarts from height 0, even when a cancelled collapse had only
            // partly shrunk the header, and alpha fades from 0 to 1 at the same time.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, maxHeight);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Setting the layout params on every frame requests a new layout with the
                    // animated height.
                    int curValue = (Integer)valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams param = headerLayout.getLayoutParams();
                    param.height = curValue;
                    headerLayout.setLayoutParams(param);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    headerLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {

                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(headerLayout, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(300);
            alphaAnimator.start();
        }

        if (headerLayout != null && !visible) {
            // A header that is already GONE has nothing to collapse.
            if (headerLayout.getVisibility() == View.GONE) {
                return;
            }

            // The collapse starts from the current measured height and is stored in
            // collapseAnimator so a show request can cancel it.
            ValueAnimator valueAnimator = ValueAnimator.ofInt(headerLayout.getHeight(), 0);
            collapseAnimator = valueAnimator;
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int curValue = (Integer)valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams param = headerLayout.getLayoutParams();
                    param.height = curValue;
                    headerLayout.setLayoutParams(param);
                }
            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Hiding only at the end keeps the header VISIBLE during the collapse, which
                    // the show branch relies on to detect a running collapse.
                    headerLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            valueAnimator.setDuration(300);
            valueAnimator.start();
        }
    }
}
