/*
 * Handles the clicks on the product application form of MerchantApplyProdAddActivity through one
 * listener class, where the action code given to the constructor picks the behaviour: 0 for the
 * picture-source popup, 1 for the new/second-hand toggle, 2 for the price type buttons, 3 for
 * opening the degree picker, and any other value for submit. Each branch reads and writes public
 * fields on the activity, so values it sets, such as secondHandFlag, priceType, newDegreeId,
 * imagePath and cropUri, are what later branches and the activity see. Submit checks the form in a
 * fixed order and stops at the first failure with a message. When every check passes, it builds a
 * JSON body and sends it through the activity's requestHelper, to the update endpoint when prodId
 * is set and to the insert endpoint otherwise.
 */
package app.listeners3;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.dorlero.mc_android.activity.merchant.SelectProdNewDegreeActivity;

import java.io.File;
import java.util.HashMap;

import app.api.RequestSender;
import compat.ColorUtils;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import ui.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One class serves several buttons on the same screen, and only the action value tells the
 * instances apart.
 */
public final class ProdAddClickListener2 implements View.OnClickListener {

    /**
     * Values 0 to 3 have their own cases, and every other value, negatives included, falls through
     * to the submit branch.
     */
    public final int action;

    /**
     * Every branch works on this activity's public fields and views and keeps no state of its own.
     */
    public final MerchantApplyProdAddActivity activity;

