/*
 * Handles preview, delete and add taps on the two picture grids of the product add screen, the
 * detail pictures and the product pictures. One mode value steers all three callbacks, each with
 * its own test: onPreview picks the detail grid only for mode 0, onDelete picks the product grid
 * only for mode 2, and onAdd picks the product grid only for mode 3. Entries are maps whose
 * PICNAME or URI marks a real picture; an entry with both empty is the add placeholder, so preview
 * skips it and add acts only on it.
 */
package app.listeners3;

import android.view.View;
import android.widget.ImageView;

import app.listener2.AddClickListener;
import app.listener2.DeleteClickListener;
import app.listener2.OnAddClickListener;
import app.listener2.OnDeleteClickListener;
import app.listener2.OnItemClickListener;
import app.listener2.PhotoViewHolder;
import app.listener2.PicEditViewHolder;
import app.listener2.PreviewClickListener;
import app.util2.StringUtils2;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantApplyProdAddActivity;
import com.dorlero.mc_android.view.MenuPopupWindow;
import ui.TextUtil;
import app.net.RecordEntry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class ProdAddPictureListener implements PreviewClickListener, OnItemClickListener, OnDeleteClickListener, OnAddClickListener, AddClickListener, DeleteClickListener {
	public final int mode;
	public final MerchantApplyProdAddActivity activity;

	public ProdAddPictureListener(MerchantApplyProdAddActivity merchantApplyProdAddActivity, int i) {
		this.mode = i;
		this.activity = merchantApplyProdAddActivity;
	}

	@Override
	public void onPreview(int i) {
		// Position i must be a valid index in the chosen list.
		switch (this.mode) {
			case 0: {
                            Map map = (Map) activity.detailPicList.get(i);
                            String picName = StringUtils2.toStr(map.get("PICNAME"));
                            String uri = StringUtils2.toStr(map.get("URI"));
                            // A placeholder slot has neither name nor URI, so tapping it shows no
                            // preview.
                            if (StringUtils2.isNotEmpty(picName) || StringUtils2.isNotEmpty(uri)) {
                                // The album adapter is pointed at detailPicUris and refreshed,
                                // then the popup is shown at the bottom (gravity 80) and the list
                                // scrolls to the tapped index.
                                activity.albumAdapter.pictures = activity.detailPicUris;
                                activity.albumAdapter.notifyDataSetChanged();
                                activity.albumPopup.showAtLocation(activity.albumPopupView, 80, 0, 0);
                                activity.applyStatusBar(R.color.red_out);
                                activity.albumRecycler.smoothScrollToPosition(i);
                            }
				break;
			}
			default: {
                            Map map = (Map) activity.prodPicList.get(i);
                            String picName = StringUtils2.toStr(map.get("PICNAME"));
                            String uri = StringUtils2.toStr(map.get("URI"));
                            if (StringUtils2.isNotEmpty(picName) || StringUtils2.isNotEmpty(uri)) {
                                ArrayList entries = activity.bannerList;
                                ArrayList uris = activity.selectedDetailUris;
                                // The banner entries are rebuilt from selectedDetailUris with
                                // labels counting from 1; for example three URIs give "1/3", "2/3"
                                // and "3/3". With no URIs the existing bannerList is kept as it
                                // is.
                                if (!uris.isEmpty()) {
                                    entries.clear();
                                    for (int index = 0; index < uris.size(); index++) {
                                        RecordEntry entry = new RecordEntry(uris.get(index).toString(), (index + 1) + "/" + uris.size());
                                        entries.add(entry);
                                    }
                                }
                                activity.bannerAdapter.notifyDataSetChanged();
                                activity.cameraPopup.showAtLocation(activity.cameraPopupView, 80, 0, 0);
                                activity.applyStatusBar(R.color.red_out);
                                // The banner is moved to i + 1, not i, before it starts.
                                activity.banner.setCurrentItem(i + 1).start();
                            }
			}
		}
	}

	@Override
	public void onDelete(int i) {
		switch (this.mode) {
			case 2: {
                            // useCamera is set on the activity to false for the product grid and
                            // true for the detail grid.
                            activity.useCamera = false;
                            ArrayList pictures = activity.prodPicList;
                            // The entry, its bytes and its URI are removed at the same index, so
                            // the three lists must stay aligned and i must be valid in all of
                            // them.
                            pictures.remove(i);
                            activity.selectedProdPicBytes.remove(i);
                            activity.selectedDetailUris.remove(i);
                            activity.prodPicAdapter.notifyItemRemoved(i);
                            // Restore the empty placeholder entry when the last visible holder shows the add icon
                            if (pictures.size() < 5) {
                                // A list below 5 entries gets a placeholder back only when the
                                // holder at the new last position has its delete icon visible,
                                // meaning it holds a real picture; for example deleting one of 5
                                // filled slots leaves 4 and appends a placeholder as the fifth. A
                                // null holder, such as one not yet laid out, adds none.
                                PhotoViewHolder holder = (PhotoViewHolder) activity.prodPicRecycler.findViewHolderForAdapterPosition(pictures.size() - 1);
                                if (holder != null && ((ImageView) holder.itemView.findViewById(R.id.iv_delete)).getVisibility() == View.VISIBLE) {
                                    // The placeholder has empty ID and PICNAME and no URI, the
                                    // shape that preview skips and add accepts.
                                    HashMap map = new HashMap<>();
                                    map.put("ID", "");
                                    map.put("PICNAME", "");
                                    pictures.add(map);
                                    activity.prodPicAdapter.notifyItemInserted(pictures.size() - 1);
                                }
                            }
				break;
			}
			default: {
                            activity.useCamera = true;
                            ArrayList pictures = activity.detailPicList;
                            pictures.remove(i);
                            activity.selectedDetailPicBytes.remove(i);
                            activity.detailPicUris.remove(i);
                            activity.detailPicAdapter.notifyItemRemoved(i);
                            // Same rule as the product grid, with a limit of 30 entries.
                            if (pictures.size() < 30) {
                                PicEditViewHolder holder = (PicEditViewHolder) activity.detailPicRecycler.findViewHolderForAdapterPosition(pictures.size() - 1);
                                if (holder != null && ((ImageView) holder.itemView.findViewById(R.id.iv_delete)).getVisibility() == View.VISIBLE) {
                                    HashMap map = new HashMap<>();
                                    map.put("ID", "");
                                    map.put("PICNAME", "");
                                    pictures.add(map);
                                    activity.detailPicAdapter.notifyItemInserted(pictures.size() - 1);
                                }
                            }
			}
		}
	}

	@Override
	public void onAdd(int i) {
		switch (this.mode) {
			case 3: {
                            activity.useCamera = false;
                            // Mode 3 tests only PICNAME, while the other branch treats an entry as
                            // empty only when PICNAME and URI are both empty.
                            boolean hasPicName = TextUtil.hasValue((Map) activity.prodPicList.get(i), "PICNAME");
                            if (!hasPicName) {
                                // The upload menu is kept in priceTypePopup, sends its clicks to
                                // addPicClickListener, and appears at the bottom center (gravity
                                // 81) over the grid.
                                activity.priceTypePopup = new MenuPopupWindow(activity, activity.addPicClickListener, 0);
                                activity.priceTypePopup.showAtLocation(activity.prodPicRecycler, 81, 0, 0);
                                activity.priceTypePopup.setMessage("上传文件");
                            }
				break;
			}
			default: {
                            activity.useCamera = true;
                            Map map = (Map) activity.detailPicList.get(i);
                            String picName = StringUtils2.toStr(map.get("PICNAME"));
                            String uri = StringUtils2.toStr(map.get("URI"));
                            if (!StringUtils2.isNotEmpty(picName) && !StringUtils2.isNotEmpty(uri)) {
                                activity.priceTypePopup = new MenuPopupWindow(activity, activity.addPicClickListener, 0);
                                activity.priceTypePopup.showAtLocation(activity.detailPicRecycler, 81, 0, 0);
                                activity.priceTypePopup.setMessage("上传文件");
                            }
			}
		}
	}
}
