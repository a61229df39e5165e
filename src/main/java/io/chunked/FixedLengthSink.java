/*
 * Passes a body straight to a connection's sink with no framing, so the bytes written are the body
 * itself. close writes nothing more; it detaches and clears the wrapped timeout and sets the
 * connection's state to 3. Any write after close throws.
 */
package io.chunked;

import java.io.IOException;

import okhttp3.internal.Util;
import okio.Buffer;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

//正常发送
public final class FixedLengthSink implements Sink {
    public final ForwardingTimeout timeout;
    public boolean closed;
    public final BufferedConnection connection;

    public FixedLengthSink(BufferedConnection connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(connection.sink.timeout());
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // Throws before any byte is copied if byteCount is negative or larger than source holds.
        Util.checkOffsetAndCount(source.size(), 0L, byteCount);
        connection.sink.write(source, byteCount);
    }

    @Override
    public void flush() throws IOException {
        if (closed) {
            return;
        }
        connection.sink.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        ForwardingTimeout timeout = this.timeout;
        Timeout delegate = timeout.delegate();
        timeout.setDelegate(Timeout.NONE);

        delegate.clearDeadline();
        delegate.clearTimeout();
        connection.state = 3;
    }
}
