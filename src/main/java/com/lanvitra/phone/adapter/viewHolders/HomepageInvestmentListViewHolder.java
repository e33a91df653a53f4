/*
 * Binds one homepage row that summarises an investment list: a title and icon, the average change,
 * the total, the yield, and a detail block for the first stock in the list. The constructor
 * installs click handlers once, and `update` fills the views each time the row is bound. The
 * handlers read the `model` field at tap time, so they act on whatever was bound most recently. A
 * tap on the stock area opens a stock or list page by posting a `StartBrotherEvent` on the default
 * EventBus. A tap on the title opens either the list or a purchase or login flow, depending on the
 * subscription state for the stored market type.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lanvitra.MSApplication;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.SmartStockModel;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.activities.FeedbackWebViewActivity;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoLoginFragment;
import com.lanvitra.phone.ui.fragments.MyInfo.MyInfoPurchaseFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;
import com.lanvitra.phone.ui.fragments.StockSelection.SelectionStockAllNewFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.ToastUtils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import app.binding.ItemHomepageInvestmentListBinding;

public class HomepageInvestmentListViewHolder extends RecyclerView.ViewHolder {

    CountDownTimer timer;

    public MSApplication mApp = MSApplication.getInstance();

    /**
     * Set from outside and null-checked before each use. Only `favoriteButtonDidTap` is called
     * from this class.
     */
    public ViewHolderClickListener viewHolderClickListener;
    /**
     * Last non-null model passed to `update`; null until then. A later `update(null)` does not
     * clear it.
     */
    private SmartListStockModel model;

    private ItemHomepageInvestmentListBinding binding;

    /**
     * Listeners are attached once here rather than in `update`, so they must read row state from
     * fields at tap time instead of capturing a model.
     */
    public HomepageInvestmentListViewHolder(ItemHomepageInvestmentListBinding b) {
        super(b.getRoot());
        binding = b;
        setupEvents();
    }

    public interface ViewHolderClickListener {
        void orderStockButtonDidTap(SmartListStockModel.HomeOrderStockType orderType, int index, SmartListStockModel model);

        void favoriteButtonDidTap(SmartListStockModel.SmartListStockModelData model);
    }

    /**
     * Reads the stored market type on each call, so after a market switch the result changes
     * without rebinding.
     */
    private boolean isSubscribed() {
        return PurchaseUtil.getInstance().getIsSubscriber(SharedPreferenceUtil.getMarketType());
    }

    /**
     * Builds a one-element list holding a map with SecurityId, MIC, Name and Symbol, then replaces
     * the stock-area click listener so a tap opens the evaluation page for that stock. The id is
     * prefixed with "" to make it a string; for example, 12345 becomes "12345".
     */
    private void selectStock(SmartListStockModel.SmartListStockModelData model) {
        List<Map<String, String>> stockData = new ArrayList<>();
        Map<String, String> stockDataMap = new HashMap<>();
        stockDataMap.put("SecurityId", "" + model.securityId);
        stockDataMap.put("MIC", model.mic);
        stockDataMap.put("Name", model.name);
        stockDataMap.put("Symbol", model.symbol);
        stockData.add(stockDataMap);
        binding.stockItem.setOnClickListener(v -> EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance("" + model.securityId, model.mic, stockData))));
    }

    private void setupEvents() {

        // Fires only when a listener is set, a model has been bound and its data list has at least
        // one entry. It passes entry 0, the same stock shown in the detail block.
        binding.stockMyselect.setOnClickListener(v -> {
            if (viewHolderClickListener != null && model != null) {
                if (model.data != null && !model.data.isEmpty()) {
                    viewHolderClickListener.favoriteButtonDidTap(model.data.get(0));
                }
            }
        });

        // Subscribers go straight to the list page; everyone else goes through `toPurchaseScreen`.
        binding.titleContainer.setOnClickListener(v -> {
            if (isSubscribed()) {
                openInvestmentListPage();
            } else {
                toPurchaseScreen();
            }
        });

        // Default target, the holding screener for ASHARES. `update` replaces this through
        // `selectStock` when the model has stock data, and reinstalls the same target when it has
        // none.
        binding.stockItem.setOnClickListener(v -> {
            EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(MSApplication.getContext().getResources().getString(R.string.Holding), "ASHARES", null)));
        });
    }


    /**
     * Resets the four summary fields so a recycled row does not show the previous row's values
     * while `update` runs.
     */
    private void showEmpty() {
        binding.titleTextView.setText("--");
        binding.todayUpValueTextView.setText("--");
        binding.allUpValueTextView.setText("--");
        binding.totalValueTextView.setText("--");
    }

    /**
     * Compares only against "ASHARES"; any other stored market type, including "USSHARES", opens
     * the HKSHARES list.
     */
    public void openInvestmentListPage() {
        if (SharedPreferenceUtil.getMarketType().equals("ASHARES")) {
            EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(MSApplication.getContext().getResources().getString(R.string.Holding), "ASHARES", null)));
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(MSApplication.getContext().getResources().getString(R.string.Holding), "HKSHARES", null)));
        }
    }

    /**
     * Three outcomes: a logged-in institution user gets a web view activity, another logged-in
     * user gets the purchase page, and a logged-out user gets the login page plus a toast.
     */
    public void toPurchaseScreen() {
        if (SharedPreferenceUtil.getIsLogin()) {
            if (SharedPreferenceUtil.isInstitutionUser()) {
                // The activity is started from the application context rather than an Activity,
                // which Android only allows with FLAG_ACTIVITY_NEW_TASK.
                MSApplication.getContext().startActivity(new Intent(MSApplication.getContext(), FeedbackWebViewActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } else {
                EventBus.getDefault().post(new StartBrotherEvent(MyInfoPurchaseFragment.newInstance(false)));
            }
        } else {
            EventBus.getDefault().post(new StartBrotherEvent(MyInfoLoginFragment.newInstance(false)));
            ToastUtils.showShortToastSafe(MSApplication.getContext().getResources().getString(R.string.Please_login));
        }
    }

    /**
     * Always starts from placeholders. A null model leaves "--" in the four summary fields and
     * keeps the earlier `this.model` for the favorite handler.
     */
    public void update(SmartListStockModel model) {
        showEmpty();
        if (model != null) {
            this.model = model;

            // The default title joins category and name; for example, "Growth" and "Leaders" give
            // "Growth/Leaders". The four known list keys below overwrite this with the name alone.
            binding.titleTextView.setText(model.categoryName.isEmpty() ? model.name : model.categoryName + "/" + model.name);
            binding.titleIconImageView.setVisibility(View.VISIBLE);
            if (model.listKey.equals("TOP33")) {
                binding.titleIconImageView.setImageResource(R.mipmap.top_33_home_page);
                binding.titleTextView.setText(model.name);
            } else if (model.listKey.equals("BUYPOINT")) {
                binding.titleIconImageView.setImageResource(R.mipmap.approach_icon);
                binding.titleTextView.setText(model.name);
            } else if (model.listKey.equals("VOLUMEUP")) {
                binding.titleIconImageView.setImageResource(R.mipmap.deals_up_icon);
                binding.titleTextView.setText(model.name);
            } else if (model.listKey.equals("INCOMESTOCKS")) {
                binding.titleIconImageView.setImageResource(R.mipmap.income_stocks_icon_blue);
                binding.titleTextView.setText(model.name);
            } else if (model.listKey.equals("WONPORTFOLIO")) {
                binding.titleIconImageView.setVisibility(View.GONE);
                binding.titleTextView.setText(R.string.holding_stock);
                binding.cornerContainer.setBackgroundResource(R.mipmap.item_list_bg);
                if (isSubscribed()) {
                    binding.lockIcon.setVisibility(View.GONE);
                } else {
                    binding.lockIcon.setVisibility(View.VISIBLE);
                }
                binding.stockItem.setBackgroundResource(R.mipmap.item_list_bg);
            } else {
                // Unknown keys keep the combined title and get the generic icon.
                binding.titleIconImageView.setImageResource(R.mipmap.basic_stocks_icon);
            }

            // An empty `avgChg` leaves an empty string here, not "--". Otherwise it is parsed as a
            // float: "1.5" gives "+1.5%", "-0.3" gives "-0.3%", and "0" gives "0.0%" with no sign.
            // `avgChg` must be numeric or empty.
            String todayUpValue = "";
            if (!model.avgChg.isEmpty()) {
                float changeRatio = Float.valueOf(model.avgChg).floatValue();
                if (changeRatio > 0) {
                    todayUpValue = "+" + changeRatio + "%";
                } else {
                    todayUpValue = changeRatio + "%";
                }
            }
            binding.todayUpValueTextView.setText(todayUpValue);
            // The colour is derived from the formatted text, including its sign and percent sign.
            binding.todayUpValueTextView.setTextColor(StockUtils.getChangeColor(todayUpValue));

            binding.totalValueTextView.setText(String.valueOf(model.total));
            binding.allUpValueTextView.setText(model.portfolioYield);
            binding.allUpValueTextView.setTextColor(StockUtils.getChangeColor(model.portfolioYield));

            // Only the first entry of `data` is shown. The stock-area tap target and every detail
            // view come from it.
            if (model.data != null && !model.data.isEmpty()) {
                SmartListStockModel.SmartListStockModelData stockData = model.data.get(0);
                selectStock(stockData);
                Map<String, Object> jsonData = stockData.jsonData;
                // The thumbnails are read by position 0 to 4, so at least five entries are
                // expected. Each entry's `name` is the key into the stock's `jsonData`, and its
                // `displayName` is the label shown beside the value.
                List<SmartStockModel.Thumbnail> thumbnail = model.thumbnail;

                // Requires the key to be present in `jsonData`, because `toString` is called on
                // the looked-up value.
                String oneilScoreValue = jsonData != null ? jsonData.get(thumbnail.get(0).name).toString() : "--";
                String oneilScore = thumbnail != null ? thumbnail.get(0).displayName : "--";

                String EPSRatingValue = jsonData != null ? jsonData.get(thumbnail.get(1).name).toString() : "--";
                String EPSRating = thumbnail != null ? thumbnail.get(1).displayName : "--";

                String groupStrengthValue = jsonData != null ? jsonData.get(thumbnail.get(2).name).toString() : "--";
                String groupStrength = thumbnail != null ? thumbnail.get(2).displayName : "--";

                String buyDemandValue = jsonData != null ? jsonData.get(thumbnail.get(3).name).toString() : "--";
                String buyDemand = thumbnail != null ? thumbnail.get(3).displayName : "--";

                String priceStrengthValue = jsonData != null ? jsonData.get(thumbnail.get(4).name).toString() : "--";
                String priceStrength = thumbnail != null ? thumbnail.get(4).displayName : "--";

                binding.portfolioName.setText(stockData.name);
                binding.portfolioPrice.setText(stockData.price0);
                binding.portfolioChangeRatio.setText(stockData.pchg0pct);
                try {
                    //解析value并强转为int,若解析出错,直接显示原来字符串
                    int tempInt = (int) Double.parseDouble(oneilScoreValue);
                    binding.portfolioMasterScore.setText(tempInt + "");
                } catch (NumberFormatException e) {
                    binding.portfolioMasterScore.setText(oneilScoreValue);
                }
                binding.scoreTextView.setText(oneilScore);

                // Labels and values pair by thumbnail position, not by view name: index 2 goes to
                // `portfolioRsRating`, index 3 to `portfolioACCDIS`, and index 4 to
                // `portfolioGroupRank`.
                binding.epsRating.setText(EPSRating);
                binding.portfolioEPSRating.setText(EPSRatingValue);

                binding.groupStrength.setText(groupStrength);
                binding.portfolioRsRating.setText(groupStrengthValue);

                binding.buyDemand.setText(buyDemand);
                binding.portfolioACCDIS.setText(buyDemandValue);

                binding.priceStrength.setText(priceStrength);
                binding.portfolioGroupRank.setText(priceStrengthValue);

                binding.portfolioSymbolTv.setText(stockData.symbol);
                binding.portfolioChangeRatio1Tv.setText(stockData.getChartPrice());

                // Each colour is taken from the same string that the view displays.
                binding.portfolioPrice.setTextColor(StockUtils.getChangeColor(stockData.price0));
                binding.portfolioChangeRatio.setTextColor(StockUtils.getChangeColor(stockData.pchg0pct));
                binding.portfolioChangeRatio1Tv.setTextColor(StockUtils.getChangeColor(stockData.getChartPrice()));

                // `show_pr` toggles the pattern marker. The heart icon reflects whether the stock
                // is in the custom list.
                binding.chartShowPattern.setVisibility(stockData.show_pr ? View.VISIBLE : View.GONE);
                binding.stockMyselect.setImageResource(stockData.inCusList ? R.mipmap.heart_selected : R.mipmap.ic_add_myselect);

                // The URL is built from the security id and an empty second argument. Glide shows
                // the placeholder while loading and the error image if loading fails.
                Glide.with(itemView.getContext()).load(StringUtils.getMiniChatUrl("" + stockData.securityId, "")).apply(new RequestOptions().placeholder(R.mipmap.minichat_null)
                        .error(R.mipmap.minichat_error)).into(binding.stockMarketItemMiniChart);//加载MiniChart
            } else {
                binding.portfolioName.setText("--");
                binding.portfolioPrice.setText("--");
                binding.portfolioChangeRatio.setText("--");
                binding.portfolioMasterScore.setText("--");
                binding.portfolioEPSRating.setText("--");
                binding.portfolioRsRating.setText("--");
                binding.portfolioACCDIS.setText("--");
                binding.portfolioGroupRank.setText("--");
                binding.portfolioSymbolTv.setText("--");
                binding.portfolioChangeRatio1Tv.setText("--");
                // Needed because an earlier bind of this recycled holder may have left
                // `selectStock`'s evaluation-page listener on the stock area.
                binding.stockItem.setOnClickListener(v -> {
                    EventBus.getDefault().post(new StartBrotherEvent(SelectionStockAllNewFragment.newInstance(MSApplication.getContext().getResources().getString(R.string.Holding), "ASHARES", null)));
                });
            }
        }

    }

}
