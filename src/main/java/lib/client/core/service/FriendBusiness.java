/*
 * A CreditRequests subclass that adds nothing beyond fixing the second constructor argument at 8.
 */
package lib.client.core.service;

import com.dorlero.mc_android.base.activity.BaseActivity;

import app.api.CreditRequests;

/**
 * 好友与群组列表的请求（发布范围选择），请求由界面组装后发送
 */
public final class FriendBusiness extends CreditRequests {

    public FriendBusiness(BaseActivity activity) {
        super(activity, 8);
    }
}
