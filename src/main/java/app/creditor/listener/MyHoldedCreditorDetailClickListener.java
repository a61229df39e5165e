/*
 * Handles clicks on the creditor detail screen. Mode 0 is a close action, and every other mode
 * dispatches on the clicked view's id. The id actions open one of two previews, forward the
 * screen's PAGETAG and DATA extras to the confirm screen, check the change button's rules before
 * building a finance request, or hand crdInfo to the qualaria page through that page's static map.
 * These actions read the detail activity's server response (rspBean) and its crdInfo map.
 */
package app.creditor.listener;

import android.content.Intent;
import android.view.View;

import com.dorlero.mc_android.activity.CreditorFinance.Finance.IWantToFinanceActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaActivity;
import com.dorlero.mc_android.activity.debtQualaria.DeptQualariaConfirmActivity;
import com.dorlero.mc_android.activity.myCreditor.MyHoldedCreditorDetailActivity;

import java.util.HashMap;
import java.util.Map;

import androidx.media.UserSession;

import app.util2.CommonUtils;
import app.util2.StringUtils2;

public final class MyHoldedCreditorDetailClickListener implements View.OnClickListener {
    public final int mode;
    /**
     * Supplies the response and credit data read by the id actions, and is the context used for
     * every screen started from here.
     */
    public final MyHoldedCreditorDetailActivity activity;

