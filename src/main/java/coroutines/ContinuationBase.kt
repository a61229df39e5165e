package coroutines

import kotlin.coroutines.Continuation

/**
 * Base of the app's compiled suspend lambdas: completion is the continuation resumed with the
 * lambda's result (null while the lambda is not yet bound to a call).
 */
abstract class ContinuationBase(val completion: Continuation<Any?>?) {

    override fun toString(): String {
        return "Continuation at " + javaClass.name
    }
}
