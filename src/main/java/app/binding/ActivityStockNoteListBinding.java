/*
 * Holds typed references for activity_stock_note_list, whose root is a CustomLinearLayout
 * containing a FrameLayout with id frame_layout. The one-argument inflate builds an unattached
 * tree. bind checks that the frame is present before any binding object exists, so a returned
 * binding always has a non-null frameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.CustomLinearLayout;

import hk.lanvitra.androidapp.R;

public final class ActivityStockNoteListBinding {
  private final CustomLinearLayout rootView;

  public final FrameLayout frameLayout;

  private ActivityStockNoteListBinding(CustomLinearLayout rootView,
      FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  public CustomLinearLayout getRoot() {
    return rootView;
  }

  public static ActivityStockNoteListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityStockNoteListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_stock_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityStockNoteListBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      return new ActivityStockNoteListBinding((CustomLinearLayout) rootView, frameLayout);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, one ending in
    // "id/frame_layout", and that name is appended to the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
