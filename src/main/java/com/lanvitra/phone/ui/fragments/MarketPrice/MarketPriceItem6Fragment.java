/*
 * Shows a US-market screen with three parts: a sideways strip of index quotes, an outlook banner
 * with a description and a trend image, and a tab pager of eight board lists. On each resume it
 * first draws cached index and outlook data from SharedPreferenceUtil, then asks the presenter for
 * fresh outlook and index details. The presenter answers through showAsharesOutlookInfo and
 * showIndexDetailInfo, which format, cache and render the results. While resumed the fragment is
 * registered on EventBus, and realTimePrice patches prices in the shared indicesData list in place
 * from websocket quotes. Child list fragments report their scroll direction through a callback,
 * which collapses or expands the header through showHeader.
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
 * Implements the view side of MarketPriceItem2Contract; its presenter is made in createPresenter
 * and reached through mvpPresenter.
 */
public class MarketPriceItem6Fragment extends MvpFragment<MarketPriceItem2Presenter> implements MarketPriceItem2Contract.View {

    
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
    
    private List<Fragment> subFragments;
    /**
     * Rows keyed by SecurityId, PriceCurrent, Change and ChangeRatio, filled from the cache or
     * from showIndexDetailInfo, then changed in place by realTimePrice and handed as the same list
     * to the adapter; while it is null, realTimePrice applies no quotes.
     */
    private List<Map<String, String>> indicesData;
    /**
     * Created with the fragment so it exists before any data arrives; setupRecyclerView attaches
     * it to the horizontal list.
     */
    public MarketReviewListAdapter marketReviewListAdapter = new MarketReviewListAdapter();
    
    private TitleFragmentPagerWeakAdapter titleAdapter;
    
    /**
     * Holds the last collapse started by showHeader, so a later expand can cancel a collapse still
     * in progress; expand animators are not stored.
     */
    private ValueAnimator collapseAnimator;
    
    /**
     * Chosen per index in showIndexDetailInfo. "0" keeps the leading zero, so 12.3 gives "12.30",
     * and -0.25 under the three-decimal pattern gives "-0.250".
     */
    private static final DecimalFormat DF_TWO_DECIMALS = new DecimalFormat("0.00");
    private static final DecimalFormat DF_THREE_DECIMALS = new DecimalFormat("0.000");
    
    /**
     * Static, so it is shared by every instance; onCreate sets it and onResume sends it with both
     * presenter requests.
     */
    static String SelectMarketId;
    
