/*
 * Pays for an order from the detail screen. startPayment sends a payment info request for the
 * order id. On success with jumpType 0, it calls preparePayment, which writes business type,
 * titles and detail lines onto the same pModel and hands it to HotelPayUtil. Outcomes go back
 * through the optional SyncCallBack and toasts, with extra handling when
 * pModel.isCanInvoiceAfterPay is set. getInvoicePayType is a separate mapping from the invoice
 * entrance type to a sub pay type. Every method first checks ASMUtils.getInterface for its key and
 * index, and when that is non-null it delegates to accessFunc and skips its own body.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOrderAdditionalDetailInfoModel;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.bean.viewmodel.OrderViewModel;
import ctrip.android.hotel.order.orderfill.common.HotelPayUtil;
import ctrip.android.hotel.order.orderfill.sender.HotelPaymentInfoSender;
import ctrip.android.hotel.order.view.detail.PayDetailBuilder;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderPaymentHelper {
    /**
     * The branches are tried in order: invoice after pay, then isCanCrashNoGuarantee, then a
     * normal booking. When both flags are true, the invoice branch wins. Each branch fills pModel,
     * then payment starts with a callback that reads pModel again when it fires.
     */
    private static void preparePayment(HotelPaymentInfoViewModel pModel, HotelOrderDetailCacheBean cacheBean,
                                       FragmentActivity activity, SyncCallBack callBack, boolean isRoomCardVisible) {
        if (ASMUtils.getInterface("ea89c065e1eacdfc58f6866f7dd1fd7c", 2) != null) {
            ASMUtils.getInterface("ea89c065e1eacdfc58f6866f7dd1fd7c", 2).accessFunc(2, new Object[]{pModel,cacheBean,activity,callBack, new Byte(isRoomCardVisible ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        // orderType 1 gives business type 301. Every other value, including 2, gives 302.
        pModel.payBusinessType = cacheBean.orderType == 1 ? 301 : 302;
        if (pModel.isCanInvoiceAfterPay) {
            pModel.paymentTitle = "补开发票－配送费";
            // A raw map of subPayType and mainOrderPrice is sent with the c_inovice_payment log
            // code.
            Map data = new HashMap<>();
            data.put("subPayType", pModel.subPayType);
            data.put("mainOrderPrice", pModel.mainOrderPrice);
            HotelActionLogUtil.logCode("c_inovice_payment", data);
        } else if (pModel.isCanCrashNoGuarantee) {
            pModel.paymentTitle = cacheBean.orderInfo.hotelName;
            // Built from room name, CRLF, check-in and check-out reformatted as MM-dd, and room
            // quantity. The %d conversion needs roomQuantity to box to an integral type, or
            // String.format throws.
            pModel.paymentSubTitle = String.format("%s\r\n%s入住，%s离店，预订%d间房", cacheBean.roomInfo.getRoomName(), HotelUtil.reformatDate(cacheBean.orderInfo.checkInDate, "MM-dd"),
                    HotelUtil.reformatDate(cacheBean.orderInfo.checkOutDate, "MM-dd"), cacheBean.orderInfo.roomQuantity);

            // Adds one group holding a single accident insurance price item built from the amount
            // and local amount. It is appended to the existing detail list without clearing it.
            HotelOrderAdditionalDetailInfoModel addInsurModel = new HotelOrderAdditionalDetailInfoModel();
            addInsurModel.name = "出行意外险";
            addInsurModel.detailInfoList.add(PayDetailBuilder.createPriceItem("出行意外险", cacheBean.priceDetail.accidentInsuranceAmount, cacheBean
                    .priceDetail.accidentInsuranceLocalAmount));
            pModel.payDetailInfoModel.detailInfoList.add(addInsurModel);
        } else {
            pModel.paymentTitle = cacheBean.orderInfo.hotelName;
            pModel.paymentSubTitle = String.format("%s\r\n%s入住，%s离店，预订%d间房", cacheBean.roomInfo.getRoomName(), HotelUtil.reformatDate(cacheBean.orderInfo.checkInDate, "MM-dd"),
                    HotelUtil.reformatDate(cacheBean.orderInfo.checkOutDate, "MM-dd"), cacheBean.orderInfo.roomQuantity);
            // In the normal branch, detail lines come from the booking info. The true flag and
            // isRoomCardVisible are passed through as they are.
            PayDetailBuilder builder = new PayDetailBuilder(pModel);
            builder.buildFromBookingInfo(cacheBean, true, isRoomCardVisible);
        }

        HotelPayUtil.newForOrderActivity(pModel, activity).startPay(new HotelPayUtil.PayCallback() {
            @Override
            public void onPaySuccess(Activity activity, OrderViewModel orderViewModel) {
                if (ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 1) != null) {
                    ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 1).accessFunc(1, new Object[]{activity,orderViewModel}, this);
                    return;
                }
                // On success, callBack, if present, gets sycnSuccess(null). The toast appears only
                // for the invoice-after-pay case.
                if (callBack != null) {
                    callBack.sycnSuccess(null);
                }
                if (pModel.isCanInvoiceAfterPay) {
                    HotelUtils.showToast("发票信息已提交");
                }
            }

            @Override
            public boolean onPayCancel(int payStatus) {
                // Without delegation this returns false; with delegation the result of accessFunc
                // is cast to boolean and returned.
                boolean ret = false;
                if (ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 2) != null) {
                    ret = (boolean) ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 2).accessFunc(2, new Object[]{payStatus}, this);
                    return ret;
                }
                if (pModel.isCanInvoiceAfterPay) {
                    // In the invoice case, cancel sends an empty JSONObject on the
                    // HotelRNOrderDetail event before the toast. Failure, below, shows the same
                    // toast but sends no event.
                    CtripEventCenter.getInstance().sendMessage("HotelRNOrderDetail", new JSONObject());
                    HotelUtils.showToast("未支付发票配送费");
                }
                return ret;
            }

            @Override
            public boolean onPayFailed(int payStatus) {
                boolean ret = false;
                if (ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 3) != null) {
                    ret = (boolean) ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 3).accessFunc(3, new Object[]{payStatus}, this);
                    return ret;
                }
                if (pModel.isCanInvoiceAfterPay) {
                    HotelUtils.showToast("未支付发票配送费");
                }
                return ret;
            }

            @Override
            public void onThirdPaySuccess(Activity hostActivity, OrderViewModel resultOrderModel) {
                if (ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 4) != null) {
                    ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 4).accessFunc(4, new Object[]{hostActivity,resultOrderModel}, this);
                    return;
                }
            }


            @Override
            public void onThirdPayFail(Activity hostActivity) {
                if (ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 5) != null) {
                    ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 5).accessFunc(5, new Object[]{hostActivity}, this);
                    return;
                }
            }

            @Override
            public void onThirdPayCancel(Activity hostActivity) {
                if (ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 6) != null) {
                    ASMUtils.getInterface("d83f37771e01b602ab2d5f4375334dec", 6).accessFunc(6, new Object[]{hostActivity}, this);
                    return;
                }
            }
        });
    }

    /**
     * Builds a business request from HotelPaymentInfoSender for the order id and pModel, showing
     * progress, a cover and error info. A success with jumpType 0 moves on to preparePayment.
     * Failure always toasts the response's error info. Failure and cancel call sycnFail only when
     * the invoice-after-pay flag is set and callBack exists.
     */
    public static void startPayment(final HotelPaymentInfoViewModel pModel, final HotelOrderDetailCacheBean cacheBean,
                                    final FragmentActivity activity, final SyncCallBack callBack, final boolean isRoomCardVisible) {
        if (ASMUtils.getInterface("ea89c065e1eacdfc58f6866f7dd1fd7c", 1) != null) {
            ASMUtils.getInterface("ea89c065e1eacdfc58f6866f7dd1fd7c", 1).accessFunc(1, new Object[]{pModel,cacheBean,activity,callBack, new Byte(isRoomCardVisible ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        CtripBussinessExchangeModel.BussinessSendModelBuilder bps = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                HotelPaymentInfoSender.getInstance().send(cacheBean.orderInfo.orderID, pModel));
        bps.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true)
                .setbIsCancleable(false);
        CtripBussinessExchangeModel bmodel = bps.create();
        bmodel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel senderResult) {
                if (ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 1) != null) {
                    ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 1).accessFunc(1, new Object[]{senderResult}, this);
                    return;
                }

            }

            @Override
            public void bussinessSuccess(String token, ResponseModel response, boolean fromCache) {
                if (ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 2) != null) {
                    ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 2).accessFunc(2, new Object[]{token,response,new Byte(fromCache ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // With any jumpType other than 0, success ends here: no payment starts and
                // callBack is not called.
                if (pModel.jumpType == 0) {
                    preparePayment(pModel, cacheBean, activity, callBack, isRoomCardVisible);
                }

            }

            @Override
            public void bussinessFail(String token, ResponseModel response, boolean fromCache) {
                if (ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 3) != null) {
                    ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 3).accessFunc(3, new Object[]{token,response,new Byte(fromCache ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Outside the invoice case, callBack is not told of the failure, but the toast
                // below still shows.
                if (pModel.isCanInvoiceAfterPay && callBack != null) {
                    callBack.sycnFail(null);
                }
                CommonUtil.showToast(response.getErrorInfo());
            }

            @Override
            public void bussinessCancel(String token, ResponseModel response) {
                if (ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 4) != null) {
                    ASMUtils.getInterface("c6318d81aba92bb80f45bf682c30fce4", 4).accessFunc(4, new Object[]{token,response}, this);
                    return;
                }

                if (pModel.isCanInvoiceAfterPay && callBack != null) {
                    callBack.sycnFail(null);
                }
            }
        });
        // The request is sent at once, with the activity as host.
        CtripServerManager.getTargetNow(bmodel, null, activity);
    }

    /**
     * Maps the invoice entrance type to a sub pay type: 6 gives 1, 7 gives 2, and any other value
     * gives 0. Example: entranceType 7 returns 2, and 4 returns 0.
     * cacheBean.orderInfo.invoicePayStatus is read without a null check.
     */
    public static int getInvoicePayType(HotelOrderDetailCacheBean cacheBean) {
        if (ASMUtils.getInterface("ea89c065e1eacdfc58f6866f7dd1fd7c", 3) != null) {
            return (int) ASMUtils.getInterface("ea89c065e1eacdfc58f6866f7dd1fd7c", 3).accessFunc(3, new Object[]{cacheBean}, null);
        }
        int subPayType = 0;
        switch (cacheBean.orderInfo.invoicePayStatus.entranceType) {
            case 6:
                subPayType = 1;
                break;
            case 7:
                subPayType = 2;
                break;
            default:
                break;
        }
        return subPayType;
    }
}
