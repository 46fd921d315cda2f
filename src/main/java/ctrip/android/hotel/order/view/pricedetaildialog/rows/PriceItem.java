/*
 * Provides the shared base for price breakdown rows. Each subclass decides through shouldShow
 * whether its row applies, then builds either a view through createView or a PriceItemInfo through
 * createInfo. The helpers inflate one shared row layout, format a price with a currency prefix,
 * and style part of a text. All of them read the context field, so setContext must be called
 * before any of them. PriceItemInfo carries the price slots, flags and display state of one row
 * and can add another info's prices into its own.
 */
package ctrip.android.hotel.order.view.pricedetaildialog.rows;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.order.view.HotelPriceDetailDialog;
import ctrip.android.hotel.order.view.pricedetaildialog.PriceDetailSections;
import ctrip.android.hotel.viewmodel.hotel.viewmodel.HotelTinyPriceViewModel;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public abstract class PriceItem {

    protected Context context;
    protected int position;

    /**
     * Hides the row by default; subclasses override this with their own conditions.
     */
    protected boolean shouldShow(HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 1) != null) {
            return (Boolean) ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 1).accessFunc(1, new Object[]{roomPriceModel}, this);
        }
        return false;
    }

    public abstract View createView(HotelPriceDetailDialog.RoomPriceModel roomPriceModel
            , ArrayList<String> tagList
            , PriceDetailSections.SectionItemResolver sectionItemResolver);

    public abstract PriceItemInfo createInfo(HotelPriceDetailDialog.RoomPriceModel roomPriceModel
            , ArrayList<String> tagList
            , PriceDetailSections.SectionItemResolver sectionItemResolver);

    /**
     * The base version returns false for any condition and model.
     */
    public boolean checkCondition(String condition, HotelPriceDetailDialog.RoomPriceModel roomPriceModel) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 2) != null) {
            return (Boolean) ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 2).accessFunc(2, new Object[]{condition,roomPriceModel}, this);
        }
        return false;
    }

    public void setContext(Context context) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 3) != null) {
            ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 3).accessFunc(3, new Object[]{context}, this);
            return;
        }
        this.context = context;
    }

    public void setPosition(int position) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 4) != null) {
            ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 4).accessFunc(4, new Object[]{position}, this);
            return;
        }
        this.position = position;
    }

    protected View createBadgeRow(String content, SpannableStringBuilder price
            , boolean enableArrow) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 5) != null) {
            return (View) ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 5).accessFunc(5, new Object[]{content,price,new Byte(enableArrow ? (byte) 1 : (byte) 0)}, this);
        }
        // Inflated without a parent; the caller supplies layout params when adding the row.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_hotel_order_price_promotion, null);
        TextView txtBadge = (TextView) rowView.findViewById(R.id.badge);
        TextView txtFinalPrice = (TextView) rowView.findViewById(R.id.final_price);
        ImageView imgArrow = (ImageView) rowView.findViewById(R.id.arrow);
        // The arrow is tinted white whatever enableArrow is. Only the wrapper's visibility depends
        // on the flag, and GONE also removes it from layout.
        imgArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        rowView.findViewById(R.id.arrow_layout).setVisibility(enableArrow ? View.VISIBLE : View.GONE);
        txtBadge.setText(content);
        txtFinalPrice.setText(price);
        return rowView;
    }

    protected View createRow(String content, SpannableStringBuilder price) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 6) != null) {
            return (View) ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 6).accessFunc(6, new Object[]{content,price}, this);
        }
        // Uses the same layout as createBadgeRow, but the arrow wrapper is always hidden and the
        // arrow is not tinted.
        View rowView = LayoutInflater.from(context).inflate(R.layout.item_hotel_order_price_promotion, null);
        TextView txtBadge = (TextView) rowView.findViewById(R.id.badge);
        TextView txtFinalPrice = (TextView) rowView.findViewById(R.id.final_price);
        rowView.findViewById(R.id.arrow_layout).setVisibility(View.GONE);
        txtBadge.setText(content);
        txtFinalPrice.setText(price);
        return rowView;
    }

    protected SpannableStringBuilder formatPrice(HotelTinyPriceViewModel price) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 7) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 7).accessFunc(7, new Object[]{price}, this);
        }
        // A null or empty formatted currency falls back to ¥.
        String currency = HotelUtil.getFormatCurrency(price.currency);
        if (StringUtil.emptyOrNull(currency)) {
            currency = "¥";
        }
        // For example, currency ¥ and a display value of 320 give ¥320, with the unit style on
        // index 0 to 1 only. With EXCLUSIVE_INCLUSIVE, text inserted right after the currency
        // joins the span.
        SpannableStringBuilder ssb = new SpannableStringBuilder(currency + price.price.getPriceValueForDisplay());
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.hotel_order_tinyprice_unit);
        ssb.setSpan(textAppearanceSpan, 0, currency.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    protected SpannableStringBuilder buildHighlightedText(String content, String left, String highlight) {
        if (ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 8) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("b4c7e5647421bf844d33e067b7bf3d69", 8).accessFunc(8, new Object[]{content,left,highlight}, this);
        }
        // Assumes content starts with left, followed by highlight; the span covers highlight's
        // length and starts right after left. For example, a one-character left and highlight ¥
        // style index 1 to 2. If content is shorter than that range, setSpan throws
        // IndexOutOfBoundsException.
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        TextAppearanceSpan textAppearanceSpan = new TextAppearanceSpan(context, R.style.hotel_order_tinyprice_unit);
        ssb.setSpan(textAppearanceSpan, left.length(), left.length() + highlight.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * Plain data for one row; its public fields are set directly by the items' createInfo methods.
     */
    public static class PriceItemInfo {
        public final ArrayList<PriceItemInfo> children;
        public HotelTinyPriceViewModel primaryPrice;
        public HotelTinyPriceViewModel secondaryPrice;

        /**
         * InsurancePriceItem and RoomPriceItem OR in 4 when their primary price is above zero.
         */
        public int flags;

        /**
         * RebatePriceItem sets this to 2; the other items shown leave it at 0.
         */
        public int status;

        public boolean visible = true;
        public boolean selectable;
        public boolean isAddOption;

        public boolean expanded;

        public String label = "";

        public String subLabel = "";

        /**
         * Both price slots start as fresh view models and children starts empty, so callers can
         * write into primaryPrice.currency without a null check.
         */
        public PriceItemInfo() {
            primaryPrice = new HotelTinyPriceViewModel();
            secondaryPrice = new HotelTinyPriceViewModel();
            children = new ArrayList<>();
        }

        /**
         * Adds other's primary and secondary values into this info's values; flags, labels, status
         * and children are left alone. For example, primary 100 merged with 30 gives 130. A null
         * other does nothing, and a null slot or null price on either side skips only that slot.
         */
        public void merge(PriceItemInfo other) {
            if (ASMUtils.getInterface("02010c2b7b709dffe486ae42d5d15c2e", 1) != null) {
                ASMUtils.getInterface("02010c2b7b709dffe486ae42d5d15c2e", 1).accessFunc(1, new Object[]{other}, this);
                return;
            }
            if (other == null) {
                return;
            }

            if (primaryPrice != null && primaryPrice.price != null && other.primaryPrice != null && other.primaryPrice.price != null) {
                // Changes the PriceType object in place, so any other holder of that object sees
                // the new total.
                primaryPrice.price.priceValue += other.primaryPrice.price.priceValue;
            }

            if (secondaryPrice != null && secondaryPrice.price != null && other.secondaryPrice != null && other.secondaryPrice.price != null) {
                secondaryPrice.price.priceValue += other.secondaryPrice.price.priceValue;
            }
        }
    }
}
