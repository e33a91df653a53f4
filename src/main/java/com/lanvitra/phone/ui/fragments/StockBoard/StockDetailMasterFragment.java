/*
 * Shows one security's screener checklist under a price header, for the security described by the
 * arguments map. onCreateView reads the arguments, attaches the list, gives the view model a
 * callback object and requests the checklist. The view model answers through that callback, which
 * fills the adapter, the selected-screener title and the pass-rate text. Price snapshots are
 * requested on each visibility change or refresh, and EventBus websocket ticks update the same
 * header in place. The last chosen screener is cached in one of three slots picked by the first
 * character of securityid; the fetch callback, the screener popup and getStockList all use these
 * slots. A watchlist dialog adds the stock to custom lists, removes it from them, or creates a new
 * list.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.lanvitra.MSApplication;
import com.lanvitra.constant.MSConstans;
import com.lanvitra.models.CategoryGroupModel;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.MarketPriceModelV2;
import com.lanvitra.models.RealTimePricesResModel;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.StockCheckListModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.StockCheckListAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.event.WebsocketOnMessageEvent;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.viewModels.StockDetailMasterViewModel;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.TimeUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.view.chartview.ChartPreferenceUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.CompositeDisposable;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.binding.StockDetailMasterBinding;

/**
 * securityid, mic, marketId, stockName and status start as defaults and are filled by
 * setupArguments before the view model is created. symbol and stockName are later overwritten by
 * displayPrice, so the watchlist dialog shows whatever the last fundamental fetch delivered.
 */
public class StockDetailMasterFragment extends BaseFragment {
    private StockDetailMasterBinding binding;
    /**
     * Replaced wholesale by the map from the arguments. The keys read from it are the stock-name
     * constant, "MIC" (falling back to "mic") and "SecurityId".
     */
    private Map<String, String> maps = new HashMap<>();
    private final static String ARG_MARKET_ID = "arg_marketId";
    /**
     * Key for the serialized map. newInstance casts the caller's map to Serializable, so a map
     * type that does not implement it throws ClassCastException there.
     */
    static String ARG_MAPS = "arg_maps";
    String securityid = "";
    String mic = "";
    String marketId = "";
    String symbol = "";
    String stockName = "";
    /**
     * Stays "0" when no status argument exists, and is replaced by the fundamental's status in
     * displayPrice.
     */
    private String status = "0";
    /**
     * Rows shown by the adapter. The fetch callback points it at the check list of whichever
     * screener result it chooses.
     */
    private List<StockCheckListModel.CheckModel> dataList = new ArrayList<>();

    /**
     * One adapter serves the fragment's whole life: setupRecyclerView attaches it, and the fetch
     * callback swaps its rows with setData.
     */
    private StockCheckListAdapter adapter = new StockCheckListAdapter(getActivity());
    private StockDetailMasterViewModel viewModel;
    /**
     * Cleared in onDestroyView, onDetach and onSupportInvisible, and when displayPrice sees a
     * status other than "O".
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public static StockDetailMasterFragment newInstance(Map<String, String> maps, @NonNull String status) {
        // Delegates with a null marketId, which setupArguments reads back as "" and then derives
        // from the MIC.
        return newInstance(maps, status, null);
    }

    public static StockDetailMasterFragment newInstance(Map<String, String> maps, @NonNull String status, @Nullable String marketId) {
        // Status is stored with putSerializable but read back with getString; this works because
        // the value is a String.
        Bundle args = new Bundle();
        args.putSerializable(ARG_MAPS, (Serializable) maps);
        args.putSerializable("status", status);
        args.putString(ARG_MARKET_ID, marketId);
        StockDetailMasterFragment fragment = new StockDetailMasterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must run before setupViewModel, which requests screeners with marketId; every later fetch
     * also uses securityid. Without arguments, each field keeps its initial default.
     */
    private void setupArguments() {
        if (getArguments() != null) {
            maps = (Map<String, String>) getArguments().getSerializable(ARG_MAPS);
            stockName = maps.get(MSConstans.STOCK_NAME);
            mic = maps.get("MIC");
            // The upper-case "MIC" key is tried first; an absent or empty value falls back to
            // lower-case "mic".
            if (mic == null || mic.isEmpty()) {
                mic = maps.get("mic");
            }
            securityid = maps.get("SecurityId");
            status = getArguments().getString("status", "0");
            marketId = getArguments().getString(ARG_MARKET_ID, "");
            // An explicit marketId wins; otherwise the MIC picks one. For example, "XSHE" gives
            // "ASHARES", and any MIC not listed leaves marketId as "".
            if (StringUtils.isEmpty(marketId) && !StringUtils.isEmpty(mic)) {
                switch (mic) {
                    case "XNAS" -> {
                        marketId = "USSHARES";
                    }
                    case "XASE" -> {
                        marketId = "USSHARES";
                    }
                    case "XNYS" -> {
                        marketId = "USSHARES";
                    }
                    case "XSHG" -> {
                        marketId = "ASHARES";
                    }
                    case "XSHE" -> {
                        marketId = "ASHARES";
                    }
                    case "XHKG" -> {
                        marketId = "HKSHARES";
                    }
                }
            }
        }
    }

