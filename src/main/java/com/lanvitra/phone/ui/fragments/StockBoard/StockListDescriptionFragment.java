/*
 * Shows the description of one homepage list item as a title plus a scrolling list. The item model
 * and a list type come from newInstance arguments. onCreateView inflates the view binding, builds
 * the adapter and then reads the arguments to set the title. It then hands the model, list type
 * and an HTML/CSS template to the adapter and wires the back button.
 */
package com.lanvitra.phone.ui.fragments.StockBoard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.phone.adapter.StockListDescriptionAdapter;
import com.lanvitra.phone.base.BaseFragment;

import app.binding.FragmentStockListDescriptionBinding;

public class StockListDescriptionFragment extends BaseFragment {
    private static String LIST_TYPE = "list_type";
    private static String MODEL = "model";
    private StockListDescriptionAdapter adapter;
    private FragmentStockListDescriptionBinding binding;
    private String listType;
    private HomepageEditModel.EditDataItemModel model;
    private String cssPrefix = "<html><head><style type=\"text/css\">@font-face {\n" +
            "       font-family: 'MyCustomFont';\n" +
            "       src: url('file:///android_asset/fonts/NotoSansSC.ttf');\n" +
            "       font-weight: normal;\n" +
            "       font-style: normal;\n" +
            "   }body {font-family: 'MyCustomFont', sans-serif;font-size: 14px;font-weight: 500;color: #252525;padding:0!important;margin:0!important;line-height: 1.6;}body, p, span, div { font-variant-numeric: tabular-nums; font-weight: 500; }img {max-width: %dpx!important;height: auto!important;display: block;margin: 0 auto;}ol {padding-left: 20px;}</style><div>%s</div></body></html>";

    /**
     * Needs arguments set by newInstance and an already inflated binding. A missing bundle or
     * model would throw here.
     */
    private void firstSetup() {
        Bundle bundle = getArguments();
        model = (HomepageEditModel.EditDataItemModel) bundle.getSerializable(MODEL);
        listType = bundle.getString(LIST_TYPE);
        binding.titleTextView.setText(model.name);
    }

    public static StockListDescriptionFragment newInstance(HomepageEditModel.EditDataItemModel model, String listType) {
        Bundle args = new Bundle();
        args.putSerializable(MODEL, model);
        args.putString(LIST_TYPE, listType);

        StockListDescriptionFragment fragment = new StockListDescriptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void setupEvents() {
        binding.backButton.setOnClickListener(view -> {
            _mActivity.onBackPressed();
        });
    }

    private void setupRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(_mActivity));
        binding.recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        binding.recyclerView.setAdapter(adapter);

        // Data is supplied after the adapter is attached, so the list shows it on the first layout
        // pass.
        adapter.setData(model, listType, cssPrefix);
    }

    public StockListDescriptionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated from the fragment's own layout inflater rather than the one passed in, and not
        // attached to container.
        binding = FragmentStockListDescriptionBinding.inflate(getLayoutInflater());

        adapter = new StockListDescriptionAdapter(getContext());

        // The order matters: binding and adapter must exist first, and firstSetup must fill model
        // and listType before setupRecyclerView passes them on.
        firstSetup();
        setupRecyclerView();
        setupEvents();

        return binding.getRoot();
    }
}
