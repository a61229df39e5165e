package com.dorlero.mc_android.message.socket;

import java.nio.ByteOrder;
import java.nio.charset.Charset;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.ProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolDecoderException;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoder;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;

/**
 * Codec of the socket clients. Requests are written as ready-made IoBuffers (see
 * SocketClient.buildReqData), so the encoder passes them on unchanged. The decoder cuts the
 * server's reply packets out of the byte stream and hands each whole packet, header included, on
 * as one IoBuffer that BunHandler reads from offset 0.
 */
public class BunProtocalCodecFactory implements ProtocolCodecFactory {

    /** 回复包头部长度：{server_id 4}{包总长 4}{数据类型 4}{数据长度 4}{预留 8} */
    static final int HEADER_LENGTH = 24;

    private final ProtocolEncoder encoder = new ProtocolEncoderAdapter() {
        @Override
        public void encode(IoSession session, Object message, ProtocolEncoderOutput out) {
            out.write(message);
        }
    };

    /**
     * The charset is the one the JSON payloads are written in. Packets themselves are bytes; the
     * handlers decode the text.
     */
    public BunProtocalCodecFactory(Charset charset) {
    }

    @Override
    public ProtocolEncoder getEncoder(IoSession session) {
        return encoder;
    }

    @Override
    public ProtocolDecoder getDecoder(IoSession session) {
        // The cumulative decoder keeps unread bytes per session, so one instance per session.
        return new CumulativeProtocolDecoder() {
            @Override
            protected boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
                if (in.remaining() < 8) {
                    return false;
                }
                // 包总长（小端），含24字节头部. duplicate keeps the session buffer's own byte order.
                int totalLength = in.duplicate().order(ByteOrder.LITTLE_ENDIAN).getInt(in.position() + 4);
                if (totalLength < HEADER_LENGTH) {
                    throw new ProtocolDecoderException("bad packet length " + totalLength);
                }
                if (in.remaining() < totalLength) {
                    return false;
                }
                byte[] packet = new byte[totalLength];
                in.get(packet);
                IoBuffer buffer = IoBuffer.allocate(totalLength);
                buffer.put(packet);
                buffer.flip();
                out.write(buffer);
                return true;
            }
        };
    }
}
