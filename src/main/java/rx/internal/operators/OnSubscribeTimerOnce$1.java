/*
 * Action that passes the value 0 to the child subscriber and then calls its u_; if that first call
 * throws, the error goes through Exceptions.a and u_ is skipped.
 */
package rx.internal.operators;

import rx.Subscriber;
import rx.exceptions.Exceptions;
import rx.functions.Action0;

 class OnSubscribeTimerOnce$1 implements Action0 {
    final OnSubscribeTimerOnce b;
    final Subscriber a;

    OnSubscribeTimerOnce$1(OnSubscribeTimerOnce once, Subscriber child) {
        this.b = once;
        this.a = child;
    }

    @Override
    public void a() {
        try {
            this.a.a(Long.valueOf(0L));
        } catch (Throwable e) {
            Exceptions.a(e, this.a);
            return;
        }

        this.a.u_();
    }
}
