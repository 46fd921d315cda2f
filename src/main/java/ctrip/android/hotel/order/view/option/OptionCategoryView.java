/*
 * Binds the header row of an option category: the title text, a dashed divider and the visibility
 * of a separate container view. setItem hands the item to the base class, restyles the title, then
 * bindCategory reads the category title and big category name and passes them to
 * updateCategoryView. updateCategoryView picks the divider drawable, the title parent's bottom
 * padding and the container's visibility from the group type and the child list. Each method first
 * asks ASMUtils.getInterface for a handler under this class key and the method's index; if one is
 * returned, the call goes to it and the body below is skipped.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * Header row for an option category. setRootView and attachContainer must both run before
 * setItem, because the category update writes to the title, divider and container views.
 */
public class OptionCategoryView extends OptionBaseView<HotelOptionInformation> {
    private TextView titleText;

    private ImageView dividerView;

    private View categoryRootView;
    private boolean expanded = false;
    /**
     * Holds the parent of the view passed to attachContainer, not that view itself; it is this
     * enclosing view that updateCategoryView shows or hides.
     */
    private View containerView;
    private Context context;

    @Override
    public void setRootView(View rootView) {
        if (ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 1) != null) {
            ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 1).accessFunc(1, new Object[]{rootView}, this);
            return;
        }
        super.setRootView(rootView);
        // Kept for applyTextStyle, which needs a Context for setTextAppearance.
        context = rootView.getContext();
        this.categoryRootView = rootView;
        titleText = (TextView) categoryRootView.findViewById(R.id.book_order_option_category_title);
        dividerView = (ImageView) rootView.findViewById(R.id.book_order_option_selling_point_divider);
    }

    public void attachContainer(View v) {
        if (ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 2) != null) {
            ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 2).accessFunc(2, new Object[]{v}, this);
            return;
        }
        // v must already have a parent, otherwise containerView stays null and is then
        // dereferenced when the category is bound.
        containerView = (View) v.getParent();
    }


    @Override
    public void setItem(HotelOptionInformation data) {
        if (ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 3) != null) {
            ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 3).accessFunc(3, new Object[]{data}, this);
            return;
        }
        super.setItem(data);
        // The title style is reapplied on every bind, before the text is set.
        applyTextStyle();
        HotelOptionInformation info = data;
        bindCategory(info);
    }

    public void setExpanded(boolean expanded) {
        if (ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 4) != null) {
            ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 4).accessFunc(4, new Object[]{new Byte(expanded ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.expanded = expanded;
    }

    private void applyTextStyle() {
        if (ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 5) != null) {
            ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 5).accessFunc(5, new Object[0], this);
            return;
        }
        titleText.setTextAppearance(context,R.style.ch_hotel_option_title);
    }

    private void bindCategory(HotelOptionInformation data) {
        if (ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 6) != null) {
            ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 6).accessFunc(6, new Object[]{data}, this);
            return;
        }
        String category = data.categoryTitle;
        String desc = data.bigCategoryName;
        updateCategoryView(data,category, desc);
    }

    private void updateCategoryView(HotelOptionInformation data,String categoryString, String desc) {
        if (ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 7) != null) {
            ASMUtils.getInterface("d8c8ae4a3f10437691791bb24d6dd6c9", 7).accessFunc(7, new Object[]{data, categoryString, desc}, this);
            return;
        }
        // Group type 3 with at least one child sets the container to GONE, uses dash_line2 and
        // gives the title's parent 10dp of bottom padding. Any other case, including a null or
        // empty child list, sets VISIBLE, dash_line and zero padding. Both branches set all three
        // values, so a reused row keeps nothing from its previous item.
        if (data.groupType == 3 && data.childOptionInfoList != null && data.childOptionInfoList.size() > 0) {
            containerView.setVisibility(View.GONE);
            dividerView.setBackgroundResource(R.drawable.dash_line2);
            ((LinearLayout) titleText.getParent()).setPadding(0,0,0, DeviceInfoUtil.getPixelFromDip(10));
        } else {
            containerView.setVisibility(View.VISIBLE);
            dividerView.setBackgroundResource(R.drawable.dash_line);
            ((LinearLayout) titleText.getParent()).setPadding(0,0,0, 0);
        }
        // A null or empty title hides the whole title layout but leaves the title and divider
        // visibility as they were; a non-empty title shows all three again.
        if (StringUtil.emptyOrNull(categoryString)) {
            categoryRootView.findViewById(R.id.book_order_selected_list_option_title_layout).setVisibility(View.GONE);
        } else {
            categoryRootView.findViewById(R.id.book_order_selected_list_option_title_layout).setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(categoryString);
            dividerView.setVisibility(View.VISIBLE);
        }
    }

}
