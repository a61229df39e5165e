/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.interfaces;

import android.view.View;

/** Given the float's view once it is created, to set up its children. */
public interface OnInvokeView {
    void invoke(View view);
}
