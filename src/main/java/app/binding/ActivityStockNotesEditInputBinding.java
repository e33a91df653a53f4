/*
 * Inflates the layout with no parent and keeps only its root, which getRoot returns; no child
 * views are looked up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import hk.lanvitra.androidapp.R;

/**
 * Binds activity_stock_notes_edit_input: a RelativeLayout root holding frame_layout, where the
 * activity adds the note editor fragment.
 */
public final class ActivityStockNotesEditInputBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ActivityStockNotesEditInputBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStockNotesEditInputBinding inflate(@NonNull LayoutInflater inflater) {
    // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
    return new ActivityStockNotesEditInputBinding(
        (RelativeLayout) inflater.inflate(R.layout.activity_stock_notes_edit_input, null, false));
  }
}
