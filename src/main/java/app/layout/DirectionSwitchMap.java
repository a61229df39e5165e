/*
 * Gives each Direction constant a fixed case number from 1 to 13, in an array indexed by ordinal.
 * Code can then switch on SWITCH_MAP[direction.ordinal()] with cases that do not depend on
 * declaration order. The table is filled once, when the class is initialized.
 */
package app.layout;

import app.position.Direction;

/** Case numbers for switches over {@link Direction}. */
public abstract class DirectionSwitchMap
{
    public static final int[] SWITCH_MAP;

    static {
        // Sized from values(), so every ordinal is a valid index; a constant not assigned below
        // keeps 0, which matches none of the cases 1 to 13.
        int[] map = new int[Direction.values().length];
        try {
            // Each store is guarded alone, so if the Direction class loaded at run time lacks this
            // constant, the NoSuchFieldError skips only this entry.
            map[Direction.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.RESULT_LEFT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.RESULT_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.TOP.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.RESULT_TOP.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.BOTTOM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.RESULT_BOTTOM.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.DEFAULT.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.AUTO_HORIZONTAL.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.RESULT_HORIZONTAL.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.AUTO_VERTICAL.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[Direction.RESULT_VERTICAL.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        SWITCH_MAP = map;
    }
}
