/*
 * Builds coroutines from suspend lambdas that start only when first resumed and skip dispatcher
 * interception, using Kotlin's JVM coroutine internals, which is why the invisible-member errors
 * are suppressed. A lambda that is already a BaseContinuationImpl makes its own fresh continuation
 * through create. Any other suspend function is wrapped in a small two-state continuation that
 * calls it on first resume and passes its result on the second. interceptContinuation supplies the
 * dispatcher-wrapped view of a continuation when one exists.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation

/**
 * Creates an unintercepted coroutine with the specified [completion].
 */
internal fun <T> (suspend () -> T).createCoroutineUnintercepted(completion: Continuation<T>): Continuation<Unit> {
    // The debug probe may wrap completion, and the new coroutine reports its result into whatever
    // is returned.
    val probeCompletion = kotlin.coroutines.jvm.internal.probeCoroutineCreated(completion)
    return if (this is kotlin.coroutines.jvm.internal.BaseContinuationImpl)
        // create builds a new continuation bound to probeCompletion, so the lambda object itself
        // is never resumed and can be reused.
        create(probeCompletion)
    else
        createCoroutineFromSuspendFunction(probeCompletion) {
            (this as Function1<Continuation<T>, Any?>).invoke(it)
        }
}

/**
 * Creates an unintercepted coroutine with the receiver and the specified [completion].
 */
internal fun <R, T> (suspend R.() -> T).createCoroutineUnintercepted(receiver: R, completion: Continuation<T>): Continuation<Unit> {
    val probeCompletion = kotlin.coroutines.jvm.internal.probeCoroutineCreated(completion)
    return if (this is kotlin.coroutines.jvm.internal.BaseContinuationImpl)
        create(receiver, probeCompletion)
    else {
        createCoroutineFromSuspendFunction(probeCompletion) {
            (this as Function2<R, Continuation<T>, Any?>).invoke(receiver, it)
        }
    }
}

/**
 * Obtains this continuation instance intercepted with [ContinuationInterceptor].
 */
internal fun <T> kotlin.coroutines.Continuation<T>.interceptContinuation(): kotlin.coroutines.Continuation<T> {
    // Only ContinuationImpl offers intercepted(); any other continuation comes back unchanged and
    // so resumes on the calling thread.
    return (this as? kotlin.coroutines.jvm.internal.ContinuationImpl)?.intercepted() ?: this
}

private fun <T> createCoroutineFromSuspendFunction(completion: Continuation<T>, block: (Continuation<T>) -> Any?): Continuation<kotlin.Unit> {
    val context = completion.context
    // An empty context takes RestrictedContinuationImpl, which carries no context of its own; any
    // other context takes ContinuationImpl, given the completion's context so interception still
    // applies.
    return if (context === kotlin.coroutines.EmptyCoroutineContext)
        object : kotlin.coroutines.jvm.internal.RestrictedContinuationImpl(completion as Continuation<Any?>) {
            // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
            private var label = 0

            override fun invokeSuspend(result: kotlin.Result<Any?>): Any? =
                when (label) {
                    // label becomes 1 before block runs, so when a block that suspended is resumed
                    // later, the call lands in branch 1; getOrThrow rethrows any failure passed in
                    // at start.
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this)
                    }
                    // Here result is block's eventual outcome, and returning it completes the
                    // coroutine; label 2 makes any further resume throw.
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
    else
        object : kotlin.coroutines.jvm.internal.ContinuationImpl(completion as Continuation<Any?>, context) {
            // label == 0 when coroutine is not started yet (initially) or label == 1 when it was
            private var label = 0

            override fun invokeSuspend(result: kotlin.Result<Any?>): Any? =
                when (label) {
                    // Same three-step state machine as the restricted version, differing only in
                    // the context it carries.
                    0 -> {
                        label = 1
                        result.getOrThrow()
                        block(this)
                    }
                    1 -> {
                        label = 2
                        result.getOrThrow()
                    }
                    else -> error("This coroutine had already completed")
                }
        }
}
