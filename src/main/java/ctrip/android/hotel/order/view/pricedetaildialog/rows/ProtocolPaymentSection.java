/*
 * Adds a "信用担保" row when the model's protocol payment can be paid or is switched on. The row's
 * amount is not computed here. Both createView and createInfo copy the alias list without this
 * class's simple name and ask the SectionItemResolver to resolve the rest. createView then shows
 * that primary price negated, while createInfo tags the resolved info with this class name as its
 * subLabel.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import android.text.SpannableStringBuilder;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.ProtocolPayment;
import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections.SectionItemResolver;

import java.util.ArrayList;

public class ProtocolPaymentSection extends PriceItem {
    
    @Override
    public View createView(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 1) != null) return (View) ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 1).accessFunc(1, new Object[]{model, aliases, resolver}, this);
        if (!hasProtocolPayment(model)) return null;
        // Resolve the remaining sections without this one
        ArrayList<String> otherAliases = new ArrayList<>();
        for (String paymentAliase : aliases) {
            // The match is case-insensitive on the simple class name, so every alias spelled that
            // way is dropped, including duplicates.
            if (!paymentAliase.equalsIgnoreCase(ProtocolPaymentSection.class.getSimpleName())) {
                otherAliases.add(paymentAliase);
            }
        }
        // info is used without a null check, so the resolver must return an object here.
        PriceItemInfo info = resolver.resolve("", otherAliases);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The row shows the resolved primary price with a leading "-", and the badge flag is
        // false.
        builder.append("-");
        builder.append(formatPrice(info.primaryPrice));
        return createBadgeRow("信用担保", builder,false);
    }
    
    private boolean hasProtocolPayment(HotelPriceDetailDialog.RoomPriceModel model) {
        if (ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 2) != null) return (boolean) ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 2).accessFunc(2, new Object[]{model}, this);
        if (model != null && model.protocolPayment != null) {
            ProtocolPayment payment = model.protocolPayment;
            // Either flag is enough; a null model or a null payment gives false.
            return payment.canPay || payment.switchOn;
        }
        return false;
    }
    
    @Override
    public PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel model, ArrayList<String> aliases, SectionItemResolver resolver) {
        if (ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 3) != null) return (PriceItemInfo) ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 3).accessFunc(3, new Object[]{model, aliases, resolver}, this);
        if (!hasProtocolPayment(model)) return null;
        ArrayList<String> otherAliases = new ArrayList<>();
        for (String paymentAliase : aliases) {
            if (!paymentAliase.equalsIgnoreCase(ProtocolPaymentSection.class.getSimpleName())) {
                otherAliases.add(paymentAliase);
            }
        }
        PriceItemInfo info = resolver.resolve("", otherAliases);
        // Overwrites subLabel on the object the resolver returned, marking that info as coming
        // from this section.
        info.subLabel = ProtocolPaymentSection.class.getSimpleName();
        return info;
    }
    
    @Override
    public boolean checkCondition(String conditionId, HotelPriceDetailDialog.RoomPriceModel priceModel) {
        if (ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 4) != null) return (boolean) ASMUtils.getInterface("7b693f60437a7565de0712a51b65eb9c", 4).accessFunc(4, new Object[]{conditionId, priceModel}, this);
        // Returns true for every condition.
        return true;
    }
}
