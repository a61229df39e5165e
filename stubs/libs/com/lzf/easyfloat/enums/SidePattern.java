/* Stand-in for an outside library that no package registry serves (EasyFloat, com.lzf.easyfloat): only the members this app calls. */
package com.lzf.easyfloat.enums;

/**
 * Which screen side a float sticks to: while dragged (LEFT ...) or only once the drag ends
 * (RESULT_*), a fixed side or the nearer one along an axis (AUTO_*, *_HORIZONTAL, *_VERTICAL) or
 * of all four (*_SIDE); DEFAULT sticks to none.
 */
public enum SidePattern {
    DEFAULT,
    LEFT,
    RIGHT,
    TOP,
    BOTTOM,
    AUTO_HORIZONTAL,
    AUTO_VERTICAL,
    AUTO_SIDE,
    RESULT_LEFT,
    RESULT_RIGHT,
    RESULT_TOP,
    RESULT_BOTTOM,
    RESULT_HORIZONTAL,
    RESULT_VERTICAL,
    RESULT_SIDE
}
