package fileutil;

import java.io.File;

/**
 * File lookups of the update download.
 */
public final class UpdateFileUtils {

    private UpdateFileUtils() {
    }

    /** The file of path, or null for a null or blank path. */
    public static File getFileByPath(String path) {
        return path == null || path.trim().length() == 0 ? null : new File(path);
    }

    /** Whether file exists and is a directory (false for null). */
    public static boolean isDirExists(File file) {
        return file != null && file.exists() && file.isDirectory();
    }
}
