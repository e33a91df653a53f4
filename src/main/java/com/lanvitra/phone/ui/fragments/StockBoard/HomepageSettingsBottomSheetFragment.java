/*
 * Presents a full-height bottom sheet where the homepage list settings of one market can be
 * reordered by dragging, saved or reset. onCreateView reads the current market and builds the
 * drag-enabled list. It then registers the view model callback and requests that market's
 * settings, connects the market tabs and buttons, and shows any cached settings right away. Each
 * fetched answer replaces dataList with every group collapsed. Confirming sends dataList for the
 * selected market and closes the sheet.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.HomepageSettingsBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.cacheModels.RoboAdvisorCacheModel;
import com.lanvitra.phone.adapter.HomeEditListAdapter;
import com.lanvitra.phone.ui.viewModels.HomepageSettingsViewModel;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.recycleyViewItemTouchHelp.OnStartDragListener;
import com.lanvitra.utils.recycleyViewItemTouchHelp.SimpleItemTouchHelperCallback;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

public class HomepageSettingsBottomSheetFragment extends BottomSheetDialogFragment implements OnStartDragListener {
    private HomepageSettingsBinding binding;
    private HomepageSettingsViewModel viewModel;
    /**
     * The rows shown by the adapter. Both the cache load and each fetch replace this list rather
     * than edit it.
     */
    private List<HomepageEditModel.EditDataModels> dataList = new ArrayList<>();
    /**
     * The market whose settings are shown and saved. It starts from the stored market type and
     * follows the tab selection.
     */
    private String currentMarket;

    private HomeEditListAdapter adapter = null;
    private ItemTouchHelper mItemTouchHelper;

    public HomepageSettingsBottomSheetFragment() { }

    private void firstSetup() {
        currentMarket = SharedPreferenceUtil.getMarketType();
    }

    private boolean isUSVisible(){
        return PurchaseUtil.getInstance().getUsVisible();
    }

    /**
     * Every tab change requests that market's settings, which then replace the list through
     * fetchHomepageSettings. Any string other than the three known markets leaves currentMarket
     * unchanged.
     */
    private void onSegmentSelected(String market) {
        switch (market) {
            case "ASHARES":
                currentMarket = "ASHARES";
                break;
            case "USSHARES":
                currentMarket = "USSHARES";
                break;
            case "HKSHARES":
                currentMarket = "HKSHARES";
                break;
        }
        viewModel.getPortfolioListSettings(currentMarket);
    }

    private void setupEvents() {
        binding.segmentedControl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.a_market_selector) {
                    onSegmentSelected("ASHARES");
                } else if (checkedId == R.id.hk_market_selector) {
                    onSegmentSelected("HKSHARES");
                } else if (checkedId == R.id.us_market_selector) {
                    onSegmentSelected("USSHARES");
                }
            }
        });

        // The listener is set before this point, so checking the stored market's tab can fire it
        // and request the same settings again after setupViewModel's request. A market other than
        // the three known ones leaves no tab checked.
        switch (currentMarket) {
            case "ASHARES":
                binding.segmentedControl.check(R.id.a_market_selector);
                break;
            case "HKSHARES":
                binding.segmentedControl.check(R.id.hk_market_selector);
                break;
            case "USSHARES":
                binding.segmentedControl.check(R.id.us_market_selector);
                break;
        }

        binding.confirmButton.setOnClickListener(view -> {
            // dataList is replaced in fetchHomepageSettings and also holds the cached rows shown
            // by setupMockModels.
            viewModel.updatePortfolioListSettings(currentMarket, dataList);
            this.dismiss();
        });

        // Resetting asks the view model to delete the current market's settings and leaves the
        // sheet open.
        binding.resetButton.setOnClickListener(view -> {
            viewModel.deletePortfolioListSettings(currentMarket);
        });

        binding.closeButton.setOnClickListener(view -> {
            this.dismiss();
        });
    }

    private void setupViewModel() {
        viewModel  = new ViewModelProvider(this).get(HomepageSettingsViewModel.class);
        // Each answer collapses every group before display, as setupMockModels does for the cached
        // data.
        viewModel.requestCallBackListener = new HomepageSettingsViewModel.RequestCallBackListener() {
            @Override
            public void fetchHomepageSettings(HomepageEditModel models) {
               for (HomepageEditModel.EditDataModels item : models.data) {
                   item.isExpanded = false;
               }
                dataList = models.data;
                adapter.setData(dataList);
            }
        };
        viewModel.getPortfolioListSettings(currentMarket);
    }

    @Override
    public int getTheme() {
        return R.style.AppBottomSheetDialogTheme;
    }

    /**
     * The order matters. The adapter must exist before the view model callback or setupMockModels
     * can call setData, and currentMarket must be read before the request and the tab check.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = HomepageSettingsBinding.inflate(getLayoutInflater());
        firstSetup();
        setupRecyclerView();
        setupViewModel();
        setupEvents();
        setupMockModels();

        return binding.getRoot();
    }

    /**
     * Forces the sheet's container to full height and opens it expanded. Skipping the collapsed
     * state makes a downward drag hide the sheet instead of stopping half-open.
     */
    @Override
    public void onStart() {
        super.onStart();
        BottomSheetDialog dialog = (BottomSheetDialog)getDialog();
        if (dialog != null) {
            FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if(bottomSheet != null){
                BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                ViewGroup.LayoutParams layoutParams = bottomSheet.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheet.setLayoutParams(layoutParams);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                behavior.setSkipCollapsed(true);
            }
        }
    }

    /**
     * Reached from a row through dragDidStart. The ItemTouchHelper then moves the row using the
     * callback built on the adapter.
     */
    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        mItemTouchHelper.startDrag(viewHolder);
    }


    /**
     * Shows the cached settings at once, with every group collapsed. Without a cached model it
     * leaves the list as it is.
     */
    public void setupMockModels(){
        RoboAdvisorCacheModel model = SharedPreferenceUtil.getRoboAdvisorCacheModel();
        if (model != null) {
            for (HomepageEditModel.EditDataModels item : model.data.data) {
                item.isExpanded = false;
            }
            dataList = model.data.data;
            adapter.setData(dataList);
        }
    }

    public void setupRecyclerView() {
        this.binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter = new HomeEditListAdapter(getActivity());
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(this.binding.recyclerView);

        this.binding.recyclerView.setAdapter(adapter);

        if (this.isUSVisible()) {
            this.binding.usMarketSelector.setVisibility(View.VISIBLE);
            // The trailing space is the anchor for the beta badge, because the image span below
            // covers only the last character.
            String text = MSApplication.getInstance().getResources().getString(R.string.US_stock) + " ";
            SpannableString spannable = new SpannableString(text);

            Drawable drawable = ContextCompat.getDrawable(MSApplication.getContext(), R.drawable.beta_logo);
            // Bounds are in pixels: left 10, right 25 dp, bottom 12 dp. At a density of 2, right
            // is 50 and bottom is 24, so the badge is drawn 40 by 24 pixels.
            drawable.setBounds(10,
                    0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, this.getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, this.getResources().getDisplayMetrics()));

            ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
            spannable.setSpan(span, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            this.binding.usMarketSelector.setText(spannable);
        } else {
            this.binding.usMarketSelector.setVisibility(View.GONE);
        }

        // Focus is cleared from the sheet whenever a drag event arrives. Only ACTION_DOWN starts
        // the drag through onStartDrag, and the method always returns false.
        adapter.viewHolderEventListener = new HomeEditListAdapter.ViewHolderEventListener() {
            @Override
            public boolean dragDidStart(HomeEditListAdapter.ViewHolder viewHolder, MotionEvent event) {
                binding.getRoot().clearFocus();
                if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    onStartDrag(viewHolder);
                }
                return false;
            }
        };
    }
}
