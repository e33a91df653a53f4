/*
 * Fetches the homepage list settings for the market type stored in preferences and passes the
 * model unchanged to requestCallBackListener when one is set. Failures are ignored.
 */
package com.lanvitra.phone.ui.viewModels;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.models.HomepageEditModel;
import com.lanvitra.net.ApiFactory;
import com.lanvitra.utils.SharedPreferenceUtil;
import com.lanvitra.utils.netUtils.RxOberverver;
import com.lanvitra.utils.netUtils.RxSchedulersHelper;

import io.reactivex.disposables.Disposable;

public class RoboAdvisorViewModel extends ViewModel {

    public MSApplication mApp = MSApplication.getInstance();
    public ApiFactory retrofitUtil = ApiFactory.getInstance();

    public RoboAdvisorViewModel.RequestCallBackListener requestCallBackListener = null;

    public void getPortfolioListSettings() {
        String marketType = SharedPreferenceUtil.getMarketType();
        // The market id mapping is written inline here: ASHARES gives 1, HKSHARES 2, USSHARES 3,
        // and any other value 1. A null stored market type would throw at the first equals.
        int marketId = 1;
        if (marketType.equals("ASHARES")) {
            marketId = 1;
        } else if (marketType.equals("HKSHARES")) {
            marketId = 2;
        } else if (marketType.equals("USSHARES")) {
            marketId = 3;
        }
        retrofitUtil.getPortfolioListSettings(mApp.getLang(), marketId)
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
                                   // Rows are handed over as received; their expanded state is not
                                   // reset, unlike in HomepageSettingsViewModel.
                                   if (requestCallBackListener != null) {
                                       requestCallBackListener.fetchHomepageSettings(edited);
                                   }
                               }
                           }

                );
    }

    public interface RequestCallBackListener {

        public void fetchHomepageSettings(HomepageEditModel data);

    }

}
