/*
 * Shows the HKSHARES stock-selection screen: a horizontal strip of five category tiles above a
 * vertical list of four category cards, each card showing the first stock of its category. Data
 * comes from the presenter's front-page digest. onSupportVisible first fills the cards from ACache
 * when all five category keys are cached, then calls onRefresh; showFrontPageDigest writes the
 * fresh lists back to the cache and rebuilds the cards. Tapping a card's add button stores that
 * stock in mCurrentSecurityId, mCurrentName and symbol and asks the presenter for the user's
 * lists. showCustomListStockInList then reads those fields in a dialog that adds, removes or
 * creates lists.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.StockSelection.SelectionHKsharesPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.simplecache.ACache;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

/**
 * 左右滑动
 * RecyclerView
 * Scrollbar
 */

public class SelectionHKFragment extends MvpFragment<SelectionHKsharesPresenter> implements
        StockSelectionContract.SelectionHKsharesView, SwipeRefreshLayout.OnRefreshListener, View.OnTouchListener {
    @BindView(R.id.selection_hk_ry)
    RecyclerView hk_ry;
    @BindView(R.id.selection_hk_srl)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.hk_ry)
    RecyclerView stock_hk_ry;
    @BindView(R.id.view_title_hk)
    View view_title_hk;
    String stv[];
    /**
     * Set by showUserDataGet; que and sor start empty and keep their last non-null value.
     */
    String que = "";
    String sor = "";
    /**
     * Titles of the four vertical cards, set in onCreate; row i of mDatas takes ti[i].
     */
    String[] ti;
    /**
     * Titles of the five horizontal tiles: the same as ti but with Model_Portfolio inserted at
     * index 3, which is why tile 3 opens its own screen.
     */
    String[] tich;
    /**
     * One map per card: the card title under PORTFOLIO_TITLE plus the fields of the category's
     * first stock. initEditDatas rebuilds it in place, so the list object handed to the adapter
     * stays in use.
     */
    private List<Map<String, String>> mDatas = new ArrayList<>();
    private LinearLayoutManager manager = new LinearLayoutManager(_mActivity);
    private ACache mCache;
    private CommonAdapter<Map<String, String>> mAdapter;
    public static PurchaseUtil mPurchaseUtil = PurchaseUtil.getInstance();
    /**
     * SecurityId and MIC of each card, indexed by adapter position and filled as rows bind.
     */
    List<String> SecurityIdLists = new ArrayList<>();
    List<String> MICLists = new ArrayList<>();
    /**
     * The portfolio dialog last shown, kept so the next one can dismiss it first.
     */
    MaterialDialog dialog;
    private CommonAdapter<String> mAdapter1;
    private List<String> titles = new ArrayList<>();
    /**
     * Stock picked by the last add-button tap; the list dialog and its create-list prompt read
     * these later.
     */
    String mCurrentSecurityId;
    String mCurrentName;
    String symbol;
    /**
     * Holds only the tapped stock; it is cleared before each use and passed to the evaluation
     * screen.
     */
    private List<Map<String, String>> mquery = new ArrayList<>();

    /**
     * Accepts one or more ASCII letters, digits or CJK unified ideographs and nothing else; an
     * empty string fails because of the +, and spaces or punctuation fail too.
     */
    public static boolean checkName(String name) {
        String regex = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(regex, name);
    }

    /**
     * Redraws the card list from mDatas; call it after initEditDatas once the adapter exists.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected SelectionHKsharesPresenter createPresenter() {
        return new SelectionHKsharesPresenter(this);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: at density 2.0, 10.3dp gives
     * 20.6 + 0.5 = 21.1, so 21px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Rebuilds mDatas as four rows in ti order: Top_33, Near_Buy_Zone, Dividend_Stocks,
     * Up_On_Volume. The parameters come in a different order, so case 2 takes incomeStocks and
     * case 3 takes volumeUp. A null record leaves a row holding only its title. The title is put
     * before putAll, so a record carrying the same key would replace it.
     */
    private void initEditDatas(Map<String, String> top33, Map<String, String> buyPoint, Map<String, String> volumeUp, Map<String, String> incomeStocks, Map<String, String> wonPortfolio) {
        mDatas.clear();
        // Old ids are dropped here; binding refills them by position.
        SecurityIdLists.clear();
        for (int i = 0; i < ti.length; i++) {
            Map<String, String> map = new HashMap<>();
            switch (i) {
                case 0:
                    map.put(MSConstans.PORTFOLIO_TITLE, ti[i]);
                    if (top33 != null)
                        map.putAll(top33);
                    break;
                case 1:
                    map.put(MSConstans.PORTFOLIO_TITLE, ti[i]);
                    if (buyPoint != null)
                        map.putAll(buyPoint);
                    break;
                case 2:
                    map.put(MSConstans.PORTFOLIO_TITLE, ti[i]);
                    if (incomeStocks != null)
                        map.putAll(incomeStocks);
                    break;
                case 3:
                    map.put(MSConstans.PORTFOLIO_TITLE, ti[i]);
                    if (volumeUp != null)
                        map.putAll(volumeUp);
                    break;
            }
            // add(i, map) on the just-cleared list appends, so index i stays matched to ti[i].
            mDatas.add(i, map);
        }
    }

    /**
     * Creates a new card adapter over mDatas and installs it with its click listeners;
     * showFrontPageDigest calls this again, replacing the previous adapter each time.
     */
    private void initEditRv() {
        hk_ry.setLayoutManager(manager);
        mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.fragment_stock_allmarket, mDatas) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> stringStringMap, int position) {
                holder.setText(R.id.selection_type, stringStringMap.get(MSConstans.PORTFOLIO_TITLE));
                holder.setText(R.id.portfolio_Name, stringStringMap.get("Name"));
                holder.setText(R.id.portfolio_Price, stringStringMap.get("Price"));
                holder.setText(R.id.portfolio_ChangeRatio, stringStringMap.get("ChangeRatio"));
                holder.setText(R.id.portfolio_MasterScore, stringStringMap.get("MasterScore"));
                holder.setText(R.id.portfolio_EPSRating, stringStringMap.get("EPSRating"));
                holder.setText(R.id.portfolio_RsRating, stringStringMap.get("RsRating"));
                holder.setText(R.id.portfolio_ACCDIS, stringStringMap.get("ACCDIS"));
                holder.setText(R.id.portfolio_GroupRank, stringStringMap.get("GroupRank"));
                holder.setText(R.id.portfolio_symbol_tv, stringStringMap.get("Symbol"));
                holder.setText(R.id.portfolio_ChangeRatio1_tv, stringStringMap.get("ChangeRatio1"));
                // All three price fields take their color from ChangeRatio, including the
                // ChangeRatio1 field.
                holder.setTextColor(R.id.portfolio_ChangeRatio1_tv, StockUtils.getChangeColor(stringStringMap.get("ChangeRatio")));
                holder.setTextColor(R.id.portfolio_Price, StockUtils.getChangeColor(stringStringMap.get("ChangeRatio")));
                holder.setTextColor(R.id.portfolio_ChangeRatio, StockUtils.getChangeColor(stringStringMap.get("ChangeRatio")));

                // Only ShowPR "1" shows the badge; any other value, missing or empty included,
                // hides it.
                if (!StringUtils.isEmpty(stringStringMap.get("ShowPR")))
                    if (stringStringMap.get("ShowPR").equals("1")) {
                        holder.getView(R.id.chat_show_pattern).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                    }
                else
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                ImageView stock_market_item_miniChart = holder.getView(R.id.stock_market_item_miniChart);
                // The mini chart URL is built from SecurityId and MD5Digest; the placeholder shows
                // while loading and the error image shows on failure.
                Glide.with(_mActivity).load(StringUtils.getMiniChatUrl(stringStringMap.get("SecurityId"), stringStringMap.get("MD5Digest")))
                        .apply(new RequestOptions().placeholder(R.mipmap.minichat_null).error(R.mipmap.minichat_error))
                        .into(stock_market_item_miniChart);
                // Ids are stored at the row's position as rows bind, and the click handler reads
                // them back by adapter position, so rebinds in any order keep them aligned.
                putAt(SecurityIdLists, position, stringStringMap.get("SecurityId"));
                putAt(MICLists, position, stringStringMap.get("MIC"));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                // Listeners are set after the super call and capture this bind's holder and
                // position, so each rebind replaces them.
                super.onBindViewHolder(holder, position);
                TextView titleText = holder.getView(R.id.selection_type);
                holder.getView(R.id.stock_myselect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TextView portfolioName = holder.getView(R.id.portfolio_Name);

                        // Rows whose stored id is null, such as a title-only row from
                        // initEditDatas, do nothing on tap.
                        if (SecurityIdLists.get(position) != null) {
                            mCurrentSecurityId = SecurityIdLists.get(position);
                            // The name is read from the bound view and the symbol from mDatas.
                            // showCustomListStockInList shows both in its dialog and adds to or
                            // removes from lists using mCurrentSecurityId, so these fields are set
                            // before the request.
                            mCurrentName = portfolioName.getText().toString().trim();
                            symbol = mDatas.get(position).get("Symbol");
                            mvpPresenter.getCustomListStockInList(SecurityIdLists.get(position));
                        }


                    }
                });
                holder.getView(R.id.stock_select_all).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Up_On_Volume opens its full list with no login or subscription check.
                        // Every other card needs both: non-subscribers go to the purchase screen,
                        // and logged-out users go to the login screen with a toast.
                        // selectBoardId(0) passes a null board id.
                        if (titleText.getText().toString().trim().equals(_mActivity.getResources().getString(R.string.Up_On_Volume))) {
                            EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(titleText.getText().toString().trim(), "HKSHARES", selectBoardId(0))));
                        } else {
                            if (SharedPreferenceUtil.getIsLogin()) {
                                if (mPurchaseUtil.getIsSubscriber("HKSHARES")) {
                                    EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(titleText.getText().toString().trim(), "HKSHARES", selectBoardId(0))));
                                } else
                                    toPurchaseScreen(true);
                            } else {
                                EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
                                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
                            }
                        }

                    }
                });


            }
        };
        hk_ry.setAdapter(mAdapter);
        hk_ry.setNestedScrollingEnabled(false);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // mquery is cleared so the evaluation screen gets only this stock's SecurityId,
                // MIC, Name and Symbol.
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
     * Pads the list with nulls until index position exists, then stores value there, so rows can
     * bind in any order. With size 1 and position 3, three nulls are added (size 4) and index 3 is
     * set.
     */
    private static void putAt(List<String> list, int position, String value) {
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, value);
    }

    /**
     * Builds the horizontal tile strip from tich, then fills mDatas with four title-only rows and
     * builds the card list, so both lists show before any data arrives. It needs ti and tich from
     * onCreate.
     */
    private void initView() {
        titles.clear();
        for (int i = 0; i < tich.length; i++) {
            titles.add(tich[i]);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(_mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        stock_hk_ry.setLayoutManager(linearLayoutManager);
        mAdapter1 = new CommonAdapter<String>(_mActivity, R.layout.module_selection_title, titles) {

            @Override
            protected void convert(ViewHolder holder, String mTitles, int position) {
                // Each tile is a quarter of the screen width, so four tiles fit and the fifth is
                // reached by scrolling; recycleScroll's indicator follows that overflow.
                DisplayMetrics outMetrics = new DisplayMetrics();
                _mActivity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                LinearLayout selection_title = holder.getView(R.id.selection_title);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(outMetrics.widthPixels / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                selection_title.setLayoutParams(params);
                holder.setText(R.id.stock_name_title, mTitles);
                ImageView portfolio_icon = holder.getView(R.id.portfolio_icon);
                // Icons follow tich's order; position 3 is the Model_Portfolio tile.
                switch (position) {
                    case 0:
                        portfolio_icon.setImageResource(R.mipmap.top33_icon);
                        break;
                    case 1:
                        portfolio_icon.setImageResource(R.mipmap.buypoin_icon);
                        break;
                    case 2:
                        portfolio_icon.setImageResource(R.mipmap.incomestocks_icon);
                        break;
                    case 3:
                        portfolio_icon.setImageResource(R.mipmap.wonportfolio_icon);
                        break;
                    case 4:
                        portfolio_icon.setImageResource(R.mipmap.uponvolume_icon);
                        break;
                }
            }


        };
        stock_hk_ry.setAdapter(mAdapter1);
        // onTouch keeps pull-to-refresh from taking over horizontal drags on this strip.
        stock_hk_ry.setOnTouchListener(this);
        mAdapter1.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CustomListCache.log(position + "");
                // Tile 3 (Model_Portfolio) opens WonPortfolioFragment with no login or
                // subscription check. The other tiles follow the same rules as a card's view-all
                // button, using the tile's own title from tich.
                if (position == 3) {
                    EventBus.getDefault().post(new StartBrotherEvent(WonPortfolioFragment.newInstance()));
                } else {
                    if (tich[position].equals(_mActivity.getResources().getString(R.string.Up_On_Volume))) {
                        EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(tich[position], "HKSHARES", selectBoardId(0))));
                    } else {
                        if (SharedPreferenceUtil.getIsLogin()) {
                            if (mPurchaseUtil.getIsSubscriber("HKSHARES")) {
                                EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllFragment.newInstance(tich[position], "HKSHARES", selectBoardId(0))));
                            } else
                                toPurchaseScreen(true);
                        } else {
                            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
                            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
                        }
                    }

                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // initEditDatas must run before initEditRv, because the adapter binds mDatas as it stands.
        initEditDatas(null, null, null, null, null);
        initEditRv();
    }

    /**
     * Returns a category's first record, or null for a null or empty list; initEditDatas then
     * leaves that card with only its title.
     */
    private Map<String, String> firstOrNull(List<Map<String, String>> mList) {
        if (mList != null && mList.size() > 0) {
            return mList.get(0);
        } else
            return null;
    }


    /**
     * 返回本页Fragment实例
     */
    public static SelectionHKFragment newInstance() {
        Bundle bundle = new Bundle();
        SelectionHKFragment fragment = new SelectionHKFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int px2dip(Context context, float pxValue) {
        // At density 3.0, 50px gives 16.67 + 0.5 = 17.17, which truncates to 17dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Maps 1 to SME and 2 to HSGT; 0 and any other value give null, and every caller here passes
     * 0.
     */
    private String selectBoardId(int position) {
        String boardId = null;
        switch (position) {
            case 0:
                break;
            case 1:
                boardId = "SME";
                break;
            case 2:
                boardId = "HSGT";
                break;
        }
        return boardId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title arrays are read from resources here, before onCreateView, because initView and
        // initEditDatas index into ti and tich.
        stv = new String[]{_mActivity.getResources().getString(R.string.Near_Buy_Zone), _mActivity.getResources().getString(R.string.Up_On_Volume), _mActivity.getResources().getString(R.string.Dividend_Stocks),};
        ti = new String[]{_mActivity.getResources().getString(R.string.Top_33), _mActivity.getResources().getString(R.string.Near_Buy_Zone), _mActivity.getResources().getString(R.string.Dividend_Stocks), _mActivity.getResources().getString(R.string.Up_On_Volume),};
        tich = new String[]{_mActivity.getResources().getString(R.string.Top_33), _mActivity.getResources().getString(R.string.Near_Buy_Zone), _mActivity.getResources().getString(R.string.Dividend_Stocks), _mActivity.getResources().getString(R.string.Model_Portfolio), _mActivity.getResources().getString(R.string.Up_On_Volume),};
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife must bind before mSwipeRefresh and the two RecyclerViews are used; mCache is
        // created here because onSupportVisible reads it.
        View view = inflater.inflate(R.layout.fragment_selection_hk, container, false);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setColorSchemeResources(R.color.orange);
        mSwipeRefresh.setOnRefreshListener(this);
        mCache = ACache.get(_mActivity);
        initView();
        return view;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

    }

    @Override
    public void onRefresh() {
        // The answer comes back through showFrontPageDigest or showErr, and both stop the refresh
        // spinner.
        mvpPresenter.getFrontPageDigest(SharedPreferenceUtil.getMinichat(), null);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Cached data is used only when all five keys are present, and the cards then show the
        // first cached record of their categories. A network refresh is requested in either case.
        if (mCache.getAsObject("top33Hk") != null && mCache.getAsObject("buyPointHk") != null && mCache.getAsObject("volumeUpHk") != null && mCache.getAsObject("incomeStocksHk") != null && mCache.getAsObject("wonPortfolioHk") != null) {
            initEditDatas(firstOrNull((List<Map<String, String>>) mCache.getAsObject("top33Hk")), firstOrNull((List<Map<String, String>>) mCache.getAsObject("buyPointHk")), firstOrNull((List<Map<String, String>>) mCache.getAsObject("volumeUpHk")), firstOrNull((List<Map<String, String>>) mCache.getAsObject("incomeStocksHk")), firstOrNull((List<Map<String, String>>) mCache.getAsObject("wonPortfolioHk")));
            dataChanged();
        }
        onRefresh();
        // recycleScroll clears old scroll listeners first, so calling it on every visit does not
        // stack them.
        recycleScroll();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // DOWN and MOVE disable the SwipeRefreshLayout while a finger is on the strip, and UP or
        // CANCEL turn it back on; ChangeEvent(false) is posted for all three. Returning false lets
        // the RecyclerView still handle the event and scroll.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:// 按下
                EventBus.getDefault().post(new ChangeEvent(false));
                mSwipeRefresh.setEnabled(false);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:// 松开
                EventBus.getDefault().post(new ChangeEvent(false));
                mSwipeRefresh.setEnabled(true);
                break;
            case MotionEvent.ACTION_MOVE:
                EventBus.getDefault().post(new ChangeEvent(false));
                mSwipeRefresh.setEnabled(false);
                break;
        }
        return false;
    }

    public void recycleScroll() {
        stock_hk_ry.clearOnScrollListeners();
        stock_hk_ry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The indicator's margins scale the strip's scroll to 30dp: left = offset × 30 /
                // range and right = (range − extent − offset) × 30 / range. With range 1250,
                // extent 1000 and offset 125, both margins come to 3dp. At offset 0 the left
                // margin is 0 and the right is 6dp.
                float scaleFactor = 30.0f / (float) recyclerView.computeHorizontalScrollRange();
                float maxScroll = (float) recyclerView.computeHorizontalScrollRange() - (float) recyclerView.computeHorizontalScrollExtent();
                float leftDistance = maxScroll - (float) recyclerView.computeHorizontalScrollOffset();
                float currentOffset = maxScroll - leftDistance;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(dip2px(_mActivity, currentOffset * scaleFactor), 0, dip2px(_mActivity, leftDistance * scaleFactor), 0);
                view_title_hk.setLayoutParams(params);
            }
        });
    }

    @Override
    public void showCustomListStockInList(List<Map<String, String>> customListStockInList) {
        // mListIds is built in the same order as the dialog rows, so a row's position picks its
        // ListId.
        List<String> mListIds = new ArrayList<>();
        for (Map<String, String> customList : customListStockInList) {
            mListIds.add(customList.get("ListId"));

        }

        MultiItemTypeAdapter listAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, customListStockInList) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> map, int position) {
                holder.setText(R.id.select_dialog_text, map.get("ListName"));
                // An InList value of "1" means the stock is already in that list, so its box
                // starts checked.
                if (map.get("InList").equals("1"))
                    holder.setChecked(R.id.select_dialog_cb, true);
                else
                    holder.setChecked(R.id.select_dialog_cb, false);
            }
        };
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox viewById = view.findViewById(R.id.select_dialog_cb);
                // The box is toggled first. Its new state decides both the request and the value
                // written back to InList, so the row redraws correctly if it is rebound.
                viewById.toggle();
                customListStockInList.get(position).put("InList", viewById.isChecked() ? "1" : "0");
                if (viewById.isChecked())
                    mvpPresenter.postCustomListAddStock(mListIds.get(position), mCurrentSecurityId);
                else
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), mCurrentSecurityId);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Any dialog still open from an earlier answer is closed before the new one is built.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
        // autoDismiss(false) keeps the list dialog open after the New_Portfolio button opens the
        // name prompt.
        dialog = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.My_Portfolio)).titleGravity(GravityEnum.CENTER).titleColorRes(R.color.blackfont).content(mCurrentName + "  " + symbol).contentGravity(GravityEnum.CENTER).contentColor(_mActivity.getResources().getColor(R.color.market_price_data)).adapter(listAdapter, null).autoDismiss(false).neutralText(_mActivity.getResources().getString(R.string.New_Portfolio)).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // alwaysCallInputCallback runs the check on every edit, so the OK button follows
                // the current text.
                new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.New_Portfolio)).inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS).widgetColorRes(R.color.orange).positiveColorRes(R.color.orange).positiveText(_mActivity.getResources().getString(R.string.OK)).negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange)).alwaysCallInputCallback().input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // A name must be non-empty, pass checkName and take at most 16 bytes in
                        // GBK, where a CJK character takes 2 bytes and an ASCII letter or digit
                        // takes 1. Eight CJK characters (16 bytes) pass, nine (18) fail, and so do
                        // seventeen ASCII letters.
                        if (TextUtils.isEmpty(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        } else {
                            if (checkName(dialog.getInputEditText().getText().toString())) {
                                try {
                                    int length = dialog.getInputEditText().getText().toString().getBytes("GBK").length;
                                    if (length > 16) {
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
                        // The new list is created holding the stock from the last add-button tap.
                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                    }
                }).show();
            }
        }).neutralColorRes(R.color.orange).show();
        // The height is set after show(), to 60% of the display height; the width is left
        // unchanged.
        WindowManager m = _mActivity.getWindowManager();
        Window window = dialog.getWindow();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = window.getAttributes();  // 获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6);    // 高度设置为屏幕的0.6
        window.setAttributes(p);     // 设置生效
    }

    @Override
    public void showErr() {
        // Only the spinner is stopped; the cards keep whatever they last showed.
        mSwipeRefresh.setRefreshing(false);
    }


    @Override
    public void showFrontPageDigest(String date, List<Map<String, String>> top33, List<Map<String, String>> buyPoint, List<Map<String, String>> volumeUp, List<Map<String, String>> incomeStocks, List<Map<String, String>> wonPortfolio) {
        // Each category list is cached under its own key so onSupportVisible can reuse it on the
        // next visit.
        mSwipeRefresh.setRefreshing(false);
        mCache.put("top33Hk", (Serializable) top33);
        mCache.put("buyPointHk", (Serializable) buyPoint);
        mCache.put("volumeUpHk", (Serializable) volumeUp);
        mCache.put("incomeStocksHk", (Serializable) incomeStocks);
        mCache.put("wonPortfolioHk", (Serializable) wonPortfolio);
        // The cards are rebuilt from the first record of each list, and initEditRv installs a
        // fresh adapter over the new rows.
        initEditDatas(firstOrNull(top33), firstOrNull(buyPoint), firstOrNull(volumeUp), firstOrNull(incomeStocks), firstOrNull(wonPortfolio));
        initEditRv();
        dataChanged();
    }

    @Override
    public void showPortfoliotoDetail(String SecurityId, String MIC, List<Map<String, String>> query) {
        // Opens the evaluation screen for the stock the presenter names, passing its query list
        // through unchanged.
        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(SecurityId, MIC, query)));
    }

    @Override
    public void showUserDataGet(String query, String sort) {
        // A null argument keeps the previous value.
        if (query != null)
            que = query;
        if (sort != null)
            sor = sort;
    }
}
