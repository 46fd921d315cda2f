/*
 * Gives each order-detail fragment the host activity's cache bean, fetched once in onAttach. It
 * also defines empty hooks named for a successful or failed order-detail request and for a
 * cancelled order, which subclasses override to fill or refresh their views.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import ctrip.android.fragment.CtripServiceFragment;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.view.detail.HotelOrderDetailActivityV2;

/**
 * HotelOrderDetailBaseFragment 订单详情页面所有Fragment的父类，主要用来做数据通信以及获取Cache
 */
public class HotelOrderDetailBaseFragment extends CtripServiceFragment{

    /**
     * Taken from the host activity's getCacheBean in onAttach; subclasses read it in their
     * callbacks.
     */
    protected  HotelOrderDetailCacheBean mOrderDetailCacheBean;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        loadOrderDetailCache();
    }

    /**
     * 初始化数据源
     */
    private void loadOrderDetailCache() {
        // Only a HotelOrderDetailActivityV2 host supplies the bean; with any other host the field
        // stays null.
        FragmentActivity activity = getActivity();
        if (activity instanceof HotelOrderDetailActivityV2) {
            mOrderDetailCacheBean = ((HotelOrderDetailActivityV2) activity).getCacheBean();
        }
    }

    /**
     * 该方法将作为 orderDetailSender 请求成功后的回调，除了需要初始化视图外
     * 子类在onViewCreated 最好不立即进行其它初始化操作比如：信息填充
     */
    public void onOrderDetailSenderSuccess() {

    }

    /**
     * 该方法将作为 orderDetailSender 请求失败后的回调
     */
    public void onOrderDetailSenderFailed() {

    }

    /**
     * 取消订单成功后需要刷新fragment时调用
     */
    public void updateStatusAfterOrderCancel(){

    }
}
