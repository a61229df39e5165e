/*
 * Checks the credential-check form and starts the query. An empty field stops it with a message,
 * and the button stays disabled until the query's outcome re-enables it.
 */
package mc.client.core.listener.creditorquery;

import android.view.View;

import com.dorlero.mc_android.activity.creditorQuery.CreditorQueryActivity;

import org.json.JSONException;

import app.util2.StringUtils2;

/**
 * 凭证查验“查询”：债权代码和债权人名称必填；查询期间按钮不可用，界面收到应答后恢复
 */
public final class QueryClickListener implements View.OnClickListener {
    public final CreditorQueryActivity activity;

    public QueryClickListener(CreditorQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String creCode = activity.codeEditText.getText().toString().trim();
        String name = activity.nameEditText.getText().toString().trim();
        // Code is checked before name, and only the first empty field gets the message and the
        // focus. Both values were trimmed, so input of only spaces reaches isEmpty as an empty
        // string.
        if (StringUtils2.isEmpty(creCode)) {
            activity.showMessage("请输入债权代码");
            activity.codeEditText.requestFocus();
            return;
        }
        if (StringUtils2.isEmpty(name)) {
            activity.showMessage("请输入债权人名称");
            activity.nameEditText.requestFocus();
            return;
        }
        // Disabling the button stops a second tap from sending a duplicate query while one is
        // pending.
        v.setEnabled(false);
        try {
            activity.queryService.query(creCode, name);
        } catch (JSONException e) {
            // No reply will come if building the request threw, so the button must be re-enabled
            // here or it stays disabled.
            v.setEnabled(true);
            e.printStackTrace();
        }
    }
}
