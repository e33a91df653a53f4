/*
 * Shows a stock-selection screen whose title, market id and board id come from the fragment
 * arguments, and fills it with results pushed back from an activity-scoped
 * SelectStockNewViewModel. onCreateView binds the toolbar views, then registers the result
 * listener and the click handlers in that order, because setupEvents needs the view model and
 * views that initView sets. onViewCreated then asks the view model for user data, with arguments
 * that depend on the title. The view model answers through the listener. A Top 33 result builds a
 * three-tab pager whose selected tab is kept in SharedPreferenceUtil. A user-data result stores
 * the filter and sort strings and switches the filter icon.
 */
package com.lanvitra.phone.ui.fragments.StockSelection;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.lanvitra.MSApplication;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.stockSelection.SelectStockNewViewModel;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.StringUtils;
import com.lanvitra.utils.TitleFragmentPagerAdapter;
import com.lanvitra.view.MainViewPager;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.binding.SelectStockNewBinding;

public class SelectStockNewFragment extends BaseFragment {

    /**
     * Keys for the three argument strings. Most reads below call getArguments() without a null
     * check, so the fragment must be created with arguments.
     */
    private static final String ARG_TITLE = "arg_title";
    private static final String ARG_MARKET_ID = "arg_market_id";
    private static final String ARG_BOARD_ID = "arg_board_id";
    /**
     * Assigned in initView from the activity's ViewModelProvider, so this instance is shared with
     * anything else in the same activity that asks for this class.
     */
    private SelectStockNewViewModel viewModel;

    public LinearLayout titleView;
    public TextView titleTextView;
    public ImageView titleImageView;
    public ImageView filterImageView;
    public ImageView sortImageView;
    public RelativeLayout backButton;
    public RelativeLayout filterButton;
    public RelativeLayout sortButton;
    public SlidingTabLayout selectTabView;
    public MainViewPager selectViewPager;

    /**
     * Labels for the three Top 33 tabs, read through the application context when the fragment
     * object is constructed; displayTop33 reads them again before the pager is built.
     */
    String[] tabs = new String[]{MSApplication.getContext().getResources().getString(R.string.Current),
            MSApplication.getContext().getResources().getString(R.string.Recent_Additions),
            MSApplication.getContext().getResources().getString(R.string.Recent_Removals),};

    public SelectStockNewBinding binding;

    /**
     * Latest values from showGetUserData; que and sor start as empty strings and are only replaced
     * by non-null values.
     */
    boolean enablestock;
    String que = "";
    String sor = "";
    /**
     * Taken from the latest board or Top 33 result. detail is passed on by the title click handler
     * and is null until a result has arrived.
     */
    private String detail ,status;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The binding is inflated with the fragment's own inflater, not the parameter, and without
        // a parent, so container is not used.
        binding = SelectStockNewBinding.inflate(getLayoutInflater());

        initView();
        setupEvents();

        // A Holding screen hides the title image; the title click handler in setupEvents also does
        // nothing for Holding.
        if (getArguments().get(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
            titleImageView.setVisibility(View.GONE);
        } else {
            titleImageView.setVisibility(View.VISIBLE);
        }

        // Resets the stored tab index to the first tab, so initTop33View opens "Current" each time
        // the view is created; page changes then overwrite it.
        SharedPreferenceUtil.setCurrentTop(0);

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Data is requested only once the view exists, because the listener callbacks write to
        // views bound in onCreateView.
        loadData();
    }

    private void initView() {
        backButton = binding.backButton;
        titleView = binding.titleLayout;
        titleTextView = binding.titleTextView;
        titleImageView = binding.titleImageView;

        filterButton = binding.filterButton;
        filterImageView = binding.filterImageView;
        sortButton = binding.sortButton;
        sortImageView = binding.sortImageView;
        selectTabView = binding.selectTab;
        selectViewPager = binding.selectViewPager;


        String title = getArguments().getString(ARG_TITLE);
        titleTextView.setText(title);


        viewModel = new ViewModelProvider(requireActivity()).get(SelectStockNewViewModel.class);
    }

    private void loadData() {
        Bundle bundle = getArguments();

        // Top_33 and the default branch pass the same four values (market id, the two computed
        // portfolio ids, board id); only Holding calls the overload without the board id.
        if (bundle != null) {
            String title = bundle.getString(ARG_TITLE);
            String marketId = bundle.getString(ARG_MARKET_ID);
            String boardId = bundle.getString(ARG_BOARD_ID);

            if (getArguments().getString(ARG_TITLE).equals(getResources().getString(R.string.Top_33))) {
                viewModel.getUserDataGet(marketId, matchingPortFolioId(title), filterPortFolioId(title, marketId), boardId);
            } else if (getArguments().getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
                viewModel.getUserDataGet(getArguments().getString(ARG_MARKET_ID), matchingPortFolioId(getArguments().getString(ARG_TITLE)), filterPortFolioId(getArguments().getString(ARG_TITLE), getArguments().getString(ARG_MARKET_ID)));

            } else {
                viewModel.getUserDataGet(getArguments().getString(ARG_MARKET_ID), matchingPortFolioId(getArguments().getString(ARG_TITLE)), filterPortFolioId(getArguments().getString(ARG_TITLE), getArguments().getString(ARG_MARKET_ID)), getArguments().getString(ARG_BOARD_ID));
            }
        }
    }

