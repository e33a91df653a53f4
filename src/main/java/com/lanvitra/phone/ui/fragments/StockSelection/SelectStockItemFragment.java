/*
 * Shows a fixed list of stock rows handed in through the arguments and lets the user open a row or
 * add the stock to their own lists. The rows live in dataTem, and SecurityIdLists and MICLists
 * hold the matching "SecurityId" and "MIC" values at the same indices, so all three must stay
 * aligned. onLazyInitView loads the rows and builds the list, then re-reads the arguments every
 * three seconds and refreshes it. Tapping a row opens Evaluationfragment. Tapping a row's select
 * icon stores that stock in mCurrentSecurityId, mCurrentName and symbol and asks the presenter for
 * the user's custom lists. The answer comes back in showCustomListStockInList, whose dialog adds
 * or removes the stock, or creates a new list, through the presenter.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.models.ScreenerSettingsModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.adapter.recyclerview.wrapperUtils.HeaderAndFooterWrapper;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.presenter.StockSelection.SelectionStockAllPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;

import hk.lanvitra.androidapp.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class SelectStockItemFragment extends MvpFragment<SelectionStockAllPresenter> implements StockSelectionContract.SelectionStockAllView {

    @BindView(R.id.select_all_ry)
    RecyclerView select_all_ry;
    /**
     * One entry per dataTem row, null where that row's map has no "SecurityId"; click handlers
     * index it by row.
     */
    List<String> SecurityIdLists = new ArrayList<>();
    /**
     * "MIC" of each dataTem row at the same index, passed with the security id when a row is
     * opened.
     */
    List<String> MICLists = new ArrayList<>();
    /**
     * Set when a row's select icon is tapped and shown as the content line of the portfolio
     * dialog.
     */
    String mCurrentName, symbol;
    /**
     * Security that the portfolio dialog adds to, removes from or creates a list with.
     */
    String mCurrentSecurityId;
    /**
     * Binds dataTem. It is shown through mHeaderAndFooterWrapper, whose header takes position 0
     * ahead of the data rows.
     */
    CommonAdapter<Map<String, String>> mAdapter;
    HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    /**
     * Last portfolio dialog, kept so a new presenter answer can dismiss it before opening another.
     */
    MaterialDialog dialog;
    @BindView(R.id.tv_page_number)
    TextView mTvPageNumber;
    private LinearLayoutManager mLayoutManager = new LinearLayoutManager(_mActivity);
    /**
     * Reassigned on every bind, so it only refers to the most recently bound row's mini chart.
     */
    ImageView stock_myselect;
    private List<Map<String, String>> dataTem = new ArrayList<>();
    boolean enable;
    /**
     * Holds the three-second refresh subscription so onDestroyView can stop it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    /**
     * True only when the whole name is one or more ASCII letters, digits or CJK ideographs U+4E00
     * to U+9FA5. For example "Tech2024" passes, "My List" fails on the space, and "" fails because
     * of the +.
     */
    public static boolean checkName(String acctName) {
        String check = "^[a-zA-Z0-9\\u4e00-\\u9fa5]+$";
        return Pattern.matches(check, acctName);
    }

    /**
     * Called only from onLazyInitView when dataTem is not empty. It needs the bound select_all_ry,
     * and it sets up the adapter, the header, row clicks and the page indicator.
     */
    private void initEditRv() {
        select_all_ry.setLayoutManager(mLayoutManager);
        select_all_ry.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<Map<String, String>>(getActivity(), R.layout.module_stock_markettype_item, dataTem) {
            @Override
            protected void convert(final ViewHolder holder, Map<String, String> stringStringMap, int position) {
                holder.setText(R.id.portfolio_Name, stringStringMap.get("Name"));
                holder.setText(R.id.portfolio_Price, stringStringMap.get("Price"));
                holder.setText(R.id.portfolio_ChangeRatio, stringStringMap.get("ChangeRatio"));
                holder.setText(R.id.portfolio_MasterScore, stringStringMap.get("MasterScore"));
                holder.setText(R.id.portfolio_EPSRating, stringStringMap.get("EPSRating"));
                holder.setText(R.id.portfolio_RsRating, stringStringMap.get("RsRating"));
                holder.setText(R.id.portfolio_ACCDIS, stringStringMap.get("ACCDIS"));
                holder.setText(R.id.portfolio_GroupRank, stringStringMap.get("GroupRank"));
                holder.setText(R.id.portfolio_symbol_tv, stringStringMap.get("Symbol"));
                holder.setText(R.id.portfolio_ChangeRatio1_tv, stringStringMap.get("ChangeRatio1"));
                // Price takes its colour from ChangeRatio, as the ChangeRatio cell does, so both
                // match. ChangeRatio1 is coloured from its own value.
                holder.setTextColor(R.id.portfolio_Price, StockUtils.getChangeColor(stringStringMap.get("ChangeRatio")));
                holder.setTextColor(R.id.portfolio_ChangeRatio, StockUtils.getChangeColor(stringStringMap.get("ChangeRatio")));
                holder.setTextColor(R.id.portfolio_ChangeRatio1_tv, StockUtils.getChangeColor(stringStringMap.get("ChangeRatio1")));
                stock_myselect = holder.getView(R.id.stock_market_item_miniChart);
                // Only "1" shows the pattern marker, and any other value, missing or empty
                // included, hides it.
                if (!StringUtils.isEmpty(stringStringMap.get("ShowPR"))) {
                    if (stringStringMap.get("ShowPR").equals("1")) {
                        holder.getView(R.id.chat_show_pattern).setVisibility(View.VISIBLE);
                    } else {
                        holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                    }
                } else {
                    holder.getView(R.id.chat_show_pattern).setVisibility(View.GONE);
                }
                // The mini chart URL comes from SecurityId and MD5Digest. Glide shows
                // minichat_null while loading and minichat_error if the load fails.
                Glide.with(_mActivity).load(StringUtils.getMiniChatUrl(stringStringMap.get("SecurityId"), stringStringMap.get("MD5Digest"))).apply(new RequestOptions()
                        .placeholder(R.mipmap.minichat_null).error(R.mipmap.minichat_error)).into(stock_myselect);
            }

            // Overridden to attach the select-icon listener each time a row is bound, so a
            // recycled view always gets the listener for its current position.
            @Override
            public void onBindViewHolder(ViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                holder.getView(R.id.stock_myselect).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TextView name = holder.getView(R.id.portfolio_Name);
                        // Uses position directly as an index into SecurityIdLists and dataTem,
                        // unlike the row click below, which subtracts one. Rows with no SecurityId
                        // are ignored.
                        if (SecurityIdLists.get(position) != null) {
                            mCurrentSecurityId = SecurityIdLists.get(position);
                            mCurrentName = name.getText().toString().trim();
                            // The reply arrives in showCustomListStockInList, whose dialog reads
                            // mCurrentSecurityId, mCurrentName and symbol.
                            mvpPresenter.getCustomListStockInList(SecurityIdLists.get(position));
                            symbol = dataTem.get(position).get("Symbol");
                        }
                    }
                });


            }
        };
        // Inflated with no parent and added to the wrapper, so it sits at position 0 above the
        // data rows.
        View header = View.inflate(_mActivity, R.layout.module_select_stock_head, null);
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        mHeaderAndFooterWrapper.addHeaderView(header);
        select_all_ry.setAdapter(mHeaderAndFooterWrapper);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The click position counts the header, so subtracting one gives the dataTem
                // index. For example, the first stock is clicked at position 1 and reads index 0.
                // The full dataTem is passed on with the chosen id and MIC.
                if (SecurityIdLists.get(position - 1) != null) {
                    start(Evaluationfragment.newInstance(SecurityIdLists.get(position - 1), MICLists.get(position - 1), dataTem));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        setOnScrollListerner();
    }

    /**
     * data is cast to Serializable, so the list must be serializable (for example an ArrayList of
     * HashMaps) or the cast throws ClassCastException.
     */
    public static SelectStockItemFragment newInstance(List<Map<String, String>> data, boolean enable) {

        Bundle args = new Bundle();
        SelectStockItemFragment fragment = new SelectStockItemFragment();
        args.putSerializable("data", (Serializable) data);
        args.putBoolean("enable", enable);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_select_stock_item, container, false);
        // Fills select_all_ry and mTvPageNumber from the inflated view. They must not be used
        // before this runs.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Disposes the three-second refresh before the views go away so onNext no longer touches
        // the adapter. clear leaves the container reusable for a later onLazyInitView.
        mCompositeDisposable.clear();
        super.onDestroyView();
    }

    @Override
    public void backPress() {

    }

    @Override
    protected SelectionStockAllPresenter createPresenter() {
        return new SelectionStockAllPresenter(this);
    }

    /**
     * The empty contract callbacks do nothing here, because this fragment takes its rows only from
     * its arguments.
     */
    @Override
    public void showStockList(SmartStockModel model, boolean isLastPage, ScreenerSettingsModel screenerSettingsModel) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The id lists are cleared so they are rebuilt from scratch. If there are no arguments,
        // dataTem stays the emptied list, nothing is added, and no list is built.
        dataTem.clear();
        SecurityIdLists.clear();
        MICLists.clear();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The arguments must hold a "data" list, as newInstance stores it, because
            // dataTem.size() is called right after.
            dataTem = (List<Map<String, String>>) bundle.getSerializable("data");
            enable = bundle.getBoolean("enable");
        }
        for (int i = 0; i < dataTem.size(); i++) {
            SecurityIdLists.add(dataTem.get(i).get("SecurityId"));
            MICLists.add(dataTem.get(i).get("MIC"));
        }
        // With no rows, no adapter or scroll listener is set and mHeaderAndFooterWrapper stays
        // null, which is why the refresh checks it.
        if (dataTem.size() > 0) {
            initEditRv();
        }
        // interval with a 0 initial delay fires at once and then every 3 seconds. observeOn puts
        // onNext on the main thread so it can notify the adapter.
        mCompositeDisposable.add(Observable.interval(0, 3, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver() {
            @Override
            public void onNext(Object o) {
                // Each tick reloads the argument list and rebuilds both id lists, so click
                // handlers index lists that match the arguments.
                Bundle bundle = getArguments();
                if (bundle != null) {
                    dataTem = (List<Map<String, String>>) bundle.getSerializable("data");
                    enable = bundle.getBoolean("enable");
                }
                SecurityIdLists.clear();
                MICLists.clear();
                for (int i = 0; i < dataTem.size(); i++) {
                    SecurityIdLists.add(dataTem.get(i).get("SecurityId"));
                    MICLists.add(dataTem.get(i).get("MIC"));
                }
                if (mHeaderAndFooterWrapper != null) {
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        }));
    }

    /**
     * Shows the page indicator at half opacity while the list is dragged or settling, and hides it
     * (alpha 0) once scrolling stops.
     */
    public void setOnScrollListerner() {
        select_all_ry.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mTvPageNumber.setAlpha(0.5f);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mTvPageNumber.setAlpha(0);
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        mTvPageNumber.setAlpha(0.5f);
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header, so data rows already count from 1. Only the header
                // case is bumped up to 1, so both the header and the first stock show as 1.
                int firstVisibleItemPosition = mLayoutManager.findFirstVisibleItemPosition();

                if (firstVisibleItemPosition + 1 == 1) {
                    firstVisibleItemPosition = firstVisibleItemPosition + 1;
                }

                // The layout manager counts the header too, so subtracting one gives the number of
                // stocks. For example, 20 stocks give 21 items, and the label is filled with the
                // first position and 20.
                int itemCount = mLayoutManager.getItemCount();
                itemCount = itemCount - 1;
                String result = String.format(getString(R.string.rich_list_page_number), firstVisibleItemPosition, itemCount);
                mTvPageNumber.setText(result);
            }
        });
    }

    @Override
    public void showErr() {

    }

    @Override
    public void showWonPortfolioCommentaryList() {

    }

    @Override
    public void showBoardId(String description, List<Map<String, String>> data, String status) {

    }

    @Override
    public void showUserDataGet(String query, String sort, boolean enable) {

    }

    @Override
    public void showTop33(String description, List<Map<String, String>> data, List<Map<String, String>> recentAdditions, List<Map<String, String>> recentRemovals, String status) {

    }

    /**
     * Builds a dialog listing the user's custom lists, each checked when its "InList" is "1".
     * mListIds holds each list's "ListId" at the same index as dataLists, so a click position maps
     * straight to an id.
     */
    @Override
    public void showCustomListStockInList(List<Map<String, String>> dataLists) {
        final List<String> mListIds = new ArrayList<>();
        for (Map<String, String> dataList : dataLists) {
            mListIds.add(dataList.get("ListId"));
        }
        MultiItemTypeAdapter<Map<String, String>> stringMultiItemTypeAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, dataLists) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> stringStringMap, int position) {
                holder.setText(R.id.select_dialog_text, stringStringMap.get("ListName"));
                // Every map must carry "InList", because equals is called on it directly.
                if (stringStringMap.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);

                }
            }
        };
        stringMultiItemTypeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The checkbox is toggled by hand and its new state written back into dataLists,
                // so a recycled row redraws with the choice. The add or delete request is then
                // sent at once for mCurrentSecurityId.
                CheckBox checkBox = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                checkBox.toggle();
                dataLists.get(position).put("InList", checkBox.isChecked() ? "1" : "0");
                if (checkBox.isChecked()) {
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
        // Closes a dialog left from an earlier reply so two portfolio dialogs never stack.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss(false) keeps the dialog open after buttons are pressed, so the user can
        // toggle several lists. The neutral button opens a second dialog to name a new list.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio))
                .titleGravity(GravityEnum.CENTER).titleColorRes(R.color.blackfont)
                .content(mCurrentName + "  " + symbol).contentGravity(GravityEnum.CENTER)
                .contentColor(_mActivity.getResources().getColor(R.color.market_price_data))
                .adapter(stringMultiItemTypeAdapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // alwaysCallInputCallback runs onInput on every edit, and onInput is what
                        // enables or disables OK. Passing false for empty input keeps OK off while
                        // the field is blank.
                        new MaterialDialog.Builder(_mActivity).title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .widgetColorRes(R.color.orange).positiveColorRes(R.color.orange).positiveText(_mActivity.getResources().getString(R.string.OK))
                                .negativeText(_mActivity.getResources().getString(R.string.action_cancel)).negativeColor(_mActivity.getResources().getColor(R.color.orange)).alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                        } else {
                                            // Names with spaces or symbols fail checkName; a toast
                                            // is shown and OK is disabled.
                                            if (SelectStockItemFragment.checkName(dialog.getInputEditText().getText().toString())) {

                                                try {
                                                    // The length limit is 16 bytes in GBK, where an
                                                    // ASCII character takes one byte and a CJK ideograph
                                                    // two. So "Growth2024Picks" (15 bytes) is accepted,
                                                    // while nine Chinese characters (18 bytes) are
                                                    // rejected.
                                                    if (dialog.getInputEditText().getText().toString().getBytes("GBK").length > 16) {
                                                        Toast.makeText(_mActivity, _mActivity.getResources().getString(R.string.Up_to_characters), Toast.LENGTH_SHORT).show();
                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                                    } else {
                                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                                    }
                                                } catch (UnsupportedEncodingException e) {
                                                    // If GBK is unavailable, OK keeps whatever state it
                                                    // had.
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
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                // Sends the typed name together with the current security id to
                                // the presenter.
                                mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                            }
                        }).show();

                    }
                })
                .neutralColorRes(R.color.orange)
                .show();
        // Sizes the dialog after show(). The int cast truncates, so a 1921 px tall display gives
        // 1152 px.
        WindowManager m = _mActivity.getWindowManager();
        Window window = dialog.getWindow();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 0.6);   //高度设置为屏幕的0.6
        window.setAttributes(p);     //设置生效
    }
}
