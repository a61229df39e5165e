/*
 * Shows a search label with an open button that, after a short delay, opens a dialog holding a
 * SearchBarView, a result list and an empty-state panel. Search text reported by the
 * SearchBarView's OnSearchListener is matched against dataList and matching rows go into
 * resultAdapter; both must be set by the caller, otherwise only the empty panel appears. The back
 * key, the close button and the cancel button all leave through exitSearch. setInputText turns the
 * action button into a confirm step that copies the text into the label and then calls a listener.
 */
package com.dorlero.mc_android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import lib.mc.app.util.DialogHelper;

import java.util.List;
import java.util.Map;

public class SearchBarBtnMerchantView extends LinearLayout {

	public View openSearchButton = null;
	public BaseActivity activity = null;
	public View closeButton;

	public int searchBarOffset = 0;
	public Dialog searchDialog = null;

	public SearchBarView searchBarView = null;
	public TextView searchTextView = null;
	public List<Map<String, Object>> dataList = null;
	public ArrayAdapter<Map<String, Object>> resultAdapter = null;
	public View searchPanel;
	public ListView resultList;
	public View emptyView;
	public String[] searchFields = null;

	// 是否正在显示占位符
	public boolean showingPlaceholder = false;

	public SearchBarBtnMerchantView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public SearchBarBtnMerchantView(Context context) {
		super(context);
		initViews(context);
	}

	// 退出搜索框
	public void exitSearch() {
		searchBarView.setSearchBarState(1);
		activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		searchDialog.dismiss();

		searchPanel.setVisibility(GONE);

		closeButton.setVisibility(VISIBLE);

		View contentFrame = activity
				.findViewById(R.id.common_activity_contentFrame);
		// A zero-duration animation from a start offset of searchBarOffset to 0, with fillAfter
		// keeping the end state, places the content frame at its own position at once.
		TranslateAnimation animation = new TranslateAnimation(0, 0, searchBarOffset, 0);
		animation.setDuration(0);
		animation.setFillAfter(true);
		contentFrame.startAnimation(animation);
	}

	public final void initViews(Context context) {
		inflate(context, R.layout.searchbar_btn_merchat, this);

		// The cast requires the context to be a BaseActivity; any other Context throws
		// ClassCastException during construction.
		activity = (BaseActivity) context;

		openSearchButton = findViewById(R.id.searchbar_openButton);

		searchTextView = (TextView) findViewById(R.id.searchbar_text);

		searchDialog = DialogHelper.createDialog(activity,
				R.layout.dialog_searchbar);

		// 搜素界面返回事件重写
		searchDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					exitSearch();
					return true;
				} else {
					return false;
				}
			}
		});

		closeButton = searchDialog.getWindow().findViewById(
				R.id.common_closeButton);
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitSearch();
			}
		});

		searchBarView = (SearchBarView) searchDialog.getWindow()
				.findViewById(R.id.searchbar);

		searchBarView.setTYY(searchDialog.getWindow());

		// 监听“取消”按钮点击事件
		searchBarView.setSearchCancelButtonClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				exitSearch();
			}
		});

		searchPanel = searchDialog.getWindow().findViewById(
				R.id.common_searchPanel);

		resultList = (ListView) searchDialog.getWindow().findViewById(
				R.id.common_resultListView);
		// An empty header row means ListView positions passed to item listeners are shifted by one
		// relative to resultAdapter.
		resultList.addHeaderView(new LinearLayout(activity));

		emptyView = searchDialog.getWindow().findViewById(
				R.id.common_searchEmpty);

		openSearchButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog opens 300 ms after the tap, and the search listener is set again on
				// every open, replacing the previous one.
				postDelayed(new Runnable() {
					public void run() {
						// 注冊事件,开始搜索
						searchBarView.setOnSearchListener(new SearchBarView.OnSearchListener() {
							@Override
							public void onSearch(
									String searchText) {
								setSeacherListener(searchText);
							}
						});
						searchDialog.show();
					}
				}, 300);
			}
		});
	}

	public void setInputText(final OnInputConfirmListener confirmListener){
		// 输入时不再实时搜索，改为点击“确定”后提交
		searchBarView.searchEditText.removeTextChangedListener(searchBarView.searchTextWatcher);
		searchBarView.actionButton.setText("确定");
		searchBarView.actionButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String searchText = searchBarView.getMSearchEditTextValue();
				searchTextView.setText("");
				searchTextView.setLines(1);
				// Empty input shows the placeholder 搜索 in the label and sets showingPlaceholder,
				// so getSeachTextviewText still returns an empty string; the listener is told only
				// after exitSearch has closed the dialog.
				if (searchText.length() == 0) {
					showingPlaceholder = true;
					searchText = "搜索";
				} else {
					showingPlaceholder = false;
				}
				searchTextView.setText(searchText);
				exitSearch();

				confirmListener.onConfirm();
			}
		});
	}

	public String getSeachTextviewText() {
		if (showingPlaceholder) {
			return "";
		}
		return searchTextView.getText().toString();
	}

	public void setSeacherListener(String seacherText){
		// 显示搜索页
		searchPanel.setVisibility(VISIBLE);
		closeButton.setVisibility(GONE);

		// 未搜索之前的页面显示
		emptyView.setVisibility(VISIBLE);
		resultList.setVisibility(GONE);

		// 输入完成后，显示搜索结果
		if (dataList != null && resultAdapter != null) {
			// 清除之前的搜索结果
			resultAdapter.clear();

			// 开始搜索
			if (seacherText != null && seacherText.length() > 0) {
				// Rows are matched by plain substring after String.valueOf, so numbers match their
				// decimal text; a null or empty search text adds nothing, leaving the adapter
				// empty and the empty view shown.
				for (Map<String, Object> row : dataList) {
					if (searchFields == null) {
						// 需要搜索内容为Map所有内容
						for (String key : row.keySet()) {
							if (row.get(key) != null
									&& String.valueOf(
											row.get(key)).contains(
											seacherText)) {
								resultAdapter.add(row);
								// The break stops at the first matching field, so each row is
								// added at most once. For example, with text "12" and a row {name:
								// Tea, id: 12}, a null searchFields matches on id, while
								// searchFields {"name"} adds nothing.
								break;
							}
						}
					} else {
						// 只搜索内容为Map中指定的内容
						for (String key : searchFields) {
							if (row.get(key) != null
									&& String.valueOf(
											row.get(key)).contains(
											seacherText)) {
								resultAdapter.add(row);
								break;
							}
						}
					}
				}
			}

			if (resultAdapter.getCount() == 0) {
				emptyView.setVisibility(VISIBLE);
				resultList.setVisibility(GONE);
			} else {
				resultList.setVisibility(VISIBLE);
				emptyView.setVisibility(GONE);
			}

			resultAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * This leaves showingPlaceholder untouched, so if it is still true getSeachTextviewText keeps
	 * returning an empty string.
	 */
	public void setSeachTextviewText(String text) {
		searchTextView.setText(text);
	}

	public interface OnInputConfirmListener{
		void onConfirm();
	}
}
