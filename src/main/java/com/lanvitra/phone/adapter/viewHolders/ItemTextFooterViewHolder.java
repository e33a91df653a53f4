/*
 * Holds a footer row's binding; `update` copies the given title into the footer text view.
 */
package com.lanvitra.phone.adapter.viewHolders;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.TextFooterBinding;

public class ItemTextFooterViewHolder extends RecyclerView.ViewHolder {

    private TextFooterBinding binding;

    public ItemTextFooterViewHolder(TextFooterBinding b) {
        super(b.getRoot());
        binding = b;
    }

    public void update(String title) {
        binding.footerTextView.setText(title);
    }

}