    @Override
    public boolean onBackPressedSupport() {
        // Takes over the back press with a confirmation dialog: only the positive button finishes
        // the host activity, and the negative button just dismisses the dialog.
        new MaterialDialog.Builder(_mActivity).content(_mActivity.getResources().getString(R.string.sure_exit)).positiveText(_mActivity.getResources().getString(R.string.OK)).positiveColor(_mActivity.getResources().getColor(R.color.orange)).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                _mActivity.finish();
            }
        }).negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange)).show();
        // Returning true stops the default back handling, so nothing is popped unless the user
        // confirms.
        return true;
    }
    
    /**
     * Adds a plus sign only for positive values; negative values keep the minus sign DecimalFormat
     * prints, and zero gets no sign. With two decimals, 1.5 gives "+1.50", -1.5 gives "-1.50" and
     * 0 gives "0.00".
     */
    private String formatChange(double change, DecimalFormat format) {
        if (change > 0) {
            return "+" + format.format(change);
        } else if (change < 0) {
            return format.format(change);
        } else {
            return format.format(change);
        }
    }
    
    /**
     * Stores the market id in the argument bundle under the key "marketId".
     */
    public static MarketPriceItem6Fragment newInstance(String marketId) {
        Bundle args = new Bundle();
        MarketPriceItem6Fragment fragment = new MarketPriceItem6Fragment();
        args.putString("marketId", marketId);
        fragment.setArguments(args);
        return fragment;
    }
    
    public MarketPriceItem6Fragment() {
    
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
        // Each instance writes the same US-shares id into the shared static field before any
        // request is made.
        SelectMarketId = "USSHARES";
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must come before the setup calls, because each of them uses fields that
        // ButterKnife fills; a missing view id throws from the generated binding.
        View view = inflater.inflate(R.layout.fragment_market_item6, container, false);
        ButterKnife.bind(this, view);
        setupRecyclerView();
        setupViewPager();
        setupEvents();
        return view;
    }
    
    @Override
    protected MarketPriceItem2Presenter createPresenter() {
        return new MarketPriceItem2Presenter(this);
    }
    
    /**
     * Runs on every resume before the network requests, so the last saved data shows at once. An
     * absent or empty index cache leaves indicesData as it was, while a cached outlook is drawn
     * whenever one exists.
     */
    private void setupCache() {
        List<Map<String, String>> indexCache = SharedPreferenceUtil.getMarketUSIndexCacheModel();
        if (indexCache != null && indexCache.size() > 0) {
            indicesData = indexCache;
            marketReviewListAdapter.setIndexData(indexCache);
        }
        showCacheOutlookInfo();
    }
    
    private void setupViewPager() {
        subFragments = new ArrayList<>();
        // titles and codes are parallel arrays: index i pairs a tab title with its board code, so
        // both must keep the same length and order.
        String[] titles = {_mActivity.getResources().getString(R.string.Industry), _mActivity.getResources().getString(R.string.IndexTab), _mActivity.getResources().getString(R.string.NYSE), _mActivity.getResources().getString(R.string.NASDAQ), _mActivity.getResources().getString(R.string.AMEX), _mActivity.getResources().getString(R.string.CCS), _mActivity.getResources().getString(R.string.IPO), _mActivity.getResources().getString(R.string.ETF)};
        String[] codes = {MSConstans.BOARD_INDUSTRY, MSConstans.BOARD_INDEX, MSConstans.BOARD_NYSE, MSConstans.BOARD_NASDAQ, MSConstans.BOARD_AMEX, MSConstans.BOARD_CCS, MSConstans.BOARD_USIPO, MSConstans.BOARD_USETF};
        
        for (int i = 0; i < titles.length; i++) {
            // Every child gets its own board code and the same fixed market id.
            MarketBaseListFragment fragment = MarketBaseListFragment.newInstance(codes[i], "USSHARES");
            // The callback holds the parent only weakly, so a child does not keep the parent
            // reachable; once the parent is collected, scroll events are dropped.
            final WeakReference<MarketPriceItem6Fragment> weakSelf = new WeakReference<>(this);
            fragment.setOnScrollCallback(new MarketBaseListFragment.OnScrollCallback() {
                @Override
                public void onScroll(boolean slideUp) {
                    MarketPriceItem6Fragment self = weakSelf.get();
                    if (self != null) {
                        self.showHeader(slideUp);
                    }
                }
            });
            subFragments.add(fragment);
        }
        
        // Keeps two pages on each side of the current one alive, so nearby lists are not rebuilt
        // on every swipe.
        viewpager.setOffscreenPageLimit(2);
        titleAdapter = new TitleFragmentPagerWeakAdapter(getChildFragmentManager(), subFragments, titles);
        viewpager.setAdapter(titleAdapter);
        // The tab strip is bound after the adapter is set, because it builds its tabs from the
        // pager's adapter.
        slidingTabLayout.setViewPager(viewpager);
        slidingTabLayout.setTabSpaceEqual(true);
    }
    
    private void setupRecyclerView() {
        // A grid with one span laid out horizontally is a single row, so the index cards scroll
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(_mActivity, 1);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setAdapter(marketReviewListAdapter);
    }
    
    @Override
    public void onDestroy() {
        // Tears down in order: each child's scroll callback is cleared and the child is removed,
        // then the adapter's list is cleared, and last the pager is detached from its adapter, all
        // before the superclass call.
        if (subFragments != null) {
            for (Fragment subFragment : subFragments) {
                if (subFragment instanceof MarketBaseListFragment) {
                    ((MarketBaseListFragment) subFragment).clearOnScrollCallback();
                }
                if (subFragment != null && !subFragment.isDetached()) {
                    // Removes the child at once, without throwing when the state has already been
                    // saved, which can happen during destroy.
                    getChildFragmentManager().beginTransaction().remove(subFragment).commitNowAllowingStateLoss();
                }
            }
            if (titleAdapter != null) {
                titleAdapter.clear();
            }
            subFragments.clear();
            // Setting the list to null makes any later pass skip this block.
            subFragments = null;
        }
        if (viewpager != null) {
            viewpager.setAdapter(null);
        }
        super.onDestroy();
    }
    
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }
    
    @Override
    public void onResume() {
        super.onResume();
        
        // The cache is drawn before the requests go out, so replies from the presenter overwrite
        // it.
        setupCache();
        mvpPresenter.getAsharesOutlookInfo(SelectMarketId);
        mvpPresenter.getIndexDetailInfo(SelectMarketId);
        
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice, since onResume runs on every return to the screen.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }
    
    @Override
    public void onPause() {
        // Unregistering here means quotes are applied only while the screen is resumed; the cache
        // and requests on the next resume cover the gap.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onPause();
    }
    
    /**
     * With ThreadMode.MAIN this runs on the UI thread, so the shared list is only touched there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent event) {
        if (event != null) {
            boolean hasChanged = false;
            List<RealTimePricesResModel.RealTimePricesModel> prices = event.prices;
            if (indicesData != null) {
                // Each incoming quote is checked against every row, so one quote updates every row
                // that carries its SecurityId; the map is edited in place, and the set call stores
                // the same map back.
                for (RealTimePricesResModel.RealTimePricesModel subModel : prices) {
                    for (int i = 0; i < indicesData.size(); i++) {
                        Map<String, String> payloadModel = indicesData.get(i);
                        if (subModel.secid.equals(indicesData.get(i).get("SecurityId"))) {
                            // Quote values are stored as received, without the DecimalFormat that
                            // showIndexDetailInfo applies.
                            payloadModel.put("PriceCurrent", subModel.last);
                            payloadModel.put("ChangeRatio", subModel.changePct);
                            payloadModel.put("Change", subModel.change);
                            indicesData.set(i, payloadModel);
                            hasChanged = true;
                        }
                    }
                }
            }
            // The adapter is refreshed only when at least one row matched a quote.
            if (hasChanged) {
                getActivity().runOnUiThread(() -> {
                    marketReviewListAdapter.setIndexData(indicesData);
                });
            }
        }
    }
    
    public void setupEvents() {
        marketOverviewWrapper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the outlook banner posts a StartBrotherEvent carrying a new analysis
                // fragment titled with the US-stock string, for whichever subscriber opens it.
                EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1MasterAnalysisFragment.newInstance(_mActivity.getResources().getString(R.string.US_stock))));
            }
        });
    }
    
    @Override
    public void showIndexDetailInfo(IndicesModel indicesModel) {
        // An empty list leaves the earlier rows, cache and adapter untouched.
        if (indicesModel.data.size() != 0) {
            for (Map<String, String> stock : indicesModel.data) {
                String localSecId = stock.get("SecurityId");
                String localCurrent = stock.get("PriceCurrent");
                String localChange = stock.get("Change");
                
                // Both fields must hold numeric text: Double.parseDouble throws
                // NumberFormatException on other text and NullPointerException on null.
                double current = Double.parseDouble(localCurrent);
                double change = Double.parseDouble(localChange);
                
                // Ids that start with "1" get two decimals and all others get three, so a current
                // of 4512.3 shows as "4512.30" or "4512.300".
                DecimalFormat format = localSecId.startsWith("1") ? DF_TWO_DECIMALS : DF_THREE_DECIMALS;
                
                String formattedCurrent = format.format(current);
                String formattedChange = formatChange(change, format);
                
                // The formatted strings replace the raw values in the same maps, so both the cache
                // and the adapter receive display text.
                stock.put("PriceCurrent", formattedCurrent);
                stock.put("Change", formattedChange);
            }
            // The new list replaces the old one, so later quotes from realTimePrice patch these
            // rows.
            this.indicesData = indicesModel.data;
            SharedPreferenceUtil.setMarketUSIndexCacheModel(this.indicesData);
            marketReviewListAdapter.setIndexData(this.indicesData);
        }
    }
    
    @Override
    public void showTopIndices(List<Map<String, String>> topIndicesModel) {
        topIndicesModel.size();
    }
    
    @Override
    public void showAsharesOutlookInfo(OutlookInfo outlookInfo) {
        // The reply is saved before it is drawn, so setupCache can show it on the next resume.
        SharedPreferenceUtil.setMarketUSOutlookCacheModel(outlookInfo);
        renderIndexDetail(outlookInfo);
    }
    
    public void showCacheOutlookInfo() {
        // Draws nothing when no outlook has been cached yet.
        OutlookInfo info = SharedPreferenceUtil.getMarketUSOutlookCacheModel();
        if (info != null) {
            renderIndexDetail(info);
        }
    }
    
    public void renderIndexDetail(OutlookInfo info){
        // Null info or null data returns without touching the views, so the previous banner stays.
        if (info == null || info.getData() == null)
            return;
        
        OutlookInfo.DataDTO dengjiDto = info.getData();
        if (dengjiDto != null) {
            //设置市场描述
            marketViewTitle.setText(info.getData().getOutlookDesc());
            String colorPre = "";
            // The chart colour setting picks one of three name prefixes, for 0, for 1 and for any
            // other value; only the C and R cases use the prefix.
            if (ChartPreferenceUtils.getChartColor() == 0) {
                colorPre = "rdgu_";
            } else if (ChartPreferenceUtils.getChartColor() == 1) {
                colorPre = "won_";
            } else {
                colorPre = "gdru_";
            }
            
            //设置等级图片
            String dengji = info.getData().getOutlookId();
            String imageResName = "";
            // Only C, A, R and U give an image name; any other id leaves the name empty and falls
            // to the default images below.
            switch (dengji) {
                case "C":
                    imageResName = colorPre + "market_downtrend";
                    break;
                case "A":
                    imageResName = "market_attampt";
                    break;
                case "R":
                    imageResName = colorPre + "market_uptrend";
                    break;
                case "U":
                    imageResName = "market_uptrend_under_pressure";
                    break;
            }
            
            String bgImageResName = "";
            
            if(imageResName != null && !imageResName.isEmpty()){
                bgImageResName = imageResName + "_bg";
                // Image and background are looked up by name among the mipmap resources, with the
                // background named after the image plus "_bg". The prefix "won_" with id R gives
                // "won_market_uptrend" and "won_market_uptrend_bg", and getIdentifier returns 0
                // when no resource has that name.
                int imageResId = MSApplication.getContext().getResources().getIdentifier(imageResName, "mipmap", MSApplication.getContext().getPackageName());
                int bGResId = MSApplication.getContext().getResources().getIdentifier(bgImageResName, "mipmap", MSApplication.getContext().getPackageName());
                marketViewImage.setImageResource(imageResId);
                marketOverviewWrapper.setBackgroundResource(bGResId);
            }else{
                // Default images, used when the outlook id gave no image name.
                marketViewImage.setImageResource(R.mipmap.won_market_uptrend);
                marketOverviewWrapper.setBackgroundResource(R.mipmap.won_market_uptrend_bg);
            }
        } else {
            marketViewTitle.setText("");
            marketViewImage.setImageResource(R.mipmap.won_market_uptrend);
            marketOverviewWrapper.setBackgroundResource(R.mipmap.won_market_uptrend_bg);
        }
    }
    
    public void showHeader(boolean isSlideUp) {
        
        // Expands from 0 to 80dp while fading in over 300 ms. Returns early if the header is
        // already visible and not collapsing, so repeated scroll-up calls do not restart it.
        if (headerLayout != null && isSlideUp) {
            if (headerLayout.getVisibility() == View.VISIBLE) {
                if (collapseAnimator == null || !collapseAnimator.isRunning()) {
                    return;
                }
                // An expand during a collapse cancels the collapse, then runs the full expansion
                // from height 0.
                collapseAnimator.cancel();
            }
            int initHight = 0;
            int lastHight = SystemUtil.dp2px(80);
            ValueAnimator anim = ValueAnimator.ofInt(initHight, lastHight);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
                    layoutParams.height = currentValue;
                    headerLayout.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // Visibility is set when the expansion starts, so the header grows into view
                    // from zero height.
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
            anim.setDuration(300);
            anim.start();
            // The fade-in runs alongside the height change and has the same 300 ms duration.
            ObjectAnimator animator = ObjectAnimator.ofFloat(headerLayout, "alpha", 0f, 1f);
            animator.setDuration(300);
            animator.start();
        }
        if (headerLayout != null && !isSlideUp) {
            // A header that is already hidden is not collapsed again.
            if (headerLayout.getVisibility() == View.GONE) {
                return;
            }
            // The collapse starts from the current laid-out height, not from 80dp, so a partly
            // expanded header shrinks from where it is.
            int initHight = headerLayout.getHeight();
            int lastHight = 0;
            ValueAnimator anim = ValueAnimator.ofInt(initHight, lastHight);
            // Stored so that an expand arriving mid-collapse can cancel it.
            collapseAnimator = anim;
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int currentValue = (Integer) valueAnimator.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams = headerLayout.getLayoutParams();
                    layoutParams.height = currentValue;
                    headerLayout.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                
                }
                
                @Override
                public void onAnimationEnd(Animator animator) {
                    // The header is hidden only at the end, so it stays laid out while shrinking;
                    // this GONE state is what lets a later expand run.
                    headerLayout.setVisibility(View.GONE);
                }
                
                @Override
                public void onAnimationCancel(Animator animator) {
                
                }
                
                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            anim.setDuration(300);
            anim.start();
        }
    }
}
