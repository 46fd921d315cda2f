package ctrip.android.hotel.order.detail2;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import ctrip.android.hotel.order.R;

/**
 * What the action codes handed back by the order's operation sheet (request 200, "actionCode")
 * stand for on the native order page.
 */
public class HotelOrderDetailActionTagManager {

    /** Self-help entries, by the view id the page handles them under. */
    public static final Map<String, Integer> selfHelpViewIdMap = new HashMap<>();
    /** Contact actions, by the action type handleHotelActionModel runs. */
    public static final Map<String, Integer> actionTypeMap = new HashMap<>();

    private static final HotelOrderDetailActionTagManager INSTANCE = new HotelOrderDetailActionTagManager();

    private final Map<String, Integer> extraItemTypes = new HashMap<>();
    private final Set<String> urgeActions = new HashSet<>(Arrays.asList("UrgeComfirm", "UrgeCashback", "UrgeThaw",
            "UrgeCashbackAndThaw", "PayOrder", "GuaranteeOrder", "RepayOrder", "reSubmitOrder"));
    private final Map<String, Integer> userActionViewIds = new HashMap<>();

    static {
        selfHelpViewIdMap.put("CancelOrder", R.id.detail_page_cancel);
        selfHelpViewIdMap.put("ModifyOrder", R.id.detail_page_modify);
        selfHelpViewIdMap.put("ExtendStay", R.id.detail_page_extend);
        selfHelpViewIdMap.put("ReserveInvoice", R.id.container_pre_purchase);
        actionTypeMap.put("Call", 1);
        actionTypeMap.put("Nav", 2);
        actionTypeMap.put("UrlSchema", 3);
        actionTypeMap.put("ThirdParty", 4);
        actionTypeMap.put("Msg", 5);
        actionTypeMap.put("ThirdNavParty", 6);
        actionTypeMap.put("Policy", 7);
        actionTypeMap.put("Alert", 8);
    }

    private HotelOrderDetailActionTagManager() {
        extraItemTypes.put("ExtraItemSuggest", 1);
        extraItemTypes.put("ChangeRequirement", 3);
        userActionViewIds.put("signIn", R.id.detail_page_sign_in);
    }

    public static HotelOrderDetailActionTagManager getInstance() {
        return INSTANCE;
    }

    public boolean isExtraItemAction(String actionCode) {
        return extraItemTypes.containsKey(actionCode);
    }

    /** 1 the suggestion list, 3 a change of the booking's requests. */
    public int getExtraItemType(String actionCode) {
        return extraItemTypes.get(actionCode);
    }

    public boolean isUrgeAction(String actionCode) {
        return urgeActions.contains(actionCode);
    }

    public Map<String, Integer> getUserActionViewIdMap() {
        return userActionViewIds;
    }
}
