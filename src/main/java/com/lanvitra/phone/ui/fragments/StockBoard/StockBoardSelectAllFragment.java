/*
 * Shows a financial-statement detail screen for one security. newInstance packs a name, IDs, a
 * statement type and a serialized FinancialCommonModel into arguments, and onCreateView reads them
 * back to set the title and heading and build the content. showFinancialDetail takes the model's
 * first period key, sizes the four page dots to its data, loads two child fragments and builds a
 * one-row grid of period-type options through initView. Tapping an option posts a ChangePage event
 * with the matching key and moves the check mark. ChangePosition events from EventBus highlight
 * one dot and show a report title. data must be set before showFinancialDetail or initView run.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cache.CustomListCache;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.FinancialModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BasePresenter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.ChangePage;
import com.lanvitra.phone.event.ChangePosition;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StockBoardSelectAllFragment extends MvpFragment {


    /**
     * Bundle keys shared by newInstance and onCreateView; both sides must use the same names for
     * the arguments to round-trip.
     */
    private static String ARG_MARKET_ID = "marketId";
    private static String ARG_SECURITY_ID = "securityid";
    private static String ARG_FINANCIA_TYPE = "financiaType";
    private static String ARG_NAME = "name";
    private static String ARG_DATA = "data";
    @BindView(R.id.point_change_p1)
    TextView point_change_p1;
    @BindView(R.id.point_change_p2)
    TextView point_change_p2;
    @BindView(R.id.point_change_p3)
    TextView point_change_p3;
    @BindView(R.id.point_change_p4)
    TextView point_change_p4;
    CommonAdapter<String> selectAllAdapter;
    /**
     * Filled by convert as rows bind, in bind order; the click handler treats index i as grid
     * position i when it moves the single check mark.
     */
    List<CheckBox> mCheckBoxs = new ArrayList<>();
    @BindView(R.id.stock_board_select_all_heading)
    TextView selectall_heading;
    @BindView(R.id.stock_board_select_all_title)
    TextView selectall_title;
    @BindView(R.id.selectall_report)
    TextView selectall_report;
    @BindView(R.id.stock_board_select_all_rb)
    RecyclerView stock_board_select_all_rb;
    /**
     * Two child fragments: slot 0 goes into stockboard_select_all_fg2 with the first key's data,
     * and slot 1 goes into stockboard_select_all_fg.
     */
    private me.yokeyword.fragmentation.ISupportFragment[] mFragments = new me.yokeyword.fragmentation.ISupportFragment[2];
    /**
     * Null until onCreateView deserializes it from the arguments, so initView and
     * showFinancialDetail must not run before that.
     */
    private FinancialModel.FinancialCommonModel data;
    public StockBoardSelectAllFragment() {
    }

    public static StockBoardSelectAllFragment newInstance(String name, String marketId, String financiaType, String securityid, FinancialModel.FinancialCommonModel data) {
        Bundle args = new Bundle();
        args.putString(ARG_MARKET_ID, marketId);
        args.putString(ARG_SECURITY_ID, securityid);
        args.putString(ARG_FINANCIA_TYPE, financiaType);
        args.putString(ARG_NAME, name);
        args.putSerializable(ARG_DATA, data);
        StockBoardSelectAllFragment fragment = new StockBoardSelectAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows one dot per data page, up to four, and hides the rest. With 2 entries, p1 and p2 are
     * visible and p3 and p4 are gone; with 6 entries only four show; a null list hides all four.
     */
    private void updatePageIndicators(java.util.List<FinancialModel.FinancialData> datas) {
        int validCount = datas == null ? 0 : Math.min(datas.size(), 4);
        TextView[] points = {point_change_p1, point_change_p2, point_change_p3, point_change_p4};
        for (int i = 0; i < points.length; i++) {
            points[i].setVisibility(i < validCount ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Delivered by EventBus while this fragment is registered, from onCreateView until
     * onDestroyView.
     */
    @Subscribe
    public void changePosition(ChangePosition event) {
        pointChange(event.position, event.title);

    }

    @Override
    protected BasePresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    /**
     * 财务周期类型选项
     */
    void initView() {
        // Cleared because convert refills the list as rows bind; boxes left over from an earlier
        // grid would shift the index-to-position mapping.
        mCheckBoxs.clear();
        final List<String> list = new ArrayList<>();
        if (data.fiscalTypes != null && !data.fiscalTypes.isEmpty()) {

            for (Map.Entry<String, String> entry : data.fiscalTypes.entrySet()) {
                // Only period types that have financial data become options, so a key with no data
                // gets no button; option order follows the map's iteration order.
                if (data.hasFinancialData(entry.getKey())) {
                    list.add(entry.getValue());
                }
            }
        }

        // The span count equals the option count, which puts every option in its own column.
        // Math.max keeps it at 1 or more, because GridLayoutManager rejects a span count below 1
        // when no type has data.
        stock_board_select_all_rb.setLayoutManager(new GridLayoutManager(_mActivity, Math.max(1, list.size())));//所有选项排成一行
        stock_board_select_all_rb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        selectAllAdapter = new CommonAdapter<String>(getActivity(), R.layout.module_stock_board_select_all_item, list) {
            @Override
            protected void convert(ViewHolder holder, String item, int position) {
                holder.setText(R.id.stock_select_all_rt1, item);
                mCheckBoxs.add((CheckBox) holder.getView(R.id.stock_select_all_rt1));
                // Only the first option starts checked; the other boxes keep their layout default
                // until a click sets them.
                if (position == 0) {
                    holder.setChecked(R.id.stock_select_all_rt1, true);
                }

            }
        };
        stock_board_select_all_rb.setNestedScrollingEnabled(false);
        stock_board_select_all_rb.setAdapter(selectAllAdapter);
        selectAllAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                String string = list.get(position);
                String type = null;
                // Maps the tapped label back to its key by reference comparison. This finds it
                // because list holds the same String objects taken from fiscalTypes; if nothing
                // matches, type stays null.
                for (Map.Entry<String, String> entry : data.fiscalTypes.entrySet()) {
                    if (entry.getValue() == string) {
                        type = entry.getKey();
                    }
                }
                List<FinancialModel.FinancialData> datas = data.data.get(type);
                updatePageIndicators(datas);
                // Both branches post the same page change and check only the tapped box. When the
                // key has no data list, nothing is posted and the check marks stay as they were.
                if (datas != null && datas.size() < 4) {
                    EventBus.getDefault().post(new ChangePage(type));
                    for (int i = 0; i < mCheckBoxs.size(); i++) {
                        if (i == position) {
                            mCheckBoxs.get(i).setChecked(true);
                        } else {
                            mCheckBoxs.get(i).setChecked(false);
                        }
                    }
                } else if (datas != null) {
                    EventBus.getDefault().post(new ChangePage(type));
                    for (int i = 0; i < mCheckBoxs.size(); i++) {
                        if (i == position) {
                            mCheckBoxs.get(i).setChecked(true);
                        } else {
                            mCheckBoxs.get(i).setChecked(false);
                        }
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stockboard_select_all, container, false);
        // Paired with the unregister in onDestroyView, so event delivery spans the view's
        // lifetime.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if (arguments != null) {
            selectall_title.setText(arguments.getString(ARG_NAME));
            CustomListCache.save(arguments.getString(ARG_NAME));
            // Picks the heading text from the statement type; any other type leaves the heading as
            // the layout sets it.
            if (arguments.getString(ARG_FINANCIA_TYPE).equals(MSConstans.STOCK_FISCAL_TYPE_RATIO)) {
                selectall_heading.setText(_mActivity.getResources().getString(R.string.Main_Index));
            } else if (arguments.getString(ARG_FINANCIA_TYPE).equals(MSConstans.STOCK_FISCAL_TYPE_INCOME)) {
                selectall_heading.setText(_mActivity.getResources().getString(R.string.Income_Statement));
            } else if (arguments.getString(ARG_FINANCIA_TYPE).equals(MSConstans.STOCK_FISCAL_TYPE_BALANCE)) {
                selectall_heading.setText(_mActivity.getResources().getString(R.string.Balance_Sheet));
            } else if (arguments.getString(ARG_FINANCIA_TYPE).equals(MSConstans.STOCK_FISCAL_TYPE_CASHFLOW)) {
                selectall_heading.setText(_mActivity.getResources().getString(R.string.Cash_Flow_statement));
            }
            // Must be assigned before showFinancialDetail, which reads it and passes it on to
            // initView and both child fragments.
            data = (FinancialModel.FinancialCommonModel) arguments.getSerializable(ARG_DATA);
            showFinancialDetail();
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Highlights the dot at position 0 to 3 with the selector drawable and resets the other three.
     * Any other position leaves every dot unchanged but still shows title in selectall_report.
     */
    public void pointChange(int position, String title) {
        switch (position) {
            case 0:
                point_change_p1.setBackgroundResource(R.drawable.shape_select_all_point_selector);
                point_change_p2.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p3.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p4.setBackgroundResource(R.drawable.shape_select_all_point);
                break;
            case 1:
                point_change_p2.setBackgroundResource(R.drawable.shape_select_all_point_selector);
                point_change_p1.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p3.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p4.setBackgroundResource(R.drawable.shape_select_all_point);
                break;
            case 2:
                point_change_p3.setBackgroundResource(R.drawable.shape_select_all_point_selector);
                point_change_p2.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p1.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p4.setBackgroundResource(R.drawable.shape_select_all_point);
                break;
            case 3:
                point_change_p4.setBackgroundResource(R.drawable.shape_select_all_point_selector);
                point_change_p2.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p3.setBackgroundResource(R.drawable.shape_select_all_point);
                point_change_p1.setBackgroundResource(R.drawable.shape_select_all_point);
                break;
        }
        selectall_report.setText(title);
    }

    public void showFinancialDetail() {
        String firstKey = data.getFirstKey();
        // An empty first key means there is no period to show. In that case no dots are sized, no
        // child fragment is loaded and no option grid is built.
        if (firstKey.isEmpty()) {
            return;
        }

        List<FinancialModel.FinancialData> datas = data.data.get(firstKey);
        updatePageIndicators(datas);

        // Child 0 gets the model and the first key. initView builds the options before
        // showHideFragment makes this child visible.
        mFragments[0] = SelectAllvgFragment.newInstance(data,firstKey);
        loadMultipleRootFragment(R.id.stockboard_select_all_fg2, 0,mFragments[0]);
        initView();
        showHideFragment(mFragments[0]);

        // Child 1 receives the whole model and goes into the other container.
        mFragments[1] = SelectAllfgItemFragment.newInstance(data);
        loadMultipleRootFragment(R.id.stockboard_select_all_fg, 0, mFragments[1]);



    }


    @OnClick(R.id.stockboard_select_all_back)
    public void toback() {
        // Has the same effect as the system back button.
        _mActivity.onBackPressed();
    }
}
