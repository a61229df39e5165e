/*
 * Binds a merchant's product rows in a RecyclerView from maps of server fields. Each bind loads
 * the product picture from the activity's prodPicUrl. It picks which of the status button, edit
 * button and pending view to show from SHOWSTATE and REVIEWSTATE, and renders the price as small
 * HTML according to PRICETYPE. A review-note line appears only when REVIEWSTATE is 3. The activity
 * field must be set before rows are created, since inflation and image loading both use it.
 */
package app.adapter;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.MerchantAssistantRecycleActivity;

import com.bumptech.glide.request.RequestOptions;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

/**
 * 商家版 商品管理
 */
public final class MerchantAssistantAdapter extends RecyclerView.Adapter{

	public ArrayList items;
	public ProductActionCallback clickListener;
	public MerchantAssistantRecycleActivity activity;
	
	@Override
	public int getItemCount() {
		if(items == null)return 0;
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		MerchantProductViewHolder holderView=(MerchantProductViewHolder) holder;
		Map item = (Map) items.get(position);

		RequestOptions options = new RequestOptions()

				.placeholder(R.drawable.bg_default);
		StringBuilder builder = new StringBuilder();
		// Example: prodPicUrl "P", ID 12 and PICNAME "a.jpg" build "P12/a.jpg", since the
		// separator is "/" on Android.
		builder.append(activity.prodPicUrl).append(item.get("ID"))
				.append(File.separator)
				.append(item.get("PICNAME"));
		com.bumptech.glide.RequestBuilder requestBuilder = com.bumptech.glide.Glide.with(activity)
				.load(builder.toString())
				.apply(options);
		requestBuilder.into(holderView.image);
		View view =holderView.pendingView;

		String showState= StringUtils2.nullToEmpty(item.get("SHOWSTATE"));
		String reviewState= StringUtils2.nullToEmpty(item.get("REVIEWSTATE"));
		// SHOWSTATE "1" shows only the status button. Otherwise REVIEWSTATE "2" shows only the
		// pending view, and any other review state shows only the edit button.
		if("1" .equals(showState)){
			view.setVisibility(View.GONE);
			holderView.statusButton.setVisibility(View.VISIBLE);
			holderView.editButton.setVisibility(View.GONE);
		}else{
			holderView.statusButton.setVisibility(View.GONE);
			if("2" .equals(reviewState)){
				view.setVisibility(View.VISIBLE);
				holderView.editButton.setVisibility(View.GONE);
			}else{
				view.setVisibility(View.GONE);
				holderView.editButton.setVisibility(View.VISIBLE);
			}
		}

		// Builds "shown-state(review-state)", for example "A(B)"; missing names leave empty parts
		// such as "A()".
		String title= StringUtils2.nullToEmpty(item.get("SHOWSTATENAME"))
				+"("
				+StringUtils2.nullToEmpty(item.get("REVIEWSTATENAME"))
				+")"
				;
		holderView.titleText.setText(title);
		holderView.typeText.setText(StringUtils2.nullToEmpty(item.get("PRODNAME")));
		String priceType = StringUtils2.nullToEmpty(item.get("PRICETYPE"));
		String price = StringUtils2.nullToEmpty(item.get("PRICE"));
		String price_max = StringUtils2.nullToEmpty(item.get("PRICEMAX"));
		String htmlString="";
		// Type 1 shows the grouped price, followed by " - " and the maximum only when PRICEMAX is
		// present.
		if("1".equals(priceType) ){
			htmlString="<font><small>￥</small><big>"
                    +AppHelper.formatAmountWithGrouping(price)
					+"</big></font>"
					+(StringUtils2.isNotEmpty(price_max)?(" - <font><small>￥</small><big>"+ AppHelper.formatAmountWithGrouping(price_max)+"</big></font>"):"");
		}else if("2".equals(priceType) || "3".equals(priceType) ){
			htmlString="<font>"
					+item.get("PRICETYPENAME")
					+"</font>"
					+"&nbsp;"
					+"<font><small>￥</small><big>"
					+AppHelper.formatAmountWithGrouping(price)
					+"</big></font>";
		}else if("4".equals(priceType) ){
			if(StringUtils2.isNotEmpty(price) && StringUtils2.isEmpty(price_max) ){
				htmlString="<font>"
						+item.get("PRICETYPENAME")
						+"，起步"
						+"</font>"
						+"<font><small>￥</small><big>"
						+AppHelper.formatAmountWithGrouping(price)
						+"</big></font>"
				;
			}
			if(StringUtils2.isNotEmpty(price)&& StringUtils2.isNotEmpty(price_max)){
				htmlString="<font>"
						+item.get("PRICETYPENAME")
						+"</font>"
						+"&nbsp;"
						+"<font><small>￥</small><big>"
						+AppHelper.formatAmountWithGrouping(price)
						+"</big></font>"
						+" - <font><small>￥</small><big>"+ AppHelper.formatAmountWithGrouping(price_max)+"</big></font>"
				;
			}
			if(StringUtils2.isEmpty(price)){
				htmlString="<font>"
						+item.get("PRICETYPENAME")
						+"</font>"
				;
			}
		}else{
			// Any other type, including an empty one, shows just the price.
			htmlString="<font><small>￥</small><big>"
                    +AppHelper.formatAmountWithGrouping(price)
					+"</big></font>";			
		}
		
		/* 显示格式化 */
		holderView.areaText.setText(Html.fromHtml(htmlString));

		// Only rejected-review state "3" shows the note; every other state hides the line.
		if("3".equals(StringUtils2.nullToEmpty(item.get("REVIEWSTATE")))){
			holderView.priceText.setText("审核意见："+StringUtils2.nullToEmpty(item.get("REVIEWNOTE")));
			holderView.priceText.setVisibility(View.VISIBLE);
		}else{
			holderView.priceText.setVisibility(View.GONE);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.merchant_assistant_management_item2,
				parent, false);
		return new MerchantProductViewHolder(this,view);
	}
	
	public void setOnRecyclerItemClickListener(ProductActionCallback clickListener) {
		this.clickListener = clickListener;
	}

}
