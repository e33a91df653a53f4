/*
 * Exercises stock notes and their tags end to end. Each test logs in a new user with the HK market
 * and opens the note list from a stock's detail board. It then acts through the inline input, the
 * full-screen input, the edit screen or the tag manager. Results are read both from the list on
 * screen and straight from the API client with blocking calls, so each change is checked on the
 * server side and in the UI. Results of child screens are handed back to the note list by hand
 * through Robolectric's receiveResult.
 */
package com.lanvitra.phone.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import co.lujun.androidtagview.TagContainerLayout;

import com.lanvitra.models.StockNotesModel;
import com.lanvitra.net.ApiFactory;

import com.lanvitra.JobTest;
import com.lanvitra.phone.event.StartBrotherEvent;
import com.lanvitra.phone.ui.fragments.StockBoard.EvaluationDetailedFragment;
import com.lanvitra.phone.ui.fragments.StockBoard.Evaluationfragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import hk.lanvitra.androidapp.R;

/** Stock notes and note tags, from the stock detail's "more" menu. */
public class StockNoteTest extends JobTest {
    private MainActivity main;

    @Before
    public void logIn() throws InterruptedException {
        // A user of its own, subscribed only to HKSHARES, is logged in before every test, and the
        // main activity is kept for openNotes.
        main = loginNewUser("HKSHARES");
    }

    /**
     * The one security every test takes notes against; the list screen and the direct API reads
     * must use the same id.
     */
    private static final String STOCK = "20000101";

