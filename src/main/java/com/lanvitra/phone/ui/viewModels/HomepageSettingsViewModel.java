/*
 * Reads, updates and resets the homepage list settings for a market that the caller names. After a
 * successful update or delete, it posts a refresh event on the default EventBus and then reads the
 * settings again, so the screen receives the server's current state through fetchHomepageSettings.
 * Update and delete errors appear as a short toast, while a failed read shows nothing.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.models.base.MSBaseModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.phone.event.RoboRefreshEvent;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomepageSettingsViewModel extends ViewModel {

    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    public HomepageSettingsViewModel.RequestCallBackListener requestCallBackListener = null;

    /**
     * ASHARES gives 1, HKSHARES 2, USSHARES 3, and any other value 1. A null marketType throws.
     */
    private int getMarketId(String marketType) {
        int marketId = 1;
        if (marketType.equals("ASHARES")) {
            marketId = 1;
        } else if (marketType.equals("HKSHARES")) {
            marketId = 2;
        } else if (marketType.equals("USSHARES")) {
            marketId = 3;
        }

        return marketId;
    }



    /**
     * Takes the market type from the caller rather than from preferences, so the settings of a
     * market other than the stored one can be read.
     */
    public void getPortfolioListSettings(String marketType) {
        retrofitUtil.getPortfolioListSettings(mApp.getLang(), getMarketId(marketType))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<HomepageEditModel>() {
                               @Override
                               public void _onError(String msg) {

                               }

                               @Override
                               public void _onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void _onNext(HomepageEditModel edited) {
                                   if (requestCallBackListener != null) {
                                       // Every row is delivered collapsed. This reset runs only
                                       // when a listener is set, so without one the model is left
                                       // as received.
                                       for (HomepageEditModel.EditDataModels model : edited.data) {
                                           model.isExpanded = false;
                                       }
                                       requestCallBackListener.fetchHomepageSettings(edited);
                                   }
                               }
                           }

                );
    }

    /**
     * Sends newModels for the given market. Nothing changes on screen until the follow-up read
     * returns.
     */
    public void updatePortfolioListSettings(String marketType, List<HomepageEditModel.EditDataModels> newModels) {
        retrofitUtil.updatePortfolioListSettings(mApp.getLang(), getMarketId(marketType), newModels)
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MSBaseModel>() {
                               @Override
                               public void _onError(String msg) {
                                   Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void _onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void _onNext(MSBaseModel msBaseModel) throws IllegalAccessException {
                                   // The event is posted before the refetch starts, so other
                                   // EventBus subscribers learn of the change without waiting for
                                   // this screen's reload.
                                   EventBus.getDefault().post(new RoboRefreshEvent("needToRefreshPage"));
                                   getPortfolioListSettings(marketType);
                               }
                           }

                );
    }
    /**
     * Deletes the stored settings for the market. The follow-up read then shows whatever the
     * server returns after the delete, delivered collapsed like any other read.
     */
    public void deletePortfolioListSettings(String marketType) {
        retrofitUtil.deletePortfolioListSettings(mApp.getLang(), getMarketId(marketType))
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new RxOberverver<MSBaseModel>() {
                               @Override
                               public void _onError(String msg) {
                                   Toast.makeText(mApp, msg, Toast.LENGTH_SHORT).show();
                               }

                               @Override
                               public void _onSubscribe(Disposable disposable) {

                               }

                               @Override
                               public void _onNext(MSBaseModel msBaseModel) throws IllegalAccessException {
                                   EventBus.getDefault().post(new RoboRefreshEvent("needToRefreshPage"));
                                   // Uses the same marketType as the delete, so the reload shows
                                   // that market and not the one stored in preferences.
                                   getPortfolioListSettings(marketType);
                               }
                           }

                );
    }


    public interface RequestCallBackListener {

        public void fetchHomepageSettings(HomepageEditModel data);

    }
}
