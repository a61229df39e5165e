/*
 * Handles clicks on the add-neighborhood form of NeighborhoodAddActivity. Kind 0 is the submit
 * button: it checks name, address and developer in that order. It then builds a JSON request from
 * the form fields, the address parts in the static neighborhoodInfo map and the current user. The
 * request goes out as an insert when neighborhoodInfo has no ID, or as an update when it has one.
 * Any other kind marks a tapped option chip as selected and stores its 0 or 1 in the activity's
 * pendingValue, which submit reads through chipValue when a group shows no selection.
 */
package app.listeners3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.media.UserSession;

import app.api.RequestSender;
import app.util2.ApiUrls;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.NeighborhoodAddActivity;
import com.dorlero.mc_android.view.LineBreakLayoutNew;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

public final class NeighborhoodClickListener implements View.OnClickListener {
    /**
     * 0 makes this the submit handler; any other value makes it a chip handler for the view it is
     * attached to.
     */
    public final int kind;
    public final NeighborhoodAddActivity activity;

    public NeighborhoodClickListener(NeighborhoodAddActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Returns "1" when the oneId view is selected, otherwise "0" when the zeroId view is selected,
     * so "1" wins if both are. A view not found in the layout counts as unselected. With neither
     * selected it falls back to pendingValue, which both chip groups write, so the last chip
     * tapped in either group decides. Example: no heating chip is selected and the last tap was on
     * tv_shunt_0, so HEATING gets "0".
     */
    private static Object chipValue(NeighborhoodAddActivity a, int zeroId, int oneId) {
        View one = a.findViewById(oneId);
        if (one != null && one.isSelected())
            return "1";
        View zero = a.findViewById(zeroId);
        if (zero != null && zero.isSelected())
            return "0";
        return a.pendingValue;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // Each check trims the text; a failed check shows a prompt and ends the click
                // without sending anything.
                EditText nameEt = activity.findViewById(R.id.et_edit_xiaoqu_name);
                String name = nameEt.getText().toString().trim();
                if (StringUtils2.isEmpty(name))
                    activity.showMessage("输入小区名称");
                else {
                    // The address is read from the static addressText view, not from a view looked
                    // up in this layout.
                    TextView addressTv = NeighborhoodAddActivity.addressText;
                    name = addressTv.getText().toString().trim();
                    if (StringUtils2.isEmpty(name))
                        activity.showMessage("输入地址");
                    else {
                        EditText developerEt = activity.findViewById(R.id.et_edit_xiaoqu_developer);
                        name = developerEt.getText().toString().trim();
                        if (StringUtils2.isEmpty(name))
                            activity.showMessage("输入开发商名称");
                        else {
                            // neighborhoodInfo is a static map of the activity; its ID decides
                            // between insert and update, and it supplies the province, city,
                            // county and address values below.
                            HashMap<String, Object> neighborhoodInfo = (HashMap<String, Object>) NeighborhoodAddActivity.neighborhoodInfo;
                            String id = StringUtils2.toStr(neighborhoodInfo.get("ID"));
                            // An empty ID means a new record is inserted.
                            if (StringUtils2.isEmpty(id)) {
                                JSONObject params = new JSONObject();
                                try {
                                    params.put("DATASOURCE", "1");
                                    // CUSTID and CREATEUSER come from the current UserSession,
                                    // fetched once for each value.
                                    UserSession session = UserSession.getInstance();
                                    name = session.getCustId();
                                    params.put("CUSTID", name);
                                    session = UserSession.getInstance();
                                    name = session.getCustName();
                                    params.put("CREATEUSER", name);

                                    // The name box is read again instead of reusing the value
                                    // checked above; name serves as a scratch variable for each
                                    // field in turn.
                                    nameEt = activity.findViewById(R.id.et_edit_xiaoqu_name);
                                    name = nameEt.getText().toString().trim();
                                    params.put("NEIGHBORHOODNAME", name);

                                    // The address values are copied from neighborhoodInfo without
                                    // checks; org.json removes a key whose value is null, so a
                                    // missing entry is left out of the request instead of being
                                    // sent as null.
                                    params.put("PROVINCE", neighborhoodInfo.get("PROVINCE"));

                                    params.put("PROVINCENAME", neighborhoodInfo.get("PROVINCENAME"));

                                    params.put("CITY", neighborhoodInfo.get("CITY"));

                                    params.put("CITYNAME", neighborhoodInfo.get("CITYNAME"));

                                    params.put("COUNTY", neighborhoodInfo.get("COUNTY"));

                                    params.put("COUNTYNAME", neighborhoodInfo.get("COUNTYNAME"));

                                    params.put("ADDRESS", neighborhoodInfo.get("ADDRESS"));

                                    developerEt = activity.findViewById(R.id.et_edit_xiaoqu_developer);
                                    name = developerEt.getText().toString().trim();
                                    params.put("ESTATECOMPANY", name);

                                    // Numeric fields such as TOTALHOLDS and TOTALBUILDS are sent
                                    // as the trimmed text typed, with no parsing, so an empty box
                                    // sends an empty string.
                                    EditText countManyEt = activity.findViewById(R.id.et_edit_suquan_count_all);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("TOTALHOLDS", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_loudong_count_all);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("TOTALBUILDS", name);

                                    // HEATING and SHUNT hold "0" or "1" from the selected chip of
                                    // their own group, or pendingValue if neither chip is selected.
                                    params.put("HEATING", chipValue(activity, R.id.tv_heating_0, R.id.tv_heating_1));

                                    countManyEt = activity.findViewById(R.id.et_edit_rongji_rate);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("PLOTRATIO", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_green_rate);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("GREENTINGRATE", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_green_count);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("GREENTINGAREA", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_chewei_count_kong);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("PARKINGRATIO", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_chewei_count_all);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("TOTALPARK", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_cheweifei);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("PARKINGFEE", name);

                                    // SHUNT follows the same rule as HEATING and shares the one
                                    // pendingValue with it.
                                    params.put("SHUNT", chipValue(activity, R.id.tv_shunt_0, R.id.tv_shunt_1));

                                    countManyEt = activity.findViewById(R.id.et_edit_wuye_name);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("MANAGECOMP", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_wuye_fee);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("MANAGEFEE", name);

                                    // send is the last call in the try, so a JSONException from
                                    // any earlier put skips the request and only prints the stack
                                    // trace; nothing in this method reads a reply.
                                    RequestSender requestSender = activity.requestHelper;
                                    // The request code is looked up by its URL key, and the insert
                                    // endpoint name is passed alongside it.
                                    int code = ApiUrls.lookupCode("URL_insertNeighborHood");
                                    requestSender.send(params, code, "MerchantBusiness.insertNeighborHood"
                                            , false, false, false
                                            , false, false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // A non-empty ID sends the same fields to the update endpoint with
                                // ID added first. The two blocks are built separately, so a field
                                // added to one must be added to the other as well.
                                JSONObject params = new JSONObject();
                                try {
                                    // ID is copied as the raw map value, not the converted string
                                    // tested above.
                                    params.put("ID", neighborhoodInfo.get("ID"));
                                    params.put("DATASOURCE", "1");
                                    UserSession session = UserSession.getInstance();
                                    name = session.getCustId();
                                    params.put("CUSTID", name);
                                    session = UserSession.getInstance();
                                    name = session.getCustName();
                                    params.put("CREATEUSER", name);

                                    nameEt = activity.findViewById(R.id.et_edit_xiaoqu_name);
                                    name = nameEt.getText().toString().trim();
                                    params.put("NEIGHBORHOODNAME", name);

                                    params.put("PROVINCE", neighborhoodInfo.get("PROVINCE"));

                                    params.put("PROVINCENAME", neighborhoodInfo.get("PROVINCENAME"));

                                    params.put("CITY", neighborhoodInfo.get("CITY"));

                                    params.put("CITYNAME", neighborhoodInfo.get("CITYNAME"));

                                    params.put("COUNTY", neighborhoodInfo.get("COUNTY"));

                                    params.put("COUNTYNAME", neighborhoodInfo.get("COUNTYNAME"));

                                    params.put("ADDRESS", neighborhoodInfo.get("ADDRESS"));

                                    developerEt = activity.findViewById(R.id.et_edit_xiaoqu_developer);
                                    name = developerEt.getText().toString().trim();
                                    params.put("ESTATECOMPANY", name);

                                    EditText countManyEt = activity.findViewById(R.id.et_edit_suquan_count_all);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("TOTALHOLDS", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_loudong_count_all);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("TOTALBUILDS", name);

                                    // Same chipValue rule as the insert path: a selected chip
                                    // wins, otherwise pendingValue.
                                    params.put("HEATING", chipValue(activity, R.id.tv_heating_0, R.id.tv_heating_1));

                                    countManyEt = activity.findViewById(R.id.et_edit_rongji_rate);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("PLOTRATIO", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_green_rate);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("GREENTINGRATE", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_green_count);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("GREENTINGAREA", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_chewei_count_kong);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("PARKINGRATIO", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_chewei_count_all);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("TOTALPARK", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_cheweifei);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("PARKINGFEE", name);

                                    params.put("SHUNT", chipValue(activity, R.id.tv_shunt_0, R.id.tv_shunt_1));

                                    countManyEt = activity.findViewById(R.id.et_edit_wuye_name);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("MANAGECOMP", name);

                                    countManyEt = activity.findViewById(R.id.et_edit_wuye_fee);
                                    name = countManyEt.getText().toString().trim();
                                    params.put("MANAGEFEE", name);

                                    // As in the insert path, a JSONException before this call
                                    // leaves the update unsent.
                                    RequestSender requestSender = activity.requestHelper;
                                    int code = ApiUrls.lookupCode("URL_updateNeighborHood");
                                    requestSender.send(params, code, "MerchantBusiness.updateNeighborHood"

                                            , false, false, false
                                            , false, false);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                break;

            default:
                // Assumes the chip's parent is a ViewGroup; the cast fails on any other parent.
                ViewGroup parent = (ViewGroup) v.getParent();
                // Only inside LineBreakLayoutNew are the other children deselected, which makes
                // the group single-choice; under any other parent, earlier selections stay on.
                if (parent instanceof LineBreakLayoutNew) {
                    final int count = parent.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View child = parent.getChildAt(i);
                        if (child != v)
                            child.setSelected(false);
                    }
                }
                // The tapped view is selected even if it already was, so tapping a selected chip
                // never clears it.
                v.setSelected(true);
                int id = v.getId();
                // The first pair of ids is the HEATING group and the second pair the SHUNT group;
                // each sets pendingValue. Any other id only changes selection.
                if (id == R.id.tv_heating_0)
                    activity.pendingValue = "0";
                else if (id == R.id.tv_heating_1)
                    activity.pendingValue = "1";
                else if (id == R.id.tv_shunt_0)
                    activity.pendingValue = "0";
                else if (id == R.id.tv_shunt_1)
                    activity.pendingValue = "1";
                break;
        }
    }
}
