/*
 * Static helpers for throwables: rethrowing fatal types, attaching a cause, looking up the deepest
 * cause, throwing a list of errors, and routing an error to an Observer. Walks along a cause chain
 * stop after 25 steps, so a long or looping chain cannot run forever.
 */
package rx.exceptions;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Observer;

public final class Exceptions {

    private Exceptions() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Rethrows the listed fatal types and returns for anything else, null included.
     */
    public static void a(Throwable t) {
        if (t instanceof OnErrorNotImplementedException) {
            throw (OnErrorNotImplementedException) t;
        } else if (t instanceof OnErrorFailedException) {
           throw (OnErrorFailedException)t;
        } else
        if (t instanceof StackOverflowError) {
            throw (StackOverflowError) t;
        } else
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        } else
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        } else
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }

    /**
     * Sets t as the cause of the last cause reached from e, giving up past 25 steps or on a
     * repeated cause; for A caused by B caused by C, t becomes C's cause.
     */
    public static void a(Throwable e, Throwable t) {
        // cycle check    
        Set<Throwable> s = new HashSet<>();
        int c = 0;
        while (e.getCause() != null) {
            if (c++ >= 25) {
                return;
            }
            e = e.getCause();
            if (s.contains(e.getCause())) {
                break;
            }
            s.add(e.getCause());
        }

        // initCause fails if a cause was already set, even a null one given to a constructor; that
        // failure is swallowed.
        try {
            // changes deliberately ignored
            e.initCause(t);
        } catch (Throwable ignore) {
            // can't help it
        }
    }

    /**
     * t must be non-null; returns t itself when it has no cause, or a new RuntimeException once 25
     * steps are passed.
     */
    public static Throwable b(Throwable t) {
        Throwable dest = t;
        int c = 0;
        while (dest.getCause() != null) {
            if (c++ >= 25) {
                dest = new RuntimeException("Stack too deep to get final cause");
                break;
            }
            dest = dest.getCause();
        }

        return dest;
    }

    /**
     * Null or empty does nothing; a single unchecked error is rethrown as is, a single checked
     * error is wrapped, and several are combined.
     */
    public static void a(List<? extends Throwable> errors) {
        if (errors != null && !errors.isEmpty()) {
            if (errors.size() == 1) {
                Throwable t = errors.get(0);
                if (t instanceof RuntimeException) {
                    throw (RuntimeException) t;
                } else if (t instanceof Error) {
                    throw (Error) t;
                }
                throw new RuntimeException(t);
            }

            throw new CompositeException("Multiple exceptions", errors);
        }
    }

    /**
     * Fatal types escape through the first a and never reach the observer.
     */
    public static void a(Throwable t, Observer<?> observer, Object value) {
        a(t);
        observer.a(OnErrorThrowable.a(t, value));
    }

    public static void a(Throwable t, Observer<?> observer) {
        a(t);
        observer.a(t);
    }
}
