/*
 * Drives adding an invoice to an existing hotel order: it fetches invoice data from the server,
 * opens an RN invoice page with that data packed into the URL, listens on CtripEventCenter for the
 * page's result, submits the chosen invoice, and may start a payment before reporting to the
 * caller's SyncCallBack. setDetailModel must be called before any request, since every step reads
 * the shared HotelOrderDetailCacheBean. The orderInvoice field carries the isContainOrderDetail
 * flag from the event handler to the submit step, and canInvoiceAfterPay carries a flag from the
 * submit response into the payment model. Every method and callback first asks
 * ASMUtils.getInterface for a handler under a fixed key and index; when one is returned, the call
 * is forwarded to its accessFunc and the body below is skipped.
 */
package ctrip.android.hotel.order.view.detail.invoice;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.interf.SyncCallBack;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoice;
import ctrip.android.hotel.model.model.HotelOrderInvoiceRef;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.InvoiceSplitedInformation;
import ctrip.android.hotel.model.model.MergeOrderIds;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelPaymentInfoViewModel;
import ctrip.android.hotel.order.orderdetail.detail2.OrderPaymentHelper;
import ctrip.android.hotel.order.orderfill.invoice.InvoiceCallback;
import ctrip.android.hotel.order.orderfill.sender.InvoiceSender;
import ctrip.android.hotel.order.view.invoice.InvoiceUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come only from create, because the constructor is private; each instance keeps the
 * state of one order's invoice flow.
 */
public class InvoiceDetailController {

    /**
     * Activity that hosts the progress cover of each server call, and from which the H5 page and
     * the payment are started.
     */
    private CtripBaseActivity activity;
    /**
     * Caller's listener; it receives sycnSuccess(null) or sycnFail(null) when a submit or payment
     * ends, and these calls are skipped when it is null.
     */
    private SyncCallBack callBack;

    /**
     * Shared order state read by every request and URL step; it stays null until setDetailModel
     * runs, and no method here checks it for null.
     */
    private HotelOrderDetailCacheBean detailModel;

    /**
     * Stays false until a submit succeeds with guestCount 1; it is then copied into the payment
     * model built by createPaymentInfo.
     */
    private boolean canInvoiceAfterPay = false;

    /**
     * Used here only as a holder for isContainOrderDetail: onInvoiceSelected stores 1 for true and
     * 2 for false, and the URL and submit paths treat only 1 as true.
     */
    HotelOrderInvoice orderInvoice = new HotelOrderInvoice();

    /**
     * Passed to OrderPaymentHelper.startPayment and forwards the payment outcome to the caller's
     * callback, so with guestCount 1 the caller hears the result only after payment ends.
     */
    public SyncCallBack paymentCallBack = new SyncCallBack() {
        @Override
        public void sycnSuccess(Object obj) {
            if (ASMUtils.getInterface("3271f321620bfb56fce948f8e68d654e", 1) != null) {
                ASMUtils.getInterface("3271f321620bfb56fce948f8e68d654e", 1).accessFunc(1, new Object[]{obj}, this);
                return;
            }
            notifySuccess();
        }

        @Override
        public void sycnFail(Object obj) {
            if (ASMUtils.getInterface("3271f321620bfb56fce948f8e68d654e", 2) != null) {
                ASMUtils.getInterface("3271f321620bfb56fce948f8e68d654e", 2).accessFunc(2, new Object[]{obj}, this);
                return;
            }
            notifyFailure();
        }
    };

    /**
     * Handles invoices whose invoiceType is not 2 by handing them straight to handleInvoiceInfo.
     */
    private final InvoiceCallback normalInvoiceCallback = new InvoiceCallback() {
        @Override
        public void onInvoiceSelected(InvoiceInformation invoice, int invoiceOperate, List<MergeOrderIds> orderIds, List<InvoiceSplitedInformation> invoiceSplitedList) {
            if (ASMUtils.getInterface("b621c15fcda861aa96ec7197420dffae", 1) != null) {
                ASMUtils.getInterface("b621c15fcda861aa96ec7197420dffae", 1).accessFunc(1, new Object[]{invoice, invoiceOperate, orderIds, invoiceSplitedList}, this);
                return;
            }

            handleInvoiceInfo(invoice, invoiceOperate, orderIds, invoiceSplitedList);
        }
    };

