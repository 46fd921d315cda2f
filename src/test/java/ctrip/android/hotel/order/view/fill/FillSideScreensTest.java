/*
 * Robolectric tests for two screens the fill page starts: an illustration activity that shows a
 * message taken from its intent and closes on a tap, and a coupon activity. The coupon activity
 * reads its cache bean from the session and its coupon counts from intent extras, lists available
 * and unavailable coupons, and checks a typed code or a listed coupon with the backend before
 * handing the choice back. idle() pumps the main looper while the module's workers are busy. The
 * clock is advanced before taps so a guard against rapid repeat taps lets them through.
 */
package ctrip.android.hotel.order.view.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.time.Duration;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.DomesticOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelCouponItemViewModel;
import ctrip.android.hotel.storage.session.Session;
import ctrip.business.handle.PriceType;
import ctrip.android.hotel.order.view.ShowIllustrateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FillSideScreensTest {

    @Test
    public void illustrationShowsItsMessageAndClosesOnATap() {
        // as the add-on screens start it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShowIllustrateActivity.class);
        intent.putExtra("message", "Breakfast is served 7:00-10:00");
        ShowIllustrateActivity screen = Robolectric.buildActivity(ShowIllustrateActivity.class, intent).setup().get();
        TextView message = screen.findViewById(R.id.tv_mic_ok);
        assertEquals("Breakfast is served 7:00-10:00", message.getText().toString());
        // A tap on the message text finishes the screen.
        message.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void couponsListedAndCheckedWithTheBackend() throws Exception {
        // as the fill page opens the coupon screen: its bean in the session, the counts in extras
        DomesticOrderCacheBean bean = new DomesticOrderCacheBean();
        bean.couponsSelector.inputCouponItem = HotelCouponItemViewModel.getDirectCouponModel();
        bean.couponsSelector.couponsList.add(coupon("301", "Summer 20 off", null));
        bean.couponsSelector.notAvailableCouponsList.add(coupon("13", "Weekend 30 off", "Weekdays only"));
        // The coupon screen takes its bean from the session under this key, so it must be stored
        // before the activity is built.
        Session.getSessionInstance().putAttribute("Key_coupons_cache_bean", bean);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelCouponActivity.class);
        // The counts passed in extras match the lists in the bean: one available coupon, one
        // unavailable.
        intent.putExtra("available_coupon_count", 1);
        intent.putExtra("not_available_coupon_count", 1);
        HotelCouponActivity screen = Robolectric.buildActivity(HotelCouponActivity.class, intent).setup().get();
        idle();
        ListView coupons = screen.findViewById(R.id.coupons_list_view);
        assertEquals(1, coupons.getAdapter().getCount());
        assertEquals("Summer 20 off", title(coupons, 0));
        ListView unavailable = screen.findViewById(R.id.couponListView);
        assertEquals(1, unavailable.getAdapter().getCount());
        assertEquals("Weekend 30 off", title(unavailable, 0));
        // The reason view is read from a freshly drawn row, so it reflects the coupon's
        // unAvailableReason field.
        View reason = unavailable.getAdapter().getView(0, null, unavailable).findViewById(R.id.fill_coupon_unavailable_reason);
        assertEquals("Weekdays only", ((TextView) reason).getText().toString());

        CtripEditText code = screen.findViewById(R.id.coupon_code);
        // a code the backend holds no coupon for
        code.getmEditText().setText("999");
        // Advances the clock past the repeat-tap guard so the submit tap is handled.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        screen.findViewById(R.id.submit_button).performClick();
        idle();
        assertEquals("优惠券999不可用", ShadowToast.getTextOfLatestToast());
        // A rejected code leaves the screen open for another try.
        assertTrue(!screen.isFinishing());

        // a listed coupon: checked with the backend, then handed back
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // The row's use button needs its own clock advance, since the previous tap sits inside the
        // guard interval.
        coupons.getAdapter().getView(0, null, coupons).findViewById(R.id.fill_coupon_use).performClick();
        idle();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The chosen coupon is written back into the shared bean, where the fill page reads it.
        assertEquals("301", bean.couponsSelector.selectCouponItem.itemID);
    }

    /**
     * The id is used as item id, code and coupon id alike, so a match on any of these fields finds
     * the same coupon; the amount is fixed at 2000.
     */
    private static HotelCouponItemViewModel coupon(String id, String title, String unavailable) {
        HotelCouponItemViewModel coupon = new HotelCouponItemViewModel();
        coupon.itemID = id;
        coupon.couponCode = id;
        coupon.couponID = id;
        coupon.itemType = HotelCouponItemViewModel.CouponTypeEnum.CouponNormal;
        coupon.title = title;
        coupon.unAvailableReason = unavailable;
        coupon.amount = new PriceType(2000);
        return coupon;
    }

    private static String title(ListView list, int position) {
        // Draws a fresh row with a null convertView, so the title reflects the adapter's current
        // data.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.booking_tv_title_text)).getText().toString();
    }

    private static void idle() throws InterruptedException {
        // Runs at least 20 rounds even if nothing is pending, then continues while the module's
        // workers report busy. Each round idles the main looper and sleeps 30 ms, and after 2000
        // rounds (about 60 s) it throws, naming the calling frame.
        for (int i = 0; i < 20 || ctrip.android.hotel.order.Workers.busy(); i++) {
            if (i == 2000) {
                throw new AssertionError("the module was still at work a minute after " + new Throwable().getStackTrace()[1]);
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }
}
