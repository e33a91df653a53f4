/*
 * Gives typed access to the views of the fragment_delete_account_popup layout. inflate builds the
 * view tree and hands its root to bind, which looks up eight required child views by ID and passes
 * them with the root to the private constructor. A missing view stops bind at the first absent ID
 * and throws a NullPointerException naming it, so any instance that exists holds a non-null
 * reference in every field. The fields are final and set once, so one binding stays tied to one
 * inflated tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import hk.lanvitra.androidapp.R;

public final class DeleteAccountPopupBinding {
  /**
   * This is the root bind received, cast to RelativeLayout; a root of any other class makes that
   * cast throw ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCardView cancelButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final CardView contentContainer;

  @NonNull
  public final CardView deleteButton;

  @NonNull
  public final TextView descTextView;

  @NonNull
  public final EditText passwordEditText;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final EditText usernameEditText;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has succeeded.
   */
  private DeleteAccountPopupBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCardView cancelButton, @NonNull ImageView closeButton,
      @NonNull CardView contentContainer, @NonNull CardView deleteButton,
      @NonNull TextView descTextView, @NonNull EditText passwordEditText,
      @NonNull RelativeLayout titleContainer, @NonNull EditText usernameEditText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.deleteButton = deleteButton;
    this.descTextView = descTextView;
    this.passwordEditText = passwordEditText;
    this.titleContainer = titleContainer;
    this.usernameEditText = usernameEditText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout parameters from a
    // parent and the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeleteAccountPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout parameters for the root from it.
    // Attaching is always false here and is done by the next step instead, so bind receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(hk.lanvitra.androidapp.R.layout.fragment_delete_account_popup,
        parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeleteAccountPopupBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each lookup below sets id first and leaves the block on a null result, so afterwards id
    // names the first view not found. Lookups run in a fixed order, so when several views are
    // absent only the earliest is reported, for example close_button before delete_button.
    missingId: {
      id = R.id.cancel_button;
      MaterialCardView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.close_button;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.content_container;
      CardView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.delete_button;
      CardView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.desc_text_view;
      TextView descTextView = ViewBindings.findChildViewById(rootView, id);
      if (descTextView == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.password_edit_text;
      EditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.title_container;
      RelativeLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = hk.lanvitra.androidapp.R.id.username_edit_text;
      EditText usernameEditText = ViewBindings.findChildViewById(rootView, id);
      if (usernameEditText == null) {
        break missingId;
      }

      return new DeleteAccountPopupBinding((RelativeLayout) rootView, cancelButton, closeButton,
          contentContainer, deleteButton, descTextView, passwordEditText, titleContainer,
          usernameEditText);
    }
    // Turns the numeric ID into a readable name, for example
    // "hk.lanvitra.androidapp:id/close_button". An ID unknown to these resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
