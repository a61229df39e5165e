/*
 * Checks the common-customer form and sends its save request through the activity's request
 * object. The customer number and name are trimmed and must not be empty. The remark may be empty.
 * The save button is disabled before sending, and this listener re-enables it only when building
 * the request throws JSONException.
 */
package core.mobile.base.listener.customer;

import android.view.View;

import com.dorlero.mc_android.activity.systemSettings.CommonCustomerAddActivity;

import org.json.JSONException;

import app.util2.StringUtils2;

/**
 * 新增/编辑常用客户“保存”：客户号和名称必填，提交期间按钮不可用（失败提示关闭后恢复）
 */
public final class SaveCustomerClickListener implements View.OnClickListener {
    public final CommonCustomerAddActivity activity;

    public SaveCustomerClickListener(CommonCustomerAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String custNo = activity.customerNoEdit.getText().toString().trim();
        String custName = activity.customerNameEdit.getText().toString().trim();
        String remark = activity.remarkEdit.getText().toString().trim();
        // The checks run in order, so an empty number is reported and focused before the name is
        // checked. Either failure returns before the button is touched.
        if (StringUtils2.isEmpty(custNo)) {
            activity.showMessage("请输入客户号");
            activity.customerNoEdit.requestFocus();
            return;
        }
        if (StringUtils2.isEmpty(custName)) {
            activity.showMessage("请输入客户名称");
            activity.customerNameEdit.requestFocus();
            return;
        }
        // Disabling first stops a second tap from submitting the same form again while this
        // request is being built and sent.
        activity.saveButton.setEnabled(false);
        try {
            // editMode is passed through unchanged, and saveCommonCustomer turns exactly "0" into
            // a new entry and anything else into an edit.
            activity.request.saveCommonCustomer(custNo, custName, remark, activity.editMode);
        } catch (JSONException e) {
            activity.saveButton.setEnabled(true);
            e.printStackTrace();
        }
    }
}
