/*
 * Handles the clicks of the house exchange form, with the action code chosen at construction
 * picking one of five branches. Submission checks required fields in a fixed order and shows the
 * first missing one as a message. It then builds a JSON body from the form views and the option
 * codes kept on the activity, and sends it as an update when an info id exists or as an insert
 * otherwise. Option clicks keep one selected view per group and store that view's code on the
 * activity for submission to read. The remaining branches close the banner popup, open the
 * neighbourhood picker for a result, or show the date picker.
 */
package app.listeners3;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseReplaceAddActivity;
import com.dorlero.mc_android.activity.merchant.NeighborhoodSelectActivity;

import org.json.JSONException;
import org.json.JSONObject;

import androidx.media.UserSession;
import app.util2.ApiUrls;
import app.util2.StringUtils2;

/**
 * HouseReplaceAddClickListener — HouseReplaceAddActivity 的提交、关闭弹窗、
 * 选项点击、选择小区与年份选择的点击处理。
 */
public final class HouseReplaceAddClickListener implements View.OnClickListener {

    /**
     * Selects the branch in onClick: 0 submit, 1 close popup, 2 option click, 3 neighbourhood
     * picker; any other value shows the date picker.
     */
    public final int action;
    public final HouseReplaceAddActivity activity;

    public HouseReplaceAddClickListener(HouseReplaceAddActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        HouseReplaceAddActivity a = activity;
        switch (action) {
            // Each failed check shows its message and breaks out, so only the first missing field
            // is reported, in the order neighbourhood name, house type, floor space, house name,
            // at least one local picture, contact person, mobile.
            case 0: { // 校验并提交
                // The neighbourhood label is read only to check that one is set; the request body
                // sends the activity's neighborhoodId instead.
                String neighborhoodName = ((TextView) a.findViewById(R.id.tv_neighborhoodname)).getText().toString().trim();
                if (StringUtils2.isEmpty(neighborhoodName)) {
                    a.showMessage("请输入小区名称");
                    break;
                }
                else if (StringUtils2.isEmpty(a.houseType)) {
                    // houseType stays empty until an option click in the housetype group sets it
                    // through the action 2 branch.
                    a.showMessage("请选择房型");
                    break;
                }
                else if (StringUtils2.isEmpty(((EditText) a.findViewById(R.id.et_floor_space)).getText().toString().trim())) {
                    a.showMessage("请输入建筑面积");
                    break;
                }
                else if (StringUtils2.isEmpty(((EditText) a.findViewById(R.id.et_house_name)).getText().toString().trim())) {
                    a.showMessage("请输入房产名称");
                    break;
                }
                else if (a.localPicList.isEmpty()) {
                    // Pictures are only checked for presence here; none of them is put into the
                    // request body.
                    a.showMessage("请添加附件图片(房源图、房产证)");
                    break;
                }
                else if (StringUtils2.isEmpty(((EditText) a.findViewById(R.id.et_contactperson)).getText().toString().trim())) {
                    a.showMessage("请输入联系人");
                    break;
                }
                else if (StringUtils2.isEmpty(((EditText) a.findViewById(R.id.et_mobile)).getText().toString().trim())) {
                    a.showMessage("请输入手机号");
                    break;
                }
                else if (StringUtils2.isNotEmpty(a.infoId)) {
                    // 已有 INFOID 时更新
                    JSONObject params = new JSONObject();
                    // A non-empty infoId selects the update endpoint and adds INFOID to the body;
                    // otherwise the same fields go to the insert endpoint without it.
                    try {
                        params.put("INFOID", a.infoId);
                        // CUSTID comes from the current user session, not from the form.
                        params.put("CUSTID", UserSession.getInstance().getCustId());
                        String floorSpace = ((EditText) a.findViewById(R.id.et_floor_space)).getText().toString().trim();
                        params.put("NEIGHBORHOODID", a.neighborhoodId);
                        params.put("HOUSETYPE", a.houseType);
                        // Floor, total floor, internal space, built year, telephone and remark are
                        // not checked above, so they may be sent as empty strings.
                        params.put("FLOOR", ((EditText) a.findViewById(R.id.et_floor)).getText().toString().trim());
                        
                        params.put("TOTALFLOOR", ((EditText) a.findViewById(R.id.et_total_floor)).getText().toString().trim());
                        params.put("FLOORSPACE", floorSpace);
                        params.put("INTERNALSPACE", ((EditText) a.findViewById(R.id.et_internal_space)).getText().toString().trim());
                        // The built-year label holds only a year, written there by the date set
                        // callback for this screen.
                        params.put("BUILTYEAR", ((TextView) a.findViewById(R.id.built_year)).getText().toString().trim());
                        params.put("HOUSENAME", ((EditText) a.findViewById(R.id.et_house_name)).getText().toString().trim());
                        // STATE is sent as "1" on both update and insert.
                        params.put("STATE", "1");
                        // The option codes come from activity fields written by the option-click
                        // branch; only houseType is required above, so the other groups may be
                        // sent as they were before any click.
                        params.put("TOWARD", a.toward);
                        params.put("ELEVATOR", a.elevator);
                        params.put("OWNERSHIP", a.ownership);
                        params.put("USETYPE", a.useType);
                        params.put("BUILDINGTYPE", a.buildingType);
                        params.put("DECORATION", a.decoration);
                        params.put("REQINFO", ((EditText) a.findViewById(R.id.et_remark)).getText().toString().trim());
                        params.put("CONTACTPERSON", ((EditText) a.findViewById(R.id.et_contactperson)).getText().toString().trim());
                        params.put("TEL", ((EditText) a.findViewById(R.id.et_tel)).getText().toString().trim());
                        params.put("MOBILE", ((EditText) a.findViewById(R.id.et_mobile)).getText().toString().trim());
                        // 请求服务器
                        a.httpRequester.sendRequest(params,
                                ApiUrls.lookupCode("URL_updateExchangeHouse"),
                                "MerchantBusiness.updateExchangeHouse",
                                false, false, false, false, false);
                    } catch (JSONException e) {
                        // A JSONException from any put is printed, and the request is skipped
                        // because sendRequest is inside the same try.
                        e.printStackTrace();
                    }
                } else {
                    // 否则新增
                    JSONObject params = new JSONObject();
                    // Same body as the update branch minus INFOID, sent to the insert endpoint;
                    // both branches send through the activity's httpRequester with every trailing
                    // flag false.
                    try {
                        params.put("CUSTID", UserSession.getInstance().getCustId());
                        String floorSpace = ((EditText) a.findViewById(R.id.et_floor_space)).getText().toString().trim();
                        params.put("NEIGHBORHOODID", a.neighborhoodId);
                        params.put("HOUSETYPE", a.houseType);
                        params.put("FLOOR", ((EditText) a.findViewById(R.id.et_floor)).getText().toString().trim());
                        
                        params.put("TOTALFLOOR", ((EditText) a.findViewById(R.id.et_total_floor)).getText().toString().trim());
                        params.put("FLOORSPACE", floorSpace);
                        params.put("INTERNALSPACE", ((EditText) a.findViewById(R.id.et_internal_space)).getText().toString().trim());
                        params.put("BUILTYEAR", ((TextView) a.findViewById(R.id.built_year)).getText().toString().trim());
                        params.put("HOUSENAME", ((EditText) a.findViewById(R.id.et_house_name)).getText().toString().trim());
                        params.put("STATE", "1");
                        params.put("TOWARD", a.toward);
                        params.put("ELEVATOR", a.elevator);
                        params.put("OWNERSHIP", a.ownership);
                        params.put("USETYPE", a.useType);
                        params.put("BUILDINGTYPE", a.buildingType);
                        params.put("DECORATION", a.decoration);
                        params.put("REQINFO", ((EditText) a.findViewById(R.id.et_remark)).getText().toString().trim());
                        params.put("CONTACTPERSON", ((EditText) a.findViewById(R.id.et_contactperson)).getText().toString().trim());
                        params.put("TEL", ((EditText) a.findViewById(R.id.et_tel)).getText().toString().trim());
                        params.put("MOBILE", ((EditText) a.findViewById(R.id.et_mobile)).getText().toString().trim());
                        // 请求服务器
                        a.httpRequester.sendRequest(params,
                                ApiUrls.lookupCode("URL_insertExchangeHouse"),
                                "MerchantBusiness.insertExchangeHouse",
                                false, false, false, false, false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }

            case 1: { // 关闭弹窗
                // The status bar colour is reapplied only when the popup was showing and has just
                // been dismissed.
                if (a.bannerPopup.isShowing()) {
                    a.bannerPopup.dismiss();
                    a.applyStatusBar(R.color.popupBg);
                }
                break;
            }

            // Enforces a single selection per option group and then records the clicked view's
            // code; it relies on the parent's tag and the layout nesting.
            case 2: { // 选项点击：同组内只保留当前选中
                // The parent's tag decides the layout shape: housetype, toward and usetype options
                // sit in rows inside an outer LinearLayout, while the other groups sit directly in
                // one LinearLayout.
                ViewGroup parent = (ViewGroup) v.getParent();
                // housetype / toward / usetype 为两层布局
                if ("housetype".equals(parent.getTag()) || "toward".equals(parent.getTag()) || "usetype".equals(parent.getTag())) {
                    // For two-level groups every child of every row except the clicked view is
                    // deselected; each child of the grandparent is cast to LinearLayout, so the
                    // grandparent must contain only rows.
                    ViewGroup grandpa = (ViewGroup) v.getParent().getParent();
                    if (grandpa instanceof LinearLayout) {
                        int grandpaChildCount = grandpa.getChildCount();
                        for (int i = 0; i < grandpaChildCount; i++) {
                            LinearLayout row = (LinearLayout) grandpa.getChildAt(i);
                            int rowChildCount = row.getChildCount();
                            for (int j = 0; j < rowChildCount; j++) {
                                View child = row.getChildAt(j);
                                if (child != v) {
                                    child.setSelected(false);
                                }
                            }
                        }
                    }
                } else {
                    // If the parent is not a LinearLayout, nothing is deselected, but the clicked
                    // view is still selected and its code recorded.
                    if (parent instanceof LinearLayout) {
                        int childCount = parent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View child = parent.getChildAt(i);
                            if (child != v) {
                                child.setSelected(false);
                            }
                        }
                    }
                }
                
                // Done after the loops, which skip the clicked view, so it ends up selected
                // whatever its state before.
                v.setSelected(true);
                
                // 按选中的 id 记录选项值
                int id = v.getId();
                // Each option id maps to a one-character code in its group's field; for example
                // tv_toward_3 sets toward to "3" and tv_elevator_0 sets elevator to "0". An id
                // matching none leaves every field unchanged.
                if (id == R.id.tv_housetype_1) {
                    a.houseType = "1";
                } else if (id == R.id.tv_housetype_2) {
                    a.houseType = "2";
                } else if (id == R.id.tv_housetype_3) {
                    a.houseType = "3";
                } else if (id == R.id.tv_housetype_4) {
                    a.houseType = "4";
                } else if (id == R.id.tv_housetype_5) {
                    a.houseType = "5";
                } else if (id == R.id.tv_housetype_6) {
                    a.houseType = "6";
                } else if (id == R.id.tv_toward_1) {
                    a.toward = "1";
                } else if (id == R.id.tv_toward_2) {
                    a.toward = "2";
                } else if (id == R.id.tv_toward_3) {
                    a.toward = "3";
                } else if (id == R.id.tv_toward_4) {
                    a.toward = "4";
                } else if (id == R.id.tv_toward_5) {
                    a.toward = "5";
                } else if (id == R.id.tv_toward_6) {
                    a.toward = "6";
                } else if (id == R.id.tv_toward_7) {
                    a.toward = "7";
                } else if (id == R.id.tv_toward_8) {
                    a.toward = "8";
                } else if (id == R.id.tv_elevator_0) {
                    a.elevator = "0";
                } else if (id == R.id.tv_elevator_1) {
                    a.elevator = "1";
                } else if (id == R.id.tv_ownership_1) {
                    a.ownership = "1";
                } else if (id == R.id.tv_ownership_2) {
                    a.ownership = "2";
                } else if (id == R.id.tv_ownership_3) {
                    a.ownership = "3";
                } else if (id == R.id.tv_ownership_4) {
                    a.ownership = "4";
                } else if (id == R.id.tv_usetype_1) {
                    a.useType = "1";
                } else if (id == R.id.tv_usetype_2) {
                    a.useType = "2";
                } else if (id == R.id.tv_usetype_3) {
                    a.useType = "3";
                } else if (id == R.id.tv_usetype_4) {
                    a.useType = "4";
                } else if (id == R.id.tv_usetype_5) {
                    a.useType = "5";
                } else if (id == R.id.tv_usetype_6) {
                    a.useType = "6";
                } else if (id == R.id.tv_usetype_7) {
                    a.useType = "7";
                } else if (id == R.id.tv_buildingtype_1) {
                    a.buildingType = "1";
                } else if (id == R.id.tv_buildingtype_2) {
                    a.buildingType = "2";
                } else if (id == R.id.tv_buildingtype_3) {
                    a.buildingType = "3";
                } else if (id == R.id.tv_buildingtype_4) {
                    a.buildingType = "4";
                } else if (id == R.id.tv_buildingtype_5) {
                    a.buildingType = "5";
                } else if (id == R.id.tv_decoration_1) {
                    a.decoration = "1";
                } else if (id == R.id.tv_decoration_2) {
                    a.decoration = "2";
                } else if (id == R.id.tv_decoration_3) {
                    a.decoration = "3";
                }
                break;
            }

            case 3: { // 打开小区选择界面
                Intent newIntent = new Intent();
                // Started for a result with request code 10001; the choice comes back through the
                // activity's result callback, not through this listener.
                newIntent.setClass(a, NeighborhoodSelectActivity.class);
                a.startActivityForResult(newIntent, 10001);
                break;
            }

            default: { // 显示日期选择框
                // Only shows the activity's dialog; the chosen date is handled by the date set
                // listener that dialog was built with.
                a.datePicker.show();
                break;
            }
        }
    }
}
