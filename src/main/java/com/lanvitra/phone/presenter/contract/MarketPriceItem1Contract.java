/*
 * Declares a presenter with three void fetch methods and a view with three matching show callbacks
 * for Ashares and HKshares outlook info and the Ashares spotlight list.
 */
package com.lanvitra.phone.presenter.contract;

import com.lanvitra.models.OutlookInfo;
import com.lanvitra.models.ViewSpotlightModel;
import com.lanvitra.phone.base.BaseView;

public interface MarketPriceItem1Contract {
    /**
     * The base Presenter is fully qualified because this nested interface is itself named
     * Presenter and would shadow it.
     */
    interface Presenter extends com.lanvitra.phone.base.Presenter<View> {
        void getAsharesOutlookInfo();

        void getHKsharesOutlookInfo();

        void getAsharesViewSpotlightFirst();
    }

    interface View extends BaseView {
        void showAsharesOutlookInfo(String commentaryDate, String title, String intro, OutlookInfo.DataDTO.DigestNotesDTO digestNotes);

        void showHKsharesOutlookInfo(String commentaryDate, String title, String intro, OutlookInfo.DataDTO.DigestNotesDTO digestNotes);

        void showAsharesViewSpotlightList(ViewSpotlightModel viewSpotlightModel);
    }
}
