/*
 * Marker interface that adds nothing to CoroutineContext.
 */
package ab;

import kotlin.coroutines.CoroutineContext;

public interface b_2 extends CoroutineContext {
}
