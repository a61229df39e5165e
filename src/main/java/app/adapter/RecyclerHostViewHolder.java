package app.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder for a row that hosts a nested RecyclerView; list stays null until its creator assigns it.
 */
public final class RecyclerHostViewHolder extends RecyclerView.ViewHolder {
	public RecyclerView list;

	public RecyclerHostViewHolder(View view) {
		super(view);
	}
}
