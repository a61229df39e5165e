/*
 * Caches the views of one asset row so ChainDebtAssetsAdapter looks them up once per inflated view
 * and rebinds them when the row is reused.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AssetItemHolder {
    public View divider;
    public TextView nameView;//资产名称
    public TextView priceView;//转让面议和价格
    public TextView priceUnitView;//价格的单位
    public TextView statusBadge;//业务状态
    public TextView createTimeView;//创建日期
    public ImageView moreButton;
    public LinearLayout actionLayout;
}
