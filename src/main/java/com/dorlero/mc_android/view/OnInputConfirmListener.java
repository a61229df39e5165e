package com.dorlero.mc_android.view;

/**
 * Told when the user confirms the text typed into a search bar whose action button was turned
 * into a "确定" button by setInputText. The bar's text is already set when it is called.
 */
public interface OnInputConfirmListener {
	void onConfirm();
}
