/*
 * Shows the stock-selection home screen: a banner carousel, four strategy cards, shortcut buttons
 * and a market picker. After its views are bound, the device is registered and, only if that
 * succeeds, banner data is fetched and bound. Each time the page becomes visible, initView
 * rebuilds the card list and adapter, then fills the cards for the current market, with a separate
 * path for the alternate build variant. The field Market, mirrored in shared preferences, is the
 * market shared by the card clicks, the picker dialog and the EventBus handler. Navigation to
 * other screens goes through StartBrotherEvent posts rather than direct fragment transactions.
 */
package com.lanvitra.phone.ui.fragments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanvitra.MSApplication;
import com.lanvitra.RuntimeBuildConfig;
import com.lanvitra.models.BannerModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.AgencySwipeFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.MyQuanStock;
import com.lanvitra.phone.ui.fragments.StockSelection.SelectionStockAllNewFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.WonPortfolioFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListSearchFragment;
import com.lanvitra.utils.DeviceRegisterUtils;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;
import com.lanvitra.view.ObservableScrollView;
import com.lanvitra.view.highlight.HighLight;
import com.lanvitra.view.highlight.interfaces.HighLightInterface;
import com.lanvitra.view.highlight.position.OnQuanPosCallback;
import com.lanvitra.view.highlight.position.OnstockPosCallback;
import com.lanvitra.view.highlight.shape.RectLightShape;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.afollestad.materialdialogs.MaterialDialog;

