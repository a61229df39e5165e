/*
 * Mutable float rectangle for a bitmap's position and size. Its toString always prints fixed
 * devide=1 and index=-1 values.
 */
package app.image.model;

public final class BitmapBounds {
    public float left;
    public float top;
    public float width;
    public float height;

    @Override
    public final String toString() {
        return "MyBitmap [x=" + left + ", y=" + top + ", width=" + width + ", height=" + height + ", devide=1, index=-1]";
    }
}