    private void setupEvents() {
        // The listener is a single field on a view model shared across the activity, so assigning
        // it here replaces any listener set before; only the fragment that assigned it last
        // receives results.
        viewModel.userDataUpdateListener = new SelectStockNewViewModel.UserDataUpdateListener() {
            @Override
            public void showBoardId(String detail, List<Map<String, String>> l, String status) {
                displayBoardId(detail, l, status);
            }

            @Override
            public void showTop33(String detail, List<Map<String, String>> l, List<Map<String, String>> l2, List<Map<String, String>> l3, String status) {
                displayTop33(detail, l, l2, l3, status);
            }

            @Override
            public void showCustomListStockInList(List<Map<String, String>> l) {
                displayCustomListStockInList(l);
            }

            // Errors leave the screen unchanged.
            @Override
            public void showErr() {
            }

            @Override
            public void showUserDataGet(String que, String sor, boolean enablestock) {
                showGetUserData(que, sor, enablestock);
            }
        };

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar clicks are forwarded to viewModel.toolbarListener, which must be set
                // before the user can tap.
                viewModel.toolbarListener.backButtonPressed();
            }
        });

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes empty strings, not the stored que and sor values.
                viewModel.toolbarListener.filterButtonPressed("", "");
            }
        });

        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.toolbarListener.sortButtonPressed("", "");
            }
        });

        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For Holding the click is ignored; otherwise the title, market id and the detail
                // from the last result are handed to the toolbar listener.
                Bundle obj = getArguments();
                if (!obj.getString(ARG_TITLE).equals(getResources().getString(R.string.Holding))) {
                    viewModel.toolbarListener.titlePressed(detail, obj.getString(ARG_TITLE), obj.getString(ARG_MARKET_ID));
                }
            }
        });
    }

    private void displayBoardId(String detail, List<Map<String, String>> l, String status) {
        // Keeps the result's detail and status so the title click can pass detail along later.
        this.detail = detail;
        this.status = status;
        String title = getArguments().getString(ARG_TITLE);
        String marketId = getArguments().getString(ARG_MARKET_ID);
        String boardId = getArguments().getString(ARG_BOARD_ID);

        initOtherView(l, title, marketId, boardId);
    }

    private void displayTop33(String detail, List<Map<String, String>> l, List<Map<String, String>> l2, List<Map<String, String>> l3, String status) {
        this.detail = detail;
        this.status = status;
        String title = getArguments().getString(ARG_TITLE);
        String marketId = getArguments().getString(ARG_MARKET_ID);
        String boardId = getArguments().getString(ARG_BOARD_ID);

        // Re-reads the three labels at result time, before the adapter that receives them is
        // created.
        tabs = new String[]{
                _mActivity.getResources().getString(R.string.Current),
                _mActivity.getResources().getString(R.string.Recent_Additions)
                , _mActivity.getResources().getString(R.string.Recent_Removals),
        };
        initTop33View(l, l2, l3, title, marketId, boardId);
    }

    private void displayCustomListStockInList(List<Map<String, String>> l) {

    }

    private void initOtherView(List<Map<String, String>> l, String title, String marketId, String boardId) {

    }

    private void initTop33View(List<Map<String, String>> l, List<Map<String, String>> l2, List<Map<String, String>> l3, String title, String marketId, String boardId) {
        ArrayList<Fragment> fragments = new ArrayList<>();

        // ViewPager keeps pages up to the offscreen limit away from the current one. With three
        // tabs, a limit of 2 keeps every page alive from any position, e.g. from tab 0 both tab 1
        // and tab 2 stay created.
        selectViewPager.setNoScroll(false);
        selectViewPager.setOffscreenPageLimit(2);

        TitleFragmentPagerAdapter adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments, tabs);
        selectViewPager.setAdapter(adapter);

        selectTabView.setVisibility(View.VISIBLE);
        selectTabView.setTabSpaceEqual(true);
        selectTabView.setViewPager(selectViewPager);

        // Restores the tab stored in preferences, which onCreateView reset to 0, so a new view
        // starts on the first tab.
        selectTabView.setCurrentTab(SharedPreferenceUtil.getCurrentTop());

        selectViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores each selected page (0, 1 or 2) so setCurrentTab above can reopen it the
                // next time the pager is built.
                SharedPreferenceUtil.setCurrentTop(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void showGetUserData(String que, String sor, boolean enablestock) {
        // Both strings are saved to preferences as received, including null, before the null
        // checks below decide whether the fields change.
        SharedPreferenceUtil.setPortfolioFileter(que);
        SharedPreferenceUtil.setPortfolioSort(sor);

        this.enablestock = enablestock;
        // The selected filter icon shows only when filtering is enabled and que has text. For
        // example, enablestock true with que "" shows the plain icon, and enablestock false with
        // que "pe" also shows the plain icon.
        if (enablestock && !StringUtils.isEmpty(que)) {
            filterImageView.setImageResource(R.mipmap.portfolio_filter_select);
        } else {
            filterImageView.setImageResource(R.mipmap.stock_pro_filter);
        }
        // A null que or sor keeps the previous field value instead of overwriting it.
        if (que != null) {
            this.que = que;
        }

        if (sor != null) {
            this.sor = sor;
        }
    }
}
