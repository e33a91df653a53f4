/*
 * Connects MyInfoPurchaseFragment's view fields to views in its inflated layout, wires the back
 * button to back(), and reverses both in unbind. The constructor must receive the inflated root
 * that holds every id. Each lookup carries a description string that names the field or method in
 * the lookup's failure message.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public class MyInfoPurchaseFragment_ViewBinding implements Unbinder {
    private MyInfoPurchaseFragment target;

    private View backView;

    /**
     * A view missing from source, or of the wrong type, makes construction fail here rather than
     * later when the fragment uses the field.
     */
    public MyInfoPurchaseFragment_ViewBinding(final MyInfoPurchaseFragment target, View source) {
        this.target = target;
        target.pay_loading = Utils.findRequiredViewAsType(source, R.id.pay_loading, "field 'pay_loading'", RelativeLayout.class);
        target.pay_load = Utils.findRequiredViewAsType(source, R.id.pay_load, "field 'pay_load'", ImageView.class);
        target.image_prurchase_load = Utils.findRequiredViewAsType(source, R.id.image_prurchase_load, "field 'image_prurchase_load'", ImageView.class);

        target.purchase_title =  Utils.findRequiredViewAsType(source, R.id.purchase_title, "field 'purchase_title'", TextView.class);
        target.zfxf_webview = Utils.findRequiredViewAsType(source, R.id.zfxf_webview, "field 'zfxf_webview'", WebView.class);
        target.purchaseTab = Utils.findRequiredViewAsType(source, R.id.rg_purchase, "field 'purchaseTab'", RadioGroup.class);
        target.rbAShare = Utils.findRequiredViewAsType(source, R.id.rb_a_share, "field 'rbAShare'", RadioButton.class);
        target.rbHK = Utils.findRequiredViewAsType(source, R.id.rb_hk, "field 'rbHK'", RadioButton.class);

        target.buyTab = Utils.findRequiredViewAsType(source, R.id.buy_tab, "field 'buyTab'", SlidingTabLayout.class);
        target.buyEmpty = Utils.findRequiredView(source, R.id.buy_empty, "field 'buyEmpty'");
        target.buyViewPager = Utils.findRequiredViewAsType(source, R.id.buy_viewpager, "field 'buyViewPager'", MainViewPager.class);


        // Kept in a field so unbind can detach its listener. The debouncing listener filters rapid
        // repeat clicks before calling back().
        backView = Utils.findRequiredView(source, R.id.my_info_purchase_back, "method 'back'");
        backView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
    }


    @Override
    public void unbind() {
        MyInfoPurchaseFragment target = this.target;
        // target is cleared below, so a second unbind call reaches this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null; fragment code that touches them after
        // unbind would throw a NullPointerException.
        target.pay_loading = null;
        target.pay_load = null;
        target.image_prurchase_load = null;

        target.purchase_title = null;
        target.zfxf_webview = null;
        target.purchaseTab = null;
        target.rbAShare = null;
        target.rbHK = null;

        target.buyTab = null;
        target.buyEmpty = null;
        target.buyViewPager = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        backView.setOnClickListener(null);
        backView = null;

    }
}
