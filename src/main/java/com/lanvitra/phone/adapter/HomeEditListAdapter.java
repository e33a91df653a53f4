/*
 * Shows a home-screen edit list in which each category row is followed by one row that holds the
 * category's nested item lists, drawn by a holder with its own inner adapter. setData flattens the
 * category models into this alternating list, and the view type depends only on whether an entry
 * is a category model. Tapping a category toggles its expanded flag, tapping its checkmark selects
 * or clears every item in it, and a refresh request from the inner adapter rebinds the whole list
 * the same way. A nested row reads its expanded state from the nearest category above it.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.phone.adapter.viewHolders.HomeEditScreenerRecyclerViewHolder;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.recycleyViewItemTouchHelp.ItemTouchHelperAdapter;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.CheckmarkItemBinding;
import app.binding.DraggableItemBinding;
import app.binding.EditScreenerRecyclerItemBinding;

public class HomeEditListAdapter extends RecyclerView.Adapter implements ItemTouchHelperAdapter {


    /**
     * Holds a category model, then that category's list of item lists, and so on; null until
     * setData is called.
     */
    public List<Object> list;
    private Context context;
    /**
     * View type values 0 and 1. onBindViewHolder and ViewHolder.update switch on the same literal
     * numbers, so these values must not change.
     */
    public final int CATEGORY_LAYOUT;
    public final int SCREENER_LAYOUT;
    public ViewHolderEventListener viewHolderEventListener;

    public HomeEditListAdapter(Context context) {
        CATEGORY_LAYOUT = 0;
        SCREENER_LAYOUT = 1;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list != null && !list.isEmpty() ? list.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Any entry that is not a category model gets the screener layout; setData adds only the
        // categories' nested lists here.
        if (list.get(position) instanceof HomepageEditModel.EditDataModels) {
            return CATEGORY_LAYOUT;
        } else {
            return SCREENER_LAYOUT;
        }
    }

    /**
     * Walks back from position to the nearest category model and returns its flag. With setData's
     * layout, the row at index 3 reads the category at index 2; if no category is found, the
     * result is false.
     */
    private boolean isListExpanded(int position) {
        for (int index = position; index >= 0; index--) {
            if (list.get(index) instanceof HomepageEditModel.EditDataModels) {
                return ((HomepageEditModel.EditDataModels) list.get(index)).isExpanded;
            }
        }
        return false;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == CATEGORY_LAYOUT) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_edit_category, viewGroup, false);
            return new ViewHolder(view, viewType);
        } else {
            final EditScreenerRecyclerItemBinding binding = EditScreenerRecyclerItemBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
            return new HomeEditScreenerRecyclerViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int type = getItemViewType(position);
        switch (type) {
            case 0: {
                ViewHolder viewHolder = (ViewHolder) holder;
                viewHolder.update(list, position);
                final HomepageEditModel.EditDataModels models = (HomepageEditModel.EditDataModels) list.get(position);
                // category cell did tap listener
                viewHolder.categoryBinding.getRoot().setOnClickListener(v -> {
                    models.isExpanded = !models.isExpanded;
                    notifyDataSetChanged();
                });
                // checkmark did tap listener
                viewHolder.categoryBinding.checkmarkIcon.setOnClickListener(view -> {
                    List<HomepageEditModel.EditDataItemModel> hiddenArr = new ArrayList<>();
                    List<HomepageEditModel.EditDataItemModel> totalArr = new ArrayList<>();
                    for (List<HomepageEditModel.EditDataItemModel> homepageModels : models.lists) {
                        for (HomepageEditModel.EditDataItemModel dimItem : homepageModels) {
                            if (!dimItem.choice) {
                                hiddenArr.add(dimItem);
                            }
                            totalArr.add(dimItem);
                        }
                    }

                    if (list.get(position) instanceof HomepageEditModel.EditDataModels) {
                        for (List<HomepageEditModel.EditDataItemModel> homepageModels : ((HomepageEditModel.EditDataModels) list.get(position)).lists) {
                            for (HomepageEditModel.EditDataItemModel dimItem : homepageModels) {
                                dimItem.choice = !hiddenArr.isEmpty();
                            }
                        }
                    }
                    notifyDataSetChanged();
                });
                break;
            }
            case 1: {
                HomeEditScreenerRecyclerViewHolder viewHolder = (HomeEditScreenerRecyclerViewHolder) holder;
                // The cast relies on setData placing the category's lists in every non-category
                // entry.
                viewHolder.update((List<List<HomepageEditModel.EditDataItemModel>>) list.get(position), isListExpanded(position));
                // When the inner adapter changes a checkmark, this list is rebound so the
                // category's three-state checkmark shows the change.
                viewHolder.adapter.adapterEventListener = () -> notifyDataSetChanged();

                break;
            }
            default: {
                break;
            }
        }

    }

    /**
     * Drag and swipe callbacks do nothing, and every move is reported as not handled.
     */
    @Override
    public void onItemDismiss(int position) {
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        return false;
    }

    /**
     * Builds [category0, category0.lists, category1, category1.lists, ...], so each category is
     * directly followed by its nested row. The result replaces any earlier list.
     */
    public void setData(List<HomepageEditModel.EditDataModels> models) {
        List<Object> newList = new ArrayList<>();
        for (HomepageEditModel.EditDataModels model : models) {
            newList.add(model);
            newList.add(model.lists);
        }
        list = newList;
        notifyDataSetChanged();
    }

    /**
     * onCreateViewHolder creates this holder only for category rows, so there categoryBinding is
     * bound and screenerBinding stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private int type;
        private CheckmarkItemBinding categoryBinding;
        private DraggableItemBinding screenerBinding;

        public ViewHolder(View itemView, int type) {
            super(itemView);
            this.type = type;
            if (this.type == CATEGORY_LAYOUT) {
                categoryBinding = CheckmarkItemBinding.bind(itemView);
                return;
            }
            screenerBinding = DraggableItemBinding.bind(itemView);
        }

        public void update(List<Object> list, int position) {
            switch (type) {
                case 0: {
                    configureCategoryData(categoryBinding, list, position);
                    break;
                }
                default:
                    break;
            }
        }

        private void configureCategoryData(CheckmarkItemBinding binding, List<Object> list, int position) {
            HomepageEditModel.EditDataModels models = (HomepageEditModel.EditDataModels) list.get(position);
            binding.arrowIcon.setImageResource(models.isExpanded ? R.mipmap.arrow_drop_down : R.mipmap.arrow_drop_up);

            List<HomepageEditModel.EditDataItemModel> hiddenArr = new ArrayList<>();
            List<HomepageEditModel.EditDataItemModel> totalArr = new ArrayList<>();

            for (List<HomepageEditModel.EditDataItemModel> homepageModels : models.lists) {
                for (HomepageEditModel.EditDataItemModel dimItem : homepageModels) {
                    if (!dimItem.choice) {
                        hiddenArr.add(dimItem);
                    }
                    totalArr.add(dimItem);
                }
            }

            // Three-state checkmark: all items chosen shows checked, some chosen shows partly
            // checked, none shows unchecked. For example, 3 items with 1 unchosen give hidden 1 <
            // total 3, so the icon is partly checked.
            if (hiddenArr.isEmpty()) {
                binding.checkmarkIcon.setImageResource(R.mipmap.home_checked);
            } else {
                if (hiddenArr.size() < totalArr.size()) {
                    binding.checkmarkIcon.setImageResource(R.mipmap.home_partly_checked);
                } else {
                    binding.checkmarkIcon.setImageResource(R.mipmap.home_unchecked);
                }
            }
            if (totalArr.isEmpty()) {
                binding.checkmarkIcon.setVisibility(View.GONE);
                binding.arrowIcon.setVisibility(View.GONE);
                ((ViewGroup.MarginLayoutParams) binding.titleTextView.getLayoutParams()).leftMargin = SystemUtil.dp2px(56.0f);
            }

            // A category with no items hides both icons and moves its title to a 56dp margin,
            // otherwise 4dp. These values are set on every bind because holders are reused.
            binding.checkmarkIcon.setVisibility(totalArr.isEmpty() ? View.GONE : View.VISIBLE);
            binding.arrowIcon.setVisibility(totalArr.isEmpty() ? View.GONE : View.VISIBLE);
            ((ViewGroup.MarginLayoutParams) binding.titleTextView.getLayoutParams()).leftMargin = SystemUtil.dp2px(totalArr.isEmpty() ? 56.0f : 4.0f);
            binding.titleTextView.setText(models.name);
        }
    }

    public interface ViewHolderEventListener {
        public boolean dragDidStart(HomeEditListAdapter.ViewHolder holder, MotionEvent event);
    }
}
