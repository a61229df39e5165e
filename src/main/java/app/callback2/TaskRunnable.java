package app.callback2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorlero.mc_android.activity.editPassword.ResetTradePwdActivity;
import com.dorlero.mc_android.activity.homeSearch.HomeSearchRecyclerActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.merchant.SecondListActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeCreditRangActivity;

import app.task.BackgroundTask;
import app.task2.TaskDispatcher;

/**
 * 延迟执行的界面任务，按 kind 区分：
 * 11 重置密码页：读取拍摄或选取的证件照片，压缩后记入所选的一面（cardNo "2" 为内页，其余为正面）并显示；
 * 14 搜索页打开后弹出搜索框键盘；16 AI 对话收到新片段后刷新列表并滚到底部；
 * 20 商品筛选弹窗显示后让最低价输入框获得焦点并弹出键盘；24 免确认债权范围保存后重新加载列表。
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
            case 14:
                showKeyboard(((HomeSearchRecyclerActivity) target).searchEdit);
                break;
            case 16: {
                AiListActivity activity = (AiListActivity) ((TaskDispatcher) target).payload;
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                // 内容高度更新后再滚动
                activity.scrollView.post(new BackgroundTask(4, this));
                break;
            }
            case 20: {
                EditText minPrice = (EditText) ((SecondListActivity) target).filterView.findViewById(2131296800);
                showKeyboard(minPrice);
                break;
            }
            case 24:
                ((NonConfirmTransfereeCreditRangActivity) target).reload();
                break;
            default:
                break;
        }
    }

    private static void readIdPhoto(final ResetTradePwdActivity activity) {
        // a picked photo is read from the copy made of its Uri from Android 10 on
        final String path = "choose".equals(activity.imageSource) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? activity.imagePathCache : ResetTradePwdActivity.imageFilePath;
        final Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return;
        }
        final byte[] bytes = ResetTradePwdActivity.compressBitmap(activity, bitmap);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if ("2".equals(activity.cardNo)) {
                    activity.backBitmap = bitmap;
                    activity.zjzmImgData = bytes == null ? new byte[0] : bytes;
                    activity.ivBack.setImageBitmap(bitmap);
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

    private static void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
