/*
 * Shows the detail of one held credit and decides which action buttons it offers. onCreate parses
 * the TRANDATA extra into crdInfo, binds the screen's views to static fields of DetailScreenViews,
 * and fills the parts that come from the list row: code, pay type, share count, interest and an
 * optional sign QR code. It then sends the detail query. handleResponse routes each reply by its
 * message path, and a detail reply reaches showDetail, which fills the rest from RSPBEAN and calls
 * updateButtons. updateButtons reads crdInfo, havePurchase (set by showDetail) and fromActivity
 * (set by onCreate), so it must run after both have run.
 */
package com.dorlero.mc_android.activity.myCreditor;

import app.creditor.listener.ActionClickListener;
import app.creditor.listener.MyHoldedCreditorDetailClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media.UserSession;

import com.bumptech.glide.DetailScreenViews;
import com.google.gson.Gson;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.touZiXinXi.CreditExplainPreviewActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import crypto2.Base64Codec;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import app.api.CreditRequests;

import org.json.JSONException;
import org.json.JSONObject;

import app.net.ApiResponse;

import ui.TextUtil;

import app.util2.AppHelper;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;
import app.util2.StringUtils2;

// 我的持有债权详情界面
public class MyHoldedCreditorDetailActivity extends BaseActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Copied from HAVEPURCHASE on each detail reply. updateButtons compares it with "1" when the
     * pay type is "2", so it stays null until the first detail reply is shown.
     */
    public String havePurchase;
    public String isValid;

    /**
     * Holds the list row passed in as JSON. It stays an empty map when TRANDATA is missing or
     * empty. Because Gson fills an untyped Map, JSON numbers arrive as Double values, which is why
     * the day count is parsed with Double.parseDouble.
     */
    public Map crdInfo = new HashMap();
    /**
     * One shared instance in mode 1 serves both bottom buttons and the four list rows. The back
     * button gets its own instance in mode 0.
     */
    public final MyHoldedCreditorDetailClickListener clickListener = new MyHoldedCreditorDetailClickListener(this, 1);

    /**
     * The last RSPBEAN object received. It is null until showDetail has run.
     */
    public JSONObject rspBean = null;
    /**
     * Read from the FROM extra in onCreate, before the detail request is sent, so updateButtons
     * can rely on it being set.
     */
    public String fromActivity = null;

    /**
     * Acts only on ApiResponse tags. Status 1000 or 1001 counts as success and is dispatched by
     * the request path; any other status shows the server's "msg". Any exception, including a
     * missing "msg" or a body that is not a SafeJsonObject, is only printed.
     */
    @Override
    public final void handleResponse(Object tag, ResultCode resultCode) {
        try {
            if (tag instanceof ApiResponse) {
                ApiResponse response = (ApiResponse) tag;
                JSONObject jsonObject = response.body;

                if (ApiResponse.isStatus1000Or1001(jsonObject)) {
                    SafeJsonObject result = ((SafeJsonObject) jsonObject).getSafeJsonObject("result");

                    String path = response.message;
                    if ("MyCreditorBusiness.queryCrdDetail".equals(path)) {
                        showDetail(result);
                    }

                    if ("DeptQualariaBusiness.UndoInviteTransferSign".equals(path)) {
                        // A successful cancellation of a transfer sign shows the popup "the credit
                        // transfer was cancelled", with an ActionClickListener in mode 1 attached.
                        showPopupMessage("债权转让已成功取消", new ActionClickListener(1, this));
                    }
                } else {
                    showMessage(jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the detail views from the RSPBEAN object inside the reply. An exception part way
     * through stops the remaining steps, so views set before it keep their new values and the
     * buttons keep their old state.
     */
    public final void showDetail(SafeJsonObject result) {
        try {
            rspBean = result.getJSONObject("RSPBEAN");

            String isCanRealizable = StringUtils2.getJsonString(rspBean, "ISCANREALIZABLE");
            String realizableMsg = StringUtils2.getJsonString(rspBean, "REALIZABLEMSG");
            String nextdealopendate = StringUtils2.getJsonString(rspBean, "NEXTDEALOPENDATE");
            String guacustname = StringUtils2.getJsonString(rspBean, "GUACUSTNAME");

            // Only the visibility of the container depends on GUACUSTNAME. The text below is set
            // either way.
            if (StringUtils2.isNotEmpty(guacustname)) {
                findViewById(R.id.cl_tipInfo1).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.cl_tipInfo1).setVisibility(View.GONE);
            }
            // The name is wrapped in a red font tag that Html.fromHtml renders. For example, a
            // name X gives a sentence with X in red, saying the credit is agreed to be purchased
            // by X.
            String text1 = "本债权约定由<font color='#ED1c24'>" + guacustname + "</font>开展收购，具体约定如下：";
            TextView tvTipInfo1 = findViewById(R.id.tv_tipInfo1);
            tvTipInfo1.setText(Html.fromHtml(text1));

            TextView tvPromiseContent = findViewById(R.id.tv_promiseContent);
            tvPromiseContent.setText(StringUtils2.getJsonString(rspBean,"PROMISECONTENT"));
            // Lets a long promise text scroll inside its own TextView.
            tvPromiseContent.setMovementMethod(ScrollingMovementMethod.getInstance());

            String closeenddate3 = StringUtils2.getJsonString(rspBean, "CLOSEENDDATE3");
            // CLOSEENDDATE3 is the end of the lock period. When it is present, the third tip shows
            // that date in bold red, saying no purchase can be applied for before it.
            if (StringUtils2.isNotEmpty(closeenddate3)) {
                findViewById(R.id.tv_tipInfo3).setVisibility(View.VISIBLE);
                String text3 = "本债权约定收购的锁定期截止到<strong><font color='#FF0000'>" + closeenddate3 + "</font></strong>，锁定期内不可申请收购，期满后可按约定申请办理债权收购事宜。";
                TextView tvTipInfo3 = findViewById(R.id.tv_tipInfo3);
                tvTipInfo3.setText(Html.fromHtml(text3));
            } else {
                findViewById(R.id.tv_tipInfo3).setVisibility(View.GONE);
            }

            // The second tip is changed only when ISVALIDCLOSEENDDATE is "1". Otherwise
            // llay_tipInfo1 keeps whatever visibility the layout gave it.
            if ("1".equals(StringUtils2.getJsonString(rspBean, "ISVALIDCLOSEENDDATE"))) {
                if (StringUtils2.isNotEmpty(nextdealopendate)) {
                    findViewById(R.id.llay_tipInfo1).setVisibility(View.VISIBLE);
                    String text3 = "本债权约定收购的锁定期已届满，可在<strong><font color='#FF0000'>" + nextdealopendate + "</font></strong>日申请办理债权收购事宜。";
                    TextView tvTipInfo3 = findViewById(R.id.tv_tipInfo2);
                    tvTipInfo3.setText(Html.fromHtml(text3));
                } else {
                    findViewById(R.id.llay_tipInfo1).setVisibility(View.GONE);
                }
            }

            // These static view fields are assigned in onCreate, so this step depends on onCreate
            // having run first.
            DetailScreenViews.c.setText(StringUtils2.getJsonString(rspBean, "CREDITOR"));
            DetailScreenViews.d.setText(StringUtils2.getJsonString(rspBean, "DEBITOR"));
            DetailScreenViews.e_3.setText(StringUtils2.getJsonString(rspBean, "CONTRACT"));
            DetailScreenViews.f.setText(StringUtils2.getJsonString(rspBean, "REGISTERDATE"));
            DetailScreenViews.g.setText(StringUtils2.getJsonString(rspBean, "BUYBACKDATE"));

            // 监管公司
            String managerCompany = StringUtils2.getJsonString(rspBean, "MANAGERCOMPANY");
            DetailScreenViews.h.setText(managerCompany);

            // The remaining days come from the list row in crdInfo, not from RSPBEAN.
            String surplusDays = StringUtils2.asString(crdInfo.get("SURPLUSDAYS"));
            // The value "长期有效" (valid long-term) is shown as it is.
            if ("长期有效".equals(surplusDays)) {
                DetailScreenViews.a.setText(surplusDays);
            } else {
                // Any value that cannot be parsed counts as 0. For example, "15" shows "15", "-3"
                // shows "0" and "abc" shows "0".
                double sd = 0.0;
                try {
                    sd = Double.parseDouble(surplusDays);
                } catch (Exception e) {
                    // 无法解析时按 0 处理
                }
                if (sd <= 0.0) {
                    DetailScreenViews.a.setText("0");
                } else {
                    DetailScreenViews.a.setText(surplusDays);
                }
            }

            havePurchase = StringUtils2.getJsonString(rspBean, "HAVEPURCHASE");
            isValid = StringUtils2.getJsonString(rspBean, "ISVALID");
            
            // Defaults to 1, so an empty value or "长期有效" counts as days left. Otherwise the value
            // is truncated to an int: "3.7" gives 3, and "0.5" gives 0, which disables the
            // transfer button.
            int surplusDays2 = 1;
            if(StringUtils2.isNotEmpty(surplusDays) && !"长期有效".equals(surplusDays)){
            	try {
            	    surplusDays2 = (int) Double.parseDouble(surplusDays);
            	} catch (NumberFormatException e) {
            	    // 无法解析时按 0 处理
            	    surplusDays2 = 0;
            	}
            }

            // Must run after havePurchase is set above, because updateButtons reads that field.
            this.updateButtons(surplusDays2, StringUtils2.asString(crdInfo.get("CANUSEDMONEY")), StringUtils2.asString(crdInfo.get("TRADESTATE")));
            
            // BANKCONFSTATUS 为 2 时显示顶部区域，并将中间区域上移
            if ("2".equals(StringUtils2.getJsonString(rspBean, "BANKCONFSTATUS"))) {
            	 findViewById(R.id.llay_top).setVisibility(View.VISIBLE);
            	LinearLayout lLayout = findViewById(R.id.llay_middle);
            	LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) lLayout.getLayoutParams();
            	// Converts -8dp to pixels with the display density. For example, density 3.0 gives
            	// a top margin of -24 px, pulling the middle block up under the top block.
            	layoutParams.topMargin = (int) -(8 * getResources().getDisplayMetrics().density);
            	lLayout.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The transfer button is btn_change and the repayment button is
     * btn_my_holded_creditor_detail_repayment. The transfer button ends up enabled only when
     * CANUSEDMONEY is above 0, surplusDays is above 0 and TextUtil.checkState passes for
     * TRANSFERSTATE "1". Every path leaves the repayment button GONE; only its enabled flag and
     * alpha vary. Listeners are reattached on each call.
     */
    public final void updateButtons(int surplusDays, String canUsedMoney, String tradeState) {
        String crdPayType = StringUtils2.asString(crdInfo.get("CRDPAYTYPE"));

        DetailScreenViews.u.setOnClickListener(clickListener);
        DetailScreenViews.v.setOnClickListener(clickListener);
        // For example, CANUSEDMONEY "0", or a surplusDays of 0, takes this branch: the transfer
        // button stays visible but disabled at half opacity.
        if (!(StringUtils2.toDouble(canUsedMoney) > 0.0 && surplusDays > 0)) {
            // 转让按钮
            DetailScreenViews.u.setVisibility(View.VISIBLE);
            DetailScreenViews.u.setEnabled(false);
            DetailScreenViews.u.setAlpha(0.5f);

            // 还款按钮
            if ("2".equals(crdPayType)) {
                DetailScreenViews.v.setVisibility(View.GONE);
                DetailScreenViews.v.setEnabled(false);
                DetailScreenViews.v.setAlpha(0.5f);
            } else {
                DetailScreenViews.v.setVisibility(View.GONE);
            }
        } else {
        	// The transfer state is read from crdInfo, the list row, not from RSPBEAN.
        	if(TextUtil.checkState("TRANSFERSTATE", "1", this.crdInfo)){
        		DetailScreenViews.u.setVisibility(View.VISIBLE);
        		DetailScreenViews.u.setEnabled(true);
        	} else{
        		DetailScreenViews.u.setVisibility(View.VISIBLE);
        		DetailScreenViews.u.setEnabled(false);
        		DetailScreenViews.u.setAlpha(0.5f);
        	}

            // 还款按钮
            if ("2".equals(crdPayType)) {
                // On the pay-type "2" path, the repayment button is enabled only when havePurchase
                // and tradeState are both "1".
                if ("1".equals(havePurchase) && "1".equals(tradeState)) {
                    DetailScreenViews.v.setVisibility(View.GONE);
                    DetailScreenViews.v.setEnabled(true);
                } else {
                    DetailScreenViews.v.setVisibility(View.GONE);
                    DetailScreenViews.v.setEnabled(false);
                    DetailScreenViews.v.setAlpha(0.5f);
                }
            } else {
                DetailScreenViews.v.setVisibility(View.GONE);
            }
        }

        // 从待我方确认列表跳转过来，隐藏底部按钮
        if (fromActivity.endsWith("QualariaTransfereeConfirmListActivity")) {
            DetailScreenViews.u.setVisibility(View.GONE);
            DetailScreenViews.v.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the preview request from crdInfo. Type "1" sends HOLDAMOUNT as CRDNUMBER; any other
     * type sends it as AMOUNT together with OUTCUSTID. A JSONException is ignored, so whatever
     * keys were already added are still sent as the "data" string extra.
     */
    public static void openPreview(MyHoldedCreditorDetailActivity activity, String type) {
        JSONObject tranData = new JSONObject();
        try {
            tranData.put("TYPE", type);
            tranData.put("CRDCODE", activity.crdInfo.get("CRDCODE"));
            if ("1".equals(type)) {
                tranData.put("CRDNUMBER", activity.crdInfo.get("HOLDAMOUNT"));
            } else {
                tranData.put("AMOUNT", activity.crdInfo.get("HOLDAMOUNT"));
                tranData.put("OUTCUSTID", StringUtils2.asString(activity.crdInfo.get("OUTCUSTID")));
            }
        } catch (JSONException e) {
        }
        Intent intent = new Intent();
        intent.putExtra("data", tranData.toString());
        intent.setClass(activity, CreditExplainPreviewActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Order matters here: the layout and crdInfo must be ready before the views are bound, and the
     * detail request goes last so its reply finds views and fromActivity already set.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        applyStatusBar(0);
        setContentView(R.layout.activity_my_holded_creditor_detail);

        String param = getIntent().getStringExtra("TRANDATA");
        if (StringUtils2.isNotEmpty(param)) {
            crdInfo = (Map) new Gson().fromJson(param, Map.class);
        }
        findViewById(R.id.title_bar_btn_back).setOnClickListener(new MyHoldedCreditorDetailClickListener(this, 0));

        // These are static fields, and showDetail and updateButtons write to them. That only works
        // after this binding has run.
        DetailScreenViews.a = findViewById(R.id.tv_surplus_day_count); // 剩余天数
        DetailScreenViews.b = findViewById(R.id.tv_crd_number); // 持有份数
        DetailScreenViews.c = findViewById(R.id.tv_seller); // 债权人
        DetailScreenViews.d = findViewById(R.id.tv_buyer); // 债务人
        DetailScreenViews.e_3 = findViewById(R.id.tv_crd_contract); // 债权合同
        DetailScreenViews.f = findViewById(R.id.tv_register_date); // 登记日期
        DetailScreenViews.g = findViewById(R.id.tv_buyback_date); // 兑付日期
        DetailScreenViews.h = findViewById(R.id.tv_manager_cmpy); // 监管公司
        DetailScreenViews.u = findViewById(R.id.btn_change); // 变现按钮
        DetailScreenViews.v = findViewById(R.id.btn_my_holded_creditor_detail_repayment); // 还款按钮
        DetailScreenViews.i = findViewById(R.id.ll_listContent);
        DetailScreenViews.j = findViewById(R.id.line2);

        // 利息显示行
        DetailScreenViews.k = findViewById(R.id.llay_rise);
        DetailScreenViews.l = findViewById(R.id.llay_interest);
        DetailScreenViews.m = findViewById(R.id.llay_interest_line);
        DetailScreenViews.n = findViewById(R.id.llay_interest_line1);

        // 利息提示
        DetailScreenViews.o_3 = findViewById(R.id.tv_rate);
        DetailScreenViews.p = findViewById(R.id.tv_interest_sday);
        DetailScreenViews.q = findViewById(R.id.tv_interest_smname);
        DetailScreenViews.r = findViewById(R.id.tv_interest);
        DetailScreenViews.s = findViewById(R.id.ll_listContent2);
        DetailScreenViews.t = findViewById(R.id.ll_listContent3);

        DetailScreenViews.i.setOnClickListener(this.clickListener);
        DetailScreenViews.j.setOnClickListener(this.clickListener);
        DetailScreenViews.s.setOnClickListener(this.clickListener);
        DetailScreenViews.t.setOnClickListener(this.clickListener);

        Executors.newFixedThreadPool(5);
        ((TextView) findViewById(R.id.tv_crdCode)).setText(StringUtils2.asString(crdInfo.get("CRDCODE")));
        fromActivity = StringUtils2.asString(getIntent().getStringExtra("FROM"));

        String crdPayType = StringUtils2.asString(crdInfo.get("CRDPAYTYPE"));
        // Pay types "1", "2" and "3" each select their own drawable set for the three type labels.
        // Types "2" and "3" also show the preview line. Any other value leaves the layout
        // defaults.
        switch (crdPayType) {
            case "1":
                this.findViewById(R.id.tv_type1).setBackgroundResource(R.drawable.bg_type1_1);
                this.findViewById(R.id.tv_type2).setBackgroundResource(R.drawable.bg_type2_1);
                this.findViewById(R.id.tv_type3).setBackgroundResource(R.drawable.bg_type3_1);
                findViewById(R.id.line_preview).setVisibility(View.GONE);
                break;
            case "2":
                this.findViewById(R.id.tv_type1).setBackgroundResource(R.drawable.bg_type1_2);
                this.findViewById(R.id.tv_type2).setBackgroundResource(R.drawable.bg_type2_2);
                this.findViewById(R.id.tv_type3).setBackgroundResource(R.drawable.bg_type3_2);
                findViewById(R.id.line_preview).setVisibility(View.VISIBLE);
                break;
            case "3":
                this.findViewById(R.id.tv_type1).setBackgroundResource(R.drawable.bg_type1_3);
                this.findViewById(R.id.tv_type2).setBackgroundResource(R.drawable.bg_type2_3);
                this.findViewById(R.id.tv_type3).setBackgroundResource(R.drawable.bg_type3_3);
                findViewById(R.id.line_preview).setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        // 持有份数
        DetailScreenViews.b.setText(AppHelper.formatAmount(this.crdInfo.get("HOLDAMOUNT")));

        // 利息信息显示
        String rate = StringUtils2.asString(crdInfo.get("RATE"));
        // An empty RATE hides all four interest rows and clears their texts, so no stale rate or
        // interest is left on screen.
        if (StringUtils2.isNotEmpty(rate)) {
            DetailScreenViews.k.setVisibility(View.VISIBLE);
            DetailScreenViews.l.setVisibility(View.VISIBLE);
            DetailScreenViews.m.setVisibility(View.VISIBLE);
            DetailScreenViews.n.setVisibility(View.VISIBLE);

            // The rate gets a " %" suffix, and the interest gets a suffix meaning yuan including
            // tax.
            TextUtil.setFormattedText(AppHelper.formatAmount(rate), " %", DetailScreenViews.o_3);
            TextUtil.setMapText(this.crdInfo, "INTERESTSTARTDAY", DetailScreenViews.p);
            TextUtil.setMapText(this.crdInfo, "INTERESTSETTLEMODENAME", DetailScreenViews.q);
            TextUtil.setFormattedText(AppHelper.formatAmount(this.crdInfo.get("INTEREST")), " 元（含税）", DetailScreenViews.r);
        } else {
            DetailScreenViews.k.setVisibility(View.GONE);
            DetailScreenViews.l.setVisibility(View.GONE);
            DetailScreenViews.m.setVisibility(View.GONE);
            DetailScreenViews.n.setVisibility(View.GONE);

            DetailScreenViews.o_3.setText("");
            DetailScreenViews.p.setText("");
            DetailScreenViews.q.setText("");
            DetailScreenViews.r.setText("");
        }

        // 从待我方确认列表跳过来
        if ("QualariaTransfereeConfirmListActivity".equals(this.fromActivity)) {
            String state = StringUtils2.asString(crdInfo.get("STATE"));
            String outcustid = StringUtils2.asString(crdInfo.get("OUTCUSTID"));
            // The sign QR code appears only when STATE is "0" and OUTCUSTID equals UserSession.getInstance().getCustId().
            if ("0".equals(state) && outcustid.equals(UserSession.getInstance().getCustId())) {
                String incustid = StringUtils2.asString(crdInfo.get("INCUSTID"));
                String signId = StringUtils2.asString(crdInfo.get("SIGNID"));

                findViewById(R.id.rl_sign_qrcode).setVisibility(View.VISIBLE);

                ImageView ivSignQrcode = findViewById(R.id.iv_sign_qrcode);
                // The payload takes the form "INCUSTID:<incustid> SIGNID:<signId>". It is Base64
                // encoded from its UTF-8 bytes and drawn as a 500 by 500 QR bitmap.
                StringBuffer sBuffer = new StringBuffer().append("INCUSTID:" + incustid).append(" ").append("SIGNID:" + signId);
                String signData = "";
                try {
                    signData = Base64Codec.encode(sBuffer.toString().getBytes("utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ivSignQrcode.setImageBitmap(CommonUtils.createQrCode(500, 500, signData));
            }
        }

        try {
            // Sent with the CRDCODE from crdInfo. Any exception while building or sending the
            // request is only printed, and the detail views then stay unfilled.
            CreditRequests request = new CreditRequests(this, 17);
            request.queryCreditDetail(StringUtils2.asString(crdInfo.get("CRDCODE")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