    @Test
    public void aNoteWrittenInlineAndOneWithANewTagInFullScreenBothListWithTheirTags() {
        StockNoteListActivity notes = openNotes();
        type(notes.listFragment, R.id.floating_input_text, "Breakout watch");
        // A save from the inline box must put the note at the top of the list.
        click(notes.listFragment, R.id.save_button);
        assertEquals("Breakout watch", shown(notes).get(0));

        // Expanding the inline box opens the full-screen input, the screen in which a new tag can
        // be created.
        click(notes.listFragment, R.id.floating_input_expand_button);
        StockNotesFullscreenInputActivity full = next(notes, StockNotesFullscreenInputActivity.class);
        newTag(full, "Growth");
        type(page(full), R.id.text_view, "Add on the pullback");
        click(page(full), R.id.save_button);
        assertTrue(full.isFinishing());
        // The full-screen activity's result goes back to the note list with the very intent that
        // started it, so the list's result handler runs as it would on a device.
        shadowOf(notes).receiveResult(shadowOf(notes).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(full).getResultIntent());
        idle();

        // Read from the API, the newer note comes first: index 0 is the full-screen note with its
        // tag, and index 1 is the inline one.
        StockNotesModel onServer = ApiFactory.getInstance().getStockNotes("", STOCK).blockingFirst();
        assertEquals("Add on the pullback", onServer.notes.get(0).content);
        assertEquals("Growth", onServer.notes.get(0).tags.get(0).name);
        assertEquals("Breakout watch", onServer.notes.get(1).content);
        assertEquals("Add on the pullback", shown(notes).get(0));
        // The adapter must hold exactly the two saved notes once the returned result has been
        // handled.
        assertEquals(2, ((RecyclerView) notes.findViewById(R.id.notes_recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void theFullScreenInputHandsItsTextBackOnClose() {
        StockNoteListActivity notes = openNotes();
        type(notes.listFragment, R.id.floating_input_text, "Half a thought");
        click(notes.listFragment, R.id.floating_input_expand_button);
        StockNotesFullscreenInputActivity full = next(notes, StockNotesFullscreenInputActivity.class);
        // Text typed inline is carried into the full-screen input when it opens.
        assertEquals("Half a thought", ((TextView) full.findViewById(R.id.text_view)).getText().toString());
        type(page(full), R.id.text_view, "Half a thought, finished");
        // The pinch button closes the full-screen input; its own result code and intent are
        // forwarded unchanged, and the edited text must come back into the inline box while
        // nothing is saved on the server.
        click(page(full), R.id.pinch_button);
        shadowOf(notes).receiveResult(shadowOf(notes).getNextStartedActivityForResult().intent,
                shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        idle();
        assertEquals("Half a thought, finished", ((TextView) notes.findViewById(R.id.floating_input_text)).getText().toString());
        assertTrue(ApiFactory.getInstance().getStockNotes("", STOCK).blockingFirst().notes.isEmpty());
    }

    @Test
    public void emptyAndOverlongNotesAndOverlongTagNamesAreRefused() {
        StockNoteListActivity notes = openNotes();
        // A save with an empty box must leave no note; no message is checked for this case.
        click(notes.listFragment, R.id.save_button);
        // 641 characters is one past the limit of 640 that the refusal toast names.
        type(notes.listFragment, R.id.floating_input_text, String.join("", Collections.nCopies(641, "a")));
        click(notes.listFragment, R.id.save_button);
        assertEquals(notes.getString(R.string.error_0120, "640"), ShadowToast.getTextOfLatestToast());
        assertTrue(ApiFactory.getInstance().getStockNotes("", STOCK).blockingFirst().notes.isEmpty());

        click(notes.listFragment, R.id.floating_input_expand_button);
        StockNotesFullscreenInputActivity full = next(notes, StockNotesFullscreenInputActivity.class);
        // Eight characters are accepted as a tag name, as the single tag on the server confirms;
        // the nine-character name below is refused with a toast, and the count stays at one.
        newTag(full, "成长股票精选组合");
        assertEquals(1, ApiFactory.getInstance().getNoteTags("").blockingFirst().data.size());
        newTag(full, "成长股票精选组合策");
        assertEquals(notes.getString(R.string.Up_to_characters), ShadowToast.getTextOfLatestToast());
        assertEquals(1, ApiFactory.getInstance().getNoteTags("").blockingFirst().data.size());
    }

    @Test
    public void aNoteIsEditedAndDeletedOnlyOnceTheDeleteIsConfirmed() {
        StockNoteListActivity notes = openNotes();
        type(notes.listFragment, R.id.floating_input_text, "First take");
        click(notes.listFragment, R.id.save_button);
        // Rows are the RecyclerView's laid-out children, so position 0 is the first visible row,
        // here the only note.
        row(notes, 0).findViewById(R.id.edit_button).performClick();
        idle();
        StockNotesEditInputActivity edit = next(notes, StockNotesEditInputActivity.class);
        Fragment editor = page(edit);
        assertEquals("First take", ((TextView) edit.findViewById(R.id.text_view)).getText().toString());
        type(editor, R.id.text_view, "Second take");
        click(editor, R.id.save_button);
        idle();
        // Saving in the edit screen replaces the note's text in place, so the list still shows one
        // note and not two.
        assertEquals(Collections.singletonList("Second take"), shown(notes));

        // The negative button of the confirmation must leave the note on the server; only the
        // positive button, on the second attempt, deletes it.
        row(notes, 0).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, ApiFactory.getInstance().getStockNotes("", STOCK).blockingFirst().notes.size());
        row(notes, 0).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ApiFactory.getInstance().getStockNotes("", STOCK).blockingFirst().notes.isEmpty());
        assertTrue(shown(notes).isEmpty());
    }

    @Test
    public void tagsAreRenamedAndADeletedTagLeavesTheNotesThatHeldIt() {
        StockNoteListActivity notes = openNotes();
        click(notes.listFragment, R.id.floating_input_expand_button);
        StockNotesFullscreenInputActivity full = next(notes, StockNotesFullscreenInputActivity.class);
        newTag(full, "Value");
        type(page(full), R.id.text_view, "Cheap on earnings");
        click(page(full), R.id.save_button);

        // as on a device, the tags arrive after the screen is built (requests answer later, on the main looper)
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> AndroidSchedulers.from(Looper.getMainLooper()));
        // The scheduler handler stays set for the rest of this test, so every later request also
        // waits until idle runs.
        click(notes.listFragment, R.id.stock_notes_management_button);
        StockTagManageActivity manage = next(notes, StockTagManageActivity.class);
        idle();
        RecyclerView tags = manage.findViewById(R.id.tags_recycler_view);
        // The first tag row is the single tag, created above as "Value".
        tags.getChildAt(0).findViewById(R.id.edit_button).performClick();
        // The rename prompt is a framework AlertDialog, while the delete confirmation is an
        // appcompat one, so the casts differ.
        android.app.AlertDialog rename = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) rename.findViewById(R.id.edit_text)).setText("Deep value");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Deep value", ((TextView) tags.getChildAt(0).findViewById(R.id.title_label)).getText().toString());

        tags.getChildAt(0).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(1, ApiFactory.getInstance().getNoteTags("").blockingFirst().data.size());
        tags.getChildAt(0).findViewById(R.id.delete_button).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Deleting the tag must remove it on the server and from the list, while the note that
        // held it stays, now with no tags.
        assertTrue(ApiFactory.getInstance().getNoteTags("").blockingFirst().data.isEmpty());
        assertEquals(0, tags.getAdapter().getItemCount());
        assertTrue(ApiFactory.getInstance().getStockNotes("", STOCK).blockingFirst().notes.get(0).tags.isEmpty());
    }

