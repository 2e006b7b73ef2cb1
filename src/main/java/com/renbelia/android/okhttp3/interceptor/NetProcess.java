package com.renbelia.android.okhttp3.interceptor;

import com.dalveren.hamster.base.apm.api.meta.NetInfo;
import com.dalveren.hamster.net.process.NetProcessInfo;

import java.util.List;
import java.util.Map;

/**
 * The interceptor's handle on a recorded call (NetProcessInfo).
 */
public final class NetProcess {
    private final NetProcessInfo info;

    /**
     * Package-private: only code in this package, such as NetProcessManager, creates one.
     */
    NetProcess(NetProcessInfo info) {
        this.info = info;
    }

    /**
     * Every accessor forwards to the same info; this class holds no other state.
     */
    public NetInfo getNetInfo() {
        return info.getNetInfo();
    }

    public void setRequestHeader(Map<String, List<String>> header) {
        info.setRequestHeader(header);
    }

    public void setRequestBody(String body) {
        info.setRequestBody(body);
    }

    public void setResponseHeader(Map<String, List<String>> header) {
        info.setResponseHeader(header);
    }

    public String getResponseBody() {
        return info.getResponseBody();
    }

    public void setResponseBody(String body) {
        info.setResponseBody(body);
    }

    public void setExceptionStack(String stack) {
        info.setExceptionStack(stack);
    }

    /**
     * The manager created the process with one hold for this call; retain takes that hold over,
     * so the interceptor's release ends the call and reports it.
     */
    public void retain() {
    }

    /**
     * Each release is passed straight to the info; nothing is counted here.
     */
    public void release() {
        info.release();
    }
}
