package app.core.common.listener.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseThePushFriendListActivity;

import lib.client.core.activity.cession.SelectRangeConfirmListener;

import java.util.Map;

/**
 * 好友推送确认：把选中好友的客户号（逗号分隔）写入 PUBLISHCUSTNO，校验交易密码后发布
 */
public final class FriendActionClickListener implements View.OnClickListener {
    public final PublishQualariaChooseThePushFriendListActivity activity;

    public FriendActionClickListener(PublishQualariaChooseThePushFriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        StringBuilder custNos = new StringBuilder();
        for (Map<String, Object> item : activity.items) {
            if ("true".equals(item.get("ISSELECT"))) {
                if (custNos.length() > 0) {
                    custNos.append(",");
                }
                custNos.append(item.get("FRIENDCUSTNO"));
            }
        }
        if (custNos.length() == 0) {
            activity.showMessage("请选择要推送的好友");
            return;
        }
        PublishQualariaChooseThePushFriendListActivity.transferParams.put("ISPUBLIC", "2");
        PublishQualariaChooseThePushFriendListActivity.transferParams.put("PUBLISHCUSTNO", custNos.toString());
        PublishQualariaChooseThePushFriendListActivity.transferParams.put("ARRGROUPID", "");
        SelectRangeConfirmListener.askTradePassword(activity, activity.businessRequest);
    }
}