    /** The full-screen input's "create tag" chip, then the name in its dialog. */
    private static void newTag(StockNotesFullscreenInputActivity full, String name) {
        TagContainerLayout chips = full.findViewById(R.id.tag_container_layout);
        // Chip 0 of the container is the one the test uses to create a tag; the name is typed into
        // the dialog it opens and confirmed with the positive button, and idle lets the request
        // finish.
        chips.getTagView(0).performClick();
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edit_text)).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The activity's one page, in its frame. */
    private static Fragment page(androidx.fragment.app.FragmentActivity activity) {
        // Whatever fragment sits in the frame_layout container, or null if none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    private static View row(StockNoteListActivity notes, int position) {
        RecyclerView list = notes.findViewById(R.id.notes_recycler_view);
        // The laid-out child at that index, or null if fewer rows are laid out.
        return list.getChildAt(position);
    }

    /** The notes the list shows, top first. */
    private static List<String> shown(StockNoteListActivity notes) {
        RecyclerView list = notes.findViewById(R.id.notes_recycler_view);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only rows currently attached to the RecyclerView are read, each through its
            // title_label.
            texts.add(((TextView) list.getChildAt(i).findViewById(R.id.title_label)).getText().toString());
        }
        return texts;
    }

    /** The stock's detail board, as a stock row opens it, then "more" and its note entry. */
    private StockNoteListActivity openNotes() {
        String securityId = STOCK;
        Map<String, String> stock = new HashMap<>();
        // The security id goes in under both key spellings, next to the MIC, and the event asks
        // the main screen to open the evaluation page for this one-stock list.
        stock.put("SecurityId", securityId);
        stock.put("securityId", securityId);
        stock.put("MIC", "XHKG");
        List<Map<String, String>> list = new ArrayList<>();
        list.add(stock);
        EventBus.getDefault().post(new StartBrotherEvent(Evaluationfragment.newInstance(securityId, "XHKG", list)));
        idle();
        EvaluationDetailedFragment board = null;
        // The board is a child of one of the main activity's pages, so two levels of fragment
        // managers are searched; the last match wins.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof EvaluationDetailedFragment) {
                    board = (EvaluationDetailedFragment) child;
                }
            }
        }
        click(board, R.id.more_button);
        // The more menu is a PopupWindow, found as the application's latest one, and its note
        // entry starts the note list from the main activity.
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.note_container).performClick();
        idle();
        return next(main, StockNoteListActivity.class);
    }

}
