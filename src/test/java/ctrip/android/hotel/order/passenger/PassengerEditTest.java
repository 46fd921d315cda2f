/*
 * Drives the passenger edit screen under Robolectric by typing into its form and pressing its save
 * button, then checks toasts, the saved passenger list and the result intent. editFields and
 * collect walk the form container depth first and take visible TextViews only, so field indexes
 * follow on-screen order and must be recomputed whenever the form switches rows. save clicks the
 * top save button and drains the main looper so validation and toasts settle before assertions.
 * signOut runs after every test so no login carries into the next one.
 */
package ctrip.android.hotel.order.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ctrip.android.hotel.order.R;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PassengerEditTest {

    @After
    public void signOut() {
        CtripLoginManager.signOut();
    }

    @Test
    public void addsAPassengerOnlyWhenNameAndIdAreValid() throws Exception {
        PassengerPickTest.signInMember("M_edit");
        Intent intent = new Intent();
        intent.putExtra("type", PassengerPickTest.TYPE_ID_CARD);
        // The cookie bundle is expected to come back unchanged in the result intent, with
        // editedPosition still 1.
        Bundle cookie = new Bundle();
        cookie.putInt("editedPosition", 1);
        intent.putExtra("cookie", cookie);
        // No passenger extra is passed, so the screen opens to add a new one; the title assertion
        // and the result mode below check this.
        PassengerEditActivityV2 edit = Robolectric.buildActivity(PassengerEditActivityV2.class, intent).setup().get();

        ViewGroup form = edit.findViewById(R.id.container);
        List<TextView> texts = new ArrayList<>();
        collect(form, texts);
        List<EditText> fields = new ArrayList<>();
        // Labels add their text and inputs add their hint, each followed by '|', so each contains
        // check needs a match that ends exactly where one view's text ends.
        StringBuilder shown = new StringBuilder();
        for (TextView text : texts) {
            if (text instanceof EditText) {
                fields.add((EditText) text);
                shown.append(text.getHint()).append('|');
            } else {
                shown.append(text.getText()).append('|');
            }
        }
        assertEquals("新增被保人", ((TextView) edit.findViewById(R.id.title_text_id)).getText().toString());
        assertTrue(shown.toString(), shown.toString().contains("中文姓名|"));
        assertTrue(shown.toString(), shown.toString().contains("身份证|"));
        assertTrue(shown.toString(), shown.toString().contains("请填写证件号|"));
        // Exactly two inputs are visible: index 0 is the name and index 1 the ID number, and the
        // later setText calls rely on that order.
        assertEquals(2, fields.size());
        // The count is taken before any save, so both rejected saves must leave it unchanged and
        // the accepted one must raise it by exactly one.
        int savedBefore = CtripPassengerManager.getInstance().getPassengerList().size();

        // A valid number with no name: the name check fires and gives the empty-name toast.
        fields.get(1).setText("110105199003070017");
        save(edit);
        assertEquals("请输入姓名，不能为空", ShadowToast.getTextOfLatestToast());

        fields.get(0).setText("王五");
        // The digits match the valid number except the last check digit, so the ID check rejects
        // it even though the name is now filled.
        fields.get(1).setText("110105199003070018");
        save(edit);
        assertEquals("身份证号码输入有误", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(savedBefore, CtripPassengerManager.getInstance().getPassengerList().size());

        // A space inside the otherwise valid number is accepted; the iDCardNo assertion below
        // shows it is stored with the space removed.
        fields.get(1).setText("110105 199003070017");
        save(edit);
        // Here the screen finishes some time after the click, so poll up to 3000 times at 20 ms,
        // about a minute, draining the looper each time.
        for (int i = 0; i < 3000 && !edit.isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(edit.isFinishing());
        assertEquals(savedBefore + 1, CtripPassengerManager.getInstance().getPassengerList().size());
        // The new passenger is at index 0, so the list puts the latest addition first.
        assertEquals("王五", CtripPassengerManager.getInstance().getPassengerList().get(0).nameCN);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        Intent result = shadowOf(edit).getResultIntent();
        CtripPassengerModel saved = (CtripPassengerModel) result.getSerializableExtra("passenger");
        assertEquals("王五", saved.nameCN);
        // The returned copy must carry a positive inforID, which the test never sets itself.
        assertTrue(saved.inforID > 0);
        // findIdCard with type 1 reads the mainland ID card entry of the returned passenger.
        assertEquals("110105199003070017", PassengerUtils.findIdCard(saved, 1).iDCardNo);
        // The add flow reports mode 0, and the cookie is echoed back unchanged.
        assertEquals(0, result.getIntExtra("mode", -1));
        assertEquals(1, result.getBundleExtra("cookie").getInt("editedPosition"));
    }

    @Test
    public void editedIdNumberGoesToTheIdCardOfAPassengerWhoAlsoHasAPassport() {
        // The passenger holds a type 1 ID card from the shared helper plus a type 2 passport added
        // here, and is passed in so the screen edits it instead of adding one.
        CtripPassengerModel guest = PassengerPickTest.passenger("张三", "110105199003070017");
        IDCardChildModel passport = new IDCardChildModel();
        passport.iDCardType = 2;
        passport.iDCardNo = "E12345678";
        guest.iDCardOperateItemList.add(passport);
        Intent intent = new Intent();
        intent.putExtra("type", PassengerPickTest.TYPE_ID_CARD);
        intent.putExtra("passenger", guest);
        PassengerEditActivityV2 edit = Robolectric.buildActivity(PassengerEditActivityV2.class, intent).setup().get();

        // Field 1 is the ID number input; the new number is one the screen accepts.
        editFields(edit).get(1).setText("110105199003070025");
        save(edit);

        // No polling here: the screen has already finished by the time save has drained the
        // looper.
        assertTrue(edit.isFinishing());
        CtripPassengerModel saved = (CtripPassengerModel) shadowOf(edit).getResultIntent().getSerializableExtra("passenger");
        assertEquals("110105199003070025", PassengerUtils.findIdCard(saved, 1).iDCardNo);
        assertEquals("E12345678", PassengerUtils.findIdCard(saved, 2).iDCardNo);
        // Still two entries: the ID card number is updated in place rather than added as a new
        // card, and the passport is untouched.
        assertEquals(2, saved.iDCardOperateItemList.size());
    }

    @Test
    public void englishNamesTypedOnTheIdCardRowFollowToThePassportRow() {
        Intent intent = new Intent();
        // With this type and required list the form shows a certificate radio group, and its first
        // two inputs take the two name parts typed below.
        intent.putExtra("type", 0x18);
        intent.putIntegerArrayListExtra("requiredInfo", new ArrayList<>(Arrays.asList(2, 13, 14)));
        PassengerEditActivityV2 edit = Robolectric.buildActivity(PassengerEditActivityV2.class, intent).setup().get();

        List<EditText> fields = editFields(edit);
        fields.get(0).setText("LI");
        fields.get(1).setText("LEI");
        ((RadioGroup) edit.findViewById(R.id.passenger_certificate_radio)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Fields are collected again because collect skips hidden views, so after the switch
        // indexes 0 and 1 belong to the newly shown row.
        fields = editFields(edit);
        assertEquals("LI LEI", fields.get(0).getText() + " " + fields.get(1).getText());
    }

    @Test
    public void englishNamesClearedOnThePassportRowStayOnTheIdCardRow() {
        Intent intent = new Intent();
        intent.putExtra("type", 0x18);
        intent.putIntegerArrayListExtra("requiredInfo", new ArrayList<>(Arrays.asList(2, 13, 14)));
        PassengerEditActivityV2 edit = Robolectric.buildActivity(PassengerEditActivityV2.class, intent).setup().get();
        // Each certificate row is a direct child of the container with its own radio group, so the
        // test addresses row 0 and row 1 separately.
        ViewGroup rows = edit.findViewById(R.id.container);

        List<EditText> fields = editFields(edit);
        fields.get(0).setText("LI");
        fields.get(1).setText("LEI");
        ((RadioGroup) rows.getChildAt(0).findViewById(R.id.passenger_certificate_radio)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        fields = editFields(edit);
        // Clearing the names on the second row and switching back must not wipe them from the
        // first row, which must still read LI LEI.
        fields.get(0).setText("");
        fields.get(1).setText("");
        ((RadioGroup) rows.getChildAt(1).findViewById(R.id.passenger_certificate_radio)).getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        fields = editFields(edit);
        assertEquals("LI LEI", fields.get(0).getText() + " " + fields.get(1).getText());
    }

    /**
     * Returns only the EditTexts among the visible TextViews under the container, in depth-first
     * order.
     */
    private static List<EditText> editFields(Activity edit) {
        List<TextView> texts = new ArrayList<>();
        collect(edit.findViewById(R.id.container), texts);
        List<EditText> fields = new ArrayList<>();
        for (TextView text : texts) {
            if (text instanceof EditText) {
                fields.add((EditText) text);
            }
        }
        return fields;
    }

    private static void save(Activity edit) {
        edit.findViewById(R.id.passenger_top_save).performClick();
        // Drains the main looper after the click so any work it posted, such as toasts or
        // finishing, has run before callers assert.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void collect(View view, List<TextView> out) {
        // A hidden view prunes its whole subtree, so inputs of rows not shown are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // EditText extends TextView, so inputs are caught by this branch too, and no TextView is
        // descended into.
        if (view instanceof TextView) {
            out.add((TextView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
