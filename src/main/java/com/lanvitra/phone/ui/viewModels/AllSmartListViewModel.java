/*
 * Fetches portfolio list settings for the current language and the market type stored in shared
 * preferences, and passes the resulting HomepageEditModel straight to the attached fragment. Each
 * subscription is added to a CompositeDisposable, which is cleared when the ViewModel is cleared.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.ui.fragments.StockBoard.AllSmartListFragment;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.SystemUtil;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class AllSmartListViewModel extends ViewModel {
    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();
    /**
     * Must be assigned before getPortfolioListSettings delivers a result, since _onNext calls it
     * without a null check.
     */
    public AllSmartListFragment fragment;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes every tracked request so a late response cannot reach a fragment that has
        // gone, and the container stays usable afterwards.
        compositeDisposable.clear();
    }

    public void getPortfolioListSettings(){
        retrofitUtil.getPortfolioListSettings(
                        mApp.getLang(),
                        Integer.valueOf(SystemUtil.convertMarketToMartketId(SharedPreferenceUtil.getMarketType()))
                )
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<HomepageEditModel>() {
                    @Override
                    public void _onNext(HomepageEditModel homepageEditModel) throws IllegalAccessException {
                        fragment.homepageEditModelFetched(homepageEditModel);
                    }

                    // A failed request leaves the fragment unchanged, and no callback reaches it.
                    @Override
                    public void _onError(String message) {

                    }

                    @Override
                    public void _onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }
                });
    }
}
