package app.listeners3;

import android.content.Intent;
import android.widget.Button;

import app.qualaria.listener.MultiActionDialogListener;
import app.adapter.OnItemClickListener;
import app.listener.DialogClickListener;
import app.listener2.ItemClickListener2;
import app.util2.StringUtils2;

import com.google.zxing.NotFoundException;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.merchant.HouseDetailActivity;
import com.dorlero.mc_android.activity.merchant.MerchantInfoActivity;
import com.dorlero.mc_android.activity.merchant.MerchantListActivity;
import com.dorlero.mc_android.activity.merchant.MerchantProductDetailActivity;
import com.dorlero.mc_android.activity.merchant.MyFavoriteMerchantListActivity;
import com.dorlero.mc_android.activity.mine.NonConfirmTransfereeLevel2Activity;
import com.dorlero.mc_android.activity.more.SecuritySettingActivity;
import com.dorlero.mc_android.view.SwitchBtt;
import com.dorlero.mc_android.view.SwitchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * One class serves several owners. The mode decides the cast, and a mode/owner mismatch throws
 * ClassCastException. The scan methods always cast owner to f4.b_2, whatever the mode.
 */
public final class MerchantListItemListener implements ItemClickListener2, OnItemClickListener, SwitchListener {
    public final Object owner;
    public final int mode;

    public MerchantListItemListener(int mode, Object owner) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onItemClick(int position) {
        switch (mode) {
            case 0: {
                MerchantInfoActivity infoActivity = (MerchantInfoActivity) owner;
                // Positions at or past the list end are ignored. A negative position is not
                // checked.
                if (position < infoActivity.productList.size()) {
                    Map m = (Map) infoActivity.productList.get(position);
                    String category = StringUtils2.F(m.get("CATEGORY"));
                    String id = StringUtils2.F(m.get("CUSTPRODUCTID"));
                    // Category "2" opens the house detail with its button hidden. Any other
                    // category opens the product detail.
                    if ("2".equals(category)) {
                        Intent intent = new Intent();
                        intent.setClass(infoActivity, HouseDetailActivity.class);
                        intent.putExtra("ISSHOWBTN", false);
                        intent.putExtra("PRODID", id);
                        infoActivity.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent();
                        intent2.setClass(infoActivity, MerchantProductDetailActivity.class);
                        intent2.putExtra("PRODID", id);
                        infoActivity.startActivity(intent2);
                    }
                }
            }
            break;
            case 1: {
                MerchantListActivity listActivity = (MerchantListActivity) owner;
                ArrayList dataList = listActivity.dataList;
                if (position < dataList.size()) {
                    Map m = (Map) dataList.get(position);
                    String category = StringUtils2.F(m.get("CATEGORY"));
                    String id = StringUtils2.F(m.get("CUSTPRODUCTID"));

                    if ("2".equals(category)) {
                        Intent intent = new Intent();
                        intent.setClass(listActivity, HouseDetailActivity.class);
                        intent.putExtra("ISSHOWBTN", false);
                        intent.putExtra("PRODID", id);
                        listActivity.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent();
                        intent2.setClass(listActivity, MerchantProductDetailActivity.class);
                        intent2.putExtra("PRODID", id);
                        listActivity.startActivity(intent2);
                    }
                }
            }
            break;
            default: {
                MyFavoriteMerchantListActivity favoriteActivity = (MyFavoriteMerchantListActivity) owner;

                ArrayList merchantList = favoriteActivity.merchantList;
                if (position < merchantList.size()) {
                    // String.valueOf turns a missing key into the text "null". CUSTPRODUCTID is
                    // sent under the MERCHANTID key.
                    String id = String.valueOf(((Map) merchantList.get(position)).get("CUSTID"));
                    String productId = String.valueOf(((Map) merchantList.get(position)).get("CUSTPRODUCTID"));

                    Intent intent = new Intent();
                    intent.setClass(favoriteActivity, MerchantInfoActivity.class);
                    intent.putExtra("CUSTID", id);
                    intent.putExtra("MERCHANTID", productId);
                    favoriteActivity.startActivity(intent);
                }
            }
            break;
        }
    }

    /**
     * Each run spans a 1:1:3:1:1 finder pattern, i.e. 7 modules. Forward 70 and backward 72 give
     * (70+72)/14 ≈ 10.14. If one side is NaN, the other alone is divided by 7. If both are NaN,
     * the result is NaN.
     */
    public float calculateAverageModuleSize(x4.c_2 x, x4.c_2 y) {
        float forward = calculateModuleSize(
                (int) x.a,
                (int) x.b,
                (int) y.a,
                (int) y.b);
        float backward = calculateModuleSize(
                (int) y.a,
                (int) y.b,
                (int) x.a,
                (int) x.b);
        if (Float.isNaN(forward)) {
            return backward / 7.0f;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0f;
        }
        return (forward + backward) / 14.0f;
    }

