/*
 * Wraps the platform FingerprintManager to tell whether the device has fingerprint hardware and
 * whether any fingerprint is enrolled. The manager is fetched once in the constructor and may be
 * null. In that case both checks return false, as they also do when the call throws
 * SecurityException.
 */
package fingerprint;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;

/**
 * Android Q以前的指纹检查
 */
public final class FingerprintCompat {
    public final int type;
    public final FingerprintManager manager;

    public FingerprintCompat(int type, Context context) {
        this.type = type;
        this.manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    // 是否有指纹硬件
    public boolean isHardwareDetected() {
        try {
            return this.manager != null && this.manager.isHardwareDetected();
        } catch (SecurityException e) {
            return false;
        }
    }

    // 是否录入了指纹
    public boolean hasEnrolledFingerprints() {
        try {
            return this.manager != null && this.manager.hasEnrolledFingerprints();
        } catch (SecurityException e) {
            return false;
        }
    }
}
