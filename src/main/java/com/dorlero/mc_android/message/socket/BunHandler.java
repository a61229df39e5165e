/*
 * Handles the app's MINA socket session. It tunes each new socket and decodes each incoming frame.
 * A frame goes either to a request waiting in ReqQuere or, when none matches its id, to
 * PullReqQuere as a server push. JSON replies can be decrypted with CryptoUtil.desDecrypt and are
 * normalized by resetJsonObject before the waiter is notified. When the session closes,
 * sessionClosed blocks and retries SocketClient.connectServer until it succeeds, then calls
 * updateRedisInfo to re-register the customer and refresh the key that later replies are decrypted
 * with.
 */
package com.dorlero.mc_android.message.socket;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.api.RequestSender;
import app.net.ApiResponse;
import app.net.RequestState;
import app.ui.message.IdleTimeoutHandler;
import androidx.media.UserSession;
import crypto2.CryptoUtil;
import ui.TextUtil;
import app.util2.ApiUrls;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.Iterator;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.transport.socket.SocketSessionConfig;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BunHandler extends IoHandlerAdapter {
    /**
     * Null until sessionClosed creates it, which happens before updateRedisInfo, its only user.
     */
    RequestSender baseBusiness;
    /**
     * Static, so every BunHandler instance shares it. sessionClosed resets it to false and then
     * sets it from each connect attempt.
     */
    static boolean reconnSuccess;
    @Override
    public void sessionCreated(IoSession session) {
        //设置传输配置
        SocketSessionConfig cfg = (SocketSessionConfig)session.getConfig();
        // 2 * 1024 * 1024 = 2 MiB, used for both the socket receive buffer and MINA's read buffer.
        cfg.setReceiveBufferSize(2 * 1024 * 1024);
        cfg.setReadBufferSize(2 * 1024 * 1024);
        cfg.setKeepAlive(true);//保持连接
        cfg.setSoLinger(0);       //关闭时立即断开，不等待未发送的数据
    }

    @Override

    public void messageReceived(IoSession session, Object message) {

        // Each received buffer is parsed as one complete frame, copied out to a byte array first.
        IoBuffer ioBuffer = (IoBuffer) message;
        int dataLen = ioBuffer.limit();

        byte[] bytes = new byte[dataLen];
        ioBuffer.get(bytes);

        System.out.println("接受到新的数据"+dataLen);

        RequestState requestState = null;
        try {
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            DataInputStream dis = new DataInputStream(bais);

            // Header ints are little-endian but DataInputStream reads big-endian, so each is
            // byte-reversed. For example, bytes 01 00 00 00 read as 0x01000000 and reverse to 1.
            // The header is four ints plus 8 reserved bytes, 24 bytes in all, before the payload.
            int serverId = Integer.reverseBytes(dis.readInt());

            //读取:数据长度
            int writeDataSize = Integer.reverseBytes(dis.readInt());
            //读取:数据类型
            int writeDataType = Integer.reverseBytes(dis.readInt());

            //读取:数据实际长度（内容长度）
            int realDataSize = Integer.reverseBytes(dis.readInt());

            //跳过预留的8字节
            dis.skip(8);

            //读取实际数据
            byte[] data = new byte[realDataSize];
            // The payload buffer is sized from realDataSize, the fourth header int.
            dis.read(data);

            // The frame's serverId picks the pending request. A null result sends the payload down
            // the server-push branch instead.
            requestState = ReqQuere.getSingerByServerId(serverId);
            if(null != requestState){
                // If active is false, the payload is parsed as a JSON reply. Otherwise it is
                // treated as binary file data.
                if (requestState.active == false){
                    String rpstr = new String(data, StandardCharsets.UTF_8);
                    Log.e("TAG","rpstr:"+rpstr);
                    SafeJsonObject jsonObject = new SafeJsonObject(rpstr);
                    String desJsonStr = "";
                    // Only status 1000 or 1001 replies to visible requests are decrypted. All
                    // others keep their result as received.
                    if (ApiResponse.isStatus1000Or1001(jsonObject) && requestState.visible) {
                        JSONObject resultObj = (JSONObject) jsonObject.get("result");
                        if (resultObj != null && resultObj.length() > 0) {
                            String tempResdata = String.valueOf(resultObj.get("data"));
                            if (StringUtils2.isNotEmpty(tempResdata)) {
                                // ready picks the key: the fixed key from RequestSender, otherwise
                                // the value UserSession holds, which updateRedisInfo sets after a
                                // reconnect.
                                if(requestState.ready){
                                    desJsonStr = CryptoUtil.desDecrypt(tempResdata, RequestSender.fixedKey());
                                }else{
                                    desJsonStr = CryptoUtil.desDecrypt(tempResdata, (String) UserSession.getInstance().a);

                                }
                                SafeJsonObject jsonResultObj = new SafeJsonObject(desJsonStr);
                                // The decrypted object replaces the encrypted result, so the
                                // waiter sees plain JSON under result.
                                jsonObject.put("result",jsonResultObj);
                            }
                        }
                    }
                    System.out.println(desJsonStr);
                    // Normalization runs before notifySigner so the waiter gets the reshaped,
                    // stringified reply.
                    resetJsonObject(jsonObject);
                    ReqQuere.notifySigner(serverId, jsonObject);
                }else{
                    // 文件数据，前4字节单独读出
                    ByteArrayInputStream bais2 = new ByteArrayInputStream(data);
                    DataInputStream dis2 = new DataInputStream(bais2);

                    // The first 4 payload bytes are a second little-endian id. The rest is passed
                    // on: a 104-byte payload gives a 100-byte trueData.
                    int resSerId = Integer.reverseBytes(dis2.readInt());
                    byte[] trueData = new byte[realDataSize-4];
                    dis2.read(trueData);
                   ReqQuere.notifyBytesSigner(serverId,resSerId,trueData);
                }

            }else{
                // isOk is only used in the log line below. The push payload is handed over whether
                // or not a holder took it.
                boolean isOk = PullReqQuere.notifyActPullHoder(serverId, data);
                String rpstr = new String(data, StandardCharsets.UTF_8);
                System.out.println("服务器主动推送数据.."+serverId+","+isOk+","+rpstr);
            }

        }catch (Exception e){
            e.printStackTrace();
            // A reply that can't be parsed or decrypted still ends its request's wait, as a failure.
            if (requestState != null && !requestState.active && !requestState.enabled) {
                // requestState is still null if the header read or lookup failed, and then no
                // waiter is notified.
                ReqQuere.notifySigner(requestState.index, RequestSender.errorJson("应答数据解析失败"));
            }
        }
    }

    /**
     * Walks a JSON tree in place. It recurses into nested objects and arrays and replaces every
     * other value with StringUtils2.asString of it. For example, in {"n":5,"l":[true]}, both 5 and
     * true become asString results while the structure stays the same.
     */
    public void number2String(Object jsonElement) throws JSONException {
        if (jsonElement instanceof JSONArray) {
            JSONArray jsonArray = (JSONArray) jsonElement;
            for (int i = 0; i < jsonArray.length(); i++) {
                Object jsonValue = jsonArray.get(i);
                if (jsonValue == null) {
                    continue;
                }
                if (jsonValue instanceof JSONObject) {
                    number2String(jsonValue);
                } else if (jsonValue instanceof JSONArray) {
                    number2String(jsonValue);
                } else {
                    String value = StringUtils2.asString(jsonValue);
                    // put(i, …) overwrites an existing index, so the array length and loop bound
                    // stay the same.
                    jsonArray.put(i, value);
                }
            }
        } else if (jsonElement instanceof JSONObject) {

            JSONObject jsonObj = (JSONObject) jsonElement;
            Iterator<String> keys = jsonObj.keys();
            while (keys.hasNext()) {
                // Values are only replaced under keys that already exist, so the key iteration
                // sees no added or removed keys.
                String key = (String) keys.next();
                Object jsonValue = jsonObj.get(key);
                if (jsonValue == null) {
                    continue;
                }
                if (jsonValue instanceof JSONObject) {
                    number2String(jsonValue);
                } else if (jsonValue instanceof JSONArray) {
                    number2String(jsonValue);
                } else {
                    String value = StringUtils2.asString(jsonValue);
                    jsonObj.put(key, value);
                }
            }

        }
    }

    /**
     * Reshapes a reply before it is delivered. For example, a result of {"items":[…],"total":3}
     * becomes {"dataList":[…],"total":asString(3)}. A JSONException, such as result not being an
     * object, is only printed, leaving the reply as far as it got.
     */
    public void resetJsonObject(JSONObject jsonObject){
        try {
            if(jsonObject.isNull("result")==false){
                JSONObject jsonObjectResult = jsonObject.getJSONObject("result");
                // A result that already has dataList returns at once, which also skips the
                // number2String pass.
                if(jsonObjectResult.has("dataList")){
                    return;
                }
                //结果中只有一个数组时，把它放到dataList下
                int numToRet = 0;
                String keyName = null;
                Iterator<String> keys = jsonObjectResult.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object jsonValue = jsonObjectResult.get(key);
                    if (jsonValue instanceof JSONArray) {
                        numToRet = numToRet+1;
                        keyName = key;
                    }
                }

                // With zero arrays, or two or more, the result keeps its keys unchanged.
                if(numToRet==1){
                    // The move happens after the key loop has ended, so the key set is not changed
                    // during iteration.
                    jsonObjectResult.put("dataList",jsonObjectResult.get(keyName));
                    jsonObjectResult.remove(keyName);
                }
            }
            number2String(jsonObject);

        }catch(JSONException e){
            e.printStackTrace();
        }

    }


    /**
     * Re-registers the customer after a reconnect and fetches fresh key parts. It sends CUSTID,
     * CUSTNO, CUSTNAME, TOKEN, CHANNEL and MOBILE to URL_RECONNECT and then to URL_SynoData, but
     * only when custId, custNo and the TOKEN value are all non-empty. It needs baseBusiness
     * non-null, which sessionClosed ensures before calling.
     */
    private void updateRedisInfo(String custId,String custNo) throws  UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        JSONObject dataObj = TextUtil.jsonOf("CUSTID", custId, "CUSTNO", custNo);

        dataObj.put("CUSTNAME", UserSession.getInstance().getCustName());// CustName
        dataObj.put("TOKEN",  (String) UserSession.getInstance().b);// custToken
        dataObj.put("CHANNEL",  "ANDROID");
        dataObj.put("MOBILE",  UserSession.getInstance().getMobile());// Mobile

        if(StringUtils2.isNotEmpty(custId) && StringUtils2.isNotEmpty(custNo) && StringUtils2.isNotEmpty((String) UserSession.getInstance().b)){
            JSONObject json = baseBusiness.request(dataObj,
                    ApiUrls.lookupCode("URL_RECONNECT"), false, false, false, false,
                    false);
            if(json.length()>0){
                JSONObject jsonObject = json.getJSONObject("result");
                String code = json.getString("code");
                // Code "0" stores RESTOKEN back into the same session field sent as TOKEN. Any
                // other code posts IDLE_TIMOUT, and only if an IdleTimeoutHandler instance exists.
                if (!"0".equals(code)) {
                    // 重连未成功，通知空闲超时
                    Handler handler= IdleTimeoutHandler.instance;
                    if(null!=handler){
                        Message message=  handler.obtainMessage(ResultCode.IDLE_TIMOUT.getDesc()) ;
                        handler.sendMessageDelayed(message, 0);
                        String string = AppHelper.pendingText;
                    }


                }else{
                    String resToken =  (String)jsonObject.get("RESTOKEN") ;
                    UserSession.getInstance().b = resToken;
                }
            }

            // This second request runs whether or not the reconnect call above returned code "0".
            JSONObject jsonO_data = baseBusiness.request(dataObj,
                    ApiUrls.lookupCode("URL_SynoData"), false, false, false, false,
                    false);
            if(jsonO_data.length()>0){
                JSONObject jsonObject = jsonO_data.getJSONObject("result");
                String desData=  jsonObject.getString("data");
                // The data is decrypted with the fixed key. Its Key1 and Key2 are then joined into
                // the session value that messageReceived uses to decrypt replies whose request is
                // not ready.
                String resultStr = CryptoUtil.desDecrypt(desData, RequestSender.fixedKey());
                SafeJsonObject keyJson = new SafeJsonObject(resultStr);
                String key1 =  keyJson.getString("Key1");
                String key2 =  keyJson.getString("Key2");

                String keyStr = StringUtils2.joinKeys(key1,key2);

                UserSession.getInstance().a = keyStr;
            }
        }
    }


    @Override
    public void exceptionCaught(IoSession session, Throwable throwable)
    {
        try {
            // close(false) lets queued writes flush before closing. The close then triggers
            // sessionClosed and its reconnect loop.
            session.close(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    /** 当连接断开时触发 */
    @Override
    public void sessionClosed(IoSession session) throws Exception {
            // Blocks the MINA thread that delivers this event until a reconnect succeeds. There is
            // no retry limit.
            super.sessionClosed(session);
            reconnSuccess = false;

            // Each pass waits 1 s, skips the attempt while checkNetWork reports no network, and
            // otherwise calls connectServer. A thrown exception counts as a failed attempt.
            while(true){
                if(reconnSuccess==true){
                    break;
                }
                Thread.sleep(1 * 1000);
                if(!SocketClient.checkNetWork()){
                    continue;
                }
                try
                {
                    if (reconnSuccess==false)
                    {
                        reconnSuccess = SocketClient.getIntance().connectServer();
                    }
                    if(!reconnSuccess) continue;
                }
                catch (Exception ex)
                {
                    ex.printStackTrace();
                    continue;
                }
                
                // Reached only after connectServer returned true.
                break;
            }
            try
            {

                String custId = UserSession.getInstance().getCustId();

                String custNo = UserSession.getInstance().getUserNo();
                // Resync runs only when a customer id is stored. Any exception here, including
                // those from updateRedisInfo, posts IDLE_TIMOUT below.
                if(StringUtils2.isNotEmpty(custId)){

                    // Created here on first use, because updateRedisInfo calls request on it.
                    if(baseBusiness==null){
                        baseBusiness = new RequestSender();
                    }
                    updateRedisInfo(custId, custNo);

                }

            }catch (Exception ex){
                ex.printStackTrace();
                // 重新同步失败，通知空闲超时
                Handler handler= IdleTimeoutHandler.instance;
                if(null!=handler){
                    handler.sendMessage(handler.obtainMessage(ResultCode.IDLE_TIMOUT.getDesc()));
                }
            }
    }


}
