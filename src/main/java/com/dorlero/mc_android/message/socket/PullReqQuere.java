/*
 * Keeps a process-wide registry of (activity, service id) pairs that want pushed messages, and
 * delivers each push to every matching activity. Activities register with addPullNotifyQuere.
 * notifyActPullHoder wraps the raw bytes in an ApiResponse with a fixed success body and passes it
 * to each listener's sendHandlerMessage on the calling thread. removeNotifyQuere drops an
 * activity's entries. A ConcurrentLinkedQueue lets these calls come from different threads.
 */
package com.dorlero.mc_android.message.socket;

import com.dorlero.mc_android.base.activity.BaseActivity;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

/**推送通知管理器*/
public class PullReqQuere {

    private static ConcurrentLinkedQueue<PullSignerHolder> requestQuere = new ConcurrentLinkedQueue<PullSignerHolder>();

    /**添加需要监听的socket类型 */
    public static void addPullNotifyQuere(BaseActivity act, int... args) {
        // Duplicates are skipped by activity identity and service id, so the same type passed
        // twice in args adds one entry.
        for (int type:args)
        {
            PullSignerHolder ph = PullReqQuere.getPullSignerHolderByActAndSid(act,type);
            //已存在则跳过，不重复添加
            if(ph!=null)
                continue;
            ph = new PullSignerHolder();
            ph.activity = act;
            ph.serverId = type;
            requestQuere.add(ph);
        }
    }
    /**从队列中获取请求监听*/
    public static PullSignerHolder getPullSignerHolderByActAndSid(BaseActivity act, int serviceId) {
        // Linear scan that compares activities by reference (==), not equals.
        for (PullSignerHolder signer : requestQuere) {
            if (signer.serverId == serviceId && signer.activity == act)
                return signer;
        }
        return null;
    }

    /**
     * Each matching entry gets its own ApiResponse, and all of them share the same data array.
     * Returns true if at least one listener matched.
     */
    public static boolean notifyActPullHoder(int serverId, byte[] data) {
        boolean notifySuccessed = false;
        Iterator<PullSignerHolder> it = requestQuere.iterator();
        ApiResponse res;

        new String(data);
        while(it.hasNext()) {
            PullSignerHolder next = it.next();
            if(next.serverId==serverId) {
                res = new ApiResponse();
                res.data = data;
                DecimalFormat decimalFormat = StringUtils2.decimalFormat;
                JSONObject json = new SafeJsonObject();
                try {
                    json.put("status", "1000");
                    json.put("msg", "接受推送数据成功!");
                }catch (Exception e) {
                    e.printStackTrace();
                }
                res.body = json;
                res.message = StringUtils2.toServerMessage(serverId);
                next.activity.sendHandlerMessage(res, ResultCode.SUCCEED);
                notifySuccessed = true;
            }
        }
        return notifySuccessed;
    }
    /**移除已经销毁了的Activity 通知器*/
    public static void removeNotifyQuere(BaseActivity act) {
        // Removes entries through the iterator, which ConcurrentLinkedQueue supports; entries with
        // a null activity stay.
        Iterator<PullSignerHolder> it = requestQuere.iterator();
        while (it.hasNext()) {
            BaseActivity a = it.next().activity;
            if(a!=null&&a==act)
                it.remove();
        }
    }
}
