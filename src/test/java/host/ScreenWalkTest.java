/*
 * Walks the module's screens by touch in one test, all from the same host activity: the booking
 * page and what it opens, then the order detail, the comment page and the chat. started builds
 * each activity a step has started, touch sends a real press and release through the window and
 * checks it reached its target, and look adds ScreenCheck's faults for the top window to the
 * faults list. An assertion along the way fails at once, but the screen faults are collected and
 * checked together at the end, so one run lists all of them. settle keeps the main looper running
 * until the module's Workers report idle. Native graphics mode lets ScreenCheck draw real pixels
 * for its colour check.
 */
package host;

import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.find;
import static ctrip.android.hotel.order.orderbooking.BookingJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.Workers;
import ctrip.android.hotel.order.chat.HotelChatActivity;
import ctrip.android.hotel.order.chat.util.NetStarInitConfig;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.view.detail.OrderDetailV2Test;
import ctrip.android.hotel.order.view.fill.OrderFillJobsTest;
import ctrip.business.login.CtripLoginManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

/**
 * The walk from the starts on a phone of 360 by 740 dp, by touch, as a person goes: every screen reached within three
 * touches shows its controls and texts (none 0 px, cut, off the screen, covered or in its background's colour), and
 * each touch lands on the control it aims at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest {

    /**
     * JUnit makes a new instance for each test method, so faults start empty for each run.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void screensWithinThreeTouchesOfTheStarts() throws Exception {
        Activity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();
        Bus.callData(host, "hotel_order/jump_to_order_booking_page", OrderFillJobsTest.pageRequest(1001, 38800));
        Activity booking = started(host);
        look("booking page");
        walkTheBookingPage((FragmentActivity) booking);

        // Books an order through the detail test's helper; its id is used for the detail, comment
        // and chat screens.
        long order = OrderDetailV2Test.bookOrder(1);
        Bus.callData(host, "hotel_order/jump_to_order_detail", order);
        started(host);
        look("order detail");

        walkTheCommentPage(host, order);
        walkTheChat(host, order);

        // Lists every fault collected, one per line, and passes only when there are none.
        assertEquals(String.join("\n", faults), 0, faults.size());
    }

    /** The booking page's rows, the screens and popups they open, and the way back. */
    private void walkTheBookingPage(FragmentActivity page) throws Exception {
        touch(roomCount(page, "2间"));
        assertTrue(texts(page.findViewById(R.id.price_container)).contains("¥1552"));
        look("booking page, two rooms");

        // The grandparent of the row title is the row itself, which takes the touch.
        touch((View) ((View) page.findViewById(R.id.booking_c_row_title)).getParent().getParent());
        Activity coupons = started(page);
        // The tabs are rearranged before the look, so the check sees them side by side rather than
        // stacked.
        platformTabs(coupons.findViewById(R.id.tabhost));
        look("coupon page");
        touch(withText(coupons.findViewById(android.R.id.tabs), TextView.class, "不可用"));
        // Touching the tab's indicator moves the pager to page 1.
        assertEquals(1, ((ViewPager) coupons.findViewById(R.id.fill_coupon_pager)).getCurrentItem());
        look("coupon page, coupons not usable");
        close(coupons);

        // Sign-in from the member prompt: the login page (the host's) answers a signed-in member.
        touch(page.findViewById(R.id.booking_tag_root));
        // The member prompt starts the login page for a result; if it started nothing, the call
        // returns null and .intent throws.
        Intent login = shadowOf(page).getNextStartedActivityForResult().intent;
        // The result is handed back with the two extras set here, as the host's login page would
        // send them.
        shadowOf(page).receiveResult(login, Activity.RESULT_OK, new Intent().putExtra("login callback tag", 1)
                .putExtra("login fragment tag", "#USER_LOGIN_GUIDE"));
        look("booking page, signed in");
        assertTrue(CtripLoginManager.isMemberLogin());
        touch(page.findViewById(R.id.frequently_contact_entry));
        assertTrue(page.findViewById(R.id.guests_list_title).isShown());
        look("frequent guests");
        // Back from the frequent-guests view to the booking page.
        page.onBackPressed();

        touch(withText(page.getWindow().getDecorView(), CtripCommonInfoBar.class, page.getString(R.string.fill_arrive_time_title)));
        look("arrival time popup");
        // The arrival-time popup is its own window, so its grid is looked up in the top window.
        GridView times = find(ScreenCheck.top(), GridView.class);
        touch(times.getChildAt(0));
        // Picking a time closes the popup, which leaves the page's own window on top.
        assertEquals(page.getWindow().getDecorView(), ScreenCheck.top());

        touch(page.findViewById(R.id.booking_remark_title_view));
        assertTrue(page.findViewById(R.id.booking_remark_grid_view).isShown());
        look("bed preferences");

        touch(withText(page.getWindow().getDecorView(), CtripCommonInfoBar.class, page.getString(R.string.booking_extras_special_request_label)));
        assertTrue(page.findViewById(R.id.booking_extras_special_require_title).isShown());
        look("special requests");
        page.onBackPressed();

        touch(page.findViewById(R.id.booking_bottom_submit_text));
        look("price detail");
        touch((View) page.findViewById(R.id.booking_price_detail_container).getParent());
        // Touching outside the price detail removes its container from the view tree.
        assertEquals(null, page.findViewById(R.id.booking_price_detail_container));

        touch(page.findViewById(R.id.booking_bottom_submit_button));
        assertTrue(texts(page.getWindow().getDecorView()).contains(page.getString(R.string.booking_guest_names_empty)));
        look("booking page, guest missing");

        touch(page.findViewById(R.id.hotel_notice_top_backbtn));
        // findFragmentByTag returns null if no dialog with that tag was shown, and the test then
        // fails with a NullPointerException.
        assertTrue(((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("Hotel_Order_Back")).getDialog().isShowing());
        look("leave dialog");
    }

    /** The comment page asks a guest who is not signed in to sign in first, then takes the scores, the trip and the words. */
    private void walkTheCommentPage(Activity host, long order) throws Exception {
        Intent intent = new Intent().putExtra("hotelId", 1001).putExtra("orderId", order).putExtra("hotelName", "Hotel 1001");
        Bus.callData(host, "hotel_order/edit", null, -1, intent);
        Activity page = started(host);
        // The comment page starts the sign-in page as soon as it opens; an OK result with an empty
        // intent lets it go on.
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        look("comment page");
        // These bars have no click listeners, so touch uses its touch-listener path to check that
        // each one is reached.
        for (int bar : new int[] {R.id.comment_rat_bar, R.id.comment_raat_bar, R.id.comment_serv_bar, R.id.comment_facl_bar}) {
            touch(page.findViewById(bar));
        }
        touch(((ViewGroup) page.findViewById(R.id.comment_identity_grid)).getChildAt(1));
        touch(page.findViewById(R.id.comment_submit));
        look("comment page, words missing");
        ((TextView) page.findViewById(R.id.comment_edit)).setText("Quiet and friendly.");
        touch(page.findViewById(R.id.comment_upload_camera));
        // The camera opens another activity, which is closed at once.
        close(started(page));
        touch(page.findViewById(R.id.comment_back));
        look("comment leave dialog");
    }

    /** The chat with the hotel's staff: its panels under the input and its menu of the order's actions. */
    private void walkTheChat(Activity host, long order) throws Exception {
        NetStarInitConfig config = new NetStarInitConfig();
        config.orderID = order;
        config.bu = "HTL";
        config.hotelOpInfo = new HotelOpInfo();
        config.hotelOpInfo.opUserId = "op-front";
        config.hotelOpInfo.nickName = "Lily";
        host.startActivity(new Intent(host, HotelChatActivity.class).putExtra("net_star_init_config", config));
        Activity chat = started(host);
        look("chat");
        touch(chat.findViewById(R.id.voice_button));
        assertTrue(chat.findViewById(R.id.record_audio).isShown());
        look("chat, voice");
        // Touched again to close the voice panel before the emoji panel is opened.
        touch(chat.findViewById(R.id.voice_button));
        touch(chat.findViewById(R.id.emoji_button));
        assertTrue(chat.findViewById(R.id.emoji_pager).isShown());
        look("chat, emoji");
        touch(chat.findViewById(R.id.action_button));
        assertTrue(chat.findViewById(R.id.action_grid).isShown());
        look("chat, actions");
        touch(chat.findViewById(R.id.chat_oper_menu_button));
        // The order menu shows in a window of its own, which is now the top one.
        assertNotNull(ScreenCheck.top().findViewById(R.id.chat_menu_items));
        look("chat, order menu");
    }

    /**
     * Robolectric's TabHost shadow adds each tab's indicator to the host itself, one over the other and deaf to taps;
     * the platform's TabHost adds it to its TabWidget, side by side, where a tap selects the tab. This does the latter.
     */
    private static void platformTabs(TabHost host) {
        // Child 0 of the host stays in place; every later child is an indicator and is moved.
        while (host.getChildCount() > 1) {
            View indicator = host.getChildAt(1);
            host.removeView(indicator);
            // Width 0 with weight 1 shares the widget's width equally among the tabs.
            indicator.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            host.getTabWidget().addView(indicator);
        }
    }

    private static TextView roomCount(Activity page, String text) {
        return withText(page.findViewById(R.id.summary_container), TextView.class, text);
    }

    /** The innermost shown view of this type under root whose texts hold text. */
    static <T extends View> T withText(View root, Class<T> type, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Children are searched first, so the innermost match is returned, and among siblings the
        // first one in child order wins.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = withText(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A match is checked against texts(root), which gathers the texts under root.
        return type.isInstance(root) && texts(root).contains(text) ? type.cast(root) : null;
    }

    /** Notes the faults of the window on top. */
    private void look(String screen) throws InterruptedException {
        // Lets pending work finish so the window is checked as it settles.
        settle();
        View top = ScreenCheck.top();
        if (System.getProperty("screens") != null) {
            // Saved only when -Dscreens is set; "booking page" is written as booking_page.png and
            // booking_page.txt.
            ScreenCheck.save(top, screen.replace(' ', '_'));
        }
        for (String fault : ScreenCheck.faults(top)) {
            faults.add(screen + ": " + fault);
        }
    }

    /**
     * Touches view as a person does: scrolled into sight, a press and a release at its middle, through the window.
     * Fails unless the touch lands on view.
     */
    private static void touch(View view) throws InterruptedException {
        assertNotNull(view);
        // Lets main-thread work due in the next two seconds of looper time run before the touch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With immediate set, scrolling ancestors jump the view into sight without animating.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle();
        View root = view.getRootView();
        Rect at = ScreenCheck.visibleRect(view);
        String name = ScreenCheck.name(view);
        // Fails if nothing of the view is in sight even after scrolling.
        assertTrue(name + " is off the screen at " + ScreenCheck.windowRect(view).toShortString(), !at.isEmpty());
        boolean[] clicked = {false};
        // performClick sends a TYPE_VIEW_CLICKED event through the view's accessibility delegate,
        // so this flag is set only when the click reaches this view.
        view.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                clicked[0] |= eventType == AccessibilityEvent.TYPE_VIEW_CLICKED;
            }
        });
        if (!view.hasOnClickListeners()) {
            // A control that takes the touch itself (a rating bar): the touch reaches it when it is handed the press.
            view.setOnTouchListener((v, event) -> {
                clicked[0] |= event.getActionMasked() == MotionEvent.ACTION_DOWN;
                // Returning false leaves the view's own touch handling to run as usual.
                return false;
            });
        }
        long now = SystemClock.uptimeMillis();
        // Dispatched from the root, so the window's hit testing picks the view under the centre
        // point, just as a finger would.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        // Idles for the same 100 ms that separate the press from the release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        settle();
        view.setAccessibilityDelegate(null);
        // Removes both hooks so later touches on this view are not counted for it.
        view.setOnTouchListener(null);
        assertTrue(name + " is not reached by a touch at " + at.centerX() + "," + at.centerY(), clicked[0]);
    }

    /** The Activity that from started last, built and shown as the system would. */
    private static Activity started(Activity from) throws InterruptedException {
        return startedController(from).get();
    }

    /**
     * Every controller built by startedController, kept so close can run the lifecycle of an
     * activity the test built.
     */
    private static final List<ActivityController<? extends Activity>> shown = new ArrayList<>();

    /** Closes screen, as its Back does, and shows the one below again. */
    private static void close(Activity screen) throws InterruptedException {
        // Only activities built through startedController can be found here; for any other, close
        // only settles.
        for (ActivityController<? extends Activity> controller : shown) {
            if (controller.get() == screen) {
                screen.finish();
                // finish() and then the rest of the lifecycle, so the activity below can be shown
                // again.
                controller.pause().stop().destroy();
            }
        }
        settle();
    }

    private static ActivityController<? extends Activity> startedController(Activity from) throws InterruptedException {
        // Settles first, since the start may be posted after the touch that causes it.
        settle();
        // Checks the activity's recorded intents first, then the application's.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        // Names the activity that started nothing, so the failure points at the step that went
        // wrong.
        assertNotNull(from.getClass().getSimpleName() + " started nothing", next);
        try {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
            shown.add(screen);
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void settle() throws InterruptedException {
        // Runs at least 40 rounds of 25 ms and keeps going while Workers.busy() returns true.
        for (int i = 0; i < 40 || Workers.busy(); i++) {
            // 2400 rounds × 25 ms of sleep is 60 s, not counting the time spent idling.
            if (i == 2400) {
                throw new AssertionError("the module was still at work a minute later");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
