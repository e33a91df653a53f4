/*
 * Sets the app's chosen locale before each activity is created and can pad the toolbar below the
 * status bar. Its Router, built on the activity itself, opens the note-editing, full-screen note
 * input and tag screens. The note screens get the note, tags and security id as intent extras.
 */
package com.lanvitra.phone.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.result.ActivityResultLauncher;

import com.lanvitra.models.StockNotesModel.NoteModel;
import com.lanvitra.models.StockNotesModel.TagModel;
import com.lanvitra.phone.ui.activities.StockNotesEditInputActivity;
import com.lanvitra.phone.ui.activities.StockNotesFullscreenInputActivity;
import com.lanvitra.phone.ui.activities.StockTagManageActivity;
import com.lanvitra.utils.Utils;

import java.io.Serializable;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * Base of every activity: applies the language chosen in the app and opens the note screens
 * through router.
 */
public abstract class BaseActivity extends SupportActivity {

    /**
     * Built while the fields initialize, with this activity as its Context, so it can be used from
     * onCreate on. It holds the activity for as long as the router lives.
     */
    protected Router router = new Router(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called ahead of super.onCreate, so the locale is in place before the superclass's
        // creation runs.
        Utils.setLocale(this);
        super.onCreate(savedInstanceState);
    }

    /**
     * Height of the system status bar in px, 0 if the system has none.
     */
    public int getStatusBarHeight() {
        // Looks the dimension up by name in the platform's resources. getIdentifier returns 0 when
        // no such resource exists, and the next line turns that into a height of 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Moves the toolbar (or, when null, the content) below the status bar.
     */
    protected void setupToolbarHeight(View toolbar) {
        View target = toolbar;
        if (target == null) {
            // With no toolbar, the first child of the window's content frame gets the padding. If
            // the frame has no child yet, getChildAt returns null and nothing changes.
            target = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        }
        if (target != null) {
            // Adds to the existing top padding instead of replacing it, so calling this twice pads
            // the view twice. For example, a 10px top padding with a 24px status bar becomes 34px.
            target.setPadding(target.getPaddingLeft(), target.getPaddingTop() + getStatusBarHeight(),
                    target.getPaddingRight(), target.getPaddingBottom());
        }
    }

    /**
     * Builds the intents of the note screens, with the extras each screen reads.
     */
    public static class Router {
        private final Context context;

        public Router(Context context) {
            this.context = context;
        }

        public void startEditNoteActivity(NoteModel note, String securityId, List<TagModel> tags) {
            Intent intent = new Intent(context, StockNotesEditInputActivity.class);
            intent.putExtra(StockNotesEditInputActivity.ARG_NOTE_MODEL, note);
            // Cast so the list goes in as a Serializable extra; the list object itself must be
            // serializable (an ArrayList is) for the intent to be written.
            intent.putExtra(StockNotesEditInputActivity.ARG_TAGS, (Serializable) tags);
            intent.putExtra(StockNotesEditInputActivity.ARG_SECURITY_ID, securityId);
            context.startActivity(intent);
        }

        public void startFullscreenInputActivity(String note, String securityId, List<TagModel> tags,
                                                 ActivityResultLauncher<Intent> launcher) {
            Intent intent = new Intent(context, StockNotesFullscreenInputActivity.class);
            intent.putExtra(StockNotesFullscreenInputActivity.ARG_NOTE, note);
            intent.putExtra(StockNotesFullscreenInputActivity.ARG_TAGS, (Serializable) tags);
            intent.putExtra(StockNotesFullscreenInputActivity.ARG_SECURITY_ID, securityId);
            // Unlike the other two screens, this one is started through the caller's launcher, so
            // its result goes to the callback registered with that launcher.
            launcher.launch(intent);
        }

        public void startStockTagManageActivity() {
            // Opens with no extras.
            context.startActivity(new Intent(context, StockTagManageActivity.class));
        }
    }
}
