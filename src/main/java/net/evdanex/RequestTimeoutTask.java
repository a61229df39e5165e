/*
 * Handles the end of a request's wait for a response, and fails the request only if it is still
 * pending. It first drops the request from the session's unresponded set. It then removes the
 * request from the id-keyed request map, but only if that map still holds this same request
 * object. A timeout is raised only when that removal happens.
 */
package net.evdanex;

import java.util.Map;
import java.util.Set;

import org.apache.mina.core.filterchain.IoFilter;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.reqres.Request;
import org.apache.mina.filter.reqres.RequestResponseFilter;
import org.apache.mina.filter.reqres.RequestTimeoutException;

public final class RequestTimeoutTask implements Runnable {
    public final RequestResponseFilter filter;
    public final IoFilter.NextFilter nextFilter;
    public final Request request;
    public final IoSession session;

    public RequestTimeoutTask(RequestResponseFilter requestResponseFilter, IoFilter.NextFilter nextFilter, Request request, IoSession ioSession) {
        this.filter = requestResponseFilter;
        this.nextFilter = nextFilter;
        this.request = request;
        this.session = ioSession;
    }

    @Override
    public final void run() {
        Set unrespondedRequestStore = filter.getUnrespondedRequestStore(session);
        if (unrespondedRequestStore != null) {
            synchronized (unrespondedRequestStore) {
                unrespondedRequestStore.remove(request);
            }
        }
        boolean timedOut = false;
        Map requestStore = filter.getRequestStore(session);
        Object id = request.getId();
        // The identity check (==) means that if the id now maps to a different request, that entry
        // is kept and no timeout is raised.
        synchronized (requestStore) {
            if (requestStore.get(id) == request) {
                requestStore.remove(id);
                timedOut = true;
            }
        }
        // The exception goes to the request first, then on down the filter chain.
        if (timedOut) {
            RequestTimeoutException requestTimeoutException = new RequestTimeoutException(request);
            request.signal(requestTimeoutException);
            nextFilter.exceptionCaught(session, requestTimeoutException);
        }
    }
}
