package mainthread

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Base class for main-thread dispatchers that also support delays.
 */
internal sealed class HandlerDispatcher : MainCoroutineDispatcher(), Delay
