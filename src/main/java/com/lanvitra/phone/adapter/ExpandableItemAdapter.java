/*
 * Binds a two-level filter list: header rows that expand or collapse the rows beneath them, and
 * child rows that show a group of selectable tags in a flow layout. For each child, the selected
 * tag positions are kept in a Set inside a per-market map on the shared data object, keyed by the
 * group title, and that Set is also given to the tag adapter as its selected list. While tags are
 * built, tags that match the preselected entries are added to a comma-separated preference string
 * and counted with selectedTagCount. Every selection change updates the stored Set in place and is
 * passed to the listener, which must be registered through setEditFiltrateAdapterLister before a
 * tag is tapped.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem0;
import com.lanvitra.phone.adapter.entity.EditFiltrateItem1;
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

import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.collection.ArraySet;

/**
 * <p>
 * 分类具有展开和折叠功能的RecyclerView
 * </p>
 */
public class ExpandableItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type for header rows; addItemType links it to the header layout and to the first branch
     * of the switch in convert.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_TYPE = 1;
    /**
     * Gets a child row's full tag list after every selection change in that row; convert calls it
     * without checking for null.
     */
    private EditFiltrateAdapterLister mListener;
    /**
     * Index into a child's queryNameSelect of the next preselected entry to match while tags are
     * built. It is shared by all child rows, and matching assumes preselected entries come in the
     * same order as the tags: with tags A,B,C and preselected A,C, A matches index 0, B is
     * compared with C and skipped, and C matches index 1.
     */
    private int selectedTagCount = 0;
    public interface EditFiltrateAdapterLister {
        public void getFifters(List<Map<String, String>> queryName);
    }

    /**
     * Items must report TYPE_LEVEL_0 or TYPE_TYPE as their item type, because convert has no
     * branch for any other type.
     */
    public ExpandableItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.module_stock_filtrate_type_head);
        addItemType(TYPE_TYPE, R.layout.module_edit_filter_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // The cast follows the view type, so a header item must be an EditFiltrateItem0 and a
        // child item an EditFiltrateItem1.
        switch (helper.getItemViewType()) {
            case ExpandableItemAdapter.TYPE_LEVEL_0:
                final EditFiltrateItem0 editFiltrateItem0 = (EditFiltrateItem0) item;
                // The counter is shown first and hidden only for header 0, so a recycled view
                // never keeps the visibility of the row it showed before.
                helper.setVisible(R.id.filter_select, true);
                switch (editFiltrateItem0.pos) {
                    case 0:
                        helper.setVisible(R.id.filter_select, false);
                        break;
                    case 1:
                        // Headers 1 and 2 show a selected count over a fixed total of 5 and 9. The
                        // counter TextView is passed to the shared data object, and the stored
                        // num1 or num2 text is shown at once.
                        helper.setText(R.id.filter_select_totle, "/5");
                        editFiltrateItem0.data.setNumber1((TextView) helper.getView(R.id.filter_select_number));
                        helper.setText(R.id.filter_select_number, editFiltrateItem0.data.num1);
                        break;
                    case 2:
                        helper.setText(R.id.filter_select_totle, "/9");
                        editFiltrateItem0.data.setNumber2((TextView) helper.getView(R.id.filter_select_number));
                        helper.setText(R.id.filter_select_number, editFiltrateItem0.data.num2);
                        break;
                }
                helper.setText(R.id.market_select, editFiltrateItem0.title)
                        .setImageResource(R.id.filtrate_market, editFiltrateItem0.isExpanded() ? R.mipmap.market_pack_down : R.mipmap.market_pack_up);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read when the click happens, not at bind time, because
                        // expanding or collapsing moves the rows below.
                        int pos = helper.getAdapterPosition();
                        if (editFiltrateItem0.isExpanded()) {
                            ExpandableItemAdapter.this.collapse(pos);
                        } else {
                            ExpandableItemAdapter.this.expand(pos);
                        }
                    }
                });
                break;
            case ExpandableItemAdapter.TYPE_TYPE:
                final EditFiltrateItem1 editFiltrateItem1 = (EditFiltrateItem1) item;
                // A child with a description shows a title row. The detail button appears only
                // when showdetail is set, and tapping it posts an event that carries a new detail
                // fragment built from the note, the description and the current market type.
                if (!StringUtils.isEmpty(editFiltrateItem1.description)) {
                    helper.setVisible(R.id.rating_title, true);
                    helper.setText(R.id.query_title, editFiltrateItem1.description);
                    if (editFiltrateItem1.showdetail) {
                        helper.setVisible(R.id.filter_detail,true);
                    } else {
                        helper.setVisible(R.id.filter_detail,false);
                    }

                    helper.setOnClickListener(R.id.filter_detail, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new StartBrotherEvent(ProtfolioNameDetailFragment.newInstance(editFiltrateItem1.note,editFiltrateItem1.description, SharedPreferenceUtil.getMarketType())));
                        }
                    });
                } else {
                    helper.setVisible(R.id.rating_title, false);
                }
                final LayoutInflater mInflater = LayoutInflater.from(MainActivity.mContext);
                final TagFlowLayout flowLayout = (TagFlowLayout) helper.getView(R.id.tagflowlayout);
                // Gets the positions of tags that match preselected entries. It is put into the
                // map only when no Set exists yet for this title, so later binds reuse the stored
                // Set and keep the user's selection.
                Set<Integer> pos = new ArraySet<>();
                TagAdapter tagAdapter = new TagAdapter<Map<String,String>>(editFiltrateItem1.queryName){
                    @Override
                    public View getView(FlowLayout parent, int position, Map<String,String> map) {
                        TextView tv = (TextView) mInflater.inflate(R.layout.edit_filter_item,
                                flowLayout, false);
                        tv.setHeight(SystemUtil.dp2px(MSApplication.getContext(), 50f));
                        // A row with exactly five tags uses narrower 60dp tags and any other row
                        // uses 75dp; all tags are 50dp tall.
                        if(editFiltrateItem1.queryName.size()==5){
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(), 60f));
                        }else {
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(), 75f));
                        }
                        tv.setText(map.get("Name"));

                        // Matching stops once every preselected entry is used, and each tag is
                        // compared by CriteriaId only with the next unmatched entry.
                        if (editFiltrateItem1.queryNameSelect != null && editFiltrateItem1.queryNameSelect.size() > selectedTagCount) {
                            if (map.get("CriteriaId").equals(editFiltrateItem1.queryNameSelect.get(selectedTagCount).get("CriteriaId"))) {
                                // Commas around both sides make the lookup match whole ids: with a
                                // stored "3,12", the id 2 becomes ",2,", which is not found in
                                // ",3,12,". An empty store gets the id with no leading comma.
                                if (("," + SharedPreferenceUtil.getFileter() + ",").contains("," + map.get("CriteriaId") + ",")) {
                                    // Already in the list, so a rebind adds nothing.
                                } else if (SharedPreferenceUtil.getFileter().length() == 0) {
                                    SharedPreferenceUtil.setFileter(SharedPreferenceUtil.getFileter() + map.get("CriteriaId"));
                                } else {
                                    SharedPreferenceUtil.setFileter(SharedPreferenceUtil.getFileter() + "," + map.get("CriteriaId"));
                                }
                                // Marks this tag as selected and moves on to the next preselected
                                // entry.
                                pos.add(position);
                                selectedTagCount++;
                            }
                        }
                        return tv;
                    }
                };
                // Reset before the adapter is attached below, so matching for this row starts
                // again from its first preselected entry.
                selectedTagCount = 0;

                // Selections are kept apart for ASHARES and for every other market, keyed by
                // queryName_title.
                if (SharedPreferenceUtil.getmarke().equals("ASHARES")) {
                    if (!editFiltrateItem1.data.getSelectAsharesData().containsKey(editFiltrateItem1.queryName_title)) {
                        editFiltrateItem1.data.getSelectAsharesData().put(editFiltrateItem1.queryName_title, pos);
                    }
                } else {
                    if (!editFiltrateItem1.data.getSelectHKsharesData().containsKey(editFiltrateItem1.queryName_title)) {
                        editFiltrateItem1.data.getSelectHKsharesData().put(editFiltrateItem1.queryName_title, pos);
                    }
                }

                flowLayout.setAdapter(tagAdapter);
                // The stored Set is cleared and refilled rather than replaced, so the map and the
                // tag adapter keep holding the same object.
                flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet) {
                        if (SharedPreferenceUtil.getmarke().equals("ASHARES")) {
                            editFiltrateItem1.data.getSelectAsharesData().get(editFiltrateItem1.queryName_title).clear();
                            editFiltrateItem1.data.getSelectAsharesData().get(editFiltrateItem1.queryName_title).addAll(selectPosSet);
                        } else {
                            editFiltrateItem1.data.getSelectHKsharesData().get(editFiltrateItem1.queryName_title).clear();
                            editFiltrateItem1.data.getSelectHKsharesData().get(editFiltrateItem1.queryName_title).addAll(selectPosSet);
                        }
                        mListener.getFifters(editFiltrateItem1.queryName);
                    }
                });
                // Uses the stored Set as the initial selection; on a first bind this is the Set
                // filled from the preselected tags.
                if (SharedPreferenceUtil.getmarke().equals("ASHARES")) {
                    tagAdapter.setSelectedList(editFiltrateItem1.data.getSelectAsharesData().get(editFiltrateItem1.queryName_title));
                } else {
                    tagAdapter.setSelectedList(editFiltrateItem1.data.getSelectHKsharesData().get(editFiltrateItem1.queryName_title));
                }
                break;
        }
    }

    /**
     * Must be called before any tag can be selected, because onSelected calls the listener
     * directly.
     */
    public void setEditFiltrateAdapterLister(EditFiltrateAdapterLister lister) {
        this.mListener = lister;
    }
}
