package com.welviro.handsetmanagementtool.status;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

import java.util.Objects;

import java.util.concurrent.Callable;

/**
 * ViewModel for the StatusPanel.
 */

public final class StatusViewModel {

    private io.reactivex.disposables.Disposable disposable = null;
    private io.reactivex.observables.ConnectableObservable connection = null;
    public final BehaviorSubject progress = BehaviorSubject.createDefault(0);
    public final BehaviorSubject max = BehaviorSubject.createDefault(100);
    public final BehaviorSubject busy = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject status = BehaviorSubject.createDefault("Idle");
    public final BehaviorSubject abortable = BehaviorSubject.createDefault(Boolean.FALSE);

    public final Observable toObservable() {
        Callable<Done> callable;
        callable = () -> Done.INSTANCE;
        Objects.requireNonNull(callable, "callable is null");
        return Observable.fromCallable(callable);
    }
}
