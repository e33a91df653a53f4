/*
 * Builds an expandable filter list from two row kinds: header rows that expand or collapse their
 * children and may show a selected count against a total, and criteria rows that show a
 * description line and a flow of selectable tags. For each criteria row, tags whose CriteriaId
 * appears in the row's comma-separated query are appended to a portfolio filter string in shared
 * preferences and become the initial selection. Selections are kept per title in the map returned
 * by data.getStockQuerySelectData(), so they survive rebinding. Every selection change is reported
 * to the StockAdapterLister, which must be set before the user picks a tag.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem2;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem3;
import com.lanvitra.phone.adapter.entity.EditFiltrateItemModel;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.ProtfolioNameDetailFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hk.lanvitra.androidapp.R;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import androidx.collection.ArraySet;

public class StockExpandableItemAdapter extends BaseMultiItemQuickAdapter {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_TYPE = 1;
    private StockAdapterLister listener;
    /**
     * Reset to zero on each criteria-row bind and raised once for each preselected tag found while
     * the tags are built.
     */
    private  int selectedCount = 0;
    public EditFiltrateItemModel.StockQueryData stockQueryData;

    public StockExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.module_stock_filtrate_type_head);
        addItemType(TYPE_TYPE, R.layout.module_edit_filter_item);
    }

    /**
     * The base class is used raw, so items arrive as Object and are cast to MultiItemEntity for
     * the typed overload.
     */
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convert(helper, (MultiItemEntity) item);
    }

    public interface StockAdapterLister{
        void getFifters(List<Map<String,String>> fifters);
    }

    public void  setStockAdapterLister (StockAdapterLister stockAdapterLister){
        this.listener = stockAdapterLister;
    }

    protected void convert( BaseViewHolder holder,  MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                EditFiltrateItem3 editFiltrateItem3 = (EditFiltrateItem3) item;
                // Shown first so that a recycled holder whose indicator was hidden for pos 0
                // becomes visible again.
                holder.setVisible(R.id.filter_select,true);
                switch (editFiltrateItem3.pos){
                    case 0:
                        holder.setVisible(R.id.filter_select,false);
                        break;
                    // pos 1 shows its count over 5 and pos 2 shows it over 9. Each hands the count
                    // TextView to the shared data object and shows num1 or num2 in it.
                    case 1:
                        holder.setText(R.id.filter_select_totle,"/5");
                        editFiltrateItem3.data.setNumber1(holder.getView(R.id.filter_select_number));
                        holder.setText(R.id.filter_select_number,editFiltrateItem3.data.num1);
                        break;
                    case 2:
                        holder.setText(R.id.filter_select_totle,"/9");
                        editFiltrateItem3.data.setNumber2(holder.getView(R.id.filter_select_number));
                        holder.setText(R.id.filter_select_number,editFiltrateItem3.data.num2);
                        break;
                }
                // Expanded headers show market_pack_down; collapsed ones show market_pack_up.
                holder.setText(R.id.market_select,editFiltrateItem3.title)
                        .setImageResource(R.id.filtrate_market,editFiltrateItem3.isExpanded()?R.mipmap.market_pack_down:R.mipmap.market_pack_up);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position at tap time, since expanding or collapsing earlier
                        // headers shifts this row.
                        int pos = holder.getAdapterPosition();
                        if (editFiltrateItem3.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_TYPE:
                EditFiltrateItem2 editFiltrateItem2 = (EditFiltrateItem2) item;
                // An empty description hides the whole title line; otherwise the detail button
                // shows only when showdetail is set.
                if(!StringUtils.isEmpty(editFiltrateItem2.description)){
                    holder.setVisible(R.id.rating_title,true);
                    holder.setText(R.id.query_title,editFiltrateItem2.description);
                    if (editFiltrateItem2.showdetail){
                        holder.setVisible(R.id.filter_detail,true);
                    }else {
                        holder.setVisible(R.id.filter_detail,false);
                    }
                    holder.setOnClickListener(R.id.filter_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts an event carrying a new detail fragment built from the row's
                            // note, its description and the stored market type.
                            EventBus.getDefault().post(new StartBrotherEvent(ProtfolioNameDetailFragment.newInstance(editFiltrateItem2.note,editFiltrateItem2.description, SharedPreferenceUtil.getMarketType())));
                        }
                    });
                }else {
                    holder.setVisible(R.id.rating_title,false);
                }
                LayoutInflater mInflater = LayoutInflater.from(MainActivity.mContext);
                TagFlowLayout flowLayout = holder.getView(R.id.tagflowlayout);

                // positions matched while building the tags; only stored when no selection exists yet for this title
                Set<Integer> beSureDemos = new ArraySet();
                // getView runs for each tag when the flow layout builds its children, after
                // beSureDemos may already have been stored in the map below, so tags matched here
                // land in that stored set.
                final TagAdapter<Map<String,String>> adapter = new TagAdapter<Map<String,String>>(editFiltrateItem2.queryName) {
                    @Override
                    public View getView(FlowLayout parent, final int position, Map<String,String> s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.edit_filter_item,
                                flowLayout, false);
                        tv.setHeight(SystemUtil.dp2px(MSApplication.getContext(),50));
                        // Rows with exactly 5 options get 60dp-wide tags and all others get 75dp;
                        // every tag is 50dp tall.
                        if(editFiltrateItem2.queryName.size() == 5){
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(),60));
                        }else {
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(),75));
                        }
                        tv.setText(s.get("Name"));
                        if(!StringUtils.isEmpty(editFiltrateItem2.query)){
                            // For a query "3,7" and a tag with CriteriaId "7", the id is appended
                            // to the filter preference, giving "7" when it was empty or "12,7"
                            // when it held "12", and the tag position is recorded as selected.
                            String[] str =  editFiltrateItem2.query.split(",");
                            for (int i = 0; i < str.length; i++) {
                                if(str[i].equals(s.get("CriteriaId"))){
                                    if(SharedPreferenceUtil.getPortfolioFileter().length() ==0){
                                        SharedPreferenceUtil.setPortfolioFileter(SharedPreferenceUtil.getPortfolioFileter()+s.get("CriteriaId"));
                                    }else {
                                        SharedPreferenceUtil.setPortfolioFileter(SharedPreferenceUtil.getPortfolioFileter()+","+s.get("CriteriaId"));
                                    }
                                    beSureDemos.add(position);
                                    selectedCount ++;
                                }
                            }
                        }

                        return tv;
                    }
                };
                // Reset before setAdapter, which triggers the getView calls that count matches.
                selectedCount=0;
                // Only the first bind for a title stores the matched positions; later binds keep
                // the existing set, so user choices outlive rebinding.
                if(!editFiltrateItem2.data.getStockQuerySelectData().containsKey(editFiltrateItem2.queryName_title)){
                    editFiltrateItem2.data.getStockQuerySelectData().put(editFiltrateItem2.queryName_title, beSureDemos);
                }
                flowLayout.setAdapter(adapter);

                flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected( Set<Integer> selectPosSet) {

                        // The entry exists because of the check above. Clearing and refilling it
                        // in place keeps the same set object that was passed to setSelectedList.
                        editFiltrateItem2.data.getStockQuerySelectData().get(editFiltrateItem2.queryName_title).clear();
                        editFiltrateItem2.data.getStockQuerySelectData().get(editFiltrateItem2.queryName_title).addAll(selectPosSet);
                        // Sends the row's full option list, not the selected subset.
                        listener.getFifters(editFiltrateItem2.queryName);
                    }
                });

                // Marks the stored positions as checked once the tags exist.
                adapter.setSelectedList(editFiltrateItem2.data.getStockQuerySelectData().get(editFiltrateItem2.queryName_title));
                break;
        }


    }
}
