package ctrip.android.hotel.order.sender;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;

import ctrip.android.basebusiness.sotp.SenderCallBack;
import ctrip.android.basebusiness.sotp.SenderTask;
import ctrip.android.basebusiness.sotp.ThreadPool;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.chat.model.OpCommentModel;
import ctrip.android.hotel.order.chat.richtext.ChatMessage;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.hotel.order.detail2.chat.ChatCommentRequest;
import ctrip.android.hotel.order.model.HotelCanCommentOpRedRequest;
import ctrip.android.hotel.order.model.HotelCanCommentOpRedResponse;
import ctrip.android.hotel.order.model.HotelGetOpRedDetailRequest;
import ctrip.android.hotel.order.model.HotelGetOpStatusRequest;
import ctrip.android.hotel.order.model.HotelOpDequeueSessionRequest;
import ctrip.android.hotel.order.model.HotelOpRedAvailableTagsRequest;
import ctrip.android.hotel.order.model.HotelOpRedChooseOrderRequest;
import ctrip.android.hotel.order.model.HotelOpRedChooseRequest;
import ctrip.android.hotel.order.model.HotelOpRedChooseResponse;
import ctrip.android.hotel.order.model.HotelOpRedCommentRequest;
import ctrip.android.hotel.order.model.HotelOpRedGiftListRequest;
import ctrip.android.hotel.order.model.HotelOpRedRequest;
import ctrip.android.hotel.order.model.HotelOpRedResponse;
import ctrip.android.hotel.order.model.HotelOpRedSendGiftRequest;
import ctrip.android.hotel.order.model.OpRedQuestionDetailRequest;
import ctrip.android.hotel.order.model.OpRedQuestionListRequest;
import ctrip.android.hotel.order.model.OpRedQuestionListResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.OpRedUserValue;
import ctrip.android.hotel.sender.hotel.HotelSender;
import ctrip.business.BusinessRequestEntity;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;

/**
 * The chat's requests to the staff-chat service. Each answer comes back on the Message the caller
 * prepared: as it is, with the response as obj, on success; with what negated on failure, obj
 * then being the failed answer (BusinessResponseEntity) unless the method says otherwise. Only
 * startSession is sent by the caller; the others are sent here, off the main thread.
 */
public class NetStarSender extends HotelSender {
    private static final NetStarSender INSTANCE = new NetStarSender();

    public static NetStarSender getInstance() {
        return INSTANCE;
    }

    /** What a method does with an answer before the message goes out. */
    private abstract static class Answer {
        void success(Message msg, CtripBusinessBean response) {
        }

        void failure(Message msg, BusinessResponseEntity entity) {
        }
    }

    private SenderResultModel prepare(String name, CtripBusinessBean request, final Message msg, final Answer answer) {
        SenderResultModel result = createSenderResult(name);
        BusinessRequestEntity requestEntity = BusinessRequestEntity.getInstance();
        requestEntity.setRequestBean(request);
        senderService(result, new SenderCallBack() {
            @Override
            public boolean senderSuccess(SenderTask task, int index) {
                CtripBusinessBean response = task.getResponseEntityArr()[index].getResponseBean();
                msg.obj = response;
                answer.success(msg, response);
                msg.sendToTarget();
                return true;
            }

            @Override
            public boolean senderFail(SenderTask task, int index) {
                BusinessResponseEntity entity = task.getResponseEntityArr()[index];
                msg.what = -msg.what;
                msg.obj = entity;
                answer.failure(msg, entity);
                msg.sendToTarget();
                return false;
            }
        }, requestEntity);
        return result;
    }

