/*
 * Callback contract exposing a coroutine context and taking a resume result.
 */
package coroutine;

import kotlin.coroutines.CoroutineContext;

public interface Continuation {

    CoroutineContext getContext();

    void resumeWith(Object result);
}
