package com.dorlero.mc_android.message.socket;

import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;

import app.util2.SafeJsonObject;

/**
 * Reply handler of the file clients (PdfFileSocketClient, HeaderFileSocketClient). A reply packet
 * is {server_id 4}{包总长 4}{数据类型 4: 0 JSON, 1 文件}{数据长度 4}{预留 8}{数据}, little-endian. A
 * file's data starts with the client sequence number (4 bytes) that ReqQuere.waitDownLoadNotify
 * waits on; JSON replies (to uploads) go to the waiter of that server_id.
 */
public class HeaderFileBunHandler extends IoHandlerAdapter {

    @Override
    public void sessionCreated(IoSession session) {
        //设置传输配置
        SocketSessionConfig cfg = (SocketSessionConfig) session.getConfig();
        cfg.setReceiveBufferSize(2 * 1024 * 1024);
        cfg.setReadBufferSize(2 * 1024 * 1024);
        cfg.setKeepAlive(true);//保持连接
        cfg.setSoLinger(0);
    }

    @Override
    public void messageReceived(IoSession session, Object message) {
        IoBuffer ioBuffer = ((IoBuffer) message).order(ByteOrder.LITTLE_ENDIAN);
        try {
            int serverId = ioBuffer.getInt();
            ioBuffer.getInt();//包总长
            int dataType = ioBuffer.getInt();
            int realDataSize = ioBuffer.getInt();
            ioBuffer.skip(8);//跳过预留的8字节

            if (dataType == 1) {
                // 文件数据，前4字节是客户端序号
                int clientSeq = ioBuffer.getInt();
                byte[] fileData = new byte[realDataSize - 4];
                ioBuffer.get(fileData);
                ReqQuere.notifyBytesSigner(serverId, clientSeq, fileData);
            } else {
                byte[] data = new byte[realDataSize];
                ioBuffer.get(data);
                ReqQuere.notifySigner(serverId, new SafeJsonObject(new String(data, StandardCharsets.UTF_8)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable throwable) {
        try {
            session.close(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
