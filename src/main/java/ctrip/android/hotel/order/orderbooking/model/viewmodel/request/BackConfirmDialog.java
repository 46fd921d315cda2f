/*
 * Decides whether the hotel booking page may be left at once or must first ask the user. canLeave
 * returns true and shows nothing when the context, its activity or view model, or the retain or
 * basic-info model is missing. Otherwise it picks a message, shows a two-button dialog on the
 * context's activity and returns false. Leaving then depends on the positive callback calling
 * exitBooking.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel.request;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelStarTypeEnum;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.BasicInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.ReservationRetainViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.foundation.util.StringUtil;

public class BackConfirmDialog {
  private final OrderBookingContext bookingModel;
  private final String dialogTag = "Hotel_Order_Back";
  private final String cancelText = "取消";
  private final String leaveText = "离开";
  private final String message = "您的订单尚未填写完成，\n是否确定要离开当前页面？";

  public BackConfirmDialog(OrderBookingContext bookingContext) {
    this.bookingModel = bookingContext;
  }

  public boolean canLeave() {
    // When ASMUtils yields a handler for this key at index 1, its Boolean result is returned and
    // the rest of the body does not run.
    if (ASMUtils.getInterface("f6fe1f6e9ea3aa67429d7dcdf05ec54a", 1) != null)
      return ((Boolean)ASMUtils.getInterface("f6fe1f6e9ea3aa67429d7dcdf05ec54a", 1).accessFunc(1, new Object[0], this)).booleanValue();
    if (this.bookingModel == null || this.bookingModel.activity == null || this.bookingModel.viewModel == null)
      return true;
    ReservationRetainViewModel reservationRetainViewModel = this.bookingModel.viewModel.getRetainModel();
    BasicInfoViewModel basicInfoViewModel = this.bookingModel.viewModel.getBasicInfoModel();
    if (reservationRetainViewModel == null || basicInfoViewModel == null)
      return true;
    // Default text, kept when no branch below replaces it. Examples are zero visits with an empty
    // retain text, zero visits with a retain text containing {0}, or a negative visit count.
    String dialogText = this.message;
    // getHotelReservationRetain() must return non-null, since its retainText is read without a
    // check.
    String retainText = reservationRetainViewModel.getHotelReservationRetain().retainText;
    // Inland orders with visits get an estimated count instead of the raw visit count. A retain
    // text with {0} receives that count, one without {0} is shown unchanged, and an empty one
    // falls back to a built-in sentence that starts with the count.
    if (reservationRetainViewModel.getHotelVisitCount() > 0 && this.bookingModel.viewModel.isInlandOrder()) {
      // Estimated share of visitors currently booking: 40-80% for 4/5-star hotels, otherwise 30-60%
      double visitorShare;
      if (basicInfoViewModel.getStarLevelType() == HotelStarTypeEnum.Level4 || basicInfoViewModel.getStarLevelType() == HotelStarTypeEnum.Level5) {
        // Math.random() is in [0, 1), so this lands in [40, 80); a draw of 0.5 gives 60.
        visitorShare = 40.0D + Math.random() * 40.0D;
      } else {
        visitorShare = 30.0D + Math.random() * 30.0D;
      } 
      visitorShare *= 0.01D;
      // The +1 keeps the count at least 1. With 100 visits and visitorShare = 0.553, (int)55.3 + 1
      // gives 56. With 1 visit and visitorShare = 0.4, it still gives 1.
      int bookingCount = (int)(visitorShare * reservationRetainViewModel.getHotelVisitCount()) + 1;
      if (!StringUtil.isEmpty(retainText) && retainText.contains("{0}")) {
        dialogText = retainText.replace("{0}", String.valueOf(bookingCount));
      } else if (!StringUtil.isEmpty(retainText) && !retainText.contains("{0}")) {
        dialogText = retainText;
      } else {
        dialogText = String.valueOf(bookingCount) + "位客人正在预订该酒店，\n喜欢就赶紧下手吧！";
      } 
    } else if (reservationRetainViewModel.getHotelVisitCount() > 0 && !StringUtil.isEmpty(retainText) && retainText.contains("{0}")) {
      if (!StringUtil.isEmpty(retainText) && retainText.contains("{0}"))
        dialogText = retainText.replace("{0}", String.valueOf(reservationRetainViewModel.getHotelVisitCount())); 
    } else if (reservationRetainViewModel.getHotelVisitCount() == 0 && !StringUtil.isEmpty(retainText) && !retainText.contains("{0}")) {
      dialogText = retainText;
    } 
    // Only the positive callback is set, so the other button runs nothing from this class.
    CtripDialogCallBackContainer ctripDialogCallBackContainer = new CtripDialogCallBackContainer();
    ctripDialogCallBackContainer.positiveClickCallBack = new CtripDialogHandleEvent() {
        public void callBack() {
          if (ASMUtils.getInterface("3d5797c0654385fde1ee2cc901d2a4fe", 1) != null) {
            ASMUtils.getInterface("3d5797c0654385fde1ee2cc901d2a4fe", 1).accessFunc(1, new Object[0], this);
            return;
          } 
          // Rechecked because the callback runs at click time, after canLeave has already
          // returned.
          if (BackConfirmDialog.this.bookingModel == null || BackConfirmDialog.this.bookingModel.activity == null)
            return; 
          BackConfirmDialog.this.bookingModel.activity.exitBooking();
        }
      };
    HotelUtils.showExcuteDialog("Hotel_Order_Back", "取消", "离开", dialogText, "", true, false, ctripDialogCallBackContainer, this.bookingModel.activity);
    // false means the caller should stay; leaving happens only through exitBooking in the
    // callback.
    return false;
  }
}
