/*
 * Describes one optional extra that can be added to a hotel booking. It carries quantity limits,
 * prices in both CNY and a local currency, a rule on whether it must be chosen, remark settings, a
 * group name and nested ticket details. It only holds data and has no methods of its own.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;
import ctrip.business.handle.PriceType;

/**
 * 酒店选填项
 */
public class HotelAdditionalOptionViewModel extends ViewModel{

    /*
     * 酒店选填项Id
     */
    public int optionID = 0;

    /*
     * 酒店选填项分类Id
     */
    public int catetoryID = 0;

    /*
     * 酒店选填项名称
     */
    public String optionName = "";

    /*
     * 酒店选填项描述
     */
    public String hotelDescription = "";

    /*
     * 酒店选填项单元类型
     */
    public String unitName = "";

    /*
     * 最小数量
     */
    public int minQuantity = 0;

    /*
     * 最大数量
     */
    public int maxQuantity = 0;

    /*
     * 人民币价格
     */
    public PriceType cNYAmount = new PriceType();

    /*
     * 币种代码
     */
    public String currencyCode = "";

    /*
     * 所在币种价格
     */
    public PriceType amount = new PriceType();

    /*
     * 是否必须选
     */
    public OptionRequireType requireType = OptionRequireType.NoRequire;

    /*
     * 是否需要备注
     */
    public boolean allowedRemark = false;

    /*
     * 备注内容提醒
     */
    public String remarkNotice = "";

    /**
     * NoRequire is the default for requireType, so an option counts as not required until a value
     * is assigned.
     */
    public enum OptionRequireType {
        /*
         * 不需选
         */
        NoRequire,
        /*
         * 必须选，不可修改
         */
        RequireNoChange,
        /*
         * 必须选，可修改
         */
        RequireCanChange,
    }

    /*
     * 配餐分组名
     */
    public String groupName = "";

    /*
     * 最小套数
     */
    public int minQuantitySet = 1;
    /**
     * Created eagerly like the PriceType fields, so callers can read its fields without a null
     * check.
     */
    public HotelTicketOptionInformationViewModel ticketOption = new HotelTicketOptionInformationViewModel();

}
