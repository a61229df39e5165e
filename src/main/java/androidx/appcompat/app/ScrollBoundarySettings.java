package androidx.appcompat.app;

/**
 * A small settings holder made by kind: loadMoreWhenContentNotFull is an on/off switch the maker
 * sets, touchPoint the last touch point (a PointF) once one is known. ViewScrollHelper keeps one
 * (kind 5) to decide whether its list may still load more when its content does not fill the
 * screen; DialogProvider hands out new ones (kind 1) with the switch on.
 */
public final class ScrollBoundarySettings {
    public final int kind;
    public boolean loadMoreWhenContentNotFull;
    public Object touchPoint;

    public ScrollBoundarySettings(int kind) {
        this.kind = kind;
    }
}
