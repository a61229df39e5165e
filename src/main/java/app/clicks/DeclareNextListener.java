/*
 * Drives the first step of a debt declaration on ReceivePayDeclareFirstActivity. Kinds 0 and 1
 * both open ReceivePayCustCommonActivity to pick a customer. Other kinds validate the form, build
 * a DebtContract and start ReceivePayDeclareSecondActivity. The activity's type decides which
 * party is the logged-in user from UserSession and which comes from the form or the static
 * selectedCustomer map. Its from value ("LIST" or "BUTTON") decides whether that map and a query
 * string are used. The confirm button is disabled once validation passes, and this listener never
 * re-enables it.
 */
package app.clicks;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorlero.mc_android.activity.receivePay.ReceivePayCustCommonActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFirstActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareSecondActivity;

import java.util.HashMap;

import androidx.media.UserSession;
import app.adapter.MultiTypeListAdapter3;
import app.net.DebtContract;
import app.util2.StringUtils2;

public final class DeclareNextListener implements View.OnClickListener {

    // 0 and 1 open the customer picker, anything else goes to the next step
    public final int kind;
    public final ReceivePayDeclareFirstActivity activity;

    public DeclareNextListener(ReceivePayDeclareFirstActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                ReceivePayDeclareFirstActivity instance = this.activity;
                Intent intent;
                EditText custID = ReceivePayDeclareFirstActivity.custNoEdit;

                intent = new Intent();
                // No extras are put on this intent, so the picker receives nothing about the
                // current form.
                intent.setClass(instance, ReceivePayCustCommonActivity.class);

                instance.startActivity(intent);
            } break;
            case 1: {
                ReceivePayDeclareFirstActivity instance = this.activity;
                Intent intent;
                EditText custID = ReceivePayDeclareFirstActivity.custNoEdit;

                intent = new Intent();
                intent.setClass(instance, ReceivePayCustCommonActivity.class);

                instance.startActivity(intent);
            } break;
            default: {
                final ReceivePayDeclareFirstActivity instance = this.activity;

                // The disabled state set further down doubles as a guard, so a second tap cannot
                // start the next step twice.
                if (!instance.confirmButton.isEnabled()) {
                    return;
                }
                Intent intent;
                // A static map shared across instances. Empty means no customer was picked, and
                // that drives the fallbacks below.
                HashMap selectedCust = ReceivePayDeclareFirstActivity.selectedCustomer;

                String custNo = ReceivePayDeclareFirstActivity.custNoEdit.getText().toString();
                String custName = ReceivePayDeclareFirstActivity.custNameEdit.getText().toString();
                String mobile = ReceivePayDeclareFirstActivity.mobileEdit.getText().toString();

                // A custNo equal to UserSession.getInstance().getUserNo() is rejected before any other check.
                String currentCustNo = UserSession.getInstance().getUserNo();

                // Returns before the button is disabled, so the user can correct the number and
                // tap again.
                if (currentCustNo.equals(custNo)) {
                    instance.showMessage("不能选择当前登录客户");


                    return;
                }

                // An empty mobile is allowed, and only a non-empty one must pass isValidMobile.
                // Like the check above, this returns with the button still enabled.
                if (StringUtils2.isNotEmpty(mobile) && !StringUtils2.isValidMobile(mobile)) {


                    instance.showMessage("手机号码有误");
                    ReceivePayDeclareFirstActivity.mobileEdit.requestFocus();
                    return;
                }

                // Disabled only after both checks pass. From here the click always ends by
                // starting the next activity.
                instance.confirmButton.setEnabled(false);
                DebtContract declareContract = new DebtContract();

                // crdRecordId is copied for every type, so a contract with an unknown type still
                // carries it.
                declareContract.setId(instance.crdRecordId);
                // Type "1" fills the creditor side from UserSession.getInstance() and the debtor side from the form;
                // type "2" mirrors it. Any other type leaves only the id set.
                if ("1".equals(instance.type)) {
                    declareContract.setFromflag(instance.type);
                    declareContract.setCreditortype(UserSession.getInstance().getUserType());
                    declareContract.setCreditorcustid(UserSession.getInstance().getCustId());
                    declareContract.setCreditorcustno(UserSession.getInstance().getUserNo());
                    declareContract.setCreditorname(UserSession.getInstance().getCustName());
                    declareContract.setCreditormobile(UserSession.getInstance().getMobile());
                    declareContract.setCreditororgid(UserSession.getInstance().getOrgId());
                    declareContract.setCreditororgname(UserSession.getInstance().getOrgName());

                    if ("LIST".equals(instance.from)) {
                        // With no selected customer, the debtor type falls back to the activity's
                        // debtorType, and the custid and org fields stay unset.
                        if (selectedCust.isEmpty()) {
                            declareContract.setDebtortype(instance.debtorType);
                        } else {
                            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                            // String.valueOf turns a missing key into the text "null" rather than
                            // leaving the field null.
                            declareContract.setDebtortype(String.valueOf(selectedCust.get("ISCORP")));
                            declareContract.setDebtorcustid(String.valueOf(selectedCust.get("CUSTID")));
                            declareContract.setDebtormobile(String.valueOf(selectedCust.get("MOBILE")));
                            declareContract.setDebtororgid(String.valueOf(selectedCust.get("ORGID")));
                            declareContract.setDebtororgname(String.valueOf(selectedCust.get("ORGNAME")));
                        }
                        // Set after the selection fields, so the form's mobile replaces the MOBILE
                        // taken from selectedCust. For example, a picked customer with MOBILE 111
                        // and a form mobile of 222 ends with 222.
                        declareContract.setDebtorcustno(custNo);
                        declareContract.setDebtorname(custName);
                        declareContract.setDebtormobile(mobile);
                    }

                    // BUTTON has no fallback: with nothing selected, the debtor type is left unset
                    // and only the form's number, name and mobile are filled.
                    if ("BUTTON".equals(instance.from)) {
                        if (!selectedCust.isEmpty()) {
                            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                            declareContract.setDebtortype(String.valueOf(selectedCust.get("ISCORP")));
                            declareContract.setDebtorcustid(String.valueOf(selectedCust.get("CUSTID")));
                            declareContract.setDebtormobile(String.valueOf(selectedCust.get("MOBILE")));
                            declareContract.setDebtororgid(String.valueOf(selectedCust.get("ORGID")));
                            declareContract.setDebtororgname(String.valueOf(selectedCust.get("ORGNAME")));
                        }
                        declareContract.setDebtorcustno(custNo);
                        declareContract.setDebtorname(custName);
                        declareContract.setDebtormobile(mobile);
                    }

                }
                // Checked separately from "1". Since type cannot equal both values, at most one of
                // the two blocks runs.
                if ("2".equals(instance.type)) {
                    declareContract.setFromflag(instance.type);

                    if ("LIST".equals(instance.from)) {
                        if (selectedCust.isEmpty()) {
                            // Mirrors the debtor fallback of type "1": the activity's creditorType
                            // is used when nothing was picked.
                            declareContract.setCreditortype(instance.creditorType);
                        } else {
                            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                            declareContract.setCreditortype(String.valueOf(selectedCust.get("ISCORP")));
                            declareContract.setCreditorcustid(String.valueOf(selectedCust.get("CUSTID")));
                            declareContract.setCreditormobile(String.valueOf(selectedCust.get("MOBILE")));
                            declareContract.setCreditororgid(String.valueOf(selectedCust.get("ORGID")));
                            declareContract.setCreditororgname(String.valueOf(selectedCust.get("ORGNAME")));
                        }
                        // As in type "1", the form's mobile is written last and wins over the
                        // selected customer's MOBILE.
                        declareContract.setCreditorcustno(custNo);
                        declareContract.setCreditorname(custName);
                        declareContract.setCreditormobile(mobile);
                    }

                    if ("BUTTON".equals(instance.from)) {
                        if (!selectedCust.isEmpty()) {
                            boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                            declareContract.setCreditortype(String.valueOf(selectedCust.get("ISCORP")));
                            declareContract.setCreditorcustid(String.valueOf(selectedCust.get("CUSTID")));
                            declareContract.setCreditormobile(String.valueOf(selectedCust.get("MOBILE")));
                            declareContract.setCreditororgid(String.valueOf(selectedCust.get("ORGID")));
                            declareContract.setCreditororgname(String.valueOf(selectedCust.get("ORGNAME")));
                        }
                        declareContract.setCreditorcustno(custNo);
                        declareContract.setCreditorname(custName);
                        declareContract.setCreditormobile(mobile);
                    }

                    // For type "2" the debtor side always comes from UserSession.getInstance(), whatever from is.
                    declareContract.setDebtortype(UserSession.getInstance().getUserType());
                    declareContract.setDebtorcustid(UserSession.getInstance().getCustId());
                    declareContract.setDebtorcustno(UserSession.getInstance().getUserNo());
                    declareContract.setDebtorname(UserSession.getInstance().getCustName());
                    declareContract.setDebtormobile(UserSession.getInstance().getMobile());
                    declareContract.setDebtororgid(UserSession.getInstance().getOrgId());
                    declareContract.setDebtororgname(UserSession.getInstance().getOrgName());
                }

                // TYPE and FIRST_CRD are always sent. FROM is sent only for LIST or BUTTON, and
                // QUERY only for LIST, built by StringUtils2.formatQuery from dataItem.
                intent = new Intent();
                if ("LIST".equals(instance.from)) {
                    intent.putExtra("FROM", "LIST");
                    intent.putExtra("QUERY", StringUtils2.formatQuery(instance.dataItem));
                }
                if ("BUTTON".equals(instance.from)) {
                    intent.putExtra("FROM", "BUTTON");
                }
                intent.putExtra("FIRST_CRD", declareContract);
                intent.putExtra("TYPE", instance.type);

                intent.setClass(instance, ReceivePayDeclareSecondActivity.class);
                instance.startActivity(intent);
            } break;
        }
    }
}
