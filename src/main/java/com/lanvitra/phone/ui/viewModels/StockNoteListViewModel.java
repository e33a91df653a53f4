/*
 * Drives a stock's note list screen: it loads notes, tags and price data and passes them to
 * activityCallbackListener, and it creates and deletes notes. Deleting or creating a note reloads
 * the list through getStockNotes, so the listener receives a fresh StockNotesModel after each
 * change. Toasts for note errors and the clearing of the input after a save need activity and
 * fragment, which setupContext binds.
 */
package com.lanvitra.phone.ui.viewModels;

import android.widget.Toast;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.FundamentalModel;
import com.lanvitra.models.StockNoteTagsModel;
import com.lanvitra.models.StockNotesModel;
import com.lanvitra.models.UserPrefs;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.StockNoteListActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockNoteListFragment;
import com.lanvitra.utils.KeyboardUtils;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import hk.lanvitra.androidapp.R;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class StockNoteListViewModel extends ViewModel {
    public StockNoteListActivity activity;
    public StockNoteListFragment fragment;
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();
    /**
     * Receives notes, tags and price; getNoteTags calls it without a null check, so it must be set
     * before tags are requested.
     */
    public ActivityCallbackListener activityCallbackListener = null;
    public FragmentCallbackListener fragmentCallbackListener = null;
    public void setupContext(StockNoteListActivity activity, StockNoteListFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    /**
     * Loads the security's notes; when a listener is set, fetchLocalZoneCreated and
     * fetchLocalZoneUpdated are called on each note before the whole model is shown. Failures are
     * dropped.
     */
    public void getStockNotes(String securityId){
        retrofitUtil.getStockNotes(mApp.getmAccessKey(),securityId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockNotesModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(StockNotesModel stockNotesModel) throws IllegalAccessException {
                if(activityCallbackListener != null){
                    for (StockNotesModel.NoteModel noteModel:stockNotesModel.notes) {
                        noteModel.fetchLocalZoneCreated();
                        noteModel.fetchLocalZoneUpdated();
                    }
                    activityCallbackListener.showStockNoteList(stockNotesModel);
                }
            }

            @Override
            public void _onError(String s) {

            }
        });
    }

    /**
     * Deletes one note and, on success, reloads the list for the same security; a failed delete
     * shows nothing.
     */
    public void deleteStockNote(String securityId, int noteId){
        retrofitUtil.deleteStockNote(mApp.getmAccessKey(),securityId,noteId).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<UserPrefs>() {
            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(UserPrefs userPrefs) throws IllegalAccessException {
                getStockNotes(securityId);
            }

            @Override
            public void _onError(String s) {

            }
        });
    }

    /**
     * Same price request as the detail screen's getPrice but without retries, reporting to
     * showPrice.
     */
    public void getPrice(String securityId) {
        retrofitUtil.getPrice(mApp.getmAccessKey(), securityId,mApp.getLang()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<FundamentalModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }
            @Override
            public void _onNext(FundamentalModel fundamentalModel) {
                if (activityCallbackListener != null)
                    activityCallbackListener.showPrice(fundamentalModel);
            }

            @Override
            public void _onError(String s) {
            }
        });
    }

    /**
     * Loads the user's tags and forwards the data list; a null response is skipped.
     */
    public void getNoteTags(){
        retrofitUtil.getNoteTags(mApp.getmAccessKey()).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockNoteTagsModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {
            }

            @Override
            public void _onNext(StockNoteTagsModel stockNoteTagsModel) throws IllegalAccessException {
                if(stockNoteTagsModel != null){
                    activityCallbackListener.tagsDidGet(stockNoteTagsModel.data);
                }
            }

            @Override
            public void _onError(String s) {
            }
        });
    }

    /**
     * Posts a new note with its tags from the inline input; errors 0120 and 0123 become toasts,
     * with "640" formatted into the 0120 message, and network failures are dropped.
     */
    public void createNote(String securityId, String content, List<StockNotesModel.TagModel> tags){
        retrofitUtil.createNote(mApp.getmAccessKey(),securityId,content,tags).compose(RxSchedulersHelper.io_main()).subscribe(new RxOberverver<StockNotesModel.CreateNoteResModel>() {
            @Override
            public void _onSubscribe(Disposable disposable) {

            }

            @Override
            public void _onNext(StockNotesModel.CreateNoteResModel respone200Model) throws IllegalAccessException {

                switch(respone200Model.errorCode){
                    case "0120":
                        Toast.makeText(activity,String.format(activity.getString(R.string.error_0120),"640"), Toast.LENGTH_SHORT).show();
                        break;
                    case "0123":
                        Toast.makeText(activity,activity.getString(R.string.error_0123), Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        // Only a nonzero noteId counts as saved. The input is then cleared, every
                        // tag in activity.tags is deselected, selectedTags is emptied and the
                        // keyboard hidden before the list reloads, so the next note starts with no
                        // tags chosen.
                        if (respone200Model.noteId != 0){
                            fragment.inputView.textView.setText("");
                            for (StockNotesModel.TagModel tagModel: activity.tags) {
                                tagModel.isSelected = false;
                            }
                            activity.selectedTags.clear();
                            KeyboardUtils.hideKeyboard(activity);
                            getStockNotes(securityId);
                        }
                        break;
                }
            }

            @Override
            public void _onError(String s) {

            }
        });
    }

    /**
     * Of these methods, only showStockNoteList, tagsDidGet and showPrice are called from this
     * class.
     */
    public interface ActivityCallbackListener {
        void showStockNoteList(StockNotesModel stockNotesModel);
        void tagsDidGet(List<StockNotesModel.TagModel> tagModels);
        void showStockTagManageActivity();
        void showFullscreenInput();
        void createNote(String note);
        void editStockNote(StockNotesModel.NoteModel noteModel);
        void deleteStockNote(StockNotesModel.NoteModel noteModel);
        void back();
        void refreshData();

        void showPrice(FundamentalModel priceModel);
    }

    /**
     * Listener shape for the fragment side: a note list and price data.
     */
    public interface FragmentCallbackListener {
        void showStockNoteList(StockNotesModel stockNotesModel);
        void showBannerInfo(FundamentalModel priceModel);
    }
}
