/*
 * Subscriber that forwards each value to b.a and charges it against counter b.d. On its first
 * terminal call it sets flag a, calls l_ and sends a Notification to b.b; after that the flag
 * turns every later call into a no-op.
 */
package rx.internal.operators;

import rx.Notification;
import rx.Producer;
import rx.Subscriber;

class OnSubscribeRedo$2$1 extends Subscriber {
    boolean a;
    final OnSubscribeRedo$2 b;

    OnSubscribeRedo$2$1(OnSubscribeRedo$2 outer) {
        super();
        b = outer;
    }

    @Override
    public void u_() {
        if (!a) {
            a = true;
            l_();
            b.b.a(Notification.a());
        }
    }

    @Override
    public void a(Throwable e) {
        if (!a) {
            a = true;
            l_();
            b.b.a(Notification.a(e));
        }
    }

    @Override
    public void a(Object v) {
        if (!a) {
            b.a.a(v);
            d();
            b.c.b(1L);
        }
    }

    // decrements the outstanding request count unless it is unbounded
    private void d() {
        // Retries on a lost compare-and-set, so concurrent decrements are never lost; for example,
        // 5 becomes 4.
        do {
            long existing = b.d.get();
            if (existing == Long.MAX_VALUE) {
                break;
            }
            long update = existing - 1;
            if (b.d.compareAndSet(existing, update)) {
                break;
            }
        } while (true);
    }

    @Override
    public void a(Producer p) {
        b.c.a(p);
    }

}
