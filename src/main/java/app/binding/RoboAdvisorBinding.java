/*
 * Binds the fragment_robo_advisor layout, whose root is a ConstraintLayout, to typed public
 * fields. Both inflate paths pass the inflated tree to bind, which looks up fifteen child IDs in a
 * fixed order and builds the binding only when all are found. The root itself is not looked up: it
 * is cast once and stored twice, as rootView and as constraintLayout. The constructor is private
 * and only bind calls it, so every field of an instance is non-null. The first missing view ends
 * bind with a NullPointerException that carries its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import hk.lanvitra.androidapp.R;
import androidx.viewbinding.ViewBindings;

/**
 * View binding for the layout R.layout.fragment_robo_advisor. Gives direct access to the views
 * within the layout by their IDs.
 */
public final class RoboAdvisorBinding {
    /**
     * Holds the same object as constraintLayout; getRoot returns it.
     */
    private final ConstraintLayout rootView;

    public final RelativeLayout contentContainer;

    public final RelativeLayout headerContainer;

    public final RelativeLayout headerTitleContainer;

    public final ImageView headerViewBackground;

    public final ImageView homeEditButton;

    public final ImageView marketNameLogo;

    public final TextView marketNameTextView;

    public final LinearLayout marketSelectButton;

    public final EditText newSearch;

    public final RelativeLayout newSearchContainer;

    /**
     * Holds the root view, not a child of it, and is the same object as rootView, so changes made
     * through either reference reach the same view.
     */
    public final ConstraintLayout constraintLayout;

    public final RecyclerView titleSelectRecyclerView;

    public final RelativeLayout titleSelectorContainer;

    public final LinearLayout topContainer;

    public final ViewPager2 viewPager;

    public final RelativeLayout viewPagerContainer;

    /**
     * Receives the root twice, as rootView and as constraintLayout; bind passes the same cast
     * object in both positions.
     */
    private RoboAdvisorBinding(ConstraintLayout rootView,
            RelativeLayout contentContainer, RelativeLayout headerContainer,
            RelativeLayout headerTitleContainer, ImageView headerViewBackground,
            ImageView homeEditButton, ImageView marketNameLogo,
            TextView marketNameTextView, LinearLayout marketSelectButton,
            EditText newSearch, RelativeLayout newSearchContainer,
            ConstraintLayout constraintLayout,
            RecyclerView titleSelectRecyclerView,
            RelativeLayout titleSelectorContainer, LinearLayout topContainer,
            ViewPager2 viewPager, RelativeLayout viewPagerContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.headerContainer = headerContainer;
        this.headerTitleContainer = headerTitleContainer;
        this.headerViewBackground = headerViewBackground;
        this.homeEditButton = homeEditButton;
        this.marketNameLogo = marketNameLogo;
        this.marketNameTextView = marketNameTextView;
        this.marketSelectButton = marketSelectButton;
        this.newSearch = newSearch;
        this.newSearchContainer = newSearchContainer;
        this.constraintLayout = constraintLayout;
        this.titleSelectRecyclerView = titleSelectRecyclerView;
        this.titleSelectorContainer = titleSelectorContainer;
        this.topContainer = topContainer;
        this.viewPager = viewPager;
        this.viewPagerContainer = viewPagerContainer;
    }

    /**
     * Returns the ConstraintLayout that bind received; after inflate without attaching, the caller
     * adds it to a parent.
     */
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflateAttached with a null parent and no attaching; the root then has no parent to
     * take layout params from.
     */
    public static RoboAdvisorBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it; with false,
     * parent may be null and only takes part in inflation.
     */
    public static RoboAdvisorBinding inflateAttached(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Attach is always false here, so the returned View is the layout root that bind casts,
        // not the parent ViewGroup.
        View root = inflater.inflate(R.layout.fragment_robo_advisor, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order below, and each one writes its ID into id before the search. If a
     * search returns null, the block is left and id still holds the ID of that view. Views later
     * in the order are not searched.
     */
    public static RoboAdvisorBinding bind(View rootView) {
        // Stops at the first required view that is missing and reports its resource name.
        int id;
        // Breaking out of this labelled block skips the return and falls through to the error
        // report.
        missingId: {
            id = R.id.content_container;
            RelativeLayout contentContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.header_container;
            RelativeLayout headerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerContainer == null) {
                break missingId;
            }

            id = R.id.header_title_container;
            RelativeLayout headerTitleContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (headerTitleContainer == null) {
                break missingId;
            }

            id = R.id.header_view_background;
            ImageView headerViewBackground = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (headerViewBackground == null) {
                break missingId;
            }

            id = R.id.home_edit_button;
            ImageView homeEditButton = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (homeEditButton == null) {
                break missingId;
            }

            id = R.id.market_name_logo;
            ImageView marketNameLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (marketNameLogo == null) {
                break missingId;
            }

            id = R.id.market_name_text_view;
            TextView marketNameTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (marketNameTextView == null) {
                break missingId;
            }

            id = R.id.market_select_button;
            LinearLayout marketSelectButton = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (marketSelectButton == null) {
                break missingId;
            }

            id = R.id.new_search;
            EditText newSearch = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (newSearch == null) {
                break missingId;
            }

            // Looked up under the resource ID new_search_contianer, whose spelling differs from
            // the field name newSearchContainer; search for that spelling when tracing this view
            // in the layout.
            id = R.id.new_search_contianer;
            RelativeLayout newSearchContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (newSearchContainer == null) {
                break missingId;
            }

            // The root is cast, not looked up, and this step does not change id. If the root is
            // not a ConstraintLayout, the cast throws ClassCastException and the later lookups
            // never run.
            ConstraintLayout constraintLayout = (ConstraintLayout) rootView;

            // Example: if every view up to this point was found but title_select_recycler_view is
            // missing, the break leaves id equal to R.id.title_select_recycler_view.
            id = R.id.title_select_recycler_view;
            RecyclerView titleSelectRecyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (titleSelectRecyclerView == null) {
                break missingId;
            }

            id = R.id.title_selector_container;
            RelativeLayout titleSelectorContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (titleSelectorContainer == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.view_pager_container;
            RelativeLayout viewPagerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewPagerContainer == null) {
                break missingId;
            }

            // Passes constraintLayout as both the first and the twelfth argument, which is why
            // rootView and constraintLayout end up the same object.
            return new RoboAdvisorBinding(constraintLayout, contentContainer, headerContainer,
                    headerTitleContainer, headerViewBackground, homeEditButton, marketNameLogo,
                    marketNameTextView, marketSelectButton, newSearch, newSearchContainer,
                    constraintLayout, titleSelectRecyclerView, titleSelectorContainer,
                    topContainer, viewPager, viewPagerContainer);
        }
        // Turns the numeric ID left in id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Callers that want to handle a layout without one of these views must catch
        // NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
