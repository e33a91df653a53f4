/*
 * Wraps the note list screen's inflated layout in final fields for its toolbar, banner header,
 * floating input, save and management controls, swipe-refresh container and notes list. Callers
 * either use an inflate overload, which inflates fragment_stock_note_list and then delegates to
 * bind, or inflate elsewhere and call bind directly. Both paths end in the same ordered lookups
 * and the same missing-view error. The root must be a RelativeLayout, and getRoot returns it typed
 * as one so it can be set as a screen's content or returned from a view factory.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.lanvitra.view.FloatingInputView;
import com.lanvitra.view.StockBannerHeaderView;

import hk.lanvitra.androidapp.R;

public final class StockNoteListBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final StockBannerHeaderView bannerHeader;

  @NonNull
  public final FloatingInputView floatingInputView;

  @NonNull
  public final RecyclerView notesRecyclerView;

  @NonNull
  public final TextView quanStockText;

  /**
   * Typed as TextView here, whereas the sort web view fragment binding uses a RelativeLayout under
   * the same save_button id. Code shared between the two screens cannot treat these fields as one
   * type.
   */
  @NonNull
  public final TextView saveButton;

  @NonNull
  public final RelativeLayout stockNotesBack;

  @NonNull
  public final RelativeLayout stockNotesManagementButton;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContent;

  private StockNoteListBinding(@NonNull RelativeLayout rootView,
      @NonNull StockBannerHeaderView bannerHeader, @NonNull FloatingInputView floatingInputView,
      @NonNull RecyclerView notesRecyclerView, @NonNull TextView quanStockText,
      @NonNull TextView saveButton, @NonNull RelativeLayout stockNotesBack,
      @NonNull RelativeLayout stockNotesManagementButton,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.bannerHeader = bannerHeader;
    this.floatingInputView = floatingInputView;
    this.notesRecyclerView = notesRecyclerView;
    this.quanStockText = quanStockText;
    this.saveButton = saveButton;
    this.stockNotesBack = stockNotesBack;
    this.stockNotesManagementButton = stockNotesManagementButton;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StockNoteListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from, so the layout_
    // attributes on the root element are not applied to the returned root.
    return inflate(inflater, null, false);
  }

  /**
   * If parent is given, the inflater uses it only to build layout params for the root. Attaching
   * is never left to the inflater. When attachToParent is true, parent must be non-null, because
   * addView is then called on it.
   */
  @NonNull
  public static StockNoteListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_stock_note_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach. If a view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * Checks the ten children in field order and throws on the first one missing. The cast at the
   * end assumes a RelativeLayout root, so a root of another type fails with ClassCastException
   * only after every lookup has succeeded.
   */
  @NonNull
  public static StockNoteListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    missingId: {
      id = R.id.banner_header;
      StockBannerHeaderView bannerHeader = ViewBindings.findChildViewById(rootView, id);
      if (bannerHeader == null) {
        break missingId;
      }

      id = R.id.floating_input_view;
      FloatingInputView floatingInputView = ViewBindings.findChildViewById(rootView, id);
      if (floatingInputView == null) {
        break missingId;
      }

      id = R.id.notes_recycler_view;
      RecyclerView notesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (notesRecyclerView == null) {
        break missingId;
      }

      id = R.id.quan_stock_tx;
      TextView quanStockText = ViewBindings.findChildViewById(rootView, id);
      if (quanStockText == null) {
        break missingId;
      }

      id = R.id.save_button;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.stock_notes_back;
      RelativeLayout stockNotesBack = ViewBindings.findChildViewById(rootView, id);
      if (stockNotesBack == null) {
        break missingId;
      }

      id = R.id.stock_notes_management_button;
      RelativeLayout stockNotesManagementButton = ViewBindings.findChildViewById(rootView, id);
      if (stockNotesManagementButton == null) {
        break missingId;
      }

      id = R.id.swipe_refresh_layout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      return new StockNoteListBinding((RelativeLayout) rootView, bannerHeader, floatingInputView,
          notesRecyclerView, quanStockText, saveButton, stockNotesBack,
          stockNotesManagementButton, swipeRefreshLayout, toolbar, toolbarContent);
    }
    // id holds whichever lookup failed. For example, if the banner, input, list and count text
    // exist but the save button does not, it holds R.id.save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
