/*
 * Runs deferred screen work picked by kind. Each case casts target to the screen type of its kind,
 * so a kind paired with the wrong target throws ClassCastException; kinds not listed do nothing.
 * The ID photo path decodes and compresses on the thread that runs the task and moves only the
 * field and view updates to the UI thread. The contacts path rebuilds the screen's list and then
 * signals SUCCEED through its handler, so the screen redraws from the filled list.
 */
package app.callback2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.provider.ContactsContract;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.editPassword.ResetTradePwdActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoActivity;
import com.dorlero.mc_android.activity.fenvaVo.FenvaVoAddFromTXLActivity;
import com.dorlero.mc_android.activity.homeSearch.HomeSearchRecyclerActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

import app.task.BackgroundTask;
import app.util2.CommonUtils;
import app.util2.ResultCode;
import app.task2.TaskDispatcher;

/**
 * 延迟执行的界面任务，按 kind 区分：
 * 11 重置密码页：读取拍摄或选取的证件照片，压缩后记入所选的一面（cardNo "2" 为内页，其余为正面）并显示；
 * 3 读取通讯录（姓名、号码），已在好友缓存里的号码标为已添加；
 * 14 搜索页打开后弹出搜索框键盘；16 AI 对话收到新片段后刷新列表并滚到底部；
 * 20 商品筛选弹窗显示后让最低价输入框获得焦点并弹出键盘；24 免确认债权范围保存后重新加载列表；1、6 白名单、定向共享的机构添加后关闭选择页。
 * 其余 kind（拨号、打开链接、地区弹窗后投递的任务）只是让点击先结束，不再做别的事。
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 11:
                readIdPhoto((ResetTradePwdActivity) target);
                break;
            case 3:
                loadContacts((FenvaVoAddFromTXLActivity) target);
                break;
            case 14:
                showKeyboard(((HomeSearchRecyclerActivity) target).searchEdit);
                break;
            case 16: {
                // For this kind the target is a TaskDispatcher, and its payload is the AI list
                // screen.
                AiListActivity activity = (AiListActivity) ((TaskDispatcher) target).payload;
                // The list may not have an adapter yet; the scroll is posted either way.
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                // 内容高度更新后再滚动
                activity.scrollView.post(new BackgroundTask(4, this));
                break;
            }
            case 20: {
                EditText minPrice = (EditText) ((SecondListActivity) target).filterView.findViewById(R.id.ev_price_min);
                showKeyboard(minPrice);
                break;
            }
            case 24:
                ((NonConfirmTransfereeCreditRangActivity) target).reload();
                break;
            case 1:
            case 6:
                // the picker closes after its add; the list under it reloads in onRestart
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }

    private static void readIdPhoto(final ResetTradePwdActivity activity) {
        // a picked photo is read from the copy made of its Uri from Android 10 on
        final String path = "choose".equals(activity.imageSource) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? activity.imagePathCache : ResetTradePwdActivity.imageFilePath;
        // A null path or a file that does not decode leaves the screen unchanged.
        final Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        // Compression runs on the calling thread; runOnUiThread runs the update at once when
        // already on the UI thread and queues it otherwise.
        final byte[] bytes = ResetTradePwdActivity.compressBitmap(activity, bitmap);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any cardNo other than "2", null included, updates the front side.
                if ("2".equals(activity.cardNo)) {
                    activity.backBitmap = bitmap;
                    // A null compression result is stored as an empty array, so the image data
                    // field is never null after a photo.
                    activity.zjzmImgData = bytes == null ? new byte[0] : bytes;
                    activity.ivBack.setImageBitmap(bitmap);
                    // The photo path is recorded under the key of the side that was set.
                    activity.extraParams.put("idcartback", path);
                } else {
                    activity.frontBitmap = bitmap;
                    activity.qgbfImgData = bytes == null ? new byte[0] : bytes;
                    activity.ivFront.setImageBitmap(bitmap);
                    activity.extraParams.put("idcartfront", path);
                }
            }
        });
    }

    private static void loadContacts(FenvaVoAddFromTXLActivity activity) {
        // 好友列表缓存里的手机号，通讯录里相同号码的联系人显示为已添加
        Set<String> friendMobiles = new HashSet<>();
        // Mode 0 is private mode.
        SharedPreferences prefs = activity.getSharedPreferences("DORLERO_MC_ANDROID_SETTING_INFOS", 0);
        try {
            // A missing cache leaves the set empty; bad JSON is logged, keeps the mobiles read so
            // far, and marks the rest of the contacts not added.
            String cache = prefs.getString(FenvaVoActivity.cacheKey, null);
            JSONArray friends = cache == null ? null : new JSONObject(cache).optJSONArray("FRIENDLIST");
            for (int i = 0; friends != null && i < friends.length(); i++) {
                friendMobiles.add(friends.getJSONObject(i).optString("MOBILE"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Cleared first, so running this again does not add each contact twice.
        activity.contactList.clear();
        // query can return null; then the list stays empty and SUCCEED is still sent.
        Cursor cursor = activity.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                CommonUtils.CONTACTS_PROJECTION, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Column 0 is the display name and column 1 the number, in the order of
                    // CONTACTS_PROJECTION.
                    String name = cursor.getString(0);
                    // Only digits are kept, so "(010) 1234-5678" becomes "01012345678"; a null
                    // number becomes "".
                    String phone = cursor.getString(1) == null ? "" : cursor.getString(1).replaceAll("[^0-9]", "");
                    HashMap<String, Object> contact = new HashMap<>();
                    contact.put("SHOWNAME", name);
                    contact.put("ORGNAME", name);
                    contact.put("TEL", phone);
                    // Matching is exact string equality against the cached MOBILE values; ISADD is
                    // stored as the text "true" or "false".
                    contact.put("ISADD", String.valueOf(friendMobiles.contains(phone)));
                    activity.contactList.add(contact);
                }
            } finally {
                // Closed even when reading a row throws.
                cursor.close();
            }
        }
        activity.sendHandlerMessage("", ResultCode.SUCCEED);
    }

    private static void showKeyboard(EditText editText) {
        // The field gets focus first, as showSoftInput acts on the focused view; SHOW_IMPLICIT
        // asks for the keyboard without forcing it.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
