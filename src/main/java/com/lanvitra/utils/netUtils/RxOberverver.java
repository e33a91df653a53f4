package com.lanvitra.utils.netUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of the app's requests: subclasses get the subscription, each result, and an error as
 * its message text (for an HTTP error "HTTP <code> <reason>", so callers can look for the code).
 */
public abstract class RxOberverver<T> implements Observer<T> {

    public abstract void _onSubscribe(Disposable d);

    public abstract void _onNext(T t) throws IllegalAccessException;

    public abstract void _onError(String message);

    @Override
    public void onSubscribe(Disposable d) {
        _onSubscribe(d);
    }

    @Override
    public void onNext(T t) {
        try {
            _onNext(t);
        } catch (IllegalAccessException e) {
            _onError(e.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        _onError(e.getMessage() != null ? e.getMessage() : e.toString());
    }

    @Override
    public void onComplete() {
    }
}
