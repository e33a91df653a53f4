/*
 * Hosts a stock-selection screen with a pager of SelectionAsharesFragment and SelectionHKFragment
 * pages, a search entry, a MyQuanStock entry and a highlight guide over three header views.
 * onCreateView inflates the layout, registers the fragment on the default EventBus, binds its
 * views and builds the pager, and onDestroyView unregisters it again. Other screens are opened by
 * posting StartBrotherEvent instances. The guide is started from onLazyInitView only while the
 * stored selection flag is true, and both ways of dismissing it (its button and the back key)
 * clear that flag.
 */
package com.lanvitra.phone.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.ChangeEvent;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.MyQuanStock;
import com.lanvitra.phone.ui.fragments.StockSelection.SelectionAsharesFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.SelectionHKFragment;
import com.lanvitra.phone.ui.fragments.watchlist.WatchListSearchFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.MainViewPager;
import com.lanvitra.view.highlight.HighLight;
import com.lanvitra.view.highlight.interfaces.HighLightInterface;
import com.lanvitra.view.highlight.position.OnQuanPosCallback;
import com.lanvitra.view.highlight.position.OnSearchPosCallback;
import com.lanvitra.view.highlight.position.OnstockPosCallback;
import com.lanvitra.view.highlight.shape.RectLightShape;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StockSelectionFragment extends BaseFragment {
    /**
     * Null until setGuideView runs, which happens only when the selection flag was set at lazy
     * init, so onBackPressedSupport checks it for null.
     */
    private HighLight mHightLight;

    /**
     * These fields are filled by ButterKnife.bind in onCreateView and cannot be used before that
     * call.
     */
    @BindView(R.id.market_stock_tab)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.market_viewpage)
    MainViewPager viewPager;
    @BindView(R.id.stock_search)
    TextView mWatchListIv;
    @BindView(R.id.stock_one)
    LinearLayout stock_one;
    @BindView(R.id.ray_quan)
    RelativeLayout ray_quan;
    @BindView(R.id.ray_sear)
    RelativeLayout ray_sear;
    @BindView(R.id.text_title)
    TextView  text_title;
    @BindView(R.id.stock_quan_selection)
    TextView  stock_quan_selection;

    /**
     * The child pages are built with getChildFragmentManager so they belong to this fragment. The
     * market type decides the page order: "ASHARES" puts the A-share page and title at index 0,
     * and any other value puts the HK page first, so the title array always matches the fragment
     * order.
     */
    private void initView() {
        ArrayList<Fragment> fragments = new ArrayList<Fragment>();

        // This app variant shows only the A-share tab
        if(MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")){
            // With only one page there is nothing to switch between, so the tab strip is hidden
            // and never linked to the pager, and the adapter is built without titles.
            mTabLayout.setVisibility(View.GONE);
            fragments.add(SelectionAsharesFragment.newInstance());
            TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(adapter);
            viewPager.setNoScroll(true);
        }else {
            if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
                fragments.add(SelectionAsharesFragment.newInstance());
                fragments.add(SelectionHKFragment.newInstance());

                TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, new String[]{getResources().getString(R.string.A_Share_stock), getResources().getString(R.string.HK_stock)});
                viewPager.setAdapter(adapter);
                viewPager.setNoScroll(true);
                // A limit of 2 covers both pages, so both stay retained when the user switches
                // market instead of being recreated.
                viewPager.setOffscreenPageLimit(2);
                mTabLayout.setTabSpaceEqual(true);
                // The tab layout reads its titles from the pager's adapter, so the adapter has to
                // be set before this call.
                mTabLayout.setViewPager(viewPager);
            } else {

                fragments.add(SelectionHKFragment.newInstance());
                fragments.add(SelectionAsharesFragment.newInstance());


                TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, new String[]{getResources().getString(R.string.HK_stock), getResources().getString(R.string.A_Share_stock)});
                viewPager.setAdapter(adapter);
                viewPager.setNoScroll(true);
                viewPager.setOffscreenPageLimit(2);
                mTabLayout.setTabSpaceEqual(true);
                mTabLayout.setViewPager(viewPager);
            }
        }

    }

    /**
     * Attaches an empty argument Bundle; the fragment reads no arguments.
     */
    public static StockSelectionFragment newInstance(){
        Bundle args = new Bundle();
        StockSelectionFragment fragment = new StockSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens nothing directly: it posts a StartBrotherEvent, and whichever subscriber handles that
     * event opens the watch-list search screen.
     */
    @OnClick(R.id.stock_search)
    public  void toSearch(){
        EventBus.getDefault().post(new StartBrotherEvent(WatchListSearchFragment.newInstance()));
    }




    @Subscribe
    public void ChangeEvent(ChangeEvent event) {

    }

    /**
     * The back key first dismisses a visible guide and clears the flag so the guide is not shown
     * again, and it consumes the key; the default back handling runs only when no guide is
     * showing.
     */
    @Override
    public boolean onBackPressedSupport() {
        if (mHightLight != null && mHightLight.isShowing()) {
            remove(null);
            SharedPreferenceUtil.setselection(false);
            return true;
        }else {
            return super.onBackPressedSupport();
        }
    }


    /**
     * There are three outcomes: without login it opens the login screen and shows a toast; when
     * logged in with a subscription to neither "ASHARES" nor "HKSHARES" it goes to the purchase
     * screen; a subscription to at least one of them opens MyQuanStock.
     */
    @OnClick(R.id.stock_quan_selection)
    public  void toMyQuanStock(){
        if(SharedPreferenceUtil.getIsLogin()){
            if (!PurchaseUtil.getInstance().getIsSubscriber("ASHARES") && !PurchaseUtil.getInstance().getIsSubscriber("HKSHARES") ) {
                toPurchaseScreen(true);
            } else {
                EventBus.getDefault().post(new StartBrotherEvent(MyQuanStock.newInstance()));
            }

        }else{
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }






    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_selection, container, false);
        // Registration here is paired with unregister in onDestroyView, so each recreated view
        // registers once; registering twice with no unregister in between would make EventBus
        // throw.
        EventBus.getDefault().register(this);
        // Binding must come before initView, which reads mTabLayout and viewPager.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The guide waits for the next global layout of the window's decor view so that ray_sear,
        // ray_quan and text_title have been laid out. The listener removes itself on its first
        // call, so the guide is built once per lazy init.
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
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void setGuideView() {
        // Because of autoRemove(false), a tap on the background leaves the guide in place, so the
        // only ways out are the bt_tip button and the back key.
        mHightLight = new HighLight(_mActivity)//传入Activiy或Fragment
                .autoRemove(false)//设置背景点击后，高亮布局自动移除，否则需手动调用remove()
                .intercept(true)//设置拦截属性，设置false后不拦截高亮布局下view的事件
                .setClickCallback(new HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {


                    }
                })

                .setOnLayoutCallback(new HighLightInterface.OnLayoutCallback() {
                    @Override
                    public void onLayouted() {
                        // The three highlights are registered inside the layout callback, after
                        // the highlight layer has been laid out.
                        mHightLight.addHighLight(ray_sear, R.layout.search_tip, new OnSearchPosCallback(), new RectLightShape())
                                .addHighLight(ray_quan, R.layout.quan_tip, new OnQuanPosCallback(), new RectLightShape())
                                .addHighLight(text_title, R.layout.stock_tip, new OnstockPosCallback(), new RectLightShape(50000f, 500000f));
                        mHightLight.show();
                        Button button = (Button) mHightLight.getHightLightView().findViewById(R.id.bt_tip);
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                remove(null);
                                // Clearing the flag stops onLazyInitView from showing the guide on
                                // later visits.
                                SharedPreferenceUtil.setselection(false);
                            }
                        });
                    }
                });//当布局加载完成后结果监听,主要用来设置多个引导高亮布局位置信息
    }



    /**
     * The view argument is ignored. mHightLight is dereferenced without a check, so this works
     * only after setGuideView, and both callers here are reached only once it is set.
     */
    public void remove(View view) {
        mHightLight.remove();
    }



    /**
     * This only delegates to the superclass, so a visible guide is left in place when the fragment
     * pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
    }




}
