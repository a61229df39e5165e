/*
 * Lazily creates one shared client that opens a MINA TCP connection to one of two servers whose
 * hosts and ports come from Android string resources, and sends binary frames over it.
 * checkSession tries the first server and then the second, and each attempt rebuilds the shared
 * connector; sendData calls it and hands the frame from buildReqData to sendMsg. Incoming traffic
 * on each connector goes through the codec filter to HeaderFileBunHandler. Both connect methods
 * write the same connector and session fields, so each attempt replaces the previous connector.
 */
package com.dorlero.mc_android.message.socket;

import android.content.Context;

import com.dorlero.mc_android.R;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

public class PdfFileSocketClient {
    private final String host0;
    private final int port0;
    private final String host1;
    private final int port1;

    /**
     * Volatile, so a thread that passes the unlocked null check in getIntance sees a fully built
     * client. It is assigned only after the first connection attempt, whether that attempt
     * succeeded or not.
     */
    private static volatile PdfFileSocketClient client;
    private NioSocketConnector connector = null;
    private IoSession session = null;

    /**
     * Static, so the constructor and each readyconnectServer call overwrite it; it holds the last
     * context passed in.
     */
    static Context m_Context = null;
    private PdfFileSocketClient(Context context) {
        m_Context = context;
        host0 = context.getString(R.string.socket_server_0);
        // Integer.parseInt throws NumberFormatException if the port resource is not a number, and
        // construction then fails.
        port0 = Integer.parseInt(context.getString(R.string.socket_port_0));
        host1 = context.getString(R.string.socket_server_1);
        port1 = Integer.parseInt(context.getString(R.string.socket_port_1));
    }

    /**
     * Double-checked locking: the first caller holds the class lock through a connection attempt
     * that can wait up to 30 seconds. After the client exists, the context argument is ignored.
     */
    public static PdfFileSocketClient getIntance(Context context) {
        if (client==null) {
            synchronized (PdfFileSocketClient.class) {
                if (client==null) {
                    readyconnectServer(context);
                }
            }
        }
        return client;
    }

    /**
     * Builds a new client, tries only the first server, then publishes the client regardless of
     * the outcome. Because this method is public and unlocked, calling it directly replaces the
     * shared instance.
     */
    public static void readyconnectServer(Context context) {
        m_Context = context;
        PdfFileSocketClient newClient = new PdfFileSocketClient(context);
        newClient.connectServer();
        client = newClient;
    }

    /**
     * 计算消息包CRC32交验码
     */
    private static int getCrc32(byte[] buffer) {
        CRC32 checksum = new CRC32();
        checksum.update(buffer);
        // CRC32.getValue returns an unsigned 32-bit value in a long. The cast keeps the low 32
        // bits, so a checksum above Integer.MAX_VALUE becomes a negative int with the same bit
        // pattern.
        return (int)checksum.getValue();
    }

