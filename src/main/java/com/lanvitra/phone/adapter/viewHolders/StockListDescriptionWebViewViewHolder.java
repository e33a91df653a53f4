/*
 * Row holder that shows a title, an HTML body rendered in a WebView, and an optional tooltip icon.
 * The constructor stores the binding and wires the tooltip click once. Each bind then calls
 * update, which sets the title, enables JavaScript, loads the HTML string, and shows or hides the
 * tooltip. Tapping the tooltip opens an alert dialog with a localized message and one
 * acknowledgement button.
 */
package com.lanvitra.phone.adapter.viewHolders;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import hk.lanvitra.androidapp.R;

import app.binding.StockListDescriptionWebViewBinding;

public class StockListDescriptionWebViewViewHolder extends RecyclerView.ViewHolder {

  private StockListDescriptionWebViewBinding binding;
  private PopupWindow customerPopupWindow;
  public StockListDescriptionWebViewViewHolder(StockListDescriptionWebViewBinding binding) {
    super(binding.getRoot());

    this.binding = binding;

    // The listener is attached here rather than in update, so rebinding a recycled holder does not
    // attach it again.
    setupEvent();
  }

  private void setupEvent() {
    binding.avgTooltip.setOnClickListener(v -> showTooltipDialog(v));
  }

  private void showTooltipDialog(View v) {

    AlertDialog.Builder builder =
        new AlertDialog.Builder(v.getContext());
    builder.setTitle("");
    builder.setMessage(v.getContext().getString(R.string.list_avg_tooltip));

    // With a null listener the positive button only dismisses the dialog, which AlertDialog does
    // by default for its buttons.
    DialogInterface.OnClickListener positiveListener = null;
    builder.setPositiveButton(v.getContext().getString(R.string.got_it), positiveListener);

    AlertDialog dlg = builder.create();

    dlg.show();
  }

  public void update(String title, String htmlStr, boolean isMyList) {
    this.binding.titleTextView.setText(title);

    WebSettings webSettings = this.binding.webView.getSettings();
    webSettings.setJavaScriptEnabled(true);

    // The HTML is loaded as UTF-8 text with no base URL and no history URL.
    this.binding.webView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);

    this.binding.webView.setWebViewClient(
        new WebViewClient() {
          @Override
          public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
          }
        });

    // Both branches set visibility because holders are reused, and a tooltip shown for an earlier
    // row would otherwise stay visible.
    if(isMyList)
    {
      this.binding.avgTooltip.setVisibility(View.VISIBLE);
    }else {
      this.binding.avgTooltip.setVisibility(View.GONE);

    }
  }
}
