/*
 * Turns the invoice state held in a shared order cache bean into a styled summary for the order
 * fill screen, and runs the round trip to the React Native invoice page. openInvoiceH5Page encodes
 * the current invoice list, the selected invoice and the delivery modes into the page URL, and
 * registers an event listener before the page opens. When the page reports a choice, the
 * controller parses it and updates the delivery fee. It then routes the invoice by type: paper
 * types 0 and 3 start a delivery-fee merge request, and type 2 is stored directly. After a choice
 * is stored, the host is told to refresh, and it can call getInvoiceDescription again to rebuild
 * the summary from the updated cache.
 */
package ctrip.android.hotel.order.view.fill;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.eventbus.CtripEventCenter;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.common.rn.HotelRNHostUtil;
import ctrip.android.hotel.model.model.AddOptionalItem;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelOrderInvoice;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.model.model.InvoiceSplitedInformation;
import ctrip.android.hotel.model.model.MergeOrderIds;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.orderfill.invoice.InvoiceCallback;
import ctrip.android.hotel.order.orderfill.sender.InvoiceSender;
import ctrip.android.hotel.order.view.invoice.InvoiceUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.handle.PriceType;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

/**
 * Builds the invoice summary for the order fill page and handles the invoice
 * chosen on the RN invoice page. Every method first checks for a hotfix patch
 * and delegates to it when one is installed.
 */
public class InvoiceController {

    /**
     * Read only by getInvoiceDescription, for its MODIFY and EXTEND checks. The INLAND default is
     * always replaced by the value passed to the constructor.
     */
    private HotelOrderItemConfigurationBuilder.HotelType hotelType = HotelOrderItemConfigurationBuilder.HotelType.INLAND;
    private CtripServiceFragment fragment;
    /**
     * Shared with the host page. The controller reads invoiceInfo, invoiceList, expensesViewModel
     * and the flags, and it writes invoiceInfo, isNewOrder and the delivery amount when a
     * selection arrives.
     */
    private BaseHotelOrderCacheBean orderCache;
    /**
     * May be null; notifyRefresh then posts nothing.
     */
    private InvoiceRefreshListener listener;
    private InvoiceTitleManagerCacheBean invoiceTitleCache = new InvoiceTitleManagerCacheBean();
    /**
     * Holds the cache's isNewOrder value from before the RN page overwrote it, so a failed
     * delivery-fee request can put it back through restoreOrderDetailFlag.
     */
    private boolean containOrderDetailDefault = false;

    /**
     * Private, so instances come from create, which has the same parameters.
     */
    private InvoiceController(CtripServiceFragment fragment, InvoiceRefreshListener listener, BaseHotelOrderCacheBean orderCache, HotelOrderItemConfigurationBuilder.HotelType hotelType) {
        this.fragment = fragment;
        this.listener = listener;
        this.orderCache = orderCache;
        this.hotelType = hotelType;
    }