    /**
     * pattern :^[a-zA-Z0-9\u4e00-\u9fa5]+$
     */
    public static boolean checkName(String name) {
        // Needs one or more ASCII letters, digits or CJK characters in U+4E00 to U+9FA5 and
        // nothing else. "Tech股" passes, while "Tech 1", punctuation and the empty string fail.
        String part1 = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";  // 正则表达式
        Pattern p = Pattern.compile(part1);
        Matcher m = p.matcher(name);
        return m.matches();
    }

    private void setupViewModel() {
        // Returns the fragment-scoped instance, and the listener below is reassigned on each
        // onCreateView so it always refers to the current binding.
        viewModel = new ViewModelProvider(this).get(StockDetailMasterViewModel.class);
        viewModel.requestCallBackListener = new StockDetailMasterViewModel.RequestCallBackListener() {
            // Receives the checklist for securityid under one screener. It stores the model,
            // exposes its screens to the popup, picks which result to show, and caches a default
            // screener when none was cached.
            @Override
            public void stockCheckListFetched(StockCheckListModel checkListModel) {
                stockCheckListModel = checkListModel;

                // Wrapping the screens in a CategoryGroupModel is what lets the screener popup
                // open; before the first fetch, the click handler in setupEvents returns early.
                CategoryGroupModel model = new CategoryGroupModel();
                model.data = checkListModel.screens;
                categoryGroupModel = model;

                 // 找出對應該股票的上次選擇的Screener
                ScreenerSettingsModel.ScreenerSettings lastSelectedScreen = null;
                // The first character of securityid picks the cache slot: "1" is the A slot, "2"
                // the HK slot, and anything else the US slot. An empty securityid makes charAt
                // throw here. The null and empty test below always passes, because String.valueOf
                // of a char has length one.
                String markFlag = String.valueOf(securityid.charAt(0));
                if (markFlag != null && markFlag.isEmpty() == false)
                {
                    if (markFlag.equals("1")) {
                        lastSelectedScreen = SharedPreferenceUtil.getLastScreenerForMasterA();
                    } else if (markFlag.equals("2")) {
                        lastSelectedScreen = SharedPreferenceUtil.getLastScreenerForMasterHK();
                    } else {
                        lastSelectedScreen = SharedPreferenceUtil.getLastScreenerForMasterUS();
                    }
                }

                //如果缓存中有选中的滤网, 则直接使用缓存中的过滤器
                StockCheckListModel.CheckRes currentCheckResult = null;
                // The cached screener's name is shown at once, even if this response has no result
                // with its id.
                if (lastSelectedScreen != null) {
                    binding.selectedScreenerTitle.setText(lastSelectedScreen.name);
                    for (StockCheckListModel.CheckRes t : checkListModel.checkRes) {
                        if (t.id.equals(lastSelectedScreen.id)) {
                            currentCheckResult = t;
                            break;
                        }
                    }
                }
                if (currentCheckResult != null) {
                    // The rows come from the result whose id equals the cached screener's id.
                    dataList = currentCheckResult.checkOneRes.check;
                } else // 如果没有选中的滤网, 则使用第一个, 并且保存到缓存中
                {
                    // A cached screener whose id matches no result leaves currentCheckResult null.
                    // The adapter then gets the previous rows again, and the rate text is not
                    // rewritten.
                    if (lastSelectedScreen != null) {
                        for (StockCheckListModel.CheckRes t : checkListModel.checkRes) {
                            if (t.id.equals(lastSelectedScreen.id)) {
                                currentCheckResult = t;
                                dataList = t.checkOneRes.check;
                                break;
                            }
                        }
                    } else {
                        // With no cached screener, the first result is shown. A null or empty
                        // checkRes leaves both dataList and the result unchanged.
                        if (checkListModel.checkRes != null && checkListModel.checkRes.isEmpty() == false) {
                            dataList = checkListModel.checkRes.get(0).checkOneRes.check;
                            currentCheckResult = checkListModel.checkRes.get(0);
                        }
                        // 找到第一个本地滤网
                        List<Object> sList = checkListModel.flatData();
                        ScreenerSettingsModel.ScreenerSettings curScreener = new ScreenerSettingsModel.ScreenerSettings();
                        for (Object object : sList) {
                            if (!(object instanceof CategoryGroupModel.CategoryModel)) {
                                curScreener = (ScreenerSettingsModel.ScreenerSettings) object;
                                break;
                            }
                            CategoryGroupModel.CategoryModel cModel = (CategoryGroupModel.CategoryModel) object;
                            if (cModel.categoryId != null && !"0".equals(cModel.categoryId)) continue;

                            if (cModel.id.equals(currentCheckResult.id)) {
                                curScreener = new ScreenerSettingsModel.ScreenerSettings();
                                curScreener.id = cModel.id;
                                curScreener.name = cModel.name;
                                curScreener.description = cModel.description;
                                curScreener.listId = cModel.listId;
                                curScreener.createDate = cModel.createDate;
                                break;
                            }
                        }
                        // Saving here means the next getStockList finds a cached screener and
                        // requests it directly, instead of the "ONEIL" fallback.
                        if (markFlag != null && markFlag.isEmpty() == false)
                        {
                            if (markFlag.equals("1")) {
                                SharedPreferenceUtil.setLastScreenerForMasterA(curScreener);
                            } else if (markFlag.equals("2")) {
                                SharedPreferenceUtil.setLastScreenerForMasterHK(curScreener);
                            } else {
                                SharedPreferenceUtil.setLastScreenerForMasterUS(curScreener);
                            }
                        }
                    }
                    // Only the fallback path sets the title here; the cached path already set it
                    // from the cached name.
                    if (currentCheckResult != null) {
                        binding.selectedScreenerTitle.setText(currentCheckResult.name);
                    }
                }

                adapter.setData(dataList);
                if (currentCheckResult != null) {
                    // Counts come from the chosen result, so the text always describes the rows
                    // just given to the adapter.
                    int total = currentCheckResult.checkOneRes.total;
                    int pass = currentCheckResult.checkOneRes.passCount;
                    String rate = "%";
                    // Rounds pass/total to a whole percent, half up, in integer math. For example,
                    // 7 of 9 gives (1400 + 9) / 18 = 78, and 1 of 8 gives (200 + 8) / 16 = 13. A
                    // zero total, or a pass count above the total, leaves just "%".
                    if (total > 0 && pass <= total) {
                        // 四舍五入后的百分比
                        rate = String.valueOf((pass * 2 * 100 + total) / (total * 2)) + "%";
                    }

                    // The string resource takes the pass count, the total and the rate, in that
                    // order.
                    binding.descText.setText(String.format(_mActivity.getResources().getString(R.string.items_meet_the_filter_criteria), String.valueOf(currentCheckResult.checkOneRes.passCount), String.valueOf(currentCheckResult.checkOneRes.total), rate));
                }

            }
            @Override
            public void screenerFetched(CategoryGroupModel model) {
            }

            @Override
            public void stockCustomListFetched(List<Map<String, String>> model) {
                // The watchlist dialog is built from the list maps the view model returns.
                showCustomListStockInList(model);
            }

            @Override
            public void showPriceTime(MarketPriceModelV2 priceTime) {
                showPriceTimeMethod(priceTime);
            }

            @Override
            public void showPrice(FundamentalModel model) {
                displayPrice(model);
            }
        };

        // Issued only after the listener is assigned; the responses arrive in the callbacks above.
        viewModel.getScreenerGetAll(marketId);
    }

