/*
 * Holds the invoice state of a hotel order in public mutable fields that callers read and write
 * directly. Most lists, maps and models are created up front, so they start empty rather than
 * null. The only logic is getEnabledDeliveryModes, which filters deliveryModeList down to the
 * modes whose enabled field equals 0.
 */
package ctrip.android.hotel.order.view.invoice;

import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformationModel;
import ctrip.android.hotel.model.model.HotelInvoiceTypeModel;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.business.userinfo.CustomerUserInvoiceModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发票模块的缓存数据。
 **/

public class HotelInvoiceCacheBean {
    public boolean isSelected;
    public boolean needInvoice;
    public boolean needDelivery;
    public String invoiceName = "";
    public InvoiceSource invoiceSource;
    //指用户点开发票模块后，是在那个地方点开的。
    //新订单填写点开，或者 - 订单填写后，主动修改了发票

    public HotelOrderItemConfigurationBuilder.HotelType invoiceHotelType;
    public long hotelId;
    public long orderId;
    public int minAmount;//发票当前可开的最小金额
    public int maxAmount;//发票当前可开的最大金额
    public String invoiceTitle;// 已保存的发票抬头
    public String invoiceContent;// 已保存的发票内容
    public boolean isTaxIncluded;// 是否开含税发票
    public CharSequence invoiceTip = "";// 发票 提示文本
    public String invoiceEmail;

    public ArrayList<InvoiceInformationModel> invoiceInfoList = new ArrayList<>();
    public InvoiceInformationModel invoiceInfo = new InvoiceInformationModel();

    public HotelInvoiceTypeModel invoiceType = new HotelInvoiceTypeModel();//当前的发票类型
    public ArrayList<HotelInvoiceTypeModel> invoiceTypeList = new ArrayList<>();//当前可以选择的发票类型集合。

    /**
     * Starts as an empty HashMap, so lookups on a fresh bean return null rather than failing.
     */
    public Map<String, CustomerUserInvoiceModel> userInvoiceMap = new HashMap<>();
    public String invoiceRemark;
    public InvoiceOptions invoiceOptions = new InvoiceOptions();
    public CustomerAddressItemModel addressItem = new CustomerAddressItemModel(); // 发票的配送地址模型。
    public HotelInvoiceDeliveryModeInformationModel deliveryModeInfo = new HotelInvoiceDeliveryModeInformationModel();//当前的发票配送方式
    public ArrayList<HotelInvoiceDeliveryModeInformationModel> deliveryModeList = new ArrayList<>(); //当前的发票配送的所有方式。
    public boolean isInvoiceSaved = false;//是否已经做过保存的操作。

    /**
     * Holds B until a caller assigns another value.
     */
    public String invoiceKind = "B";
    public CustomerUserInvoiceModel userInvoice = new CustomerUserInvoiceModel();
    public InvoiceTitleManagerCacheBean titleManagerCache = new InvoiceTitleManagerCacheBean();

    public boolean isAfterPay = false;

    /**
     * 返回有效的配送方式的集合。
     */
    public ArrayList<HotelInvoiceDeliveryModeInformationModel> getEnabledDeliveryModes() {
        // Builds a new list on each call and leaves deliveryModeList untouched. It keeps the modes
        // whose enabled equals 0, in their original order. For example, enabled values [0, 1, 0]
        // return the first and third modes. An empty source list gives an empty result.
        ArrayList<HotelInvoiceDeliveryModeInformationModel> enableDeliveryModeList = new ArrayList<>();
        for (HotelInvoiceDeliveryModeInformationModel deliveryMode : deliveryModeList) {
            if(deliveryMode.enabled == 0) {
                enableDeliveryModeList.add(deliveryMode);
            }
        }
        return enableDeliveryModeList;
    }


    /**
     * Values for invoiceSource, which has no default and stays null until a caller sets it.
     */
    public enum InvoiceSource {MAKE_NEW, AFTER_PAY}
}
