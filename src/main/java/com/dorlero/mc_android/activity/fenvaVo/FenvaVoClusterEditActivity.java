/*
 * Lists the user's groups (clusters) for editing, creating, leaving and dissolving. onCreate
 * builds the title and a "new group" bar, then runs the JSON passed in the intent extra "data"
 * through handleResponse and marks every row for editing. handleResponse acts on the request name:
 * a list reply refills the rows, a dictionary reply fills the type choices, and a create reply
 * reloads. After an edit, exit or dismiss, the change is applied locally. A request must record
 * its target before it is sent, so that the reply can apply the change: onItemRemove stores
 * clusterId, and the edit dialog stores editData.
 */
package com.dorlero.mc_android.activity.fenvaVo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseListActivity;
import com.dorlero.mc_android.view.FormSpinner;
import com.dorlero.mc_android.view.TitleBarView;

import shared.mc.core.adapter.CustFriendClusterAdapter;
import app.net.ApiResponse;
import androidx.media.UserSession;
import shared.mc.core.listener.custfriend.NewClusterClickListener;
import shared.mc.core.request.CustFriendRequest;
import shared.client.core.util.AppConstants;
import app.util2.StringUtils2;
import lib.mc.app.util.DialogHelper;
import app.util2.ResultCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群编辑页面
 */
