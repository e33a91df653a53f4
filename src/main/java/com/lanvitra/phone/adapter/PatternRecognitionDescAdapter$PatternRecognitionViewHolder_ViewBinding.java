/*
 * Connects the six view fields of a pattern-recognition row holder to views looked up by id under
 * a given root view, and sets them back to null on unbind. Binding happens in the constructor.
 * unbind may be called only once, because a second call finds the stored target already cleared
 * and throws.
 */
package com.lanvitra.phone.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hk.lanvitra.androidapp.R;

public class PatternRecognitionDescAdapter$PatternRecognitionViewHolder_ViewBinding implements Unbinder {
  private PatternRecognitionDescAdapter.PatternRecognitionViewHolder target;

  public PatternRecognitionDescAdapter$PatternRecognitionViewHolder_ViewBinding(PatternRecognitionDescAdapter.PatternRecognitionViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, quoting the field name, if the id is absent or the view is not of the
    // stated class, so the row layout must contain all six ids.
    target.titleContainer = Utils.findRequiredViewAsType(source, R.id.title_container, "field 'titleContainer'", RelativeLayout.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.icon_image_view, "field 'iconImageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
    target.arrowIcon = Utils.findRequiredViewAsType(source, R.id.arrow_icon, "field 'arrowIcon'", ImageView.class);
    target.subtitleContainer = Utils.findRequiredViewAsType(source, R.id.subtitle_container, "field 'subtitleContainer'", RelativeLayout.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle_text_view, "field 'subtitleTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PatternRecognitionDescAdapter.PatternRecognitionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before the fields makes any repeat call fail at the check above.
    this.target = null;

    target.titleContainer = null;
    target.iconImageView = null;
    target.titleTextView = null;
    target.arrowIcon = null;
    target.subtitleContainer = null;
    target.subtitleTextView = null;
  }
}