    /**
     * Handles invoiceType 2. Unlike the normal path, it first copies needInvoice into the order's
     * invoiceModel, then submits or reports success the same way handleInvoiceInfo does.
     */
    private final InvoiceCallback specialInvoiceCallback = new InvoiceCallback() {
        @Override
        public void onInvoiceSelected(InvoiceInformation invoice, int invoiceOperate, List<MergeOrderIds> orderIds, List<InvoiceSplitedInformation> invoiceSplitedList) {
            if (ASMUtils.getInterface("4d3ae43863858149f1c3e3ab1a84717c", 1) != null) {
                ASMUtils.getInterface("4d3ae43863858149f1c3e3ab1a84717c", 1).accessFunc(1, new Object[]{invoice, invoiceOperate, orderIds, invoiceSplitedList}, this);
                return;
            }

            detailModel.orderInfo.invoiceModel.needInvoice = invoice.needInvoice;

            //如果需要开发票
            if (invoice.needInvoice) {
                // Reads the flag that onInvoiceSelected stored just before this callback ran; a
                // stored 2 gives false.
                boolean isContainOrderDetail = orderInvoice.isContainOrderDetail == 1;
                HotelOrderInvoiceRef ref = toInvoiceRef(invoice);
                submitInvoice(detailModel, ref, isContainOrderDetail, invoiceOperate, orderIds, invoiceSplitedList);
            } else {
                notifySuccess();
            }

        }
    };

    /**
     * Private, so that instances are made only through create.
     */
    private InvoiceDetailController(CtripBaseActivity activity, SyncCallBack callBack){
        this.activity = activity;
        this.callBack = callBack;
    }

