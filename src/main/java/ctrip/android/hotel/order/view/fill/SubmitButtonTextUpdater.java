/*
 * Sets the submit button label on the bottom bar from the order's protocolPayment settings, or
 * leaves the label unchanged.
 */
package ctrip.android.hotel.order.view.fill;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.widget.OrderBottomSubmitView;

public class SubmitButtonTextUpdater {

    public SubmitButtonTextUpdater(){

    }

    public void updateSubmitText(BaseHotelOrderCacheBean orderBean, OrderBottomSubmitView bottomSubmitBar){
        if (ASMUtils.getInterface("cd78c960385e17a523b09d9030b821e7", 1) != null) {
            ASMUtils.getInterface("cd78c960385e17a523b09d9030b821e7", 1).accessFunc(1, new Object[]{orderBean, bottomSubmitBar}, this);
            return;
        }
        // Applies only when payment is possible or switched on; type 1 and type 2 choose different
        // labels, and any other type keeps the current text. orderBean, its protocolPayment and
        // bottomSubmitBar must be non-null.
        if (orderBean.protocolPayment.canPay || orderBean.protocolPayment.switchOn) {
            if (orderBean.protocolPayment.type == 1)
                bottomSubmitBar.setSubmitBtnText("提交订单");
            if (orderBean.protocolPayment.type == 2) {
                bottomSubmitBar.setSubmitBtnText("延期付款");
            }
        }
    }
}
