/*
 * Holds the state the status UI displays as BehaviorSubjects with starting values, which
 * AbortController.bind forwards to the panel. toObservable gives a stream that signals completion
 * at once.
 */
package com.welviro.handsetmanagementtool.status;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * ViewModel for the StatusPanel.
 */

public final class StatusViewModel {

    /**
     * Progress starts at 0 out of the default max of 100.
     */
    public final BehaviorSubject<Integer> progress = BehaviorSubject.createDefault(0);
    public final BehaviorSubject<Integer> max = BehaviorSubject.createDefault(100);
    /**
     * While this is true, AbortController enables the abort button.
     */
    public final BehaviorSubject<Boolean> busy = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BehaviorSubject<String> status = BehaviorSubject.createDefault("Idle");
    public final BehaviorSubject<Boolean> indeterminate = BehaviorSubject.createDefault(Boolean.FALSE);

    /**
     * Emits Done once at subscription and then completes; AbortController merges it with the next
     * click.
     */
    public final Observable<Done> toObservable() {
        return Observable.fromCallable(() -> Done.INSTANCE);
    }
}
