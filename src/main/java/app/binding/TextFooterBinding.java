/*
 * Binds item_text_footer, a RelativeLayout root with one TextView, footer_text_view, to a holder.
 * inflate creates the tree and defers to bind, which throws a NullPointerException naming the id
 * when the text view is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class TextFooterBinding {
  private final RelativeLayout rootView;

  public final TextView footerTextView;

  private TextFooterBinding(RelativeLayout rootView, TextView footerTextView) {
    this.rootView = rootView;
    this.footerTextView = footerTextView;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists; pass a null parent with attachToParent false to get an
   * unattached footer.
   */
  public static TextFooterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_text_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TextFooterBinding bind(View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.footer_text_view;
      TextView footerTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      // The RelativeLayout cast applies to rootView itself, which the child lookup above does not
      // search.
      return new TextFooterBinding((RelativeLayout) rootView, footerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
