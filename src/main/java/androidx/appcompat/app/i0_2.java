package androidx.appcompat.app;

/**
 * A small settings holder made by kind: b is an on/off switch the maker sets, c the last touch
 * point (a PointF) once one is known. ViewScrollHelper keeps one (kind 5) to decide whether its
 * list may still load more when its content does not fill the screen; DialogProvider hands out
 * new ones (kind 1) with the switch on.
 */
public final class i0_2 {
    public final int a;
    public boolean b;
    public Object c;

    public i0_2(int kind) {
        this.a = kind;
    }
}
