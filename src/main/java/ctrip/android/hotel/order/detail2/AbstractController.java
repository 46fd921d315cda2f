/*
 * An activity with no layout of its own that cancels the order held in the static orderCache as
 * soon as it is created. It builds the cancel request from the cache through OrderRequestSender,
 * sends it with a blocking progress cover, and finishes itself when the request succeeds, fails or
 * is cancelled. finish is overridden to post a HotelOrderCancelFinish event, so listeners hear
 * about the end of every cancel attempt that reaches finish. orderCache must be set before the
 * activity starts; otherwise nothing is sent.
 */
package ctrip.android.hotel.order.detail2;

import android.os.Bundle;
import android.support.annotation.Nullable;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.sender.OrderRequestSender;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

import org.json.JSONObject;

/**
 * 取消订单，请求结束后关闭页面
 */

public class AbstractController extends CtripBaseActivity {
    /**
     * Static, so it must be assigned by the caller before starting this activity and stays alive
     * after the activity finishes.
     */
    public static HotelOrderDetailCacheBean orderCache;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cancel runs on every onCreate, so recreating the activity sends the request again.
        cancelOrder();
        }

    public void cancelOrder() {
        // With no cache, no request is sent and nothing here calls finish, so the activity stays
        // open.
        if (orderCache != null) {
            orderCache.isInvoiceShown = true;

            SenderResultModel requestMO = OrderRequestSender.getInstance().buildCancelOrderModel(orderCache);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel
                    .BussinessSendModelBuilder(
                    requestMO);
            builder.setbIsCancleable(true).setbIsShowErrorInfo(true)
                    .setJumpFirst(false).setbShowProcess(true).setProcessText(getString(R.string.key_hotel_cancel_order_loading_text)
            ).setbShowCover(true).setbIsCancleable(false);
            CtripBussinessExchangeModel model = builder.create();
            model.addServerInterface(new BaseServerInterface() {
                @Override
                public void bussinessStar(SenderResultModel requestModel) {
                }

                @Override
                public void bussinessSuccess(String token, ResponseModel responseModel, boolean isCache) {
                    // Set only on success, before finishing, so code that reads the cache
                    // afterwards can tell a completed cancel from a failed one.
                    orderCache.isRedEntranceShown = true;
                    AbstractController.this.finish();
                }

                @Override
                public void bussinessFail(String token, ResponseModel responseModel, boolean isCache) {
                    AbstractController.this.finish();
                }

                @Override
                public void bussinessCancel(String token, ResponseModel responseModel) {
                    AbstractController.this.finish();
                }
            });
            // The response arrives through the server interface added above, and each of its paths
            // ends in finish.
            CtripServerManager.getTargetNow(model, null, this);
        }
    }

    @Override
    public void finish() {
        // Posted before super.finish, and for each finish call whatever triggered it, with an
        // empty JSON payload.
        CtripEventCenter.getInstance().sendMessage("HotelOrderCancelFinish", new JSONObject());
        super.finish();
    }
}
