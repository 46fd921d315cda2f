/*
 * Lists the immediate promotions from orderCache.expensesViewModel as rows of title and amount.
 * createView builds an empty vertical LinearLayout as contentView. refreshView clears that layout
 * and rebuilds one horizontal row per promotion through addPromotion and buildPromotionViews. The
 * container stays hidden unless at least one row is added; only then does it get its white
 * background and padding. Each method other than the constructor first asks ASMUtils.getInterface
 * for a handler under its index; when one is returned, the call is handed to it and the body below
 * is skipped.
 */
package ctrip.android.hotel.order.view.fill.info;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.SpecialPromotion;
import ctrip.android.hotel.order.bean.BaseHotelOrderCacheBean;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.viewmodel.utils.HotelUtil;
import ctrip.base.component.CtripServiceFragment;
import ctrip.foundation.util.DeviceUtil;

public class PromotionItemView extends BaseFillSection
{
    /**
     * getSummary returns this fully qualified class name.
     */
    public static final String TAG = PromotionItemView.class.getName();

    public PromotionItemView(CtripServiceFragment fragment,
                             BaseHotelOrderCacheBean orderCache,
                             ItemCallback serviceCallback)
    {
        super(fragment, orderCache, serviceCallback);
    }


    @Override
    public boolean hasValidData()
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 1) != null) {
            return (boolean) ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 1).accessFunc(1, new Object[]{}, this);
        }

        // Valid only with a non-empty immediatePromotionList. refreshView repeats this check
        // before iterating, so the loop never sees a null cache or view model.
        return !(orderCache == null
                || orderCache.expensesViewModel == null
                || orderCache.expensesViewModel.immediatePromotionList.isEmpty());

    }


    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent)
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 2) != null) {
            return (View) ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 2).accessFunc(2, new Object[]{inflater, parent}, this);
        }

        // Returns null when there is no activity. refreshView then returns early unless
        // contentView is a LinearLayout.
        if (activity == null) return null;
        contentView = new LinearLayout(activity);
        ((LinearLayout) contentView).setOrientation(LinearLayout.VERTICAL);
        return contentView;
    }

    @Override
    public void refreshView()
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 3) != null) {
            ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 3).accessFunc(3, new Object[]{}, this);
            return;
        }

        // Refresh is skipped while the activity is missing or finishing, or before createView has
        // built the container.
        if (activity == null || activity.isFinishing() || !(contentView instanceof LinearLayout))
        {
            return;
        }
        LinearLayout container = (LinearLayout) contentView;
        // Clearing the children and padding and hiding the container first makes each refresh
        // rebuild from scratch. Repeated refreshes therefore do not stack rows, and an empty
        // result leaves nothing visible.
        container.removeAllViews();
        container.setPadding(0, 0, 0, 0);
        HotelUtils.setViewVisiblity(container, false);
        if (hasValidData())
        {
            for (SpecialPromotion promotion : orderCache.expensesViewModel.immediatePromotionList)
            {
                addPromotion(container, promotion);
            }

            // Visibility, background and padding are applied only when at least one row was added.
            // For example, two promotions give two rows and a padding of 10dp left, 15dp top and
            // bottom and none on the right, each converted with DeviceUtil.getPixelFromDip.
            if (container.getChildCount() > 0)
            {
                HotelUtils.setViewVisiblity(container, true);
                container.setBackgroundColor(Color.parseColor("#ffffff"));
                container.setPadding(DeviceUtil.getPixelFromDip(10.0F), DeviceUtil.getPixelFromDip(15.0F),
                        0, DeviceUtil.getPixelFromDip(15.0F));
            }
        }

    }


    @Override
    public String getSummary()
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 4) != null) {
            return (String) ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 4).accessFunc(4, new Object[]{}, this);
        }

        return TAG;
    }

    private void addPromotion(LinearLayout linearLayout, SpecialPromotion promotion)
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 5) != null) {
            ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 5).accessFunc(5, new Object[]{linearLayout, promotion}, this);
            return;
        }

        // Null entries in the list are skipped and add no row.
        if (promotion == null) return;
        PromotionHolder promotionViewsHolder = buildPromotionViews(promotion);
        if (promotionViewsHolder != null && promotionViewsHolder.container != null)
        {
            linearLayout.addView(promotionViewsHolder.container);
        }

    }

    private PromotionHolder buildPromotionViews(SpecialPromotion m)
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 6) != null) {
            return (PromotionHolder) ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 6).accessFunc(6, new Object[]{m}, this);
        }

        // Each row is a horizontal, vertically centred layout holding the title and then the
        // amount.
        LinearLayout lnlay = new LinearLayout(activity);
        lnlay.setOrientation(LinearLayout.HORIZONTAL);
        lnlay.setGravity(Gravity.CENTER_VERTICAL);

        PromotionHolder child = new PromotionHolder();
        child.titleView
                = new TextView(activity);
        child.amountView = new TextView(activity);
        // The fixed 100dp title width puts every amount at the same horizontal offset, after a
        // 15dp gap. Longer titles wrap within that width instead of pushing the amount aside.
        LayoutParams titleParams
                = new LayoutParams(DeviceUtil.getPixelFromDip(100.0F), LinearLayout.LayoutParams.WRAP_CONTENT);
        lnlay.addView(child.titleView, titleParams);
        LayoutParams amountParams
                = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        amountParams.leftMargin = DeviceUtil.getPixelFromDip(15.0F);
        lnlay.addView(child.amountView, amountParams);

        bindPromotionTitle(child.titleView, m);
        bindPromotionAmount(child.amountView, m);
        child.container = lnlay;
        return child;
    }


    private SpannableStringBuilder bindPromotionTitle(TextView titleView, SpecialPromotion m)
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 7) != null) {
            return (SpannableStringBuilder) ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 7).accessFunc(7, new Object[]{titleView, m}, this);
        }

        SpannableStringBuilder title = new SpannableStringBuilder("");
        title.append(m.title);
        // The span covers the whole title. The second constructor argument is a text appearance
        // style resource id.
        title.setSpan(new TextAppearanceSpan(activity, 906690899),
                0,
                title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        titleView.setText(title);
        return title;

    }

    private void bindPromotionAmount(TextView amountView, SpecialPromotion m)
    {
        if (ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 8) != null) {
            ASMUtils.getInterface("94f800329bc5c6bc1c2ba3390cc83ec8", 8).accessFunc(8, new Object[]{amountView, m}, this);
            return;
        }

        // The text is a minus sign, then the currency string HotelUtil formats for RMB, then the
        // amount. The currency is RMB for every promotion, whatever the promotion's own data
        // holds.
        SpannableStringBuilder title = new SpannableStringBuilder("");
        title.append("-");
        title.append(HotelUtil.getFormatCurrency("RMB"));
        title.setSpan(new TextAppearanceSpan(activity, 906690890),
                0,
                title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // start marks the end of the prefix, so the second style covers only the amount. For a
        // prefix of n characters, the first span runs from 0 to n and the second from n to the
        // end.
        int start = title.length();
        title.append(m.totalAmount.getPriceValueForDisplay());
        title.setSpan(new TextAppearanceSpan(activity, 906690653),
                start,
                title.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        amountView.setText(title);
    }


    /**
     * Holds one row's container and its two text views while buildPromotionViews wires them
     * together; addPromotion adds only the container to the list.
     */
    private class PromotionHolder
    {
        public View container;
        public TextView titleView;
        public TextView amountView;
    }

}
