/*
 * Shows the invoice row of the booking page and lets the user pick an invoice on a separate page.
 * A data change of type 2001 with state 2 redraws the row from the shared invoice view model and
 * rebuilds the list of invoice types from the detail list. A tap registers a one-shot event
 * handler and then opens a URL that packs the invoice lists, the chosen invoice, and the insurance
 * and add-on choices into encoded parameters. The selection that comes back replaces the selected
 * invoice. Depending on its flags, the row is then redrawn, a toast is shown, or a merged
 * delivery-fee request is sent, and the server reply redraws the row again. createView must run
 * before any redraw, because it sets the view holder that every redraw uses.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.homestay;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.InvoiceSplitedInformation;
import ctrip.android.hotel.model.model.MergeOrderIds;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.AccidentInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.CancelInsuranceInfoViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.OrderBookingViewModel;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.ReservationInvoiceViewModel;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.InfoBarViewHolder;
import ctrip.android.hotel.order.orderfill.invoice.InvoiceCallback;
import ctrip.android.hotel.order.orderfill.sender.InvoiceSender;
import ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder;
import ctrip.android.hotel.order.view.invoice.InvoiceUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @brief 需要预订员手动维护的发票模块。
 */

public class ReservationInvoiceModule extends OrderBookingModule {
    /**
     * Starts as an empty model, but setModel swaps in the booking view model's invoice model, so
     * the row, the listeners and the rest of the page all read and write one shared object from
     * then on.
     */
    private ReservationInvoiceViewModel invoiceViewModel = new ReservationInvoiceViewModel();
    /**
     * Set only in createView and used without a null check by refreshInvoiceView and
     * bindInvoiceBar, so a status event that arrives before the view exists would fail.
     */
    private InfoBarViewHolder viewHolder;
    private View contentView, infoView;
    /**
     * new Handler() binds to the looper of the thread that constructs this module, and the
     * returned invoice selection is posted there before the row is touched.
     */
    private Handler handler = new Handler();

