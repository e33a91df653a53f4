/*
 * Renders a sectioned notification list. Header rows show the section title. Item rows show a
 * notification's title and HTML content, grey when read and black otherwise. The untyped overrides
 * cast to MySection or BaseViewHolder and forward to typed overloads. Binding also registers the
 * delete and item views, so the library can report taps on them to its child-click listener.
 */
package com.lanvitra.phone.adapter;

import android.text.Html;
import android.text.Spanned;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.lanvitra.MSApplication;
import com.lanvitra.models.Notification;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.Utils;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class BuyPointAdapter extends BaseSectionQuickAdapter {


    /**
     * Set to the same list object handed to the base class, so both refer to the same items.
     */
    private List<MySection> mDatas = new ArrayList<MySection>();

    public BuyPointAdapter(int layoutResId, int headerResId, List data) {
        super(layoutResId, headerResId, data);
        this.mDatas = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        convert(helper, (MySection) item);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, SectionEntity item) {
        convertHead(helper, (MySection) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Forwards to the BaseViewHolder overload, which binds through the base class and then
        // registers the click ids.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    protected void convert(BaseViewHolder helper, MySection item) {

        // item.t must be a Notification.DataItem, or the cast fails. Only titles whose intent URI
        // equals "BREAKOUT" go through matcherSearchTitle; the others are shown as plain text.
        helper.setText(R.id.my_info_buy_point_item_NotificationTitle, StringUtils.equals(((Notification.DataItem) item.t).getNotificationIntentUri(), "BREAKOUT") ? matcherSearchTitle(((Notification.DataItem) item.t).getNotificationTitle()) : ((Notification.DataItem) item.t).getNotificationTitle());
        helper.setText(R.id.my_info_buy_point_item_NotificationContent, Html.fromHtml(((Notification.DataItem) item.t).getNotificationContent()));
        // A read flag of exactly 1 greys both texts. Any other value, such as 0, uses black.
        if (1 == ((Notification.DataItem) item.t).getNotificationHasRead()) {
            helper.setTextColor(R.id.my_info_buy_point_item_NotificationTitle, MSApplication.getInstance().getResources().getColor(R.color.grayfont));
            helper.setTextColor(R.id.my_info_buy_point_item_NotificationContent, MSApplication.getInstance().getResources().getColor(R.color.grayfont));
        } else {
            helper.setTextColor(R.id.my_info_buy_point_item_NotificationTitle, MSApplication.getInstance().getResources().getColor(R.color.blackfont));
            helper.setTextColor(R.id.my_info_buy_point_item_NotificationContent, MSApplication.getInstance().getResources().getColor(R.color.blackfont));
        }
    }

    protected void convertHead(BaseViewHolder helper, MySection item) {
        helper.setText(R.id.my_info_buy_point_head, item.header);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder helper, int position) {
        super.onBindViewHolder(helper, position);
        // The ids are registered after the base bind, so taps on the delete area and on the row
        // body reach the adapter's child-click listener.
        helper.addOnClickListener(R.id.rl_my_info_delete);
        helper.addOnClickListener(R.id.rl_my_info_item);


    }

    /**
     * Gives every bare "<span>" an inline color taken from R.color.orange, then parses the result
     * as HTML. Example: "A<span>B</span>" shows B in that color. title must be non-null.
     */
    private Spanned matcherSearchTitle(String title) {
        String color = Utils.getColorHex(R.color.orange);
        String finalText = title.replace("<span>", "<span style=\"color:" + color + ";\">");
        return Html.fromHtml(finalText);
    }
}
