package coroutines

import kotlin.coroutines.Continuation

abstract class ArityLambda(private val arity: Int, completion: Continuation<Any?>?) : ContinuationBase(completion) {

    constructor(arity: Int) : this(arity, null)

    open fun getArity(): Int {
        return arity
    }

    // without a completion the lambda is shown by its function type, minus the "kotlin.jvm.functions." prefix
    override fun toString(): String {
        if (completion == null) {
            // Only the first implemented interface is read.
            var s = javaClass.genericInterfaces[0].toString()
            if (s.startsWith("kotlin.jvm.functions.")) {
                // 21 is the length of "kotlin.jvm.functions.", so
                // "kotlin.jvm.functions.Function1<...>" becomes "Function1<...>".
                s = s.substring(21)
            }
            return s
        }
        return super.toString()
    }
}