    public static InvoiceController create(CtripServiceFragment fragment, InvoiceRefreshListener listener, BaseHotelOrderCacheBean orderCache, HotelOrderItemConfigurationBuilder.HotelType hotelType) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 1) != null) {
            return (InvoiceController) ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 1).accessFunc(1, new Object[]{fragment, listener, orderCache, hotelType}, null);
        }
        return new InvoiceController(fragment, listener, orderCache, hotelType);
    }

    /**
     * Same effect as resetHotelType. The new type only changes the next getInvoiceDescription
     * call, and nothing is refreshed here.
     */
    public void setHotelType(HotelOrderItemConfigurationBuilder.HotelType hotelType) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 2) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 2).accessFunc(2, new Object[]{hotelType}, this);
            return;
        }
        this.hotelType = hotelType;
    }

    /**
     * Builds the invoice row text from the current cache. Callers should invoke it again after a
     * refresh, because every selection path changes orderCache rather than any text held here.
     */
    public CharSequence getInvoiceDescription() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 3) != null) {
            return (CharSequence) ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 3).accessFunc(3, new Object[0], this);
        }
        // Without an invoice, the text has two styled lines: a resource string, or a fixed
        // electronic-invoice notice when isNeedSign is set, followed by a note that an invoice can
        // still be issued from the order page within 6 months after checkout.
        if (!this.orderCache.invoiceInfo.needInvoice) {
            SpannableStringBuilder invoiceDes = new SpannableStringBuilder();
            String text = HotelUtils.getStringFromId(2131231820);
            if (this.orderCache.isNeedSign) {
                text = "示例旅行支持开具电子发票";
            }
            // The second span starts where the first ends. For a 10-character first line, the
            // first span covers 0 to 10, and the 17-character info text (newline included) gets 10
            // to 27.
            int textLength = text.length();
            invoiceDes.append(text);
            invoiceDes.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690668),
                    0, textLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            String infoText = "\n离店后6个月内可在订单页补开发票";
            invoiceDes.append(infoText);
            invoiceDes.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 906690632),
                    textLength, textLength + infoText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return invoiceDes;
        }
        if (this.hotelType == HotelOrderItemConfigurationBuilder.HotelType.MODIFY && !this.orderCache.invoiceInfo.needInvoice) {
            return HotelUtils.getStringFromId(2131231820);
        }
        if (this.hotelType == HotelOrderItemConfigurationBuilder.HotelType.EXTEND && !this.orderCache.invoiceInfo.needInvoice) {
            return HotelUtils.getStringFromId(2131231820);
        }
        // The price is null until a delivery amount has been set, for example by
        // updateDeliveryAmount after an RN selection. Until then the row is left blank.
        HotelTinyPriceViewModel deliveryAmount = this.orderCache.expensesViewModel.invoiceDeliveryAmount;
        if (deliveryAmount.price == null) {
            return "";
        }
        SpannableStringBuilder sb = new SpannableStringBuilder();
        // Only free-cancel orders get the price, title and detail lines. Other orders show the
        // plain resource text even when an invoice is wanted.
        if (!this.orderCache.invoiceInfo.needInvoice || !this.orderCache.isFreeCancel) {
            sb.append(HotelUtils.getStringFromId(2131231820));
            return sb;
        }
        // The price and title go first because appendPriceAndTitle sets its price span from offset
        // 0 and assumes the builder is still empty.
        appendPriceAndTitle(this.orderCache, deliveryAmount, sb);
        appendInvoiceDetails(this.orderCache, sb);
        return sb;
    }

    /**
     * Wraps the whole text in a single TextAppearanceSpan, so when it is appended to a
     * SpannableStringBuilder the style covers exactly this piece.
     */
    private SpannableString buildStyledText(Context context, String text, int styleId) {
        SpannableString spannableString;
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 5) != null) {
            return (SpannableString) ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 5).accessFunc(5, new Object[]{context, text, new Integer(styleId)}, this);
        }
        spannableString = new SpannableString(text);
        spannableString.setSpan(new TextAppearanceSpan(context, styleId), 0, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Adds up to three extra lines below the title, each starting with a newline and using the
     * same style. They are the type's description, the postal address for types 0 and 3, and the
     * email for type 2.
     */
    private void appendInvoiceDetails(BaseHotelOrderCacheBean orderCache, SpannableStringBuilder sb) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 6) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 6).accessFunc(6, new Object[]{orderCache, sb}, this);
            return;
        }
        // Room-only orders get no detail lines. The lines also need a live, non-finishing
        // activity, because each span's style is resolved through it.
        if (!this.orderCache.isRoomOnly && this.fragment != null && this.fragment.getActivity() != null && !this.fragment.getActivity().isFinishing()) {
            String invoiceDesc = findInvoiceDesc();
            if (!StringUtil.emptyOrNull(invoiceDesc)) {
                sb.append("\n");
                sb.append(buildStyledText(this.fragment.getActivity(), invoiceDesc, 2131428465));
            }
            // The province, city, location and street parts are joined with no separator, in that
            // order, into one address line.
            if (orderCache.invoiceInfo.invoiceType == 0 || orderCache.invoiceInfo.invoiceType == 3) {
                StringBuilder fullAddress = new StringBuilder();
                fullAddress.append(orderCache.invoiceInfo.provinceName).append(orderCache.invoiceInfo.cityName).append(orderCache.invoiceInfo.locationName).append(orderCache.invoiceInfo.address);
                // Returns from the whole method when the joined address is empty. For types 0 and
                // 3 this only skips the address line, since the email block below applies to type
                // 2 alone.
                if (fullAddress.length() == 0) {
                    return;
                }
                sb.append("\n");
                sb.append(buildStyledText(this.fragment.getActivity(), fullAddress.toString(), 2131428465));
            }
            if (this.orderCache.invoiceInfo.invoiceType == 2 && !StringUtil.emptyOrNull(this.orderCache.invoiceInfo.email)) {
                sb.append("\n");
                String text = this.orderCache.invoiceInfo.email;
                sb.append(buildStyledText(this.fragment.getActivity(), text.toString(), 2131428465));
            }
        }
    }

    /**
     * Looks up the description of the selected invoice type in the cache's invoiceList and returns
     * the first entry whose invoiceType matches. Returns an empty string when none matches, and
     * appendInvoiceDetails then adds no description line.
     */
    public String findInvoiceDesc() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 7) != null) {
            return (String) ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 7).accessFunc(7, new Object[0], this);
        }
        int type = this.orderCache.invoiceInfo.invoiceType;
        for (InvoiceInformation orderInvoice : this.orderCache.invoiceList) {
            if (orderInvoice.invoiceType == type) {
                return orderInvoice.invoiceInfoDesc;
            }
        }
        return "";
    }

    /**
     * Writes the delivery fee, if any, then the invoice title, each with its own style. Nothing is
     * appended when the fragment's activity is missing or finishing, so the caller then returns
     * only what appendInvoiceDetails adds.
     */
    private void appendPriceAndTitle(BaseHotelOrderCacheBean orderCache, HotelTinyPriceViewModel deliveryAmount, SpannableStringBuilder sb) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 8) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 8).accessFunc(8, new Object[]{orderCache, deliveryAmount, sb}, this);
            return;
        }
        if (this.fragment == null || this.fragment.getActivity() == null || this.fragment.getActivity().isFinishing()) {
            return;
        }
        String priceString = "";
        // A zero fee leaves priceString empty, so the title span starts at 0. For a fee shown as
        // 10 with a one-character currency symbol, priceString is the symbol, "10" and two tabs, 5
        // characters in all: the price span is 0 to 5 and the title span runs from 5 to the end.
        if (deliveryAmount.price.priceValue > 0) {
            priceString = HotelUtil.getFormatCurrency(deliveryAmount.currency) + deliveryAmount.price.getPriceValueForDisplay() + "\t\t";
            sb.append(priceString);
            sb.setSpan(new TextAppearanceSpan(this.fragment.getActivity(), 906690646), 0, priceString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        sb.append(orderCache.invoiceInfo.title);
        sb.setSpan(new TextAppearanceSpan(this.fragment.getActivity(), 2131428662), priceString.length(), sb.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    /**
     * Opens the invoice page as a new order (isNewOrder 1). It passes the cache's own invoice
     * objects, so buildInvoiceH5Url may set invoiceWay on the cached invoiceInfo.
     */
    public void openInvoiceH5Page() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 9) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 9).accessFunc(9, new Object[0], this);
            return;
        }
        boolean containOption = hasOptionalInvoice();
        ArrayList<InvoiceInformation> invoiceList = this.orderCache.invoiceList;
        InvoiceInformation invoiceInfo = this.orderCache.invoiceInfo;
        ArrayList<HotelInvoiceDeliveryModeInformation> deliveryModeList = this.orderCache.deliveryModeList;
        String fullH5 = buildInvoiceH5Url(invoiceList, invoiceInfo, deliveryModeList, 1, containOption);
        // The listener is registered before navigation, so it is already in place when the page
        // posts its selection.
        registerInvoiceEvent();
        HotelUtils.goHotelH5Page(this.fragment.getActivity(), fullH5);
    }

    /**
     * Rebuilds the optional items from the cache's optionInfo and reports whether any has
     * invoiceType 1, stopping at the first match. An empty item list gives false.
     */
    public boolean hasOptionalInvoice() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 10) != null) {
            return ((Boolean) ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 10).accessFunc(10, new Object[0], this)).booleanValue();
        }
        boolean hasOptional = false;
        ArrayList<AddOptionalItem> mCandidateOptionals = ctrip.android.hotel.order.orderfill.sender.OrderRequestBuilder.buildOptionalItems(this.orderCache.optionInfo);
        int i = 0;
        while (true) {
            if (i < mCandidateOptionals.size()) {
                if (mCandidateOptionals.get(i).invoiceType == 1) {
                    hasOptional = true;
                    break;
                } else {
                    i++;
                }
            } else {
                break;
            }
        }
        return hasOptional;
    }

    /**
     * Identical to setHotelType.
     */
    public void resetHotelType(HotelOrderItemConfigurationBuilder.HotelType hotelType) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 11) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 11).accessFunc(11, new Object[]{hotelType}, this);
            return;
        }
        this.hotelType = hotelType;
    }

    /**
     * Builds the RN page URL. The three data objects are serialized with fastjson, Base64-encoded
     * and then URL-encoded as query parameters, together with flags taken from the cache.
     */
    public String buildInvoiceH5Url(ArrayList<InvoiceInformation> invoiceList, InvoiceInformation invoiceInfo, ArrayList<HotelInvoiceDeliveryModeInformation> deliveryModeList, int isNewOrder, boolean hasOptionInvoice) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 12) != null) {
            return (String) ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 12).accessFunc(12, new Object[]{invoiceList, invoiceInfo, deliveryModeList, new Integer(isNewOrder), new Byte(hasOptionInvoice ? (byte) 1 : (byte) 0)}, this);
        }
        StringBuilder fullH5 = new StringBuilder();
        // For a new order, the first entry of invoiceTypeList sets invoiceWay on the passed
        // invoiceInfo. This writes into the caller's object and not into a copy.
        if (isNewOrder == 1 && !HotelUtils.isListEmpty(this.orderCache.invoiceTypeList)) {
            invoiceInfo.invoiceWay = this.orderCache.invoiceTypeList.get(0).invoiceWay;
        }
        try {
            String listEncode = JSON.toJSONString(invoiceList);
            String invoiceEncode = JSON.toJSONString(invoiceInfo);
            String deliveryEncode = JSON.toJSONString(deliveryModeList);
            // Base64 output can contain '+', '/' and '=', which have special meaning in a query
            // string, so each string is URL-encoded again as UTF-8.
            String listUrlEncode = URLEncoder.encode(new String(Base64.encodeBase64(listEncode.getBytes())), "utf-8");
            String invoiceUrlEncode = URLEncoder.encode(new String(Base64.encodeBase64(invoiceEncode.getBytes())), "utf-8");
            String deliverUrlEncode = URLEncoder.encode(new String(Base64.encodeBase64(deliveryEncode.getBytes())), "utf-8");
            HashMap<String, Object> params = new HashMap<>(16);
            params.put("initial_page", "InvoicePage");
            // isContainOrderDetail is sent as 1 or 0 from the cache's isNewOrder flag, the same
            // flag the selection listener later overwrites with the page's answer.
            params.put("isContainOrderDetail", Integer.valueOf(this.orderCache.isNewOrder ? 1 : 0));
            params.put("CRNModuleName", "orderdetail_pages");
            params.put("invoiceList", listUrlEncode);
            params.put("invoiceModel", invoiceUrlEncode);
            params.put("deliveryList", deliverUrlEncode);
            params.put("isNewOrder", String.valueOf(isNewOrder));
            params.put("hasOptionInvoice", (hasOptionInvoice ? 1 : 0) + "");
            params.put("hotelDataType", this.orderCache.roomNum);
            params.put("isGangAoTai", Integer.valueOf(this.orderCache.isPriceReady ? 1 : 0));
            // The parameter map is handed to the RN host helper together with the bundle path, and
            // the helper produces the final URL.
            return HotelRNHostUtil.Companion.getUrl("/rn_hotelorderdetail/main.js?CRNType=1", params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return fullH5.toString();
        }
    }

    /**
     * Listens for the selection the RN page sends under the invoice event id, parses it, and
     * routes it by need and type to one of the two callbacks.
     */
    public void registerInvoiceEvent() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 13) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 13).accessFunc(13, new Object[0], this);
        } else {
            CtripEventCenter.getInstance().register("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected", new CtripEventCenter.OnInvokeResponseCallback() {
                public void invokeResponseCallback(String id, JSONObject act) {
                    if (ASMUtils.getInterface("edf239d79214b5758e74f3dccb1c5786", 1) != null) {
                        ASMUtils.getInterface("edf239d79214b5758e74f3dccb1c5786", 1).accessFunc(1, new Object[]{id, act}, this);
                        return;
                    }
                    // One-shot listener: the RN page reports a single selection
                    CtripEventCenter.getInstance().unregister("HOTEL_INVOICE_MSG_FROM_RN_ID", "invoiceSelected");
                    if (act != null) {
                        // The event carries the order-detail flag as a boolean and the chosen
                        // invoice as a JSON string. An empty string leaves the cache untouched.
                        boolean containOrderDetail = act.optBoolean("isContainOrderDetail");
                        String newList = act.optString("invoice");
                        try {
                            if (!StringUtil.emptyOrNull(newList)) {
                                HotelOrderInvoice selectedInvoice = new HotelOrderInvoice();
                                selectedInvoice.isContainOrderDetail = !containOrderDetail ? 2 : 1;
                                // The previous isNewOrder value is saved before the page's answer
                                // replaces it, so bussinessFail can restore it if the delivery-fee
                                // request fails.
                                InvoiceController.this.containOrderDetailDefault = InvoiceController.this.orderCache.isNewOrder;
                                InvoiceController.this.orderCache.isNewOrder = containOrderDetail;
                                // Any parse or JSON error thrown from here on is caught below and
                                // only printed, so the cache keeps whatever was already written
                                // above.
                                InvoiceInformation invoice = InvoiceUtils.parseInvoiceInformation(new JSONObject(newList));
                                // The delivery amount is set before routing, so the next
                                // getInvoiceDescription finds a non-null price even on the
                                // no-invoice path.
                                InvoiceController.this.updateDeliveryAmount(invoice);
                                // No invoice: only the need flag is cleared and the rest of
                                // invoiceInfo is kept. Type 2 goes to deliveryCallback, and every
                                // other type goes to mergeCallback and its delivery-fee check.
                                if (!invoice.needInvoice) {
                                    InvoiceController.this.orderCache.invoiceInfo.needInvoice = false;
                                    InvoiceController.this.notifyRefresh();
                                } else if (invoice.invoiceType != 2) {
                                    InvoiceController.this.mergeCallback.onInvoiceSelected(invoice, 0, new ArrayList<>(), new ArrayList<>());
                                } else {
                                    InvoiceController.this.deliveryCallback.onInvoiceSelected(invoice, 0, new ArrayList<>(), new ArrayList<>());
                                }
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }
                }
            });
        }
    }

    /**
     * Resets the invoice delivery amount to RMB with exchange "1" and picks the price. It is zero
     * when no invoice is needed or the type is 2, and the invoice's delivery fee otherwise. For
     * example, a type 0 invoice whose deliveryFee priceValue is 1500 sets the price to 1500.
     */
    private void updateDeliveryAmount(InvoiceInformation invoice) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 14) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 14).accessFunc(14, new Object[]{invoice}, this);
            return;
        }
        this.orderCache.expensesViewModel.invoiceDeliveryAmount.exchange = "1";
        this.orderCache.expensesViewModel.invoiceDeliveryAmount.currency = "RMB";
        if (!invoice.needInvoice || 2 == invoice.invoiceType) {
            this.orderCache.expensesViewModel.invoiceDeliveryAmount.price = new PriceType(0L);
        } else {
            this.orderCache.expensesViewModel.invoiceDeliveryAmount.price = new PriceType(invoice.deliveryFee.priceValue);
        }
    }

    /**
     * Handles every selected invoice that is not type 2 by passing it to handleInvoiceResult. The
     * identity, merge ids and split infos are ignored.
     */
    private final InvoiceCallback mergeCallback = new InvoiceCallback() {
        @Override
        public void onInvoiceSelected(InvoiceInformation invoiceInfo, int identity, List<MergeOrderIds> mergeOrderIds, List<InvoiceSplitedInformation> splitedInfos) {
            if (ASMUtils.getInterface("3f134ea06055e441a2c0c792c09f8a56", 1) != null) {
                ASMUtils.getInterface("3f134ea06055e441a2c0c792c09f8a56", 1).accessFunc(1, new Object[]{invoiceInfo, new Integer(identity), mergeOrderIds, splitedInfos}, this);
                return;
            }
            InvoiceController.this.handleInvoiceResult(invoiceInfo);
        }
    };
    /**
     * Stores a type 2 selection as the cache's invoiceInfo with no server call, then posts a short
     * confirmation toast and a refresh to the main thread.
     */
    private final InvoiceCallback deliveryCallback = new InvoiceCallback() {
        @Override
        public void onInvoiceSelected(InvoiceInformation invoiceInfo, int identity, List<MergeOrderIds> mergeOrderIds, List<InvoiceSplitedInformation> splitedInfos) {
            if (ASMUtils.getInterface("3682759f3d6656940bc20bbb7f651c69", 1) != null) {
                ASMUtils.getInterface("3682759f3d6656940bc20bbb7f651c69", 1).accessFunc(1, new Object[]{invoiceInfo, new Integer(identity), mergeOrderIds, splitedInfos}, this);
                return;
            }
            InvoiceController.this.orderCache.invoiceInfo = invoiceInfo;
            // The toast needs the UI thread, so it is posted through a handler on the main looper,
            // and it is shown only if the fragment still has an activity.
            new MainHandler().post(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("6b031bd750e32d65d29c1390b94d006c", 1) != null) {
                        ASMUtils.getInterface("6b031bd750e32d65d29c1390b94d006c", 1).accessFunc(1, new Object[0], this);
                    } else if (InvoiceController.this.fragment != null && InvoiceController.this.fragment.getActivity() != null) {
                        Toast.makeText(InvoiceController.this.fragment.getContext(), "更新生效", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            InvoiceController.this.notifyRefresh();
        }
    };
    /**
     * A Handler bound to the main looper, whichever thread creates it.
     */
    private class MainHandler extends Handler {
        public MainHandler() {
            super(Looper.getMainLooper());
        }
    }

    /**
     * Decides whether a paper-type selection needs the delivery-fee merge request. It then posts a
     * refresh in every case, even when the selection was not stored.
     */
    private void handleInvoiceResult(InvoiceInformation invoiceInfo) {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 15) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 15).accessFunc(15, new Object[]{invoiceInfo}, this);
            return;
        }
        // invoiceWay 3 is stored as is, without any server request.
        if (3 == invoiceInfo.invoiceWay) {
            this.orderCache.invoiceInfo = invoiceInfo;
        } else if (invoiceInfo.needInvoice && (3 == invoiceInfo.invoiceType || invoiceInfo.invoiceType == 0)) {
            HotelActionLogUtil.logCode("c_need_invoice");
            this.orderCache.invoiceInfo = invoiceInfo;
            sendInvoiceRequest();
        }
        notifyRefresh();
    }

    /**
     * Sends the delivery-fee merge request built from the current cache, showing a cover, a
     * progress text and server errors. Nothing is sent when the fragment has no activity.
     */
    public void sendInvoiceRequest() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 16) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // The request is built from the cache at call time, so invoiceInfo must already hold the
        // new selection.
        SenderResultModel sender = InvoiceSender.requestInvoiceDeliveryFeeMerge(this.orderCache);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sender);
        builder.setbIsShowErrorInfo(true).setbShowProcess(true).setbShowCover(true).setProcessText("查询中 ...");
        CtripBussinessExchangeModel model = builder.create();
        model.addServerInterface(this.serverCallback);
        // serverCallback is attached above, so its success and failure handlers run only if the
        // request is actually sent here.
        if (this.fragment.getActivity() != null) {
            CtripServerManager.getTargetNow(model, null, this.fragment.getActivity());
        }
    }

    /**
     * Handles the result of the delivery-fee merge request. Only success and failure have logic;
     * start and cancel do nothing beyond the patch check.
     */
    private final BaseServerInterface serverCallback = new BaseServerInterface() {
        public void bussinessStar(SenderResultModel sender) {
            if (ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 1) != null) {
                ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 1).accessFunc(1, new Object[]{sender}, this);
            }
        }

        public void bussinessSuccess(String businessType, ResponseModel result, boolean forbiddenSendNextAction) {
            if (ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 2) != null) {
                ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 2).accessFunc(2, new Object[]{businessType, result, new Byte(forbiddenSendNextAction ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // When hasOpenedOrder is set, a single-button dialog shows the merged-invoice title
            // with the cache's orderRemark as its message.
            if (InvoiceController.this.orderCache.hasOpenedOrder) {
                HotelUtils.showDialog(CtripDialogType.SINGLE, "Invoice_Merge_Delery_Dialog_Tag", "", HotelUtils.getStringFromId(R.string.fill_invoice_merged_title), InvoiceController.this.orderCache.orderRemark, "", InvoiceController.this.fragment);
            }
            InvoiceController.this.notifyRefresh();
        }

        public void bussinessFail(String businessType, ResponseModel result, boolean forbiddenSendNextAction) {
            if (ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 3) != null) {
                ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 3).accessFunc(3, new Object[]{businessType, result, new Byte(forbiddenSendNextAction ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // On failure, the server error is shown on the loading layout and as a toast. The
            // cache is then rolled back by one of two rules: no address turns off the invoice,
            // otherwise the pre-selection isNewOrder is restored.
            HotelUtils.setLoadingLayoutError(result, HotelUtils.getStringFromId(906625364), null);
            CommonUtil.showToast(result.getErrorInfo());
            if (StringUtil.emptyOrNull(InvoiceController.this.orderCache.invoiceInfo.address)) {
                InvoiceController.this.orderCache.invoiceInfo.needInvoice = false;
            } else {
                InvoiceController.this.restoreOrderDetailFlag();
            }
        }

        public void bussinessCancel(String businessType, ResponseModel result) {
            if (ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 4) != null) {
                ASMUtils.getInterface("48e1839fb69df128700009bec1712d77", 4).accessFunc(4, new Object[]{businessType, result}, this);
            }
        }
    };

    /**
     * Puts back the isNewOrder value saved when the RN selection arrived. If no selection has
     * arrived yet, this writes the field's initial false.
     */
    private void restoreOrderDetailFlag() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 17) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 17).accessFunc(17, new Object[0], this);
            return;
        }
        this.orderCache.isNewOrder = this.containOrderDetailDefault;
    }

    /**
     * Posts the listener's refresh to the main looper, so it runs after the current callback
     * returns, on the UI thread, whichever thread called this.
     */
    private void notifyRefresh() {
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 18) != null) {
            ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 18).accessFunc(18, new Object[0], this);
        } else if (this.listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    if (ASMUtils.getInterface("200f1a28d230e1c6a5792a170633aea9", 1) != null) {
                        ASMUtils.getInterface("200f1a28d230e1c6a5792a170633aea9", 1).accessFunc(1, new Object[0], this);
                    } else {
                        InvoiceController.this.listener.refresh();
                    }
                }
            });
        }
    }

    /**
     * True only when an invoice is needed and the selected type is 2. Needing a type 0 invoice, or
     * not needing a type 2 one, both give false.
     */
    public boolean isElectronicInvoice() {
        boolean needsElectronicInvoice = false;
        if (ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 19) != null) {
            return ((Boolean) ASMUtils.getInterface("2d8acd5c27d8903725e2fa0c76bf17bd", 19).accessFunc(19, new Object[0], this)).booleanValue();
        }
        boolean electronicInvoice = this.orderCache.invoiceInfo.invoiceType == 2;
        if (this.orderCache.invoiceInfo.needInvoice && electronicInvoice) {
            needsElectronicInvoice = true;
        }
        return needsElectronicInvoice;
    }

    /**
     * Implemented by the host to redraw the invoice row, usually by calling getInvoiceDescription
     * again. Always called on the main thread.
     */
    public interface InvoiceRefreshListener {
        void refresh();
    }
}
