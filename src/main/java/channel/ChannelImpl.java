package channel;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandlerKt;

/**
 * Coroutine that owns a channel and closes it when the coroutine is cancelled or completes.
 */
public class ChannelImpl<E> extends AbstractChannel<E> implements ChannelSpec<E> {
    public ChannelImpl(CoroutineContext context, ChannelConfig<E> config) {
        super(context, config, true);
    }

    /**
     * Closes the channel with the cause; the cause is reported to the context
     * when the channel did not take it and nobody else handled it.
     */
    @Override
    protected void onCancelled(Throwable cause, boolean handled) {
        if (!getChannel().close(cause) && !handled) {
            CoroutineExceptionHandlerKt.handleCoroutineException(getContext(), cause);
        }
    }

    // Closes the channel without a cause.
    @Override
    protected void onClosed(Unit closeCause) {
        // Mask 1 makes the helper use the default close cause, so the null passed in its place is
        // ignored.
        SendChannel.DefaultImpls.close$default(getChannel(), null, 1, null);
    }

    @Override
    public boolean isActive() {
        return super.isActive();
    }
}
