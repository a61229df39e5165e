package android.support.v4.media.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of three detail screens, kept in static fields (the screens assign them in onCreate
 * and fill them from the server's reply). This app code sits under this name; the permission
 * calls that once shared it go to EasyPermissions.
 */
public final class h_2 {
    // CreditorFinanceListDetailActivity
    public static TextView t;
    public static TextView u;
    public static TextView v;
    public static TextView w;
    public static TextView x;
    public static TextView y_3;
    public static TextView z;
    public static TextView A;
    public static TextView B;
    public static TextView C;
    public static TextView D;
    public static View E;
    public static LinearLayout F;
    public static LinearLayout G;
    public static TextView H;
    public static TextView I;

    // MyHoldProfitDetailActivity
    public static TextView a;
    public static TextView b;
    public static TextView c;
    public static TextView d;
    public static TextView e;
    public static TextView f;
    public static LinearLayout g;
    public static LinearLayout h;
    public static LinearLayout i;
    public static LinearLayout j;
    public static LinearLayout k;
    public static TextView l;
    public static TextView m;
    public static TextView n;
    public static TextView o;
    public static TextView p;
    public static TextView q;
    public static TextView r;
    public static TextView s;

    // ReceivePayDeclareDetailActivity
    public static TextView J;
    public static TextView K;
    public static TextView L;
    public static TextView M;
    public static TextView N;
    public static TextView O;
    public static TextView P;
    public static TextView Q;
    public static TextView R_2;
    public static TextView S;
    public static TextView T;
    public static TextView U;
    public static TextView V;
    public static RelativeLayout W;
    public static RelativeLayout X;
    public static LinearLayout Y;
    public static TextView Z;
    public static TextView a0_3;
    public static TextView b0;
    public static TextView c0;
    public static ImageView d0;
    public static ImageView e0;
    public static ImageView f0;
    public static ImageView g0;

    private h_2() {
    }
}
