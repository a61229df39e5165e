package multidex;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Secondary dex support for the application. A runtime of VM version 2.1 or later (ART) loads
 * every dex file of the APK itself, and then nothing has to be installed.
 */
public final class MultiDexSupport {

    /** The APKs whose dex files have been installed, so that each one is handled once. */
    public static final HashSet<File> installedApk = new HashSet<>();

    public static final boolean vmCapable = isVmMultidexCapable(System.getProperty("java.vm.version"));

    private MultiDexSupport() {
    }

    static boolean isVmMultidexCapable(String versionString) {
        boolean capable = false;
        if (versionString != null) {
            Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(versionString);
            if (matcher.lookingAt()) {
                try {
                    int major = Integer.parseInt(matcher.group(1));
                    int minor = Integer.parseInt(matcher.group(2));
                    capable = major > 2 || (major == 2 && minor >= 1);
                } catch (NumberFormatException ignored) {
                    // not a version this check knows
                }
            }
        }
        Log.i("MultiDex", "VM with version " + versionString
                + (capable ? " has multidex support" : " does not have multidex support"));
        return capable;
    }

    /**
     * Records the APK as installed. Its secondary dex files are the platform's to load: this build
     * has no extractor for them.
     */
    public static void install(Context context, File sourceApk, File dataDir) {
        synchronized (installedApk) {
            if (installedApk.contains(sourceApk)) {
                return;
            }
            installedApk.add(sourceApk);
        }
        Log.i("MultiDex", "Installing " + sourceApk + " with data in " + dataDir);
    }
}
