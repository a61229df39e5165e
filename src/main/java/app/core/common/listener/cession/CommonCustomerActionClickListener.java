package app.core.common.listener.cession;

import android.view.View;

import com.dorlero.mc_android.activity.publishQualaria.PublishQualariaChooseThePushFriendCommonCustomerListActivity;

import lib.client.core.activity.cession.SelectRangeConfirmListener;

import java.util.Map;

/**
 * 常用客户推送确认：把选中客户的客户号（逗号分隔）写入 PUBLISHCUSTNO，校验交易密码后发布
 */
public final class CommonCustomerActionClickListener implements View.OnClickListener {
    public final PublishQualariaChooseThePushFriendCommonCustomerListActivity activity;

    public CommonCustomerActionClickListener(PublishQualariaChooseThePushFriendCommonCustomerListActivity activity) {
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
                custNos.append(item.get("CUSTNO"));
            }
        }
        if (custNos.length() == 0) {
            activity.showMessage("请选择要推送的客户");
            return;
        }
        PublishQualariaChooseThePushFriendCommonCustomerListActivity.transferParams.put("ISPUBLIC", "2");
        PublishQualariaChooseThePushFriendCommonCustomerListActivity.transferParams.put("PUBLISHCUSTNO", custNos.toString());
        PublishQualariaChooseThePushFriendCommonCustomerListActivity.transferParams.put("ARRGROUPID", "");
        SelectRangeConfirmListener.askTradePassword(activity, activity.businessRequest);
    }
}
