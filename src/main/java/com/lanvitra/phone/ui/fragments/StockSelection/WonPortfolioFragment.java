/*
 * Shows a model portfolio page for the current market type: a summary (yield, subtitle,
 * description), the first holding's quote fields and mini chart, and a short list of commentaries.
 * After the enter animation it first shows any commentary list cached under "Wonmaps" in ACache,
 * then asks the presenter for fresh summaries and commentaries. The presenter answers through
 * showPortfolioSummaries and showWonPortfolioCommentaryList, which fill the views and refresh the
 * cache. showPortfolioSummaries stores the first holding's id, name, symbol and MIC in fields and
 * in mwon, and the chart click, the add-to-list button and the custom-list dialog read them from
 * there. Navigation is done by posting StartBrotherEvent on EventBus or by calling start().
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.models.PortfolioCommentaryModel;
import com.lanvitra.models.PortfolioModel;
import com.lanvitra.phone.adapter.CommonAdapter;
import com.lanvitra.phone.adapter.recyclerview.MultiItemTypeAdapter;
import com.lanvitra.phone.adapter.recyclerview.base.ViewHolder;
import com.lanvitra.phone.base.MvpFragment;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.presenter.StockSelection.WonProtfolioStockPresenter;
import com.lanvitra.phone.presenter.contract.StockSelectionContract;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;
import com.lanvitra.utils.simplecache.ACache;

import hk.lanvitra.androidapp.R;

import cache.CustomListCache;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;

public class WonPortfolioFragment extends MvpFragment<WonProtfolioStockPresenter> implements StockSelectionContract.WonPortfolioView {

    @BindView(R.id.selection_type)
    TextView selectionTypeTV;

    @BindView(R.id.won_layout)
    LinearLayout won_layout;

    @BindView(R.id.portfolio_wonPortfolioCommentaryListRV)
    RecyclerView wonPortfolioCommentaryListRV;

    @BindView(R.id.stock_market_item_miniChart)
    ImageView stock_market_item_miniChart;

    @BindView(R.id.portfolio_Name)
    TextView portfolioName;

    @BindView(R.id.portfolio_Price)
    TextView portfolioPrice;

    @BindView(R.id.portfolio_RsRating)
    TextView portfolioRsRating;

    @BindView(R.id.portfolio_MasterScore)
    TextView portfolioMasterScore;

    @BindView(R.id.portfolio_ACCDIS)
    TextView portfolioACCDIS;

    @BindView(R.id.portfolio_ChangeRatio)
    TextView portfolioChangeRatio;

    @BindView(R.id.portfolio_GroupRank)
    TextView portfolioGroupRank;

    @BindView(R.id.portfolio_EPSRating)
    TextView portfolioEPSRating;

    @BindView(R.id.portfolio_symbol_tv)
    TextView portfolio_symbol;

    /**
     * Holds the custom-list dialog so a later call to showCustomListStockInList can dismiss the
     * one still showing before building a new one.
     */
    MaterialDialog dialog;

    @BindView(R.id.portfolio_ChangeRatio1_tv)
    TextView portfolio_ChangeRatio1_tv;

    @BindView(R.id.chat_show_pattern)
    ImageView chat_show_pattern;

    @BindView(R.id.portfolio_summaries_yield)
    TextView yieldTV;
    @BindView(R.id.portfolio_summaries_subtitle)
    TextView subtitleTV;
    @BindView(R.id.portfolio_summaries_description)
    TextView descriptionTV;

    /**
     * Replaced with a new adapter every time initwonPortfolioCommentaryListTv runs, once for
     * cached data and again for fresh data.
     */
    private CommonAdapter<PortfolioCommentaryModel.PortfolioCommentaryItemModel> mAdapter;
    private List<Map<String,String>> mDatas = new ArrayList<Map<String,String>>();
    String symbol;
    /**
     * Set only from the first digest stock in showPortfolioSummaries, so it stays null until a
     * non-empty holding list has arrived; todia, tostock and the dialog callbacks all send this
     * value.
     */
    String mCurrentSecurityId;
    String mCurrentName;
    String mic;
    String title;
    /**
     * Reassigned on every row bind, so it ends up pointing at the date view of the last bound row.
     */
    TextView localdate;
    private ACache mCache;
    /**
     * Holds at most one map, for the first holding. It is cleared at the start of each
     * showPortfolioSummaries, so it is empty when the latest summary had no holdings.
     */
    private List<Map<String,String>> mwon = new ArrayList<Map<String,String>>();
    /**
     * Text handed to ProtfolioNameDetailFragment; it is reset to "" whenever a summary arrives
     * without detail.
     */
    String detail = "";
    /**
     * Filled during binding with keys "CommentaryId0", "CommentaryId1" and so on, one per bound
     * position.
     */
    private Map<String, String> commentaryId = new HashMap<>();
    /**
     * Static, so every instance of this fragment shares the one PurchaseUtil instance.
     */
    public static PurchaseUtil mPurchaseUtil = PurchaseUtil.getInstance();
    /**
     * Logged-in users subscribed to the current market type, ASHARES or HKSHARES, open the full
     * selection list titled with selectionTypeTV's text. Other logged-in users are sent to the
     * purchase screen, and logged-out users get the login page plus a toast.
     */
    @OnClick(R.id.portfolio_summaries_more)
    void more(){
        title = selectionTypeTV.getText().toString();
        if (SharedPreferenceUtil.getIsLogin()){
            if (SharedPreferenceUtil.getMarketType().equals("ASHARES") && mPurchaseUtil.getIsSubscriber("ASHARES")) {
                EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(title,"ASHARES",null)));
            }else if (SharedPreferenceUtil.getMarketType().equals("HKSHARES") && mPurchaseUtil.getIsSubscriber("HKSHARES")) {
                EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(title,"HKSHARES",null)));
            }else {
                toPurchaseScreen(true);
            }
        }else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(_mActivity.getResources().getString(R.string.Please_login));
        }
    }
    
    /**
     * Returns s unchanged unless StringUtils.isEmpty reports it empty, in which case "" is
     * returned; callers already skip null fields before calling it.
     */
    private String StringEmptyFun(String s){
        if (!StringUtils.isEmpty(s)){
            return s;
        }else {
            return "";
        }
    }

    /**
     * The whole name must be ASCII letters, digits or characters in the U+4E00 to U+9FA5 range.
     * The + means an empty string fails. For example, "Tech2024" passes, while "my list" fails
     * because of the space.
     */
    public static boolean checkName(String name) {
        String regEx = "^[a-zA-Z0-9\u4E00-\u9FA5]+$";
        return Pattern.matches(regEx, name);
    }

    /**
     * Opens the detail page with the detail text from the latest summary, or "" if none has
     * arrived yet.
     */
    @OnClick(R.id.portfolio_EPSRating_tv)
    public void ProNameDetail(){
        start(ProtfolioNameDetailFragment.newInstance(detail,getResources().getString(R.string.Model_Portfolio),SharedPreferenceUtil.getMarketType()));
    }
    /**
     * Does not navigate when requireMarketEntitlement returns false for the current market type.
     */
    @OnClick(R.id.portfolio_summaries_seeall)
    public void showCommentaryList() {
        if (!requireMarketEntitlement(SharedPreferenceUtil.getMarketType())) return;
        EventBus.getDefault().post(new StartBrotherEvent(WonCommentaryListFragment.newInstance()));
    }

    /**
     * Binds each commentary's title, subtitle and post date. A tap opens OperationSwipeFragment
     * with that row's CommentaryId and postId, read from the same commentaries list the adapter
     * was built with.
     */
    private void initwonPortfolioCommentaryListTv(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> commentaries) {
        // Vertical scrolling is turned off, so the list does not scroll on its own inside the
        // page.
        LinearLayoutManager layoutManager = new LinearLayoutManager(_mActivity) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        wonPortfolioCommentaryListRV.setLayoutManager(layoutManager);
        wonPortfolioCommentaryListRV.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter = new CommonAdapter<PortfolioCommentaryModel.PortfolioCommentaryItemModel>(getActivity(),R.layout.weekly_review_item, commentaries) {
            @Override
            protected void convert(ViewHolder holder, PortfolioCommentaryModel.PortfolioCommentaryItemModel item, int position) {
                TextView titile = holder.getView(R.id.market_more_ashares_titls);
                TextView subtitle = holder.getView(R.id.market_more_ashares_subtitle);
                localdate = holder.getView(R.id.market_more_ashares_localdate);

                titile.setText(item.Title);
                subtitle.setText(item.SubTitle);
                localdate.setText(item.PostDate);
                // Records the id by adapter position on each bind, which overwrites the earlier
                // entry for a reused position.
                commentaryId.put("CommentaryId"+position, item.CommentaryId);
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
            }
        };
        wonPortfolioCommentaryListRV.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Position indexes into the commentaries list captured when this listener was
                // created, so it matches the adapter's data.
                String CommentaryId = commentaries.get(position).CommentaryId;
                String postId = commentaries.get(position).postId;
                EventBus.getDefault().post(new StartBrotherEvent(OperationSwipeFragment.newInstance(CommentaryId,postId)));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    public WonPortfolioFragment() {
    }

    /**
     * The argument bundle is empty, so the fragment reads everything it needs from
     * SharedPreferenceUtil and the presenter.
     */
    public static WonPortfolioFragment newInstance() {
        Bundle args = new Bundle();
        WonPortfolioFragment fragment = new WonPortfolioFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.module_portfolio_hk, container, false);
        // Must run before selectionTypeTV is used; before the bind the field is still null.
        ButterKnife.bind(this, rootView);
        selectionTypeTV.setText(getResources().getString(R.string.Holding));
        // The cache is created here because onEnterAnimationEnd reads from it, and that runs after
        // onCreateView.
        mCache = ACache.get(_mActivity);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        // Cached commentaries are shown at once, so the list is not empty while the network
        // request is in flight.
        if (mCache.getAsObject("Wonmaps") != null){
            try {
                // The cast is unchecked, so it does not verify element types. The size and
                // instanceof checks on the first element catch an empty list or a list of another
                // type, and any exception here is swallowed so the network load below still runs.
                List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> commentaries = (List<PortfolioCommentaryModel.PortfolioCommentaryItemModel>) mCache.getAsObject("Wonmaps");
                if (commentaries.size() > 0 && commentaries.get(0) instanceof PortfolioCommentaryModel.PortfolioCommentaryItemModel){
                    initwonPortfolioCommentaryListTv(commentaries);
                }
            } catch (Exception e) {
            }

        }
        // Fresh data is always requested, whether or not cached data was shown. When the reply
        // arrives, showWonPortfolioCommentaryList replaces the cached rows.
        mvpPresenter.getPortfolioSummaries(SharedPreferenceUtil.getMarketType());
        mvpPresenter.getWonPortfolioCommentaryList(SharedPreferenceUtil.getMarketType(), 1, 3);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    protected WonProtfolioStockPresenter createPresenter() {
        return new WonProtfolioStockPresenter(this);
    }

    @Override
    public void showPortfolioSummaries(String detail, PortfolioModel portfolioModel, List<Map<String, String>> digestStocks) {
        // Cleared first so that a summary with no holdings leaves the chart click with nothing to
        // open.
        mwon.clear();
        if (detail != null && !detail.isEmpty()){
            this.detail =detail;
        }else {
            this.detail = "";
        }
        // A null yield, subtitle or description leaves that view's previous text in place instead
        // of blanking it.
        if (portfolioModel.yield != null){
            yieldTV.setText(StringEmptyFun(portfolioModel.yield));
            yieldTV.setTextColor(StockUtils.getChangeColor(portfolioModel.yield));
        }
        if (portfolioModel.subtitle != null){
            subtitleTV.setText(StringEmptyFun(portfolioModel.subtitle));
        }
        if (portfolioModel.description != null){
            descriptionTV.setText(StringEmptyFun(portfolioModel.description));
        }
        // Only the first digest stock is shown; any further entries in the list are ignored.
        if (digestStocks != null && digestStocks.size() > 0) {
            mCurrentSecurityId = digestStocks.get(0).get("SecurityId");
            mCurrentName = digestStocks.get(0).get("Name");
            symbol = digestStocks.get(0).get("Symbol");
            mic = digestStocks.get(0).get("MIC");
            portfolioName.setText(digestStocks.get(0).get("Name"));
            portfolioPrice.setText(digestStocks.get(0).get("Price"));
            portfolioRsRating.setText(digestStocks.get(0).get("RsRating"));
            portfolioMasterScore.setText(digestStocks.get(0).get("MasterScore"));
            portfolioACCDIS.setText(digestStocks.get(0).get("ACCDIS"));
            portfolioChangeRatio.setText(digestStocks.get(0).get("ChangeRatio"));
            portfolioGroupRank.setText(digestStocks.get(0).get("GroupRank"));
            portfolioEPSRating.setText(digestStocks.get(0).get("EPSRating"));
            portfolio_symbol.setText(digestStocks.get(0).get("Symbol"));
            portfolio_ChangeRatio1_tv.setText(digestStocks.get(0).get("ChangeRatio1"));

            // Price, change ratio and ChangeRatio1 are all coloured from the ChangeRatio value, so
            // the three always share one colour.
            portfolioPrice.setTextColor(StockUtils.getChangeColor(digestStocks.get(0).get("ChangeRatio")));
            portfolioChangeRatio.setTextColor(StockUtils.getChangeColor(digestStocks.get(0).get("ChangeRatio")));
            portfolio_ChangeRatio1_tv.setTextColor(StockUtils.getChangeColor(digestStocks.get(0).get("ChangeRatio")));
            // Any ShowPR other than "1", missing or empty included, hides the pattern icon.
            if (!StringUtils.isEmpty(digestStocks.get(0).get("ShowPR"))){
                if (digestStocks.get(0).get("ShowPR").equals("1")){
                    chat_show_pattern.setVisibility(View.VISIBLE);
                }else {
                    chat_show_pattern.setVisibility(View.GONE);
                }
            }else {
                chat_show_pattern.setVisibility(View.GONE);
            }
            // Stores the mini-chart setting in CustomListCache before the chart image is
            // requested.
            CustomListCache.setMinichat(SharedPreferenceUtil.getMinichat());

            // The chart URL is built from SecurityId and MD5Digest. The placeholder shows while
            // the image loads, and the error image shows if the load fails.
            Glide.with(_mActivity)
                    .load(StringUtils.getMiniChatUrl(digestStocks.get(0).get("SecurityId"), digestStocks.get(0).get("MD5Digest")))
                    .apply(new RequestOptions().placeholder(R.mipmap.minichat_null)
                            .error(R.mipmap.minichat_error))
                    .into(stock_market_item_miniChart);

            // The map carries only the four keys that tostock passes on to Evaluationfragment.
            Map<String,String> map = new HashMap<>();
            map.put("SecurityId", digestStocks.get(0).get("SecurityId"));
            map.put("MIC",digestStocks.get(0).get("MIC"));
            map.put("Name",digestStocks.get(0).get("Name"));
            map.put("Symbol", digestStocks.get(0).get("Symbol"));
            mwon.add(map);
        }


    }

    @Override
    public void showWonPortfolioCommentaryList(List<PortfolioCommentaryModel.PortfolioCommentaryItemModel> commentaries) {
        // Saved before display so the next visit can show these rows at once. The cast throws
        // ClassCastException if the runtime list is not Serializable.
        mCache.put("Wonmaps",((Serializable) commentaries));
        initwonPortfolioCommentaryListTv(commentaries);
    }

    @OnClick(R.id.mine_back_bt)
    public void toBack(){
        _mActivity.onBackPressed();
    }
    /**
     * Asks which custom lists hold the current security. The reply comes back through
     * showCustomListStockInList, which opens the dialog.
     */
    @OnClick(R.id.portfolio_dapan)
    public void todia(){
        mvpPresenter.getCustomListStockInList(mCurrentSecurityId);
    }

    @OnClick(R.id.stock_market_item_miniChart)
    public void tostock(){
        // Only opens the evaluation page after a summary with at least one holding has filled
        // mwon.
        if (mwon.size() > 0 && mwon != null){
            EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(mCurrentSecurityId,mic,mwon)));
        }
    }

    @Override
    public void showCustomListStockInList(List<Map<String, String>> customLists) {
        // Holds the list ids in the same order as customLists, so a row position maps to its
        // ListId.
        final List<String> mListIds = new ArrayList<>();
        for (Map<String, String> item : customLists) {
            mListIds.add(item.get("ListId"));
        }
        CommonAdapter<Map<String, String>> listAdapter = new CommonAdapter<Map<String, String>>(_mActivity, R.layout.module_selection_dialog_item, customLists) {
            @Override
            protected void convert(ViewHolder holder, Map<String, String> item, int position) {

                holder.setText(R.id.select_dialog_text, item.get("ListName"));
                // A list counts as containing the security only when InList is exactly "1".
                if (item.get("InList").equals("1")) {
                    holder.setChecked(R.id.select_dialog_cb, true);
                } else {
                    holder.setChecked(R.id.select_dialog_cb, false);
                }
            }
        };
        listAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The checkbox is toggled by hand and the new state is written back as "1" or "0".
                // This keeps a rebound row consistent, and the presenter then adds or removes the
                // security for that row's list.
                CheckBox cb = (CheckBox) view.findViewById(R.id.select_dialog_cb);
                cb.toggle();
                customLists.get(position).put("InList", cb.isChecked() ? "1" : "0");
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
        // 避免弹出多个对话框
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // autoDismiss(false) keeps this dialog open when the neutral button is tapped. The neutral
        // button opens a second dialog for naming a new portfolio.
        dialog = new MaterialDialog.Builder(_mActivity)
                .title(_mActivity.getResources().getString(R.string.My_Portfolio))
                .titleGravity(GravityEnum.CENTER)
                .titleColorRes(R.color.blackfont)
                .content(mCurrentName + "  " + symbol)
                .contentGravity(GravityEnum.CENTER)
                .contentColor(_mActivity.getResources().getColor(R.color.market_price_data))
                .adapter(listAdapter, null)
                .autoDismiss(false)
                .neutralText(_mActivity.getResources().getString(R.string.New_Portfolio))
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Input is checked on every keystroke. OK is enabled only when the name is
                        // non-empty, passes checkName and takes at most 16 bytes in GBK. In GBK an
                        // ASCII character is 1 byte and a Chinese character is 2 bytes, so 16
                        // letters or 8 Chinese characters pass, while 9 Chinese characters (18
                        // bytes) disable OK.
                        new MaterialDialog.Builder(_mActivity)
                                .title(_mActivity.getResources().getString(R.string.New_Portfolio))
                                .inputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME | InputType.TYPE_TEXT_FLAG_CAP_WORDS)
                                .widgetColorRes(R.color.orange)
                                .positiveColorRes(R.color.orange)
                                .positiveText(_mActivity.getResources().getString(R.string.OK))
                                .negativeText(_mActivity.getResources().getString(R.string.action_cancel))
                                .negativeColor(_mActivity.getResources().getColor(R.color.orange))
                                .alwaysCallInputCallback()
                                .input(_mActivity.getResources().getString(R.string.Up_to_characters), null, false, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        if (TextUtils.isEmpty(input.toString())) {
                                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false); // disable / enable positive button
                                        } else {
                                            if (checkName(dialog.getInputEditText().getText().toString())) {
                                                try {
                                                    // If GBK is not supported, the exception is printed
                                                    // and the OK button keeps whatever state it had
                                                    // before.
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
                                        // Creates the list with the typed name and passes the
                                        // current security id along with it.
                                        mvpPresenter.postCustomListCreate(dialog.getInputEditText().getText().toString(), mCurrentSecurityId);
                                    }
                                }).show();
                    }
                })
                .neutralColorRes(R.color.orange)
                .show();

        //控制弹出窗的高度
        WindowManager m = _mActivity.getWindowManager();
        // For example, a 2000-pixel-tall display gives (int)(2000 * 0.6) = 1200 pixels; only the
        // height is changed, so the dialog keeps its width.
        Window win = dialog.getWindow();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = win.getAttributes();
        p.height = (int) (d.getHeight() * 0.6); //高度设置为屏幕的0.6，
        win.setAttributes(p);
    }
}
