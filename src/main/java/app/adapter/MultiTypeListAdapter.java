package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.CreditorFinance.Financing.CreditorFinancingBuyListActivity;
import com.dorlero.mc_android.activity.main.AiListActivity;
import com.dorlero.mc_android.activity.myCreditor.CustCapitalAccountActivity;
import com.dorlero.mc_android.base.activity.BaseActivity;

import app.listener.ActionViewClickListener;
import app.touzi.handlers.BuyOrderActionListener;
import app.util2.AppHelper;
import app.util2.StringUtils2;
import com.bumptech.glide.request.RequestOptions;
import ui.TextUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves five list layouts, chosen by the viewType fixed at construction rather than by row. The
 * type of data follows that mode: an ArrayList of maps for 0 and the default, a List of maps for
 * 1, and a JSONArray for 2 and 3. onCreateViewHolder inflates the mode's layout and stores its
 * views in a holder, and onBindViewHolder casts the holder back to the same class and fills it.
 * Only mode 0 also uses per-row view types, to pick between two layouts. data and activity are
 * assigned after construction and must be set before the list is drawn.
 */
public final class MultiTypeListAdapter extends RecyclerView.Adapter {

    public Object data;
    /**
     * The adapter's fixed mode; this is separate from the per-row type that RecyclerView passes to
     * onCreateViewHolder.
     */
    public final int viewType;
    /**
     * Modes 0, 3 and the default cast this to a specific activity class, and mode 1 uses it as the
     * Glide and drawable context, so it must be set for those modes.
     */
    public BaseActivity activity;

