/*
 * Shows a market overview page with two outlook cards, one for A-shares and one for the Hong Kong
 * market, plus a daily-review teaser, and puts the stored market type's own market in the upper
 * card. Each time the page becomes visible, onSupportVisible fills the cards from the last outlook
 * values kept in ACache and then asks the presenter for a fresh spotlight list and fresh outlooks.
 * The outlook callbacks save each result back to the cache before drawing it, and they record
 * commentary ids that the card click handlers use later. Every navigation posts a
 * StartBrotherEvent on the default EventBus.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.models.OutlookInfo;
import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.MarketPrice.MarketPriceItem1Presenter;
import com.lanvitra.phone.presenter.contract.MarketPriceItem1Contract;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.simplecache.ACache;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import java.util.Objects;

import me.grantland.widget.AutofitTextView;

import org.greenrobot.eventbus.EventBus;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * View side of MarketPriceItem1Contract, driven by the presenter that createPresenter builds;
 * every show callback touches ButterKnife fields, so onCreateView must have bound them first.
 */
public class MarketPriceItem1Fragment extends MvpFragment<MarketPriceItem1Presenter> implements MarketPriceItem1Contract.View {


    /**
     * Upper outlook card, which holds the A-share outlook in ASHARES mode and the Hong Kong
     * outlook otherwise, because both callbacks pick the card by market type rather than by data
     * series.
     */
    @BindView(R.id.market_item1_ashares_item)
    LinearLayout market_item1_ashares_item;
    /**
     * Lower outlook card, which holds whichever market the upper card does not.
     */
    @BindView(R.id.market_item1_hkshares_item)
    LinearLayout market_item1_hkshares_item;
    @BindView(R.id.market_item1_ashares_subtitle)
    TextView MarketItem1AsharesSubtitle;
    @BindView(R.id.market_item1_hkshares_subtitle)
    TextView MarketItem1HKsharesSubtitle;
    /**
     * Trend badge of the upper card; its background drawable and text colour come from the outlook
     * id letter and its text from outlookDesc.
     */
    @BindView(R.id.market_item1_ashares_trend_iv)
    TextView MarketItem1AsharesTrendIv;
    /**
     * Shows outlookDesc1 for the upper card; the autofit view shrinks the text to fit.
     */
    @BindView(R.id.market_item1_ashares_tv)
    AutofitTextView MarketItem1AsharesTv;
    @BindView(R.id.market_item1_ashares_titls)
    TextView MarketItem1AsharesTitles;
    @BindView(R.id.market_item1_hkshares_titls)
    TextView MarketItem1HKsharesTitles;
    /**
     * Made visible on every onSupportVisible call in both market modes.
     */
    @BindView(R.id.textView5)
    TextView textView5;
    @BindView(R.id.week_text1)
    TextView week_text1;
    /**
     * Label hidden and shown together with the up daily container by hideUpDailyView and
     * showUpDailyView.
     */
    @BindView(R.id.up_daily_name)
    TextView upDailyName;
    @BindView(R.id.down_daily_name)
    TextView downDailyName;
    @BindView(R.id.market_item1_hkshares_trend_iv)
    TextView MarketItem1HKsharesTrendIv;
    /**
     * Label of the upper card: the A-share string in ASHARES mode, the Hong Kong string otherwise;
     * market_price_type2 gets the other one.
     */
    @BindView(R.id.market_price_type1)
    TextView market_price_type1;
    @BindView(R.id.market_price_type2)
    TextView market_price_type2;

    @BindView(R.id.market_item1_hkshares_tv)
    AutofitTextView MarketItem1HKsharesTv;
    @BindView(R.id.market_item1_ashares_localdate)
    TextView MarketItem1AsharesLocaldate;
    @BindView(R.id.market_item1_hkshares_localdate)
    TextView MarketItem1HKsharesLocaldate;
    @BindView(R.id.market_down_daily_view_title)
    TextView marketDownDailyViewTitle;
    @BindView(R.id.market_down_daily_view_subtitle)
    TextView marketDownDailyViewSubtitle;
    @BindView(R.id.market_down_daily_view_date)
    TextView marketDownDailyViewDate;
    @BindView(R.id.market_up_daily_view_title)
    TextView marketUpDailyViewTitle;
    @BindView(R.id.market_up_daily_view_subtitle)
    TextView marketUpDailyViewSubtitle;
    @BindView(R.id.market_up_daily_view_date)
    TextView marketUpDailyViewDate;
    /**
     * The two "more" rows open the daily review list, and the two containers open the first
     * spotlight post.
     */
    @BindView(R.id.market_down_daily_view_more)
    LinearLayout marketDownDailyViewMore;
    @BindView(R.id.market_down_daily_view_container)
    LinearLayout marketDownDailyViewContainer;
    @BindView(R.id.market_up_daily_view_more)
    LinearLayout marketUpDailyViewMore;
    @BindView(R.id.market_up_daily_view_container)
    LinearLayout marketUpDailyViewContainer;
    /**
     * The "more" rows under each card open the list for the market that card currently holds.
     */
    @BindView(R.id.market_item1_astock_more)
    LinearLayout market_item1_astock_more;
    @BindView(R.id.market_item1_hkstock_more)
    LinearLayout market_item1_hkstock_more;
    /**
     * Assigned in onSupportVisible before any presenter request is made; the outlook callbacks
     * write into it, so they depend on that call having run first.
     */
    private ACache mCache;

