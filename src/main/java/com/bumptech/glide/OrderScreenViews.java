package com.bumptech.glide;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.qualaria.listener.DialogProvider;
import cn.lankton.flowlayout.FlowLayout;

/**
 * The views of two screens kept in static fields, and the application's dialog provider. This
 * app code sits under this name; the media-type, click and executor helpers that once shared it
 * go to PictureSelector and Universal Image Loader.
 */
public final class OrderScreenViews {
    /** Set once by SystemApplication. */
    public static DialogProvider k;

    // ToConfirmReceivePayRefuseActivity
    public static View l;
    public static EditText m;
    public static View n;

    // HistoryOrderDetailActivity
    public static TextView p;
    public static TextView q;
    public static TextView r;
    public static TextView s;
    public static TextView t;
    public static TextView u;
    public static TextView v;
    public static TextView w;
    public static TextView x;
    public static TextView y;
    public static TextView z;
    public static FlowLayout A;
    public static TextView B;
    public static LinearLayout C;
    public static TextView D;
    public static TextView E;
    public static TextView F;
    public static TextView G;

    private OrderScreenViews() {
    }
}
