/*
 * Searches by creditor code. onCreate wires a listener to the search button, and handleResponse
 * routes the crdSearch reply by its FLAG value to a not-found message, the creditor detail screen,
 * or an input dialog. The dialog is assembled by hand from a DialogBuilder, whose texts and
 * listeners decide which buttons appear and how clicks are wired. btnSearch is re-enabled on every
 * reply, and creditorCode holds the code passed on to the detail screen.
 */
package com.dorlero.mc_android.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.adapter.RecyclerClickListener;
import app.api.CreditRequests;
import app.clicks.CancelClickListener;
import app.listener.DialogClickListener;
import app.net.ApiResponse;
import app.util2.ResultCode;
import app.util2.SafeJsonObject;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryDetailActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;
import com.dorlero.mc_android.view.ConfirmDialog;
import com.dorlero.mc_android.view.DialogCancelListener;
import com.dorlero.mc_android.view.TitleBarView;

import org.json.JSONObject;

import view.DialogBuilder;

public class CrdSearchActivity extends BaseActivity {

    public Button         btnSearch;
    public EditText       etCreditorCode;
    /**
     * Its replies arrive in handleResponse.
     */
    public CreditRequests crdSearchRequest = null;
    /**
     * Sent as the creCode extra when a search finds a match.
     */
    public String         creditorCode;
    /**
     * Each showInputDialog call builds a new dialog and replaces this reference.
     */
    public ConfirmDialog inputDialog;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crd_search);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.titlebar_view);
        titleBarView.setTitle(getResources().getString(R.string.title_crd_search));
        titleBarView.setLeftBtnText("返回");
        btnSearch = (Button) findViewById(R.id.btn_ok);
        etCreditorCode = (EditText) findViewById(R.id.crdCode);
        crdSearchRequest = new CreditRequests(this, 7);
        btnSearch.setOnClickListener(new RecyclerClickListener(20, this));
    }

    public final void showInputDialog() {
        DialogBuilder builder = new DialogBuilder(2);
        // The OK listener and both DialogCancelListener wrappers below receive this same builder,
        // which also carries the inputField set further down.
        DialogClickListener onOkClick = new DialogClickListener(this, builder, 14);
        builder.positiveText = "确定";
        builder.positiveListener = onOkClick;
        CancelClickListener onCancelClick = new CancelClickListener(3);
        builder.negativeText = "取消";
        builder.negativeListener = onCancelClick;
        // The literal equals Context.LAYOUT_INFLATER_SERVICE.
        LayoutInflater service = (LayoutInflater) getSystemService("layout_inflater");
        ConfirmDialog dialog = new ConfirmDialog(this, R.style.Dialog, 2);
        View layout = service.inflate(R.layout.activity_crd_search_2, (ViewGroup) null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full width and a height fitted to
        // the content.
        dialog.addContentView(layout, new ViewGroup.LayoutParams(-1, -2));
        TextView title = (TextView) layout.findViewById(com.youth.banner.R.id.title);
        title.setText("输入抵销凭证客户号");
        // Storing the EditText on the builder makes the typed value reachable from the listeners
        // that hold the builder.
        builder.inputField = (EditText) layout.findViewById(R.id.tvinput);
        // Both texts are set just above, so here both buttons are shown and the GONE branches
        // don't run; the builder's listeners are only null-checked, and clicks go through
        // DialogCancelListener with index 0 or 1.
        if (builder.positiveText != null) {
            ((Button) layout.findViewById(R.id.positiveButton)).setText((String) builder.positiveText);
            if (builder.positiveListener != null) {
                layout.findViewById(R.id.positiveButton)
                        .setOnClickListener(new DialogCancelListener(builder, dialog, 0));
            }
        } else {
            layout.findViewById(R.id.positiveButton).setVisibility(View.GONE);
        }
        if (builder.negativeText != null) {
            ((Button) layout.findViewById(R.id.negativeButton)).setText((String) builder.negativeText);
            if (builder.negativeListener != null) {
                layout.findViewById(R.id.negativeButton)
                        .setOnClickListener(new DialogCancelListener(builder, dialog, 1));
            }
        } else {
            layout.findViewById(R.id.negativeButton).setVisibility(View.GONE);
        }
        ((TextView) layout.findViewById(R.id.message)).setText("");
        dialog.setContentView(layout);
        inputDialog = dialog;
        inputDialog.show();
    }

    @Override
    public final void handleResponse(Object response, ResultCode resultCode) {
        // This runs before any checks, so the button comes back even when the reply is an error or
        // parsing throws.
        btnSearch.setEnabled(true);
        try {
            if (response instanceof ApiResponse) {
                ApiResponse wrappedResponse = (ApiResponse) response;
                JSONObject responseBody = wrappedResponse.body;
                if (ApiResponse.isStatus1000Or1001(responseBody)) {
                    // The cast assumes the body is a SafeJsonObject; otherwise the
                    // ClassCastException is caught and only printed.
                    SafeJsonObject safeJsonObject = (SafeJsonObject) responseBody;
                    if ("CreditorQueryBusiness.crdSearch".equals(wrappedResponse.message)) {
                        JSONObject object = safeJsonObject.getSafeJsonObject("result");
                        // FLAG is compared as a string, so a numeric 0 returned by get would not
                        // equal "0" and would fall to the final else, which does nothing.
                        if ("0".equals(object.get("FLAG"))) {
                            showMessage("系统中不存在该债权代码/抵销证明编号");
                            return;
                        } else if ("1".equals(object.get("FLAG"))) {
                            // The detail screen gets the stored creditorCode, an empty customer
                            // name and the query type Zbar.
                            Intent intent = new Intent();
                            intent.putExtra("creCode", creditorCode);
                            intent.putExtra("CREDITORCUSTNAME", "");
                            intent.putExtra("creQueryType", "Zbar");
                            intent.setClass(this, CreditorQueryDetailActivity.class);
                            startActivity(intent);
                            return;
                        } else if ("2".equals(object.get("FLAG"))) {
                            showInputDialog();
                            return;
                        } else {
                            return;
                        }
                    }
                    // Successful replies for any other message are ignored.
                    return;
                }
                // Failed statuses show the server's msg; getString throws if msg is missing, and
                // the catch only prints it.
                showMessage(responseBody.getString("msg"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
