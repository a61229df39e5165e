package androidx.appcompat.widget;

import android.view.View;

/**
 * The views of the coupon detail screen, looked up once in onCreate and filled in when the
 * coupon arrives: a holds the coupon card's own views, b the phone, c the customer number, d the
 * address, e the use condition, f the validity period and g the state stamp.
 */
public final class w2_2 {
    public Object a;
    public View b;
    public View c;
    public View d;
    public View e;
    public View f;
    public View g;
}
