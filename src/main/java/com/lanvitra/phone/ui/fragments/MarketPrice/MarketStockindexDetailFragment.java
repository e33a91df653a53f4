/*
 * Shows one market index's quote and chart, switching between a portrait summary and a landscape
 * full-screen layout. Each time the fragment becomes visible it loads the chart, asks the
 * presenter for a price snapshot that comes back through showPriceIndex, and posts a subscription
 * event so live ticks arrive through realTimePrice and updatePrice. The orientation decides which
 * of two parallel sets of text views and headers is visible, and the chart is reloaded in the
 * matching mode. Prev and next buttons post a ChartIndexChangeEvent built from the static
 * ChartIndexChangeEvent.chartIndex. EventBus registration lasts as long as the fragment's view.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChartIndexChangeEvent;
import com.lanvitra.phone.event.ChartSettingChangeEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.presenter.MarketPrice.MarketStockIndexPresent;
import com.lanvitra.phone.presenter.contract.MarketPriceItem2Contract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.TimeUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;
import com.lanvitra.view.chartview.MobileChartView;

import hk.lanvitra.androidapp.R;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the IndexView contract so that MarketStockIndexPresent, built in createPresenter, can
 * push a StockInfo snapshot back into showPriceIndex.
 */
public class MarketStockindexDetailFragment extends MvpFragment<MarketStockIndexPresent> implements MarketPriceItem2Contract.IndexView {

    /**
     * Portrait price block; showPriceIndex fills all of it from the snapshot, and updatePrice
     * overwrites price, change and change ratio on each live tick.
     */
    @BindView(R.id.stock_index_price)
    TextView stock_index_price;
    @BindView(R.id.stock_index_change)
    TextView stock_index_change;
    @BindView(R.id.stock_index_changeRatio)
    TextView stock_index_changeRatio;
    @BindView(R.id.stock_index_high)
    TextView stock_index_high;
    @BindView(R.id.stock_index_open)
    TextView stock_index_open;
    @BindView(R.id.stock_index_turnover)
    TextView stock_index_turnover;
    @BindView(R.id.stock_index_low)
    TextView stock_index_low;
    @BindView(R.id.stock_index_volumeToAvgVol50)
    TextView stock_index_volumeToAvgVol50;
    @BindView(R.id.stock_index_volume)
    TextView stock_index_volume;

    @BindView(R.id.chart_index)
    MobileChartView chartContainer;
    @BindView(R.id.chart_loading)
    ProgressBar chartLoading;
    @BindView(R.id.fragment_index_tip)
    FrameLayout fragment_tip;
    @BindView(R.id.index_full_sreen_button)
    Button full_sreen_button;


    /**
     * Landscape header holding name and symbol; setConfigurationChangedView shows it only in
     * landscape, always opposite to index_title_layout.
     */
    @BindView(R.id.index_item_land_head_head)
    LinearLayout LinearLayout;
    @BindView(R.id.index_title_layout)
    LinearLayout index_title_layout;
    @BindView(R.id.index_item_land_head_Name)
    TextView index_item_land_head_Name;
    @BindView(R.id.index_item_land_head_Symbol)
    TextView index_item_land_head_Symbol;
    /**
     * Landscape counterparts of the portrait price fields; showPriceIndex writes both sets, while
     * updatePrice reaches only the portrait set and the time and status line.
     */
    @BindView(R.id.stock_index_detail_land_price)
    TextView stock_index_detail_land_price;
    @BindView(R.id.stock_index_detail_land_change)
    TextView stock_index_detail_land_change;
    @BindView(R.id.stock_index_detail_land_changeRatio)
    TextView stock_index_detail_land_changeRatio;
    @BindView(R.id.stock_index_detail_land_high)
    TextView stock_index_detail_land_high;
    @BindView(R.id.stock_index_detail_land_open)
    TextView stock_index_detail_land_open;
    @BindView(R.id.stock_index_detail_land_turnover)
    TextView stock_index_detail_land_turnover;
    @BindView(R.id.stock_index_detail_land_low)
    TextView stock_index_detail_land_low;
    @BindView(R.id.stock_index_detail_land_volumeToAvgVol50)
    TextView stock_index_detail_land_volumeToAvgVol50;
    @BindView(R.id.stock_index_detail_land_volume)
    TextView stock_index_detail_land_volume;

