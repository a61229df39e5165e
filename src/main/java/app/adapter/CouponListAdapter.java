/*
 * Binds a list of coupon merchant records, each a Map keyed by upper-case field names, to rows
 * inflated from the coupon_list_adapter layout. onCreateViewHolder wraps each new row in a
 * CouponViewHolder. onBindViewHolder reads the Map at the position and fills that holder's views:
 * it parses the promise amounts to choose a label, nests a horizontal product list, and loads the
 * merchant logo with Glide. The static imageBaseUrl and productListType are shared by every
 * instance and are read on each bind, so they must be set before rows appear.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.listener2.ProductAdapter;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public final class CouponListAdapter extends RecyclerView.Adapter
{
    /**
     * Static prefix joined directly to each record's HPIMG path, with no separator added.
     */
    public static String imageBaseUrl;
    public static String productListType;
    public OnItemClickListener itemClickListener;
    public final BaseActivity activity;
    public final List items;
    /**
     * Original pixel size of the realize amount text. It is captured on the first bind so that a
     * row shrunk to 10sp for a label can be restored when it is recycled for a numeric amount.
     */
    private float realizeTextSize;
    private float noCashTextSize;

    public CouponListAdapter(BaseActivity baseactivity, ArrayList arraylist)
    {
        activity = baseactivity;
        items = arraylist;
    }

    /**
     * A null list counts as zero rows instead of failing.
     */
    public final int getItemCount()
    {
        int i = 0;
        if(items != null)
            i = items.size();
        return i;
    }

    /**
     * The cast holds because onCreateViewHolder only creates CouponViewHolder instances.
     */
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        CouponViewHolder couponviewholder = (CouponViewHolder)holder;
        ImageView logoImage;
        View fullDiscountTag;
        View pointLayout;
        TextView merchantNameText;
        TextView noCashAmountText;
        double canRealizeAmount;
        double canNonCashAmount;
        double realizeTotal;
        double noCashTotal;
        Map map = (Map)items.get(i);
        JSONArray couponList = (JSONArray)map.get("COUPONLIST");
        ArrayList products;
        TextView realizeAmountText;
        // A non-empty COUPONLIST shows the coupon tag; INVISIBLE rather than GONE keeps the tag's
        // space in the row.
        if(couponList != null && couponList.length() > 0)
            couponviewholder.couponTagText.setVisibility(View.VISIBLE);
        else
            couponviewholder.couponTagText.setVisibility(View.INVISIBLE);
        merchantNameText = couponviewholder.merchantName;
        logoImage = couponviewholder.logoImage;
        pointLayout = couponviewholder.pointLayout;
        fullDiscountTag = couponviewholder.fullDiscountTag;
        noCashAmountText = couponviewholder.noCashAmountText;
        realizeAmountText = couponviewholder.realizeAmountText;
        // Zero means not yet captured. The first bound row supplies the layout's own size before
        // any setTextSize call below changes it.
        if(realizeTextSize == 0)
            realizeTextSize = realizeAmountText.getTextSize();
        if(noCashTextSize == 0)
            noCashTextSize = noCashAmountText.getTextSize();
        merchantNameText.setText(AppHelper.displayOrDash(map.get("CUSTNAME")));
        if("1".equals(StringUtils2.asString(map.get("ISALLDF"))))
            fullDiscountTag.setVisibility(View.VISIBLE);
        else
            fullDiscountTag.setVisibility(View.INVISIBLE);

        // -1 marks a value that could not be parsed
        canNonCashAmount=-1;
        realizeTotal=-1;
        noCashTotal=-1;

        String realizeTotalText = StringUtils2.asString(map.get("REALIZEPROMISEAMOUNT"));
        String noCashTotalText = StringUtils2.asString(map.get("NOCASHPROMISEAMOUNT"));
        String canRealizeText;
        String canNonCashText;


        // A missing or non-numeric total keeps -1, which the checks below treat like any negative
        // total.
        try
        {
            realizeTotal = Double.parseDouble(realizeTotalText);
        }
        catch (Exception exception4)
        {
        }


        try
        {
            noCashTotal = Double.parseDouble(noCashTotalText);
        }
        catch (Exception exception3)
        {
        }

        canRealizeText = StringUtils2.asString(map.get("CANREALIZEPROMISEAMOUNT"));
        canNonCashText = StringUtils2.asString(map.get("CANNONCASHPROMISEAMOUNT"));

        try
        {
            canNonCashAmount = Double.parseDouble(canNonCashText);
        }
        catch (Exception exception2)
        {
        }

        try
        {
            canRealizeAmount = Double.parseDouble(canRealizeText);
        }
        catch (Exception exception1)
        {
            // canRealizeAmount has no earlier default, so the catch must assign -1 itself; without
            // it the variable would be unassigned on the failure path.
            canRealizeAmount =-1;

        }

        // The total decides first, and the remaining amount is consulted only when the total is
        // positive. With total 5000 and remaining 1200, the row shows 1200 formatted at the
        // captured size. With total 5000 and remaining 0 or unparsable, it shows the no-quota
        // label at 10sp, and a total of 0 shows that label too. A negative or unparsable total
        // shows the unlimited label.
        if(realizeTotal<0 ){
            realizeAmountText.setText("不限额");
            realizeAmountText.setTextSize(10.f);
        }
        else if(realizeTotal==0) {
            realizeAmountText.setText("暂无可用额度");
            realizeAmountText.setTextSize(10.f);
        }
        else if(canRealizeAmount>0){
            // This branch formats the original text, while the no-cash branch below formats the
            // parsed double.
            realizeAmountText.setText(AppHelper.formatAmount(canRealizeText));
            // Pixel units are needed because getTextSize returned pixels; passing the value as sp
            // would scale it a second time.
            realizeAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, realizeTextSize);
        }else{
            realizeAmountText.setText("暂无可用额度");
            realizeAmountText.setTextSize(10.f);
        }

        if(noCashTotal<0 ){
            noCashAmountText.setText("不限额");
            noCashAmountText.setTextSize(10.f);
        }else if(noCashTotal==0) {
            noCashAmountText.setText("暂无可用额度");
            noCashAmountText.setTextSize(10.f);
        }
        else if(canNonCashAmount>0){
            noCashAmountText.setText(AppHelper.formatAmount(canNonCashAmount));
            noCashAmountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, noCashTextSize);
        }else{
            noCashAmountText.setText("暂无可用额度");
            noCashAmountText.setTextSize(10.f);
        }



        // An empty POINTSCORE hides the whole points row with GONE, collapsing its space.
        if(StringUtils2.isEmpty(StringUtils2.asString(map.get("POINTSCORE"))))
            pointLayout.setVisibility(View.GONE);
        else
        {
            pointLayout.setVisibility(View.VISIBLE);
            couponviewholder.pointScoreText.setText(AppHelper.displayOrDash(map.get("POINTSCORE")));
        }
        JSONArray prodList = (JSONArray)map.get("PRODLIST");
        if(prodList != null && prodList.length() > 0)
        {
            products = StringUtils2.jsonArrayToList(prodList);
            if(products.size() > 0)
            {
                couponviewholder.productList.setVisibility(View.VISIBLE);
                // pad the product list to three entries
                if(products.size() == 1)
                {
                    products.add((Map)products.get(0));
                    products.add((Map)products.get(0));
                }
                // After the one-item case the list already has three entries, so this branch runs
                // only for an original size of two and gives [a, b, b]. Lists of three or more
                // stay unchanged.
                if(products.size() == 2)
                    products.add((Map)products.get(1));
                // A new layout manager and ProductAdapter are built on every bind, so a recycled
                // row never keeps the previous record's products.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                couponviewholder.productList.setLayoutManager(layoutManager);
                couponviewholder.productList.setAdapter(new ProductAdapter(activity,products,productListType));
            } else
            {
                couponviewholder.productList.setVisibility(View.GONE);
            }
        } else
        {
            couponviewholder.productList.setVisibility(View.GONE);
        }


        String hpImg = StringUtils2.asString(map.get("HPIMG"));
        if(StringUtils2.isNotEmpty(hpImg)){
            String imageUrl = imageBaseUrl + hpImg;
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(2131231618);
            Glide.with(activity).load(imageUrl).apply(requestOptions).into(logoImage);

        }else{
            // Clearing first cancels any load still pending for this recycled ImageView, so an
            // older record's logo cannot arrive after the placeholder is set.
            Glide.with(activity).clear(logoImage);
            logoImage.setImageDrawable(activity.getResources().getDrawable(2131231618));
        }

    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        View view = LayoutInflater.from(activity).inflate(R.layout.coupon_list_adapter, viewgroup, false);
        return new CouponViewHolder(this, view);
    }

    public void setOnRecyclerItemClickListener(OnItemClickListener onitemclicklistener)
    {
        itemClickListener = onitemclicklistener;
    }

}
