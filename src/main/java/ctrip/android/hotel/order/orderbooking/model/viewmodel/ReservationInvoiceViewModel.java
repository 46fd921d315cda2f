/*
 * Holds the invoice state for the hotel booking page and turns it into styled text and fee
 * entries. handleBookingCheckResponse fills the fields from the reservation response.
 * computeInvoiceDeliveryFee sets hotelTinyPriceViewModel from a selected invoice, and refreshFee
 * copies that price into invoiceFee whenever getFeeKey runs or getConsumptionFee sees a changed
 * price. As a FeeItem it reports invoiceFee under the key InvoiceFee, and as a ConsumptionItem it
 * reports at most one price state under InvoiceConsumption. Every method first asks ASMUtils for a
 * replacement keyed by this class's string and the method's index. If one is returned, the call is
 * forwarded to accessFunc with booleans passed as Byte 1 or 0, and the local body is skipped.
 */
package ctrip.android.hotel.order.orderbooking.model.viewmodel;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.HotelRoomReservationInfoResponse;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformation;
import ctrip.android.hotel.model.model.HotelInvoiceDetailInfomation;
import ctrip.android.hotel.model.model.HotelOrderOptionInformation;
import ctrip.android.hotel.model.model.HotelReservationInvoiceInfo;
import ctrip.android.hotel.model.model.InvoiceInformation;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.consumption.ConsumptionPriceState;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeeItem;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.fee.FeePair;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail.PriceDetailHelper;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripBaseApplication;
import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class ReservationInvoiceViewModel extends ViewModel implements ConsumptionItem, FeeItem {

    public ArrayList<HotelInvoiceDeliveryModeInformation> invoiceDeliveryModeList = new ArrayList<>();// 发票领取方式
    public HotelTinyPriceViewModel hotelTinyPriceViewModel = new HotelTinyPriceViewModel();// 发票配送费的信息
    public HotelOrderOptionInformation orderOptionInfo;
    public HotelReservationInvoiceInfo reservationInvoiceInfo;// 发票头文案信息
    /**
     * Fee pair reported through getFee. refreshFee clears it and copies hotelTinyPriceViewModel
     * into first, while handleBookingCheckResponse may set first directly for a changed order.
     */
    private FeePair invoiceFee = new FeePair();
    public ArrayList<HotelInvoiceDetailInfomation> invoiceDetailInfomationList;
    /**
     * Currently chosen invoice. getConsumptionFee reads needInvoice and postPayType from it and
     * returns an empty list when it is null.
     */
    public InvoiceInformation secectedInvoiceModel = new InvoiceInformation();
    /**
     * Invoice options that isSupportSpecialInvoice scans for invoiceType 3.
     */
    public ArrayList<InvoiceInformation> mInvoiceInformationModelList = new ArrayList<>();
    public String prompText = "";// 发票提示text
    public int isContainOrderDetail = 0;

    /**
     * Copies the invoice parts of the response into this model. The response and its
     * reservationInvoiceInfo are dereferenced, so both must be non-null. The lists are assigned by
     * reference from the response.
     */
    public void handleBookingCheckResponse(OrderBookingViewModel orderBookingViewModel , HotelRoomReservationInfoResponse hotelRoomReservationResponse) {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 1) != null) {
            ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 1).accessFunc(1, new Object[]{orderBookingViewModel, hotelRoomReservationResponse}, this);
            return;
        }
        this.reservationInvoiceInfo = hotelRoomReservationResponse.reservationInvoiceInfo;
        this.invoiceDeliveryModeList = reservationInvoiceInfo.invoiceDeliveryModeList;
        this.invoiceDetailInfomationList = reservationInvoiceInfo.invoiceDetailInfomationList;
        this.orderOptionInfo = hotelRoomReservationResponse.orderOptionInfo;
        // 修改订单时沿用原订单的发票信息
        if (orderBookingViewModel.isChangeOrder()) {
            // For a changed order, the original order's invoice replaces the selection, so
            // oriOrderInfo and its invoice must then be non-null.
            secectedInvoiceModel = hotelRoomReservationResponse.oriOrderInfo.invoice;
            // The original delivery fee goes into invoiceFee with currency RMB, and this model is
            // registered with the fee view model, only when postType and postPayType are both 1.
            // Otherwise no fee item is added.
            if (hotelRoomReservationResponse.oriOrderInfo.invoice.postType == 1
                    && hotelRoomReservationResponse.oriOrderInfo.invoice.postPayType == 1) {
                invoiceFee.first.price = hotelRoomReservationResponse.oriOrderInfo.invoice.deliveryFee;
                invoiceFee.first.currency = "RMB";
                orderBookingViewModel.getFeeViewModel().addFeeItem(this);
            }
        }
    }

    /**
     * Builds a two-line header: mainTitle in the main style, then a newline and subTitle in the
     * sub style when the subtitle is non-empty. It returns an empty string when there is no
     * invoice info or both titles are null; a null mainTitle alone becomes an empty first line.
     */
    public CharSequence getInvoiceData(boolean isInstantCash, boolean isLazyPay) {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 2) != null)
            return (CharSequence) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 2)
                    .accessFunc(2, new Object[]{new Byte(isInstantCash ? (byte) 1 : (byte) 0), new Byte(isLazyPay ? (byte) 1 : (byte) 0)}, this);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        if ( (reservationInvoiceInfo == null || (reservationInvoiceInfo.mainTitle == null && reservationInvoiceInfo.subTitle == null)) ){
            return "";
        }
        String maintText = reservationInvoiceInfo.mainTitle == null ? "" : reservationInvoiceInfo.mainTitle;
        String subText = reservationInvoiceInfo.subTitle;
        spannableStringBuilder.append(maintText);
        int color = ctrip.android.hotel.order.R.style.booking_c_text_main;
        spannableStringBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), color),
                0, maintText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        if (!StringUtil.emptyOrNull(subText)) {
            subText = "\n" + subText;
            spannableStringBuilder.append(subText);
            color = ctrip.android.hotel.order.R.style.booking_c_text_sub;
            // Span offsets follow the appended text: mainTitle AB and subTitle C give the segment
            // \nC at offsets 2 to 4.
            spannableStringBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), color), maintText.length(), maintText.length() + subText.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        return spannableStringBuilder;
    }

    /**
     * Text for an invoice that is already reserved. invoiceType 0 maps to a paper invoice and 3 to
     * a VAT special invoice; any other type leaves the description empty, so only the reserved
     * prefix remains. The second line, pickup at the front desk on the departure day, is fixed.
     */
    public CharSequence getPreBookInvoiceData(InvoiceInformation invoiceModel) {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 3) != null)
            return (CharSequence) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 3)
                    .accessFunc(3, new Object[]{invoiceModel}, this);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        String typeDesc = "";
        switch (invoiceModel.invoiceType) {
            case 0:
                typeDesc = "纸质发票";
                break;
            case 3:
                typeDesc = "增值税专用发票";
                break;
        }
        String maintText = "已预约" + typeDesc;
        spannableStringBuilder.append(maintText);
        int color = ctrip.android.hotel.order.R.style.booking_c_text_main;
        // At this point the builder holds only maintText, so the main span covers exactly the
        // first line.
        spannableStringBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), color),
                0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        String subText = "\n离店当天酒店前台领取";
        spannableStringBuilder.append(subText);
        // Raw style resource id for TextAppearanceSpan, the same id handleInvoiceInfo uses for its
        // detail lines.
        color = 2131428465;
        spannableStringBuilder.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), color), maintText.length(), maintText.length() + subText.length(),
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Returns the optional delivery price, two tabs, and then the invoice title, each part with
     * its own span.
     */
    public SpannableStringBuilder handleStyleOfText(InvoiceInformation selectInvoice, PriceType priceType) {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 4) != null)
            return (SpannableStringBuilder) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 4)
                    .accessFunc(4, new Object[]{selectInvoice, priceType}, this);
        //价格文案
        SpannableStringBuilder priceText = new SpannableStringBuilder();
        String priceString = "";
        // The price prefix appears only when the display value is non-empty, is not the string 0,
        // and the invoice's postPayType is 1. Otherwise priceString stays empty.
        if (!StringUtil.emptyOrNull(priceType.getPriceValueForDisplay())
                && !priceType.getPriceValueForDisplay().equals("0") && selectInvoice.postPayType == 1) {
            priceString = HotelUtil.getFormatCurrency("¥") + priceType.getPriceValueForDisplay() + "\t\t";
            priceText.append(priceString);
            priceText.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), ctrip.android.hotel.order.R.style.booking_c_text_fee),
                    0, priceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //类型文案
        String typeText = selectInvoice.title;
        priceText.append(typeText);
        // The title span starts at priceString.length(), so with no price prefix it starts at 0
        // and covers the whole text.
        priceText.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428662),
                priceString.length(), priceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return priceText;
    }

    /**
     * Sets the delivery price that refreshFee later copies into invoiceFee. For postPayType 1 it
     * uses the invoice's deliveryFee, with the currency from HotelUtil.getFormatCurrency for ¥.
     * Otherwise the field is replaced by a fresh HotelTinyPriceViewModel rather than cleared in
     * place.
     */
    public void computeInvoiceDeliveryFee(InvoiceInformation selectInvoice) {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 5) != null) {
            ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 5).accessFunc(5, new Object[]{selectInvoice}, this);
            return;
        }
        if(selectInvoice.postPayType == 1){
            hotelTinyPriceViewModel.currency = HotelUtil.getFormatCurrency("¥");
            hotelTinyPriceViewModel.price = selectInvoice.deliveryFee;
        } else {
            hotelTinyPriceViewModel = new HotelTinyPriceViewModel();
        }
    }

    /**
     * Appends detail lines for the selected invoice to the caller's invoiceInfoText and returns
     * that same builder. The lines are the description if present, then the joined province, city,
     * location and address for types 0 and 3, then the email for type 2 when it is non-empty. Each
     * line begins with a newline.
     */
    public CharSequence handleInvoiceInfo(InvoiceInformation selectInvoice, SpannableStringBuilder invoiceInfoText) {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 6) != null)
            return (CharSequence) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 6)
                    .accessFunc(6, new Object[]{selectInvoice, invoiceInfoText}, this);
        SpannableStringBuilder invoiceText = new SpannableStringBuilder();
        String infoText = selectInvoice.invoiceInfoDesc;
        if (!StringUtil.emptyOrNull(infoText)) {
            invoiceText.append("\n" + infoText);
            invoiceText.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428465),
                    0, invoiceText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //地址具体文案
        if (selectInvoice.invoiceType == 0 || selectInvoice.invoiceType == 3) {
            StringBuilder addressSet = new StringBuilder();
            addressSet.append("\n");
            addressSet.append(selectInvoice.provinceName).append(selectInvoice.cityName).append(selectInvoice.locationName).append(selectInvoice.address);
            String addressText = addressSet.toString();
            int len = addressText.length();
            if (len == 0) return invoiceInfoText;
            // The start offset is taken before appending, so the span covers only the address line
            // and not the description before it.
            int addressStart = invoiceText.length();
            invoiceText.append(addressSet);
            invoiceText.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428465),
                    addressStart, addressStart + len, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        //电子发票
        if (selectInvoice.invoiceType == 2
                && !StringUtil.emptyOrNull(selectInvoice.email)) {
            String emailText = "\n" + selectInvoice.email;
            // Same offset pattern as the address: the email span runs from the old end of the
            // builder over the newline and the email.
            int emailStart = invoiceText.length();
            invoiceText.append(emailText);
            invoiceText.setSpan(new TextAppearanceSpan(CtripBaseApplication.getInstance(), 2131428465),
                    emailStart, emailStart + emailText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
        invoiceInfoText.append(invoiceText);
        return invoiceInfoText;
    }

    /**
     * True when any listed invoice option has invoiceType 3; an empty list gives false.
     */
    public boolean isSupportSpecialInvoice() {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 7) != null)
            return (Boolean) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 7)
                    .accessFunc(7, new Object[0], this);
        if (mInvoiceInformationModelList.size() == 0) {
            return false;
        }
        for (InvoiceInformation mInvoiceInformationModel : mInvoiceInformationModelList) {
            if (mInvoiceInformationModel.invoiceType == 3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public FeePair getFee(boolean isBookHomestay) {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 8) != null)
            return (FeePair) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 8)
                    .accessFunc(8, new Object[]{new Byte(isBookHomestay ? (byte) 1 : (byte) 0)}, this);
        // Returns invoiceFee as it was last set, without refreshing it here.
        return invoiceFee;
    }

    @Override
    public String getFeeKey() {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 9) != null)
            return (String) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 9).accessFunc(9, new Object[0], this);
        // Fetching the key also refreshes invoiceFee from hotelTinyPriceViewModel, so the fee
        // matches the latest computeInvoiceDeliveryFee result.
        refreshFee();
        return "InvoiceFee";
    }

    private void refreshFee() {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 10) != null) {
            ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Clearing drops the old values; first then copies the current delivery price, and second
        // is left as cleared.
        invoiceFee.clear();
        invoiceFee.first.copy(hotelTinyPriceViewModel);
    }

    @Override
    public ArrayList<ConsumptionPriceState> getConsumptionFee() {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 11) != null)
            return (ArrayList<ConsumptionPriceState>) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 11)
                    .accessFunc(11, new Object[0], this);
        // Returns an empty list when there is no selection, the selection needs no invoice, or
        // there are no delivery modes. Otherwise it returns one entry for the first delivery mode
        // whose postPayType matches the selection. For example, a selection with postPayType 1 and
        // modes with postPayType 0 and then 1 yields one entry carrying the second mode's
        // priceDetailEffect.
        ArrayList<ConsumptionPriceState> priceStates = new ArrayList<>();

        if (secectedInvoiceModel == null || invoiceFee == null) {
            return priceStates;
        }

        if(!secectedInvoiceModel.needInvoice || HotelUtils.isListEmpty(invoiceDeliveryModeList)) {
            return priceStates;
        }

        for (HotelInvoiceDeliveryModeInformation invoiceDeliveryModeInformation : invoiceDeliveryModeList) {
            if(secectedInvoiceModel.postPayType == invoiceDeliveryModeInformation.postPayType) {
                ConsumptionPriceState priceDetailEffect = new ConsumptionPriceState();
                // Refreshes only when the stored fee's priceValue differs from the current
                // delivery price, so a newer computeInvoiceDeliveryFee result is picked up.
                if(invoiceFee.first.price.priceValue != hotelTinyPriceViewModel.price.priceValue) {
                    refreshFee();
                }
                priceDetailEffect.tinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromPriceViewModel(invoiceFee.first));
                priceDetailEffect.secondaryTinyPrice = PriceDetailHelper.clonePrice(PriceDetailHelper.fromPriceViewModel(invoiceFee.second));
                priceDetailEffect.priceDetailEffect = invoiceDeliveryModeInformation.priceDetailEffect;
                priceStates.add(priceDetailEffect);
                // Stops at the first match, so several modes with the same postPayType still add
                // only one entry.
                break;
            }
        }
        return priceStates;
    }

    @Override
    public String getConsumptionKey() {
        if (ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 12) != null)
            return (String) ASMUtils.getInterface("6acac0b62f74778b7ecac4f908797afa", 12)
                    .accessFunc(12, new Object[0], this);
        // Fixed key for the consumption entry, separate from the fee key InvoiceFee used by
        // getFeeKey.
        return "InvoiceConsumption";
    }
}
