/*
 * Inspects the create-result model of the booking view model and turns each blocking case into a
 * dialog whose buttons drive the next request. passOrderChecks walks a fixed priority chain, acts
 * on the first case that applies and returns false. It returns true when no case applies or the
 * context is incomplete. Dialog callbacks then resubmit through requestOrderCreate or
 * requestOrderCheck, often after setting flags on the create-result model, or they leave the page.
 * handleCreateFailure is a separate entry that shows the original-order error, when there is one,
 * with a validate() action.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import android.content.Intent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.OrderDetailDefinition;
import ctrip.android.hotel.model.model.PreOrderOperationBtnInfo;
import ctrip.android.hotel.model.model.PreOrderOperationInfo;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.dialog.PreOrderDialogHelper;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.view.OrderBookingActivity;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class OrderFlowDialogHandler {
  private final OrderBookingContext bookingModel;
  
  /**
   * One container reused by every repeat-order dialog; its single button only logs the code
   * c_cancel_repeat_order.
   */
  private final CtripDialogCallBackContainer dialogContainer = new CtripDialogCallBackContainer();
  
  public OrderFlowDialogHandler(OrderBookingContext bookingContext) {
    // Wired before bookingModel is assigned; this works because the callback reads no fields of
    // this class.
    this.dialogContainer.singleClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("7c15c013c1c5911eacd04737b4b2e53f", 1) != null) {
            ASMUtils.getInterface("7c15c013c1c5911eacd04737b4b2e53f", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          HotelActionLogUtil.logCode("c_cancel_repeat_order");
        }
      };
    this.bookingModel = bookingContext;
  }
  
  public boolean passOrderChecks() {
    // When ASMUtils yields a handler for this key at index 1, its Boolean result is returned and
    // no check below runs.
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 1) != null)
      return ((Boolean)ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 1).accessFunc(1, new Object[0], this)).booleanValue(); 
    boolean canContinue = true;
    // With no context, activity or view model, canContinue stays true and no check runs at all.
    if (this.bookingModel != null && this.bookingModel.activity != null && this.bookingModel.viewModel != null) {
      OrderBookingViewModel orderBookingViewModel = this.bookingModel.viewModel;
      // Order matters because only the first matching case acts. An invalid submitted passenger
      // hides every later case, but only when bookingModule exists; otherwise the chain moves on
      // to the full-hotel test.
      if (orderBookingViewModel.getCreateResultModel().isHasSubmittedInvalidPassenger() && this.bookingModel.bookingModule != null) {
        this.bookingModel.bookingModule.showMessage(1003);
        canContinue = false;
      } else if (orderBookingViewModel.isAlreadyFull()) {
        // A full hotel shows no dialog here; it requests cancellation with code 4 and the given
        // reason text.
        orderBookingViewModel.requestOrderCancel(4, "满房");
        canContinue = false;
      } else if (orderBookingViewModel.getCreateResultModel().getPreOrderOperationInfo().type > 0 && showPreOrderOperationDialog()) {
        canContinue = false;
      } else if (orderBookingViewModel.getCreateResultModel().isShowSameCityRepeatedOrderDialog()) {
        canContinue = false;
        showSameCityRepeatDialog();
      } else if (orderBookingViewModel.getCreateResultModel().isRepeatedOrder()) {
        canContinue = false;
        showRepeatOrderDialog();
      } else if (hasOriginalOrderError()) {
        canContinue = false;
        showOriginalOrderErrorDialog();
      } else if (orderBookingViewModel.getCreateResultModel().isShowOrderPriceChangeDialog()) {
        canContinue = false;
        showOrderPriceChangeDialog();
      } else if (orderBookingViewModel.getCreateResultModel().isShowStraightBackPriceChangeDialog()) {
        canContinue = false;
        showStraightBackPriceChangeDialog();
      } 
    } 
    return canContinue;
  }
  
  private boolean hasOriginalOrderError() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 2) != null)
      return ((Boolean)ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 2).accessFunc(2, new Object[0], this)).booleanValue(); 
    // True when the original-order error message is neither null nor empty.
    return !StringUtil.emptyOrNull(getBookingViewModel().getCreateResultModel().getOriginalOrderErrorMessage());
  }
  
  /**
   * Titles the dialog by type: 1 and 2 get their own tags, and any other positive type gets an
   * empty title. The three callbacks map buttons by list position: with two buttons, positive runs
   * entry 1 and negative runs entry 0; with one button, the single-button callback runs entry 0.
   */
  private boolean showPreOrderOperationDialog() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 3) != null)
      return ((Boolean)ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 3).accessFunc(3, new Object[0], this)).booleanValue(); 
    PreOrderOperationInfo preOrderOperationInfo = getBookingViewModel().getCreateResultModel().getPreOrderOperationInfo();
    String dialogTitle = "";
    if (preOrderOperationInfo.type == 1) {
      dialogTitle = "FlagShip_Passenger_Check";
    } else if (preOrderOperationInfo.type == 2) {
      dialogTitle = "Botao_Check";
    } 
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("67ff5debd314809908367fcf361fe782", 1) != null) {
            ASMUtils.getInterface("67ff5debd314809908367fcf361fe782", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          // Each callback re-reads the button list at click time and does nothing if the activity
          // is gone or finishing.
          if (OrderFlowDialogHandler.this.getBookingActivity() == null || OrderFlowDialogHandler.this.getBookingActivity().isFinishing())
            return; 
          ArrayList buttonList = OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().getPreOrderOperationInfo().preOrderOperationBtnInfoList;
          // A list whose size is not 2 makes this button inert; a one-entry list is handled only
          // by the single-button callback below.
          if (!HotelUtils.isListEmpty(buttonList) && buttonList.size() == 2) {
            PreOrderOperationBtnInfo preOrderOperationBtnInfo = (PreOrderOperationBtnInfo)buttonList.get(1);
            OrderFlowDialogHandler.this.handleOperation(preOrderOperationBtnInfo);
          } 
        }
      };
    ctripDialogCallBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("90711df385c90ee037c00dd9307ec1db", 1) != null) {
            ASMUtils.getInterface("90711df385c90ee037c00dd9307ec1db", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          if (OrderFlowDialogHandler.this.getBookingActivity() == null || OrderFlowDialogHandler.this.getBookingActivity().isFinishing())
            return; 
          ArrayList buttonList = OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().getPreOrderOperationInfo().preOrderOperationBtnInfoList;
          if (!HotelUtils.isListEmpty(buttonList) && buttonList.size() == 2) {
            PreOrderOperationBtnInfo preOrderOperationBtnInfo = (PreOrderOperationBtnInfo)buttonList.get(0);
            OrderFlowDialogHandler.this.handleOperation(preOrderOperationBtnInfo);
          } 
        }
      };
    ctripDialogCallBackContainer.containerSingleCallBack = new CtripSingleDialogFragmentCallBack() {
        public void onSingleBtnClick(String param1String) {
          if (ASMUtils.getInterface("bdce997f14d34afd97e8f39142f284c1", 1) != null) {
            ASMUtils.getInterface("bdce997f14d34afd97e8f39142f284c1", 1).accessFunc(1, new Object[] { param1String }, this);
            return;
          } 
          if (OrderFlowDialogHandler.this.getBookingActivity() == null || OrderFlowDialogHandler.this.getBookingActivity().isFinishing())
            return; 
          ArrayList buttonList = OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().getPreOrderOperationInfo().preOrderOperationBtnInfoList;
          // Requires exactly one entry, so with two buttons this callback never acts even if it
          // fires.
          if (!HotelUtils.isListEmpty(buttonList) && buttonList.size() == 1) {
            PreOrderOperationBtnInfo preOrderOperationBtnInfo = (PreOrderOperationBtnInfo)buttonList.get(0);
            OrderFlowDialogHandler.this.handleOperation(preOrderOperationBtnInfo);
          } 
        }
      };
    return showPreOrderDialog(ctripDialogCallBackContainer, dialogTitle);
  }
  
  /**
   * Acts on operationType. Types 1 and 3 mark the button selected, then request a check or a
   * create. Type 4 shows message 1012 when bookingModule exists. Type 5 requests a check without
   * marking the button. Any other type, or null, does nothing.
   */
  private void handleOperation(PreOrderOperationBtnInfo buttonInfo) {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 4) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 4).accessFunc(4, new Object[] { buttonInfo }, this);
      return;
    } 
    if (buttonInfo == null)
      return; 
    if (buttonInfo.operationType == 1) {
      buttonInfo.isSelected = true;
      getBookingViewModel().requestOrderCheck();
    } 
    if (buttonInfo.operationType == 3) {
      buttonInfo.isSelected = true;
      getBookingViewModel().requestOrderCreate();
    } 
    if (buttonInfo.operationType == 4 && this.bookingModel.bookingModule != null)
      this.bookingModel.bookingModule.showMessage(1012); 
    if (buttonInfo.operationType == 5)
      getBookingViewModel().requestOrderCheck(); 
  }
  
  /**
   * Fills the builder from the operation info: the button list, alertMsg as message, alertTitle as
   * confirm text, plus the type-based title. The helper's show() result is passed back so
   * passOrderChecks knows whether it blocked.
   */
  private boolean showPreOrderDialog(CtripDialogCallBackContainer callbackContainer, String title) {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 5) != null)
      return ((Boolean)ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 5).accessFunc(5, new Object[] { callbackContainer, title }, this)).booleanValue(); 
    PreOrderDialogHelper.Builder builder = new PreOrderDialogHelper.Builder();
    PreOrderOperationInfo preOrderOperationInfo = getBookingViewModel().getCreateResultModel().getPreOrderOperationInfo();
    builder.setButtons(preOrderOperationInfo.preOrderOperationBtnInfoList).setMessage(preOrderOperationInfo.alertMsg).setConfirmText(preOrderOperationInfo.alertTitle).setActivity(getBookingActivity()).setTitle(title).setCallbackContainer(callbackContainer);
    return (new PreOrderDialogHelper(builder)).show();
  }
  
  private void showOriginalOrderErrorDialog() {
    // When ASMUtils yields a handler for this key at index 6, it runs instead and no dialog is
    // built here.
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 6) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 6).accessFunc(6, new Object[0], this);
      return;
    } 
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.singleClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("6862c66b7add5d7585ec54a69514daa4", 1) != null) {
            ASMUtils.getInterface("6862c66b7add5d7585ec54a69514daa4", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          if (OrderFlowDialogHandler.this.getBookingActivity() == null || OrderFlowDialogHandler.this.getBookingActivity().isFinishing())
            return; 
          // The broadcast goes out first, while the activity is still live, and the booking
          // activity is finished afterwards.
          Intent intent = new Intent();
          intent.setAction(OrderDetailDefinition.ORDER_DETAIL_FILTER);
          OrderFlowDialogHandler.this.getBookingActivity().sendBroadcast(intent);
          OrderFlowDialogHandler.this.getBookingActivity().finish();
        }
      };
    HotelUtils.showSingleSelectDialog("Original_Error_Tip", "知道了", getBookingViewModel().getCreateResultModel().getOriginalOrderErrorMessage(), ctripDialogCallBackContainer, getBookingActivity());
  }
  
  private void showRepeatOrderDialog() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 7) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 7).accessFunc(7, new Object[0], this);
      return;
    } 
    // Uses the shared dialogContainer, so acknowledging the repeat order only logs and sends no
    // new request.
    HotelUtils.showSingleSelectDialog("repeat_order", "知道了", HotelUtils.getString(ctrip.android.hotel.order.R.string.booking_repeat_order_tip), this.dialogContainer, getBookingActivity());
  }
  
  private void showSameCityRepeatDialog() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 8) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 8).accessFunc(8, new Object[0], this);
      return;
    } 
    // Only the negative callback is set. It marks the order as an accepted same-city repeat,
    // clears the flag that passOrderChecks tests for this case, and then creates again.
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("d0e73344fa32b73b6aeda7e70715c9a7", 1) != null) {
            ASMUtils.getInterface("d0e73344fa32b73b6aeda7e70715c9a7", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          // Both flags are set before requestOrderCreate, so they are already in place when the
          // new create runs.
          OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().setSameCityRepeatedOrder(true);
          OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().setShowSameCityRepeatedOrderDialog(false);
          OrderFlowDialogHandler.this.getBookingViewModel().requestOrderCreate();
        }
      };
    // The message body is built by HotelUtils from the create result's message; the two booleans
    // are passed through unchanged.
    HotelUtils.showExcuteDialog("Same_City_Repeate_Order_Tip", "继续", "取消", HotelUtils.getSameCityErrorMessageContent(getBookingViewModel().getCreateResultModel().getResultMessage()), "提示", true, true, ctripDialogCallBackContainer, getBookingActivity());
  }
  
  private void showOrderPriceChangeDialog() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 9) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 9).accessFunc(9, new Object[0], this);
      return;
    } 
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.singleClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("820c8e4b505e81b7102211289da35e65", 1) != null) {
            ASMUtils.getInterface("820c8e4b505e81b7102211289da35e65", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          // Acknowledging a plain price change re-runs the check, not the create.
          OrderFlowDialogHandler.this.getBookingViewModel().requestOrderCheck();
        }
      };
    HotelUtils.showSingleSelectDialog("Order_Price_Change", "知道了", getBookingViewModel().getCreateResultModel().getOrderPirceChangeTip(), ctripDialogCallBackContainer, getBookingActivity());
  }
  
  private void showStraightBackPriceChangeDialog() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 10) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 10).accessFunc(10, new Object[0], this);
      return;
    } 
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    // Continuing sets the continue-book flag to true and clears the dialog flag, then creates the
    // order again.
    ctripDialogCallBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("1a5cd03ffad3db70fe53e6a06a6a495b", 1) != null) {
            ASMUtils.getInterface("1a5cd03ffad3db70fe53e6a06a6a495b", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          // The flag is set before the dialog flag is cleared and the create is requested, so the
          // create sees the user's choice.
          OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().setIsStraightBackPriceChangeContinueBook(true);
          OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().setShowStraightBackPriceChangeDialog(false);
          OrderFlowDialogHandler.this.getBookingViewModel().requestOrderCreate();
        }
      };
    // Going back records false, clears the same dialog flag and re-runs the check instead of
    // creating.
    ctripDialogCallBackContainer.negativeClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("924bf9ff5f35a1f0509b19deceef5a3b", 1) != null) {
            ASMUtils.getInterface("924bf9ff5f35a1f0509b19deceef5a3b", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().setIsStraightBackPriceChangeContinueBook(false);
          OrderFlowDialogHandler.this.getBookingViewModel().getCreateResultModel().setShowStraightBackPriceChangeDialog(false);
          OrderFlowDialogHandler.this.getBookingViewModel().requestOrderCheck();
        }
      };
    // Shows the same getOrderPirceChangeTip() text as the plain price-change dialog; only the
    // buttons and follow-up requests differ.
    HotelUtils.showExcuteDialog("Straight_Order_Price_Change", "返回", "继续预订", getBookingViewModel().getCreateResultModel().getOrderPirceChangeTip(), "提示", true, true, ctripDialogCallBackContainer, getBookingActivity());
  }
  
  public void handleCreateFailure() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 11) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 11).accessFunc(11, new Object[0], this);
      return;
    } 
    // Public entry for a failed create; everything happens in showOrderCreateFailDialog.
    showOrderCreateFailDialog();
  }
  
  private void showOrderCreateFailDialog() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 12) != null) {
      ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 12).accessFunc(12, new Object[0], this);
      return;
    } 
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.singleClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("bd74b09a52b41ba711857257d6a7e4ff", 1) != null) {
            ASMUtils.getInterface("bd74b09a52b41ba711857257d6a7e4ff", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          // Read at click time, so a context or module that is missing then makes the button do
          // nothing.
          if (OrderFlowDialogHandler.this.bookingModel == null || OrderFlowDialogHandler.this.bookingModel.bookingModule == null)
            return; 
          OrderFlowDialogHandler.this.bookingModel.bookingModule.validate();
        }
      };
    // Nothing is shown when the original-order error message is null or empty, so validate()
    // cannot run in that case.
    if (!StringUtil.isEmpty(getBookingViewModel().getCreateResultModel().getOriginalOrderErrorMessage())) {
      HotelUtils.showSingleSelectDialog("OrderCreateServiceFail", "知道了", getBookingViewModel().getCreateResultModel().getOriginalOrderErrorMessage(), ctripDialogCallBackContainer, getBookingActivity());
    } 
  }
  
  /**
   * Requires a non-null bookingModel. passOrderChecks tests it before any private helper runs, but
   * handleCreateFailure reaches these accessors without that test.
   */
  private OrderBookingViewModel getBookingViewModel() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 13) != null)
      return (OrderBookingViewModel)ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 13).accessFunc(13, new Object[0], this); 
    return this.bookingModel.viewModel;
  }
  
  private OrderBookingActivity getBookingActivity() {
    if (ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 14) != null)
      return (OrderBookingActivity)ASMUtils.getInterface("fca28068358364580da27122ed5e5329", 14).accessFunc(14, new Object[0], this); 
    // May return null; the pre-order and original-order callbacks check for that and for
    // isFinishing() before using it.
    return this.bookingModel.activity;
  }
}
