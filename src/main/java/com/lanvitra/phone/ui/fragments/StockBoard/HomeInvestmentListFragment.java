/*
 * Shows one stock list, chosen by the list key passed in the arguments, together with portfolio
 * commentary entries in a RecyclerView. onCreateView registers the fragment on EventBus and reads
 * the arguments. The first visible onResume then wires the list, shows any cached models for the
 * current market type, starts the view-model requests and hooks up tap handlers. View-model
 * callbacks store the models, write them back to the cache, refresh the adapter and subscribe to
 * live prices for the list. WebsocketOnMessageEvent deliveries patch price fields in the shown
 * rows. The favorite button opens a dialog for adding the stock to custom lists or removing it
 * from them.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentHomeInvestmentListBinding;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.models.CustomListStockInListModel;
import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.cacheModels.HomeInvestmentListCacheModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.HomeInvestmentListAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.event.WebsocketSubscribeStocksEvent;
import com.lanvitra.phone.ui.fragments.StockSelection.MyQuanStock;
import com.lanvitra.phone.ui.fragments.StockSelection.OperationSwipeFragment;
import com.lanvitra.phone.ui.fragments.StockSelection.WonCommentaryListFragment;
import com.lanvitra.phone.ui.viewModels.HomeInvestmentListViewModel;
import com.lanvitra.utils.AppUtils;
import com.lanvitra.utils.SharedPreferenceUtil;

import hk.lanvitra.androidapp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeInvestmentListFragment extends BaseHomeListFragment {


    /**
     * Argument keys written by newInstance and read back by firstSetup; both sides must use the
     * same key for the value to arrive.
     */
    private static String KEY_LIST_KEY = "key_list_key";
    private static String KEY_TITLE = "key_title";

    /**
     * Packs the list key and title into the arguments bundle, which survives fragment recreation.
     * firstSetup reads them back when the view is created, so listKey is only set if the fragment
     * is built through here.
     */
    public static HomeInvestmentListFragment newInstance(String listKey, String titleString) {
        Bundle args = new Bundle();
        args.putString(KEY_LIST_KEY, listKey);
        args.putString(KEY_TITLE, titleString);

        HomeInvestmentListFragment fragment = new HomeInvestmentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentHomeInvestmentListBinding binding;
    private HomeInvestmentListViewModel viewModel;

    /**
     * Created once per fragment instance rather than per view, so its rows outlive onDestroyView;
     * setupRecyclerView attaches the same adapter to each new RecyclerView.
     */
    private HomeInvestmentListAdapter adapter = new HomeInvestmentListAdapter();

    /**
     * Stays "" when there are no arguments; it is sent with every stock-list and ordering request.
     */
    private String listKey = "";
    private String titleString = "";

    /**
     * Latest models, filled from the cache in setupModels or from view-model callbacks;
     * cacheDataModels always writes both together as one cache entry.
     */
    private PortfolioCommentaryModel commentaryModel;
    /**
     * Besides the fetch callback, realTimePrice and setupOrderedStock also change this model in
     * place or replace it.
     */
    private SmartListStockModel stockModel;

    /**
     * Guards the one-time setup in onResume. It is set false after that setup and set back to true
     * in onDestroyView, so a recreated view is set up again.
     */
    private boolean isFirstLoaded = true;

    ////////////////////////////////////////////////////////////////////////////////////////
    // lifecycle method
    ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent container; the returned root becomes the fragment's view.
        binding = FragmentHomeInvestmentListBinding.inflate(getLayoutInflater());

        // Paired with the unregister in onDestroyView, so each created view registers exactly
        // once; EventBus rejects a second registration of the same subscriber.
        EventBus.getDefault().register(this);

        // Must run before onResume, because setupViewModel and the ordering requests read listKey.
        firstSetup();

        return binding.getRoot();
    }

    //Called when the Fragment is visible to the user. This is generally tied to Activity.onStart of the containing Activity's lifecycle.
    @Override
    public void onStart() {
        super.onStart();

    }

    //Called when the Fragment is visible to the user and actively running. This is generally tied to Activity.onResume of the containing Activity's lifecycle.
    @Override
    public void onResume() {
        super.onResume();
        // Setup is deferred while the fragment is hidden or its view is not shown, and happens on
        // a later onResume once it is visible.
        if (!this.isVisible()) {
            return;
        }
        if (!this.isResumed()) {
            return;
        }

        // The order matters: the adapter is attached first, cached rows are shown next, and only
        // then are the network requests issued, whose results replace the cached rows.
        if (isFirstLoaded) {
            setupRecyclerView();
            setupModels();
            setupViewModel();
            setupEvents();
            isFirstLoaded = false;

        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        // Reset so the next onResume rebuilds everything against the new binding, because the old
        // RecyclerView and its listeners go away with the view.
        isFirstLoaded = true;
        super.onDestroyView();
    }

    @Override
    public void showFreeTrialMaskView(boolean visible) {

    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // setup method
    ////////////////////////////////////////////////////////////////////////////////////////

    private void firstSetup() {
        // Without arguments both fields keep "". If the bundle lacks a key, getString returns null
        // and the field becomes null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            listKey = bundle.getString(KEY_LIST_KEY);
            titleString = bundle.getString(KEY_TITLE);
        }
    }

    private void setupViewModel() {
        // The ViewModel is scoped to this fragment, so after view recreation the same instance
        // comes back. Its listener is replaced here each time, so callbacks reach the current
        // binding.
        viewModel = new ViewModelProvider(HomeInvestmentListFragment.this).get(HomeInvestmentListViewModel.class);
        viewModel.requestCallBackListener = new HomeInvestmentListViewModel.RequestCallBackListener() {
            // Stores the list, caches it together with whatever commentary is already held
            // (possibly null), stops the refresh spinner, shows the rows and subscribes to live
            // prices for the new list.
            @Override
            public void stockListModelDidFetch(SmartListStockModel result) {
                stockModel = result;
                cacheDataModels();

                binding.swipeRefreshLayout.setRefreshing(false);
                adapter.setStockModel(result);

                subscribeRealTime(result);
            }

            @Override
            public void orderedStockDidFetch(String listKey, int valueType, int position, SmartListStockModel result) {
                setupOrderedStock(listKey, valueType, position, result);
            }

            @Override
            public void fetchedCustomListStockInList(CustomListStockInListModel customListSILResModel, SmartListStockModel.SmartListStockModelData stockModel) {
                showCustomListStockInList(customListSILResModel, stockModel);
            }

            @Override
            public void portfolioCommentaryListDidFetch(PortfolioCommentaryModel result) {
                commentaryModel = result;
                cacheDataModels();

                binding.swipeRefreshLayout.setRefreshing(false);
                adapter.setCommentaryList(result.data);
            }
        };

        // The two requests are independent. Whichever answer arrives second caches the complete
        // pair, because each callback writes both models.
        viewModel.getStockList(listKey, SharedPreferenceUtil.getMarketType());
        viewModel.getPortfolioCommentaryList();
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        binding.recyclerView.setAdapter(adapter);

        // Cached rows are only reapplied when both halves exist. Partial state is filled by
        // setupModels or by the callbacks.
        if (stockModel != null && commentaryModel != null) {
            adapter.setStockModel(stockModel);
            adapter.setCommentaryList(commentaryModel.data);
        }

        // Only the idle state is forwarded. detectScrollState receives the layout manager once
        // scrolling has stopped.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
                        detectScrollState(linearLayoutManager);
                        break;
                }
            }

        });
    }

    private void setupEvents() {
        // A pull-to-refresh gesture calls onRefresh on this fragment.
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        adapter.viewHolderClickListener = new HomeInvestmentListAdapter.ViewHolderClickListener() {
            @Override
            public void openCommentaryFragement() {
                // Navigation is done by posting the new fragment in a StartBrotherEvent to
                // whichever subscriber handles that event.
                EventBus.getDefault().post(new StartBrotherEvent(WonCommentaryListFragment.newInstance()));
            }

            @Override
            public void commentaryListDidTap(String listKey, String title) {
                // OperationSwipeFragment.newInstance takes the title first and the list key
                // second.
                EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance(title, listKey)));
            }

            @Override
            public void favoriteButtonDidTap(SmartListStockModel.SmartListStockModelData stock) {
                // Only asks for the stock's list membership. The answer comes back through
                // fetchedCustomListStockInList, which opens the dialog in
                // showCustomListStockInList.
                if (viewModel != null) {
                    viewModel.getCustomListStockInList(stock);
                }
            }

            @Override
            public void orderStockButtonDidTap(SmartListStockModel.HomeOrderStockType homeOrderStockType, int valueType, int position, SmartListStockModel result) {
                if (viewModel != null) {
                    // The order type is sent as homeOrderStockType.value() along with valueType;
                    // the reordered list returns through orderedStockDidFetch.
                    viewModel.getOrderedStock(listKey, SharedPreferenceUtil.getMarketType(), homeOrderStockType.value(), valueType);
                }
            }
        };
    }


    private void setupModels() {
        HomeInvestmentListCacheModel cacheModel;
        // Selects one of three cache slots. Any market type other than "ASHARES" or "HKSHARES"
        // falls through to the US slot, matching the same choice in cacheDataModels.
        String marketType = SharedPreferenceUtil.getMarketType();
        if (marketType.equals("ASHARES")) {
            cacheModel = SharedPreferenceUtil.getHomeAInvestmentListCacheModel();
        } else if (marketType.equals("HKSHARES")) {
            cacheModel = SharedPreferenceUtil.getHomeHKInvestmentListCacheModel();
        } else {
            cacheModel = SharedPreferenceUtil.getHomeUSInvestmentListCacheModel();
        }

        // With no cache entry the adapter keeps whatever it already holds.
        if (cacheModel != null) {
            stockModel = cacheModel.stockModel;
            commentaryModel = cacheModel.commentaryModel;

            adapter.setStockModel(stockModel);
            // the cache may have been written before the commentary list arrived
            if (commentaryModel != null) {
                adapter.setCommentaryList(commentaryModel.data);
            }
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // dataCallback method
    ////////////////////////////////////////////////////////////////////////////////////////

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void realTimePrice(WebsocketOnMessageEvent event) {
        if (event == null) return;
        // Price updates are ignored until a stock list has been loaded or restored.
        if (stockModel == null || stockModel.data == null) return;

        List<RealTimePricesResModel.RealTimePricesModel> data = event.prices;
        // Only the list is copied; the row objects are shared with stockModel.data, so the field
        // writes below already change the displayed rows. For example, a price for secid X with X
        // at index 2 overwrites price0, pchg0pct and pchg0 of row 2 with last, changePct and
        // change.
        List<SmartListStockModel.SmartListStockModelData> stocks = new ArrayList<>(stockModel.data);

        Boolean isChange = false;
        for (RealTimePricesResModel.RealTimePricesModel item : data) {
            // Every row whose securityId matches is updated, so duplicate rows for the same
            // security all change, and the work grows as prices times rows.
            for (int i = 0; i < stocks.size(); i++) {
                SmartListStockModel.SmartListStockModelData stock = stocks.get(i);
                if (item.secid.equals(stock.securityId)) {
                    stock.price0 = item.last;
                    stock.pchg0pct = item.changePct;
                    stock.pchg0 = item.change;
                    stocks.set(i, stock);
                    isChange = true;
                }
            }
        }

        // The adapter is only refreshed when at least one row matched, and then all rows are
        // rebound.
        if (isChange) {
            stockModel.data = stocks;
            // EventBus delivers on the main thread, where the rows are also changed; the adapter
            // is notified through runOnUiThread.
            getActivity().runOnUiThread(() -> adapter.notifyDataSetChanged());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // adapterAction method
    ////////////////////////////////////////////////////////////////////////////////////////

    @Override
    public void onRefresh() {
        // Repeats the two initial requests. Before the first visible onResume viewModel is still
        // null and nothing is requested.
        if (viewModel != null) {
            viewModel.getStockList(listKey, SharedPreferenceUtil.getMarketType());
            viewModel.getPortfolioCommentaryList();
        }
    }

    public void subscribeRealTime(SmartListStockModel result) {
        List<String> stocks = new ArrayList<>();
        // result 為空時無法讀取 securityId
        // 僅訂閱第一個股票
        if (result != null && result.data != null && result.data.size() > 0) {
            SmartListStockModel.SmartListStockModelData data0 = result.data.get(0);
            // Prefixing "" turns the id into the string form that the subscribe event carries.
            stocks.add("" + data0.securityId);
        }
        // Posted even when no stock is available, in which case an empty list goes out under the
        // same "smartlist" tag.
        EventBus.getDefault().post(new WebsocketSubscribeStocksEvent("smartlist", stocks));
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    // private method
    ////////////////////////////////////////////////////////////////////////////////////////
    private void cacheDataModels() {
        // The app version name is stored with each cache entry.
        String version = AppUtils.getAppVersionName(_mActivity);

        HomeInvestmentListCacheModel model = new HomeInvestmentListCacheModel();
        model.stockModel = stockModel;
        model.commentaryModel = commentaryModel;
        model.version = version;

        // Market type is read at write time, so the entry lands in the slot of the market selected
        // when the response arrives.
        String marketType = SharedPreferenceUtil.getMarketType();
        if (marketType.equals("ASHARES")) {
            SharedPreferenceUtil.setHomeAInvestmentListCacheModel(model);
        } else if (marketType.equals("HKSHARES")) {
            SharedPreferenceUtil.setHomeHKInvestmentListCacheModel(model);
        } else {
            SharedPreferenceUtil.setHomeUSInvestmentListCacheModel(model);
        }
    }

    /**
     * Every row gets changeValueType = valueType. Only the row at position gets the current time
     * in seconds as recordTime; all others get 0. For three rows and position 1 the result is [0,
     * now, 0], and a position outside the list leaves every recordTime at 0. The cache is not
     * rewritten here, so it keeps the last fetched order.
     */
    private void setupOrderedStock(String listKey, int valueType, int position, SmartListStockModel smartListStockModel) {
        for (int i = 0; i < smartListStockModel.data.size(); i++) {
            smartListStockModel.data.get(i).hintData.changeValueType = valueType;
            if (i == position) {
                smartListStockModel.data.get(i).hintData.recordTime = System.currentTimeMillis() / 1000L;
            } else {
                smartListStockModel.data.get(i).hintData.recordTime = 0;
            }
        }
        stockModel = smartListStockModel;
        adapter.setStockModel(smartListStockModel);
    }

    private void showCustomListStockInList(CustomListStockInListModel data, SmartListStockModel.SmartListStockModelData currentStock) {
        // The ids are collected in the same order as data.data, so a click position indexes both
        // the dialog rows and mListIds.
        final List<String> mListIds = new ArrayList<>();
        for (CustomListStockInListModel.CustomListSILItemModel model : data.data) {
            mListIds.add(model.listId);
        }

        final MultiItemTypeAdapter multiItemTypeAdapter = new CommonAdapter<CustomListStockInListModel.CustomListSILItemModel>(_mActivity, R.layout.module_selection_dialog_item, data.data) {
            @Override
            protected void convert(ViewHolder holder, CustomListStockInListModel.CustomListSILItemModel customListModel, int position) {
                holder.setText(R.id.select_dialog_text, customListModel.listName);
                // Only the value 1 counts as a member; any other value shows an unchecked box.
                if (customListModel.inList == 1) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };


        multiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, final int position) {
                CheckBox cb = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                // The new box state is written back into inList so a rebind of the row keeps it.
                // Each tap sends an add or a delete request at once, using the list id at that
                // position and the stock's securityId as a string.
                cb.toggle();  // 在每次获取点击事件后改变复选框的选中状态
                data.data.get(position).inList = cb.isChecked() ? 1 : 0;
                if (cb.isChecked()) {//设置用户点击每一条按钮的响应事件 （增加或移除）
                    viewModel.postCustomListAddStock(mListIds.get(position), String.valueOf(currentStock.securityId));
                } else {
                    viewModel.postCustomListDelStock(mListIds.get(position), String.valueOf(currentStock.securityId));
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Closes any earlier membership dialog so only one stays open; the field is replaced
        // below.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // The title joins the portfolio label and the stock name. The dialog cannot be cancelled
        // by back or an outside tap; its only button opens the new-portfolio prompt.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio) + "-" + currentStock.name)
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .adapter(multiItemTypeAdapter, null)
                .cancelable(false)
                .negativeText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        // alwaysCallInputCallback makes onInput run on every edit, so the OK
                        // button is enabled or disabled live as the name changes.
                        new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT |
                                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME |
                                        InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .widgetColorRes(R.color.orange)
                                .positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Portfolio_Name), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        // The name is rejected when it is empty, when
                                        // MyQuanStock.checkName refuses it, or when its GBK
                                        // encoding exceeds 16 bytes.
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            if (MyQuanStock.checkName(dialog.getInputEditText().getText().toString())) {
                                                try {
                                                    // GBK uses one byte per ASCII character and two per
                                                    // common Chinese character, so 16 letters pass, 8
                                                    // Chinese characters (16 bytes) pass and 9 (18
                                                    // bytes) are refused. If the encoding is
                                                    // unavailable, the button keeps its previous state.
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


                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Sends the entered name together with the stock; the
                                        // creation result is handled by the view model.
                                        viewModel.postCustomListCreate(dialog.getInputEditText().getText().toString(), currentStock);
                                    }
                                })
                                .show();
                    }
                }).negativeColorRes(R.color.orange).show();

        // After the dialog is shown, its window height is set to 60% of the display height, for
        // example 1200 px on a 2000 px tall display.
        WindowManager m = _mActivity.getWindowManager();
        Window dialogWindow = dialog.getWindow();
        Display d = m.getDefaultDisplay();    //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogWindow.getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        dialogWindow.setAttributes(p);     //设置生效


    }


    /**
     * Holds the most recent membership dialog so that the next showCustomListStockInList call can
     * dismiss it; it is null until the first dialog is shown.
     */
    MaterialDialog dialog;
}
