/*
 * Joins a coroutine scope and a send channel; getSender returns a SendChannel.
 */
package channel;

import kotlinx.coroutines.CoroutineScope;

public interface ChannelSpec<E> extends CoroutineScope, SendChannel<E> {
    SendChannel<E> getSender();
}
