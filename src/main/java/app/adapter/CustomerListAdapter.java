/*
 * Binds customer rows of a merchant's member list in a RecyclerView, reading each row from a map
 * of server fields. Each bind does four things. It shows or hides a coupon marker and builds a
 * horizontal product strip from PRODLIST. It fills in the name, the point score and the avatar. It
 * then derives two credit-limit labels from pairs of amount fields. onCreateViewHolder records the
 * layout's own text sizes for the two amount views, so bind can restore them after a recycled row
 * was shrunk to 10sp for a text message.
 */
package app.adapter;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import com.bumptech.glide.request.RequestOptions;
import app.listener2.ProductAdapter;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;

/**
 * 商家版 会员管理
 */
public final class CustomerListAdapter extends RecyclerView.Adapter{

	/**
	 * Row maps; when null the list shows zero rows.
	 */
	public ArrayList items;
    public BaseActivity activity;
    public MerchantInfoClickListener clickListener;
    /**
     * Prefix joined in front of each row's relative HPIMG path.
     */
    public String baseUrl;
    /**
     * Pixel sizes taken from a freshly inflated holder; they are reapplied whenever a real amount
     * is shown, because a recycled view may still carry 10sp.
     */
    private float amountTextSize;
    private float noCashTextSize;

	@Override
	public int getItemCount() {
		if(items == null)return 0;
		return items.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        NestedListViewHolder holderView=(NestedListViewHolder) holder;

        BaseActivity act=activity;
        Map m=(Map) items.get(position);
        // COUPONLIST is cast to JSONArray, and only a non-empty one shows the marker; INVISIBLE
        // keeps the marker's space so the row layout does not shift.
        JSONArray couponList= (JSONArray) m.get("COUPONLIST");
        if(couponList!=null && couponList.length()>0){
            holderView.countView.setVisibility(View.VISIBLE);
        }else{
            holderView.countView.setVisibility(View.INVISIBLE);
        }

        JSONArray prodList= (JSONArray) m.get("PRODLIST");
        if(prodList!=null && prodList.length()>0){
            RecyclerView myRecyclerView2=holderView.detailList;
            myRecyclerView2.setVisibility(View.VISIBLE);

            // A new layout manager and ProductAdapter are created on every bind, so the nested
            // strip always reflects the current row's PRODLIST.
            LinearLayoutManager layoutManager = new LinearLayoutManager(act);

            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            myRecyclerView2.setLayoutManager(layoutManager);
            ProductAdapter adapter=new ProductAdapter(act,StringUtils2.toList(prodList),null);
            myRecyclerView2.setAdapter(adapter);
        }else{
            holderView.detailList.setVisibility(View.GONE);
        }



        TextView custNameText =holderView.subtitleView;
        ImageView custImage = holderView.iconView;
        View tagLayout = holderView.tagLayout;
        // titleView serves as the ISALLDF marker. Only the value "1" shows it.
        View greenView = holderView.titleView;
        TextView pointScoreText = holderView.statusView;

        TextView allDfView = holderView.detailView;
        TextView realizeText = holderView.valueView;


        custNameText.setText(AppHelper.displayOrDash(m.get("CUSTNAME")));

        // nullToEmpty lets a missing ISALLDF compare safely; any value other than "1" hides the
        // marker.
        if("1".equals(StringUtils2.nullToEmpty(m.get("ISALLDF")))){
            greenView.setVisibility(View.VISIBLE);
        }else{
            greenView.setVisibility(View.INVISIBLE);
        }


        // REALIZEPROMISEAMOUNT decides whether there is a limit at all, and
        // CANREALIZEPROMISEAMOUNT gives the amount still available; the NOCASH pair below works
        // the same way.
        String amount = StringUtils2.nullToEmpty(m.get("REALIZEPROMISEAMOUNT"));
        String companyGarden = StringUtils2.nullToEmpty(m.get("NOCASHPROMISEAMOUNT"));

        //当前额度
        double nowAmount = -1;
        // Empty or non-numeric text leaves -1, which the checks below read as no limit.
        try{
            nowAmount = Double.parseDouble(amount);
        }catch(Exception e){
        }
        double garden = -1;
        try{
            garden = Double.parseDouble(companyGarden);
        }catch(Exception e){
        }
        String noCashPromiseAmount = StringUtils2.nullToEmpty(m.get("CANNONCASHPROMISEAMOUNT"));
        String realizePromiseAmount = StringUtils2.nullToEmpty(m.get("CANREALIZEPROMISEAMOUNT"));
        //无抵押可用额度
        double canNoCashPromiseAmount = -1;
        try{
            canNoCashPromiseAmount = Double.parseDouble(noCashPromiseAmount);
        }catch(Exception e){
        }
        //可用额度
        double canRealizePromiseAmount = -1;
        try{
            canRealizePromiseAmount = Double.parseDouble(realizePromiseAmount);
        }catch(Exception e){
        }
        // Worked cases: amount "" gives -1 and shows the no-limit text; "0" shows no available
        // amount; "500" with available "200" shows the formatted 200 at the saved size; "500" with
        // available "0" falls to no available amount.
        if(nowAmount<0){
            realizeText.setText("不限额");
            realizeText.setTextSize(10);
        }else if(nowAmount==0){
            realizeText.setText("暂无可用额度");
            realizeText.setTextSize(10);
        }else if(canRealizePromiseAmount>0){
            realizeText.setText(AppHelper.formatAmount(realizePromiseAmount));
            realizeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, amountTextSize);
        }else{
            realizeText.setText("暂无可用额度");
            realizeText.setTextSize(10);
        }

