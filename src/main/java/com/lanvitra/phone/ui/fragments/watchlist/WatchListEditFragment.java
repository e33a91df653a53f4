/*
 * Shows the stocks of one custom watch list so the user can reorder them by dragging or pinning to
 * the top, select and delete them, and add or remove one stock from other lists through a dialog.
 * onSupportVisible asks the presenter for the lists, and the presenter answers through
 * showCustomList or showCustomListGetheards, which rebuild mDatas and its snapshot defaultMDatas
 * and attach the adapter built in onLazyInitView. Row taps, selectAll and delete share
 * selectedCount and flag, and flag is mirrored into the header checkbox cb_select. When the view
 * is destroyed, the current order is sent to the presenter if it differs from the snapshot.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.DataItem;
import com.lanvitra.models.WatchListEditModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.RecyclerListTouchAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.EditListPresenter;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.recycleyViewItemTouchHelp.OnStartDragListener;
import com.lanvitra.utils.recycleyViewItemTouchHelp.SimpleItemTouchHelperCallback;

import hk.lanvitra.androidapp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cache.CustomListCache;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class WatchListEditFragment extends MvpFragment<EditListPresenter> implements OnStartDragListener, WatchListContract.EditView {
    /**
     * Select-all state; it is always copied into cb_select so the header checkbox matches it.
     */
    private boolean flag = false;
    private boolean manageable = true;//true管理模式，false选择模式
    private int selectedCount = 0;//被选中的个数
    @BindView(R.id.watch_edit_rv)
    RecyclerView mWatcheditRv;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.checkbox_select)
    CheckBox cb_select;

    @BindView(R.id.edit_select_delect)
    LinearLayout editSelectDelete;


    public static boolean checkName(String name) {
        String regEx = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";//去除特殊字符
        return name.matches(regEx);
    }

    /**
     * One map per row, with keys "content" (name), "flag" ("true" or "false" for selection),
     * "securityId" and "symbol"; the adapter reads this same list, so changes show after a notify
     * call.
     */
    private List<HashMap<String, String>> mDatas = new ArrayList<>();
    /**
     * Snapshot taken on each load and holding the same map objects as mDatas, so flag edits appear
     * in both and only a changed order or removed rows make their string forms differ in
     * onDestroyView.
     */
    private List<HashMap<String, String>> defaultMDatas = new ArrayList<>();

    private RecyclerListTouchAdapter<HashMap<String, String>> mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Names of all custom lists, filled on each load and pushed into an open dialog; irlistId
     * holds the matching list ids in the same order.
     */
    public List<String> irem = new ArrayList<>();
    public List<String> irlistId = new ArrayList<>();

    /**
     * 数据源变动
     */
    private void dataChanged() {
        // Full rebind, used after bulk flag changes where many rows change at once.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化列表数据
     */
    private void initEditDatas() {
        // Resets rows and selection state but leaves defaultMDatas alone; the load callbacks clear
        // that themselves before calling this.
        mDatas.clear();
        selectedCount = 0;
        flag = false;
        cb_select.setChecked(flag);
        irem.clear();
        irlistId.clear();
    }

    /**
     * 初始化列表显示
     */
    private void initEditRv() {
        mWatcheditRv.setLayoutManager(new LinearLayoutManager(_mActivity));
        mWatcheditRv.setOverScrollMode(View.OVER_SCROLL_NEVER);//去到划到底部阴影
        // The adapter wraps mDatas itself and receives this fragment as its drag listener, so
        // onStartDrag is reached from the drag handle.
        mAdapter = new RecyclerListTouchAdapter<HashMap<String, String>>(_mActivity, R.layout.watch_edit_item, mDatas, this) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> hashMap, int position) {
                CheckBox cb = holder.getView(R.id.watch_edit_item_cb);
                holder.setText(R.id.watch_edit_item_tx, hashMap.get("content"));
                holder.setText(R.id.edit_securityId, hashMap.get("symbol"));
                // manageable is read at bind time; in select mode the checkbox is shrunk to 10dp
                // and hidden so the row text moves left.
                if (manageable) {//管理模式
                    cb.setVisibility(View.VISIBLE);
                    // Every row is created with "flag" set, so this lookup finds a value for rows
                    // built by the load callbacks.
                    holder.setChecked(R.id.watch_edit_item_cb, hashMap.get("flag").equals("true"));
                } else {//选择模式
                    ViewGroup.LayoutParams params = cb.getLayoutParams();
                    params.width = SystemUtil.dp2px(10);
                    cb.setLayoutParams(params);
                    cb.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.getView(R.id.watch_edit_drag).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // Starts the drag on finger down; returning false lets the touch go on to
                        // the view as usual.
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            onStartDrag(holder);
                        }
                        return false;
                    }
                });
                holder.getView(R.id.watch_edit_add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CustomListCache.record(position + "'");
                        // Uses the layout position, not the captured position, because rows may
                        // have moved since this holder was bound.
                        int pos = holder.getLayoutPosition();
                        if (mDatas.get(pos).get("securityId") != null) {
                            // Stores the stock's id and name so the dialog built later in
                            // showCustomListStockInList, when the presenter replies, can title
                            // itself and add or remove this stock.
                            mCurrentSecurityId = mDatas.get(pos).get("securityId");//当前股票安全Id，用户关联列表
                            mCurrentName = mDatas.get(pos).get("content");
                            mvpPresenter.getCustomListStockInList(mDatas.get(pos).get("securityId"));
                        }
                    }
                });

                holder.getView(R.id.watch_edit_stick).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pin to top, e.g. pos 3: row 3 is removed and inserted at 0, the move 3→0
                        // is announced, then rows 0 to 3 (pos + 1 = 4 rows) are rebound.
                        int pos = holder.getLayoutPosition();
                        HashMap<String, String> topData = mDatas.get(pos);
                        mDatas.remove(pos);
                        mDatas.add(0, topData);
                        notifyItemMoved(pos, 0);
                        mAdapter.notifyItemRangeChanged(0, pos + 1);//刷新数据
                        mWatcheditRv.scrollToPosition(0);//移到头部
                    }
                });

                holder.getView(R.id.watch_edit_item_lcb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only manage mode allows selection; the row map and selectedCount change
                        // together so selectAll and delete see the same state.
                        if (manageable) {
                            CheckBox cb = holder.getView(R.id.watch_edit_item_cb);
                            cb.toggle();
                            int pos = holder.getLayoutPosition();
                            if (cb.isChecked()) {
                                mDatas.get(pos).put("flag", "true");
                                selectedCount++;
                                // With 3 rows and 2 selected, checking the third makes
                                // selectedCount 3, equal to the size, so the header checkbox is
                                // checked; any uncheck clears it.
                                if (selectedCount == mDatas.size()) {
                                    flag = true;
                                    cb_select.setChecked(flag);
                                }
                            } else {
                                mDatas.get(pos).put("flag", "false");
                                selectedCount--;
                                if (selectedCount != mDatas.size()) {
                                    flag = false;
                                    cb_select.setChecked(flag);
                                }
                            }
                        }
                    }
                });
            }
        };
        // Attaching the helper to the RecyclerView is what lets onStartDrag begin a drag.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(mWatcheditRv);

    }


    /**
     * custom is used as an index into the list of custom lists returned by the presenter, and
     * manageable picks manage mode (true) or select mode (false).
     */
    public static WatchListEditFragment newInstance(int custom, boolean manageable) {

        Bundle args = new Bundle();
        args.putInt("custom", custom);
        args.putBoolean("manageable", manageable);
        WatchListEditFragment fragment = new WatchListEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 返回点击动作
     */
    @OnClick(R.id.watch_edit_com)
    public void com() {
        _mActivity.onBackPressed();
    }

    /**
     * 按住拖动
     *
     * @param viewHolder
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    /**
     * 选中状态下的删除功能
     */
    @OnClick(R.id.watch_edit_item_delete)
    public void delete() {
        // Removes every checked row from the screen and sends their ids in one delete request for
        // the list being edited.
        String ids = "";
        for (int i = 0; i < mDatas.size(); i++){
            if (mDatas.get(i).get("flag").equals("true")) {
                ids += (mDatas.get(i).get("securityId") + ",");
                deleteData(i);
                // Steps back after a removal so the row that shifted into slot i is checked too;
                // with A and B checked, removing A at 0 leaves B at 0, and i-- makes the next pass
                // test slot 0 again.
                i--;
                selectedCount = 0;
                if(mDatas.size() == 0){
                    flag = false;
                    cb_select.setChecked(false);
                }
            }
        }
        if (!StringUtils.isEmpty(ids)) {
            // Drops the trailing comma, e.g. "11,22," becomes "11,22".
            String securityIds = ids.substring(0, ids.length() - 1);
            mvpPresenter.postCustomListDelStock(mCurrentListId, securityIds);
        } else {
            ToastUtils.showShortToast(R.string.choose_one_stock);
        }
        // Rows are removed locally before the presenter reports any result.
        dataChanged();
    }

    /**
     * 删除数据
     *
     * @param mPosition
     */
    public void deleteData(int mPosition) {
        // Announces the removal, then rebinds the rows that shifted up, e.g. with 5 rows, removing
        // index 1 leaves 4 and rebinds indexes 1 to 3.
        mDatas.remove(mPosition);
        mAdapter.notifyItemRemoved(mPosition);
        if (mPosition != mDatas.size() - 1) {
            mAdapter.notifyItemRangeChanged(mPosition, mDatas.size() - mPosition);//刷新数据
        }
    }

    /**
     * The open stock-in-lists dialog, kept so the load callbacks can refresh its items and the
     * next dialog can replace it.
     */
    MaterialDialog dialog;

    /**
     * Index of the edited list within the custom lists, read from the "custom" argument.
     */
    int Customid;

    /**
     * 选择所有
     */
    @OnClick(R.id.watch_edit_item_selectall)
    public void selectAll() {

        // When not all are selected, marks every row; otherwise clears every row; an empty list
        // leaves the state as it is.
        if (!flag) {
            if (mDatas.size() > 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (mDatas.get(i).get("flag").equals("false")) {
                        mDatas.get(i).put("flag", "true");
                    }
                }
                selectedCount = mDatas.size();
                flag = true;
                cb_select.setChecked(flag);
            }
        } else {
            if (mDatas.size() > 0) {
                for (int i = 0; i < mDatas.size(); i++) {
                    mDatas.get(i).put("flag", "false");
                }
                selectedCount = 0;
                flag = false;
                cb_select.setChecked(flag);

            }
        }
        dataChanged();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch_list_edit, container, false);
        ButterKnife.bind(this, view);
        Bundle args = getArguments();
        if (args != null) {
            // Without arguments the field keeps its default of true, so manage mode is used.
            manageable = args.getBoolean("manageable");
        }
        if (manageable) {
            editSelectDelete.setVisibility(View.VISIBLE);
        } else {
            editSelectDelete.setVisibility(View.GONE);//选择模式下不显示选择删除功能一栏
        }
        return view;
    }

    /**
     * Id of the list being edited, taken from the list at index Customid on each load; delete and
     * reorder requests target it.
     */
    String mCurrentListId;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Joins the ids in their current on-screen order, e.g. "11,22,33", and sends them only
        // when the string form differs from the load snapshot.
        if (mDatas.size() > 0) {
            String pIds = "";
            for (int i = 0; i < mDatas.size(); i++)
                pIds += (mDatas.get(i).get("securityId") + ",");
            if (!mDatas.toString().equals(defaultMDatas.toString())) {//判断顺序是否被调整
                String securityIds = pIds.substring(0, pIds.length() - 1);
                mvpPresenter.postCustomListReorderStocks(mCurrentListId, securityIds);
            }
        }
    }

    String mCurrentSecurityId;
    String mCurrentName;

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Clears state and builds mAdapter, which the load callbacks later attach to the
        // RecyclerView.
        initEditDatas();
        initEditRv();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        Bundle args = getArguments();
        if (args != null) {
            // Needs the "custom" argument that newInstance sets; the list is reloaded every time
            // the fragment becomes visible.
            Customid = (int) args.get("custom");
        }
        mvpPresenter.getCustomList(Customid);
    }

    @Override
    protected EditListPresenter createPresenter() {
        return new EditListPresenter(this);
    }

    @Override
    public void showCustomList(List<WatchListEditModel.Data> data, List<DataItem> listData) {
        // Each load replaces all rows, clears selection and takes a new snapshot.
        defaultMDatas.clear();
        initEditDatas();
        if (listData.size() > 0) {
            // Customid must be a valid index into listData or this lookup throws.
            mCurrentListId = listData.get(Customid).getListId() + "";
            for (int i = 0; i < listData.size(); i++) {
                irem.add(listData.get(i).getName());
                irlistId.add(listData.get(i).getListId() + "");
            }
        }
        if (data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("content", data.get(i).name);
                map.put("flag", "false");
                map.put("securityId", data.get(i).securityId);
                map.put("symbol", data.get(i).symbol);
                mDatas.add(map);
            }
            defaultMDatas.addAll(mDatas);
        }
        // The adapter is attached again on each load so it shows the rebuilt mDatas.
        mWatcheditRv.setAdapter(mAdapter);

        if (dialog != null && dialog.isShowing()) {
            // If the lists dialog is open, its builder gets the refreshed list names and the
            // dialog is shown again.
            dialog.getBuilder().items(irem);
            dialog.dismiss();
            dialog.show();
        }

    }
    @Override
    public void showCustomListGetheards(List<Map<String, String>> mHeard, List<Map<String, String>> mCList, List<DataItem> listData) {
        defaultMDatas.clear();
        initEditDatas();
        if (listData.size() > 0) {
            mCurrentListId = listData.get(Customid).getListId() + "";
            for (int i = 0; i < listData.size(); i++) {
                irem.add(listData.get(i).getName());
                irlistId.add(listData.get(i).getListId() + "");
            }
        }
        if (mCList.size() > 0) {
            for (int i = 0; i < mCList.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("content", mCList.get(i).get("Name"));
                map.put("flag", "false");
                map.put("securityId", mCList.get(i).get("SecurityId"));
                map.put("symbol", mCList.get(i).get("Symbol"));
                mDatas.add(map);
            }
            defaultMDatas.addAll(mDatas);
        }
        mWatcheditRv.setAdapter(mAdapter);

        if (dialog != null && dialog.isShowing()) {
            dialog.getBuilder().items(irem);
            dialog.dismiss();
            dialog.show();
        }

    }


    /**
     * mvp对话框对外抛出接口
     *
     * @param data
     */
    @Override
    public void showCustomListStockInList(List<Map<String, String>> data) {
        // 展示列表
        final List<String> mListIds = new ArrayList<>();
        // Each entry holds "ListId", "ListName" and "InList" ("1" when the stock is in that list);
        // mListIds keeps the ids in the same order as the dialog rows.
        for (Map<String, String> map : data) {
            mListIds.add(map.get("ListId"));
        }
        CommonAdapter<Map<String, String>> adapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, data) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> stringStringMap, int position) {
                holder.setText(R.id.select_dialog_text, stringStringMap.get("ListName"));
                if (stringStringMap.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                cb.toggle();
                // Updates the stored "InList" so a rebind shows the new state, then adds the stock
                // to the tapped list or removes it from that list.
                data.get(position).put("InList", cb.isChecked() ? "1" : "0");
                if (cb.isChecked()) {
                    mvpPresenter.postCustomListAddStock(mListIds.get(position), mCurrentSecurityId);
                } else {
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), mCurrentSecurityId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Only one lists dialog is kept: any open one is closed before the new one replaces it.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss(false) keeps this dialog open when the neutral button is pressed, so the
        // new-list input dialog opens on top of it.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio) + "-" + mCurrentName)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .adapter(adapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                                .widgetColorRes(R.color.orange)
                                .positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Portfolio_Name), null, false,
                                        new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                                //输入信息监听
                                                if (TextUtils.isEmpty(input.toString())) {
                                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                } else if (checkName(dialog.getInputEditText().getText().toString())) {

                                                    try {
                                                        // Limits the name to 16 bytes in GBK, where ASCII
                                                        // takes 1 byte and the allowed Chinese characters
                                                        // take 2, so 16 letters or 8 Chinese characters pass
                                                        // and 9 Chinese characters (18 bytes) fail.
                                                        if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                                            Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                        } else {
                                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                        }
                                                    } catch (UnsupportedEncodingException e) {
                                                        e.printStackTrace();
                                                    }
                                                } else {
                                                    Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                }

                                            }
                                        })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {

                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // Creates the new list with the typed name and the current
                                        // stock in it.
                                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                                    }
                                })
                                .show();
                    }
                })
                .neutralColorRes(R.color.orange)
                .show();

        //设置弹框高
        WindowManager windowManager = _mActivity.getWindowManager();
        Window window = dialog.getWindow();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the dialog to 60% of the screen height, e.g. 1200px on a 2000px display; this runs
        // after show so the window exists.
        lp.height = (int) (display.getHeight() * 0.6);
        window.setAttributes(lp);
    }
}
