/*
 * Shows one security's live quote panel and four evaluation tabs: three fixed master evaluations
 * and one custom evaluation, all drawn into a single RecyclerView. onCreate reads securityid, mic
 * and the derived marketid from the arguments made by newInstance. Each time the page becomes
 * visible it starts a three-second price poll and asks the presenter for the master and, with
 * market access, the custom evaluation. Results arrive through showPrice, showEvaluation,
 * showCustomEvaluation and showCustomListStockInList, which fill the shared fields (masters,
 * mDatas to mDatas3, cuspass, cusRes, hasSetting) that the radio-group listener later redraws
 * from. EventBus both opens other screens and delivers filter-change events that re-request the
 * custom evaluation.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.changeFilter;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.MasterPresenter;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class StockBoardMasterItemFragment extends MvpFragment<MasterPresenter> implements StockBoardContract.StockBoardMasterView {
    /**
     * Bundle key under which newInstance stores the security map and from which onCreate reads it
     * back.
     */
    static String ARG_MAPS = "arg_maps";
    @BindView(R.id.master_name)
    TextView master_name;
    @BindView(R.id.master_passresult)
    TextView master_passresult;
    @BindView(R.id.master_passrate)
    TextView master_passrate;
    @BindView(R.id.free_stock)
    RelativeLayout free_stock;
    @BindView(R.id.free_desc)
    TextView freeDesc;
    @BindView(R.id.free_bt)
    Button freeBt;
    /**
     * Security fields from the arguments; onCreate reads MSConstans.STOCK_NAME, "MIC" (or "mic")
     * and "SecurityId" from it.
     */
    Map<String, String> maps = new HashMap<>();
    String securityid = "";
    String mic = "";
    /**
     * Set from mic in onCreate and stays "" when mic is empty or not one of the six codes in the
     * switch; that value is still passed to hasLocalMarketContentAccess and the presenter.
     */
    String marketid = "";
    String symbol = "";
    String named = "";
    /**
     * "O" keeps the price poll running; showPrice overwrites it with the reported status and
     * clears the poll when it differs.
     */
    String status = "O";
    /**
     * cuspass, cusRes and hasSetting are set only by showCustomEvaluation and are null until the
     * first custom result arrives, which is why tab 4 builds its texts with "" + and tests
     * "true".equals(hasSetting).
     */
    String cuspass;
    String cusRes;
    String hasSetting;
    @BindView(R.id.stock_evaluation_pb)
    TextView stockpb;
    @BindView(R.id.stock_evaluation_pe)
    TextView stockpe;
    @BindView(R.id.stock_evaluation_marketCapital)
    TextView marketCapital;
    @BindView(R.id.stock_evaluation_detail_volumeToAvgVol50)
    TextView volumeToAvgVol50TV;
    @BindView(R.id.stock_evaluation_detail_changeRatio)
    TextView changeRatioTV;
    @BindView(R.id.stock_evaluation_detail_low)
    TextView lowTV;
    @BindView(R.id.stock_evaluation_detail_high)
    TextView highTV;
    @BindView(R.id.stock_evaluation_detail_turnover)
    TextView turnoverTV;
    @BindView(R.id.stock_evaluation_detail_change)
    TextView changeTV;
    @BindView(R.id.stock_evaluation_detail_volume)
    TextView volumeTV;
    @BindView(R.id.stock_evaluation_detail_price)
    TextView priceTV;
    @BindView(R.id.layout_stock)
    LinearLayout layout_stock;
    @BindView(R.id.evaluation_filter)
    ImageView evaluation_filter;
    @BindView(R.id.evaluation_no_data)
    LinearLayout evaluation_no_data;
    @BindView(R.id.price_layout)
    LinearLayout price_layout;

    @BindView(R.id.stockboard_master_rg)
    RadioGroup stockboard_master_rg;
    @BindView(R.id.stockboard_master_rt1)
    RadioButton stockboard_master_rt1;
    @BindView(R.id.stockboard_master_rt2)
    RadioButton stockboard_master_rt2;
    @BindView(R.id.stockboard_master_rt3)
    RadioButton stockboard_master_rt3;
    @BindView(R.id.stockboard_master_rt4)
    RadioButton stockboard_master_rt4;
    @BindView(R.id.stockboard_master_ry1)
    RecyclerView stockboard_master_ry1;

    /**
     * mDatas, mDatas1 and mDatas2 hold the indicator rows of masters 0, 1 and 2, and mDatas3 holds
     * the custom rows; the show methods clear and refill these lists in place rather than
     * replacing them.
     */
    private List<HashMap<String, String>> mDatas = new ArrayList<>();
    private List<HashMap<String, String>> mDatas1 = new ArrayList<>();
    private List<HashMap<String, String>> mDatas2 = new ArrayList<>();
    private List<HashMap<String, String>> mDatas3 = new ArrayList<>();
    /**
     * Master summaries read by key MasterName, PassRate, PassResult and MasterId; showEvaluation
     * replaces it with the list it is given.
     */
    private List<Map<String, String>> masters = new ArrayList<>();
    /**
     * Rebuilt on every initView call, so it always belongs to the tab drawn last.
     */
    private CommonAdapter<HashMap<String, String>> mAdapter;
    /**
     * Holds the interval subscription from getPrice; clear() disposes it but leaves the container
     * usable, so a later getPrice can add a new poll.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Last portfolio dialog, kept so a new showCustomListStockInList can dismiss it before showing
     * another.
     */
    MaterialDialog dialog;

    /**
     * Each interval tick requests the price for the current securityid, so a changed securityid is
     * picked up on the next tick; the tick value itself is ignored, and errors and completion do
     * nothing.
     */
    private DisposableObserver getObserver() {
        return new DisposableObserver<Object>() {

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(Object aLong) {
                mvpPresenter.getPrice(securityid);
            }
        };
    }

    /**
     * True only when name is one or more ASCII letters, digits or characters in the range U+4E00
     * to U+9FA5; the + rejects an empty string. For example "Tech2" passes and "My List" fails on
     * the space.
     */
    public static boolean checkName(String name) {
        String regEx = "^[a-zA-Z0-9\\u4E00-\\u9FA5]+$";
        Pattern pat = Pattern.compile(regEx);
        return Pattern.matches(regEx, name);
    }

    /**
     * The map is cast to Serializable, so callers must pass a Map implementation that is
     * serializable, such as HashMap; status is read back in onCreate with getString.
     */
    public static StockBoardMasterItemFragment newInstance(Map<String, String> maps, String status) {
        Bundle extras = new Bundle();
        extras.putSerializable(ARG_MAPS, (Serializable) maps);
        extras.putSerializable("status", status);
        StockBoardMasterItemFragment fragment = new StockBoardMasterItemFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    protected MasterPresenter createPresenter() {
        return new MasterPresenter(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments the defaults stay: securityid, mic and marketid "", status "O".
        if (args != null) {
            maps = (Map<String, String>) args.getSerializable(ARG_MAPS);
            named = maps.get(MSConstans.STOCK_NAME);
            mic = maps.get("MIC");
            // The upper-case key wins; the lower-case one is only a fallback when it is missing or
            // empty.
            if (mic == null || mic.isEmpty()) {
                mic = maps.get("mic");
            }
            securityid = maps.get("SecurityId");
            status = args.getString("status", "O");
            if (!StringUtils.isEmpty(mic)) {
                // Maps exchange codes to market groups: XSHG and XSHE give ASHARES, XNYS, XNAS and
                // XASE give USSHARES, XHKG gives HKSHARES. For example mic "XNAS" yields
                // "USSHARES"; any other code leaves marketid unchanged.
                switch (mic) {
                    case "XSHG":
                        marketid = "ASHARES";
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
                    case "XSHE":
                        marketid = "ASHARES";
                        break;
                    case "XHKG":
                        marketid = "HKSHARES";
                        break;
                }
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stockboard_master, container, false);
        // Registration here is paired with the unregister in onDestroyView, so each created view
        // registers once.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        // Makes the price flash background invisible until showPrice sets it to alpha 26 on the
        // first price change.
        price_layout.getBackground().setAlpha(0);
        initRg();
        // Checked after the listener is attached so the tab 1 branch runs when this changes the
        // selection; masters is still empty then, so only visibility and an empty list are set up.
        stockboard_master_rt1.setChecked(true);
        return view;
    }

    /**
     * Replaces any earlier listener on the group; it is attached again from onSupportVisible, and
     * by itself it does not redraw the tab already selected.
     */
    public void initRg() {
        stockboard_master_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Tabs 1 to 3 show masters entries 0, 1 and 2 with mDatas, mDatas1 and mDatas2. Only
                // the selected tab's label also carries its pass rate.
                switch (checkedId) {
                    case R.id.stockboard_master_rt1:
                        layout_stock.setVisibility(View.VISIBLE);
                        evaluation_no_data.setVisibility(View.GONE);
                        evaluation_filter.setVisibility(View.GONE);
                        stockboard_master_ry1.setVisibility(View.VISIBLE);
                        // The guard tests only for a non-empty list; tab 1 reads entry 0, tab 2
                        // entry 1 and tab 3 entry 2.
                        if (masters.size() > 0) {
                            stockboard_master_rt1.setText(masters.get(0).get("MasterName") + " " + masters.get(0).get("PassRate"));
                            master_name.setText(masters.get(0).get("MasterName"));
                            master_passresult.setText(masters.get(0).get("PassResult"));
                            setpassresultColor(masters.get(0).get("PassResult"));
                            master_passrate.setText(masters.get(0).get("PassRate"));
                        }
                        initView(stockboard_master_ry1, mDatas);
                        break;
                    case R.id.stockboard_master_rt2:
                        layout_stock.setVisibility(View.VISIBLE);
                        evaluation_no_data.setVisibility(View.GONE);
                        evaluation_filter.setVisibility(View.GONE);
                        stockboard_master_ry1.setVisibility(View.VISIBLE);
                        if (masters.size() > 0) {
                            stockboard_master_rt2.setText(masters.get(1).get("MasterName") + " " + masters.get(1).get("PassRate"));
                            master_name.setText(masters.get(1).get("MasterName"));
                            master_passresult.setText(masters.get(1).get("PassResult"));
                            setpassresultColor(masters.get(1).get("PassResult"));
                            master_passrate.setText(masters.get(1).get("PassRate"));
                        }
                        initView(stockboard_master_ry1, mDatas1);
                        break;
                    case R.id.stockboard_master_rt3:
                        layout_stock.setVisibility(View.VISIBLE);
                        evaluation_no_data.setVisibility(View.GONE);
                        evaluation_filter.setVisibility(View.GONE);
                        stockboard_master_ry1.setVisibility(View.VISIBLE);
                        if (masters.size() > 0) {
                            stockboard_master_rt3.setText(masters.get(2).get("MasterName") + " " + masters.get(2).get("PassRate"));
                            master_name.setText(masters.get(2).get("MasterName"));
                            master_passresult.setText(masters.get(2).get("PassResult"));
                            setpassresultColor(masters.get(2).get("PassResult"));
                            master_passrate.setText(masters.get(2).get("PassRate"));
                        }
                        initView(stockboard_master_ry1, mDatas2);
                        break;
                    case R.id.stockboard_master_rt4:
                        // Without market access the stock content is hidden and the subscription
                        // panel shown. With access, rows appear only when hasSetting is "true";
                        // otherwise the no-data view shows with 0/0 and 0%.
                        if (hasLocalMarketContentAccess(marketid)) {
                            if ("true".equals(hasSetting)) {
                                evaluation_filter.setVisibility(View.VISIBLE);
                                stockboard_master_rt4.setText(_mActivity.getResources().getString(R.string.Custom_Evaluate) + " " + cuspass);
                                master_name.setText(_mActivity.getResources().getString(R.string.Custom_Evaluate));
                                master_passresult.setText("" + cusRes);
                                // master_passresult must already hold cusRes, because
                                // setpassresultColor takes the span range from its argument but
                                // applies it to the view's current text.
                                setpassresultColor(cusRes);
                                master_passrate.setText("" + cuspass);
                                evaluation_no_data.setVisibility(View.GONE);
                                initView(stockboard_master_ry1, mDatas3);
                            } else {

                                evaluation_no_data.setVisibility(View.VISIBLE);
                                master_name.setText(_mActivity.getResources().getString(R.string.Custom_Evaluate));
                                master_passresult.setText("0/0");
                                master_passrate.setText("0%");
                                stockboard_master_ry1.setVisibility(View.GONE);
                            }
                        } else {
                            layout_stock.setVisibility(View.GONE);
                            free_stock.setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        SharedPreferenceUtil.setStockPos(3);
        // Each visible period starts a new poll; onSupportInvisible clears it, so polling only
        // runs while the page is shown.
        getPrice();
        mvpPresenter.getEvaluation(securityid, marketid);
        // The custom evaluation is requested only with market access; otherwise the subscription
        // panel is shown instead.
        if (hasLocalMarketContentAccess(marketid)) {
            mvpPresenter.getCustomEvaluation(securityid);
            free_stock.setVisibility(View.GONE);
        } else {
            free_stock.setVisibility(View.VISIBLE);
        }
        initRg();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Stops the price poll so no presenter requests are made while the page is hidden.
        mCompositeDisposable.clear();
    }

    public void getPrice() {
        // The first tick fires at once and then every 3 seconds (0 s, 3 s, 6 s, ...); observeOn
        // delivers each tick on the main thread, so the presenter call starts from there.
        mCompositeDisposable.add(Observable.interval(0, 3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(getObserver()));
    }


    /**
     * Colours the part of master_passresult before the slash in business_blue. For example with
     * text and p both "7/10", only "7" is coloured. A null or empty p leaves the text plain, and
     * callers set the text to p first.
     */
    public void setpassresultColor(String p) {
        if (!StringUtils.isEmpty(p)) {
            String s = master_passresult.getText().toString();
            SpannableStringBuilder builder = new SpannableStringBuilder(s);
            int color = MSApplication.getInstance().getResources().getColor(R.color.business_blue);
            ForegroundColorSpan passCountSpan = new ForegroundColorSpan(color);
            builder.setSpan(passCountSpan, 0, p.indexOf("/"), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            master_passresult.setText(builder);
        }
    }

    /**
     * Creates a new adapter over the given list each time and also refreshes the subscription
     * prompt texts. The parameter mDatas shadows the field of the same name, so inside the adapter
     * this.mDatas refers to the adapter's own list.
     */
    public void initView(RecyclerView recyclerView, List<HashMap<String, String>> mDatas) {
        setupNotAuthorizedPremiumFeatureText(freeDesc, freeBt, R.string.Subscribe_user);
        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(), R.layout.module_stockboard_master, mDatas) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                // List.equals compares elements, so this matches whenever the adapter's rows equal
                // mDatas3; only those rows get the Criteria in parentheses, as in "PE(<20)".
                if (this.mDatas.equals(mDatas3)) {
                    holder.setText(R.id.stockboard_master_name, s.get("IndicatorName").toString() + "(" + s.get("Criteria").toString() + ")");
                } else
                    holder.setText(R.id.stockboard_master_name, s.get("IndicatorName").toString() + "");
                holder.setText(R.id.stockboard_master_indicatorvalue, s.get("IndicatorValue").toString() + "");
                holder.setText(R.id.stockboard_master_type, s.get("PassDesc").toString() + "");
                // With access, IsPassed "1" gets the colour StockUtils gives a rise and anything
                // else the colour of a fall, using fixed samples of +1% and -1%; without access
                // every row gets one neutral colour.
                if (hasLocalMarketContentAccess(marketid)) {
                    if (s.get("IsPassed").toString().equals("1")) {
                        holder.setTextColor(R.id.stockboard_master_type, StockUtils.getChangeColor("1.00%"));
                    } else {
                        holder.setTextColor(R.id.stockboard_master_type, StockUtils.getChangeColor("-1.00%"));
                    }
                } else {
                    holder.setTextColorRes(R.id.stockboard_master_type, R.color.watch_list_bak);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }
        };
        // The list sits inside another scrolling layout, so nested scrolling and overscroll
        // effects are turned off.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mAdapter);
        // Clicks do nothing; returning false from the long click leaves the event unconsumed.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Subscribe
    public void changeFilter(changeFilter event) {
        if (event.success) {
            mvpPresenter.getCustomEvaluation(securityid);
        }
    }

    @OnClick(R.id.evaluation_filter)
    public void toFilter() {
        // Opens the filter screen for this security's market group via StartBrotherEvent.
        EventBus.getDefault().post(new StartBrotherEvent(EvaluationFiltrateFragment.newInstance(marketid)));
    }

    /**
     * Bound by a raw resource id; it opens the same filter screen as toFilter.
     */
    @OnClick(2131231279)
    public void toSetFilter() {
        EventBus.getDefault().post(new StartBrotherEvent(EvaluationFiltrateFragment.newInstance(marketid)));
    }

    @OnClick(R.id.free_bt)
    public void tofree() {
        if (SharedPreferenceUtil.getIsLogin()) {
            toPurchaseScreen(false);
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }


    @OnClick(R.id.select_market)
    void addSelect() {
        mvpPresenter.getCustomListStockInList(securityid);
    }


    @Override
    public void showPrice(FundamentalModel data) {
        if (data != null) {
            if (!StringUtils.isEmpty(priceTV.getText().toString().trim())
                    && !priceTV.getText().toString().equals(data.price)) {
                if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                    if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(data.price.toString())) {
                        price_layout.setBackgroundResource(R.drawable.background_price_up);  //涨
                    } else {
                        price_layout.setBackgroundResource(R.drawable.background_price_down);  //跌
                    }
                } else {
                    // colour scheme 0 uses the opposite backgrounds
                    if (ChartPreferenceUtils.getChartColor() == 0) {
                        if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(data.price.toString())) {
                            price_layout.setBackgroundResource(R.drawable.background_price_down);
                        } else {
                            price_layout.setBackgroundResource(R.drawable.background_price_up);
                        }
                    } else if (ChartPreferenceUtils.getChartColor() == 1) {
                        if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(data.price.toString())) {
                            price_layout.setBackgroundResource(R.drawable.background_oneil_up);  //涨
                        } else {
                            price_layout.setBackgroundResource(R.drawable.background_oneil_down);  //跌
                        }
                    } else {
                        if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(data.price.toString())) {
                            price_layout.setBackgroundResource(R.drawable.background_price_up);  //涨
                        } else {
                            price_layout.setBackgroundResource(R.drawable.background_price_down);  //跌
                        }
                    }
                }
                // Alpha 26 of 255 makes the flash background about 10% opaque.
                price_layout.getBackground().setAlpha(26);
                AlphaAnimation aa = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.price_alpha);  //加载动画
                price_layout.setAnimation(aa);
            }
            // named and symbol are kept for the portfolio dialog's title and content.
            named = data.name;
            symbol = data.symbol;
            volumeTV.setText(data.volume);
            highTV.setText(data.high);
            String changeRatio = data.change;
            // changeR only decides the sign prefix: change "0.35" with changeRatio "1.2%" shows
            // "+1.2%". An empty or unparsable change leaves 0, so no plus sign is added.
            double changeR = 0;
            if (changeRatio != null && !changeRatio.isEmpty()) {
                try {
                    changeR = Double.parseDouble(data.change);
                } catch (NumberFormatException ex) {
                }
            }
            // This local symbol shadows the field set just above; it holds only the "+" prefix.
            String symbol = "";
            if (changeR > 0) {
                symbol = "+";
            }
            changeRatioTV.setText(symbol + data.changeRatio);

            volumeToAvgVol50TV.setText(data.volumeToAvgVol50);
            priceTV.setText(data.price);
            lowTV.setText(data.low);

            // Price, ratio and change share the colour derived from changeRatio.
            priceTV.setTextColor(StockUtils.getChangeColor(data.changeRatio));
            changeRatioTV.setTextColor(StockUtils.getChangeColor(data.changeRatio));
            changeTV.setTextColor(StockUtils.getChangeColor(data.changeRatio));

            changeTV.setText(data.change);

            turnoverTV.setText(data.turnover);
            marketCapital.setText(data.marketCapital);
            stockpe.setText(data.pe);
            stockpb.setText(data.pb);
        }

        // Any status other than "O" stops the poll; the next onSupportVisible starts it again.
        status = data.status;
        if (!"O".equals(status)) {
            mCompositeDisposable.clear();
        }
    }


    @Override
    public void showCustomListStockInList(List<Map<String, String>> data) {
        // Ids are kept in the same order as data so a clicked position maps straight to its
        // ListId.
        final List<String> mListIds = new ArrayList<String>();
        for (Map<String, String> item : data) {
            mListIds.add(item.get("ListId"));
        }
        final MultiItemTypeAdapter adapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, data) {

            @Override
            protected void convert(ViewHolder holder, final Map<String, String> item, final int position) {

                holder.setText(R.id.select_dialog_text, item.get("ListName"));
                // A list counts as holding the security only when InList is exactly "1".
                if (item.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                // The checkbox is toggled before it is read, so checked now means the user just
                // added the security and unchecked means it was just removed; each click posts its
                // change at once.
                cb.toggle();
                if (cb.isChecked()) {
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
        // Only one portfolio dialog is kept open; a repeated request replaces the old one.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss(false) keeps the dialog open while lists are ticked and when the
        // new-portfolio button is pressed.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio) + "-" + named)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .content(named + "  " + symbol)
                .contentGravity(GravityEnum.CENTER)
                .contentColor(_mActivity.getResources().getColor(R.color.market_price_data))
                .adapter(adapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // alwaysCallInputCallback runs the check on every edit, and the OK button
                        // is enabled only for a non-empty name that passes checkName and fits in
                        // 16 bytes of GBK.
                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(8289)
                                .widgetColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .positiveColorRes(R.color.orange)
                                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);// 设置是否可点击
                                        } else {
                                            if (checkName(dialog.getInputEditText().getText().toString())) {
                                                try {
                                                    // GBK uses 1 byte per ASCII character and 2 per
                                                    // Chinese character, so 16 letters or 8 Chinese
                                                    // characters pass, while 9 Chinese characters (18
                                                    // bytes) disable OK and show a toast.
                                                    byte[] b = dialog.getInputEditText().getText().toString().getBytes("GBK");
                                                    if (b.length > 16) {
                                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                    } else {
                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                    }
                                                } catch (UnsupportedEncodingException e) {
                                                    // If GBK is not supported, the OK button keeps its
                                                    // previous state.
                                                    e.printStackTrace();
                                                }
                                            } else {
                                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                            }
                                        }
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Creates the list with the typed name and this security's
                                        // id.
                                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), securityid);
                                    }
                                })
                                .show();
                    }
                })
                .neutralColorRes(R.color.orange)
                .show();


        //set a custom dialog size
        WindowManager windowManager = _mActivity.getWindowManager();
        // Runs after show() so the window exists; the height is 0.6 of the display height,
        // truncated, for example 1920 gives 1152.
        Window window = dialog.getWindow();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (display.getHeight() * 0.6);//高度设置为屏幕的0.6
        window.setAttributes(lp);
    }

    @Override
    public void showCustomEvaluation(FundamentalModel data, List<Map<String, String>> value) {
        cuspass = data.passRate;
        cusRes = data.passResult;
        hasSetting = data.hasSetting;
        // Cleared first so a null value leaves the custom list empty rather than stale.
        mDatas3.clear();
        if (value != null) {
            for (int i = 0; i < value.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("IndicatorName", value.get(i).get("IndicatorName"));
                map.put("Criteria", value.get(i).get("Criteria"));
                map.put("IndicatorValue", value.get(i).get("IndicatorValue"));
                map.put("PassDesc", value.get(i).get("PassDesc"));
                map.put("IsPassed", value.get(i).get("IsPassed"));
                mDatas3.add(map);
            }
        }
        if (stockboard_master_rt4.isChecked()) {
            evaluation_filter.setVisibility(View.VISIBLE);
            stockboard_master_rt4.setText(_mActivity.getResources().getString(R.string.Custom_Evaluate) + " " + cuspass);
            master_name.setText(_mActivity.getResources().getString(R.string.Custom_Evaluate));
            master_passresult.setText(cusRes);
            setpassresultColor(cusRes);
            master_passrate.setText(cuspass);
            if (hasSetting.equals("true")) {
                stockboard_master_ry1.setVisibility(View.VISIBLE);
                evaluation_no_data.setVisibility(View.GONE);
                initView(stockboard_master_ry1, mDatas3);
            } else {
                evaluation_no_data.setVisibility(View.VISIBLE);
                // Replaces the pass result and rate just set, so an unconfigured custom evaluation
                // always reads 0/0 and 0%.
                master_passresult.setText("0/0");
                master_passrate.setText("0%");
                stockboard_master_ry1.setVisibility(View.GONE);
            }
        } else {
            stockboard_master_rt4.setText(_mActivity.getResources().getString(R.string.Custom_Evaluate));
        }
    }

    @Override
    public void showEvaluation(List<Map<String, String>> newMasters, List<Map<String, String>> value) {
        masters.clear();
        mDatas.clear();
        mDatas1.clear();
        mDatas2.clear();
        if (newMasters != null && !newMasters.isEmpty()) {
            masters = newMasters;
        }
        if (masters.isEmpty()) {
            return;
        }
        // By this point newMasters is non-null and non-empty, since masters only becomes non-empty by
        // taking newMasters.
        if (value != null && !newMasters.isEmpty()) {
            for (int i = 0; i < value.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("IndicatorName", value.get(i).get("IndicatorName"));
                map.put("Criteria", value.get(i).get("Criteria"));
                map.put("IndicatorValue", value.get(i).get("IndicatorValue"));
                map.put("PassDesc", value.get(i).get("PassDesc"));
                map.put("IsPassed", value.get(i).get("IsPassed"));
                // Entries 0, 1 and 2 of newMasters are read, so at least three masters are expected. A
                // row whose MasterId matches none of them is dropped.
                if (value.get(i).get("MasterId").equals(newMasters.get(0).get("MasterId"))) {
                    mDatas.add(map);
                } else if (value.get(i).get("MasterId").equals(newMasters.get(1).get("MasterId"))) {
                    mDatas1.add(map);
                } else if (value.get(i).get("MasterId").equals(newMasters.get(2).get("MasterId"))) {
                    mDatas2.add(map);
                }
            }
        }

        // The selected tab's label gets its pass rate and the other two show names only; for
        // example with tab 2 selected the labels read "Name0", "Name1 80%" and "Name2".
        if (stockboard_master_rt1.isChecked()) {
            stockboard_master_ry1.setVisibility(View.VISIBLE);
            layout_stock.setVisibility(View.VISIBLE);
            evaluation_no_data.setVisibility(View.GONE);
            evaluation_filter.setVisibility(View.GONE);
            stockboard_master_rt1.setText(masters.get(0).get("MasterName") + " " + masters.get(0).get("PassRate"));
            stockboard_master_rt2.setText(masters.get(1).get("MasterName"));
            stockboard_master_rt3.setText(masters.get(2).get("MasterName"));
            master_name.setText(masters.get(0).get("MasterName"));
            master_passresult.setText(masters.get(0).get("PassResult"));
            setpassresultColor(masters.get(0).get("PassResult"));
            master_passrate.setText(masters.get(0).get("PassRate"));
            initView(stockboard_master_ry1, mDatas);
        } else if (stockboard_master_rt2.isChecked()) {
            layout_stock.setVisibility(View.VISIBLE);
            evaluation_no_data.setVisibility(View.GONE);
            evaluation_filter.setVisibility(View.GONE);
            stockboard_master_ry1.setVisibility(View.VISIBLE);
            stockboard_master_rt1.setText(masters.get(0).get("MasterName"));
            stockboard_master_rt3.setText(masters.get(2).get("MasterName"));
            if (masters.size() > 0) {
                stockboard_master_rt2.setText(masters.get(1).get("MasterName") + " " + masters.get(1).get("PassRate"));
                master_name.setText(masters.get(1).get("MasterName"));
                master_passresult.setText(masters.get(1).get("PassResult"));
                setpassresultColor(masters.get(1).get("PassResult"));
                master_passrate.setText(masters.get(1).get("PassRate"));
            }
            initView(stockboard_master_ry1, mDatas1);
        } else if (stockboard_master_rt3.isChecked()) {
            layout_stock.setVisibility(View.VISIBLE);
            evaluation_no_data.setVisibility(View.GONE);
            evaluation_filter.setVisibility(View.GONE);
            stockboard_master_ry1.setVisibility(View.VISIBLE);
            stockboard_master_rt1.setText(masters.get(0).get("MasterName"));
            stockboard_master_rt2.setText(masters.get(1).get("MasterName"));
            if (masters.size() > 0) {
                stockboard_master_rt3.setText(masters.get(2).get("MasterName") + " " + masters.get(2).get("PassRate"));
                master_name.setText(masters.get(2).get("MasterName"));
                master_passresult.setText(masters.get(2).get("PassResult"));
                setpassresultColor(masters.get(2).get("PassResult"));
                master_passrate.setText(masters.get(2).get("PassRate"));
            }
            initView(stockboard_master_ry1, mDatas2);
        }
    }


}
