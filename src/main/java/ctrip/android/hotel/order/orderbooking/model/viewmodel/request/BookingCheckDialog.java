/*
 * Shows single-button error dialogs around the booking check. isBookingValid reads the view
 * model's error-code model. When that model reports a general error or a BoTao booking failure, it
 * shows the model's warning text and returns false. showServiceFailDialog reports a failed service
 * call using the result's error info. Neither method changes booking state itself; the next step
 * is left to the dialog button.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.ErrorCodeViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.StringUtil;

/**
 * Shows blocking error dialogs for the booking check. Confirming any of them calls
 * bookingModule.validate() when the module exists.
 */
public class BookingCheckDialog {
  /**
   * Supplies the activity that hosts every dialog and the bookingModule that the buttons call.
   */
  private final OrderBookingContext bookingModel;
  
  private final String backText = "返回";
  
  private final String continueText = "继续预订";
  
  private final String knownText = "知道了";
  
  public BookingCheckDialog(OrderBookingContext bookingContext) {
    this.bookingModel = bookingContext;
  }
  
  public void showServiceFailDialog(SharedUtils.ServiceRequestResult result) {
    // When ASMUtils yields a handler for this key at index 1, the call goes to it with result and
    // the body is skipped.
    if (ASMUtils.getInterface("47f4a6a69d30b9230a2a6f58ec593a6b", 1) != null) {
      ASMUtils.getInterface("47f4a6a69d30b9230a2a6f58ec593a6b", 1).accessFunc(1, new Object[] { result }, this);
      return;
    } 
    // Fallback text, used when result is null or its error info is empty; any non-empty
    // getErrorInfo() replaces it.
    String message = "booking check service fail";
    if (result != null && !StringUtil.isEmpty(result.getErrorInfo()))
      message = result.getErrorInfo(); 
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.singleClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("017be96e1e9dd3cbf4757451a6a69b14", 1) != null) {
            ASMUtils.getInterface("017be96e1e9dd3cbf4757451a6a69b14", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          // Read at click time, so a context or module that is missing then makes the click do
          // nothing.
          if (BookingCheckDialog.this.bookingModel == null || BookingCheckDialog.this.bookingModel.bookingModule == null)
            return; 
          BookingCheckDialog.this.bookingModel.bookingModule.validate();
        }
      };
    // Uses the same tag as the general-error case in isBookingValid. Unlike the callback, this
    // line reads bookingModel.activity directly, so the context must be non-null when the method
    // is called.
    HotelUtils.showSingleSelectDialog("bookingCheckServiceFail", "知道了", message, ctripDialogCallBackContainer, this.bookingModel.activity);
  }
  
  /**
   * Returns true only when the context, activity, view model and error-code model all exist and
   * neither error flag is set. A missing piece gives false without any dialog.
   */
  public boolean isBookingValid() {
    if (ASMUtils.getInterface("47f4a6a69d30b9230a2a6f58ec593a6b", 2) != null)
      return ((Boolean)ASMUtils.getInterface("47f4a6a69d30b9230a2a6f58ec593a6b", 2).accessFunc(2, new Object[0], this)).booleanValue(); 
    boolean isValid = false;
    if (this.bookingModel != null && this.bookingModel.activity != null && this.bookingModel.viewModel != null && this.bookingModel.viewModel.getErrorCodeModel() != null) {
      ErrorCodeViewModel errorCodeViewModel = this.bookingModel.viewModel.getErrorCodeModel();
      // hasError() is tested first, so when both flags are set only the general-error dialog
      // appears.
      if (errorCodeViewModel.hasError()) {
        showErrorDialog("bookingCheckServiceFail");
      } else if (errorCodeViewModel.isBoTaoBookingFail()) {
        showErrorDialog("BoTaoBookingFail");
      } else {
        isValid = true;
      } 
    } 
    return isValid;
  }
  
  /**
   * Shared by both error cases; only the tag differs. The message always comes from
   * getWarningRM(), which relies on the null checks isBookingValid made before calling.
   */
  private void showErrorDialog(String tag) {
    if (ASMUtils.getInterface("47f4a6a69d30b9230a2a6f58ec593a6b", 3) != null) {
      ASMUtils.getInterface("47f4a6a69d30b9230a2a6f58ec593a6b", 3).accessFunc(3, new Object[] { tag }, this);
      return;
    } 
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.singleClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("9e35e968f110e8609c988f736be9b64d", 1) != null) {
            ASMUtils.getInterface("9e35e968f110e8609c988f736be9b64d", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          if (BookingCheckDialog.this.bookingModel == null || BookingCheckDialog.this.bookingModel.bookingModule == null)
            return; 
          BookingCheckDialog.this.bookingModel.bookingModule.validate();
        }
      };
    HotelUtils.showSingleSelectDialog(tag, "知道了", this.bookingModel.viewModel.getErrorCodeModel().getWarningRM(), ctripDialogCallBackContainer, this.bookingModel.activity);
  }
}
