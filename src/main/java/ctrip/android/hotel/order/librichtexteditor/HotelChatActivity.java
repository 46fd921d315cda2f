/*
 * Drives a hotel order chat screen: it reads a serialized start config from the intent, starts or
 * reuses a chat session through ChatSender, then sends, receives, deletes and retries group-chat
 * messages through the chat client proxy and shows them in a chat fragment and a rich-text editor
 * fragment. Server replies arrive as Android Messages, and the handlers treat a positive what as
 * success and a non-positive one as failure; they are dispatched by MessageHandler or by per-call
 * ResponseHandler and ResultHandler wrappers. All flows share one ChatCommentRequest that holds
 * session, op, gift, comment and input state, and presenters re-read it through
 * refreshAllPresenters. loadIntentData must succeed before startChatSession runs.
 */
package ctrip.android.hotel.order.librichtexteditor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.DeviceUtil;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.hotel.common.interf.SendServiceCallBack;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelGiftsChoiceModel;
import ctrip.android.hotel.order.bean.viewmodel.RichLinkViewModel;
import ctrip.android.hotel.order.common.ChatOrderUtils;
import ctrip.android.hotel.order.common.OrderListUtils;
import ctrip.android.hotel.order.detail2.HotelOrderDetailFragment;
import ctrip.android.hotel.order.detail2.chat.ChatCommentRequest;
import ctrip.android.hotel.order.detail2.chat.ChatOrderDeatilViewModel;
import ctrip.android.hotel.order.detail2.chat.ChatPresenter;
import ctrip.android.hotel.order.detail2.viewmodel.MenuModuleModel;
import ctrip.android.hotel.order.librichtexteditor.adapter.ChatMessageAdapter;
import ctrip.android.hotel.order.librichtexteditor.adapter.GiftChoiceAdapter;
import ctrip.android.hotel.order.librichtexteditor.callback.InputCallback;
import ctrip.android.hotel.order.librichtexteditor.callback.SendStatusCallback;
import ctrip.android.hotel.order.librichtexteditor.presenter.ChoiceBarPresenter;
import ctrip.android.hotel.order.librichtexteditor.presenter.FloatingBarPresenter;
import ctrip.android.hotel.order.librichtexteditor.presenter.InputBarPresenter;
import ctrip.android.hotel.order.librichtexteditor.presenter.LoadingPresenter;
import ctrip.android.hotel.order.librichtexteditor.presenter.OverlayPresenter;
import ctrip.android.hotel.order.librichtexteditor.presenter.TopBarPresenter;
import ctrip.android.hotel.order.librichtexteditor.viewholder.ChatActionHandler;
import ctrip.android.hotel.order.model.HotelCanCommentOpRedResponse;
import ctrip.android.hotel.order.model.HotelGetOpStatusResponse;
import ctrip.android.hotel.order.model.HotelOpRedChooseResponse;
import ctrip.android.hotel.order.model.HotelOpRedGiftListResponse;
import ctrip.android.hotel.order.model.HotelOpRedResponse;
import ctrip.android.hotel.order.model.HotelOpRedStartWithActionCodeResponse;
import ctrip.android.hotel.order.model.OpRedQuestionDetailResponse;
import ctrip.android.hotel.order.model.OpRedQuestionListResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.android.hotel.order.sender.ChatSender;
import ctrip.android.hotel.order.sender.OrderSender;
import ctrip.android.hotel.order.view.model.OrderItemModel;
import ctrip.android.hotel.order.view.popup.HotelInfoMenuPopup;
import ctrip.android.hotel.order.view.popup.OperationMenuPopup;
import ctrip.android.hotel.order.view.popup.OrderChooseDialog;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.sender.segmentLoad.inquire.HotelOrderStatusListSenderTask;
import ctrip.android.hotel.monitor.HotelLogUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.DragHandler;
import ctrip.android.imlib.callback.CTChatResultCallBack;
import ctrip.android.imlib.callback.CTChatSendMessageCallBack;
import ctrip.android.imlib.chatenum.ConversationType;
import ctrip.android.imlib.chatenum.MessageSendStatus;
import ctrip.android.imlib.exception.CTChatMessageException;
import ctrip.android.imlib.listener.OnReceiveMessageListener;
import ctrip.android.imlib.model.CTChatGroupInfo;
import ctrip.android.imlib.service.CTChatMessage;
import ctrip.android.richtext.ChatMessageModel;
import ctrip.android.richtext.RichTextEditorFragment;
import ctrip.android.richtext.RichTextParser;
import ctrip.android.richtext.listener.KeyboardStateListener;
import ctrip.base.ui.gallery.ViewPagerFixed;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.CtripBusinessBean;
import ctrip.business.chat.CTChatClientProxy;
import ctrip.business.notification.innernotify.InAppNotificationUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HotelChatActivity extends CtripBaseActivity {

    /**
     * Both fragments come from the layout and are looked up by tag in onCreate; they must be found
     * before bindEditorCallbacks runs, because it registers the callbacks on both.
     */
    private HotelChatFragment chatFragment;
    private RichTextEditorFragment editorFragment;
    /**
     * Root layout: layoutChangeListener watches it for keyboard-sized height changes, and the
     * overlay presenter is bound to it.
     */
    private RelativeLayout contentLayout = null;
    /**
     * Loading view built by createFloatingLayout; it is shown while an order detail loads and
     * hidden when that load fails or when the bind result arrives.
     */
    private View floatingLayout;
    /**
     * Inflated input row that placeInputView moves between its two layouts; onChatSessionReady
     * hides it for a human chat.
     */
    private View bottomView;
    /**
     * Host of the stacked top, choice and floating presenter views, and the anchor for the order
     * choice dialog.
     */
    private RelativeLayout bottomContainer = null;
    /**
     * Set by createInputBar during initChatViews; click handlers and resetInputState switch its
     * input mode, so it must exist before any of them fire.
     */
    private InputBarPresenter inputBar;
    /**
     * Selection state shared with the gift grid; the gift send button reads only the first
     * selected gift.
     */
    private GiftGridView.GiftSelection<HotelOpRedGiftModel> giftSelection = new GiftGridView.GiftSelection<>();
    private TextView titleView;
    /**
     * Opens URLs and order actions, and shows the notification guide, on behalf of this activity.
     */
    private ChatActionHandler actionHandler = new ChatActionHandler();
    /**
     * Filled in creation order by initChatViews: top, choice, floating, loading, overlay, input
     * bar. refreshAllPresenters rebinds them in that order, and onDestroy releases each one.
     */
    private List<ChatPresenter> presenters = new ArrayList<>();
    /**
     * Single mutable state shared by every flow here and handed to presenters, both fragments and
     * ChatSender requests; most code reads chatModel.response directly, which assumes a session
     * response has been stored.
     */
    private ChatCommentRequest chatModel = new ChatCommentRequest();
    /**
     * Created while the activity is constructed, so it runs on the main thread; it is the default
     * reply target of sender requests and the queue for delayed UI work.
     */
    private MessageHandler mainHandler = new MessageHandler();
    /**
     * Built by the first showGiftView call and reused by later calls.
     */
    private GiftGridView giftAdapter;
    private View giftView;
    /**
     * Horizontal op picker that initChoiceView rebuilds on every op status reply; its selection
     * fills chatModel.selectedTargets.
     */
    private RecyclerView choiceRecycler;
    private GiftChoiceAdapter choiceAdapter;
    private ArrayList<HotelGiftsChoiceModel> choiceList = new ArrayList<>();
    private View choiceView;
    /**
     * Kept so that a failed message can be sent again by local id; filled from ERROR send statuses
     * and from loaded history, and drained by resendUnsentMessage.
     */
    private List<CTChatMessage> unsentMessages = new ArrayList<>(); //发送失败的消息列表
    /**
     * One object holds every listener and is shared by both fragments and all presenters, so
     * assigning a field in bindEditorCallbacks changes behaviour everywhere that field is used.
     */
    private ChatViewCallbacks editorCallbacks = new ChatViewCallbacks();
    private ViewPagerFixed viewPager;
    /**
     * Set true by onChatSessionReady and false after each can-comment reply; while it is true, the
     * next op status reply refreshes the choice list and comment state even if the op count is
     * unchanged.
     */
    private boolean isLoaded;
    /**
     * The pending delayed related-question lookup; inputCallback cancels it on every text change,
     * so only the latest text is looked up.
     */
    Runnable questionRunnable;
    /**
     * Any broadcast with this action pulls new messages for the current group; the receiver is
     * registered in onCreate and unregistered in onDestroy.
     */
    private IntentFilter syncFilter = new IntentFilter("CHAT_NOTIFICATION_SYNC");
    private BroadcastReceiver syncReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            pullChatMessages();
        }
    };
    /**
     * Minimum change in the root layout's bottom edge that counts as the keyboard opening or
     * closing; one third of the screen height, so 640 px on a 1920 px screen.
     */
    private int keyboardThreshold = DeviceUtil.getScreenHeight() / 3;
    /**
     * Runs on every editor text change, and acts only when bit 0x10 (16) of the session feature
     * flag is set; each change first cancels the lookup posted for the previous text.
     */
    InputCallback inputCallback = new InputCallback() {
        @Override
        public void onInputChanged(final String text) {
            if ((chatModel.response.featureFlag & 0x10L) == 16L) {
                if (questionRunnable != null) {
                    mainHandler.removeCallbacks(questionRunnable);
                }
                // Clearing the input restores the first delay and the full retry budget, and drops
                // any shown suggestions.
                if (StringUtil.emptyOrNull(text)) {
                    chatModel.isKeyboardShown = false;
                    chatModel.retryCount = 0;
                    chatModel.currentDelay = chatModel.firstTimeDelay;
                    resetInputState();
                    chatModel.pendingQuestions = new OpRedQuestionListResponse();
                } else if (chatModel.retryCount < chatModel.maxRequestTime) {
                    chatModel.retryCount++;
                    // Query related questions with a growing delay
                    questionRunnable = new Runnable() {
                        @Override
                        public void run() {
                            // The delay grows only when a lookup actually runs: with firstTime 500
                            // and addStep 200, three uninterrupted lookups wait 500, 700 and 900
                            // ms. The reply comes back as what 221 when bit 8 of the feature flag
                            // is also set.
                            chatModel.currentDelay += chatModel.stepDelay;
                            sendChatText(text);
                        }
                    };
                    mainHandler.postDelayed(questionRunnable, chatModel.currentDelay);
                }
            }
        }
    };
    /**
     * Detects the soft keyboard from the root layout's height, ignoring any change where the old
     * or new bottom is 0. With a 640 px threshold, a bottom growing from 1000 to 1800 means the
     * keyboard closed, and the input state resets; shrinking from 1800 to 1000 sets
     * isKeyboardShown and rebinds the presenters. Smaller changes are ignored.
     */
    private View.OnLayoutChangeListener layoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyboardThreshold) {
                resetInputState();
            } else if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
                chatModel.isKeyboardShown = true;
                refreshAllPresenters();
            }
        }
    };

    /**
     * Returns before a session response exists, because the group id comes from it; the sync
     * broadcast can arrive at any time after onCreate registers the receiver.
     */
    private void pullChatMessages() {
        if (chatModel == null || chatModel.response == null) {
            return;
        }

        String groupId = chatModel.response.groupId;
        CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).pullMessages(groupId);
    }

    /**
     * Re-attaches the input row to the root in one of two layouts, removing it first because a
     * view that already has a parent cannot be added again. Input mode: 40 dp tall, placed above
     * the anchor view, with the message list placed above the row and both toggles hidden.
     * Otherwise: 45 dp tall and aligned with the anchor's bottom, with the list above the anchor
     * and the two toggles swapping the row with the holder view.
     */
    private void placeInputView(final View input, boolean isInputMode) {
        RelativeLayout root = (RelativeLayout) findViewById(990445589);
        root.removeView(input);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        final View bottom = root.findViewById(990445627);
        final View send = input.findViewById(990445641);
        if (isInputMode) {
            params.height = DeviceInfoUtil.getPixelFromDip(40);
            params.addRule(RelativeLayout.ABOVE, 990445591);
            root.addView(input, params);
            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) findViewById(990445592).getLayoutParams
                ();
            scrollParams.addRule(RelativeLayout.ABOVE, input.getId());
            bottom.setVisibility(View.GONE);
            send.setVisibility(View.GONE);
        } else {
            params.height = DeviceInfoUtil.getPixelFromDip(45);
            params.addRule(RelativeLayout.ALIGN_BOTTOM, 990445591);
            final View holder = findViewById(990445622);
            root.addView(input, params);
            bottom.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams scrollParams = (RelativeLayout.LayoutParams) findViewById(990445592).getLayoutParams
                ();
            scrollParams.addRule(RelativeLayout.ABOVE, 990445591);
            send.setVisibility(View.VISIBLE);
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setVisibility(View.GONE);
                    holder.setVisibility(View.VISIBLE);
                    inputBar.setInputMode(true);
                }
            });
            bottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    input.setVisibility(View.VISIBLE);
                    holder.setVisibility(View.GONE);
                    if (editorFragment != null) {
                        editorFragment.hideKeyboard();
                    }
                    inputBar.setInputMode(false);
                }
            });
        }
    }

    private OperationMenuPopup operationMenu;
    private HotelInfoMenuPopup hotelInfoMenu;

    /**
     * Order matters here. The input row is first placed in input mode and then re-placed by
     * loadIntentData once the robot setting is known. initChatViews must run before
     * loadIntentData, because loadOrderDetail shows floatingLayout at once. The session starts
     * only if loadIntentData returned true, and on failure loadIntentData may already have called
     * finish.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageCode = "netstar_chat_page";
        operationMenu = new OperationMenuPopup(this);
        hotelInfoMenu = new HotelInfoMenuPopup(this);
        setContentView(990052358);
        bottomView = getLayoutInflater().inflate(990052366, null);
        placeInputView(bottomView, true);
        registerReceiver(syncReceiver, syncFilter);
        contentLayout = (RelativeLayout) findViewById(990445589);
        viewPager = (ViewPagerFixed) findViewById(2131624220);
        titleView = (TextView) findViewById(2131624636);
        bottomContainer = (RelativeLayout) findViewById(990445590);
        chatFragment = (HotelChatFragment) getSupportFragmentManager().findFragmentByTag("mHotelChatFragment");
        editorFragment = (RichTextEditorFragment) getSupportFragmentManager().findFragmentByTag("mRichTextEditorFragment");
        bindEditorCallbacks();
        initChatViews();
        initFloatButton();
        if (loadIntentData())
            startChatSession();
    }

    /**
     * Returns false, after a toast and finish, when the extras or the serialized config are
     * missing, when a supplied start response converts to null, or when the order id is 0 or the
     * config has no op info. A supplied start response is stored as the session response, its op
     * info is applied, and a first gift list request (attempt 0) goes out.
     */
    private boolean loadIntentData() {
        boolean initSuccess = true;
        Bundle intentData = getIntent().getExtras();
        if (intentData == null) {
            finishWithMissingInfo();
            initSuccess = false;
        } else {
            NetStarInitConfig initConfig = (NetStarInitConfig) intentData.getSerializable("net_star_init_config");

            if (initConfig == null) {
                finishWithMissingInfo();
                initSuccess = false;
            } else {
                chatModel.hotelOpInfo = initConfig.hotelOpInfo;
                chatModel.initConfig = initConfig;
                boolean isRobotUser = isRobotEnabled();
                // Re-places the input row now that the config is known: input mode for robot
                // users, the toggle layout for everyone else.
                placeInputView(bottomView, isRobotUser);
                String initResponse = initConfig.chatResponse;
                if (!StringUtil.emptyOrNull(initResponse)) {
                    HotelOpRedStartWithActionCodeResponse res = (HotelOpRedStartWithActionCodeResponse) JsonUtils.parse(initResponse,
                        HotelOpRedStartWithActionCodeResponse.class);
                    HotelOpRedResponse convertRes = ChatUtils.convertStartResponse(res);
                    if (convertRes == null) {
                        finishWithMissingInfo();
                        return false;
                    }
                    chatModel.response = convertRes;
                    chatModel.updateOpInfo(convertRes.opInfo, convertRes.currentOpInfo);
                    requestGiftList(0);
                }
                // An optional bus call named by the config supplies extra menu data; only a String
                // result is kept.
                if (!StringUtil.emptyOrNull(chatModel.initConfig.mChatShowMenu)) {
                    Object result = Bus.callData(null, chatModel.initConfig.mChatShowMenu);
                    if (result instanceof String) {
                        chatModel.showMenuResult = (String) result;
                    }
                }
                loadOrderDetail(chatModel.initConfig.orderID, false);
                // session true requests the hotel info questions that fill the hotel info menu;
                // the reply is what 222.
                sendChatMessageOrSession("", false, true);
                // In a robot chat, messageListener drops incoming messages stamped before this
                // time.
                chatModel.chatStartTime = CtripTime.getCurrentCalendar().getTime().getTime();
                if (chatModel.initConfig.orderID == 0 || chatModel.hotelOpInfo == null) {
                    finishWithMissingInfo();
                    initSuccess = false;
                }
            }
        }
        return initSuccess;
    }

    /**
     * Used for every unusable start: shows a fixed toast and closes the screen, but callers must
     * still return on their own.
     */
    private void finishWithMissingInfo() {
        ChatUtils.showToast("信息缺失，页面关闭", Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Loads the delay config, wires the input and layout listeners and binds the state, then takes
     * one start path. shouldInquireOther asks for another op (type 1). A missing group id starts a
     * robot session whose 203 reply reaches mainHandler and onChatSessionReady. An existing group
     * id is ready at once.
     */
    private void startChatSession() {
        if (chatModel == null || chatModel.initConfig.orderID == 0) {
            return;
        }
        InAppNotificationUtil.cancleDialog();
        loadChatQuestionConfig();
        editorFragment.setInputCallBack(inputCallback);
        contentLayout.addOnLayoutChangeListener(layoutChangeListener);
        refreshAllPresenters();
        chatFragment.bindChatCacheBean(chatModel);
        if (chatModel.initConfig.shouldInquireOther) {
            requestOpChoice(mainHandler, 1);
        } else if (StringUtil.emptyOrNull(chatModel.response.groupId)) {
            sendRobotOpRequest(mainHandler, chatModel.hotelOpInfo);
        } else {
            onChatSessionReady(true);
        }
    }

    /**
     * Reads firstTime, addStep and maxRequestTime from the hotel chat question config. Each getInt
     * throws JSONException on a missing or non-integer key before any field is assigned, so a bad
     * config leaves all four delay fields at their previous values.
     */
    private void loadChatQuestionConfig() {
        String config = HotelUtils.getHotelChatQuestion();
        try {
            JSONObject json = new JSONObject(config);
            int firstTime = json.getInt("firstTime");
            int addStep = json.getInt("addStep");
            int maxRequestTime = json.getInt("maxRequestTime");
            chatModel.firstTimeDelay = firstTime;
            chatModel.stepDelay = addStep;
            chatModel.maxRequestTime = maxRequestTime;
            chatModel.currentDelay = firstTime;
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes sure a session exists, then replies to handler. A request already in flight gets an
     * immediate 200 without waiting for it. An open session is reused with an immediate 200; for
     * otherSession only a human, non-robot chat counts. Anything else sets isRequesting and starts
     * an op session (otherSession) or a robot session, whose reply is what 203.
     */
    private void loadMessagesOrSession(Handler handler, boolean otherSession) {
        if (chatModel.isRequesting) {
            handler.sendEmptyMessage(200);
        } else if (otherSession) {
            if (!chatModel.response.isRobotChat && !chatModel.isChatClosed && chatModel.response.sessionId != 0) {
                handler.sendEmptyMessage(200);
            } else {
                chatModel.isRequesting = true;
                sendOpRequest(handler, chatModel.hotelOpInfo);
            }
        } else {
            if (!chatModel.isChatClosed && chatModel.response.sessionId != 0) {
                handler.sendEmptyMessage(200);
            } else {
                chatModel.isRequesting = true;
                sendRobotOpRequest(handler, chatModel.hotelOpInfo);
            }
        }
    }

    /**
     * Shows the loading view while an order detail loads.
     */
    private void showFloatingLayout() {
        floatingLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the loading view when the order detail load fails or a bind result is handled.
     */
    private void hideFloatingLayout() {
        floatingLayout.setVisibility(View.GONE);
    }

    private ImageView floatButton;

    /**
     * Adds a 45 dp image button to the window's decor view, placed by margins computed from the
     * display size: on a 1080 x 1920 display at 3 px per dp it starts at left 930 and top 1470 px.
     * It starts disabled until updateFloatButtonState enables it, and a click opens the rating
     * flow for the whole session only when the can-comment list has as many entries as there are
     * ops.
     */
    private void initFloatButton() {
        floatButton = new ImageView(this);
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams
            .WRAP_CONTENT);
        lay.topMargin = height - DeviceInfoUtil.getPixelFromDip(150);
        lay.leftMargin = width - DeviceInfoUtil.getPixelFromDip(50);
        lay.height = DeviceInfoUtil.getPixelFromDip(45);
        lay.width = DeviceInfoUtil.getPixelFromDip(45);
        floatButton.setClickable(false);
        floatButton.setEnabled(false);
        floatButton.setBackgroundResource(906100822);
        rootView.addView(floatButton, lay);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatModel.opInfoList.size() == chatModel.canCommentList.size()) {
                    if (editorCallbacks != null && editorCallbacks.commentCallback != null) {
                        ChatMessageModel comment = new ChatMessageModel();
                        comment.setOpUserId(chatModel.hotelOpInfo.opUserId);
                        editorCallbacks.commentCallback.onCommentClick(comment, 0, true);
                    }

                }
            }
        });
    }

    /**
     * Enabled only while commenting is allowed and the chat is still open; called after each
     * can-comment reply.
     */
    private void updateFloatButtonState() {
        if (chatModel.canComment && !chatModel.isChatClosed) {
            floatButton.setClickable(true);
            floatButton.setEnabled(true);
        } else {
            floatButton.setClickable(false);
            floatButton.setEnabled(false);

        }
    }

    /**
     * Sets canComment true when any item has type 1 and false for an empty list; a non-empty list
     * without type 1 leaves it unchanged.
     */
    private void checkHasOpItem(ArrayList<HotelBasicItemSettingModel> list) {
        if (HotelUtils.isListEmpty(list)) {
            chatModel.canComment = false;
        }
        for (HotelBasicItemSettingModel i : list) {
            if (i.itemType == 1) {
                chatModel.canComment = true;
                break;
            }
        }
    }

    /**
     * An empty list counts as containing type 0: [type 1] gives false and [] gives true.
     * handleCanCommentResponse stores the result as isCommentDone.
     */
    private boolean containsType0Item(ArrayList<HotelBasicItemSettingModel> list) {
        if (HotelUtils.isListEmpty(list)) {
            return true;
        }
        for (HotelBasicItemSettingModel i : list) {
            if (i.itemType == 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Also true for an empty list, so an empty can-comment reply leaves commenting enabled; [type
     * 0] gives false.
     */
    private boolean containsType1Item(ArrayList<HotelBasicItemSettingModel> list) {
        if (HotelUtils.isListEmpty(list)) {
            return true;
        }
        for (HotelBasicItemSettingModel i : list) {
            if (i.itemType == 1) {
                return true;
            }
        }
        return false;
    }


    /**
     * Builds every listener in editorCallbacks and registers the object on both fragments; the
     * presenters that initChatViews creates afterwards receive the same object.
     */
    private void bindEditorCallbacks() {
        editorCallbacks.editorSendCallback = new RichTextEditorFragment.MessageListener() {
            @Override
            public void onMessage(ChatMessageModel msg) {
                // Type 7 messages are not sent from the editor. Removing pending 221 replies stops
                // a suggestion list for the old text from opening after the send; active true
                // sends robot chats through the question check.
                if (msg.getMessageType() != 7) {
                    mainHandler.removeMessages(221);
                    chatModel.isKeyboardShown = false;
                    sendMessageWithCheck(msg, false, true);
                }
            }
        };
        editorCallbacks.scrollToLastClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chatFragment.smoothScrollToLast();

            }
        };
        // Same path as typed messages, except that a queued 221 suggestion reply is left in place.
        editorCallbacks.quickSendCallback = new RichTextEditorFragment.MessageSender() {
            @Override
            public void send(ChatMessageModel msg) {
                sendMessageWithCheck(msg, false, true);
            }
        };
        editorCallbacks.keyboardStateListener = new KeyboardStateListener() {
            @Override
            public void onKeyboardStateChanged(boolean visible) {
                // In robot mode the input bar follows the keyboard; other chats keep the mode that
                // onChatSessionReady set.
                chatFragment.smoothScrollToLast();
                if (isRobotEnabled()) {
                    inputBar.setInputMode(visible);
                }
            }
        };
        editorCallbacks.messageClickListener = new ChatMessageAdapter.OnMessageClickListener() {
            @Override
            public void onMessageClick(ChatMessageModel msg) {
                // Direct-send messages skip the session check; all others go through it with
                // replied true.
                if (msg.isDirectSend) {
                    sendPreparedMessage(msg, false);
                } else {
                    sendMessageWithCheck(msg, true, true);
                }
            }
        };
        editorCallbacks.commentCallback = new ChatMessageAdapter.OnCommentClickListener() {
            @Override
            public void onCommentClick(ChatMessageModel message, float rate, boolean allow) {

                ArrayList<HotelOpInfo> maybeList = new ArrayList<>();
                long sessionID;
                if (allow) {
                    sessionID = chatModel.response.sessionId;
                    maybeList = chatModel.opInfoList;

                } else {
                    chatModel.pendingMessage = message;
                    sessionID = message.getSessionId();
                    HotelOpInfo target = chatModel.findOpInfo(chatModel.opInfoList, message.getOpUserId());
                    target = target == null ? chatModel.findAnyOpInfo(message.getOpUserId()) : target;
                    if (target == null) {
                        HotelUtils.showToast("该评价已过期", Toast.LENGTH_SHORT);
                        return;
                    }
                    maybeList.add(target);
                }
                checkCanCommentThenShow(maybeList, sessionID, rate);
            }
        };
        editorCallbacks.linkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view tag carries the URL string.
                String url = (String) v.getTag();
                actionHandler.handleUrl(HotelChatActivity.this, chatModel, url);
            }
        };
        editorCallbacks.pullStateListener = new DragHandler.OnPullStateListenerAdapter() {
            @Override
            public void onPullReleased(boolean topView, int state) {
                // Only a pull from the top loads older messages, up to 20, anchored at the first
                // shown message.
                if (topView) {
                    loadHistoryMessages(null, 20);
                }

            }
        };
        editorCallbacks.backClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A synthetic back key goes through onKeyDown, so the on-screen back button gets
                // the same viewer and notification-guide handling as the hardware key.
                CtripActionLogUtil.logCode("c_back");
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
                onKeyDown(KeyEvent.KEYCODE_BACK, event);

            }
        };
        editorCallbacks.otherOpClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 may append a local greeting from an idle human op instead of starting a
                // session.
                CtripActionLogUtil.logCode("c_chatotheropred_click");
                requestOpChoice(mainHandler, 1);
            }
        };
        editorCallbacks.changeOrderClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log code depends on which button was pressed; either way the session is
                // ensured first and, once it is ready, another order is offered.
                if (v.getId() == 990445689) {
                    CtripActionLogUtil.logCode("c_consult_otherOrder");
                } else {
                    CtripActionLogUtil.logCode("c_choice_order");
                }
                ResponseHandler handler = new ResponseHandler(new Runnable() {
                    @Override
                    public void run() {
                        chooseOtherOrder();
                    }
                }, 203);
                loadMessagesOrSession(handler, false);
            }
        };
        editorCallbacks.actionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionHandler.handleOrderAction(HotelChatActivity.this, chatModel);
            }
        };
        editorCallbacks.closeSessionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an open session can be closed; the reply is what 217, which finishOrConfirm
                // handles.
                if (chatModel.response.sessionId != 0 && !chatModel.isChatClosed) {
                    CtripActionLogUtil.logCode(" c_netstar_closeSession");
                    Message m = mainHandler.obtainMessage(217);
                    ChatSender.getInstance().closeSession(chatModel, 2, true, m);
                }
            }
        };
        editorCallbacks.sendGiftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores fast double taps. With more than one op, a target must be picked in the
                // choice view first. Only the first selected gift is sent, with replied 0, and the
                // grid selection is reset afterwards.
                if (!CheckDoubleClick.isFastDoubleClick()) {
                    if (chatModel.opInfoList.size() > 1 && chatModel.selectedTargets.size() == 0) {
                        ChatUtils.showToast("请选择要发送礼物的人", 2000);
                    } else if (giftSelection.getSelected().size() == 0) {
                        ChatUtils.showToast("您还未选择礼物", 2000);
                    } else {
                        editorFragment.hideKeyboard();
                        sendGiftMessage((HotelOpRedGiftModel) giftSelection.getSelected().get(0), 0);
                        giftAdapter.reset();
                    }
                }
            }
        };
        editorCallbacks.basicItemClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A TextView's content description doubles as its log code; the tag holds the
                // clicked question item, and clearing pendingQuestions drops any open suggestions.
                if (v instanceof TextView) {
                    CtripActionLogUtil.logCode(String.valueOf(v.getContentDescription()));
                }
                hotelInfoMenu.dismiss();
                final HotelBasicItemSettingModel item = (HotelBasicItemSettingModel) v.getTag();
                sendQuestionItem(item);
                chatModel.pendingQuestions = new OpRedQuestionListResponse();
            }
        };
        editorCallbacks.retryClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the retry entry. Without an origin message, a fixed type 1 text is
                // sent directly; otherwise the content and type come from the origin. A type 18
                // entry asks its question text again through the session check; every other entry
                // is sent as a new message, not as a resend from unsentMessages.
                ChatMessageModel model = (ChatMessageModel) v.getTag();
                ChatMessageModel sendModel = null;
                ChatMessageModel original = model.originMessage;
                if (original == null) {
                    sendModel = new ChatMessageModel();
                    sendModel.setContent("发起会话");
                    sendModel.setMessageType(1);
                    sendModel.isDirectSend = true;
                } else {
                    sendModel = new ChatMessageModel();
                    sendModel.setContent(original.getContent());
                    sendModel.setMessageType(original.getMessageType());
                }

                if (model.getMessageType() == 18) {
                    sendModel.setContent(model.questionText);
                    sendMessageWithCheck(sendModel, false, true);
                } else {
                    sendPreparedMessage(sendModel, false);
                }
            }
        };
        editorCallbacks.commentClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the floating button: the rating flow opens only when every op can
                // be rated.
                if (chatModel.opInfoList.size() == chatModel.canCommentList.size()) {
                    if (editorCallbacks != null && editorCallbacks.commentCallback != null) {
                        ChatMessageModel comment = new ChatMessageModel();
                        comment.setOpUserId(chatModel.hotelOpInfo.opUserId);
                        editorCallbacks.commentCallback.onCommentClick(comment, 0, true);
                    }

                }
            }
        };
        editorCallbacks.richLinkClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RichLinkViewModel model = (RichLinkViewModel) v.getTag();
                // textType 1 is ignored. Type 7 asks for a human op (type 2) unless a non-robot op
                // is already serving a non-robot chat, which only shows a toast. Type 5 dials
                // model.text, type 6 writes an email to it, and any other type opens model.link
                // when there is one.
                if (model.textType != 1) {
                    if (model.textType == 7) {
                        //人工坐席
                        if (!chatModel.response.currentOpInfo.isRobot && !chatModel.response.isRobotChat) {
                            HotelUtils.showToast("人工管家已为您服务中");
                        } else {
                            requestOpChoice(mainHandler, 2);
                        }
                    } else if (model.textType == 5) {
                        //拨打电话
                        HotelUtils.makeCall(HotelChatActivity.this, model.text);
                    } else if (model.textType == 6) {
                        //发送邮箱
                        HotelUtils.makeEmail(HotelChatActivity.this, model.text);
                    } else if (!StringUtil.emptyOrNull(model.link)) {
                        //跳转h5
                        HotelUtils.goHotelH5Page(HotelChatActivity.this, model.link);
                    }
                }

            }
        };
        editorCallbacks.operationMenuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button stays selected until the menu closes. Without a configured action the
                // menu is set to state 2 at once; otherwise it is anchored and set to state 0
                // while the bus call, given the order detail as JSON, supplies the entries.
                v.setSelected(true);
                operationMenu.setOnMenuDismissListener(new OperationMenuPopup.OnMenuDismissListener() {
                    @Override
                    public void onDismiss() {
                        v.setSelected(false);
                    }
                });
                CtripActionLogUtil.logCode("c_chat_clickOperMenu");
                if (StringUtil.emptyOrNull(chatModel.initConfig.mChatShowAction)) {
                    operationMenu.setState(2);
                } else {
                    operationMenu.setAnchorView(bottomView);
                    operationMenu.setState(0);

                    Bus.asyncCallData(HotelChatActivity.this, chatModel.initConfig.mChatShowAction, new BusObject.AsyncCallResultListener() {
                            @Override
                            public void asyncCallResult(String eventType, Object... objects) {
                                // A non-string result gives state 2. A string result
                                // is parsed as a list of MenuModuleModel, and an empty list also
                                // gives state 2.
                                if (!(objects[0] instanceof String)) {
                                    operationMenu.setState(2);
                                } else {
                                    List<MenuModuleModel> modules = JSON.parseArray((String) objects[0], MenuModuleModel.class);
                                    if (modules.size() > 0) {
                                        operationMenu.setOnItemClickListener(editorCallbacks.menuItemClickListener);
                                        operationMenu.setData(modules);
                                        operationMenu.setState(1);
                                    } else {
                                        operationMenu.setState(2);
                                    }
                                }

                            }
                        }, HotelChatActivity.this, "", JSON.toJSONString(chatModel
                            .orderDetailResponse));
                }
            }
        };

        editorCallbacks.menuItemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the menu, logs the module and runs its action. Type 1 opens the action as
                // an H5 page, type 2 calls the bus with the module and the order detail as JSON,
                // and any other type calls the bus with no extra data. Each result reloads the
                // order detail; event type 1 shows success and other events show failure, except
                // that type 2 stays silent for event 2.
                operationMenu.dismiss();
                final MenuModuleModel module = (MenuModuleModel) v.getTag();
                if (module != null) {
                    CtripActionLogUtil.logCode(module.logCode);//记录当前正在操作哪一个客户端功能的模块
                    if (module.actionType == 1) {
                        HotelUtils.goHotelH5Page(HotelChatActivity.this, module.action);
                    } else if (module.actionType == 2) {
                        Bus.asyncCallData(HotelChatActivity.this, module.action,
                                new BusObject.AsyncCallResultListener() {
                                    @Override
                                    public void asyncCallResult(String eventType, Object... objects) {
                                        loadOrderDetail(chatModel.initConfig.orderID, false);
                                        if ("1".equals(eventType))
                                            HotelUtils.showToast("操作成功");
                                        else if (!"2".equals(eventType))
                                            HotelUtils.showToast("操作失败");
                                    }
                                }, HotelChatActivity.this, JSON.toJSONString(module), JSON
                                    .toJSONString(chatModel.orderDetailResponse));
                    } else {
                        Bus.asyncCallData(HotelChatActivity.this, module.action,
                                new BusObject.AsyncCallResultListener() {
                                    @Override
                                    public void asyncCallResult(String eventType, Object... objects) {
                                        loadOrderDetail(chatModel.initConfig.orderID, false);
                                        if ("1".equals(eventType))
                                            HotelUtils.showToast("操作成功");
                                        else
                                            HotelUtils.showToast("操作失败");
                                    }
                                });
                    }
                }

            }
        };
        editorCallbacks.hotelInfoMenuClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Entries come from the hotel info question reply (what 222); an empty section
                // list sets state 2 instead of binding data.
                v.setSelected(true);
                hotelInfoMenu.setOnMenuDismissListener(new HotelInfoMenuPopup.OnMenuDismissListener() {
                    @Override
                    public void onDismiss() {
                        v.setSelected(false);
                    }
                });
                CtripActionLogUtil.logCode("c_chat_clickHotelInfoMenu");
                hotelInfoMenu.setAnchorView(bottomView);
                if (chatModel.hotelInfoResponse.section.size() == 0) {
                    hotelInfoMenu.setState(2);
                } else {
                    hotelInfoMenu.setState(1);
                    hotelInfoMenu.setData(chatModel.hotelInfoResponse.section);
                    hotelInfoMenu.setOnItemClickListener(editorCallbacks.basicItemClickListener);
                }

            }
        };
        editorFragment.setCallbacks(editorCallbacks);
        chatFragment.setCallbacks(editorCallbacks);
    }



    /**
     * Ensures a session, then sends the item. nextWhat 203 is sent only for a newly started
     * session, so mainHandler marks it ready.
     */
    private void sendQuestionItem(final HotelBasicItemSettingModel data) {
        loadMessagesOrSession(new ResponseHandler(new Runnable() {
            @Override
            public void run() {
                sendBasicItemMessage(data);
            }
        }, 203), false);
    }

    /**
     * Strips markup with a non-greedy tag pattern, so "<b>Wi-Fi</b> fee" becomes "Wi-Fi fee", and
     * sends the text directly. Only on SENT is the message remembered as the last question, which
     * becomes the origin of a later retry entry. The lookup counters then reset, the input is
     * cleared and the item's detail is requested, with the answer arriving as what 220.
     */
    private void sendBasicItemMessage(final HotelBasicItemSettingModel data) {

        final String originText = data.itemName.replaceAll("<.*?>", "");

        final ChatMessageModel message = new ChatMessageModel();
        message.setMessageType(1);
        message.setContent(originText);
        message.isDirectSend = true;
        message.sendCallback = new SendStatusCallback() {
            @Override
            public void onStatus(CTChatMessage msg, MessageSendStatus status, String conversationID) {
                if (status == MessageSendStatus.SENT) {
                    chatModel.lastQuestionMessage = message;
                    chatModel.retryCount = 0;
                    chatModel.currentDelay = chatModel.firstTimeDelay;
                    editorFragment.clearInputText();
                    Message handlerMessage = mainHandler.obtainMessage(220);
                    sendQuestionItemAsync(handlerMessage, data);
                }
            }
        };

        sendPreparedMessage(message, false);
    }

    /**
     * Makes sure a session exists, then acts on the refreshed current op. A reply to the choose-op
     * request (what 204) goes to resultHandler: a queued request only shows a message, and an
     * offered op gets a robot or op session that replies to handler.
     */
    private void requestOpChoice(final Handler handler, final int type) {
        final ResultHandler resultHandler = new ResultHandler(new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, Object data) {
                HotelOpRedChooseResponse response = (HotelOpRedChooseResponse) data;
                // The request was queued for allocation: only the server message is shown, and no
                // session is started.
                if (response.isAddToAllocateQueue) {
                    HotelUtils.showToast(response.resultMessage, Toast.LENGTH_SHORT);
                    return;
                }
                // A robot chat moves to the chosen op through a robot session, otherwise the
                // chosen op starts a session; either replies to the caller's handler. With no op offered, the current op is used with the robot flag and
                // source "2".
                if (response.opInfo.size() > 0) {
                    if (chatModel.response.isRobotChat) {
                        sendRobotOpRequest(handler, response.opInfo.get(0));
                    } else {
                        sendOpRequest(handler, response.opInfo.get(0));
                    }

                } else {
                    sendOpRequestWith(handler, chatModel.hotelOpInfo, true, "2");
                }
            }

            @Override
            public void onFailure(int errorCode, Object data) {
                HotelOpRedChooseResponse response = (HotelOpRedChooseResponse) data;
                HotelUtils.showToast(response.resultMessage, Toast.LENGTH_SHORT);
            }
        });
        loadMessagesOrSession(new ResponseHandler(new Runnable() {
            @Override
            public void run() {
                chatModel.updateOpInfo(chatModel.response.opInfo, chatModel.response.currentOpInfo);
                // An idle human op (status 0) gets a human session with source "2" in a robot
                // chat; in a human chat, type 1 appends a local greeting from that op, and type 2
                // does nothing more. A robot op gets a session with the robot flag, and a busy
                // human op triggers the choose-op request.
                if (!chatModel.hotelOpInfo.isRobot && chatModel.hotelOpInfo.opStatusCode == 0) {
                    if (chatModel.response.isRobotChat) {
                        sendOpRequestWith(handler, chatModel.hotelOpInfo, false, "2");
                    } else if (type == 1) {
                        ChatMessageModel msg = new ChatMessageModel();
                        msg.setContent("亲，我现在空闲，可以为您服务了，请问您遇到了什么问题？");
                        msg.setTimestamp(DateUtil.getLocalCalendar().getTime().getTime());
                        msg.setOpUserId(chatModel.hotelOpInfo.opUserId);
                        msg.setSendStatus(MessageSendStatus.SENT);
                        msg.setMessageType(2);
                        appendAndRefresh(msg);
                    }
                } else if (chatModel.hotelOpInfo.isRobot) {
                    sendOpRequestWith(handler, chatModel.hotelOpInfo, true, "2");
                } else {
                    Message msg = resultHandler.obtainMessage(204);
                    sendOpRedRequest(msg);
                }
            }
        }, 203), false);
    }

    /**
     * Builds a group-chat message that carries only the local and server ids needed by the client
     * delete; nothing is removed once the chat is closed.
     */
    public void removeMessage(ChatMessageModel data) {
        if (data == null) {
            return;
        }
        final CTChatMessage ctMessage = new CTChatMessage();
        ctMessage.setLocalId(data.getLocalId());
        ctMessage.setConversationType(ConversationType.group_chat);
        ctMessage.setMessageId(data.getMessageId());
        MessageDeleter deleteTask = new MessageDeleter(ctMessage, data);
        if (!chatModel.isChatClosed) {
            deleteTask.run();
        }
    }

    /**
     * 发消息前先检查是否session失败
     */
    public void sendMessageWithCheck(final ChatMessageModel data, final boolean replied, final boolean active) {
        // A result other than 200 means a robot session was just started (what 203), so the ready
        // steps run first, without a toast. Human chats and non-active sends go straight out; an
        // active send in a robot chat first checks whether the question needs a human. A failed
        // start clears isRequesting and shows the message as failed so it can be retried.
        ResultHandler resultHandler = new ResultHandler(new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, Object obj) {
                if (resultCode != 200) {
                    onChatSessionReady(false);
                }
                if (!chatModel.response.isRobotChat) {
                    sendPreparedMessage(data, replied);
                } else {
                    if (!active) {
                        sendPreparedMessage(data, replied);
                    } else {
                        handleQuestionCheck(data, replied);
                    }
                }

            }

            @Override
            public void onFailure(int errorCode, Object obj) {
                chatModel.isRequesting = false;
                data.setSendStatus(MessageSendStatus.ERROR);
                appendAndRefresh(data);
            }
        });

        // An open session answers with an immediate 200; otherwise a robot session is started and
        // isRequesting stays set until it replies.
        if (!chatModel.isChatClosed && chatModel.response.sessionId != 0) {
            resultHandler.sendEmptyMessage(200);
        } else {
            chatModel.isRequesting = true;
            sendRobotOpRequest(resultHandler, chatModel.hotelOpInfo);
        }
    }

    /**
     * Asks for the detail of the typed text as a question. If the reply asks for immediate manual
     * service, or the lookup fails, another op is requested (type 2) with resultHandler as the
     * session target, which sends the message once that session reply arrives; otherwise the
     * message is sent now. A success carrying any other object sends nothing.
     */
    private void handleQuestionCheck(final ChatMessageModel data, final boolean replied) {
        final ResultHandler resultHandler = new ResultHandler(new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, Object obj) {
                if (resultCode != 200) {
                    onChatSessionReady(false);
                }
                sendPreparedMessage(data, replied);

            }

            @Override
            public void onFailure(int errorCode, Object obj) {
                data.setSendStatus(MessageSendStatus.ERROR);
                appendAndRefresh(data);
            }
        });

        ResultHandler questionCallback = new ResultHandler(new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, Object obj) {
                if (obj instanceof OpRedQuestionDetailResponse) {
                    OpRedQuestionDetailResponse res = (OpRedQuestionDetailResponse) obj;
                    if (res.immediateManualService) {
                        requestOpChoice(resultHandler, 2);
                    } else {
                        sendPreparedMessage(data, replied);
                    }
                }
            }

            @Override
            public void onFailure(int errorCode, Object obj) {
                requestOpChoice(resultHandler, 2);
            }
        });
        HotelBasicItemSettingModel question = new HotelBasicItemSettingModel();
        question.itemName = data.getContent().toString();
        sendQuestionItemAsync(questionCallback.obtainMessage(200), question);
    }

    /**
     * Stamps the time and thread, turns embedded links into rich text, and drops the message if
     * that leaves it empty. A retry resends the stored CTChatMessage found by local id and appends
     * nothing; a new message is sent and appended.
     */
    public void sendPreparedMessage(ChatMessageModel data, boolean isRetry) {
        data.setTimestamp(DateUtil.getCurrentCalendar().getTimeInMillis());
        data.setThreadId(chatModel.response.threadId);

        //获取内嵌链接
        data.setContent(RichTextParser.parse(data.getContent()));
        if (TextUtils.isEmpty(data.getContent())) {
            return;
        }
        if (isRetry) {
            resendUnsentMessage(data);
        } else {
            sendTextMessage(data.getContent().toString(), data);
            appendAndRefresh(data);
        }
    }

    /**
     * Resets the input state, then queues the append and, 100 ms later, a refresh on the main
     * handler, so the refresh runs after the message is in the list.
     */
    private void appendAndRefresh(final ChatMessageModel data) {
        resetInputState();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                chatFragment.appendMessage(data);
            }
        });
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                chatFragment.refeshUI();
            }
        }, 100);
    }

    /**
     * 重发消息
     */
    public void resendUnsentMessage(ChatMessageModel data) {
        CTChatMessage msg = ChatUtils.findMessage(unsentMessages, data.getLocalId());
        if (msg != null) {
            sendChatMessage(msg, data);
            unsentMessages.remove(msg);
        }
    }

    /**
     * Sends through doSendMessage and applies each status on the main thread. The model takes the
     * status, the message and its local id; ERROR stores the message for resend, and SENT copies
     * the server message id. The model's own sendCallback, if any, then sees the same status.
     */
    public void sendChatMessage(final CTChatMessage msg, final ChatMessageModel data) {
        doSendMessage(msg, data, new SendStatusCallback() {
            @Override
            public void onStatus(final CTChatMessage sentMessage, final MessageSendStatus status, final String conversationID) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        data.setSendStatus(status);
                        data.setChatMessage(msg);
                        data.setLocalId(msg.getLocalId());
                        if (status == MessageSendStatus.ERROR) {
                            unsentMessages.add(msg);
                            chatFragment.smoothScrollToLast();
                            chatFragment.refeshUI();
                        } else if (status == MessageSendStatus.SENDING) {
                            chatFragment.refeshUI();
                        } else if (status == MessageSendStatus.SENT) {
                            data.setMessageId(sentMessage.getMessageId());
                            chatFragment.smoothScrollToLast();
                            chatFragment.refeshUI();
                        }
                        if (data.sendCallback != null) {
                            data.sendCallback.onStatus(sentMessage, status, conversationID);
                        }
                    }
                });


            }
        });
    }

    /**
     * Sends one message on the calling thread, because doSendMessage runs it directly. The
     * CTChatMessage and its model both get biz type 1003 and the current thread id first. The
     * action log type is 1 for message type 1, 2 for type 5 and 3 for anything else, and it is
     * logged as soon as the send is issued, not when it completes.
     */
    private class MessageSendTask implements Runnable {
        private CTChatMessage message;
        private ChatMessageModel item;
        private SendStatusCallback callback;

        MessageSendTask(CTChatMessage msg, ChatMessageModel data, SendStatusCallback c) {
            message = msg;
            item = data;
            callback = c;
        }

        @Override
        public void run() {
            message.setBizType("1003");
            message.setThreadId(chatModel.response.threadId);
            item.setThreadId(chatModel.response.threadId);
            item.setBizType("1003");
            CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).sendMessage(message, new CTChatSendMessageCallBack() {
                @Override
                public void onSent(CTChatMessage sentMessage, final MessageSendStatus messageStatus, final String conversationID) {
                    callback.onStatus(sentMessage, messageStatus, conversationID);
                }
            });
            Map<String, Object> actionLogMap = new HashMap<>();
            int type = 3;
            if (item.getMessageType() == 1) {
                type = 1;
            } else if (item.getMessageType() == 5) {
                type = 2;
            }
            actionLogMap.put("type", type);
            actionLogMap.put("localId", message.getLocalId());
            HotelLogUtil.actionLogSendMessage(actionLogMap);
        }
    }

    /**
     * Deletes one message from the chat client and from the fragment's list; the work is posted to
     * the main thread, where the list is drawn.
     */
    private class MessageDeleter implements Runnable {
        private CTChatMessage message;
        private ChatMessageModel item;

        MessageDeleter(CTChatMessage msg, ChatMessageModel data) {
            message = msg;
            item = data;
        }

        @Override
        public void run() {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    message.setThreadId(chatModel.response.threadId);
                    CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).deleteMessage(message);
                    List<ChatMessageModel> list = chatFragment.getMessageList();
                    int index = list.indexOf(item);
                    // A type 7 message also takes the type 4 entry right before it
                    if (item.getMessageType() == 7 && index - 1 >=
                            0 && list.get(index - 1).getMessageType() == 4) {
                        // Removing the earlier index first keeps the later removal of item by
                        // identity valid; an item that is not found gives index -1 and removes
                        // nothing.
                        list.remove(index - 1);
                    }
                    list.remove(item);
                    chatFragment.smoothScrollToLast();
                    chatFragment.refeshUI();
                }
            });
        }
    }

    /**
     * Runs the send task synchronously on the caller's thread.
     */
    public void doSendMessage(CTChatMessage message, ChatMessageModel item, SendStatusCallback callback) {
        MessageSendTask sendTask = new MessageSendTask(message, item, callback);
        sendTask.run();
    }

    /**
     * A conversion failure is only logged: no send starts and hasLocalMessage is not set, although
     * sendPreparedMessage still appends the model.
     */
    public void sendTextMessage(String msg, ChatMessageModel data) {
        try {
            CTChatMessage ctMessage = ChatMessageModel.toChatMessage(data, msg, chatModel.response.groupId);
            sendChatMessage(ctMessage, data);
            chatModel.hasLocalMessage = true;
        } catch (CTChatMessageException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads up to count messages older than the first one shown, and does nothing before a session
     * response exists. Every reply restores the pull state. A non-null list is prepended, a list
     * shorter than count marks the history as complete, failed entries are kept for resend, and
     * the callback is then posted to the main thread. With count 0 the history is never marked
     * complete, since no list is shorter than 0.
     */
    private void loadHistoryMessages(final Runnable callback, final int count) {
        ConversationType cType = ConversationType.group_chat;
        CTChatMessage lastMessage = chatFragment.getFirstMessage();
        if (chatModel.response != null) {
            CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).getMessages(cType, chatModel.response
                .groupId, count, lastMessage, new ChatResultCallBack<List<CTChatMessage>>() {
                @Override
                public void onResult(CTChatResultCallBack.ErrorCode errorCode, List<CTChatMessage> objects, Exception exception) {
                    chatFragment.restoreDragState();
                    if (objects != null) {
                        chatFragment.headMessages(objects);
                        if (objects.size() < count) {
                            chatFragment.onAllHistoryLoaded();
                        }
                        collectFailedMessages(objects);
                        if (callback != null)
                            mainHandler.post(callback);
                    }
                }
            });
        }

    }

    private void collectFailedMessages(List<CTChatMessage> messageList) {
        for (CTChatMessage i : messageList) {
            if (i.getSendStatus() == MessageSendStatus.ERROR) {
                unsentMessages.add(i);
            }
        }
    }

    /**
     * Creates the choice bar, places it below the top bar inside bottomContainer, and adds it to
     * presenters so it is rebound with the rest.
     */
    private ChoiceBarPresenter createChoiceView(TopBarPresenter topView) {
        ChoiceBarPresenter choicePresenter = new ChoiceBarPresenter(2,
            getLayoutInflater(), editorCallbacks);
        RelativeLayout.LayoutParams choiceParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout
            .LayoutParams.WRAP_CONTENT);
        choiceParams.addRule(RelativeLayout.BELOW, topView.getView(bottomContainer).getId());
        choicePresenter.getView(bottomContainer).setLayoutParams(choiceParams);
        bottomContainer.addView(choicePresenter.getView(bottomContainer));
        presenters.add(choicePresenter);
        return choicePresenter;
    }

    /**
     * Places the floating bar directly below the choice bar, completing the top, choice and
     * floating stack.
     */
    private FloatingBarPresenter createFloatingView(ChoiceBarPresenter choicePresenter) {

        FloatingBarPresenter floatingPresenter = new FloatingBarPresenter(3,
            getLayoutInflater(), editorCallbacks);
        RelativeLayout.LayoutParams floatingParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        floatingParams.addRule(RelativeLayout.BELOW, choicePresenter.getView(bottomContainer).getId());

        floatingPresenter.getView(bottomContainer).setLayoutParams(floatingParams);
        bottomContainer.addView(floatingPresenter.getView(bottomContainer));
        presenters.add(floatingPresenter);
        return floatingPresenter;
    }

    /**
     * Unlike the stacked bars, the input bar binds to a view already in the layout instead of
     * being added to bottomContainer.
     */
    private void createInputBar() {
        inputBar = new InputBarPresenter(1, getLayoutInflater(), editorCallbacks);
        inputBar.bindView(findViewById(990445640));
        presenters.add(inputBar);
    }

    /**
     * Builds the loading view, centred and stretched from below the top bar to the bottom of the
     * choice bar, and hidden until loadOrderDetail shows it.
     */
    private LoadingPresenter createFloatingLayout(TopBarPresenter topView, ChoiceBarPresenter choicePresenter) {
        LoadingPresenter layoutPresenter = new LoadingPresenter(4,
            getLayoutInflater(), editorCallbacks);
        floatingLayout = layoutPresenter.getView(bottomContainer);
        RelativeLayout.LayoutParams floatingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        floatingLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        floatingLayoutParams.addRule(RelativeLayout.BELOW, topView.getView(bottomContainer).getId());
        floatingLayoutParams.addRule(RelativeLayout.ALIGN_BOTTOM, choicePresenter.getView(bottomContainer).getId());
        floatingLayout.setLayoutParams(floatingLayoutParams);
        floatingLayout.setVisibility(View.GONE);
        bottomContainer.addView(floatingLayout);
        presenters.add(layoutPresenter);
        return layoutPresenter;
    }

    /**
     * The overlay binds to the root content layout instead of bottomContainer.
     */
    private OverlayPresenter createOverlayView() {
        OverlayPresenter overlayPresenter = new OverlayPresenter(6,
            getLayoutInflater(), editorCallbacks);
        presenters.add(overlayPresenter);
        overlayPresenter.bindView(contentLayout);
        return overlayPresenter;
    }

    /**
     * The order is required: the choice bar is placed below the top bar, and the floating bar and
     * the loading view refer to both by id, so each view must exist before the next one is laid
     * out.
     */
    private void initChatViews() {
        TopBarPresenter topView = createTopView();
        ChoiceBarPresenter choiceView = createChoiceView(topView);
        createFloatingView(choiceView);
        createFloatingLayout(topView, choiceView);
        createOverlayView();
        createInputBar();

    }


    /**
     * First view in bottomContainer, with no position rule; the later views are placed relative to
     * its id.
     */
    private TopBarPresenter createTopView() {
        TopBarPresenter topViewPresenter = new TopBarPresenter(1,
            getLayoutInflater(), editorCallbacks);
        bottomContainer.addView(topViewPresenter.getView(bottomContainer));
        presenters.add(topViewPresenter);
        return topViewPresenter;
    }

    /**
     * Runs once, from the first onChatSessionReady. It marks messages read, loads the group info,
     * listens for new messages, resolves the notification id, loads history (10 messages for a
     * human chat, 0 for a robot chat) and pulls anything new.
     */
    private void startMessageSync() {
        markMessagesRead();
        loadGroupInfo();
        registerMessageListener();
        CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).getNotificationIDFromPartnerID(chatModel.response.groupId);
        if (!chatModel.response.isRobotChat) {
            loadHistoryMessages(scrollToLastTask, 10);
        } else {
            loadHistoryMessages(scrollToLastTask, 0);
        }
        pullChatMessages();
    }

    /**
     * Keyed by group id; onDestroy removes the listener with the same key.
     */
    private void registerMessageListener() {
        CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).setOnReceiveMessageListener(chatModel.response.groupId, messageListener);
    }

    /**
     * Set when a type 11 message arrives; once it is set, op status polling stops scheduling and
     * removeMessage deletes nothing.
     */
    private void markChatClosed() {
        chatModel.isChatClosed = true;
    }

    /**
     * Does nothing while the activity is finishing or when called off the main thread, so
     * background callbacks must post to mainHandler first. Each presenter gets mainHandler before
     * its data, in list order.
     */
    public void refreshAllPresenters() {
        if (!isFinishing()) {
            if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
                for (ChatPresenter p : presenters) {
                    p.setHandler(mainHandler);
                    p.bindData(chatModel);
                }
            }
        }
    }

    /**
     * Runs after the first history load: scrolls to the end and sets hasChatMessage if any type 8
     * message belongs to the current thread, which lets finishOrConfirm close without asking for a
     * rating.
     */
    private Runnable scrollToLastTask = new Runnable() {
        @Override
        public void run() {
            chatFragment.smoothScrollToLast();
            List<ChatMessageModel> messages = chatFragment.getMessageList();
            for (ChatMessageModel i : messages) {
                if (i.getMessageType() == 8) {
                    if (chatModel.response.threadId.equals(i.getThreadId())) {
                        chatModel.hasChatMessage = true;
                    }
                }
            }
        }
    };

    /**
     * Schedules the next op status poll (what 208) at least 10 s away: an interval of 3000 ms
     * becomes 10000, 15000 stays 15000, and the 0 used after a failed poll becomes 10000. The
     * cycle 208, 202, handleOpStatus and back here stops once the chat is closed.
     */
    public void scheduleRefresh(int delay) {
        if (!chatModel.isChatClosed) {
            int time = delay < 1000 * 10 ? 1000 * 10 : delay;
            Message message = mainHandler.obtainMessage(208);
            mainHandler.sendMessageDelayed(message, time);
        }
    }

    /**
     * Handles each incoming batch. Messages that do not convert are skipped, and in a robot chat
     * so are those stamped before chatStartTime. Type 11 closes the chat, and type 8 in the
     * current thread sets hasChatMessage. Appends are posted to the main thread one by one, and a
     * non-empty batch is marked read.
     */
    private OnReceiveMessageListener messageListener = new OnReceiveMessageListener() {
        @Override
        public void onReceived(List<CTChatMessage> messages) {
            for (CTChatMessage msg : messages) {
                final ChatMessageModel item = ChatMessageModel.fromChatMessage(msg);
                if (item != null) {
                    if (chatModel.response.isRobotChat && item.getTimestamp() < chatModel.chatStartTime) {
                        continue;
                    }
                    if (item.getMessageType() == 11) {
                        markChatClosed();
                    }
                    if (item.getMessageType() == 8) {
                        if (chatModel.response.threadId.equals(item.getThreadId())) {
                            chatModel.hasChatMessage = true;
                        }
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            chatFragment.appendMessage(item);
                        }
                    });
                }
            }
            if (messages.size() > 0) {
                markMessagesRead();
            }
        }
    };

    /**
     * Shows the loading view and fetches the order detail. The sender callback keeps the raw
     * response for the menu bus calls, and business success builds the chat order model from
     * cacheBean. When that model exists, the hotel and room names form the op ext and the bind
     * step runs with the change flag; a business failure only hides the loading view.
     */
    private void loadOrderDetail(long orderID, final boolean change) {
        showFloatingLayout();
        final HotelOrderDetailCacheBean cacheBean = new HotelOrderDetailCacheBean();
        cacheBean.isInvoiceShown = true;
        SenderResultModel orderDetailResultModel = OrderSender.getInstance().getOrderDetail(new SendServiceCallBack() {
            @Override
            public void sendServiceSuccess(CtripBusinessBean ctripBusinessBean) {
                chatModel.orderDetailResponse = (HotelOrderDetailSearchResponse) ctripBusinessBean;
            }

            @Override
            public void sendServiceFail(CtripBusinessBean ctripBusinessBean) {

            }
        }, cacheBean, orderID, null);

        CtripBussinessExchangeModel.BussinessSendModelBuilder orderDetailBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder
            (orderDetailResultModel);
        orderDetailBuilder.setJumpFirst(false).setbIsCancleable(true);
        orderDetailBuilder.addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                chatModel.orderDetailModel = ChatOrderUtils.buildOrderDetail(HotelChatActivity.this, cacheBean);
                if (chatModel.orderDetailModel != null) {
                    ChatOrderDeatilViewModel orderDetailModel = ChatOrderUtils
                        .buildOrderDetail(HotelChatActivity.this, cacheBean);
                    String hotelIdentifier = ChatOrderUtils.buildOpExt(orderDetailModel.hotelName, "", orderDetailModel
                        .roomName,
                        orderDetailModel
                            .roomNameEn);
                    sendOrderBindMessage(orderDetailModel.hotelName, orderDetailModel.roomInfo,
                        hotelIdentifier, "", change);
                }
            }

            @Override
            public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                hideFloatingLayout();
            }
        });
        CtripBussinessExchangeModel myFtodoBussinessModel = orderDetailBuilder.create();
        CtripServerManager.getTargetNow(myFtodoBussinessModel, null, this);
    }

    /**
     * Packs the order title, description, op ext and hint into the bundle that
     * handleBindOrderResult reads (what 216). arg1 repeats the change flag so that only a changed
     * order sends a hint message. A change first binds the order on the server, with this message
     * as its callback; otherwise the message is delivered locally at once.
     */
    private void sendOrderBindMessage(String hotelName, String roomName, String hotelIdentifier,
                                      String hotelFeature, boolean change) {
        Message msg = mainHandler.obtainMessage(216);
        Bundle mBundle = new Bundle();
        mBundle.putString("order_title", hotelName);
        mBundle.putString("order_desc", roomName);
        mBundle.putString("op_ext", hotelIdentifier);
        mBundle.putString("op_message", hotelFeature);
        mBundle.putBoolean("bind_order", change);
        msg.arg1 = change ? 1 : 0;
        msg.setData(mBundle);
        if (change) {
            sendBindOrder(msg);
        } else {
            msg.sendToTarget();
        }
    }

    /**
     * When bu is FLT, orders come from the flight/opChooseOrder bus call as a list string; every
     * other business loads the hotel order list.
     */
    private void chooseOtherOrder() {
        if ("FLT".equals(chatModel.initConfig.bu)) {
            Bus.asyncCallData(this, "flight/opChooseOrder", new BusObject.AsyncCallResultListener() {
                @Override
                public void asyncCallResult(String eventType, Object... objects) {
                    if (objects != null && objects.length > 0 && objects[0] instanceof String) {
                        String result = (String) objects[0];
                        chatModel.flightOrderList = OrderListUtils.parseFlightOrders(result);
                        showOrderChoices(chatModel.flightOrderList);
                    }
                }
            });
        } else {
            loadOrderListAndChoose();
        }
    }

    /**
     * Requests order status summaries with a cover shown; on success the summaries are converted
     * and offered unless the screen is finishing.
     */
    private void loadOrderListAndChoose() {
        final HotelOrderStatusListSenderTask orderListTask = new HotelOrderStatusListSenderTask(1, 1);
        SenderResultModel resultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(orderListTask);
        cancelOtherSession(HotelOrderStatusListSenderTask.class.getSimpleName(), resultModel.getToken());
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder
            (resultModel);
        builder.setbIsCancleable(true).setbShowCover(true);
        builder.addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessSuccess(String token, ResponseModel responseModel, boolean isFromCache) {
                if (!isFinishing()) {
                    List<OrderItemModel> orderItems = OrderListUtils
                        .convertOrderSummaries(orderListTask.getOrderSummaryModelList());
                    showOrderChoices(orderItems);
                }
            }

            @Override
            public void bussinessFail(String token, ResponseModel responseModel, boolean isFromCache) {
                super.bussinessFail(token, responseModel, isFromCache);
            }
        });
        CtripServerManager.getTargetNow(builder.create(), null, this);
    }

    /**
     * Drops the order already bound, comparing its id as a string. With none left a toast is
     * shown; exactly one is picked without asking; several open a choice dialog. A picked flight
     * order binds straight from the list data, while a hotel order updates orderID and reloads its
     * detail with change true, which binds it once loaded.
     */
    private void showOrderChoices(List<OrderItemModel> orderItems) {
        Iterator<OrderItemModel> items = orderItems.iterator();
        while (items.hasNext()) {
            OrderItemModel item = items.next();
            if (String.valueOf(chatModel.initConfig.orderID).equals(item.orderId)) {
                items.remove();
            }
        }
        if (orderItems.size() == 0) {
            HotelUtils.showToast("没有更多订单可选择", Toast.LENGTH_SHORT);
        } else if (orderItems.size() == 1) {
            chatModel.initConfig.orderID = HotelUtils.string2Long(orderItems.get(0).orderId);
            if ("FLT".equals(chatModel.initConfig.bu)) {
                OrderItemModel single = orderItems.get(0);
                sendOrderBindMessage(single.title, single.description, single.ext, single.opMessage, true);
            } else {
                loadOrderDetail(chatModel.initConfig.orderID, true);
            }
        } else {
            OrderChooseDialog chooseDialog = new OrderChooseDialog(this, orderItems);
            chooseDialog.show(bottomContainer);
            chooseDialog.setOnOrderSelectedListener(new OrderChooseDialog.OnOrderSelectedListener() {
                @Override
                public void onOrderSelected(OrderItemModel orderItem) {
                    CtripActionLogUtil.logCode("c_orderDetail_changeOrder");
                    if ("FLT".equals(chatModel.initConfig.bu)) {
                        String orderExt = orderItem.ext;
                        String orderTitle = orderItem.title;
                        String orderDesc = orderItem.description;
                        String opMessage = orderItem.opMessage;
                        sendOrderBindMessage(orderTitle, orderDesc, orderExt, opMessage, true);
                    } else {
                        chatModel.initConfig.orderID = HotelUtils.string2Long(orderItem.orderId);
                        loadOrderDetail(chatModel.initConfig.orderID, true);
                    }
                }
            });
        }
    }

    /**
     * Asks the server to choose an op, with a cover and progress shown, and sends the reply to
     * msg. With no known ops it only shows a toast, and msg is never delivered.
     */
    private void sendOpRedRequest(Message msg) {
        if (chatModel.opInfoList.size() == 0) {
            HotelUtils.showToast("轮询客服状态中，请稍后", Toast.LENGTH_SHORT);
        } else {
            SenderResultModel RequestResultModel = ChatSender.getInstance().chooseOp(chatModel, msg);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder
                (RequestResultModel);
            builder.setbIsCancleable(true).setbShowCover(true).setbShowProcess(true)
                .setProcessText("正在加载 ...");
            CtripBussinessExchangeModel model = builder.create();
            CtripServerManager.getTargetNow(model, null, this);
        }

    }

    private void sendOpRequest(Handler handler, HotelOpInfo opinfo) {
        sendOpRequestWith(handler, opinfo, false, "1");
    }

    /**
     * Starts a session for opinfo without cover or progress, and replies with what 203 on handler,
     * so a ResponseHandler forwards it and mainHandler runs onChatSessionReady. sendOpRequest uses
     * isRobot false and source "1".
     */
    private void sendOpRequestWith(Handler handler, HotelOpInfo opinfo, boolean isRobot, String source) {
        Message msg = handler.obtainMessage(203);
        SenderResultModel RequestResultModel = ChatSender.getInstance().startSession(chatModel, opinfo, chatModel
            .initConfig.orderID, "", isRobot, source, msg);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder
            (RequestResultModel);
        builder.setbIsCancleable(true).setbShowCover(false).setbShowProcess(false)
            .setProcessText("正在加载 ...");
        CtripBussinessExchangeModel model = builder.create();
        CtripServerManager.getTargetNow(model, null, this);


    }

    /**
     * Binds chatModel's current orderID, which callers update before calling, using the op ext
     * from the bind bundle; callback is the prepared 216 message.
     */
    private void sendBindOrder(Message callback) {
        Bundle data = callback.getData();
        String hotelIdentifier = data.getString("op_ext");
        ChatSender.getInstance().bindOrder(chatModel, chatModel
            .initConfig.orderID, hotelIdentifier, callback);

    }

    private void sendRobotOpRequest(Handler handler, HotelOpInfo opinfo) {
        sendRobotOpRequestWith(handler, opinfo, false, "1");
    }

    /**
     * Same start request as sendOpRequestWith, but with the extra session tag "RobotSession"; the
     * reply is also what 203.
     */
    private void sendRobotOpRequestWith(Handler handler, HotelOpInfo opinfo, boolean isRobotTransfer, String source) {
        Message msg = handler.obtainMessage(203);
        SenderResultModel RequestResultModel = ChatSender.getInstance().startSession(chatModel, opinfo, chatModel
            .initConfig.orderID, "RobotSession", isRobotTransfer, source, msg);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder
            (RequestResultModel);
        builder.setbIsCancleable(true).setbShowCover(false).setbShowProcess(false)
            .setProcessText("正在加载 ...");
        CtripBussinessExchangeModel model = builder.create();
        CtripServerManager.getTargetNow(model, null, this);
    }

    /**
     * Polls op status only when a session or an op list exists; the reply is what 202 on
     * mainHandler, and a failed poll (-202) still schedules the next one.
     */
    private void requestOpStatus() {
        if (chatModel.response.sessionId != 0 || (chatModel.response.opInfo != null && chatModel
            .response.opInfo.size() != 0)) {
            Message callback = mainHandler.obtainMessage(202);
            ChatSender.getInstance().getOpStatus(chatModel, chatModel.initConfig.orderID, callback);
        }
    }

    /**
     * arg1 carries the attempt number so that a failed reply (-206) can retry: after attempt 0,
     * attempts 1 to 5 follow, and a sixth failure shows an empty gift list, so at most six
     * requests are made.
     */
    public void requestGiftList(int requestType) {
        Message callback = mainHandler.obtainMessage(206);
        callback.arg1 = requestType;
        ChatSender.getInstance().getGiftList(callback, chatModel);
    }


    /**
     * arg1 carries giftType back to handleSendMessage (what 207), where 1 also opens the send-gift
     * result screen.
     */
    public void requestSendGift(ChatMessageModel data, int giftType) {
        Message callback = mainHandler.obtainMessage(207);
        callback.arg1 = giftType;
        ChatSender.getInstance().sendGift(chatModel, callback, data);
    }

    /**
     * Needs the session and op chosen in the comment dialog; without them it shows the expiry
     * toast. The score and tags travel in the callback bundle to handleCommentResult (what 210),
     * and arg1 keeps giftType.
     */
    public void submitComment(OpCommentModel comment, int giftType,
                              int type) {
        if (chatModel.commentSessionId == 0 || StringUtil.emptyOrNull(chatModel.selectedCommentOp.opUserId)) {
            HotelUtils.showToast("该评价已过期", Toast.LENGTH_SHORT);
            return;
        }
        Message callback = mainHandler.obtainMessage(210);
        Bundle data = new Bundle();
        data.putDouble("score", comment.score);
        data.putSerializable("tags", comment.getTags());
        callback.setData(data);
        callback.arg1 = giftType;
        ChatSender.getInstance().commentSession(chatModel.commentSessionId, comment, type, chatModel, callback);

    }

    public void sendChatText(final String message) {
        sendChatMessageOrSession(message, false, false);
    }

    /**
     * session true requests the hotel info questions (reply 222). Otherwise a request goes out
     * only when bit 8 of the feature flag is set: text gets related questions as what 221, and
     * empty text gets guide questions as what 219, with arg1 1 when firstTime. A flag of 0x18
     * enables both this and the typing lookup.
     */
    public void sendChatMessageOrSession(String message, boolean firstTime, boolean session) {
        if (session) {
            Message msg = mainHandler.obtainMessage(222);
            ChatSender.getInstance().getHotelInfoQuestions(chatModel, message, session, msg);

        } else {
            if ((chatModel.response.featureFlag & 8L) == 8L) {
                Message msg;
                if (!StringUtil.emptyOrNull(message)) {
                    msg = mainHandler.obtainMessage(221);
                } else {
                    msg = mainHandler.obtainMessage(219);
                }

                msg.arg1 = firstTime ? 1 : 0;
                ChatSender.getInstance().getRelatedQuestions(chatModel, message, msg);
            }
        }

    }

    public void sendQuestionItemAsync(Message callback, HotelBasicItemSettingModel question) {

        ChatSender.getInstance().getQuestionDetail(chatModel, question, callback);
    }

    /**
     * A robot user has opRedUserValue.uIValue 1; the result is false when the model or the config
     * is missing.
     */
    private boolean isRobotEnabled() {
        return chatModel != null && chatModel.initConfig != null ? chatModel.initConfig.opRedUserValue.uIValue == 1 : false;
    }

    /**
     * Leaves suggestion mode: clears isKeyboardShown, rebinds the presenters and, for robot users,
     * takes the input bar out of input mode.
     */
    private void resetInputState() {
        chatModel.isKeyboardShown = false;
        refreshAllPresenters();
        boolean isRobotUser = isRobotEnabled();
        if (bottomView != null && isRobotUser) {
            inputBar.setInputMode(false);
        }
    }

    /**
     * A 200 result needs no action unless it asks for manual service, which requests another op
     * (type 2). A null or non-200 result appends a type 19 retry entry whose origin is the last
     * sent question, so that retryClickListener can send it again.
     */
    private void handleQuestionDetailResponse(OpRedQuestionDetailResponse detail) {
        if (detail != null && detail.result == 200) {
            if (detail.immediateManualService) {
                requestOpChoice(mainHandler, 2);
            }
        } else {
            ChatMessageModel msg = new ChatMessageModel();
            msg.setOnClickListener(editorCallbacks.retryClickListener);
            msg.setMessageType(19);
            if (chatModel.lastQuestionMessage != null) {
                msg.originMessage = chatModel.lastQuestionMessage;
            }
            ChatMessageModel.applyLinkText(msg, "网络好像有问题哦，点这里重试", "重试");
            appendRetryMessage(msg);
        }
    }

    private void appendRetryMessage(ChatMessageModel msg) {
        appendAndRefresh(msg);
    }

    /**
     * Handles a failed session start (-203): clears isRequesting, shows the server text if it is a
     * String, and closes the screen.
     */
    private void handleSessionClosed(Message msg) {
        chatModel.isRequesting = false;
        if (msg.obj instanceof String) {
            HotelUtils.showToast(String.valueOf(msg.obj), Toast.LENGTH_SHORT);
        }
        finish();
    }

    /**
     * Replaces the stored gift list and the gift view with the list from the server.
     */
    private void handleGiftList(Message msg) {
        HotelOpRedGiftListResponse giftResponse = (HotelOpRedGiftListResponse) msg.obj;
        showGiftView(giftResponse.giftList);
    }

    /**
     * 获取礼物列表失败时，按次数重试或者清空。
     */
    private void handleRequestGiftOp(Message msg) {
        int times = msg.arg1;
        if (times < 5) {
            requestGiftList(times + 1);
        } else {
            chatModel.giftList = new ArrayList<>();
            showGiftView(chatModel.giftList);
        }
    }

    /**
     * The selected gift targets are cleared before the gift message is sent as a normal chat
     * message.
     */
    private void handleSendMessage(Message msg) {
        if (msg.arg1 == 1) {
            openSendGiftResult();
        }
        chatModel.selectedTargets.clear();
        sendPreparedMessage((ChatMessageModel) msg.obj, false);
    }

    private void handleErrorToast(Message msg) {
        if (msg.obj instanceof String) {
            HotelUtils.showToast(String.valueOf(msg.obj), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Sends the score as a chat message, offers a gift when any are loaded, checks again who can
     * still be rated, and marks commenting as done.
     */
    private void handleCommentResult(Message msg) {
        Bundle bundle = msg.getData();
        double score = bundle.getDouble("score");
        ArrayList<String> tags = (ArrayList<String>) bundle.getSerializable("tags");
        sendScoreMessage(score, tags);
        showCommentResultFragment(score, msg);
        refreshChatList();
        chatModel.isCommentDone = true;
    }

    /**
     * A failed comment submit (-210) shows the error and, if the chat was already closed, closes
     * the screen.
     */
    private void handleBusinessError(Message msg) {
        ChatUtils.showToast(((BusinessResponseEntity) msg.obj).getErrorInfo(), Toast.LENGTH_SHORT);
        if (chatModel.isChatClosed) {
            finish();
        }
    }

    /**
     * Stores the bound order's title, description and op ext for the presenters, then hides the
     * loading view and drops pending suggestions. Only a changed order (arg1 1) posts a hint
     * message, and in a robot chat a change also requests guide questions again with empty text.
     */
    private void handleBindOrderResult(Message msg) {
        Bundle bundle = msg.getData();
        chatModel.initConfig.orderTitle = bundle.getString("order_title");
        chatModel.initConfig.orderDesc = bundle.getString("order_desc");
        chatModel.initConfig.ext = bundle.getString("op_ext");
        String hintMessage = bundle.getString("op_message");
        boolean changeSession = bundle.getBoolean("bind_order");
        refreshAllPresenters();
        if (msg.arg1 == 1) {
            sendHintMessage(hintMessage);
        }
        hideFloatingLayout();
        chatModel.pendingQuestions = new OpRedQuestionListResponse();

        if (changeSession && chatModel.response.isRobotChat) {
            sendChatText("");
        }
    }

    /**
     * A failed bind (-216) hides the loading view and shows the server message when there is one.
     */
    private void handleSimpleResult(Message msg) {
        hideFloatingLayout();
        if (msg.obj instanceof HotelCommonSimpleResultResponse)
            CommonUtil.showToast(((HotelCommonSimpleResultResponse) msg.obj).resultMessage);
    }

    /**
     * [type 1] makes canComment true and isCommentDone false; [type 0] gives false and true; []
     * gives true and true. isLoaded is cleared, so later op status replies refresh only when the
     * op count changes.
     */
    private void handleCanCommentResponse(Message msg) {
        isLoaded = false;

        HotelCanCommentOpRedResponse response = (HotelCanCommentOpRedResponse) msg.obj;
        chatModel.canCommentList = response.canCommentList;
        checkHasOpItem(response.canCommentList);
        chatModel.canComment = containsType1Item(response.canCommentList);
        chatModel.isCommentDone = containsType0Item(response.canCommentList);
        updateFloatButtonState();
        refreshAllPresenters();

    }

    /**
     * A failed or skipped can-comment check (-215, also sent when there is no session) turns
     * commenting off.
     */
    private void handleCanCommentError(Message msg) {
        isLoaded = false;
        chatModel.canComment = false;
        if (msg.obj instanceof BusinessResponseEntity) {
            ChatUtils.showToast(((BusinessResponseEntity) msg.obj).getErrorInfo(), Toast.LENGTH_SHORT);

        }
    }

    /**
     * Reply to closing the session (217). The screen closes at once when a rating was done, a type
     * 8 message exists in the thread, or rating is not possible. Otherwise the chat is marked
     * closed and a rating of every op is requested, and dismissing that dialog with no op chosen
     * closes the screen.
     */
    private void finishOrConfirm() {
        if (chatModel.isCommentDone || chatModel.hasChatMessage || !chatModel.canComment) {
            finish();
        } else {
            chatModel.isChatClosed = true;
            showCommentFragment(chatModel.opInfoList, chatModel.response.sessionId, 0.0f);
            refreshAllPresenters();

        }
    }

    private void showErrorObject(Object o) {
        if (o instanceof BusinessResponseEntity) {
            ChatUtils.showToast(((BusinessResponseEntity) o).getErrorInfo(), Toast.LENGTH_SHORT);
        } else if (o instanceof String) {
            ChatUtils.showToast(String.valueOf(o), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs for each ready or newly started session, and a missing response ends the screen. The
     * first call starts message sync and, in a robot chat, asks for guide questions with firstTime
     * true. Every call re-applies op info, rebinds, checks who can be rated (215), and refreshes
     * the gifts and op status polling (202). A human chat switches the input row to the holder
     * view in input mode.
     */
    private void onChatSessionReady(boolean showToast) {
        chatModel.isRequesting = false;
        if (chatModel.response == null) {
            finishWithMissingInfo();
            return;
        }
        if (showToast) {
            HotelUtils.showToast(chatModel.response.resultMessage, Toast.LENGTH_SHORT);
        }
        HashMap<String, Object> map = new HashMap<>();
        editorFragment.bindChatCacheBean(chatModel);
        isLoaded = true;
        map.put("orderid", chatModel.initConfig.orderID);
        map.put("starlist", ChatUtils.toStarList(chatModel.response.opInfo));
        CtripActionLogUtil.logTrace("o_netstar_chat", map);
        if (!chatModel.hasStartedSync) {
            startMessageSync();
            chatModel.hasStartedSync = true;
            if (chatModel.response.isRobotChat) {
                sendChatMessageOrSession("", true, false);
            }
        }
        chatModel.updateOpInfo(chatModel.response.opInfo, chatModel.response.currentOpInfo);
        refreshAllPresenters();
        refreshChatList();
        requestGiftList(0);
        requestOpStatus();
        if (!chatModel.response.isRobotChat) {
            bottomView.setVisibility(View.GONE);
            findViewById(990445622).setVisibility(View.VISIBLE);
            inputBar.setInputMode(true);
        }
        chatFragment.bindChatCacheBean(chatModel);
    }

    /**
     * Flight orders send the hint from the order list, others a text built from chatModel; active
     * false skips the robot question check.
     */
    private void sendHintMessage(String hintMessage) {
        ChatMessageModel msg = new ChatMessageModel();
        if ("FLT".equals(chatModel.initConfig.bu)) {
            msg.setContent(hintMessage);
        } else {
            msg.setContent(ChatUtils.buildOrderMessage(chatModel));
        }
        msg.setMessageType(1);
        sendMessageWithCheck(msg, false, false);
    }

    /**
     * Keeps a single gift pick entry by removing any type 22 entry first; replied comes from the
     * arg1 that sendChatMessageOrSession put on the request, which is 1 for the first request
     * after the session starts.
     */
    private void sendGiftPickMessage(int replied) {
        chatFragment.removeMessageByType(22);
        ChatMessageModel msg = new ChatMessageModel();
        msg.setMessageType(22);
        msg.setOpUserId(chatModel.hotelOpInfo.opUserId);
        msg.isReplied = replied == 1;
        appendRetryMessage(msg);
    }

    /**
     * The first call inflates the gift panel, wires its send button and adds the grid; later calls
     * build the grid again for the new list and add it again. In both cases the panel is handed to
     * the editor.
     */
    private void showGiftView(ArrayList<HotelOpRedGiftModel> gifts) {
        chatModel.giftList = gifts;
        if (giftAdapter == null) {
            giftView = getLayoutInflater().inflate(990052374, null);
            giftAdapter = new GiftGridView(giftSelection);
            View sendButton = giftView.findViewById(990445633);
            giftAdapter.setSendButton(sendButton);
            ViewGroup giftContainer = (ViewGroup) giftView.findViewById(906559542);
            View gridView = giftAdapter.createView(this, gifts, 1);
            sendButton.setOnClickListener(editorCallbacks.sendGiftClickListener);
            giftContainer.addView(gridView);
        } else {
            ViewGroup giftContainer = (ViewGroup) giftView.findViewById(906559542);
            View gridView = giftAdapter.createView(this, gifts, 1);
            giftContainer.removeView(gridView);
            giftContainer.addView(gridView);
        }
        editorFragment.setGiftView(giftView);
    }


    /**
     * shouldUpdate compares the new op count with the stored one before updateOpInfo replaces it,
     * so 2 stored and 3 received forces a refresh. The choice view is rebuilt on every reply, and
     * the next poll uses the server interval.
     */
    private void handleOpStatus(HotelGetOpStatusResponse response) {
        int size = response.opInfo.size();
        boolean shouldUpdate = size != chatModel.opInfoList.size();
        chatModel.updateOpInfo(response.opInfo, response.currentOpInfo);

        refreshAllPresenters();
        initChoiceView();
        if (isLoaded || shouldUpdate) {
            refreshChoiceLayout();
            refreshChatList();
        }
        scheduleRefresh(response.interval);
    }

    /**
     * Works only after initChoiceView has created the adapter; rebuilds the choice data from the
     * current ops.
     */
    private void refreshChoiceLayout() {
        if (choiceAdapter != null) {
            choiceList = ChatUtils.buildChoiceList(chatModel.opInfoList, chatModel.hotelOpInfo);
            choiceAdapter.setData(choiceList);
            editorFragment.setChoiceLayout(choiceView);
            editorFragment.setChoiceSize(chatModel.opInfoList);
        }
    }

    /**
     * Checks which of the session's ops can be rated; the reply goes to mainHandler as 215.
     */
    private void refreshChatList() {
        ArrayList<String> chatOpIDs = new ArrayList<>();
        for (HotelOpInfo i : chatModel.opInfoList) {
            chatOpIDs.add(i.opUserId);
        }
        requestChatUsers(chatOpIDs, chatModel.response.sessionId, mainHandler);
    }

    /**
     * handler decides who sees the reply: mainHandler updates the comment state, while a
     * ResultHandler calls its callback. With session id 0, 215 becomes -215 and is delivered
     * without any request.
     */
    private void requestChatUsers(ArrayList<String> opIDList, long sessionID, Handler handler) {
        Message callback = handler.obtainMessage(215);
        if (sessionID == 0) {
            // No session yet: deliver as a failure
            callback.what *= -1;
            callback.sendToTarget();
        } else {
            ChatSender.getInstance().checkCanComment(callback, chatModel, sessionID, opIDList);
        }
    }

    /**
     * Needs the op chosen in the comment dialog; the result screen receives it as the op extra.
     */
    private void openSendGiftResult() {
        if (chatModel.selectedCommentOp != null) {
            Intent intent = new Intent(this, HotelChatSendGiftResultActivity.class);
            intent.putExtra("op", chatModel.selectedCommentOp);
            startActivity(intent);
        }

    }

    /**
     * Single selection: checking a choice makes that op the only entry in selectedTargets, and
     * unchecking empties it, which sendGiftClickListener checks when there is more than one op.
     */
    private void initChoiceView() {

        choiceList = ChatUtils.buildChoiceList(chatModel.opInfoList, chatModel.hotelOpInfo);
        choiceView = getLayoutInflater().inflate(990052365, null);
        choiceRecycler = (RecyclerView) choiceView.findViewById(990445639);
        choiceAdapter = new GiftChoiceAdapter(this);
        choiceAdapter.setData(choiceList);
        choiceRecycler.setAdapter(choiceAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        ChoiceItemDecoration itemDecoration = new ChoiceItemDecoration
            (LinearLayoutManager.HORIZONTAL);
        itemDecoration.setColor(Color.WHITE);
        itemDecoration.setSpacing(DeviceInfoUtil.getPixelFromDip(10));
        choiceRecycler.addItemDecoration(itemDecoration);
        choiceAdapter.setOnChoiceChangedListener(new GiftChoiceAdapter.OnChoiceChangedListener() {
            @Override
            public void onChoiceChanged(View v, boolean isChecked) {
                HotelGiftsChoiceModel name = (HotelGiftsChoiceModel) v.getTag();
                if (isChecked) {
                    chatModel.selectedTargets.clear();
                    chatModel.selectedTargets.add(name.opInfo);
                } else {
                    chatModel.selectedTargets.clear();
                }
            }
        });
        choiceRecycler.setLayoutManager(manager);
        choiceRecycler.setHasFixedSize(true);
        editorFragment.setChoiceLayout(choiceView);
        editorFragment.setChoiceSize(chatModel.opInfoList);
    }

    /**
     * Skipped when no gifts are loaded. A picked gift is sent with the given giftType, and the
     * pick list is cleared. If the chat is closed, dismissing the dialog closes the screen after
     * 3500 ms when giftType is 1, or on the next loop otherwise; exceptions from show are ignored.
     */
    private void showCommentResultFragment(double score, Message msg) {

        if (chatModel.giftList.size() == 0) {
            return;
        }
        final int giftType = msg.arg1;
        HotelChatCommentResultFragment commentResultFragment = new HotelChatCommentResultFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("gifts", chatModel.giftList);
        bundle.putDouble("score", score);
        bundle.putInt("gender", chatModel.selectedCommentOp.sex);
        commentResultFragment.setArguments(bundle);

        commentResultFragment.setOnGiftPickedCallback(new HotelChatCommentResultFragment.GiftPickedListener() {
            public void onGiftPicked(List<HotelOpRedGiftModel> gift) {
                if (!gift.isEmpty()) {
                    sendGiftMessage(gift.get(0), giftType);
                    gift.clear();
                }
            }
        });
        commentResultFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (chatModel.isChatClosed) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, giftType == 1 ? 3500 : 0);
                }
            }
        });
        try {
            commentResultFragment.show(getSupportFragmentManager(), "giveGift");
        } catch (Exception e) {

        }

    }

    /**
     * Sends the rating as text built from the score truncated to an int (4.9 becomes 4), the op's
     * nickname and the tags. The message whose rating button started this is then removed and
     * replaced by an empty model, so a later score removes nothing real.
     */
    private void sendScoreMessage(double score, ArrayList<String> tags) {

        if (editorCallbacks.editorSendCallback != null && chatModel.selectedCommentOp != null) {
            ChatMessageModel msg = new ChatMessageModel();
            msg.setMessageType(1);

            msg.setContent(ChatUtils.buildCommentText((int) score, chatModel.selectedCommentOp.nickName, tags));
            sendPreparedMessage(msg, false);
            if (chatModel.pendingMessage != null) {
                removeMessage(chatModel.pendingMessage);
                chatModel.pendingMessage = new ChatMessageModel();
            }
        }
    }

    /**
     * Collects the candidates' ids and asks whether they can be rated. At least one type 1 entry,
     * or an empty list, opens the dialog; otherwise a toast says the rating was already given. A
     * failure, including session id 0, does nothing.
     */
    private void checkCanCommentThenShow(final ArrayList<HotelOpInfo> maybeList, final long sessionID, final float rate) {
        ArrayList<String> commentOpIDs = new ArrayList<>();
        for (HotelOpInfo i : maybeList) {
            commentOpIDs.add(i.opUserId);
        }
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onSuccess(int resultCode, Object data) {
                HotelCanCommentOpRedResponse response = (HotelCanCommentOpRedResponse) data;
                if (!containsType1Item(response.canCommentList)) {
                    HotelUtils.showToast("您已经评价过", Toast.LENGTH_SHORT);
                } else {
                    showCommentFragment(maybeList, sessionID, rate);
                }
            }

            @Override
            public void onFailure(int errorCode, Object data) {

            }
        };
        requestChatUsers(commentOpIDs, sessionID, new ResultHandler(callback));
    }

    /**
     * Skipped while finishing. Submitting with an op stores the comment session and op, makes that
     * op the only target and submits; a null op shows the expiry toast. Dismissing after the chat
     * was closed, with no target chosen, closes the screen.
     */
    private void showCommentFragment(ArrayList<HotelOpInfo> maybeList, final long sessionID, float rate) {

        if (!isFinishing()) {
            HotelChatCommentFragment commentFragment = new HotelChatCommentFragment();
            Bundle bundle = new Bundle();
            commentFragment.setOnCommentEditEndCallback(new HotelChatCommentFragment.CommentEditEndCallback() {
                @Override
                public void onCommentSubmit(OpCommentModel comment, int replied,
                                            HotelOpInfo selectedOp, int sendToCheck) {
                    if (selectedOp == null) {
                        HotelUtils.showToast("该评价已过期", Toast.LENGTH_SHORT);
                    } else {

                        chatModel.commentSessionId = sessionID;
                        chatModel.selectedCommentOp = selectedOp;
                        chatModel.selectedTargets.clear();
                        chatModel.selectedTargets.add(selectedOp);
                        submitComment(comment, replied, sendToCheck);
                    }
                }
            });
            commentFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (chatModel.isChatClosed && chatModel.selectedTargets.size() == 0) {
                        finish();
                    }

                }
            });
            commentFragment.setArguments(bundle);
            bundle.putSerializable("commentOpInfoList",
                maybeList);
            bundle.putSerializable("OPRED_USER_VALUE", chatModel.initConfig.opRedUserValue);
            bundle.putFloat("commentRate",
                rate);
            bundle.putLong("commmentsessionid",
                sessionID);
            bundle.putSerializable("commentstatuslist", ChatUtils.getCommentStatusList(chatModel));
            try {
                commentFragment.show(getSupportFragmentManager(), "");
            } catch (Exception e) {

            }
        }
    }

    /**
     * Drops queued messages for the listed codes so that no queued reply or poll runs after
     * destroy, and unregisters the sync receiver. With a session, it also removes the message
     * listener and sends read receipts. Every presenter is released, and the order chat filter
     * action is broadcast.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mainHandler.removeAllMessages();
        unregisterSyncReceiver();
        if (chatModel != null && chatModel.response != null) {
            CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).removeOnReceiveMessageListener
                (chatModel.response.groupId);
            sendReadReceipt();
            markMessagesRead();
        }

        for (ChatPresenter p : presenters) {
            p.onDestroy();
        }
        if (chatModel != null) {
            Intent intent = new Intent();
            intent.setAction(HotelOrderDetailFragment.ORDER_CHAT_FILTER);
            sendBroadcast(intent);
        }
    }

    /**
     * unregisterReceiver throws when the receiver is not registered; that exception is ignored.
     */
    private void unregisterSyncReceiver() {
        try {
            unregisterReceiver(syncReceiver);
        } catch (Exception e) {

        }
    }

    private void markMessagesRead() {
        String groupID = chatModel.response.groupId;
        CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).markMessageAsRead(ConversationType.group_chat,
            groupID, new ChatResultCallBack<>());
    }

    private void loadGroupInfo() {
        CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).getGroupInfo(chatModel.response
            .groupId, new CTChatResultCallBack<CTChatGroupInfo>() {
            @Override
            public void onResult(CTChatResultCallBack.ErrorCode errorCode, CTChatGroupInfo ctChatGroupInfo, Exception e) {

            }
        });
    }

    private void sendReadReceipt() {
        CTChatClientProxy.getInstance(ChatConstants.CHAT_CLIENT_KEY).doMessageReadReceipt(ConversationType.group_chat, "",
            chatModel.response.groupId, new ChatResultCallBack<>());
    }

    /**
     * Back first closes the image viewer and its title when they are open. Otherwise it shows the
     * notification guide with request 1002 and records that it was shown, but only once, while the
     * chat is open with a session and notifications are off; onActivityResult then closes the
     * screen. Every other case uses the default back handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (viewPager.getVisibility() == View.VISIBLE) {
                viewPager.setVisibility(View.GONE);
                titleView.setVisibility(View.GONE);
                return false;
            }
            boolean guideShown = ChatUtils.hasShownNotificationGuide(HotelChatActivity.this);
            boolean isNotificationEnabled = PermissionUtils.areNotificationsEnabled(this);
            if (!guideShown && !chatModel.isChatClosed && chatModel.response.sessionId != 0 && !isNotificationEnabled) {
                actionHandler.showNotificationGuide(this, 1002);
                ChatUtils.setNotificationGuideShown(this, true);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 1002 returns from the notification guide and closes the chat; 5 reports success and reloads
     * the order detail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1002) {
            finish();
        } else if (requestCode == 5) {
            HotelUtils.showToast("操作成功");
            loadOrderDetail(chatModel.initConfig.orderID, false);
        }
    }

    /**
     * The gift content comes from chatModel, and the send reply (207) then posts the gift as a
     * chat message.
     */
    private void sendGiftMessage(HotelOpRedGiftModel selectedGift, int replied) {

        ChatMessageModel giftMessage = buildGiftMessage(selectedGift);
        requestSendGift(giftMessage, replied);
    }

    private ChatMessageModel buildGiftMessage(HotelOpRedGiftModel selectedGift) {
        return ChatMessageModel.fromGift(selectedGift, ChatUtils.buildGiftContent(chatModel));
    }

    /**
     * Dispatches every reply addressed to mainHandler; a negative code is handled as the failure
     * of the positive code with the same number.
     */
    private class MessageHandler extends Handler {
        /**
         * Removes pending messages for each listed code; onDestroy calls it.
         */
        public void removeAllMessages() {
            removeMessages(201);
            removeMessages(202);
            removeMessages(203);
            removeMessages(204);
            removeMessages(205);
            removeMessages(206);
            removeMessages(207);
            removeMessages(208);
            removeMessages(210);
            removeMessages(216);
            removeMessages(215);
            removeMessages(217);
            removeMessages(219);
            removeMessages(220);
            removeMessages(221);
            removeMessages(222);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // Success and failure both store msg.obj as the hotel info questions.
                case -222:
                case 222:
                    chatModel.hotelInfoResponse = (OpRedQuestionListResponse) msg.obj;
                    break;
                // The related-question lookup failed, so suggestion mode is left.
                case -221:
                    resetInputState();
                    break;
                // handleQuestionDetailResponse turns a null or failed detail into a retry entry.
                case -220:
                case 220: {
                    OpRedQuestionDetailResponse detail = (OpRedQuestionDetailResponse) msg.obj;
                    handleQuestionDetailResponse(detail);
                    break;
                }
                // Guide questions arrive with the firstTime flag in arg1 and add the gift pick
                // entry.
                case -219:
                case 219:
                    chatModel.guideQuestions = (OpRedQuestionListResponse) msg.obj;
                    sendGiftPickMessage(msg.arg1);
                    break;
                case -218:
                    showErrorObject(msg.obj);
                    break;
                case -216:
                    handleSimpleResult(msg);
                    break;
                case -215:
                    handleCanCommentError(msg);
                    break;
                // Both codes close the screen.
                case -214:
                case -213:
                    finish();
                    break;
                case -210:
                    handleBusinessError(msg);
                    break;
                case -207:
                    handleErrorToast(msg);
                    break;
                case -206:
                    handleRequestGiftOp(msg);
                    break;
                // These codes are ignored.
                case -205:
                case -201:
                case 201:
                    break;
                case -204:
                    showErrorObject(msg.obj);
                    break;
                case -203:
                    handleSessionClosed(msg);
                    break;
                // A failed op status poll still schedules the next one, at the 10 s minimum.
                case -202:
                    scheduleRefresh(0);
                    break;
                case 202:
                    handleOpStatus((HotelGetOpStatusResponse) msg.obj);
                    break;
                case 203:
                    onChatSessionReady(true);
                    break;
                // A choose-op reply on mainHandler only refreshes the op status.
                case 204:
                    requestOpStatus();
                    break;
                case 205:
                    finish();
                    break;
                case 206:
                    handleGiftList(msg);
                    break;
                case 207:
                    handleSendMessage(msg);
                    break;
                case 208:
                    requestOpStatus();
                    break;
                case 210:
                    handleCommentResult(msg);
                    break;
                case 215:
                    handleCanCommentResponse(msg);
                    break;
                case 216:
                    handleBindOrderResult(msg);
                    break;
                case 217:
                    finishOrConfirm();
                    break;
                // A new response replaces the stored one only when present, and the session is
                // then treated as ready.
                case 218: {
                    HotelOpRedResponse response = (HotelOpRedResponse) msg.obj;
                    if (response != null) {
                        chatModel.response = response;
                    }
                    onChatSessionReady(true);
                    break;
                }
                // Typed suggestions: an empty list leaves suggestion mode, and a list that arrives
                // after the input was cleared is dropped; otherwise the list is shown and the
                // input bar enters input mode.
                case 221: {
                    OpRedQuestionListResponse res = (OpRedQuestionListResponse) msg.obj;
                    if (res.questionList.size() == 0) {
                        resetInputState();
                        break;
                    }
                    if (StringUtil.emptyOrNull(editorFragment.getEditText().getText().toString
                        ())) {
                        chatModel.isKeyboardShown = false;
                        break;
                    }
                    chatModel.pendingQuestions = res;
                    chatModel.isKeyboardShown = true;
                    refreshAllPresenters();
                    if (bottomView != null) {
                        inputBar.setInputMode(true);
                    }
                    break;
                }
                // Any other code shows its object as an error when it is a String or a business
                // response.
                default:
                    showErrorObject(msg.obj);
                    break;
            }
        }


    }

    /**
     * Per-call reply target used by the loadMessagesOrSession callers. A positive code reopens the
     * chat, keeps the object and posts successTask; above 200, as for a fresh session's 203, it
     * also sends nextWhat to mainHandler so the ready steps run, while an immediate 200 runs only
     * the task. A failure clears isRequesting and shows the error text.
     */
    private class ResponseHandler extends Handler {
        public Object result;
        private Runnable successTask;
        int nextWhat;

        public ResponseHandler(Runnable r, int next) {
            successTask = r;
            nextWhat = next;
        }

        @Override
        public void handleMessage(Message m) {
            if (m.what > 0) {
                chatModel.isChatClosed = false;
                result = m.obj;
                post(successTask);
                if (m.what > 200) {
                    mainHandler.obtainMessage(nextWhat).sendToTarget();
                }
            } else {
                chatModel.isRequesting = false;
                if (m.obj instanceof String) {
                    ChatUtils.showToast(String.valueOf(m.obj), Toast.LENGTH_SHORT);
                } else if (m.obj instanceof BusinessResponseEntity) {
                    ChatUtils.showToast(((BusinessResponseEntity) m.obj).getErrorInfo(), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Routes a reply by sign: a positive code goes to onSuccess, and zero or a negative code goes
     * to onFailure, each with the message object.
     */
    private static class ResultHandler extends Handler {
        public ResultCallback callback;

        public ResultHandler(ResultCallback c) {
            callback = c;

        }

        @Override
        public void handleMessage(Message m) {
            if (m.what > 0) {
                callback.onSuccess(m.what, m.obj);
            } else {
                callback.onFailure(m.what, m.obj);
            }
        }
    }

    /**
     * onSuccess receives the positive what and onFailure the non-positive what, each with the
     * message object.
     */
    interface ResultCallback {
        void onSuccess(int resultCode, Object data);

        void onFailure(int errorCode, Object data);
    }
}
