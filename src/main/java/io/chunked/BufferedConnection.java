package io.chunked;

import okio.BufferedSink;

/**
 * The connection a request body is written to: its buffered sink, and its state, which a sink
 * sets to 3 once the body is closed.
 */
public final class BufferedConnection {
    public BufferedSink sink;
    public int state;

    public BufferedConnection(BufferedSink sink) {
        this.sink = sink;
    }
}
