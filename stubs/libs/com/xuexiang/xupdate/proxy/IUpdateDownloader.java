/* Stand-in for an outside library that no package registry serves (XUpdate, com.xuexiang.xupdate): only the members this app calls, under the names the app calls them by. */
package com.xuexiang.xupdate.proxy;

/** Downloads an update (the app keeps it only as the owner of a download's service connection). */
public interface IUpdateDownloader {
}
