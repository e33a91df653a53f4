/*
 * Shows a stock selection screen with a horizontal strip of four category titles above a four-row
 * list, where each row shows the first stock of one category with its price, ratings and mini
 * chart. On becoming visible it paints rows from ACache when all five cached lists exist, then
 * always asks the presenter for a fresh digest; showFrontPageDigest caches the new lists and
 * rebuilds the rows through initEditDatas and dataChanged. Title taps and each row's "all" button
 * open the full category list, the login screen or the purchase screen, depending on login and
 * subscription; a row tap opens the evaluation screen. The row's watch-list button records the
 * current stock and asks the presenter for the user's custom lists, whose reply opens a dialog to
 * add, remove or create lists. Screens are opened by posting StartBrotherEvent on EventBus.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.StockSelection.SelectionAsharesPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.simplecache.ACache;
import com.lanvitra.view.PagingScrollHelper;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class SelectionAsharesFragment extends MvpFragment<SelectionAsharesPresenter> implements StockSelectionContract.SelectionAsharesView, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {

    /**
     * Vertical list of category rows, fed by mAdapter over mDatas.
     */
    @BindView(R.id.selection_ashare_ry)
    RecyclerView ashare_ry;
    @BindView(R.id.ashare_rela)
    RelativeLayout ashare_rela;
    /**
     * Horizontal title strip; each item is a quarter of the screen wide, so the four titles fill
     * one screen width.
     */
    @BindView(R.id.ashare_ry)
    RecyclerView ashare_title_ry;
    /**
     * Indicator under the title strip; its side margins are recomputed on every scroll of the
     * strip in recycleScroll.
     */
    @BindView(R.id.view_title)
    View view_title;
    @BindView(R.id.selection_ashare_srl)
    SwipeRefreshLayout mSwipeRefresh;

    /**
     * Holds the one custom-list dialog; showCustomListStockInList dismisses it before building a
     * new one, so at most one is open at a time.
     */
    MaterialDialog dialog;
    /**
     * Set by a row's watch-list button before the presenter call, and read later by the dialog
     * callbacks that add, remove or create lists, so the reply acts on the stock that was tapped.
     */
    String mCurrentSecurityId;
    String mCurrentName;
    String symbol;
    ImageView stock_chart;
    LinearLayout title;
    private ACache mCache;
    /**
     * Copy of titleLabels that backs the title strip adapter.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * Always four rows after initEditDatas, in title order; each map holds the PORTFOLIO_TITLE
     * label plus the fields of the category's first stock, or only the label when there is no
     * data.
     */
    private List<Map<String, String>> mDatas = new ArrayList<Map<String, String>>();
    private CommonAdapter<String> mAdapter1;
    private CommonAdapter<Map<String, String>> mAdapter;
    private LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
    /**
     * Indexed by adapter position and filled while binding, so click handlers can look up a row's
     * SecurityId; entries are null for rows without a stock.
     */
    List<String> SecurityIdLists = new ArrayList<>();
    List<String> MICLists = new ArrayList<>();
    PagingScrollHelper scrollHelper = new PagingScrollHelper();
    private RecyclerView.OnScrollListener titleScrollListener;
    /**
     * Static, so every instance of this fragment shares the one PurchaseUtil singleton used for
     * the "ASHARES" subscription check.
     */
    public static PurchaseUtil mPurchaseUtil = PurchaseUtil.getInstance();
    /**
     * Last non-null query and sort received in showUserDataGet; empty until then.
     */
    String que = "";
    String sor = "";

    /**
     * Single-entry query list handed to the evaluation screen; it is cleared and refilled on each
     * row tap.
     */
    private List<Map<String, String>> mquery = new ArrayList<>();

    String[] titleLabels;
    String[] sectionNames;
    String[] titleQueries;

    /**
     * The Bundle is empty; nothing else is needed because every title and query is built in
     * onCreate.
     */
    public static SelectionAsharesFragment newInstance() {
        Bundle args = new Bundle();
        SelectionAsharesFragment fragment = new SelectionAsharesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The label arrays must be built here, before onCreateView, because initView reads
        // titleLabels while the view is created.
        sectionNames = new String[]{_mActivity.getResources().getString(R.string.Near_Buy_Zone), _mActivity.getResources().getString(R.string.Up_On_Volume), _mActivity.getResources().getString(R.string.Dividend_Stocks)};
        titleLabels = new String[]{_mActivity.getResources().getString(R.string.Top_33), _mActivity.getResources().getString(R.string.Near_Buy_Zone),
                _mActivity.getResources().getString(R.string.Dividend_Stocks), _mActivity.getResources().getString(R.string.Up_On_Volume)};
        // Holds the same strings as titleLabels; title clicks compare the tapped entry against the
        // Up_On_Volume string to decide whether a login is required.
        titleQueries = new String[]{_mActivity.getResources().getString(R.string.Top_33), _mActivity.getResources().getString(R.string.Near_Buy_Zone),
                _mActivity.getResources().getString(R.string.Dividend_Stocks), _mActivity.getResources().getString(R.string.Up_On_Volume)};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_selection_ashares, container, false);
        ButterKnife.bind(this, view);
        // Both views start hidden; the scroll listener still resizes view_title whether or not it
        // is visible.
        ashare_rela.setVisibility(View.GONE);
        view_title.setVisibility(View.GONE);
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        // mCache must be set before initView and before onSupportVisible, which read the cached
        // lists through it.
        mCache = ACache.get(_mActivity);
        initView();
        return view;
    }

    @Override
    public void onRefresh() {
        // Asks for a new digest; the presenter answers through showFrontPageDigest or showErr, and
        // both stop the refresh spinner.
        mvpPresenter.getFrontPageDigest(SharedPreferenceUtil.getMinichat(), null);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // All five cache keys must be present before any cached data is shown; if one is missing
        // the screen waits for the network reply instead.
        if (mCache.getAsObject("top33") != null && mCache.getAsObject("buyPoint") != null && mCache.getAsObject("volumeUp") != null &&
                mCache.getAsObject("incomeStocks") != null && mCache.getAsObject("wonPortfolio") != null) {
            initEditDatas(firstOrNull((List<Map<String, String>>) mCache.getAsObject("top33")),
                    firstOrNull((List<Map<String, String>>) mCache.getAsObject("buyPoint")),
                    firstOrNull((List<Map<String, String>>) mCache.getAsObject("volumeUp")),
                    firstOrNull((List<Map<String, String>>) mCache.getAsObject("incomeStocks")),
                    firstOrNull((List<Map<String, String>>) mCache.getAsObject("wonPortfolio")));
            dataChanged();
        }
        // Runs even after a cache hit, so cached rows are shown at once and then replaced when the
        // fresh digest arrives.
        onRefresh();
        // Re-attaches the title strip's scroll listener on each visit; recycleScroll removes the
        // previous one first, so listeners do not pile up.
        recycleScroll();
    }

    /**
     * Touch handler for the title strip; it only switches pull-to-refresh and posts events, and
     * returning false lets the RecyclerView still scroll and handle clicks.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                EventBus.getDefault().post(new ChangeEvent(false));
                // Pull-to-refresh is turned off while a finger is down or moving on the strip, so
                // a horizontal drag with some vertical motion does not start a refresh.
                mSwipeRefresh.setEnabled(false);
                break;

            case MotionEvent.ACTION_MOVE:
                EventBus.getDefault().post(new ChangeEvent(false));
                mSwipeRefresh.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                EventBus.getDefault().post(new ChangeEvent(false));
                // Pull-to-refresh is turned back on when the gesture ends or is cancelled.
                mSwipeRefresh.setEnabled(true);
                break;
        }
        return false;
    }

    /**
     * Converts dp to pixels with rounding; at density 2.0, 10dp gives 10 * 2 + 0.5 = 20.5, which
     * truncates to 20 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Converts pixels to dp with rounding; at density 2.0, 25 px gives 12.5 + 0.5 = 13 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public void recycleScroll() {
        ashare_title_ry.removeOnScrollListener(titleScrollListener);
        ashare_title_ry.addOnScrollListener(titleScrollListener =
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The scale is 30 divided by the full scroll range, so the two margins
                        // always add up to maxScroll * 30 / range dp, shared out by scroll
                        // progress.
                        float total = 30 * 1.0f / recyclerView.computeHorizontalScrollRange();
                        // This is the maximum scroll distance, range minus visible extent.
                        float leftmargin = recyclerView.computeHorizontalScrollRange() - recyclerView.computeHorizontalScrollExtent();
                        // This is the scroll distance still left to the right end.
                        float rightmargin = leftmargin - recyclerView.computeHorizontalScrollOffset();
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // The left margin works out to offset * total and the right margin to the
                        // distance left * total. With range 1500, extent 1000 and offset 250,
                        // total is 0.02, so both margins are 5dp and the indicator sits centred;
                        // at offset 500 the margins become 10dp and 0dp.
                        params.setMargins(dip2px(_mActivity, (leftmargin - rightmargin) * total), 0, dip2px(_mActivity, (rightmargin) * total), 0);
                        view_title.setLayoutParams(params);
                    }
                }
        );
    }

    /**
     * Returns the first element of a category list, or null for a null or empty list;
     * initEditDatas treats null as "show the label only".
     */
    private Map<String, String> firstOrNull(List<Map<String, String>> list) {
        if (list != null && list.size() > 0) {
            return list.get(0);
        }
        return null;
    }

    private void initView() {
        titles.clear();
        // Titles follow titleLabels order, which is also the order of the icon switch below and of
        // the rows built by initEditDatas.
        for (int i = 0; i < titleLabels.length; i++) {
            titles.add(titleLabels[i]);
        }

        LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ashare_title_ry.setLayoutManager(manager);
        mAdapter1 = new CommonAdapter<String>(_mActivity, R.layout.module_selection_title, titles) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                DisplayMetrics dm = new DisplayMetrics();
                _mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
                title = (LinearLayout) holder.getView(R.id.selection_title);
                // Each title gets a quarter of the screen width; on a 1080 px wide screen that is
                // 270 px per title.
                title.setLayoutParams(new LinearLayout.LayoutParams(dm.widthPixels / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                holder.setText(R.id.stock_name_title, item);
                ImageView type_mage = (ImageView) holder.getView(R.id.portfolio_icon);

                // Icons are chosen by position, so they only match the titles while titleLabels
                // keeps its order.
                switch (position) {
                    case 0:
                        type_mage.setImageResource(R.mipmap.top33_icon);
                        break;
                    case 1:
                        type_mage.setImageResource(R.mipmap.buypoin_icon);
                        break;
                    case 2:
                        type_mage.setImageResource(R.mipmap.incomestocks_icon);
                        break;
                    case 3:
                        type_mage.setImageResource(R.mipmap.uponvolume_icon);
                        break;
                    default:
                        break;
                }
            }
        };
        ashare_title_ry.setAdapter(mAdapter1);
        ashare_title_ry.setOnTouchListener(this);
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The Up_On_Volume title opens its full list with no login or subscription check;
                // every other title needs both.
                if (titleQueries[position].equals(_mActivity.getResources().getString(R.string.Up_On_Volume))){
                    EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(titleQueries[position], "ASHARES", selectBoardId(0))));
                }else {
                    if (SharedPreferenceUtil.getIsLogin()) {
                        if (mPurchaseUtil.getIsSubscriber("ASHARES")) {
                            EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(titleQueries[position], "ASHARES", selectBoardId(0))));
                        } else {
                            // Logged-in users without the "ASHARES" subscription are sent to the
                            // purchase screen instead of the list.
                            toPurchaseScreen(true);
                        }
                    } else {
                        EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
                        ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Builds four label-only rows so the list shows its category titles before any data
        // arrives.
        initEditDatas(null, null, null, null, null);
        initEditRv();
    }

    private void initEditRv() {
        ashare_ry.setLayoutManager(manager);

        // Binds one category row from a map in mDatas; text fields come straight from the map
        // keys, so a missing key shows as empty text.
        mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.fragment_stock_allmarket, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {
                holder.setText(R.id.selection_type, item.get(MSConstans.PORTFOLIO_TITLE));
                holder.setText(R.id.portfolio_Name, item.get("Name"));
                holder.setText(R.id.portfolio_Price, item.get("Price"));
                holder.setText(R.id.portfolio_ChangeRatio, item.get("ChangeRatio"));
                holder.setText(R.id.portfolio_MasterScore, item.get("MasterScore"));
                holder.setText(R.id.portfolio_EPSRating, item.get("EPSRating"));
                holder.setText(R.id.portfolio_RsRating, item.get("RsRating"));
                holder.setText(R.id.portfolio_ACCDIS, item.get("ACCDIS"));
                holder.setText(R.id.portfolio_GroupRank, item.get("GroupRank"));
                holder.setText(R.id.portfolio_symbol_tv, item.get("Symbol"));
                holder.setText(R.id.portfolio_ChangeRatio1_tv, item.get("ChangeRatio1"));

                // Price and change ratio are coloured by the sign logic in
                // StockUtils.getChangeColor, applied to the ChangeRatio value.
                holder.setTextColor(R.id.portfolio_Price, StockUtils.getChangeColor(item.get("ChangeRatio")));
                holder.setTextColor(R.id.portfolio_ChangeRatio, StockUtils.getChangeColor(item.get("ChangeRatio")));
                holder.setTextColor(R.id.portfolio_ChangeRatio1_tv, StockUtils.getChangeColor(item.get("ChangeRatio1")));

                stock_chart = (ImageView) holder.getView(R.id.stock_market_item_miniChart);

                // ShowPR "1" shows the pattern marker and any other value, including a missing or
                // empty one, hides it.
                if (!StringUtils.isEmpty(item.get("ShowPR"))) {
                    if (item.get("ShowPR").equals("1")) {
                        holder.getView(R.id.chat_show_pattern).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                }

                // Glide loads the mini chart from a URL built from SecurityId and MD5Digest,
                // showing a placeholder image while loading and an error image on failure.
                Glide.with(_mActivity).load(StringUtils.getMiniChatUrl(item.get("SecurityId"), item.get("MD5Digest")))
                        .apply(new RequestOptions().placeholder(R.mipmap.minichat_null).error(R.mipmap.minichat_error)).into(stock_chart);
                // Records this row's SecurityId and MIC at its position so the click handlers in
                // onBindViewHolder can look them up by position.
                putAt(SecurityIdLists, position, item.get("SecurityId"));
                putAt(MICLists, position, item.get("MIC"));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Click listeners are set on every bind, after the base class has bound the row,
                // and they capture this row's position and views.
                super.onBindViewHolder(holder, position);
                final TextView titleText = (TextView) (holder.getView(R.id.selection_type));
                final TextView portfolioName = (TextView) (holder.getView(R.id.portfolio_Name));
                holder.getView(R.id.stock_myselect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Rows without a stock have a null SecurityId and ignore the tap;
                        // otherwise the stock's id, shown name and symbol are kept for the dialog,
                        // and the presenter reply arrives in showCustomListStockInList.
                        if (SecurityIdLists.get(position) != null) {
                            mCurrentSecurityId = SecurityIdLists.get(position);
                            mCurrentName = portfolioName.getText().toString().trim();
                            symbol = mDatas.get(position).get("Symbol");
                            mvpPresenter.getCustomListStockInList(SecurityIdLists.get(position));
                        }
                    }
                });
                holder.getView(R.id.stock_select_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The category is read from the row's displayed title, so this branch
                        // matches only while the label equals the Up_On_Volume string exactly.
                        if (titleText.getText().toString().trim().equals(_mActivity.getResources().getString(R.string.Up_On_Volume))) {
                            EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(titleText.getText().toString().trim(), "ASHARES", selectBoardId(0))));
                        } else {
                            if (SharedPreferenceUtil.getIsLogin()) {
                                if (mPurchaseUtil.getIsSubscriber("ASHARES")) {
                                    EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(titleText.getText().toString().trim(), "ASHARES", selectBoardId(0))));
                                } else {
                                    toPurchaseScreen(true);
                                }
                            } else {
                                // Unlike the title strip, this path opens the login screen with
                                // true.
                                EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(true)));
                                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
                            }
                        }
                    }
                });
            }
        };

        ashare_ry.setAdapter(mAdapter);
        // Nested scrolling is turned off so the list scrolls together with its parent instead of
        // on its own.
        ashare_ry.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                TextView selection_type = (TextView) view.findViewById(R.id.selection_type);

                // The query list is cleared first, so the evaluation screen always gets exactly
                // one entry built from the tapped row.
                mquery.clear();
                Map<String, String> query = new HashMap<>();
                query.put("SecurityId", mDatas.get(position).get("SecurityId"));
                query.put("MIC", mDatas.get(position).get("MIC"));
                query.put("Name", mDatas.get(position).get("Name"));
                query.put("Symbol", mDatas.get(position).get("Symbol"));
                mquery.add(query);
                EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(mDatas.get(position).get("SecurityId"), mDatas.get(position).get("MIC"), mquery)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    /**
     * Maps 1, 2 and 3 to board codes; 0 and any other value give null.
     */
    private String selectBoardId(int position) {
        String boardId = null;
        switch (position) {
            case 1:
                boardId = "SME";
                break;
            case 2:
                boardId = "GEM";
                break;
            case 3:
                boardId = "HSGT";
                break;
            default:
                break;
        }
        return boardId;
    }

    /**
     * Rebuilds mDatas in place so the adapter, which holds the same list, sees the new rows once
     * dataChanged is called.
     */
    private void initEditDatas(Map<String, String> top33, Map<String, String> buyPoint, Map<String, String> volumeUp, Map<String, String> incomeStocks, Map<String, String> wonPortfolio) {

        Map<String, String> map;
        mDatas.clear();
        SecurityIdLists.clear();
        // Each row's map is filled with its label first and then with the category's fields, so a
        // category field with the PORTFOLIO_TITLE key would replace the label.
        for (int i = 0; i < titleLabels.length; i++) {
            map = new HashMap<>();

            switch (i) {
                case 0:
                    map.put(MSConstans.PORTFOLIO_TITLE, titleLabels[i]);
                    if (top33 != null) {
                        map.putAll(top33);
                    }
                    break;
                case 1:
                    map.put(MSConstans.PORTFOLIO_TITLE, titleLabels[i]);
                    if (buyPoint != null) {
                        map.putAll(buyPoint);
                    }
                    break;
                case 2:
                    map.put(MSConstans.PORTFOLIO_TITLE, titleLabels[i]);
                    if (incomeStocks != null) {
                        map.putAll(incomeStocks);
                    }
                    break;
                case 3:
                    map.put(MSConstans.PORTFOLIO_TITLE, titleLabels[i]);
                    if (volumeUp != null) {
                        map.putAll(volumeUp);
                    }
                    break;
            }
            // After the clear above, inserting at i is the same as appending, which keeps row i
            // matched with titleLabels[i].
            mDatas.add(i, map);
        }
    }

    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Pads the list with nulls up to the position and then sets it; binding position 3 on an empty
     * list adds four nulls and sets index 3.
     */
    private static void putAt(List<String> list, int position, String value) {
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, value);
    }

    public static boolean checkName(String name) {
        String regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(regex, name);
    }

    @Override
    protected SelectionAsharesPresenter createPresenter() {
        return new SelectionAsharesPresenter(this);
    }

    @Override
    public void showFrontPageDigest(String time, List<Map<String, String>> top33, List<Map<String, String>> buypoint, List<Map<String, String>> volumeup,
                                    List<Map<String, String>> incomestocks, List<Map<String, String>> wonportfolio) {

        // The spinner is stopped first, so it also stops when a cast or rebuild below fails.
        mSwipeRefresh.setRefreshing(false);
        // Stored under the same keys that onSupportVisible checks, so the next visit can paint
        // from this data before its own request returns.
        mCache.put("top33", (Serializable) top33);
        mCache.put("buyPoint", (Serializable) buypoint);
        mCache.put("volumeUp", (Serializable) volumeup);
        mCache.put("incomeStocks", (Serializable) incomestocks);
        mCache.put("wonPortfolio", (Serializable) wonportfolio);
        // Only the first stock of each category is shown in the rows.
        initEditDatas(firstOrNull(top33), firstOrNull(buypoint), firstOrNull(volumeup), firstOrNull(incomestocks), firstOrNull(wonportfolio));
        dataChanged();

    }

    @Override
    public void showErr() {
        mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void showCustomListStockInList(List<Map<String, String>> mList) {
        // List ids are gathered in the same order as mList, so one click position indexes both
        // lists.
        final List<String> mListIds = new ArrayList<>();
        for (Map<String, String> item : mList) {
            mListIds.add(item.get("ListId"));
        }
        MultiItemTypeAdapter adapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, mList) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {
                holder.setText(R.id.select_dialog_text, item.get("ListName"));
                // A list is shown as checked only when its InList value is "1".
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

                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                // The checkbox is toggled by the row tap, and the new state is written back into
                // mList so a rebind keeps it; the presenter is then asked to add or remove the
                // stock tapped earlier.
                checkBox.toggle();
                mList.get(position).put("InList", checkBox.isChecked() ? "1" : "0");
                if (checkBox.isChecked()) {
                    mvpPresenter.postCustomListAddStock(mListIds.get(position), mCurrentSecurityId);
                } else {
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), mCurrentSecurityId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        // autoDismiss(false) keeps the list dialog open when the New Portfolio button is pressed,
        // so the user can come back to it after the name dialog.
        dialog = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.My_Portfolio)).titleGravity(GravityEnum.CENTER).
                titleColorRes(R.color.blackfont).content(mCurrentName + "  " + symbol).contentGravity(GravityEnum.CENTER)
                .contentColor(_mActivity.getResources().getColor(R.color.market_price_data))
                .adapter(adapter, null).autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio)).onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS).widgetColorRes(R.color.orange).positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // OK stays disabled for empty text, names failing
                                        // checkName, or names longer than 16 bytes in GBK.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            if (checkName(dialog.getInputEditText().getText().toString())) {
                                                try {
                                                    // In GBK an ASCII character takes one byte and a
                                                    // common Chinese character two, so 16 ASCII
                                                    // characters or 8 Chinese characters are allowed,
                                                    // but 9 Chinese characters (18 bytes) are refused.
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
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Creates the new list with the typed name and the stock tapped
                                // earlier.
                                mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                            }
                        }).show();
                    }
                }).neutralColorRes(R.color.orange).show();


        // 设置高度
        Display display = _mActivity.getWindowManager().getDefaultDisplay();
        // The window of the just-shown dialog is resized after show().
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wps = window.getAttributes();
        // The dialog height is 60 percent of the display height; on a 1920 px tall display that is
        // 1152 px.
        wps.height = (int) (display.getHeight() * 0.6);
        window.setAttributes(wps);
    }

    @Override
    public void showPortfoliotoDetail(String securityId, String mic, List<Map<String, String>> queries) {
        // Opens the evaluation screen with the stock and query list chosen by the presenter.
        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(securityId, mic, queries)));
    }

    @Override
    public void showUserDataGet(String query, String sort) {
        // A null argument keeps the value that was stored before.
        if (query != null) {
            que = query;
        }
        if (sort != null) {
            sor = sort;
        }
    }
}