    public static InvoiceDetailController create(CtripBaseActivity activity, SyncCallBack callBack) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 1) != null) {
            return (InvoiceDetailController)ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 1).accessFunc(1, new Object[]{activity, callBack}, null);
        }

        return new InvoiceDetailController(activity, callBack);
    }

    /**
     * Must run before sendInvoiceRequest, openInvoiceH5Page or onInvoiceSelected, each of which
     * dereferences detailModel without a null check.
     */
    public void setDetailModel(HotelOrderDetailCacheBean detailModel) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 2) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 2).accessFunc(2, new Object[]{detailModel}, this);
            return;
        }

        this.detailModel = detailModel;
    }

    private void notifySuccess() {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 3) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 3).accessFunc(3, new Object[0], this);
            return;
        }

        if (callBack != null) {
            callBack.sycnSuccess(null);
        }
    }

    private void notifyFailure() {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 4) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 4).accessFunc(4, new Object[0], this);
            return;
        }

        if (callBack != null) {
            callBack.sycnFail(null);
        }
    }

    /**
     * 请求发票信息，成功后打开发票页面
     */
    public void sendInvoiceRequest(int isNewOrder) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 5) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 5).accessFunc(5, new Object[]{isNewOrder}, this);
            return;
        }

        // With isNewOrder 1, the sender gets its own callback and the send model keeps the
        // builder's default flags; success opens the same page, and failure shows obj as a toast.
        // Any other value takes the path below, which sets explicit progress and error options.
        if (isNewOrder == 1) {
            SyncCallBack syncCallBack = new SyncCallBack() {
                @Override
                public void sycnSuccess(Object obj) {
                    if (ASMUtils.getInterface("684ecf2420e8cff8c57a539877057e6a", 1) != null) {
                        ASMUtils.getInterface("684ecf2420e8cff8c57a539877057e6a", 1).accessFunc(1, new Object[]{obj}, this);
                        return;
                    }
                    openInvoiceH5Page();
                }

                @Override
                public void sycnFail(Object obj) {
                    if (ASMUtils.getInterface("684ecf2420e8cff8c57a539877057e6a", 2) != null) {
                        ASMUtils.getInterface("684ecf2420e8cff8c57a539877057e6a", 2).accessFunc(2, new Object[]{obj}, this);
                        return;
                    }
                    CommonUtil.showToast(String.valueOf(obj));
                }
            };
            CtripServerManager.getTargetNow(new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                    InvoiceSender.getInstance().requestAddInvoiceInfo(detailModel, syncCallBack)).create(), null, activity);
            return;
        }


        //开发票请求
        SenderResultModel result = InvoiceSender.getInstance().requestAddInvoiceInfo(detailModel, null);

        // Here the sender gets no callback; the response is handled by the server interface
        // attached below.
        CtripBussinessExchangeModel.BussinessSendModelBuilder sendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        // Shows server error info, a progress indicator and a cover, and the user cannot cancel
        // the request.
        sendModelBuilder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(true).setbShowCover(true).setbIsCancleable(false);

        CtripBussinessExchangeModel sendModel = sendModelBuilder.create();

        //网络交互事件
        sendModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel input) {
                if (ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 1) != null) {
                    ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 1).accessFunc(1, new Object[]{input}, this);
                    return;
                }
            }

            @Override
            public void bussinessSuccess(String sendTag, ResponseModel output, boolean isLoginError) {
                if (ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 2) != null) {
                    ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 2).accessFunc(2, new Object[]{sendTag, output, new Byte(isLoginError ? (byte) 1 : (byte) 0)}, this);
                    return;
                }


                // openInvoiceH5Page reads detailModel.addInvoiceInfo, from the same model that was
                // passed to requestAddInvoiceInfo above.
                openInvoiceH5Page();
            }

            @Override
            public void bussinessFail(String sendTag, ResponseModel output, boolean isLoginError) {
                if (ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 3) != null) {
                    ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 3).accessFunc(3, new Object[]{sendTag, output, new Byte(isLoginError ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                //提示错误信息
                CommonUtil.showToast(output.getErrorInfo());
            }

            // Cancel and start do nothing beyond the dispatch check, so no page opens and no toast
            // is shown.
            @Override
            public void bussinessCancel(String sendTag, ResponseModel output) {
                if (ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 4) != null) {
                    ASMUtils.getInterface("1549bcbeb551a245117d84f611c052ed", 4).accessFunc(4, new Object[]{sendTag, output}, this);
                    return;
                }
            }
        });

        CtripServerManager.getTargetNow(sendModel, null, activity);
    }

    private void openInvoiceH5Page() {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 6) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 6).accessFunc(6, new Object[0], this);
            return;
        }

        // Always passes isNewOrder 0, so buildInvoiceUrl overwrites invoiceModel.invoiceWay with
        // detailModel.invoiceInfo.invoiceWay before serializing it, and registerInvoiceEvents on
        // the next line reads that updated value.
        String url = buildInvoiceUrl(detailModel.addInvoiceInfo.invoiceInformationList, detailModel.orderInfo.invoiceModel, detailModel.addInvoiceInfo.invoiceDeliveryModeList, 0, detailModel);
        // Registered before navigation, so the listener is in place by the time the page can post
        // its result.
        registerInvoiceEvents(detailModel.orderInfo.invoiceModel.invoiceWay);
        HotelUtils.goHotelH5Page(activity, url);
    }

    /**
     * Serializes the three models with fastjson, Base64-encodes each one and URL-encodes the
     * result as UTF-8, then puts them with routing flags into a parameter map that HotelRNHostUtil
     * turns into the RN page URL. Base64 output can contain +, / and =, which URLEncoder turns
     * into %2B, %2F and %3D so they survive as query values.
     */
    public String buildInvoiceUrl(ArrayList<InvoiceInformation> invoiceList, InvoiceInformation invoiceInformation, ArrayList<HotelInvoiceDeliveryModeInformation> hotelInvoiceDeliveryModeList, int isNewOrder, HotelOrderDetailCacheBean detailModel) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 7) != null) {
            return (String)ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 7).accessFunc(7, new Object[]{invoiceList, invoiceInformation, hotelInvoiceDeliveryModeList, isNewOrder, detailModel}, this);
        }

        StringBuilder sb = new StringBuilder();
        String mUrl;
        // Mutates the caller's invoiceInformation object itself, so the new invoiceWay stays on it
        // after this method returns.
        if (isNewOrder == 0) {
            invoiceInformation.invoiceWay = detailModel.invoiceInfo.invoiceWay;
        }
        try {
            // getBytes() uses the platform default charset; the Base64 bytes are plain ASCII, so
            // the new String calls below do not depend on the charset.
            byte[] invoiceBody = Base64.encodeBase64(JSON.toJSONString(invoiceList).getBytes());
            byte[] order = Base64.encodeBase64(JSON.toJSONString(invoiceInformation).getBytes());

            byte[] delivery = Base64.encodeBase64(JSON.toJSONString(hotelInvoiceDeliveryModeList).getBytes());

            String datas = URLEncoder.encode(new String(invoiceBody), "utf-8");
            String orders = URLEncoder.encode(new String(order), "utf-8");

            String hotelList = URLEncoder.encode(new String(delivery), "utf-8");

            // 16 is only the initial capacity; at most 15 distinct keys are put into the map.
            Map<String, Object> param = new HashMap<>(16);
            param.put("CRNModuleName", "orderdetail_pages");
            param.put("isHideNavBar", "YES");
            param.put("inavbarhidden", "1");
            param.put("initial_page", "InvoicePage");
            // Reads the field flag, and any value other than 1, including one never set by
            // onInvoiceSelected, is sent as 0.
            param.put("isContainOrderDetail", orderInvoice.isContainOrderDetail == 1 ? 1 : 0);
            param.put("invoiceList", datas);
            param.put("invoiceModel", orders);
            param.put("deliveryList", hotelList);
            param.put("isNewOrder", String.valueOf(isNewOrder));
            param.put("hotelDataType", detailModel.orderType);
            param.put("isDelayPay", detailModel.searchResponse.isDelayPay ? 1 : 0);
            param.put("mergeOrderListTransmission", detailModel.searchResponse.mergeOrderListTransmission);
            param.put("orderid", String.valueOf(detailModel.orderInfo.orderID));
            // For invoiceWay 3, the check-in date is added and hotelDataType is put again with the
            // same value, which leaves the map unchanged. For example, invoiceWay 3 yields 15
            // keys, and any other way yields 14.
            if (invoiceInformation.invoiceWay == 3) {
                param.put("checkintime", detailModel.checkInDate);
                param.put("hotelDataType", detailModel.orderType);
            }
            param.put("isGangAoTai", detailModel.searchResponse.isGangAoTai ? 1 : 0);
            mUrl = HotelRNHostUtil.Companion.getUrl("/rn_hotelorderdetail/main.js?CRNType=1&platform=android", param);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            mUrl = sb.toString();
        }
        return mUrl;
    }

    /**
     * Bundles what OrderPaymentHelper needs: the after-pay flag, the invoice sub-order id, and the
     * pay type that getInvoicePayType derives from the order.
     */
    private HotelPaymentInfoViewModel createPaymentInfo() {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 9) != null) {
            return (HotelPaymentInfoViewModel)ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 9).accessFunc(9, new Object[0], this);
        }

        HotelPaymentInfoViewModel paymentInfo = new HotelPaymentInfoViewModel();
        paymentInfo.isCanInvoiceAfterPay = this.canInvoiceAfterPay;
        paymentInfo.subOrderID = detailModel.orderInfo.invoiceModel.subOrderID;
        paymentInfo.payAction = OrderPaymentHelper.getInvoicePayType(detailModel);
        return paymentInfo;
    }

    /**
     * Called only from the submit success path with guestCount 1, after canInvoiceAfterPay has
     * been set to true, so the model it builds always carries true.
     */
    private void startPayment() {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 10) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 10).accessFunc(10, new Object[0], this);
            return;
        }

        HotelPaymentInfoViewModel paymentInfo = createPaymentInfo();
        OrderPaymentHelper.startPayment(paymentInfo, detailModel, activity, paymentCallBack, false);
    }

    /**
     * @param detailModel                    订单详情数据
     * @param orderDetailInvoiceFillModelRef 发票实体类
     * @param isContainOrderDetail           是否包含订单明细
     * @param invoiceOperate                 发票操作类型
     */
    public void submitInvoice(final HotelOrderDetailCacheBean detailModel, HotelOrderInvoiceRef orderDetailInvoiceFillModelRef, boolean isContainOrderDetail, int invoiceOperate, List<MergeOrderIds> orderIds, List<InvoiceSplitedInformation> invoiceSplitedList) {
        // The price flag goes on the controller's own detailModel, while the request below is
        // built from the detailModel parameter; the callbacks in this class pass the field itself,
        // so both name the same object there.
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 11) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 11).accessFunc(11, new Object[]{detailModel, orderDetailInvoiceFillModelRef, new Byte(isContainOrderDetail ? (byte) 1 : (byte) 0), invoiceOperate, orderIds, invoiceSplitedList}, this);
            return;
        }

        this.detailModel.isPriceChanged = true;
        // The client id comes from a string resource and is sent with the submit request.
        String clientId = HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.detail_invoice_client_id);
        SenderResultModel result = InvoiceSender.getInstance().requestSubmitAddInvoice(detailModel, orderDetailInvoiceFillModelRef, isContainOrderDetail, clientId, invoiceOperate, orderIds, invoiceSplitedList);
        CtripBussinessExchangeModel.BussinessSendModelBuilder sendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(result);
        // Unlike sendInvoiceRequest, this builder leaves cancellability at its default.
        sendModelBuilder.setbIsShowErrorInfo(true).setbShowProcess(true).setbShowCover(true);
        CtripBussinessExchangeModel sendModel = sendModelBuilder.create();

        //网络交互事件
        sendModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessStar(SenderResultModel input) {
                if (ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 1) != null) {
                    ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 1).accessFunc(1, new Object[]{input}, this);
                    return;
                }
            }

            @Override
            public void bussinessSuccess(String sendTag, ResponseModel output, boolean isLoginError) {
                if (ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 2) != null) {
                    ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 2).accessFunc(2, new Object[]{sendTag, output, new Byte(isLoginError ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                // guestCount picks the follow-up: 1 starts payment and defers the caller's result
                // to paymentCallBack; 3 reports success and tells the user that the delivery fee
                // is charged together with the room fee; any other value reports success with a
                // plain "invoice info submitted" message.
                if (detailModel.guestCount == 1) {
                    canInvoiceAfterPay = true;
                    startPayment();
                }else if(detailModel.guestCount == 3){
                    notifySuccess();
                    HotelUtils.showToast("发票已提交，配送费将随房费一起扣除");
                }else {
                    notifySuccess();
                    HotelUtils.showToast("发票信息已提交");
                }
            }

            @Override
            public void bussinessFail(String sendTag, ResponseModel output, boolean isLoginError) {
                if (ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 3) != null) {
                    ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 3).accessFunc(3, new Object[]{sendTag, output, new Byte(isLoginError ? (byte) 1 : (byte) 0)}, this);
                    return;
                }

                //提示错误信息
                HotelUtils.showToast(output.getErrorInfo());
                // The server's error text is shown first, and then the caller learns of the
                // failure.
                notifyFailure();
            }

            // A cancelled submit calls neither notifySuccess nor notifyFailure, so the caller gets
            // no result.
            @Override
            public void bussinessCancel(String sendTag, ResponseModel output) {
                if (ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 4) != null) {
                    ASMUtils.getInterface("25c27b96dd372283a6ff6951090090e4", 4).accessFunc(4, new Object[]{sendTag, output}, this);
                    return;
                }

            }
        });

        CtripServerManager.getTargetNow(sendModel, null, activity);
    }

    /**
     * Copies the page's invoice into the request model field by field. A few fields are renamed on
     * the way (locationName to districtName, revPerName to receiver), and orderID comes from
     * detailModel, not from info.
     */
    private HotelOrderInvoiceRef toInvoiceRef(InvoiceInformation info) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 12) != null) {
            return (HotelOrderInvoiceRef)ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 12).accessFunc(12, new Object[]{info}, this);
        }

        HotelOrderInvoiceRef ref = new HotelOrderInvoiceRef();
        ref.title = info.title;
        // Maps the body text to a code: exactly "代订房费" (booking room fee) gives 1, and anything
        // else, including null, gives 2.
        ref.invoicebody = "代订房费".equals(info.invoicebody) ? 1 : 2;
        ref.taxPayNumber = info.taxPayNumber;
        ref.address = info.address;
        ref.provinceName = info.provinceName;
        ref.cityName = info.cityName;
        ref.districtName = info.locationName;
        ref.receiver = info.revPerName;
        ref.postCode = info.postCode;
        ref.mobilephone = info.mobilephone;
        ref.postType = info.postType;
        ref.postPayType = info.postPayType;
        ref.invoiceType = info.invoiceType;
        ref.orderID = detailModel.orderInfo.orderID;
        ref.email = info.email;
        ref.companyName = info.companyName;
        ref.companyAddress = info.companyAddress;
        ref.companyPhone = info.companyPhone;
        ref.bankName = info.bankName;
        ref.bankAccount = info.bankAccount;
        ref.invoiceTitleType = info.invoiceTitleType;
        ref.countryCode = info.countryCode;
        ref.invoicebodyNew = info.invoicebodyNew;
        ref.invoicebodyTax = info.invoicebodyTax;
        ref.invoicebodyTax = info.invoicebodyTax;
        return ref;
    }

    /**
     * Takes the invoice way as its argument: 3 listens on the prebook channel, and every other
     * value listens on the order channel that feeds onInvoiceSelected.
     */
    public void registerInvoiceEvents(int invoiceType) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 13) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 13).accessFunc(13, new Object[]{invoiceType}, this);
            return;
        }

        if (invoiceType == 3) {
            // This listener only unregisters itself on the first invoiceUpdated message, so it
            // acts once and passes no data on.
            CtripEventCenter.getInstance().register("HOTEL_INVOICE_MSG_FROM_PREBOOK_INVOICE_RN_ID", "invoiceUpdated", new CtripEventCenter.OnInvokeResponseCallback() {
                @Override
                public void invokeResponseCallback(String eventType, JSONObject data) {
                    if (ASMUtils.getInterface("2acb0b2ea646418d79b3c9aa6ca59d18", 1) != null) {
                        ASMUtils.getInterface("2acb0b2ea646418d79b3c9aa6ca59d18", 1).accessFunc(1, new Object[]{eventType, data}, this);
                        return;
                    }

                    CtripEventCenter.getInstance().unregister("HOTEL_INVOICE_MSG_FROM_PREBOOK_INVOICE_RN_ID", "invoiceUpdated");
                }
            });
        } else {
            // Removes any listener already under this id and name before adding a new one, so
            // opening the page again does not keep the earlier registration alongside it.
            CtripEventCenter.getInstance().unregister("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected");
            CtripEventCenter.getInstance().register("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected", new CtripEventCenter.OnInvokeResponseCallback() {
                @Override
                public void invokeResponseCallback(String eventType, final JSONObject data) {
                    if (ASMUtils.getInterface("b498b331ef4aa0c833e88802219b816f", 1) != null) {
                        ASMUtils.getInterface("b498b331ef4aa0c833e88802219b816f", 1).accessFunc(1, new Object[]{eventType, data}, this);
                        return;
                    }
                    onInvoiceSelected(eventType, data);
                }
            });
        }
    }

    /**
     * Parses the page's result and routes it to the normal or the special callback. A null
     * payload, or one for another order, is ignored and leaves the listener registered; a matching
     * payload unregisters the listener first, so later messages from the same page are dropped.
     */
    public void onInvoiceSelected(String eventType, JSONObject data) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 14) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 14).accessFunc(14, new Object[]{eventType, data}, this);
            return;
        }

        if (data == null) {
            return;
        }

        // optLong gives 0 when orderId is missing, which matches only an order whose id is 0.
        long orderId = data.optLong("orderId");
        if (detailModel.orderInfo.orderID != orderId) {
            return;
        }

        CtripEventCenter.getInstance().unregister("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected");
        boolean isContainOrderDetail = data.optBoolean("isContainOrderDetail");
        String invoice = data.optString("invoice");
        // Missing keys fall back to the org.json defaults: false, an empty string, 0 and null.
        int invoiceOperate = data.optInt("invoiceOpearte");
        JSONArray orderIdJson = data.optJSONArray("orderIds");
        JSONArray invoiceSplitedJson = data.optJSONArray("invoiceSplited");
        // An absent list becomes an empty array, so parseArray below receives "[]" and returns an
        // empty list.
        if (invoiceSplitedJson == null) {
            invoiceSplitedJson = new JSONArray();
        }
        try {
            // A null or empty invoice string ends the handling here, and the caller's callback is
            // never invoked.
            if (!StringUtil.emptyOrNull(invoice)) {
                List<MergeOrderIds> orderIds = new ArrayList<>();
                // Merged order ids are read only for operation 2; other operations send an empty
                // list.
                if (invoiceOperate == 2) {
                    orderIds = JSON.parseArray(orderIdJson.toString(), MergeOrderIds.class);
                }

                List<InvoiceSplitedInformation> invoiceSplitedList = JSON.parseArray(invoiceSplitedJson.toString(), InvoiceSplitedInformation.class);

                // Stored on the field before dispatch, because both callbacks read it from there;
                // true becomes 1 and false becomes 2. From the next line on, orderInvoice names
                // the parsed local variable, not this field.
                orderInvoice.isContainOrderDetail = isContainOrderDetail ? 1 : 2;
                InvoiceInformation orderInvoice = InvoiceUtils.parseInvoiceInformation(new JSONObject(invoice));
                // invoiceType 2 goes to specialInvoiceCallback; every other type, 0 included, goes
                // to normalInvoiceCallback.
                if (orderInvoice.invoiceType != 2) {
                    normalInvoiceCallback.onInvoiceSelected(orderInvoice, invoiceOperate, orderIds, invoiceSplitedList);
                } else {
                    specialInvoiceCallback.onInvoiceSelected(orderInvoice, invoiceOperate, orderIds, invoiceSplitedList);
                }
            }
        } catch (Exception e) {
            // Any exception from parsing or from the synchronous start of the submit is printed
            // and swallowed, and the caller gets no callback.
            e.printStackTrace();
        }
    }

    /**
     * An invoice with needInvoice set is submitted through submitInvoice, which reports later from
     * the server response; without it, the caller is told of success at once and nothing is sent.
     */
    private void handleInvoiceInfo(InvoiceInformation invoice, int invoiceOperate, List<MergeOrderIds> orderIds, List<InvoiceSplitedInformation> invoiceSplitedList) {
        if (ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 15) != null) {
            ASMUtils.getInterface("ffc249bd888cacbd0ff244cf88df462e", 15).accessFunc(15, new Object[]{invoice, invoiceOperate, orderIds, invoiceSplitedList}, this);
            return;
        }

        //如果需要开发票
        if (invoice.needInvoice) {
            boolean isContainOrderDetail = orderInvoice.isContainOrderDetail == 1;
            HotelOrderInvoiceRef ref = toInvoiceRef(invoice);
            submitInvoice(detailModel, ref, isContainOrderDetail, invoiceOperate, orderIds, invoiceSplitedList);
        } else {
            notifySuccess();
        }
    }
}
