package ctrip.android.hotel.order.view.fill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import backend.BackendServer;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.HotelBookCheckRequest;
import ctrip.android.hotel.model.HotelOrderCreateRequest;
import ctrip.android.hotel.model.HotelOrderCreateResponse;
import ctrip.android.hotel.model.HotelOrderDetailSearchRequest;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.model.HotelTinyPrice;
import ctrip.android.hotel.model.model.BasicCurrencyTypeEnum;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.ModifyOrderCacheBean;
import ctrip.android.hotel.order.orderfill.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailUtil;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.CtripBusinessBean;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.bus.H5HotelBusinessJob;
import ctrip.android.hotel.order.R;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.login.CtripLoginManager;
import ctrip.business.login.UserInfoViewModel;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrderFollowUpJobsTest {

    private final CtripBaseActivity host = Robolectric.buildActivity(CtripBaseActivity.class).setup().get();

    static long bookOrder(int hotel, int room, int payType) {
        HotelOrderCreateRequest order = new HotelOrderCreateRequest();
        order.hotelID = hotel;
        order.cityID = 2;
        order.roomInfo.roomID = room;
        order.roomInfo.payType = payType;
        order.roomInfo.quantity = 1;
        order.roomInfo.checkInDate = "20270110";
        order.roomInfo.checkOutDate = "20270112";
        order.roomInfo.passengerList = "张三";
        order.contactInformation.mobilephone = "13900001111";
        HotelTinyPrice price = new HotelTinyPrice();
        price.price.priceValue = 38800;
        price.currency = "RMB";
        price.priceType = BasicCurrencyTypeEnum.RMB;
        order.roomPriceList.add(price);
        return Long.parseLong(((HotelOrderCreateResponse) send(order)).orderId);
    }

    static Object send(CtripBusinessBean request) {
        BusinessRequestEntity entity = BusinessRequestEntity.getInstance();
        entity.setRequestBean(request);
        return BackendServer.getInstance().send(entity).getResponseBean();
    }

    static HotelOrderDetailCacheBean detailBean(long orderId) {
        HotelOrderDetailSearchRequest request = new HotelOrderDetailSearchRequest();
        request.orderId = orderId;
        HotelOrderDetailCacheBean bean = new HotelOrderDetailCacheBean();
        OrderDetailSender.applyDetailToBean((HotelOrderDetailSearchResponse) send(request), bean);
        return bean;
    }

    @Test
    public void modifyPageFilledByTheOrdersCheckSendsTheModification() throws Exception {
        long orderId = bookOrder(1101, 2101, 1);
        // as HotelOrderDetailActions.continueReservation starts it
        ModifyOrderCacheBean modify = new ModifyOrderCacheBean();
        detailBean(orderId).syncToPage("hotel_inland_orderdetail#hotel_inland_modifyorder#hotel_inland_orderdetail", modify);
        modify.sourceType = 2;
        HotelOrderDetailUtil.startOrderModify(host, modify, 2);
        Intent next = shadowOf(host).getNextStartedActivity();
        Activity page = Robolectric.buildActivity(HotelOrderModifyActivity.class, next).setup().get();
        OrderFillJobsTest.settle();
        String shown = OrderFillJobsTest.texts(page.getWindow().getDecorView());
        System.out.println(shown);
        OrderFillJobsTest.submit(page);
        System.out.println(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        System.out.println(OrderFillJobsTest.texts(page.getWindow().getDecorView()));
        System.out.println(shadowOf(page).getNextStartedActivity());
        for (BackendServer.Exchange e : BackendServer.getInstance().exchanges()) System.out.println(e.request.getClass().getSimpleName() + " " + (e.failure == null ? "" : e.failure.getMessage()));
    }

    @Test
    public void extendExplore() throws Exception {
        long orderId = bookOrder(1102, 2102, 1);
        Intent start = new Intent(host, ctrip.android.hotel.order.view.extend.HotelOrderExtendDispatcher.class);
        start.setData(android.net.Uri.parse("wireless://hotel/extend_order?c1=" + orderId));
        Activity dispatcher = Robolectric.buildActivity(ctrip.android.hotel.order.view.extend.HotelOrderExtendDispatcher.class, start).setup().get();
        OrderFillJobsTest.settle();
        Intent next = shadowOf(dispatcher).getNextStartedActivity();
        System.out.println(next + " " + dispatcher.isFinishing() + " " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        for (BackendServer.Exchange e : BackendServer.getInstance().exchanges()) System.out.println(e.request.getClass().getSimpleName() + " " + (e.failure == null ? "" : e.failure.getMessage()));
        Activity page = Robolectric.buildActivity(ctrip.android.hotel.order.view.extend.HotelOrderExtendActivity.class, next).setup().get();
        OrderFillJobsTest.settle();
        System.out.println(OrderFillJobsTest.texts(page.getWindow().getDecorView()));
    }

    @Test
    public void checkInGuestsPickedFromSavedOnesAndTyped() throws Exception {
        UserInfoViewModel user = new UserInfoViewModel();
        user.userID = "M_guests";
        CtripLoginManager.signIn(user, true);
        saveGuest("张三");
        saveGuest("李四");
        // as the H5 order page asks: up to two guests
        Bus.callData(host, "hotel_order/jump_to_order_passengers", host, 4,
                new Intent().putExtra("hotelDataType", 1).putExtra("limitNum", 2).putExtra("passengers", "[]"));
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        HotelOrderPassgerActivity page = Robolectric.buildActivity(HotelOrderPassgerActivity.class, started).setup().get();
        OrderFillJobsTest.settle();
        ListView rows = page.findViewById(R.id.guests_list_data);
        // below the list's header row: newest first
        assertEquals("李四", guestShown(rows, 1));
        assertEquals("张三", guestShown(rows, 2));

        tapGuest(rows, 2);
        CtripEditText typed = page.findViewById(R.id.passenger_name_full_editor);
        typed.getmEditText().setText("王五");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        page.findViewById(R.id.passenger_name_first_button).performClick();
        OrderFillJobsTest.settle();
        // the typed guest is saved, listed first and picked: the two places are taken
        assertEquals("王五", guestShown(rows, 1));
        tapGuest(rows, 2);
        assertEquals(page.getString(R.string.fill_str_0367, 1), ShadowToast.getTextOfLatestToast());

        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        textView(page.findViewById(R.id.guests_list_title), "完成").performClick();
        assertTrue(page.isFinishing());
        assertEquals("[张三, 王五]", names(handedToH5()));
    }

    private static View textView(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = textView(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the H5 order page reads back. */
    private static List<CtripPassengerModel> handedToH5() throws Exception {
        Field picked = H5HotelBusinessJob.class.getDeclaredField("selectPassengerList");
        picked.setAccessible(true);
        return (List<CtripPassengerModel>) picked.get(H5HotelBusinessJob.getInstance());
    }

    private static String names(List<CtripPassengerModel> guests) {
        List<String> names = new ArrayList<>();
        for (CtripPassengerModel guest : guests) {
            names.add(guest.nameCN);
        }
        return names.toString();
    }

    private static void saveGuest(String name) {
        CtripPassengerModel guest = new CtripPassengerModel();
        guest.nameCN = name;
        CtripPassengerManager.getInstance().sendAddPassenger(guest, BusinessTypeEnum.InlandHotel).send();
    }

    private static String guestShown(ListView rows, int position) {
        View row = rows.getAdapter().getView(position, null, rows);
        return ((TextView) row.findViewById(R.id.guests_item_name)).getText().toString().trim();
    }

    private static void tapGuest(ListView rows, int position) throws InterruptedException {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        rows.getAdapter().getView(position, null, rows).findViewById(R.id.guests_item_layout).performClick();
        OrderFillJobsTest.settle();
    }
}
