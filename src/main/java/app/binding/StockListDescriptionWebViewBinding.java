/*
 * Binds the item_stock_list_description_web_view layout, whose root is a LinearLayout, to three
 * typed fields: a tooltip image, a title and a WebView. inflate builds the tree and passes it to
 * bind, which finds the three children in order and throws a NullPointerException naming the first
 * one that is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hk.lanvitra.androidapp.R;
import androidx.viewbinding.ViewBindings;

public final class StockListDescriptionWebViewBinding {
    private final LinearLayout rootView;

    public final ImageView avgTooltip;

    public final TextView titleTextView;

    public final WebView webView;

    private StockListDescriptionWebViewBinding(LinearLayout rootView,
            ImageView avgTooltip, TextView titleTextView,
            WebView webView) {
        this.rootView = rootView;
        this.avgTooltip = avgTooltip;
        this.titleTextView = titleTextView;
        this.webView = webView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Only this three-argument form exists; attachToParent true needs a non-null parent. Attach is
     * always false during inflation, so the returned View is the item root that bind casts.
     */
    public static StockListDescriptionWebViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_stock_list_description_web_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup stores its ID in id first, so an early exit leaves id naming the missing view.
     * When all three are found, the root is cast to LinearLayout.
     */
    public static StockListDescriptionWebViewBinding bind(View rootView) {
        // Stops at the first required view that is missing and reports its resource name.
        int id;
        missingId: {
            id = R.id.avg_tooltip;
            ImageView avgTooltip = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (avgTooltip == null) {
                break missingId;
            }

            id = R.id.title_text_view;
            TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleTextView == null) {
                break missingId;
            }

            id = R.id.web_view;
            WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            return new StockListDescriptionWebViewBinding((LinearLayout) rootView, avgTooltip,
                    titleTextView, webView);
        }
        // Turns the numeric ID into its full resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
