package com.dorlero.mc_android.activity.pdfViewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.about.AboutUsActivity;
import com.dorlero.mc_android.activity.common.ShowCrdInfoActivity;
import com.dorlero.mc_android.activity.debtQualaria.WebviewActivity;
import com.dorlero.mc_android.activity.main.HomeActivity;
import com.dorlero.mc_android.activity.more.Mine;
import com.dorlero.mc_android.activity.regist.CertificationTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Documents and web pages in the app: a credit's contract as a PDF, a web page. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest extends com.dorlero.mc_android.StandInTest {

    /** A credit's detail as a bill row opens it; its interest row opens the contract. */
    static ComPdfViewActivity contractOf(String crdCode) throws Exception {
        ShowCrdInfoActivity info = Robolectric.buildActivity(ShowCrdInfoActivity.class,
                new Intent().putExtra("CRDCODE", crdCode)).setup().get();
        idle(1500);
        info.findViewById(R.id.layout_interest_transfer).performClick();
        ComPdfViewActivity pdf = Mine.next(info, ComPdfViewActivity.class);
        idle(2000);
        return pdf;
    }

    @Test
    public void aCreditsContractIsNamedDownloadedThroughTheFileClientAndShown() throws Exception {
        StartTest.logIn();
        CertificationTest.onWifi();
        ComPdfViewActivity pdf = contractOf("C2024000001");
        assertEquals(1, pdf.type);
        // the file comes in pieces through the file client: a busy machine takes longer
        for (int t = 0; t < 80 && pdf.loadingLayout.getVisibility() != View.GONE; t++) idle(100);
        assertEquals(View.GONE, pdf.loadingLayout.getVisibility());
        assertEquals(View.VISIBLE, pdf.pdfLayout.getVisibility());
        assertTrue(pdf.pdfView.getParent() == pdf.pdfLayout);

        // a credit with no contract: the stand-in's message, nothing to show
        ComPdfViewActivity none = contractOf("C2099000009");
        assertEquals(View.VISIBLE, none.loadingLayout.getVisibility());
        assertTrue(StartTest.dialogText(), StartTest.dialogText().contains("记录不存在"));
    }

    @Test
    public void thePrivacyPolicyOpensAsAWebPageInTheApp() throws Exception {
        HomeActivity home = Mine.home();
        AboutUsActivity about = Mine.open(home, R.id.sys_menu_btn_38, AboutUsActivity.class);
        about.findViewById(R.id.about_us_tv_user_agreement).performClick();
        WebviewActivity web = Mine.next(about, WebviewActivity.class);
        assertEquals("隐私政策", web.title);
        assertEquals(web.getString(R.string.HTML_PRIVACY_POLIY), shadowOf(web.webView).getLastLoadedUrl());
    }
}
