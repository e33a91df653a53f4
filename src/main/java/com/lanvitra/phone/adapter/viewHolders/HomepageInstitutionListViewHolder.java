/*
 * Binds a home-page card that shows up to four stocks from a SmartListStockModel. Calling update
 * first resets every slot to "--" through showEmpty, then picks the title and icon from listKey.
 * For users who are not subscribers, it shows a permission hint instead of the stocks, except for
 * the VOLUMEUP list. Otherwise it fills each slot, choosing what the change cell shows from
 * hintData.changeValueType, and hides a temporary hint with a CountDownTimer once 3 seconds have
 * passed since hintData.recordTime. Tapping a change cell asks viewHolderClickListener for the
 * next sort type in a cycle. Tapping the title posts a navigation event on EventBus.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomepageInstitutionItemBinding;

import com.lanvitra.MSApplication;
import com.lanvitra.models.SmartListStockModel;
import com.lanvitra.models.SmartListStockModel.HomeOrderStockType;
import com.lanvitra.models.SmartListStockModel.StockHintModel;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.StockSelection.AgencySwipeFragment;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StockUtils;

import hk.lanvitra.androidapp.R;

import org.greenrobot.eventbus.EventBus;

public class HomepageInstitutionListViewHolder extends RecyclerView.ViewHolder {

    private HomepageInstitutionItemBinding binding;
    /**
     * Model from the last non-null update call; the click handlers read it, and it stays null
     * until then.
     */
    private SmartListStockModel model;

    public HomepageInstitutionListViewHolder(@NonNull HomepageInstitutionItemBinding binding) {
        super(binding.getRootView());
        this.binding = binding;
        setupEvents();
    }

    /**
     * Subscriber status is looked up for the market type currently stored by SharedPreferenceUtil,
     * so it is read again on every bind.
     */
    private boolean isSubscribed(){
        return PurchaseUtil.getInstance().getIsSubscriber(SharedPreferenceUtil.getMarketType());
    }

    private void setupEvents() {
        // Acts only when a model is bound, its data is non-empty, and a listener is set. It then
        // reports the type that should follow the current type of slot 0.
        binding.stockChange0TextView.setOnClickListener((View v) -> {
            if (model != null &&
                !model.data.isEmpty() &&
                binding.stockChange0TextView.getText() != "--" &&
                viewHolderClickListener != null) {

                // Cycles through the types: PriceChange requests OneilRating, OneilRating requests
                // RelativeRating, and any other value, RelativeRating included, requests
                // PriceChange.
                if (model.data.get(0).hintData.changeValueType == HomeOrderStockType.PriceChange.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.OneilRating, 0, model);
                }
                else if (model.data.get(0).hintData.changeValueType == HomeOrderStockType.OneilRating.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.RelativeRating, 0, model);
                }
                else {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.PriceChange, 0, model);
                }
            }
        });

        // Same cycle as slot 0, for the second stock; index 1 is passed to the listener along with
        // the model.
        binding.stockChange1TextView.setOnClickListener((View v) -> {
            if (model != null &&
                    !model.data.isEmpty() &&
                    binding.stockChange1TextView.getText() != "--" &&
                    viewHolderClickListener != null) {

                if (model.data.get(1).hintData.changeValueType == HomeOrderStockType.PriceChange.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.OneilRating, 1, model);
                }
                else if (model.data.get(1).hintData.changeValueType == HomeOrderStockType.OneilRating.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.RelativeRating, 1, model);
                }
                else {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.PriceChange, 1, model);
                }
            }
        });

        // Same cycle, for the third stock; index 2 is passed to the listener.
        binding.stockChange2TextView.setOnClickListener((View v) -> {
            if (model != null &&
                    !model.data.isEmpty() &&
                    binding.stockChange2TextView.getText() != "--" &&
                    viewHolderClickListener != null) {

                if (model.data.get(2).hintData.changeValueType == HomeOrderStockType.PriceChange.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.OneilRating, 2, model);
                }
                else if (model.data.get(2).hintData.changeValueType == HomeOrderStockType.OneilRating.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.RelativeRating, 2, model);
                }
                else {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.PriceChange, 2, model);
                }
            }
        });

        // Same cycle, for the fourth stock; index 3 is passed to the listener.
        binding.stockChange3TextView.setOnClickListener((View v) -> {
            if (model != null &&
                    !model.data.isEmpty() &&
                    binding.stockChange3TextView.getText() != "--" &&
                    viewHolderClickListener != null) {

                if (model.data.get(3).hintData.changeValueType == HomeOrderStockType.PriceChange.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.OneilRating, 3, model);
                }
                else if (model.data.get(3).hintData.changeValueType == HomeOrderStockType.OneilRating.value()) {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.RelativeRating, 3, model);
                }
                else {
                    viewHolderClickListener.orderStockButtonDidTap(HomeOrderStockType.PriceChange, 3, model);
                }
            }
        });
        // Does not depend on the bound model; every tap posts a StartBrotherEvent carrying a new
        // AgencySwipeFragment instance.
        binding.titleContainer.setOnClickListener((View v) -> {
                    EventBus.getDefault().post(new StartBrotherEvent(AgencySwipeFragment.newInstance()));
        });

    }

    /**
     * Resets all four slots to placeholders: "--" text, no drawable next to the id, and gray value
     * text and change backgrounds. Holders are recycled, and update fills only as many slots as
     * the data has. Without this reset, slots beyond data.size() would keep the previous stock's
     * values.
     */
    private void showEmpty (){
        binding.titleTextView.setText("--");
        binding.stockId0TextView.setText("--");
        binding.stockName0TextView.setText("--");
        binding.stockValue0TextView.setText("--");
        binding.stockChange0TextView.setText("--");
        binding.stockId1TextView.setText("--");
        binding.stockName1TextView.setText("--");
        binding.stockValue1TextView.setText("--");
        binding.stockChange1TextView.setText("--");
        binding.stockId2TextView.setText("--");
        binding.stockName2TextView.setText("--");
        binding.stockValue2TextView.setText("--");
        binding.stockChange2TextView.setText("--");
        binding.stockId3TextView.setText("--");
        binding.stockName3TextView.setText("--");
        binding.stockValue3TextView.setText("--");
        binding.stockChange3TextView.setText("--");
        binding.stockId0TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        binding.stockId1TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        binding.stockId2TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        binding.stockId3TextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        binding.stockValue0TextView.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        binding.stockValue1TextView.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        binding.stockValue2TextView.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        binding.stockValue3TextView.setTextColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        binding.stockChange0CornerContainer.setCardBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        binding.stockChange1CornerContainer.setCardBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        binding.stockChange2CornerContainer.setCardBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        binding.stockChange3CornerContainer.setCardBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
    }
    /**
     * At most one timer per holder; starting a new one cancels the running one first.
     */
    CountDownTimer timer;

    /**
     * A null model leaves the placeholders from showEmpty in place. A non-null model needs
     * non-null categoryName, listKey and avgChg, since methods are called on each of them.
     */
    public void update(SmartListStockModel model) {
        showEmpty();
        if (model != null) {
            this.model=model;
            // The default title is "categoryName/name", or just name when the category is empty;
            // for example category "Tech" and name "Growth" give "Tech/Growth". The four special
            // listKeys below replace it with the plain name and set their own icon, while any
            // other key keeps the composed title and the basic icon.
            this.binding.titleTextView.setText(model.categoryName.isEmpty() ? model.name : model.categoryName + "/" + model.name);
            if(model.listKey.equals("TOP33")){
                this.binding.titleIconImageView.setImageResource(R.mipmap.top_33_home_page);
                this.binding.titleTextView.setText(model.name);
            }
            else if(model.listKey.equals("BUYPOINT")){
                this.binding.titleIconImageView.setImageResource(R.mipmap.approach_icon);
                this.binding.titleTextView.setText(model.name);
            }
            else if(model.listKey.equals("VOLUMEUP")){
                this.binding.titleIconImageView.setImageResource(R.mipmap.deals_up_icon);
                this.binding.titleTextView.setText(model.name);
            }
            else if(model.listKey.equals("INCOMESTOCKS")){
                this.binding.titleIconImageView.setImageResource(R.mipmap.income_stocks_icon_blue);
                this.binding.titleTextView.setText(model.name);
            }
            else {
                this.binding.titleIconImageView.setImageResource(R.mipmap.basic_stocks_icon);
            }
            // An empty avgChg leaves 0. Any other text goes through Float.valueOf, which throws
            // NumberFormatException if it is not a number.
            float avgChg = 0;
            if (!model.avgChg.isEmpty()) {
                avgChg = Float.valueOf(model.avgChg);
            }
            // The stock list is shown only to subscribers, or for the VOLUMEUP list whatever the
            // subscription status.
            if(isSubscribed()||model.listKey.equals("VOLUMEUP")){
                this.binding.permissionHintView.setVisibility(View.GONE);
                this.binding.stockListContainer.setVisibility(View.VISIBLE);
            }
            else {
                this.binding.permissionHintView.setVisibility(View.VISIBLE);
                this.binding.stockListContainer.setVisibility(View.GONE);
                // Returns early, so the hidden slots keep their placeholders and no hint timer is
                // started.
                return;
            }

            this.binding.noStockHintView.setVisibility(View.GONE);
            // The locals start on slot 0 and are switched per index below. For i of 4 or more no
            // branch matches, so any later items are written into the slot-3 views.
            TextView stockIdTextView = binding.stockId0TextView;
            TextView stockNameTextView = binding.stockName0TextView;
            TextView stockValueTextView = binding.stockValue0TextView;
            TextView stockChangeTextView = binding.stockChange0TextView;
            CardView stockChangeCornerContainer = binding.stockChange0CornerContainer;
            TextView stockHintTextView = binding.stockHint0TextView;
            for (int i = 0; i < model.data.size(); i++) {
                    if (i == 0) {
                        stockIdTextView = binding.stockId0TextView;
                        stockNameTextView = binding.stockName0TextView;
                        stockValueTextView = binding.stockValue0TextView;
                        stockChangeTextView = binding.stockChange0TextView;
                        stockChangeCornerContainer = binding.stockChange0CornerContainer;
                        stockHintTextView = binding.stockHint0TextView;
                    }
                    if (i == 1) {
                        stockIdTextView = binding.stockId1TextView;
                        stockNameTextView = binding.stockName1TextView;
                        stockValueTextView = binding.stockValue1TextView;
                        stockChangeTextView = binding.stockChange1TextView;
                        stockChangeCornerContainer = binding.stockChange1CornerContainer;
                        stockHintTextView = binding.stockHint1TextView;
                    }
                    if (i == 2) {
                        stockIdTextView = binding.stockId2TextView;
                        stockNameTextView = binding.stockName2TextView;
                        stockValueTextView = binding.stockValue2TextView;
                        stockChangeTextView = binding.stockChange2TextView;
                        stockChangeCornerContainer = binding.stockChange2CornerContainer;
                        stockHintTextView = binding.stockHint2TextView;
                    }
                    if (i == 3) {
                        stockIdTextView = binding.stockId3TextView;
                        stockNameTextView = binding.stockName3TextView;
                        stockValueTextView = binding.stockValue3TextView;
                        stockChangeTextView = binding.stockChange3TextView;
                        stockChangeCornerContainer = binding.stockChange3CornerContainer;
                        stockHintTextView = binding.stockHint3TextView;
                    }
                    // Copy of the current slot's hint view. The anonymous timer below can capture
                    // only an effectively final variable, and stockHintTextView is reassigned on
                    // each pass.
                    TextView finalStockHintTextView = stockHintTextView;
                    stockIdTextView.setText(model.data.get(i).symbol);
                    // show_pr true clears the end drawable; false puts the pr mark to the right of
                    // the symbol.
                    if(model.data.get(i).show_pr)
                        stockIdTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    else
                        stockIdTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.text_pr_mark_right_hint,0);
                    stockNameTextView.setText(model.data.get(i).name);
                    stockValueTextView.setText(model.data.get(i).price0);
                    // Both the value and the change color are computed by
                    // StockUtils.getChangeColor from the displayed text.
                    stockValueTextView.setTextColor(StockUtils.getChangeColor(model.data.get(i).price0));
                    stockChangeTextView.setText(model.data.get(i).pchg0pct);
                    stockChangeCornerContainer.setCardBackgroundColor(StockUtils.getChangeColor(model.data.get(i).pchg0pct));
                    // Without hintData, the change cell keeps pchg0pct and its color as set above.
                    StockHintModel hintData = model.data.get(i).hintData;
                    if (hintData != null) {
                        if (hintData.changeValueType == HomeOrderStockType.PriceChange.value()) {
                            stockChangeTextView.setText(model.data.get(i).pchg0pct);
                            stockChangeCornerContainer.setCardBackgroundColor(StockUtils.getChangeColor(model.data.get(i).pchg0pct));
                        }
                        // OneilRating shows dgrt and RelativeRating shows rlst, each on a gray
                        // background rather than a change color.
                        if (hintData.changeValueType == HomeOrderStockType.OneilRating.value()) {
                            stockChangeTextView.setText(String.valueOf(model.data.get(i).dgrt));

                            stockChangeCornerContainer.setCardBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
                        }
                        if (hintData.changeValueType == HomeOrderStockType.RelativeRating.value()) {
                            stockChangeTextView.setText(String.valueOf(model.data.get(i).rlst));
                            stockChangeCornerContainer.setCardBackgroundColor(MSApplication.getInstance().getResources().getColor(R.color.grayfont));
                        }
                        stockHintTextView.setVisibility(hintData.showHint() ? View.VISIBLE : View.INVISIBLE);
                        stockHintTextView.setText(hintData.hintText());
                        // recordTime is compared in epoch seconds. For example, a hint recorded 1
                        // second ago gives elapsedSeconds 1, so the timer runs for 2000 ms.
                        long elapsedSeconds = System.currentTimeMillis() / 1000 - hintData.recordTime;
                        // hide the hint once it has been shown for up to 3 seconds
                        if (elapsedSeconds>=0 && elapsedSeconds <= 3) {
                            long remainingSeconds = 3 - elapsedSeconds;
                            if (timer != null) {
                                timer.cancel();
                            }
                            // The tick interval is 1000 ms, but onTick does nothing; only onFinish
                            // matters.
                            timer = new CountDownTimer(remainingSeconds * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    // Hides the captured slot's hint and sets recordTime to 0. On
                                    // a later bind, elapsedSeconds is then the whole epoch time,
                                    // so the else branch hides the hint immediately.
                                    finalStockHintTextView.setVisibility(View.INVISIBLE);
                                    hintData.recordTime = 0L;
                                    timer.cancel();
                                }
                            }.start();
                        } else {
                            // The hint was recorded more than 3 seconds ago, or recordTime lies in
                            // the future, or recordTime is already 0; in each case it is hidden at
                            // once and recordTime is cleared.
                            finalStockHintTextView.setVisibility(View.INVISIBLE);
                            hintData.recordTime = 0L;
                        }
                    }
                }


        }
    }
    /**
     * Receives the type that should follow the tapped slot's current type, the slot index from 0
     * to 3, and the bound model.
     */
    public interface ViewHolderClickListener {
        void orderStockButtonDidTap(HomeOrderStockType stockType, int i, SmartListStockModel model);

    }

    /**
     * While this is null, taps on the change cells do nothing; taps on the title still post their
     * event.
     */
    public ViewHolderClickListener viewHolderClickListener;

}
