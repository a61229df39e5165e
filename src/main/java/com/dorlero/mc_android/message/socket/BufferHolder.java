/*
 * Wraps one MINA IoBuffer in a public, mutable field so the buffer can be passed around and
 * replaced by reference.
 */
package com.dorlero.mc_android.message.socket;

import org.apache.mina.core.buffer.IoBuffer;

public final class BufferHolder {

    /** 消息包 */
    public IoBuffer buffer;
}
