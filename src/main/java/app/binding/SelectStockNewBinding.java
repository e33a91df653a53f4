/*
 * Binds fragment_select_stock_new, whose root is a LinearLayout, to typed references for its
 * toolbar, back, sort and filter buttons with their icons, its title views, a SlidingTabLayout and
 * a MainViewPager. inflate builds the tree and defers to bind, which looks up the twelve children
 * one at a time in a fixed order. It constructs the holder only when every lookup succeeds. The
 * first absent id aborts the remaining lookups and is reported by name in a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

public final class SelectStockNewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout backButton;

  public final RelativeLayout filterButton;

  public final ImageView filterImageView;

  public final SlidingTabLayout selectTab;

  public final MainViewPager selectViewPager;

  public final RelativeLayout sortButton;

  public final ImageView sortImageView;

  public final ImageView titleImageView;

  public final LinearLayout titleLayout;

  public final TextView titleTextView;

  public final Toolbar toolbar;

  public final RelativeLayout toolbarContent;

  /**
   * Private, so instances come only from bind, which has already confirmed that every child
   * argument is non-null.
   */
  private SelectStockNewBinding(LinearLayout rootView, RelativeLayout backButton,
      RelativeLayout filterButton, ImageView filterImageView, SlidingTabLayout selectTab,
      MainViewPager selectViewPager, RelativeLayout sortButton, ImageView sortImageView,
      ImageView titleImageView, LinearLayout titleLayout, TextView titleTextView, Toolbar toolbar,
      RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.filterButton = filterButton;
    this.filterImageView = filterImageView;
    this.selectTab = selectTab;
    this.selectViewPager = selectViewPager;
    this.sortButton = sortButton;
    this.sortImageView = sortImageView;
    this.titleImageView = titleImageView;
    this.titleLayout = titleLayout;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static SelectStockNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SelectStockNewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater gets parent only for layout params, with attach set to false. Attachment
    // happens below so that bind receives the inflated root itself; with attach true the inflater
    // would return parent instead.
    View root = inflater.inflate(R.layout.fragment_select_stock_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectStockNewBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in the order of the fields. If back_button is present but filter_button is
      // not, the break leaves id at R.id.filter_button and the ten later ids are never searched.
      id = R.id.back_button;
      RelativeLayout backButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.filter_button;
      RelativeLayout filterButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_image_view;
      ImageView filterImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.select_tab;
      // The cast targets the library's SlidingTabLayout, so the XML element with this id must be
      // that class or a subclass, or a ClassCastException is thrown.
      SlidingTabLayout selectTab = (SlidingTabLayout) ViewBindings.findChildViewById(rootView, id);
      if (selectTab == null) {
        break missingId;
      }

      id = R.id.select_view_pager;
      MainViewPager selectViewPager = (MainViewPager) ViewBindings.findChildViewById(rootView, id);
      if (selectViewPager == null) {
        break missingId;
      }

      id = R.id.sort_button;
      RelativeLayout sortButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.sort_image_view;
      ImageView sortImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortImageView == null) {
        break missingId;
      }

      id = R.id.title_image_view;
      ImageView titleImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleImageView == null) {
        break missingId;
      }

      id = R.id.title_layout;
      LinearLayout titleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      RelativeLayout toolbarContent = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a LinearLayout; getRoot later
      // returns that same object.
      return new SelectStockNewBinding((LinearLayout) rootView, backButton, filterButton,
          filterImageView, selectTab, selectViewPager, sortButton, sortImageView, titleImageView,
          titleLayout, titleTextView, toolbar, toolbarContent);
    }
    // This gives the full resource name, for example "hk.lanvitra.androidapp:id/back_button".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception carries no cause, so only the message identifies which view was missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
