/* Stand-in for an outside library that no package registry serves (XUpdate, com.xuexiang.xupdate): only the members this app calls, under the names the app calls them by. */
package com.xuexiang.xupdate.entity;

/** One available update. */
public class UpdateEntity {
    /** Whether there is a newer version. */
    public boolean a;
    /** The new version code. */
    public int b;
    /** The new version name. */
    public String c;
    /** What is new. */
    public String d;
    /** The APK file name the download is saved as. */
    public String e;
    /** Whether the update may be ignored. */
    public boolean f;
    /** Where the APK comes from and goes to. */
    public DownloadEntity g = new DownloadEntity();
    /** Whether the update is forced. */
    public boolean i;
}
