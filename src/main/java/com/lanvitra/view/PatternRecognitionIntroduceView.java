/*
 * Shows a dismissible card that lists eight chart patterns in an expandable list, with close and
 * subscribe buttons. The constructor inflates the layout, then builds the pattern list, binds it
 * to a RecyclerView adapter and wires the buttons, in that order. Tapping a row flips that row's
 * expanded flag and redraws the list. Tapping learn more opens the row's page in a web view
 * activity. Close and subscribe taps are passed on to the PageOnClickListener set by the owner.
 */
package com.lanvitra.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvitra.MSApplication;
import com.lanvitra.models.PatternItem;
import com.lanvitra.phone.adapter.PatternRecognitionDescAdapter;
import com.lanvitra.phone.ui.activities.BlankWebViewActivity;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.binding.SubscribeCardBinding;

public class PatternRecognitionIntroduceView extends RelativeLayout {
    private static final String TAG = PatternRecognitionIntroduceView.class.getSimpleName();

    private CardView subscribeButton;
    private ImageView closeButton;
    private RecyclerView recyclerView;
    private PatternRecognitionDescAdapter adapter;
    /**
     * Starts empty and is replaced by setupModels; the adapter receives whichever list this field
     * holds when bindView runs.
     */
    private List<PatternItem> models = new ArrayList<>();
    public SubscribeCardBinding binding;
    /**
     * Receives the close and subscribe taps. setupEvents calls it with no null check, so it must
     * be set before either button can be tapped.
     */
    public PatternRecognitionIntroduceView.PageOnClickListener pageOnClickListener;

    public void setPageOnClickListener(PatternRecognitionIntroduceView.PageOnClickListener pageOnClickListener) {
        this.pageOnClickListener = pageOnClickListener;
    }

    /**
     * Callback for the two card buttons. The view only forwards the taps, leaving hiding the card
     * or starting a subscription to the implementer.
     */
    public interface PageOnClickListener {
        void closeButtonDidTap();

        void subscribeButtonDidTap();
    }

    public PatternRecognitionIntroduceView(@NonNull Context context) {
        this(context, null);
    }

    public PatternRecognitionIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PatternRecognitionIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public PatternRecognitionIntroduceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_pattern_recognition_introduce, this, true);

        // setupModels must run before bindView because it replaces the models list; if bindView
        // ran first, the adapter would keep the empty list and show no rows. bindView must also
        // run before setupEvents, which reads the button fields that bindView fills.
        setupModels();
        bindView();
        setupEvents();
    }

    private void bindView() {
        // Binds to the layout inflated into this view just above, so it depends on the
        // constructor's inflate call having run first.
        this.binding = SubscribeCardBinding.bind(this);
        closeButton = binding.closeButton;
        subscribeButton = binding.subscribeButton;

        recyclerView = binding.recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);

        adapter = new PatternRecognitionDescAdapter(getContext(), models);

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new PatternRecognitionDescAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.d(TAG, "Position" + position + "did tap.");
                // Only the tapped row's flag is toggled, so several rows can be open at once; the
                // full refresh then redraws every row in its new state.
                adapter.models.get(position).setExpanded(!adapter.models.get(position).isExpanded());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onLearnMoreClick(int position) {
                Log.d(TAG, "Position" + position + "learn more did tap.");

                // A null link returns without opening anything. Otherwise the page address is
                // handed to BlankWebViewActivity under the "url" extra.
                if (models.get(position).getLink() == null) {
                    return;
                }
                Intent intent = new Intent(getContext(), BlankWebViewActivity.class);
                intent.putExtra("url", models.get(position).getLink());
                getContext().startActivity(intent);
            }
        });

        // Refreshes once after attaching, so the list draws the rows built in setupModels.
        adapter.notifyDataSetChanged();
    }

    private void setupEvents() {
        closeButton.setOnClickListener(v -> this.pageOnClickListener.closeButtonDidTap());
        subscribeButton.setOnClickListener(v -> this.pageOnClickListener.subscribeButtonDidTap());
    }

    /**
     * Builds the fixed list of eight patterns. Each has a localized title and description from
     * string resources, an icon, a page address and a collapsed starting state.
     */
    private void setupModels() {

        String lang = MSApplication.getInstance().getLang();
        String langQuery = "";

        // Maps the app language to the query the pattern pages take. "en" gives ?lang=en, "zh_HK"
        // gives ?lang=zh-hant, and any other value falls through to ?lang=zh-hans. For example,
        // with "zh_HK" the consolidation address ends in consolidation/?lang=zh-hant.
        switch (lang) {
            case "en":
                langQuery = "?lang=" + "en";
                break;
            case "zh_HK":
                langQuery = "?lang=" + "zh-hant";
                break;
            default:
                langQuery = "?lang=" + "zh-hans";
        }

        // Makes a new list rather than clearing the old one, which is why the adapter has to be
        // created afterwards.
        this.models = new ArrayList<>();
        PatternItem item = new PatternItem(
                getContext().getResources().getString(R.string.consolidation),
                getContext().getResources().getString(R.string.consolidation_desc),
                R.mipmap.ic_consolidation,
                "https://www.chartguide.example/consolidation/"+langQuery,
                false
        );
        this.models.add(item);

        item = new PatternItem(
                getContext().getResources().getString(R.string.cup_handle),
                getContext().getResources().getString(R.string.cup_handle_desc),
                R.mipmap.ic_cup_handle,
                "https://www.chartguide.example/cup-with-handle/"+langQuery,
                false
        );
        this.models.add(item);

        item = new PatternItem(
                getContext().getResources().getString(R.string.cup),
                getContext().getResources().getString(R.string.cup_desc),
                R.mipmap.ic_cup_shape,
                "https://www.chartguide.example/cup/"+langQuery,
                false
        );
        this.models.add(item);

        item = new PatternItem(
                getContext().getResources().getString(R.string.double_bottom),
                getContext().getResources().getString(R.string.double_bottom_desc),
                R.mipmap.ic_double_bottom,
                "https://www.chartguide.example/double-bottom/"+langQuery,
                false
        );
        this.models.add(item);

        item = new PatternItem(
                getContext().getResources().getString(R.string.flat_base_title),
                getContext().getResources().getString(R.string.flat_base_desc),
                R.mipmap.ic_flat_consolidation,
                "https://www.chartguide.example/flat-base/"+langQuery,
                false
        );
        this.models.add(item);

        item = new PatternItem(
                getContext().getResources().getString(R.string.ascending_base),
                getContext().getResources().getString(R.string.ascending_base_desc),
                R.mipmap.ic_ascending_base,
                "https://www.chartguide.example/ascending-base/"+langQuery,
                false
        );
        this.models.add(item);

        // The last two patterns carry an empty address with no language query, unlike the six
        // above.
        item = new PatternItem(
                getContext().getResources().getString(R.string.tight_area),
                getContext().getResources().getString(R.string.tight_area_desc),
                R.mipmap.ic_tight_area,
                "",
                false
        );
        this.models.add(item);

        item = new PatternItem(
                getContext().getResources().getString(R.string.key_range),
                getContext().getResources().getString(R.string.key_range_desc),
                R.mipmap.ic_key_range,
                "",
                false
        );
        this.models.add(item);
    }
}
