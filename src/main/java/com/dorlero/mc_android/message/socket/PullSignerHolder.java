package com.dorlero.mc_android.message.socket;

import com.dorlero.mc_android.base.activity.BaseActivity;

/**推送消息监听*/
public final class PullSignerHolder {

    /** 监听推送的Activity */
    public BaseActivity activity;
    /** 消息类型 */
    public int serverId;
}
