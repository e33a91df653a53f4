/*
 * Renders a two-level list of filter settings: header rows (EditFiltrateItem3) that expand or
 * collapse their children on click, and child rows (EditFiltrateItem2) that show their choices as
 * selectable tags in a TagFlowLayout. Chosen tag positions are kept in the shared map from
 * data.getWatchListSelectData(), keyed by queryName_title, so they persist when rows are recycled
 * and rebound. Each selection change is reported through the StockAdapterLister, which must be set
 * before any tag is tapped. Header rows hand their counter TextView to the shared data object
 * through setNumber1 or setNumber2.
 */
package com.lanvitra.phone.adapter.tablefixheards;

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

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Map;
import java.util.Set;

import androidx.collection.ArraySet;

public class WatchListExpandableItemAdapter extends BaseMultiItemQuickAdapter
{
    /**
     * View types registered with addItemType; convert picks the branch and the cast target from
     * the row's view type, so each item's type must match its class.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_TYPE = 1;
    /**
     * Reset to 0 on every child-row bind and incremented for each tag that matches a saved query
     * value; one counter is shared by all rows.
     */
    private int selectedCount = 0;
    private StockAdapterLister mListener;
    public EditFiltrateItemModel.StockQueryData stockQueryData;

    public WatchListExpandableItemAdapter(List<MultiItemEntity> data)
    {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.module_stock_filtrate_type_head);
        addItemType(TYPE_TYPE, R.layout.module_edit_filter_item);
    }

    @Override
    protected void convert(final BaseViewHolder holder, Object o)
    {
        // The raw-typed superclass passes items as Object; this routes them to the typed overload
        // below.
        convert(holder, (MultiItemEntity) o);
    }

    public void setStockAdapterLister(StockAdapterLister mListener)
    {
        this.mListener = mListener;
    }

    /**
     * 对于expandable的数据结构，实现通用的convert方法。这里可以根据level，来分配是否需要进行扩展
     */
    protected void convert(final BaseViewHolder holder, MultiItemEntity item)
    {
        switch (holder.getItemViewType())
        {
            case TYPE_LEVEL_0:// 一级数据
                final EditFiltrateItem3 editFiltrateItem3 = (EditFiltrateItem3) item;
                holder.setVisible(R.id.filter_select, true);

                // The header index maps to different sections depending on the app variant:
                // outside the compared variant the counted sections are pos 2 and 3, inside it pos
                // 1 and 2. Example: pos 2 shows "/5" outside the variant but "/8" inside it.
                if (!MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf"))
                {
                    // Headers at pos 0 and 1 hide their counter; pos values not listed keep it
                    // visible with unchanged text.
                    switch (editFiltrateItem3.pos)
                    {
                        case 0:
                            holder.setVisible(R.id.filter_select, false);
                            break;
                        case 1:
                            holder.setVisible(R.id.filter_select, false);
                            break;
                        case 2:
                            holder.setText(R.id.filter_select_totle, "/5");
                            // On every bind the current counter view is handed to the shared data
                            // object before its text is set from num1, so a recycled header
                            // registers its new view.
                            editFiltrateItem3.data.setNumber1((TextView) holder.getView(R.id.filter_select_number));
                            holder.setText(R.id.filter_select_number, editFiltrateItem3.data.num1);
                            break;
                        case 3:
                            holder.setText(R.id.filter_select_totle, "/8");
                            editFiltrateItem3.data.setNumber2((TextView) holder.getView(R.id.filter_select_number));
                            holder.setText(R.id.filter_select_number, editFiltrateItem3.data.num2);
                            break;
                    }
                } else
                {
                    switch (editFiltrateItem3.pos)
                    {
                        case 0:
                            holder.setVisible(R.id.filter_select, false);
                            break;
                        case 1:
                            holder.setText(R.id.filter_select_totle, "/5");
                            editFiltrateItem3.data.setNumber1((TextView) holder.getView(R.id.filter_select_number));
                            holder.setText(R.id.filter_select_number, editFiltrateItem3.data.num1);
                            break;
                        case 2:
                            holder.setText(R.id.filter_select_totle, "/8");
                            editFiltrateItem3.data.setNumber2((TextView) holder.getView(R.id.filter_select_number));
                            holder.setText(R.id.filter_select_number, editFiltrateItem3.data.num2);
                            break;
                    }
                }

                // The arrow icon is chosen from the item's expansion state at bind time.
                holder.setText(R.id.market_select, editFiltrateItem3.title)
                        .setImageResource(R.id.filtrate_market, editFiltrateItem3.isExpanded() ? R.mipmap.market_pack_down : R.mipmap.market_pack_up);

                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Position is read at click time rather than captured at bind, because
                        // expanding or collapsing earlier headers shifts the rows below them.
                        int pos = holder.getAdapterPosition();
                        if (editFiltrateItem3.isExpanded())
                        {
                            collapse(pos);
                        } else
                        {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_TYPE:
                // 二级的数据
                final EditFiltrateItem2 editFiltrateItem2 = (EditFiltrateItem2) item;

                // Rows without a description hide the rating_title area; filter_detail is shown
                // only when showdetail is true.
                if (!StringUtils.isEmpty(editFiltrateItem2.description))
                {
                    holder.setVisible(R.id.rating_title, true);
                    holder.setText(R.id.query_title, editFiltrateItem2.description);
                    if (editFiltrateItem2.showdetail)
                    {
                        holder.setVisible(R.id.filter_detail, true);
                    } else
                    {
                        holder.setVisible(R.id.filter_detail, false);
                    }
                    holder.setOnClickListener(R.id.filter_detail, new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the detail screen by posting a StartBrotherEvent on the
                            // default EventBus with the item's note, description and the current
                            // market type.
                            EventBus.getDefault().post(new StartBrotherEvent(ProtfolioNameDetailFragment.newInstance(editFiltrateItem2.note, editFiltrateItem2.description, SharedPreferenceUtil.getMarketType())));
                        }
                    });
                } else
                {
                    holder.setVisible(R.id.rating_title, false);
                }

                final LayoutInflater mInflater = LayoutInflater.from(MainActivity.mContext);
                final TagFlowLayout flowLayout = (TagFlowLayout) holder.getView(R.id.tagflowlayout);
                // Collects the positions of tags whose value appears in the saved query; it is
                // filled as getView builds each tag.
                final Set selectedSet = new ArraySet();
                TagAdapter tagAdapter = new TagAdapter(editFiltrateItem2.queryName)
                {
                    @Override
                    public View getView(FlowLayout parent, int position, Object strs)
                    {
                        return getView(parent, position, (Map<String, String>) strs);
                    }

                    public View getView(FlowLayout parent, int position, Map<String, String> map)
                    {
                        TextView tv = (TextView) mInflater.inflate(R.layout.edit_filter_item,
                                flowLayout, false);
                        tv.setHeight(SystemUtil.dp2px(MSApplication.getContext(), 50));
                        // Five choices get narrower 60dp tags, and any other count gets 75dp; the
                        // height is always 50dp.
                        if (editFiltrateItem2.queryName.size() == 5)
                        {
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(), 60));
                        } else
                        {
                            tv.setWidth(SystemUtil.dp2px(MSApplication.getContext(), 75));
                        }
                        tv.setText(map.get("Name"));
                        // query is a comma-separated list of saved values; market rows compare
                        // each value with a tag's "Marker" entry, other rows with "CriteriaId".
                        // Example: query "a,b" and a tag whose CriteriaId is "b" adds that tag's
                        // position.
                        if (!StringUtils.isEmpty(editFiltrateItem2.query))
                        {
                            String[] r = editFiltrateItem2.query.split(",");
                            for (int i = 0; i < r.length; i++)
                            {
                                if (editFiltrateItem2.queryName_title.equals("queryMarket"))
                                {
                                    if (r[i].equals(map.get("Marker")))
                                    {
                                        // When selectedSet was the set stored in the shared map,
                                        // positions added here also land in that stored entry,
                                        // because it is the same object.
                                        selectedSet.add(position);
                                        selectedCount++;
                                    }
                                } else
                                {
                                    if (r[i].equals(map.get("CriteriaId")))
                                    {
                                        selectedSet.add(position);
                                        selectedCount++;
                                    }
                                }
                            }
                        }
                        return tv;
                    }
                };

                // Reset on every child-row bind so the counter starts from zero for this row's
                // tags.
                selectedCount = 0;
                // Only the first bind for a title stores selectedSet; later binds keep the
                // existing set, which holds the user's latest choices.
                if (!editFiltrateItem2.data.getWatchListSelectData().containsKey(editFiltrateItem2.queryName_title))
                {
                    editFiltrateItem2.data.getWatchListSelectData().put(editFiltrateItem2.queryName_title, selectedSet);
                }
                flowLayout.setAdapter(tagAdapter);
                flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener()
                {
                    @Override
                    public void onSelected(Set<Integer> selectPosSet)
                    {
                        // The stored set is cleared and refilled in place rather than replaced, so
                        // every reference to that set sees the new selection; mListener must be
                        // non-null by now.
                        editFiltrateItem2.data.getWatchListSelectData().get(editFiltrateItem2.queryName_title).clear();
                        editFiltrateItem2.data.getWatchListSelectData().get(editFiltrateItem2.queryName_title).addAll(selectPosSet);
                        mListener.getFifters(editFiltrateItem2.queryName);
                    }
                });
                // Pre-selects tags from the stored set for this title, so a recycled row shows its
                // own saved choice.
                tagAdapter.setSelectedList(editFiltrateItem2.data.getWatchListSelectData().get(editFiltrateItem2.queryName_title));
                break;
        }
    }

    /**
     * Callback that receives the child row's full list of tag maps whenever its selection changes;
     * the selected positions themselves are in the shared selection map.
     */
    public interface StockAdapterLister
    {
        public void getFifters(List<Map<String, String>> stringList);
    }
}
