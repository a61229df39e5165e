package com.dorlero.mc_android.activity.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Applying to become a merchant: the answer screen opens the form; the industry comes from the grand codes. */
@RunWith(RobolectricTestRunner.class)
public class MerchantApplyTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void theFormChecksItsFieldsAndTakesTheIndustryFromTheGrandCodes() throws Exception {
        StartTest.logIn();
        // The mine tab's apply banner opens the answer screen when there is no application yet.
        MerchantApplyAnswerActivity answer = MerchantsTest.open(MerchantApplyAnswerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MerchantApplyAnswerActivity.class));
        answer.findViewById(R.id.an_confirm).performClick();
        MerchantApplyActivity apply = MerchantsTest.open(MerchantApplyActivity.class, shadowOf(answer).getNextStartedActivity());

        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        MerchantsTest.idle(200);
        // the form comes filled from the customer record; the industry is still to choose
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择所属行业"));

        apply.basicInfoPage.findViewById(R.id.kindLayout).performClick();
        GrandCodeListActivity grand = MerchantsTest.open(GrandCodeListActivity.class, shadowOf(apply).getNextStartedActivity());
        assertEquals(2, grand.dataList.size());
        grand.onItemClick(null, null, 2, 0);
        GrandFullCodeListActivity full = MerchantsTest.open(GrandFullCodeListActivity.class, shadowOf(grand).getNextStartedActivity());
        assertEquals(1, full.dataList.size());
        full.onItemClick(null, null, 1, 0);
        assertEquals("H62", MerchantApplyActivity.fullCode);
        assertTrue(MerchantApplyActivity.custTypeView.getText().toString().contains("餐饮业"));
        apply.basicInfoPage.findViewById(R.id.confirmButton).performClick();
        MerchantsTest.idle(200);
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("请选择商户分类"));

    }
}
