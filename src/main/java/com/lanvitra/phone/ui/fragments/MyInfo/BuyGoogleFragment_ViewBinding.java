package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

/**
 * Finds each view that BuyGoogleFragment uses by its id in an inflated view hierarchy, assigns it
 * to the matching field, and clears those fields again on unbind. The constructor binds the views
 * and unbind releases them, in that order and only once. The fragment calls ButterKnife.bind in
 * onCreateView and unbind in onDestroyView, so the fields are usable only between those two calls.
 */
public class BuyGoogleFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind, which clears it so that a second unbind can be detected.
     */
    private BuyGoogleFragment target;

    /**
     * Must be called on the UI thread; every lookup is made under source, the root view inflated
     * by the fragment.
     */
    @UiThread
    public BuyGoogleFragment_ViewBinding(BuyGoogleFragment target, View source) {
        this.target = target;

        // The description string names the field in the exception raised when the id is missing
        // from the layout or the view has a different type.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.memberPermission = Utils.findRequiredViewAsType(source, R.id.member_permission, "field 'memberPermission'", TextView.class);
        target.topUs = Utils.findRequiredViewAsType(source, R.id.top_us, "field 'topUs'", ImageView.class);
        target.topUsName = Utils.findRequiredViewAsType(source, R.id.top_us_name, "field 'topUsName'", TextView.class);
        target.buyPoint = Utils.findRequiredViewAsType(source, R.id.buy_point, "field 'buyPoint'", ImageView.class);
        target.quantityStock = Utils.findRequiredViewAsType(source, R.id.quantity_stock, "field 'quantityStock'", ImageView.class);
        target.master = Utils.findRequiredViewAsType(source, R.id.master, "field 'master'", ImageView.class);
        target.market = Utils.findRequiredViewAsType(source, R.id.market, "field 'market'", ImageView.class);
        target.marketName = Utils.findRequiredViewAsType(source, R.id.market_name, "field 'marketName'", TextView.class);
        target.portfolio = Utils.findRequiredViewAsType(source, R.id.portfolio, "field 'portfolio'", ImageView.class);
        target.masterStock = Utils.findRequiredViewAsType(source, R.id.master_stock, "field 'masterStock'", ImageView.class);
        target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", ImageView.class);
        target.stripeScrollView = Utils.findRequiredViewAsType(source, R.id.stripe_scroll_view, "field 'stripeScrollView'", ScrollView.class);
        // Bound as a plain View, so only the presence of the id is checked, not its type.
        target.stripeLine6 = Utils.findRequiredView(source, R.id.stripe_line6, "field 'stripeLine6'");
        target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buy_btn, "field 'buyBtn'", Button.class);
        target.buyPaymentName = Utils.findRequiredViewAsType(source, R.id.buy_payment_name, "field 'buyPaymentName'", TextView.class);
        target.buyPaymentUnit = Utils.findRequiredViewAsType(source, R.id.buy_payment_unit, "field 'buyPaymentUnit'", TextView.class);
        target.buyPaymentText = Utils.findRequiredViewAsType(source, R.id.buy_payment_text, "field 'buyPaymentText'", TextView.class);
        target.loadingIndicator = Utils.findRequiredViewAsType(source, R.id.loading_indicator, "field 'loadingIndicator'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        BuyGoogleFragment target = this.target;
        // A second call throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every view field keeps the fragment from holding on to the destroyed view
        // hierarchy.
        target.rv = null;
        target.memberPermission = null;
        target.topUs = null;
        target.topUsName = null;
        target.buyPoint = null;
        target.quantityStock = null;
        target.master = null;
        target.market = null;
        target.marketName = null;
        target.portfolio = null;
        target.masterStock = null;
        target.notice = null;
        target.stripeScrollView = null;
        target.stripeLine6 = null;
        target.buyBtn = null;
        target.buyPaymentName = null;
        target.buyPaymentUnit = null;
        target.buyPaymentText = null;
        target.loadingIndicator = null;
    }
}
