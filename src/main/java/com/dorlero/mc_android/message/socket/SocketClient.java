/*
 * Holds one MINA TCP client that connects to the first or second of two servers named in Android
 * string resources, and sends frames built from strings. connectServer(Context) creates and stores
 * the instance that getIntance returns, so getIntance yields null until it has run.
 * sendMsg(int,String) connects on demand, trying the first server and then the second, substitutes
 * "{}" for a payload that StringUtils2.isNullOrEmpty flags, encodes the payload as UTF-8 inside
 * the binary frame and writes it. Both connect methods first check for an available network
 * through ConnectivityManager, and route incoming traffic through the codec filter to BunHandler.
 */
package com.dorlero.mc_android.message.socket;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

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

import app.util2.StringUtils2;

public class SocketClient {

    private final String host0;
    private final int port0;
    private final String host1;
    private final int port1;

    /**
     * Replaced by every connectServer(Context) call; null until the first call.
     */
    private static SocketClient client;
    private NioSocketConnector connector = null;
    private IoSession session = null;

    /**
     * Used by checkNetWork, so it must be set before any connect. The constructor and
     * connectServer(Context) overwrite it.
     */
    static Context m_Context = null;
    private SocketClient(Context context) {
        m_Context = context;
        host0 = context.getString(R.string.socket_server_0);
        port0 = Integer.parseInt(context.getString(R.string.socket_port_0));
        host1 = context.getString(R.string.socket_server_1);
        port1 = Integer.parseInt(context.getString(R.string.socket_port_1));
    }

    public static SocketClient getIntance() {
        return client;
    }

    static ConnectivityManager manager;

    static NetworkInfo netInfo;
    /**
     * Throws NullPointerException if m_Context is null. Returns false when there is no active
     * network or it is not available, and caches both lookups in the static fields.
     */
    public static boolean checkNetWork(){
        manager = (ConnectivityManager) m_Context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if(manager==null)
            return false;

        netInfo = manager.getActiveNetworkInfo();
        if(netInfo==null||!netInfo.isAvailable()) {
            Log.d("SocketClient", "网络不可用");
            return false;
        }
        return true;
    }

    /**
     * 计算消息包CRC32交验码
     */
    private static int getCrc32(byte[] buffer) {
        // The cast keeps the low 32 bits of the unsigned CRC value, so large checksums come out as
        // negative ints.
        CRC32 checksum = new CRC32();
        checksum.update(buffer);
        return (int)checksum.getValue();
    }
    /**
     * The new instance is stored before connecting, so getIntance returns it even when the
     * connection fails. Only the first server is tried here.
     */
    public static boolean connectServer( Context context) {
        m_Context = context;
        client = new SocketClient(context);
        return client.connectServer();
    }

    /**
     * 构建请求IoBuffer 协议包  头部协议 {消息包长度，4字节}{协议头，2字节}{请求数据格式版本，2字节}{server_id, 4字节}{{请求数据校验码，4字节}{请求数据长度，4字}，内容}
     * @param server_id 请求的server_id
     * @param client_data 请求的数据
     * @return byte[]
     */
    public byte[] buildReqData(int server_id, String client_data) {
        byte[] dataBuffer = null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();//创建输出流对象
        DataOutputStream out = new DataOutputStream(bos);//创建数据输出流对象

        try{
            // The length fields count UTF-8 bytes, not characters: "{}" gives 2 bytes and a total
            // length field of 18, while each Chinese character adds 3 bytes.
            byte[] client_data_bytes = client_data.getBytes(StandardCharsets.UTF_8);

            //消息包长，内容 + 其它字段长度（16字节）
            int dataLength = client_data_bytes.length;
            // Bytes are reversed before the big-endian DataOutputStream write, so the field goes
            // out little-endian; the 16 covers the header fields after this one.
            out.writeInt(Integer.reverseBytes(dataLength + 16));

            //消息包头部协议
            out.writeShort(Short.reverseBytes((short)0x2F9C));

            //数据包格式版本
            out.writeShort(Short.reverseBytes((short)0x0001));

            //消息类型
            out.writeInt(Integer.reverseBytes(server_id));

            //消息内容crc32校验码
            int crc32 = getCrc32(client_data_bytes);
            out.writeInt(Integer.reverseBytes(crc32));

            //消息长度
            out.writeInt(Integer.reverseBytes(dataLength));

            //消息内容
            out.write(client_data_bytes);
        }
        catch(Exception ex) {
            ex.printStackTrace();
        }

        dataBuffer = bos.toByteArray();
        return dataBuffer;
    }

    /**连通则返回true*/
    public boolean checkConn() {
        // Only reports the current state; it never reconnects.
        return (session != null && session.isConnected());
    }

    /**
     * 连接服务器
     */
    public boolean connectServer() {
        //网络不可用，不连接
        if(!checkNetWork()) {
            Log.d("SocketClient", "网络不可用");
            return false;
        }
        try {
            if (connector != null)
                connector.dispose();
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(0);
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new BunProtocalCodecFactory(StandardCharsets.UTF_8)));
            connector.getSessionConfig().setUseReadOperation(false);
            connector.getSessionConfig().setKeepAlive(true);
            connector.setHandler(new BunHandler());

            SocketAddress socketAddress = new InetSocketAddress(host0, port0);
            ConnectFuture future = connector.connect(socketAddress);
            // Waits up to 10 seconds. On a timeout the connector is not disposed, and the final
            // session check decides the result.
            future.awaitUninterruptibly(10 * 1000);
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
     * Same steps as connectServer, but aimed at the second host and port.
     */
    public boolean connectServer1() {
        //网络不可用，不连接
        if(!checkNetWork()) {
            Log.d("SocketClient", "网络不可用");
            return false;
        }
        try {
            //创建客户端连接器.
            if (connector != null)
                connector.dispose();
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(0);
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new BunProtocalCodecFactory(StandardCharsets.UTF_8)));
            connector.getSessionConfig().setUseReadOperation(false);
            connector.getSessionConfig().setKeepAlive(true);
            connector.setHandler(new BunHandler());

            SocketAddress socketAddress = new InetSocketAddress(host1, port1);
            ConnectFuture future = connector.connect(socketAddress);
            future.awaitUninterruptibly(10 * 1000);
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
     * 发送消息
     */
    public boolean sendMsg(int server_id, String req_data_str) {
        //先连接第一个服务器
        if(session==null||!session.isConnected())
            connectServer();
        // The second server is tried only when the first attempt left no connected session.
        if(session==null||!session.isConnected())
            connectServer1();
        if(session==null||!session.isConnected())
            return false;

        if(StringUtils2.isNullOrEmpty(req_data_str))
            req_data_str = "{}";

        //构建请求数据包
        byte[] client_data = buildReqData(server_id,req_data_str);
        // true means the write was handed to the session, not that it was delivered, because MINA
        // writes are asynchronous.
        try {
            sendMsg(client_data);
        }catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 将消息包写入当前session
     */
    private void sendMsg(byte[] client_data) {
        // Writes straight to the session field; reached only after the public sendMsg has
        // confirmed a connected session.
        IoBuffer buff = IoBuffer.allocate(client_data.length);
        buff.put(client_data);
        buff.flip();
        session.write(buff);
    }
}
