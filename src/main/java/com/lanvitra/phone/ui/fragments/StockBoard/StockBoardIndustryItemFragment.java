/*
 * Shows one stock's place in its industry as two short ranking lists, along with a price panel and
 * a dialog for adding the stock to the user's portfolios. The presenter sends results back through
 * the show* view methods. onSupportVisible and refreshData ask for the price, the price time and
 * the profile. Real-time quotes arrive as EventBus events only between onStart and onStop, and
 * each one is moved to the UI thread before updatePrice. The stock map passed as an argument
 * supplies the security id used by every request, and stockname drives row highlighting and the
 * dialog text.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.StockBoardIndustryItemPresenter;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.TimeUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class StockBoardIndustryItemFragment extends MvpFragment<StockBoardIndustryItemPresenter> implements StockBoardContract.StockBoardIndustryItemView {
    /**
     * Bundle key for the stock map, which must hold an entry under MSConstans.STOCK_SECURITY_ID
     * for the requests and comparisons below.
     */
    static String ARG_MAPS = "arg_maps";
    Map<String, String> stockMaps = new HashMap<>();

    @BindView(R.id.stockboard_industry_ry1)
    RecyclerView stockboard_industry_ry1;
    @BindView(R.id.stockboard_industry_ry2)
    RecyclerView stockboard_industry_ry2;

    //总的排名列表，用于查看全部
    List<Map<String, String>> DGRTdatas = new ArrayList<>();
    //相对排名的 排名列表
    List<Map<String, String>> RLSTdatas = new ArrayList<>();
    /**
     * Point to the lists last passed to the show methods. The click handlers use them to compare a
     * tapped row's name with the current stock.
     */
    List<Map<String, String>> mDGRTdatas = new ArrayList<>();
    List<Map<String, String>> mRLSTdatas = new ArrayList<>();

    /**
     * Puts the map through the Bundle as a Serializable, so the Map passed in must really be
     * serializable. onCreate later reads the status back with a default of "O".
     */
    public static StockBoardIndustryItemFragment newInstance(Map<String, String> map, String status) {

        Bundle args = new Bundle();
        args.putSerializable(ARG_MAPS, (Serializable) map);
        args.putSerializable("status", status);
        StockBoardIndustryItemFragment fragment = new StockBoardIndustryItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void showIndustryName(String industryName) {
        this.industryName = industryName;
    }

    @Override
    public void showIndustryRankByDGRT(List<Map<String, String>> maps) {
        DGRTdatas.clear();
        DGRTdatas.addAll(maps);
        mDGRTdatas = maps;
        initIndustryRankByDGRTRV(getCurrentMaps(maps));
    }

    @Override
    public void showIndustryRankByRLST(List<Map<String, String>> maps) {
        RLSTdatas.clear();
        RLSTdatas.addAll(maps);
        mRLSTdatas = maps;
        initIndustryRankByRLSTRV(getCurrentMaps(maps));
    }

    // Keeps the first three entries plus the current stock (or the fourth entry if the stock is not further down)
    private List<Map<String, String>> getCurrentMaps(List<Map<String, String>> maps) {
        // With ten entries and the current stock at index 7, the rows shown are 0, 1, 2 and 7.
        // With the stock at index 1, or not present, they are 0, 1, 2 and 3. Lists of four or
        // fewer come back unchanged. If the id matches more than once beyond index 3, the last
        // match wins. Every entry must carry a security id, because equals is called on it.
        Map<String, String> map = new HashMap<>();
        if (maps.size() > 4) {
            for (int i = 0; i < maps.size(); i++) {
                if (maps.get(i).get(MSConstans.STOCK_SECURITY_ID).equals(stockMaps.get(MSConstans.STOCK_SECURITY_ID))) {
                    if (i > 3) {
                        map = maps.get(i);
                    }
                }
            }
            if (map.size() == 0) {
                map = maps.get(3);
            }
            maps = maps.subList(0, 3);
            maps.add(map);
        }
        return maps;
    }

    /**
     * Groups exchange codes into market groups, for example "XNAS" and "XASE" both give "USSHARES"
     * and "XSHE" gives "ASHARES". Any other code, including an unknown one, gives an empty string.
     */
    private String getMarketId(String exchange) {
        switch (exchange) {
            case "XASE":
                return "USSHARES";
            case "XHKG":
                return "HKSHARES";
            case "XNAS":
            case "XNYS":
                return "USSHARES";
            case "XSHE":
            case "XSHG":
                return "ASHARES";
            default:
                return "";
        }
    }

    /**
     * Builds a new layout manager and adapter on every call. Nested scrolling is turned off so the
     * list sizes to its rows inside the enclosing scroll view.
     */
    void initIndustryRankByDGRTRV(List<Map<String, String>> datas) {
        stockboard_industry_ry1.setLayoutManager(new LinearLayoutManager(_mActivity));
        stockboard_industry_ry1.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        CommonAdapter myAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_industry_item, datas) {
            @Override
            protected void convert(com.lanvitra.phone.adapter.recyclerview.base.ViewHolder holder, Map<String, String> markets, int position) {
                holder.setText(R.id.industry_item_Name, markets.get("Name"));
                holder.setText(R.id.industry_item_Symbol, markets.get("Symbol"));
                holder.setText(R.id.industry_item_DgRating, markets.get("DgRating"));
                holder.setText(R.id.industry_item_RankNumber, markets.get("RankNumber"));

                // A row whose Name equals the stock's name, as last set by showPrice, is drawn in
                // the highlight color. Until then stockname is empty and no row matches.
                if (stockname.equals(markets.get("Name"))) {
                    holder.setTextColor(R.id.industry_item_Name, getResources().getColor(R.color.market_price_data));
                    holder.setTextColor(R.id.industry_item_Symbol, getResources().getColor(R.color.market_price_data));
                    holder.setTextColor(R.id.industry_item_DgRating, getResources().getColor(R.color.market_price_data));
                    holder.setTextColor(R.id.industry_item_RankNumber, getResources().getColor(R.color.market_price_data));
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        stockboard_industry_ry1.setAdapter(myAdapter);
        stockboard_industry_ry1.setNestedScrollingEnabled(false);
        myAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the current stock's own row does nothing. Tapping any other row hands
                // that row's SecurityId and the full ranking to the listener found in onAttach.
                if (!stockname.equals(mDGRTdatas.get(position).get("Name"))) {
                    // 跳转分页
                    listener.onDataUpdate(DGRTdatas.get(position).get("SecurityId"), DGRTdatas);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Same layout as the DGRT list, but the rating column shows the RsRating field in the DgRating
     * view.
     */
    void initIndustryRankByRLSTRV(List<Map<String, String>> datas) {
        stockboard_industry_ry2.setLayoutManager(new LinearLayoutManager(_mActivity));
        stockboard_industry_ry2.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        CommonAdapter myAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_industry_item, datas) {
            @Override
            protected void convert(com.lanvitra.phone.adapter.recyclerview.base.ViewHolder holder, Map<String, String> markets, int position) {
                holder.setText(R.id.industry_item_Name, markets.get("Name"));
                holder.setText(R.id.industry_item_Symbol, markets.get("Symbol"));
                holder.setText(R.id.industry_item_DgRating, markets.get("RsRating"));
                holder.setText(R.id.industry_item_RankNumber, markets.get("RankNumber"));


                if (stockname.equals(markets.get("Name"))) {
                    holder.setTextColor(R.id.industry_item_Name, getResources().getColor(R.color.market_price_data));
                    holder.setTextColor(R.id.industry_item_Symbol, getResources().getColor(R.color.market_price_data));
                    holder.setTextColor(R.id.industry_item_DgRating, getResources().getColor(R.color.market_price_data));
                    holder.setTextColor(R.id.industry_item_RankNumber, getResources().getColor(R.color.market_price_data));
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        stockboard_industry_ry2.setAdapter(myAdapter);
        stockboard_industry_ry2.setNestedScrollingEnabled(false);
        myAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (!stockname.equals(mRLSTdatas.get(position).get("Name"))) {
                    // 跳转分页
                    listener.onDataUpdate(RLSTdatas.get(position).get("SecurityId"), RLSTdatas);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @OnClick(R.id.add_select)
    void addSelect() {
        mvpPresenter.getCustomListStockInList(stockMaps.get(MSConstans.STOCK_SECURITY_ID));
    }

    @OnClick(R.id.stock_industry_DGRT_more)
    void toMasterAll() {
        // Passes the full ranking and the industry name set by showIndustryName. industryName is null if
        // that has not been called yet.
        EventBus.getDefault().post(
                new StartBrotherEvent(StockBoardIndustryItemAllFragment.newInstance(DGRTdatas, MSConstans.STOCK_INDUSTRY_DGRT, industryName)
                ));

    }

    @OnClick(R.id.stock_industry_RLST_more)
    void toRelativeAll() {
        EventBus.getDefault().post(
                new StartBrotherEvent(StockBoardIndustryItemAllFragment.newInstance(RLSTdatas, MSConstans.STOCK_INDUSTRY_RLST, industryName)
                ));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getParentFragment().getParentFragment() instanceof OnDataUpdateListener) {
            listener = (OnDataUpdateListener) getParentFragment().getParentFragment();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped on detach so the parent fragment is not held after this fragment leaves it.
        listener = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            // Replaces the empty default map. If no arguments were set, the empty map stays, and
            // the size checks in onSupportVisible and refreshData then skip the profile request.
            stockMaps = (Map<String, String>) args.get(ARG_MAPS);
            status = args.getString("status", "O");
        }
    }

    /**
     * Implemented by the grandparent fragment so that it can switch to another stock of the same
     * ranking.
     */
    public interface OnDataUpdateListener {
        void onDataUpdate(String securityId, List<Map<String, String>> datas);
    }

    private OnDataUpdateListener listener;

    /**
     * The portfolio dialog that is currently open, if any. It is kept so a new one can replace it
     * and onDestroyView can dismiss it.
     */
    MaterialDialog dialog;

    @Override
    public void showCustomListStockInList(List<Map<String, String>> maps) {
        // Collects the list ids in the same order as maps, so a tapped position indexes both lists
        // alike.
        List mListIds = new ArrayList<>();
        for (Map<String, String> map : maps) {
            mListIds.add(map.get("ListId"));
        }
        CommonAdapter myAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, maps) {
            @Override
            protected void convert(com.lanvitra.phone.adapter.recyclerview.base.ViewHolder holder, Map<String, String> markets, int position) {
                holder.setText(R.id.select_dialog_text, markets.get("ListName"));
                // Each entry's InList value must be "1" or "0"; any other value shows as
                // unchecked, and a missing value fails on equals.
                if (markets.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };

        myAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox select_dialog_cb = view.findViewById(R.id.select_dialog_cb);
                // Toggles first and then writes the new state back into the map, so a rebind of
                // the row keeps the checkbox as the user left it. The add or delete request sent
                // next follows that new state.
                select_dialog_cb.toggle();// 取反状态
                maps.get(position).put("InList", select_dialog_cb.isChecked() ? "1" : "0");
                if (select_dialog_cb.isChecked()) {
                    mvpPresenter.postCustomListAddStock((String) mListIds.get(position), stockMaps.get(MSConstans.STOCK_SECURITY_ID));
                } else {
                    mvpPresenter.postCustomListDelStock((String) mListIds.get(position), stockMaps.get(MSConstans.STOCK_SECURITY_ID));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Closes any earlier dialog, so repeated taps on the add button never stack dialogs.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // With autoDismiss off, the dialog stays open after the New Portfolio button is pressed,
        // and the user can keep toggling lists.
        dialog = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.My_Portfolio)).
                titleGravity(GravityEnum.CENTER).titleColorRes(R.color.blackfont).
                content(stockname + "  " + stocksymbol).
                contentGravity(GravityEnum.CENTER).
                contentColor(_mActivity.getResources().getColor(R.color.market_price_data)).
                adapter(myAdapter, null).autoDismiss(false).neutralText(_mActivity.getResources().getString(R.string.New_Portfolio)).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(MaterialDialog dialog, DialogAction which) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(_mActivity);


                // Opens a second dialog asking for a new portfolio name. Its OK button creates the
                // list and adds this stock to it in one request.
                builder.title(_mActivity.getResources().getString(R.string.New_Portfolio)).inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES).widgetColorRes(R.color.orange).positiveText(_mActivity.getResources().getString(R.string.OK))
                        .positiveColorRes(R.color.orange)
                        .negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange))
                        .alwaysCallInputCallback().input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false,
                        new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // alwaysCallInputCallback makes this run on every edit, and the OK
                                // button is enabled only while the text passes all three checks.
                                // An empty field turns the button off without any toast.
                                if (TextUtils.isEmpty(input.toString())) {
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                    return;
                                }
                                if (checkName(dialog.getInputEditText().getText().toString())) {
                                    try {
                                        // Limits length by GBK bytes, not characters. Chinese
                                        // characters take two bytes and ASCII letters one, so
                                        // eight Chinese characters (16 bytes) pass, while
                                        // seventeen letters fail.
                                        if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                            Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                            return;
                                        }
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                    } catch (UnsupportedEncodingException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                }
                            }
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), stockMaps.get(MSConstans.STOCK_SECURITY_ID));
                    }
                }).show();
            }
        }).neutralColorRes(R.color.orange).
                show();


        // Runs after show(), when the dialog's window exists. It sets the height to 60% of the
        // display height, so a long list of portfolios scrolls inside the dialog.
        WindowManager wm = _mActivity.getWindowManager();
        Window window = dialog.getWindow();
        Display display = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.height = (int) (display.getHeight() * 0.6);
        window.setAttributes(lp);

    }

    /**
     * Accepts only ASCII letters, digits and CJK ideographs in the range U+4E00 to U+9FA5, with at
     * least one character. Spaces, punctuation and an empty name are rejected.
     */
    public static boolean checkName(String name) {
        Pattern regex = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
        return Pattern.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$", name);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stockboard_industry, container, false);
        ButterKnife.bind(this, view);
        // Starts the price panel fully transparent; the price-change code raises the alpha when it
        // flashes.
        price_layout.getBackground().setAlpha(0);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clears the adapters and the view fields so the lists release the row views when the view
        // goes away.
        if (null != stockboard_industry_ry1) {
            stockboard_industry_ry1.setAdapter(null);
            stockboard_industry_ry1 = null;
        }
        if (null != stockboard_industry_ry2) {
            stockboard_industry_ry2.setAdapter(null);
            stockboard_industry_ry2 = null;
        }
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
        // clear() rather than dispose() leaves the container usable if the view is created again.
        if (null != mCompositeDisposable && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }
        super.onDestroyView();
    }

    @BindView(R.id.stock_evaluation_pe)
    TextView stockpe;
    @BindView(R.id.stock_evaluation_pb)
    TextView stockpb;
    @BindView(R.id.stock_evaluation_marketCapital)
    TextView marketCapital;
    @BindView(R.id.stock_time)
    TextView stockTime;
    @BindView(R.id.stock_status)
    TextView stockStatus;
    @BindView(R.id.price_layout)
    LinearLayout price_layout;

    @BindView(R.id.stock_evaluation_detail_price)
    TextView priceTV;
    @BindView(R.id.stock_evaluation_detail_volume)
    TextView volumeTV;
    @BindView(R.id.stock_evaluation_detail_high)
    TextView highTV;
    @BindView(R.id.stock_evaluation_detail_low)
    TextView lowTV;
    // 涨跌幅
    @BindView(R.id.stock_evaluation_detail_changeRatio)
    TextView changeRatioTV;
    // 涨跌
    @BindView(R.id.stock_evaluation_detail_change)
    TextView changeTV;
    // 换手率
    @BindView(R.id.stock_evaluation_detail_turnover)
    TextView turnoverTV;
    // 当前成交量与平均成交量对比
    @BindView(R.id.stock_evaluation_detail_volumeToAvgVol50)
    TextView volumeToAvgVol50TV;
    String stockname = "", stocksymbol = "";
    String status = "O";

    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check stops a second register call, which EventBus rejects for a
        // subscriber that is already registered. Quotes are received only while the fragment is
        // started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Drops pending subscriptions while the page is hidden; onSupportVisible requests fresh
        // data when it returns.
        mCompositeDisposable.clear();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs the same requests as refreshData each time the page becomes visible. The profile is
        // asked for only when a stock map was passed in.
        SharedPreferenceUtil.setStockPos(2);
        getPrice();
        getPriceTime();
        if (stockMaps.size() > 0) {
            mvpPresenter.getProfile(stockMaps.get(MSConstans.STOCK_SECURITY_ID));
        }
    }

    @Subscribe
    public void realTimePrice(WebsocketOnMessageEvent ZxEvent) {
        if (ZxEvent != null) {
            for (RealTimePricesResModel.RealTimePricesModel itemPrice : ZxEvent.prices) {
                if (itemPrice.secid.equals(stockMaps.get(MSConstans.STOCK_SECURITY_ID))) {
                    getActivity().runOnUiThread(() -> updatePrice(itemPrice));
                }
            }
        }
    }

    public void refreshData() {
        // Does nothing before the view exists or after it is destroyed, because the results would
        // write into views that do not exist.
        if (null != getView()) {
            SharedPreferenceUtil.setStockPos(2);
            getPrice();
            getPriceTime();
            if (stockMaps.size() > 0) {
                mvpPresenter.getProfile(stockMaps.get(MSConstans.STOCK_SECURITY_ID));
            }
        }
    }

    public void getPrice() {
        mvpPresenter.getPrice(stockMaps.get(MSConstans.STOCK_SECURITY_ID));
    }

    public void getPriceTime() {
        mvpPresenter.getPriceTime(stockMaps.get(MSConstans.STOCK_SECURITY_ID));
    }

    @Override
    public void showPrice(FundamentalModel stockData) {
        if (stockData != null) {
            stockname = stockData.name;
            stocksymbol = stockData.symbol;
            status = stockData.status;
            if (!"O".equals(status)) {
                mCompositeDisposable.clear();
            }
        }
    }

    @Override
    public void showPriceTime(MarketPriceModelV2 stockData) {
        if (stockData != null ){
            MarketPriceModelV2.StockInfo data = stockData.data;
            if (data != null) {
                // Flashes the panel only when it already shows a price and the new price differs,
                // so the first fill does not flash. The alpha of 26 out of 255 gives a faint tint
                // before the animation runs.
                if (priceTV.getText() != null) {
                    if (!StringUtils.isEmpty(priceTV.getText().toString().trim())) {
                        if (!priceTV.getText().toString().equals(data.price)) {
                            price_layout.getBackground().setAlpha(26);
                            AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity,
                                    R.anim.price_alpha);

                            price_layout.setAnimation(alphaAnimation);

                        }
                    }
                }
                // Each field is overwritten only by a non-empty value, so a blank value from the
                // server leaves the last shown value in place.
                if (!StringUtils.isEmpty(data.volume)) {
                    volumeTV.setText(data.volume);
                }
                if (!StringUtils.isEmpty(data.priceHigh)) {
                    highTV.setText(data.priceHigh);
                }
                if (!StringUtils.isEmpty(data.priceLow)) {
                    lowTV.setText(data.priceLow);
                }
                if (!StringUtils.isEmpty(data.priceChangePct)) {
                    changeRatioTV.setText(data.priceChangePct);
                    changeRatioTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                }
                if (!StringUtils.isEmpty(data.volVsAvol)) {
                    volumeToAvgVol50TV.setText(data.volVsAvol);
                }
                if (!StringUtils.isEmpty(data.price)) {
                    priceTV.setText(data.price);
                    priceTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                }
                if (!StringUtils.isEmpty(data.priceChange)) {
                    changeTV.setText(data.priceChange);
                    changeTV.setTextColor(StockUtils.getChangeColor(data.priceChangePct));
                }
                if (!StringUtils.isEmpty(data.turnover)) {
                    turnoverTV.setText(data.turnover);
                }
                if (!StringUtils.isEmpty(data.mktcap)) {
                    marketCapital.setText(data.mktcap);
                }
                if (!StringUtils.isEmpty(data.pe)) {
                    stockpe.setText(data.pe);
                }
                if (!StringUtils.isEmpty(data.pb)) {
                    stockpb.setText(data.pb);
                }
                // Security ids starting with "3" are shown in New York time, and all others in
                // Shanghai time.
                String timeZone = stockMaps.get(MSConstans.STOCK_SECURITY_ID).startsWith("3") ? "America/New_York" : "Asia/Shanghai";

                // Keeps the last non-empty secType, so a reply without one reuses the earlier
                // value. INDUSTRY shows only month and day.
                if (!stockData.data.secType.isEmpty()) secType = stockData.data.secType;
                String timeFormat = secType.equals("INDUSTRY") ? "MM/dd" : "MM/dd HH:mm";
                // The price time is treated as seconds and scaled to milliseconds, with any
                // fraction dropped after scaling; for example "100.7" becomes "100700".
                String priceTime = TimeUtils.timestampConverter(new BigDecimal(stockData.data.priceTime).multiply(BigDecimal.valueOf(1000)).toBigInteger().toString(), timeFormat, timeZone);
                stockTime.setText(priceTime);
                stockStatus.setText(stockData.data.status);
            }
        }
    }

    /**
     * Defaults to STOCK until a price-time reply supplies a type, so times show hour and minute
     * until then.
     */
    private String secType = "STOCK";

    /**
     * Compares the shown price with the new last price before overwriting it; an equal price
     * counts as not rising. Both strings must parse as floats.
     */
    public void updatePrice(RealTimePricesResModel.RealTimePricesModel itemPrice) {

        if (priceTV.getText() != null) {
            if (!StringUtils.isEmpty(priceTV.getText().toString().trim())) {
                // The background chosen depends on this build's version string and then on the
                // chart color setting. With setting 0, a rise picks background_price_down; with
                // setting 1 it picks the oneil drawables; any other setting picks
                // background_price_up.
                if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                    if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(itemPrice.last)) {
                        price_layout.setBackgroundResource(R.drawable.background_price_up);
                    } else {
                        price_layout.setBackgroundResource(R.drawable.background_price_down);
                    }
                } else {
                    if (ChartPreferenceUtils.getChartColor() == 0) {
                        if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(itemPrice.last)) {
                            price_layout.setBackgroundResource(R.drawable.background_price_down);
                        } else {
                            price_layout.setBackgroundResource(R.drawable.background_price_up);
                        }
                    } else if (ChartPreferenceUtils.getChartColor() == 1) {
                        if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(itemPrice.last)) {
                            price_layout.setBackgroundResource(R.drawable.background_oneil_up);
                        } else {
                            price_layout.setBackgroundResource(R.drawable.background_oneil_down);
                        }
                    } else {
                        if (Float.valueOf(priceTV.getText().toString()) < Float.valueOf(itemPrice.last)) {
                            price_layout.setBackgroundResource(R.drawable.background_price_up);
                        } else {
                            price_layout.setBackgroundResource(R.drawable.background_price_down);
                        }
                    }
                }
                // A stronger tint than the 26 used by showPriceTime, so live ticks stand out more.
                price_layout.getBackground().setAlpha(100);
                AlphaAnimation alphaAnimation = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity,
                        R.anim.price_alpha);
                price_layout.setAnimation(alphaAnimation);

            }
        }
        highTV.setText(itemPrice.high);
        changeRatioTV.setText(itemPrice.changePct);
        lowTV.setText(itemPrice.low);
        priceTV.setText(itemPrice.last);
        volumeTV.setText(itemPrice.volumeLocal);
        changeTV.setText(itemPrice.change);
        String timeZone = stockMaps.get(MSConstans.STOCK_SECURITY_ID).startsWith("3") ? "America/New_York" : "Asia/Shanghai";
        String timeFormat = secType.equals("INDUSTRY") ? "MM/dd" : "MM/dd HH:mm";
        // Unlike showPriceTime, the real-time priceTime is passed without scaling by 1000, and
        // only its fraction is dropped.
        String priceTime = TimeUtils.timestampConverter(new BigDecimal(itemPrice.priceTime).toBigInteger().toString(), timeFormat, timeZone);
        stockTime.setText(priceTime);
        stockStatus.setText(itemPrice.status);
    }

    /**
     * Set by showIndustryName and passed to both "more" screens.
     */
    String industryName;

    @Override
    protected StockBoardIndustryItemPresenter createPresenter() {
        return new StockBoardIndustryItemPresenter(this);
    }
}
