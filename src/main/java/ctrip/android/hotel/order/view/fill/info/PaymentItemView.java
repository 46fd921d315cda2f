/*
 * Shows the protocol payment row of the order fill page: a title, a description followed by a
 * price summary, and a switch. refreshView reads orderCache.protocolPayment and binds the title,
 * then the description, then the switch. The bind methods use the view fields set in createView,
 * so refreshView depends on createView having run first. Toggling the switch stores the new state
 * in the cache and sends the order through OrderFillHelper.sendOrderByType with this row's
 * hotelType. On success a HotelOrderFragmentV2 redraws itself; on failure the error info is shown
 * as a toast. Each method other than the constructor first asks ASMUtils.getInterface for a
 * handler under its index; when one is returned, the call is handed to it and the body below is
 * skipped.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.ui.switchview.CtripSimpleSwitch;
import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.fill.HotelOrderFragmentV2;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;
import ctrip.android.hotel.order.view.fill.OrderFillHelper;
import ctrip.android.hotel.order.view.fill.OrderResponseCallback;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.PriceItem;
import ctrip.android.hotel.order.view.pricedetaildialog.rows.ProtocolPaymentSection;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.handle.PriceType;
import ctrip.foundation.util.StringUtil;

import java.util.Iterator;

public class PaymentItemView extends BaseFillSection
{
    private TextView titleView;
    private TextView descriptionView;
    private CtripSimpleSwitch switchView;
    /**
     * The default is INLAND, but the constructor always replaces it with its argument, even when
     * that argument is null.
     */
    private HotelOrderItemConfigurationBuilder.HotelType hotelType
            = HotelOrderItemConfigurationBuilder.HotelType.INLAND;
    private TextView hintView;

    /**
     * Shared by every bind, so each refresh re-attaches the same listener instance instead of
     * creating a new one.
     */
    private CompoundButton.OnCheckedChangeListener switchListener
            = new CompoundButton.OnCheckedChangeListener()
    {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            if (ASMUtils.getInterface("17d2cc8dd78c9c5e945d32ecf715d6cf", 1) != null) {
                ASMUtils.getInterface("17d2cc8dd78c9c5e945d32ecf715d6cf", 1).accessFunc(1, new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // With no cache or no protocol payment, the toggle changes nothing in the cache and
            // sends no request.
            if (orderCache == null || orderCache.protocolPayment == null)
            {
                return;
            }
            // The state is written before sending, so the request built from orderCache reflects
            // the new switch position.
            orderCache.protocolPayment.switchOn = isChecked;
            OrderFillHelper.sendOrderByType(fragment, orderCache, hotelType,
                    new OrderResponseCallback()
                    {
                        @Override
                        public void onSuccess(ResponseModel response)
                        {
                            if (ASMUtils.getInterface("0b567badab930bdb856f196f1a20325e", 1) != null) {
                                ASMUtils.getInterface("0b567badab930bdb856f196f1a20325e", 1).accessFunc(1, new Object[]{response}, this);
                                return;
                            }

                            // The response can arrive after the screen is gone, so both callbacks
                            // stop when the fragment or its activity is null; only a
                            // HotelOrderFragmentV2 gets a full view refresh on success.
                            if (fragment == null || fragment.getActivity() == null)
                            {
                                return;
                            }
                            if (fragment instanceof HotelOrderFragmentV2)
                            {
                                ((HotelOrderFragmentV2) fragment).refreshFragmentView();
                            }
                        }

                        @Override
                        public void onFailure(ResponseModel response)
                        {
                            if (ASMUtils.getInterface("0b567badab930bdb856f196f1a20325e", 2) != null) {
                                ASMUtils.getInterface("0b567badab930bdb856f196f1a20325e", 2).accessFunc(2, new Object[]{response}, this);
                                return;
                            }

                            if (fragment == null || fragment.getActivity() == null)
                            {
                                return;
                            }
                            // The toast uses the section's activity field, not
                            // fragment.getActivity, and shows the response's error info for a long
                            // duration.
                            Toast.makeText(activity,
                                    response.getErrorInfo(),
                                    Toast.LENGTH_LONG).show();
                        }
                    },
                    "正在查询中...");
        }
    };

    public PaymentItemView(CtripServiceFragment fragment,
                           BaseHotelOrderCacheBean orderCache,
                           HotelOrderItemConfigurationBuilder.HotelType hotelType)
    {
        // This row passes no ItemCallback to the base section.
        super(fragment, orderCache, null);
        this.hotelType = hotelType;
    }


    @Override
    public boolean hasValidData()
    {
        if (ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 1) != null) {
            return (boolean) ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 1).accessFunc(1, new Object[]{}, this);
        }

        // The row is valid only when a protocol payment exists and its showComponent flag is set.
        return orderCache != null && orderCache.protocolPayment != null
                && orderCache.protocolPayment.showComponent;
    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent)
    {
        if (ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 2) != null) {
            return (View) ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 2).accessFunc(2, new Object[]{inflater, parent}, this);
        }

        // The row is inflated against parent without attaching it. The four view fields found
        // below are dereferenced by the bind methods without null checks.
        View applicant = inflater.inflate(ctrip.android.hotel.order.R.layout.f9d_protocol_pay_row, parent, false);

        titleView = applicant.findViewById(ctrip.android.hotel.order.R.id.f9d_protocol_pay_title);
        descriptionView = applicant.findViewById(ctrip.android.hotel.order.R.id.f9d_protocol_pay_description);

        switchView = applicant.findViewById(ctrip.android.hotel.order.R.id.f9d_protocol_pay_switch);

        hintView = applicant.findViewById(ctrip.android.hotel.order.R.id.f9d_protocol_pay_hint);

        return applicant;
    }

    @Override
    public void refreshView()
    {
        if (ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 3) != null) {
            ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        if (orderCache == null || orderCache.protocolPayment == null) return;
        ProtocolPayment payment = orderCache.protocolPayment;
        bindTitle(payment);
        bindDescription(payment);
        bindSwitch(payment);
    }

    private void bindTitle(ProtocolPayment payment)
    {
        if (ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 4) != null) {
            ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 4).accessFunc(4, new Object[]{payment}, this);
            return;
        }

        // An empty or null title falls back to a fixed default text. Both the default and a given
        // title end with a trailing space.
        String title = StringUtil.emptyOrNull(payment.title)
                ? "您的信用良好，可免付担保金！ " : payment.title + " ";
        SpannableStringBuilder titleBuilder = new SpannableStringBuilder(title);
        titleView.setText(titleBuilder);

    }

    private void bindDescription(ProtocolPayment payment)
    {
        if (ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 7) != null) {
            ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 7).accessFunc(7, new Object[]{payment}, this);
            return;
        }

        String formContent = payment.descriptionText;
        // Only type 1 gets the fixed fallback text when descriptionText is empty; other types use
        // descriptionText as given. For type 1 with empty text and a summary S, the view shows the
        // fallback immediately followed by S, with no separator.
        if (payment.type == 1 && TextUtils.isEmpty(formContent))
        {
            formContent = "未入住或过时取消修改将扣取";
        }
        SpannableStringBuilder formText = new SpannableStringBuilder(formContent);
        formText.append(buildPriceSummary());
        // An empty combined text is set as a plain empty string instead of the builder.
        descriptionView.setText((TextUtils.isEmpty(formText) ? "" : formText));

    }

    private void bindSwitch(ProtocolPayment payment)
    {
        if (ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 6) != null) {
            ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 6).accessFunc(6, new Object[]{payment}, this);
            return;
        }

        // The checked state is set before the listener is attached, so on the first bind this
        // programmatic change does not reach switchListener. On later binds, the listener from the
        // previous bind is already in place.
        switchView.setChecked(payment.switchOn);
        switchView.setOnCheckedChangeListener(switchListener);
    }

    // Amount of the first online-guarantee row of the price detail, formatted with its currency
    private String buildPriceSummary()
    {

        if (ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 9) != null) {
            return (String) ASMUtils.getInterface("5c5b6a01d727e0f2405fd82f7f80188f", 9).accessFunc(9, new Object[]{}, this);
        }

        // Returns an empty string unless the fragment is a HotelOrderFragmentV2 and the built
        // sections contain at least one row under 在线担保. For example, with no such rows the
        // description shows only its own text.
        StringBuilder stringBuilder = new StringBuilder();
        if (fragment instanceof HotelOrderFragmentV2)
        {
            // The fragment's price detail model and scene type are fed to
            // PriceDetailSections.Builder, so the summary is read from the same sections that
            // builder produces for this model.
            HotelPriceDetailDialog.RoomPriceModel priceModel = ((HotelOrderFragmentV2) fragment).builderPriceDetailModel();
            int type = ((HotelOrderFragmentV2) fragment).getCurrentSceneType(priceModel);

            PriceDetailSections.Builder builder = new PriceDetailSections.Builder();
            builder.setContext(activity).
                    setDialogInfo(priceModel).
                    setType(type);

            Iterator<PriceItem.PriceItemInfo> iterator = builder.build().
                    getSectionItems("在线担保").iterator();

            // Only the first row of the section is used; any further rows are ignored.
            if (iterator.hasNext())
            {
                PriceItem.PriceItemInfo info = iterator.next();
                // A row whose subLabel equals the simple name ProtocolPaymentSection, compared
                // ignoring case, is formatted from its own PriceType.
                if (info.subLabel.equalsIgnoreCase(ProtocolPaymentSection.class.getSimpleName()))
                {
                    String priceUnit = HotelUtil.getFormatCurrency(info.primaryPrice.currency);
                    String amountText = info.primaryPrice.price.getPriceValueForDisplay();
                    stringBuilder.append(priceUnit).append(amountText);
                } else
                {
                    String summaryUnit = HotelUtil.getFormatCurrency(info.primaryPrice.currency);
                    // Any other row has its priceValue added to a fresh PriceType, and that new
                    // object is formatted with the row's currency unit.
                    PriceType summary = new PriceType();
                    summary.priceValue += info.primaryPrice.price.priceValue;
                    stringBuilder.append(summaryUnit).append(summary.getPriceValueForDisplay());
                }
            }
        }
        return stringBuilder.toString();
    }


}
