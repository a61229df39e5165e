package androidx.biometric;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.dorlero.mc_android.activity.regist.CertificateFirstStepActivity;

/**
 * A screen's photo callback holder, made when the screen is built: kind says which screen made it
 * (2 ReceivePayDeclareFourthActivity, 3 CertificateFirstStepActivity, 4 CertificateStep03Activity,
 * 5 ResetTradePwdActivity, 11 MyBankCardAddActivity) and owner is that screen. For kind 3 it is the
 * callback of the screen's handler: once a taken or picked photo is ready ("uploadflag"), it is
 * read, shown on the side being uploaded and compressed for the upload.
 */
public final class PhotoReadyCallback implements Handler.Callback {
    public final int kind;
    public final Object owner;

    public PhotoReadyCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (kind != 3 || !"1".equals(message.getData().getString("uploadflag"))) {
            return false;
        }
        CertificateFirstStepActivity activity = (CertificateFirstStepActivity) owner;
        // a picked photo is read from the copy made of its Uri from Android 10 on
        String path = "choose".equals(activity.imageSource) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                ? activity.photoPath : CertificateFirstStepActivity.photoFilePath;
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return true;
        }
        byte[] bytes = CertificateFirstStepActivity.compressBitmap(activity, bitmap);
        if ("2".equals(activity.uploadSide)) {
            activity.backBitmap = bitmap;
            activity.backImageBytes = bytes == null ? new byte[0] : bytes;
            activity.backImageView.setImageBitmap(bitmap);
            activity.formData.put("idcartback", path);
        } else {
            activity.frontBitmap = bitmap;
            activity.frontImageBytes = bytes == null ? new byte[0] : bytes;
            activity.frontImageView.setImageBitmap(bitmap);
            activity.formData.put("idcartfront", path);
        }
        // how the photo was got, under its path: a taken one is deleted after the upload
        activity.formData.put(path, activity.imageSource);
        return true;
    }
}
