/*
 * Binds fragment_stock_list_description: a LinearLayout root with a toolbar, a RelativeLayout back
 * button, a title TextView and a RecyclerView. inflate produces the tree, and bind checks and
 * collects the five required descendants, throwing NullPointerException that names the first one
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class FragmentStockListDescriptionBinding {
  private final LinearLayout rootView;

  /**
   * All five child fields are public, final and non-null once constructed, because bind calls the
   * constructor only after every lookup has succeeded.
   */
  public final RelativeLayout backButton;

  public final RecyclerView recyclerView;

  public final TextView titleTextView;

  public final Toolbar toolbar;

  public final RelativeLayout toolbarContent;

  private FragmentStockListDescriptionBinding(LinearLayout rootView,
      RelativeLayout backButton, RecyclerView recyclerView,
      TextView titleTextView, Toolbar toolbar,
      RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.recyclerView = recyclerView;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's own layout_width and layout_height attributes are not
   * turned into layout params until the caller adds it to some container.
   */
  public static FragmentStockListDescriptionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStockListDescriptionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_list_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The search covers only descendants of rootView, so a matching id outside that subtree is not
   * found. Example: if recycler_view is absent, back_button passes, id becomes R.id.recycler_view,
   * the break fires, and the message ends with that id's name.
   */
  public static FragmentStockListDescriptionBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.back_button;
      RelativeLayout backButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      return new FragmentStockListDescriptionBinding((LinearLayout) rootView, backButton,
          recyclerView, titleTextView, toolbar, toolbarContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
