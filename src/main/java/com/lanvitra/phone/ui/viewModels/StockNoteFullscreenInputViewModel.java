/*
 * Backs a full-screen input for writing a new stock note: it sends the note with its tags and
 * creates new tags, reporting server error codes as toasts on the bound activity. The activity
 * holds the tag list that is reset after a save, and the fragment holds the text field and tag
 * view, so setupContext must bind both before either request returns. After a note is saved the
 * input is cleared, tags are deselected, a note list refresh is posted on EventBus and the screen
 * is closed.
 */
package com.lanvitra.phone.ui.viewModels;

import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.StockNotesModel;
import com.lanvitra.models.TagDataModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.StockNotesFullscreenInputActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockNoteFullscreenInputFragment;
import com.lanvitra.utils.KeyboardUtils;
import com.lanvitra.utils.eventBusUtils.RefreshEvent;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockNoteFullscreenInputViewModel extends ViewModel {

    /**
     * Used for toasts, the keyboard and closing the screen, and it holds the tags list that addTag
     * grows.
     */
    public StockNotesFullscreenInputActivity activity;
    public StockNoteFullscreenInputFragment fragment;


    /**
     * Inserts the new tag, selected, at the head of activity.tags and then asks the fragment to
     * redraw from fragment.tags, so the tag shows up only when those two fields refer to the same
     * list.
     */
    private void addTag(StockNotesModel.TagModel tagModel) {
        tagModel.isSelected = true;
        this.activity.tags.add(0, tagModel);
        this.fragment.addTags(this.fragment.tags);
    }

    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * tagModelList goes to the server as given; after success it is activity.tags, not this
     * parameter, whose flags are reset.
     */
    public void createNote(String securityId, String note, List<StockNotesModel.TagModel> tagModelList) {
        retrofitUtil.createNote(mApp.getmAccessKey(), securityId, note, tagModelList).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockNotesModel.CreateNoteResModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(StockNotesModel.CreateNoteResModel createNoteResModel) throws IllegalAccessException {
                switch (createNoteResModel.errorCode) {
                    case "0120":
                        Toast.makeText(activity, String.format(activity.getString(R.string.error_0120), "640"), Toast.LENGTH_SHORT).show();
                        break;
                    case "0123":
                        Toast.makeText(activity, activity.getString(R.string.error_0123), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // A zero noteId without a known error code leaves the screen untouched and
                        // shows nothing.
                        if (createNoteResModel.noteId != 0) {
                            fragment.textView.setText("");
                            for (StockNotesModel.TagModel tagModel : activity.tags) {
                                tagModel.isSelected = false;
                            }
                            KeyboardUtils.hideKeyboard(activity);
                            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.RefreshPageType.STOCK_NOTE_LIST_REFRESH));
                            activity.onBackPressedSupport();
                        }
                        break;
                }
            }

            @Override
            public void _onError(String s) {
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void createNoteTag(String content){
        retrofitUtil.createNoteTag(mApp.getmAccessKey(),content).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<TagDataModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(TagDataModel tagDataModel) throws IllegalAccessException {
                // Same code handling as the edit screen's createNoteTag: 0121 with the fixed value
                // "16", 0122 and 0123 become toasts, and anything else adds data when present. No
                // refresh event is posted here.
                switch (tagDataModel.errorCode) {
                    case "0121":
                        Toast.makeText(activity, String.format(activity.getString(R.string.error_0121), "16"), Toast.LENGTH_SHORT).show();
                        break;
                    case "0122":
                        Toast.makeText(activity, activity.getString(R.string.error_0122), Toast.LENGTH_SHORT).show();
                        break;
                    case "0123":
                        Toast.makeText(activity, activity.getString(R.string.error_0123), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        if (tagDataModel.data != null) {
                            addTag(tagDataModel.data);
                        }
                        break;
                }
            }

            @Override
            public void _onError(String s) {
                Toast.makeText(activity, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setupContext(StockNotesFullscreenInputActivity activity, StockNoteFullscreenInputFragment fragment2) {
        this.activity = activity;
        this.fragment = fragment2;
    }

}
