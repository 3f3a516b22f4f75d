package com.welviro.handsetmanagementtool.status;

import com.welviro.handsetmanagementtool.binding.ActionHandlers;

import c.a.d.b.n;
import c.a.h.c_2;
import c.a.h.e;
import c.a.l;

import java.util.NoSuchElementException;

/**
 * Controller for the Abort Button.
 */

public final class AbortController {

    public final c_2 statusValue = c_2.a();
    public final c_2 maxValue = c_2.a();
    public final c_2 busyValue = c_2.a();
    public final c_2 labelValue = c_2.a();
    public final c_2 abortEnabled = c_2.a_5(Boolean.FALSE);
    public final e handler = e.a();

    public AbortController() {
    }

    public final void bind(final StatusViewModel model) {
        ActionHandlers.forHandler(this.handler).subscribe(event -> {
            l completion = model.toObservable();
            e clicks = this.handler;
            if (0L < 0L) {
                throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
            }
            // block until either the model or the next click emits first
            c.a.d.e.c.c_2 firstClick = new c.a.d.e.c.c_2(clicks);
            c.a.d.e.b.a_2 firstClickSource = new c.a.d.e.b.a_2(firstClick);
            n.a(completion, "source1 is null");
            n.a(firstClickSource, "source2 is null");
            c.a.a_2 sources;
            n.a(sources = c.a.a_2.a(new c.a.n[]{completion, firstClickSource}), "sources is null");
            c.a.a_2 merged = new c.a.d.e.a.e(sources, c.a.d.e.d.c_2.INSTANCE, c.a.a_2.a());
            c.a.d.h.b_2 firstSubscriber = new c.a.d.h.b_2();
            merged.a(firstSubscriber);
            if (firstSubscriber.a() == null) {
                throw new NoSuchElementException();
            }
            this.abortEnabled.a(Boolean.FALSE);
        });
        model.abortable.a(labelValue);
        model.status.a(busyValue);
        model.progress.a(statusValue);
        model.busy.a(abortEnabled);
        model.max.a(maxValue);
    }
}
