/*
 * Lists regions at one level of a province, city and county hierarchy, one Map per row. The value
 * of level decides which name column each row shows. It starts at "1", and items starts as null,
 * so the list shows zero rows until a caller assigns it.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;
import ui.TextUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Map;

public final class RegionAdapter extends RecyclerView.Adapter<RegionViewHolder> {

   public String level;
   public ArrayList items;
   public final BaseActivity activity;
   public RegionItemClickListener listener;

   public RegionAdapter(BaseActivity activity) {
      level = "1";
      items = null;
      this.activity = activity;
   }

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public void onBindViewHolder(RegionViewHolder holder, int position) {
      final Map region = (Map) items.get(position);
      String col = null;
      // "1" reads PROVNAME, "2" reads CITYNAME and "3" reads COUNTYNAME; any other level leaves
      // the row text unchanged.
      if (level == "1") {
         col = "PROVNAME";
      } else if (level == "2") {
         col = "CITYNAME";
      } else if (level == "3") {
         col = "COUNTYNAME";
      }

      if (col != null) {
         TextUtil.setText(region, col, holder.nameText);
      }
   }

   @Override
   public RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflation uses the activity passed to the constructor, so the row gets that activity's
      // theme.
      final View v = LayoutInflater.from(activity).inflate(R.layout.region_adapter, parent, false);
      return new RegionViewHolder(this, v);
   }

   public void setOnRecyclerItemClickListener(RegionItemClickListener clickListener) {
      listener = clickListener;
   }
}
