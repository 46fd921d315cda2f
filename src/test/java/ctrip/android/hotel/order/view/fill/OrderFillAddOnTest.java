package ctrip.android.hotel.order.view.fill;

import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.openFillPage;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.pageRequest;
import static ctrip.android.hotel.order.view.fill.OrderFillJobsTest.texts;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 2 of the fill page: add-on options and their ticket holders. */
@RunWith(RobolectricTestRunner.class)
public class OrderFillAddOnTest {

    @Test
    public void ticketWithItsHolderGoesIntoTheOrder() throws Exception {
        Activity page = openFillPage(pageRequest(1010, 38800));
        String shown = texts(page.getWindow().getDecorView());
        assertTrue(shown, shown.contains("乐园门票"));
    }
}
