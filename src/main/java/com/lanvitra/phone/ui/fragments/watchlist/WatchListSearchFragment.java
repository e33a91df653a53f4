/*
 * Searches securities for a watchlist screen. Typing in the search field asks the presenter for
 * matches; they come back through showQuery and are listed in a popup window laid over the area
 * below the toolbar. The page itself shows a grid of popular securities and a list of recent
 * searches, both refetched each time the fragment becomes visible. Tapping a row hides the
 * keyboard and popup and replaces this fragment with a detail fragment. The add icon on history
 * and result rows leads to showCustomListStockInList, a checkbox dialog that adds or removes the
 * security per portfolio list or creates a new list.
 */
package com.lanvitra.phone.ui.fragments.watchlist;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.contract.WatchListContract;
import com.lanvitra.phone.presenter.whatlist.SearchStockPresenter;
import com.lanvitra.phone.ui.fragments.MarketPrice.MarketStockindexFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.Constants;
import com.lanvitra.utils.ScreenUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.view.WrapContentLinearLayoutManager;

import hk.lanvitra.androidapp.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import androidx.lifecycle.viewmodel.CreationExtras;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;

/**
 * The SearchView callbacks showPopular, showSearchHistory, showQuery and showCustomListStockInList
 * each rebuild their backing list or dialog from the maps passed in, copying only the keys the
 * rows read.
 */
public class WatchListSearchFragment extends MvpFragment<SearchStockPresenter> implements WatchListContract.SearchView {

    @BindView(R.id.hit_line)
    View hit_line;
    @BindView(R.id.search_et)
    EditText search_et;
    @BindView(R.id.search_toolbar)
    Toolbar toolbar;
    /**
     * Not bound by ButterKnife because it lives in the popup layout; it and search_null stay null
     * until showPopupwindow first inflates that layout.
     */
    RecyclerView searchview_ry;
    LinearLayout search_null;
    @BindView(R.id.search_hist)
    LinearLayout search_hist;
    @BindView(R.id.search_hissearch)
    TextView search_hissearch;
    @BindView(R.id.search_his_rv)
    RecyclerView mHisRecyclerView;
    @BindView(R.id.search_hot_rv)
    RecyclerView mHotRecyclerView;
    /**
     * One icon per rank of the popular grid; showPopular keeps at most six entries so the grid's
     * position index stays inside these six.
     */
    private Integer[] images;
    /**
     * Shared by the history list, the popular grid and the result list, and reassigned each time
     * one of them is built, so it holds whichever adapter was created last.
     */
    CommonAdapter<HashMap<String, String>> mAdapter;
    /**
     * Doubles as the "popup is showing" flag: non-null from the first showPopupwindow until
     * popDismiss or an emptied search field clears it.
     */
    private View PopView = null;
    private PopupWindow popupwindow;
    /**
     * Set by an add-icon tap just before the presenter call, and read later as the dialog subtitle
     * in showCustomListStockInList.
     */
    String symbol;
    public static boolean checkName(String name) {
        // Accepts only ASCII letters, digits and characters from U+4E00 to U+9FA5, one or more of
        // them, so an empty name or any space or punctuation fails.
        String regex = "^[a-zA-Z0-9\u4E00-\u9FA5]+$";
        return Pattern.matches(regex, name);
    }
    private List<HashMap<String, String>> mHotDatas = new ArrayList<>();
    private List<HashMap<String, String>> mHisDatas = new ArrayList<>();
    private List<HashMap<String, String>> mqueryDatas = new ArrayList<>();
    /**
     * Holds exactly one entry at navigation time; it is cleared and refilled on every row tap
     * before being handed to the detail fragment.
     */
    private List<Map<String, String>> mquery = new ArrayList<>();

