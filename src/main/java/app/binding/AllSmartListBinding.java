/*
 * Binds the fragment_all_smart_list layout to typed final fields so callers reach its views
 * without repeated lookups. Both inflate overloads build the tree from that layout and pass the
 * root to bind. bind looks up fifteen views by id in a fixed order. It then either constructs the
 * binding or throws, naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it before storing it for getRoot, and no field is reassigned after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import hk.lanvitra.androidapp.R;

import androidx.viewbinding.ViewBindings;

public final class AllSmartListBinding {
  /**
   * The root handed to bind, stored as the same reference, not a copy, and exposed only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout backButton;

  @NonNull
  public final ImageView editScreenerButton;

  @NonNull
  public final RelativeLayout filterButton;

  @NonNull
  public final ImageView filterImageView;

  @NonNull
  public final RecyclerView listTitleSelectRecyclerView;

  @NonNull
  public final RelativeLayout sortButton;

  @NonNull
  public final ImageView sortImageView;

  @NonNull
  public final TextView subtitleTextView;

  @NonNull
  public final ImageView titleQuestionMark;

  @NonNull
  public final LinearLayout titleSelectorContainer;

  @NonNull
  public final LinearLayout titleTextContainer;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarContent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null;
   * the constructor itself checks nothing.
   */
  private AllSmartListBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout backButton,
      @NonNull ImageView editScreenerButton, @NonNull RelativeLayout filterButton,
      @NonNull ImageView filterImageView, @NonNull RecyclerView listTitleSelectRecyclerView,
      @NonNull RelativeLayout sortButton, @NonNull ImageView sortImageView,
      @NonNull TextView subtitleTextView, @NonNull ImageView titleQuestionMark,
      @NonNull LinearLayout titleSelectorContainer, @NonNull LinearLayout titleTextContainer,
      @NonNull TextView titleTextView, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarContent, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.editScreenerButton = editScreenerButton;
    this.filterButton = filterButton;
    this.filterImageView = filterImageView;
    this.listTitleSelectRecyclerView = listTitleSelectRecyclerView;
    this.sortButton = sortButton;
    this.sortImageView = sortImageView;
    this.subtitleTextView = subtitleTextView;
    this.titleQuestionMark = titleQuestionMark;
    this.titleSelectorContainer = titleSelectorContainer;
    this.titleTextContainer = titleTextContainer;
    this.titleTextView = titleTextView;
    this.toolbar = toolbar;
    this.toolbarContent = toolbarContent;
    this.viewPager = viewPager;
  }

  /**
   * All fifteen public fields were found beneath this root, so detaching or replacing it takes
   * them along.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has nothing to build layout params from, so the root's layout_
   * attributes are not applied; use the three-argument form when the container is known.
   */
  @NonNull
  public static AllSmartListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AllSmartListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent supply layout params without attaching, so
    // attaching stays under this method's control.
    View root = inflater.inflate(R.layout.fragment_all_smart_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly; with false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so if a lookup fails the root has already been added to
    // parent when the exception leaves.
    return bind(root);
  }

  /**
   * Also accepts a root built elsewhere, as long as it is a LinearLayout and holds all fifteen ids
   * below it.
   */
  @NonNull
  public static AllSmartListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before its lookup and leaves the block on the first null, so the code
    // after the block sees exactly the absent view's id. Example: back_button is found but
    // edit_screener_button is not, so the break happens with id equal to
    // R.id.edit_screener_button, and only that name is reported even if later views are absent
    // too.
    missingId: {
      id = R.id.back_button;
      // A view that exists under this id but has another class fails the cast with
      // ClassCastException instead of being reported as missing.
      RelativeLayout backButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.edit_screener_button;
      ImageView editScreenerButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (editScreenerButton == null) {
        break missingId;
      }

      id = R.id.filter_button;
      RelativeLayout filterButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.filter_image_view;
      ImageView filterImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.list_title_select_recycler_view;
      RecyclerView listTitleSelectRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (listTitleSelectRecyclerView == null) {
        break missingId;
      }

      id = R.id.sort_button;
      RelativeLayout sortButton = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.sort_image_view;
      ImageView sortImageView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (sortImageView == null) {
        break missingId;
      }

      id = R.id.subtitle_text_view;
      TextView subtitleTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      id = R.id.title_question_mark;
      ImageView titleQuestionMark = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (titleQuestionMark == null) {
        break missingId;
      }

      id = R.id.title_selector_container;
      LinearLayout titleSelectorContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleSelectorContainer == null) {
        break missingId;
      }

      id = R.id.title_text_container;
      LinearLayout titleTextContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (titleTextContainer == null) {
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

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a LinearLayout.
      return new AllSmartListBinding((LinearLayout) rootView, backButton, editScreenerButton,
          filterButton, filterImageView, listTitleSelectRecyclerView, sortButton, sortImageView,
          subtitleTextView, titleQuestionMark, titleSelectorContainer, titleTextContainer,
          titleTextView, toolbar, toolbarContent, viewPager);
    }
    // Turns the numeric id into its full resource name, in the package:type/entry form, so the
    // message names the layout entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so code that catches that type will also catch a layout that
    // lacks one of the required ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
