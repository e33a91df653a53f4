package com.lanvitra.phone.base;

import com.lanvitra.MSApplication;
import com.lanvitra.net.ApiFactory;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the screens' presenters: holds the attached view and the requests still running, which
 * detachView disposes so no result reaches a destroyed view.
 */
public class BasePresenter<V extends BaseView> implements Presenter<V> {

    protected V mvpView;
    protected MSApplication mApp = MSApplication.getInstance();
    protected ApiFactory retrofitUtil = ApiFactory.getInstance();
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public void attachView(V view) {
        this.mvpView = view;
    }

    @Override
    public void detachView() {
        compositeDisposable.clear();
        this.mvpView = null;
    }

    public void addSubscrebe(Disposable disposable) {
        compositeDisposable.add(disposable);
    }
}
