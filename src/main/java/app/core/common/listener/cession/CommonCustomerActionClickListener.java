/*
 * Reuses FriendActionClickListener for the common-customer page. It passes that page's items, its
 * static transferParams, a supplier that reads businessRequest at click time, the CUSTNO key and
 * its own empty-selection message.
 */
package app.core.common.listener.cession;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseThePushFriendCommonCustomerListActivity;

/**
 * 常用客户推送确认：把选中客户的客户号（逗号分隔）写入 PUBLISHCUSTNO，校验交易密码后发布
 */
public final class CommonCustomerActionClickListener extends FriendActionClickListener {
    public CommonCustomerActionClickListener(PublishQualariaChooseThePushFriendCommonCustomerListActivity activity) {
        super(activity, activity.items, PublishQualariaChooseThePushFriendCommonCustomerListActivity.transferParams,
                () -> activity.businessRequest, "CUSTNO", "请选择要推送的客户");
    }
}
