/*
 * Holds the nine child views of the item_homepage_smart_list layout under its LinearLayout root.
 * These include a DrawableTextView title, text views, image views and containers. Only the
 * three-argument inflate exists, so callers always state a parent and whether to attach to it.
 * bind looks up each child in order, throws on the first missing one, and builds the holder only
 * when all are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.lanvitra.view.DrawableTextView;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the item_homepage_smart_list layout.
 */
public final class HomepageSmartItemBinding {
  private final LinearLayout rootView;

  public final RelativeLayout averageChangeContainer;

  public final TextView averageChangeValueTextView;

  public final CardView cornerContainer;

  public final TextView descEditText;

  public final ImageView permissionLockImageView;

  public final TextView smartItemCateNameText;

  public final ImageView titleIconImageView;

  public final DrawableTextView titleTextView;

  public final LinearLayout titleTextViewWrapper;

  private HomepageSmartItemBinding(LinearLayout rootView,
      RelativeLayout averageChangeContainer,
      TextView averageChangeValueTextView, CardView cornerContainer,
      TextView descEditText, ImageView permissionLockImageView,
      TextView smartItemCateNameText, ImageView titleIconImageView,
      DrawableTextView titleTextView, LinearLayout titleTextViewWrapper) {
    this.rootView = rootView;
    this.averageChangeContainer = averageChangeContainer;
    this.averageChangeValueTextView = averageChangeValueTextView;
    this.cornerContainer = cornerContainer;
    this.descEditText = descEditText;
    this.permissionLockImageView = permissionLockImageView;
    this.smartItemCateNameText = smartItemCateNameText;
    this.titleIconImageView = titleIconImageView;
    this.titleTextView = titleTextView;
    this.titleTextViewWrapper = titleTextViewWrapper;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates unattached so that parent can still supply layout params. The view is added only on
   * request, which needs a non-null parent. With attachToParent false, the caller must add the
   * view to a container itself.
   */
  public static HomepageSmartItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_homepage_smart_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must have a LinearLayout root. Unlike the other holders here, the final cast in this
   * method targets LinearLayout, so a RelativeLayout root fails.
   */
  public static HomepageSmartItemBinding bind(View rootView) {
    int id;
    // The id is stored before each lookup, so a break passes the first missing id to the message.
    // If average_change_container is missing, the message names it no matter which other views are
    // absent.
    missingId: {
      id = R.id.average_change_container;
      RelativeLayout averageChangeContainer =
          (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (averageChangeContainer == null) {
        break missingId;
      }

      id = R.id.average_change_value_text_view;
      TextView averageChangeValueTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (averageChangeValueTextView == null) {
        break missingId;
      }

      id = R.id.corner_container;
      CardView cornerContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cornerContainer == null) {
        break missingId;
      }

      id = R.id.desc_edit_text;
      // This field is typed as a plain TextView. Any TextView subclass under this id is accepted
      // by the cast.
      TextView descEditText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descEditText == null) {
        break missingId;
      }

      id = R.id.permission_lock_image_view;
      ImageView permissionLockImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (permissionLockImageView == null) {
        break missingId;
      }

      id = R.id.smart_item_cateName_text;
      TextView smartItemCateNameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (smartItemCateNameText == null) {
        break missingId;
      }

      id = R.id.title_icon_image_view;
      ImageView titleIconImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleIconImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      // The title must be the DrawableTextView type or a subclass of it. A plain TextView here
      // fails the cast with ClassCastException.
      DrawableTextView titleTextView =
          (DrawableTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view_wrapper;
      LinearLayout titleTextViewWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleTextViewWrapper == null) {
        break missingId;
      }

      return new HomepageSmartItemBinding((LinearLayout) rootView, averageChangeContainer,
          averageChangeValueTextView, cornerContainer, descEditText, permissionLockImageView,
          smartItemCateNameText, titleIconImageView, titleTextView, titleTextViewWrapper);
    }
    // getResourceName converts the failing int id into package:type/entry text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
