/*
 * A Robolectric test covers bank cards reached from the Mine menu. It walks the list, the add form
 * with its empty-number check, and the bank, province and city pickers. It then checks the
 * confirmation dialog, the stored rows in the backend's "bankCards" collection, and the relieving
 * of the new card. Each picker is reached with Mine.next and chosen with pick(listView, position),
 * and its choice lands back in the add form.
 */
package com.dorlero.mc_android.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import com.dorlero.mc_android.R;
import com.dorlero.mc_android.activity.StartTest;
import com.dorlero.mc_android.activity.main.HomeActivity;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My bank cards: the list, adding a card (bank, province, city picked from lists, then confirmed), relieving one. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest extends com.dorlero.mc_android.StandInTest {

    @Test
    public void aCardIsAddedWithItsPickedBankAndRegionThenRelieved() throws Exception {
        HomeActivity home = Mine.home();
        MyBankCardActivity cards = Mine.open(home, R.id.sys_menu_btn_24, MyBankCardActivity.class);
        // The backend starts with one card, listed as "工商银行".
        assertTrue(Mine.texts(cards), Mine.texts(cards).contains("工商银行"));

        // The add button is the right icon inside the title view.
        cards.findViewById(R.id.title).findViewById(R.id.rightIcon).performClick();
        MyBankCardAddActivity add = Mine.next(cards, MyBankCardAddActivity.class);
        // Submitting with no card number stops at a prompt before any request is made.
        add.findViewById(R.id.submit_Button).performClick();
        idle(300);
        assertTrue(StartTest.dialogText().contains("请输入银行卡卡号"));

        ((EditText) add.findViewById(R.id.cardNo_eT)).setText("6217000033334444");
        add.findViewById(R.id.bank_layout).performClick();
        SelectBankNewListActivity banks = Mine.next(add, SelectBankNewListActivity.class);
        // Bank position 2 is the one shown and stored as "建设银行".
        pick(banks.listView, 2);
        add.findViewById(R.id.prov_layout).performClick();
        ProvinceListActivity provinces = Mine.next(add, ProvinceListActivity.class);
        // Province position 1 gives "北京市", and city position 1 below gives "市辖区" with code 110100.
        pick(provinces.listView, 1);
        add.findViewById(R.id.city_layout).performClick();
        CityListActivity cities = Mine.next(add, CityListActivity.class);
        pick(cities.listView, 1);
        ((EditText) add.findViewById(R.id.confirmCardNo_eT)).setText("示范路支行");
        add.findViewById(R.id.submit_Button).performClick();
        idle(300);
        // The dialog is kept before any tap so that its positive button can be clicked after its
        // text has been checked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(StartTest.dialogText().contains("开户行：建设银行"));
        confirm.findViewById(R.id.btn_pos).performClick();
        idle(1500);

        JSONObject card;
        synchronized (backend) {
            List<JSONObject> rows = backend.collections().get("bankCards");
            // One existing card plus the new one make 2, and the new card is stored at index 1.
            assertEquals(2, rows.size());
            card = rows.get(1);
        }
        assertEquals("6217000033334444", card.getString("BANKACCOUNTNO"));
        assertEquals("建设银行", card.getString("BANKNAME"));
        assertEquals("北京市", card.getString("PROVNAME"));
        assertEquals("市辖区", card.getString("CITYNAME"));
        // BANKCITY holds the picked city's code, while CITYNAME holds its name.
        assertEquals("110100", card.getString("BANKCITY"));

        // onRestart reloads the list, so the new bank name appears among the screen's texts.
        cards.onRestart();
        idle(1500);
        assertTrue(Mine.texts(cards).contains("建设银行"));
        // List position 2 leads to the new card here, although the backend holds it at index 1.
        pick(cards.listView, 2);
        MyBankCardRelieveActivity relieve = Mine.next(cards, MyBankCardRelieveActivity.class);
        relieve.findViewById(R.id.submit_Button).performClick();
        idle(300);
        // Relieving is confirmed through the dialog's btn_neg button, whereas adding used btn_pos.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg).performClick();
        idle(1500);
        assertTrue(StartTest.dialogText().contains("银行卡解绑成功"));
        synchronized (backend) {
            // The count falls back to one, so relieving removed the card from the backend.
            assertEquals(1, backend.collections().get("bankCards").size());
        }
    }
}
