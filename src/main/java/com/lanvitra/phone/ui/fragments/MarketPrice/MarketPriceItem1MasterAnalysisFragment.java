/*
 * Shows a fixed legend of four trend labels, each a coloured badge with localized text. The
 * uptrend and downtrend badges follow the same build and chart-colour rules as the list header's
 * "R" and "C" codes. The other two badges use fixed shapes. Text size is 12 for English and 14 for
 * any other language. No data is loaded; everything is set in onCreateView.
 */
package com.lanvitra.phone.ui.fragments.MarketPrice;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.MSApplication;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

public class MarketPriceItem1MasterAnalysisFragment extends BaseFragment {

    @BindView(R.id.market_item1_weekstock_detail_title)
    TextView mTextView;

    @BindView(R.id.market_up)
    TextView market_up;
    @BindView(R.id.market_uup)
    TextView market_uup;
    @BindView(R.id.market_down)
    TextView market_down;
    @BindView(R.id.market_ra)
    TextView market_ra;
    private static final String ARG_MSG = "arg_msg";
    static String mTitle;


    /**
     * The Bundle stays empty. The title goes into the static mTitle, which every instance of this
     * class shares.
     */
    public static MarketPriceItem1MasterAnalysisFragment newInstance(String str) {


        Bundle args = new Bundle();

        mTitle = str;
        MarketPriceItem1MasterAnalysisFragment fragment = new MarketPriceItem1MasterAnalysisFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick(2131231666)
    public void back() {
        // Goes back through the hosting activity, like the back buttons on the other screens.
        _mActivity.onBackPressed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.stock_details, container, false);
        ButterKnife.bind(this, view);

        // market_up follows the "R" rules from the list header. For "com.lanvitra.zfxf" it is
        // red; otherwise chart colour 0 gives green, 1 gives priceup, and any other value gives
        // red.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            market_up.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);
        } else {
            if (ChartPreferenceUtils.getChartColor() == 0) {
                market_up.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);
            } else if (ChartPreferenceUtils.getChartColor() == 1) {
                market_up.setBackgroundResource(R.drawable.shape_markt_item1_oval_priceup);

            } else {
                market_up.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);

            }
        }

        market_up.setTextColor(StockUtils.selectTrend("R"));
        // market_uup pairs the orange shape with the "U" text colour, while the list header gives
        // "U" a blue shape.
        market_uup.setBackgroundResource(R.drawable.shape_markt_item1_oval_oran);
        market_uup.setTextColor(StockUtils.selectTrend("U"));
        // market_down follows the "C" rules. For "com.lanvitra.zfxf" it is green; otherwise
        // chart colour 0 gives red, 1 gives pricedown, and any other value gives green.
        if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
            market_down.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);

        } else {
            if (ChartPreferenceUtils.getChartColor() == 0) {
                market_down.setBackgroundResource(R.drawable.shape_markt_item1_oval_red);

            } else if (ChartPreferenceUtils.getChartColor() == 1) {
                market_down.setBackgroundResource(R.drawable.shape_markt_item1_oval_pricedown);

            } else {
                market_down.setBackgroundResource(R.drawable.shape_markt_item1_oval_green);

            }
        }
        market_down.setTextColor(StockUtils.selectTrend("C"));
        // market_ra pairs the blue shape with the "A" text colour, while the list header gives "A"
        // an orange shape.
        market_ra.setBackgroundResource(R.drawable.shape_markt_item1_oval_blue);
        market_ra.setTextColor(StockUtils.selectTrend("A"));
        // Label texts come from string resources, so they follow the app's current locale.
        market_up.setText(_mActivity.getResources().getString(R.string.Confirmed_Uptrend));
        market_uup.setText(_mActivity.getResources().getString(R.string.Uptrend_Under_Pressure));
        market_down.setText(_mActivity.getResources().getString(R.string.Downtrend));
        market_ra.setText(_mActivity.getResources().getString(R.string.Rally_Attempt));

        // Only an exact "en" gets size 12; any other value, including null-safe non-English codes,
        // gets 14. setTextSize(float) reads these numbers as sp.
        if (MSApplication.getInstance().getLang().equals("en")) {
            market_up.setTextSize(12);
            market_uup.setTextSize(12);
            market_down.setTextSize(12);
            market_ra.setTextSize(12);
        }else{
            market_up.setTextSize(14);
            market_uup.setTextSize(14);
            market_down.setTextSize(14);
            market_ra.setTextSize(14);
        }

        return view;
    }


}
