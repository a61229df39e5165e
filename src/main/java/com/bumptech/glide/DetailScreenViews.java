package com.bumptech.glide;

import android.view.View;
import android.widget.TextView;

/**
 * The views of two detail screens kept in static fields (assigned in onCreate, filled from the
 * server's reply). This app code sits under this name; the helpers that once shared it go to
 * PictureSelector, Glide and ZXing.
 */
public final class DetailScreenViews {
    // MyHoldedCreditorDetailActivity
    public static TextView a;
    public static TextView b;
    public static TextView c;
    public static TextView d;
    public static TextView e_3;
    public static TextView f;
    public static TextView g;
    public static TextView h;
    public static View i;
    public static View j;
    public static View k;
    public static View l;
    public static View m;
    public static View n;
    public static TextView o_3;
    public static TextView p;
    public static TextView q;
    public static TextView r;
    public static View s;
    public static View t;
    public static View u;
    public static View v;

    // ToConfirmReceivePayDetailActivity
    public static TextView w;
    public static TextView x;
    public static TextView y;
    public static TextView z;
    public static TextView A;
    public static TextView B;
    public static TextView C;
    public static TextView D;
    public static TextView E;
    public static TextView F;
    public static TextView G;
    public static TextView H;
    public static TextView I;
    public static View J;
    public static View K;
    public static View L;
    public static View M;
    public static TextView N;
    public static TextView O;
    public static TextView P;
    public static TextView Q;
    public static TextView R;
    public static View S;
    public static View T;
    public static View U;
    public static View V;

    private DetailScreenViews() {
    }

    /**
     * The view of the home screen's "AI" float while it is shown: the float code sets it when the
     * float appears and clears it when the float is dismissed.
     */
    public static View floatView;

    /**
     * The "AI" float's view, or null while no float is shown.
     */
    public static View y() {
        return floatView;
    }
}
