/*
 * Runs a screen that lists either saved stock-screener strategies or custom watch lists, in one of
 * two modes; the "ne" argument value "quan" selects strategies. The presenter loads rows from
 * onLazyInitView and answers through showCustomAll or showScreenerGetAll, which rebuild the shared
 * manage list of string maps, snapshot it into defaultManage and build a fresh adapter through
 * initRv. In selection mode a tap stores the chosen row in shared preferences and closes the
 * screen. In edit mode rows can be renamed, deleted, created or dragged into a new order. When the
 * view is destroyed, the listIds in their current order are posted back if the rows differ from
 * the last snapshot.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.DataItem;
import com.lanvitra.phone.adapter.RecyclerListTouchAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.ManageListPresenter;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.recycleyViewItemTouchHelp.OnStartDragListener;
import com.lanvitra.utils.recycleyViewItemTouchHelp.SimpleItemTouchHelperCallback;

import hk.lanvitra.androidapp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cache.CustomListCache;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class StockQuanManagefragment extends MvpFragment<ManageListPresenter> implements OnStartDragListener, WatchListContract.ManageView {
    /**
     * Name of the current list, from the "tx" argument; rows whose content equals it are drawn
     * highlighted.
     */
    String cur = "";
    /**
     * List type from the "ne" argument, set only in onCreate; every load, create, rename, delete
     * and reorder calls next.equals("quan") to choose the screener calls or the custom-list calls,
     * so newInstance must have supplied it.
     */
    String next;
    /**
     * Root view inflated in onCreateView; the keyboard listener, both touch handlers and
     * onDestroyView all use it.
     */
    View view;
    int selectionEnd;
    int selectionStart;

    @BindView(R.id.stock_manage_ry)
    RecyclerView stock_manage_ry;

    @BindView(R.id.stock_change_manage)
    TextView stock_change_manage;

    @BindView(R.id.stock_manage_add)
    RelativeLayout stock_manage_add;

    private RecyclerListTouchAdapter<HashMap<String, String>> mAdapter;

    /**
     * Rows shown by the adapter, one map per list with keys such as content, listId, IsDefault and
     * manageable; the adapter, the dialogs and the reorder all index into this same list, so
     * positions must stay in step with it.
     */
    List<HashMap<String, String>> manage = new ArrayList<>();

    /**
     * Snapshot of manage taken after each load. It holds the same map objects, so a rename made by
     * editing a map changes both sides alike. Only removing, adding or reordering rows in manage
     * makes the two differ in onDestroyView.
     */
    private final List<HashMap<String, String>> defaultManage = new ArrayList<>();
    private int position = 0;
    private boolean flag = false;
    /**
     * True while the list is in selection mode. toChangeManage flips it, and each load passes it
     * to initRv, so a reload keeps the current mode.
     */
    boolean change = true;
    /**
     * Title for the create dialog, set in onLazyInitView according to the list type.
     */
    String dialogTitle = "";
    String dialogName = "";

    /**
     * Row held outside manage. initRv puts it back at the top, and onDestroyView puts it at the
     * front before collecting ids; initEditDatas and a create clear it.
     */
    HashMap mTempMap;
    @BindView(R.id.stock_manage_title) TextView stoc_manage_title;

    /**
     * Kept so onDestroyView can remove the same keyboard listener that onCreateView registered.
     */
    ViewTreeObserver.OnGlobalLayoutListener mViewTreeObserver;

    @BindView(R.id.rlcontent) LinearLayout rlContent;
    private InputMethodManager mInputMethodManager;

    public static boolean checkName(String name) {
        String regEx = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";//正则表达式
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(name);
        return matcher.matches();
    }

    /**
     * 去除特殊字符
     */
    public static String filterName(String name) {
        String regEx = "[^(a-zA-Z0-9\\u4e00-\\u9fa5)]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(name);
        return matcher.replaceAll("").toString();
    }

    /**
     * Empties the rows and the held-back top row before a load refills them.
     */
    private void initEditDatas() {
        manage.clear();
        mTempMap = null;
    }

    /**
     * Packs the current list name under "tx" and the list type under "ne"; onCreate reads both
     * back into cur and next.
     */
    public static StockQuanManagefragment newInstance(String d,String listType) {
        Bundle args = new Bundle();
        StockQuanManagefragment stockManageFragment = new StockQuanManagefragment();
        args.putString("tx", d);
        args.putString("ne", listType);
        stockManageFragment.setArguments(args);
        return stockManageFragment;
    }

    /**
     * Opens a rename dialog for the row at position, using the Up_to_characters string as the
     * input hint.
     */
    final void showChangeItemNameDialog(int position) {
        final HashMap map = manage.get(position);
        MaterialDialog changeNameDialog = new MaterialDialog.Builder(_mActivity)
                .title((getActivity().getResources().getString(R.string
                .edit_portfolio)))
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .widgetColorRes(R.color.orange)
                .positiveColorRes(R.color.orange)
                .positiveText(_mActivity.getResources().getString(R.string
                        .OK))
                .negativeText(_mActivity.getResources().getString(R.string
                        .action_cancel))
                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                .alwaysCallInputCallback()
                .input(_mActivity.getResources().getString(R.string
                        .Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // alwaysCallInputCallback makes this run on each edit, so the OK button
                        // follows the text: it is disabled when the text is empty, when checkName
                        // rejects it, or when its GBK encoding exceeds 16 bytes.
                        if (TextUtils.isEmpty(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        } else {
                            if(checkName(dialog.getInputEditText().getText().toString())) {
                                try {
                                    if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                        ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string
                                                .Up_to_characters));
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                    } else {
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    // If the encoding is unavailable, the button keeps whatever
                                    // state it had.
                                    e.printStackTrace();
                                }
                            }else{
                                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string
                                        .No_special_characters));
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            }
                        }
                    }
                })
                .onPositive((dialog, which) -> {
                    // Renaming sends the trimmed input. A custom list then reloads all custom
                    // lists; a strategy's presenter reloads nothing, so its row takes the new name.
                    String newName = dialog.getInputEditText().getText().toString().trim();
                    if(next.equals("quan")){
                        mvpPresenter.postScreenerRename((String) map.get("listId"), newName);
                        map.put("content", newName);
                        dataChanged();
                    }else {
                        mvpPresenter.postCustomListRename((String) map.get("listId"), newName);
                        mvpPresenter.getCustomAll();
                    }
                })
                .show();
        // The name is written after show() so it lands in the dialog's input field; a row without
        // a name opens with an empty field.
        String name = (String) map.get("content");
        if (name != null) {
            changeNameDialog.getInputEditText().setText(name);
        }
    }

    /**
     * Asks for confirmation before deleting the row at position, naming the row in the message.
     */
    final void showDeleteItemDialog(int position) {
        final HashMap map = manage.get(position);
        new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string
                        .delete_portfolio_confirm))
                .content(String.format(getResources().getString(R.string
                        .delete_portfolio_desc), map.get("content")))
                .widgetColorRes(R.color.orange)
                .positiveColorRes(R.color.stockred)
                .positiveText(_mActivity.getResources().getString(R.string
                        .delete))
                .negativeText(_mActivity.getResources().getString(R.string
                        .not_now))
                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                .onPositive(((dialog, which) -> {
                    String listId = (String) map.get("listId");
                    // Deletion is requested only for rows with a listId. A custom list is left
                    // unchanged here and reloaded by the presenter; a strategy's presenter reloads
                    // nothing, so its row is removed here.
                    if (listId != null) {
                        if(next.equals("quan")){
                            mvpPresenter.postScreenerDelete(listId);
                            deleteData(position);
                        }else {
                            mvpPresenter.postCustomListDelete(listId);
                        }
                    }
                }))
                .show();
    }

    /**
     * Stores content in the row's map under the key "false", then notifies the adapter and scrolls
     * to the top. Rows from position on are marked changed unless position is the last index; with
     * 5 rows and position 2, that covers rows 2 to 4.
     */
    public void addData(int position, String content) {
        manage.get(position).put("false", content);
        mAdapter.notifyItemInserted(position);
        if (position != (manage.size() - 1)) {
            mAdapter.notifyItemRangeChanged(position, (manage.size() - position));
        }
        dataChanged();
        stock_manage_ry.scrollToPosition(0);
    }

    @OnClick(R.id.stock_manage_add)
    public void addManage() {
        new MaterialDialog.Builder(_mActivity)
                .title(dialogTitle)
                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                .widgetColorRes(R.color.orange)
                .positiveColorRes(R.color.orange)
                .positiveText(_mActivity.getResources().getString(R.string
                        .OK))
                .negativeText(_mActivity.getResources().getString(R.string
                        .action_cancel))
                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                .alwaysCallInputCallback()
                .input(_mActivity.getResources().getString(R.string
                        .Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        } else {
                            if(checkName(dialog.getInputEditText().getText().toString())) {
                            try {
                                if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                    ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string
                                            .Up_to_characters));
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                } else {
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                }
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }else{
                                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string
                                        .No_special_characters));
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                            }
                        }
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Creates a strategy or a custom list from the trimmed name.
                        if(next.equals("quan")){
                            mvpPresenter.postScreenerListCreate(dialog.getInputEditText().getText().toString().trim());
                        }else {
                            mvpPresenter.getCustomListCreate(dialog.getInputEditText().getText().toString().trim());
                        }
                        // Clears the rows and refreshes, so the list shows empty until the next
                        // load fills it. Setting change to false makes that load build its adapter
                        // in edit mode.
                        manage.clear();
                        mTempMap = null;
                        dataChanged();
                        change = false;
                    }
                })
                .show();
    }

    /**
     * Removes a row, animates it out and rebinds the rows after it; with 4 rows left after
     * removing position 1, rows 1 to 3 are marked changed.
     */
    public void deleteData(int position) {
        manage.remove(position);
        mAdapter.notifyItemRemoved(position);
        if (position != manage.size() - 1) {
            mAdapter.notifyItemRangeChanged(position, (manage.size() - position));
        }
    }



    /**
     * Full refresh, used after changes to manage that are not animated row by row.
     */
    final void dataChanged() {
        mAdapter.notifyDataSetChanged();
    }



    /**
     * Builds a new adapter over manage plus a new ItemTouchHelper for dragging; callers must set
     * the adapter on the RecyclerView themselves. isSelectionMode is captured by the adapter's
     * callbacks, so it stays fixed for that adapter's life.
     */
    public void initRv(boolean isSelectionMode) {
        stock_manage_ry.setLayoutManager(new LinearLayoutManager(_mActivity));
        stock_manage_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Puts the held-back row in first place so it shows at the top.
        if (mTempMap != null) manage.add(0, mTempMap);
        mAdapter = new RecyclerListTouchAdapter<HashMap<String, String>>(_mActivity, R.layout.module_stock_manage_item, manage, this) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> data, int position) {
                String isDefault = data.get("IsDefault");
                String ratio = data.get("ratio");
                holder.setText(R.id.title_text_view, data.get("content"));
                RelativeLayout contentView = (RelativeLayout) holder.getView(R.id.content_view);
                TextView title_text_view = (TextView) holder.getView(R.id.title_text_view);
                LinearLayout edit_option_container = (LinearLayout) holder.getView(R.id.edit_option_container);
                // Text color and background are reset on every bind because RecyclerView reuses
                // views that still carry an earlier row's colors.
                title_text_view.setTextColor(_mActivity.getResources().getColor(R.color.six_white));
                if (data.get("content").equals(cur)) {
                    // Translucent white (alpha 0x20 of 0xFF, about 12%) marks the current list.
                    contentView.setBackgroundColor(0x20FFFFFF);
                    title_text_view.setTextColor(_mActivity.getResources().getColor(R.color.white));
                } else {
                    contentView.setBackgroundColor(Color.TRANSPARENT);
                }
                // Edit buttons show only in edit mode, and only for rows whose IsDefault is not
                // "1"; strategy rows carry no IsDefault, so each of them shows its buttons.
                if (isSelectionMode) {
                    edit_option_container.setVisibility(View.GONE);
                } else {
                    if (isDefault != null && isDefault.equals("1")) {
                        edit_option_container.setVisibility(View.GONE);
                    } else {
                        edit_option_container.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder viewHolder, final int position) {
                super.onBindViewHolder(viewHolder, position);
                // The click handler captures the bound position. The edit and delete handlers read
                // the row's current position, which a drag changes without rebinding.
                viewHolder.getView(R.id.content_view).setOnClickListener(v -> {
                    // In selection mode a tap records whether the row is manageable and its
                    // position, then closes the screen; in edit mode a tap does nothing.
                    if (isSelectionMode) {
                        if(manage.get(position).get("manageable").equals("true")){
                            SharedPreferenceUtil.setWatchManageable(true);
                        }  else {
                            SharedPreferenceUtil.setWatchManageable(false);
                        }
                        dataChanged();
                        SharedPreferenceUtil.setWatch(position);
                        CustomListCache.log("" + SharedPreferenceUtil.getWatch());
                        _mActivity.onBackPressed();
                    }
                });
                viewHolder.getView(R.id.edit_button).setOnClickListener(v -> {
                    showChangeItemNameDialog(viewHolder.getLayoutPosition());
                });

                viewHolder.getView(R.id.delete_button).setOnClickListener(v -> {
                    showDeleteItemDialog(viewHolder.getLayoutPosition());
                });

                // Pressing the handle starts a drag at once; returning false leaves the touch
                // unconsumed.
                viewHolder.getView(R.id.drag_button).setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        view.clearFocus();
                        if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                            onStartDrag(viewHolder);
                        }
                        return false;
                    }
                });
            }

        };
        // Each initRv attaches a new helper, paired with the adapter it just built.
        SimpleItemTouchHelperCallback mCallback = new SimpleItemTouchHelperCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mCallback);
        mItemTouchHelper.attachToRecyclerView(stock_manage_ry);
    }

    @Override
    protected ManageListPresenter createPresenter() {
        return new ManageListPresenter(this);
    }


    private ItemTouchHelper mItemTouchHelper;

    /**
     * Called from the drag handle; it uses the helper made by the latest initRv, so initRv must
     * have run first.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            cur = bundle.get("tx").toString();
            next = bundle.get("ne").toString();
        }

        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Enters by sliding up and exits by sliding down; the two zeros give the pop transitions
        // no animation.
        return new FragmentAnimator(R.anim.fragment_in_up, R.anim.fragment_to_down, 0, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stock_manage, container, false);
        ButterKnife.bind(this, view);
        // Keeps the list above the soft keyboard by setting the list's bottom margin to the height
        // hidden below the visible frame.
        view.getViewTreeObserver().addOnGlobalLayoutListener(mViewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) stock_manage_ry.getLayoutParams();
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                // Example: a root height of 2000 and a visible bottom of 1200 give 800; a gap
                // above 200 is treated as the keyboard and becomes the margin, while a smaller gap
                // resets the margin to 0.
                int heightDifference = screenHeight - (r.bottom);
                // Only a changed margin needs a new layout; requesting one on every layout pass never ends.
                if (linearParams.bottomMargin == (heightDifference > 200 ? heightDifference : 0)) {
                    return;
                }
                if (heightDifference > 200) {
                    linearParams.setMargins(0, 0, 0, heightDifference);
                    rlContent.requestLayout();
                } else {
                    linearParams.setMargins(0, 0, 0, 0);
                    rlContent.requestLayout();
                }
            }
        });

        // A touch on the root hides the keyboard and clears focus; returning false lets the touch
        // go on to other handlers.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    //获得当前得到焦点的View
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                        inputMethodManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                        view.clearFocus();
                    }
                }
                return false;
            }
        });
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
       if(next.equals("quan")){
           mvpPresenter.getScreenerGetAll();
           stoc_manage_title.setText(_mActivity.getResources().getString(R.string.My_Stragety));
           dialogTitle = _mActivity.getResources().getString(R.string.New_Stragety);
           dialogName = _mActivity.getResources().getString(R.string.Stragety_Name);
       }else{
           mvpPresenter.getCustomAll();
           stoc_manage_title.setText(_mActivity.getResources().getString(R.string.My_portfolio));
           dialogTitle = _mActivity.getResources().getString(R.string.New_Portfolio);
           dialogName = _mActivity.getResources().getString(R.string.Portfolio_Name);
       }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the keyboard listener so it stops running for this destroyed view.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTreeObserver);
        // Builds a comma-joined list of listIds in display order; for rows with listIds 12, 7 and
        // 30 the loop gives "12,7,30,", and the trailing comma is cut before sending.
        String str = "";
        if (manage.size() > 0) {
            for (int i = 0; i < manage.size(); i++) {
                if (mTempMap != null) {
                    manage.add(0, mTempMap);
                    mTempMap = null;
                }
                str += "" + manage.get(i).get("listId") + ",";
            }
            // The lists are compared by their text form, so a change in row order or row count
            // triggers the reorder post.
            if (!manage.toString().equals(defaultManage.toString())) {
                if (!StringUtils.isEmpty(str)) {
                    str = str.substring(0, str.length() - 1);
                    if(next.equals("quan")){
                        mvpPresenter.postScreenerReorder(str);
                    }else {
                        mvpPresenter.postCustomListReorder(str);
                    }
                }

            }
        }
    }

    @OnClick(R.id.stock_manage_end)
    public void toEnd() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.stock_change_manage_button)
    public void toChangeManage() {
        // change true means selection mode, so this branch enters edit mode: the button reads Done
        // and the add row appears.
        if (change) {
            stock_change_manage.setText(_mActivity.getResources().getString(R.string
                    .Done));
            stock_manage_add.setVisibility(View.VISIBLE);
            // The adapter reads isSelectionMode once, at construction. Switching modes therefore
            // needs a new adapter built through initRv rather than a refresh.
            initRv(false);
            stock_manage_ry.setAdapter(mAdapter);
            change = false;
            dataChanged();
        } else {
            // Returns to selection mode: the button reads Edit and the add row is hidden.
            stock_change_manage.setText(_mActivity.getResources().getString(R.string
                    .Edit));
            stock_manage_add.setVisibility(View.GONE);
            initRv(true);
            stock_manage_ry.setAdapter(mAdapter);
            change = true;
            dataChanged();
        }

    }

    @Override
    public void showCustomAll(List<DataItem> customAll) {
        // Each load replaces the baseline that onDestroyView compares against.
        defaultManage.clear();
        // On null or empty input, manage is not cleared, so its current rows stay and become the
        // new baseline.
        if (customAll != null &&customAll.size() > 0) {
            initEditDatas();
            for (int i = 0; i < customAll.size(); i++) {
                HashMap<String, String> tempMap = new HashMap<String, String>();
                tempMap.put("content", customAll.get(i).getName());
                tempMap.put("flag", "false");
                tempMap.put("listId", "" + customAll.get(i).getListId());
                tempMap.put("IsDefault", "" + customAll.get(i).getIsDefault());
                tempMap.put("ratio", customAll.get(i).getRatio());
                tempMap.put("createTime", customAll.get(i).getCreateTime());
                tempMap.put("count", "" + customAll.get(i).getCount());
                // The map holds only text, so values are turned into strings; the selection click
                // compares manageable with "true".
                tempMap.put("manageable", "" + customAll.get(i).getIsManageable());

                manage.add(tempMap);
            }
        }
        // Snapshot taken after building, so onDestroyView posts a reorder only if the rows change
        // afterwards.
        defaultManage.addAll(manage);
        // initRv(change) rebuilds the adapter in the current mode.
        initRv(change);
        stock_manage_ry.setAdapter(mAdapter);
        dataChanged();
    }

    @Override
    public void showScreenerGetAllV2(CategoryGroupModel categoryGroupModels) {

    }

    @Override
    public void showScreenerGetAll(List<Map<String, String>> allCustomListbySreenerIds) {
        defaultManage.clear();
        // Same flow for strategies: Name becomes content and ScreenerId becomes listId, and an
        // empty result keeps the current rows.
        if (allCustomListbySreenerIds.size() > 0) {
            initEditDatas();
            for (int i = 0; i < allCustomListbySreenerIds.size(); i++) {
                HashMap<String, String> tempMap = new HashMap<String, String>();
                tempMap.put("content", allCustomListbySreenerIds.get(i).get("Name"));
                tempMap.put("flag", "false");
                tempMap.put("listId", allCustomListbySreenerIds.get(i).get("ScreenerId"));
                manage.add(tempMap);

            }
        }
        defaultManage.addAll(manage);
        initRv(change);
        stock_manage_ry.setAdapter(mAdapter);
        dataChanged();
    }
}