        // Same decision for the non-cash pair. Note that the formatted value here comes from the
        // parsed double, not the raw string.
        if(garden<0){
            allDfView.setText("不限额");
            allDfView.setTextSize(10);
        }else if(garden==0){
            allDfView.setText("暂无可用额度");
            allDfView.setTextSize(10);
        }else if(canNoCashPromiseAmount>0){
            allDfView.setText(AppHelper.formatAmount(canNoCashPromiseAmount));
            allDfView.setTextSize(TypedValue.COMPLEX_UNIT_PX, noCashTextSize);
        }else{
            allDfView.setText("暂无可用额度");
            allDfView.setTextSize(10);
        }

        // A missing or empty POINTSCORE removes the whole tag block with GONE instead of showing a
        // dash.
        if(StringUtils2.isEmpty(StringUtils2.nullToEmpty(m.get("POINTSCORE")))){
            tagLayout.setVisibility(View.GONE);
        }else{
            tagLayout.setVisibility(View.VISIBLE);
            pointScoreText.setText(AppHelper.displayOrDash(m.get("POINTSCORE")));
        }


        String imageUri=StringUtils2.nullToEmpty(m.get("HPIMG"));
        if(StringUtils2.isNotEmpty(imageUri)){
            imageUri = baseUrl+ imageUri;
            RequestOptions options_= new RequestOptions()

                    .placeholder(R.drawable.bg_default);
            com.bumptech.glide.Glide.with(act)
                    .load(imageUri)
                    .apply(options_)
                    .into(custImage);
        }else{
            // Clearing the Glide request first stops an earlier row's pending load from landing on
            // this recycled view after the default picture is set.
            com.bumptech.glide.Glide.with(act).clear(custImage);
            custImage.setImageDrawable(act.getResources().getDrawable(R.drawable.bg_default));
        }

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		View view = inflater.inflate(R.layout.merchant_serving_strategy_item_1,
				parent, false);
		NestedListViewHolder viewHolder = new NestedListViewHolder(this,view);
		// Sizes are read before any bind changes them, so they hold the layout's original values.
		amountTextSize = viewHolder.valueView.getTextSize();
		noCashTextSize = viewHolder.detailView.getTextSize();
		return viewHolder;
	}

	
	public void setOnRecyclerItemClickListener(MerchantInfoClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
