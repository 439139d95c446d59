/*
 * Base for a pending send kept as a node in a lock-free linked list; getResultToken returns the
 * shared ChannelSymbols token and subclasses supply completeResume for a closed channel.
 */
package channel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;
import kotlinx.coroutines.internal.Symbol;

public abstract class SendOperation<E> extends LockFreeLinkedListNode implements Send<E> {

    @Override
    public Symbol getResultToken() {
        return ChannelSymbols.RESULT_TOKEN;
    }

    // No handler by default.
    public Function1<Throwable, Unit> onUndeliveredElement(E element) {
        return null;
    }

    public abstract void completeResume(ClosedChannel<?> closed);
}
