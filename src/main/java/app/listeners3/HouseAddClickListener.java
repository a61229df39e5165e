/*
 * Handles clicks for the house add/edit screen by reading and writing fields of the
 * MerchantApplyProdHouseAddActivity it was built with. The constructor's actionIndex picks the
 * job: 0 and 1 close the photo and sheet preview popups, 2 opens neighborhood selection, 3 shows
 * the date picker, and 4 validates the form and sends it as an insert or an update. Any other
 * index treats the clicked view as an option in a single-choice group: it clears the group's other
 * selections, marks the view selected and stores the option's code on the activity, where case 4
 * later reads it into the request.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util2.ApiUrls;
import app.util2.StringUtils2;
import androidx.media.UserSession;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdHouseAddActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodSelectActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class HouseAddClickListener implements View.OnClickListener {

    /**
     * The screen whose popups, pickers, views and fields every branch reads or changes; the
     * listener keeps no state of its own besides actionIndex.
     */
    public final MerchantApplyProdHouseAddActivity activity;

    /**
     * Set once at construction, so an instance always takes the same branch: 0 to 4 are actions,
     * and any other value makes the listener an option-group handler.
     */
    public final int actionIndex;

    public HouseAddClickListener(MerchantApplyProdHouseAddActivity merchantApplyProdHouseAddActivity, int actionIndex) {
        this.actionIndex = actionIndex;
        this.activity = merchantApplyProdHouseAddActivity;
    }

    @Override
    public final void onClick(View view) {
        // Cases 0 to 4 all return; only the default case breaks out, so only listeners with
        // another actionIndex reach the selection code after this switch. Switch order does not
        // matter, so listing default first changes nothing.
        switch (this.actionIndex) {
            default:
                break;
            case 0:
                // Dismissing also sets the status bar back to the merchant color, undoing the
                // black_75 color onPreview applies when it opens this popup; if the popup is
                // already closed the click does nothing.
                if (activity.photoPopup.isShowing()) {
                    activity.photoPopup.dismiss();
                    activity.applyStatusBar(R.color.status_bar_merchant);
                    return;
                }
                return;
            case 1:
                // Same as case 0, for the sheet popup that onPreview opens for productPhotos.
                if (activity.sheetPopup.isShowing()) {
                    activity.sheetPopup.dismiss();
                    activity.applyStatusBar(R.color.status_bar_merchant);
                    return;
                }
                return;
            case 2:
                Intent intent = new Intent();
                intent.setClass(activity, NeighborhoodSelectActivity.class);
                // The activity gets 10001 back as the request code with
                // NeighborhoodSelectActivity's result.
                activity.startActivityForResult(intent, 10001);
                return;
            case 3:
                // Only shows the activity's datePicker; this listener never reads a date, and case
                // 4 takes BUILTYEAR from tv_builtyear.
                activity.datePicker.show();
                return;
            case 4:
                {
                    // 验证数据
                    String neighborhoodName = ((TextView) activity.findViewById(R.id.tv_neighborhoodname)).getText().toString().trim();
                    // Checks stop at the first failure, so only one message shows per tap:
                    // neighborhood name, house photos, house name, house type, unit price, then
                    // floor area. Floor, total floor, internal space and built year are never
                    // checked and may go out as empty strings.
                    if (StringUtils2.isBlank(neighborhoodName)) {
                        activity.showMessage("请输入小区名称");
                        return;
                    }
                    // 验证房源图片是否为空
                    if (activity.uploadPhotos.isEmpty()) {
                        activity.showMessage("请上传房源图片");
                        return;
                    }
                    String houseName = ((EditText) activity.findViewById(R.id.et_housename)).getText().toString().trim();
                    if (StringUtils2.isBlank(houseName)) {
                        activity.showMessage("请输入房产名称");
                        return;
                    }
                    // houseType is an activity field, not a view; the house-type options in the
                    // switch at the end of onClick assign it.
                    if (StringUtils2.isBlank(activity.houseType)) {
                        activity.showMessage("请选择房型");
                        return;
                    }
                    String unitPrice = ((EditText) activity.findViewById(R.id.et_unitprice)).getText().toString().trim();
                    if (StringUtils2.isBlank(unitPrice)) {
                        activity.showMessage("请输入单价");
                        return;
                    }
                    String floorArea = ((EditText) activity.findViewById(R.id.et_floorspace)).getText().toString().trim();
                    if (StringUtils2.isBlank(floorArea)) {
                        activity.showMessage("请输入建筑面积");
                        return;
                    }
                    // The two bodies differ only in their first keys and target: the update adds
                    // PRODID and MODIFYUSER and posts to URL_updateHouse, while the insert uses
                    // CREATEUSER and URL_insertHouse.
                    if (StringUtils2.isNotBlank(activity.prodId)) {
                        // 编辑
                        JSONObject updateJson = new JSONObject();
                        try {
                            // Both strings passed the blank check but may still not be numbers; a
                            // parse failure keeps the value at 0, so TOTALPRICE becomes 0.
                            // Example: unit price 12000 and area 85.5 give 1026000.0 before
                            // moneyFormat, while a unit price typed as 12,000 fails to parse and
                            // gives 0.
                            double price = 0;
                            double area = 0;
                            try {
                                price = Double.parseDouble(unitPrice);
                            } catch (Exception e) {
                                // 忽略异常
                            }
                            try {
                                area = Double.parseDouble(floorArea);
                            } catch (Exception e) {
                                // 忽略异常
                            }
                            // Only TOTALPRICE uses the parsed numbers; UNITPRICE and FLOORSPACE
                            // are sent as the trimmed text.
                            double totalPrice = price * area;
                            updateJson.put("PRODID", activity.prodId);
                            updateJson.put("MODIFYUSER", UserSession.getInstance().getCustName());
                            // neighborhoodId is not validated; only the displayed neighborhood
                            // name is checked, and both are sent.
                            updateJson.put("NEIGHBORHOODID", activity.neighborhoodId);
                            updateJson.put("HOUSENAME", ((EditText) activity.findViewById(R.id.et_housename)).getText().toString().trim());
                            updateJson.put("HOUSETYPE", activity.houseType);
                            updateJson.put("UNITPRICE", unitPrice);
                            updateJson.put("TOTALPRICE", StringUtils2.moneyFormat.format(totalPrice));
                            updateJson.put("FLOOR", ((EditText) activity.findViewById(R.id.et_floor)).getText().toString().trim());
                            updateJson.put("TOTALFLOOR", ((EditText) activity.findViewById(R.id.et_totalfloor)).getText().toString().trim());
                            updateJson.put("FLOORSPACE", floorArea);
                            updateJson.put("INTERNALSPACE", ((EditText) activity.findViewById(R.id.et_internalspace)).getText().toString().trim());
                            updateJson.put("BUILTYEAR", ((TextView) activity.findViewById(R.id.tv_builtyear)).getText().toString().trim());
                            updateJson.put("NEIGHBORHOODNAME", ((TextView) activity.findViewById(R.id.tv_neighborhoodname)).getText().toString().trim());
                            updateJson.put("HOUSETYPENAME", activity.unusedText);
                            // REVIEWSTATE is sent as 1 for both updates and inserts.
                            updateJson.put("REVIEWSTATE", "1");
                            // These six option codes are not validated, so a group the user never
                            // tapped sends whatever the activity field holds.
                            updateJson.put("TOWARD", activity.toward);
                            updateJson.put("ELEVATOR", activity.elevator);
                            updateJson.put("OWNERSHIP", activity.ownership);
                            updateJson.put("USETYPE", activity.useType);
                            updateJson.put("BUILDINGTYPE", activity.buildingType);
                            updateJson.put("DECORATION", activity.decoration);
                            activity.creditRequests.send(updateJson, ApiUrls.lookupCode("URL_updateHouse"), "MerchantBusiness.updateHouse", false, false, false, false, false);
                        } catch (JSONException e) {
                            // Reached only when a put fails before send runs; nothing is sent and
                            // the user sees no message.
                            e.printStackTrace();
                        }
                    } else {
                        // 添加
                        JSONObject addJson = new JSONObject();
                        try {
                            double price = 0;
                            double area = 0;
                            try {
                                price = Double.parseDouble(unitPrice);
                            } catch (Exception e) {
                                // 忽略异常
                            }
                            try {
                                area = Double.parseDouble(floorArea);
                            } catch (Exception e) {
                                // 忽略异常
                            }
                            // Computed as in the update branch, with the same fallback to 0 for
                            // text that fails to parse.
                            double totalPrice = price * area;
                            addJson.put("CREATEUSER", UserSession.getInstance().getCustName());
                            addJson.put("NEIGHBORHOODID", activity.neighborhoodId);
                            addJson.put("HOUSENAME", ((EditText) activity.findViewById(R.id.et_housename)).getText().toString().trim());
                            addJson.put("HOUSETYPE", activity.houseType);
                            addJson.put("UNITPRICE", unitPrice);
                            addJson.put("TOTALPRICE", StringUtils2.moneyFormat.format(totalPrice));
                            addJson.put("FLOOR", ((EditText) activity.findViewById(R.id.et_floor)).getText().toString().trim());
                            addJson.put("TOTALFLOOR", ((EditText) activity.findViewById(R.id.et_totalfloor)).getText().toString().trim());
                            addJson.put("FLOORSPACE", floorArea);
                            addJson.put("INTERNALSPACE", ((EditText) activity.findViewById(R.id.et_internalspace)).getText().toString().trim());
                            addJson.put("BUILTYEAR", ((TextView) activity.findViewById(R.id.tv_builtyear)).getText().toString().trim());
                            addJson.put("NEIGHBORHOODNAME", ((TextView) activity.findViewById(R.id.tv_neighborhoodname)).getText().toString().trim());
                            addJson.put("HOUSETYPENAME", activity.unusedText);
                            addJson.put("REVIEWSTATE", "1");
                            addJson.put("TOWARD", activity.toward);
                            addJson.put("ELEVATOR", activity.elevator);
                            addJson.put("OWNERSHIP", activity.ownership);
                            addJson.put("USETYPE", activity.useType);
                            addJson.put("BUILDINGTYPE", activity.buildingType);
                            addJson.put("DECORATION", activity.decoration);
                            // Uses the same five false flags as the update call.
                            activity.creditRequests.send(addJson, ApiUrls.lookupCode("URL_insertHouse"), "MerchantBusiness.insertHouse", false, false, false, false, false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                return;
        }
        // Precondition: the clicked view's parent is a ViewGroup, or this cast throws
        // ClassCastException.
        ViewGroup viewParent = (ViewGroup) view.getParent();
        // For a parent tagged housetype, toward or usetype, the group spans every child of the
        // grandparent, so the loops clear options in all those rows. Each grandparent child must
        // be a LinearLayout or the inner cast throws.
        if (("housetype".equals(viewParent.getTag())) || ("toward".equals(viewParent.getTag())) || ("usetype".equals(viewParent.getTag()))) {
            // 符合标签的两层相同parent的去除已选状态
            viewParent = (ViewGroup) view.getParent().getParent();
            // If the grandparent is not a LinearLayout nothing is cleared, yet the clicked view is
            // still selected below.
            if ((viewParent instanceof LinearLayout)) {
                int linearParentCount = viewParent.getChildCount();
                for (int i = 0; i < linearParentCount; ++i) {
                    LinearLayout liner = (LinearLayout) viewParent.getChildAt(i);
                    int linearCount = liner.getChildCount();
                    for (int j = 0; j < linearCount; ++j) {
                        View child = liner.getChildAt(j);
                        if (child != view) {
                            child.setSelected(false);
                        }
                    }
                }
            }
        } else {
            // 单个parent的去除已选状态
            if ((viewParent instanceof LinearLayout)) {
                // Other groups are one row: every sibling except the clicked view is deselected.
                // Example: tapping tv_elevator_0 deselects tv_elevator_1 when both share this
                // parent.
                int iChildCount = viewParent.getChildCount();
                for (int i = 0; i < iChildCount; ++i) {
                    View child = viewParent.getChildAt(i);
                    if (child != view) {
                        child.setSelected(false);
                    }
                }
            }
        }

        // Set after the clearing so the group ends with only the clicked option selected,
        // including when the same option is tapped again.
        view.setSelected(true);
        // Maps the clicked id to the code string stored on the activity and later read by case 4;
        // an unlisted id returns with the view selected but no field changed.
        switch (view.getId()) {
            default:
                return;
            // 房型
            case R.id.tv_housetype_1:
                // houseType and unusedText are always set together. The name is sent as
                // HOUSETYPENAME.
                activity.houseType = "1";
                activity.unusedText = "一室";
                break;
            case R.id.tv_housetype_2:
                activity.houseType = "2";
                activity.unusedText = "二室";
                break;
            case R.id.tv_housetype_3:
                activity.houseType = "3";
                activity.unusedText = "三室";
                break;
            case R.id.tv_housetype_4:
                activity.houseType = "4";
                activity.unusedText = "四室";
                break;
            case R.id.tv_housetype_5:
                activity.houseType = "5";
                activity.unusedText = "五室";
                break;
            case R.id.tv_housetype_6:
                activity.houseType = "6";
                activity.unusedText = "五室以上";
                break;
            // 朝向
            case R.id.tv_toward_1:
                // toward codes run from 1 to 8 following the tv_toward ids.
                activity.toward = "1";
                break;
            case R.id.tv_toward_2:
                activity.toward = "2";
                break;
            case R.id.tv_toward_3:
                activity.toward = "3";
                break;
            case R.id.tv_toward_4:
                activity.toward = "4";
                break;
            case R.id.tv_toward_5:
                activity.toward = "5";
                break;
            case R.id.tv_toward_6:
                activity.toward = "6";
                break;
            case R.id.tv_toward_7:
                activity.toward = "7";
                break;
            case R.id.tv_toward_8:
                activity.toward = "8";
                break;
            // 有无电梯
            case R.id.tv_elevator_1:
                // elevator uses 1 and 0, so tv_elevator_0 stores 0 rather than 2.
                activity.elevator = "1";
                break;
            case R.id.tv_elevator_0:
                activity.elevator = "0";
                break;
            // 权属性质
            case R.id.tv_ownership_1:
                // ownership codes 1 to 4, usetype 1 to 7, buildingType 1 to 5 and decoration 1 to
                // 3 each follow their id suffix.
                activity.ownership = "1";
                break;
            case R.id.tv_ownership_2:
                activity.ownership = "2";
                break;
            case R.id.tv_ownership_3:
                activity.ownership = "3";
                break;
            case R.id.tv_ownership_4:
                activity.ownership = "4";
                break;
            // 用途
            case R.id.tv_usetype_1:
                activity.useType = "1";
                break;
            case R.id.tv_usetype_2:
                activity.useType = "2";
                break;
            case R.id.tv_usetype_3:
                activity.useType = "3";
                break;
            case R.id.tv_usetype_4:
                activity.useType = "4";
                break;
            case R.id.tv_usetype_5:
                activity.useType = "5";
                break;
            case R.id.tv_usetype_6:
                activity.useType = "6";
                break;
            case R.id.tv_usetype_7:
                activity.useType = "7";
                break;
            // 建筑类型
            case R.id.tv_buildingtype_1:
                activity.buildingType = "1";
                break;
            case R.id.tv_buildingtype_2:
                activity.buildingType = "2";
                break;
            case R.id.tv_buildingtype_3:
                activity.buildingType = "3";
                break;
            case R.id.tv_buildingtype_4:
                activity.buildingType = "4";
                break;
            case R.id.tv_buildingtype_5:
                activity.buildingType = "5";
                break;
            // 装修
            case R.id.tv_decoration_1:
                activity.decoration =  "1";
                break;
            case R.id.tv_decoration_2:
                activity.decoration = "2";
                break;
            case R.id.tv_decoration_3:
                activity.decoration = "3";
                break;
        }
    }
}
