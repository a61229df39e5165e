/*
 * Holds the views of three detail screens in static fields, one group per screen, so that any code
 * can read or set them without a screen instance. The class has no instances and no behaviour of
 * its own.
 */
package android.support.v4.media.session;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of three detail screens, kept in static fields (the screens assign them in onCreate
 * and fill them from the server's reply). This app code sits in this package; the permission
 * calls that once shared it go to EasyPermissions.
 */
public final class FinanceHoldDeclareViews {
    // CreditorFinanceListDetailActivity
    public static TextView financeCrdCodeText;
    /**
     * Each static field starts as null and holds one view at a time. When a newer instance of the
     * same screen assigns a field, the view of the older instance is replaced.
     */
    public static TextView financeRestDayText;
    public static TextView financeNextButton;
    public static TextView financeHoldNumberText;
    public static TextView financeCreditorText;
    public static TextView financeDebtorText;
    public static TextView financeContractText;
    public static TextView financeRegisterDateText;
    public static TextView financeBuybackDateText;
    public static TextView financeManagerCompanyText;
    public static TextView financeManagerTagView;
    public static View financeDetailLink;
    /**
     * The layout fields are typed as LinearLayout or RelativeLayout, not View. A view stored here
     * must be that class or a subclass, and the cast that stores it fails at run time otherwise.
     */
    public static LinearLayout financeRateLayout;
    public static LinearLayout financeInterestLayout;
    public static TextView financeRateText;
    public static TextView financeInterestText;

    // MyHoldProfitDetailActivity
    public static TextView holdCrdCodeText;
    public static TextView holdAmountText;
    public static TextView holdCreditorText;
    public static TextView holdDebtorText;
    public static TextView holdBizTypeText;
    public static TextView holdManagerCompanyText;
    /**
     * The hold screen declares five layout fields and then five text fields with matching names.
     * They are listed in the same order: rate, interest start date, settle mode, settle date and
     * settle fee.
     */
    public static LinearLayout holdRateLayout;
    public static LinearLayout holdInterestStartDateLayout;
    public static LinearLayout holdInterestSettleModeLayout;
    public static LinearLayout holdInterestSettleDateLayout;
    public static LinearLayout holdInterestSettleFeeLayout;
    public static TextView holdRateText;
    public static TextView holdInterestStartDateText;
    public static TextView holdInterestSettleModeText;
    public static TextView holdInterestSettleDateText;
    public static TextView holdInterestSettleFeeText;
    public static TextView holdCostText;
    public static TextView holdResidualValueText;
    public static TextView holdProfitText;

    // ReceivePayDeclareDetailActivity
    public static TextView declareNameText;
    public static TextView declareCustNoText;
    public static TextView declareCrdCodeText;
    public static TextView declareAmountText;
    public static TextView declareDueDateText;
    public static TextView declareContractTypeText;
    public static TextView declareContractDateLabel;
    public static TextView declareContractDateText;
    public static TextView declareContractNoLabel;
    public static TextView declareContractNoText;
    public static TextView declareContractNameLabel;
    public static TextView declareContractNameText;
    public static TextView declareDescriptionText;
    public static RelativeLayout declareContractNoRow;
    public static RelativeLayout declareContractNameRow;
    public static LinearLayout declareSectionLayout;
    public static TextView declareTransferAmountText;
    public static TextView declareTransferRemarkText;
    public static TextView declareOffsetAmountText;
    public static TextView declareOffsetRemarkText;
    /**
     * The transfer and offset choices each have a yes image and a no image, typed as ImageView
     * rather than TextView.
     */
    public static ImageView declareTransferYesImage;
    public static ImageView declareTransferNoImage;
    public static ImageView declareOffsetYesImage;
    public static ImageView declareOffsetNoImage;

    /**
     * The constructor is private, so no instance can be made and the fields are only reached
     * statically.
     */
    private FinanceHoldDeclareViews() {
    }
}
