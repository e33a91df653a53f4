/*
 * Holds the app singleton, the API factory and the requests a subclass adds through addSubscrebe,
 * and disposes those requests when the ViewModel is cleared.
 */
package com.lanvitra.phone.base;

import androidx.lifecycle.ViewModel;

import com.lanvitra.MSApplication;
import com.lanvitra.net.ApiFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Like BasePresenter for a ViewModel: the requests still running are disposed in onCleared.
 */
public class BaseViewModel extends ViewModel {

    protected MSApplication mApp = MSApplication.getInstance();
    protected ApiFactory retrofitUtil = ApiFactory.getInstance();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void addSubscrebe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // clear disposes the requests but leaves the container usable, so a later add is still
        // tracked.
        compositeDisposable.clear();
    }
}
