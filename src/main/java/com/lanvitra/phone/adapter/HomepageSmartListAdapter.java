/*
 * Shows rows defined by a local list parsed for the current market type and language, plus a
 * trailing text footer. The constructor loads this list; setData reloads it, stores the caller's
 * models, and removes each local item whose key matches no EditDataItemModel among them. At bind
 * each local item looks up the edit model with the same key, passes both to the holder, and offers
 * that edit model to the title's right-drawable tap, while a row tap forwards the local item
 * itself.
 */
package com.lanvitra.phone.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.HomepageSmartJSONCToModle;
import com.lanvitra.phone.adapter.viewHolders.HomepageSmartListViewHolder;
import com.lanvitra.phone.adapter.viewHolders.ItemTextFooterViewHolder;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

import java.util.Iterator;
import java.util.List;

import app.binding.HomepageSmartItemBinding;
import app.binding.TextFooterBinding;

public class HomepageSmartListAdapter extends RecyclerView.Adapter {

    /**
     * Raw list from the caller, possibly of mixed types; only its EditDataItemModel entries are
     * read, and only by key.
     */
    public List<Object> stockModels;

    private final int TYPE_ITEM = 0;
    private final int TYPE_FOOTER = 1;

    /**
     * Rows actually shown, in parsed order; package-private.
     */
    List<HomepageSmartJSONCToModle.LocalSmartItemModel> list;

    public HomepageSmartListAdapter() {
        // Filled at construction so rows exist before any setData; with no edit models yet,
        // nothing is filtered out.
        list = readData();
    }

    public ViewHolderClickListener viewHolderClickListener;

    /**
     * Reads market type and language on each call, so reloading after either one changes gives the
     * matching list.
     */
    private List<HomepageSmartJSONCToModle.LocalSmartItemModel> readData() {
        String marketType = SharedPreferenceUtil.getMarketType();;
        String lang = MSApplication.getInstance().getLang();;
        return HomepageSmartJSONCToModle.parseJsonToList(MSApplication.getContext(),marketType,lang );
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer: 5 parsed items give 6 rows, with the footer at position 5.
        return list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == getItemCount() - 1) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof HomepageSmartListViewHolder) {
            HomepageSmartListViewHolder s_holder = (HomepageSmartListViewHolder) holder;
            HomepageSmartJSONCToModle.LocalSmartItemModel itemModel = list.get(position);


            HomepageEditModel.EditDataItemModel editDataItemModel = null;
            // Linear search for the first edit model whose key equals this row's key; the result
            // stays null when stockModels is null or no key matches.
            if (this.stockModels != null) {
                for (int i = 0; i < stockModels.size(); i++) {
                    if (stockModels.get(i) instanceof HomepageEditModel.EditDataItemModel) {
                        HomepageEditModel.EditDataItemModel temp = (HomepageEditModel.EditDataItemModel) this.stockModels.get(i);
                        if (temp.key.equals(itemModel.getKey())) {
                            editDataItemModel = temp;
                            break;
                        }
                    }
                }
            }

            // The holder receives the edit model, possibly null, alongside the local item.
            s_holder.update(itemModel, editDataItemModel, false);
            s_holder.itemView.setOnClickListener(v -> {
                if (viewHolderClickListener != null) {
                    viewHolderClickListener.stockDidSelect(itemModel);
                }
            });


            // Copied to a final local so the drawable-tap lambda below can capture it.
            HomepageEditModel.EditDataItemModel finalEditDataItemModel = editDataItemModel;
            // Taps on the title itself do nothing; only its right drawable opens the explanation
            s_holder.binding.titleTextView.setOnClickListener(v -> {
            });

            // A row with no matching edit model ignores the drawable tap.
            s_holder.binding.titleTextView.setDrawableRightClickListener(target -> {
                if (viewHolderClickListener != null && finalEditDataItemModel != null) {
                    viewHolderClickListener.titleQuestionMarkDidSelect(finalEditDataItemModel);
                }
            });

        } else {
            ItemTextFooterViewHolder footerViewHolder = (ItemTextFooterViewHolder) holder;
            footerViewHolder.update(MSApplication.getContext().getString(R.string.bottom_none));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        RecyclerView.ViewHolder holder;
        // The footer type is tested first here, so every other view type gets the item holder.
        if (viewType == TYPE_FOOTER) {
            TextFooterBinding footerBinding = TextFooterBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new ItemTextFooterViewHolder(footerBinding);

        } else {
            HomepageSmartItemBinding s_binding = HomepageSmartItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            holder = new HomepageSmartListViewHolder(s_binding);
        }
        return holder;
    }

    public void setData(List<Object> stockArray) {
        // The list is reparsed on each call, so items removed by an earlier filter come back once
        // their keys reappear in the argument.
        this.stockModels = stockArray;
        this.list = readData();

        // A null argument skips the filter and shows every parsed item.
        if (stockArray != null) {
            if (this.list.size() > 0) {

                // Deleting through the iterator lets the loop remove entries from the list it is
                // walking. Example: parsed keys A, B, C and edit models keyed A and C leave rows A
                // and C plus the footer; an argument holding no EditDataItemModel removes every
                // parsed item.
                for (Iterator<HomepageSmartJSONCToModle.LocalSmartItemModel> iterator = this.list.iterator(); iterator.hasNext(); ) {
                    HomepageSmartJSONCToModle.LocalSmartItemModel temp = iterator.next();
                    String key = temp.getKey();
                    boolean isExist = false;
                    for (int i = 0; i < stockArray.size(); i++) {
                        Object item = stockArray.get(i);
                        if (item instanceof HomepageEditModel.EditDataItemModel) {
                            HomepageEditModel.EditDataItemModel item1 = (HomepageEditModel.EditDataItemModel) item;
                            if(key.equals(item1.key)){
                                isExist = true;
                                break;
                            }
                        }
                    }

                    if(!isExist){
                        iterator.remove();
                    }
                }

            }
        }
        // Redraws all rows, since the row count may have shrunk or grown.
        notifyDataSetChanged();
    }


    public interface ViewHolderClickListener {
        void titleQuestionMarkDidSelect(HomepageEditModel.EditDataItemModel data);

        void stockDidSelect(HomepageSmartJSONCToModle.LocalSmartItemModel data);

        void stockModelUpdate(List<Object> stockArray);
    }
}
