/*
 * Shows a market's list of stocks breaking out of chart patterns, behind a subscription check.
 * onCreate reads the market, date and notification arguments. onLazyInitView then builds the list
 * (initCommonRv) and loads pattern descriptions (innitData). It requests breakout rows through
 * onRefresh only for subscribers. For non-subscribers the list's empty view is a pay panel whose
 * carousel, dots and description text are filled from the innitData response. Both requests add
 * their disposables to mCompositeSubscription, which onDestroyView clears. Both responses also
 * write the shared description field that showDetail opens.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.ConstModel;
import com.lanvitra.models.MyInfoPortfolioModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.EmptyWrapper;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockBoard.WebViewUrlFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.ProtfolioNameDetailFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 突破
 */

public class MyInfoBreakUpSymbolFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Argument key under which the one-argument newInstance stores its action string.
     */
    public static String BUNDLE_BREAK_ACTION_VALUE = "bundle_break_action_value";
    @BindView(R.id.rl_break_up_symbol)
    RecyclerView mRecyclrView;
    @BindView(R.id.srl_break_up_symbol)
    SwipeRefreshLayout mSwipeRefresh;
    /**
     * The views from here to mPayView are not bound by ButterKnife; initCommonRv finds them in the
     * two inflated panels, so they are null until it has run.
     */
    TextView mPayDetail;
    TextView mDateDetail;
    View mEmptyView;
    TextView tvSubscribe;
    TextView emptyTv;
    TextView emptyTv2;
    RelativeLayout mToPay;
    View mPayView;
    private Map<String, String> mParams = new HashMap<>();
    /**
     * Created by whichever request subscribes first, then shared by both requests so onDestroyView
     * can clear them all at once.
     */
    private CompositeDisposable mCompositeSubscription;
    private EmptyWrapper mEmptyWrapper;
    private boolean isData = true;
    /**
     * Overwritten by both the pattern-description response and the breakout response, so it holds
     * whichever arrived last; showDetail opens it only when non-empty.
     */
    private String description = "";
    private String notificationId = "";
    /**
     * Read from the arguments; it decides subscriber status and must be non-empty for onRefresh to
     * send a request.
     */
    private String Market = "";
    private String Date = "";
    private String notificationTitle = "";
    private String notificationContent = "";
    /**
     * Backs the list adapter directly, so clearing and refilling it followed by a notify on
     * mEmptyWrapper updates the rows; the whole list is also passed on item click.
     */
    List<Map<String, String>> breakoutRows = new ArrayList<>();
    /**
     * Pattern description rows; the pager reads Name, Url and Description from this list by page
     * position.
     */
    List<Map<String, String>> mDetails = new ArrayList<>();
    /**
     * Drawable ids for the carousel; its size sets the page count, the offscreen limit and the
     * number of dots.
     */
    private List<Integer> mImageResList = new ArrayList<>();
    private ViewPager mViewPager;
    /**
     * Built in the innitData response before initViewPager runs, so onPageSelected always finds it
     * filled.
     */
    private ImageView[] dotViews;
    private LinearLayout mViewPagerContainer; //放viewpager的容器
    private LinearLayout guidedot; //容纳导航点的容器


    /**
     * Converts dp to pixels and adds 0.5 before truncating, which rounds to the nearest pixel: at
     * density 2.75, 94 dp is 258.5, plus 0.5 gives 259.
     */
    public static int dip2px(Context context, float f) {
        return (int) (f * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 创建通用Recycleview
     */
    private void initCommonRv() {
        mRecyclrView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row shows name, symbol, pivot price, previous close and pattern name taken from the
        // row map by key.
        MultiItemTypeAdapter mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_break_up_symbol, breakoutRows) {
            @Override
            protected void convert(ViewHolder holder, final Map<String, String> item, int position) {
                holder.setText(R.id.tv_item_break_up_name, item.get("name"));
                holder.setText(R.id.tv_item_break_up_symbol, item.get("symbol"));
                holder.setText(R.id.tv_item_break_up_price, item.get("pivotPrice"));
                holder.setText(R.id.tv_item_break_up_yesterday_price, item.get("preClosePrice"));
                holder.setText(R.id.tv_item_break_up_form_name, item.get("patternName"));

                // Picks the small icon for the pattern marker; markers not listed here set no
                // image.
                switch (item.get("patternmarker")) {
                    case "FlatBase": //平底（平顶）5
                        holder.setImageResource(R.id.ic_type, R.mipmap.ic_mini_flatbase);
                        break;
                    case "Consolidation": //横盘整理
                        holder.setImageResource(R.id.ic_type, R.mipmap.ic_mini_consolidation);
                        break;
                    case "Cup": //杯形
                        holder.setImageResource(R.id.ic_type, R.mipmap.ic_mini_cup);
                        break;
                    case "DoubleBottom": //双重底部
                        holder.setImageResource(R.id.ic_type, R.mipmap.ic_mini_double);
                        break;
                    case "CupWithHandle": //杯子里面带把手
                        holder.setImageResource(R.id.ic_type, R.mipmap.ic_mini_cuphandle);
                        break;
                    case "AscendingBase": //上升基底
                        holder.setImageResource(R.id.ic_type, R.mipmap.ic_mini_ascending);
                        break;
                }


                // Tapping the pattern name opens the row's url in a web view, with the row's
                // "patternname" value as title.
                holder.getView(R.id.pattern_type_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        start(WebViewUrlFragment.newInstance(item.get("url"), item.get("patternname")));
                    }
                });

            }
        };
        // Plain empty view for subscribers; onRefresh attaches it only when a refresh returns zero
        // rows.
        mEmptyView = View.inflate(getActivity(), R.layout.module_empty_view_unpay, null);
        mEmptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Pay panel for non-subscribers; it hosts the pattern carousel, its dots, the description
        // texts and the subscribe button.
        mPayView = View.inflate(getActivity(), R.layout.module_message_unpay, null);
        mPayView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mViewPager = (ViewPager) mPayView.findViewById(R.id.viewpager);
        mViewPagerContainer = (LinearLayout) mPayView.findViewById(R.id.viewPagerContainer);
        guidedot = (LinearLayout) mPayView.findViewById(R.id.dot_layout);
        mPayDetail = (TextView) mPayView.findViewById(R.id.pattern_type_detail);
        mDateDetail = (TextView) mPayView.findViewById(R.id.pattern_date_detail);
        tvSubscribe = mPayView.findViewById(R.id.tv_subscribe);
        mToPay = mPayView.findViewById(R.id.pattern_sunscribe);


        ImageView img = (ImageView) mEmptyView.findViewById(R.id.iv_empty);
        emptyTv = (TextView) mEmptyView.findViewById(R.id.tv_empty);
        emptyTv2 = (TextView) mEmptyView.findViewById(R.id.tv_empty_2);
        RelativeLayout subscribe = mEmptyView.findViewById(R.id.subscribe_container);
        setupNotAuthorizedPremiumFeatureText(tvSubscribe, mToPay, R.string.pay_message);
        setupNotAuthorizedPremiumFeatureText(emptyTv, subscribe, R.string.Subscribe_user);
        // The wrapper, not mAdapter, is what the RecyclerView gets, so data changes are notified
        // through mEmptyWrapper.
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        // Subscribers only get the empty image resized and the texts recoloured here.
        // Non-subscribers get the pay panel as empty view at once, and since they never load rows
        // it stays visible.
        if (PurchaseUtil.getInstance().getIsSubscriber(Market)) {
            img.setImageResource(R.mipmap.empty_data);
            ViewGroup.LayoutParams layoutParams = img.getLayoutParams();
            layoutParams.height = dip2px(getActivity(), 94);//设置图片的高
            layoutParams.width = dip2px(getActivity(), 135);
            img.setLayoutParams(layoutParams);
            emptyTv.setTextColor(getActivity().getResources().getColor(R.color.blackfont));
            emptyTv2.setTextColor(getActivity().getResources().getColor(R.color.grayfont));
        } else {
            mEmptyWrapper.setEmptyView(mPayView);
            mToPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toPurchaseScreen(false);
                }
            });
        }
        mRecyclrView.setAdapter(mEmptyWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Opens the evaluation screen through an EventBus StartBrotherEvent rather than
                // start(), passing the row's "SecurityId" and "MIC" and the full row list;
                // position indexes breakoutRows directly because the adapter holds that same list.
                EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(
                        breakoutRows.get(position).get("SecurityId"),
                        breakoutRows.get(position).get("MIC"),
                        breakoutRows
                )));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Long clicks are not consumed.
                return false;
            }


        });

    }

    /**
     * Sizes each page to 100x100 dp with a 15 dp gap. Turning off child clipping on the pager and
     * its container lets neighbouring pages show outside the pager's bounds. Setting the offscreen
     * limit to the page count keeps every page instantiated.
     */
    private void initViewPager() {
        int width = dip2px(_mActivity, 100f);
        int height = dip2px(_mActivity, 100);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        mViewPager.setClipChildren(false);//表示不去裁剪控件
        mViewPagerContainer.setClipChildren(false);
        mViewPager.setLayoutParams(params);
        mViewPager.setOffscreenPageLimit(mImageResList.size());//设置viewpager左右应该保留的页面数
        MyPagerAdapter myPagerAdapter = new MyPagerAdapter();
        mViewPager.setAdapter(myPagerAdapter);
        mViewPager.setPageTransformer(true, new ZoomOutPageTransformer()); //设置动画
        mViewPager.setPageMargin(dip2px(_mActivity, 15)); //设置item的左右间距

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks only the dot at the new position as selected.
                for (int i = 0; i < dotViews.length; i++) {
                    if (position == i) {
                        dotViews[i].setSelected(true); //选中状态
                    } else {
                        dotViews[i].setSelected(false);
                    }
                }
                // A Description with "$$" is split on it: for "A$$B$$ C" the detail shows A
                // followed by B in orange, and the date line shows the text after the last "$$",
                // trimmed to "C". Text without "$$" is shown as is.
                String detail = mDetails.get(position).get("Description");
                if (!StringUtils.isEmpty(detail) && detail.contains("$$")) {
                    String[] separated = detail.split("\\$\\$");
                    mPayDetail.setText(Html.fromHtml(separated[0] +
                            "<font color='#fe9833'>" +
                            separated[1] + "</font>"));
                    mDateDetail.setText(detail.substring(detail.lastIndexOf("$$") + 2).trim());

                } else {
                    mPayDetail.setText(detail);
                }

            }
        });


        // Forwards touches on the container to the pager, so swipes on the side pages visible
        // outside the pager still scroll it.
        mViewPagerContainer.setOnTouchListener(new View.OnTouchListener() {//让容器的触摸事件由viewpager处理
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return mViewPager.dispatchTouchEvent(motionEvent);
            }
        });
    }


    /**
     * One page per drawable, each inflated fresh. The page view itself is returned as the key,
     * which is why isViewFromObject compares by identity.
     */
    class MyPagerAdapter extends androidx.viewpager.widget.PagerAdapter { //viewpager的适配器
        @Override
        public int getCount() {
            return mImageResList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = View.inflate(_mActivity, R.layout.recycleview_item_message, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tvName = view.findViewById(R.id.tv_Name);
            iv.setImageResource(mImageResList.get(position));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a page's image opens that pattern's Url, titled with its Name.
                    start(WebViewUrlFragment.newInstance(mDetails.get(position).get("Url"), mDetails.get(position).get("Name")));
                }
            });
            tvName.setText(mDetails.get(position).get("Name"));

            ((ViewPager) container).addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }
    }


    /**
     * Scales pages from 0.8 when one page or more off centre up to 1.0 at centre: at position 0.5
     * the factor is 0.8 + 0.5 × 0.2 = 0.9.
     */
    class ZoomOutPageTransformer implements ViewPager.PageTransformer {
        private static final float MAX_SCALE = 1.0f;
        private static final float MIN_SCALE = 0.8f;

        @Override
        public void transformPage(View view, float position) {
            if (position <= -1.0F) { //(-Infinity,-1]
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            } else if (position <= 1.0F) { //(-1,1]
                float scaleFactor = MIN_SCALE
                        + (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE);
                // Pages to either side are also shifted by scaleFactor pixels toward the centre,
                // left for positive positions and right for negative ones.
                if (position > 0) { //(0,1]
                    view.setTranslationX(-scaleFactor);
                } else if (position < 0) { //(-1,0)
                    view.setTranslationX(scaleFactor);
                }
                view.setScaleY(scaleFactor);
                view.setScaleX(scaleFactor);
            } else { //(1,+Infinity)
                view.setScaleX(MIN_SCALE);
                view.setScaleY(MIN_SCALE);
            }
        }
    }


    /**
     * 返回
     */
    @OnClick(R.id.btn_left_back)
    public void back() {
        _mActivity.onBackPressed();
    }

    /**
     * Clears both carousel lists before requesting, so a repeated call does not append duplicate
     * pages. Request errors are ignored.
     */
    public void innitData() {
        mDetails.clear();
        mImageResList.clear();
        ApiFactory.getInstance().getPatternsDesc()
                .compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<ConstModel>() {
            @Override
            public void _onError(String msg) {
            }

            @Override
            public void _onSubscribe(Disposable d) {
                if (mCompositeSubscription == null) {
                    mCompositeSubscription = new CompositeDisposable();
                }
                mCompositeSubscription.add(d);
            }

            @Override
            public void _onNext(ConstModel data) {
                // Replaces the description with the pattern-description summary until a breakout
                // response overwrites it.
                description = data.breakOutTodayDesc;
                mDetails.addAll(data.GetTable(data.data));
                for (int i = 0; i < mDetails.size(); i++) {
                    // Adds one carousel image per recognised Marker; rows with other markers add
                    // no image.
                    switch (mDetails.get(i).get("Marker")) {
                        case "FlatBase": //平底（平顶）5
                            mImageResList.add(R.mipmap.ic_message_flatbase);
                            break;
                        case "Consolidation": //横盘整理
                            mImageResList.add(R.mipmap.ic_message_consolidation);
                            break;
                        case "Cup": //杯形
                            mImageResList.add(R.mipmap.ic_message_cup);
                            break;
                        case "DoubleBottom": //双重底部
                            mImageResList.add(R.mipmap.ic_message_double);
                            break;
                        case "CupWithHandle": //杯子里面带把手
                            mImageResList.add(R.mipmap.ic_message_cuphandle);
                            break;
                        case "AscendingBase": //上升基底
                            mImageResList.add(R.mipmap.ic_message_ascending);
                            break;
                    }

                }

                // One dot per image. All dots share a single layout params object with 10 px side
                // margins, and the first dot starts selected.
                dotViews = new ImageView[mImageResList.size()];
                ViewGroup.MarginLayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                margin.setMargins(10, 0, 10, 0);
                for (int i = 0; i < mImageResList.size(); i++) {
                    ImageView imageView = new ImageView(_mActivity);
                    imageView.setLayoutParams(margin);
                    imageView.setImageResource(R.drawable.message_dot);

                    if (i == 0) {
                        imageView.setSelected(true); //初始状态 选中第一个点
                    } else {
                        imageView.setSelected(false);
                    }
                    dotViews[i] = imageView;
                    guidedot.addView(imageView);
                }

                // Fills the texts for page 0 by hand, since onPageSelected does not fire for the
                // page shown first.
                String detail = mDetails.get(0).get("Description");
                if (!StringUtils.isEmpty(detail) && detail.contains("$$")) {
                    String[] separated = detail.split("\\$\\$");
                    mPayDetail.setText(Html.fromHtml(separated[0] +
                            "<font color='#fe9833'>" +
                            separated[1] + "</font>"));
                    mDateDetail.setText(detail.substring(detail.lastIndexOf("$$") + 2).trim());

                } else {
                    mPayDetail.setText(detail);
                }
                // Runs last so that the image list, mDetails and dotViews are complete before the
                // adapter and page listener use them.
                initViewPager();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments come from the five-argument newInstance; without a bundle these fields keep
        // their empty-string defaults.
        Bundle bundle = getArguments();
        if (bundle != null) {
            Market = bundle.getString("Market");
            Date = bundle.getString("Date");
            notificationId = bundle.getString("notificationId");
            notificationTitle = bundle.getString("notificationTitle");
            notificationContent = bundle.getString("notificationContent");
        }
    }


    /**
     * 因为带了ButterKnife，所以需要次方法绑定回调
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_break_up_symbol, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing disposes any request still in flight, so its callbacks do not touch views after
        // they are destroyed.
        if (mCompositeSubscription != null) {
            mCompositeSubscription.clear();
        }
        super.onDestroyView();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // initCommonRv must run first: innitData's response writes into the pay panel's views, and
        // onRefresh uses mEmptyWrapper and emptyTv, all created there.
        initCommonRv();
        innitData();
        // Subscribers see the orange spinner and load at once, because onRefresh is called
        // directly. Non-subscribers get pull-to-refresh disabled and no breakout request.
        if (PurchaseUtil.getInstance().getIsSubscriber(Market)) {
            mSwipeRefresh.setColorSchemeResources(R.color.orange);
            mSwipeRefresh.setOnRefreshListener(this);
            mSwipeRefresh.setRefreshing(true);
            onRefresh();

        } else {
            mSwipeRefresh.setEnabled(false);
        }


    }

    /**
     * 下拉刷新回调接口
     */
    @Override
    public void onRefresh() {
        // Requests breakout rows for the market, date and notification id only when a market is
        // set.
        if (!StringUtils.isEmpty(Market)) {
            ApiFactory.getInstance().getBreakOut(Market, Date, notificationId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<MyInfoPortfolioModel>() {
                @Override
                public void _onError(String msg) {
                    mSwipeRefresh.setRefreshing(false);
                }

                @Override
                public void _onSubscribe(Disposable d) {
                    if (mCompositeSubscription == null) {
                        mCompositeSubscription = new CompositeDisposable();
                    }
                    mCompositeSubscription.add(d);
                }

                @Override
                public void _onNext(MyInfoPortfolioModel data) {
                    description = data.description;
                    // Replaces the rows rather than appending, so each refresh shows only the
                    // latest response.
                    breakoutRows.clear();
                    if(data.data != null)
                    {
                        // Moves each row's security id from the lowercase key to
                        // MSConstans.STOCK_SECURITY_ID before the rows reach the adapter.
                        for (Map<String, String> stringStringMap : data.data) {
                            String value = stringStringMap.remove(MSConstans.LOWERCASE_STOCK_SECURITY_ID);
                            stringStringMap.put(MSConstans.STOCK_SECURITY_ID, value);
                        }

                        breakoutRows.addAll(data.data);
                        // With zero rows, pull-to-refresh is turned off and the plain empty view
                        // is attached. Otherwise the list is redrawn, the spinner stopped and the
                        // empty view removed.
                        if (breakoutRows.size() == 0) {
                            mSwipeRefresh.setEnabled(false);
                            mEmptyWrapper.setEmptyView(mEmptyView);
                            mEmptyWrapper.notifyDataSetChanged();
                        } else {
                            mEmptyWrapper.notifyDataSetChanged();
                            mSwipeRefresh.setRefreshing(false);
                            mEmptyWrapper.setEmptyView(null);
                        }

                        // Notification title and content from the arguments win and are rendered
                        // as HTML. Otherwise the response's plain notification texts fill the
                        // empty view.
                        if (!notificationTitle.isEmpty() && !notificationContent.isEmpty()) {
                            emptyTv.setText(Html.fromHtml(notificationTitle));
                            emptyTv2.setText(Html.fromHtml(notificationContent));
                        } else {
                            emptyTv.setText(data.notificationTitle);
                            emptyTv2.setText(data.notificationContent);
                        }
                    }

                }
            });
        }
    }


    /**
     * 显示详情
     */
    @OnClick(R.id.iv_mine_show_detail)
    public void showDetail() {
        // Opens the detail screen with the last stored description, titled "breaking out today",
        // for this market.
        if (!StringUtils.isEmpty(description)) {
            start(ProtfolioNameDetailFragment.newInstance(description, getString(R.string.breaking_out_today), Market));
        }
    }

    /**
     * Packs the arguments under the same keys onCreate reads back.
     */
    public static MyInfoBreakUpSymbolFragment newInstance(String market, String Date, String notificationId, String notificationTitle, String notificationContent) {
        Bundle bundle = new Bundle();
        bundle.putString("Market", market);
        bundle.putString("Date", Date);
        bundle.putString("notificationId", notificationId);
        bundle.putString("notificationTitle", notificationTitle);
        bundle.putString("notificationContent", notificationContent);
        MyInfoBreakUpSymbolFragment fragment = new MyInfoBreakUpSymbolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Stores only the action string under BUNDLE_BREAK_ACTION_VALUE.
     */
    public static MyInfoBreakUpSymbolFragment newInstance(String action) {
        Bundle bundle = new Bundle();
        bundle.putString(BUNDLE_BREAK_ACTION_VALUE, action);
        MyInfoBreakUpSymbolFragment fragment = new MyInfoBreakUpSymbolFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

}
