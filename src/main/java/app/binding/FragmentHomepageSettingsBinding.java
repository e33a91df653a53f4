/*
 * Binds the 14 child views of the fragment_homepage_settings layout, plus its RelativeLayout root,
 * into final fields. Either inflate overload inflates the layout, optionally adds it to a parent,
 * and hands the tree to bind. bind looks up the children one by one in a fixed order. It stops at
 * the first one it cannot find and throws an exception that names that id. The holder is
 * constructed only after every lookup succeeds, so no field is ever left null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the fragment_homepage_settings layout.
 */
public final class FragmentHomepageSettingsBinding {
  private final RelativeLayout rootView;

  public final RadioButton aMarketSelector;

  public final RelativeLayout backButton;

  public final Button confirmButton;

  public final RadioButton hkMarketSelector;

  public final RecyclerView recyclerView;

  public final TextView resetButton;

  public final LinearLayout segmentedContainer;

  public final RadioGroup segmentedControl;

  public final TextView subtitleTextView;

  public final Toolbar toolbar;

  public final RelativeLayout toolbarContent;

  public final RadioButton usMarketSelector;

  public final RelativeLayout watchlistAll;

  public final ImageView watchlistEditIv;

  private FragmentHomepageSettingsBinding(RelativeLayout rootView,
      RadioButton aMarketSelector, RelativeLayout backButton,
      Button confirmButton, RadioButton hkMarketSelector,
      RecyclerView recyclerView, TextView resetButton,
      LinearLayout segmentedContainer, RadioGroup segmentedControl,
      TextView subtitleTextView, Toolbar toolbar,
      RelativeLayout toolbarContent, RadioButton usMarketSelector,
      RelativeLayout watchlistAll, ImageView watchlistEditIv) {
    this.rootView = rootView;
    this.aMarketSelector = aMarketSelector;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.hkMarketSelector = hkMarketSelector;
    this.recyclerView = recyclerView;
    this.resetButton = resetButton;
    this.segmentedContainer = segmentedContainer;
    this.segmentedControl = segmentedControl;
    this.subtitleTextView = subtitleTextView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    this.usMarketSelector = usMarketSelector;
    this.watchlistAll = watchlistAll;
    this.watchlistEditIv = watchlistEditIv;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no parent to turn the root's layout attributes into
   * LayoutParams. Callers that need those attributes should use the three-argument overload.
   */
  public static FragmentHomepageSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentHomepageSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is never attached here, even when attachToParent is true. Adding it with addView
    // below lets this method return the binding either way, and parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_homepage_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires rootView to be the root of this layout. The cast at the end fails with
   * ClassCastException if the root is not a RelativeLayout, and that check happens only after all
   * 14 lookups succeed.
   */
  public static FragmentHomepageSettingsBinding bind(View rootView) {
    int id;
    // Before each search, id is set to the view being looked for. A break out of this labelled
    // block therefore carries the failing id to the message below. For example, if only
    // reset_button is missing, the six lookups before it succeed and the exception names
    // reset_button.
    missingId: {
      id = R.id.a_market_selector;
      RadioButton aMarketSelector = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (aMarketSelector == null) {
        break missingId;
      }

      id = R.id.back_button;
      RelativeLayout backButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // The confirm button id comes from the Stripe library's resources.
      id = R.id.confirm_button;
      // Each cast fixes the view type that is expected. A view that exists under this id but is
      // not a Button fails with ClassCastException rather than with the missing-view message.
      Button confirmButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.hk_market_selector;
      RadioButton hkMarketSelector = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (hkMarketSelector == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reset_button;
      TextView resetButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.segmented_container;
      LinearLayout segmentedContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (segmentedContainer == null) {
        break missingId;
      }

      id = R.id.segmented_control;
      RadioGroup segmentedControl = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
      if (segmentedControl == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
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

      id = R.id.us_market_selector;
      RadioButton usMarketSelector = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (usMarketSelector == null) {
        break missingId;
      }

      id = R.id.watchlist_all;
      RelativeLayout watchlistAll = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (watchlistAll == null) {
        break missingId;
      }

      // The field watchlistEditIv is bound from the resource id watchllist_edit_iv. If either name
      // is changed, this lookup must be changed to match.
      id = R.id.watchllist_edit_iv;
      ImageView watchlistEditIv = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (watchlistEditIv == null) {
        break missingId;
      }

      // The arguments must stay in the constructor's parameter order. Several parameters share a
      // type, such as the three RadioButtons, so a swap would still compile but would bind the
      // wrong view.
      return new FragmentHomepageSettingsBinding((RelativeLayout) rootView, aMarketSelector,
          backButton, confirmButton, hkMarketSelector, recyclerView, resetButton, segmentedContainer,
          segmentedControl, subtitleTextView, toolbar, toolbarContent, usMarketSelector,
          watchlistAll, watchlistEditIv);
    }
    // getResourceName converts the int id into its package:type/entry name. This makes the
    // exception readable without looking up the id by hand.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
