package ctrip.android.hotel.order.view.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.view.ShowIllustrateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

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
        message.performClick();
        assertTrue(screen.isFinishing());
    }
}
