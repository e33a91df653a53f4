/*
 * Binds the fullscreen note input layout, whose only required child is a FrameLayout under
 * frame_layout inside a RelativeLayout root. Both inflate overloads inflate
 * activity_stock_notes_fullscreen_input and delegate to bind, which does the single lookup, casts
 * the root and builds the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import hk.lanvitra.androidapp.R;

public final class StockNotesFullscreenInputBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout frameLayout;

  private StockNotesFullscreenInputBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout frameLayout) {
    this.rootView = rootView;
    this.frameLayout = frameLayout;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockNotesFullscreenInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StockNotesFullscreenInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root. The next lines attach it only when
    // asked, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_stock_notes_fullscreen_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StockNotesFullscreenInputBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The cast runs only after the frame is found. A root that is not a RelativeLayout therefore
      // shows up as ClassCastException, not as the missing-view message.
      return new StockNotesFullscreenInputBinding((RelativeLayout) rootView, frameLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
