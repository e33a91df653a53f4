/*
 * Backs a screen for editing an existing stock note: it creates new note tags and saves the edited
 * note, showing server error codes as toasts on the bound activity. setupContext must run before
 * either request completes, because toasts use activity and new tags are pushed into fragment. A
 * successful save or tag creation posts a STOCK_NOTE_LIST_REFRESH event on the default EventBus so
 * note list screens can reload, and a successful save also closes the screen.
 */
package com.lanvitra.phone.ui.viewModels;

import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.StockNotesModel;
import com.lanvitra.models.TagDataModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.StockNotesEditInputActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockNotesEditInputFragment;
import com.lanvitra.utils.KeyboardUtils;
import com.lanvitra.utils.eventBusUtils.RefreshEvent;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockNoteEditInputViewModel extends ViewModel {
    public StockNotesEditInputFragment fragment;
    public StockNotesEditInputActivity activity;
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();
    public String securityId = "";
    /**
     * Tag list shown by the fragment; addTag inserts new tags at its head.
     */
    public List<StockNotesModel.TagModel> tags = new ArrayList<>();
    public StockNotesModel.NoteModel noteModel;

    /**
     * Marks a newly created tag as selected, puts it first and passes the whole list to the
     * fragment to redraw, so a new tag appears at the top already chosen.
     */
    private void addTag(StockNotesModel.TagModel tagModel) {
        tagModel.isSelected = true;
        this.tags.add(0, tagModel);
        this.fragment.addTags(this.tags);
    }

    public void createNoteTag(String content){
        retrofitUtil.createNoteTag(mApp.getmAccessKey(),content).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<TagDataModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }

            @Override
            public void _onNext(TagDataModel tagDataModel) throws IllegalAccessException {
                // Codes 0121, 0122 and 0123 each map to their own error string, with the fixed
                // value "16" formatted into the 0121 message; any other code counts as success
                // only when data is present, and otherwise nothing is shown.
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
                            EventBus.getDefault().post(new RefreshEvent(RefreshEvent.RefreshPageType.STOCK_NOTE_LIST_REFRESH));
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

    /**
     * Saves new content and tags for noteId; codes 0120 and 0123 become toasts, with "640"
     * formatted into the 0120 message.
     */
    public void editNote(String securityId, String noteId , String content , List<StockNotesModel.TagModel> tagModelList ){
        retrofitUtil.editNote(securityId,noteId,content,tagModelList).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockNotesModel.CreateNoteResModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }

            @Override
            public void _onNext(StockNotesModel.CreateNoteResModel createNoteResModel) throws IllegalAccessException {
                switch(createNoteResModel.errorCode){
                    case "0120":
                        Toast.makeText(activity,String.format(activity.getString(R.string.error_0120),"640"), Toast.LENGTH_SHORT).show();
                        break;
                    case "0123":
                        Toast.makeText(activity,activity.getString(R.string.error_0123), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // A noteId of 0 with no known error code is treated as a silent failure;
                        // otherwise the passed tags are deselected, the keyboard hidden, the list
                        // refreshed and the screen popped.
                        if (createNoteResModel.noteId != 0){
                            // Deselecting changes the caller's TagModel objects, so their
                            // isSelected flags read false wherever else those objects are shown.
                            for (StockNotesModel.TagModel tagModel : tagModelList) {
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

    public void setupContext(StockNotesEditInputActivity activity, StockNotesEditInputFragment fragment2) {
        this.activity = activity;
        this.fragment = fragment2;
    }

}
