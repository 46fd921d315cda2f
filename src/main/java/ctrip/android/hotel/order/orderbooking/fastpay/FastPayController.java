/*
 * Runs a quick-pay flow for an order through the pay proxy and reports the outcome to a
 * PayResultListener. The constructor turns the PaymentInfoViewModel into one JSON payload, and
 * every pay launch reuses it with its own request code and callback. startFastPay launches the
 * first attempt with BindCardHandler. A result of 0 there or in PayErrorHandler closes the pay
 * screen and starts the final attempt, whose PayResultHandler maps the result code to success,
 * failure or cancel. A result of 1 in the first attempt shows a bind-card dialog whose events
 * either start the bind-card attempt or report onCreditError.
 */
package ctrip.android.hotel.order.orderbooking.fastpay;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.payinfo.PaymentInfoViewModel;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.pay.business.initpay.IOnPayCallBack;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.pay.bus.CtripPayProxy;

import org.json.JSONObject;

public class FastPayController extends BaseDialogHelper {
	/**
	 * Shared by all handlers and dialog events, which reach the activity, view model and listener
	 * through it; its viewModel must be non-null when the constructor runs.
	 */
	private final PayParams payParams;
	/**
	 * Built once in the constructor as an immutable string, so later changes to the view model do
	 * not reach any of the three launches.
	 */
	private final String payJson;

	// 绑卡提示弹框中“点错了”按钮的回调
	private CtripDialogHandleEvent mistakeDialogEvent = new CtripDialogHandleEvent() {
		@Override
		public void callBack() {
			// When ASMUtils returns an interface for this key and index, the call is handed to its
			// accessFunc and the body below does not run; the same guard recurs below with other
			// keys and indexes.
			if( ASMUtils.getInterface("d9497fa63d1871ec6d7556d33d6804fe",1)!=null){
 ASMUtils.getInterface("d9497fa63d1871ec6d7556d33d6804fe",1).accessFunc(1,new Object[]{},this);return;}
			// With no listener the tap is neither logged nor reported.
			if (payParams.listener != null) {
				HotelActionLogUtil.logCode("c_credit_mistake");
				payParams.listener.onCreditError();
			}
		}
	};

	// 绑卡支付的提示弹框
	private CtripDialogHandleEvent bindCardDialogEvent = new CtripDialogHandleEvent() {
		@Override
		public void callBack() {
			if( ASMUtils.getInterface("8cc73bd6589e4e39c58588117de983d4",1)!=null){
 ASMUtils.getInterface("8cc73bd6589e4e39c58588117de983d4",1).accessFunc(1,new Object[]{},this);return;}
			// Logs the tap first, then starts the bind-card attempt, which reports through
			// PayErrorHandler.
			HotelActionLogUtil.logCode("c_credit_bind");
			startBindCardPay();
		}
	};

	public FastPayController(PayParams payParams) {
		this.payParams = payParams;
		// Must come after payParams is assigned, since buildPayJson reads payParams.viewModel.
		this.payJson = buildPayJson();
	}

