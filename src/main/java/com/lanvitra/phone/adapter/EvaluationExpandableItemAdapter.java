/*
 * Binds filter groups. A header row shows its title, an expand arrow, and a selected count over a
 * fixed total of 5 for pos 0 and 8 for pos 1. The header hands its count TextView to the shared
 * data object, and tapping it toggles its children. A tag row draws one tag per map in queryName,
 * using the "Name" and "CriteriaId" entries. Tags whose CriteriaId appears in the row's query are
 * preselected, and those ids are added to the custom evaluation preference. When the user changes
 * the selection, the stored set is overwritten in place and StockAdapterLister is handed the row's
 * queryName list.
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
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.MainActivity;
import com.lanvitra.phone.ui.fragments.StockSelection.ProtfolioNameDetailFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.greenrobot.eventbus.EventBus;

import hk.lanvitra.androidapp.R;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Two-level expandable list. TYPE_LEVEL_0 headers (EditFiltrateItem3) expand and collapse their
 * children. TYPE_TYPE rows (EditFiltrateItem2) show a flow of selectable tags, whose selection is
 * kept per queryName_title in each row's data.getEvaluationSelectData().
 */
public class EvaluationExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * Set to zero on every tag-row bind, then incremented once for each preselected match found
     * while the tags are drawn.
     */
    private int selectedTagCount = 0;
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_TYPE = 1;
    /**
     * Called without a null check from the tag selection listener, so it must be set before the
     * user can select a tag.
     */
    private StockAdapterLister mListener;

    public EvaluationExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // Each view type constant is tied here to its row layout, and convert switches on the same
        // constants.
        addItemType(TYPE_LEVEL_0, R.layout.module_stock_filtrate_type_head);
        addItemType(TYPE_TYPE, R.layout.module_edit_filter_item);
    }


    public void setStockAdapterLister(StockAdapterLister mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                EditFiltrateItem3 strategy = (EditFiltrateItem3) item;
                holder.setVisible(R.id.filter_select, true);

                // Only pos 0 and pos 1 set the total and the count. Any other pos leaves those
                // texts as the layout or an earlier bind left them.
                switch (strategy.pos) {
                    case 0:
                        holder.setText(R.id.filter_select_totle, "/5");
                        // The data object keeps this TextView so it can update the selected number
                        // outside of binding. A recycled header replaces the reference on its next
                        // bind.
                        strategy.data.setNumber1((TextView) holder.getView(R.id.filter_select_number));
                        holder.setText(R.id.filter_select_number, strategy.data.num1);
                        break;
                    case 1:
                        holder.setText(R.id.filter_select_totle, "/8");
                        strategy.data.setNumber2((TextView) holder.getView(R.id.filter_select_number));
                        holder.setText(R.id.filter_select_number, strategy.data.num2);
                        break;
                }
                holder.setText(R.id.market_select, strategy.title)
                        .setImageResource(R.id.filtrate_market, strategy.isExpanded() ? R.mipmap.market_pack_down : R.mipmap.market_pack_up);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the tap happens, because expanding or
                        // collapsing earlier groups shifts positions after this bind.
                        int pos = holder.getAdapterPosition();
                        if (strategy.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_TYPE:
                EditFiltrateItem2 editFiltrateItem2 = (EditFiltrateItem2) item;

                // Rows with a description show the title area and, when showdetail is set, a
                // detail button. Rows without one hide the title area entirely.
                if (!StringUtils.isEmpty(editFiltrateItem2.description)) {
                    holder.setVisible(R.id.rating_title, true);
                    holder.setText(R.id.query_title, editFiltrateItem2.description);
                    if (editFiltrateItem2.showdetail) {
                        holder.setVisible(R.id.filter_detail, true);
                    } else {
                        holder.setVisible(R.id.filter_detail, false);
                    }

                    holder.setOnClickListener(R.id.filter_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Posts an event that carries a detail fragment built from note,
                            // description and the stored market type. Navigating to it is left to
                            // the event's receiver.
                            EventBus.getDefault().post(new StartBrotherEvent(ProtfolioNameDetailFragment.newInstance(editFiltrateItem2.note
                                    , editFiltrateItem2.description, SharedPreferenceUtil.getMarketType())));
                        }
                    });

                } else {
                    holder.setVisible(R.id.rating_title, false);
                }

                // Inflates tags with the static MainActivity.mContext instead of the holder's own
                // context.
                LayoutInflater mInflater = LayoutInflater.from(MainActivity.mContext);
                TagFlowLayout tagflowlayouts = (TagFlowLayout) holder.getView(R.id.tagflowlayout);
                // Holds the tag positions preselected from editFiltrateItem2.query. It fills as getView draws
                // each tag, so it is stored before drawing and the same instance later reaches
                // setSelectedList.
                Set pos = new HashSet<>();
                TagAdapter tagAdapter = new TagAdapter<Map<String, String>>(editFiltrateItem2.queryName) {
                    @Override
                    public View getView(FlowLayout parent, int position, Map<String, String> s) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.edit_filter_item, tagflowlayouts, false);
                        tv.setHeight(SystemUtil.dp2px(MSApplication.getContext(), 50));
                        // Tag size is 50dp high, and 60dp wide when the row has exactly five tags,
                        // otherwise 75dp wide.
                        if (editFiltrateItem2.queryName.size() == 5) {
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(), 60));
                        } else {
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(), 75));
                        }
                        tv.setText(s.get("Name"));

                        // editFiltrateItem2.query is a comma list of CriteriaId values. A matching tag is
                        // preselected and its id, unless already listed, is appended to the custom
                        // evaluation preference, comma-separated after the first: an empty value plus "12" gives "12",
                        // then adding "34" gives "12,34".
                        if (!StringUtils.isEmpty(editFiltrateItem2.query)) {
                            String[] queryItem = editFiltrateItem2.query.split(",");
                            for (int i = 0; i < queryItem.length; i++) {
                                if (queryItem[i].equals(s.get("CriteriaId"))) {
                                    // Uses exact element matching on the split list, so id "1" is
                                    // not treated as listed when the preference is "12".
                                    if (Arrays.asList(SharedPreferenceUtil.getCustomEvaluation().split(",")).contains(s.get("CriteriaId"))) {
                                        // already listed
                                    } else if (SharedPreferenceUtil.getCustomEvaluation().length() == 0) {
                                        SharedPreferenceUtil.setCustomEvaluation(SharedPreferenceUtil.getCustomEvaluation() + s.get("CriteriaId"));
                                    } else {
                                        SharedPreferenceUtil.setCustomEvaluation(SharedPreferenceUtil.getCustomEvaluation() + "," + s.get("CriteriaId"));
                                    }
                                    pos.add(position);
                                    // Counts one for each query entry that matches, so a
                                    // CriteriaId repeated in query adds more than once.
                                    selectedTagCount++;
                                }
                            }
                        }
                        return tv;
                    }
                };
                // Reset before the tags are drawn, so the count reflects only this bind.
                selectedTagCount = 0;
                // Only the first bind of a given queryName_title stores its preselection set.
                // Later binds keep the existing set, so the user's choices survive rebinding, and
                // the new pos set is only used for counting.
                if (!editFiltrateItem2.data.getEvaluationSelectData().containsKey(editFiltrateItem2.queryName_title)) {
                    editFiltrateItem2.data.getEvaluationSelectData().put(editFiltrateItem2.queryName_title, pos);
                }
                tagflowlayouts.setAdapter(tagAdapter);

                tagflowlayouts.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        // Clears and refills the same set instance instead of replacing it, so the
                        // set passed to setSelectedList and held under this title stays current.
                        // The key always exists because the bind stored it before setting this
                        // listener.
                        editFiltrateItem2.data.getEvaluationSelectData().get(editFiltrateItem2.queryName_title).clear();
                        editFiltrateItem2.data.getEvaluationSelectData().get(editFiltrateItem2.queryName_title).addAll(selectPosSet);
                        // Passes the row's full tag list, not just the selected positions. The
                        // listener reads the selection from the shared data.
                        mListener.getFifters(editFiltrateItem2.queryName);
                    }
                });
                // Reapplies the stored selection, so a rebound row shows what the user last
                // picked.
                tagAdapter.setSelectedList(editFiltrateItem2.data.getEvaluationSelectData().get(editFiltrateItem2.queryName_title));

                break;
        }
    }

    /**
     * Callback that receives the tag maps of a row whose tag selection changed.
     */
    public interface StockAdapterLister {

        void getFifters(List<Map<String, String>> list);

    }
}
