/*
 * Shows one security's detail screen: a header of quote fields and six child pages (overview,
 * news, disclosures, finance, holders, dividends) that a radio group switches between. onCreate
 * reads the argument map and settles a market id, either the one passed in or one derived from the
 * MIC code. onCreateView builds or recovers the child pages and registers for EventBus price
 * events. Each time the fragment becomes visible, refreshData asks the presenter for price and
 * price-time data and refreshes the current tab, and the presenter's callbacks fill the header.
 * The add-to-portfolio click leads to a checkbox dialog of custom lists whose toggles post add or
 * remove calls to the presenter.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.StockEarningsSummaryAnnual;
import com.lanvitra.models.StockEarningsSummaryQuarter;
import com.lanvitra.models.StockIndicator;
import com.lanvitra.models.StockProfile;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.StockDetailPresenter;
import com.lanvitra.utils.Constants;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.TimeUtils;
import com.lanvitra.view.MyScrollView;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class StockboradItemFragment extends MvpFragment<StockDetailPresenter> implements StockBoardContract.DetailView, MyScrollView.OnScrollListener {
    @BindView(R.id.my_LinearLayout)
    LinearLayout my_LinearLayout;
    /**
     * Bundle key for the serializable argument map that holds SecurityId, MIC or mic, and Name.
     */
    static String ARG_MAPS = "arg_maps";
    @BindView(R.id.stockborad_detail_rg)
    RadioGroup stockborad_detail_rg;
    @BindView(R.id.stockborad_detail_rt0)
    RadioButton overviewButton;
    @BindView(R.id.stockborad_detail_rt1)
    RadioButton newsButton;
    @BindView(R.id.stockborad_detail_rt2)
    RadioButton informButton;
    @BindView(R.id.stockborad_detail_rt3)
    RadioButton financeButton;
    @BindView(R.id.stockborad_detail_rt4)
    RadioButton holderButton;
    @BindView(R.id.stockborad_detail_rt5)
    RadioButton dividendButton;
    @BindView(R.id.stock_evaluation_detail_price)
    TextView priceTV;//现价
    @BindView(R.id.stock_evaluation_detail_volume)
    TextView volumeTV;//交易量
    @BindView(R.id.stock_evaluation_detail_high)
    TextView highTV;//最高
    @BindView(R.id.stock_evaluation_detail_low)
    TextView lowTV;//最低
    @BindView(R.id.stock_evaluation_detail_volumeToAvgVol50)
    TextView volumeToAvgVol50TV;
    @BindView(R.id.stock_evaluation_detail_change)
    TextView changeTV;//涨跌
    @BindView(R.id.stock_evaluation_detail_changeRatio)
    TextView changeRatioTV;//涨跌幅
    @BindView(R.id.stock_evaluation_detail_turnover)
    TextView turnoverTV;//换手率
    @BindView(R.id.stock_evaluation_marketCapital)
    TextView marketCapital;//市值
    @BindView(R.id.stock_evaluation_pe)
    TextView stockpe;//市盈
    @BindView(R.id.stock_evaluation_pb)
    TextView stockpb;
    @BindView(R.id.stock_time)
    TextView stockTime;//报价时间
    @BindView(R.id.stock_status)
    TextView stockStatus;//状态
    @BindView(R.id.price_layout)
    LinearLayout price_layout;
    @BindView(R.id.stock_layout)
    LinearLayout stock_layout;


    @BindView(R.id.my_scrollview)
    MyScrollView mScrollView;
    View view;
    /**
     * Never null after onCreate with arguments: the "" + concatenation turns a missing SecurityId
     * into the text "null". An id starting with "3" switches timestamps to New York time and
     * changes ETF tab rules.
     */
    String securityid = "";
    String mic = "";
    String marketid = "";
    String name = "";
    String symbol = "";
    private static final String ARG_MARKET_ID = "arg_marketId";
    String News = "news";
    /**
     * Quote status. "O" is the default, and showPrice clears mCompositeDisposable when the status
     * is anything else.
     */
    String status = "O";
    String DisclosureList = "DisclosureList";
    /**
     * Slot i holds the page for radio button stockborad_detail_rt{i}, so the index picked in
     * initView selects the page directly.
     */
    private SupportFragment[] mFragments = new SupportFragment[6];
    Map<String,String> maps = new HashMap<>();
    /**
     * Tab the user last picked. The deferred runnables in activateDetailTab compare against it so
     * that stale tab switches are dropped.
     */
    private int currentDetailIndex = 0;
    /**
     * Cleared when the fragment becomes invisible and when showPrice sees a status other than "O".
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Overwritten by showPriceTime whenever the server sends a non-empty secType. "INDUSTRY" drops
     * the time of day from the displayed timestamp.
     */
    private String secType = "STOCK";
    @Override
    protected StockDetailPresenter createPresenter() {
        return new StockDetailPresenter(this);
    }
    /**
     * Held so that a portfolio dialog still on screen can be dismissed before a new one is built.
     */
    MaterialDialog dialog;
    /**
     * Passes a null market id, so onCreate falls back to deriving the market from the MIC code.
     */
    public static StockboradItemFragment newInstance(Map<String, String> map, String status) {
        return newInstance(map,status, null);
    }
    public static StockboradItemFragment newInstance(Map<String, String> maps, String status, String marketId) {
        Bundle args = new Bundle();
        // The cast means the caller must pass a Map implementation that is Serializable, such as
        // HashMap; otherwise it throws ClassCastException here.
        args.putSerializable(ARG_MAPS, (Serializable) maps);
        args.putSerializable("status", status);
        args.putString(ARG_MARKET_ID, marketId);

        StockboradItemFragment fragment = new StockboradItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            maps = (Map<String, String>) bundle.getSerializable(ARG_MAPS);
            // Concatenating with "" keeps securityid non-null, which later startsWith and equals
            // calls depend on.
            securityid = "" + maps.get("SecurityId");
            mic = maps.get("MIC");
            // Some callers put the MIC under a lowercase key, so that key is tried when the
            // uppercase one is absent or empty.
            if(mic == null || mic.isEmpty()){
                mic = maps.get("mic");
            }
            name = maps.get("Name");
            status = bundle.getString("status", "O");
            marketid = bundle.getString(ARG_MARKET_ID, "");
            // An explicit market id from newInstance takes priority, and returning early skips the
            // MIC mapping.
            if (!StringUtils.isEmpty(marketid)) {
                return;
            }
            if (!StringUtils.isEmpty(mic)) {
                // XHKG maps to HKSHARES, XNYS, XNAS and XASE map to USSHARES, and XSHG and XSHE
                // map to ASHARES. Any other MIC leaves marketid as "", so for example "XLON"
                // produces no market id.
                switch (mic) {
                    case "XHKG":
                        marketid = "HKSHARES";
                        break;
                    case "XNYS":
                        marketid = "USSHARES";
                        break;
                    case "XNAS":
                        marketid = "USSHARES";
                        break;
                    case "XASE":
                        marketid = "USSHARES";
                        break;
                    case "XSHG":
                        marketid = "ASHARES";
                        break;
                    case "XSHE":
                        marketid = "ASHARES";
                        break;
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stockborad_detail, container, false);
        ButterKnife.bind(this, view);
        // Registration is paired with unregister in onDestroyView, so events only arrive while the
        // view exists.
        EventBus.getDefault().register(this);
        // Any non-empty security id, including the text "null", makes all six tab buttons visible.
        // toggleETFTabsVisible may hide some of them later.
        if (securityid != null && !securityid.isEmpty()) {
            char firstChar = securityid.charAt(0);
            overviewButton.setVisibility(View.VISIBLE);
            newsButton.setVisibility(View.VISIBLE);
            informButton.setVisibility(View.VISIBLE);
            financeButton.setVisibility(View.VISIBLE);
            holderButton.setVisibility(View.VISIBLE);
            dividendButton.setVisibility(View.VISIBLE);
        }
        // On a fresh start the six pages are created and loaded together, with page 0 shown. After
        // a restore the child FragmentManager already holds them, so they are looked up instead of
        // being created again.
        if (savedInstanceState == null) {
            mFragments[0] = StockBoardOverviewFragment.newInstance(maps, status, marketid);
            mFragments[1] = StockBoardItemNews.newInstance(News, marketid, securityid);
            mFragments[2] = StockBoardItemNews.newInstance(DisclosureList, marketid, securityid);
            mFragments[3] = StockBoardFinanceFragment.newInstance(name, marketid, securityid);
            mFragments[4] = StockBoardSharehodlderFragment.newInstance(marketid, securityid);
            mFragments[5] = StockBoardDividendFragment.newInstance(marketid, securityid);
            loadMultipleRootFragment(R.id.stockborad_detail_fm, 0,
                    mFragments[0],
                    mFragments[1],
                    mFragments[2],
                    mFragments[3],
                    mFragments[4],
                    mFragments[5]
            );
        } else {
            mFragments[0] = findChildFragment(StockBoardOverviewFragment.class);
            // News and disclosures are both StockBoardItemNews, so they are told apart only by the
            // order in which the child fragment manager lists them: the first is news, the second
            // is disclosures.
            mFragments[1] = findChildNews(0);
            mFragments[2] = findChildNews(1);
            mFragments[3] = findChildFragment(StockBoardFinanceFragment.class);
            mFragments[4] = findChildFragment(StockBoardSharehodlderFragment.class);
            mFragments[5] = findChildFragment(StockBoardDividendFragment.class);
        }
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Returns the n-th StockBoardItemNews child, counting from 0. Because of &&, i only advances
     * on news instances; with n = 1 and children [Overview, News, News], the count passes 0 and
     * then matches the second news page. Returns null when fewer than n + 1 news pages exist.
     */
    private SupportFragment findChildNews(int n) {
        int i = 0;
        for (Fragment f : getChildFragmentManager().getFragments()) {
            if (f instanceof StockBoardItemNews && i++ == n) {
                return (SupportFragment) f;
            }
        }
        return null;
    }

    public void initView() {
        // Maps the checked button to a page index. An unrecognised id falls through with index 0,
        // which shows the overview page.
        stockborad_detail_rg.setOnCheckedChangeListener((group, checkedId) -> {
            int index = 0;

            switch (checkedId) {
                case R.id.stockborad_detail_rt0:
                    index = 0;
                    break;
                case R.id.stockborad_detail_rt1:
                    index = 1;
                    break;
                case R.id.stockborad_detail_rt2:
                    index = 2;
                    break;
                case R.id.stockborad_detail_rt3:
                    index = 3;
                    break;
                case R.id.stockborad_detail_rt4:
                    index = 4;
                    break;
                case R.id.stockborad_detail_rt5:
                    index = 5;
                    break;
            }

            // Must be set before activateDetailTab posts its checks, because those checks compare
            // against this value.
            currentDetailIndex = index;   // 记录当前页
            showHideFragment(mFragments[index]);  // 切换
            activateDetailTab(index);             // 刷新数据
        });
    }

    /**
     * Runs in two posted steps so the page switch can settle first. Step one sets the user-visible
     * hint if the page is not yet support-visible. Step two, one message later, forces a data
     * refresh only if the page still reports itself not visible. Both steps return early when the
     * view is gone or the user picked another tab meanwhile; for example, tapping tab 2 and then
     * tab 4 quickly drops the tab-2 runnables.
     */
    private void activateDetailTab(int index) {

        view.post(() -> {
            if (getView() == null || index != currentDetailIndex) return;

            SupportFragment targetFragment = mFragments[index];
            if (targetFragment != null && !targetFragment.isSupportVisible()) {
                targetFragment.setUserVisibleHint(true);
            }

            view.post(() -> {
                if (getView() == null || index != currentDetailIndex) return;

                SupportFragment latestTarget = mFragments[index];
                if (latestTarget == null || latestTarget.isSupportVisible()) return;

                refreshDetailData(latestTarget);
            });
        });
    }

    /**
     * Sends the refresh to the page's concrete type. StockBoardItemNews covers both news and
     * disclosures, and a null or unknown fragment fails every instanceof check and is ignored.
     */
    private void refreshDetailData(SupportFragment fragment) {
        if (fragment instanceof StockBoardOverviewFragment) {
            ((StockBoardOverviewFragment) fragment).refreshData();
        } else if (fragment instanceof StockBoardItemNews) {
            ((StockBoardItemNews) fragment).refreshData();
        } else if (fragment instanceof StockBoardFinanceFragment) {
            ((StockBoardFinanceFragment) fragment).refreshData();
        } else if (fragment instanceof StockBoardSharehodlderFragment) {
            ((StockBoardSharehodlderFragment) fragment).refreshData();
        } else if (fragment instanceof StockBoardDividendFragment) {
            ((StockBoardDividendFragment) fragment).refreshData();
        }
    }

    /**
     * EventBus delivers on the posting thread by default, so each matching price is passed to the
     * UI thread before views are touched. Only entries whose secid equals this screen's securityid
     * are applied.
     */
    @Subscribe
    public void realTimePrice(WebsocketOnMessageEvent event) {
        if (event != null) {
            for (RealTimePricesResModel.RealTimePricesModel realtimePrice : event.prices) {
                //当前用户订阅了那个sec_code的数据，可以循环主推实时数据
                if (realtimePrice.secid.equals(securityid)) {
                    getActivity().runOnUiThread(() -> updatePrice(realtimePrice));
                }
            }
        }
    }
    /**
     * Flashes the price panel only when a price is already shown, so the first update just fills
     * the text. The old text is compared with the new last price, and the scheme picks the
     * drawable: one specific version string, chart colour 1 and any colour other than 0 and 1 use
     * the normal up/down drawables for a rise/fall. Chart colour 0 inverts them; for example, old
     * 10.5 and new 10.6 give background_price_down.
     */
    public void updatePrice(RealTimePricesResModel.RealTimePricesModel realTimePrices) {
        if (priceTV.getText() != null && !StringUtils.isEmpty(priceTV.getText().toString().trim())) {
            if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(realTimePrices.last)) {
                    price_layout.setBackgroundResource(R.drawable.background_price_up);
                } else {
                    price_layout.setBackgroundResource(R.drawable.background_price_down);
                }
            } else {
                if (ChartPreferenceUtils.getChartColor() == 0) {
                    if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(realTimePrices.last)) {
                        price_layout.setBackgroundResource(R.drawable.background_price_down);
                    } else {
                        price_layout.setBackgroundResource(R.drawable.background_price_up);
                    }
                } else if (ChartPreferenceUtils.getChartColor() == 1) {
                    if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(realTimePrices.last)) {
                        price_layout.setBackgroundResource(R.drawable.background_oneil_up);
                    } else {
                        price_layout.setBackgroundResource(R.drawable.background_oneil_down);
                    }
                } else {
                    if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(realTimePrices.last)) {
                        price_layout.setBackgroundResource(R.drawable.background_price_up);
                    } else {
                        price_layout.setBackgroundResource(R.drawable.background_price_down);
                    }
                }
            }

            // Alpha 100 out of 255 keeps the flash translucent behind the price text.
            price_layout.getBackground().setAlpha(100);
            AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity,
                    R.anim.price_alpha);
            price_layout.setAnimation(alphaAnimation);
        }
        highTV.setText(realTimePrices.high);
        changeRatioTV.setText(realTimePrices.changePct);
        lowTV.setText(realTimePrices.low);
        priceTV.setText(realTimePrices.last);
        volumeTV.setText(realTimePrices.volumeLocal);
        changeTV.setText(realTimePrices.change);
        // Ids starting with "3" are shown in New York time, and all others in Shanghai time.
        String timezonestr = "Asia/Shanghai";
        if (securityid.startsWith("3")){
            timezonestr = "America/New_York";
        }
        String formatStr = "MM/dd HH:mm";
        if(secType.equals("INDUSTRY")){
            formatStr = "MM/dd";
        }
        // BigDecimal to BigInteger drops any fractional part of priceTime, so "12.9" becomes "12".
        // Unlike showPriceTime, the value is not scaled by 1000 here.
        String timestamp = TimeUtils.timestampConverter(new BigDecimal(realTimePrices.priceTime).toBigInteger().toString(), formatStr, timezonestr);
        stockTime.setText(timestamp);
        stockStatus.setText(realTimePrices.status);
    }


    /**
     * Click handler for the add-to-portfolio control. The presenter's reply arrives in
     * showCustomListStockInList.
     */
    @OnClick(2131232556)
    void addSelect() {
        mvpPresenter.getCustomListStockInList(securityid);
    }

    /**
     * Observer that requests a fresh price on every emission and ignores errors and completion.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {
            @Override
            public void onNext(Object aLong) {
                mvpPresenter.getPrice(securityid);
            }
            @Override
            public void onError(Throwable e) {
            }
            @Override
            public void onComplete() {
            }
        };
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showIndicator(StockIndicator data, List<HashMap<String, String>> listData) {
    }

    @Override
    public void showProfile(StockProfile stockProfile) {

    }


    /**
     * Updates the name and symbol shown in the portfolio dialog's content line. Any status other
     * than "O" clears the pending subscriptions.
     */
    @Override
    public void showPrice(FundamentalModel stockInfo) {
        if (stockInfo != null) {
            name = stockInfo.name;
            symbol = stockInfo.symbol;
        }
        status = stockInfo.status;
        if (!"O".equals(status)) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Merges the server snapshot into the header. Each field is replaced only when the new value
     * is non-empty, so blanks keep the last shown value. Price and change take their colour from
     * priceChangePct.
     */
    @Override
    public void showPriceTime(MarketPriceModelV2 marketPriceModelV2) {
        if (marketPriceModelV2 != null && marketPriceModelV2.data != null) {
            MarketPriceModelV2.StockInfo dataInfo = marketPriceModelV2.data;
            // A faint flash (alpha 26 of 255) plays only when a price was already shown and the
            // new text differs from it.
            if (priceTV.getText() != null && dataInfo.price != null && !StringUtils.isEmpty(priceTV.getText().toString().trim())) {
                if (!priceTV.getText().toString().equals(dataInfo.price)) {
                    price_layout.getBackground().setAlpha(26);
                    AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity,
                            R.anim.price_alpha);
                    price_layout.setAnimation(alphaAnimation);
                }
            }

            if (!StringUtils.isEmpty(dataInfo.volume)) {
                volumeTV.setText(dataInfo.volume);
            }
            if (!StringUtils.isEmpty(dataInfo.priceHigh)) {
                highTV.setText(dataInfo.priceHigh);
            }
            if (!StringUtils.isEmpty(dataInfo.priceLow)) {
                lowTV.setText(dataInfo.priceLow);
            }
            if (!StringUtils.isEmpty(dataInfo.priceChangePct)) {
                changeRatioTV.setText(dataInfo.priceChangePct);
                changeRatioTV.setTextColor(StockUtils.getChangeColor(dataInfo.priceChangePct));
            }
            if (!StringUtils.isEmpty(dataInfo.volVsAvol)) {
                volumeToAvgVol50TV.setText(dataInfo.volVsAvol);
            }
            if (!StringUtils.isEmpty(dataInfo.price)) {
                priceTV.setText(dataInfo.price);
                priceTV.setTextColor(StockUtils.getChangeColor(dataInfo.priceChangePct));
            }
            if (!StringUtils.isEmpty(dataInfo.priceChange)) {
                changeTV.setText(dataInfo.priceChange);
                changeTV.setTextColor(StockUtils.getChangeColor(dataInfo.priceChangePct));
            }
            if (!StringUtils.isEmpty(dataInfo.turnover)) {
                turnoverTV.setText(dataInfo.turnover);
            }
            if (!StringUtils.isEmpty(dataInfo.mktcap)) {
                marketCapital.setText(dataInfo.mktcap);
            }
            if (!StringUtils.isEmpty(dataInfo.pe)) {
                stockpe.setText(dataInfo.pe);
            }
            if (!StringUtils.isEmpty(dataInfo.pb)) {
                stockpb.setText(dataInfo.pb);
            }
            String timezonestr = "Asia/Shanghai";
            if (securityid.startsWith("3")){
                timezonestr = "America/New_York";
            }
            // secType is only replaced by a non-empty value, so an empty field keeps the previous
            // type and its date format.
            if(!marketPriceModelV2.data.secType.isEmpty()){
                secType = marketPriceModelV2.data.secType;
            }
            String formatStr = "MM/dd HH:mm";
            if(secType.equals("INDUSTRY")){
                formatStr = "MM/dd";
            }
            // priceTime is multiplied by 1000 before conversion, so "1.5" becomes "1500".
            // updatePrice passes its value unscaled.
            String timestamp = TimeUtils.timestampConverter(new BigDecimal(marketPriceModelV2.data.priceTime).multiply(BigDecimal.valueOf(1000)).toBigInteger().toString(), formatStr, timezonestr);
            stockTime.setText(timestamp);
            stockStatus.setText(marketPriceModelV2.data.status);
            
            toggleETFTabsVisible(marketPriceModelV2);
        }
    }

    /**
     * For ETFs, ids starting with "3" hide only the finance tab, while other ETFs also hide the
     * holders and dividend tabs. Any other secType shows all three again, so tabs hidden for an
     * earlier response come back.
     */
    private void toggleETFTabsVisible(MarketPriceModelV2 marketPriceModelV2) {
        if (marketPriceModelV2 == null || marketPriceModelV2.data == null) {
            return;
        }
        if (marketPriceModelV2.data.secType.equals(Constants.StockType.ETF.getType())) {
            if (securityid.startsWith("3")) {
                financeButton.setVisibility(View.GONE);
                holderButton.setVisibility(View.VISIBLE);
                dividendButton.setVisibility(View.VISIBLE);
            } else {
                financeButton.setVisibility(View.GONE);
                holderButton.setVisibility(View.GONE);
                dividendButton.setVisibility(View.GONE);
            }
        } else {
            financeButton.setVisibility(View.VISIBLE);
            holderButton.setVisibility(View.VISIBLE);
            dividendButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void bindEaningsSummaryAnnualDatas(List<StockEarningsSummaryAnnual.Data> data) {

    }

    @Override
    public void bindEaningsSummaryQuarterDatas(List<StockEarningsSummaryQuarter.Data> data) {

    }

    @Override
    public void showEarningsSummaryAnnual(StockEarningsSummaryAnnual.Data data) {

    }

    @Override
    public void showEarningsSummaryQuarter(StockEarningsSummaryQuarter.Data data) {

    }

    /**
     * Every return to visibility reloads quotes and the current tab through refreshData.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        refreshData();
    }

    /**
     * Skipped before onCreateView or after the view is destroyed, because the presenter callbacks
     * write into bound views.
     */
    public void refreshData() {
        if (getView() == null) {
            return;
        }
        getPrice();
        getPriceTime();
        activateDetailTab(currentDetailIndex);
    }

    public void getPrice() {
        mvpPresenter.getPrice(securityid);
    }
    public void getPriceTime() {
        mvpPresenter.getPriceTime(securityid);
    }

    /**
     * Stops pending subscriptions while the screen is hidden. onSupportVisible restarts loading.
     */
    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mCompositeDisposable.clear();
    }

    /**
     * Accepts only a non-empty string made entirely of ASCII letters, digits and CJK ideographs in
     * U+4E00 to U+9FA5. "Tech01" passes, while "A-B", "a b" and "" fail.
     */
    public static boolean checkName(String name) {

        String namePattern = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        Pattern.compile(namePattern);
        return Pattern.matches(namePattern, name);
    }


    /**
     * Builds the portfolio picker. mListIds lines up with maps by position, so a click on row i
     * uses the i-th list id. Each row is ticked when its InList value is "1".
     */
    @Override
    public void showCustomListStockInList(List<Map<String, String>> maps) {
        List<String> mListIds = new ArrayList<>();
        for (Map<String, String> info : maps) {
            mListIds.add(info.get("ListId"));
        }
        MultiItemTypeAdapter adapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, maps) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> itemData, int position) {
                holder.setText(R.id.select_dialog_text, itemData.get("ListName"));
                if (itemData.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox v = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                v.toggle();
                // Writing the new state back into the row map keeps the tick correct when the
                // adapter rebinds that row.
                maps.get(position).put("InList", v.isChecked() ? "1" : "0");
                if (v.isChecked()) {
                    mvpPresenter.postCustomListAddStock(mListIds.get(position), securityid);
                } else {
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), securityid);
                }
            }
            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // Avoids stacking a second picker when the reply arrives while one is still open.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss(false) keeps the picker open when "New Portfolio" is pressed. The neutral
        // button opens a name-input dialog whose OK button creates the list with this security in
        // it.
        dialog = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.My_Portfolio)).titleGravity(GravityEnum.CENTER).titleColorRes(R.color.blackfont).content(name + "  " + symbol).contentGravity(GravityEnum.CENTER).contentColor(_mActivity.getResources().getColor(R.color.market_price_data)).adapter(adapter, null).autoDismiss(false).neutralText(_mActivity.getResources().getString(R.string.New_Portfolio)).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                MaterialDialog dialog1 = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.New_Portfolio)).inputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PERSON_NAME | android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS).widgetColorRes(R.color.orange).positiveText(_mActivity.getResources().getString(R.string.OK)).positiveColorRes(R.color.orange).negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange)).alwaysCallInputCallback().input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        // alwaysCallInputCallback runs this check on every edit. OK stays disabled
                        // for empty input, for characters outside checkName's set, and for names
                        // over 16 bytes in GBK. CJK characters take 2 bytes there, so 8 of them
                        // pass and 9 (18 bytes) are rejected, while 16 ASCII letters pass.
                        if (TextUtils.isEmpty(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        } else {
                            if (StockboradItemFragment.checkName(dialog.getInputEditText().getText().toString())) {
                                try {
                                    if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                    } else {
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            }
                        }
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), securityid);
                    }
                }).show();
            }
        }).neutralColorRes(R.color.orange).show();
        // Sets the picker's height to 60% of the display height; on a 2000-pixel-high display that
        // is 1200 pixels.
        WindowManager wm = _mActivity.getWindowManager();
        Window window = dialog.getWindow();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (display.getHeight() * 0.6);
        window.setAttributes(lp);
    }

    /**
     * Scroll callback from MyScrollView. Scroll positions are ignored here.
     */
    @Override
    public void onScroll(int t) {

    }
}
