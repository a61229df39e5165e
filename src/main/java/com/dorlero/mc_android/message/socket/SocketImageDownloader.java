package com.dorlero.mc_android.message.socket;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

import app.api.RequestSender;
import app.net.RequestState;
import app.util2.ApiUrls;
import app.util2.AppHelper;
import app.util2.StringUtils2;

public class SocketImageDownloader extends BaseImageDownloader {

    RequestSender bussion = new RequestSender();

    public SocketImageDownloader(Context context) {
        super(context);
    }

    @Override
    public InputStream getStreamFromNetwork(final String imageUri, Object extra) {
        String real = imageUri;
        if(real.contains("http://")&&real.length()>7) {
            real = real.split("://")[1];
        }

        // Any colon left, such as a port or another scheme, makes the method return null instead
        // of a stream.
        if(real.contains(":")) {
            return null;
        }

        int cust_id = 0;
        if(real.contains("/")) {
            String cust_id_s = real.split("/")[0];
            DecimalFormat decimalFormat = StringUtils2.decimalFormat;
            long parsedId = 0L;
            try {
                parsedId = Long.parseLong(cust_id_s);
            } catch (Exception e) {
                //无法解析时保持0
            }
            // A non-numeric prefix leaves 0, and the cast keeps the low 32 bits of the long. Only
            // the second segment is kept, so "12/a/b.png" becomes "a".
            cust_id = (int) parsedId;
            real = real.split("/")[1];
        }

        int serverId = ApiUrls.lookupCode("URL_DOWNCUSTIMG");
        int clientId = AppHelper.nextSequence();
        // The waiter is registered before the request is sent, so a fast reply already finds it
        // under (serverId, clientId).
        RequestState signerByServerId = ReqQuere.initAndAddSigner(serverId,clientId);
        HeaderFileSocketClient.getIntance().sendDownCustImgId(cust_id,real,clientId);
        ReqQuere.waitNotify(signerByServerId);

        byte[] data = signerByServerId.data;
        // On a timeout, or a reply without a payload, the method returns an empty stream rather
        // than null.
        if (data == null) {
            data = new byte[0];
        }
        return new ByteArrayInputStream(data);
    }
}