    /**
     * Builds a fresh adapter over mDatas each call; showSearchHistory calls this on every history
     * refresh.
     */
    private void initHisRV(RecyclerView rv, final List<HashMap<String, String>> mDatas) {
        rv.setLayoutManager(new WrapContentLinearLayoutManager(_mActivity));
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setAdapter(mAdapter = new CommonAdapter<HashMap<String, String>>(_mActivity, R.layout.module_hissearch_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                holder.setText(R.id.search_his_item_tx, s.get("Name"));
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {

                super.onBindViewHolder(holder, position);
                holder.getView(R.id.search_his_item_iv).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The position captured at bind time indexes mDatas, so the list
                                // must not change between binding and the tap.
                                symbol = mDatas.get(position).get("Symbol");
                                mvpPresenter.getCustomListStockInList(mDatas.get(position).get("SecurityId"), mDatas.get(position).get("Name"));
                            }
                        });
                    }
        });
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The history path copies four keys and no Type, so it always opens
                // Evaluationfragment and sends no search hit.
                mquery.clear();
                Map<String,String> map = new HashMap<>();
                map.put("SecurityId",mDatas.get(position).get("SecurityId"));
                map.put("MIC",mDatas.get(position).get("MIC"));
                map.put("Name",mDatas.get(position).get("Name"));
                map.put("Symbol",mDatas.get(position).get("Symbol"));
                mquery.add(map);
                // Hides the keyboard and any result popup before the fragment swap so neither
                // outlives this screen.
                popDismiss();
                startWithPop(Evaluationfragment.newInstance(mDatas.get(position).get("SecurityId"), mDatas.get(position).get("MIC"),mquery));

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initHotDatas() {
        this.images = new Integer[]{R.mipmap.hot_1, R.mipmap.hot_2, R.mipmap.hot_3, R.mipmap.hot_4, R.mipmap.hot_5, R.mipmap.hot_6
        };
    }


    private void initHotRV(RecyclerView rv, final List<HashMap<String, String>> mDatas) {
        // Three columns, so six popular entries fill two rows.
        rv.setLayoutManager(new GridLayoutManager(_mActivity, 3));
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setAdapter(mAdapter = new CommonAdapter<HashMap<String, String>>(_mActivity, R.layout.module_hotsearch_item, mDatas) {
            @Override
            protected void convert(ViewHolder holder, HashMap<String, String> s, int position) {
                holder.setText(R.id.ItemText, s.get("Name"));
                // images has six entries; showPopular caps the list at six, which keeps position
                // in range.
                holder.setImageResource(R.id.ItemImage, images[position]);
            }
        });

        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Only the popular and result taps report a hit, each with the fixed region string
                // "CN".
                mvpPresenter.postSearchHit(mDatas.get(position).get("SecurityId"), "CN");
                mquery.clear();
                Map<String,String> map = new HashMap<>();
                map.put("SecurityId",mDatas.get(position).get("SecurityId"));
                map.put("MIC",mDatas.get(position).get("MIC"));
                map.put("Name",mDatas.get(position).get("Name"));
                map.put("Symbol",mDatas.get(position).get("Symbol"));
                mquery.add(map);
                popDismiss();
                startWithPop(Evaluationfragment.newInstance(mDatas.get(position).get("SecurityId"), mDatas.get(position).get("MIC"),mquery));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initView() {
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the field drops the popup; PopView is nulled here so the next non-empty
                // text rebuilds the popup.
                if (StringUtils.isEmpty(s)) {
                    if (PopView != null) {
                        PopView = null;
                        popupwindow.dismiss();
                    }
                } else {
                    if (!search_et.equals(s)) {
                        // Every non-empty edit sends a new query; results arrive through
                        // showQuery.
                        mvpPresenter.getQuery(s.toString());
                    }
                }
            }
        });
    }


    private void initquery() {
        searchview_ry.setLayoutManager(new LinearLayoutManager(_mActivity));
        searchview_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Builds the adapter without attaching it; showPopupwindow attaches it to searchview_ry
        // after calling this.
        mAdapter = new CommonAdapter<HashMap<String, String>>(_mActivity, R.layout.searchview_ry_item, mqueryDatas) {
            @Override
            protected void convert(final ViewHolder holder, HashMap<String, String> s, int position) {
                String name = s.get("Name");
                holder.setText(R.id.search_name, "" + name);
                holder.setText(R.id.search_symbol, "" + s.get("Symbol"));
                String list = "";
                // Cleared first so a recycled row never keeps the previous security's list names.
                holder.setText(R.id.search_list, "");
                if (!StringUtils.isEmpty(s.get("ListNames"))) {
                    // Names are joined by "$$"; for "Growth$$Tech" the row shows the Added string
                    // followed by "Growth""Tech". A value made only of separators splits to an
                    // empty array and takes the blank branch.
                    String[] listNames = s.get("ListNames").split("\\$\\$");
                    if (listNames.length > 0) {
                        for (int i = 0; i < listNames.length; i++) {
                            list += ("\"" + listNames[i] + "\"");
                        }
                        holder.setText(R.id.search_list, _mActivity.getResources().getString(R.string.Added) + list);
                    } else {
                        holder.setText(R.id.search_list, "");
                    }
                }
                // Exchange codes pick the flag icon: XASE, XNAS and XNYS share one, XHKG, XSHE and
                // XSHG each have their own, and any other code sets no image.
                if (s.get("MIC").equals("XASE") || s.get("MIC").equals("XNAS") || s.get("MIC").equals("XNYS")) {
                    holder.setImageResource(R.id.search_im, R.mipmap.search_us);
                } else if (s.get("MIC").equals("XHKG")) {
                    holder.setImageResource(R.id.search_im, R.mipmap.search_hk);
                } else if (s.get("MIC").equals("XSHE")) {
                    holder.setImageResource(R.id.search_im, R.mipmap.search_sz);
                } else if (s.get("MIC").equals("XSHG")) {
                    holder.setImageResource(R.id.search_im, R.mipmap.search_sh);
                }
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, final int position, List<Object> payloads) {
                super.onBindViewHolder(holder, position, payloads);
                holder.getView(R.id.add_watchlist).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        symbol = mqueryDatas.get(position).get("Symbol");
                        mvpPresenter.getCustomListStockInList(mqueryDatas.get(position).get("SecurityId"), mqueryDatas.get(position).get("Name"));
                    }
                });
            }
        };
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mvpPresenter.postSearchHit(mqueryDatas.get(position).get("SecurityId"), "CN");
                mquery.clear();
                Map<String,String> map = new HashMap<>();
                map.put("SecurityId",mqueryDatas.get(position).get("SecurityId"));
                map.put("MIC",mqueryDatas.get(position).get("MIC"));
                map.put("Name",mqueryDatas.get(position).get("Name"));
                map.put("Symbol",mqueryDatas.get(position).get("Symbol"));
                // Only result rows carry Type, which the branch below uses to choose the
                // destination fragment.
                map.put("Type",mqueryDatas.get(position).get("Type"));
                mquery.add(map);
                popDismiss();
                // A missing Type falls through to the ordinary security screen; INDEX or INDUSTRY
                // types open the index screen instead and return early.
                if(mquery.get(0).get("Type")!=null){
                    if(mquery.get(0).get("Type").equals(Constants.StockType.INDEX.getType())||mquery.get(0).get("Type").equals(Constants.StockType.INDUSTRY.getType())){
                        startWithPop(MarketStockindexFragment.newInstance(mqueryDatas.get(position).get("SecurityId"),mquery));
                        return;
                    }
                }
                startWithPop(Evaluationfragment.newInstance(mqueryDatas.get(position).get("SecurityId"), mqueryDatas.get(position).get("MIC"),mquery));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public static WatchListSearchFragment newInstance() {
        Bundle args = new Bundle();
        WatchListSearchFragment fragment = new WatchListSearchFragment();
        // Arguments are empty; the fragment reads nothing from them.
        fragment.setArguments(args);
        return fragment;
    }
    @OnClick(R.id.search_cancel)
    public void clean() {
        search_hissearch.setVisibility(View.GONE);
        hit_line.setVisibility(View.GONE);
        search_hist.setVisibility(View.GONE);
        mvpPresenter.setDelSearchHistory();
    }


    @OnClick(R.id.search_toolbar_title)
    public void toBack() {
        _mActivity.onBackPressed();
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public boolean onBackPressedSupport() {
        return super.onBackPressedSupport();
    }

    @Override
    protected SearchStockPresenter createPresenter() {
        // The presenter receives this fragment as its SearchView, so its results land in the show
        // methods below.
        return new SearchStockPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_watch_list_search, container, false);
        // Binds only the views in the fragment layout; the popup's views are looked up separately
        // in showPopupwindow.
        ButterKnife.bind(this, v);
        // The divider starts hidden and is shown by showSearchHistory once history arrives.
        hit_line.setVisibility(View.GONE);
        return v;
    }


    @Override
    public void onDestroyView() {
        // Dismisses the popup and keyboard before the view hierarchy goes away.
        popDismiss();
        super.onDestroyView();
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // images must be set before the popular grid binds, since convert indexes it.
        initHotDatas();
        // Attaches the search field watcher once, when the view is first lazily initialised.
        initView();

    }

    @Override
    public void onPause() {
        // Leaving the screen closes an open result popup and hides the keyboard.
        if (PopView != null) {
            popDismiss();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Popular and history are refetched on every return to the screen, and each reply rebuilds
        // its adapter.
        mvpPresenter.getPopular();
        mvpPresenter.getSearchHistory();
    }

    public void popDismiss() {
        InputMethodManager imm = (InputMethodManager) _mActivity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method is active and a focused view with a window
        // token exists, since hideSoftInputFromWindow needs that token.
        if (imm.isActive() && _mActivity.getCurrentFocus() != null) {
            if (_mActivity.getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(_mActivity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        if (PopView != null) {
            // Dismissing and nulling PopView together keeps the flag in step with the window, so
            // showPopupwindow inflates a new one next time.
            popupwindow.dismiss();
            PopView = null;
        }
    }

    /**
     * 添加到自选列表对话框
     */
    MaterialDialog dialog;

    @Override
    public void showCustomListStockInList(List<Map<String, String>> list, final String securityId, final String stockName) {
        // 选择列表对话框
        final List<String> mListIds = new ArrayList<>();
        // mListIds runs parallel to list, so a tapped position maps straight to its list id.
        for (Map<String, String> m : list) {
            mListIds.add(m.get("ListId"));
        }
        CommonAdapter selectAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, list) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> s, int position) {
                holder.setText(R.id.select_dialog_text, s.get("ListName"));
                // InList "1" means the security is already in that portfolio; any other value
                // leaves the box unchecked.
                if (s.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };
        selectAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                CheckBox check_box = view.findViewById(R.id.select_dialog_cb);
                check_box.toggle();
                // Writes the new state back into the row map so a rebind keeps the checkbox as
                // toggled.
                list.get(position).put("InList", check_box.isChecked() ? "1" : "0");
                if (check_box.isChecked()) {
                    // Each tap immediately adds or removes the security on the server; the dialog
                    // has no confirm step.
                    mvpPresenter.postCustomListAddStock(mListIds.get(position), securityId);
                } else {
                    mvpPresenter.postCustomListDelStock(mListIds.get(position), securityId);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Closes any earlier copy first so only one portfolio dialog is shown at a time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss is off so pressing New Portfolio opens the name dialog on top while this one
        // stays open.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .content(stockName+"  "+symbol)
                .contentGravity(GravityEnum.CENTER)
                .contentColor(_mActivity.getResources().getColor(R.color.market_price_data))
                .adapter(selectAdapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
                                .positiveText(_mActivity.getResources().getString(R.string.OK)).positiveColorRes(R.color.orange)
                                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                                .alwaysCallInputCallback().input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false,
                                        new MaterialDialog.InputCallback() {
                                            @Override
                                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                                // Here dialog is the callback's name-entry dialog,
                                                // which shadows the dialog field.
                                                if (TextUtils.isEmpty(input.toString())) {
                                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                } else {
                                                    boolean pass = WatchListSearchFragment.checkName(dialog.getInputEditText().getText().toString());
                                                    if (pass) {
                                                        try {
                                                            // Length is counted in GBK bytes, where an ASCII
                                                            // character takes one byte and a Chinese character
                                                            // two: eight Chinese characters make 16 bytes and
                                                            // pass, nine make 18 and fail, "ABC" makes 3.
                                                            byte[] ENameBytes = dialog.getInputEditText().getText().toString().getBytes("GBK");
                                                            int ENameLength = ENameBytes.length;
                                                            if (ENameLength > 16) {
                                                                Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                            } else {
                                                                dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                            }
                                                        } catch (UnsupportedEncodingException e) {
                                                            // If GBK is unavailable the OK button keeps its
                                                            // previous enabled state.
                                                            e.printStackTrace();
                                                        }


                                                    } else {
                                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.No_special_characters), Toast.LENGTH_SHORT).show();
                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                    }
                                                }
                                            }
                                        }).onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Sends the typed name with the security, so the new list
                                        // is created and the stock added in one request.
                                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), securityId, stockName);
                                    }
                                }).show();
                    }
                })
                .neutralColorRes(R.color.orange)
                .show();
        WindowManager m = _mActivity.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Sizes the dialog to 60 percent of the display height, for example 1152 pixels on a
        // 1920-pixel screen; this must follow show(), since the window's attributes are adjusted
        // afterwards.
        p.height = (int) (d.getHeight() * 0.6);
        dialog.getWindow().setAttributes(p);
    }

    @Override
    public void showPopular(List<Map<String, String>> list) {
        mHotDatas.clear();
        // Keeps at most six entries, matching the six rank icons: ten items give the first six,
        // four give all four.
        if (list.size() > 6) {
            for (int i = 0; i < 6; i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("SecurityId", list.get(i).get("SecurityId"));
                map.put("MIC", list.get(i).get("MIC"));
                map.put("Name", list.get(i).get("Name"));
                map.put("Symbol", list.get(i).get("Symbol"));
                mHotDatas.add(map);
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("SecurityId", list.get(i).get("SecurityId"));
                map.put("MIC", list.get(i).get("MIC"));
                map.put("Name", list.get(i).get("Name"));
                map.put("Symbol", list.get(i).get("Symbol"));
                mHotDatas.add(map);
            }
        }
        // Rebuilds the grid adapter on every call instead of notifying the old one.
        initHotRV(mHotRecyclerView, mHotDatas);


    }

    public void showPopupwindow() {
        if (PopView == null) {
            // The first call inflates the popup, caches its two views and shows it; later calls
            // only refresh its list.
            PopView = _mActivity.getLayoutInflater().inflate(R.layout.searchview_recycle, null);
            searchview_ry = PopView.findViewById(R.id.searchview_ry);
            search_null = PopView.findViewById(R.id.layout_secrch_null);
            // Created focusable and then made unfocusable, so key input keeps reaching the search
            // field under the popup while the keyboard stays up.
            popupwindow = new PopupWindow(PopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupwindow.setFocusable(false);
            popupwindow.setClippingEnabled(false);
            popupwindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            popupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

            //适配7.0的展示窗口
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                int[] location = new int[2];
                toolbar.getLocationOnScreen(location);
                // The popup starts at the toolbar's bottom edge: a toolbar at y 72 and 168 high
                // puts it at 240, and a 1920 screen leaves a popup height of 1680.
                int height = location[1] + toolbar.getHeight();

                int screenHeight = ScreenUtils.getScreenHeight(_mActivity);
                popupwindow.setHeight(screenHeight - height);

                popupwindow.showAtLocation(toolbar, Gravity.NO_GRAVITY, 0, height);
            } else {
                // API level 23 and below place the popup directly under the toolbar.
                popupwindow.showAsDropDown(toolbar);
            }
            // An empty result on first show displays the empty-state layout instead of the list.
            if (mqueryDatas.size() > 0) {
                initquery();
                searchview_ry.setAdapter(mAdapter);
            } else {

                search_null.setVisibility(View.VISIBLE);
                searchview_ry.setVisibility(View.GONE);
            }
        } else {
            if (mAdapter!=null) {
                // An existing popup gets a fresh adapter over mqueryDatas, which showQuery has
                // just refilled.
                initquery();
                searchview_ry.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void showQuery(List<Map<String, String>> list) {
        // Replaces the previous results completely; the popup's list reads this same list object.
        mqueryDatas.clear();
        if (list.size() > 0) {
            // If the popup is already up, switch it from the empty-state view back to the list
            // before refreshing.
            if (PopView != null) {
                search_null.setVisibility(View.GONE);
                searchview_ry.setVisibility(View.VISIBLE);
            }

                for (int i = 0; i < list.size(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("SecurityId",list.get(i).get("SecurityId"));
                    map.put("MIC", list.get(i).get("MIC"));
                    map.put("Name", list.get(i).get("Name"));
                    map.put("Symbol", list.get(i).get("Symbol"));
                    map.put("ListIds",list.get(i).get("ListIds"));
                    map.put("ListNames",list.get(i).get("ListNames"));
                    map.put("Type",list.get(i).get("Type"));
                    mqueryDatas.add(map);
                }

            // Either creates the popup or refreshes its list, depending on PopView.
            showPopupwindow();
        } else if (list.size() == 0) {
            if (PopView != null) {
                // No matches with the popup open switches it to the empty-state layout.
                search_null.setVisibility(View.VISIBLE);
                searchview_ry.setVisibility(View.GONE);
            } else {
                if (PopView == null) {
                    // With no popup yet, showPopupwindow sees mqueryDatas empty and opens it
                    // already showing the empty-state layout.
                    showPopupwindow();
                }
            }
        }
    }

    @Override
    public void showSearchHistory(List<Map<String, String>> list) {
        mHisDatas.clear();
        // A non-empty history shows the header, divider and list together.
        if (list.size() > 0) {
            search_hissearch.setVisibility(View.VISIBLE);
            hit_line.setVisibility(View.VISIBLE);
            search_hist.setVisibility(View.VISIBLE);

                for (int i = 0; i < list.size(); i++) {
                HashMap<String, String> map = new HashMap<>();
                map.put("SecurityId",list.get(i).get("SecurityId"));
                map.put("MIC", list.get(i).get("MIC"));
                map.put("Name", list.get(i).get("Name"));
                map.put("Symbol", list.get(i).get("Symbol"));
                mHisDatas.add(map);
            }
        } else {
            search_hissearch.setVisibility(View.GONE);
            // An empty history hides the header and list but still shows the divider.
            hit_line.setVisibility(View.VISIBLE);
            search_hist.setVisibility(View.GONE);
        }
        // Rebuilds the history adapter even when empty, so an old adapter never shows stale rows.
        initHisRV(mHisRecyclerView, mHisDatas);
    }
}
