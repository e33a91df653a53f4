/*
 * Shows one market entry, with a name, price, change and change ratio, taken from the fragment's
 * Bundle arguments. The three numeric texts are coloured from the change-ratio string. Tapping the
 * entry posts a StartBrotherEvent over EventBus carrying a MarketStockindexFragment for the stored
 * security ID. newInstance fills the arguments, and onCreateView reads them.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.utils.StockUtils;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

public class WatchListMarketItemFragment extends BaseFragment{
    @BindView(R.id.watchlist_market_container)
    RelativeLayout watchlist_market_container;
    @BindView(R.id.watchlist_market_name)
    TextView watchlist_market_name;
    @BindView(R.id.watchlist_market_price)
    TextView watchlist_market_price;
    @BindView(R.id.watchlist_market_change)
    TextView watchlist_market_change;
    @BindView(R.id.watchlist_market_ChangeRatio)
    TextView watchlist_market_ChangeRatio;

    /**
     * Android fragments need a public no-argument constructor so the system can recreate them;
     * data goes in through arguments instead.
     */
    public WatchListMarketItemFragment() {
    }

    //信息传值采用Bundle方法，不用耦合
    public static WatchListMarketItemFragment newInstance(String name,String price,String change,String changeratio,String securityId) {
        // The keys written here, including the capitalised "ChangeRatio" and "SecurityId", must
        // match the ones read in onCreateView.
        Bundle bundle = new Bundle();
        bundle.putString("name", name);
        bundle.putString("price", price);
        bundle.putString("change", change);
        bundle.putString("ChangeRatio", changeratio);
        bundle.putString("SecurityId", securityId);

        WatchListMarketItemFragment fragment = new WatchListMarketItemFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.module_watchlist_market, container, false);//用于设置控件属性，一定要返回此viewRoot
        ButterKnife.bind(this, viewRoot);

        // Requires arguments set through newInstance; if none were set, getArguments returns null.
        final Bundle args = getArguments();
        watchlist_market_name.setText(args.getString("name"));
        watchlist_market_price.setText(args.getString("price"));
        watchlist_market_change.setText(args.getString("change"));
        watchlist_market_ChangeRatio.setText(args.getString("ChangeRatio"));

        // A single change-ratio string picks the colour for all three fields, so they always share
        // one colour.
        watchlist_market_price.setTextColor(StockUtils.getChangeColor(args.getString("ChangeRatio")));
        watchlist_market_change.setTextColor(StockUtils.getChangeColor(args.getString("ChangeRatio")));
        watchlist_market_ChangeRatio.setTextColor(StockUtils.getChangeColor(args.getString("ChangeRatio")));

        //点击事件并传递值给Detail，采用Bundle方法
        watchlist_market_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment does not navigate itself: whatever subscribes to StartBrotherEvent
                // on the default bus opens the page. The arguments are read again on each click.
                EventBus.getDefault().post(new StartBrotherEvent(MarketStockindexFragment.newInstance(args.getString("SecurityId"))));
            }
        });
        return viewRoot;
    }
}
