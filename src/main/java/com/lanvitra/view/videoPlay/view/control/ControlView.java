/*
 * Builds the whole layer in code: the constructor fills a horizontal bar docked at the bottom,
 * adds four overlays centered and hidden, then calls reset so the labels read 00:00. Taps on the
 * bar's play/pause and download icons, the centered play and trial buttons, and seek-bar drags go
 * to one OnControlListener. Those handlers call it without a null check, so it needs setting
 * before the layer can be touched. Replay and buy taps go to separate optional listeners. The
 * player pushes progress in through updateProgress, which the seeking flag holds back while the
 * user drags.
 */
package com.lanvitra.view.videoPlay.view.control;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanvitra.view.videoPlay.theme.ITheme;
import com.lanvitra.view.videoPlay.widget.AliyunVodPlayerView;

import hk.lanvitra.androidapp.R;

import java.util.Locale;

/**
 * 播放器的控制层, over the video: the control bar at the bottom (play/pause, position, seek bar,
 * duration, download) and the custom views the lesson screen switches on: the play and trial
 * buttons before playing, the replay button after a lesson and the trial-end panel (buy or
 * replay). Each setter shows or hides its part at once.
 */
public class ControlView extends FrameLayout implements ITheme {
    private final LinearLayout controlBar;
    private final ImageView playStateBtn;
    private final TextView positionText;
    private final SeekBar seekBar;
    private final TextView durationText;
    private final View customPlayBtn;
    private final View customTrialBtn;
    private final View customRePlayBtn;
    private final LinearLayout customTrialEnd;
    /**
     * Remembered so that show() keeps the bar hidden after setControlBarCanShow(false); the bar
     * starts out allowed.
     */
    private boolean controlBarCanShow = true;
    /**
     * True from onStartTrackingTouch until onStopTrackingTouch.
     */
    private boolean seeking;
    private OnControlListener onControlListener;
    private OnCustomPlayEndClickListener onCustomPlayEndClickListener;
    private OnCustomBuyClickListener onCustomBuyClickListener;
    private OnCustomSmallReplayClickListener onCustomSmallReplayClickListener;

