/*
 * Connects a StatusViewModel to the subjects the status panel listens to and handles abort clicks.
 * Clicks come in through handler; each one waits for either model completion or the next click,
 * then disables abort. The model's subjects are forwarded into the matching subjects here.
 */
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

    public final BehaviorSubject<Integer> progressValue = BehaviorSubject.create();
    public final BehaviorSubject<Integer> maxValue = BehaviorSubject.create();
    public final BehaviorSubject<String> statusValue = BehaviorSubject.create();
    public final BehaviorSubject<Boolean> indeterminateValue = BehaviorSubject.create();
    /**
     * Starts false so the abort button is disabled before any model is bound.
     */
    public final BehaviorSubject<Boolean> abortEnabled = BehaviorSubject.createDefault(Boolean.FALSE);
    /**
     * Gets one event per abort button click from StatusPanel.
     */
    public final PublishSubject handler = PublishSubject.create();

    public AbortController() {
    }

    /**
     * Each click runs the subscriber below, and the remaining lines forward the model's current
     * and later values into this controller's subjects.
     */
    public final void bind(final StatusViewModel model) {
        BindingFactory.listen(this.handler).subscribe(event -> {
            // fromCallable emits Done as soon as it is subscribed.
            Observable completion = model.toObservable();
            // block until either the model or the next click emits first
            Observable firstClickSource = this.handler.firstElement().toObservable();
            // merge subscribes to completion first, so its immediate Done usually comes before any
            // second click.
            Observable merged = Observable.merge(completion, firstClickSource);
            // blockingFirst returns null only if both sources end without an item.
            if (merged.blockingFirst(null) == null) {
                throw new NoSuchElementException();
            }
            this.abortEnabled.onNext(Boolean.FALSE);
        });
        model.indeterminate.subscribe(indeterminateValue);
        model.status.subscribe(statusValue);
        model.progress.subscribe(progressValue);
        // Forwarding busy means a busy model enables abort again after a click has turned it off.
        model.busy.subscribe(abortEnabled);
        model.max.subscribe(maxValue);
    }
}
