/*
 * Shows the full text of one stock news item or one disclosure announcement. A title, a release
 * time and an HTML body go into a WebView. The item is chosen by the type, market id and
 * disclosure id passed through newInstance. Each time the fragment becomes visible it asks its
 * presenter for the content. The presenter then calls back into showNewsDetail or
 * showDisclosureContent with the result.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.StockBoardContract;
import com.lanvitra.phone.presenter.stockboard.StockDetailItemPresenter;

import hk.lanvitra.androidapp.R;

public class StockBoradIDetailItemsFragment extends MvpFragment<StockDetailItemPresenter>
        implements StockBoardContract.StockDetailItemView {


    @BindView(R.id.stock_details_wv)
    WebView stock_details_wv;
    @BindView(R.id.stock_item_name)
    TextView stock_item_name;
    @BindView(R.id.stock_item_data)
    TextView stock_item_data;
    @BindView(R.id.stock_item_weekstock_title)
    TextView stock_item_weekstock_title;



    /**
     * The three values below are filled in onCreate from the arguments bundle and read in
     * onSupportVisible.
     */
    String marketid;
    String disclosureId;
    String Type;




    /**
     * The argument keys written here must match the ones read in onCreate.
     */
    public static StockBoradIDetailItemsFragment newInstance(String type, String marketid, String disclosureId){
        Bundle args = new Bundle();
        args.putString("market", marketid);
        args.putString("type", type);
        args.putString("disclosureId", disclosureId);
        StockBoradIDetailItemsFragment fragment = new StockBoradIDetailItemsFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Calling toString() on each getString result means all three arguments must be present
        // and non-null, or onCreate throws.
        marketid = bundle.getString("market").toString();
        disclosureId = bundle.getString("disclosureId").toString();
        Type = bundle.getString("type").toString();

    }


    @Override
    protected StockDetailItemPresenter createPresenter() {return new StockDetailItemPresenter(this);}

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stock_details_item, container, false);
        ButterKnife.bind(this, view);
        return view;
    }


    /**
     * Runs on every return to visibility, so the content is fetched again each time, not once per
     * instance.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Only the exact, case-sensitive string "news" takes the news path, which ignores
        // marketid. Any other type is treated as an announcement and uses both ids.
        if (Type.equals("news")){
            mvpPresenter.getNewsDetail(disclosureId);
            stock_item_weekstock_title.setText(_mActivity.getResources().getString(R.string.News));
        }else {
            mvpPresenter.getDisclosureContent(marketid, disclosureId);
            stock_item_weekstock_title.setText(_mActivity.getResources().getString(R.string.Announcement));
        }
    }

    /**
     * Closes this screen the same way the system back key would.
     */
    @OnClick(R.id.stock_item_detail_back)
    public void toBack(){
        _mActivity.onBackPressed();
    }


    /**
     * The name and release time are shown as given. The content string is rendered as HTML with
     * UTF-8 encoding and no base URL or history URL.
     */
    @Override
    public void showDisclosureContent(String content, String name, String releasetime) {
        stock_item_name.setText(name);
        stock_item_data.setText(releasetime);
        stock_details_wv.loadDataWithBaseURL(null,content, "text/html", "utf-8",null);
    }

    /**
     * Rendered exactly like disclosure content. Only the presenter call that led here differs.
     */
    @Override
    public void showNewsDetail(String content, String name, String releasetime) {
        stock_item_name.setText(name);
        stock_item_data.setText(releasetime);
        stock_details_wv.loadDataWithBaseURL(null,content, "text/html", "utf-8",null);

    }
}
