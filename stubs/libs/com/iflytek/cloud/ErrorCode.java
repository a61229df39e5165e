/* Stand-in for an outside library that no package registry serves (the iFlytek speech SDK, com.iflytek.cloud): only the members this app calls. There is no speech engine here. */
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** No engine: nothing was recognised or spoken. */
    public static final int MSP_ERROR_NO_DATA = 10118;
    public static final int ERROR_ENGINE_INIT_FAIL = 21002;
}
