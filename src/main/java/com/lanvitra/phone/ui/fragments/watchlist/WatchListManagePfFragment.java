/*
 * Shows an editable list of named groups in which rows can be ticked, dragged to reorder, added
 * and deleted. Each row is a HashMap with a "content" name and a "flag" string of "true" or
 * "false" that marks selection. The list `manage` is shared by reference with the adapter, so
 * every change to it is followed by a notify call. `selectedCount` and `flag` track the ticks and
 * drive the select-all checkbox. Views are bound in onCreateView, and onLazyInitView then builds
 * the adapter and ItemTouchHelper that add, delete, selectAll and the row clicks depend on.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.adapter.RecyclerListTouchAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.utils.recycleyViewItemTouchHelp.OnStartDragListener;
import com.lanvitra.utils.recycleyViewItemTouchHelp.SimpleItemTouchHelperCallback;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WatchListManagePfFragment extends BaseFragment implements OnStartDragListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.watch_manage_rv)
    RecyclerView mWatcheManRv;
    @BindView(R.id.checkbox_select)
    CheckBox cb_select;

    /**
     * Not bound by annotation; add() reassigns it each time a dialog is inflated, so it points at
     * the field of the most recently opened dialog.
     */
    EditText mWatcheManEd;

    /**
     * Stays null until initEditRv runs, so addData, deleteData and dataChanged rely on
     * onLazyInitView having run first.
     */
    private RecyclerListTouchAdapter<HashMap<String, String>> mAdapter;
    /**
     * Backing list for the adapter; each map holds the keys "content" and "flag", and convert
     * reads both.
     */
    private List<HashMap<String, String>> manage = new ArrayList<HashMap<String, String>>();
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Number of ticked rows. Row clicks change it by one, and selectAll and delete reset it to a
     * fixed value.
     */
    private int selectedCount = 0;
    /**
     * True while the select-all checkbox is checked; selectAll reads it to decide whether to tick
     * or clear every row.
     */
    private boolean flag = false;

    /**
     * Rebinds every row, which selectAll needs because any row's tick may have changed.
     */
    private void dataChanged() {
        mAdapter.notifyDataSetChanged();
    }

    //初始化拖拽排序框架
    private void initEditRv() {
        mWatcheManRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        mWatcheManRv.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        // Passes this fragment as the drag listener, so touches on a row's drag handle reach
        // onStartDrag.
        mAdapter = new RecyclerListTouchAdapter<HashMap<String, String>>(_mActivity,R.layout.module_watch_manage_protfolio_item,manage,this) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                holder.setText(R.id.watch_manage_item_tx, s.get("content").toString());
                // Only the exact string "true" shows as ticked; any other value shows unticked.
                holder.setChecked(R.id.watch_edit_item_iv, s.get("flag").equals("true"));
            }

            @Override
            public void onBindViewHolder(final ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // ACTION_DOWN on the handle starts a drag at once, with no long press. Returning
                // false leaves the touch unconsumed for other handlers.
                holder.getView(R.id.watch_manage_drag).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                            WatchListManagePfFragment.this.onStartDrag(holder);
                        }
                        return false;
                    }
                });

                // getAdapterPosition is read at click time, so the map updated is the row's
                // current one even after drags have moved it. Example: 3 rows with 2 ticked;
                // ticking the third makes selectedCount 3, equal to the size, so the select-all
                // box checks, and unticking any row gives 2, which clears it.
                holder.getView(R.id.manage_protfolio_item_lcb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CheckBox checkBox = holder.getView(R.id.watch_edit_item_iv);
                        checkBox.toggle();
                        if (checkBox.isChecked()) {
                            manage.get(holder.getAdapterPosition()).put("flag","true");
                            selectedCount++;
                            if(selectedCount == manage.size()){
                                flag = true;
                                cb_select.setChecked(flag);
                            }
                        } else {
                            manage.get(holder.getAdapterPosition()).put("flag","false");
                            selectedCount--;
                            if(selectedCount != manage.size()){
                                flag = false;
                                cb_select.setChecked(flag);
                            }
                        }
                    }
                });
            }
        };

        mWatcheManRv.setAdapter(mAdapter);

        // Both callbacks do nothing, and the long-click one returns false, so it does not consume
        // the event.
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        // The callback wraps the adapter so drag moves reach it; mItemTouchHelper must be set here
        // before onStartDrag can be used.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mWatcheManRv);
    }

    public static WatchListManagePfFragment newInstance() {
        Bundle bundle = new Bundle();
        WatchListManagePfFragment fragment = new WatchListManagePfFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //新建组合
    @OnClick(R.id.watch_list_manage_add_iv)
    void add() {
        // Opens a dialog for a new name; confirming inserts it at the top of the list.
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle("新建组合");
        View v = LayoutInflater.from(_mActivity).inflate(R.layout.module_watchlist_alertdialog, null);
        mWatcheManEd = v.findViewById(R.id.watch_list_manage_edit);
        builder.setView(v);
        builder.setNegativeButton("取消", null);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                addData(0, mWatcheManEd.getText().toString());
                dialog.dismiss();
            }
        });
        // AlertDialog buttons exist only after show(), so the positive button is fetched and
        // disabled after that call.
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        final Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The button starts disabled while the field is empty, and the watcher keeps it enabled
        // only while the text is non-empty. Whitespace-only text such as " " counts as non-empty
        // and can be confirmed.
        if (mWatcheManEd != null && mWatcheManEd.getText().toString().equals("")) {
            positiveButton.setEnabled(false);
        }

        mWatcheManEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if(editable.toString().equals("")) {
                    positiveButton.setEnabled(false);
                } else {
                    positiveButton.setEnabled(true);
                }
            }
        });
    }

    /**
     * New rows start unticked. Rows after the insert point are rebound so that positions captured
     * at bind time stay current. Example: with 3 rows, inserting at 0 gives size 4; since 0 != 3,
     * rows 0 to 3 are rebound.
     */
    public void addData(int position, String s) {
        HashMap<String, String> item = new HashMap<String, String>();
        item.put("content", s);
        item.put("flag", "false");
        manage.add(position, item);
        mAdapter.notifyItemInserted(position);
        if (position != (manage.size() - 1)) {
            mAdapter.notifyItemRangeChanged(position, manage.size() - position);
        }
        mWatcheManRv.scrollToPosition(0);
    }

    /**
     * Leaves the screen through the activity's back handling.
     */
    @OnClick(R.id.watch_manage_com)
    public void com() {
        _mActivity.onBackPressed();
    }


    //判断选中并移除
    @OnClick(R.id.watch_edit_item_delete)
    public void delete() {
        // Removing index i shifts the next row into i, so i-- checks the same index again.
        // Example: flags [true,true,false]; i=0 removes one, giving [true,false]; i stays 0 and
        // removes again, giving [false]; that row is unticked, so the loop ends. Any removal
        // resets selectedCount to 0, and the select-all box is cleared only once the list is
        // empty.
        for (int i = 0; i < manage.size(); i++) {
            if (manage.get(i).get("flag").equals("true")) {
                deleteData(i);
                i--;
                selectedCount = 0;
                if(manage.size() == 0){
                    flag = false;
                    cb_select.setChecked(false);
                }
            }
        }
    }

    //删除数据
    public void deleteData(int position) {
        // Mirrors addData. Example: with 4 rows, removing index 1 leaves size 3; since 1 != 2,
        // notifyItemRangeChanged(1, 2) rebinds the rows that shifted up.
        manage.remove(position);
        mAdapter.notifyItemRemoved(position);
        if (position != (manage.size() - 1)) {
            mAdapter.notifyItemRangeChanged(position, manage.size() - position);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View viewRoot = inflater.inflate(R.layout.fragment_watch_list_manage_pf, container, false);//用于设置控件属性，一定要返回此viewRoot
        ButterKnife.bind(this, viewRoot);
        return viewRoot;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        initEditRv();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    //全选
    @OnClick(R.id.watch_edit_item_selectall)
    public void selectAll() {
        // When flag is false, every row is ticked and the count becomes the list size; the
        // assignments repeat on each pass but give the same result. When flag is true, every row
        // is cleared. An empty list changes nothing except the rebind in dataChanged.
        if(!flag){
            if (manage.size() > 0) {
                for (int i = 0; i < manage.size(); i++) {
                    if (manage.get(i).get("flag").equals("false")) {
                        manage.get(i).put("flag","true");
                    }
                    selectedCount = manage.size();
                    flag = true;
                    cb_select.setChecked(flag);
                }
            }
        }else if(flag == true){
            if (manage.size() > 0) {
                for (int i = 0; i < manage.size(); i++) {
                    manage.get(i).put("flag","false");
                }
                selectedCount = 0;
                flag = false;
                cb_select.setChecked(flag);
            }
        }
        dataChanged();
    }
}
