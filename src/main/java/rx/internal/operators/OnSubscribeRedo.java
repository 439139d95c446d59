/*
 * Wires a source observable, a control function and a scheduler into helper objects for each
 * subscriber. Its fields are final and only read, so one instance can serve several subscribers;
 * a(child) builds fresh per-subscription state and shares it among the OnSubscribeRedo$2, $4 and
 * $5 helpers.
 */
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import rx.Notification;
import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.functions.Func1;
import rx.internal.producers.ProducerArbiter;
import rx.observers.Subscribers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subscriptions.SerialSubscription;

public final class OnSubscribeRedo<T> implements Observable.OnSubscribe<T> {

    /**
     * Shared static function instance, built once from OnSubscribeRedo$1.
     */
    static final Func1<Observable<? extends Notification<?>>, Observable<?>> a = new OnSubscribeRedo$1();

    final Observable<T> b;
    /**
     * c and d come from the constructor's stopOnComplete and stopOnError arguments; the public
     * factory always passes true and false.
     */
    final boolean c;
    final boolean d;

    private final Func1<? super Observable<? extends Notification<?>>, ? extends Observable<?>> e;
    private final Scheduler f;

    @Override
    public void call(Subscriber<? super T> child) {
        a(child);
    }

    /**
     * The only way to build an instance, since the constructor is private; the scheduler comes
     * from Schedulers.a().
     */
    public static <T> Observable<T> a(Observable<T> source, Func1<? super Observable<? extends Notification<?>>, ? extends Observable<?>> control) {
        return Observable.a(new OnSubscribeRedo<>(source, control, true, false, Schedulers.a()));
    }

    private OnSubscribeRedo(Observable<T> source, Func1<? super Observable<? extends Notification<?>>, ? extends Observable<?>> control, boolean stopOnComplete, boolean stopOnError, Scheduler scheduler) {
        this.b = source;
        this.e = control;
        this.c = stopOnComplete;
        this.d = stopOnError;
        this.f = scheduler;
    }

    public void a(final Subscriber<? super T> child) {
        Scheduler.Worker worker = f.a();
        child.a(worker);
        // Per-subscription state is created fresh on every call, so concurrent subscribers never
        // share a counter or flag: redoWork starts true and requested starts at zero.
        AtomicBoolean redoWork = new AtomicBoolean(true);
        final AtomicLong requested = new AtomicLong();
        SerialSubscription sourceSubscriptions = new SerialSubscription();
        child.a(sourceSubscriptions);
        final BehaviorSubject transmitter = BehaviorSubject.e();

        transmitter.b(Subscribers.a());

        final ProducerArbiter arbiter = new ProducerArbiter();
        OnSubscribeRedo$2 subscribeToSource = new OnSubscribeRedo$2(this, child, transmitter, arbiter, requested, sourceSubscriptions);
        // restarts must exist before OnSubscribeRedo$4 is built, because that helper receives it.
        Observable<?> restarts = e.a(transmitter.a(new OnSubscribeRedo$3(this)));
        worker.a(new OnSubscribeRedo$4(this, restarts, child, requested, worker, subscribeToSource, redoWork));
        child.a(new OnSubscribeRedo$5(this, requested, arbiter, redoWork, worker, subscribeToSource));
    }
}