    /**
     * Both are set only by stockCheckListFetched, so categoryGroupModel is null until the first
     * checklist arrives.
     */
    private StockCheckListModel stockCheckListModel;
    private CategoryGroupModel categoryGroupModel;

    private void setupEvents() {
        binding.selectScreenerContainer.setOnClickListener(v -> {
            // Taps before the first checklist arrives are ignored.
            if (categoryGroupModel == null) return;
            var fragment = SwitchScreenerPopupFragment.newInstance(categoryGroupModel, securityid);
            fragment.onClickScreenerListener = (screener) -> {
                // The pick goes to the same per-market slot that getStockList reads. The save must
                // come before getStockList, or the old screener would be requested again.
                String markFlag = String.valueOf(securityid.charAt(0));
                if (markFlag != null && markFlag.isEmpty() == false)
                {
                    if (markFlag.equals("1")) {
                        SharedPreferenceUtil.setLastScreenerForMasterA(screener);
                    } else if (markFlag.equals("2")) {
                        SharedPreferenceUtil.setLastScreenerForMasterHK(screener);
                    } else {
                        SharedPreferenceUtil.setLastScreenerForMasterUS(screener);
                    }
                }

                getStockList();
                // The popup is closed only after the new request is issued.
                fragment.dismiss();
            };
            fragment.show(getParentFragmentManager(), fragment.getTag());
        });
        binding.freeButton.setOnClickListener(v -> {
            // Logged-in users are sent to purchase. Others get a login page through a
            // StartBrotherEvent, plus a toast.
            if (SharedPreferenceUtil.getIsLogin()) {
                toPurchaseScreen(false);
            } else {
                EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
                ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
            }
        });
        binding.stockDetailHeader.stockMyselect.setOnClickListener((v) -> {
            // Asks for the user's custom lists with this stock's membership. The answer comes back
            // through stockCustomListFetched, which opens the watchlist dialog.
            viewModel.getCustomListStockInList(securityid);
        });
    }

