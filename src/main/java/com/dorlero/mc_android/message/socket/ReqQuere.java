/*
 * Process-wide queue of RequestState waiters that lets a thread block until the socket layer
 * reports a reply. There are two kinds of waiter: one keyed only by service id (mode 0, active
 * false), and one keyed by service id plus a per-request client id stored in mode. A waiting
 * thread registers and waits up to 30 seconds on the RequestState monitor. The receiving side
 * finds the matching entry, sets enabled, stores the payload and calls notifyAll. Entries from
 * waitNotify(int,...) and waitDownLoadNotify stay queued until a poll or remove method takes them
 * out.
 */
package com.dorlero.mc_android.message.socket;

import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONObject;

import app.net.RequestState;

public class ReqQuere {
    private static ConcurrentLinkedQueue<RequestState> requestQuere = new ConcurrentLinkedQueue<RequestState>();

    /**从队列中获取请求监听*/
    public static RequestState getSingerByServerId(int serviceId) {
        // Returns the oldest entry for serviceId that has no reply yet. When several requests wait
        // on the same service, each reply goes to the first one registered that still waits.
        RequestState signer;
        Iterator<RequestState> it = requestQuere.iterator();
        while (it.hasNext()) {
            signer = it.next();
            if(signer.index == serviceId && !signer.enabled) {
                return signer;
            }
        }
        return null;
    }

    /**从队列中获取与serviceId和mode匹配的请求监听*/
    public static RequestState getSingerByServerId(int serviceId,int mode) {
        // Unlike the single-argument lookup, this one ignores enabled, so it returns the first
        // match even if that entry has already been answered.
        RequestState signer;
        Iterator<RequestState> it = requestQuere.iterator();
        while (it.hasNext()) {
            signer = it.next();
            if(signer.index == serviceId&&signer.mode==mode) {
                return signer;
            }
        }
        return null;
    }

    /**初始化并添加signer到queue中*/
    public static RequestState initAndAddSigner(int serviceId,boolean retcode,boolean message, boolean extra) {
        // The message flag goes into visible and the extra flag into ready; mode 0 and active
        // false mark this as a waiter keyed only by service id.
        RequestState signer = new RequestState();
        signer.enabled = false;
        signer.active = false;
        signer.mode = 0;
        signer.extra = null;
        signer.index = serviceId;
        signer.visible = message;
        signer.ready = extra;
        requestQuere.add(signer);
        return signer;
    }

    /**初始化并添加signer到queue中*/
    public static RequestState initAndAddSigner(int serviceId,int mode) {
        // mode holds the client id, so a later lookup by (serviceId, clientId) finds this exact
        // entry.
        RequestState signer = new RequestState();
        signer.enabled = false;
        signer.visible = false;
        signer.ready = false;
        signer.extra = null;
        signer.index = serviceId;
        signer.active = true;
        signer.mode = mode;
        requestQuere.add(signer);
        return signer;
    }

    /**有结果返回，唤醒等待的线程*/
    public static void notifyBytesSigner(int serverId, int clientId, byte[] data) {
        // The client id is matched against mode; a reply with no matching waiter is dropped.
        RequestState signer = getSingerByServerId(serverId, clientId);
        if(signer == null)
            return;
        // Holding the monitor means the waiter either sees enabled before it waits or is woken.
        // The data is set after notifyAll but still inside the lock, so the woken thread cannot
        // resume until data is in place.
        synchronized (signer) {
            signer.enabled = true;
            signer.notifyAll();
            signer.data = data;
        }
    }

    /**有结果返回，唤醒等待的线程*/
    public static void notifySigner(int serverId, JSONObject data) {
        // Goes to the oldest unanswered waiter for this service.
        RequestState signer = getSingerByServerId(serverId);
        if(signer == null)
            return;
        synchronized (signer) {
            signer.enabled = true;
            signer.notifyAll();
            signer.extra = data;
        }
    }

    /**从队列中获取请求监听，并从队列中移除！*/
    public static RequestState pollSignerByServiceId(int serviceId,int mode) {
        RequestState signer;
        Iterator<RequestState> it = requestQuere.iterator();
        while (it.hasNext()) {
            signer = it.next();
            if(signer.index == serviceId&&signer.mode==mode) {
                it.remove();
                return signer;
            }
        }
        return null;
    }

    /**从队列中移除这个请求监听*/
    public static void removeSigner(RequestState signer) {
        requestQuere.remove(signer);
    }

    /**创建监听实例判断对应服务有结果返回才继续*/
    public static void waitDownLoadNotify(int serverId,int clientId) {
        // A reply that lands between registration and taking the lock has already set enabled, and
        // the check below then skips the wait.
        RequestState signer = initAndAddSigner(serverId,clientId);
        synchronized (signer) {
            try {
                if (!signer.enabled) {
                    // Returns on notify, on the 30-second timeout or spuriously; the entry stays
                    // queued. Only enabled tells a caller whether a reply came.
                    signer.wait(30 * 1000);//监听要需要超时值，否则可能存在一直等待。
                }
            } catch (InterruptedException e) {
                // The interrupt is caught, which clears the thread's interrupt status, and the
                // method returns as if it had timed out.
                e.printStackTrace();
            }
        }
    }

    /**创建监听实例判断对应服务有结果返回才继续*/
    public static void waitNotify(int serviceId,boolean retcode,boolean message, boolean extra) {
        RequestState signer = initAndAddSigner(serviceId,retcode,message,extra);
        synchronized (signer) {
            try {
                if (!signer.enabled) {
                    signer.wait(30 * 1000);//监听要需要超时值，否则可能存在一直等待。
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Waits for the reply to a request whose waiter was queued before the request went out (a reply
     * that came first ends it at once), then takes the waiter off the queue.
     */
    public static void waitNotify(RequestState signer) {
        synchronized (signer) {
            try {
                if (!signer.enabled) {
                    signer.wait(30 * 1000);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // Removal also runs after a timeout, so an unanswered waiter does not stay in the queue.
        removeSigner(signer);
    }

    /**从队列中获取请求监听，并从队列中移除！*/
    public static RequestState pollSignerByServiceId(int serviceId) {
        RequestState signer;
        Iterator<RequestState> it = requestQuere.iterator();
        while (it.hasNext()) {
            signer = it.next();
            // Matches any mode and removes the first entry for the service.
            if(signer.index == serviceId) {
                it.remove();
                return signer;
            }
        }
        return null;
    }
}
