/*
 * Looks up Throwable's public addSuppressed(Throwable) method once, at object initialization, so
 * callers can invoke it reflectively or skip it when it is absent.
 */
package util.suppress

import java.lang.reflect.Method

object ThrowableMethods {

    val addSuppressedMethod: Method?

    init {
        val t = Throwable::class.java
        val methods = t.methods
        var add: Method? = null
        for (m in methods) {
            when {
                // Only the one-argument overload taking Throwable matches, and the loop stops at
                // the first match.
                m.name == "addSuppressed" &&
                        m.parameterTypes.size == 1 &&
                        m.parameterTypes[0] == Throwable::class.java -> add = m
            }
            if (add != null) break
        }
        addSuppressedMethod = add
        // looks up getSuppressed; the result is not kept
        for (m in methods) {
            if (m.name == "getSuppressed") break
        }
    }

}
