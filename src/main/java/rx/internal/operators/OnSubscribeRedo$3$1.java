/*
 * Subscriber of notifications that passes terminal calls on to child a. For each notification it
 * calls a.u_(), passes t.b() to a.a, or passes the notification itself, chosen by t.h(), t.g() and
 * the flags c and d read through b.a.
 */
package rx.internal.operators;

import rx.Notification;
import rx.Producer;
import rx.Subscriber;

class OnSubscribeRedo$3$1 extends Subscriber<Notification<?>> {
    final OnSubscribeRedo$3 b;
    final Subscriber a;

    OnSubscribeRedo$3$1(OnSubscribeRedo$3 outer, Subscriber subscriber, Subscriber child) {
        super(subscriber);
        b = outer;
        a = child;
    }

    @Override
    public void u_() {
        a.u_();
    }

    @Override
    public void a(Throwable e) {
        a.a(e);
    }

    @Override
    public void a(Notification<?> t) {
        if(t.h() && b.a.c) {
            a.u_();
        } else if(t.g() && b.a.d) {
            a.a(t.b());
        } else {
            a.a(t);
        }

    }

    @Override
    public void a(Producer producer) {
        producer.a(9223372036854775807L);
    }
}
