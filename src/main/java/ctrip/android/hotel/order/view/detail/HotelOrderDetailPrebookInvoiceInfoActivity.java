/*
 * Shows prebook invoice details taken from an order cache bean stored in the session under
 * "key_hotel_order_cache_bean", not from intent extras. If no bean is found the activity finishes
 * without inflating a layout. Otherwise initViews finds the info bars and immediately binds them,
 * hiding each bar whose value is empty. The remark text comes from a local database lookup,
 * separate from the invoice model.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.ui.CtripCommonInfoBar;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.storage.session.Session;
import ctrip.foundation.util.StringUtil;

public class HotelOrderDetailPrebookInvoiceInfoActivity extends CtripBaseActivity {


    private CtripCommonInfoBar titleBar;
    private CtripCommonInfoBar deliveryTypeBar;
    private CtripCommonInfoBar taxNumberBar;
    private CtripCommonInfoBar timeBar;
    private TextView remarkView;

    private HotelOrderDetailCacheBean cacheBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Session session = Session.getSessionInstance();
        cacheBean = (HotelOrderDetailCacheBean) session.getAttribute("key_hotel_order_cache_bean");
        if (cacheBean == null) {
            finish();
        } else {
            setContentView(R.layout.detaildata_prebook_invoice_info);

            initViews();
        }
    }

    public void initViews() {
        titleBar = (CtripCommonInfoBar) findViewById(R.id.infobar_invoice_title);
        deliveryTypeBar = (CtripCommonInfoBar) findViewById(R.id.infobar_delivery_type);
        taxNumberBar = (CtripCommonInfoBar) findViewById(R.id.infobar_identification_num);
        timeBar = (CtripCommonInfoBar) findViewById(R.id.infobar_take_invoice_time);
        remarkView = (TextView) findViewById(R.id.tv_special);

        // Binding happens inside initViews, so this must only run after setContentView has
        // inflated the views it looks up.
        bindInvoiceInfo();
    }

    private void bindInvoiceInfo() {
        // A bean without order info or an invoice model leaves every bar in its layout state.
        if (cacheBean == null || cacheBean.orderInfo == null || cacheBean.orderInfo.invoiceModel == null) {
            return;
        }
        InvoiceInformationModel infoModel = cacheBean.orderInfo.invoiceModel;
        titleBar.setValueText(infoModel.title);
        titleBar.setVisibility(StringUtil.emptyOrNull(infoModel.title)? View.GONE : View.VISIBLE);
        
        deliveryTypeBar.setValueText(infoModel.deliveryTypeName);
        deliveryTypeBar.setVisibility(StringUtil.emptyOrNull(infoModel.deliveryTypeName) ? View.GONE : View.VISIBLE);

        // Type 2 selects the first of two label strings and any other type the second; the value
        // shown under that label comes from invoicebody.
        String timeLableText = infoModel.invoiceSubscribeType == 2?
                "\u9886\u53d6\u65f6\u95f4" : "\u9001\u8fbe\u65f6\u95f4";
        timeBar.setLabelText(timeLableText);
        timeBar.setValueText(infoModel.invoicebody);
        timeBar.setVisibility(StringUtil.emptyOrNull(infoModel.invoicebody)? View.GONE : View.VISIBLE);
        //发票备注
        String remarkStr = HotelDBUtils.getRemarkSpecialOfferByID(151750,true);
        remarkView.setText(remarkStr);
        taxNumberBar.setVisibility(!StringUtil.emptyOrNull(infoModel.taxPayNumber) ? View.VISIBLE : View.GONE);
        taxNumberBar.setValueText(infoModel.taxPayNumber);

    }

}
