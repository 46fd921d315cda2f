// Stand-in for the host app's chat modules on the bus ("hotel_chat/...", "chat/..."): the booking page's chat
// entrance is answered, later on the main thread as from the network, from the hotel's staff on duty (a test puts
// them on duty); the pre-sale chat's URL parameters are the entrance's own. Other chat jobs answer nothing, as from
// a module without them.
package ctrip.business.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ctrip.android.bus.BusObject;
import ctrip.android.hotel.model.model.HotelOpInfo;
import ctrip.android.hotel.viewmodel.ChatEntranceURLParamsViewModel;

public class ChatModuleBusObject extends BusObject {

    private static final Map<Integer, List<HotelOpInfo>> ON_DUTY = new HashMap<>();

    public ChatModuleBusObject(String host) {
        super(host);
    }

    /** Puts a staff member of the hotel on duty for its guests' chat. */
    public static synchronized void onDuty(int hotelId, String opUserId) {
        HotelOpInfo op = new HotelOpInfo();
        op.opUserId = opUserId;
        ON_DUTY.computeIfAbsent(hotelId, id -> new ArrayList<>()).add(op);
    }

    private static synchronized List<HotelOpInfo> onDuty(int hotelId) {
        return new ArrayList<>(ON_DUTY.getOrDefault(hotelId, new ArrayList<>()));
    }

    @Override
    public void onBundleCreate() {
    }

    /** chat/get_presale_entrance_url: the entrance's business unit, page and region as URL parameters. */
    @Override
    public Object doDataJob(Context context, String type, Object... args) {
        if ("chat/get_presale_entrance_url".equals(type) && args.length > 0 && args[0] instanceof ChatEntranceURLParamsViewModel) {
            ChatEntranceURLParamsViewModel entrance = (ChatEntranceURLParamsViewModel) args[0];
            HashMap<String, String> params = new HashMap<>();
            params.put("bu", entrance.bu);
            params.put("hcfp", entrance.hcfp);
            params.put("isoversea", String.valueOf(entrance.isOversea));
            return params;
        }
        return null;
    }

    /**
     * hotel_chat/get_redentrance (bu, room id, base room id, user, hotel id): "success" with the count of the hotel's
     * staff on duty and the first of them, or "fail" when none is.
     */
    @Override
    public void doAsyncDataJob(Context context, String type, AsyncCallResultListener listener, Object... args) {
        if (!"hotel_chat/get_redentrance".equals(type) || args.length < 5 || !(args[4] instanceof Integer)) {
            return;
        }
        List<HotelOpInfo> staff = onDuty((Integer) args[4]);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (staff.isEmpty()) {
                listener.asyncCallResult("fail");
            } else {
                listener.asyncCallResult("success", String.valueOf(staff.size()), staff.get(0));
            }
        });
    }

    @Override
    public Object doURLJob(Context context, String url) {
        return null;
    }

    @Override
    public void doAsyncURLJob(Context context, String url, AsyncCallResultListener listener) {
    }
}