public class FenvaVoClusterEditActivity extends
		BaseListActivity {

	/**
	 * 朋友请求类
	 */
	public CustFriendRequest presenter = null;
	/**
	 * 群Id
	 */
    public String clusterId = null;

	/**
	 * 编辑内容
	 */
	public Map<String, Object> editData = new HashMap<String, Object>();

	/**
	 * 字典数组
	 */
	public String[][] dictionaryItems = new String[0][];

	/**
	 * 编辑群名称的对话框
	 */
	public android.app.Dialog dialog = null;

	/**
	 * 服务响应
	 */
	@Override
	public void handleResponse(Object aResponse, ResultCode mode) {
		try {
			// Every successful response, including list and dictionary queries, ends by setting
			// FenvaVoClusterActivity.restartAction.
			if (aResponse instanceof ApiResponse) {
				// 获得Http响应信息
				ApiResponse response = (ApiResponse) aResponse;
				JSONObject jsonObject = response.body;

				// Any status other than 1000 or 1001 shows msg and returns before restartAction is
				// set.
				if (!ApiResponse.isStatus1000Or1001(jsonObject)) {
					sendHandlerMessage(jsonObject.getString("msg"),
							ResultCode.SHOW_DIALOG);
					return;
				}
				// 群列表查询
				if ("CustFirendBusiness.QueryCluserList".equals(response.message)) {
					if (jsonObject.isNull("result")) {
						return;
					}
					// Old rows are cleared before the inherited one-argument handleResponse takes
					// the new list, and then every row is marked for editing.
					dataList.clear();
					handleResponse(response);
					setItemsEditMode();
				}

				if ("CommonBusiness.ACT_queryIDTYPELIST".equals(response.message)) {
					if (jsonObject.isNull("result")) {
						return;
					}
					// The result object must hold a dataList array. loadDictionary turns it into
					// the ID/name pairs used by the type spinner.
					JSONObject jsonResult = jsonObject
							.getJSONObject("result");
					loadDictionary(jsonResult);
				}
				// 创建群方法
				if ("CustFirendBusiness.CreateFenvaVoCluser".equals(response.message)) {
					// dialog stays null until onItemEdit has opened one, so this check keeps a
					// create reply from failing when no dialog is open.
					if (dialog != null) {
						dialog.dismiss();
					}
					reload();
				}
				// 退出群
				if ("CustFirendBusiness.EXITCLUSTER".equals(response.message)) {
					// Removes the row whose ID equals clusterId, which the confirm handler in
					// onItemRemove stored before it sent the request.
					refreshAfterChange(1);
				}
				// 编辑修改后
				if ("CustFirendBusiness.ACT_EditFenvaVoCluser".equals(response.message)) {
					if (dialog != null) {
						dialog.dismiss();
					}
					// Merges the values that the OK button put into editData before calling
					// editCluster.
					refreshAfterChange(0);// 刷新
				}
				// 解散群
				if ("CustFirendBusiness.dismissCluster".equals(response.message)) {
					refreshAfterChange(1);// 刷新
				}
				// 通知群列表页刷新
				FenvaVoClusterActivity.restartAction = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置条目显示
	 */
	public void setItemsEditMode() {
		// 为每个条目设置编辑状态
		Iterator<Map<String, Object>> iterator = dataList.iterator();
		while (iterator.hasNext()) {
			// Row clicks do nothing in edit mode. With an empty dataList the loop body never runs,
			// and the existing click listener is kept.
			listView.setOnItemClickListener(null);
			Map<String, Object> item = iterator.next();
			// Every row gets the same ACT_TYPE value, which the adapter receives along with the
			// row.
			item.put("ACT_TYPE",
					"CONST_ACT_EDIT");
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 载入处理
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化本页面
		presenter = new CustFriendRequest(this);
		

		// 设置标题
		TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar);
		titleBarView.setTitle("群编辑");

		// 添加新建按钮操作
		LayoutInflater inflater = getLayoutInflater();
		View topLinearLayout = inflater
				.inflate(R.layout.activity_investment_title_text, null);
		TextView titleText = (TextView) topLinearLayout
				.findViewById(R.id.title_text);
		titleText.setText("新建群");
		topLinearLayout.findViewById(R.id.addImageButton)
				.setOnClickListener(new NewClusterClickListener(this));
		setTopView(topLinearLayout);

		// If the extra is not valid JSON, the JSONException is printed and the list stays empty.
		try {
			// 获取数据
			JSONObject jsonObject = new JSONObject(getIntent()
					.getStringExtra("data"));
			// The passed-in JSON goes through the same handler as a server reply, so it gets the
			// same status check and the same handling by request name.
			handleResponse(new ApiResponse(jsonObject));
			setItemsEditMode();
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * The adapter shares dataList, so notifyDataSetChanged after changing a row is enough to
	 * redraw it.
	 */
	@Override
	public ArrayAdapter<Map<String, Object>> createAdapter() {
		return new CustFriendClusterAdapter(this, dataList);
	}

	/**
	 * 设置属性
	 */
	@Override
	public void beforeInitView() {
		fieldNames.add("CLUSTERFRIENDCOUNT");
		fieldNames.add("ID");
		fieldNames.add("NAME");
		fieldNames.add("REMARK");
		fieldNames.add("TYPE");
		fieldNames.add("CREATECUSTID");
	}

	/**
	 * 查询数据
	 */
	@Override
	public void loadData() {
		// Used by reload(), for example after a create reply.
		presenter.queryClusterList();
	}

	/**
	 * 重置数据条目
	 * 
	 * @param action
	 *            0:保存;1:解散
	 */
	public final void refreshAfterChange(int action) {
		// IDs are compared as strings, so a row whose ID is the number 12 matches editData ID
		// "12". putAll then replaces ID, CREATECUSTID, NAME, REMARK and TYPE in that row.
		if (action == 0) {// 保存
			String id = (String) editData.get("ID");
			// editData is empty until the first OK in the edit dialog, so a save reply before then
			// changes nothing.
			if (id == null) {
				return;
			}
			for (Map<String, Object> map : (java.util.List<Map<String, Object>>) dataList) {
				if (String.valueOf(
						map.get("ID")).equals(id)) {
					map.putAll(editData);
				}
			}
			adapter.notifyDataSetChanged();
		} else if (action == 1) {// 解散
			// clusterId stays null until a remove has been confirmed, and then a reply changes
			// nothing.
			if (clusterId == null) {
				return;
			}
			Iterator<Map<String, Object>> iterator = dataList
					.iterator();
			while (iterator.hasNext()) {
				Map<String, Object> map = iterator.next();
				if (String.valueOf(
						map.get("ID")).equals(
						clusterId)) {
					// The row is removed through the iterator so that the list can change while it
					// is being walked. Each row with a matching ID is removed.
					iterator.remove();
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 载入字典数组
	 * 
	 * @param jsonObject
	 *            jsonObject
	 */
	public final void loadDictionary(JSONObject jsonObject) {
		try {
			JSONArray jsonArray = jsonObject.getJSONArray("dataList");
			// Each entry becomes a pair of [ID, DICTNAME]. Two entries give a 2×2 array. If an
			// entry lacks a key, getString throws, and that row and every later row are left null.
			dictionaryItems = new String[jsonArray.length()][2];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jObject = jsonArray.getJSONObject(i);
				// ID
				dictionaryItems[i][0] = jObject.getString("ID");
				String dictName = jObject.getString("DICTNAME");
				dictionaryItems[i][1] = dictName;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测群名是否重复(只能检测自己创建的群)
	 * 
	 * @param oldName
	 *            原名
	 * @param newName
	 *            新名
	 * @return true:重复
	 */
	public boolean isDuplicateName(String oldName, String newName) {
		// Keeping the current name is always accepted. oldName comes from String.valueOf, so it is
		// never null, but it can be the text "null".
		if (StringUtils2.isNotEmpty(oldName)) {
			if (oldName.equals(newName)) {
				return false;
			}
		}
		// Only groups created by the current user are checked. With rows {NAME "A", mine} and
		// {NAME "B", someone else's}, "A" is a duplicate and "B" is not.
		for (Map<String, Object> item : (java.util.List<Map<String, Object>>) dataList) {
			if (String.valueOf(item.get("CREATECUSTID"))
					.equals(UserSession.getInstance().getCustId())) {
				if (String.valueOf(item.get("NAME")).equals(
						newName)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * If the current user created the group, the confirmed action dissolves it; otherwise the user
	 * leaves it. Each path stores clusterId before it sends the request, so the reply removes the
	 * right row.
	 */
	@Override
	public void onItemRemove(int arg2, final Map<String, Object> map) {
		// 群Id
		final String id = String.valueOf(map.get("ID"));
		// 创建人Id
		String adminId = String.valueOf(map
                .get("CREATECUSTID"));
		// 如果是创建人就执行解散群方法
		if (adminId.equals(UserSession.getInstance().getCustId())) {
			showConfirmDialog("您确定要解散该群吗？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						// This must come before the request, because refreshAfterChange(1) reads
						// clusterId when the reply arrives.
						clusterId = id;
						presenter.dismissCluster(id);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} else {
			showConfirmDialog("您确定要退出该群？", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						clusterId = id;
						presenter.exitCluster(id);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 编辑群
	 */
	@Override
	public void onItemEdit(int arg2, Map<String, Object> map) {
		// 编辑框
		Window window = (dialog = DialogHelper.createEditDialog(
				FenvaVoClusterEditActivity.this,
				R.layout.dialog_cluster_edit, "编辑群",
				"请输入群名称")).getWindow();

		// 输入群名称
		final EditText etName = (EditText) window
				.findViewById(R.id.clusterDialog_NAME_EditText);
		// 检测是否含空格
		etName.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Removes the first space while the text contains a space. Each deletion calls
				// this method again, so every space is removed and other characters are kept.
				int index = s.toString().indexOf(" ");
				if (index > -1) {
					etName.getText().delete(index, index + 1);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

        // 群Id
		final EditText etClusterId = (EditText) window
				.findViewById(R.id.clusterDialog_ID_EditText);

        // 输入群描述
		final EditText etRemark = (EditText) window
				.findViewById(R.id.clusterDialog_REMARK_EditText);

        // Spinner类型
		final FormSpinner typeSpinner = (FormSpinner) window
				.findViewById(R.id.clusterDialog_TYPE_FormSpinner);
		// dictionaryItems has no rows until the dictionary reply has arrived, so until then the
		// spinner has no choices.
		typeSpinner.setDataArray(dictionaryItems);
		// The group's current TYPE is preselected, and an empty string is used when the group has
		// none.
		typeSpinner.setSelectValue(AppConstants.valueOrDefault(
				map.get("TYPE"), ""));

		// 赋值
		final String oldName = String.valueOf(map
				.get("NAME"));
		// Setting the text fires the watcher above, so any spaces in the old name are removed as
		// soon as the dialog fills.
		etName.setText(oldName);
		// The ID field is read back on OK, so the ID that is saved is whatever this field holds
		// then.
		etClusterId.setText(String.valueOf(map
				.get("ID")));
		etRemark.setText(AppConstants.valueOrDefault(
				map.get("REMARK"), ""));
		// 确定
		window.findViewById(R.id.clusterDialog_ok_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 校验输入群名空否
						String name = etName.getText().toString();
						// Blank or whitespace-only names are rejected before the duplicate check
						// and before any request.
						if (StringUtils.isBlank(name)) {
							sendHandlerMessage("请输入群名称",
									ResultCode.SHOW_DIALOG);
							etName.requestFocus();
							return;
						}
						// 检测群名是否重复
						if (isDuplicateName(oldName, name)) {
							sendHandlerMessage("您创建的群中存在相同名字的！请勿重复群名",
									ResultCode.SHOW_DIALOG);
							etName.requestFocus();
							return;
						}
						// 获取Id
						String id = etClusterId.getText().toString();
						// 获取选择的类型
						String type = typeSpinner.getSelectedValue();
						// 取得用户输入的备注
						String remark = etRemark.getText().toString();
						try {
							// editData is filled before the request so that refreshAfterChange(0)
							// can merge it when the reply succeeds. A failed reply returns before
							// the merge, and the values are left in editData.
							editData.put("ID", id);
							// CREATECUSTID is set to the current user, so after the merge
							// isDuplicateName treats the edited row as the user's own.
							editData.put("CREATECUSTID",
									UserSession.getInstance().getCustId());
							editData.put("NAME", name);
							editData.put("REMARK", remark);
							editData.put("TYPE", type);
							presenter.editCluster(id, name, remark,
									type);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

		// 取消
		window.findViewById(R.id.clusterDialog_cancel_button)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Cancel only closes the dialog; editData and the row are not touched.
						dialog.dismiss();
					}
				});
		dialog.show();
	}
}