    /**
     * Id of the first post in the latest non-empty spotlight list; both daily containers open it.
     */
    String postId;
    /**
     * Commentary id read by the card click handlers; showAsharesOutlookInfo writes it in both
     * market branches and sets it to null when the digest notes are null.
     */
    String ACommentaryId;
    /**
     * Commentary id written by showHKsharesOutlookInfo in both market branches and set to null
     * when the digest notes are null.
     */
    String HKCommentaryId;

    /**
     * Takes no parameters; the empty Bundle means getArguments() returns non-null.
     */
    public static MarketPriceItem1Fragment newInstance() {
        Bundle args = new Bundle();
        MarketPriceItem1Fragment fragment = new MarketPriceItem1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Passes this fragment as the contract view, so the presenter's results come back through the
     * show callbacks below.
     */
    @Override
    protected MarketPriceItem1Presenter createPresenter() {
        return new MarketPriceItem1Presenter(this);
    }

    /**
     * Upper card tap. In ASHARES mode it opens the A-share commentary tagged "ASHARES"; otherwise
     * it opens the Hong Kong commentary tagged "HKSHARES", matching the content the callbacks put
     * in this card in that mode. A null or empty id makes the tap do nothing.
     */
    @OnClick(R.id.market_item1_ashares_item)
    public void goToADetail() {
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            if (!StringUtils.isEmpty(ACommentaryId)) {
                EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(ACommentaryId, "ASHARES")));
            }
        } else {
            if (!StringUtils.isEmpty(HKCommentaryId)) {
                EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(HKCommentaryId, "HKSHARES")));
            }
        }
    }

    /**
     * Lower card tap, mirroring goToADetail: Hong Kong commentary in ASHARES mode, A-share
     * commentary otherwise, and no action while the matching id is null or empty.
     */
    @OnClick(R.id.market_item1_hkshares_item)
    public void goToHKDetail() {
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            if (!StringUtils.isEmpty(HKCommentaryId)) {
                EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(HKCommentaryId, "HKSHARES")));
            }
        } else {
            if (!StringUtils.isEmpty(ACommentaryId)) {
                EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(ACommentaryId, "ASHARES")));
            }
        }
    }

    /**
     * Returning true consumes the back press, so the fragment is never popped. Only the positive
     * button finishes the host activity, and the negative button just closes the dialog.
     */
    @Override
    public boolean onBackPressedSupport() {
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
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_market_item1, container, false);
        ButterKnife.bind(this, view);


        return view;
    }

    /**
     * Does nothing beyond the base class; loading is done in onSupportVisible instead, so it
     * repeats each time the page is shown.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
    }

    /**
     * Runs on every visible transition, so cached values are replayed and all three network
     * requests are issued again each time.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        mCache = ACache.get(_mActivity);

        // Both branches make the same six views visible; only the two card labels swap.
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            market_price_type1.setText(getResources().getString(R.string.A_Share));
            market_price_type2.setText(getResources().getString(R.string.HK_Market));
            week_text1.setVisibility(View.VISIBLE);
            market_item1_ashares_item.setVisibility(View.VISIBLE);
            market_item1_astock_more.setVisibility(View.VISIBLE);
            textView5.setVisibility(View.VISIBLE);
            market_item1_hkshares_item.setVisibility(View.VISIBLE);
            market_item1_hkstock_more.setVisibility(View.VISIBLE);
        } else {
            market_price_type1.setText(getResources().getString(R.string.HK_Market));
            market_price_type2.setText(getResources().getString(R.string.A_Share));
            week_text1.setVisibility(View.VISIBLE);
            market_item1_ashares_item.setVisibility(View.VISIBLE);
            market_item1_astock_more.setVisibility(View.VISIBLE);
            textView5.setVisibility(View.VISIBLE);
            market_item1_hkshares_item.setVisibility(View.VISIBLE);
            market_item1_hkstock_more.setVisibility(View.VISIBLE);
        }
        // Replays the cached A-share outlook only when all four entries exist and the digest notes
        // come back as a DigestNotesDTO. If any is missing, the card waits for the network
        // callback. The replay writes the same values back into the cache.
        if (mCache.getAsString("outlookIdA") != null && mCache.getAsString("outlookDescA") != null && mCache.getAsString("outlookDesc1A") != null && mCache.getAsObject("digestNotesA") != null) {
            if (Objects.nonNull(mCache.getAsString("outlookIdA")) && Objects.nonNull(mCache.getAsString("outlookDescA")) && Objects.nonNull(mCache.getAsString("outlookDesc1A")) && mCache.getAsObject("digestNotesA") instanceof OutlookInfo.DataDTO.DigestNotesDTO) {

                showAsharesOutlookInfo(mCache.getAsString("outlookIdA"), mCache.getAsString("outlookDescA"), mCache.getAsString("outlookDesc1A"), (OutlookInfo.DataDTO.DigestNotesDTO) mCache.getAsObject("digestNotesA"));
            }
        }
        // Same replay for the Hong Kong outlook under the keys ending in H.
        if (mCache.getAsString("outlookIdH") != null && mCache.getAsString("outlookDescH") != null && mCache.getAsString("outlookDesc1H") != null && mCache.getAsObject("digestNotesH") != null) {
            if (Objects.nonNull(mCache.getAsString("outlookIdH")) && Objects.nonNull(mCache.getAsString("outlookDescH")) && Objects.nonNull(mCache.getAsString("outlookDesc1H")) && mCache.getAsObject("digestNotesH") instanceof OutlookInfo.DataDTO.DigestNotesDTO) {

                showHKsharesOutlookInfo(mCache.getAsString("outlookIdH"), mCache.getAsString("outlookDescH"), mCache.getAsString("outlookDesc1H"), (OutlookInfo.DataDTO.DigestNotesDTO) mCache.getAsObject("digestNotesH"));
            }
        }
        // The three requests come back through showAsharesViewSpotlightList,
        // showAsharesOutlookInfo and showHKsharesOutlookInfo; nothing here fixes the order in
        // which they arrive.
        mvpPresenter.getAsharesViewSpotlightFirst();
        mvpPresenter.getAsharesOutlookInfo();
        mvpPresenter.getHKsharesOutlookInfo();
    }


    /**
     * Caches the four values first so the next onSupportVisible can replay them, then draws them
     * into the upper card in ASHARES mode or the lower card otherwise.
     */
    @Override
    public void showAsharesOutlookInfo(String outlookId, String outlookDesc, String outlookDesc1, OutlookInfo.DataDTO.DigestNotesDTO digestNotes) {
        mCache.put("outlookIdA", outlookId);
        mCache.put("outlookDescA", outlookDesc);
        mCache.put("outlookDesc1A", outlookDesc1);
        mCache.put("digestNotesA", digestNotes);
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            // A null outlookId would throw NullPointerException from this string switch; the
            // cached path excludes it through its null checks. An id other than R, C, A or U
            // leaves the badge's previous background and colour in place.
            switch (outlookId){
                case "R":
                    // The version match decides first and overrides the chart colour setting.
                    // Otherwise, for R, chart colour 0 gives the green oval, 1 the price-up oval,
                    // and any other value the red oval.
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_priceup);
                    }else{
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }
                    // The text colour depends only on the letter, through StockUtils.selectTrend,
                    // not on which background was chosen.
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("R"));
                    break;
                // For C the version match gives green. Otherwise chart colour 0 gives red, 1 the
                // price-down oval, and any other value green, the reverse of the R mapping.
                case "C":
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_pricedown);
                    }else{
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("C"));
                    break;
                // A and U use fixed orange and blue ovals, whatever the version or chart colour.
                case "A":
                    MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("A"));

                    break;
                case "U":
                    MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("U"));
                    break;

            }
            // Both descriptions are set even when the switch matched no case.
            MarketItem1AsharesTrendIv.setText(outlookDesc);
            MarketItem1AsharesTv.setText(outlookDesc1);
            if (digestNotes != null) {
                MarketItem1AsharesTitles.setText(digestNotes.getTitle());
                MarketItem1AsharesSubtitle.setText(digestNotes.getSubTitle());
                // Keeps only the text before the first space, so a value such as "X Y" shows as
                // "X"; a value with no space shows whole.
                MarketItem1AsharesLocaldate.setText(digestNotes.getLocalDate().split(" ")[0]);
                // Appending "" turns the id into the String form that the click handlers test with
                // StringUtils.isEmpty.
                this.ACommentaryId = digestNotes.getCommentaryId()+"";
            } else {
                this.ACommentaryId = null;
            }
        } else {
            // In the other market mode the A-share outlook goes to the lower card, using the same
            // letter-to-drawable mapping.
            switch (outlookId){
                case "R":
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_priceup);
                    }else{
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("R"));

                    break;
                case "C":
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_pricedown);
                    }else{
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("C"));

                    break;
                case "A":
                    MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("A"));

                    break;
                case "U":
                    MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("U"));

                    break;

            }
            MarketItem1HKsharesTrendIv.setText(outlookDesc);
            MarketItem1HKsharesTv.setText(outlookDesc1);
            // Digest notes fill the lower card's title, subtitle and first word of the date.
            if (digestNotes != null) {
                MarketItem1HKsharesTitles.setText(digestNotes.getTitle());
                MarketItem1HKsharesSubtitle.setText(digestNotes.getSubTitle());
                MarketItem1HKsharesLocaldate.setText(digestNotes.getLocalDate().split(" ")[0]);
                this.ACommentaryId = digestNotes.getCommentaryId()+"";
            } else {
                this.ACommentaryId = null;
            }
        }

    }

    /**
     * Shows only the first spotlight post. A null or empty list, or a missing focus-list
     * permission, hides both teasers. Otherwise exactly one teaser is shown: the up one in ASHARES
     * mode, the down one in any other mode.
     */
    @Override
    public void showAsharesViewSpotlightList(ViewSpotlightModel viewSpotlightModel) {

        // The short-circuit || keeps size() from being called on a null list.
        if (viewSpotlightModel.getPostdata() == null || viewSpotlightModel.getPostdata().size() == 0) {
            hideUpDailyView();
            hideDownDailyView();
        } else {
            if(viewSpotlightModel.getPostdata()!=null){
                // postId is recorded before the permission check, so it is updated even when both
                // teasers stay hidden.
                postId=viewSpotlightModel.getPostdata().get(0).getId();
            }
            // Without focus-list permission the post is not shown at all, though postId has
            // already changed.
            if (SharedPreferenceUtil.hasFocusListPermission()) {
                if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                    marketUpDailyViewTitle.setText(viewSpotlightModel.getPostdata().get(0).getTitle());
                    marketUpDailyViewSubtitle.setText(viewSpotlightModel.getPostdata().get(0).getExcerpt());
                    marketUpDailyViewDate.setText(viewSpotlightModel.getPostdata().get(0).getDate());
                    hideDownDailyView();
                    showUpDailyView();
                } else {
                    marketDownDailyViewTitle.setText(viewSpotlightModel.getPostdata().get(0).getTitle());
                    marketDownDailyViewSubtitle.setText(viewSpotlightModel.getPostdata().get(0).getExcerpt());
                    marketDownDailyViewDate.setText(viewSpotlightModel.getPostdata().get(0).getDate());
                    hideUpDailyView();
                    showDownDailyView();
                }

            } else {
                hideUpDailyView();
                hideDownDailyView();
            }
        }

    }

    /**
     * Mirrors showAsharesOutlookInfo: caches under the keys ending in H, then draws into the lower
     * card in ASHARES mode or the upper card otherwise.
     */
    @Override
    public void showHKsharesOutlookInfo(String outlookId, String outlookDesc, String outlookDesc1, OutlookInfo.DataDTO.DigestNotesDTO digestNotes) {
        // The A and H suffixes keep the two series in separate cache entries, so neither
        // overwrites the other.
        mCache.put("outlookIdH", outlookId);
        mCache.put("outlookDescH", outlookDesc);
        mCache.put("outlookDesc1H", outlookDesc1);
        mCache.put("digestNotesH", digestNotes);
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            // Same letter mapping as the A-share callback: the version match first, then chart
            // colour 0, 1 or any other value for R and C, and fixed orange and blue for A and U.
            switch (outlookId){
                case "R":
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_priceup);
                    }else{
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("R"));
                    break;
                case "C":
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_pricedown);
                    }else{
                        MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("C"));
                    break;
                case "A":
                    MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("A"));
                    break;
                case "U":
                    MarketItem1HKsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
                    MarketItem1HKsharesTrendIv.setTextColor(StockUtils.selectTrend("U"));
                    break;

            }
            MarketItem1HKsharesTrendIv.setText(outlookDesc);
            MarketItem1HKsharesTv.setText(outlookDesc1);
            // Also updates HKCommentaryId, which goToHKDetail reads in ASHARES mode.
            if (digestNotes != null) {
                MarketItem1HKsharesTitles.setText(digestNotes.getTitle());
                MarketItem1HKsharesSubtitle.setText(digestNotes.getSubTitle());
                MarketItem1HKsharesLocaldate.setText(digestNotes.getLocalDate().split(" ")[0]);
                this.HKCommentaryId = digestNotes.getCommentaryId()+"";
            } else {
                this.HKCommentaryId = null;
            }
        } else {
            // In the other market mode the Hong Kong outlook takes the upper card, so goToADetail
            // reads HKCommentaryId in that mode.
            switch (outlookId){
                case "R":
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_priceup);
                    }else{
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("R"));
                    break;
                case "C":
                    if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }else  if(ChartPreferenceUtils.getChartColor()==0) {
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
                    }else if(ChartPreferenceUtils.getChartColor()==1){
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_pricedown);
                    }else{
                        MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
                    }
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("C"));
                    break;
                case "A":
                    MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("A"));
                    break;
                case "U":
                    MarketItem1AsharesTrendIv.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
                    MarketItem1AsharesTrendIv.setTextColor(StockUtils.selectTrend("U"));
                    break;

            }
            MarketItem1AsharesTrendIv.setText(outlookDesc);
            MarketItem1AsharesTv.setText(outlookDesc1);
            if (digestNotes != null) {
                MarketItem1AsharesTitles.setText(digestNotes.getTitle());
                MarketItem1AsharesSubtitle.setText(digestNotes.getSubTitle());
                MarketItem1AsharesLocaldate.setText(digestNotes.getLocalDate().split(" ")[0]);
                this.HKCommentaryId = digestNotes.getCommentaryId()+"";
            } else {
                this.HKCommentaryId = null;
            }
        }
    }

    /**
     * Upper "more" row: the A-share list in ASHARES mode, the Hong Kong list otherwise, matching
     * the upper card's content.
     */
    @OnClick(R.id.market_item1_astock_more)
    public void toAstockDetail() {
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreFragment.newInstance()));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1HKstockMoreFragment.newInstance()));

        }
    }

    /**
     * Opens the post saved in postId through the single-argument newInstance, with no market tag.
     */
    @OnClick(R.id.market_up_daily_view_container)
    public void toUpDailyView() {
        EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(postId)));

    }
    /**
     * Opens the daily review list rather than a single post.
     */
    @OnClick(R.id.market_up_daily_view_more)
    public void toUpDailyViewDetail() {
        EventBus.getDefault().post(new StartBrotherEvent(DailyReviewMoreFragment.newInstance()));

    }
    /**
     * Same target as toUpDailyView; only the container that was tapped differs.
     */
    @OnClick(R.id.market_down_daily_view_container)
    public void toDownDailyView() {
        EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreDetailFragment.newInstance(postId)));

    }

    /**
     * Same target as toUpDailyViewDetail.
     */
    @OnClick(R.id.market_down_daily_view_more)
    public void toDownDailyViewDetail() {
        EventBus.getDefault().post(new StartBrotherEvent(DailyReviewMoreFragment.newInstance()));

    }

    /**
     * Lower "more" row, the mirror of toAstockDetail.
     */
    @OnClick(R.id.market_item1_hkstock_more)
    public void toHKstockDetail() {
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1HKstockMoreFragment.newInstance()));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MarketPriceItem1AstockMoreFragment.newInstance()));
        }
    }


    /**
     * Each helper changes a label and its container together, so a teaser's title never shows
     * without its body.
     */
    private void showUpDailyView() {
        upDailyName.setVisibility(View.VISIBLE);
        marketUpDailyViewContainer.setVisibility(View.VISIBLE);
    }

    private void hideUpDailyView() {
        upDailyName.setVisibility(View.GONE);
        marketUpDailyViewContainer.setVisibility(View.GONE);
    }

    private void showDownDailyView() {
        downDailyName.setVisibility(View.VISIBLE);
        marketDownDailyViewContainer.setVisibility(View.VISIBLE);
    }

    private void hideDownDailyView() {
        downDailyName.setVisibility(View.GONE);
        marketDownDailyViewContainer.setVisibility(View.GONE);
    }
}
