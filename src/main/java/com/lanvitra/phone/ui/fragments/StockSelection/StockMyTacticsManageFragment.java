/*
 * Shows the user's saved screeners and their categories in one draggable list, with a browse mode
 * and an edit mode, or loads a portfolio list instead. The arguments given to newInstance pick the
 * data source in onLazyInitView. The presenter answers through showScreenerGetAllV2, which
 * flattens the CategoryGroupModel into dataList and hands it to the shared listAdapter through
 * initRv. Taps on rows come back through the adapter's event listener and open create, copy, edit,
 * delete or description dialogs, and finished create or edit dialogs call getScreenerGetAllV2
 * again to reload. The change flag holds the mode, and leaving edit mode sends the last order the
 * adapter reported to the presenter.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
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
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MotionEventCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.models.CategoryCreateResponseModel;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.DataItem;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.phone.adapter.MyTacticsListRecyclerAdapter;
import com.lanvitra.phone.adapter.RecyclerListTouchAdapter;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.AllSmartListRefreshEvent;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.ManageListPresenter;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.recycleyViewItemTouchHelp.OnStartDragListener;
import com.lanvitra.utils.recycleyViewItemTouchHelp.SimpleItemTouchHelperCallback;
import com.lanvitra.view.CustomPopWindow;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public class StockMyTacticsManageFragment extends MvpFragment<ManageListPresenter> implements OnStartDragListener, WatchListContract.ManageView {
    @BindView(R.id.stock_manage_title)
    TextView stoc_manage_title;
    @BindView(R.id.stock_manage_ry)
    RecyclerView stock_manage_ry;
    @BindView(R.id.stock_change_manage)
    TextView stock_change_manage;
    @BindView(R.id.stock_manage_add)
    RelativeLayout stock_manage_add;
    @BindView(R.id.rlcontent)
    LinearLayout rlContent;
    private InputMethodManager mInputMethodManager;
    View view;
    HashMap mTempMap;

    /**
     * Filled from the "tx" and "ne" arguments in onCreate; next decides in onLazyInitView which
     * list is loaded.
     */
    String cur = "", next;
    private List<HashMap<String, String>> manage = new ArrayList<>();
    private final List<HashMap<String, String>> defaultManage = new ArrayList<>();
    private RecyclerListTouchAdapter<HashMap<String, String>> mAdapter;
    private ItemTouchHelper mItemTouchHelper;
    private int listPosition = 0;
    private boolean flag = false;
    /**
     * True means browse mode and false means edit mode; the value is passed to the adapter as its
     * isBrowseMode flag.
     */
    boolean change = true;
    ViewTreeObserver.OnGlobalLayoutListener mViewTreeObserver;
    /**
     * Starts at -1 so the first layout callback never matches and always runs, since the measured
     * hidden height is a root height minus a frame bottom.
     */
    private int hiddenHeight = -1;
    String dialogTitle = "";
    String dialogName = "";

    /**
     * Optional; when it is null, selecting a screener only stores it and goes back.
     */
    public ScreenerSelectListener screenerSelectListener;

    /**
     * new my tactic list
     */


    private CategoryGroupModel model = new CategoryGroupModel();

    /**
     * Rows flattened from the current model by flatData; the same list is handed to the adapter
     * again by initRv and dataChanged.
     */
    private List<Object> dataList = new ArrayList<>();
    /**
     * Holds the last order the adapter reported through reorderedScreener, or null if it has
     * reported none yet; it is not cleared after being posted.
     */
    private List<Object> reorderedParameters;
    /**
     * A single adapter instance for the fragment's whole life, so each reload and each mode switch
     * replaces its data rather than the adapter.
     */
    private MyTacticsListRecyclerAdapter listAdapter = new MyTacticsListRecyclerAdapter(getActivity());

    /**
     * Both strings must be non-null: onCreate calls toString on each stored value, and
     * onLazyInitView calls next.equals.
     */
    public static StockMyTacticsManageFragment newInstance(String cur, String ne) {
        Bundle args = new Bundle();
        args.putString("tx", cur);
        args.putString("ne", ne);
        StockMyTacticsManageFragment fragment = new StockMyTacticsManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public interface ScreenerSelectListener {
        void screenerDidSelect(ScreenerSettingsModel.ScreenerSettings did);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            cur = args.get("tx").toString();
            next = args.get("ne").toString();
        }
        mInputMethodManager = (InputMethodManager) _mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_stock_my_tactics_manage, container, false);
        ButterKnife.bind(this, view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(mViewTreeObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The cast requires the recycler's parent to be a LinearLayout; with any other
                // parent this throws ClassCastException on the first layout pass.
                ViewGroup.MarginLayoutParams paramReview = (LinearLayout.LayoutParams) stock_manage_ry.getLayoutParams();
                Rect r = new Rect();
                view.getWindowVisibleDisplayFrame(r);
                int screenH = view.getRootView().getHeight();
                // Pixels of the root view that lie below the visible window frame, for example a
                // root 2000 high with a visible bottom of 1200 gives 800.
                int h = screenH - r.bottom;
                // A relayout calls this again: act only when the hidden height changes, or it loops.
                if (h == hiddenHeight) {
                    return;
                }
                hiddenHeight = h;
                // Above 200 the margins are left as they are and only a relayout is requested; at
                // 200 or less all four recycler margins are set to zero first.
                if (h > 200) {
                    rlContent.requestLayout();
                } else {
                    paramReview.setMargins(0, 0, 0, 0);
                    rlContent.requestLayout();
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imeManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // 如果输入法在窗口上已经显示，则隐藏
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getWindowToken() != null) {
                        imeManager.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        // Focus is cleared only when a focused view with a window token exists, so
                        // touches with nothing focused do nothing here.
                        view.clearFocus();
                    }
                }
                // Returning false leaves the touch unconsumed, so the view's normal touch handling
                // still runs after the keyboard is hidden.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the listener added in onCreateView, because the view field outlives this call
        // and the listener would otherwise keep firing on it.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(mViewTreeObserver);
    }

    @Override
    protected ManageListPresenter createPresenter() {
        return new ManageListPresenter(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // "quan" loads the screener strategies through the V2 call; any other value loads the
        // custom portfolio list. The title and the new-item dialog labels follow the same choice.
        if (next.equals("quan")) {
            mvpPresenter.getScreenerGetAllV2();
            stoc_manage_title.setText(_mActivity.getResources().getString(R.string.My_Stragety));
            dialogTitle = _mActivity.getResources().getString(R.string.New_Stragety);
            dialogName = _mActivity.getResources().getString(R.string.Stragety_Name);
        } else {
            mvpPresenter.getCustomAll();
            stoc_manage_title.setText(_mActivity.getResources().getString(R.string.My_portfolio));
            dialogTitle = _mActivity.getResources().getString(R.string.New_Portfolio);
            dialogName = _mActivity.getResources().getString(R.string.Portfolio_Name);
        }
    }

    // new my tactic
    @Override
    public void showScreenerGetAllV2(CategoryGroupModel model) {
        // defaultManage is cleared on every response, even when the response is empty.
        this.defaultManage.clear();
        // With null or empty data the earlier model and rows stay in place and the list is not
        // rebuilt.
        if (model.data != null && model.data.size() > 0) {
            this.initEditDatas();
            this.model = model;
            this.dataList = model.flatData();
            // The list is rebuilt in whatever mode is active, so a reload during editing keeps the
            // edit controls.
            initRv(change);
        }
    }

    @Override
    public void showCustomAll(List<DataItem> models) {
    }

    /**
     * Resets the edit scratch state: the manage list and the temporary map.
     */
    private void initEditDatas() {
        manage.clear();
        mTempMap = null;
    }

    @Override
    public void showScreenerGetAll(List<Map<String, String>> manage) {
    }

    /**
     * Multiplies by the display density, adds 0.5 and truncates toward zero. At density 1.5, 11dp
     * gives 16.5 + 0.5 = 17; at density 2.75, -15dp gives -41.25 + 0.5 = -40.75, which becomes
     * -40.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The whole name must consist of ASCII letters, digits or characters in the range U+4E00 to
     * U+9FA5; the + makes an empty name fail.
     */
    public static boolean checkName(String name) {
        Pattern pattern = Pattern.compile("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$");
        return Pattern.matches(pattern.pattern(), name);
    }

    /**
     * Deletes every character outside the character class, so a name with no such characters
     * becomes empty.
     */
    public static String filterName(String name) {
        return name.replaceAll("[^(a-zA-Z0-9\\u4e00-\\u9fa5)]", "");
    }

    @OnClick(R.id.stock_change_manage_button)
    public void toChangeManage() {
        // Entering edit mode shows the add button and redraws the rows with edit controls; no data
        // is sent.
        if (change) {
            stock_change_manage.setText(_mActivity.getResources().getString(R.string.Done));
            stock_manage_add.setVisibility(View.VISIBLE);
            change = false;
            dataChanged();
        } else {
            stock_change_manage.setText(_mActivity.getResources().getString(R.string.Edit));
            stock_manage_add.setVisibility(View.GONE);
            change = true;

            dataChanged();
            // Leaving edit mode sends the stored order, which is whatever reorderedScreener last
            // received, or null if no drag ever reported one.
            mvpPresenter.postReorderScreenerV2(reorderedParameters);
        }
    }

    @OnClick(R.id.stock_manage_end)
    public void toEnd() {
        _mActivity.onBackPressed();
    }

    @OnClick(R.id.stock_manage_add)
    public void addManage() {
        // The popup offers two actions, a new screener or a new category, and is anchored under
        // the add button.
        View popupcontainer = LayoutInflater.from(_mActivity).inflate(R.layout.my_tactics_add_popup, null);
        RelativeLayout newScreenBtn = (RelativeLayout) popupcontainer.findViewById(R.id.new_screener_container);
        RelativeLayout newFolderBtn = (RelativeLayout) popupcontainer.findViewById(R.id.new_folder_container);
        // The offsets shift the popup 2dp left and 15dp up from its default drop-down position,
        // converted to pixels by dip2px.
        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(_mActivity)
                .setView(popupcontainer)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create()
                .showAsDropDown(stock_manage_add, dip2px(_mActivity, -2), dip2px(_mActivity, -15));
        newScreenBtn.setOnClickListener((view) -> {
            // A null category and a null screener with isCopy false open a blank create form.
            this.createOrEditScreener(null, null, false);
            popWindow.dissmiss();
        });
        newFolderBtn.setOnClickListener((view) -> {
            // Passing null opens the dialog for a new category, while categoryEditButtonDidTap
            // passes the tapped category to edit it.
            NewCategoryFragment dialog = NewCategoryFragment.newInstance(null);
            dialog.show(StockMyTacticsManageFragment.this.getChildFragmentManager(), dialog.getTag());
            dialog.setNewCategoryOnClickListener(new NewCategoryFragment.NewCategoryOnClickListener() {
                @Override
                public void cancelButtonOnClick() {
                    dialog.dismiss();
                }

                @Override
                public void createOnFinish(CategoryCreateResponseModel result) {
                    // A finished create reloads the whole grouped list from the presenter.
                    mvpPresenter.getScreenerGetAllV2();
                }
            });
            popWindow.dissmiss();
        });
    }

    /**
     * category touch helper listener
     */

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // mItemTouchHelper is set only by initRv, so drags can start only after the first
        // non-empty response.
        mItemTouchHelper.startDrag(viewHolder);
    }
    // end category touch helper listener

    public void initRv(boolean isBrowseMode) {
        // Each call sets the layout manager and adapter again, and attaches a new touch helper
        // whose callback wraps listAdapter, so drag moves are handled by the adapter.
        stock_manage_ry.setLayoutManager(new LinearLayoutManager(_mActivity));
        stock_manage_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        stock_manage_ry.setAdapter(listAdapter);
        ItemTouchHelper.Callback sortCallback = new SimpleItemTouchHelperCallback(this.listAdapter);
        mItemTouchHelper = new ItemTouchHelper(sortCallback);
        mItemTouchHelper.attachToRecyclerView(stock_manage_ry);

        // The data is set before the event listener is replaced, so rows bound during setData can
        // still see the listener from an earlier call.
        listAdapter.setData(dataList, isBrowseMode);

        listAdapter.viewHolderEventsListener = new MyTacticsListRecyclerAdapter.ViewHolderEventListener() {
            @Override
            public boolean dragDidStart(MyTacticsListRecyclerAdapter.ViewHolder vh, MotionEvent event) {
                view.clearFocus();
                // The masked action drops the pointer index bits, so only the first finger going
                // down starts a drag. Returning false leaves the event unconsumed.
                final int action = MotionEventCompat.getActionMasked(event);
                if (action == MotionEvent.ACTION_DOWN) {
                    // Start the drag.
                    onStartDrag(vh);
                }
                return false;
            }

            @Override
            public void screenerEditButtonDidTap(ScreenerSettingsModel.ScreenerSettings did) {
                // A null, empty or "0" parent id means the screener is not in a category.
                // Otherwise the matching category is looked up in model.data.
                if (did.parentCategoryId != null && !did.parentCategoryId.isEmpty() && !did.parentCategoryId.equals("0")) {
                    CategoryGroupModel.CategoryModel did1 = null;
                    for (CategoryGroupModel.CategoryModel category: model.data) {
                        if (category.categoryId != null && !category.categoryId.isEmpty() && category.categoryId.equals(did.parentCategoryId)) {
                            did1 = category;
                            break;
                        }
                    }
                    // did1 stays null if no category in model.data has that id, which opens the
                    // form the same way as for a screener without a category.
                    createOrEditScreener(did1, did, false);
                } else {
                    createOrEditScreener(null, did, false);
                }
            }

            @Override
            public void screenerDeleteButtonDidTap(ScreenerSettingsModel.ScreenerSettings did) {
                deleteScreener(did.id, did.name);
            }

            @Override
            public void screenerCopyButtonDidTap(ScreenerSettingsModel.ScreenerSettings did) {
                if (did.parentCategoryId != null && !did.parentCategoryId.isEmpty() && !did.parentCategoryId.equals("0")) {
                    CategoryGroupModel.CategoryModel did1 = null;
                    for (CategoryGroupModel.CategoryModel category: model.data) {
                        if (category.categoryId != null && !category.categoryId.isEmpty() && category.categoryId.equals(did.parentCategoryId)) {
                            did1 = category;
                            break;
                        }
                    }
                    // Same category lookup as for edit, but isCopy true opens the form as a copy
                    // of the screener.
                    createOrEditScreener(did1, did, true);
                } else {
                    createOrEditScreener(null, did, true);
                }
            }

            @Override
            public void categoryEditButtonDidTap(CategoryGroupModel.CategoryModel did) {
                NewCategoryFragment dialog = NewCategoryFragment.newInstance(did);
                dialog.show(StockMyTacticsManageFragment.this.getChildFragmentManager(), dialog.getTag());
                dialog.setNewCategoryOnClickListener(new NewCategoryFragment.NewCategoryOnClickListener() {
                    @Override
                    public void cancelButtonOnClick() {
                        dialog.dismiss();
                    }

                    @Override
                    public void createOnFinish(CategoryCreateResponseModel result) {
                        mvpPresenter.getScreenerGetAllV2();
                    }
                });
            }

            @Override
            public void categoryDeleteButtonDidTap(CategoryGroupModel.CategoryModel did) {
                deleteCategory(did.categoryId, did.name);
            }

            @Override
            public void descriptionButtonDidTap(String title, String message) {
                showDescriptionText(title, message);
            }

            @Override
            public void priorityScreenerEditButtonDidTap(CategoryGroupModel.CategoryModel did) {
                // Priority rows arrive as CategoryModel, so only id, name and description are
                // carried into a new ScreenerSettings, with no parent category.
                ScreenerSettingsModel.ScreenerSettings screenerSettings1 = new ScreenerSettingsModel.ScreenerSettings();
                screenerSettings1.id = did.id;
                screenerSettings1.name = did.name;
                screenerSettings1.description = did.description;
                createOrEditScreener(null, screenerSettings1, false);
            }

            @Override
            public void priorityScreenerDeleteButtonDidTap(CategoryGroupModel.CategoryModel did) {
                deleteScreener(did.id, did.name);
            }

            @Override
            public void priorityScreenerCopyButtonDidTap(CategoryGroupModel.CategoryModel did) {
                ScreenerSettingsModel.ScreenerSettings screenerSettings1 = new ScreenerSettingsModel.ScreenerSettings();
                screenerSettings1.id = did.id;
                screenerSettings1.name = did.name;
                screenerSettings1.description = did.description;
                createOrEditScreener(null, screenerSettings1, true);
            }

            @Override
            public void reorderedScreener(List<Object> list) {
                setReorderedParameters(list);
            }

            @Override
            public void screenerDidSelect(ScreenerSettingsModel.ScreenerSettings did) {
                // The choice is stored first, then the optional listener is notified, then the
                // fragment goes back.
                SharedPreferenceUtil.setCurrentScreener(did);
                if (screenerSelectListener != null) {
                    screenerSelectListener.screenerDidSelect(did);
                }
                _mActivity.onBackPressed();
            }
        };
    }

    private void setReorderedParameters(List<Object> list) {
        this.reorderedParameters = list;
    }

    private void showDescriptionText(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(_mActivity.getResources().getString(R.string.got_it), null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Chooses the dialog by whether real categories exist. For example, if model.data has ids "0",
     * "12" and "", only "12" is kept and the with-category dialog lists it; with none kept, the
     * no-category dialog opens.
     */
    private void createOrEditScreener(CategoryGroupModel.CategoryModel parentCategory, ScreenerSettingsModel.ScreenerSettings screener, boolean isCopy) {
        List<CategoryGroupModel.CategoryModel> copy = new ArrayList<>();
        for (CategoryGroupModel.CategoryModel category: model.data) {
            if (category.categoryId != null && !category.categoryId.isEmpty() && !category.categoryId.equals("0")) {
                copy.add(category);
            }
        }
        if (copy.size() > 0) {
            NewScreenerWithCategoryFragment dialog = NewScreenerWithCategoryFragment.newInstance(parentCategory, copy, screener, isCopy);
            dialog.show(this.getChildFragmentManager(), dialog.getTag());
            dialog.setNewScreenerOnClickListener(new NewScreenerWithCategoryFragment.NewScreenerOnClickListener() {
                @Override
                public void cancelButtonOnClick() {
                    dialog.dismiss();
                }

                @Override
                public void createOnFinish(UserPrefs result) {
                    // Both dialogs reload this list and post a refresh event on the default
                    // EventBus so other lists reload too.
                    mvpPresenter.getScreenerGetAllV2();
                    EventBus.getDefault().post(new AllSmartListRefreshEvent("needToRefreshList"));
                }
            });
        } else {
            NewScreenerNoCategoryFragment dialog = NewScreenerNoCategoryFragment.newInstance(screener, isCopy);
            dialog.show(this.getChildFragmentManager(), dialog.getTag());
            dialog.setNewScreenerOnClickListener(new NewScreenerNoCategoryFragment.NewScreenerOnClickListener() {
                @Override
                public void cancelButtonOnClick() {
                    dialog.dismiss();
                }

                @Override
                public void createOnFinish(UserPrefs result) {
                    mvpPresenter.getScreenerGetAllV2();
                    EventBus.getDefault().post(new AllSmartListRefreshEvent("needToRefreshList"));
                }
            });
        }
    }

    private void deleteCategory(String categoryId, String categoryName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle(_mActivity.getResources().getString(R.string.delete_category_confirm));
        // The localized description is a format string that receives the category name.
        builder.setMessage(String.format(_mActivity.getResources().getString(R.string.delete_category_desc), categoryName));
        // A null listener on the negative button just lets the dialog close itself, with no
        // request sent.
        builder.setNegativeButton(_mActivity.getResources().getString(R.string.not_now), null);
        builder.setPositiveButton(_mActivity.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The id is captured when the dialog is built, so the delete applies to the row
                // that was tapped.
                mvpPresenter.deleteCategory(categoryId);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteScreener(String screenerId, String screenerName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(_mActivity);
        builder.setTitle(_mActivity.getResources().getString(R.string.delete_screener_confirm));
        builder.setMessage(String.format(_mActivity.getResources().getString(R.string.delete_screener_desc), screenerName));
        builder.setNegativeButton(_mActivity.getResources().getString(R.string.not_now), null);
        builder.setPositiveButton(_mActivity.getResources().getString(R.string.delete), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the V2 delete for the screener id captured when the dialog was built;
                // priority rows reach this through their own id.
                mvpPresenter.deleteScreenerV2(screenerId);
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Re-sets the same rows with the current mode, which redraws them with or without edit
     * controls.
     */
    private void dataChanged() {
        listAdapter.setData(dataList, change);
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        // Uses the two named animations for enter and exit, and 0 (no animation) for the pop enter
        // and pop exit.
        return new FragmentAnimator(R.anim.fragment_in_up, R.anim.fragment_to_down, 0, 0);
    }
}
