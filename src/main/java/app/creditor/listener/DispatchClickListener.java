/*
 * Turns a click into one of many screen actions, chosen by an integer fixed when the listener is
 * built. onClick switches on that integer, casts the stored target to the class that branch
 * expects, and then acts on it. The actions open another activity, show a dropdown, check form
 * fields before a request or the next screen, or change a list footer. Handlers read and write the
 * target's fields directly, so the listener shares state with those screens. Pairing a kind with a
 * target of another class throws ClassCastException on the first click, not at construction.
 */
package app.creditor.listener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.internal.NavigationMenuItemView;
import com.google.android.material.textfield.TextInputLayout;
import com.dorlero.mc_android.activity.CreditQualaria.QualariaRecord.QualariaRecordList;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceConfirmNoPwdActivity;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinanceList;
import com.dorlero.mc_android.activity.CreditorFinance.Finance.CreditorFinancePromiseActivity;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceHistory.CreditorFinanceHistoryList;
import com.dorlero.mc_android.activity.CreditorFinance.FinanceOrder.UnFinishedFinanceOrderListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHistoryProfitListActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldProfitListActivity;
import com.dorlero.mc_android.activity.publishQualaria.TransferCrdPushGroup;
import com.dorlero.mc_android.activity.publishQualaria.TransferingCrdItemCancelActivity;
import com.dorlero.mc_android.activity.receivePay.ChainActivity;
import com.dorlero.mc_android.activity.receivePay.ReceiveDeclareThirdActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareFourthActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayDeclareSecondActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayMainActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetConfirmListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetDetailActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePayOffsetListContractActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceiveAgreeActivity;
import com.dorlero.mc_android.activity.receivePay.ToConfirmReceivePayListActivity;
import com.dorlero.mc_android.view.DropdownPopup;
import com.dorlero.mc_android.view.LoginFormEditText;
import com.dorlero.mc_android.view.MenuPopupWindow;
import com.dorlero.mc_android.view.PullDownLoadMoreListView;
import com.dorlero.mc_android.view.RefreshAndLoadListView;
import com.dorlero.mc_android.view.SearchBarMerchantView;
import com.dorlero.mc_android.view.StateCallback;
import com.dorlero.mc_android.view.ValideCodeBar;

import action.ClickAction;
import app.api.CreditRequests;
import app.clicks.PicListAdapter;
import app.net.IdName;
import app.util2.StringUtils2;


import java.io.Serializable;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.Executors;

import org.json.JSONException;

import ui.TextUtil;

