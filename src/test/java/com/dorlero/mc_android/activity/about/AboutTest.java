package com.dorlero.mc_android.activity.about;

import static org.junit.Assert.assertTrue;

import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** About us, its WeChat and app pages, and contact us, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void aboutUsLeadsToTheWeChatAndAppPagesAndContactUsShowsTheOrganisation() throws Exception {
        HomeActivity home = Mine.home();
        AboutUsActivity about = Mine.open(home, R.id.sys_menu_btn_38, AboutUsActivity.class);
        assertTrue(Mine.texts(about), Mine.texts(about).contains("版本号："));
        about.findViewById(R.id.about_us_btn_attention_wechat).performClick();
        AboutUsWxActivity wx = Mine.next(about, AboutUsWxActivity.class);
        assertTrue(Mine.texts(wx).contains("官方微信二维码"));
        about.findViewById(R.id.about_us_btn_attention_app).performClick();
        AboutUsAppActivity app = Mine.next(about, AboutUsAppActivity.class);
        assertTrue(Mine.texts(app).contains("示例APP"));

        ContractUsActivity contact = Mine.open(home, R.id.sys_menu_btn_19, ContractUsActivity.class);
        String shown = Mine.texts(contact);
        assertTrue(shown, shown.contains("示范交易中心") && shown.contains("010-00000000") && shown.contains("示范路1号"));
    }
}
