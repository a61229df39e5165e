/*
 * Keeps one lazily opened MINA socket session to one of two configured servers and sends UTF-8
 * JSON requests over it. Each request method builds its JSON object and passes it to sendData.
 * sendData gets a live session from checkSession, which tries server 0 and then server 1, and then
 * writes the packet framed by buildReqData. Replies are not returned here: HeaderFileBunHandler,
 * installed by connectServer, routes them to ReqQuere. The boolean results only say whether a
 * packet was handed to the session.
 */
package com.dorlero.mc_android.message.socket;

import android.content.Context;

import com.dorlero.mc_android.R;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.zip.CRC32;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.json.JSONArray;
import org.json.JSONObject;

import app.util2.ApiUrls;
import crypto2.Base64Codec;

/**
 * Singleton for file downloads (head images, offset attachments and contracts) and uploads (product
 * images, ID card images), with the same packet layout as PdfFileSocketClient. Payloads are UTF-8
 * JSON; downloads carry the caller's sequence number as SEQID, uploads carry their files as
 * FILES [{FILENAME, DATA (Base64)}]. Replies go to HeaderFileBunHandler: files to
 * ReqQuere.notifyBytesSigner, JSON to ReqQuere.notifySigner.
 */
public class HeaderFileSocketClient {
    /**
     * Primary server; host1 and port1 are the fallback tried by checkSession. All four values are
     * read from string resources.
     */
    private final String host0;
    private final int port0;
    private final String host1;
    private final int port1;

    private static HeaderFileSocketClient client;
    /**
     * connectServer replaces both the connector and the session, and checkSession reads the
     * session, so both fields are shared by every send.
     */
    private NioSocketConnector connector = null;
    private IoSession session = null;

    private HeaderFileSocketClient(Context context) {
        host0 = context.getString(R.string.socket_server_0);
        // The port resources must hold plain integers, or parseInt throws and the instance is not
        // created.
        port0 = Integer.parseInt(context.getString(R.string.socket_port_0));
        host1 = context.getString(R.string.socket_server_1);
        port1 = Integer.parseInt(context.getString(R.string.socket_port_1));
    }

    /**
     * Created on first use from the context that SocketClient.connectServer was given (the
     * application starts it); the connection is made by the first send.
     */
    public static HeaderFileSocketClient getIntance() {
        if (client == null) {
            // The check is repeated inside the lock so that threads racing on the first call
            // create only one instance.
            synchronized (HeaderFileSocketClient.class) {
                if (client == null) {
                    client = new HeaderFileSocketClient(SocketClient.m_Context);
                }
            }
        }
        return client;
    }

    /**
     * 构建请求IoBuffer 协议包  头部协议 {消息包长度，4字节}{协议头，2字节}{请求数据格式版本，2字节}{server_id, 4字节}{{请求数据校验码，4字节}{请求数据长度，4字}，内容}
     */
    public IoBuffer buildReqData(int server_id, byte[] client_data) {
        // The checksum covers only the payload bytes. Casting getValue to int keeps its 32 bits
        // and drops the sign.
        CRC32 checksum = new CRC32();
        checksum.update(client_data);
        // Example: a 100-byte payload gives a 120-byte buffer, and the first int is 116, the
        // length of everything after it (2 + 2 + 4 + 4 + 4 + 100).
        IoBuffer buff = IoBuffer.allocate(client_data.length + 20).order(ByteOrder.LITTLE_ENDIAN);
        buff.putInt(client_data.length + 16);
        buff.putShort((short) 0x2F9C);
        buff.putShort((short) 0x0001);
        buff.putInt(server_id);
        buff.putInt((int) checksum.getValue());
        buff.putInt(client_data.length);
        buff.put(client_data);
        // flip sets the limit to the bytes written and the position back to 0, so the whole packet
        // is sent.
        buff.flip();
        return buff;
    }

