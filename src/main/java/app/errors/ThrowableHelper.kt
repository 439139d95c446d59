/*
 * Adds one throwable to another's suppressed list through reflection. Throwable.addSuppressed is
 * looked up once, in a holder object that initialises lazily. If no such method is found, the call
 * does nothing.
 */
package app.errors

import java.lang.reflect.Method

open class ThrowableHelper {
  open fun addSuppressed(cause: Throwable, exception: Throwable) {
    AddSuppressedHolder.addSuppressedMethod?.invoke(cause, exception)
  }

  open fun createRandom(): kotlin.random.c_2 = kotlin.random.b_2()

  private object AddSuppressedHolder {
    val addSuppressedMethod: Method?

    init {
      val throwableMethods = Throwable::class.java.methods
      // Matches only the overload that takes exactly one Throwable parameter.
      addSuppressedMethod = throwableMethods.firstOrNull { function ->
            function.name == "addSuppressed" &&
                    function.parameterTypes.singleOrNull() == Throwable::class.java
          }
      throwableMethods.firstOrNull { function -> function.name == "getSuppressed" }
    }
  }
}