    public MyHoldedCreditorDetailClickListener(MyHoldedCreditorDetailActivity activity, int index) {
        this.mode = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        MyHoldedCreditorDetailActivity targetActivity = activity;
        switch (mode) {
            case 0:
                // overridePendingTransition is called right after finish so the detail_enter and
                // detail_exit animations play for this close.
                targetActivity.finish();
                targetActivity.overridePendingTransition(com.dorlero.mc_android.R.anim.detail_enter, com.dorlero.mc_android.R.anim.detail_exit);
                break;
            default:
                switch (view.getId()) {
                    case com.dorlero.mc_android.R.id.ll_listContent2:
                        // The two content rows open the same preview with type "1" and "2".
                        MyHoldedCreditorDetailActivity.openPreview(targetActivity, "1");
                        break;
                    case com.dorlero.mc_android.R.id.ll_listContent3:
                        MyHoldedCreditorDetailActivity.openPreview(targetActivity, "2");
                        break;
                    case com.dorlero.mc_android.R.id.submit_btn:
                        int viewMode = MyHoldedCreditorDetailActivity.DEFAULT_MODE;
                        Intent intent = new Intent(targetActivity, DeptQualariaConfirmActivity.class);
                        // Passes on the extras this screen was started with, unchanged. A missing
                        // extra goes through as null.
                        intent.putExtra("PAGETAG", targetActivity.getIntent().getStringExtra("PAGETAG"));
                        intent.putExtra("DATA", targetActivity.getIntent().getStringExtra("DATA"));
                        targetActivity.startActivity(intent);
                        break;
                    case com.dorlero.mc_android.R.id.btn_change:
                        // When isClickAllowed returns false, the click does nothing at all.
                        if (CommonUtils.isClickAllowed()) {
                            // equals is called on this id, so the session must hold a non-null
                            // customer id when the button is tapped.
                            String strCustid = UserSession.getInstance().getCustId();
                            //持有人为本人，提示不可变现
                            if (strCustid.equals(StringUtils2.getString(targetActivity.rspBean, "GUACUSTID"))) {
                                targetActivity.showMessage("该债权的承诺受让人为持有人本人，不可变现！");
                            } else {//已失效，提示不可变现
                                // Checks run in a fixed order: first whether the holder is the
                                // guarantor, then whether isValid is "0", then whether
                                // ISCANREALIZABLE is anything but "1". In that last case the
                                // server's own REALIZABLEMSG is shown. Only a credit that passes
                                // all three opens the finance screen.
                                if ("0".equals(targetActivity.isValid)) {
                                    targetActivity.showMessage("该债权无第三方收购承诺或承诺已过期失效，暂不支持该项业务。");
                                } else if (!"1".equals(StringUtils2.getString
                                        (targetActivity.rspBean, "ISCANREALIZABLE"))) {
                                    targetActivity.showMessage(StringUtils2.getString(targetActivity.rspBean, "REALIZABLEMSG"));
                                } else {
                                    // A shallow copy, so the keys added below go into the request
                                    // and do not change the activity's crdInfo.
                                    HashMap m2 = new HashMap<>(targetActivity.crdInfo);
                                    m2.put("ORGNAME", StringUtils2.getString(targetActivity.rspBean,
                                            "MANAGERCOMPANY"));
                                    m2.put("GUACUSTID", StringUtils2.getString(targetActivity.rspBean,
                                            "GUACUSTID"));
                                    m2.put("GUACUSTNAME", StringUtils2.getString(targetActivity.rspBean,
                                            "GUACUSTNAME"));
                                    m2.put("PROMISECONTENT", StringUtils2.getString(targetActivity.rspBean,
                                            "PROMISECONTENT"));
                                    m2.put("NEXTDEALOPENDATE", StringUtils2.getString(targetActivity.rspBean,
                                            "NEXTDEALOPENDATE"));
                                    m2.put("REALIZABLEMSG", StringUtils2.getString(targetActivity.rspBean,
                                            "REALIZABLEMSG"));
                                    m2.put("ISCANREALIZABLE", StringUtils2.getString(targetActivity.rspBean,
                                            "ISCANREALIZABLE"));
                                    // SURPLUSDAYS comes from PCREMAININGDAYS when opened from
                                    // QualariaTransfereeConfirmListActivity, otherwise from
                                    // REMAININGDAYS. The raw value is taken, without going through
                                    // getString.
                                    if ("QualariaTransfereeConfirmListActivity".equals
                                            (targetActivity.fromActivity)) {
                                        m2.put("SURPLUSDAYS", targetActivity.crdInfo.get
                                                ("PCREMAININGDAYS"));
                                    } else {
                                        m2.put("SURPLUSDAYS", targetActivity.crdInfo.get
                                                ("REMAININGDAYS"));
                                    }
                                    m2.put("PROMISEDISCOUNTMINI", StringUtils2.getString(targetActivity.rspBean,
                                            "PROMISEDISCOUNTMINI"));
//回购银行账户
                                    m2.put("BANKACCOUNTNAME", StringUtils2.getString(targetActivity.rspBean,
                                            "BANKACCOUNTNAME"));
                                    m2.put("BANKACCOUNTNO", StringUtils2.getString(targetActivity.rspBean,
                                            "BANKACCOUNTNO"));
                                    m2.put("BANKNAME", StringUtils2.getString(targetActivity.rspBean,
                                            "BANKNAME"));
                                    // BUYBACKDATE from the response is written under both DUEDATE
                                    // and BACKBUYDATE.
                                    m2.put("DUEDATE", StringUtils2.getString(targetActivity.rspBean,
                                            "BUYBACKDATE"));
                                    m2.put("BACKBUYDATE", StringUtils2.getString(targetActivity.rspBean,
                                            "BUYBACKDATE"));
                                    Intent uintent = new Intent();
                                    uintent.setClass(targetActivity, IWantToFinanceActivity.class);
                                    // HashMap is Serializable, so the whole map travels as a
                                    // single serializable extra.
                                    uintent.putExtra("TRANSFERABLECRD", m2);
                                    targetActivity.startActivity(uintent);
                                }
                            }
                        }
                        break;
                    case com.dorlero.mc_android.R.id.ll_listContent:
                        Intent intentSecond = new Intent();
                        intentSecond.setClass(targetActivity, DeptQualariaActivity.class);
                        // Unlike the change button, this writes ORGNAME into the activity's own
                        // crdInfo, so the key stays there after the click.
                        targetActivity.crdInfo.put("ORGNAME",
                                StringUtils2.getString(targetActivity.rspBean, "MANAGERCOMPANY"));
                        Map crdInfo = targetActivity.crdInfo;
                        // replace the shared parameters of the qualaria page
                        HashMap paramMap = DeptQualariaActivity.paramMap;
                        // Clearing before putAll keeps keys from a previously opened credit out of
                        // the shared static map. The intent carries no extras, so crdInfo reaches
                        // DeptQualariaActivity only through this map.
                        paramMap.clear();
                        paramMap.putAll(crdInfo);
                        targetActivity.startActivity(intentSecond);
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