    /**
     * 构建请求IoBuffer 协议包  头部协议 {消息包长度，4字节}{协议头，2字节}{请求数据格式版本，2字节}{server_id, 4字节}{{请求数据校验码，4字节}{请求数据长度，4字}，内容}
     * @param server_id 请求的server_id
     * @param client_data 请求的数据
     * @return byte[]
     */
    public byte[] buildReqData(int server_id, byte[] client_data) {
        byte[] dataBuffer = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();//创建输出流对象
        DataOutputStream out = new DataOutputStream(bos);//创建数据输出流对象

        try{
            //消息包长，内容 + 其它字段长度（16字节）
            int dataLength = client_data.length;
            // DataOutputStream writes big-endian, so reversing the bytes first puts every field on
            // the wire little-endian. The 16 counts the fields after this length field
            // (2+2+4+4+4). For example, a 10-byte payload gives 26, sent as 1A 00 00 00.
            out.writeInt(Integer.reverseBytes(dataLength + 16));

            //消息包头部协议
            out.writeShort(Short.reverseBytes((short)0x2F9C));

            //数据包格式版本
            out.writeShort(Short.reverseBytes((short)0x0001));

            //消息类型
            out.writeInt(Integer.reverseBytes(server_id));

            //消息内容crc32校验码
            int crc32 = getCrc32(client_data);
            out.writeInt(Integer.reverseBytes(crc32));

            //消息长度
            out.writeInt(Integer.reverseBytes(dataLength));

            //消息内容
            out.write(client_data);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        // A null client_data throws at .length before anything is written, and the catch then lets
        // an empty array be returned. A failure later on returns only the bytes written so far.
        dataBuffer = bos.toByteArray();
        return dataBuffer;
    }

    /**验证 session*/
    public synchronized IoSession checkSession() {
        //先连接第一个服务器
        if(session==null||!session.isConnected())
            connectServer();
        // The second server is tried only when the first attempt left no connected session. The
        // method is synchronized so that concurrent senders do not rebuild the shared connector at
        // the same time.
        if(session==null||!session.isConnected())
            connectServer1();
        if(session==null||!session.isConnected())
            return null;
        return session;
    }

    /**
     * 连接服务器
     */
    public boolean connectServer() {
        try {
            // Any earlier connector is disposed before a new one replaces it in the shared field.
            if (connector != null)
                connector.dispose();
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(0);
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new BunProtocalCodecFactory(StandardCharsets.UTF_8)));//设置编码过滤器
            connector.getSessionConfig().setUseReadOperation(false);
            connector.getSessionConfig().setKeepAlive(true);
            connector.setHandler(new HeaderFileBunHandler());//设置事件处理器

            SocketAddress socketAddress = new InetSocketAddress(host0, port0);
            ConnectFuture future = connector.connect(socketAddress);
            // The return value of the 30-second wait is ignored. If the wait times out, the future
            // is not done, so the connector is kept and the session is read from the future
            // anyway. The final check then decides the result.
            future.awaitUninterruptibly(30 * 1000);
            // A finished but failed connect disposes the connector, and the next check returns
            // false; the session field keeps its earlier value.
            if (future.isDone() && !future.isConnected()) {
                connector.dispose();
            }
            if (connector.isDisposed()) {
                return false;
            }
            // Sessions from this connector report an idle event after 60 seconds without reads or
            // writes.
            connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 60);

            session = future.getSession();
        }catch (Exception e) {
            e.printStackTrace();
        }

        // Exceptions are only printed, so the result depends solely on the session field as it now
        // stands.
        return (session != null && session.isConnected());
    }
    /**
     * Same steps as connectServer, but aimed at the second host and port.
     */
    public boolean connectServer1() {
        try {
            //创建客户端连接器.
            if (connector != null)
                connector.dispose();
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(0);
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new BunProtocalCodecFactory(StandardCharsets.UTF_8)));//设置编码过滤器
            connector.getSessionConfig().setUseReadOperation(false);
            connector.getSessionConfig().setKeepAlive(true);
            connector.setHandler(new HeaderFileBunHandler());//设置事件处理器

            SocketAddress socketAddress = new InetSocketAddress(host1, port1);
            ConnectFuture future = connector.connect(socketAddress);
            future.awaitUninterruptibly(30 * 1000);
            if (future.isDone() && !future.isConnected()) {
                connector.dispose();
            }
            if (connector.isDisposed()) {
                return false;
            }
            connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 60);

            session = future.getSession();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (session != null && session.isConnected());
    }

    /**
     * 发送数据包
     */
    public void sendData(int serverID, byte[] data) {
        // If neither server can be reached, the data is dropped silently.
        IoSession chckSession = checkSession();
        if(chckSession==null) {
            return;
        }
        sendMsg(chckSession, serverID, data);
    }

    /**
     * 发送消息
     */
    public void sendMsg(IoSession session, int server_id, byte[] req_data) {
        //构建请求数据包
        byte[] client_data = buildReqData(server_id,req_data);
        // The buffer is sized to the frame exactly. flip sets the limit to the bytes written and
        // the position back to zero, so write sends the whole frame. The write is asynchronous and
        // its future is not checked.
        IoBuffer buff = IoBuffer.allocate(client_data.length);
        buff.put(client_data);
        buff.flip();
        session.write(buff);
    }
}
