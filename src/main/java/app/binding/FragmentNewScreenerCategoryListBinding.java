/*
 * Binds the five child views of the fragment_new_screener_category_list layout, plus its
 * RelativeLayout root, into final fields. Callers inflate the layout, or hand an existing tree to
 * bind. bind looks up each required child in order. It throws and names the first missing id, and
 * returns the holder only when every child is found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of the fragment_new_screener_category_list layout.
 */
public final class FragmentNewScreenerCategoryListBinding {
  private final RelativeLayout rootView;

  public final ImageView backButton;

  public final ImageView closeButton;

  public final CardView contentContainer;

  public final RecyclerView recyclerView;

  public final RelativeLayout titleContainer;

  private FragmentNewScreenerCategoryListBinding(RelativeLayout rootView,
      ImageView backButton, ImageView closeButton,
      CardView contentContainer, RecyclerView recyclerView,
      RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.titleContainer = titleContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentNewScreenerCategoryListBinding inflate(
      LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived LayoutParams and stays
    // detached.
    return inflate(inflater, null, false);
  }

  public static FragmentNewScreenerCategoryListBinding inflate(
      LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that parent only contributes layout params. The explicit addView
    // below attaches the view on request, and requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_new_screener_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewScreenerCategoryListBinding bind(View rootView) {
    int id;
    // The id is recorded before each lookup, so a break leaves the first missing id for the error
    // message. With back_button and close_button both absent, the message reports back_button.
    missingId: {
      id = R.id.back_button;
      // Both buttons here are cast to ImageView. A view of another type under these ids fails with
      // ClassCastException instead of the missing-view error.
      ImageView backButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageView closeButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.content_container;
      CardView contentContainer = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout. It is checked only after all
      // five lookups succeed.
      return new FragmentNewScreenerCategoryListBinding((RelativeLayout) rootView, backButton,
          closeButton, contentContainer, recyclerView, titleContainer);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
