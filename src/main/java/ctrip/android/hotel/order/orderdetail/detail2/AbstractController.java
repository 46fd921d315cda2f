/*
 * Sends a cancel request for the order held in the static currentOrder as soon as the activity is
 * created, with a covering progress view. The activity closes itself when the request succeeds,
 * fails or is cancelled. The overridden finish posts a "HotelOrderCancelFinish" event with an
 * empty JSON object before the activity closes.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import ctrip.android.hotel.order.R;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.sender.HotelOrderCancelSender;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

import org.json.JSONObject;

/**
 * @ClassName: AbstractController
 * @Description:
 * 提交取消订单，请求结束后关闭页面
 */

public class AbstractController extends CtripBaseActivity{

  /**
   * Must be set before this activity starts: when it is null, submitCancel sends nothing and
   * nothing here finishes the activity.
   */
  public static HotelOrderDetailCacheBean currentOrder;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    // If ASMUtils has an interface for this key and index, the call goes to its accessFunc and the
    // body below is skipped; the other methods here use the same guard.
    if (ASMUtils.getInterface("a4387eb32326136016d0c2e1614495fc", 1) != null) {
      ASMUtils.getInterface("a4387eb32326136016d0c2e1614495fc", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
      return;
    }
    super.onCreate(savedInstanceState);
    // Runs right after the base setup, so the request starts while the activity is being created.
    submitCancel();//发请求
  }

  /**
   * 提交取消订单
   */
  public void submitCancel(){
    if (ASMUtils.getInterface("a4387eb32326136016d0c2e1614495fc", 2) != null) {
      ASMUtils.getInterface("a4387eb32326136016d0c2e1614495fc", 2).accessFunc(2, new Object[0], this);
      return;
    }
    if (currentOrder != null) {
      // The order's isPriceChanged flag is set before the cancel request model is built from it.
      currentOrder.isPriceChanged = true;
      SenderResultModel senderResultModel = HotelOrderCancelSender.getInstance().cancelOrder(currentOrder);
      CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
      // Shows error information and a covering progress view with the cancelling text while the
      // request runs.
      builder.setbIsCancleable(true).setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setProcessText(this.getString(R.string.hotel_order_cancelling)).setbShowCover(true).setbIsCancleable(false);
      CtripBussinessExchangeModel bussinessExchangeModel = builder.create();
      bussinessExchangeModel.addServerInterface(new BaseServerInterface() {
        @Override
        public void bussinessSuccess(String bssCode, ResponseModel responseModel, boolean isNetModel) {
          if (ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 1) != null) {
            ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 1)
                .accessFunc(1, new Object[]{bssCode, responseModel, Byte.valueOf(isNetModel ? (byte) 1 : (byte) 0)}, this);
            return;
          }
          // Success, failure and cancellation all end in finish, so the finish event is posted
          // whatever the outcome.
          finish();
        }

        @Override
        public void bussinessStar(SenderResultModel senderResultModel) {
          // The start of the request needs no action here beyond the guard.
          if (ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 2) != null) {
            ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 2)
                .accessFunc(2, new Object[]{senderResultModel}, this);
          }
        }

        @Override
        public void bussinessFail(String bssCode, ResponseModel responseModel, boolean canCancle) {
          if (ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 3) != null) {
            ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 3)
                .accessFunc(3, new Object[]{bssCode, responseModel, Byte.valueOf(canCancle ? (byte) 1 : (byte) 0)}, this);
            return;
          }
          finish();
        }

        @Override
        public void bussinessCancel(String bssCode, ResponseModel responseModel) {
          if (ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 4) != null) {
            ASMUtils.getInterface("50ad39d142f779488e729e6be41bc298", 4)
                .accessFunc(4, new Object[]{bssCode, responseModel}, this);
            return;
          }
          finish();
        }
      });
      // Sends the request at once, passing this activity along with the model.
      CtripServerManager.getTargetNow(bussinessExchangeModel, null, this);
    }
  }

  @Override
  public void finish() {
    if (ASMUtils.getInterface("a4387eb32326136016d0c2e1614495fc", 3) != null) {
      ASMUtils.getInterface("a4387eb32326136016d0c2e1614495fc", 3).accessFunc(3, new Object[0], this);
      return;
    }
    // Posted before super.finish, so listeners hear of it on every path that calls finish.
    CtripEventCenter.getInstance().sendMessage("HotelOrderCancelFinish", new JSONObject());
    super.finish();
  }
}