public class StockNewSelectionFragment extends BaseFragment {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.new_search_contianer)
    RelativeLayout new_search_contianer;
    @BindView(R.id.selection_scroll)
    ObservableScrollView selection_scroll;
    @BindView(R.id.select_new_layout)
    RelativeLayout select_new_layout;
    @BindView(R.id.stock_screen)
    LinearLayout stock_screen;

    @BindView(R.id.new_search)
    EditText new_search;

    @BindView(R.id.stock_portfolio)
    LinearLayout stock_portfolio;
    @BindView(R.id.market_select)
    LinearLayout market_select;
    @BindView(R.id.agency_portfolio)
    LinearLayout agencyPortfolio;

    @BindView(R.id.banner)
    Banner<BannerModel.BannerInfo, BannerImageAdapter<BannerModel.BannerInfo>> banner;
    /**
     * Holds banner entries; only initZFXFData writes to it, resetting it to a single local entry.
     */
    private List<BannerModel.BannerInfo> bannerList = new ArrayList<>();

    @BindView(R.id.selection_ry)
    RecyclerView recyclerView;
    /**
     * Adapter for the strategy cards; it is replaced with a new instance on each initView call, so
     * it must not be used before the first onSupportVisible.
     */
    CommonAdapter<HashMap<String, String>> mAdapter;
    /**
     * Card rows, each a map with "title" and "content" keys; this list is handed to the adapter in
     * initView and rebuilt in place by initData and initZFXFData.
     */
    List<HashMap<String, String>> mDatas = new ArrayList<>();

    @BindView(R.id.market_portfolio_tv)
    TextView market_portfolio_tv;
    @BindView(R.id.market_portfolio_iv)
    ImageView market_portfolio_iv;

    @BindView(R.id.market_tv)
    TextView market_tv;
    /**
     * Current market code, one of "ASHARES", "HKSHARES" or "USSHARES"; it decides card gating, the
     * first card title and the market passed to the list screen.
     */
    String Market = "ASHARES";
    private  CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Kept apart from the composite so onDestroyView can cancel an in-flight banner request before
     * the banner view goes away.
     */
    private Disposable mBannerDisposable;
    public static PurchaseUtil mPurchaseUtil = PurchaseUtil.getInstance();


    /**
     * Builds the fragment with an empty argument bundle; no arguments are read back in this class.
     */
    public static StockNewSelectionFragment newInstance() {

        Bundle _args = new Bundle();

        StockNewSelectionFragment fragment = new StockNewSelectionFragment();
        fragment.setArguments(_args);
        return fragment;
    }

    public ApiFactory retrofitUtil = ApiFactory.getInstance();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_new_selection, container, false);
        ButterKnife.bind(this, rootView);
        // Banner loading is chained behind device registration, so the banner appears only after
        // registerDevice calls back onSuccess.
        refreshCookie();

        return rootView;
    }
    /**
     * Fetches banner data for the app language on an IO thread and delivers it on the main thread,
     * then binds it to the banner widget. Errors are swallowed, leaving the banner empty.
     */
    private void getBannerInfo(){
        retrofitUtil.getBannerGet(mApp.getLang())
                .compose(RxSchedulersHelper.io_main(  ))
                .subscribe(new RxOberverver<BannerModel>() {


                    @Override
                    public void _onSubscribe(Disposable d) {
                        // Saved so onDestroyView can dispose of it; a later call replaces the
                        // previous handle.
                        mBannerDisposable = d;
                    }

                    @Override
                    public void _onNext(BannerModel data) {


                        // The adapter is built from data.getData() of the response, not from
                        // bannerList.
                        banner.setAdapter(new BannerImageAdapter<BannerModel.BannerInfo>(data.getData()) {
                                    @Override
                                    public void onBindView(BannerImageHolder holder, BannerModel.BannerInfo data, int position, int size) {
                                        // Image paths from the server are relative; the full
                                        // address is the V2 host string followed by the image
                                        // path, joined with no separator added.
                                        String url = RuntimeBuildConfig.V2_HOST + data.getImageUrl();

                                        Glide.with(getActivity())
                                                .load(url)

                                                .into(holder.imageView);
                                    }
                                })
                                .addBannerLifecycleObserver(getViewLifecycleOwner())//添加生命周期观察者
                                .setIndicator(new RectangleIndicator(getContext()))
                                //设置 Indicator 的位置
                                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                                //设置指示器的边距
                                .setIndicatorMargins(new IndicatorConfig.Margins(BannerUtils.dp2px(15)))
                                //设置指示器的高度
                                .setIndicatorHeight(BannerUtils.dp2px(3))
                                //设置指示器的宽度
                                .setIndicatorWidth(BannerUtils.dp2px(15), BannerUtils.dp2px(15))
                                //设置指示器的颜色
                                .setIndicatorSelectedColorRes(R.color.white)
                        ;
                        // Clicking a slide opens its web link in whatever activity handles
                        // ACTION_VIEW; a null or empty link makes the click do nothing.
                        banner.setOnBannerListener((data_, position) -> {
                            String url = data_.getWebLink();
                            //处理url
                            Intent intent = new Intent(Intent.ACTION_VIEW);

                            // 判断传入的 url 是否为空值
                            if (url != null && !url.isEmpty()) {
                                intent.setData(Uri.parse(url));

                                // 检查是否有能处理此 Intent 的 Activity
                                if (_mActivity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() == 0) {
                                    intent.setData(Uri.parse(url));
                                }
                            } else {
                                return;
                            }

                            startActivity(intent);
                        });
                    }

                    @Override
                    public void _onError(String desc) {

                    }
                });
    }




    /**
     * Device registration must complete before the banner request is made; on failure nothing
     * further is loaded or retried here.
     */
    private void refreshCookie(){
        DeviceRegisterUtils.registerDevice(new DeviceRegisterUtils.DeviceRegisterCallback() {
            @Override
            public void onSuccess() {
                getBannerInfo();
            }

            @Override
            public void onFail() {

            }
        });
    }


    /**
     * The guide overlay is shown only while the stored selection flag is true. Its anchors must be
     * laid out first, so it waits for a global layout pass and removes the listener inside the
     * callback so the guide is set up once, not on every later layout.
     */
    private void shouldShowGuideView() {
        if (SharedPreferenceUtil.getselection()) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


                @Override
                public void onGlobalLayout() {
                    getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    setGuideView();
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here so market-change events are received from creation; onStart checks
        // registration before registering again.
        EventBus.getDefault().register(this);


    }

    /**
     * Handles StartBrotherEvent posts whose lang field is "changeMarketType" and syncs the label
     * and Market with the stored market type. A stored value that is neither "ASHARES" nor
     * "HKSHARES" is treated as US, and that branch does not write the preference back.
     */
    @Subscribe
    public void ChangeMartketType(StartBrotherEvent event) {//订阅方法

        String msg = event.lang;
        if ("changeMarketType".equals(msg)) {


            if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                market_tv.setText(getResources().getString(R.string.A_Share_stock));
                Market = "ASHARES";
                // Writes back the value just read, so the stored type is unchanged for the A-share
                // and Hong Kong branches.
                SharedPreferenceUtil.setMarketType("ASHARES");
            } else if (SharedPreferenceUtil.getMarketType().equals("HKSHARES")) {
                market_tv.setText(getResources().getString(R.string.HK_stock));
                Market = "HKSHARES";
                SharedPreferenceUtil.setMarketType("HKSHARES");

            } else {
                market_tv.setText(getResources().getString(R.string.US_stock));
                Market = "USSHARES";
            }

        }


    }


    /**
     * Guide overlay built by setGuideView; remove dereferences it, so remove must only run after
     * setGuideView has created it.
     */
    private HighLight mHightLight;

    /**
     * Configures the overlay to stay on background taps and to intercept touches. Highlights are
     * added only once the overlay reports it has laid out: the screening entry gets the quan_tip
     * layout and the search box the stock_tip layout. Dismissal is only through the bt_tip button,
     * which lives in the inflated highlight view.
     */
    private void setGuideView() {

        mHightLight = new HighLight(_mActivity)
                .autoRemove(false)//设置背景点击高亮布局自动移除为false
                .intercept(true)
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {

                    }
                })//背景点击事件回调
                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        // Anchors are the stock_screen row and the search field; each pairs a tip
                        // layout with a position callback and a rectangular highlight shape.
                        mHightLight.addHighLight(stock_screen, R.layout.quan_tip, new OnQuanPosCallback(), new RectLightShape())
                                .addHighLight(new_search, R.layout.stock_tip, new OnstockPosCallback(), new RectLightShape(50000, 500000));
                        mHightLight.show()
                        ;
                        Button bt_tip = mHightLight.getHightLightView().findViewById(R.id.bt_tip);

                        bt_tip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // Removes the overlay and then clears the flag so
                                // shouldShowGuideView skips the guide on later visits.
                                remove(null);
                                SharedPreferenceUtil.setselection(false);


                            }
                        });
                    }
                })
        ;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onCreate already registers, so this guard avoids a second registration on the first
        // start; after onStop unregisters, it registers again when the fragment restarts.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // While stopped, market-change events posted to the bus are not delivered to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending banner request so _onNext cannot bind data to a banner whose view is
        // being torn down; the handle is cleared so a second destroy does nothing.
        if (mBannerDisposable != null) {
            mBannerDisposable.dispose();
            mBannerDisposable = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The guide check runs once, at lazy initialisation, not on every visibility change.
        shouldShowGuideView();
    }

    /**
     * The view argument is ignored; the guide button passes null.
     */
    public void remove(View view) {
        mHightLight.remove();
    }

    @Override
    public void onSupportVisible() {

        super.onSupportVisible();
        // initView runs on every visibility change, so the layout manager, card adapter, click
        // handling and scroll listener are rebuilt each time the page is shown.
        initView();

        // In the alternate build variant the market picker is hidden, the toolbar is fully opaque,
        // the market is forced to A shares in preferences and the search container gets 16dp side
        // margins. Market itself is not set here, so it keeps its current value.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            market_select.setVisibility(View.GONE);
            toolbar.setBackgroundColor(Color.argb(255, 18, 51, 122));
            // The cast assumes the search container sits inside a LinearLayout in the layout file;
            // another parent type would make this cast throw.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) new_search_contianer.getLayoutParams();

            SharedPreferenceUtil.setMarketType("ASHARES");
            layoutParams.setMargins(SystemUtil.dp2px(16), 0, SystemUtil.dp2px(16), 0);

            new_search_contianer.setLayoutParams(layoutParams);
            initZFXFData();


        }
        else {
            // Otherwise the label and Market follow the stored market type, and any value other
            // than "ASHARES" or "HKSHARES" falls back to US.
            if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                market_tv.setText(getResources().getString(R.string.A_Share_stock));
                Market = "ASHARES";
            } else if(SharedPreferenceUtil.getMarketType().equals("HKSHARES")) {

                market_tv.setText(getResources().getString(R.string.HK_stock));
                Market = "HKSHARES";
            } else{
                market_tv.setText(getResources().getString(R.string.US_stock));
                Market = "USSHARES";
            }
            initData();
        }

    }

    /**
     * Rebuilds the four card rows from parallel string arrays, pairing titles[i] with contents[i],
     * then tells the adapter its data changed. The two arrays must keep the same length and order
     * because card position 3 has special click and icon handling.
     */
    private void initData() {
        mDatas.clear();

        String[] titles = {
                _mActivity.getResources().getString(R.string.Top_33),
                _mActivity.getResources().getString(R.string.Near_Buy_Zone),
                _mActivity.getResources().getString(R.string.Dividend_Stocks),
                _mActivity.getResources().getString(R.string.Up_On_Volume),

        };
        // The US market replaces only the first card title; its description stays the same.
        if(Market=="USSHARES"){
            titles[0]=_mActivity.getResources().getString(R.string.Top_US);
        }
        String[] contents = {
                _mActivity.getResources().getString(R.string.to33_content),
                _mActivity.getResources().getString(R.string.buy_content),
                _mActivity.getResources().getString(R.string.Dividend_content),
                _mActivity.getResources().getString(R.string.volume_content),

        };


        for (int i = 0; i < titles.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", titles[i]);
            map.put("content", contents[i]);


            mDatas.add(map);
        }

        // mAdapter is created in initView, so this method depends on initView having run first, as
        // onSupportVisible and the picker dialog ensure.
        mAdapter.notifyDataSetChanged();

    }
    /**
     * Same four cards as initData without the US title change, and it also resets bannerList to
     * one fixed entry.
     */
    private void initZFXFData() {
        mDatas.clear();

        String[] titles = {
                _mActivity.getResources().getString(R.string.Top_33),
                _mActivity.getResources().getString(R.string.Near_Buy_Zone),
                _mActivity.getResources().getString(R.string.Dividend_Stocks),
                _mActivity.getResources().getString(R.string.Up_On_Volume),

        };

        String[] contents = {
                _mActivity.getResources().getString(R.string.to33_content),
                _mActivity.getResources().getString(R.string.buy_content),
                _mActivity.getResources().getString(R.string.Dividend_content),
                _mActivity.getResources().getString(R.string.volume_content),

        };

        bannerList.clear();
        bannerList.add(new BannerModel.BannerInfo("http://promo.example/banner/",
                "http://promo.example/banner/","大咖來襲","http://promo.example/banner/"));



        for (int i = 0; i < titles.length; i++) {
            HashMap<String, String> map = new HashMap<>();
            map.put("title", titles[i]);
            map.put("content", contents[i]);


            mDatas.add(map);
        }

        mAdapter.notifyDataSetChanged();

    }


    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Clears the composite disposable when the page is hidden; the banner subscription is held
        // separately and is not affected.
        mCompositeDisposable.clear();

    }

    /**
     * Sets up the card list with a vertical LinearLayoutManager and no nested scrolling, so the
     * outer ObservableScrollView does the scrolling. It binds each card by position, routes card
     * clicks by login and subscription, and fades the toolbar in as the page scrolls.
     */
    public void initView() {


        recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        // 禁用所有的OverScroll效果
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
// 禁用 RecyclerView 的嵌套滑动
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new CommonAdapter<HashMap<String, String>>(getActivity(),
                R.layout.item_new_selection, mDatas) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> data, final int position) {
                holder.setText(R.id.item_title, data.get("title"));
                holder.setText(R.id.item_content, data.get("content"));
                ImageView imageView = (ImageView) holder.getView(R.id.portfolio_iv);
                ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();


                // Every card except the fourth shows the VIP marker, matching the click handler
                // where the fourth card skips the login and subscription checks.
                if (position != 3) {
                    holder.setVisible(R.id.vip_iv, true);
                } else {
                    holder.setVisible(R.id.vip_iv, false);
                }


                // Each card has its own background, icon and icon size; for example, position 1
                // gets a 38 by 28 dp icon. Positions outside 0 to 3 keep whatever the recycled
                // view already had.
                switch (position) {

                    case 0:
                        holder.setBackgroundRes(R.id.item_protfolio, R.mipmap.bg_top33);
                        holder.setImageResource(R.id.portfolio_iv, R.mipmap.ic_top33);
                        layoutParams.width = SystemUtil.dp2px(30);
                        layoutParams.height = SystemUtil.dp2px(42);
                        imageView.setLayoutParams(layoutParams);

                        break;
                    case 1:
                        holder.setBackgroundRes(R.id.item_protfolio, R.mipmap.bg_buy);
                        holder.setImageResource(R.id.portfolio_iv, R.mipmap.ic_buy);

                        layoutParams.width = SystemUtil.dp2px(38);
                        layoutParams.height = SystemUtil.dp2px(28);
                        imageView.setLayoutParams(layoutParams);


                        break;
                    case 2:
                        holder.setBackgroundRes(R.id.item_protfolio, R.mipmap.bg_incomestock);
                        holder.setImageResource(R.id.portfolio_iv, R.mipmap.ic_incomestock);
                        layoutParams.width = SystemUtil.dp2px(32);
                        layoutParams.height = SystemUtil.dp2px(39);
                        imageView.setLayoutParams(layoutParams);


                        break;
                    case 3:
                        holder.setBackgroundRes(R.id.item_protfolio, R.mipmap.bg_volumeup);
                        holder.setImageResource(R.id.portfolio_iv, R.mipmap.ic_volumeup);
                        layoutParams.width = SystemUtil.dp2px(36);
                        layoutParams.height = SystemUtil.dp2px(36);
                        imageView.setLayoutParams(layoutParams);

                        break;

                }


            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);

            }
        };

        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

                // The fourth card opens the list screen directly, with no login or subscription
                // check.
                if (position == 3) {
                    EventBus.getDefault()
                            .post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(mDatas.get(position).get("title"), Market, selectBoardId(0))));
                    return;
                }


                // Other cards need a login. Logged-in users on A or Hong Kong shares must be
                // subscribers to that market, US users pass without a check, and anyone else is
                // sent to toPurchaseScreen.
                if (SharedPreferenceUtil.getIsLogin()) {

                    if ((Market.equals("ASHARES") && (mPurchaseUtil.getIsSubscriber(Market))) || (Market.equals("HKSHARES") && (mPurchaseUtil.getIsSubscriber(Market))) || (Market.equals("USSHARES"))) {
                        EventBus.getDefault()
                                .post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(mDatas.get(position).get("title"), Market, selectBoardId(0))));

                    } else {
                       toPurchaseScreen(true);

                    }
                } else
                {
                    // Logged-out users are sent to the login screen, created with true here and
                    // false from toScreen, and get a toast.
                    EventBus.getDefault()
                            .post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(true)));
                    ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
                }


            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });


        // Toolbar opacity follows the vertical scroll offset: transparent at 0, opaque beyond 185
        // px, and linear in between. For example, y = 92 gives 92 / 185 ≈ 0.497, so alpha = (int)
        // 126.8 = 126. The alternate build variant always keeps it opaque.
        selection_scroll.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {

                    toolbar.setBackgroundColor(Color.argb(255, 18, 51, 122));


                } else {
                    if (y <= 0) {
                        toolbar.setBackgroundColor(Color.argb(0, 18, 51, 122));
                    } else if (y > 0 && y <= 185) {
                        float scale = (float) y / 185;
                        float alpha = 255 * scale;
                        toolbar.setBackgroundColor(Color.argb((int) alpha, 18, 51, 122));
                    } else {
                        toolbar.setBackgroundColor(Color.argb(255, 18, 51, 122));
                    }
                }

            }
        });


    }


    /**
     * Tapping the search field opens the search screen instead of editing the field in place.
     */
    @OnClick(R.id.new_search)
    public void toSearch() {
        EventBus.getDefault()
                .post(new StartBrotherEvent(WatchListSearchFragment.newInstance()));


    }

    @OnClick(R.id.agency_portfolio)
    public void toAgencyPortfolio() {
        EventBus.getDefault()
                .post(new StartBrotherEvent(AgencySwipeFragment.newInstance()));

    }

    @OnClick({R.id.stock_portfolio})
    public void toPortfolio() {


        EventBus.getDefault()
                .post(new StartBrotherEvent(WonPortfolioFragment.newInstance()));
    }


    /**
     * Opens the screening screen only for logged-in users who subscribe to A shares or Hong Kong
     * shares; this check ignores the currently selected market.
     */
    @OnClick({R.id.stock_screen})
    public void toScreen() {

        if (SharedPreferenceUtil.getIsLogin()) {

            if ((!PurchaseUtil.getInstance().getIsSubscriber("ASHARES")) && (!PurchaseUtil.getInstance().getIsSubscriber("HKSHARES"))
            ) {
                toPurchaseScreen(true);



            } else {

                EventBus.getDefault()
                        .post(new StartBrotherEvent(MyQuanStock.newInstance()));
            }


        } else {

            EventBus.getDefault()
                    .post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }


    /**
     * Shows a dialog listing the three markets. Choosing one updates the label, Market and the
     * stored type, updates the agency entry's visibility and rebuilds the cards, then closes the
     * dialog.
     */
    @OnClick({R.id.market_select})

    public void toMarket() {

        List<String> data = new ArrayList<>();

        data.add(getResources().getString(R.string.A_Share_stock));
        data.add(getResources().getString(R.string.HK_stock));
        data.add(getResources().getString(R.string.US_stock));


        {
            CommonAdapter<String> mAdapter = new CommonAdapter<String>(getActivity(),
                    R.layout.popupwindow_market_item, data) {
                @Override
                protected void convert(ViewHolder holder, String data, int position) {

                    holder.setText(R.id.Name, data);
                    RelativeLayout relativeLayout = (RelativeLayout)
                            holder.getView(R.id.market_layout);

                    TextView textView = (TextView) holder.getView(R.id.Name);
                    // Turns the row text orange while pressed and back to black on release or
                    // cancel; returning false lets the adapter's click handling still see the
                    // touch.
                    relativeLayout.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                //处理抬起逻辑
                                textView.setTextColor(_mActivity.getResources().getColor(R.color.blackfont));
                            }
                            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                                textView.setTextColor(_mActivity.getResources().getColor(R.color.blackfont));

                            }
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                //处理按下逻辑
                                textView.setTextColor(_mActivity.getResources().getColor(R.color.orange));

                            }
                            return false;
                        }
                    });

                }
            };
            // The alternate build variant builds the adapter but returns before any dialog is
            // shown.
            if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf"))
                return;

            MaterialDialog dialog = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.Market_Option))
                    .adapter(mAdapter, null).show();
            mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // Matching is done by comparing the tapped label with the localized strings,
                    // so the list entries and these checks must use the same string resources.
                    market_tv.setText(data.get(position));
                    if (data.get(position).equals(getResources().getString(R.string.A_Share_stock))) {
                        Market = "ASHARES";
                        SharedPreferenceUtil.setMarketType("ASHARES");
                        updateAgencyVisible();
                        initData();
                    } else if (data.get(position).equals(getResources().getString(R.string.HK_stock))) {
                        Market = "HKSHARES";
                        SharedPreferenceUtil.setMarketType("HKSHARES");
                        updateAgencyVisible();
                        initData();
                    } else if (data.get(position).equals(getResources().getString(R.string.US_stock))) {
                        Market = "USSHARES";
                        SharedPreferenceUtil.setMarketType("USSHARES");
                        updateAgencyVisible();
                        initData();
                    }
                    dialog.dismiss();
                }

                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                    return false;

                }
            });


        }
    }


    /**
     * Maps 1, 2 and 3 to board codes; any other position, including the 0 passed by every caller
     * here, returns null.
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
        }
        return boardId;
    }

    /**
     * The agency entry is visible only when the user has focus-list permission and the stored
     * market type is A shares; in every other case it is hidden.
     */
    public void updateAgencyVisible(){
        if(SharedPreferenceUtil.hasFocusListPermission() && SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            agencyPortfolio.setVisibility(View.VISIBLE);
        }else{
            agencyPortfolio.setVisibility(View.GONE);
        }
    }



}