    public ProdAddClickListener2(MerchantApplyProdAddActivity merchantApplyProdAddActivity, int i) {
        this.action = i;
        this.activity = merchantApplyProdAddActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        final MerchantApplyProdAddActivity merchantApplyProdAddActivity = this.activity;
        // z starts true and is cleared only in the price-type branch when the type is not "4"; no
        // other branch reads it.
        boolean z = true;
        switch (i) {
            case 0:
                // picture source chosen: prepare the output file, then ask for the permission
                merchantApplyProdAddActivity.priceTypePopup.dismiss();
                if (Build.VERSION.SDK_INT >= 24) {
                    // imagePath is static, so it is shared by every instance of the activity and
                    // keeps its value until the next selection overwrites it.
                    MerchantApplyProdAddActivity.imagePath = merchantApplyProdAddActivity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    File file = new File(MerchantApplyProdAddActivity.imagePath);
                    merchantApplyProdAddActivity.cropUri = FileProvider.getUriForFile(merchantApplyProdAddActivity, merchantApplyProdAddActivity.getPackageName() + ".fileprovider", file);
                } else {
                    MerchantApplyProdAddActivity.imagePath = merchantApplyProdAddActivity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                    merchantApplyProdAddActivity.cropUri = Uri.fromFile(new File(MerchantApplyProdAddActivity.imagePath));
                }
                // The path and URI are set before the clicked id is checked, so a click on any
                // other view in the popup still overwrites imagePath and cropUri.
                switch (view.getId()) {
                    case R.id.btn_take_photo:
                        // This branch only starts the permission request and does not open the
                        // camera or gallery itself.
                        MerchantApplyProdAddActivity.startCameraPermissionRequest(merchantApplyProdAddActivity);
                        return;
                    case R.id.btn_pick_photo:
                        MerchantApplyProdAddActivity.startStoragePermissionRequest(merchantApplyProdAddActivity);
                        return;
                    default:
                        return;
                }
            case 1:
                // new / second-hand toggle
                switch (view.getId()) {
                    // Choosing new ("0") hides the second-hand sections and clears the degree id,
                    // name and description, so stale values are not submitted. The submit check
                    // requires a degree only when the flag is "1".
                    case R.id.tv_issecondhand_0:
                        merchantApplyProdAddActivity.secondHandFlag = "0";
                        merchantApplyProdAddActivity.findViewById(R.id.ll_second_hand).setVisibility(View.GONE);
                        merchantApplyProdAddActivity.findViewById(R.id.ll_degreedesc).setVisibility(View.GONE);
                        merchantApplyProdAddActivity.newDegreeId = "";
                        merchantApplyProdAddActivity.newDegreeName = "";
                        merchantApplyProdAddActivity.degreeDesc = "";
                        ((TextView) merchantApplyProdAddActivity.findViewById(R.id.tv_degree_name)).setText("选择新旧程度");
                        ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_degreedesc)).setText("");
                        break;
                    // Choosing second-hand only shows the sections, so degree values cleared
                    // earlier stay empty until a degree is picked again.
                    case R.id.tv_issecondhand_1:
                        merchantApplyProdAddActivity.secondHandFlag = "1";
                        merchantApplyProdAddActivity.findViewById(R.id.ll_second_hand).setVisibility(View.VISIBLE);
                        merchantApplyProdAddActivity.findViewById(R.id.ll_degreedesc).setVisibility(View.VISIBLE);
                        break;
                }
                // Both buttons are reset to the unselected look, and then the clicked view gets
                // the selected look, so it ends up as the only one styled as selected. This
                // restyling runs even when the id matched neither case.
                merchantApplyProdAddActivity.newDegreeButton.setBackgroundResource(R.drawable.comcontrol_4);
                merchantApplyProdAddActivity.secondHandButton.setBackgroundResource(R.drawable.comcontrol_4);
                merchantApplyProdAddActivity.newDegreeButton.setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.black1));
                merchantApplyProdAddActivity.secondHandButton.setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.black1));
                view.setBackgroundResource(R.drawable.comcontrol_2);
                ((TextView) view).setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.white));
                return;
            case 2:
                // price type selection; type "4" shows the price range layout
                switch (view.getId()) {
                    case R.id.tv_price_type_1:
                        merchantApplyProdAddActivity.priceType = "1";
                        break;
                    case R.id.tv_price_type_2:
                        merchantApplyProdAddActivity.priceType = "2";
                        break;
                    case R.id.tv_price_type_3:
                        merchantApplyProdAddActivity.priceType = "3";
                        break;
                    case R.id.tv_price_type_4:
                        merchantApplyProdAddActivity.priceType = "4";
                        break;
                }
                merchantApplyProdAddActivity.priceTypeButton1.setBackgroundResource(R.drawable.comcontrol_4);
                merchantApplyProdAddActivity.priceTypeButton2.setBackgroundResource(R.drawable.comcontrol_4);
                merchantApplyProdAddActivity.priceTypeButton3.setBackgroundResource(R.drawable.comcontrol_4);
                merchantApplyProdAddActivity.priceTypeButton4.setBackgroundResource(R.drawable.comcontrol_4);
                merchantApplyProdAddActivity.priceTypeButton1.setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.black1));
                merchantApplyProdAddActivity.priceTypeButton2.setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.black1));
                merchantApplyProdAddActivity.priceTypeButton3.setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.black1));
                merchantApplyProdAddActivity.priceTypeButton4.setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.black1));
                view.setBackgroundResource(R.drawable.comcontrol_2);
                ((TextView) view).setTextColor(ColorUtils.getColor(merchantApplyProdAddActivity, R.color.white));
                // Type "4" shows the min/max range layout and hides the single price field, and
                // any other type does the reverse. For example, priceType "2" clears z, so
                // menu_price_single becomes visible and menu_price_limit is hidden.
                if (!"4".equals(merchantApplyProdAddActivity.priceType)) {
                    z = false;
                }
                if (z) {
                    merchantApplyProdAddActivity.findViewById(R.id.menu_price_single).setVisibility(View.GONE);
                    merchantApplyProdAddActivity.findViewById(R.id.menu_price_limit).setVisibility(View.VISIBLE);
                    return;
                }
                merchantApplyProdAddActivity.findViewById(R.id.menu_price_single).setVisibility(View.VISIBLE);
                merchantApplyProdAddActivity.findViewById(R.id.menu_price_limit).setVisibility(View.GONE);
                return;
            case 3:
                // open the degree picker with the current selection
                Intent intent = new Intent();
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("SRVPARAM1NAME", merchantApplyProdAddActivity.newDegreeName);
                    jSONObject.put("SRVPARAM1VALUE", merchantApplyProdAddActivity.newDegreeId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                intent.putExtra("SRVPARAM1", jSONObject.toString());
                intent.setClass(merchantApplyProdAddActivity, SelectProdNewDegreeActivity.class);
                merchantApplyProdAddActivity.startActivityForResult(intent, 10001);
                return;
            default:
                // validate the form, then update an existing product or insert a new one
                String str = MerchantApplyProdAddActivity.imagePath;
                // The checks run in this order and stop at the first failure: name, at least one
                // product picture, a degree when the item is second-hand, the price or price
                // description, then the product description.
                merchantApplyProdAddActivity.prodName = TextUtil.getTextString((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_prod_name));
                if (StringUtils2.isEmpty(merchantApplyProdAddActivity.prodName)) {
                    merchantApplyProdAddActivity.showMessage("请输入商品名称");
                } else if (merchantApplyProdAddActivity.selectedProdPicBytes == null || merchantApplyProdAddActivity.selectedProdPicBytes.isEmpty()) {
                    merchantApplyProdAddActivity.showMessage("请上传商品图片");
                } else if ("1".equals(merchantApplyProdAddActivity.secondHandFlag) && StringUtils2.isEmpty(merchantApplyProdAddActivity.newDegreeId)) {
                    merchantApplyProdAddActivity.showMessage("请选择新旧程度");
                } else {
                    // For a range price, PRICE carries the minimum read from et_price_min, and the
                    // only check is that the price description is not empty. For every other type,
                    // the single price itself must not be empty.
                    if ("4".equals(merchantApplyProdAddActivity.priceType)) {
                        merchantApplyProdAddActivity.priceText = TextUtil.getTextString((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_price_min));
                        if (StringUtils2.isEmpty(((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_price_desc)).getText().toString().trim())) {
                            merchantApplyProdAddActivity.showMessage("请输入价格说明");
                            return;
                        }
                    } else {
                        merchantApplyProdAddActivity.priceText = TextUtil.getTextString((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_price));
                        if (StringUtils2.isEmpty(merchantApplyProdAddActivity.priceText)) {
                            merchantApplyProdAddActivity.showMessage("请输入价格");
                            return;
                        }
                    }
                    if (StringUtils2.isEmpty(((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_proddesc)).getText().toString().trim())) {
                        merchantApplyProdAddActivity.showMessage("请输入商品介绍");
                        return;
                    } else if (StringUtils2.isNotEmpty(merchantApplyProdAddActivity.prodId)) {
                        JSONObject updateMerchantApplyProd = new JSONObject();
                        try {
                            // degreeDesc is read from the field only here, at submit time. After
                            // the toggle has chosen new, the field holds an empty string, so an
                            // empty DEGREEDESC is sent.
                            merchantApplyProdAddActivity.degreeDesc = ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_degreedesc)).getText().toString().trim();
                            updateMerchantApplyProd.put("PRODID", merchantApplyProdAddActivity.prodId);
                            updateMerchantApplyProd.put("PRODNAME", merchantApplyProdAddActivity.prodName);
                            updateMerchantApplyProd.put("PRICETYPE", merchantApplyProdAddActivity.priceType);
                            updateMerchantApplyProd.put("ISSECONDHAND", merchantApplyProdAddActivity.secondHandFlag);
                            updateMerchantApplyProd.put("NEWDEGREE", merchantApplyProdAddActivity.newDegreeId);
                            updateMerchantApplyProd.put("DEGREEDESC", merchantApplyProdAddActivity.degreeDesc);
                            updateMerchantApplyProd.put("PRICE", merchantApplyProdAddActivity.priceText);
                            if ("4".equals(merchantApplyProdAddActivity.priceType)) {
                                // PRICEMAX is added only for range prices, and every other type
                                // omits the key.
                                updateMerchantApplyProd.put("PRICEMAX", ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_price_max)).getText().toString().trim());
                            }
                            updateMerchantApplyProd.put("PRICEDESC", ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_price_desc)).getText().toString().trim());
                            // Both the update body and the insert body set REVIEWSTATE to "1".
                            updateMerchantApplyProd.put("REVIEWSTATE", "1");
                            // PRODDESC is sent untrimmed, unlike the other text fields, although
                            // the emptiness check above trimmed it.
                            updateMerchantApplyProd.put("PRODDESC", ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_proddesc)).getText().toString());
                            RequestSender requestSender = merchantApplyProdAddActivity.requestHelper;

                            // The request body is rebuilt from the map that StringUtils2.jsonToMap
                            // returns, so what is sent is whatever that map holds.
                            HashMap baseMap = StringUtils2.jsonToMap(updateMerchantApplyProd);

                            // The endpoint URL is looked up by key on each submit. The listener
                            // does not wait for or read the reply and returns right after this
                            // call.
                            requestSender.send(new JSONObject(baseMap), ApiUrls.lookupCode("URL_updateMerchantApplyProd"), "MerchantBusiness.updateMerchantApplyProd", false, false, false, false, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        JSONObject insertMerchantApplyProd = new JSONObject();
                        try {
                            merchantApplyProdAddActivity.degreeDesc = ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_degreedesc)).getText().toString().trim();
                            // A fixed CATEGORY of "1" and the absence of PRODID are the only
                            // differences between this body and the update body.
                            insertMerchantApplyProd.put("CATEGORY", "1");
                            insertMerchantApplyProd.put("PRODNAME", merchantApplyProdAddActivity.prodName);
                            insertMerchantApplyProd.put("PRICETYPE", merchantApplyProdAddActivity.priceType);
                            insertMerchantApplyProd.put("ISSECONDHAND", merchantApplyProdAddActivity.secondHandFlag);
                            insertMerchantApplyProd.put("NEWDEGREE", merchantApplyProdAddActivity.newDegreeId);
                            insertMerchantApplyProd.put("DEGREEDESC", merchantApplyProdAddActivity.degreeDesc);
                            insertMerchantApplyProd.put("PRICE", merchantApplyProdAddActivity.priceText);
                            if ("4".equals(merchantApplyProdAddActivity.priceType)) {
                                insertMerchantApplyProd.put("PRICEMAX", ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_price_max)).getText().toString().trim());
                            }
                            insertMerchantApplyProd.put("PRICEDESC", ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_price_desc)).getText().toString().trim());
                            insertMerchantApplyProd.put("REVIEWSTATE", "1");
                            insertMerchantApplyProd.put("PRODDESC", ((EditText) merchantApplyProdAddActivity.findViewById(R.id.et_proddesc)).getText().toString());

                            RequestSender requestSender = merchantApplyProdAddActivity.requestHelper;

                            HashMap baseMap = StringUtils2.jsonToMap(insertMerchantApplyProd);

                            requestSender.send(new JSONObject(baseMap), ApiUrls.lookupCode("URL_insertMerchantApplyProd"), "MerchantBusiness.insertMerchantApplyProd", false, false, false, false, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
        }
    }
}