    /**
     * Shared time line, rewritten by both showPriceIndex and updatePrice in the same zone and
     * format.
     */
    @BindView(R.id.stock_time)
    TextView stockTime;

    @BindView(R.id.stock_status)
    TextView stockStatus;
    @BindView(R.id.full_screen_linearlayout)
    LinearLayout full_screen_linearlayout;


    /**
     * Shown only when indexSize is above 1; onCreateView otherwise removes it from the layout with
     * GONE.
     */
    @BindView(R.id.next_button)
    Button nextButton;

    @BindView(R.id.prev_button)
    Button preButton;

    /**
     * Read from the arguments in onCreate; used to load the chart, fetch the snapshot, filter live
     * ticks and choose the display time zone, and a null value skips the fetch and subscription in
     * initView.
     */
    public String securityId;
    public static final String INDEXSIZE = "INDEXSIZE";
    /**
     * Number of indices that prev and next page through; stays 0 when the argument is missing,
     * which hides both buttons.
     */
    public int indexSize = 0;
    /**
     * Passes the id and count as fragment arguments, which survive fragment recreation, so
     * onCreate can always read them back.
     */
    public static MarketStockindexDetailFragment newInstance(String securityId, int size) {
        Bundle args = new Bundle();
        args.putString("securityId", securityId);
        args.putInt(INDEXSIZE, size);
        MarketStockindexDetailFragment fragment = new MarketStockindexDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Set by the host; every call through it is null-checked, so the fragment works without one.
     */
    public CallbackListener callbackListener;
    public boolean mIsIndex = false;

    /**
     * Stays INDEX until showPriceIndex copies the snapshot's secType; the value INDUSTRY reduces
     * the displayed time to month and day.
     */
    private String secType = "INDEX";

    /**
     * Lets the host show the index name and symbol in its own header, and hide that header in
     * landscape, where the fragment shows its own.
     */
    public interface CallbackListener {
        void setHeaderInfo(String nameStr, String symbolStr, String securityId);

        void toggleHeaderInfo(Boolean isHeadVisiable);
    }

    @Override
    protected MarketStockIndexPresent createPresenter() {
        return new MarketStockIndexPresent(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments securityId stays null and indexSize stays 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.securityId = bundle.getString("securityId");
            indexSize = bundle.getInt(INDEXSIZE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_index_detail, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView; EventBus throws if the same subscriber
        // registers twice, so a recreated view relies on that pairing.
        EventBus.getDefault().register(this);
        // The layout is set from the current orientation at creation, because
        // onConfigurationChanged only reports later changes.
        boolean isLandscape = _mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        setConfigurationChangedView(isLandscape);
        if (indexSize > 1) {
            preButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
        } else {
            preButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * The chart mode is picked from the current orientation; the snapshot request and live
     * subscription go out only when both securityId and the presenter exist.
     */
    private void initView() {
        chartContainer.setChartLoadingView(chartLoading);
        chartContainer.loadChart(_mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? MobileChartView.HORIZONTAL_INDEX : MobileChartView.VERTICAL_INDEX, securityId, "");
        if (securityId != null && this.mvpPresenter != null) {
            mvpPresenter.getPriceIndex(securityId);
            subscribeRealTime(securityId);
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, so the chart, snapshot and subscription are
        // refreshed each time the fragment is shown again.
        initView();
        ChartPreferenceUtils.getPreference(null);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /**切换界面横竖屏幕时候，此方法会被回调*/
        boolean isLandscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        setConfigurationChangedView(isLandscape);
    }

    /**
     * Keeps the two layouts mutually exclusive: landscape shows the full-screen block and
     * landscape header and hides the full-screen button and title, portrait does the reverse. The
     * host header is hidden in landscape and shown in portrait, and the chart reloads in the
     * matching mode.
     */
    private void setConfigurationChangedView(boolean isLandscape) {
        if (isLandscape) {
            if (callbackListener != null)
                callbackListener.toggleHeaderInfo(Boolean.FALSE);

            /** 横屏情况*/
            full_screen_linearlayout.setVisibility(View.VISIBLE);
            full_sreen_button.setVisibility(View.GONE);
            LinearLayout.setVisibility(View.VISIBLE);
            index_title_layout.setVisibility(View.GONE);
            chartContainer.loadChart(MobileChartView.HORIZONTAL_INDEX, securityId, "");
        } else {
            if (callbackListener != null)
                callbackListener.toggleHeaderInfo(Boolean.TRUE);
            /** 竖屏情况 */
            full_sreen_button.setVisibility(View.VISIBLE);
            full_screen_linearlayout.setVisibility(View.GONE);
            LinearLayout.setVisibility(View.GONE);
            index_title_layout.setVisibility(View.VISIBLE);
            chartContainer.loadChart(MobileChartView.VERTICAL_INDEX, securityId, "");
        }
    }

    @Subscribe
    public void chartSettingChange(@Nullable ChartSettingChangeEvent event) {
        // Taken out of EventBus's sticky store first, so a subscriber that registers later for
        // sticky events does not receive the same setting change again.
        EventBus.getDefault().removeStickyEvent(event);
        if (event == null)
            return;
        // Skips the reload when the fragment is not attached, since the orientation lookup goes
        // through the host activity.
        if (!isAdded())
            return;
        if (chartContainer != null)
            chartContainer.loadChart(_mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? MobileChartView.HORIZONTAL_INDEX : MobileChartView.VERTICAL_INDEX, securityId, "");
    }

    /**
     * Requests the orientation opposite to the current one and stores 1 in shared preferences when
     * switching to portrait, or 0 when switching to landscape.
     */
    @OnClick(R.id.index_full_sreen_button)
    void fun() {
        Configuration mConfiguration = _mActivity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //portrait  竖屏
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SharedPreferenceUtil.setOrientation(1);
        } else {
            //landscape 横屏
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            SharedPreferenceUtil.setOrientation(0);
        }
    }

    /**
     * Leaves full screen by reusing the back handling below, which rotates back to portrait when
     * in landscape.
     */
    @OnClick(R.id.fullscreenoff)
    void offFullScreen() {
        onBackPressedSupport();
    }


    /**
     * The current position is held in the static ChartIndexChangeEvent.chartIndex, so the new
     * position is only posted, not applied here; no upper bound is checked at this point.
     */
    @OnClick(R.id.next_button)
    public void nextButtonClick() {
        int nextIndex = ChartIndexChangeEvent.chartIndex + 1;
        EventBus.getDefault().post(new ChartIndexChangeEvent(nextIndex));
    }

    @OnClick(R.id.prev_button)
    public void prevButtonClick() {
        // At position 0 the result is -1 and nothing is posted, so the first index has no
        // predecessor.
        int prevIndex = ChartIndexChangeEvent.chartIndex - 1;
        if (prevIndex < 0) {
            return;
        }
        EventBus.getDefault().post(new ChartIndexChangeEvent(prevIndex));
    }


    /**
     * In landscape, back only rotates to portrait and consumes the press by returning true; in
     * portrait it falls through to the normal back handling.
     */
    @Override
    public boolean onBackPressedSupport() {
        Configuration mConfiguration = _mActivity.getResources().getConfiguration(); //获取设置的配置信息
        int ori = mConfiguration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            //portrait  竖屏
            _mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            SharedPreferenceUtil.setOrientation(1);
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    /**
     * A tick batch may carry several securities; only entries whose secid equals securityId are
     * applied, in batch order, so a later matching entry overwrites an earlier one.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(@Nullable WebsocketOnMessageEvent wsEvent) {
        if (wsEvent == null) {
            return;
        }
        for (RealTimePricesResModel.RealTimePricesModel priceM : wsEvent.prices) {
            if (priceM.secid.equals(securityId)) {
                // EventBus delivers on the main thread, so the view is updated directly.
                updatePrice(priceM);
            }
        }
    }

    /**
     * Fills the portrait and landscape views from one snapshot, colours price, change and change
     * ratio with StockUtils.getChangeColor applied to priceChangePct, and forwards name and symbol
     * to the host.
     */
    @Override
    public void showPriceIndex(MarketPriceModelV2.StockInfo st) {
        // Stored for updatePrice, which reuses it to pick the time format for live ticks.
        secType = st.secType;
        if (callbackListener != null) {
            callbackListener.setHeaderInfo(st.name, st.symbol, securityId);
        }
        stock_index_price.setText(st.price + "");
        stock_index_price.setTextColor(StockUtils.getChangeColor(st.priceChangePct + ""));
        stock_index_change.setTextColor(StockUtils.getChangeColor(st.priceChangePct + ""));
        stock_index_changeRatio.setTextColor(StockUtils.getChangeColor(st.priceChangePct + ""));
        stock_index_change.setText(st.priceChange + "");
        stock_index_changeRatio.setText(st.priceChangePct + "");
        stock_index_high.setText(st.priceHigh + "");
        stock_index_open.setText(st.priceOpen + "");
        stock_index_turnover.setText(st.turnover + "");
        stock_index_low.setText(st.priceLow + "");
        stock_index_volume.setText(st.volume + "");
        index_item_land_head_Name.setText(st.name + "");
        index_item_land_head_Symbol.setText(st.symbol + "");
        stock_index_detail_land_price.setText(st.price + "");
        stock_index_detail_land_price.setTextColor(StockUtils.getChangeColor(st.priceChangePct + ""));
        stock_index_detail_land_change.setTextColor(StockUtils.getChangeColor(st.priceChangePct + ""));
        stock_index_detail_land_changeRatio.setTextColor(StockUtils.getChangeColor(st.priceChangePct + ""));
        stock_index_detail_land_change.setText(st.priceChange + "");
        stock_index_detail_land_changeRatio.setText(st.priceChangePct + "");
        stock_index_detail_land_high.setText(st.priceHigh + "");
        stock_index_detail_land_open.setText(st.priceOpen + "");
        stock_index_detail_land_turnover.setText(st.turnover + "");
        stock_index_detail_land_low.setText(st.priceLow + "");
        stock_index_detail_land_volume.setText(st.volume + "");
        // IDs that start with 3 are shown in New York time and all others in Shanghai time;
        // INDUSTRY types drop the hour and minute.
        String timeZone = "Asia/Shanghai";
        String formatStr = "MM/dd HH:mm";
        if (securityId.startsWith("3")) {
            timeZone = "America/New_York";
        }
        if (secType.equals("INDUSTRY")) {
            formatStr = "MM/dd";
        }
        // priceTime is multiplied by 1000 and truncated before conversion; for example 1234.5678
        // becomes 1234567.8 and then 1234567.
        BigDecimal priceTime = new BigDecimal(st.priceTime).multiply(BigDecimal.valueOf(1000L));
        BigInteger priceTimeBigInt = priceTime.toBigInteger();
        String changeTime = TimeUtils.timestampConverter(priceTimeBigInt.toString(), formatStr, timeZone);
        stockTime.setText(changeTime);
        stockStatus.setText(st.status);
    }

    /**
     * Posts a one-item subscription request of type evaluation on the bus; ticks for it come back
     * as WebsocketOnMessageEvent to realTimePrice.
     */
    public void subscribeRealTime(String secId) {
        List<String> typeList = new ArrayList<>();
        typeList.add(secId);
        EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("evaluation", typeList));
    }


    /**
     * Updates only the portrait price, change and change-ratio views plus time and status,
     * coloured by changePct; high, low, open, turnover and volume keep their snapshot values.
     */
    public void updatePrice(RealTimePricesResModel.RealTimePricesModel st) {
        stock_index_price.setText(st.last + "");
        stock_index_price.setTextColor(StockUtils.getChangeColor(st.changePct + ""));
        stock_index_change.setTextColor(StockUtils.getChangeColor(st.changePct + ""));
        stock_index_changeRatio.setTextColor(StockUtils.getChangeColor(st.changePct + ""));
        stock_index_change.setText(st.change + "");
        stock_index_changeRatio.setText(st.changePct + "");

        String timeZone = "Asia/Shanghai";
        String formatStr = "MM/dd HH:mm";
        if (securityId.startsWith("3")) {
            timeZone = "America/New_York";
        }
        if (secType.equals("INDUSTRY")) {
            formatStr = "MM/dd";
        }
        // The tick's priceTime is truncated to a whole number without scaling; for example 1234.9
        // becomes 1234.
        BigDecimal priceTime = new BigDecimal(st.priceTime);
        BigInteger priceTimeBigInt = priceTime.toBigInteger();
        String changeTime = TimeUtils.timestampConverter(priceTimeBigInt.toString(), formatStr, timeZone);

        stockTime.setText(changeTime);
        stockStatus.setText(st.status);

    }
}
