/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.interfaces;

/** Told whether the overlay permission was granted. */
public interface OnPermissionResult {
    void permissionResult(boolean isOpen);
}
