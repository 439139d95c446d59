package app.error

import app.errors.a_2

/**
 * Attaches suppressed exceptions through [Throwable.addSuppressed].
 */
open class SuppressAddStrategy : a_2() {
    /**
     * Keeps cause as the primary error and records exception under it.
     */
    override fun a(cause: Throwable, exception: Throwable) {
        cause.addSuppressed(exception)
    }
}
