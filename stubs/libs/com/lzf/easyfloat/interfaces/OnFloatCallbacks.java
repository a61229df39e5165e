/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Told when a float was created (or why it could not be) and when it is dismissed. */
public interface OnFloatCallbacks {
    void createdResult(boolean isCreated, String msg, View view);

    void dismiss();
}
