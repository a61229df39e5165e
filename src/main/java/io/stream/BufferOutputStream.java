/*
 * OutputStream adapter that writes bytes into a MINA buffer.
 */
package io.stream;

import java.io.OutputStream;

import org.apache.mina.core.buffer.AbstractIoBuffer;

public final class BufferOutputStream extends OutputStream {
    public final AbstractIoBuffer buffer;

    public BufferOutputStream(AbstractIoBuffer abstractIoBuffer) {
        this.buffer = abstractIoBuffer;
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) {
        // Each write goes to the buffer's current position and advances it.
        this.buffer.put(bytes, offset, length);
    }

    @Override
    public final void write(int i) {
        // The cast keeps only the low 8 bits, so 0x1FF writes 0xFF.
        this.buffer.put((byte) i);
    }
}
