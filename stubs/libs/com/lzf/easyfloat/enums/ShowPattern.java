/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.enums;

/** Where a float is shown. */
public enum ShowPattern {
    /** Only while the app is in the foreground. */
    ONLY_FOREGROUND,
    /** Only while the app is in the background. */
    ONLY_BACKGROUND,
    /** Always, in the foreground and the background. */
    ALL_TIME,
    /** In the current activity only (needs no overlay permission). */
    CURRENT_ACTIVITY
}
