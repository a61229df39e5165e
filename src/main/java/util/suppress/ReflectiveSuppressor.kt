/*
 * Records a suppressed exception reflectively, doing nothing when the method lookup found nothing.
 */
package util.suppress

internal open class ReflectiveSuppressor {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        ThrowableMethods.addSuppressedMethod?.invoke(cause, exception)
    }

}