    private void send(final SenderResultModel result) {
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                result.send();
            }
        });
    }

    private static ArrayList<String> opUserIds(ArrayList<HotelOpInfo> ops) {
        ArrayList<String> ids = new ArrayList<>();
        for (HotelOpInfo op : ops) {
            ids.add(op.opUserId);
        }
        return ids;
    }

    /**
     * Starts (or resumes) a session with op about orderId. tag is the action code ("RobotSession"
     * for a robot session); transfer queues the guest for a human. On success the state takes the
     * session; the caller sends the result. A failure's obj is the error text.
     */
    public SenderResultModel startSession(final ChatCacheBean state, HotelOpInfo op, long orderId, String tag, boolean transfer,
                                          String via, int requestType, Message msg, String message) {
        HotelOpRedRequest request = new HotelOpRedRequest();
        request.opRedUID = op == null ? "" : op.opUserId;
        request.orderId = orderId;
        request.chatTitle = state.initConfig.chatTtile == null ? "" : state.initConfig.chatTtile;
        request.hotelExtend = state.initConfig.ext == null ? "" : state.initConfig.ext;
        request.actionCode = tag;
        request.bu = state.initConfig.bu;
        request.startWhenNoSession = true;
        request.isAddToAllocateQueue = transfer;
        request.sceneType = state.initConfig.sceneType;
        request.value = state.initConfig.opRedUserValue;
        request.via = via;
        request.requestType = requestType;
        request.firstMessage = message == null ? "" : message;
        return prepare("startSession", request, msg, new Answer() {
            @Override
            void success(Message msg, CtripBusinessBean response) {
                HotelOpRedResponse session = (HotelOpRedResponse) response;
                state.chatResponse = session;
                state.isNewSession = session.isNewSession;
                state.sessionClosed = false;
            }

            @Override
            void failure(Message msg, BusinessResponseEntity entity) {
                msg.obj = entity.getErrorInfo();
            }
        });
    }

    /** Ends the session. */
    public void closeSession(ChatCacheBean state, int dequeueScene, boolean hasSentMsg, Message msg) {
        HotelOpDequeueSessionRequest request = new HotelOpDequeueSessionRequest();
        request.sessionId = state.chatResponse.sessionId;
        request.dequeueScene = dequeueScene;
        request.hasSentMsg = hasSentMsg;
        request.value = state.initConfig.opRedUserValue;
        send(prepare("closeSession", request, msg, new Answer() {
        }));
    }

    /**
     * Which of the staff can still be rated in the session: obj is a HashMap from op user id to
     * true (can be rated, item type 1) or false.
     */
    public void getCommentStatus(Message msg, ChatCacheBean state, long sessionId, ArrayList<String> opUserIds) {
        HotelCanCommentOpRedRequest request = new HotelCanCommentOpRedRequest();
        request.orderId = state.initConfig.orderID;
        request.opUserIdList = opUserIds;
        request.sessionId = sessionId;
        request.value = state.initConfig.opRedUserValue;
        send(prepare("getCommentStatus", request, msg, new Answer() {
            @Override
            void success(Message msg, CtripBusinessBean response) {
                HashMap<String, Boolean> status = new HashMap<>();
                for (HotelBasicItemSettingModel item : ((HotelCanCommentOpRedResponse) response).canCommentList) {
                    status.put(item.itemValue, item.itemType == 1);
                }
                msg.obj = status;
            }
        }));
    }

    /**
     * Asks for a free staff member other than the current one. A failure's obj is a
     * HotelOpRedChooseResponse carrying the error text.
     */
    public void requestOpService(ChatCacheBean state, Message msg) {
        HotelOpRedChooseRequest request = new HotelOpRedChooseRequest();
        request.orderId = state.initConfig.orderID;
        request.opRedUID = state.currentOp.opUserId;
        request.sessionid = state.chatResponse.sessionId;
        request.bu = state.initConfig.bu;
        request.opRedUIDs = opUserIds(state.opList);
        request.sceneType = state.initConfig.sceneType;
        request.value = state.initConfig.opRedUserValue;
        send(prepare("requestOpService", request, msg, new Answer() {
            @Override
            void failure(Message msg, BusinessResponseEntity entity) {
                HotelOpRedChooseResponse response = new HotelOpRedChooseResponse();
                response.resultMessage = entity.getErrorInfo();
                msg.obj = response;
            }
        }));
    }

    /**
     * Binds the session to orderId. A failure's obj is a HotelCommonSimpleResultResponse carrying
     * the error text.
     */
    public void bindOrder(ChatCacheBean state, long orderId, String extInfo, Message msg) {
        HotelOpRedChooseOrderRequest request = new HotelOpRedChooseOrderRequest();
        request.sessionId = state.chatResponse.sessionId;
        request.orderId = orderId;
        request.extInfo = extInfo == null ? "" : extInfo;
        request.value = state.initConfig.opRedUserValue;
        send(prepare("bindOrder", request, msg, new Answer() {
            @Override
            void failure(Message msg, BusinessResponseEntity entity) {
                HotelCommonSimpleResultResponse response = new HotelCommonSimpleResultResponse();
                response.resultMessage = entity.getErrorInfo();
                msg.obj = response;
            }
        }));
    }

    public void getOpStatus(ChatCacheBean state, long orderId, Message msg) {
        HotelGetOpStatusRequest request = new HotelGetOpStatusRequest();
        request.opUids = opUserIds(state.opList);
        request.sessionId = state.chatResponse.sessionId;
        request.orderId = orderId;
        request.isRobotChat = state.chatResponse.isRobotChat;
        request.value = state.initConfig.opRedUserValue;
        send(prepare("getOpStatus", request, msg, new Answer() {
        }));
    }

    /** The gifts on offer. On failure arg1 counts one more attempt. */
    public void getGiftList(Message msg, ChatCacheBean state) {
        HotelOpRedGiftListRequest request = new HotelOpRedGiftListRequest();
        request.pageIndex = 0;
        request.value = state.initConfig.opRedUserValue;
        send(prepare("getGiftList", request, msg, new Answer() {
            @Override
            void failure(Message msg, BusinessResponseEntity entity) {
                msg.arg1++;
            }
        }));
    }

    /**
     * Gives the gift of message to the chosen receivers (the current op when none is chosen).
     * On success obj is the gift message, to be sent in the chat; a failure's obj is the error
     * text.
     */
    public void sendGift(ChatCacheBean state, Message msg, final ChatMessage message) {
        HotelOpRedSendGiftRequest request = new HotelOpRedSendGiftRequest();
        request.sessionId = state.chatResponse.sessionId;
        request.giftId = message.getGift().giftId;
        request.number = 1;
        ArrayList<HotelOpInfo> receivers = state.giftReceivers;
        if (receivers.isEmpty()) {
            receivers = new ArrayList<>();
            receivers.add(state.currentOp);
        }
        request.opUserIdList = opUserIds(receivers);
        request.value = state.initConfig.opRedUserValue;
        send(prepare("sendGift", request, msg, new Answer() {
            @Override
            void success(Message msg, CtripBusinessBean response) {
                msg.obj = message;
            }

            @Override
            void failure(Message msg, BusinessResponseEntity entity) {
                msg.obj = entity.getErrorInfo();
            }
        }));
    }

    /**
     * Rates a staff member: stars, tags and, at 3 stars or fewer, the advice text. recType is 1
     * when the guest would like them again.
     */
    public void submitComment(long sessionId, OpCommentModel model, int recType, ChatCacheBean state, Message msg) {
        HotelOpRedCommentRequest request = new HotelOpRedCommentRequest();
        request.sessionId = sessionId;
        request.score = model.score;
        request.tagIdList = model.getTagIds();
        request.suggestions = model.lowComment == null ? "" : model.lowComment.toString();
        request.needFavorite = model.isFav;
        request.opUserID = model.opUserID;
        request.isExpectNexttime = recType == 1;
        request.value = state.initConfig.opRedUserValue;
        send(prepare("submitComment", request, msg, new Answer() {
        }));
    }

    /**
     * The hotel question menu (sections), for the session when needSession is set. A failure's
     * obj is an empty list.
     */
    public void getHotelQuestions(ChatCacheBean state, String text, boolean needSession, Message msg, String fromPreSale) {
        OpRedQuestionListRequest request = buildQuestionListRequest(state, text, fromPreSale);
        request.sessionId = needSession ? state.chatResponse.sessionId : 0;
        send(prepare("getHotelQuestions", request, msg, new EmptyQuestionsOnFailure()));
    }

    /**
     * The common questions when text is empty, else the questions matching text. A failure's obj
     * is an empty list.
     */
    public void getQuestionList(ChatCacheBean state, String text, Message msg, String fromPreSale) {
        OpRedQuestionListRequest request = buildQuestionListRequest(state, text, fromPreSale);
        request.gengeralQuestion = text == null || text.isEmpty();
        send(prepare("getQuestionList", request, msg, new EmptyQuestionsOnFailure()));
    }

    private OpRedQuestionListRequest buildQuestionListRequest(ChatCacheBean state, String text, String fromPreSale) {
        OpRedQuestionListRequest request = new OpRedQuestionListRequest();
        request.bu = state.initConfig.bu;
        request.orderId = state.initConfig.orderID;
        request.keyword = text == null ? "" : text;
        request.sessionId = state.chatResponse.sessionId;
        request.value = state.initConfig.opRedUserValue;
        request.caseValue = fromPreSale == null ? "" : fromPreSale;
        return request;
    }

    private static class EmptyQuestionsOnFailure extends Answer {
        @Override
        void failure(Message msg, BusinessResponseEntity entity) {
            msg.obj = new OpRedQuestionListResponse();
        }
    }

    /** The answer to a question, in the session's thread. A failure's obj is null. */
    public void getQuestionDetail(ChatCacheBean state, HotelBasicItemSettingModel question, Message msg) {
        OpRedQuestionDetailRequest request = new OpRedQuestionDetailRequest();
        request.threadId = state.chatResponse.threadId;
        request.groupId = state.chatResponse.groupId;
        request.questionModel = question;
        request.orderId = state.initConfig.orderID;
        request.bu = state.initConfig.bu;
        request.guid = state.commonQuestions.guid;
        request.sessionId = state.chatResponse.sessionId;
        request.value = state.initConfig.opRedUserValue;
        request.caseValue = state.initConfig.preSaleInfo == null ? "" : state.initConfig.preSaleInfo;
        send(prepare("getQuestionDetail", request, msg, new Answer() {
            @Override
            void failure(Message msg, BusinessResponseEntity entity) {
                msg.obj = null;
            }
        }));
    }

    /** A staff member's profile, for the rating dialog. */
    public void sendGetOpRedDetail(String opUserId, OpRedUserValue value, Message msg) {
        HotelGetOpRedDetailRequest request = new HotelGetOpRedDetailRequest();
        request.opUserId = opUserId;
        request.value = value == null ? new OpRedUserValue() : value;
        send(prepare("sendGetOpRedDetail", request, msg, new Answer() {
        }));
    }

    /** The tags and score texts the rating dialog offers for a staff member in a session. */
    public void sendGetOpRedAvailableTags(ChatCommentRequest commentRequest, Message msg) {
        HotelOpRedAvailableTagsRequest request = new HotelOpRedAvailableTagsRequest();
        request.opRedUID = commentRequest.opUserInfo.opUserId;
        request.sessionId = commentRequest.sessionInfo.sessionId;
        send(prepare("sendGetOpRedAvailableTags", request, msg, new Answer() {
        }));
    }
}