	public void startFastPay() {
		if( ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",1)!=null){
 ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",1).accessFunc(1,new Object[]{},this);return;}
		try {
			// Request code 11001 marks the first attempt, and BindCardHandler then picks between
			// the final attempt and the bind-card dialog.
			CtripPayProxy fastPayProxy = CtripPayProxy.initFastPay(payJson, 11001, 1, new BindCardHandler());
			// The trace runs only after initFastPay succeeds and before commit, so a failed init
			// leaves no trace.
			SharedUtils.doPayTrace(payParams.viewModel.orderID, payJson);
			fastPayProxy.commit(payParams.activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String buildPayJson() {
		if( ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",2)!=null){
return (String)ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",2).accessFunc(2,new Object[]{},this);}
		JSONObject object = new JSONObject();
		// Keys are added in order inside one try; if a step throws, for example on a null
		// mainClientOrderPrice at the currency line, the catch keeps the keys already added and
		// the method returns that partial JSON.
		try {
			object.put("bustype", OrderRequestBuilder.getBusinessType(payParams.viewModel.hotelType));
			object.put("paytype", 17);
			object.put("payee", 1);
			object.put("payTypeBitMap", payParams.viewModel.payTypeBitMap);
			object.put("subTypeBitMap", payParams.viewModel.subPayTypeBitMap);
			object.put("oid", payParams.viewModel.orderID);
			object.put("requestid", payParams.viewModel.requestID);
			object.put("extno", payParams.viewModel.externalNo);
			object.put("recall", payParams.viewModel.recallType);
			object.put("odesc", "");
			object.put("isrealtimepay", false);
			object.put("isneedcardrisk", false);
			object.put("autoalybil", false);
			object.put("merchantID", payParams.viewModel.merchantID);
			// These two keys hold the client-side price unless the protocol branch below replaces
			// them.
			object.put("currency", payParams.viewModel.mainClientOrderPrice.currency);
			object.put("oamount", payParams.viewModel.mainClientOrderPrice.price.priceValue);

			if (payParams.viewModel.protocolCanPay) {
				object.put("payTitle", payParams.viewModel.protocolPayTitile);
				StringBuilder builder = new StringBuilder();
				builder.append(payParams.viewModel.protocolPayDesc);
				//子标题放支付总金额
				if (payParams.viewModel.mainOrderPrice != null) {
					// Overwrites the currency and oamount set above, since a JSONObject key holds
					// a single value.
					object.put("currency", payParams.viewModel.mainOrderPrice.currency);
					object.put("oamount", payParams.viewModel.mainOrderPrice.price.priceValue);
					// The amount is appended only for protocolPayType 1 with a positive price,
					// giving description, formatted currency, then display price; a zero price
					// leaves the description alone.
					if (payParams.viewModel.protocolPayType == 1 && payParams.viewModel.mainOrderPrice.price.priceValue > 0) {
						String currency = HotelUtil.getFormatCurrency(payParams.viewModel.mainOrderPrice.currency);
						String priceValue = payParams.viewModel.mainOrderPrice.price.getPriceValueForDisplay();
						builder.append(currency).append(priceValue);
					}
				}
				object.put("paySubTitle", builder);
			}
		} catch (Exception e) {
		}
		// Never null: after a failed put this is the JSON of the keys added so far, down to {} if
		// the first put fails.
		return object.toString();
	}

	private void startBindCardPay() {
		if( ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",3)!=null){
 ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",3).accessFunc(3,new Object[]{},this);return;}
		try {
			// Second attempt, request code 11002; PayErrorHandler either starts the final attempt
			// or reports onPayError, and any exception here is dropped without telling the
			// listener.
			int requestCode = 11002;
			int payType = 1;
			IOnPayCallBack listener = new PayErrorHandler();
			CtripPayProxy fastPayProxy = CtripPayProxy.initFastPay(payJson, requestCode, payType, listener);
			fastPayProxy.commit(payParams.activity);
		} catch (Exception e) {
		}
	}

	private void startFallbackPay() {
		if( ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",4)!=null){
 ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",4).accessFunc(4,new Object[]{},this);return;}
		try {
			// Final attempt, request code 11003; PayResultHandler is created only here, so only
			// this path reaches onPaySuccess, onPayFailed or onPayCancelled.
			int requestCode = 11003;
			int payType = 1;
			CtripPayProxy.initFastPay(payJson, requestCode, payType, new PayResultHandler()).commit(payParams.activity);
		} catch (Exception e) {
		}
	}

	private String getErrorMessage(JSONObject json) {
		if( ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",5)!=null){
return (String)ASMUtils.getInterface("ee7894836053f13fa56f66275ae3c113",5).accessFunc(5,new Object[]{json},this);}
		String errorMessage = "";
		try {
			// Gives an empty string for a null object or a missing errormessage key.
			errorMessage = json == null ? "" : json.optString("errormessage", "");
		} catch (Exception e) {
		}

		return errorMessage;
	}

	private class PayResultHandler implements IOnPayCallBack {
		@Override
		public boolean onResult(Activity activity, String json) {
			if( ASMUtils.getInterface("d484453b4cb40e4331640bf46f3c40c7",1)!=null){
return (boolean)ASMUtils.getInterface("d484453b4cb40e4331640bf46f3c40c7",1).accessFunc(1,new Object[]{activity,json},this);}
			// Without a listener the result is consumed without parsing; the method returns true
			// on every path.
			if (payParams == null || payParams.listener == null) {
				return true;
			}

			PayResultListener listener = payParams.listener;
			try {
				JSONObject object = new JSONObject(json);
				// resultcode is read as a string and then parsed, so a missing or non-numeric
				// value throws and is swallowed with no listener call; codes other than 0, 1 and 2
				// are also ignored.
				int resultCode = Integer.parseInt(object.getString("resultcode"));
				if (0 == resultCode) {
					listener.onPaySuccess();
				} else if (1 == resultCode) {
					listener.onPayFailed(getErrorMessage(object));
				} else if (2 == resultCode) {
					listener.onPayCancelled();
				}
			} catch (Exception e) {
			}

			return true;
		}
	}

	private class PayErrorHandler implements IOnPayCallBack {

		@Override
		public boolean onResult(Activity activity, String json) {
			if( ASMUtils.getInterface("49b7a943fe9378b4d1453054b8dbe416",1)!=null){
return (boolean)ASMUtils.getInterface("49b7a943fe9378b4d1453054b8dbe416",1).accessFunc(1,new Object[]{activity,json},this);}

			if (payParams == null || payParams.listener == null) {
				return true;
			}

			try {
				try {
					JSONObject object = new JSONObject(json);
					int resultCode = Integer.parseInt(object.getString("resultcode"));

					// Code 0 closes the activity handed to this callback, then launches the final
					// attempt on payParams.activity; other codes and parse errors end without a
					// listener call.
					if (0 == resultCode) {
						activity.finish();
						startFallbackPay();
					} else if (1 == resultCode) {
						String errorMessage = getErrorMessage(object);
						payParams.listener.onPayError(errorMessage);
					}
				} catch (Exception e) {
				}
			} catch (Throwable e) {
			}

			return true;
		}
	}

	private class BindCardHandler implements IOnPayCallBack {
		@Override
		public boolean onResult(Activity activity, String json) {
			if( ASMUtils.getInterface("976966cdb6e8405cddad08022ddae5ab",1)!=null){
return (boolean)ASMUtils.getInterface("976966cdb6e8405cddad08022ddae5ab",1).accessFunc(1,new Object[]{activity,json},this);}
			try {
				JSONObject object = new JSONObject(json);
				int resultCode = Integer.parseInt(object.getString("resultcode"));

				if (0 == resultCode) {
					activity.finish();
					startFallbackPay();
				} else if (1 == resultCode) {
					// Code 1 asks the user to bind a card; the two events passed lead to
					// startBindCardPay or onCreditError.
					showConfirmDialog(payParams.activity,
							"Bind_Card",
							"点错了",
							"去绑定",
							"使用钱包支付功能需要绑定银行卡，\n请问是否现在绑定？",
							"",
							bindCardDialogEvent,
							mistakeDialogEvent
					);
				}
			} catch (Exception e) {
			} catch (Throwable e) {
			}

			// True is returned even after a parse error.
			return true;
		}
	}

	/**
	 * The outer class reads these private fields directly, which Java allows for nested classes.
	 */
	public static class PayParams {
		private FragmentActivity activity;
		private PaymentInfoViewModel viewModel;
		private PayResultListener listener;

		public PayParams(FragmentActivity activity, PaymentInfoViewModel viewModel, PayResultListener listener) {
			this.activity = activity;
			this.viewModel = viewModel;
			this.listener = listener;
		}
	}

	/**
	 * Each handler call makes at most one of these calls; a path that hits a swallowed exception
	 * makes none.
	 */
	public interface PayResultListener {
		void onPaySuccess();
		void onPayFailed(String errorMessage);
		void onPayCancelled();
		void onPayError(String errorMessage);
		void onCreditError();
	}
}
