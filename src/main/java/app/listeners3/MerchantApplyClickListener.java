/*
 * Turns clicks on the merchant application screen into page changes, child-screen launches,
 * validation and submission. One class serves every button, and the mode passed to the constructor
 * chooses the branch. Each branch reads and writes state kept on the activity: instance fields for
 * text values, the pager and popups, and static fields on MerchantApplyActivity for the region,
 * industry and local-kind choices. Mode 1 checks the first page before moving on, and mode 6
 * repeats those checks, then builds a MERCHANTDETAILBEAN object and sends it through the
 * activity's presenter. Modes 7 and 8 dismiss the photo menu from mode 9, prepare a cache image
 * path and its URI, then ask for storage or camera access depending on the tapped button.
 */
package app.listeners3;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.api.RequestSender;
import app.util2.AppHelper;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.GrandCodeListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantApplyActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransExemptDateActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransTypeActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeSelectMoneyRang;
import com.dorlero.mc_android.activity.more.AddressSelectActivity;
import com.dorlero.mc_android.activity.more.CodeMerchantKindListActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;
import ui.TextUtil;

import java.io.File;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance keeps one mode for its lifetime, so every click on it runs only that mode's
 * branch; any mode outside 0 to 13 takes the default branch.
 */
public final class MerchantApplyClickListener implements View.OnClickListener {
	/**
	 * Selects the switch branch in onClick; being final, a listener cannot change its role after
	 * construction.
	 */
	public final int mode;
	/**
	 * The screen whose fields this listener reads and writes; the listener keeps no other state of
	 * its own.
	 */
	public final MerchantApplyActivity activity;

	/**
	 * Both the activity and the mode are fixed here for the life of the listener.
	 */
	public MerchantApplyClickListener(MerchantApplyActivity merchantApplyActivity, int i) {
		this.mode = i;
		this.activity = merchantApplyActivity;
	}