// Shared click listener: "kind" selects which handler runs on "target".
public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Branch selector read on every click; it is final, so one instance always runs the same
     * handler.
     */
    public final int kind;
    /**
     * Object the selected branch casts and acts on; its class must match what that kind's case
     * expects.
     */
    public final Object target;

    /**
     * Stores the pair without checking it, so a mismatch only shows up when the view is clicked.
     */
    public DispatchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The view argument is ignored; every branch works only from kind and target.
     */
    @Override
    public final void onClick(View view) {
        // Each case ends in break or return, so exactly one handler runs per click and cases never
        // fall through.
        switch (this.kind) {
            case 0:
                // Opens the profit history screen for the current customer: CRDCODE is sent as an
                // empty string and type as 2, with the customer id read from the session at click
                // time.
                MyHoldProfitListActivity that = (MyHoldProfitListActivity) this.target;
                Intent intent = new Intent();
                intent.putExtra("CUSTID", UserSession.getInstance().getCustId());
                intent.putExtra("CRDCODE", "");
                intent.putExtra("type", 2);
                intent.setClass(that, MyHistoryProfitListActivity.class);
                that.startActivity(intent);
                break;
            case 2:
                ((ClickAction) this.target).perform();
                break;
            case 4:
                // Rebuilds the tab dropdown on every click and keeps it in the screen's field,
                // replacing any popup kept there before.
                QualariaRecordList crl = (QualariaRecordList) this.target;
                Button right = crl.titleRightButton;
                // The popup starts with the screen's current tab index as its selection and takes
                // its width from a dimension resource.
                crl.loadingDialog2 = new DropdownPopup(crl, crl.tabIndex, R.dimen.dropdown_popup_width);
                crl.loadingDialog2.addItems(crl.tabTitles);
                crl.loadingDialog2.setOnItemClickListener(crl.widgetCallback);
                crl.loadingDialog2.showBelow(right);
                break;
            case 5:
                // Confirm step of a transfer: skips the password when the transfer data allows it,
                // otherwise checks the trade password first.
                CreditorFinanceConfirmNoPwdActivity cpc = (CreditorFinanceConfirmNoPwdActivity) this.target;
                // Acting only while the button is enabled, and disabling it at once, means a
                // second tap during the request does nothing.
                if (cpc.confirmButton.isEnabled()) {
                    cpc.confirmButton.setEnabled(false);

                    // The NOPWD entry must be present and print as "1"; a missing key, or a value
                    // such as 0 or "true", leads to the password check instead.
                    if (cpc.transferCrd.containsKey("NOPWD") && "1".equals(cpc.transferCrd.get("NOPWD").toString())) {
                        cpc.submitTransfer();
                    } else {
                        // Surrounding spaces are trimmed, so a password of only spaces counts as
                        // empty and is rejected.
                        String pwd = cpc.passwordEdit.getText().trim();
                        if (StringUtils2.isEmpty(pwd)) {
                            cpc.showMessage("请输入转让密码");
                            cpc.passwordEdit.getFocus();

                            // Empty input gives the button back so the user can retry after
                            // typing.
                            if (!cpc.confirmButton.isEnabled()) {
                                cpc.confirmButton.setEnabled(true);
                            }
                        } else {
                            if (cpc.confirmButton.isEnabled()) {
                                cpc.confirmButton.setEnabled(false);
                            }

                            // The button stays disabled while the password check runs; on
                            // JSONException the trace is printed and nothing here enables it
                            // again.
                            try {
                                String custId = UserSession.getInstance().getCustId();
                                // The second argument 3 is passed through to CreditRequests as
                                // given.
                                CreditRequests crdr = new CreditRequests(cpc, 3);
                                crdr.checkTradePwd(custId, pwd);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;
            case 6:
                CreditorFinanceList cfl = (CreditorFinanceList) this.target;
                Button right2 = cfl.titleRightButton;
                // Same pattern as the tab dropdown above: a new popup per click, opened at the
                // current page index and stored on the list screen.
                cfl.adapterView = new DropdownPopup(cfl, cfl.pageIndex, R.dimen.dropdown_popup_width);
                cfl.adapterView.addItems(cfl.tabTitles);
                cfl.adapterView.setOnItemClickListener(cfl.filterListener);
                cfl.adapterView.showBelow(right2);
                break;
            case 7:
                ((CreditorFinancePromiseActivity) this.target).finish();
                break;
            case 14:
                ((LoginFormEditText) this.target).editText.setText("");
                break;
            case 15:
                PullDownLoadMoreListView loadMoreListView = (PullDownLoadMoreListView) this.target;
                // Marks the list as loading and puts the footer in state 2; nothing here resets
                // the flag.
                loadMoreListView.mPullLoading = true;
                loadMoreListView.mFooterView.setState(2);
                break;
            case 16:
                RefreshAndLoadListView refreshListView = (RefreshAndLoadListView) this.target;
                refreshListView.mPullLoading = true;
                refreshListView.mFooterView.setState(2);
                // Same footer change as the plain load-more list, plus a reset callback to the
                // listener when one is set; a null listener is skipped.
                StateCallback stateCallback = refreshListView.mListener;
                if (stateCallback != null) {
                    stateCallback.onReset();
                }
                break;
            case 17:
                ((SearchBarMerchantView) this.target).titleView.setVisibility(View.VISIBLE);
                break;
            case 18:
                ((MenuPopupWindow) this.target).dismiss();
                break;
            case 19:
                // Sends an SMS verification code, with input checks applied only when checkPhone
                // is set.
                ValideCodeBar codeBar = (ValideCodeBar) this.target;
                try {
                    if (codeBar.checkPhone) {
                        // The checks stop at the first failure, showing one message and, for phone
                        // errors, focusing the phone field; no code is sent in those cases.
                        String txtPhone = codeBar.phoneEdit.getText().toString();
                        if ("".equals(txtPhone)) {
                            codeBar.activity.showMessage("请输入手机号码");
                            codeBar.phoneEdit.requestFocus();
                        } else if (!StringUtils2.isMobile(txtPhone)) {
                            codeBar.activity.showMessage("请输入正确的手机号码");
                            codeBar.phoneEdit.requestFocus();
                        } else {
                            if ("".equals(codeBar.smsType)) {
                                codeBar.activity.showMessage("短信类型参数丢失");
                            } else {
                                // SMS types "1" and "2" also need content: type "1" with empty
                                // content is refused, while type "3" with empty content is sent.
                                if (("1".equals(codeBar.smsType) || "2".equals(codeBar.smsType)) && "".equals(codeBar.smsContent)) {
                                    codeBar.activity.showMessage("短信内容参数丢失");
                                } else {
                                    codeBar.smsRequests.sendVerifyCode(codeBar.phoneEdit.getText().toString(), codeBar.smsType, codeBar.smsContent);
                                }
                            }
                        }
                    }
                    else codeBar.smsRequests.sendVerifyCode(codeBar.phoneEdit.getText().toString(), codeBar.smsType, codeBar.smsContent);
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 20:
                // Opens the finance history list with no extras.
                Intent historyListIntent = new Intent();
                UnFinishedFinanceOrderListActivity orderListActivity = (UnFinishedFinanceOrderListActivity) this.target;
                historyListIntent.setClass(orderListActivity, CreditorFinanceHistoryList.class);
                orderListActivity.startActivity(historyListIntent);
                break;
            case 21:
                // Gathers the groups the user marked and moves on to the confirm screen with them.
                TransferCrdPushGroup tcpg = (TransferCrdPushGroup) this.target;
                ArrayList<IdName> talrlist = new ArrayList<IdName>();
                // Only the exact string "true" counts as selected; a Boolean true in the map is
                // not equal to it. For example, three groups with two marked "true" give a list of
                // two id and name pairs.
                for (Map<String, Object> mo : (List<Map<String, Object>>) tcpg.groupList) {
                    //如果当前群组被选中
                    if ("true".equals(mo.get("SELECTED"))) {
                        IdName idn = new IdName();
                        // ID and NAME must be present in every selected entry, since toString on a
                        // missing value throws.
                        idn.setID(mo.get("ID").toString());
                        idn.setNAME(mo.get("NAME").toString());
                        talrlist.add(idn);
                        continue;
                    }
                }
                // With no group marked, the user gets a message and stays on the screen.
                if (talrlist.size() == 0) {
                    tcpg.showMessage("请选择要推送的群！");
                } else {
                    // The chosen groups are stored in the transfer map itself before it is sent,
                    // so the screen's map keeps GROUPLIST afterwards.
                    tcpg.transferCrdInfo.put("GROUPLIST", talrlist);
                    Intent confirmIntent = new Intent();
                    Bundle confirmExtras = new Bundle();
                    // The map is cast to Serializable; a map class that is not Serializable fails
                    // here with ClassCastException.
                    confirmExtras.putSerializable("TRANSFERCRD", (Serializable) tcpg.transferCrdInfo);
                    confirmIntent.putExtras(confirmExtras);
                    confirmIntent.setClass(tcpg, CreditorFinanceConfirmNoPwdActivity.class);
                    tcpg.startActivity(confirmIntent);
                }
                break;
            case 22:
                TransferingCrdItemCancelActivity tcica = (TransferingCrdItemCancelActivity) this.target;
                // An empty password only shows a message; a disabled cancel button makes the click
                // do nothing.
                if (StringUtils2.isEmpty(tcica.passwordInput.getText())) {
                    tcica.showMessage("请输入转让密码");
                } else if (tcica.cancelButton.isEnabled()) {
                    tcica.passwordInput.getText();
                    // This branch runs only when the password field is not empty and the cancel
                    // button is enabled; the cancel of the item's id goes out.
                    Executors.newFixedThreadPool(5);
                    // Raw map; ID is read from it as an Object.
                    Map transferingCrd = tcica.transferingCrdInfo;
                    try {
                        // ID must print as a plain integer: 42 gives "42" and then 42, but 42.0
                        // gives "42.0" and a missing key gives "null". Integer.valueOf rejects
                        // both with NumberFormatException, which the JSONException catch does not
                        // handle.
                        new CreditRequests(tcica, 0).cancelTransferingCredit(Integer.valueOf(String.valueOf(transferingCrd.get("ID"))));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case 23:
                // Third declaration step: records the transfer and offset choices on the card and
                // moves to step four.
                ReceiveDeclareThirdActivity rdta = (ReceiveDeclareThirdActivity) this.target;
                if (rdta.confirmButton.isEnabled()) {
                    // Empty amounts become "0", so a checked option with a blank amount is sent as
                    // 0 and not refused.
                    String transferamount = rdta.transferAmountEdit.getText();
                    String transferremark = rdta.transferRemarkEdit.getText().toString();
                    String offsetamount = rdta.offsetAmountEdit.getText();
                    String offsetremark = rdta.offsetRemarkEdit.getText().toString();
                    //判断转让

                    if (StringUtils2.isEmpty(transferamount)) {
                        transferamount = "0";
                    }
                    if (StringUtils2.isEmpty(offsetamount)) {
                        offsetamount = "0";
                    }
                    // With neither option checked the button stays enabled and no screen opens.
                    if (!rdta.transferCheckBox.isChecked() && !rdta.offsetCheckBox.isChecked()) {
                        rdta.showMessage("申报用途不能为空，请至少选择一种");
                    } else {
                        // Disabled before the intent is built, so a quick second tap cannot open
                        // step four twice.
                        rdta.confirmButton.setEnabled(false);
                        // Each option is written only when its box is checked, so an unchecked
                        // option leaves whatever the card already held.
                        if (rdta.transferCheckBox.isChecked()) {
                            rdta.secondCard.setIstransfer("1");
                            rdta.secondCard.setTransferamount(transferamount);
                            rdta.secondCard.setTransferremark(transferremark);
                        }
                        //判断抵账
                        if (rdta.offsetCheckBox.isChecked()) {
                            rdta.secondCard.setIsoffset("1");
                            rdta.secondCard.setOffsetamount(offsetamount);
                            rdta.secondCard.setOffsetremark(offsetremark);
                        }


                        //页面跳转时，将转让信息带到第四步页面
                        Intent declareFourthIntent = new Intent();
                        // FROM is set only for the sources LIST and BUTTON; only LIST also carries
                        // the query data, and any other source sends neither.
                        if ("LIST".equals(rdta.source)) {
                            declareFourthIntent.putExtra("FROM", "LIST");
                            declareFourthIntent.putExtra("QUERY", (Serializable) rdta.queryData);
                        }
                        if ("BUTTON".equals(rdta.source)) {
                            declareFourthIntent.putExtra("FROM", "BUTTON");
                        }
                        declareFourthIntent.putExtra("THIRD_CRD", rdta.secondCard);
                        declareFourthIntent.putExtra("SOURCE", "ReceiveDeclareThirdActivity");
                        declareFourthIntent.setClass(rdta, ReceivePayDeclareFourthActivity.class);
                        rdta.startActivity(declareFourthIntent);
                    }
                }
                break;
            case 24:
                // Second declaration step: checks the amount, due date and basis type, then the
                // fields of the chosen basis, before moving on.
                ReceivePayDeclareSecondActivity rpdsa = (ReceivePayDeclareSecondActivity) this.target;
                if (rpdsa.submitButton.isEnabled()) {
                    // A basis of "0" means none was chosen; types "1" to "4" each need their own
                    // date and name fields.
                    String atype = rpdsa.basisSpinner.getSelectedValue();
                    String amount = TextUtil.getText(rpdsa.amountEdit);
                    String duedate = TextUtil.getText(rpdsa.dueDateEdit);
                    String contractdate = TextUtil.getText(rpdsa.date1Edit);
                    String contractno = TextUtil.getText(rpdsa.contractNo1Edit);
                    String contractname = TextUtil.getText(rpdsa.contractName1Edit);
                    String contractdateL = TextUtil.getText(rpdsa.date2Edit);
                    String contractdateX = TextUtil.getText(rpdsa.date3Edit);
                    String contractnameX = TextUtil.getText(rpdsa.contractName3Edit);
                    String productorgname = TextUtil.getText(rpdsa.productOrgEdit);
                    String contractdateJ = TextUtil.getText(rpdsa.date4Edit);
                    String contractnameJ = TextUtil.getText(rpdsa.contractName4Edit);
                    String desc = rpdsa.descriptionEdit.getText().toString();
                    //判断债权金额与到期日
                    if (StringUtils2.isEmpty(amount)) {
                        rpdsa.showMessage("请输入有效的债权数额");
                        rpdsa.amountEdit.requestFocus();
                    } else if (StringUtils2.isEmpty(duedate)) {
                        rpdsa.showMessage("请选择到期日");
                        rpdsa.dueDateEdit.requestFocus();
                    } else if ("0".equals(atype)) {
                        rpdsa.showMessage("请选择债权依据类型");
                    } else {
                        //基础参数
                        rpdsa.firstDeclare.setAmount(amount);
                        rpdsa.firstDeclare.setDuedate(duedate);
                        //开始判断
                        if ("1".equals(atype)) {
                            if (StringUtils2.isEmpty(contractdate)) {
                                rpdsa.showMessage("请选择签订日期");
                                rpdsa.date1Edit.requestFocus();
                                return;
                            } else if (StringUtils2.isEmpty(contractname)) {
                                rpdsa.showMessage("请输入合同名称");
                                rpdsa.contractName1Edit.requestFocus();
                                return;
                            } else {
                                rpdsa.firstDeclare.setContracttype("1");
                                rpdsa.firstDeclare.setContractdate(contractdate);
                                rpdsa.firstDeclare.setContractno(contractno);
                                rpdsa.firstDeclare.setContractname(contractname);
                            }
                        }
                        if ("2".equals(atype)) {
                            // The note basis is refused when both debtor type and creditor type
                            // are "1", whatever the dates say.
                            if ("1".equals(rpdsa.firstDeclare.getDebtortype()) && "1".equals(rpdsa.firstDeclare.getCreditortype())) {
                                rpdsa.showMessage("当债权人、债务人均为企业时，债权依据不能是\"借条借据\"，请重新选择。");
                                return;
                            } else {
                                if (StringUtils2.isEmpty(contractdateL)) {
                                    rpdsa.showMessage("请选择出具日期");
                                    rpdsa.date2Edit.requestFocus();
                                    return;
                                } else {
                                    rpdsa.firstDeclare.setContracttype("2");
                                    rpdsa.firstDeclare.setContractdate(contractdateL);
                                }
                            }
                        }
                        // Document basis: needs an effective date, a name and the issuing body,
                        // checked in that order.
                        if ("3".equals(atype)) {
                            if (StringUtils2.isEmpty(contractdateX)) {
                                rpdsa.showMessage("请选择生效日期");
                                rpdsa.date3Edit.requestFocus();
                                return;
                            } else if (StringUtils2.isEmpty(contractnameX)) {
                                rpdsa.showMessage("请输入文书名");
                                rpdsa.contractName3Edit.requestFocus();
                                return;
                            } else if (StringUtils2.isEmpty(productorgname)) {
                                rpdsa.showMessage("请输入制作机关");
                                rpdsa.productOrgEdit.requestFocus();
                                return;
                            } else {
                                rpdsa.firstDeclare.setContracttype("3");
                                rpdsa.firstDeclare.setContractdate(contractdateX);
                                rpdsa.firstDeclare.setContractname(contractnameX);
                                rpdsa.firstDeclare.setProductorgname(productorgname);
                            }
                        }
                        // File basis: needs an effective date and a name. A basis outside "1" to
                        // "4" passes with no contract fields set.
                        if ("4".equals(atype)) {
                            if (StringUtils2.isEmpty(contractdateJ)) {
                                rpdsa.showMessage("请选择生效日期");
                                rpdsa.date4Edit.requestFocus();
                                return;
                            } else if (StringUtils2.isEmpty(contractnameJ)) {
                                rpdsa.showMessage("请输入文件名");
                                rpdsa.contractName4Edit.requestFocus();
                                return;
                            } else {
                                rpdsa.firstDeclare.setContracttype("4");
                                rpdsa.firstDeclare.setContractdate(contractdateJ);
                                rpdsa.firstDeclare.setContractname(contractnameJ);
                            }
                        }
                        rpdsa.firstDeclare.setDescription(desc);
                        // Reached only after every check above, so the button is disabled just
                        // once the form is complete.
                        rpdsa.submitButton.setEnabled(false);

                        Intent declareFourthIntent = new Intent();
                        // The declaration is put into the intent before the fromflag defaults
                        // below are written to it.
                        declareFourthIntent.putExtra("SECOND_CRD", rpdsa.firstDeclare);
                        if ("LIST".equals(rpdsa.from)) {
                            declareFourthIntent.putExtra("FROM", "LIST");
                            declareFourthIntent.putExtra("QUERY", (Serializable) rpdsa.queryMap);
                        }
                        if ("BUTTON".equals(rpdsa.from)) {
                            declareFourthIntent.putExtra("FROM", "BUTTON");
                        }
                        // Only fromflag "1" or "2" sets the target class and marks the declaration
                        // as offset-only. For example, an amount of "5000" gives offset amount
                        // "5000", transfer amount "0" and empty remarks.
                        String fromflag = rpdsa.firstDeclare.getFromflag();

                        if ("1".equals(fromflag)) {
                            rpdsa.firstDeclare.setIstransfer("0");
                            rpdsa.firstDeclare.setTransferamount("0");
                            rpdsa.firstDeclare.setTransferremark("");
                            rpdsa.firstDeclare.setIsoffset("1");
                            rpdsa.firstDeclare.setOffsetamount(rpdsa.firstDeclare.getAmount());
                            rpdsa.firstDeclare.setOffsetremark("");
                            declareFourthIntent.putExtra("SOURCE", "ReceivePayDeclareSecondActivity");
                            declareFourthIntent.setClass(rpdsa, ReceivePayDeclareFourthActivity.class);
                        }
                        if ("2".equals(rpdsa.firstDeclare.getFromflag())) {
                            rpdsa.firstDeclare.setIstransfer("0");
                            rpdsa.firstDeclare.setTransferamount("0");
                            rpdsa.firstDeclare.setTransferremark("");
                            rpdsa.firstDeclare.setIsoffset("1");
                            rpdsa.firstDeclare.setOffsetamount(rpdsa.firstDeclare.getAmount());
                            rpdsa.firstDeclare.setOffsetremark("");
                            declareFourthIntent.putExtra("SOURCE", "ReceivePayDeclareSecondActivity");
                            declareFourthIntent.setClass(rpdsa, ReceivePayDeclareFourthActivity.class);
                        }
                        rpdsa.startActivity(declareFourthIntent);
                    }
                }
                break;
            case 25:
                // The explicit class set below decides which screen opens, with the VIEW action
                // sent along.
                Intent chainIntent = new Intent(Intent.ACTION_VIEW);
                ReceivePayMainActivity receivePayMainActivity = (ReceivePayMainActivity) this.target;
                Class<?> chainClass = ChainActivity.class;
                chainIntent.setClass(receivePayMainActivity, chainClass);
                receivePayMainActivity.startActivity(chainIntent);
                break;
            case 26:
                // Status filter: a new wide dropdown each click, opened at the selected index and
                // kept on the screen.
                ReceivePayOffsetConfirmListActivity offsetConfirmListActivity = (ReceivePayOffsetConfirmListActivity) this.target;
                // 获取按钮
                Button filterButton = offsetConfirmListActivity.filterButton;
                // 创建下拉选框
                offsetConfirmListActivity.dropdownPopup = new DropdownPopup(offsetConfirmListActivity, offsetConfirmListActivity.selectedIndex, R.dimen.dropdown_popup_width_wide);
                offsetConfirmListActivity.dropdownPopup.addItems(offsetConfirmListActivity.statusLabels);
                offsetConfirmListActivity.dropdownPopup.setOnItemClickListener(offsetConfirmListActivity.popupListener);
                offsetConfirmListActivity.dropdownPopup.showBelow(filterButton);
                break;
            case 27:
                Intent offsetintent = new Intent();
                ReceivePayOffsetDetailActivity offsetDetailActivity = (ReceivePayOffsetDetailActivity) this.target;
                // OFFSETREGID goes through String.valueOf, so a missing entry is sent as the text
                // "null" and not as null.
                offsetintent.putExtra("ID", offsetDetailActivity.offsetId);
                offsetintent.putExtra("OFFSETREGID", String.valueOf(offsetDetailActivity.offsetInfo.get("OFFSETREGID")));
                offsetintent.setClass(offsetDetailActivity, ReceivePayOffsetListContractActivity.class);
                offsetDetailActivity.startActivity(offsetintent);
                break;
            case 28:
                // Confirmation of a receivable: at least one of the two boxes must be checked
                // before the dialog opens.
                ToConfirmReceiveAgreeActivity agreeActivity = (ToConfirmReceiveAgreeActivity) this.target;
                if (!agreeActivity.confirmCheckBox.isChecked() && !agreeActivity.agreementCheckBox.isChecked()) {
                    agreeActivity.showMessage("请至少选择一种申报用途！");
                } else {
                    // The button is disabled before the dialog appears; enabling it again is left
                    // to the dialog's callbacks.
                    agreeActivity.confirmButton.setEnabled(false);
                    // The dialog's two buttons get PicListAdapter callbacks built over this same
                    // listener with 0 and 1.
                    agreeActivity.showTwoButtonDialog("您确认该笔应收账款信息准确、真实、有效吗？\n", "应收账款信息无误，同意确认", "是", "否", new PicListAdapter(this,0),new PicListAdapter(this,1));
                }
                break;
            // Any kind without a case of its own, negatives included, ends here, so it needs a
            // ToConfirmReceivePayListActivity target.
            default:
                ToConfirmReceivePayListActivity payListActivity = (ToConfirmReceivePayListActivity) this.target;
                // Unless the screen was opened from IndexMenuAllActivity, the receivable main
                // screen is started first; a null source also takes this path.
                if (!"IndexMenuAllActivity".equals(payListActivity.sourceActivity)) {
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(payListActivity, ReceivePayMainActivity.class);
                    payListActivity.startActivity(mainIntent);
                }
                // The list screen closes on every path of this branch, after any new screen has
                // been started.
                payListActivity.finish();
                break;
        }
    }

}