    /**
     * Searches a window of ±allowanceFactor·moduleSize around the estimate, clipped to the image.
     * For example, module 4 and factor 4 give ±16 px. Each side must be at least 3 modules (12
     * px), or NotFoundException is thrown.
     */
    public x4.a_2 findAlignmentPattern(
            float moduleSize,
            float allowanceFactor,
            int estAlignmentX,
            int estAlignmentY) throws NotFoundException {
        int allowance = (int) (allowanceFactor * moduleSize);
        int alignmentAreaLeftX = Math.max(0, estAlignmentX - allowance);
        f4.b_2 image = (f4.b_2) owner;
        // a bounds x and b bounds y, so the window stops at the last column and row.
        int width = Math.min(image.a - 1, estAlignmentX + allowance) - alignmentAreaLeftX;
        float minSize = 3.0f * moduleSize;
        if (width < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        int alignmentAreaTopY = Math.max(0, estAlignmentY - allowance);
        int height = Math.min(image.b - 1, estAlignmentY + allowance) - alignmentAreaTopY;
        if (height < minSize) {
            throw NotFoundException.getNotFoundInstance();
        }
        x4.b_2 alignmentPatternFinder = new x4.b_2(
                image,
                alignmentAreaLeftX,
                alignmentAreaTopY,
                width,
                height,
                moduleSize);

        int startX = alignmentPatternFinder.c;
        int maxJ = alignmentPatternFinder.e + startX;
        int searchHeight = alignmentPatternFinder.f;
        int middleI = searchHeight / 2 + alignmentPatternFinder.d;
        int[] stateCount = new int[3];
        for (int iGen = 0; iGen < searchHeight; iGen++) {
            // Rows are searched outward from the middle, alternating below and above
            int i = ((iGen & 1) == 0 ? (iGen + 1) / 2 : -((iGen + 1) / 2)) + middleI;
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int j = startX;
            // Skip leading white pixels
            while (j < maxJ && !image.b(j, i)) {
                j++;
            }
            // State 1 counts black pixels. States 0 and 2 count the white runs before and after
            // it.
            int currentState = 0;
            while (j < maxJ) {
                if (image.b(j, i)) {
                    if (currentState == 1) {
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        if (alignmentPatternFinder.a(stateCount)) {
                            x4.a_2 confirmed = alignmentPatternFinder.b(i, j, stateCount);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        // The trailing white run becomes the leading one. The current black pixel
                        // starts a new center run with count 1.
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCount[currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
                j++;
            }
            // A run still open at the row end gets one last check, with maxJ as its end.
            if (alignmentPatternFinder.a(stateCount)) {
                x4.a_2 confirmed = alignmentPatternFinder.b(i, maxJ, stateCount);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // If no row confirmed a match, the first element of the finder's list b is returned. An
        // empty list means not found.
        ArrayList list = alignmentPatternFinder.b;
        if (list.isEmpty()) {
            throw NotFoundException.getNotFoundInstance();
        }
        return (x4.a_2) list.get(0);
    }

    /**
     * Walks from the start through a black, a white and a black run, and returns the distance to
     * the pixel that ends the last run. Fewer runs give NaN.
     */
    public float sizeOfBlackWhiteBlackRun(
            int fromX,
            int fromY,
            int toX,
            int toY) {
        // Walk the line with Bresenham's algorithm, stepping along the longer axis
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        // Starting at -dx/2 makes y step at the halfway point, so it rounds to the nearest row.
        int error = -dx / 2;
        int xStep;
        if (fromX < toX) {
            xStep = 1;
        } else {
            xStep = -1;
        }
        int yStep;
        if (fromY < toY) {
            yStep = 1;
        } else {
            yStep = -1;
        }
        int xLimit = toX + xStep;
        int state = 0;
        for (int x = fromX, y = fromY; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // This parses as (state == 1) == pixel. A change is counted on white in states 0 and 2
            // and on black in state 1. For B B W B W, the first W moves 0→1, the B moves 1→2, and
            // the last W returns.
            if (state == 1 == ((f4.b_2) owner).b(realX, realY)) {
                if (state == 2) {
                    return (float) Math.sqrt(
                            ((y - fromY) * (y - fromY)) + ((x - fromX) * (x - fromX)));
                }
                state += 1;
            }
            error += dy;
            if (error > 0) {
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // If the line ends inside the final run, that run is taken to end one step past toX.
        if (state == 2) {
            return (float) Math.sqrt((toY - fromY) * (toY - fromY) + (xLimit - fromX) * (xLimit - fromX));
        }
        return Float.NaN;
    }

    /**
     * Adds the run toward the target and the run in the mirrored direction from the same start.
     * The mirror is clipped to the image. One is subtracted because the start pixel is counted in
     * both runs. A NaN from either side makes the result NaN.
     */
    public float calculateModuleSize(
            int fromX,
            int fromY,
            int toX,
            int toY) {
        f4.b_2 image = (f4.b_2) owner;
        float result = sizeOfBlackWhiteBlackRun(fromX, fromY, toX, toY);
        // Extend the line the other way from the start point, clipped to the image
        int otherToX = fromX - (toX - fromX);
        int otherToY = 0;
        float scale;
        // Example: fromX 20, toX 80 gives a mirror at -40. scale = 20/60 ≈ 0.33, so x clips to 0
        // and the y offset shrinks by the same factor, keeping the direction.
        if (otherToX < 0) {
            scale = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else {
            int imageWidth = image.a;
            if (otherToX >= imageWidth) {
                scale = (float) (imageWidth - 1 - fromX) / (otherToX - fromX);
                otherToX = imageWidth - 1;
            } else {
                scale = 1.0f;
            }
        }
        float startY = fromY;
        int scaledToY = (int) (startY - (toY - fromY) * scale);
        float scaleY;
        // When clipping on y, scaleY shortens the x offset instead. A mirror above the image ends
        // at row 0.
        if (scaledToY < 0) {
            scaleY = startY / (fromY - scaledToY);
        } else {
            int imageHeight = image.b;
            if (scaledToY >= imageHeight) {
                scaleY = (float) (imageHeight - 1 - fromY) / (scaledToY - fromY);
                otherToY = imageHeight - 1;
            } else {
                otherToY = scaledToY;
                scaleY = 1.0f;
            }
        }
        return sizeOfBlackWhiteBlackRun(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + result - 1.0f;
    }

    @Override
    public void onSwitchOn(SwitchBtt v) throws JSONException {
        // default is written first but still covers every mode except 4, since label order does
        // not matter.
        switch (mode) {
            default: {
                SecuritySettingActivity securityActivity = (SecuritySettingActivity) this.owner;
                // This must run before the request, which reads srvCode.
                SecuritySettingActivity.setSrvCodeFromView(securityActivity, v.getId());
                securityActivity.queryRequest.openSecuritySetting(SecuritySettingActivity.custNo, securityActivity.srvCode, securityActivity.srvName, securityActivity.mobileNo);
            }
            break;
            case 4: {
                NonConfirmTransfereeLevel2Activity transfereeActivity = (NonConfirmTransfereeLevel2Activity) owner;
                String sessionOperatorNo = androidx.media.b_2.p().l();
                String sessionOperatorId = androidx.media.b_2.p().n();

                transfereeActivity.requester.openSecuritySetting(sessionOperatorNo, "113", "免确认受让", sessionOperatorId);
            }
            break;
        }
    }

    @Override
    public void onSwitchOff(SwitchBtt v) throws JSONException {
        switch (mode) {
            default: {
                SecuritySettingActivity securityActivity = (SecuritySettingActivity) this.owner;
                SecuritySettingActivity.setSrvCodeFromView(securityActivity, v.getId());
                // Turning off "103" or "105" first asks for the transfer password. Other services
                // send the request directly.
                if (securityActivity.srvCode.equals("103") || securityActivity.srvCode.equals("105")) {
                    SecuritySettingActivity.showTransferPwdDialog(securityActivity);
                } else {
                    securityActivity.queryRequest.closeSecuritySetting(SecuritySettingActivity.custNo, securityActivity.srvCode, securityActivity.srvName, securityActivity.mobileNo);
                }
            }
            break;
            case 4: {
                NonConfirmTransfereeLevel2Activity transfereeActivity = (NonConfirmTransfereeLevel2Activity) owner;

                HashMap launchParams = NonConfirmTransfereeLevel2Activity.launchParams;


                // In mode 4, turning the switch off opens a password dialog. Turning it on sends
                // the request right away.
                com.google.android.material.datepicker.c_2 builder = new com.google.android.material.datepicker.c_2(transfereeActivity, 1);

                builder.c = "";
                builder.b = "请输入受让密码";

                DialogClickListener listener17 = new DialogClickListener(transfereeActivity, builder, 17);
                builder.d = "开通";
                builder.g = listener17;

                MultiActionDialogListener dialogListener6 = new MultiActionDialogListener(6, transfereeActivity);
                builder.e = "取消";
                builder.h = dialogListener6;
                transfereeActivity.confirmDialog = builder.a();

                transfereeActivity.confirmDialog.show();

                // The button is looked up only after show().
                transfereeActivity.confirmButton = (Button) transfereeActivity.confirmDialog.findViewById(R.id.confirm_button);
            }
            break;
        }
    }
}