    public MultiTypeListAdapter(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public final int getItemCount() {
        // Modes 0 and the default treat null data as empty. Modes 1, 2 and 3 dereference data
        // directly, so their data must be set before the first count is requested.
        switch (viewType) {
            case 0:
                ArrayList arrayList = (ArrayList) this.data;
                return arrayList == null ? 0 : arrayList.size();
            case 1:
                return ((List) this.data).size();
            case 2:
                return ((JSONArray) this.data).length();
            case 3:
                return ((JSONArray) this.data).length();
            default:
                ArrayList list = (ArrayList) this.data;
                return list == null ? 0 : list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        switch (viewType) {
            case 0:
                // In mode 0, a row whose TYPE equals "USER" gets type 0 and every other row gets
                // 1. For example, {TYPE: USER} gives 0, so onCreateViewHolder inflates
                // multi_type_list_adapter_5.
                return !TextUtil.valueEquals("TYPE", "USER", (Map) ((ArrayList) this.data).get(position)) ? 1 : 0;
            default:
                return super.getItemViewType(position);
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                PlainViewHolder viewHolder = (PlainViewHolder) holder;

                Map dataMap = (Map) ((ArrayList) this.data).get(position);
                TextView name = viewHolder.firstText;
                View imgCheckBrand = viewHolder.secondText;
                name.setText(StringUtils2.toText(dataMap.get("CONTENT")));
                // The FINISH mark is set to VISIBLE or GONE on every bind, so a recycled holder
                // never keeps the mark from another row.
                if ("1".equals(StringUtils2.toText(dataMap.get("FINISH"))))
                    imgCheckBrand.setVisibility(View.VISIBLE);
                else
                    imgCheckBrand.setVisibility(View.GONE);

            break;
            case 1:
                ImageLabelViewHolder viewHolder4 = (ImageLabelViewHolder) holder;
                BaseActivity context = this.activity;
                Map entryMap = (Map) ((List) this.data).get(position);
                String title = StringUtils2.toText(entryMap.get("TITLE"));
                ImageView comImg = viewHolder4.image;
                // The 二手专区 entry uses a fixed drawable. Every other entry loads IMGPATH through
                // Glide, with a placeholder shown until the image arrives.
                if("二手专区".equals(title)){
                    comImg.setImageDrawable(context.getDrawable(2131231430));
                }else {
                    RequestOptions imageOptions = new RequestOptions().placeholder(2131231619);

                    com.bumptech.glide.Glide.with(context).as(Drawable.class).load(entryMap.get("IMGPATH")).apply(imageOptions).into(comImg);
                }
                TextView name1 = viewHolder4.label;
                name1.setText(title);
                // A new listener is created on each bind, replacing the old one, so a recycled
                // view always acts on its current title and map.
                viewHolder4.itemView.setOnClickListener(new ActionViewClickListener(this,title,entryMap,1));
                break;
            case 2:
                SimpleItemHolder simpleHolder = (SimpleItemHolder) holder;
                TextView repayTime = simpleHolder.titleView;


                // org.json's get throws when a key is absent, so every key read here must exist.
                // The row's texts are cleared and its container hidden with no listener first, so on
                // failure the fields not yet set stay empty, and the exception is only printed.
                repayTime.setText("");
                simpleHolder.subtitleView.setText("");
                simpleHolder.containerLayout.setVisibility(View.GONE);
                simpleHolder.containerLayout.setOnClickListener(null);
                try {
                    JSONObject item = ((JSONArray) this.data).getJSONObject(position);
                    item.toString();
                    repayTime.setText(StringUtils2.toText(item.get("CREDITORNAME")));
                    simpleHolder.subtitleView.setText(StringUtils2.toText(item.get("DEBTORNAME")));
                    // The amount is never read from the item; every row shows the same masked
                    // text.
                    simpleHolder.detailView.setText("¥ ****** 万元");
                    View repayStatusView = simpleHolder.containerLayout;
                    String debtorAssetName = StringUtils2.toText(item.get("DEBTORASSETNAME"));
                    String custId = StringUtils2.toText(item.get("DEBTORCUSTID"));
                    // The container is shown only when DEBTORASSETNAME has text. Its listener
                    // carries DEBTORCUSTID and kind 2, and it is removed again when there is no
                    // asset name.
                    if (StringUtils2.isEmpty(debtorAssetName)) {
                        repayStatusView.setVisibility(View.GONE);
                        repayStatusView.setOnClickListener(null);
                    } else {
                        repayStatusView.setVisibility(View.VISIBLE);
                        repayStatusView.setOnClickListener(new com.youth.banner.adapter.MultiActionClickListener(this,custId, 2));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 3:
                DetailViewHolder viewHolder3 = (DetailViewHolder) holder;

                // JSONObject.get throws for a missing key; the exception is printed, and the
                // fields after that key and the button listener stay as they were.
                try {
                    JSONObject item = ((JSONArray) this.data).getJSONObject(position);
                    viewHolder3.titleText.setText(StringUtils2.toText(item.get("BUYCUSTNAME")));
                    viewHolder3.subtitleText.setText(AppHelper.formatAmount(item.get("CRDNUMBER")));
                    String mobilestr = StringUtils2.toText(item.get("MOBILE"));
                    viewHolder3.valueText.setText(mobilestr);
                    viewHolder3.detailText.setText(StringUtils2.toText(item.get("PAYTIME")));
                    viewHolder3.statusText.setText(StringUtils2.toText(item.get("ORDERNO")));
                    viewHolder3.extraText.setText(StringUtils2.toText(item.get("ORDERSTATUSNAME")));
                    View editButton = viewHolder3.image;
                    // Mode 3 requires the activity to be a CreditorFinancingBuyListActivity, or
                    // this cast fails on bind.
                    CreditorFinancingBuyListActivity activity = (CreditorFinancingBuyListActivity) this.activity;
                    // The listener is built with kind 5, and its owner, value and view are
                    // assigned afterwards; the mobile text shown in the row is the value it
                    // receives.
                    BuyOrderActionListener listener = new BuyOrderActionListener(5);
                    listener.owner = activity;
                    listener.value = mobilestr;
                    listener.view = editButton;
                    editButton.setOnClickListener(listener);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                CardViewHolder viewHolder2 = (CardViewHolder) holder;

                Map dataItem = (Map) ((ArrayList) this.data).get(position);
                // Only the first row shows the color_back container. It is set both ways because a
                // holder that showed row 0 can be reused for a later row.
                if (position == 0)
                    viewHolder2.container.setVisibility(View.VISIBLE);
                else
                    viewHolder2.container.setVisibility(View.GONE);
                TextView name2 = viewHolder2.titleText;
                TextView valueText = viewHolder2.subtitleText;

                name2.setText(StringUtils2.toText(dataItem.get("ORGNAME")));
                boolean hideAddButton = MultiTypeListAdapter3.hideAddButton;
                // The four parts are joined only to test for emptiness. For example, 广东, 广州, 天河区
                // and X路1号 give 地址：广东省广州市天河区X路1号. When all four parts are empty, the plain
                // displayText result is shown instead.
                String address = StringUtils2.toText(dataItem.get("PROVINCENAME"))
                        + StringUtils2.toText(dataItem.get("CITYNAME"))
                        + StringUtils2.toText(dataItem.get("COUNTYNAME"))
                        + StringUtils2.toText(dataItem.get("ADDR"));
                if (StringUtils2.isEmpty(address))
                    valueText.setText(AppHelper.displayText(address));
                else
                    valueText.setText(String.format("地址：%s省%s市%s%s",
                            StringUtils2.toText(dataItem.get("PROVINCENAME")),
                            StringUtils2.toText(dataItem.get("CITYNAME")),
                            StringUtils2.toText(dataItem.get("COUNTYNAME")),
                            StringUtils2.toText(dataItem.get("ADDR"))));

                // Prefixes 联系电话： to the TEL text, and AppHelper.formatAmount formats CANUSEAMOUNT.
                viewHolder2.valueText.setText("联系电话：" + AppHelper.displayText(dataItem.get("TEL")));
                viewHolder2.statusText.setText(AppHelper.formatAmount(dataItem.get("CANUSEAMOUNT")));
                break;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Chooses the layout by the adapter's fixed mode; the viewType argument matters only
        // inside mode 0.
        switch (this.viewType) {
            case 0:
                // Mode 0 needs the activity to be an AiListActivity; the cast fails otherwise.
                Context context = (AiListActivity) this.activity;
                LayoutInflater inflater = LayoutInflater.from(context);
                View itemView = viewType== 0 ?
                        inflater.inflate(R.layout.multi_type_list_adapter_5, parent, false) :
                        inflater.inflate(R.layout.multi_type_list_adapter_4, parent, false);
                PlainViewHolder holder =
                        new PlainViewHolder(itemView);
                holder.firstText = itemView.findViewById(R.id.cont);
                holder.secondText = itemView.findViewById(R.id.tv_sure);
                return holder;
            case 1:
                Context inviteContext = parent.getContext();
                View inviteItemView = LayoutInflater.from(inviteContext).inflate(R.layout.multi_type_list_adapter_6, parent, false);
                ImageLabelViewHolder ImageLabelViewHolder = new ImageLabelViewHolder(inviteItemView);
                ImageLabelViewHolder.image = inviteItemView.findViewById(R.id.invite_image);
                // The title id comes from the banner library's R class rather than the app's own
                // R.
                ImageLabelViewHolder.label = inviteItemView.findViewById(com.youth.banner.R.id.title);
                return ImageLabelViewHolder;
            case 2:
                View creditorBindView = LayoutInflater.from(parent.getContext()).inflate(R.layout.multi_type_list_adapter, parent, false);
                SimpleItemHolder simpleHolder = new SimpleItemHolder(creditorBindView);
                simpleHolder.titleView = creditorBindView.findViewById(R.id.accontname);
                simpleHolder.subtitleView = creditorBindView.findViewById(R.id.tv_name);
                simpleHolder.detailView = creditorBindView.findViewById(R.id.cardno);
                simpleHolder.containerLayout = creditorBindView.findViewById(R.id.trans_container);
                return simpleHolder;
            case 3:
                Context mContext = parent.getContext();
                View orderItemView = LayoutInflater.from(mContext).inflate(R.layout.multi_type_list_adapter_2, parent, false);
                DetailViewHolder randomitemViewHolder = new DetailViewHolder(orderItemView);
                randomitemViewHolder.titleText = orderItemView.findViewById(R.id.tv_ordernm);
                randomitemViewHolder.subtitleText = orderItemView.findViewById(R.id.tv_finnum);
                randomitemViewHolder.valueText = orderItemView.findViewById(R.id.tv_footlines);
                randomitemViewHolder.detailText = orderItemView.findViewById(R.id.tv_buytime);
                randomitemViewHolder.statusText = orderItemView.findViewById(R.id.orderno_value);
                randomitemViewHolder.extraText = orderItemView.findViewById(R.id.orderstatus_value);
                randomitemViewHolder.image = orderItemView.findViewById(R.id.orderetail);
                return randomitemViewHolder;
            default:
                // The default mode needs the activity to be a CustCapitalAccountActivity.
                LayoutInflater inflater1 = LayoutInflater.from((CustCapitalAccountActivity) this.activity);
                View creditorView = inflater1.inflate(R.layout.multi_type_list_adapter_3, parent, false);
                CardViewHolder cardHolder = new CardViewHolder(creditorView);
                cardHolder.container = creditorView.findViewById(R.id.color_back);
                cardHolder.titleText = creditorView.findViewById(R.id.credior_name);
                cardHolder.subtitleText = creditorView.findViewById(R.id.addr);
                cardHolder.valueText = creditorView.findViewById(R.id.telp);
                cardHolder.statusText = creditorView.findViewById(R.id.inv_money);
                return cardHolder;
        }
    }
}