    private void setupRecyclerView() {
        binding.stockboardMasterRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.stockboardMasterRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.stockboardMasterRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Stores position 3 each time this page becomes visible; refreshData stores the same
        // value.
        SharedPreferenceUtil.setStockPos(3);
        getPrice();
        getPriceTime();
        // Hides freeStock and freeButton when the market's content is accessible. refreshData
        // makes the same choice, but from PurchaseUtil's subscriber flag.
        if (hasLocalMarketContentAccess(marketId)) {
            binding.freeStock.setVisibility(View.GONE);
            binding.freeButton.setVisibility(View.GONE);
        } else {
            binding.freeStock.setVisibility(View.VISIBLE);
            binding.freeButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void realTimePrice(WebsocketOnMessageEvent event) {
        // With EventBus's default posting mode, the handler runs on the thread that posted the
        // event. Each tick whose secid equals securityid is therefore handed to the UI thread
        // before it touches views.
        if (event != null) {
            for (RealTimePricesResModel.RealTimePricesModel t : event.prices) {
                if (t.secid.equals(securityid)) {
                    this.getActivity().runOnUiThread(() -> updatePrice(t));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with register at the end of onCreateView. EventBus rejects a second registration
        // of the same subscriber, so each view creation needs this matching unregister.
        mCompositeDisposable.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCompositeDisposable.clear();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        mCompositeDisposable.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = StockDetailMasterBinding.inflate(getLayoutInflater());
        ButterKnife.bind(this, binding.getRoot());
        // The price header background starts fully transparent; later price updates raise its
        // alpha to flash a change.
        binding.stockDetailHeader.priceLayout.getBackground().setAlpha(0);
        // Order matters. The arguments fill securityid and marketId, the adapter is attached, and
        // the view model gets its callback before getStockList sends the checklist request.
        // EventBus registration comes last.
        setupArguments();
        setupRecyclerView();
        setupViewModel();
        setupEvents();
        getStockList();
        EventBus.getDefault().register(this);

        return binding.getRoot();
    }

    public void refreshData() {
        // Returns without work when there is no view or binding, for example before onCreateView.
        if (this.getView() == null || binding == null) {
            return;
        }
        SharedPreferenceUtil.setStockPos(3);
        getPrice();
        getPriceTime();
        if (PurchaseUtil.getInstance().getIsSubscriber(marketId)) {
            binding.freeStock.setVisibility(View.GONE);
            binding.freeButton.setVisibility(View.GONE);
        } else {
            binding.freeStock.setVisibility(View.VISIBLE);
            binding.freeButton.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // With empty extras, the ViewModelProvider factory gets no saved-state or application
        // entries, so StockDetailMasterViewModel is created without them.
        return CreationExtras.Empty.INSTANCE;
    }

    // region module方法

    public void getPrice() {
        // Does nothing until setupViewModel has created the view model, for example if the page
        // becomes visible before its view is built.
        if (viewModel != null) {
            viewModel.getPrice(securityid);
        }
    }

    public void getPriceTime() {
        if (viewModel != null) {
            viewModel.getPriceTime(securityid);
        }
    }

    public void getStockList() {
        ScreenerSettingsModel.ScreenerSettings lastSelectedScreen = null;
        // Same per-market slot choice as in the fetch callback.
        String markFlag = String.valueOf(securityid.charAt(0));
        if (markFlag != null && markFlag.isEmpty() == false)
        {
            if (markFlag.equals("1")) {
                lastSelectedScreen = SharedPreferenceUtil.getLastScreenerForMasterA();
            } else if (markFlag.equals("2")) {
                lastSelectedScreen = SharedPreferenceUtil.getLastScreenerForMasterHK();
            } else {
                lastSelectedScreen = SharedPreferenceUtil.getLastScreenerForMasterUS();
            }
        }

        // Without a cached screener, a ScreenerSettings carrying only the id "ONEIL" is requested,
        // and the fetch callback then caches a default.
        if (lastSelectedScreen != null && viewModel != null) {
            viewModel.stockCheckListWithScreener(lastSelectedScreen, securityid);
        } else {
            if (viewModel != null) {
                var screener = new ScreenerSettingsModel.ScreenerSettings();
                screener.id = "ONEIL";
                viewModel.stockCheckListWithScreener(screener, securityid);
            }
        }
    }

    private void showCustomListStockInList(List<Map<String, String>> maps) {
        // mList_id runs parallel to maps, so one row position indexes both.
        List<String> mList_id = new ArrayList<>();
        for (Map<String, String> map : maps) {
            mList_id.add(map.get("ListId"));
        }
        //多选数据适配器
        MultiItemTypeAdapter wrapperAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, maps) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> o, int position) {
                holder.setText(R.id.select_dialog_text, o.get("ListName"));
                // An "InList" value of "1" checks the box; any other value clears it.
                if (o.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };
        //多选框点击事件
        wrapperAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox checkBox = view.findViewById(R.id.select_dialog_cb);
                // The row click toggles the checkbox itself. The new state is written back into
                // that row's map so a rebind keeps it, and an add or remove request is sent for
                // the list id at the same position.
                checkBox.toggle();
                maps.get(position).put("InList", checkBox.isChecked() ? "1" : "0");
                if (checkBox.isChecked()) {
                    viewModel.postCustomListAddStock(mList_id.get(position), securityid);
                } else {
                    viewModel.postCustomListDelStock(mList_id.get(position), securityid);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The dialog field holds only one watchlist dialog; an open one is closed before its
        // replacement is built.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // cancelable(false) stops back presses and outside taps from closing it. The neutral
        // button opens a second dialog for naming a new list.
        dialog = new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.My_Portfolio) + "-" + stockName).titleGravity(GravityEnum.CENTER).titleColorRes(R.color.blackfont).content(stockName + "  " + symbol).contentGravity(GravityEnum.CENTER).contentColor(_mActivity.getResources().getColor(R.color.market_price_data)).adapter(wrapperAdapter, null).cancelable(false).neutralText(_mActivity.getResources().getString(R.string.New_Portfolio)).onNeutral(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // alwaysCallInputCallback makes onInput run on every edit, so the OK button
                // follows whether the current text is valid. The false argument to input disallows
                // empty input.
                new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.New_Portfolio)).inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS).widgetColorRes(R.color.orange).positiveText(_mActivity.getResources().getString(R.string.OK)).positiveColorRes(R.color.orange).negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange)).alwaysCallInputCallback().input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (TextUtils.isEmpty(input.toString())) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false); //禁用确定按钮

