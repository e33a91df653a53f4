/*
 * Lets the user reorder the homepage portfolio list settings for one market at a time, then save
 * or reset them through HomepageSettingsViewModel. onCreateView reads the stored market, builds
 * the drag-enabled list, installs the view model callback and requests that market's settings, and
 * then wires the market selector and buttons. Each fetched result replaces dataList and is handed
 * to the adapter, and confirm sends that list back with currentMarket. currentMarket is shared
 * state: choosing a segment changes it and triggers a fresh request.
 */
package com.lanvitra.phone.ui.fragments.MyInfo;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;
import androidx.core.view.MotionEventCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.phone.adapter.HomeEditListAdapter;
import com.lanvitra.phone.base.BaseFragment;
import com.lanvitra.phone.ui.viewModels.HomepageSettingsViewModel;
import com.lanvitra.utils.PurchaseUtil;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.recycleyViewItemTouchHelp.OnStartDragListener;
import com.lanvitra.utils.recycleyViewItemTouchHelp.SimpleItemTouchHelperCallback;

import androidx.lifecycle.viewmodel.CreationExtras;

import hk.lanvitra.androidapp.R;

import java.util.ArrayList;
import java.util.List;

import app.binding.FragmentHomepageSettingsBinding;

public class HomepageSettingsFragment extends BaseFragment implements OnStartDragListener {

    private FragmentHomepageSettingsBinding binding;

    /**
     * Replaced by each fetch; confirm sends whichever list object the most recent fetch delivered.
     */
    private List<HomepageEditModel.EditDataModels> dataList = new ArrayList<>();
    private ItemTouchHelper mItemTouchHelper;
    private HomeEditListAdapter adapter = null;
    private HomepageSettingsViewModel viewModel;
    /**
     * Set from preferences first and afterwards to "ASHARES", "USSHARES" or "HKSHARES" by segment
     * selection; the save and reset buttons act on this value.
     */
    private String currentMarket;

    private void firstSetup() {
        currentMarket = SharedPreferenceUtil.getMarketType();
    }

    private boolean isUSVisible() {
        return PurchaseUtil.getInstance().getUsVisible();
    }

    public HomepageSettingsFragment() {
    }

    public static HomepageSettingsFragment newInstance() {
        return new HomepageSettingsFragment();
    }

    /**
     * An unrecognised segment leaves currentMarket unchanged but still re-requests the settings
     * for it.
     */
    private void onSegmentSelected(String segment) {
        switch (segment) {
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
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.a_market_selector:
                        onSegmentSelected("ASHARES");
                        break;
                    case R.id.us_market_selector:
                        onSegmentSelected("USSHARES");
                        break;
                    case R.id.hk_market_selector:
                        onSegmentSelected("HKSHARES");
                        break;
                }
            }
        });
        // If this changes the checked button, the listener registered just above fires and
        // requests the settings again after the request made in setupViewModel. A stored value
        // outside the three cases checks no button.
        switch (currentMarket) {
            case "ASHARES":
                binding.segmentedControl.check(R.id.a_market_selector);
                break;
            case "USSHARES":
                binding.segmentedControl.check(R.id.us_market_selector);
                break;
            case "HKSHARES":
                binding.segmentedControl.check(R.id.hk_market_selector);
                break;
        }
        binding.confirmButton.setOnClickListener(view -> {
            viewModel.updatePortfolioListSettings(currentMarket, dataList);
            getActivity().onBackPressed();
        });
        binding.resetButton.setOnClickListener(view -> {
            // Deletes the settings for the current market only and keeps the screen open, unlike
            // confirm.
            viewModel.deletePortfolioListSettings(currentMarket);
        });
        binding.backButton.setOnClickListener(view -> {
            getActivity().onBackPressed();
        });
    }

    private void setupViewModel() {
        viewModel = new ViewModelProvider(this).get(HomepageSettingsViewModel.class);
        // Assigned before the first request so the response has a receiver.
        viewModel.requestCallBackListener = new HomepageSettingsViewModel.RequestCallBackListener() {
            @Override
            public void fetchHomepageSettings(HomepageEditModel data) {
                for (HomepageEditModel.EditDataModels model : data.data) {
                    // Every row starts collapsed whenever fresh settings arrive.
                    model.isExpanded = false;
                }
                dataList = data.data;
                // adapter is non-null here only because onCreateView runs setupRecyclerView before
                // setupViewModel.
                adapter.setData(dataList);
            }
        };
        viewModel.getPortfolioListSettings(currentMarket);
    }

    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        return super.getDefaultViewModelCreationExtras();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentHomepageSettingsBinding.inflate(getLayoutInflater());
        // Order matters: firstSetup must set currentMarket before setupViewModel and setupEvents
        // read it, and the adapter must exist before the view model callback uses it.
        firstSetup();
        setupRecyclerView();
        setupViewModel();
        setupEvents();
        return binding.getRoot();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Reached from dragDidStart, so a drag begins on touch-down instead of waiting for the
        // ItemTouchHelper's own long-press detection.
        mItemTouchHelper.startDrag(viewHolder);
    }

    public void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        adapter = new HomeEditListAdapter(getActivity());
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(binding.recyclerView);
        binding.recyclerView.setAdapter(adapter);

        if (isUSVisible()) {
            binding.usMarketSelector.setVisibility(View.VISIBLE);
            // The trailing space is a placeholder that the image span replaces. For example, a
            // two-character label becomes three characters, and the span covers index 2 to 3.
            String content = MSApplication.getInstance().getResources().getString(R.string.US_stock) + " ";
            SpannableString spannableString = new SpannableString(content);
            Drawable drawable = ContextCompat.getDrawable(MSApplication.getContext(), R.drawable.beta_logo);
            // Bounds start 10 px from the left and end 25 dp across and 12 dp down; at density 3.0
            // that gives right 75 px and bottom 36 px, so the drawn width is 65 px.
            drawable.setBounds(10, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics()));
            ImageSpan imageSpan = new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE);
            spannableString.setSpan(imageSpan, content.length() - 1, content.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.usMarketSelector.setText(spannableString);
        } else {
            binding.usMarketSelector.setVisibility(View.GONE);
        }

        adapter.viewHolderEventListener = new HomeEditListAdapter.ViewHolderEventListener() {
            @Override
            public boolean dragDidStart(HomeEditListAdapter.ViewHolder startingViewHolder, MotionEvent motionEvent) {
                // Removes focus from any focused view in the layout before a drag begins.
                binding.getRoot().clearFocus();
                // Only a finger-down event starts the drag; every event returns false to the
                // adapter.
                if (MotionEventCompat.getActionMasked(motionEvent) == MotionEvent.ACTION_DOWN) {
                    HomepageSettingsFragment.this.onStartDrag(startingViewHolder);
                }

                return false;
            }
        };
    }


}
