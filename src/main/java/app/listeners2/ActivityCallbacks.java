/*
 * A single callback class implements many unrelated listener, factory and decoder interfaces, and
 * each instance is built with a type code and a target object. Each callback casts target to the
 * class it expects, so an instance only works for the callbacks that match what it was built with.
 * Type 16 and type 18 choose other branches in the switch and search callbacks. The int-only
 * constructor's default branch and the shared singleton give a LinkedList target for getLastItem.
 * correctErrors is a Reed–Solomon decoder over a GaloisField target that repairs the received
 * array in place.
 */
package app.listeners2;

import com.luck.picture.lib.config.SelectorConfig;
import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.media.GroupLogoLoadTask;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.gson.JsonIOException;
import com.google.gson.internal.ObjectConstructor;
import com.dorlero.mc_android.activity.Splash;
import com.dorlero.mc_android.activity.about.AboutUsAppActivity;
import com.dorlero.mc_android.activity.coupon.CouponMerchantCouponListActivity;
import com.dorlero.mc_android.activity.receivePay.ReceivePaySelectCustActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdEditActivity;
import com.dorlero.mc_android.activity.systemSettings.GesturePwdLockActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.CustomToast;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.SwitchListener;
import com.dorlero.mc_android.view.StringCallback;
import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.xuexiang.xupdate.entity.DownloadEntity;

import net.melsatia.CallResult;
import net.melsatia.JsonCallback;




import com.google.zxing.common.reedsolomon.ReedSolomonException;
import app.galois.GaloisField;
import app.galois.GaloisPoly;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;


import size.SizeProvider;



import update.download.DownloadListener;

import app.util2.CommonUtils;
import app.util2.StringUtils2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;

