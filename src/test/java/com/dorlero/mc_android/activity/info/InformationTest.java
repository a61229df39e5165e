package com.dorlero.mc_android.activity.info;

import static org.junit.Assert.assertTrue;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My information from the mine tab, and my QR code card from it. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void myInformationShowsTheAccountAndItsOrganisationAndOpensMyQrCode() throws Exception {
        HomeActivity home = Mine.home();
        MyInformationActivity info = Mine.open(home, R.id.sys_menu_btn_15, MyInformationActivity.class);
        String shown = Mine.texts(info);
        assertTrue(shown, shown.contains("示范商贸有限公司") && shown.contains("800001") && shown.contains("13800000000"));
        assertTrue(shown, shown.contains("示范交易中心") && shown.contains("010-00000000") && shown.contains("已认证"));

        info.findViewById(R.id.iv_more_auth_status).performClick();
        MyEWMActivity qr = Mine.next(info, MyEWMActivity.class);
        assertTrue(Mine.texts(qr).contains("我的二维码"));
    }
}
