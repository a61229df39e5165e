package io.forward;

/**
 * Adds no behaviour of its own and only passes delegate to ForwardingBase.
 */
public final class WrappedSink extends ForwardingBase {
    public WrappedSink(ForwardTarget delegate) {
        super(delegate);
    }


}
