/*
 * Copies the booking check response into the order cache bean. fillOptionPrices stores the option
 * information and the two totals from HotelOptionPriceCalculator, and fillTicketList rebuilds the
 * linked ticket list from the top-level add-on options.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.model.HotelBookCheckResponse;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelOptionTicketLinkedViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;

import java.util.List;

/**
 * @功能:将Book的Response/验价返回信息转换成可用数据并存到CacheBean中
 */
public class OrderOptionCacheUtil {

    //Cache => 价格列表
    public static void fillOptionPrices(BaseHotelOrderCacheBean cachebean, HotelBookCheckResponse bookResponse) {
        cachebean.optionInfo = bookResponse.orderOptionInfo;
        List<HotelTinyPriceViewModel> priceViewModels = HotelOptionPriceCalculator.getInstance().getPriceList(bookResponse.orderOptionInfo);
        // Index 0 is the currency total and index 1 the RMB total; when an entry is absent, its
        // earlier cached value is left in place.
        if (priceViewModels.size() > 0) {
            cachebean.expensesViewModel.hotelOptionAmount = priceViewModels.get(0);
        }
        if (priceViewModels.size() > 1) {
            cachebean.expensesViewModel.hotelOptionCNYAmount = priceViewModels.get(1);
        }
    }

    public static void fillTicketList(BaseHotelOrderCacheBean cacheBean, HotelBookCheckResponse bookResponse) {
        // The list is cleared first, so a response with no options leaves it empty instead of
        // keeping earlier entries.
        cacheBean.linkedOptionList.clear();
        if (bookResponse.orderOptionInfo != null && !HotelUtils.isListEmpty(bookResponse.orderOptionInfo.addOptionList)) {
            for (HotelOptionInformation info : bookResponse.orderOptionInfo.addOptionList) {
                HotelOptionTicketLinkedViewModel model = HotelOptionTicketLinkedViewModel.changeModel(info);
                cacheBean.linkedOptionList.add(model);
            }
        }
    }
}
