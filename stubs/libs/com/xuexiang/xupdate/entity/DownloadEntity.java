/* Stand-in for an outside library that no package registry serves (XUpdate, com.xuexiang.xupdate): only the members this app calls, under the names the app calls them by. */
package com.xuexiang.xupdate.entity;

/** Where an update is downloaded from and to. */
public class DownloadEntity {
    /** The download URL. */
    public String a;
    /** The directory the file is saved in (null: the default cache directory). */
    public String b;
    /** The file's MD5, for checking the download. */
    public String c;
    /** The file size in KB. */
    public long d;
    /** Whether download progress is shown as a notification. */
    public boolean e;
}
