/*
 * Encodes notifications as plain objects: values stand for themselves, null becomes a private
 * sentinel, errors are wrapped in OnErrorSentinel, and a second sentinel prints as Completed.
 * a(observer, n) decodes one of these and calls the observer's u_ or a to match. One shared
 * instance is returned by a().
 */
package rx.internal.operators;

import rx.Observer;

public final class NotificationLite<T> {

    private NotificationLite() { }

    private static final NotificationLite a = new NotificationLite();

    public static <T> NotificationLite<T> a() {
        return a;
    }

    private static final Object b = new Object() {
        public String toString() {
            return "Notification=>Completed";
        }
    };

    private static final Object c = new Object() {
        public String toString() {
            return "Notification=>NULL";
        }
    };

    /**
     * A null value maps to sentinel c, which keeps it apart from the raw null that a(observer, n)
     * rejects.
     */
    public Object a(final T t) {
        if (t == null){
            return c;
        }
        else { // encode values as themselves unless it is the explicit null value (the next call)
            return t;
        }
    }

    @SuppressWarnings("rawtypes")
    public Object b() {
        return b;
    }

    @SuppressWarnings("rawtypes")
    public Object a(Throwable e) {
        return new OnErrorSentinel(e);
    }

    /**
     * Sentinels are matched by identity, so only the exact objects from this class count; returns
     * true for sentinel b and for errors, and false for values, encoded null included.
     */
    public boolean a(Observer<? super T> o, Object n) {
        if (n == b) {
            o.u_();
            return true; // terminal event
        }
        else if (n == c) {
            o.a((T) null);
            return false;
        }
        else if (n == null) {
            throw new IllegalArgumentException("The lite notification can not be null");
        }
        else if (n.getClass() == OnErrorSentinel.class) {
            o.a(((OnErrorSentinel)n).a);
            return true; // terminal event
        }
        o.a((T)n);
        return false;
    }

    /**
     * Just a pass-thru to discern it from onError/onCompleted.
     */
    private static final class OnErrorSentinel {
        final Throwable a;
        OnErrorSentinel(Throwable t) {
            this.a = t;
        }
    }

    /**
     * Reverses a(T): c becomes null, and anything else is cast unchecked to T.
     */
    public T b(Object n) {
        if (n == c) {
            return null;
        }
        else{
            return (T) n;
        }
    }
}
