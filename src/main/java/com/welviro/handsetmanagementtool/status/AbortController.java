package com.welviro.handsetmanagementtool.status;

import com.welviro.handsetmanagementtool.binding.BindingFactory;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.PublishSubject;

import java.util.NoSuchElementException;

/**
 * Controller for the Abort Button.
 */

public final class AbortController {

    public final BehaviorSubject statusValue = BehaviorSubject.create();
    public final BehaviorSubject maxValue = BehaviorSubject.create();
    public final BehaviorSubject busyValue = BehaviorSubject.create();
    public final BehaviorSubject labelValue = BehaviorSubject.create();
    public final BehaviorSubject abortEnabled = BehaviorSubject.createDefault(Boolean.FALSE);
    public final PublishSubject handler = PublishSubject.create();

    public AbortController() {
    }

    public final void bind(final StatusViewModel model) {
        BindingFactory.listen(this.handler).subscribe(event -> {
            Observable completion = model.toObservable();
            PublishSubject clicks = this.handler;
            if (0L < 0L) {
                throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
            }
            // block until either the model or the next click emits first
            Observable firstClickSource = clicks.firstElement().toObservable();
            Observable merged = Observable.merge(completion, firstClickSource);
            if (merged.blockingFirst(null) == null) {
                throw new NoSuchElementException();
            }
            this.abortEnabled.onNext(Boolean.FALSE);
        });
        model.abortable.subscribe(labelValue);
        model.status.subscribe(busyValue);
        model.progress.subscribe(statusValue);
        model.busy.subscribe(abortEnabled);
        model.max.subscribe(maxValue);
    }
}
