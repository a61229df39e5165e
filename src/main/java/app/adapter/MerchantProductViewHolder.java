/*
 * Looks up a product row's views once and gives each button a ProductItemClickListener with its
 * own action code. In ProductItemClickListener, editButton's code 0 asks to confirm deletion,
 * deleteButton's 1 asks to confirm going online, statusButton's 2 asks to confirm going offline,
 * and the price button's 3 opens an edit screen. A tap anywhere else on the row sends 4, which
 * opens a detail screen. The owner adapter is kept so the listener can reach its clickListener.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlero.mc_android.R;

public final class MerchantProductViewHolder extends RecyclerView.ViewHolder {

    /**
     * 对应的所属的Adapter对象.
     */
    public final MerchantAssistantAdapter owner;

    /**
     * Image.
     */
    public final ImageView image;

    /**
     * Title TextView.
     */
    public final TextView  titleText;

    /**
     * 类型标签.
     */
    public final TextView  typeText;

    /**
     * 面积.
     */
    public final TextView  areaText;

    /**
     * 价格.
     */
    public final TextView  priceText;

    /**
     * 删除按钮.
     */
    public final TextView  editButton;

    /**
     * 上架按钮.
     */
    public final TextView  deleteButton;

    /**
     * 下架按钮.
     */
    public final TextView  statusButton;

    /**
     * 审核中标识, shown while the product waits for review.
     */
    public final View pendingView;

    public MerchantProductViewHolder(MerchantAssistantAdapter owner, View itemView) {
        super(itemView);

        this.owner = owner;
        this.image = (ImageView) itemView.findViewById(R.id.PRODUCT_IMAGE);
        this.titleText = (TextView) itemView.findViewById(R.id.PRODUCT_NAME_TEXT);
        this.typeText = (TextView) itemView.findViewById(R.id.TYPE_TEXT);
        this.areaText = (TextView) itemView.findViewById(R.id.AREA_TEXT);
        this.priceText = (TextView) itemView.findViewById(R.id.PRODUCT_PRICE_TEXT);
        // The change-price button is used only to attach its listener, so it isn't kept as a
        // field.
        TextView changePriceButton = (TextView) itemView.findViewById(R.id.CHANGEPRICE_BUTTON);
        this.editButton = (TextView) itemView.findViewById(R.id.EDIT_BUTTON);
        this.deleteButton = (TextView) itemView.findViewById(R.id.DELETE_BUTTON);
        this.statusButton = (TextView) itemView.findViewById(R.id.ONLINE_BUTTON);
        this.pendingView = itemView.findViewById(R.id.ll_review);

        // Each listener reads the row position only when tapped, so a recycled holder acts on
        // whatever row it shows at that moment.
        this.editButton.setOnClickListener(new ProductItemClickListener(this, 0));
        this.deleteButton.setOnClickListener(new ProductItemClickListener(this, 1));
        this.statusButton.setOnClickListener(new ProductItemClickListener(this, 2));
        changePriceButton.setOnClickListener(new ProductItemClickListener(this, 3));
        // Code 4 falls into ProductItemClickListener's default case, which opens the detail
        // screen.
        itemView.setOnClickListener(new ProductItemClickListener(this, 4));
    }
}
