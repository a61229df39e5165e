/*
 * Gives each thread its own pool map, built by the shared CachedBufferAllocator.
 */
package io.stream;

import org.apache.mina.core.buffer.CachedBufferAllocator;

public final class BufferAllocatorThreadLocal extends ThreadLocal {
    public final int index;
    public final CachedBufferAllocator allocator;

    public BufferAllocatorThreadLocal(CachedBufferAllocator cachedBufferAllocator, int i) {
        this.index = i;
        this.allocator = cachedBufferAllocator;
    }

    @Override
    public final Object initialValue() {
        // Runs on a thread's first get. Both branches call newPoolMap, so index does not change
        // the result.
        switch (index) {
            case 0: {
                return this.allocator.newPoolMap();
            }
            default: {
                return this.allocator.newPoolMap();
            }
        }
    }
}
