/*
 * Fills house rows in a RecyclerView from a list of Map records keyed by upper-case column names.
 * onCreateViewHolder inflates the row and hands the holder this adapter, and onBindViewHolder
 * writes the photo, name, usage, price and area line for one record. The adapter has no
 * constructor, so activity and items must be set before the list is shown, and imageBaseDir must
 * be set before any photo path is built. The click listener set here is only stored; the holder
 * reaches it through its adapter reference.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseRecycleActivity;
import com.bumptech.glide.request.RequestOptions;
import ui.TextUtil;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public final class HouseAdapter extends RecyclerView.Adapter<HouseViewHolder> {

   /**
    * Shared by every instance; the photo path is this prefix, then PRODID, a file separator and
    * PICNAME.
    */
   public static String imageBaseDir;
   public HouseRecycleActivity activity;
   public ArrayList items;
   public HouseItemClickListener listener;

   @Override
   public int getItemCount() {
      return items == null ? 0 : items.size();
   }

   @Override
   public void onBindViewHolder(HouseViewHolder holder, int position) {
      final Map housePic = (Map) items.get(position);
      String picName = StringUtils2.asString(housePic.get("PICNAME"));
      // A row without PICNAME starts no image load and leaves photoView as it is.
      if (StringUtils2.notEmpty(picName)) {
         String imagePath = TextUtil.concat(
                 new StringBuilder()
                         .append(HouseAdapter.imageBaseDir)
                         .append(StringUtils2.asString(housePic.get("PRODID"))), File.separator, picName);
         // If Glide cannot load the path, it shows the fixed drawable resource given here instead.
         RequestOptions options = new RequestOptions().error(2131231617);

         Glide.with(activity).load(imagePath).apply(options).into(holder.photoView);
      }

      TextView nameView = holder.nameText;
      TextView typeView = holder.usageText;

      String community = StringUtils2.asString(housePic.get("NEIGHBORHOODNAME"));
      nameView.setText(community);
      String houseType = StringUtils2.asString(housePic.get("USETYPENAME"));
      if (StringUtils2.notEmpty(houseType)) {
         typeView.setVisibility(View.VISIBLE);
         typeView.setText(houseType);
      } else {
         typeView.setVisibility(View.GONE);
      }

      String priceStr = StringUtils2.asString(housePic.get("TOTALPRICE"));
      TextView priceTextView = holder.priceText;
      StringBuilder priceBuilder = new StringBuilder();
      // A missing or unparsable TOTALPRICE leaves 0.0, so the row still gets a price built from 0.
      double priceValue = 0.0;
      try {
         priceValue = Double.parseDouble(priceStr);
      } catch (Exception e) {
      }
      // TOTALPRICE is divided by 10000 and then shown with the 万 (ten thousand) suffix, e.g.
      // "1250000" becomes 125.0, which is passed to formatInteger.
      String displayPrice = AppHelper.formatInteger(Double.valueOf(priceValue / 10000.0));
      priceTextView.setText(priceBuilder.append(displayPrice).append("万").toString());

      String district = StringUtils2.asString(housePic.get("COUNTYNAME"));
      String areaStr = StringUtils2.asString(housePic.get("FLOORSPACE"));
      // The info line is built in this order: county, "/面积", formatted FLOORSPACE, "m²", then "/"
      // and HOUSETYPENAME on the next step.
      String areaFormatted = TextUtil.builderOf(district, "/面积").append(AppHelper.formatInteger((areaStr))).append("m\u00b2").toString();
      String typeName = StringUtils2.asString(housePic.get("HOUSETYPENAME"));
      String areaLine = TextUtil.builderOf(areaFormatted, "/").append(typeName).toString();
      holder.areaText.setText(areaLine);
   }

   @Override
   public HouseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // Inflating from activity means activity must already be set when the first row is created.
      View view = LayoutInflater.from(activity).inflate(R.layout.house_adapter, parent, false);
      return new HouseViewHolder(this, view);
   }

   public void setOnRecyclerItemClickListener(HouseItemClickListener listener) {
      this.listener = listener;
   }
}