    @Override
    public void setModel(OrderBookingContext model) {
        // When ASMUtils.getInterface returns an object for this key and index, the call goes to
        // its accessFunc with the arguments packed in an array, and the body below is skipped;
        // every method here starts with the same guard using its own key and index.
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 1) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 1).accessFunc(1, new Object[]{model}, this);
            return;
        }
        // The base class takes the new context first, and only then is the invoice model read from
        // getViewModel, replacing the instance created at construction.
        super.setModel(model);
        invoiceViewModel = this.getViewModel().getInvoiceModel();
    }

    @Override
    public void onDataChanged(int type, int states) {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 2) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 2).accessFunc(2, new Object[]{type, states}, this);
            return;
        }
        // Every other event type is ignored; within type 2001, handleStatus reacts only to state
        // 2.
        if (type == 2001) {
            handleStatus(states);
        }
    }

    @Override
    protected View createView() {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 3) != null) {
            return (View) ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 3).accessFunc(3, new Object[0], this);
        }
        // Reuses contentView when it is set; otherwise the info bar is taken from the cached view
        // holder, which is kept for later redraws.
        if (contentView != null)
            return contentView;
        viewHolder =
                (InfoBarViewHolder) getViewCache().getViewHolder(
                        InfoBarViewHolder.class.getName());
        infoView = viewHolder.infoBar;
        return infoView;
    }

    private void handleStatus(int states) {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 4) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 4).accessFunc(4, new Object[]{states}, this);
            return;
        }
        // Any state other than 2 changes nothing. copyInvoiceDetails rebuilds the list that the
        // click listener checks and sends to the invoice page.
        if (states == 2) {
            refreshInvoiceView();
            copyInvoiceDetails();
        }
    }

    private void refreshInvoiceView() {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 5) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Without a model there is nothing to draw, so the row keeps its previous content.
        if (invoiceViewModel == null)
            return;
        // The row is hidden whenever mainTitle is null or empty; for example, a mainTitle of ""
        // hides it even if an invoice is selected.
        viewHolder.setVisible(StringUtil.emptyOrNull(invoiceViewModel.reservationInvoiceInfo.mainTitle) ? false : true);
        showErrorDialog();
        if (invoiceViewModel.secectedInvoiceModel.needInvoice) {
            CharSequence bookInvoice;
            // Pre-booking text is used only when the selected invoice's way is 3 and the info is
            // flagged as a reservation invoice; any other combination builds styled text from the
            // selected invoice and its delivery fee.
            if (invoiceViewModel.secectedInvoiceModel.invoiceWay == 3 && invoiceViewModel.reservationInvoiceInfo.isReservationInvoice) {
                bookInvoice = invoiceViewModel.getPreBookInvoiceData(invoiceViewModel.secectedInvoiceModel);
            } else {
                SpannableStringBuilder builder = invoiceViewModel.handleStyleOfText(invoiceViewModel.secectedInvoiceModel, invoiceViewModel.secectedInvoiceModel.deliveryFee);
                bookInvoice = invoiceViewModel.handleInvoiceInfo(invoiceViewModel.secectedInvoiceModel, builder);
            }
            // The text is built from the selected invoice's delivery fee, which this only copies
            // into the price model, so building it first shows the same fee.
            invoiceViewModel.computeInvoiceDeliveryFee(invoiceViewModel.secectedInvoiceModel);
            bindInvoiceBar(viewHolder.infoBar, bookInvoice);
        } else {
            // When no invoice is needed, the text depends on whether this is a change order or a
            // rebooking, and nothing is bound if the booking view model is missing.
            OrderBookingViewModel viewModel = getViewModel();
            if (viewModel != null) {
                CharSequence bookInvoice = invoiceViewModel.getInvoiceData(viewModel.isChangeOrder(), viewModel.isRebookOperation());
                bindInvoiceBar(viewHolder.infoBar, bookInvoice);
            }
        }
    }

    private void bindInvoiceBar(CtripCommonInfoBar infoBar, CharSequence des) {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 6) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 6).accessFunc(6, new Object[]{infoBar, des}, this);
            return;
        }
        // Both the model and its reservation info must exist, because the arrow and the click
        // handling below read isNeedInputInvoice.
        if (invoiceViewModel == null || invoiceViewModel.reservationInvoiceInfo == null)
            return;
        // The label width of 100 dp is converted to pixels for the device, and the value may wrap
        // over several lines.
        infoBar.setLabelWidth(DeviceInfoUtil.getPixelFromDip(100.0F));
        infoBar.setValueSingleLine(false);
        // An empty or null description leaves the value text that was already set, so a redraw
        // never blanks the row.
        if (!TextUtils.isEmpty(des))
            infoBar.setValueText(des);
        infoBar.setLabelText("发票");
        // The arrow appears only when the row accepts input, which is the same flag that decides
        // below whether the click listener is attached.
        viewHolder.infoBar.setHasArrow(invoiceViewModel.reservationInvoiceInfo.isNeedInputInvoice);
        //支持预订员填写
        if (invoiceViewModel.reservationInvoiceInfo.isNeedInputInvoice)
            viewHolder.infoBar.setOnClickListener(invoiceClickListener);
    }

    /**
     * 点击发票栏后打开发票页面
     */
    private View.OnClickListener invoiceClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ASMUtils.getInterface("0b2f2d231c8ae7a422f3330de1aec45b", 1) != null) {
                ASMUtils.getInterface("0b2f2d231c8ae7a422f3330de1aec45b", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
            // A second tap in quick succession is dropped, so only one invoice page and one event
            // registration come from it.
            if (CheckDoubleClick.isFastDoubleClick())
                return;
            // Both lists must exist and the invoice list must hold at least one entry, because the
            // no-selection branch below reads get(0).
            if (invoiceViewModel.mInvoiceInformationModelList == null || invoiceViewModel.invoiceDeliveryModeList == null || invoiceViewModel.mInvoiceInformationModelList.size() == 0) {
                return;
            }
            HotelActionLogUtil.logCode("c_invoice");
            //如果有选中的，则跳转已有的状态，如果没有选中，则显示第一个
            registerInvoiceCallback();
            boolean hasOptionalInvoice = hasOptionalInvoice();
            String url;
            if (invoiceViewModel.secectedInvoiceModel != null && invoiceViewModel.secectedInvoiceModel.needInvoice) {
                // Passing 1 makes buildInvoiceUrl copy the reservation invoiceWay into the invoice
                // it is given, so the selected model, or the first list entry, is changed in
                // place.
                url = buildInvoiceUrl(invoiceViewModel.mInvoiceInformationModelList, invoiceViewModel.secectedInvoiceModel, invoiceViewModel.invoiceDeliveryModeList,
                        1, hasOptionalInvoice);
            } else {
                url = buildInvoiceUrl(invoiceViewModel.mInvoiceInformationModelList, invoiceViewModel.mInvoiceInformationModelList.get(0), invoiceViewModel.invoiceDeliveryModeList
                        , 1, hasOptionalInvoice);
            }
            // If encoding failed, buildInvoiceUrl returned an empty string, and that empty string
            // is what gets opened.
            HotelUtils.goHotelH5Page(getActivity(), url);
        }
    };

    /**
     * Handles a returned selection whose invoiceType is not 2. onInvoiceSaved may start the
     * delivery-fee request, the row is redrawn at once, and it is redrawn again when the request
     * succeeds.
     */
    private final InvoiceCallback invoiceSaveListener = new InvoiceCallback() {

        @Override
        public void onInvoiceSelected(InvoiceInformation invoiceInformation, int invoiceId,
                                      List<MergeOrderIds> mergeOrderIdses,
                                      List<InvoiceSplitedInformation> invoiceSplitedInfos) {
            if (ASMUtils.getInterface("85668cda25007fdba77ba775ecb54894", 1) != null) {
                ASMUtils.getInterface("85668cda25007fdba77ba775ecb54894", 1).accessFunc(1, new Object[]{invoiceInformation, invoiceId, mergeOrderIdses, invoiceSplitedInfos}, this);
                return;
            }
            onInvoiceSaved(invoiceInformation);
            refreshInvoiceView();
        }
    };

    /**
     * Handles a returned selection whose invoiceType is 2. No request is made; the user sees a
     * short toast and the row is redrawn, and both are skipped if the activity is gone.
     */
    private final InvoiceCallback invoiceUpdateListener = new InvoiceCallback() {
        @Override
        public void onInvoiceSelected(InvoiceInformation invoiceInformation, int invoiceId,
                                      List<MergeOrderIds> mergeOrderIdses,
                                      List<InvoiceSplitedInformation> invoiceSplitedInfos) {
            if (ASMUtils.getInterface("f03ffbbcd5a82963e058f921705d9f0f", 1) != null) {
                ASMUtils.getInterface("f03ffbbcd5a82963e058f921705d9f0f", 1).accessFunc(1, new Object[]{invoiceInformation, invoiceId, mergeOrderIdses, invoiceSplitedInfos}, this);
                return;
            }
            if (getActivity() == null)
                return;
            Toast.makeText(getActivity(), "更新生效", Toast.LENGTH_SHORT).show();
            refreshInvoiceView();
        }
    };

    /**
     * Attached to the delivery-fee request in requestInvoiceData. The start and cancel callbacks
     * do nothing beyond the dispatch guard.
     */
    private final BaseServerInterface serverCallback = new BaseServerInterface() {

        @Override
        public void bussinessStar(SenderResultModel model) {
            if (ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 1) != null) {
                ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 1).accessFunc(1, new Object[]{model}, this);
            }
        }

        @Override
        public void bussinessCancel(String dataTag, ResponseModel cancelModel) {
            if (ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 4) != null) {
                ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 4).accessFunc(4, new Object[]{dataTag, cancelModel}, this);
            }
        }

        @Override
        public void bussinessSuccess(String dataTag, ResponseModel responseModel,
                                     boolean isTimeOut) {
            if (ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 2) != null) {
                ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 2).accessFunc(2, new Object[]{dataTag, responseModel, new Byte(isTimeOut ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // A non-empty prompText is shown in a single-button dialog whose button callback does
            // nothing further. The row is redrawn whether or not the dialog appears.
            if (!StringUtil.emptyOrNull(invoiceViewModel.prompText)) {
                CtripDialogCallBackContainer container = new CtripDialogCallBackContainer();
                container.singleClickCallBack = new CtripDialogHandleEvent() {
                    @Override
                    public void callBack() {
                        if (ASMUtils.getInterface("1629431cc97024d7087036b27a3c6179", 1) != null) {
                            ASMUtils.getInterface("1629431cc97024d7087036b27a3c6179", 1).accessFunc(1, new Object[0], this);
                            return;
                        }
                    }
                };
                HotelUtils.showSingleSelectDialog("Invoice_Merge_Delery_Dialog_Tag",
                        HotelUtils.getStringFromId(ctrip.android.hotel.order.R.string.booking_c_invoice_prompt_ok),
                        invoiceViewModel.prompText,
                        container, getActivity());
            }
            refreshInvoiceView();
        }


        @Override
        public void bussinessFail(String dataTag, ResponseModel responseModel, boolean isTimeOut) {
            if (ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 3) != null) {
                ASMUtils.getInterface("387c01b5e332896b197af30a96865204", 3).accessFunc(3, new Object[]{dataTag, responseModel, new Byte(isTimeOut ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // On failure the loading layout gets the error, and the response's error text is
            // toasted; the row is not redrawn, so it keeps its last text.
            HotelUtils.setLoadingLayoutError(responseModel, HotelUtils.getStringFromId(906625364), null);
            CommonUtil.showToast(responseModel.getErrorInfo());
        }
    };

    /**
     * Each payload is turned into JSON, Base64-encoded and then URL-encoded as UTF-8, because
     * Base64 output can contain +, / and = that would be misread in a query; for example, an empty
     * insurance array "[]" becomes "W10=" and then "W10%3D".
     */
    private String buildInvoiceUrl(ArrayList<InvoiceInformation> mInvoiceList, InvoiceInformation invoiceModel, ArrayList<HotelInvoiceDeliveryModeInformation> invoiceDeliveryModeList, int model, boolean hasOptionInvoice) {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 8) != null) {
            return (String) ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 8).accessFunc(8, new Object[]{mInvoiceList, invoiceModel, invoiceDeliveryModeList, model, new Byte(hasOptionInvoice ? (byte) 1 : (byte) 0)}, this);
        }
        StringBuilder urlBuild = new StringBuilder();
        // The only caller passes 1, so the invoice given is always changed in place before it is
        // serialized.
        if (model == 1)
            invoiceModel.invoiceWay = invoiceViewModel.reservationInvoiceInfo.invoiceWay;
        try {
            // getBytes() without a charset uses the platform default, which is UTF-8 on Android.
            byte[] invoiceListBytes = Base64.encodeBase64(JSON.toJSONString(mInvoiceList).getBytes());
            byte[] invoiceModelBytes = Base64.encodeBase64(JSON.toJSONString(invoiceModel).getBytes());
            byte[] delivertListBytes = Base64.encodeBase64(JSON.toJSONString(invoiceDeliveryModeList).getBytes());
            JSONArray cancelInsArray = new JSONArray();
            CancelInsuranceInfoViewModel cancelInsuranceViewModel = this.getViewModel().getCancelInsuranceModel();
            // Cancellation insurance is sent only when it exists and is switched on; otherwise an
            // empty array is encoded, so the parameter is never missing.
            if (cancelInsuranceViewModel.isHasInsurance && cancelInsuranceViewModel.isOpen)
                cancelInsArray.put(JSON.toJSON(cancelInsuranceViewModel.cancelInsuranceItemModel));
            byte[] cancelInsuranceByte = Base64.encodeBase64(cancelInsArray.toString().getBytes());
            JSONArray accidentInsurArray = new JSONArray();
            AccidentInsuranceInfoViewModel accidentInsuranceViewModel = this.getViewModel().getAccidentInsuranceModel();
            // Accident insurance follows the same rule, needing both hasInsurance and isOpen
            // before selectAccidentModel is added.
            if (accidentInsuranceViewModel.hasInsurance && accidentInsuranceViewModel.isOpen)
                accidentInsurArray.put(JSON.toJSON(accidentInsuranceViewModel.selectAccidentModel));
            byte[] accidentInsuranceByte = Base64.encodeBase64(accidentInsurArray.toString().getBytes());
            //只有有数量才能传递过去
            ArrayList<HotelOptionInformation> optionInformatins = new ArrayList<>();
            for (HotelOptionInformation informationModel : this.getViewModel().getOptionInfo().addOptionList) {
                if (informationModel.selectedCount > 0)
                    optionInformatins.add(informationModel);
            }
            byte[] mAddOptionList = Base64.encodeBase64(JSON.toJSONString(optionInformatins).getBytes());
            String invoiceListParam = URLEncoder.encode(new String(invoiceListBytes), "utf-8");
            String invoiceModelParam = URLEncoder.encode(new String(invoiceModelBytes), "utf-8");
            String delivertModelParam = URLEncoder.encode(new String(delivertListBytes), "utf-8");
            String cancelInsuranceParam = URLEncoder.encode(new String(cancelInsuranceByte), "utf-8");
            String accidentInsuranceParam = URLEncoder.encode(new String(accidentInsuranceByte), "utf-8");
            String optionInformationParam = URLEncoder.encode(new String(mAddOptionList), "utf-8");
            HashMap<String, Object> paramsMap = new HashMap<>(16);
            paramsMap.put("initial_page", "InvoicePage");

            // 1 when the invoice carries a non-empty remark, else 0; a null remark also gives 0.
            paramsMap.put("isContainOrderDetail", StringUtil.emptyOrNull(invoiceModel.remark) ? 0 : 1);
            paramsMap.put("CRNModuleName", "orderdetail_pages");
            paramsMap.put("invoiceList", invoiceListParam);
            paramsMap.put("invoiceModel", invoiceModelParam);
            paramsMap.put("deliveryList", delivertModelParam);
            // Sent as the string form of model, which is "1" from the only caller.
            paramsMap.put("isNewOrder", String.valueOf(model));
            paramsMap.put("hasOptionInvoice", (hasOptionInvoice ? 1 : 0) + "");
            paramsMap.put("addOptionList", optionInformationParam);
            paramsMap.put("insuranceCancelModelList", cancelInsuranceParam);
            paramsMap.put("insuranceAccidentModelList", accidentInsuranceParam);
            // 1 for a special region and 0 otherwise; hotelDataType below is 2 for overseas orders
            // and 1 for all others.
            paramsMap.put("isGangAoTai", getViewModel().getBasicInfoModel().isSpecialRegion() ? 1 : 0);
            paramsMap.put("hotelDataType", getViewModel().isOverseasOrder() ? 2 : 1);
            // The page path and the parameter map are handed to HotelRNHostUtil, which builds the
            // final URL.
            urlBuild.append(HotelRNHostUtil.Companion.getUrl("/rn_hotelorderdetail/main.js?CRNType=1", paramsMap));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return urlBuild.toString();
    }

    @Override
    public void refresh() {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 9) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // After the base refresh, the pending selection handler is removed, so a selection sent
        // back later no longer updates this module.
        super.refresh();
        CtripEventCenter.getInstance().unregister("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected");
    }

    private void registerInvoiceCallback() {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 10) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Removes any earlier handler for this id and tag before registering, so each tap starts
        // from one fresh handler.
        CtripEventCenter.getInstance().unregister("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected");
        CtripEventCenter.getInstance().register("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected",
                new CtripEventCenter.OnInvokeResponseCallback() {
                    @Override
                    public void invokeResponseCallback(String callBackId, JSONObject value) {
                        if (ASMUtils.getInterface("f993f2252a3a447cc2361e0e905bac40", 1) != null) {
                            ASMUtils.getInterface("f993f2252a3a447cc2361e0e905bac40", 1).accessFunc(1, new Object[]{callBackId, value}, this);
                            return;
                        }
                        // The handler removes itself on its first delivery, so each registration
                        // handles one result; another tap is needed to receive a second one.
                        CtripEventCenter.getInstance().unregister("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected");
                        if (value == null)
                            return;
                        // optBoolean returns false when the key is missing, which stores 2 below,
                        // while a true value stores 1.
                        boolean isContainOrderDetail = value.optBoolean("isContainOrderDetail");
                        String message = value.optString("invoice");
                        try {
                            // An empty invoice string returns before anything in the model
                            // changes, and the handler is already gone at this point.
                            if (StringUtil.emptyOrNull(message))
                                return;
                            invoiceViewModel.isContainOrderDetail = isContainOrderDetail ? 1 : 2;
                            // A malformed invoice string throws before the selected invoice is
                            // replaced; the catch below then logs it and the previous selection
                            // stays.
                            JSONObject jsonObject = new JSONObject(message);
                            invoiceViewModel.secectedInvoiceModel = InvoiceUtils.parseInvoiceInformation(jsonObject);
                            // The view work is posted to the handler so that it runs on the
                            // handler's looper thread, whatever thread delivers the event.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (ASMUtils.getInterface("9e24f65f4ff3b2cdd2a77efa39fadb2a", 1) != null) {
                                        ASMUtils.getInterface("9e24f65f4ff3b2cdd2a77efa39fadb2a", 1).accessFunc(1, new Object[0], this);
                                        return;
                                    }
                                    // No invoice only redraws the row. Any type other than 2 goes
                                    // through the save path, which may fetch a delivery fee, and
                                    // type 2 goes through the update path. The ids and lists
                                    // passed are placeholders that neither listener reads.
                                    if (!invoiceViewModel.secectedInvoiceModel.needInvoice) {
                                        refreshInvoiceView();
                                    } else if (invoiceViewModel.secectedInvoiceModel.invoiceType != 2) {
                                        invoiceSaveListener.onInvoiceSelected(invoiceViewModel.secectedInvoiceModel, 0, new ArrayList<MergeOrderIds>(), new ArrayList<InvoiceSplitedInformation>());
                                    } else {
                                        invoiceUpdateListener.onInvoiceSelected(invoiceViewModel.secectedInvoiceModel, 0, new ArrayList<MergeOrderIds>(), new ArrayList<InvoiceSplitedInformation>());
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void onInvoiceSaved(InvoiceInformation selectedInvoice) {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 11) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 11).accessFunc(11, new Object[]{selectedInvoice}, this);
            return;
        }
        // Returns when no invoice is wanted or when the type is 2, so for example a selection with
        // needInvoice true and invoiceType 1 logs the click and sends the request.
        if (!selectedInvoice.needInvoice || selectedInvoice.invoiceType == 2)
            return;
        HotelActionLogUtil.logCode("c_need_invoice");
        requestInvoiceData(this.getViewModel());
    }

    private boolean hasOptionalInvoice() {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 12) != null) {
            return (Boolean) ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 12).accessFunc(12, new Object[0], this);
        }
        // Option items are built from the order's option info, and the answer is true as soon as
        // one has invoiceType 1; for example, types 0 then 1 return true at index 1, while an
        // empty list returns false.
        ArrayList<AddOptionalItem> buildOptionalItems = OrderRequestBuilder.buildOptionalItems(invoiceViewModel.orderOptionInfo);
        for (int i = 0; i < buildOptionalItems.size(); i++) {
            AddOptionalItem item = buildOptionalItems.get(i);
            if (item.invoiceType == 1) {
                return true;
            }
        }
        return false;
    }

    private void copyInvoiceDetails() {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 7) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // A null detail list returns early and keeps the old list. Otherwise the list is cleared
        // and rebuilt, so mInvoiceInformationModelList must already exist.
        if (invoiceViewModel == null || invoiceViewModel.invoiceDetailInfomationList == null)
            return;
        invoiceViewModel.mInvoiceInformationModelList.clear();
        for (int index = 0; index < invoiceViewModel.invoiceDetailInfomationList.size(); index++) {
            // Each entry gets a new object holding only the type, status, description and help
            // link, so later in-place changes, such as the invoiceWay copy in buildInvoiceUrl, do
            // not reach the detail entries.
            InvoiceInformation copyInfo = new InvoiceInformation();
            copyInfo.invoiceType = invoiceViewModel.invoiceDetailInfomationList.get(index).invoiceType;
            copyInfo.invoiceTypeStatus = invoiceViewModel.invoiceDetailInfomationList.get(index).invoiceTypeStatus;
            copyInfo.invoiceTypeDesc = invoiceViewModel.invoiceDetailInfomationList.get(index).invoiceTypeDesc;
            copyInfo.invoiceHelpLink = invoiceViewModel.invoiceDetailInfomationList.get(index).invoiceHelpLink;
            invoiceViewModel.mInvoiceInformationModelList.add(copyInfo);
        }
    }

    public void requestInvoiceData(OrderBookingViewModel viewModel) {
        if (ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 13) != null) {
            ASMUtils.getInterface("7ab29f58bb9c0c071f1fc2a75d2c2e32", 13).accessFunc(13, new Object[]{viewModel}, this);
            return;
        }
        // The request body comes from the whole booking view model, and the reply goes to
        // serverCallback, which redraws the row on success.
        SenderResultModel sender = InvoiceSender.requestInvoiceDeliveryFeeMerge(viewModel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder httpClient = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sender);
        // The request shows error info, a progress indicator with the given text, and a cover over
        // the screen while it runs.
        httpClient.setbIsShowErrorInfo(true).setbShowProcess(true).setbShowCover(true).setProcessText("查询中 ...");
        CtripBussinessExchangeModel bussinessModel = httpClient.create();
        bussinessModel.addServerInterface(serverCallback);
        CtripServerManager.getTargetNow(bussinessModel, null, getActivity());
    }
}
