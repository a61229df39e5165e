/*
 * Chooses how to record a suppressed exception by JDK version.
 */
package jdk19

import android.annotation.SuppressLint
import util.suppress.ReflectiveSuppressor

@SuppressLint("NewApi")
internal class Jdk19Suppressor : ReflectiveSuppressor() {

    override fun addSuppressed(cause: Throwable, exception: Throwable) {
        val v = JdkVersion.version
        // Version 17 goes reflective; 19, higher or unknown (null) calls Throwable.addSuppressed
        // directly.
        if (v != null && v < 19)
            super.addSuppressed(cause, exception) else
            cause.addSuppressed(exception)
    }

}
