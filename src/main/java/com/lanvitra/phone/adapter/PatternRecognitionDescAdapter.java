/*
 * Shows a list of PatternItem rows, each with an icon, a title, an up or down arrow and a
 * description area that is visible only when the item is expanded. onCreateViewHolder inflates the
 * row layout and onBindViewHolder hands each row to bind. bind fills the holder through update and
 * routes title taps and link taps to the listener given to setOnItemClickListener, always as the
 * row's adapter position. When an item has a non-empty link, the end of its description becomes a
 * coloured tap target whose length depends on the app language. That listener must be set before
 * any tap, since bind calls it without a null check.
 */
package com.lanvitra.phone.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanvitra.MSApplication;
import com.lanvitra.models.PatternItem;

import hk.lanvitra.androidapp.R;

import io.reactivex.annotations.NonNull;

import java.util.List;

public class PatternRecognitionDescAdapter extends RecyclerView.Adapter<PatternRecognitionDescAdapter.PatternRecognitionViewHolder> {

    private Context context;
    private OnItemClickListener onItemClickListener;

    /**
     * Read directly by getItemCount and bind; a null list yields zero rows.
     */
    public List<PatternItem> models;

    public PatternRecognitionDescAdapter(Context context, List<PatternItem> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * The lambdas below capture the position given at bind time, not the position at tap time.
     */
    private void bind( PatternRecognitionViewHolder holder, int position) {
        if (models == null) {
            return;
        }
        PatternItem model = models.get(position);
        holder.update(model, context);
        // The adapter does not change the expanded state here; the listener gets only the
        // position, and the row shows any new state through update on its next bind.
        holder.titleContainer.setOnClickListener((view) -> {
            onItemClickListener.onItemClick(position);
        });

        // Bridges the holder's link taps back to the adapter. onItemClick is ignored, and
        // onLearnMoreClick replaces the 0 that the span always sends with this row's position, so
        // a tap in row 3 reaches the outer listener as 3.
        holder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int index) {

            }

            @Override
            public void onLearnMoreClick(int index) {
                onItemClickListener.onLearnMoreClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return models != null ? models.size() : 0;
    }

    @Override
    public void onBindViewHolder( PatternRecognitionViewHolder holder, int position) {
        bind(holder, position);
    }

    @Override
    public PatternRecognitionViewHolder onCreateViewHolder( ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = layoutInflater.inflate(R.layout.item_pattern_recognition_desc,
                parent, false);
        return new PatternRecognitionViewHolder(view);
    }

    static class PatternRecognitionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title_container)
        RelativeLayout titleContainer;
        @BindView(R.id.icon_image_view)
        ImageView iconImageView;
        @BindView(R.id.title_text_view)
        TextView titleTextView;
        @BindView(R.id.arrow_icon)
        ImageView arrowIcon;
        @BindView(R.id.subtitle_container)
        RelativeLayout subtitleContainer;
        @BindView(R.id.subtitle_text_view)
        TextView subtitleTextView;

        private PatternItem model;
        OnItemClickListener itemClickListener;

        public PatternRecognitionViewHolder(@NonNull View itemView) {
            super(itemView);

            // Fills the @BindView fields by finding their ids inside itemView.
            ButterKnife.bind(this, itemView);
        }

        void setOnItemClickListener(OnItemClickListener itemClickListener) {

            this.itemClickListener = itemClickListener;
        }



        /**
         * A null model leaves the views as they were, which for a recycled holder means the
         * previous row's content.
         */
        public void update(PatternItem model, Context context) {
            if (model != null) {
                this.model = model;
                titleTextView.setText(model.getTitle());
                iconImageView.setImageResource(model.getIcon());
                // Expanded items show the up arrow and the description; collapsed ones show the
                // down arrow and hide the description with GONE so it takes no space.
                arrowIcon.setImageResource(model.isExpanded() ? R.mipmap.ic_chart_up : R.mipmap.ic_chart_down);
                subtitleTextView.setText(model.getDescription());
                subtitleContainer.setVisibility(model.isExpanded() ? View.VISIBLE : View.GONE);
                // getLink must not return null; an empty link keeps the plain description set just
                // above.
                if (!model.getLink().isEmpty()){
                    setupClickableText(model);
                }
            }
        }

        /**
         * Replaces the description with a copy whose last 4 characters (10 for "en") are clickable
         * and coloured. For a 30-character English description the span covers indices 20 to 30. A
         * description shorter than that tail gives a negative start, which SpannableString rejects
         * with an exception.
         */
        private void setupClickableText(PatternItem model) {
            String content = model.getDescription();
            SpannableString spannableString = new SpannableString(content);
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick( View view) {
                    // Always reports index 0; the listener installed in bind substitutes the real
                    // row position.
                    itemClickListener.onLearnMoreClick(0);
                }

                @Override
                public void updateDrawState( TextPaint ds) {
                    // Removes the underline so the link is marked only by the colour span.
                    ds.setUnderlineText(false);
                }
            };
            // Case labels are matched before default whatever their order, so only "en" changes
            // the length; zh_HK and every other language use 4.
            switch (MSApplication.getInstance().getLang()){
                default:
                    spannableString.setSpan(clickableSpan, content.toString().length() - 4,
                            content.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置点击文字前景颜色
                    ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(
                            itemView.getContext().getResources().getColor(R.color.link_text_color));
                    spannableString.setSpan(foregroundColorSpan1, content.toString().length() - 4,
                            content.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "zh_HK":
                    spannableString.setSpan(clickableSpan, content.toString().length() - 4,
                            content.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置点击文字前景颜色
                    ForegroundColorSpan foregroundColorSpan3 = new ForegroundColorSpan(
                            itemView.getContext().getResources().getColor(R.color.link_text_color));
                    spannableString.setSpan(foregroundColorSpan3, content.toString().length() - 4,
                            content.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "en":
                    //给新创建的SpannableString对象设置点击行为
                    spannableString.setSpan(clickableSpan, content.toString().length() - 10,
                            content.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //设置点击文字前景颜色
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(
                            itemView.getContext().getResources().getColor(R.color.link_text_color));
                    spannableString.setSpan(foregroundColorSpan, content.toString().length() - 10,
                            content.toString().length(),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
            subtitleTextView.setText(spannableString);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            subtitleTextView.setMovementMethod(LinkMovementMethod.getInstance());

        }

    }

    /**
     * Both callbacks receive the adapter position of the row.
     */
    public interface OnItemClickListener {
        void onItemClick(final int position);

        void onLearnMoreClick(final int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }
}
