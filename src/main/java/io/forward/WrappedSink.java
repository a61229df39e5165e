package io.forward;

import okio.ForwardingSink;
import okio.Sink;

/**
 * Adds no behaviour of its own and only passes delegate to ForwardingSink.

 */
public final class WrappedSink extends ForwardingSink {
    public WrappedSink(Sink delegate) {

        super(delegate);
    }


}
