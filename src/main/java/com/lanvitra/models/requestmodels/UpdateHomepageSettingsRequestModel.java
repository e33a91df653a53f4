package com.lanvitra.models.requestmodels;

import com.lanvitra.models.HomepageEditModel;

import java.util.List;

/**
 * Body with the edited home-page lists of one market (1 A-shares, 2 Hong Kong, 3 US).
 */
public class UpdateHomepageSettingsRequestModel {
    private String lang;
    private int market;
    private List<HomepageEditModel.EditDataModels> data;

    public UpdateHomepageSettingsRequestModel(String lang, int market, List<HomepageEditModel.EditDataModels> data) {
        this.lang = lang;
        this.market = market;
        this.data = data;
    }
}
