/*
 * Action run repeatedly that passes counter a to the child and then increments it, so runs emit 0,
 * 1, 2 and so on.
 */
package rx.internal.operators;

import rx.Scheduler;
import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;

 class OnSubscribeTimerPeriodically$1 implements Action0 {
    long a;
    final OnSubscribeTimerPeriodically d;
    final Subscriber b;
    final Scheduler.Worker c;

    OnSubscribeTimerPeriodically$1(OnSubscribeTimerPeriodically periodically, Subscriber child, Scheduler.Worker worker) {
        this.d = periodically;
        this.b = child;
        this.c = worker;
        this.a = 0;
    }

    @Override
    public void a() {
        // The increment happens even if the call throws. On failure, l_ runs on the worker, and
        // the finally block still routes the error through Exceptions.a even if l_ throws.
        try {
            this.b.a(Long.valueOf(this.a++));
        } catch (Throwable e) {
            try {
                this.c.l_();
            } finally {
                Exceptions.a(e, this.b);
            }

        }

    }
}
