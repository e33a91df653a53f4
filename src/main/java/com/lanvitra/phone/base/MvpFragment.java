/*
 * Fragment base that holds a presenter, the application singleton and the settings singleton. The
 * presenter is created in onViewCreated and detached in onDestroyView, so it follows the
 * fragment's view lifecycle rather than the fragment's own. Three helpers map a localized list
 * title, compared with string resources, to a portfolio identifier in different formats.
 */
package com.lanvitra.phone.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanvitra.MSApplication;
import com.lanvitra.utils.ApplicationSettings;

import hk.lanvitra.androidapp.R;

public abstract class MvpFragment<P extends BasePresenter> extends BaseFragment {
  
  public P mvpPresenter ;
  public MSApplication mApp ;
  public ApplicationSettings mAppSetting;
  
  /**
   * Both singletons are fetched at construction, before any lifecycle callback, so subclasses can
   * use them at any point.
   */
  public MvpFragment() {
    super();
    this.mApp = MSApplication.getInstance();
    this.mAppSetting = ApplicationSettings.getInstance();
  }
  
  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // A new presenter is created each time the view is recreated; the earlier one was detached in
    // onDestroyView.
    this.mvpPresenter = createPresenter();
  }
  
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if (this.mvpPresenter != null) {
      this.mvpPresenter.detachView();
    }
  }
  
  protected abstract P createPresenter() ;

  @Override
  protected String matchingPortFolioId(String matchKeyId) {

        // Checks run in order and the first resource equal to matchKeyId wins. A key matching none
        // of the six titles, or a null key, yields null.
        if (_mActivity.getResources().getString(R.string.Top_33).equals(matchKeyId)){
          return "top33";
        }
    if (_mActivity.getResources().getString(R.string.Near_Buy_Zone).equals(matchKeyId)){
      return "buyPoint";
    }
    if (_mActivity.getResources().getString(R.string.Up_On_Volume).equals(matchKeyId)){
      return "upOnVolume";
    }
    if (_mActivity.getResources().getString(R.string.Dividend_Stocks).equals(matchKeyId)){
      return "incomeStocks";
    }
    if (_mActivity.getResources().getString(R.string.Holding).equals(matchKeyId)){
      return "wonPortfolioStocks";
    }
    if (_mActivity.getString(R.string.focuslist).equals(matchKeyId)){
      return "focusList";
    }



        return null;
  }

  @Override
  protected String filterPortFolioId(String MatchKeyId, String lan) {

    // The language code is placed between fixed parts, e.g. lan "en" with the Top_33 title gives
    // "FILTER_en_TOP33". An unmatched key yields null.
    if (_mActivity.getResources().getString(R.string.Top_33).equals(MatchKeyId)){

        return "FILTER_"+lan+"_"+"TOP33";
    }
    if (_mActivity.getResources().getString(R.string.Near_Buy_Zone).equals(MatchKeyId)){

        return "FILTER_"+lan+"_"+"BUYPOINT";
    }
    if (_mActivity.getResources().getString(R.string.Up_On_Volume).equals(MatchKeyId)){

        return "FILTER_"+lan+"_"+"VOLUMEUP";
    }
    if (_mActivity.getResources().getString(R.string.Dividend_Stocks).equals(MatchKeyId)){

        return "FILTER_"+lan+"_"+"INCOMESTOCKS";
    }
    if (_mActivity.getResources().getString(R.string.Holding).equals(MatchKeyId)){

        return "FILTER_"+lan+"_"+"WONPORTFOLIO";
    }
    if (_mActivity.getString(R.string.focuslist).equals(MatchKeyId)){
      return "FILTER_"+lan+"_"+"FOCUSLIST";
    }


    return null;
  }

  /**
   *  构建portfolioId
   */
  protected String matchingPortfolioIdV2(String matchKeyId) {
    // Unlike the two helpers above, this returns an empty string when nothing matches. Both
    // Holding and holding_stock map to "WONPORTFOLIO", and Top_US is recognized only here.
    if (_mActivity.getResources().getString(R.string.Top_33).equals(matchKeyId)){
      return "TOP33";
    }
    if (_mActivity.getResources().getString(R.string.Near_Buy_Zone).equals(matchKeyId)){
      return "BUYPOINT";
    }
    if (_mActivity.getResources().getString(R.string.Up_On_Volume).equals(matchKeyId)){
      return "VOLUMEUP";
    }
    if (_mActivity.getResources().getString(R.string.Dividend_Stocks).equals(matchKeyId)){
      return "INCOMESTOCKS";
    }
    if (_mActivity.getResources().getString(R.string.Holding).equals(matchKeyId)){
      return "WONPORTFOLIO";
    }
    if (_mActivity.getResources().getString(R.string.holding_stock).equals(matchKeyId)){
      return "WONPORTFOLIO";
    }
    if (_mActivity.getString(R.string.focuslist).equals(matchKeyId)){
      return "FOCUSLIST";
    }
    if (_mActivity.getResources().getString(R.string.Top_US).equals(matchKeyId)){
      return "TOP_US";
    }

    return "";
  }
}
