/*
 * Handles the three clickable actions of the transfer-confirm screen, chosen by kind: 0 opens a
 * web page whose address is the crdcode string resource, 1 builds a JSON summary of the pending
 * transfer and opens the contract preview, and any other kind validates the entered amount and
 * then rejects it with a popup, asks for a password or submits the order. It reads and writes
 * public fields of the owning TouziXinXiConfirmActivity directly, so those fields must be filled
 * before a click. The submit path disables confirmButton first. Each rejection popup carries a
 * TouziConfirmDialogListener that turns the button back on, while the password and submit paths
 * leave it disabled.
 */
package app.touzi.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.debtQualaria.ContractPreviewActivity;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.activity.touZiXinXi.TouziXinXiConfirmActivity;

import java.math.BigDecimal;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import ui.TextUtil;
import app.util2.StringUtils2;

// ==================== TouziXinXiConfirmActivity 监听器 ====================

public final class TouziConfirmClickListener implements View.OnClickListener {

    /**
     * Screen whose fields are read as input and written (amount, mobileNo) during the submit flow;
     * TouziConfirmDialogListener also reaches it through owner.activity.
     */
    public final TouziXinXiConfirmActivity activity;
    public final int kind;

    public TouziConfirmClickListener(TouziXinXiConfirmActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        TouziXinXiConfirmActivity activity = this.activity;
        Intent intent;
        switch (kind) {
            case 0:
                String url;
                // The address comes from a string resource and is passed to WebviewActivity under
                // the TRANSURL extra.
                url = activity.getResources().getString(R.string.crdcode);
                intent = new Intent();
                intent.putExtra("TRANSURL", url);
                intent.setClass(activity, WebviewActivity.class);
                activity.startActivity(intent);
                break;
            case 1:
                // 债权转让合同
                if (activity.amountEdit.getText().length() > 0
                        && activity.receiveAmountEdit.getText().length() > 0) {
                    // Reached only when both amount fields hold some text; their contents are not
                    // checked as numbers here.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("CRDCODE", activity.crdCode);
                        json.put("ORGNAME", activity.orgName);
                        json.put("CRDBACKDATE", activity.backBuyDate);
                        json.put("INCUSTNAME", androidx.media.UserSession.getInstance().getCustName());
                        // When openPart is anything but "1", the fixed original count and price
                        // are sent; when it is "1", the typed values are sent with commas removed,
                        // so "1,200.50" becomes "1200.50".
                        if (!"1".equals(activity.openPart)) {
                            json.put("CRDMONEY", activity.crdNumberOriginal);
                            json.put("PRICE", activity.receiveAmountInput);
                        } else {
                            json.put("CRDMONEY", activity.amountEdit.getText()
                                    .toString().replace(",", ""));
                            json.put("PRICE", activity.receiveAmountEdit.getText()
                                    .toString().trim().replace(",", ""));
                        }
                        // CRDID and the seller name come from the extras of the Intent that
                        // started the activity.
                        json.put("CRDID", activity.getIntent()
                                .getStringExtra("CRDID"));
                        json.put("OUTCUSTNAME",
                                activity.getIntent().getStringExtra("SELLCUSTNAME"));
                        json.put("ISDIFU", "0");
                        // With feePayer "0" the settlement type and fee are taken from the
                        // launching Intent extras; any other payer value uses the activity's own
                        // feeType and feeAmount.
                        if ("0".equals(activity.feePayer)) {
                            json.put("STTLTYPE", activity.getIntent()
                                    .getStringExtra("STTLTYPE"));
                            json.put("FEE", activity.getIntent()
                                    .getStringExtra("FEE"));
                        } else {
                            json.put("STTLTYPE", activity.feeType);
                            json.put("FEE", activity.feeAmount);
                        }
                        json.put("FEEPAYER", activity.feePayer);
                        json.put("ISREALIZATION", "1");
                    } catch (JSONException e) {
                        // A JSONException is only logged; the preview below still opens with the
                        // fields put so far.
                        e.printStackTrace();
                    }
                    intent = new Intent();
                    intent.putExtra("data", json.toString());
                    intent.setClass(activity, ContractPreviewActivity.class);
                    activity.startActivity(intent);
                } else {
                    // Shown when either amount field is empty, so the preview never opens without
                    // both values.
                    activity.showMessage("请先填写完整的信息后再查看债权转让合同");
                }
                break;
            default:
                // 去受让
                if (activity.confirmButton.isEnabled()) {
                    // Disabling first blocks a second tap while the order is checked; the dialog
                    // listener of each rejection below re-enables it.
                    activity.confirmButton.setEnabled(false);
                    // The amount is written to the activity field rather than to a local; typed
                    // input has commas and surrounding spaces removed.
                    if (!"1".equals(activity.openPart)) {
                        activity.amount = activity.crdNumberOriginal;
                    } else {
                        activity.amount = activity.amountEdit.getText()
                                .toString().trim().replace(",", "");
                    }
                    if (StringUtils2.isEmpty(activity.amount)) {
                        activity.showPopupMessage("请输入受让数额",
                                new TouziConfirmDialogListener(TouziConfirmClickListener.this, 0));
                    } else {
                        // BigDecimal keeps the comparisons exact; amount must parse as a decimal
                        // here, and so must the CANNUMBER extra below.
                        final BigDecimal amount =
                                new BigDecimal(activity.amount);
                        final BigDecimal canNumber =
                                new BigDecimal(activity.getIntent().getStringExtra("CANNUMBER"));
                        // Checks run in this order: the amount is positive, it is at most
                        // CANNUMBER, it is not below minBuyAmount, the agreement box is ticked,
                        // and then the limits. The first failure shows its popup and stops.
                        if (amount.compareTo(new BigDecimal(0)) <= 0) {
                            activity.showPopupMessage("受让数额必须大于0",
                                    new TouziConfirmDialogListener(TouziConfirmClickListener.this, 1));
                        } else if (amount.compareTo(canNumber) > 0) {
                            activity.showPopupMessage("受让数额不能超过最大可受让额",
                                    new TouziConfirmDialogListener(TouziConfirmClickListener.this, 2));
                        } else if ("1".equals(activity.openPart)
                                && canNumber.compareTo(new BigDecimal(
                                activity.minBuyAmount)) > 0
                                && amount.compareTo(new BigDecimal(
                                activity.minBuyAmount)) < 0) {
                            // The minimum applies only to typed input (openPart "1") and only when
                            // CANNUMBER exceeds it. With minBuyAmount 100 and CANNUMBER 1000, an
                            // amount of 50 is refused; with CANNUMBER 80, an amount of 50 passes.
                            activity.showPopupMessage("受让数额不能低于最低受让额",
                                    new TouziConfirmDialogListener(TouziConfirmClickListener.this, 3));
                        } else {
                            // mobileNo is captured only after every amount check has passed, just
                            // before the agreement check.
                            activity.mobileNo = TextUtil.getText(activity.mobileEdit);
                            CheckBox cb = (CheckBox) activity
                                    .findViewById(R.id.btn_checkbox);
                            // The agreement checkbox must be ticked; otherwise the noAgreeTip
                            // message is shown and kind 4 re-enables the button.
                            if (!cb.isChecked()) {
                                // dialog
                                final String message = activity
                                        .getString(R.string.noAgreeTip);
                                activity.showPopupMessage(message,
                                        new TouziConfirmDialogListener(TouziConfirmClickListener.this, 4));
                            } else {
                                // With srvParam107 empty, only the single-transfer cap srvParam111
                                // applies. An amount above it is refused; anything else goes to
                                // the password dialog, including when srvParam111 is empty too.
                                if (StringUtils.isEmpty(activity.srvParam107)) {
                                    if (StringUtils.isNotEmpty(activity.srvParam111)
                                            && amount.compareTo(new BigDecimal(
                                            activity.srvParam111)) > 0) {
                                        String msg = TextUtil.concat(new StringBuilder("单笔受让金额超限（单笔限额最高"),
                                                activity.srvParam111, "），请调整额度或通过柜台办理转让");
                                        activity.showPopupMessage(msg,
                                                new TouziConfirmDialogListener(TouziConfirmClickListener.this, 5));
                                    } else {
                                        TouziXinXiConfirmActivity.showPasswordDialog(activity);
                                    }
                                } else {
                                    // srvParam107 is the level at or below which the order submits
                                    // without a password; each non-empty param must parse as a
                                    // decimal.
                                    BigDecimal type107 =
                                            new BigDecimal(activity.srvParam107);
                                    // 如果小于单笔限额就走普通流程
                                    if (StringUtils.isNotEmpty(activity.srvParam111)) {
                                        BigDecimal single =
                                                new BigDecimal(activity.srvParam111);
                                        // Example with srvParam107 5000 and srvParam111 10000:
                                        // 12000 is refused, 8000 opens the password dialog and
                                        // 3000 submits directly.
                                        if (single.compareTo(type107) > 0) {
                                            if (amount.compareTo(single) > 0) {
                                                // dialog
                                                String msg = TextUtil.concat(new StringBuilder("单笔受让金额超限（单笔限额最高"),
                                                        activity.srvParam111, "），请调整额度或通过柜台办理转让");
                                                activity.showPopupMessage(msg,
                                                        new TouziConfirmDialogListener(TouziConfirmClickListener.this, 6));
                                            } else {
                                                // An amount exactly equal to srvParam107 is not
                                                // above it, so it submits without a password.
                                                if (amount.compareTo(type107) > 0) {
                                                    TouziXinXiConfirmActivity
                                                            .showPasswordDialog(activity);
                                                } else {
                                                    activity.submitOrder();
                                                }
                                            }
                                        } else {
                                            // When srvParam111 is not above srvParam107, anything
                                            // over srvParam111 is refused and the rest submits
                                            // directly, so no password dialog is shown.
                                            if (amount.compareTo(single) > 0) {
                                                // dialog
                                                String msg = TextUtil.concat(new StringBuilder("单笔受让金额超限（单笔限额最高"),
                                                        activity.srvParam111, "），请调整额度或通过柜台办理转让");
                                                // For example, with srvParam107 5000 and srvParam111
                                                // 3000, an amount of 4000 is refused and 2000
                                                // submits.
                                                activity.showPopupMessage(msg,
                                                        new TouziConfirmDialogListener(TouziConfirmClickListener.this, 7));
                                            } else {
                                                activity.submitOrder();
                                            }
                                        }
                                    } else {
                                        // Without a srvParam111 cap, only srvParam107 decides: an
                                        // amount above it asks for a password, and anything else
                                        // submits directly.
                                        if (amount.compareTo(type107) > 0) {
                                            TouziXinXiConfirmActivity
                                                    .showPasswordDialog(activity);
                                        } else {
                                            activity.submitOrder();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
    }
}
