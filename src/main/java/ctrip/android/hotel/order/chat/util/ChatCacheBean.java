package ctrip.android.hotel.order.chat.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.order.chat.model.ChatOrderDeatilViewModel;
import ctrip.android.hotel.order.chat.model.NetStartOrderViewModel;
import ctrip.android.hotel.order.chat.richtext.ChatMessage;
import ctrip.android.hotel.order.model.HotelOpRedResponse;
import ctrip.android.hotel.order.model.OpRedQuestionListResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;

/**
 * The state of one chat page: how it was opened, the session, its staff, questions, gifts and
 * ratings.
 */
public class ChatCacheBean {
    public NetStarInitConfig initConfig = new NetStarInitConfig();
    /** The session as the server last described it. */
    public HotelOpRedResponse chatResponse = new HotelOpRedResponse();
    public HotelOpInfo currentOp = new HotelOpInfo();
    /** The staff in the session now, and those who have left it. */
    public ArrayList<HotelOpInfo> opList = new ArrayList<>();
    public ArrayList<HotelOpInfo> formerOpList = new ArrayList<>();
    public long enterTime;
    public boolean sessionClosed;
    public boolean isRequesting;
    public boolean isNewSession = true;
    public boolean chatInited;
    public boolean hasSentMessage;
    public boolean canComment;
    public boolean hasCommented;
    public boolean hasRated;
    /** Which staff (by op user id) can still be rated. */
    public HashMap<String, Boolean> commentStatus = new HashMap<>();
    public HotelOpInfo commentOp = new HotelOpInfo();
    public long commentSessionId;
    public ChatMessage commentMessage;
    public ChatMessage lastQuestionMessage;
    /** Typing suggestions: shown or not, and the throttle (delays in ms). */
    public boolean showAssociate;
    public OpRedQuestionListResponse associateQuestions = new OpRedQuestionListResponse();
    public int requestCount;
    public int maxRequestCount = 5;
    public int firstDelay = 300;
    public int delayStep = 100;
    public int requestDelay = 300;
    public OpRedQuestionListResponse commonQuestions = new OpRedQuestionListResponse();
    public OpRedQuestionListResponse hotelQuestions = new OpRedQuestionListResponse();
    public ArrayList<HotelOpRedGiftModel> giftList = new ArrayList<>();
    public ArrayList<HotelOpInfo> giftReceivers = new ArrayList<>();
    public HotelOrderDetailSearchResponse orderDetail = new HotelOrderDetailSearchResponse();
    public boolean orderDetailFailed;
    public ChatOrderDeatilViewModel orderViewModel;
    public List<NetStartOrderViewModel> orderList = new ArrayList<>();
    /** What the host's show-menu bus answered; "0" hides the order menu. */
    public String showMenuResult = "";

    /**
     * Takes the session's staff list and current op. Staff no longer listed move to the former
     * list, so they can still be rated. Null arguments leave the matching part unchanged.
     */
    public void updateOpInfo(ArrayList<HotelOpInfo> opInfo, HotelOpInfo currentOpInfo) {
        if (opInfo != null) {
            for (HotelOpInfo op : opList) {
                if (findOpInList(opInfo, op.opUserId) == null && findOpInList(formerOpList, op.opUserId) == null) {
                    formerOpList.add(op);
                }
            }
            opList = new ArrayList<>(opInfo);
        }
        if (currentOpInfo != null && !currentOpInfo.opUserId.isEmpty()) {
            currentOp = currentOpInfo;
        }
    }

    public HotelOpInfo findOpInList(List<HotelOpInfo> list, String opUserId) {
        for (HotelOpInfo op : list) {
            if (op.opUserId.equals(opUserId)) {
                return op;
            }
        }
        return null;
    }

    /** Looks among the staff who have left the session. */
    public HotelOpInfo findOpById(String opUserId) {
        return findOpInList(formerOpList, opUserId);
    }
}