                            return;
                        } else {
                            boolean checkName = checkName(dialog.getInputEditText().getText().toString());
                            //匹配中英文特殊字符
                            if (checkName) {
                                try {
                                    // For example, "AB股票" is 2 + 4 = 6 bytes and passes, while 9
                                    // Chinese characters make 18 bytes and fail.
                                    if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {  //判斷是否為16以內 (1長中文 = 2短英文)
                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false); //禁用确定按钮
                                    } else {
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true); //启用确定按钮
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false); //禁用确定按钮
                            }
                        }
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Creates the list from the typed name and adds this security to it.
                        viewModel.postCustomListCreate(dialog.getInputEditText().getText().toString(), securityid);
                    }
                }).show();
            }
        }).neutralColorRes(R.color.orange).show();
        WindowManager wm = _mActivity.getWindowManager();
        Window window = dialog.getWindow();
        Display d = wm.getDefaultDisplay();  // 获取屏幕宽、高用
        WindowManager.LayoutParams params = window.getAttributes();
        // Truncated to an int; a 2000-pixel-high display gives a 1200-pixel dialog.
        params.height = (int) (d.getHeight() * 0.6);  // 高度设置为屏幕的0.6
        window.setAttributes(params);

    }

    /**
     * Holds the current watchlist dialog so the next call can dismiss it.
     */
    MaterialDialog dialog;

    /**
     * Applies a price snapshot to the header. It flashes only when the shown price is non-blank
     * and differs from the new one, so the first fill never flashes. The old text must parse as a
     * float.
     */
    public void showPriceTimeMethod(MarketPriceModelV2 priceTime) {
        if (priceTime != null && priceTime.data != null) {
            MarketPriceModelV2.StockInfo t = priceTime.data;
            var oldText = binding.stockDetailHeader.stockEvaluationDetailPrice.getText();
            if (oldText != null && !StringUtils.isEmpty(oldText.toString().trim()) && !oldText.toString().equals(t.price)) {
                // When getVersions() equals this string, a rise uses the up background. Otherwise,
                // chart colour 0 swaps them (a rise shows the down background), 1 uses the oneil
                // pair, and any other value behaves like the first scheme. A null new price always
                // counts as a fall.
                if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                    if(t.price != null && Float.valueOf(oldText.toString()) < Float.valueOf(t.price)){
                        binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_price_up);
                    }else{
                        binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_price_down);
                    }
                } else {
                    if (ChartPreferenceUtils.getChartColor() == 0) {
                        if(t.price != null && Float.valueOf(oldText.toString()) < Float.valueOf(t.price)){
                            binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_price_down);
                        }else{
                            binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_price_up);
                        }
                    } else if (ChartPreferenceUtils.getChartColor() == 1) {
                        if(t.price != null && Float.valueOf(oldText.toString()) < Float.valueOf(t.price)){
                            binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_oneil_up);
                        }else{
                            binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_oneil_down);
                        }
                    } else {
                        if(t.price != null && Float.valueOf(oldText.toString()) < Float.valueOf(t.price)){
                            binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_price_up);
                        }else{
                            binding.stockDetailHeader.priceLayout.setBackgroundResource(R.drawable.background_price_down);
                        }
                    }
                }
                // Alpha 26 of 255 keeps the snapshot flash faint; updatePrice uses 100.
                binding.stockDetailHeader.priceLayout.getBackground().setAlpha(26);
                AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.price_alpha);
                binding.stockDetailHeader.priceLayout.setAnimation(alpha);
            }
            // Each field is written only when non-empty, so a partial snapshot keeps the earlier
            // values.
            if (!StringUtils.isEmpty(t.volume))
                binding.stockDetailHeader.stockEvaluationDetailVolume.setText(t.volume);
            if (!StringUtils.isEmpty(t.priceHigh))
                binding.stockDetailHeader.stockEvaluationDetailHigh.setText(t.priceHigh);
            if (!StringUtils.isEmpty(t.priceLow))
                binding.stockDetailHeader.stockEvaluationDetailLow.setText(t.priceLow);
            if (!StringUtils.isEmpty(t.priceChangePct)) {
                binding.stockDetailHeader.stockEvaluationDetailChangeRatio.setText(t.priceChangePct);
                binding.stockDetailHeader.stockEvaluationDetailChangeRatio.setTextColor(StockUtils.getChangeColor(t.priceChangePct));
            }
            if (!StringUtils.isEmpty(t.volVsAvol))
                binding.stockDetailHeader.stockEvaluationDetailVolumeToAvgVol50.setText(t.volVsAvol);
            if (!StringUtils.isEmpty(t.price)) {
                binding.stockDetailHeader.stockEvaluationDetailPrice.setText(t.price);
                // Price and change are coloured by the percentage change, not by their own sign.
                binding.stockDetailHeader.stockEvaluationDetailPrice.setTextColor(StockUtils.getChangeColor(t.priceChangePct));
            }
            if (!StringUtils.isEmpty(t.priceChange)) {
                binding.stockDetailHeader.stockEvaluationDetailChange.setText(t.priceChange);
                binding.stockDetailHeader.stockEvaluationDetailChange.setTextColor(StockUtils.getChangeColor(t.priceChangePct));
            }
            if (!StringUtils.isEmpty(t.turnover)) {
                binding.stockDetailHeader.stockEvaluationDetailTurnover.setText(t.turnover);
            }
            if (!StringUtils.isEmpty(t.mktcap)) {
                binding.stockDetailHeader.stockEvaluationMarketCapital.setText(t.mktcap);
            }
            if (!StringUtils.isEmpty(t.pe)) {
                binding.stockDetailHeader.stockEvaluationPe.setText(t.pe);
            }
            if (!StringUtils.isEmpty(t.pb)) {
                binding.stockDetailHeader.stockEvaluationPb.setText(t.pb);
            }
            // Securities whose id begins with "3" show New York time; all others show Shanghai
            // time.
            String timeZone = "Asia/Shanghai";
            if (securityid.startsWith("3")) {
                timeZone = "America/New_York";
            }
            // 默认值为股票的时间格式
            if (!priceTime.data.secType.isEmpty()) {
                secType = priceTime.data.secType;
            }

            String dateFormat = "MM/dd HH:mm";
            if (secType.equals("INDUSTRY")) {
                dateFormat = "MM/dd";
            }
            // priceTime is treated as seconds, possibly fractional, then scaled to milliseconds
            // and truncated; for example, "12.3456" becomes "12345".
            BigDecimal sampleTime = new BigDecimal(priceTime.data.priceTime);
            String realTime = TimeUtils.timestampConverter(sampleTime.multiply(BigDecimal.valueOf(1000)).toBigInteger().toString(), dateFormat, timeZone);
            binding.stockDetailHeader.stockTime.setText(realTime);
            binding.stockDetailHeader.stockStatus.setText(priceTime.data.status);
        }
    }

    /**
     * Defaults to "STOCK"; only "INDUSTRY" changes behaviour, by dropping the time from the
     * displayed date.
     */
    private String secType = "STOCK";

    private void displayPrice(FundamentalModel price) {
        // The name and symbol feed the watchlist dialog's title and content.
        if (price != null) {
            stockName = price.name;
            symbol = price.symbol;
        }

        status = price.status;
        // Any status other than "O" clears mCompositeDisposable.
        if (!"O".equals(price.status)) {
            mCompositeDisposable.clear();
        }
    }

    /**
     * Applies a websocket tick to the header and is reached on the UI thread from realTimePrice.
     * Unlike the snapshot path, it flashes whenever the shown price is non-blank, even if
     * unchanged. It also writes every field without checking for emptiness.
     */
    public void updatePrice(RealTimePricesResModel.RealTimePricesModel t) {
        TextView stock_evaluation_detail_price = binding.stockDetailHeader.stockEvaluationDetailPrice;
        var oldText = stock_evaluation_detail_price.getText();
        View priceLayout = binding.stockDetailHeader.priceLayout;
        if (oldText != null && !StringUtils.isEmpty(oldText.toString().trim())) {
            if (MSApplication.getInstance().getVersions().equals("com.lanvitra.zfxf")) {
                // Same colour choice as showPriceTimeMethod, with t.last as the new price; both
                // strings must parse as floats.
                if (Float.valueOf(oldText.toString()) < Float.valueOf(t.last)) {
                    priceLayout.setBackgroundResource(R.drawable.background_price_up);
                } else {
                    priceLayout.setBackgroundResource(R.drawable.background_price_down);
                }
            } else {
                if (ChartPreferenceUtils.getChartColor() == 0) {
                    if (Float.valueOf(oldText.toString()) < Float.valueOf(t.last)) {
                        priceLayout.setBackgroundResource(R.drawable.background_price_down);
                    } else {
                        priceLayout.setBackgroundResource(R.drawable.background_price_up);
                    }
                } else if (ChartPreferenceUtils.getChartColor() == 1) {
                        if (Float.valueOf(oldText.toString()) < Float.valueOf(t.last)) {
                            priceLayout.setBackgroundResource(R.drawable.background_oneil_up);
                        } else {
                            priceLayout.setBackgroundResource(R.drawable.background_oneil_down);
                        }
                } else {
                        if (Float.valueOf(oldText.toString()) < Float.valueOf(t.last)) {
                            priceLayout.setBackgroundResource(R.drawable.background_price_up);
                        } else {
                            priceLayout.setBackgroundResource(R.drawable.background_price_down);
                        }
                }
            }
            // Alpha 100 of 255 gives a stronger flash than the 26 used for snapshots.
            priceLayout.getBackground().setAlpha(100);
            AlphaAnimation alpha = (AlphaAnimation) AnimationUtils.loadAnimation(_mActivity, R.anim.price_alpha);
            priceLayout.setAnimation(alpha);
        }
        binding.stockDetailHeader.stockEvaluationDetailHigh.setText(t.high);
        binding.stockDetailHeader.stockEvaluationDetailChangeRatio.setText(t.changePct);
        binding.stockDetailHeader.stockEvaluationDetailLow.setText(t.low);
        stock_evaluation_detail_price.setText(t.last);
        binding.stockDetailHeader.stockEvaluationDetailVolume.setText(t.volumeLocal);
        binding.stockDetailHeader.stockEvaluationDetailChange.setText(t.change);
        // Same time-zone rule as showPriceTimeMethod: an id starting with "3" uses New York.
        String timeZone = "Asia/Shanghai";
        if (securityid.startsWith("3")) {
            timeZone = "America/New_York";
        }

        // 默认值为股票的时间格式
        String dateFormat = "MM/dd HH:mm";
        // secType is the value last set by showPriceTimeMethod, or "STOCK" before any snapshot.
        if (secType.equals("INDUSTRY")) {
            dateFormat = "MM/dd";
        }
        // The tick's priceTime skips the times-1000 scaling used for snapshots; only its
        // fractional part is dropped, so "1234.9" becomes "1234".
        BigDecimal sampleTime = new BigDecimal(t.priceTime);
        String realTime = TimeUtils.timestampConverter(sampleTime.toBigInteger().toString(), dateFormat, timeZone);
        binding.stockDetailHeader.stockTime.setText(realTime);
        binding.stockDetailHeader.stockStatus.setText(t.status);
    }

    // endregion
}
