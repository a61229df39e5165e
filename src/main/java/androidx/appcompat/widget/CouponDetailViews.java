package androidx.appcompat.widget;

import android.view.View;

/**
 * The views of the coupon detail screen, looked up once in onCreate and filled in when the
 * coupon arrives: couponViews holds the coupon card's own views, then the phone, the customer
 * number, the address, the use condition, the validity period and the state stamp.
 */
public final class CouponDetailViews {
    public Object couponViews;
    public View phoneView;
    public View custNoView;
    public View addressView;
    public View conditionView;
    public View validityView;
    public View stateImage;
}