	@Override
	public final void onClick(View view) {
		MerchantApplyActivity merchantApplyActivity = this.activity;
		// Each case ends with break, so exactly one branch runs per click.
		switch (this.mode) {
			case 0: {
                            // Opens the merchant-kind list with the current static localKindIds as
                            // BASEKINDID; startActivity is used, so no result comes back to this
                            // screen through onActivityResult.
                            Intent intent = new Intent();
                            intent.setClass(merchantApplyActivity, CodeMerchantKindListActivity.class);
                            boolean enabled = AppHelper.debugEnabled;
                            intent.putExtra("BASEKINDID", MerchantApplyActivity.localKindIds);
                            merchantApplyActivity.startActivity(intent);
                            break;
			}
			case 1: {
                            // With no pager there is nothing to move, so a null viewPager skips
                            // the checks too and the click does nothing.
                            if (merchantApplyActivity.viewPager != null) {
                                // Checks run in screen order and stop at the first empty field
                                // with a message. formValue3 to formValue5 are read but never
                                // required.
                                merchantApplyActivity.formValue1 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.custAliasName));
                                if (StringUtils2.isEmpty(merchantApplyActivity.formValue1)) {
                                    merchantApplyActivity.showMessage("请输入显示名称");
                                } else {
                                    merchantApplyActivity.formValue2 = ((TextView) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.addr)).getText().toString().trim();
                                    if (StringUtils2.isEmpty(merchantApplyActivity.formValue2)) {
                                        merchantApplyActivity.showMessage("请选择所属地区");
                                    } else {
                                        merchantApplyActivity.formValue3 = ((TextView) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.cp)).getText().toString().trim();
                                        merchantApplyActivity.formValue4 = ((TextView) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.tel)).getText().toString().trim();
                                        merchantApplyActivity.formValue5 = ((TextView) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.mobile)).getText().toString().trim();
                                        // The industry check reads the static fullCode, not a
                                        // view, so it passes only if an industry code was already
                                        // stored there; the label on the page is not consulted.
                                        if (StringUtils2.isEmpty(MerchantApplyActivity.fullCode)) {
                                            merchantApplyActivity.showMessage("请选择所属行业");
                                        } else {
                                            // localKindNames is static and is overwritten from the
                                            // label on every check, so the value sent later is
                                            // whatever the label shows at submit time.
                                            MerchantApplyActivity.localKindNames = ((TextView) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.localKind)).getText().toString().trim();
                                            if (StringUtils2.isEmpty(MerchantApplyActivity.localKindNames)) {
                                                merchantApplyActivity.showMessage("请选择商户分类");
                                            } else if ((merchantApplyActivity.imageBytes == null || merchantApplyActivity.imageBytes.length == 0)) {
                                                // The image check uses the bytes held on the
                                                // activity; a null array and a zero-length one are
                                                // both treated as no picture.
                                                merchantApplyActivity.showMessage("请选择商户图片");
                                            } else {
                                                merchantApplyActivity.formValue6 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.hpShowDesc));
                                                if (StringUtils2.isEmpty(merchantApplyActivity.formValue6)) {
                                                    merchantApplyActivity.showMessage("请输入商户介绍");
                                                } else {
                                                    merchantApplyActivity.formValue7 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.mainProduct));
                                                    if (StringUtils2.isEmpty(merchantApplyActivity.formValue7)) {
                                                        merchantApplyActivity.showMessage("请输入主营产品");
                                                    } else {
                                                        // Reached only when every required field is filled;
                                                        // page indexes are zero-based, so 1 is the second
                                                        // page.
                                                        merchantApplyActivity.viewPager.setCurrentItem(1);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
				break;
			}
			case 2: {
                            if (merchantApplyActivity.viewPager != null) {
                                // Moves to the third page with no checks, so the second page's
                                // values are not validated on this path.
                                merchantApplyActivity.viewPager.setCurrentItem(2);
                            }
				break;
			}
			case 3: {
                            Intent intent = new Intent();
                            // Passes the current amount to the range picker; request code 4
                            // identifies this launch when onActivityResult is called on the
                            // activity.
                            intent.putExtra("CURRENTMONEY", merchantApplyActivity.amount);
                            intent.setClass(merchantApplyActivity, NonConfirmTransfereeSelectMoneyRang.class);
                            merchantApplyActivity.startActivityForResult(intent, 4);
                            break;
			}
			case 4: {
                            Intent intent = new Intent();
                            // The current exempt-date label and period are packed as a JSON string
                            // under SRVPARAM1, keyed SRVPARAM1NAME and SRVPARAM1VALUE, so the
                            // picker receives the current choice.
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("SRVPARAM1NAME", merchantApplyActivity.exemptDateView.getText().toString().trim());
                                jsonObj.put("SRVPARAM1VALUE", merchantApplyActivity.period);
                            } catch (JSONException e) {
                                // If a put fails, the trace is printed and the intent is still
                                // sent with whatever entries were already added, possibly an empty
                                // object.
                                e.printStackTrace();
                            }
                            intent.putExtra("SRVPARAM1", jsonObj.toString());
                            intent.setClass(merchantApplyActivity, NonConfirmTransExemptDateActivity.class);
                            // Request code 5 marks this result as coming from the exempt-date
                            // picker; mode 3 uses 4 and mode 5 uses 6.
                            merchantApplyActivity.startActivityForResult(intent, 5);
                            break;
			}
			case 5: {
                            Intent intent = new Intent();
                            // Same pattern as mode 4 for the transfer type: the label and crdType
                            // go into a JSON string under SRVPARAM2, and request code 6 marks the
                            // result.
                            JSONObject jsonObj = new JSONObject();
                            try {
                                jsonObj.put("SRVPARAM2NAME", merchantApplyActivity.crdTypeView.getText().toString().trim());
                                jsonObj.put("SRVPARAM2VALUE", merchantApplyActivity.crdType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("SRVPARAM2", jsonObj.toString());
                            intent.setClass(merchantApplyActivity, NonConfirmTransTypeActivity.class);
                            merchantApplyActivity.startActivityForResult(intent, 6);
                            break;
			}
			case 6: {
                            // Submission runs the first-page checks from mode 1 again, and each
                            // failure also jumps to page 0 so the user sees the field that needs
                            // attention.
                            if (merchantApplyActivity.viewPager != null) {
                                merchantApplyActivity.formValue1 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.custAliasName));
                                if (StringUtils2.isEmpty(merchantApplyActivity.formValue1)) {
                                    merchantApplyActivity.showMessage("请输入显示名称");
                                    merchantApplyActivity.viewPager.setCurrentItem(0);
                                } else {
                                    merchantApplyActivity.formValue2 = ((TextView) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.addr)).getText().toString().trim();
                                    if (StringUtils2.isEmpty(merchantApplyActivity.formValue2)) {
                                        merchantApplyActivity.showMessage("请选择所属地区");
                                        merchantApplyActivity.viewPager.setCurrentItem(0);
                                    } else {
                                        // The three optional fields are read here as EditText and
                                        // are still not required; empty values are sent as they
                                        // are.
                                        merchantApplyActivity.formValue3 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.cp));
                                        merchantApplyActivity.formValue4 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.tel));
                                        merchantApplyActivity.formValue5 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.mobile));
                                        if (StringUtils2.isEmpty(MerchantApplyActivity.fullCode)) {
                                            merchantApplyActivity.showMessage("请选择所属行业");
                                            merchantApplyActivity.viewPager.setCurrentItem(0);
                                        } else {
                                            MerchantApplyActivity.localKindNames = ((TextView) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.localKind)).getText().toString().trim();
                                            if (StringUtils2.isEmpty(MerchantApplyActivity.localKindNames)) {
                                                merchantApplyActivity.showMessage("请选择商户分类");
                                                merchantApplyActivity.viewPager.setCurrentItem(0);
                                            } else if ((merchantApplyActivity.imageBytes == null || merchantApplyActivity.imageBytes.length == 0)) {
                                                merchantApplyActivity.showMessage("请选择商户图片");
                                                merchantApplyActivity.viewPager.setCurrentItem(0);
                                            } else {
                                                merchantApplyActivity.formValue6 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.hpShowDesc));
                                                if (StringUtils2.isEmpty(merchantApplyActivity.formValue6)) {
                                                    merchantApplyActivity.showMessage("请输入商户介绍");
                                                    merchantApplyActivity.viewPager.setCurrentItem(0);
                                                } else {
                                                    merchantApplyActivity.formValue7 = TextUtil.trimmedText((EditText) merchantApplyActivity.basicInfoPage.findViewById(com.dorlero.mc_android.R.id.mainProduct));
                                                    if (StringUtils2.isEmpty(merchantApplyActivity.formValue7)) {
                                                        merchantApplyActivity.showMessage("请输入主营产品");
                                                        merchantApplyActivity.viewPager.setCurrentItem(0);
                                                    } else {
                                                        // ISALLDF is sent as the string "1" when the
                                                        // checkbox is ticked and "0" otherwise.
                                                        if (merchantApplyActivity.allDfCheckBox.isChecked()) {
                                                            merchantApplyActivity.formValue8 = "1";
                                                        } else {
                                                            merchantApplyActivity.formValue8 = "0";
                                                        }
                                                        // crdType is required too, but this failure does not
                                                        // change page, so the user stays where they tapped.
                                                        if (StringUtils2.isEmpty(merchantApplyActivity.crdType)) {
                                                            merchantApplyActivity.showMessage("请选择免确认受让债权类型");
                                                        } else {
                                                            // Outer object that wraps the bean under
                                                            // MERCHANTDETAILBEAN before it is sent.
                                                            JSONObject jsonObj = new JSONObject();
                                                            try {
                                                                JSONObject bean = new JSONObject();
                                                                bean.put("custId", merchantApplyActivity.customId);
                                                                bean.put("custAliasName", merchantApplyActivity.formValue1);
                                                                // Region codes and names come from static fields of
                                                                // the activity class, which all its instances share,
                                                                // and not from the addr label checked above.
                                                                bean.put("province", MerchantApplyActivity.provinceCode);
                                                                bean.put("provinceName", MerchantApplyActivity.provinceName);
                                                                bean.put("city", MerchantApplyActivity.cityCode);
                                                                bean.put("cityName", MerchantApplyActivity.cityName);
                                                                bean.put("county", MerchantApplyActivity.countyCode);
                                                                bean.put("countyName", MerchantApplyActivity.countyName);
                                                                bean.put("addr", MerchantApplyActivity.address);
                                                                bean.put("contactPerson", merchantApplyActivity.formValue3);
                                                                bean.put("tel", merchantApplyActivity.formValue4);
                                                                bean.put("mobile", merchantApplyActivity.formValue5);
                                                                // Industry and local-kind codes and names also come
                                                                // from static fields; fullCode was checked above,
                                                                // while grandCode, grandName and fullName are sent
                                                                // unchecked.
                                                                bean.put("custBigType", MerchantApplyActivity.grandCode);
                                                                bean.put("custBigTypeName", MerchantApplyActivity.grandName);
                                                                bean.put("custType", MerchantApplyActivity.fullCode);
                                                                bean.put("custTypeName", MerchantApplyActivity.fullName);
                                                                bean.put("localkindid", MerchantApplyActivity.localKindIds);
                                                                bean.put("localkindname", MerchantApplyActivity.localKindNames);
                                                                bean.put("hpShowDesc", merchantApplyActivity.formValue6);
                                                                bean.put("mainProducts", merchantApplyActivity.formValue7);
                                                                bean.put("ISALLDF", merchantApplyActivity.formValue8);
                                                                // The amount, period and crdType that modes 3, 4 and
                                                                // 5 pass to their pickers are sent here as
                                                                // minnoconfirm, smallperiod and smallcrdtype.
                                                                bean.put("minnoconfirm", merchantApplyActivity.amount);
                                                                bean.put("smallperiod", merchantApplyActivity.period);
                                                                bean.put("smallcrdtype", merchantApplyActivity.crdType);
                                                                // With org.json a null value removes the key, so
                                                                // these three names are absent from the bean rather
                                                                // than sent as null.
                                                                bean.put("cashpromiseamount", null);
                                                                bean.put("realizeamount", null);
                                                                bean.put("nocashpromiseamount", null);
                                                                bean.put("createUser", merchantApplyActivity.custName);
                                                                // A random index from 0 to 99 is kept on the
                                                                // activity, so the same number is still available
                                                                // after this call.
                                                                merchantApplyActivity.pendingIndex = new Random().nextInt(100);
                                                                // Builds the image file name as
                                                                // userPhone_customId_index.jpg; for example
                                                                // userPhone "u", customId "42" and index 7 give
                                                                // "u_42_7.jpg".
                                                                bean.put("hpImg", merchantApplyActivity.userPhone + "_" + merchantApplyActivity.customId + "_" + merchantApplyActivity.pendingIndex + ".jpg");
                                                                jsonObj.put("MERCHANTDETAILBEAN", bean);
                                                                RequestSender sender = merchantApplyActivity.presenter;

                                                                // The JSON is turned into a map by
                                                                // StringUtils2.toMap and rebuilt as a JSONObject
                                                                // before sending.
                                                                JSONObject jsonObject = new JSONObject(StringUtils2.toMap(jsonObj));
                                                                // The request address is looked up by name as an int
                                                                // code, which sendRequest takes along with the
                                                                // service name.
                                                                int urlCode = ApiUrls.lookupCode("URL_insertMerchantApply");

                                                                sender.sendRequest(jsonObject, urlCode, "MerchantBusiness.insertMerchantApply",
                                                                        false, false, false, false, false);

                                                            } catch (JSONException e) {
                                                                // A failure while building the bean is only logged,
                                                                // and no request is sent.
                                                                e.printStackTrace();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
				break;
			}
			case 7: {
                            // Closes the popup that mode 9 stores in loadingHelper before any
                            // permission request starts.
                            merchantApplyActivity.loadingHelper.dismiss();
                            if (Build.VERSION.SDK_INT >= 24) {
                                // The path is the cache directory plus the current time in
                                // milliseconds plus ".jpg", so each click gets a new file name;
                                // imagePath is static, so the most recent click wins.
                                MerchantApplyActivity.imagePath = merchantApplyActivity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                                File file = new File(MerchantApplyActivity.imagePath);
                                merchantApplyActivity.cameraUri = FileProvider.getUriForFile(merchantApplyActivity, merchantApplyActivity.getPackageName() + ".fileprovider" , file);
                            } else {
                                MerchantApplyActivity.imagePath = merchantApplyActivity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                                File file = new File(MerchantApplyActivity.imagePath);
                                merchantApplyActivity.cameraUri = Uri.fromFile(file);
                            }
                            // Which request runs depends on the tapped button's id; any other id
                            // leaves only the new path and URI set.
                            switch (view.getId()) {
                                case R.id.btn_pick_photo: {
                                    MerchantApplyActivity.invokeStorageRequest(merchantApplyActivity);
                                    break;
                                }
                                case R.id.btn_take_photo: {
                                    MerchantApplyActivity.invokeCameraRequest(merchantApplyActivity);
                                    break;
                                }
                            }
				break;
			}
			case 8: {
                            // Behaves the same as mode 7: a new cache path and URI first, then the
                            // storage or camera request chosen by the button id.
                            merchantApplyActivity.loadingHelper.dismiss();
                            if (Build.VERSION.SDK_INT >= 24) {
                                MerchantApplyActivity.imagePath = merchantApplyActivity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                                File file = new File(MerchantApplyActivity.imagePath);
                                merchantApplyActivity.cameraUri = FileProvider.getUriForFile(merchantApplyActivity, merchantApplyActivity.getPackageName() + ".fileprovider" , file);
                            } else {
                                MerchantApplyActivity.imagePath = merchantApplyActivity.getCachePath() + File.separator + System.currentTimeMillis() + ".jpg";
                                File file = new File(MerchantApplyActivity.imagePath);
                                merchantApplyActivity.cameraUri = Uri.fromFile(file);
                            }
                            switch (view.getId()) {
                                case R.id.btn_pick_photo: {
                                    MerchantApplyActivity.invokeStorageRequest(merchantApplyActivity);
                                    break;
                                }
                                case R.id.btn_take_photo: {
                                    MerchantApplyActivity.invokeCameraRequest(merchantApplyActivity);
                                    break;
                                }
                            }
				break;
			}
			case 9: {
                            // Resets permissionFlag before the photo menu appears.
                            merchantApplyActivity.permissionFlag = false;
                            // The popup is stored in loadingHelper, which modes 7 and 8 dismiss;
                            // its clicks go to detailListener.
                            merchantApplyActivity.loadingHelper = new MenuPopupWindow(merchantApplyActivity, merchantApplyActivity.detailListener, 0);
                            // Gravity 81 is BOTTOM | CENTER_HORIZONTAL (80 | 1), so the menu sits
                            // at the bottom center of the window, anchored to the merchant image
                            // view.
                            merchantApplyActivity.loadingHelper.showAtLocation((View) merchantApplyActivity.findViewById(R.id.iv_merchantimg), 81, 0, 0);
                            merchantApplyActivity.loadingHelper.setMessage("上传商户图片");
				break;
			}
			case 10: {
                            // Marks the first tab as selected: all three labels are recolored and
                            // the pager goes to page 0.
                            merchantApplyActivity.tabView1.setTextColor(merchantApplyActivity.getResources().getColor(R.color.merchant_tab_selected));
                            merchantApplyActivity.tabView2.setTextColor(merchantApplyActivity.getResources().getColor(R.color.merchant_tab_normal));
                            merchantApplyActivity.tabView3.setTextColor(merchantApplyActivity.getResources().getColor(R.color.merchant_tab_normal));
                            if (merchantApplyActivity.viewPager != null) {
                                merchantApplyActivity.viewPager.setCurrentItem(0);
                            }
				break;
			}
			case 11: {
                            // Only the second and third labels are recolored here; the first keeps
                            // its current color.
                            merchantApplyActivity.tabView2.setTextColor(merchantApplyActivity.getResources().getColor(R.color.merchant_tab_selected));
                            merchantApplyActivity.tabView3.setTextColor(merchantApplyActivity.getResources().getColor(R.color.merchant_tab_normal));
                            if (merchantApplyActivity.viewPager != null) {
                                merchantApplyActivity.viewPager.setCurrentItem(1);
                            }
				break;
			}
			case 12: {
                            // Only the third label is recolored; the first two keep their current
                            // colors.
                            merchantApplyActivity.tabView3.setTextColor(merchantApplyActivity.getResources().getColor(R.color.merchant_tab_selected));
                            if (merchantApplyActivity.viewPager != null) {
                                merchantApplyActivity.viewPager.setCurrentItem(2);
                            }
				break;
			}
			case 13: {
				// Opens the address picker with startActivity, so no result returns through
				// onActivityResult.
				Intent intent = new Intent();
				intent.setClass(merchantApplyActivity, AddressSelectActivity.class);
				merchantApplyActivity.startActivity(intent);
				break;
			}
			default: {
				// Any mode not listed above, including negative ones, opens the top-level industry
				// list.
				Intent intent = new Intent();
				intent.setClass(merchantApplyActivity, GrandCodeListActivity.class);
				merchantApplyActivity.startActivity(intent);
			}
		}
	}
}
