/*
 * Runs a customer-service chat screen for an order or a pre-order query, on top of the IM SDK and
 * a separate session service. onCreate looks up the two fragments, builds one shared ChatCallbacks
 * object and the bottom bars, then parseIntentConfig reads a NetStarInitConfig from the intent
 * into chatState (a ChatCacheBean). chatState is the one mutable state that bars, fragments,
 * popups and NetStarSender calls all read and write. Network and IM results come back as android
 * Message objects: uiHandler (ChatHandler) dispatches on `what`, with a positive code for success
 * and the same code negated for failure, while ResponseHandler and CallbackHandler serve one-off
 * flows. A user message goes sendChatMessage, then a session check, then processMessage, sendText,
 * sendIMMessage and finally SendMessageTask.
 */
package ctrip.android.hotel.order.chat;

import android.content.DialogInterface;
import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.permission.PermissionUtils;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.bus.Bus;
import ctrip.android.bus.BusObject;
import ctrip.android.hotel.common.interf.SyncCallBackT;
import ctrip.android.hotel.model.HotelOrderDetailSearchResponse;
import ctrip.android.hotel.model.common.HotelCommonSimpleResultResponse;
import ctrip.android.hotel.model.model.HotelBasicItemSettingModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.OrderRequestBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelGiftsChoiceModel;
import ctrip.android.hotel.order.bean.viewmodel.RichLinkViewModel;
import ctrip.android.hotel.order.chat.adapter.ChatAdapter;
import ctrip.android.hotel.order.chat.adapter.OpChoiceAdapter;
import ctrip.android.hotel.order.chat.bar.BottomOperateBar;
import ctrip.android.hotel.order.chat.bar.ChatBar;
import ctrip.android.hotel.order.chat.bar.EmptyBar;
import ctrip.android.hotel.order.chat.bar.ExtendBar;
import ctrip.android.hotel.order.chat.bar.GiftPanel;
import ctrip.android.hotel.order.chat.bar.InputBar;
import ctrip.android.hotel.order.chat.bar.OpBar;
import ctrip.android.hotel.order.chat.bar.SessionInitBar;
import ctrip.android.hotel.order.chat.callback.ChatCallbacks;
import ctrip.android.hotel.order.chat.callback.InputCallback;
import ctrip.android.hotel.order.chat.callback.MessageSendCallback;
import ctrip.android.hotel.order.chat.model.ChatOrderDeatilViewModel;
import ctrip.android.hotel.order.chat.model.NetStartOrderViewModel;
import ctrip.android.hotel.order.chat.model.OpCommentModel;
import ctrip.android.hotel.order.chat.model.OrderDetailCommandModel;
import ctrip.android.hotel.order.chat.richtext.ChatMessage;
import ctrip.android.hotel.order.chat.richtext.RichEditText;
import ctrip.android.hotel.order.chat.richtext.RichTextConverter;
import ctrip.android.hotel.order.chat.richtext.RichTextEditorFragment;
import ctrip.android.hotel.order.chat.util.ChatCacheBean;
import ctrip.android.hotel.order.chat.util.ChatTraceUtil;
import ctrip.android.hotel.order.chat.util.ChatUtil;
import ctrip.android.hotel.order.chat.util.NetStarInitConfig;
import ctrip.android.hotel.order.chat.util.NetStarOrderHelper;
import ctrip.android.hotel.order.chat.util.OrderTypeUtil;
import ctrip.android.hotel.order.chat.viewholder.ChatActionHandler;
import ctrip.android.hotel.order.chat.widget.ScrollFollowLayout;
import ctrip.android.hotel.order.chat.widget.SpaceItemDecoration;
import ctrip.android.hotel.order.common.OrderCommonUtil;
import ctrip.android.hotel.common.OrderDetailDefinition;
import ctrip.android.hotel.order.model.HotelGetOpStatusResponse;
import ctrip.android.hotel.order.model.HotelOpRedChooseResponse;
import ctrip.android.hotel.order.model.HotelOpRedGiftListResponse;
import ctrip.android.hotel.order.model.HotelOpRedResponse;
import ctrip.android.hotel.order.model.HotelOpRedStartWithActionCodeResponse;
import ctrip.android.hotel.order.model.OpRedQuestionDetailResponse;
import ctrip.android.hotel.order.model.OpRedQuestionListResponse;
import ctrip.android.hotel.order.model.model.HotelOpInfo;
import ctrip.android.hotel.order.model.model.HotelOpRedGiftModel;
import ctrip.android.hotel.order.sender.NetStarSender;
import ctrip.android.hotel.order.sender.OrderDetailSender;
import ctrip.android.hotel.order.view.popup.HotelInfoMenuPopup;
import ctrip.android.hotel.order.view.popup.OperMenuPopup;
import ctrip.android.hotel.order.view.popup.OrderListPopup;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.sender.segmentLoad.inquire.HotelOrderStatusListSenderTask;
import ctrip.android.hotel.monitor.HotelLogUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.DragHandler;
import ctrip.android.imlib.sdk.IMSDK;
import ctrip.android.imlib.sdk.callback.IMResultCallBack;
import ctrip.android.imlib.sdk.callback.IMSendMessageCallBack;
import ctrip.android.imlib.sdk.constant.ConversationType;
import ctrip.android.imlib.sdk.constant.IMGlobalDefs;
import ctrip.android.imlib.sdk.constant.MessageSendStatus;
import ctrip.android.imlib.sdk.conversation.IMConversationService;
import ctrip.android.imlib.sdk.group.IMGroupService;
import ctrip.android.imlib.sdk.listener.IMChatManagerListener;
import ctrip.android.imlib.sdk.login.IMLoginService;
import ctrip.android.imlib.sdk.manager.MessageCenter;
import ctrip.android.imlib.sdk.model.IMGroupInfo;
import ctrip.android.imlib.sdk.model.IMGroupMember;
import ctrip.android.imlib.sdk.model.IMMessage;
import ctrip.android.imlib.sdk.msg.IMChatService;
import ctrip.android.imlib.sdk.msg.MessageBuilderException;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripProcessDialogFragmentV2;
import ctrip.base.ui.gallery.ViewPagerFixed;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.notification.innernotify.InAppNotificationUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.CtripTime;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.DeviceUtil;
import ctrip.foundation.util.JsonUtils;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ends itself through finish() when the start data is missing, when loading fails, or after the
 * session is closed and rating is over. Every async path writes into chatState and then calls
 * refreshBars so the bars match it.
 */
public class HotelChatActivity extends CtripBaseActivity {

	private HotelChatFragment chatFragment;
	private RichTextEditorFragment editorFragment;
	private View loadingView;
	private ViewPagerFixed viewPager;
	private TextView pagerTitle;
	private View giftView;
	private RecyclerView choiceList;
	private ImageView commentImage;
	private OpChoiceAdapter choiceAdapter;
	private View choiceView;
	/**
	 * Runs the tagged action links, the reward flow and the notification-permission guide on
	 * behalf of the listeners below.
	 */
	private ChatActionHandler messageActions = new ChatActionHandler();
	/**
	 * Gets each bar that initBottomBars creates. refreshBars binds every entry to chatState again,
	 * and onDestroy calls destroy on every entry.
	 */
	private List<ChatBar> barList = new ArrayList<>();
	/**
	 * Created once at field init and never reassigned in this class. It is passed by reference to
	 * the fragments, bars and NetStarSender, so a change made anywhere is seen everywhere.
	 */
	private ChatCacheBean chatState = new ChatCacheBean();
	/**
	 * Built during field init on the thread that creates the activity, so its messages and posted
	 * runnables run on the UI thread.
	 */
	private ChatHandler uiHandler = new ChatHandler();
	private RelativeLayout contentLayout = null;  //获取软键盘是否弹出必备
	private RelativeLayout inputBarContainer = null;
	private RelativeLayout bottomBarContainer = null;
	/**
	 * Shared with GiftPanel. The send-gift listener reads element 0 of getSelected(), so only the
	 * first selected gift is ever sent.
	 */
	private GiftPanel.Selection<HotelOpRedGiftModel> giftSelection = new GiftPanel.Selection<>();
	private GiftPanel giftAdapter;
	private BottomOperateBar bottomBar;
	private SessionInitBar sessionInitBar;
	/**
	 * Holds IM messages whose send status is ERROR, taken from loaded history and from failed
	 * sends. resendFailedMessage finds an entry by local id and removes it once it has been sent
	 * again.
	 */
	private List<IMMessage> failedMessages = new ArrayList<>();
	/**
	 * One bundle of listeners handed to both fragments and to every bar, so a click anywhere
	 * routes back to methods of this activity.
	 */
	private ChatCallbacks editorCallbacks = new ChatCallbacks();
	private ArrayList<HotelGiftsChoiceModel> giftChoices = new ArrayList<>();
	private OperMenuPopup operMenu;
	private HotelInfoMenuPopup hotelInfoMenu;