    /**验证 session：先连第一个服务器，再连第二个*/
    public synchronized IoSession checkSession() {
        // Reconnects only when there is no session or it has dropped. synchronized stops two
        // concurrent sends from opening two connections.
        if (session == null || !session.isConnected())
            connectServer(host0, port0);
        if (session == null || !session.isConnected())
            connectServer(host1, port1);
        if (session == null || !session.isConnected())
            return null;
        return session;
    }

    /**
     * 连接服务器, with the same steps and 30-second wait as PdfFileSocketClient.connectServer.
     */
    public boolean connectServer(String host, int port) {
        try {
            // The old connector is disposed before a new one is built, so connections are not
            // piled up across retries.
            if (connector != null)
                connector.dispose();
            connector = new NioSocketConnector();
            connector.setConnectTimeoutMillis(0);
            // The codec passes these prebuilt buffers through unchanged and cuts the reply packets
            // out of the stream for the handler.
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new BunProtocalCodecFactory(StandardCharsets.UTF_8)));//设置编码过滤器
            connector.getSessionConfig().setUseReadOperation(false);
            connector.getSessionConfig().setKeepAlive(true);
            connector.setHandler(new HeaderFileBunHandler());//设置事件处理器

            ConnectFuture future = connector.connect(new InetSocketAddress(host, port));
            // Waits up to 30 seconds. A finished but failed attempt disposes the connector, which
            // makes the check below return false and leaves the session field unchanged.
            future.awaitUninterruptibly(30 * 1000);
            if (future.isDone() && !future.isConnected()) {
                connector.dispose();
            }
            if (connector.isDisposed()) {
                return false;
            }
            connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, 60);

            // The session is stored only after a connect that did not fail. After an exception,
            // the result still comes from whatever session the field holds.
            session = future.getSession();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (session != null && session.isConnected());
    }

    /**
     * 发送数据包. False when no server could be reached or the payload could not be built.
     */
    public boolean sendData(int serverID, JSONObject data) {
        // A null session means neither server could be reached, so nothing is written.
        IoSession chckSession = checkSession();
        if (chckSession == null) {
            return false;
        }
        // write is asynchronous, so true means the packet was queued, not that it was delivered or
        // answered.
        chckSession.write(buildReqData(serverID, data.toString().getBytes(StandardCharsets.UTF_8)));
        return true;
    }

    /** 下载客户头像/证件图片 {CUSTID, IMGNAME, SEQID} */
    public void sendDownCustImgId(int custId, String imgName, int seq) {
        try {
            JSONObject re = new JSONObject();
            // CUSTID is written as a JSON number here, while the other downloads send their ids as
            // strings.
            re.put("CUSTID", custId);
            re.put("IMGNAME", imgName);
            re.put("SEQID", seq);
            sendData(ApiUrls.lookupCode("URL_DOWNCUSTIMG"), re);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 下载抵消附件 {ID, ATTACHSAVENAME, ATTACHNAME, SEQID} */
    public void sendDownOffsetAttach(String id, String saveName, String name, int seq) {
        // Both offset downloads share sendDownFile and differ only in the server code. The reply
        // is matched to the caller by seq.
        sendDownFile(ApiUrls.lookupCode("URL_DownOffsetAttach"), id, saveName, name, seq);
    }

    /** 下载抵消合同，字段同附件 */
    public void sendDownOffsetContract(String id, String saveName, String name, int seq) {
        sendDownFile(ApiUrls.lookupCode("URL_DownOffsetContract"), id, saveName, name, seq);
    }

    private void sendDownFile(int serverId, String id, String saveName, String name, int seq) {
        try {
            JSONObject re = new JSONObject();
            re.put("ID", id);
            re.put("ATTACHSAVENAME", saveName);
            re.put("ATTACHNAME", name);
            re.put("SEQID", seq);
            sendData(serverId, re);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传商品图片 {PRODID, ISDETAIL, FILES}. Each image is its bytes or a local file path.
     */
    public boolean sendUploadProdImg(boolean isDetail, int productId, List images) {
        try {
            JSONArray files = new JSONArray();
            for (int i = 0; i < images.size(); i++) {
                Object image = images.get(i);
                // A byte array is used as is. Any other element is turned into a path string and
                // read in full, so one unreadable file makes the whole upload fail before anything
                // is sent.
                byte[] bytes = image instanceof byte[] ? (byte[]) image : readFile(String.valueOf(image));
                // Example: productId 7, detail images, index 2 gives prod_7_detail_2.jpg. Without
                // the detail flag, the same image is prod_7_2.jpg.
                files.put(fileEntry("prod_" + productId + (isDetail ? "_detail_" : "_") + i + ".jpg", bytes));
            }
            JSONObject re = new JSONObject();
            re.put("PRODID", productId);
            re.put("ISDETAIL", isDetail ? "1" : "0");
            re.put("FILES", files);
            // The detail flag picks both the ISDETAIL value and the server code.
            String key = isDetail ? "URL_uploadMerchantApplyProdDetailPics" : "URL_uploadMerchantApplyProdPics";
            return sendData(ApiUrls.lookupCode(key), re);
        } catch (Exception e) {
            e.printStackTrace();
            // Any read or JSON failure returns false and sends no packet.
            return false;
        }
    }

    /** 上传重置交易密码的身份证正反面 {ID, FILES} */
    public boolean sendUploadResetPWDIDCardImg(int applyId, byte[] frontImg, byte[] backImg) {
        try {
            JSONArray files = new JSONArray();
            // The front image is always first in FILES and the back image second.
            files.put(fileEntry("idcard_" + applyId + "_front.jpg", frontImg));
            files.put(fileEntry("idcard_" + applyId + "_back.jpg", backImg));
            JSONObject re = new JSONObject();
            re.put("ID", applyId);
            re.put("FILES", files);
            return sendData(ApiUrls.lookupCode("URL_uploadResetPWDIDCardImg"), re);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 上传注册认证的身份证正反面 {INFOID, ORGID, FILES} */
    public boolean sendUploadIdCard(int infoId, int orgId, byte[] frontImg, byte[] backImg) {
        try {
            JSONArray files = new JSONArray();
            files.put(fileEntry("idcard_" + infoId + "_front.jpg", frontImg));
            files.put(fileEntry("idcard_" + infoId + "_back.jpg", backImg));
            JSONObject re = new JSONObject();
            re.put("INFOID", infoId);
            re.put("ORGID", orgId);
            re.put("FILES", files);
            return sendData(ApiUrls.lookupCode("URL_UPLOADIDCARD"), re);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 上传收付款申报记录的附件 {CUSTID, ID, FROMFLAG, FILES} */
    public boolean sendUploadAttach(int custId, int recordId, int fromFlag, byte[] fileBytes) {
        try {
            JSONArray files = new JSONArray();
            files.put(fileEntry("attach_" + recordId + ".jpg", fileBytes));
            JSONObject re = new JSONObject();
            re.put("CUSTID", custId);
            re.put("ID", recordId);
            re.put("FROMFLAG", fromFlag);
            re.put("FILES", files);
            return sendData(ApiUrls.lookupCode("URL_UPLOADATTACH"), re);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** 复制证件 {INFOID, NEWINFOID, ORGID}; no reply is waited for */
    public boolean sendCopyCard(String infoId, String newInfoId, String orgId) {
        try {
            JSONObject re = new JSONObject();
            re.put("INFOID", infoId);
            re.put("NEWINFOID", newInfoId);
            re.put("ORGID", orgId);
            // Only the write result is returned. A reply, if one comes, goes to the handler like
            // any other.
            return sendData(ApiUrls.lookupCode("URL_sendCopyCard"), re);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static byte[] readFile(String path) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (InputStream in = new FileInputStream(path)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream and ends the loop. A zero count cannot occur with a
            // non-empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) {
                bos.write(buffer, 0, n);
            }
        }
        return bos.toByteArray();
    }

    private static JSONObject fileEntry(String name, byte[] bytes) throws Exception {
        JSONObject file = new JSONObject();
        file.put("FILENAME", name);
        // Base64 lets binary data sit inside the UTF-8 JSON text, at the cost of about four thirds
        // of the raw size.
        file.put("DATA", Base64Codec.encode(bytes));
        return file;
    }
}
