/*
 * Hosts the hotel order-detail screen and its fragment. On creation it takes the shared order
 * cache bean from the session, copies the prepay-success flag from the launching intent onto it,
 * and logs any source tag, then sets the layout and finds the detail fragment. refreshPageCode
 * does nothing until the bean holds order info; then it sets the page code and records an oversea
 * or inland trace. Results for request 4113 decide whether the fragment opens its order-modify
 * page, and results for request 5 go to the fragment.
 */
package ctrip.android.hotel.order.orderdetail.detail2;

import android.content.Intent;
import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.common.SharedUtils;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.orderfill.common.OrderTraceUtil;
import ctrip.android.hotel.storage.session.Session;
import ctrip.foundation.util.StringUtil;

public class HotelOrderDetailActivity extends CtripBaseActivity {

    private HotelOrderDetailCacheBean cacheBean;
    private HotelOrderDetailFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadCacheBean();
        // layout and fragment resource ids
        setContentView(990052366);
        fragment = (HotelOrderDetailFragment) getSupportFragmentManager().findFragmentById(990445626);
    }

    private void loadCacheBean() {
        cacheBean = (HotelOrderDetailCacheBean) Session.getSessionInstance().getAttribute("key_hotel_order_cache_bean");
        Intent intent = getIntent();
        // When the session holds no bean or there is no intent, the flag and tag are skipped and
        // cacheBean may stay null, which the later methods check for.
        if (intent != null && cacheBean != null) {
            cacheBean.isPreparePaySuccess = intent.getBooleanExtra("prepare_pay_is_sucess", false);
            String tag = intent.getStringExtra("source_from_tag");
            if (!StringUtil.emptyOrNull(tag)) {
                SharedUtils.traceLog("o_orderdetail_source_from_tag", tag);
            }
        }
    }

    public void refreshPageCode() {
        if (cacheBean != null && cacheBean.orderInfo != null) {
            PageCode = cacheBean.getPageCode();
            SharedUtils.refreshPageCode(PageCode);
            traceOrderDetail();
        }
    }

    private void traceOrderDetail() {
        if (cacheBean != null && cacheBean.orderInfo != null) {
            // orderType 2 selects the oversea trace name, and every other value uses the inland
            // name.
            boolean isOversea = cacheBean.orderType == 2;
            String name = isOversea ? "o_hotel_oversea_orderdetail_trace" :
                    "o_hotel_inland_orderdetail_trace";
            OrderTraceUtil.trace(name, cacheBean, "", false);
        }
    }

    @Override
    public void finishCurrentActivity() {
        super.finishCurrentActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4113) {
            boolean cancel = resultCode == RESULT_CANCELED;
            boolean finish = false;
            // A stored back-click flag wins over the result code and is removed so it counts only
            // once, so the modify page opens only when that flag is false; without the flag, any
            // result but RESULT_CANCELED opens it.
            if (Session.getSessionInstance().hasAttribute("Hotel_Detail_Simple_Title_Back_Click")) {
                finish = (boolean) Session.getSessionInstance().removeAttribute("Hotel_Detail_Simple_Title_Back_Click");
                finish = !finish;
            } else {
                finish = !cancel;
            }

            if (finish) {
                fragment.gotoOrderModifyPage();
            }
        } else if (requestCode == 5 && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    public HotelOrderDetailFragment getFragment() {
        return fragment;
    }
}
