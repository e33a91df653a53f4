/*
 * Keeps a list of note tags: it fetches them, deletes one or renames one, and after each
 * successful delete or rename it fetches the whole list again. Each fetch result replaces tags,
 * goes to the fragment given through setupContext, and posts a STOCK_NOTE_LIST_REFRESH event on
 * the default EventBus. getNoteTags adds its subscription to disposables, and onCleared clears
 * them when the ViewModel is discarded.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.StockNoteTagsModel;
import com.lanvitra.models.StockNotesModel;
import com.lanvitra.models.TagDataModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.activities.StockTagManageActivity;
import com.lanvitra.phone.ui.fragments.StockBoard.StockTagManageFragment;
import com.lanvitra.utils.eventBusUtils.RefreshEvent;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StockTagManageViewModel extends ViewModel {



    /**
     * Set by setupContext. getNoteTags calls fragment on every non-empty response, so setupContext
     * must run before the first fetch completes.
     */
    public StockTagManageActivity activity;
    public StockTagManageFragment fragment;
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    /**
     * The last tag list received. Each fetch replaces it rather than merging into it, and it stays
     * empty until the first usable response.
     */
    public List<StockNotesModel.TagModel> tags = new ArrayList<>();

    public MutableLiveData refreshLiveData = new MutableLiveData();

    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * On success the response body is ignored and the full list is fetched again, so the screen
     * shows the server's state. On error nothing changes.
     */
    public  void  deleteNoteTag(int tagId){
        retrofitUtil.deleteNoteTag(tagId)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockNoteTagsModel>() {
                    @Override
                    public void _onError(String message) {
                    }
                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void _onNext(StockNoteTagsModel model) throws IllegalAccessException {
                        getNoteTags();
                    }

                });
    }


    /**
     * Fetches the tags with the application's access key. On error, tags and the fragment keep
     * their previous contents.
     */
    public void getNoteTags() {

        retrofitUtil
                .getNoteTags(mApp.getmAccessKey())
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<StockNoteTagsModel>() {

                    @Override
                    public void _onError(String message) {
                    }

                    @Override
                    public void _onSubscribe(Disposable disposable) {
                        disposables.add(disposable);
                    }

                    @Override
                    public void _onNext(StockNoteTagsModel model) throws IllegalAccessException {
                        // A null model or null data skips the whole update: the previous tags stay
                        // and no refresh event is posted.
                        if (model == null || model.data == null)
                            return;
                        tags = model.data;
                        fragment.reloadTagListData(model.data);
                        EventBus.getDefault()
                                .post(new RefreshEvent(RefreshEvent.RefreshPageType.STOCK_NOTE_LIST_REFRESH));
                    }
                });
    }


    public void setupContext(StockTagManageActivity stockTagManageActivity, StockTagManageFragment stockTagManageFragment) {
        activity = stockTagManageActivity;

        fragment = stockTagManageFragment;
    }



    /**
     * Like deleteNoteTag, it ignores the returned TagDataModel and fetches the whole list again on
     * success. tagName is sent as given.
     */
    public void updateNoteTag(int tagId,String tagName){

        retrofitUtil.updateNoteTag(tagId,tagName)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<TagDataModel>() {
                    @Override
                    public void _onError(String message) {
                    }
                    @Override
                    public void _onSubscribe(Disposable disposable) {

                    }
                    @Override
                    public void _onNext(TagDataModel model) throws IllegalAccessException {
                    getNoteTags();
                    }

                });


    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Disposes every subscription collected in disposables, so a getNoteTags response still in
        // flight no longer reaches the fragment.
        disposables.clear();
    }
}
