/*
 * Subscriber whose terminal calls go straight to a.b. Each value, unless a.b.b() is true, either
 * calls a.d.a(a.e) when counter a.c is above zero or sets flag a.f if it is still false.
 */
package rx.internal.operators;

import rx.Producer;
import rx.Subscriber;

class OnSubscribeRedo$4$1 extends Subscriber<Object> {
    final OnSubscribeRedo$4 a;

    OnSubscribeRedo$4$1(OnSubscribeRedo$4 outer, Subscriber subscriber) {
        super(subscriber);
        a = outer;
    }

    @Override
    public void u_() {
        a.b.u_();
    }

    @Override
    public void a(Throwable e) {
        a.b.a(e);
    }

    @Override
    public void a(Object t) {
        if(!a.b.b()) {
        if (a.c.get() > 0L) {
            a.d.a(a.e);

        }else
            a.f.compareAndSet(false,true);
        }

    }

    @Override
    public void a(Producer producer) {
        producer.a(9223372036854775807L);
    }
}
