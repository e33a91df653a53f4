/*
 * Builds a ViewPager of up to four SelectAllvgItemFragment pages, one for each period of the
 * financial data stored under a fiscal-type key, and reports the scroll position through the
 * default EventBus. onCreateView reads the serialized model and key from the arguments and does
 * the first build. Each later ChangePage event rebuilds the pages for that event's key, using the
 * same model. Every scroll callback posts a ChangePosition event with the page index and that
 * period's FiscalPeriod text. The fragment is registered on the bus from onCreateView until
 * onDestroyView.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.models.FinancialModel;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.ChangePage;
import com.lanvitra.phone.event.ChangePosition;
import com.lanvitra.utils.TitleFragmentPagerAdapter;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class SelectAllvgFragment extends BaseFragment {

    @BindView(R.id.stock_evaluation_vp_11)
    ViewPager viewPager;

    /**
     * Read from the arguments in onCreateView; its data maps a fiscal-type key to a list whose
     * entries each become one page and supply FiscalPeriod.
     */
    FinancialModel.FinancialCommonModel dataListMap;

    ArrayList<String> time = new ArrayList<>();

    /**
     * Kept so a rebuild can detach the previous listener before adding a new one; without this,
     * each ChangePage would add another listener and post duplicate ChangePosition events.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;

    static String ARG_DATA = "arg_data";

    static String ARG_LISTMAP = "arg_listmap";

    static String ARG_FISCAL_TYPE_KEY = "arg_time";

    /**
     * Rebuilds the pages for fiscalTypeKey from dataListMap, each through
     * getFormatFinancialData(key, i); a null list gives no pages, and a list of six periods gives
     * pages only for indices 0 to 3.
     */
    private void initView( String fiscalTypeKey) {
        ArrayList<Fragment> fm = new ArrayList<>();

    // at most four pages are shown
    if (dataListMap.data.get(fiscalTypeKey) == null || dataListMap.data.get(fiscalTypeKey).size() <=4){
        // The loop bound repeats the null check, so a missing key gives zero iterations instead of
        // a NullPointerException.
        for (int i = 0; i < (null == dataListMap.data.get(fiscalTypeKey) ? 0 : dataListMap.data.get(fiscalTypeKey).size()); i++) {
            fm.add(SelectAllvgItemFragment.newInstance(dataListMap.getFormatFinancialData(fiscalTypeKey,i)));
        }
    }else{
        for (int i = 0; i < 4; i++) {
            fm.add(SelectAllvgItemFragment.newInstance(dataListMap.getFormatFinancialData(fiscalTypeKey,i)));
        }
    }

        // setAdapter replaces whatever adapter the pager had from an earlier build, so the new
        // key's pages take over.
        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fm);
        viewPager.setAdapter(adapter);

        if (!fm.isEmpty()) {
            // Keeps every page alive off screen, at most four; this is skipped for an empty list,
            // which has no page to keep.
            viewPager.setOffscreenPageLimit(fm.size());
        }

        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

                // i is the position of the first visible page, so while dragging between pages 1
                // and 2 the event carries index 1 and the period of entry 1; an index past the end
                // of the list leaves time empty.
                String time = "";

                if(dataListMap.data.get(fiscalTypeKey) != null && i < dataListMap.data.get(fiscalTypeKey).size()){
                    time = dataListMap.data.get(fiscalTypeKey).get(i).FiscalPeriod;
                }

                // Posted on every scroll frame, not only when the page settles, so subscribers can
                // get many events for one swipe.
                EventBus.getDefault().post(new ChangePosition(i, time));
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        };
        viewPager.addOnPageChangeListener(pageChangeListener);
    }

    /**
     * The fiscalTypeKey argument is read back in onCreateView.
     */
    public static SelectAllvgFragment newInstance(FinancialModel.FinancialCommonModel dataListMap, String fiscalTypeKey) {

        Bundle args = new Bundle();

        args.putSerializable(ARG_DATA, dataListMap);

        args.putString(ARG_FISCAL_TYPE_KEY, fiscalTypeKey);

        SelectAllvgFragment fragment = new SelectAllvgFragment();

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * The default thread mode delivers the event on the poster's thread, and initView changes
     * views, so ChangePage must be posted from the main thread.
     */
    @Subscribe
    public void changePage(ChangePage changePage) {
        initView(changePage.fiscalTypeKey);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_selectall_vg, container, false);
        ButterKnife.bind(this, rootView);

        // Paired with the unregister in onDestroyView, so ChangePage reaches this fragment only
        // while its view exists.
        EventBus.getDefault().register(this);

        String fiscalTypeKey = "";

        Bundle args = getArguments();

        if (args != null) {

            dataListMap = (FinancialModel.FinancialCommonModel) args.getSerializable(ARG_DATA);

            fiscalTypeKey = args.getString(ARG_FISCAL_TYPE_KEY);

        }


        // The fiscal-type key argument is used for the first build.
        initView(fiscalTypeKey);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        EventBus.getDefault().unregister(this);

    }
}
