/*
 * Writes a body onto a connection's sink in HTTP/1.1 chunked transfer encoding. Each write becomes
 * its own chunk, and close ends the body. The timeout wraps the sink's own so that close can
 * detach it; close also sets the connection's state to 3.
 */
package io.chunked;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingTimeout;
import okio.Sink;
import okio.Timeout;

//chunked发送
public final class ChunkedSink implements Sink {
    public final ForwardingTimeout timeout;
    public boolean closed;
    public final BufferedConnection connection;

    public ChunkedSink(BufferedConnection connection) {
        this.connection = connection;
        this.timeout = new ForwardingTimeout(connection.sink.timeout());
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public void write(Buffer source, long byteCount) throws IOException {
        BufferedSink target = connection.sink;
        // A closed sink rejects writes. A zero-byte write is dropped, because an empty chunk would
        // be read as the end of the body.
        if (closed) {
            throw new IllegalStateException("closed");
        } else if (byteCount == 0L) {
            return;
        }
        // The size is written first, in hex: a 26-byte write is framed as 1a, CRLF, the 26 bytes,
        // then CRLF.
        target.writeHexadecimalUnsignedLong(byteCount);
        target.writeUtf8("\r\n");
        target.write(source, byteCount);
        target.writeUtf8("\r\n");
    }

    @Override
    public synchronized void flush() throws IOException {
        if (closed) {
            return;
        }
        connection.sink.flush();
    }

    @Override
    public synchronized void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        // The zero-size chunk followed by an empty trailer marks the end of the body.
        connection.sink.writeUtf8("0\r\n\r\n");
        ForwardingTimeout timeout = this.timeout;
        Timeout delegate = timeout.delegate();
        // After the swap this sink no longer applies the connection sink's timeout, and that
        // timeout's deadline and timeout are then cleared.
        timeout.setDelegate(Timeout.NONE);

        delegate.clearDeadline();
        delegate.clearTimeout();
        connection.state = 3;
    }
}
