/*
 * Gives typed access to the nine child views of the item_homepage_screen_list layout and to its
 * LinearLayout root. inflate builds the layout's tree and hands the root to bind. bind searches
 * for each id in turn and either constructs the binding with all nine views or throws
 * NullPointerException with the resource name of the first one absent. The fields are public and
 * final, so once bind returns they cannot be reassigned and none of them is null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.DrawableTextView;

import hk.lanvitra.androidapp.R;

public final class ItemHomepageScreenListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout averageChangeContainer;

  @NonNull
  public final TextView averageChangeValueTextView;

  @NonNull
  public final CardView cornerContainer;

  /**
   * Typed as TextView, so the view under desc_edit_text may be a TextView or any subclass of it.
   */
  @NonNull
  public final TextView descEditText;

  @NonNull
  public final ImageView permissionLockImageView;

  @NonNull
  public final TextView smartItemCateNameText;

  @NonNull
  public final ImageView titleIconImageView;

  /**
   * title_text_view must be a DrawableTextView here, as it must in the investment list item, since
   * both bindings declare that type.
   */
  @NonNull
  public final DrawableTextView titleTextView;

  @NonNull
  public final LinearLayout titleTextViewWrapper;

  /**
   * Takes the nine views in the same order bind passes them. Three are TextViews and two are
   * ImageViews, so keep that order when adding or removing a view.
   */
  private ItemHomepageScreenListBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout averageChangeContainer,
      @NonNull TextView averageChangeValueTextView, @NonNull CardView cornerContainer,
      @NonNull TextView descEditText, @NonNull ImageView permissionLockImageView,
      @NonNull TextView smartItemCateNameText, @NonNull ImageView titleIconImageView,
      @NonNull DrawableTextView titleTextView, @NonNull LinearLayout titleTextViewWrapper) {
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

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomepageScreenListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflation so that the returned value stays the layout's root
    // rather than parent.
    View root = inflater.inflate(R.layout.item_homepage_screen_list, parent, false);
    // attachToParent true with a null parent fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomepageScreenListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name
    int id;
    missingId: {
      id = R.id.average_change_container;
      // Lookups go by sorted id name: average_change_container first, title_text_view_wrapper
      // last.
      RelativeLayout averageChangeContainer = ViewBindings.findChildViewById(rootView, R.id.average_change_container);
      if (averageChangeContainer == null) {
        break missingId;
      }

      id = R.id.average_change_value_text_view;
      TextView averageChangeValueTextView = ViewBindings.findChildViewById(rootView, R.id.average_change_value_text_view);
      if (averageChangeValueTextView == null) {
        break missingId;
      }

      id = R.id.corner_container;
      CardView cornerContainer = ViewBindings.findChildViewById(rootView, R.id.corner_container);
      if (cornerContainer == null) {
        break missingId;
      }

      id = R.id.desc_edit_text;
      TextView descEditText = ViewBindings.findChildViewById(rootView, R.id.desc_edit_text);
      if (descEditText == null) {
        break missingId;
      }

      id = R.id.permission_lock_image_view;
      ImageView permissionLockImageView = ViewBindings.findChildViewById(rootView, R.id.permission_lock_image_view);
      if (permissionLockImageView == null) {
        break missingId;
      }

      id = R.id.smart_item_cateName_text;
      // Example: a layout without smart_item_cateName_text passes the first five lookups, breaks
      // here with id set to that view's id, and never checks the last three.
      TextView smartItemCateNameText = ViewBindings.findChildViewById(rootView, R.id.smart_item_cateName_text);
      if (smartItemCateNameText == null) {
        break missingId;
      }

      id = R.id.title_icon_image_view;
      ImageView titleIconImageView = ViewBindings.findChildViewById(rootView, R.id.title_icon_image_view);
      if (titleIconImageView == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      DrawableTextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.title_text_view_wrapper;
      LinearLayout titleTextViewWrapper = ViewBindings.findChildViewById(rootView, R.id.title_text_view_wrapper);
      if (titleTextViewWrapper == null) {
        break missingId;
      }

      // Reached only after all nine checks pass; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ItemHomepageScreenListBinding((LinearLayout) rootView, averageChangeContainer,
          averageChangeValueTextView, cornerContainer, descEditText, permissionLockImageView,
          smartItemCateNameText, titleIconImageView, titleTextView, titleTextViewWrapper);
    }
    // Converts the id to a name such as "hk.lanvitra.androidapp:id/desc_edit_text" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix and the resource name, so the missing view in the example
    // above yields a message ending in ":id/smart_item_cateName_text".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
