/*
 * Subscriber that collects exactly one item for a SingleSubscriber. The first item is stored in e
 * and d is set; a second item sets c and reports IllegalArgumentException. u_ passes the stored
 * item on, or reports NoSuchElementException when none came.
 */
package rx.internal.operators;

import java.util.NoSuchElementException;

import rx.SingleSubscriber;
import rx.Subscriber;

 class OnSubscribeSingle$1 extends Subscriber<Object> {
    final OnSubscribeSingle b;
    final SingleSubscriber a;
    private boolean c = false;
    private boolean d = false;
    private Object e = null;

    OnSubscribeSingle$1(OnSubscribeSingle single, SingleSubscriber child) {
        super();
        this.b = single;
        this.a = child;
    }

    @Override
    public void c() {
        this.a(2L);
    }

    @Override
    public void u_() {
        if(!this.c) {
            if(this.d) {
                this.a.a(this.e);
            } else {
                this.a.a(new NoSuchElementException("Observable emitted no items"));
            }
        }

    }

    @Override
    public void a(Throwable e) {
        this.a.a(e);
        this.l_();
    }

    @Override
    public void a(Object t) {
        // For items x then y, x is stored and y triggers the error; c then makes the later u_ do
        // nothing.
        if(this.d) {
            this.c = true;
            this.a.a(new IllegalArgumentException("Observable emitted too many elements"));
            this.l_();
        } else {
            this.d = true;
            this.e = t;
        }

    }
}
