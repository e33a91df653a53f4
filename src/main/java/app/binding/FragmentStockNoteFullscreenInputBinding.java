/*
 * Binds fragment_stock_note_fullscreen_input: a RelativeLayout root with a title area (icon, pinch
 * and save controls), an EditText, a tag container, a scroll view and a keyboard toolbar. inflate
 * produces the tree. bind collects all eight descendants in alphabetical order of their ids and
 * either returns a fully populated binding or throws on the first missing one, so no half-bound
 * state reaches callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import co.lujun.androidtagview.TagContainerLayout;

import com.lanvitra.view.CustomScrollView;

import hk.lanvitra.androidapp.R;

public final class FragmentStockNoteFullscreenInputBinding {
  private final RelativeLayout rootView;

  public final Toolbar keyboardToolbar;

  public final ImageView leftIcon;

  public final ImageView pinchButton;

  public final TextView saveButton;

  public final TagContainerLayout tagContainerLayout;

  /**
   * tagsScrollView and tagContainerLayout are each looked up from the root, so bind does not check
   * how the two are nested.
   */
  public final CustomScrollView tagsScrollView;

  /**
   * Although named textView, this field is an EditText; the cast in bind throws ClassCastException
   * if the layout's text_view is some other view type.
   */
  public final EditText textView;

  public final RelativeLayout titleContainer;

  private FragmentStockNoteFullscreenInputBinding(RelativeLayout rootView,
      Toolbar keyboardToolbar, ImageView leftIcon,
      ImageView pinchButton, TextView saveButton,
      TagContainerLayout tagContainerLayout, CustomScrollView tagsScrollView,
      EditText textView, RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.keyboardToolbar = keyboardToolbar;
    this.leftIcon = leftIcon;
    this.pinchButton = pinchButton;
    this.saveButton = saveButton;
    this.tagContainerLayout = tagContainerLayout;
    this.tagsScrollView = tagsScrollView;
    this.textView = textView;
    this.titleContainer = titleContainer;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static FragmentStockNoteFullscreenInputBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStockNoteFullscreenInputBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only to build layout params. The manual addView runs after
    // inflation, so bind receives the same root whether or not it is attached.
    View root = inflater.inflate(R.layout.fragment_stock_note_fullscreen_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStockNoteFullscreenInputBinding bind(View rootView) {
    int id;
    // Example: if save_button is missing, keyboard_toolbar, left_icon and pinch_button resolve, id
    // becomes R.id.save_button, and the null check breaks out. getResourceName below turns that id
    // into the name used in the exception text, and the remaining four lookups are skipped.
    missingId: {
      id = R.id.keyboard_toolbar;
      Toolbar keyboardToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (keyboardToolbar == null) {
        break missingId;
      }

      id = R.id.left_icon;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.pinch_button;
      ImageView pinchButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (pinchButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.tag_container_layout;
      TagContainerLayout tagContainerLayout = (TagContainerLayout) ViewBindings.findChildViewById(rootView, id);
      if (tagContainerLayout == null) {
        break missingId;
      }

      id = R.id.tags_scroll_view;
      CustomScrollView tagsScrollView = (CustomScrollView) ViewBindings.findChildViewById(rootView, id);
      if (tagsScrollView == null) {
        break missingId;
      }

      id = R.id.text_view;
      EditText textView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title_container;
      RelativeLayout titleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new FragmentStockNoteFullscreenInputBinding((RelativeLayout) rootView, keyboardToolbar,
          leftIcon, pinchButton, saveButton, tagContainerLayout, tagsScrollView, textView,
          titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
