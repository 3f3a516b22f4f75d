package com.welviro.handsetmanagementtool.status;

import c.a.d.b.n;
import c.a.h.c_2;
import c.a.l;

import java.util.concurrent.Callable;

/**
 * ViewModel for the StatusPanel.
 */

public final class StatusViewModel {

    private c.a.a.b_2 disposable = null;
    private c.a.c.a_2 connection = null;
    public final c_2 progress = c_2.a_5(0);
    public final c_2 max = c_2.a_5(100);
    public final c_2 busy = c_2.a_5(Boolean.FALSE);
    public final c_2 status = c_2.a_5("Idle");
    public final c_2 abortable = c_2.a_5(Boolean.FALSE);

    public final l toObservable() {
        Callable<Done> callable;
        callable = () -> Done.INSTANCE;
        n.a(callable, "callable is null");
        return new c.a.d.e.d.a_2(callable);
    }
}
