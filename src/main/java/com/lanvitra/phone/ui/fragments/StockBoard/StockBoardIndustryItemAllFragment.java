/*
 * Shows the full list of stocks in one industry group, with a title and a rating column chosen by
 * a rank type. newInstance packs the rows, the rank type and the industry name into a Bundle.
 * onCreateView binds the views, reads the arguments back, records the name in CustomListCache and
 * builds the list through initIndustryRank. Each row shows a name, a symbol, a rank number and
 * either its DgRating or its RsRating value. Tapping a row posts a StartBrotherEvent carrying an
 * Evaluationfragment built from that row, and the back control calls the activity's onBackPressed.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.constant.MSConstans;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;

import hk.lanvitra.androidapp.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

public class StockBoardIndustryItemAllFragment extends BaseFragment {
    @BindView(R.id.stock_board_industry_all_rv)
    RecyclerView stock_board_industry_all_rv;
    @BindView(R.id.stock_board_industry_all_title)
    TextView stock_board_industry_all_title;
    @BindView(R.id.stock_board_industry_all_head)
    TextView stock_board_industry_all_head;

    /**
     * Rows shown by the adapter. onCreateView replaces this with the list from the arguments and
     * passes the same object to initIndustryRank, so the click listener's lookup by position
     * matches the rows on screen.
     */
    List<Map<String, String>> datas = new ArrayList<>();
    /**
     * The key strings do not match the constant names: the rank type is stored under "arg_strings"
     * and the title under "arg_type". Always use these constants rather than literals.
     */
    static String ARG_MAPS = "arg_maps";
    static String ARG_RANK_TYPE = "arg_strings";
    static String ARG_TITLE = "arg_type";

    /**
     * Rank type from the arguments. It is compared with MSConstans.STOCK_INDUSTRY_DGRT to choose
     * both the header text and which map key fills the rating cell.
     */
    String Type;

    /**
     * ARG_RANK_TYPE carries Type, which picks the rating column. ARG_TITLE carries industryName,
     * which becomes the title. The list is stored through a Serializable cast, so it must be a
     * serializable List such as ArrayList.
     */
    public static StockBoardIndustryItemAllFragment newInstance(List<Map<String, String>> maps,String Type,String industryName) {
        Bundle args = new Bundle();
        args.putSerializable(ARG_MAPS,(Serializable) maps);
        args.putString(ARG_RANK_TYPE,Type);
        args.putString(ARG_TITLE,industryName);
        StockBoardIndustryItemAllFragment fragment = new StockBoardIndustryItemAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock_board_industry_all, container, false);
        // Binding must happen before the title and header are set, because those fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this, view);
        Bundle arguments = getArguments();
        if(arguments != null)
        {
            // This is an unchecked cast, and the list taken from the Bundle becomes the adapter's
            // backing data.
            datas = (List<Map<String, String>>) arguments.get(ARG_MAPS);
            Type = arguments.getString(ARG_RANK_TYPE);
            // The title is recorded in CustomListCache before it is shown.
            CustomListCache.put(arguments.getString(ARG_TITLE));
            stock_board_industry_all_title.setText(arguments.getString(ARG_TITLE));
        }
        // The layout supplies the default header, and only types other than DGRT swap it for the
        // RS rating label. For example, a DGRT type keeps the layout's header and the rows read
        // "DgRating", while any other value shows R.string.RS_Rating and the rows read "RsRating".
        if(!Type.equals(MSConstans.STOCK_INDUSTRY_DGRT))
        {
            stock_board_industry_all_head.setText(R.string.RS_Rating);
        }
        initIndustryRank(datas);
        return view;
    }



    /**
     * Sets up a vertical, non-overscrolling list over the given rows and wires row taps. Call it
     * only after the views are bound.
     */
    void initIndustryRank(List<Map<String, String>> datas){

        stock_board_industry_all_rv.setLayoutManager(new LinearLayoutManager(_mActivity));
        stock_board_industry_all_rv.setOverScrollMode(View.OVER_SCROLL_NEVER);

        CommonAdapter<Map<String, String>> adapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_industry_item, datas) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> mapModel, int position) {
                holder.setText(R.id.industry_item_Name,mapModel.get("Name"));
                holder.setText(R.id.industry_item_Symbol,mapModel.get("Symbol"));
                // This test must match the header test in onCreateView so that the column and its
                // heading agree.
                if(Type.equals(MSConstans.STOCK_INDUSTRY_DGRT)){
                    holder.setText(R.id.industry_item_DgRating,mapModel.get("DgRating"));
                }else{
                    holder.setText(R.id.industry_item_DgRating,mapModel.get("RsRating"));
                }
                holder.setText(R.id.industry_item_RankNumber,mapModel.get("RankNumber"));
            }
            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);


            }
        };
        stock_board_industry_all_rv.setAdapter(adapter);
        MultiItemTypeAdapter.OnItemClickListener listener = new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                    // The tapped row is read from the field by adapter position. Its SecurityId
                    // and MIC are passed together with the whole list to the next fragment, which
                    // is opened through the default EventBus.
                    EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(StockBoardIndustryItemAllFragment.this.datas.get(position).get("SecurityId"),StockBoardIndustryItemAllFragment.this.datas.get(position).get("MIC"),StockBoardIndustryItemAllFragment.this.datas)));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {

                // Returning false leaves long presses unhandled.
                return false;
            }
        };
        adapter.setOnItemClickListener(listener);

    }


    /**
     * Bound to the back control, which hands navigation to the activity's back handling.
     */
    @OnClick(R.id.market_item_list_back)
    public void  toback(){
         _mActivity.onBackPressed();
    }






}
