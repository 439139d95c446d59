package channel;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.selects.SelectClause1;

/**
 * Receiving side of a channel. receiveResult and the select clauses are the suspending and
 * selectable ways to take elements. iterator reads them one after another.
 */
public interface ReceiveChannel<E> {

    /**
     * Cancels reception of remaining elements from this channel with the given cause.
     */
    void cancel(CancellationException cause);

    /**
     * Select clause that receives an element from the channel.
     */
    SelectClause1<E> getOnReceive();

    /**
     * Alternative select clause for receiving an element from the channel.
     */
    SelectClause1<E> getOnReceiveOrNull();

    /**
     * Returns the channel's iterator to retrieve elements sequentially.
     */
    ChannelIterator<E> iterator();

    /**
     * Suspending receive that wraps the outcome in a {@link ChannelResult}.
     */
    Object receiveResult(Continuation<? super ChannelResult<? extends E>> continuation);
}
