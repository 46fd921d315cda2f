/*
 * Shows an order's invoice details, passed in the launching intent, as a vertical stack of
 * title/value info bars, followed by an optional special-content text and a list of mailing steps.
 * onCreate reads both extras and inflates the layout only when invoice data exists, then initViews
 * looks up the views before showInvoiceInfo fills them. showInvoiceInfo appends bars in a fixed
 * order through addTextInfoBar and addInfoBar, which skip empty values so missing fields leave no
 * gap. It ends by handing the mailing steps to a PostStepsAdapter-backed list, or hiding that list
 * when there are none.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ctrip.ubt.mobile.util.PxDipUtil;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.model.model.HotelOrderPostStepsModel;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.view.HotelInfoBar;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelOrderDetailInvoiceInfoActivity extends CtripBaseActivity {

    private InvoiceInformationModel invoiceInfo;// 发票信息
    private LinearLayout infoContainer;
    private TextView specialContentView;
    private ListView postStepsList;
    private ArrayList<HotelOrderPostStepsModel> postSteps;// 发票邮寄信息

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            invoiceInfo = (InvoiceInformationModel) intent.getSerializableExtra("INVOICE");
            // Unchecked cast of the serialized list; when the extra is absent this stays null and
            // showPostSteps hides the list.
            postSteps = (ArrayList<HotelOrderPostStepsModel>) intent.getSerializableExtra("INVOICEPOST");
        }

        // Without invoice data the activity finishes before setContentView, so initViews never
        // runs and the view fields stay null.
        if (invoiceInfo == null) {
            finish();
        } else {
            setContentView(R.layout.detaildata_invoice_info);

            initViews();

            showInvoiceInfo();
        }
    }

    public void initViews() {
        infoContainer = (LinearLayout) findViewById(R.id.layout_info_container);
        specialContentView = (TextView) findViewById(R.id.tv_special);
        postStepsList = (ListView) findViewById(R.id.detail_orderdetail_post_lv);
    }

    /**
     * 显示发票信息
     */
    private void showInvoiceInfo() {
        // Clearing first keeps bars from being duplicated if this runs more than once.
        infoContainer.removeAllViews();
        // When no invoice is needed the method returns before the special content and post steps
        // are set, so those views keep their layout defaults.
        if (invoiceInfo == null || !invoiceInfo.needInvoice) {
            return;
        }
        // 发票抬头
        addTextInfoBar("\u53d1\u7968\u62ac\u5934", invoiceInfo.title);
        // 发票明细
        addTextInfoBar("\u53d1\u7968\u660e\u7ec6", invoiceInfo.invoicebody);
        // 纳税人识别号
        addTextInfoBar("\u7eb3\u7a0e\u4eba\u8bc6\u522b\u53f7", invoiceInfo.taxPayNumber);
        // 公司地址
        addTextInfoBar("\u516c\u53f8\u5730\u5740", invoiceInfo.companyAddress);
        // 公司电话
        addTextInfoBar("\u516c\u53f8\u7535\u8bdd", invoiceInfo.companyPhone);
        // 银行信息
        addTextInfoBar("\u5f00\u6237\u94f6\u884c\u540d\u79f0", invoiceInfo.bankName);
        // 银行账户
        addTextInfoBar("\u5f00\u6237\u94f6\u884c\u5e10\u53f7", invoiceInfo.bankAccount);
        // 发票备注
        addTextInfoBar("\u53d1\u7968\u5907\u6ce8", invoiceInfo.remark);
        // 收件人
        addTextInfoBar("\u6536\u4ef6\u4eba", invoiceInfo.revPerName);
        // 收件人地址
        String cityName = "";
        // The city name is left out when it is empty or, after trimming, equals one fixed string;
        // otherwise it is inserted between province and location.
        if (!StringUtil.emptyOrNull(invoiceInfo.cityName) && !invoiceInfo.cityName.trim().equals("\u76f4\u8f96\u5e02")) {
            cityName = invoiceInfo.cityName;
        }

        // Parts are joined with no separator, e.g. province "A", city "B", location "C", address
        // "D" give "ABCD".
        addTextInfoBar("\u6536\u4ef6\u4eba\u5730\u5740", invoiceInfo.provinceName + cityName + invoiceInfo.locationName + invoiceInfo.maskAddress);
        // 收件人电话
        addTextInfoBar("\u6536\u4ef6\u4eba\u7535\u8bdd", invoiceInfo.maskMobilephone);
        // 配送方式
        addTextInfoBar("\u914d\u9001\u65b9\u5f0f", invoiceInfo.deliveryTypeName);
        // 邮费
        addInfoBar("\u53d1\u7968\u914d\u9001\u8d39", invoiceInfo.deliveryFeeDisplayText, 2131428443);
        // 特殊内容
        HotelViewHolder.showText(specialContentView, invoiceInfo.specialContent);
        // 显示发票邮寄信息
        showPostSteps();
    }

    /**
     * 添加发票项
     */
    private void addInfoBar(String mTitleText, String mValueText, int mValueStyle) {
        // Empty values add no bar at all, so the list only shows fields that have content.
        if (StringUtil.isEmpty(mValueText))
            return;
        HotelInfoBar.HotelInfoBarStyleControl control = new HotelInfoBar.HotelInfoBarStyleControl();
        control.mTitleText = mTitleText;
        control.mTitleStyle = 2131428187;
        control.mValueText = mValueText;
        control.mValueStyle = mValueStyle;
        // A value style of 0 means the caller wants the default style, which replaces it here.
        if (mValueStyle == 0) {
            control.mValueStyle = 2131428391;
        }
        HotelInfoBar infoBar = new HotelInfoBar(this, null, 0, control);
        // Each bar sits 10dp below the previous one, converted to pixels for the device density.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = PxDipUtil.dip2px(this, 10.0F);
        infoContainer.addView(infoBar, layoutParams);
    }

    private void addTextInfoBar(String titleText, String valueText) {
        // Passes 0 so addInfoBar applies its default value style.
        addInfoBar(titleText, valueText, 0);
    }

    /**
     * 显示发票邮寄信息
     */
    @SuppressWarnings("deprecation")
    private void showPostSteps() {
        // A null or empty step list hides the list view entirely instead of showing an empty area.
        if (postSteps == null || postSteps.isEmpty()) {
            postStepsList.setVisibility(View.GONE);
        } else {
            postStepsList.setVisibility(View.VISIBLE);
            // Zero divider height and a transparent selector make rows read as one continuous
            // block with no tap highlight.
            postStepsList.setDividerHeight(0);
            postStepsList.setSelector(android.R.color.transparent);
            PostStepsAdapter postStepsAdapter = new PostStepsAdapter(this, R.layout.detaildata_post_step_row);
            postStepsAdapter.setData(postSteps);
            postStepsList.setAdapter(postStepsAdapter);
        }
    }

}
