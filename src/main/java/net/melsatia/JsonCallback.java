/*
 * Three-outcome callback: parsed JSON, a CallResult failure, or cancel.
 */
package net.melsatia;

import org.json.JSONObject;

public interface JsonCallback {
    void onSuccess(JSONObject jsonObject);

    void onFailure(CallResult error);

    void onCancel();
}