    public ControlView(Context context) {
        super(context);
        controlBar = new LinearLayout(context);
        controlBar.setGravity(Gravity.CENTER_VERTICAL);
        controlBar.setBackgroundColor(0x80000000);
        // updateProgress switches this icon between play and pause; a tap only reports, and the
        // listener decides what to do.
        playStateBtn = icon(android.R.drawable.ic_media_play, v -> onControlListener.onPlayStateClick());
        positionText = text(0, null);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Only the user's drags rewrite the label here; when updateProgress moves the bar,
                // it sets the label itself.
                if (fromUser) {
                    positionText.setText(time(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
                // The listener hears of the drag when it starts; nothing seeks until the finger
                // lifts.
                onControlListener.onSeekStart();
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // The value sent is in ms, because updateProgress sets the bar's max to the
                // duration in ms; letting go in the middle of a 600000 ms lesson sends 300000.
                onControlListener.onSeekEnd(bar.getProgress());
            }
        });
        durationText = text(0, null);
        controlBar.addView(playStateBtn);
        controlBar.addView(positionText);
        // Width 0 with weight 1 gives the seek bar all the room the icons and the two labels
        // leave.
        controlBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        controlBar.addView(durationText);
        controlBar.addView(icon(android.R.drawable.stat_sys_download, v -> onControlListener.onDownloadClick()));
        addView(controlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        // The centered play and trial buttons call the same onPlayStateClick as the bar's button,
        // so the listener can't tell them apart.
        customPlayBtn = center(icon(android.R.drawable.ic_media_play, v -> onControlListener.onPlayStateClick()));
        customTrialBtn = center(text(R.string.video_player_trial, v -> onControlListener.onPlayStateClick()));
        customRePlayBtn = center(text(R.string.video_player_replay, v -> {
            if (onCustomPlayEndClickListener != null) {
                onCustomPlayEndClickListener.OnCustomPlayEndClick();
            }
        }));
        customTrialEnd = new LinearLayout(context);
        customTrialEnd.setOrientation(LinearLayout.VERTICAL);
        customTrialEnd.setGravity(Gravity.CENTER_HORIZONTAL);
        customTrialEnd.addView(text(R.string.video_player_trial_end, null));
        customTrialEnd.addView(text(R.string.video_player_buy, v -> {
            if (onCustomBuyClickListener != null) {
                onCustomBuyClickListener.OnCustomBuyClick();
            }
        }));
        customTrialEnd.addView(text(R.string.video_player_replay, v -> {
            if (onCustomSmallReplayClickListener != null) {
                onCustomSmallReplayClickListener.OnCustomSmallReplayClick();
            }
        }));
        // Added last and hidden like the others; FrameLayout draws later children on top, so this
        // panel covers the buttons if several show at once.
        center(customTrialEnd);
        // Gives the labels 00:00 and the play icon before the player reports anything.
        reset();
    }

    private ImageView icon(int drawable, OnClickListener listener) {
        ImageView view = new ImageView(getContext());
        view.setImageResource(drawable);
        view.setOnClickListener(listener);
        return view;
    }

    private TextView text(int string, OnClickListener listener) {
        TextView view = new TextView(getContext());
        // 8 dp in pixels, truncated: at density 2.75 that is 22 px.
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setTextColor(Color.WHITE);
        // 0 stands for no text; the position and duration labels use it, and updateProgress fills
        // them.
        if (string != 0) {
            view.setText(string);
        }
        view.setOnClickListener(listener);
        return view;
    }

    /** Adds a custom view in the middle, hidden. */
    private View center(View view) {
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return view;
    }

    private static void showIf(View view, boolean show) {
        view.setVisibility(show ? VISIBLE : GONE);
    }

    private static String time(long millis) {
        // Whole seconds, rounded down: 125999 ms shows 02:05. Minutes are not folded into hours,
        // so 3725000 ms shows 62:05.
        long seconds = millis / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** Shows the play state, position and duration (in ms); the seek bar stays while dragged. */
    public void updateProgress(long position, long duration, boolean playing) {
        playStateBtn.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        durationText.setText(time(duration));
        // The max follows the duration even mid-drag, so the bar's scale stays right if the
        // duration arrives late.
        seekBar.setMax((int) duration);
        // While the user drags, the thumb and label stay on the user's choice until onSeekEnd
        // reports it.
        if (!seeking) {
            seekBar.setProgress((int) position);
            positionText.setText(time(position));
        }
    }

    /** Back to no position, no duration and the play icon. */
    public void reset() {
        updateProgress(0, 0, false);
    }

    /** Shows the control layer, with the control bar when it may show. */
    public void show() {
        // The bar's visibility is set again because setControlBarCanShow may have hidden it.
        setVisibility(VISIBLE);
        showIf(controlBar, controlBarCanShow);
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        showIf(controlBar, canShow);
    }

    /**
     * The four custom views are independent: showing one hides none of the others, so the caller
     * switches the previous one off itself.
     */
    public void setCustomPlayBtnCanShow(boolean canShow) {
        showIf(customPlayBtn, canShow);
    }

    public void setCustomTrialBtnCanShow(boolean canShow) {
        showIf(customTrialBtn, canShow);
    }

    public void setCustomRePlayBtnCanShow(boolean canShow) {
        showIf(customRePlayBtn, canShow);
    }

    public void setCustomTrialEndCanShow(boolean canShow) {
        showIf(customTrialEnd, canShow);
    }

    @Override
    public void setTheme(AliyunVodPlayerView.Theme theme) {
        // One colour tints both the progress track and the thumb.
        ColorStateList color = ColorStateList.valueOf(theme.getColor());
        seekBar.setProgressTintList(color);
        seekBar.setThumbTintList(color);
    }

    /** The player view's hook: the play, trial and play/pause buttons, download and seeking. */
    public void setOnControlListener(OnControlListener listener) {
        onControlListener = listener;
    }

    /**
     * These three listeners are optional; a tap with none set does nothing.
     */
    public void setOnCustomPlayEndStateClickListener(OnCustomPlayEndClickListener listener) {
        onCustomPlayEndClickListener = listener;
    }

    public void setOnCustomBuyClickListener(OnCustomBuyClickListener listener) {
        onCustomBuyClickListener = listener;
    }

    public void setOnCustomSmallReplayClickListener(OnCustomSmallReplayClickListener listener) {
        onCustomSmallReplayClickListener = listener;
    }

    public interface OnControlListener {
        void onPlayStateClick();

        void onDownloadClick();

        void onSeekStart();

        /** The user let go of the seek bar at position (ms). */
        void onSeekEnd(int position);
    }

    /** 播放结束后点击重播. */
    public interface OnCustomPlayEndClickListener {
        void OnCustomPlayEndClick();
    }

    /** 试看结束后点击购买. */
    public interface OnCustomBuyClickListener {
        void OnCustomBuyClick();
    }

    /** 试看结束后点击重播. */
    public interface OnCustomSmallReplayClickListener {
        void OnCustomSmallReplayClick();
    }
}