	/**
	 * Static, so it is shared across instances. The two menu click listeners set it to 1
	 * (operation menu) or 2 (hotel info menu) and compare against it to decide whether a click
	 * closes the menu or opens it.
	 */
	public static int menuState;
	/**
	 * Inflated op-red bottom bar. It serves as the anchor for both popups, and switchBottomBar and
	 * onSessionStarted place it or hide it.
	 */
	private View anchorView;
	private ScrollFollowLayout scrollFollowLayout;
	/**
	 * Set true when a session starts and false once comment status arrives or fails. While it is
	 * true, onOpStatusLoaded refreshes the choice list and the comment status even when the op
	 * count has not changed.
	 */
	private boolean detailLoaded;
	/**
	 * A jump of the content layout's bottom edge larger than a third of the screen is read as the
	 * soft keyboard opening or closing. On a 1920 px screen that is 640 px.
	 */
	private int keyboardThreshold = DeviceUtil.getScreenHeight()/3;
	/**
	 * The one pending associate-question request. Each keystroke cancels the previous one before
	 * scheduling a new one.
	 */
	Runnable pendingRunnable;


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Page id used by the base activity for tracking.
		PageCode = "netstar_chat_page";
		operMenu = new OperMenuPopup(this);
		hotelInfoMenu = new HotelInfoMenuPopup(this);
		setContentView(R.layout.activity_hotel_chat);
		scrollFollowLayout = (ScrollFollowLayout) findViewById(R.id.scroll_follow_layout);
		anchorView = getLayoutInflater().inflate(R.layout.hotel_chat_bottom_bar_op_red, null);
		// Places anchorView in its initial 40dp position before any config is known.
		// parseIntentConfig calls switchBottomBar again with the real op-red flag, and the
		// removeView inside stops it being added twice.
		switchBottomBar(anchorView, true);
		contentLayout = (RelativeLayout) findViewById(R.id.content_layout);
		viewPager = (ViewPagerFixed) findViewById(R.id.vp_media);
		pagerTitle = (TextView) findViewById(R.id.view_pager_title_view);
		inputBarContainer = (RelativeLayout) findViewById(R.id.input_bars_container);
		bottomBarContainer = (RelativeLayout) findViewById(R.id.bottom_bars_container);
		// Both fragments are found by tag from the inflated layout. setupEditorCallbacks,
		// initCommentButton and loadChatSession use them without a null check, so the layout must
		// declare them.
		chatFragment = (HotelChatFragment) getSupportFragmentManager().findFragmentByTag("mHotelChatFragment");
		editorFragment = (RichTextEditorFragment) getSupportFragmentManager().findFragmentByTag("mRichTextEditorFragment");
		// Order matters: the bars take editorCallbacks in their constructors, and
		// parseIntentConfig binds sessionInitBar, which initBottomBars creates.
		setupEditorCallbacks();
		initBottomBars();
		initCommentButton();
		// A false result means finish() has already been called, so no session is started.
		if (parseIntentConfig()) {
			loadChatSession();
		}
	}

	/**
	 * initial=true stacks the bar at 40dp above the view with id 990445589, lets the message list
	 * sit above the bar, and hides the collapse line and icon. initial=false overlays it at 45dp
	 * aligned to that view's bottom, with a line and an icon that switch between this bar and the
	 * chat bar.
	 */
	private void switchBottomBar(View layout, boolean initial) {
		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.content_layout);
		// removeView does nothing when layout is not a child, so a repeated call moves the bar
		// instead of adding it twice.
		mainLayout.removeView(layout);
		RelativeLayout.LayoutParams layParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View lineView = mainLayout.findViewById(R.id.hw_chat_bottom_bar_up_down_line);
		View iconView = layout.findViewById(R.id.show_bottom_bar_icon);
		if (initial) {
			layParams.height = DeviceInfoUtil.getPixelFromDip(40);
			layParams.addRule(RelativeLayout.ABOVE, 990445589);
			mainLayout.addView(layout, layParams);
			((RelativeLayout.LayoutParams) scrollFollowLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, layout.getId());
			lineView.setVisibility(View.GONE);
			iconView.setVisibility(View.GONE);
		} else {
			layParams.height = DeviceInfoUtil.getPixelFromDip(45);
			layParams.addRule(RelativeLayout.ALIGN_BOTTOM, 990445589);
			// Captured for the two click listeners, which swap its visibility against the op bar.
			View chatBar = findViewById(R.id.chat_bar);
			mainLayout.addView(layout, layParams);
			lineView.setVisibility(View.VISIBLE);
			((RelativeLayout.LayoutParams) scrollFollowLayout.getLayoutParams()).addRule(RelativeLayout.ABOVE, 990445589);
			iconView.setVisibility(View.VISIBLE);
			// Tapping the icon hides the op bar and shows the chat bar and the input bar. Tapping
			// the line does the reverse and also closes the keyboard, so the keyboard does not
			// stay up over a hidden input.
			iconView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					layout.setVisibility(View.GONE);
					chatBar.setVisibility(View.VISIBLE);
					bottomBar.showInputBar(true);
				}
			});
			lineView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					layout.setVisibility(View.VISIBLE);
					chatBar.setVisibility(View.GONE);
					if (editorFragment != null) {
						editorFragment.hideKeyboard();
					}
					bottomBar.showInputBar(false);
				}
			});
			// This branch reads initConfig, which parseIntentConfig sets before it calls here.
			// Without an order the line stays hidden, so the user cannot fold the input back into
			// the op bar.
			if (chatState.initConfig.orderID == 0) {
				lineView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Returns false, after showing a toast and calling finish(), when the extras, the config or
	 * the converted start response is missing, or when an order is given but no current op is
	 * known. Otherwise it fills chatState and starts the question and order requests.
	 */
	private boolean parseIntentConfig() {
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			showMissingInfoAndExit();
			return false;
		}
		NetStarInitConfig config = (NetStarInitConfig) bundle.getSerializable("net_star_init_config");
		if (config == null) {
			showMissingInfoAndExit();
			return false;
		}
		// Must run before isOpRedUser, which reads initConfig.opRedUserValue.
		chatState.currentOp = config.hotelOpInfo;
		chatState.initConfig = config;
		boolean isOpRedUser = isOpRedUser();
		switchBottomBar(anchorView, isOpRedUser);
		String responseJson = config.chatResponse;
		if (!StringUtil.emptyOrNull(responseJson)) {
			// The start response comes in as a JSON string inside the config. It is parsed, then
			// converted into the HotelOpRedResponse shape that the rest of the screen reads.
			HotelOpRedStartWithActionCodeResponse response = (HotelOpRedStartWithActionCodeResponse) JsonUtils.parse(responseJson, HotelOpRedStartWithActionCodeResponse.class);
			HotelOpRedResponse chatResponse = ChatUtil.convertResponse(response);
			if (chatResponse == null) {
				showMissingInfoAndExit();
				return false;
			}
			chatState.chatResponse = chatResponse;
			chatState.updateOpInfo(chatResponse.opInfo, chatResponse.currentOpInfo);
			// sessionType 0. The result arrives as 206 (gift list) or -206 (retry count) on
			// uiHandler.
			requestGiftList(0);
		}
		// Entry time in epoch milliseconds. The receive listener reads it, but dedup uses message
		// times only.
		chatState.enterTime = CtripTime.getCurrentCalendar().getTime().getTime();

		if (config.orderID == 0) {
			//显示问一问，不输入任何东西
			chatState.sessionClosed = false;
			// For a robot chat the editor is hidden and uIValue is forced to 0, so isOpRedUser
			// returns false from here on. The hotel questions are requested with needSession true
			// and come back as 222.
			if (chatState.chatResponse.isRobotChat){
				setEditorHidden(true);
				chatState.initConfig.opRedUserValue.uIValue = 0;
				requestQuestions("", false, true, chatState.initConfig.preSaleInfo);
			}

			try {
				// Backslashes are stripped before parsing. A missing orderTitle or orderDesc key
				// throws JSONException, which is only logged, so the screen still opens with
				// whatever was set before the throw.
				String extContent = chatState.initConfig.ext.replaceAll("\\\\", "");
				JSONObject extObj = new JSONObject(extContent);
				chatState.initConfig.orderTitle = extObj.getString("orderTitle");
				chatState.initConfig.orderDesc = extObj.getString("orderDesc");
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// Only the no-order path binds this bar here. The other bars get their first bind from
			// refreshBars.
			sessionInitBar.bind(chatState);
		} else {
			if (!StringUtil.emptyOrNull(chatState.initConfig.mChatShowMenu)) {
				// Asks the bus named by mChatShowMenu, passing the order id, and stores a String
				// result in showMenuResult. refreshBars redraws only on the main thread, so a
				// callback on another thread stores the value without redrawing.
				Bus.asyncCallData(null, chatState.initConfig.mChatShowMenu, new BusObject.AsyncCallResultListener() {
					@Override public void asyncCallResult(String eventType, Object... objs) {
						if (objs[0] instanceof String) {
							chatState.showMenuResult = (String) objs[0];
							refreshBars();
						}

					}
				}, new Object[] { chatState.initConfig.orderID });
			}
			// With needSession true this always requests the hotel question list, which fills the
			// hotel info menu through 222.
			requestQuestions("", false, true, "");
			//有订单，按照订单流程走
			if (OrderTypeUtil.isHotelOrder(chatState.initConfig)) {
				// Only hotel orders load the order detail here. It runs without a cover and ends
				// in handleOrderInfo through 216.
				loadOrderDetail(config.orderID, false, false);
			}
			// Only the order path needs a current op. The no-order path continues without one.
			if (chatState.currentOp == null) {
				showMissingInfoAndExit();
				return false;
			}
		}
		return true;
	}


	private void showMissingInfoAndExit() {
		ChatUtil.showToast("信息缺失，页面关闭", Toast.LENGTH_SHORT);
		finish();
	}

	private void loadChatSession() {
		if (chatState != null) {
			// Only order sessions get the associate-question timing, the input watcher and the
			// keyboard listener.
			if (chatState.initConfig.orderID != 0) {
				InAppNotificationUtil.cancleDialog();
				loadChatQuestionConfig();
				editorFragment.setInputCallBack(inputCallback);
				contentLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
					@Override
					public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
						// Example with threshold 640: bottom going from 1200 to 1920 (+720) means
						// the keyboard closed, so suggestions are hidden. 1920 to 1200 means it
						// opened, so they may show. The oldBottom != 0 check skips the first
						// layout pass.
						if (oldBottom != 0 &&  bottom != 0 &&  (bottom - oldBottom) > keyboardThreshold) {
							hideAssociateQuestions();

						} else if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyboardThreshold) {
							chatState.showAssociate = true;
							refreshBars();
						}
					}
				});
				refreshBars();
			}
			chatFragment.bindChatCacheBean(chatState);
			// Three ways in: shouldInquireOther asks for another op (type 1), no groupId starts a
			// robot session, and an existing group is treated as a ready session right away.
			if (chatState.initConfig.shouldInquireOther) {
				requestChatMode(uiHandler, 1);
			} else if (StringUtil.emptyOrNull(chatState.chatResponse.groupId)) {
				requestRobotOp(uiHandler, chatState.currentOp);
			} else {
				onSessionStarted(true);
			}
		}
	}

	InputCallback inputCallback = new InputCallback() {
		@Override public void onInputChanged(final String text) {
			// Associate suggestions run only when bit 0x0010 of featureFlag is set.
			if ((chatState.chatResponse.featureFlag & 0x0010) == 0x0010) {
				if (pendingRunnable != null) {
					// Debounce: cancelling the last pending request means only the latest text is
					// sent once typing pauses.
					uiHandler.removeCallbacks(pendingRunnable);
				}
				// Clearing the input resets the request count and delay to their first values, so
				// the next burst of typing starts fresh.
				if (StringUtil.emptyOrNull(text)) {
					chatState.showAssociate = false;
					chatState.requestCount = 0;
					chatState.requestDelay = chatState.firstDelay;
					hideAssociateQuestions();
					chatState.associateQuestions = new OpRedQuestionListResponse();
				} else {
					// requestCount goes up on every scheduled keystroke, even one that is later
					// cancelled, and requestDelay grows only when a request actually runs. Example
					// with firstDelay 300, delayStep 200, maxRequestCount 3: three quick
					// keystrokes each wait 300 and only the last runs, raising the delay to 500. A
					// fourth keystroke schedules nothing until the input is cleared.
					if (chatState.requestCount < chatState.maxRequestCount) {
						chatState.requestCount++;
						pendingRunnable = new Runnable() {
							@Override public void run() {
								chatState.requestDelay += chatState.delayStep;
								// Goes through requestQuestions with non-empty text, so the answer
								// comes back as 221.
								sendText(text);
							}
						};
						uiHandler.postDelayed(pendingRunnable, chatState.requestDelay);
					}
				}
			}
		}
	};

	/**
	 * Reads the three ints before assigning any of them, so a missing key leaves every timing
	 * field at its earlier value instead of a half-updated set.
	 */
	private void loadChatQuestionConfig() {
		String jsonStr = HotelUtils.getHotelChatQuestion();
		try {
			JSONObject json_response = new JSONObject(jsonStr);
			int firstTime = json_response.getInt("firstTime");
			int addStep = json_response.getInt("addStep");
			int maxRequestTime = json_response.getInt("maxRequestTime");
			chatState.firstDelay = firstTime;
			chatState.delayStep = addStep;
			chatState.maxRequestCount = maxRequestTime;
			chatState.requestDelay = firstTime;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Posted after history loads. Besides scrolling, it marks the session rated when any loaded
	 * message is type 8 in the current thread, which stops onCloseSessionResult from asking for a
	 * rating again.
	 */
	private Runnable scrollToLastRunnable = new Runnable() {
		@Override public void run() {
			chatFragment.smoothScrollToLast();
			for (ChatMessage message : chatFragment.getMessageList()) {
				if (message.getType() == 8 && chatState.chatResponse.threadId.equals(message.getThreadId())) {
					chatState.hasRated = true;
				}
			}
		}
	};

	/**
	 * Gate in front of session-bound actions. It replies 200 at once when a session can be used or
	 * a request is already in flight, or it starts a new session whose reply, built with what 203,
	 * reaches the same handler.
	 */
	private void requestSession(Handler handler, boolean isRobot) {
		// While a request is in flight, further callers get 200 immediately instead of starting a
		// second session request.
		if (chatState.isRequesting) {
			handler.sendEmptyMessage(200);
		} else {
			if (isRobot) {
				// isRobot=true asks for an op chat through requestOpTransfer when the chat is a
				// robot chat, closed, or has no session id. isRobot=false starts a robot session
				// only when closed or without a session id.
				if (chatState.chatResponse.isRobotChat || chatState.sessionClosed || chatState.chatResponse.sessionId == 0) {
					chatState.isRequesting = true;
					requestOpTransfer(handler, chatState.currentOp);
				} else {
					handler.sendEmptyMessage(200);
				}
			} else {
				if (chatState.sessionClosed || chatState.chatResponse.sessionId == 0) {
					chatState.isRequesting = true;
					requestRobotOp(handler, chatState.currentOp);
				} else {
					handler.sendEmptyMessage(200);
				}
			}
		}
	}


	private void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
	}

	private void hideLoading() {
		loadingView.setVisibility(View.GONE);
	}

	/**
	 * Adds a 45dp rating button to the bottom right, 105dp above the bottom. It starts disabled
	 * and only updateCommentButtonState enables it.
	 */
	private void initCommentButton() {
		commentImage = new ImageView(this);
		chatFragment.setCommentImageView(commentImage);
		RelativeLayout mainLay = (RelativeLayout) findViewById(R.id.content_layout);
		RelativeLayout.LayoutParams buttonLayPar = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		buttonLayPar.bottomMargin = DeviceInfoUtil.getPixelFromDip(105);
		buttonLayPar.rightMargin = DeviceInfoUtil.getPixelFromDip(15);
		buttonLayPar.height = DeviceInfoUtil.getPixelFromDip(45);
		buttonLayPar.width = DeviceInfoUtil.getPixelFromDip(45);
		buttonLayPar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
		buttonLayPar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		buttonLayPar.alignWithParent = true;
		commentImage.setClickable(false);
		commentImage.setEnabled(false);
		commentImage.setBackgroundResource(R.drawable.view_pager_page_comment_button);
		mainLay.addView(commentImage, buttonLayPar);
		commentImage.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				// The message carries only the current op's id. multi=true makes commentCallback
				// use the current session and the whole op list.
				if (chatState.canComment && editorCallbacks != null && editorCallbacks.commentCallback != null) {
					ChatMessage commentMessage = new ChatMessage();
					commentMessage.setSenderId(chatState.currentOp.opUserId);
					editorCallbacks.commentCallback.onComment(commentMessage, 0, true);
				}
			}
		});
	}

	private void updateCommentButtonState() {
		// Enabled only with all three: rating allowed, session still open, and at least one
		// message sent by the user.
		if (chatState.canComment && !chatState.sessionClosed && chatState.hasSentMessage) {
			commentImage.setClickable(true);
			commentImage.setEnabled(true);
		} else {
			commentImage.setClickable(false);
			commentImage.setEnabled(false);
		}
	}

	// true when the map is not empty and at least one op has a false state
	private boolean allCommented(HashMap<String, Boolean> commentMap) {
		if (commentMap.size() == 0){
			return false;
		}
		// Example: {a:true, b:false} returns true on reaching b, while {a:true} falls through to
		// false.
		for (Boolean state : commentMap.values()) {
			if (!state) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the stored flag for the current op's id, and false for an empty map or a missing
	 * entry. Callers treat true as 'current op may still be rated': it feeds canComment, and
	 * requestComment shows 'already rated' on false.
	 */
	private boolean isCurrentOpCommented(HashMap<String, Boolean> commentMap) {
		if (commentMap.size() == 0){
			return false;
		}
		Boolean state = commentMap.get(chatState.currentOp.opUserId);
		if (state == null) {
			return false;
		}
		return state;
	}

	/**
	 * Fills every listener and only then hands the same object to both fragments, so it must run
	 * after the fragments are found and before any bar is built.
	 */
	private void setupEditorCallbacks() {
		editorCallbacks.messageCallback = new RichTextEditorFragment.MessageCallback() {
			@Override public void onReceive(ChatMessage msg) {
				// Type 7 messages are not sent from here. For others, a queued 221 reply is
				// dropped and suggestions hidden, so a late suggestion list cannot pop up over the
				// message just sent.
				if (msg.getType() != 7) {
					uiHandler.removeMessages(221);
					chatState.showAssociate = false;
					ChatTraceUtil.logAssociateQuestion("1", editorFragment.getEditText().getText().toString(), chatState.associateQuestions.questionList, chatState.chatResponse.sessionId, "");
					sendChatMessage(msg, false, true);
				}
			}
		};
		editorCallbacks.scrollClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				chatFragment.smoothScrollToLast();
			}
		};
		editorCallbacks.sendCallback = new RichTextEditorFragment.SendCallback() {
			@Override public void onSend(ChatMessage editorTextContent) {
				sendChatMessage(editorTextContent, false, true);
			}
		};
		// Pictures are sent with needStudy=false, so a robot chat skips the question check for
		// them.
		editorCallbacks.pictureCallback = new RichTextEditorFragment.SendCallback() {
			@Override public void onSend(ChatMessage picture) {
				sendChatMessage(picture, false, false);
			}
		};
		editorCallbacks.focusCallback = new RichEditText.FocusCallback() {
			@Override public void onFocusChanged(boolean gainFocus) {
				chatFragment.smoothScrollToLast();
			}
		};
		editorCallbacks.resendCallback = new ChatAdapter.ResendCallback() {
			@Override public void onResend(ChatMessage message) {
				// directSend messages skip the session check and go straight to processMessage.
				// Others go through sendChatMessage with refine=true, which resends the stored
				// failed IM message instead of adding a new bubble.
				if(message.directSend){
					processMessage(message,false);
				} else {
					sendChatMessage(message,true,true);
				}
			}
		};

		editorCallbacks.commentCallback = new ChatAdapter.CommentCallback() {
			@Override public void onComment(ChatMessage message, float rate, boolean multi) {
				long sessionId;
				ArrayList<HotelOpInfo> commentList = new ArrayList<>();
				if (multi) {
					sessionId = chatState.chatResponse.sessionId;
					commentList = chatState.opList;
				} else {
					// Kept so sendScoreMessage can delete this rating prompt once a score is sent.
					// The op is looked up in opList first, then by id, and if neither is found the
					// rating is reported as expired.
					chatState.commentMessage = message;
					sessionId = message.getSessionId();
					HotelOpInfo info = chatState.findOpInList(chatState.opList, message.getSenderId());
					if (info == null) {
						info = chatState.findOpById(message.getSenderId());
					}
					if (info == null) {
						HotelUtils.showToast("该评价已过期", Toast.LENGTH_SHORT);
						return;
					} else {
						commentList.add(info);
					}
				}
				requestComment(commentList, sessionId, rate);
			}
		};
		editorCallbacks.actionClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				String actionTag = (String) v.getTag();
				messageActions.handleAction(HotelChatActivity.this, chatState, actionTag);
			}
		};

		editorCallbacks.pullStateListener = new DragHandler.OnPullStateListenerAdapter() {
			@Override public void onPullReleased(boolean loadAction, int moveDistance) {
				if (loadAction) {
					// Loads up to 20 messages older than the first one shown.
					loadHistoryMessages(null, 20);
				}
			}
		};

		editorCallbacks.backClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				CtripActionLogUtil.logCode("c_back");
				// A synthetic back event runs through onKeyDown, so the popup, media-pager and
				// notification-guide handling matches the hardware back key.
				KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
				onKeyDown(KeyEvent.KEYCODE_BACK, event);
			}
		};
		editorCallbacks.otherOpClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				CtripActionLogUtil.logCode("c_chatotheropred_click");
				// requestType 2 goes to the session service through requestChatMode.
				requestChatMode(uiHandler, 2);
			}
		};
		editorCallbacks.chooseOrderClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				if (v.getId() == R.id.add_new_order_button) {
					CtripActionLogUtil.logCode("c_consult_otherOrder");
				} else {
					CtripActionLogUtil.logCode("c_choice_order");
				}
				// The order chooser opens only after the session gate answers. When a new session
				// had to be started, ResponseHandler also forwards 203 so onSessionStarted runs.
				ResponseHandler handler = new ResponseHandler(new Runnable() {
					@Override public void run() {
						showOrderChooser();
					}
				}, 203);
				requestSession(handler, false);
			}
		};
		editorCallbacks.rewardClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				messageActions.reward(HotelChatActivity.this, chatState);
			}
		};
		editorCallbacks.closeSessionClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Only an open session with an id is closed. The reply 217 leads to
				// onCloseSessionResult, which either asks for a rating or finishes.
				if (chatState.chatResponse.sessionId != 0 && !chatState.sessionClosed) {
					CtripActionLogUtil.logCode(" c_netstar_closeSession");
					Message msg = uiHandler.obtainMessage(217);
					NetStarSender.getInstance().closeSession(chatState, 2 ,true, msg);
				}
			}
		};

		editorCallbacks.sendGiftClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Drops a second tap that comes too fast, so one gift is not sent twice.
				if (CheckDoubleClick.isFastDoubleClick()) {
					return;
				}
				// With more than one op a receiver must be picked in the choice list first. With
				// one op no receiver is needed.
				if (chatState.opList.size() > 1 &&  chatState.giftReceivers.size() == 0) {
					ChatUtil.showToast("请选择要发送礼物的人", 2000);
				} else if (giftSelection.getSelected().size() == 0) {
					ChatUtil.showToast("您还未选择礼物", 2000);
				} else {
					editorFragment.hideKeyboard();
					// commentType 0 marks a gift sent from the panel, not from the rating result,
					// so handleSendResult does not open the result page.
					sendGift((HotelOpRedGiftModel) giftSelection.getSelected().get(0), 0);
					giftAdapter.clearSelection();
				}
			}
		};

		editorCallbacks.questionClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Only views tagged with a question item react. The content description picks
				// which trace is logged, and the question is sent either way.
				if (v.getTag() instanceof HotelBasicItemSettingModel) {
					final HotelBasicItemSettingModel item = (HotelBasicItemSettingModel) v.getTag();
					if (v instanceof TextView) {
						CharSequence descriptionStr = v.getContentDescription();
						if ("chat_asso_question".equals(descriptionStr)) {
							CtripActionLogUtil.logCode("c_question_associate_click");
							ChatTraceUtil.logAssociateQuestion("0", editorFragment.getEditText().getText().toString(), chatState.associateQuestions.questionList, chatState.chatResponse.sessionId, item.itemValue);

						} else if ("chat_common_question".equals(descriptionStr)) {
							CtripActionLogUtil.logCode("c_question_click");
							ChatTraceUtil.logQuestionClick(chatState.chatResponse.sessionId, item.itemValue, "1");
						} else if ("chat_want_question".equals(descriptionStr)) {
							CtripActionLogUtil.logCode("c_question_click");
							ChatTraceUtil.logQuestionClick(chatState.chatResponse.sessionId, item.itemValue, "2");
						} else if ("chat_hotel_question".equals(descriptionStr)) {
							ChatTraceUtil.logHotelQuestionClick(chatState.chatResponse.sessionId, chatState.initConfig.orderID, item.itemName);
						}
					}
					//开始发送问题
					hotelInfoMenu.dismiss();
					if (bottomBar != null) {
						bottomBar.operMenuButton.setSelected(false);
					}
					sendItemQuestion(item);
					chatState.associateQuestions = new OpRedQuestionListResponse();
				}
			}
		};


		editorCallbacks.retryClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				ChatMessage msg = (ChatMessage) v.getTag();
				ChatMessage startMsg = msg.startMessage;
				final ChatMessage resendMsg;
				// Without a recorded start message a new text is made and marked directSend, so it
				// skips the session gate when processMessage sends it.
				if (startMsg == null) {
					//当之前的会话出现异常时，重新发送当前文字消息，自动添加发起会话文字
					resendMsg = new ChatMessage();
					resendMsg.setContent("发起会话");
					resendMsg.setType(1);
					resendMsg.directSend = true;
				} else {
					//　当历史消息中有发起会话时，重新发送发起会话和用户消息
					resendMsg = new ChatMessage();
					resendMsg.setContent(startMsg.getContent());
					resendMsg.setType(startMsg.getType());
				}
				// For type 18 the content is replaced by the failed message's extraText and goes
				// through the full send with the session check. Other types send the start text
				// directly.
				if (msg.getType() == 18) {
					resendMsg.setContent(msg.extraText);
					sendChatMessage(resendMsg, false, true);
				} else {
					processMessage(resendMsg, false);
				}
			}
		};

		editorCallbacks.richLinkClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				RichLinkViewModel linkViewModel = (RichLinkViewModel) v.getTag();
				// textType 1 does nothing, 7 asks for a human op (type 3) unless a human is
				// already serving, 5 dials, 6 opens mail, 9 runs an order action, and any other
				// type opens the link as an H5 page when a link is present.
				if (linkViewModel.textType == 1) {
					return;
				}
				if (linkViewModel.textType == 7) {

					if (!chatState.chatResponse.currentOpInfo.isRobot && !chatState.chatResponse.isRobotChat) {
						HotelUtils.showToast("人工管家已为您服务中");
					} else {
						requestChatMode(uiHandler, 3);
					}
				} else if (linkViewModel.textType == 5) {
					HotelUtils.makeCall(HotelChatActivity.this, linkViewModel.text);
				} else if (linkViewModel.textType == 6) {
					HotelUtils.makeEmail(HotelChatActivity.this, linkViewModel.text);
				} else if (linkViewModel.textType == 9) {
					handleRichLinkAction(linkViewModel);
				} else {
					if (!StringUtil.emptyOrNull(linkViewModel.link)) {
						HotelUtils.goHotelH5Page(HotelChatActivity.this, linkViewModel.link);
					}
				}
			}
		};
		editorCallbacks.operMenuClickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				// A click while menuState is 1 closes the menu. Any other click sets menuState to
				// 1 and opens it. The dismiss callback unselects the button however the menu
				// closes.
				view.setSelected(true);
				if (menuState == 1) {
					operMenu.dismiss();
					if ( bottomBar != null) {
						bottomBar.operMenuButton.setSelected(false);
					}
				} else {
					menuState = 1;
				operMenu.setOnDismissCallback(new OperMenuPopup.OnDismissCallback() {
					@Override public void onDismiss() {
						view.setSelected(false);
					}
				});
				CtripActionLogUtil.logCode("c_chat_clickOperMenu");
				if (!operMenu.popupWindow.isShowing()) {
					operMenu.show(anchorView);
					// Without an action bus name the menu shows status 2 (no commands). Otherwise
					// it shows status 0 while the bus is asked for the command list.
					if (StringUtil.emptyOrNull(chatState.initConfig.mChatShowAction)) {
						operMenu.setStatus(2);
					} else {
						operMenu.setStatus(0);
						// Arguments by order type: hotel orders pass the activity, an empty string
						// and the order detail as JSON. Flight orders pass only the order id in
						// slot 0, and the other slots stay null.
						Object[] os = new Object[3];
						if (OrderTypeUtil.isHotelOrder(chatState.initConfig)) {
							os[0] = HotelChatActivity.this;
							os[1] = "";
							os[2] = JSON.toJSONString(chatState.orderDetail);
						} else if (OrderTypeUtil.isFlightOrder(chatState.initConfig)) {
							os[0] = chatState.initConfig.orderID;
						}

						Bus.asyncCallData(HotelChatActivity.this, chatState.initConfig.mChatShowAction, new BusObject.AsyncCallResultListener() {
							@Override public void asyncCallResult(String eventType, final Object... objs) {
								// A String result with eventType other than "0" is parsed on the
								// UI thread because the bus may answer on another thread. An empty
								// list shows status 2, and a parse error is swallowed, leaving
								// status 0.
								if (objs[0] instanceof String && !eventType.equals("0")) {
									uiHandler.post(new Runnable() {
										@Override public void run() {
											String resultArray = (String) objs[0];
											try {
												List<OrderDetailCommandModel> listString = JSON.parseArray(resultArray, OrderDetailCommandModel.class);
												if (listString.size() > 0) {
													operMenu.setItemClickListener(editorCallbacks.orderCommandClickListener);
													operMenu.setData(listString);
													operMenu.setStatus(1);
												} else {
													operMenu.setStatus(2);
												}
											} catch (Exception ex) {
											}
										}
									});
								} else {
									operMenu.setStatus(2);
								}
							}
						}, os);
					}
				}
				}
			}
		};

		editorCallbacks.orderCommandClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				operMenu.dismiss();
				OrderDetailCommandModel model = (OrderDetailCommandModel) v.getTag();
				// A click without a command tag only closes the menu.
				if (model != null) {
					ChatTraceUtil.logOrderCommandClick(chatState.chatResponse.sessionId, chatState.initConfig.orderID, model.title);
					executeOrderCommand(model);
				}
			}
		};

		editorCallbacks.hotelInfoMenuClickListener = new View.OnClickListener() {
			@Override
			public void onClick(final View view) {
				view.setSelected(true);
				// Same toggle as the operation menu, with menuState 2. Its items come from
				// hotelQuestions.section, which the 222 reply fills, and clicks go to
				// questionClickListener.
				if (menuState == 2) {
					hotelInfoMenu.dismiss();
					if ( bottomBar != null) {
						bottomBar.hotelInfoButton.setSelected(false);
					}
				} else {
					menuState = 2;
				hotelInfoMenu.setOnDismissCallback(new HotelInfoMenuPopup.OnDismissCallback() {
					@Override
					public void onDismiss() {
						view.setSelected(false);
					}
				});
				CtripActionLogUtil.logCode("c_chat_clickHotelInfoMenu");
				if (!hotelInfoMenu.popupWindow.isShowing()) {
					hotelInfoMenu.show(anchorView);
					if (chatState.hotelQuestions.section.size() == 0) {
						hotelInfoMenu.setStatus(2);
					} else {
						hotelInfoMenu.setData(chatState.hotelQuestions.section);
						hotelInfoMenu.setItemClickListener(editorCallbacks.questionClickListener);
						hotelInfoMenu.setStatus(1);
					}
				}
				}
			}
		};

		editorCallbacks.hideKeyboardClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				if(editorFragment!=null) {
					editorFragment.hideKeyboard();
				}
			}
		};

		editorCallbacks.askClickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// A hidden editor is shown again and the input bar restored before the prompt is
				// added.
				if (editorFragment.getView() != null && editorFragment.getView().getVisibility() == View.GONE) {
					setEditorHidden(false);
					updateChoiceLayout(false);
				}
				if (chatState.currentOp.isRobot) {
					if (chatState.chatResponse.isRobotChat) {
						ChatMessage msg = new ChatMessage();
						msg.setType(2);
						msg.setSenderId(chatState.currentOp.opUserId);
						msg.setContent("亲，请先输入问题，人工管家马上为您解答");
						insertLocalMessage(msg);
					}
				} else {
					ChatMessage msg = new ChatMessage();
					msg.setType(2);
					msg.setSenderId(chatState.currentOp.opUserId);
					msg.setContent("请问有什么可以帮助您的");
					insertLocalMessage(msg);
				}
			}
		};

		editorCallbacks.ratingChangeListener = new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Opens the link from the tag; the rating value itself is not used.
				if (ratingBar.getTag() instanceof RichLinkViewModel) {
					RichLinkViewModel linkViewModel = (RichLinkViewModel) ratingBar.getTag();
					HotelUtils.goHotelH5Page(HotelChatActivity.this, linkViewModel.link);
				}
			}
		};

		editorFragment.setCallbacks(editorCallbacks);
		chatFragment.setCallbacks(editorCallbacks);
	}

	/**
	 * The link's ext must equal the current order id as text, otherwise a mismatch toast is shown.
	 * Links starting with action/delaystay become the delay_arrive command, and every accepted
	 * link runs through hotel_order/execAction on the bus.
	 */
	private void handleRichLinkAction(RichLinkViewModel linkViewModel) {
		OrderDetailCommandModel commandModel = new OrderDetailCommandModel();
		if (!linkViewModel.ext.equals(String.valueOf(chatState.initConfig.orderID))) {
			HotelUtils.showToast("操作的订单号和当前订单号不一致");
		} else {
			if (linkViewModel.link.startsWith("action/delaystay")) {
				commandModel.command = "delay_arrive";
			}
			commandModel.jumpUrl = "hotel_order/execAction";
			commandModel.bu = "HTL";
			commandModel.actionType = OrderDetailCommandModel.ACTION_TYPE_BUS;
			executeOrderCommand(commandModel);
		}
	}



	private void executeOrderCommand(OrderDetailCommandModel model) {
		// Runs the command through the bus named mCallBackBus, passing the command and the order
		// detail as JSON.
		Bus.asyncCallData(this, chatState.initConfig.mCallBackBus, new BusObject.AsyncCallResultListener() {
			@Override public void asyncCallResult(String eventType, Object... objs) {

				// "refreshOrder" reloads the detail with a loading cover. "specialRemark" reads
				// message and orderId from a JSONObject and adds them as a local message sent by
				// that order id; if either key is missing the strings stay empty and nothing is
				// added.
				if (eventType.equals("refreshOrder")) {
					loadOrderDetail(chatState.initConfig.orderID, false, true);
				}else if (eventType.equals("specialRemark")){
					String msg = "";
					String orderId = "";
					try {
						msg = ((JSONObject) objs[0]).getString("message");
						orderId = ((JSONObject) objs[0]).getInt("orderId") + "";

					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (!StringUtil.emptyOrNull(orderId) && !StringUtil.emptyOrNull(msg)){
						ChatMessage startMsg = new ChatMessage();
						startMsg.setType(2);
						startMsg.setSenderId(orderId);
						startMsg.setContent(msg);
						insertLocalMessage(startMsg);
					}
				}
			}
		}, new Object[] { JSON.toJSONString(model), JSON.toJSONString(chatState.orderDetail)});
	}

	/**
	 * Passes the session gate first and then sends the item as text. The target 203 makes
	 * uiHandler run onSessionStarted when a new session had to be started.
	 */
	private void sendItemQuestion(final HotelBasicItemSettingModel model) {
		ResponseHandler handler = new ResponseHandler(new Runnable() {
			@Override public void run() {
				sendItemMessage(model);
			}
		}, 203);
		requestSession(handler, false);


	}

	private void sendItemMessage(final HotelBasicItemSettingModel value) {
		// The non-greedy pattern strips each tag separately: "<b>Wifi</b> fee?" becomes "Wifi
		// fee?".
		String sendStr = value.itemName.replaceAll("<.*?>", "");
		final ChatMessage msg = new ChatMessage();
		msg.setType(1);
		msg.setContent(sendStr);
		msg.directSend = true;
		// Called on every status change. Only SENT records the question for retry, resets the
		// suggestion timing, clears the input and asks for the answer, which comes back as 220.
		msg.sendCallback = new MessageSendCallback() {
			@Override public void onResult(IMMessage message, MessageSendStatus status, String text) {
				if (status == MessageSendStatus.SENT) {
					chatState.lastQuestionMessage = msg;
					chatState.requestCount = 0;
					chatState.requestDelay = chatState.firstDelay;
					editorFragment.clearInputText();
					Message uMsg = uiHandler.obtainMessage(220);
					sendItemWithMessage(uMsg, value);
				}
			}
		};
		processMessage(msg, false);
	}


	/**
	 * Passes the session gate, refreshes op info, then picks one of three paths: ask for a human
	 * when the op is a robot, ask the op service when the human op's status code is not 0, or, for
	 * an idle human, start an op chat in a robot chat. In a human chat with requestType 3 or more
	 * it instead adds a local 'I'm free now' message.
	 */
	private void requestChatMode(final Handler handler, final int requestType) {
		final CallbackHandler chooseHandler = new CallbackHandler(new ResultCallback() {
			@Override public void onSuccess(int what, Object obj) {
				HotelOpRedChooseResponse response = (HotelOpRedChooseResponse) obj;
				// chooseHandler handles the op-service reply: queueing only shows the server text,
				// an offered op starts a chat with the first offered op, and an empty offer asks
				// to transfer the current op.
				if (response.isAddToAllocateQueue) {
					HotelUtils.showToast(response.resultMessage, Toast.LENGTH_SHORT);
				} else if (response.opInfo.size() > 0) {
					if (chatState.chatResponse.isRobotChat) {
						requestRobotChat(handler, response.opInfo.get(0), false, "1", requestType);
					} else {
						requestOpChat(handler, response.opInfo.get(0), false, "1", requestType);
					}
				} else {
					requestOpChat(handler, chatState.currentOp, true, "2", requestType);
				}
			}

			@Override public void onFailure(int what, Object obj) {
				HotelUtils.showToast(((HotelOpRedChooseResponse) obj).resultMessage, Toast.LENGTH_SHORT);
			}
		});
		ResponseHandler sessionHandler = new ResponseHandler(new Runnable() {
			@Override public void run() {
				chatState.updateOpInfo(chatState.chatResponse.opInfo, chatState.chatResponse.currentOpInfo);
				// updateOpInfo runs first, so this check sees the ops from the latest session
				// response.
				if(chatState.currentOp.isRobot || chatState.currentOp.opStatusCode != 0) {
					if (chatState.currentOp.isRobot) {
						requestOpChat(handler, chatState.currentOp, true, "2", requestType);
					} else {
						// A 204 reply reaches chooseHandler, and a negative code shows the failure
						// text.
						Message msg = chooseHandler.obtainMessage(204);
						requestOpService(msg);

					}
				} else {
					if (chatState.chatResponse.isRobotChat) {
						requestOpChat(handler, chatState.currentOp, false, "2", requestType);
					} else {
						if (requestType >= 3) {
							final ChatMessage message = new ChatMessage();
							message.setContent("亲，我现在空闲，可以为您服务了，请问您遇到了什么问题？");
							message.setTime(DateUtil.getLocalCalendar().getTime().getTime());
							message.setSenderId(chatState.currentOp.opUserId);
							message.setSendStatus(MessageSendStatus.SENT);
							message.setType(2);
							appendMessage(message);
						}
					}
				}

			}
		}, 203);
		requestSession(sessionHandler, false);
	}

	public void deleteMessage(ChatMessage message) {
		// A null message is ignored. Otherwise an IM message is built from the local id and
		// message id and deleted only while the session is open.
		if (message == null) {
			return;
		}
		IMMessage imMessage = new IMMessage();
		imMessage.setLocalId(message.getLocalId());
		imMessage.setConversationType(ConversationType.GROUP_CHAT);
		imMessage.setMessageId(message.getMessageId());
		DeleteMessageTask task = new DeleteMessageTask(imMessage, message);
		if (!chatState.sessionClosed) {
			task.run();
		}
	}

	/**
	 * Ensures a session, then sends. refine=true resends a stored failed IM message, and
	 * needStudy=true lets a robot chat check the text against the question service first.
	 */
	public void sendChatMessage(final ChatMessage msg, final boolean refine, final boolean needStudy) {
		CallbackHandler handler = new CallbackHandler(new ResultCallback() {
			@Override public void onSuccess(int what, Object obj) {
				// Any code other than 200 means a new session was just started, so the screen is
				// set up again without the start toast.
				if (what != 200) {
					onSessionStarted(false);
				}
				if (!chatState.chatResponse.isRobotChat) {
					processMessage(msg, refine);
				} else {
					if (!needStudy) {
						processMessage(msg, refine);
					} else {
						sendWithQuestionCheck(msg, refine);
					}
				}
			}

			@Override public void onFailure(int what, Object obj) {
				// Clears the in-flight flag so the next send can request a session again, then
				// shows the message with an error state so the user can resend it.
				chatState.isRequesting = false;
				msg.setSendStatus(MessageSendStatus.ERROR);
				appendMessage(msg);

			}
		});
		// A message with what 200 is queued, so the success path still runs later on the main
		// looper, not inside this call.
		if (!chatState.sessionClosed && chatState.chatResponse.sessionId != 0) {
			handler.sendEmptyMessage(200);
		} else {
			chatState.isRequesting = true;
			requestRobotOp(handler, chatState.currentOp);
		}
	}

	/**
	 * Sends the text to the question-detail service. If the answer asks for immediate manual
	 * service, or the lookup fails, it requests a human (types 4 and 5) and sends the message once
	 * that session answers. Otherwise it sends straight away.
	 */
	private void sendWithQuestionCheck(final ChatMessage msg, final boolean refine){
		CallbackHandler handler = new CallbackHandler(new ResultCallback() {
			@Override public void onSuccess(int what, Object obj) {
				if (what != 200) {
					onSessionStarted(false);
				}
				processMessage(msg, refine);

			}

			@Override public void onFailure(int what, Object obj) {
				msg.setSendStatus(MessageSendStatus.ERROR);
				appendMessage(msg);

			}
		});

		CallbackHandler callbackHandler = new CallbackHandler(new ResultCallback() {
			@Override public void onSuccess(int what, Object obj) {
				if (obj instanceof OpRedQuestionDetailResponse) {
					OpRedQuestionDetailResponse detailResponse = (OpRedQuestionDetailResponse) obj;
					if (detailResponse.immediateManualService) {
						requestChatMode(handler, 4);
					} else {
						processMessage(msg, refine);
					}
				}
			}

			@Override public void onFailure(int what, Object obj) {
				requestChatMode(handler, 5);
			}
		});
		HotelBasicItemSettingModel itemSettingModel = new HotelBasicItemSettingModel();
		itemSettingModel.itemName = msg.getContent().toString();
		// The what 200 message is delivered by the sender, so callbackHandler's onSuccess or
		// onFailure decides the next step.
		sendItemWithMessage(callbackHandler.obtainMessage(200), itemSettingModel);


	}

	/**
	 * Stamps the current time and thread, then converts the content for rich text. Empty content
	 * after conversion is dropped without a message.
	 */
	public void processMessage(final ChatMessage msg, final boolean refine) {
		msg.setTime(DateUtil.getCurrentCalendar().getTimeInMillis());
		msg.setThreadId(chatState.chatResponse.threadId);
		//为图片富文本添加私有属性
		msg.setContent(RichTextConverter.convert(msg.getContent()));
		if (!TextUtils.isEmpty(msg.getContent())) {
			// refine sends the stored failed IM message again and keeps the existing bubble, while
			// a normal send adds a new bubble after handing off the send.
			if (refine) {
				resendFailedMessage(msg);
			} else {
				sendText(msg.getContent().toString(), msg);
				appendMessage(msg);
			}
		}
	}

	/**
	 * Posted rather than called directly, so it is safe from non-UI callbacks. The 100 ms delayed
	 * refresh runs after the append already in the queue.
	 */
	private void appendMessage(final ChatMessage msg) {
		hideAssociateQuestions();
		uiHandler.post(new Runnable() {
			@Override public void run() {
				chatFragment.appendMessage(msg);
			}
		});
		uiHandler.postDelayed(new Runnable() {
			@Override public void run() {
				chatFragment.refeshUI();
			}
		},100);
	}

	/**
	 * 重新发送失败的消息，并将其从失败列表中移除
	 * @param msg
	 */
	public void resendFailedMessage(ChatMessage msg) {
		// No stored failed message with this local id means nothing is sent.
		IMMessage failedMessage = ChatUtil.findMessage(failedMessages, msg.getLocalId());
		if (failedMessage != null) {
			sendIMMessage(failedMessage, msg);
			failedMessages.remove(failedMessage);
		}
	}

	public void sendIMMessage(final IMMessage message, final ChatMessage msg) {
		// The send callback may come from an IM thread, so status updates are applied on the UI
		// thread.
		sendThroughIM(message, msg, new MessageSendCallback() {
			@Override
			public void onResult(final IMMessage rtnMessage, final MessageSendStatus status, final String text) {
				uiHandler.post(new Runnable() {
					@Override public void run() {
						msg.setSendStatus(status);
						msg.setIMMessage(message);
						msg.setLocalId(message.getLocalId());
						if (status == MessageSendStatus.ERROR) {
							// Stored so a later resend can reuse the same IM message.
							failedMessages.add(message);
							chatFragment.smoothScrollToLast();
							chatFragment.refeshUI();
						} else if (status == MessageSendStatus.SENDING) {
							chatFragment.refeshUI();
						} else if (status == MessageSendStatus.SENT) {
							msg.setMessageId(rtnMessage.getMessageId());
							chatFragment.smoothScrollToLast();
							chatFragment.refeshUI();
						}
						// The per-message callback runs last, after the bubble state is updated.
						// sendItemMessage uses it to react to SENT.
						if (msg.sendCallback != null) {
							msg.sendCallback.onResult(rtnMessage, status, text);
						}
					}
				});
			}
		});
	}

	public void sendThroughIM(final IMMessage message, final ChatMessage msg,
			MessageSendCallback callback) {
		// Runs the task synchronously on the caller's thread. Only the result is handed back
		// asynchronously.
		SendMessageTask task = new SendMessageTask(message, msg, callback);
		task.run();
	}

	public void sendText(String content, ChatMessage msg) {
		try {
			IMMessage imMessage = ChatMessage.buildIMMessage(msg, content, chatState.chatResponse.groupId);
			sendIMMessage(imMessage, msg);
			// Set as soon as the send is handed off, before any result, which is enough to enable
			// the rating button.
			chatState.hasSentMessage = true;
		} catch (MessageBuilderException e) {
			e.printStackTrace();
		}
	}

	private void loadHistoryMessages(final Runnable callback, final int limit) {
		ConversationType type = ConversationType.GROUP_CHAT;
		// History is fetched backwards from the oldest message on screen, so repeated pulls page
		// further back.
		IMMessage last = chatFragment.getFirstMessage();
		if (chatState.chatResponse != null) {
			IMConversationService service = (IMConversationService) IMSDK.getService(IMConversationService.class);
			service.fetchHistoryMessagesInConversation(chatState.chatResponse.groupId, last, limit,
					new IMResultCallBack<List<IMMessage>>() {
						public void onResult(ErrorCode errorCode, List<IMMessage> result, Exception exception) {
							chatFragment.restoreDragState();
							if (result != null) {
								chatFragment.headMessages(result);
								// Fewer results than requested means nothing older is left, so
								// pull-to-load is turned off.
								if (result.size() < limit) {
									chatFragment.onAllHistoryLoaded();
								}
								collectFailedMessages(result);
								// The callback runs only when a result list arrived; a null result
								// still resets the drag state.
								if (callback!=null){
									uiHandler.post(callback);
								}
							}
						}
					});
		}
	}

	private void collectFailedMessages(List<IMMessage> result) {
		for (IMMessage message : result) {
			if (message.getSendStatus() == MessageSendStatus.ERROR) {
				failedMessages.add(message);
			}
		}
	}

	private void initBottomBars() {
		// Order matters: the session bar is placed below the input bar's view and the op bar below
		// the session bar. The empty bar supplies loadingView, and the bottom bar is added last.
		InputBar inputBar = createInputBar();
		sessionInitBar = createSecondaryBar(inputBar);
		OpBar opBar = createOpBar(sessionInitBar);
		EmptyBar emptyBar = createEmptyBar(inputBar, sessionInitBar);
		ExtendBar inquiryBar = createInquiryBar();
		createBottomBar();
	}


	private InputBar createInputBar() {
		InputBar inputBar = new InputBar(1,
				getLayoutInflater(), editorCallbacks);
		inputBarContainer.addView(inputBar.getView(inputBarContainer));
		barList.add(inputBar);
		return inputBar;
	}


	private void createBottomBar() {
		bottomBar = new BottomOperateBar(1,
				getLayoutInflater(), editorCallbacks);
		bottomBar.attachView(findViewById(R.id.main_operate_bar));
		barList.add(bottomBar);
	}

	private SessionInitBar createSecondaryBar(InputBar mainBar) {
		SessionInitBar sessionInitBar = new SessionInitBar(2, getLayoutInflater(),
				editorCallbacks);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// The BELOW rule uses the input bar's view id.
		layoutParams.addRule(RelativeLayout.BELOW, mainBar.getView(bottomBarContainer).getId());
		sessionInitBar.getView(bottomBarContainer).setLayoutParams(layoutParams);
		bottomBarContainer.removeView(bottomBarContainer);
		bottomBarContainer.addView(sessionInitBar.getView(bottomBarContainer));
		barList.add(sessionInitBar);
		return sessionInitBar;
	}

	private OpBar createOpBar(SessionInitBar secondaryBar) {
		OpBar opInitBar = new OpBar(3, getLayoutInflater(),
				editorCallbacks);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.BELOW, secondaryBar.getView(bottomBarContainer).getId());
		opInitBar.getView(bottomBarContainer).setLayoutParams(layoutParams);
		bottomBarContainer.addView(opInitBar.getView(bottomBarContainer));
		barList.add(opInitBar);
		return opInitBar;
	}

	private EmptyBar createEmptyBar(InputBar inputBar, SessionInitBar secondaryBar) {
		EmptyBar emptyBar = new EmptyBar(4, getLayoutInflater(),
				editorCallbacks);
		// The empty bar's view serves as the loading indicator, centred and hidden until
		// showLoading.
		loadingView = emptyBar.getView(bottomBarContainer);
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		loadingView.setLayoutParams(layoutParams);
		loadingView.setVisibility(View.GONE);
		bottomBarContainer.addView(loadingView);
		barList.add(emptyBar);
		return emptyBar;
	}

	private ExtendBar createInquiryBar() {
		ExtendBar inquiryBar = new ExtendBar(6, getLayoutInflater(),
				editorCallbacks);
		barList.add(inquiryBar);
		// This bar attaches to the whole content layout, not to one of the bar containers.
		inquiryBar.attachView(contentLayout);
		return inquiryBar;
	}

	/**
	 * Called once per activity, guarded by chatInited. It registers the IM listener, then loads
	 * history and common questions in a way that depends on the chat kind, and marks messages
	 * read.
	 */
	private void onChatReady() {
		fetchGroupInfo();
		fetchGroupMembers();
		registerChatListener();
		MessageCenter.getNotifyId(chatState.chatResponse.groupId);
		if (chatState.chatResponse.isRobotChat) {
			IMConversationService imConversationService = (IMConversationService) IMSDK.getService(IMConversationService.class);
			Integer unReadCount = imConversationService
					.unReadMessageCountInConversation(chatState.chatResponse.groupId);
			// The instanceof check also catches a null count. In that case nothing more runs,
			// including marking messages read.
			if (!(unReadCount instanceof Integer)) {
				return;
			}
			// With nothing unread in a robot chat, history is asked with limit 0 and the common
			// questions are requested as first contact, so the question card is forced to show.
			if (unReadCount.intValue() <= 0) {
				loadHistoryMessages(scrollToLastRunnable, 0);
				requestQuestions("", true, false, chatState.initConfig.preSaleInfo);
				return;
			}
			loadHistoryMessages(scrollToLastRunnable, 10);
			// In the sendCFAQ scene with no preset question, the common questions are also
			// requested after history loads.
			if ("sendCFAQ".equals(chatState.initConfig.sceneType) && StringUtil.emptyOrNull(chatState.initConfig.questionModel.itemValue)) {
				requestQuestions("", true, false, chatState.initConfig.preSaleInfo);
			}
		} else {
				// Fast chats skip history. In the sendCFAQ scene questions are requested only for
				// an order chat with no preset question.
				if (!chatState.initConfig.isFastChat) {
					loadHistoryMessages(scrollToLastRunnable, 10);
				}
				if ("sendCFAQ".equals(chatState.initConfig.sceneType) && StringUtil.emptyOrNull(chatState.initConfig.questionModel.itemValue)&& chatState.initConfig.orderID!= 0) {
					requestQuestions("", true, false, chatState.initConfig.preSaleInfo);
				}
		}
		markMessagesRead();
	}



	/**
	 * Walks from the newest message backwards and stops at the first one more than 10 s apart or
	 * with null content. Example: newest "hi" at t=100000 and incoming "hi" at t=105000 returns
	 * true; incoming at t=115001 returns false on the first check.
	 */
	private boolean isDuplicate(ChatMessage msg) {
		List<ChatMessage> messages = chatFragment.getMessageList();
		for (int i = (messages.size() - 1); i >= 0; i--) {
			ChatMessage listMessage = messages.get(i);
			if (Math.abs(listMessage.getTime() - msg.getTime()) > 10000) {
				return false;
			}
			if (listMessage.getContent() == null) {
				return false;
			}
			if (listMessage.getContent().equals(msg.getContent())) {
				return true;
			}
		}
		return false;
	}

	private void registerChatListener() {
		IMChatService service = (IMChatService) IMSDK.getService(IMChatService.class);
		service.addChatListener(chatListener,chatState.chatResponse.groupId);

	}

	private IMChatManagerListener chatListener = new IMChatManagerListener() {
		@Override public void onReceiveMessage(List<IMMessage> list) {
			// Computed once per batch. It tells fromIMMessage whether the robot sendCFAQ mode with
			// a hidden editor is active.
			boolean isSendCFAQ = "sendCFAQ".equals(chatState.initConfig.sceneType) && chatState.chatResponse.isRobotChat && bottomBar.isEditorHidden();
			for (final IMMessage message : list) {
				// Messages already stored locally are skipped, and so are messages that convert to
				// null or type 0.
				if (message.getIsInDb() != 1){
					final ChatMessage msg = ChatMessage.fromIMMessage(message, isSendCFAQ); //将IMMessage 格式转化为ChatMessage格式
					if (msg == null || msg.getType() == 0) {
						continue;
					}
					Calendar calendar = Calendar.getInstance();
					calendar.setTime(new Date(chatState.enterTime));
					calendar.setTime(new Date(msg.getTime()));
					msg.received = true;
					if (!isDuplicate(msg)) {
						// Type 11 marks the session closed. Type 8 in the current thread marks it
						// rated. Both flags must be set before the bubble is posted.
						if (msg.getType() == 11) {
							markSessionClosed();
						}
						if (msg.getType() == 8 && chatState.chatResponse.threadId.equals(msg.getThreadId())){
							chatState.hasRated = true;
						}
						uiHandler.post(new Runnable() {
							@Override public void run() {
								chatFragment.appendMessage(msg);
							}
						});
					}
				}
			}
			// Any batch, even one where every message was skipped, marks the conversation read.
			if (list.size() >0){
				markMessagesRead();
			}
		}

		@Override public void onReceiveMessageReceipt(String conversationId, String messageId, long time) {

		}

		@Override public void onReceiveTypingMessage(@IMGlobalDefs.CTChatInputStatus int status, String conversationId) {

		}

		@Override public void onMessageSyncStatusChange(@IMGlobalDefs.IMSyncStatus int status, boolean finished) {

		}
	};

	private void markSessionClosed() {
		chatState.sessionClosed = true;

	}

	public void refreshBars() {
		// Does nothing while finishing or off the main thread, because bars touch views. The
		// handler is set again on every call before binding.
		if (!isFinishing() && Looper.getMainLooper().getThread() == Thread.currentThread()) {
			for (ChatBar bar : barList) {
				bar.setHandler(uiHandler);
				bar.bind(chatState);
			}
		}
	}

	private void updateChoiceLayout(boolean close) {
		if (anchorView != null) {
			// Op-red users never get the input bar from here, whatever close is.
			if (isOpRedUser()) {
				bottomBar.showInputBar(false);
			}else {
				bottomBar.showInputBar(!close);
			}
		}

	}

	private void handleQuestionDetail(OpRedQuestionDetailResponse detailResponse) {
		// A 200 result that asks for immediate manual service requests a human (type 6). A null or
		// non-200 result adds a local type 19 retry message.
		if (detailResponse != null && detailResponse.result == 200) {
			if (detailResponse.immediateManualService) {
				requestChatMode(uiHandler, 6);
			}
		} else {
			ChatMessage msg = new ChatMessage();
			msg.setClickListener(editorCallbacks.retryClickListener);
			msg.setType(19);
			// Links the retry bubble to the last question sent, so retryClickListener can send
			// that question again.
			if (chatState.lastQuestionMessage != null){
				//　当用户输入的消息发送失败时，跳转菜单对应的问题，网络异常，需要记录相关问题，用来重新发送使用
				msg.startMessage = chatState.lastQuestionMessage;
			}
			ChatMessage.setLinkText(msg, "网络好像有问题哦，点这里重试", "重试");
			insertLocalMessage(msg);
		}
	}



	private void insertLocalMessage(ChatMessage msg) {
		appendMessage(msg);
	}

	private void onLoadFailure(Message msg) {
		chatState.isRequesting = false;
		if (msg.obj instanceof String) {
			HotelUtils.showToast(String.valueOf(msg.obj), Toast.LENGTH_SHORT);
		}
		// Any load failure ends the page after showing the optional text.
		finish();
	}

	private void handleGiftList(Message msg) {
		HotelOpRedGiftListResponse gifts = (HotelOpRedGiftListResponse) msg.obj;
		showGiftPanel(gifts.giftList);
	}

	private void handleGiftCount(Message msg) {
		// arg1 carries a count back from the sender. Below 5 the list is asked for again with that
		// count, and from 5 on an empty gift panel is shown.
		int count = msg.arg1;
		if (count < 5) {
			requestGiftList(count);
		} else {
			chatState.giftList = new ArrayList<>();
			showGiftPanel(chatState.giftList);
		}
	}

	private void handleSendResult(Message msg) {
		// arg1 1 means the gift came from the rating result, so the result page opens. The
		// receivers are cleared and the gift message is sent as a normal message.
		if (msg.arg1 == 1) {
			openSendGiftResult();
		}
		chatState.giftReceivers.clear();
		processMessage((ChatMessage) msg.obj, false);
	}

	private void handleToast(Message msg) {
		if (msg.obj instanceof String) {
			HotelUtils.showToast(String.valueOf(msg.obj), Toast.LENGTH_SHORT);
		}
	}

	private void handleComment(Message msg) {
		Bundle bundle = msg.getData();
		// Sends the score text, offers a gift for it, reloads comment status, then marks the
		// session as commented.
		double score = bundle.getDouble("score");
		sendScoreMessage(score, (ArrayList<String>) bundle.getSerializable("tags"));
		showCommentResult(score, msg);
		refreshOpMembers();
		chatState.hasCommented = true;
	}

	private void handleError(Message msg) {
		ChatUtil.showToast((((BusinessResponseEntity) msg.obj).getErrorInfo()), Toast.LENGTH_SHORT);
		// Once the session is closed, an error also ends the page.
		if (chatState.sessionClosed) {
			finish();
		}
	}

	private void handleOrderInfo(Message msg) {
		Bundle bundle = msg.getData();
		chatState.initConfig.orderTitle = bundle.getString("order_title");
		chatState.initConfig.orderDesc = bundle.getString("order_desc");
		chatState.initConfig.ext = bundle.getString("op_ext");
		String message = bundle.getString("op_message");
		boolean doSendMessage = bundle.getBoolean("bind_order");
		refreshBars();
		// arg1 1 means an order was just bound. Hotel orders then get the order summary sent as a
		// greeting.
		if (msg.arg1 == 1) {
			if (OrderTypeUtil.isHotelOrder(chatState.initConfig)){
				sendRobotGreeting(message);
			}
		}
		hideLoading();
		chatState.associateQuestions = new OpRedQuestionListResponse();
		// After binding in a robot chat, an empty-text request fetches the common questions again
		// through 219.
		if (doSendMessage) {
			if (chatState.chatResponse.isRobotChat) {
				sendText("");
			}
		}
	}

	private void handleSimpleResult(Message msg) {
		hideLoading();
		if (msg.obj instanceof HotelCommonSimpleResultResponse) {
			CommonUtil.showToast(((HotelCommonSimpleResultResponse) msg.obj).resultMessage);
		}

	}


	private void handleCommentStatus(Message msg) {
		detailLoaded = false;
		HashMap<String, Boolean> commentMap = (HashMap<String, Boolean>) msg.obj;
		chatState.commentStatus = commentMap;
		// Both flags are computed from the fresh map, then the button and bars are updated to
		// match.
		chatState.canComment = isCurrentOpCommented(chatState.commentStatus);
		chatState.hasCommented = allCommented(chatState.commentStatus);
		updateCommentButtonState();
		refreshBars();
	}

	private void handleRequestFailure(Message msg) {
		detailLoaded = false;
		chatState.canComment = false;
		if (msg.obj instanceof BusinessResponseEntity) {
			ChatUtil.showToast((((BusinessResponseEntity) msg.obj).getErrorInfo()), Toast.LENGTH_SHORT);
		}
	}

	private void onCloseSessionResult() {
		// Asks for a rating only if none was given yet and the op may still be rated. The dialog's
		// dismiss listener finishes the page. Otherwise the page finishes right away.
		if (!chatState.hasCommented && !chatState.hasRated && chatState.canComment) {
			chatState.sessionClosed = true;
			showCommentDialog(chatState.currentOp, chatState.chatResponse.sessionId, 0);
			refreshBars();
		} else {
			finish();
		}
	}

	/**
	 * Main dispatcher for sender replies. A reply code and its negation usually pair up as success
	 * and failure, and the default case shows any error object as a toast.
	 */
	private class ChatHandler extends Handler {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case -203:
					onLoadFailure(msg);
					break;
				case -201:
					break;
				case -218:
					showError(msg.obj);
					break;
				// 203 is forwarded by ResponseHandler after a new session starts.
				case 203:
					onSessionStarted(true);
					break;
				case -216:
					handleSimpleResult(msg);
					break;
				case -215:
					handleRequestFailure(msg);
					break;
				case 217:
					onCloseSessionResult();
					break;
				// 208 is the delayed polling tick from scheduleOpStatusPolling, and 204 is the
				// op-service reply. Both reload op status.
				case 208:
					fetchOpStatus();
					break;
				case -210:
					handleError(msg);
					break;
				case -213:
					finish();
					break;
				case 216:
					handleOrderInfo(msg);
					break;
				case -204:
					showError(msg.obj);
					break;
				case 204:
					fetchOpStatus();
					break;
				case 210:
					handleComment(msg);
					break;
				case -207:
					handleToast(msg);
					break;
				case 207:
					handleSendResult(msg);
					break;
				case -206:
					handleGiftCount(msg);
					break;
				case -205:
					break;
				case 215:
					handleCommentStatus(msg);
					break;
				case 205:
					finish();
					break;
				case 202:
					onOpStatusLoaded((HotelGetOpStatusResponse) msg.obj);
					break;
				// A failed status poll retries after the 10 s minimum interval.
				case -202:
					scheduleOpStatusPolling(0);
					break;
				case 206:
					handleGiftList(msg);
					break;
				case 219:
				case -219:
					// The list is replaced only when a list already exists. Both codes update it
					// and show the card, with arg1 saying whether this is first contact.
					if (chatState.commonQuestions != null) {
						chatState.commonQuestions = (OpRedQuestionListResponse) msg.obj;
						ChatTraceUtil.logQuestionListShow(chatState.chatResponse.sessionId, chatState.commonQuestions.questionList);
						refreshQuestionCard(msg.arg1);
					}
					break;
				case -222:
				case 222:
					if (msg.obj instanceof OpRedQuestionListResponse) {
						chatState.hotelQuestions = (OpRedQuestionListResponse) msg.obj;
					}
					break;
				case 201:
					break;
				case -221:
					hideAssociateQuestions();
					break;
				case 221:
					if (msg.obj instanceof OpRedQuestionListResponse) {
						OpRedQuestionListResponse response = (OpRedQuestionListResponse) msg.obj;
						// An empty list hides the suggestions. An empty input field means the user
						// cleared the text while the request was running, so nothing is shown.
						// Otherwise the suggestions show and the input bar is revealed.
						if (response.questionList.size() == 0) {
							hideAssociateQuestions();
						} else if (StringUtil.emptyOrNull(editorFragment.getEditText().getText().toString())) {
							chatState.showAssociate = false;
						} else {
							chatState.associateQuestions = response;
							chatState.showAssociate = true;
							refreshBars();
							if (anchorView != null) {
								bottomBar.showInputBar(true);
							}
						}
					}
					break;
				case -214:
					finish();
					break;
				case 220:
				case -220:
					OpRedQuestionDetailResponse detailResponse = (OpRedQuestionDetailResponse) msg.obj;
					handleQuestionDetail(detailResponse);
					break;
				case 218:
					// The reply may carry a new session response. With none, the current one is
					// kept and the screen is still set up again.
					HotelOpRedResponse opRedResponse = (HotelOpRedResponse) msg.obj;
					if (opRedResponse != null) {
						chatState.chatResponse = opRedResponse;
					}
					onSessionStarted(true);
					break;
				default:
					showError(msg.obj);
			}

		}

		/**
		 * Removes only the listed positive codes, including any queued 208 poll, so no late reply
		 * touches the screen after onDestroy.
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
	}

	private void showError(Object obj) {
		if (obj instanceof BusinessResponseEntity) {
			ChatUtil.showToast((((BusinessResponseEntity) obj).getErrorInfo()), Toast.LENGTH_SHORT);
		} else if (obj instanceof String) {
			ChatUtil.showToast(String.valueOf(obj), Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Central setup after any session start or reuse. It refreshes op info, bars, comment status,
	 * gifts and op-status polling, and sends any pending initial text.
	 */
	private void onSessionStarted(boolean initial) {
		// Clears the in-flight flag that requestSession and sendChatMessage set.
		chatState.isRequesting = false;
		if (chatState.chatResponse == null) {
			showMissingInfoAndExit();
			return;
		}
		if (initial) {
			HotelUtils.showToast(chatState.chatResponse.resultMessage, Toast.LENGTH_SHORT);
		}

		HashMap<String, Object> map = new HashMap<>();
		editorFragment.bindChatCacheBean(chatState);
		detailLoaded = true;
		map.put("orderid", chatState.initConfig.orderID);
		map.put("starlist", ChatUtil.buildStarList(chatState.chatResponse.opInfo));
		CtripActionLogUtil.logTrace("o_netstar_chat", map);
		ChatTraceUtil.logChatStart(chatState.chatResponse.sessionId, chatState.initConfig.bu, chatState.initConfig.orderID, chatState.chatResponse.isRobotChat,chatState.initConfig.sceneType);
		// History, the IM listener and read marks are set up only on the first start in this
		// activity.
		if (!chatState.chatInited) {
			onChatReady();
			chatState.chatInited = true;
		}
		chatState.updateOpInfo(chatState.chatResponse.opInfo, chatState.chatResponse.currentOpInfo);
		refreshBars();
		refreshOpMembers();
		requestGiftList(0);
		fetchOpStatus();
		// Robot chats with a robot op and op-red users keep the op bar. Everyone else gets it
		// hidden and the input bar shown.
		if (((chatState.chatResponse.isRobotChat && chatState.chatResponse.currentOpInfo.isRobot)) || isOpRedUser()) {
		} else {
			anchorView.setVisibility(View.GONE);
			bottomBar.showInputBar(true);
		}
		chatFragment.bindChatCacheBean(chatState);
		// sendInitialMessage sends initConfig.message on every call. sendSceneQuestion acts only
		// while isNewSession is true, and isNewSession is cleared here after both.
		sendInitialMessage();
		sendSceneQuestion();
		chatState.isNewSession = false;
	}

	private void sendSceneQuestion() {
		if (chatState.isNewSession && "sendCFAQ".equals(chatState.initConfig.sceneType)) {
			// A preset question is sent automatically as the first message, and a robot chat then
			// hides the editor.
			if (!StringUtil.emptyOrNull(chatState.initConfig.questionModel.itemName)) {
				sendItemMessage(chatState.initConfig.questionModel);
			}
			if (chatState.chatResponse.isRobotChat) {
				setEditorHidden(true);
			}
		}
	}

	private void setEditorHidden(boolean isHide) {
		// Before the fragment has created its view this does nothing, including on the bottom bar.
		if (editorFragment.getView() != null) {
			if (isHide) {
				editorFragment.getView().setVisibility(View.GONE);
				bottomBar.setEditorHidden(true);
			} else {
				editorFragment.getView().setVisibility(View.VISIBLE);
				bottomBar.setEditorHidden(false);
			}
		}
	}


	private void sendInitialMessage() {
		if (!TextUtils.isEmpty(chatState.initConfig.message)) {
			ChatMessage msg = new ChatMessage();
			msg.setType(1);
			msg.setContent(chatState.initConfig.message);
			processMessage(msg, false);
		}
	}

	private void sendRobotGreeting(String warmOrderTip) {
		ChatMessage rbtWelcome = new ChatMessage();
		// Flight orders use the tip passed in. Other orders build a summary from chatState. Either
		// way it skips the robot question check.
		if (OrderTypeUtil.isFlightOrder(chatState.initConfig)) {
			rbtWelcome.setContent(warmOrderTip);
		} else {
			rbtWelcome.setContent(ChatUtil.buildOrderMessage(chatState));
		}
		rbtWelcome.setType(1);
		sendChatMessage(rbtWelcome, false, false);
	}

	private void refreshQuestionCard(int type) {
		// Skipped in the sendCFAQ scene with a preset question. Otherwise any old type 22 card is
		// removed first, so at most one card is shown.
		if (!"sendCFAQ".equals(chatState.initConfig.sceneType) || StringUtil.emptyOrNull(chatState.initConfig.questionModel.itemValue)) {
			chatFragment.removeMessageByType(22);
			final ChatMessage cacheMessage = new ChatMessage();
			cacheMessage.setType(22);
			cacheMessage.setSenderId(chatState.currentOp.opUserId);
			// type 1 (first contact) forces the card to show even with no questions. Otherwise an
			// empty list returns after the old card was already removed, so no card remains.
			if (type == 1) {
				cacheMessage.forceShow = true;
			} else {
				if (chatState.commonQuestions.questionList.size() == 0) {
					return;
				}
				cacheMessage.forceShow = false;
			}
			if (("sendCFAQ".equals(chatState.initConfig.sceneType)) && chatState.chatResponse.isRobotChat && bottomBar.isEditorHidden()) {
				cacheMessage.footerText = "咨询更多问题";
			}
			insertLocalMessage(cacheMessage);
		}
	}

	private void showGiftPanel(ArrayList<HotelOpRedGiftModel> giftList) {
		// Stores the list in chatState, where showCommentResult checks it. The panel and its send
		// button are built once, and later calls add a new pager for the new list.
		final ArrayList<HotelOpRedGiftModel> gifts = giftList;
		chatState.giftList = gifts;
		if (giftAdapter == null) {
			giftView = getLayoutInflater().inflate(R.layout.hotel_chat_gift_panel, null);
			giftAdapter = new GiftPanel(giftSelection);
			View sendButton = giftView.findViewById(R.id.chat_gift_send_btn);
			giftAdapter.setSendButton(sendButton);
			final ViewGroup container = (ViewGroup) giftView.findViewById(R.id.gift_content_view_pager);
			View pager = giftAdapter.createPagerView(this, gifts, 1);
			sendButton.setOnClickListener(editorCallbacks.sendGiftClickListener);
			container.addView(pager);

		} else {
			final ViewGroup container = (ViewGroup) giftView.findViewById(R.id.gift_content_view_pager);
			View pager = giftAdapter.createPagerView(this, gifts, 1);
			container.removeView(pager);
			container.addView(pager);
		}

		LinearLayout indicator = (LinearLayout) giftView.findViewById(R.id.gift_indicator);
		giftAdapter.setIndicator(indicator);
		editorFragment.setGiftView(giftView);
	}


	private void onOpStatusLoaded(HotelGetOpStatusResponse response) {
		// Compared before updateOpInfo replaces opList, so it says whether the number of ops
		// changed.
		boolean change = response.opInfo.size() != chatState.opList.size();
		chatState.updateOpInfo(response.opInfo, response.currentOpInfo);
		refreshBars();
		// The choice view is rebuilt on every status reply and handed to the editor again.
		initChoiceView();
		if (detailLoaded || change) {
			refreshChoiceList();
			refreshOpMembers();
		}
		// Each status reply schedules the next poll using the server interval, raised to at least
		// 10 s.
		scheduleOpStatusPolling(response.interval);
	}

	private void refreshChoiceList() {
		// Does nothing until initChoiceView has created the adapter.
		if (choiceAdapter != null) {
			giftChoices = ChatUtil.buildGiftChoices(chatState.opList, chatState.currentOp);
			choiceAdapter.setData(giftChoices);
			editorFragment.setChoiceLayout(choiceView);
			editorFragment.setChoiceSize(chatState.opList);
		}
	}

	private void refreshOpMembers() {
		ArrayList<String> memberList = new ArrayList<>();
		for (HotelOpInfo memberStatus : chatState.opList) {
			memberList.add(memberStatus.opUserId);
		}
		// Former ops are included so their comment status can still be looked up.
		for (HotelOpInfo memberStatus : chatState.formerOpList) {
			memberList.add(memberStatus.opUserId);
		}
		requestOpMembers(memberList, chatState.chatResponse.sessionId, uiHandler);
	}

	private void requestOpMembers(ArrayList<String> memberList, long sessionId, Handler handler) {
		Message msg = handler.obtainMessage(215);
		// Without a session no request is made. The what code is negated (215 becomes -215) and
		// delivered at once, which the target handler treats as failure.
		if (sessionId == 0) {
			msg.what = msg.what * -1;
			msg.sendToTarget();
		} else {
			NetStarSender.getInstance().getCommentStatus(msg, chatState, sessionId, memberList);
		}
	}

	private void openSendGiftResult() {
		// Needs the op chosen in the comment dialog; without one no page opens.
		if (chatState.commentOp != null) {
			Intent intent = new Intent(this, HotelChatSendGiftResultActivity.class);
			intent.putExtra("op", chatState.commentOp);
			startActivity(intent);
		}
	}


	private void initChoiceView() {
		giftChoices = ChatUtil.buildGiftChoices(chatState.opList, chatState.currentOp);
		choiceView = getLayoutInflater().inflate(R.layout.hotel_chat_op_choice_layout, null);
		choiceList = (RecyclerView) choiceView.findViewById(R.id.op_choice_list);
		choiceAdapter = new OpChoiceAdapter(this);
		choiceAdapter.setData(giftChoices);
		choiceList.setAdapter(choiceAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		SpaceItemDecoration decoration = new SpaceItemDecoration(LinearLayout.HORIZONTAL);
		decoration.setDividerColor(Color.WHITE);
		decoration.setSpace(DeviceInfoUtil.getPixelFromDip(10));
		choiceList.addItemDecoration(decoration);
		choiceAdapter.setOnChoiceChangeListener(new OpChoiceAdapter.OnChoiceChangeListener() {
			@Override public void onChoiceChanged(View itemView, boolean checked) {
				HotelGiftsChoiceModel choiceModel = (HotelGiftsChoiceModel) itemView.getTag();
				// Single choice: checking replaces the receiver list with that op, and unchecking
				// empties it.
				if (checked) {
					chatState.giftReceivers.clear();
					chatState.giftReceivers.add(choiceModel.opInfo);
				} else {
					chatState.giftReceivers.clear();
				}
			}
		});
		choiceList.setLayoutManager(manager);
		choiceList.setHasFixedSize(true);
		editorFragment.setChoiceLayout(choiceView);
		editorFragment.setChoiceSize(chatState.opList);
	}

	private void showCommentResult(final double score, final Message msg) {
		// With no gifts loaded, the gift offer after a rating is skipped.
		if (chatState.giftList.size() == 0) {
			return;
		}
		final int commentType = msg.arg1;
		HotelChatCommentResultFragment fragment = new HotelChatCommentResultFragment();
		Bundle args = new Bundle();
		args.putSerializable("gifts", chatState.giftList);
		args.putDouble("score", score);
		args.putInt("gender", chatState.commentOp.sex);
		fragment.setArguments(args);
		fragment.setOnGiftPickedCallback(new HotelChatCommentResultFragment.OnGiftPickedCallback() {
			@Override public void onGiftPicked(List<HotelOpRedGiftModel> gifts) {
				if (!gifts.isEmpty()) {
					sendGift(gifts.get(0), commentType);
					gifts.clear();
				}
			}
		});
		fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override public void onDismiss(DialogInterface dialog) {
				if (chatState.sessionClosed) {
					new Handler().postDelayed(new Runnable() {
						@Override public void run() {
							finish();
						}
					}, commentType == 1 ? 3500 : 0);
				}
			}
		});
		// Exceptions from show are swallowed, so a dialog that cannot be added is simply not
		// shown.
		try {
			fragment.show(getSupportFragmentManager(), "giveGift");
		}catch (Exception e){

		}
	}

	private void sendScoreMessage(double score, ArrayList<String> tags) {
		if (editorCallbacks.messageCallback != null && chatState.commentOp != null) {
			ChatMessage message = new ChatMessage();
			message.setType(1);
			// The score is cast down to an int, so 4.5 becomes 4 in the text.
			message.setContent(ChatUtil.buildCommentText((int) score, chatState.commentOp.nickName, tags));
			processMessage(message, false);
			if (chatState.commentMessage != null) {
				// Removes the rating prompt bubble recorded in commentCallback and replaces the
				// field with an empty message.
				deleteMessage(chatState.commentMessage);
				chatState.commentMessage = new ChatMessage();
			}
		}
	}

	private void requestComment(ArrayList<HotelOpInfo> opInfoList, final long sessionId, final float score) {
		ArrayList<String> filter = new ArrayList<>();
		for (HotelOpInfo commentOp : opInfoList) {
			filter.add(commentOp.opUserId);
		}
		ResultCallback callback = new ResultCallback() {
			@Override public void onSuccess(int what, Object obj) {
				HashMap<String, Boolean> map = (HashMap<String, Boolean>) obj;
				// A false flag for the current op means it was already rated. The dialog is always
				// opened for the current op, whichever ops were in the filter.
				if (!isCurrentOpCommented(map)) {
					HotelUtils.showToast("您已经评价过", Toast.LENGTH_SHORT);
				} else {
					showCommentDialog(chatState.currentOp, sessionId, score);
				}
			}

			@Override public void onFailure(int what, Object obj) {
				// Also covers sessionId 0, which requestOpMembers fails at once.
				HotelUtils.showToast("会话已过期", Toast.LENGTH_SHORT);
			}
		};
		requestOpMembers(filter, sessionId, new CallbackHandler(callback));
	}

	private void showCommentDialog(HotelOpInfo commentOp, final long sessionId, float score) {
		if (!isFinishing()) {
			HotelChatCommentFragment fragment = new HotelChatCommentFragment();
			Bundle args = new Bundle();
			fragment.setOnCommentEditEndCallback(new HotelChatCommentFragment.OnCommentEditEndCallback() {
				@Override public void onCommentEditEnd(OpCommentModel commentModel, int rating, HotelOpInfo opInfo, int multi) {
					if (opInfo == null) {
						HotelUtils.showToast("该评价已过期", Toast.LENGTH_SHORT);
					} else {
						// Sets the session, op and single gift receiver before submitting, so
						// handleComment and the gift result use this op.
						chatState.commentSessionId = sessionId;
						chatState.commentOp = opInfo;
						chatState.giftReceivers.clear();
						chatState.giftReceivers.add(opInfo);
						submitComment(commentModel, rating, multi);
					}
				}
			});
			fragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override public void onDismiss(DialogInterface dialog) {
					// A non-empty receiver list means a rating was submitted. Only a dialog closed
					// without a rating in a closed session ends the page here.
					if (chatState.sessionClosed && chatState.giftReceivers.size() == 0) {
						finish();
					}
				}
			});
			// args is filled after setArguments, and the fragment keeps the same Bundle object, so
			// the later puts are still seen.
			fragment.setArguments(args);
			ArrayList<HotelOpInfo> commentOpInfoList = new ArrayList<>();
			commentOpInfoList.add(commentOp);
			args.putSerializable("commentOpInfoList", commentOpInfoList);
			args.putSerializable("commentstatuslist", chatState.commentStatus);
			args.putSerializable("OPRED_USER_VALUE", chatState.initConfig.opRedUserValue);
			args.putFloat("commentRate", score);
			args.putLong("commmentsessionid", sessionId);
			try {
				fragment.show(getSupportFragmentManager(), "");
			}catch (Exception e){

			}
		}
	}

	@Override protected void onDestroy() {
		super.onDestroy();
		// Queued replies and the polling tick go first, so nothing touches views after destroy.
		uiHandler.removeAllMessages();
		// IM cleanup needs an inited and logged-in SDK. It removes the listener, sends a read
		// receipt and marks messages read.
		if (chatState != null && chatState.chatResponse != null && IMSDK.isInited() && ((IMLoginService) IMSDK.getService(IMLoginService.class))
				.isLogined()) {
			IMChatService service = (IMChatService) IMSDK.getService(IMChatService.class);
			service.removeChatListener(chatListener,chatState.chatResponse.groupId);
			markReadReceipt();
			markMessagesRead();
		}
		for (ChatBar bar : barList) {
			bar.destroy();
		}

		if (chatState != null) {
			Intent intent = new Intent();
			// Tells listeners of this broadcast action that the chat page closed.
			intent.setAction(OrderDetailDefinition.ORDER_CHAT_FILTER);
			sendBroadcast(intent);
		}
	}

	private void markMessagesRead() {
		String string = chatState.chatResponse.groupId;
		IMConversationService service = (IMConversationService) IMSDK.getService(IMConversationService.class);
		// The result is ignored; this only marks local messages read.
		service.markLocalMessagesReadInConversation(string, new IMResultCallBack() {
			@Override public void onResult(ErrorCode errorCode, Object result, Exception exception) {

			}
		}, true);
	}

	private void fetchGroupMembers() {
		IMGroupService service = (IMGroupService) IMSDK.getService(IMGroupService.class);
		// Fetches up to 1000 active members; the result is not used here.
		service.fetchGroupActiveMembers(chatState.chatResponse.groupId, 1000, new IMResultCallBack<ArrayList<IMGroupMember>>() {
			public void onResult(ErrorCode errorCode, ArrayList<IMGroupMember> result, Exception exception) {

			}
		});
	}

	private void fetchGroupInfo() {
		IMGroupService service = (IMGroupService) IMSDK.getService(IMGroupService.class);
		service.fetchGroupInfo(chatState.chatResponse.groupId, new IMResultCallBack<IMGroupInfo>() {
			public void onResult(ErrorCode errorCode, IMGroupInfo result, Exception exception) {

			}
		});
	}

	private void markReadReceipt() {
		IMConversationService service = (IMConversationService) IMSDK.getService(IMConversationService.class);
		service.sendReadReceiptRequest(chatState.chatResponse.groupId, new IMResultCallBack() {
			@Override public void onResult(ErrorCode errorCode, Object result, Exception exception) {

			}
		});
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean press;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Open popups are closed first, then a visible media pager, and either case returns
			// without going further.
			if (operMenu.popupWindow != null && operMenu.popupWindow.isShowing() || hotelInfoMenu.popupWindow != null && hotelInfoMenu.popupWindow.isShowing()) {
				hotelInfoMenu.popupWindow.dismiss();
				operMenu.popupWindow.dismiss();
				return false;
			} else {
				if (viewPager.getVisibility() == View.VISIBLE) {
					viewPager.setVisibility(View.GONE);
					pagerTitle.setVisibility(View.GONE);
					return false;
				}

			}
			boolean hasNotification = ChatUtil.hasShownNotificationTip(this);
			boolean canSendNotification = PermissionUtils.areNotificationsEnabled(this);
			// The notification guide shows once, on the first back press in an open session when
			// notifications are off. Its result code 1002 makes onActivityResult finish the page.
			if (!hasNotification && !chatState.sessionClosed && chatState.chatResponse.sessionId != 0 && !canSendNotification) {
				messageActions.showNotificationGuide(this, 1002);
				ChatUtil.setNotificationTipShown(this, true);
				press = true;
			} else {
				// If the order detail failed and fromType is not 2, back goes home instead of to
				// the previous page.
				if (chatState.orderDetailFailed && chatState.initConfig.fromType != 2) {
					goHome(1);
					press = true;
				} else {
					press = super.onKeyDown(keyCode, event);
				}

			}
		} else {
			press = super.onKeyDown(keyCode, event);
		}
		return press;
	}

	@Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1002 comes back from the notification guide. 5, 126 and 127 reload the order with a
		// cover after a success toast, and 125 reloads without one.
		if (requestCode == 1002) {
			finish();
		} else if (requestCode == 5 || requestCode == 127 || requestCode == 126) {
			HotelUtils.showToast("操作成功");
			loadOrderDetail(chatState.initConfig.orderID, false, true);
		} else if (requestCode == 125) {
			loadOrderDetail(chatState.initConfig.orderID, false, false);
		}
	}

	private void sendGift(HotelOpRedGiftModel gift, int commentType) {
		sendGift(buildGiftMessage(gift), commentType);
	}

	private ChatMessage buildGiftMessage(HotelOpRedGiftModel gift) {
		return ChatMessage.fromGift(gift, ChatUtil.buildGiftSenderInfo(chatState));
	}

	/**
	 * Loads the order detail. The sync callback stores the result or an empty response with a
	 * failure flag, and the server callback posts the order summary, binding it to the session
	 * when bindOrder is set.
	 */
	private void loadOrderDetail(long orderId, final boolean bindOrder, final boolean showCover) {
		if (showCover) {
			showLoading();
		}
		OrderRequestBean bean = new OrderRequestBean();
		bean.fromChat = true;
		SyncCallBackT<HotelOrderDetailSearchResponse> callBackT = new SyncCallBackT<HotelOrderDetailSearchResponse>() {

			@Override
			public void sycnFail(HotelOrderDetailSearchResponse response) {
				onDetailFailed(response);
			}

			@Override
			public void sycnSuccess(HotelOrderDetailSearchResponse response) {
				onDetailLoaded(response);
			}

			public void onDetailLoaded(HotelOrderDetailSearchResponse response) {
				// onKeyDown reads orderDetailFailed to decide where back leads.
				chatState.orderDetail = response;
				chatState.orderDetailFailed = false;
			}

			public void onDetailFailed(HotelOrderDetailSearchResponse o) {
				chatState.orderDetail = new HotelOrderDetailSearchResponse();
				chatState.orderDetailFailed = true;
			}
		};
		SenderResultModel result = OrderDetailSender.getInstance().sendOrderDetail(callBackT, bean,orderId, null);
		final CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
		builder.setJumpFirst(false).setbIsCancleable(true).setbShowCover(showCover);
		builder.addServerInterface(
				new CtripServerInterfaceNormal() {
					@Override
					public void bussinessSuccess(String sourceTag,
							ResponseModel resultModel, boolean isFromCache) {
						// A null view model means no order info is posted, so handleOrderInfo does
						// not run.
						chatState.orderViewModel = OrderCommonUtil.buildChatOrderViewModel(HotelChatActivity.this,bean);
						if (chatState.orderViewModel != null) {
							ChatOrderDeatilViewModel orderViewModel = OrderCommonUtil.buildChatOrderViewModel(HotelChatActivity.this,bean);
							String roomDesc = OrderCommonUtil.buildRoomDesc(orderViewModel.hotelName, "", orderViewModel.roomName, orderViewModel.roomNameEn);
							postOrderInfo(orderViewModel.hotelName, orderViewModel.roomInfo, roomDesc, "", bindOrder);
						}
					}

					@Override
					public void bussinessFail(String sourceTag,
							ResponseModel resultModel, boolean isFromCache) {
						// On failure an empty detail replaces the old one, so menus send an empty
						// order JSON.
						chatState.orderDetail = new HotelOrderDetailSearchResponse();

						hideLoading();
					}
				}
		);

		CtripBussinessExchangeModel model = builder.create();
		CtripServerManager.getTargetNow(model, null, this);
	}

	/**
	 * arg1 mirrors doSend. When doSend is set the message goes through bindOrder and the sender
	 * delivers it; otherwise it is delivered directly as 216.
	 */
	private void postOrderInfo(String hotelName, String roomName, String desp, String opMessage, boolean doSend) {
		Message msg = uiHandler.obtainMessage(216);
		Bundle bundle = new Bundle();
		bundle.putString("order_title", hotelName);
		bundle.putString("order_desc", roomName);
		bundle.putString("op_ext", desp);
		bundle.putString("op_message", opMessage);
		bundle.putBoolean("bind_order", doSend);
		msg.arg1 = doSend?1:0;

		msg.setData(bundle);
		if (doSend) {
			bindOrder(msg);
		}else{
			msg.sendToTarget();
		}

	}

	private void showOrderChooser() {
		// Flight orders come from a bus call behind a non-cancellable progress dialog. It is
		// dismissed on the UI thread whether or not a result arrives. Other orders come from
		// loadOtherOrders.
		if (OrderTypeUtil.isFlightOrder(chatState.initConfig)) {
			CtripDialogExchangeModel.CtripDialogExchangeModelBuilder dialogExchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
					CtripDialogType.PROGRESS, "");
			//此处的ProgressDialog定义为不可取消，所以不需要监听back
			final CtripProcessDialogFragmentV2 progressDialog = (CtripProcessDialogFragmentV2) CtripDialogManager
					.showDialogFragment(getSupportFragmentManager(),
							dialogExchangeModelBuilder.setBussinessCancleable(false).creat(),
							null,
							this);

			Bus.asyncCallData(HotelChatActivity.this, "flight/opChooseOrder", new BusObject.AsyncCallResultListener() {
				@Override public void asyncCallResult(String eventType, final Object... objs) {
					if (objs == null || objs.length == 0 || !(objs[0] instanceof String)) {
						uiHandler.post(new Runnable() {
							@Override public void run() {
								progressDialog.dismiss();
							}
						});
						return;
					}
					String resultArray = (String) objs[0];
					chatState.orderList = NetStarOrderHelper.parseOrders(resultArray);
					uiHandler.post(new Runnable() {
						@Override public void run() {
							showOrderList(chatState.orderList);
							progressDialog.dismiss();
						}
					});
				}
			}, new Object[] { });
		} else {
			loadOtherOrders();
		}

	}

	private void loadOtherOrders() {
		final HotelOrderStatusListSenderTask task = new HotelOrderStatusListSenderTask(1,1);
		SenderResultModel result = HotelSegmentLoadSender.getInstance().sendSingleTask(task);
		// Cancels any earlier request of the same task type, so only the latest order list is
		// shown.
		cancelOtherSession(HotelOrderStatusListSenderTask.class.getSimpleName(), result.getToken());
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
		builder.setbIsCancleable(true).setbShowCover(true);

		builder.addServerInterface(
				new CtripServerInterfaceNormal() {
					@Override
					public void bussinessSuccess(String sourceTag, ResponseModel resultModel, boolean isFromCache) {
						// A reply after the page started finishing is ignored.
						if (isFinishing()) {
							return;
						}
						List<NetStartOrderViewModel> orders = NetStarOrderHelper.convertOrders(task.getOrderSummaryModelList());
						showOrderList(orders);
					}

					@Override public void bussinessFail(String sourceTag, ResponseModel resultModel, boolean isFromCache) {
						super.bussinessFail(sourceTag, resultModel, isFromCache);
					}
				}
		);
		CtripServerManager.getTargetNow(builder.create(), null, this);
	}

	private void showOrderList(List<NetStartOrderViewModel> orders) {
		// The current order is removed first. Example: with [A (current), B] only B is left and it
		// is bound at once without a popup.
		Iterator<NetStartOrderViewModel> it = orders.iterator();
		while (it.hasNext()) {
			NetStartOrderViewModel order = it.next();
			if (String.valueOf(chatState.initConfig.orderID).equals(order.orderId)) {
				it.remove();
			}
		}

		if (orders.size() == 0) {
			HotelUtils.showToast("没有更多订单可选择", Toast.LENGTH_SHORT);
		} else if (orders.size() == 1) {
			// The single remaining order becomes the current order. Flight orders post its info
			// and bind it, and other orders load the detail with bindOrder=true.
			chatState.initConfig.orderID = HotelUtils.string2Long(orders.get(0).orderId);
			if (OrderTypeUtil.isFlightOrder(chatState.initConfig)) {
				NetStartOrderViewModel single = orders.get(0);
				postOrderInfo(single.title, single.desp1, single.extInfo, single.msgInfo, true);
			} else {
				loadOrderDetail(chatState.initConfig.orderID, true, false);
			}
		} else {
			OrderListPopup listPopView = new OrderListPopup(this, orders);
			listPopView.show(inputBarContainer);
			listPopView.setOnOrderSelectedListener(new OrderListPopup.OnOrderSelectedListener() {
				@Override public void onOrderSelected(NetStartOrderViewModel model) {
					CtripActionLogUtil.logCode("c_orderDetail_changeOrder");
					if (OrderTypeUtil.isFlightOrder(chatState.initConfig)) {
						String ext = model.extInfo;
						String title = model.title;
						String desc = model.desp1;
						String opMessage = model.msgInfo;
						chatState.initConfig.orderID = HotelUtils.string2Long(model.orderId);
						postOrderInfo(title, desc, ext, opMessage, true);
					} else {
						chatState.initConfig.orderID = HotelUtils.string2Long(model.orderId);
						loadOrderDetail(chatState.initConfig.orderID, true, false);
					}
				}
			});
		}
	}

	private void requestOpService(Message msg) {
		// No ops known yet means polling has not answered, so the user is asked to wait.
		if (chatState.opList.size() ==0)  {
			HotelUtils.showToast("轮询客服状态中，请稍后", Toast.LENGTH_SHORT);
			return;
		}
		NetStarSender.getInstance().requestOpService(chatState, msg);
	}

	private void requestOpTransfer(Handler handler, HotelOpInfo currentOp) {
		// Starts an op session with transfer=false, via "1" and request type 0.
		requestOpChat(handler, currentOp, false, "1", 0);
	}

	private void requestOpChat(Handler handler, HotelOpInfo currentOp, boolean transfer, String via, int requestType) {
		// The reply reaches the given handler as a message built with what 203. The empty
		// session-type argument sets it apart from the "RobotSession" request below.
		Message msg = handler.obtainMessage(203);
		SenderResultModel result = NetStarSender.getInstance()
				.startSession(chatState, currentOp, chatState.initConfig.orderID, "", transfer, via,requestType, msg, chatState.initConfig.message);
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
		// No cover or progress is shown; the screen keeps working while the session starts.
		builder.setbIsCancleable(true).setbShowCover(false).setbShowProcess(false).setProcessText("正在加载 ...");
		CtripServerManager.getTargetNow(builder.create(), null, this);
	}

	private void bindOrder(Message msg) {
		// The order text put under "op_ext" by postOrderInfo is sent with the order id.
		String desc = msg.getData().getString("op_ext");
		NetStarSender.getInstance().bindOrder(chatState, chatState.initConfig.orderID, desc, msg);
	}

	private void requestRobotOp(Handler handler, HotelOpInfo opInfo) {
		requestRobotChat(handler,  opInfo, false, "1",0);
	}

	private void requestRobotChat(Handler handler, HotelOpInfo opInfo, boolean transfer, String via, int requestType) {
		Message msg = handler.obtainMessage(203);
		SenderResultModel result = NetStarSender.getInstance()
				.startSession(chatState, opInfo, chatState.initConfig.orderID, "RobotSession", transfer, via,requestType, msg, chatState.initConfig.message);
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
		builder.setbIsCancleable(true).setbShowCover(false).setbShowProcess(false).setProcessText("正在加载 ...");
		CtripServerManager.getTargetNow(builder.create(), null, this);
	}

	private void fetchOpStatus() {
		// Polling starts only when there is a session id or at least one op in the response.
		// Otherwise no poll is scheduled.
		if (chatState.chatResponse.sessionId != 0 ||
				(chatState.chatResponse.opInfo != null && chatState.chatResponse.opInfo.size() != 0)) {
			Message msg = uiHandler.obtainMessage(202);
			NetStarSender.getInstance().getOpStatus(chatState, chatState.initConfig.orderID, msg);
		}
	}


	public void scheduleOpStatusPolling(int timeOutMills) {
		if (!chatState.sessionClosed) {
			// Raised to at least 10 s: 3000 becomes 10000, 0 becomes 10000 and 15000 stays 15000.
			// Nothing is scheduled once the session is closed.
			int timeout = timeOutMills < 10 * 1000 ? 10 * 1000 : timeOutMills;
			Message timeOutMessage = uiHandler.obtainMessage(208);
			uiHandler.sendMessageDelayed(timeOutMessage, timeout);
		}

	}

	public void requestGiftList(int sessionType) {
		Message msg = uiHandler.obtainMessage(206);
		// arg1 carries the session type to the sender and back, where handleGiftCount reads it.
		msg.arg1 = sessionType;

		NetStarSender.getInstance().getGiftList(msg, chatState);
	}

	public void sendGift(ChatMessage message, int commentType) {
		Message msg = uiHandler.obtainMessage(207);
		// arg1 carries commentType to handleSendResult.
		msg.arg1 = commentType;
		NetStarSender.getInstance().sendGift(chatState, msg, message);
	}

	public void submitComment(OpCommentModel commentModel, int commentType, int extra) {
		// No session id or op id means the rating has expired and nothing is sent.
		if (chatState.commentSessionId == 0 || StringUtil.emptyOrNull(chatState.commentOp.opUserId)) {
			HotelUtils.showToast("该评价已过期", Toast.LENGTH_SHORT);
			return;
		}
		Message msg = uiHandler.obtainMessage(210);
		Bundle bundle = new Bundle();
		bundle.putDouble("score", commentModel.score);
		bundle.putSerializable("tags", commentModel.getTags());
		msg.setData(bundle);
		msg.arg1 = commentType;
		NetStarSender.getInstance().submitComment(chatState.commentSessionId, commentModel, extra, chatState, msg);
	}

	public void sendText(String content) {
		// Not a chat send: it asks for questions with this text, which returns suggestions (221)
		// or common questions (219).
		requestQuestions(content, false, false, chatState.initConfig.preSaleInfo);
	}

	public void requestQuestions(String text, boolean firstContact, boolean needSession, String fromPreSale) {
		// needSession always asks for hotel questions (222). Other calls run only with bit 0x0008
		// of featureFlag set, with non-empty text giving 221 and empty text giving 219.
		if (needSession) {
			Message msg = uiHandler.obtainMessage(222);
			NetStarSender.getInstance().getHotelQuestions(chatState, text, needSession, msg,fromPreSale);
			return;
		}
		if ((chatState.chatResponse.featureFlag & 0x0008)== 0x0008) {
			Message msg;
			if (!StringUtil.emptyOrNull(text)) {
				msg = uiHandler.obtainMessage(221);
			} else {
				msg = uiHandler.obtainMessage(219);
			}
			msg.arg1 = firstContact?1:0;
			NetStarSender.getInstance().getQuestionList(chatState, text, msg, fromPreSale);
		}
	}

	public void sendItemWithMessage(Message msg, HotelBasicItemSettingModel value) {
		NetStarSender.getInstance().getQuestionDetail(chatState, value, msg);
	}

	private boolean isOpRedUser() {
		// True only when uIValue is 1. parseIntentConfig sets it to 0 for robot chats without an
		// order.
		return (chatState != null && chatState.initConfig != null && chatState.initConfig.opRedUserValue.uIValue == 1);
	}

	private void hideAssociateQuestions() {
		chatState.showAssociate = false;
		refreshBars();
	}

	private class DeleteMessageTask implements Runnable {
		private IMMessage message;
		private ChatMessage chatMessage;

		DeleteMessageTask(IMMessage message, ChatMessage msg) {
			this.message = message;
			this.chatMessage = msg;
		}

		/**
		 * The deletion runs on the UI thread because it edits the list the fragment shows.
		 */
		@Override public void run() {
			uiHandler.post(new Runnable() {
				@Override public void run() {
					message.setThreadId(chatState.chatResponse.threadId);
					IMConversationService service = (IMConversationService) IMSDK.getService(IMConversationService.class);
					service.deleteMessage(message);
					List<ChatMessage> list = chatFragment.getMessageList();
					int position = list.indexOf(chatMessage);
					// Deleting a type 7 message also removes a type 4 message right before it.
					// Example: type 4 at index 5 and type 7 at index 6 both go, and removing the
					// second by object avoids the index shift.
					if (chatMessage.getType() == 7&&position - 1 >= 0) {
						if (list.get(position-1).getType() == 4){
							list.remove(position-1);
						}
					}
					list.remove(chatMessage);
					chatFragment.smoothScrollToLast();
					chatFragment.refeshUI();
				}
			});
		}
	}

	private class SendMessageTask implements Runnable {
		private IMMessage message;
		private ChatMessage chatMessage;
		private MessageSendCallback callback;

		SendMessageTask(IMMessage message, ChatMessage chatMessage, MessageSendCallback callback) {
			this.message = message;
			this.chatMessage = chatMessage;
			this.callback = callback;
		}

		@Override public void run() {
			// Both the IM message and its bubble get biz type 1003 and the current thread id
			// before the send.
			message.setBizType("1003");
			message.setThreadId(chatState.chatResponse.threadId);
			chatMessage.setThreadId(chatState.chatResponse.threadId);
			chatMessage.setBizType("1003");
			IMChatService service = (IMChatService) IMSDK.getService(IMChatService.class);
			service.sendMessage(message, new IMSendMessageCallBack() {
				// The callback reports this task's message, not the SDK's callback argument, so
				// sendIMMessage always updates the message it stored.
				public void onSent(IMMessage message, MessageSendStatus status, String desc) {
					callback.onResult(SendMessageTask.this.message, status, desc);
				}
			});
			Map<String, Object> map = new HashMap<>();
			// Logged right after the send call, without waiting for its result. Types map as 1 to
			// 1, 5 to 2, and anything else to 3.
			map.put("type",
					chatMessage.getType() == 1 ? 1 : (chatMessage.getType() == 5 ? 2 : 3));
			map.put("localId", message.getLocalId());
			HotelLogUtil.actionLogSendMessage(map);
		}
	}

	interface ResultCallback {
		void onSuccess(int what, Object obj);

		void onFailure(int what, Object obj);
	}

	/**
	 * Runs one callback on the main looper when a session is ready. Positive codes reopen the
	 * session and run the callback, and codes above 200 also forward targetWhat to uiHandler.
	 * Negative codes clear the in-flight flag and show the error.
	 */
	private class ResponseHandler extends Handler {
		private Runnable callback;
		public Object result;
		int targetWhat;

		public ResponseHandler(Runnable callback, int targetWhat) {
			super(Looper.getMainLooper());
			this.callback = callback;
			this.targetWhat = targetWhat;
		}

		@Override public void handleMessage(Message msg) {
			if (msg.what > 0) {
				chatState.sessionClosed = false;
				result = msg.obj;
				post(callback);
				//发送消息完毕，要做的其它操作
				if (msg.what > 200) {
					uiHandler.obtainMessage(targetWhat).sendToTarget();
				}
			} else if (msg.obj instanceof String) {
				chatState.isRequesting = false;
				ChatUtil.showToast(String.valueOf(msg.obj), Toast.LENGTH_SHORT);
			} else {
				chatState.isRequesting = false;
				if (msg.obj instanceof BusinessResponseEntity) {
					ChatUtil.showToast((((BusinessResponseEntity) msg.obj).getErrorInfo()), Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Turns a reply into onSuccess for a positive what and onFailure for zero or negative, passing
	 * the code and object through.
	 */
	private class CallbackHandler extends Handler {

		public ResultCallback callback;

		public CallbackHandler(ResultCallback callback) {
			super(Looper.getMainLooper());
			this.callback = callback;
		}

		@Override public void handleMessage(Message msg) {

			if (msg.what > 0) {
				callback.onSuccess(msg.what, msg.obj);
			} else {
				callback.onFailure(msg.what, msg.obj);
			}
		}
	}

	/**
	 * Shows or hides the rating button without changing whether it is enabled.
	 */
	public void setCommentButtonVisible(boolean result) {
		commentImage.setVisibility(result ? View.VISIBLE : View.GONE);
	}
}