import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.demux.MessageDecoder;
import org.apache.mina.filter.codec.demux.MessageDecoderFactory;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveRequestTimeoutHandler;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class ActivityCallbacks implements DownloadListener, ObjectConstructor, SwitchListener, ImageDownloader, SearchView.OnQueryTextListener, MessageDecoderFactory, JsonCallback, KeepAliveRequestTimeoutHandler, StringCallback {
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a
     * reference to a half-built object.
     */
    public static volatile ActivityCallbacks instance;
    /**
     * Chooses the branch in callbacks that switch on it, and in the int-only constructor also
     * chooses what target becomes.
     */
    public final int type;
    /**
     * Each callback casts this to its own expected class, so calling a callback whose class
     * doesn't match the target throws ClassCastException.
     */
    public Object target;

    public ActivityCallbacks(int p_type, Object target) {
        this.type = p_type;
        this.target = target;
    }

    /**
     * Stores the view's overlay, not the view itself, under type 14.
     */
    public ActivityCallbacks(ViewGroup sheet) {
        type = 14;
        target = sheet.getOverlay();
    }

    /**
     * API 23 returns the service without a feature check, and later APIs also require
     * FEATURE_FINGERPRINT. Below 23, and on later devices without the feature, the result is null,
     * which callers here treat as no fingerprint support.
     */
    public static FingerprintManager getFingerprintManager(Context context) {
        if (Build.VERSION.SDK_INT == 23) {
            return context.getSystemService(FingerprintManager.class);
        } else if (Build.VERSION.SDK_INT > 23 && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return context.getSystemService(FingerprintManager.class);
        }
        return null;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building an instance. Type 0 falls to the default branch, so the shared instance holds an
     * empty LinkedList.
     */
    public static ActivityCallbacks getInstance() {
        if (instance == null) {
            synchronized (ActivityCallbacks.class) {
                if (instance == null) {
                    instance = new ActivityCallbacks(0);
                }
            }
        }
        return instance;
    }

    /**
     * Null is rejected before anything is stored, so getDecoder on a type 19 instance never
     * returns null.
     */
    public ActivityCallbacks(MessageDecoder decoder) {
        this.type = 19;
        if (decoder == null) {
            throw new IllegalArgumentException("decoder");
        }
        this.target = decoder;
    }

    /**
     * Type 21 leaves target null, type 24 stores the logger used by keepAliveRequestTimedOut, and
     * every other code stores a new empty LinkedList for getLastItem.
     */
    public ActivityCallbacks(int p_type) {
        this.type = p_type;
        switch (p_type) {
            case 21:
                return;
            case 24:
                this.target = LoggerFactory.getLogger(KeepAliveFilter.class);
                return;
            default:
                this.target = new LinkedList<>();
                return;
        }
    }

    private void ignore(String message) {
    }

    /**
     * An empty list yields a fresh SelectorConfig rather than null. That object is not added to the
     * list.
     */
    public SelectorConfig getLastItem() {
        // Unchecked cast that only holds for targets made by the int-only constructor's default
        // branch.
        LinkedList<SelectorConfig> configs = (LinkedList<SelectorConfig>) target;
        return configs.size() > 0 ? configs.getLast() : new SelectorConfig();
    }

    public boolean hasEnrolledFingerprint() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Target must be an AppCompatActivity, because it doubles as the Context for the
            // system service lookup.
            FingerprintManager fingerprintManager = getFingerprintManager((AppCompatActivity) (target));

            return (fingerprintManager != null) && (fingerprintManager.hasEnrolledFingerprints());
        }
        return false;
    }

    public boolean isFingerprintHardwareDetected() {
        if (Build.VERSION.SDK_INT >= 23) {
            // Same lookup as hasEnrolledFingerprint, and it is likewise false below API 23 or when
            // no manager is returned.
            FingerprintManager fingerprintManager = getFingerprintManager((AppCompatActivity) (target));

            return (fingerprintManager != null) && (fingerprintManager.isHardwareDetected());
        }
        return false;
    }

    @Override
    public void onSuccess(String str) {
        // A pattern string of four or more characters passes silently. Null, empty or shorter
        // input shows the red tip and plays the shake animation on the lock activity.
        GesturePwdLockActivity activity = (GesturePwdLockActivity) target;
        if ((!TextUtils.isEmpty(str)) && (str.length() >= 4)) {
            return;
        }
        activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>最少链接4个点, 请重新输入</font>"));
        Animation shakeAnim = AnimationUtils.loadAnimation((Context) target, com.dorlero.mc_android.R.anim.error_shake);
        activity.tipView.startAnimation(shakeAnim);
    }

    /**
     * Target must be the GaloisField, and numECBytes is the count of check symbols at the end of
     * received. Corrections are XORed into received itself, and an empty array is rejected up
     * front.
     */
    public void correctErrors(int[] received, int numECBytes) throws ReedSolomonException {
        GaloisField field = (GaloisField) target;

        if (received.length == 0) {
            throw new IllegalArgumentException();
        }

        // Trim leading zeroes; corrections are still applied to the untrimmed input
        int[] coefficients = received;
        // Example: {0,0,5,7} trims to {5,7}, and {0,0,0} becomes {0}. Positions are counted from
        // the array's end later, so trimming doesn't shift them.
        if (received.length > 1 && received[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < received.length && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == received.length) {
                coefficients = new int[]{0};
            } else {
                coefficients = new int[received.length - firstNonZero];
                System.arraycopy(received, firstNonZero, coefficients, 0,
                        coefficients.length);
            }
        }

        // Evaluate received in field to get syndromes
        int[] syndromes = new int[numECBytes];
        boolean noError = true;
        // Syndrome i is the polynomial evaluated at the field element expTable[generatorBase + i],
        // stored in reverse order of i. If every syndrome is zero, the input is a codeword and is
        // left untouched.
        for (int i = 0; i < numECBytes; i++) {
            int eval;
            int expNonZeroIndex = field.expTable[field.generatorBase + i];
            if (expNonZeroIndex == 0) {
                // Evaluating at zero leaves only the constant term, which is the last coefficient
                // because index 0 holds the highest degree.
                eval = coefficients[coefficients.length - 1];
            } else if (expNonZeroIndex == 1) {
                // Evaluation at 1 is the sum of all coefficients
                eval = 0;
                for (int r : coefficients) {
                    eval ^= r;
                }
            } else {
                // Horner's method
                eval = coefficients[0];
                // Field addition is XOR, so {a,b,c} at x becomes ((a·x) ^ b)·x ^ c.
                for (int j = 1, max = coefficients.length; j < max; j++) {
                    eval = coefficients[j] ^ field.multiply(expNonZeroIndex, eval);
                }
            }
            syndromes[numECBytes - 1 - i] = eval;
            if (eval != 0) {
                noError = false;
            }
        }
        if (noError) {
            return;
        }

        GaloisPoly syndrome = new GaloisPoly(field, syndromes);

        // Run Extended Euclidean Algorithm to find error locator polynomial and evaluator polynomial
        GaloisPoly A = field.monomial(numECBytes, 1);
        GaloisPoly B = syndrome;

        GaloisPoly T_old = field.zero;
        GaloisPoly T = field.one;

        if (A.getDegree() < B.getDegree()) {
            // Switch remainders so that A.Degree >= B.Degree
            GaloisPoly temp = A;
            A = B;
            B = temp;
        }

        while (B.getDegree() >= numECBytes / 2) {
            if (B.isZero()) {
                throw new ReedSolomonException("r_{i-1} was zero");
            }
            GaloisPoly R_di = field.zero;
            int DLR = B.getCoefficient(B.getDegree());
            int DLR_inverse = field.inverse(DLR);

            // Long division cancels A's leading term each pass by subtracting B shifted by
            // degreeDiff and scaled, and R_di accumulates the quotient.
            while (A.getDegree() >= B.getDegree() && !A.isZero()) {
                int degreeDiff = A.getDegree() - B.getDegree();
                int scale = field.multiply(A.getCoefficient(A.getDegree()), DLR_inverse);
                R_di = R_di.addOrSubtract(field.monomial(degreeDiff, scale));
                A = A.addOrSubtract(B.multiplyByMonomial(degreeDiff, scale));
            }
            // T follows the Bezout coefficient, giving T_new = q·T + T_old, since subtraction
            // equals addition in characteristic 2.
            GaloisPoly T_tilde = R_di.multiply(T);
            T_tilde = T_tilde.addOrSubtract(T_old);

            if (A.getDegree() >= B.getDegree()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            T_old = T;
            T = T_tilde;

            GaloisPoly temp = A;
            A = B; // A is now the previous divisor
            B = temp; // B is now the new remainder
        }

        // Sigma and omega are divided by T's constant term so that sigma(0) = 1. A zero constant
        // term cannot be normalized, so decoding fails.
        int sigmaTildeAtZero = T.getCoefficient(0);
        if (sigmaTildeAtZero == 0) {
            throw new ReedSolomonException("sigmaTilde(0) was zero");
        }

        int inverse_0 = field.inverse(sigmaTildeAtZero);
        GaloisPoly[] sigmaOmega = {T.scale(inverse_0), B.scale(inverse_0)};
        GaloisPoly sigma = sigmaOmega[0];
        GaloisPoly omega = sigmaOmega[1];

        // Find error locations
        int errorLocations[];
        int degree = sigma.getDegree();
        // A degree-1 locator, 1 + X·x, hands over the single error locator X as its x coefficient.
        // Higher degrees try every nonzero field element, and each root's inverse is one locator.
        if (degree == 1) {
            errorLocations = new int[]{sigma.getCoefficient(1)};
        } else {
            errorLocations = new int[degree];
            int e = 0;
            for (int i = 1; i < field.size && e < degree; i++) {
                if (sigma.evaluateAt(i) == 0) {
                    errorLocations[e] = field.inverse(i);
                    e++;
                }
            }
            // Finding fewer roots than the degree means the errors exceed what the check symbols
            // can fix.
            if (e != degree) {
                throw new ReedSolomonException("Error locator degree does not match number of roots");
            }
        }

        int length = errorLocations.length;
        int[] errorLocationsOther = new int[length];
        for (int i = 0; i < length; i++) {
            int xiInverse = field.inverse(errorLocations[i]);
            // Forney algorithm: calculate the denominator
            int denominator = 1;
            for (int j = 0; j < length; j++) {
                if (i != j) {
                    // 1 + term in the field
                    int term = field.multiply(errorLocations[j], xiInverse);
                    // Adding 1 in GF(2^n) flips the lowest bit, so term 6 gives 7 and term 7 gives
                    // 6.
                    int term_plus_1 = (term & 0x1) == 0 ? term | 1 : term & ~1;
                    denominator = field.multiply(denominator, term_plus_1);
                }
            }
            // The error value is omega(X_i⁻¹) divided by the denominator, then multiplied once
            // more by X_i⁻¹ when generatorBase is nonzero.
            errorLocationsOther[i] = field.multiply(omega.evaluateAt(xiInverse), field.inverse(denominator));
            if (field.generatorBase != 0) {
                errorLocationsOther[i] = field.multiply(errorLocationsOther[i], xiInverse);
            }
        }

        for (int i = 0; i < length; i++) {
            // Zero has no entry in logTable, so a zero locator cannot map to a position.
            if (errorLocations[i] == 0) {
                throw new IllegalArgumentException();
            }
            // The locator's log counts back from the last symbol. With received.length 20 and a
            // log of 3, position is 16, and a log past the start gives a negative position that is
            // rejected.
            int position = received.length - 1 - field.logTable[errorLocations[i]];
            if (position < 0) {
                throw new ReedSolomonException("Bad error location");
            }
            received[position] ^= errorLocationsOther[i];
        }
    }

    @Override
    public MessageDecoder getDecoder() {
        return (MessageDecoder) target;
    }

    @Override
    public InputStream getStream(String imageUri, Object extra) throws IOException {
        // Delegates to the wrapped ImageDownloader, then wraps only HTTP and HTTPS streams in
        // FlushedInputStream; other schemes pass through unchanged.
        InputStream stream = ((ImageDownloader) target).getStream(imageUri, extra);
        switch (Scheme.ofUri(imageUri)) {
            case HTTP:
            case HTTPS:
                return new FlushedInputStream(stream);
            default:
                return stream;
        }
    }

    @Override
    public void onFinish() {
        CommonUtils.dismissProgressDialog();
    }

    @Override
    public void keepAliveRequestTimedOut(KeepAliveFilter filter, IoSession session) {
        ((Logger) this.target).warn("A keep-alive response message was not received within {} second(s).", filter.getRequestTimeout());
    }

    @Override
    public void onFailure(CallResult result) {
        // This, onCancel and onSuccess(JSONObject) each show one short toast on the about
        // activity's application context, one per share outcome.
        CustomToast.createToast(Toast.LENGTH_SHORT, ((AboutUsAppActivity) target).getApplicationContext(), "分享失败").show();

    }

    @Override
    public void onCancel() {
        CustomToast.createToast(Toast.LENGTH_SHORT, ((AboutUsAppActivity) target).getApplicationContext(), "分享取消").show();
    }

    @Override
    public void onStart() {
        // Starts the download UI on the Splash target; onProgress updates it, and onFinish and
        // isFileValid dismiss it.
        CommonUtils.showDownloadDialog((Splash) target);
    }

    /** The update package didn't download: the start goes on as after "later", unless forced. */
    @Override
    public void onError(Exception e) {
        Splash splash = (Splash) target;
        CustomToast.createToast(Toast.LENGTH_SHORT, splash, "更新文件下载失败").show();
        // A forced update leaves the splash waiting, while an optional one continues startup after
        // the delay.
        if (!splash.forcedUpdate) {
            splash.goNextAfterDelay();
        }
    }

    @Override
    public boolean onQueryTextChange(String key) {
        CouponMerchantCouponListActivity activity;
        // Type 18 ignores this call. Otherwise only an empty key clears the search and reloads
        // page 1, while non-empty keys go through onQueryTextSubmit.
        switch (this.type) {
            case 18:
                return false;
            default:
                activity = (CouponMerchantCouponListActivity) target;
                if (StringUtils2.isEmpty(key)) {
                    activity.keyword = "";
                    activity.page = 1;
                    activity.dataList.clear();
                    activity.loadData();
                }
        }
        // Returning false lets SearchView carry on with its default handling.
        return false;
    }

    @Override
    public void onFailure(String pattern) {
        int i = com.dorlero.mc_android.R.anim.error_shake;

        GesturePwdLockActivity activity = (GesturePwdLockActivity) target;

        // Despite the name, a pattern equal to the saved one unlocks: it clears the idle flag,
        // restores the stored attempt count to 5, returns result 1702 and finishes.
        if (activity.savedPattern.equals(pattern)) {
            BaseActivity.idleHandler.idleHandled = false;
            activity.preferences.edit().putInt("handpwderrcounts", 5).apply();
            activity.setResult(1702, new Intent());
            activity.finish();

            return;
        }

        // Remaining attempts default to 5. Below 2, resetGestureLock runs without decrementing;
        // otherwise a stored 5 shows and saves 4.
        activity.errorCount = activity.preferences.getInt("handpwderrcounts", 5);
        if (activity.errorCount < 2) {
            activity.resetGestureLock();
            return;
        }
        int counts = -1 + activity.errorCount;
        activity.tipView.setText(Html.fromHtml("<font color='#c70c1e'>密码不正确，还可以输入" + counts + "次<font>"));
        Animation shakeAnim = AnimationUtils.loadAnimation((Context) activity, i);
        activity.tipView.startAnimation(shakeAnim);
        // commit writes synchronously, unlike the apply used on the success path.
        activity.preferences.edit().putInt("handpwderrcounts", counts).commit();
    }

    @Override
    public void onSwitchOn(SwitchBtt mSwitchBtt) {
        // Type 16 sets state 1 on the target SwitchBtt. Other types open the lock screen with
        // request code 1701 from the gesture settings activity.
        switch (type) {
            case 16:
                SwitchBtt.updateState((SwitchBtt) target, 1);
                break;
            default:
                ((GesturePwdActivity) target).startActivityForResult(new Intent((GesturePwdActivity) target, GesturePwdLockActivity.class), 1701);
        }
    }

    @Override
    public void onSwitchOff(SwitchBtt mSwitchBtt) {
        // Type 16 sets state 4. Other types set the switch opened again and open the pattern edit
        // activity.
        switch (type) {
            case 16:
                SwitchBtt.updateState((SwitchBtt) target, 4);
                break;
            default:
                ((GesturePwdActivity) target).gestureSwitch.setOpened(true);
                Intent intent = new Intent();
                intent.setClass((GesturePwdActivity) target, GesturePwdEditActivity.class);
                ((GesturePwdActivity) target).startActivity(intent);
        }
    }

    @Override
    public boolean onQueryTextSubmit(String key) {
        ReceivePaySelectCustActivity activity;
        CouponMerchantCouponListActivity veterans;
        // Type 18 targets the customer selection activity, and other types target the coupon list.
        // Either way an empty key is ignored, and a non-empty key resets to page 1, clears the
        // list and reloads.
        switch (type) {
            case 18:
                activity = (ReceivePaySelectCustActivity) target;
                if (StringUtils2.isNotEmpty(key)) {
                    activity.keyword = key;
                    activity.page = 1;
                    activity.dataList.clear();
                    activity.loadData();
                }
                break;
            default:
                veterans = (CouponMerchantCouponListActivity) target;
                if (StringUtils2.isNotEmpty(key)) {
                    veterans.keyword = key;
                    veterans.page = 1;
                    veterans.dataList.clear();
                    veterans.loadData();
                }
        }
        return false;
    }

    @Override
    public void onProgress(float progress) {
        // Turns a 0–1 fraction into a whole percent, so 0.456 becomes 46.
        CommonUtils.updateDownloadProgress(Math.round(progress * 100));
    }

    @Override
    public Object construct() {
        // Target is the declared field Type, so EnumSet<Color> yields EnumSet.noneOf(Color.class).
        // A raw EnumSet, or a type argument that isn't a Class such as a wildcard, throws
        // JsonIOException.
        Type elementType = (Type) target;
        if (!(elementType instanceof ParameterizedType)) {
            throw new JsonIOException("Invalid EnumSet type: " + ((Type) target).toString());
        } else {
            Type typeArgument = ((ParameterizedType) elementType).getActualTypeArguments()[0];
            if (!(typeArgument instanceof Class)) {
                throw new JsonIOException("Invalid EnumSet type: " + ((Type) target).toString());
            } else {
                return EnumSet.noneOf((Class) typeArgument);
            }
        }
    }

    @Override
    public boolean isFileValid(File file) {
        CommonUtils.dismissProgressDialog();

        // Hides the progress dialog and hands the file to the installer with a new, empty
        // DownloadEntity, then returns false whatever the file holds.
        com.xuexiang.xupdate._XUpdate.startInstallApk((Splash) this.target, file, new DownloadEntity());
        return false;

    }

    @Override
    public void onSuccess(JSONObject data) {
        CustomToast.createToast(Toast.LENGTH_SHORT, ((AboutUsAppActivity) target).getApplicationContext(), "分享成功").show();
    }
}
