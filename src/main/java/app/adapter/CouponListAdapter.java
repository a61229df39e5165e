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
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.listener2.ProductAdapter;
import app.util2.AppHelper;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * imageBaseUrl and productListType are static, so every instance shares them. Both must be set
 * before rows bind.
 */
public final class CouponListAdapter extends RecyclerView.Adapter
{
    public static String imageBaseUrl;
    public static String productListType;
    public OnItemClickListener itemClickListener;
    public final BaseActivity activity;
    public final List items;
    private float realizeTextSize;
    private float noCashTextSize;

    public CouponListAdapter(BaseActivity baseactivity, ArrayList arraylist)
    {
        activity = baseactivity;
        items = arraylist;
    }

    /**
     * A null list yields zero rows rather than failing.
     */
    public final int getItemCount()
    {
        int i = 0;
        if(items != null)
            i = items.size();
        return i;
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i)
    {
        CouponViewHolder couponviewholder = (CouponViewHolder)holder;
        ImageView imageview;
        View view;
        View pointLayout;
        TextView textview;
        TextView textview1;
        double d1;
        double d2;
        double d3;
        double d4;
        Map map = (Map)items.get(i);
        JSONArray jsonarray = (JSONArray)map.get("COUPONLIST");
        ArrayList arraylist;
        TextView textview2;
        // INVISIBLE rather than GONE keeps the tag's space, so rows stay aligned.
        if(jsonarray != null && jsonarray.length() > 0)
            couponviewholder.couponTagText.setVisibility(View.VISIBLE);
        else
            couponviewholder.couponTagText.setVisibility(View.INVISIBLE);
        textview = couponviewholder.merchantName;
        imageview = couponviewholder.logoImage;
        pointLayout = couponviewholder.pointLayout;
        view = couponviewholder.fullDiscountTag;
        textview1 = couponviewholder.noCashAmountText;
        textview2 = couponviewholder.realizeAmountText;
        if(realizeTextSize == 0)
            realizeTextSize = textview2.getTextSize();
        if(noCashTextSize == 0)
            noCashTextSize = textview1.getTextSize();
        textview.setText(AppHelper.displayOrDash(map.get("CUSTNAME")));
        if("1".equals(StringUtils2.asString(map.get("ISALLDF"))))
            view.setVisibility(View.VISIBLE);
        else
            view.setVisibility(View.INVISIBLE);

        // -1 marks a value that could not be parsed
        d2=-1;
        d3=-1;
        d4=-1;

        String s = StringUtils2.asString(map.get("REALIZEPROMISEAMOUNT"));
        String s1 = StringUtils2.asString(map.get("NOCASHPROMISEAMOUNT"));
        String s2;
        String s3;


        try
        {
            // Null, empty or non-numeric text throws, and the catch leaves the -1. Below, that
            // reads as no limit.
            d3 = Double.parseDouble(s);
        }
        catch (Exception exception4)
        {
        }


        try
        {
            d4 = Double.parseDouble(s1);
        }
        catch (Exception exception3)
        {
        }

        s2 = StringUtils2.asString(map.get("CANREALIZEPROMISEAMOUNT"));
        s3 = StringUtils2.asString(map.get("CANNONCASHPROMISEAMOUNT"));

        try
        {
            d2 = Double.parseDouble(s3);
        }
        catch (Exception exception2)
        {
        }

        try
        {
            d1 = Double.parseDouble(s2);
        }
        catch (Exception exception1)
        {
            d1 =-1;

        }

        // A negative total, including an unparsable one, reads "不限额" and a zero total reads
        // "暂无可用额度". Otherwise the remaining amount shows only when positive. For example, total
        // "500" and remaining "120" show 120 formatted, while remaining "0" shows "暂无可用额度".
        if(d3<0 ){
            textview2.setText("不限额");
            textview2.setTextSize(10.f);
        }
        else if(d3==0) {
            textview2.setText("暂无可用额度");
            textview2.setTextSize(10.f);
        }
        else if(d1>0){
            textview2.setText(AppHelper.formatAmount(s2));
            textview2.setTextSize(TypedValue.COMPLEX_UNIT_PX, realizeTextSize);
        }else{
            textview2.setText("暂无可用额度");
            textview2.setTextSize(10.f);
        }

        // Same rules for the non-cash column. Here the amount is formatted from the parsed double
        // rather than the raw text.
        if(d4<0 ){
            textview1.setText("不限额");
            textview1.setTextSize(10.f);
        }else if(d4==0) {
            textview1.setText("暂无可用额度");
            textview1.setTextSize(10.f);
        }
        else if(d2>0){
            textview1.setText(AppHelper.formatAmount(d2));
            textview1.setTextSize(TypedValue.COMPLEX_UNIT_PX, noCashTextSize);
        }else{
            textview1.setText("暂无可用额度");
            textview1.setTextSize(10.f);
        }



        // An empty POINTSCORE removes the point row entirely with GONE.
        if(StringUtils2.isEmpty(StringUtils2.asString(map.get("POINTSCORE"))))
            pointLayout.setVisibility(8);
        else
        {
            pointLayout.setVisibility(View.VISIBLE);
            couponviewholder.pointScoreText.setText(AppHelper.displayOrDash(map.get("POINTSCORE")));
        }
        JSONArray jsonarray1 = (JSONArray)map.get("PRODLIST");
        if(jsonarray1 != null && jsonarray1.length() > 0)
        {
            arraylist = StringUtils2.jsonArrayToList(jsonarray1);
            if(arraylist.size() > 0)
            {
                couponviewholder.productList.setVisibility(View.VISIBLE);
                // pad the product list to three entries
                if(arraylist.size() == 1)
                {
                    // One product [A] becomes [A, A, A].
                    arraylist.add((Map)arraylist.get(0));
                    arraylist.add((Map)arraylist.get(0));
                }
                // Two products [A, B] become [A, B, B]. A list padded above already has three
                // entries and is skipped, and three or more stay unchanged.
                if(arraylist.size() == 2)
                    arraylist.add((Map)arraylist.get(1));
                // A fresh horizontal layout manager (orientation 0) and adapter are set on every
                // bind.
                LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

                layoutManager.setOrientation(0);
                couponviewholder.productList.setLayoutManager(layoutManager);
                couponviewholder.productList.setAdapter(new ProductAdapter(activity,arraylist,productListType));
            } else
            {
                couponviewholder.productList.setVisibility(View.GONE);
            }
        } else
        {
            couponviewholder.productList.setVisibility(View.GONE);
        }


        String s5 = StringUtils2.asString(map.get("HPIMG"));
        if(StringUtils2.isNotEmpty(s5)){
            // HPIMG is appended to imageBaseUrl with no separator added.
            String s6 = imageBaseUrl + s5;
            // The placeholder is the same drawable used below when HPIMG is empty.
            RequestOptions requestOptions = new RequestOptions().centerCrop().placeholder(2131231618);
            Glide.with(activity).load(s6).apply(requestOptions).into(imageview);

        }else{
            Glide.with(activity).clear(imageview);
            imageview.setImageDrawable(activity.getResources().getDrawable(2131231618));
        }

    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewgroup, int i)
    {
        // Passing the parent with attachToRoot false gives correct layout params while leaving
        // attachment to RecyclerView.
        View view = LayoutInflater.from(activity).inflate(2131493159, viewgroup, false);
        return new CouponViewHolder(this, view);
    }

    public void setOnRecyclerItemClickListener(OnItemClickListener onitemclicklistener)
    {
        itemClickListener = onitemclicklistener;
    }

}
