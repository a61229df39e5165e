/* Stand-in for an outside library that no package registry serves (the UnionPay payment plugin, com.unionpay): its pay screen. */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * The plugin's pay screen that UPPayAssistEx.startPay opens for a transaction number (extra
 * "paydata"). Paying is billing, which nothing here can do: the screen closes at once with
 * "pay_result" = "cancel", as when the payer leaves it unpaid.
 */
public class PayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
