/*
 * Renders the title row that heads a group of package options. initViews must run first to keep
 * the context, root, title and icon views. bindSectionView must run before bindData, because
 * bindCategoryTitle uses sectionView without a null check. Each bindData call first restores the
 * default title style and clears the icon background. It then picks one of two layouts from the
 * item's groupType and child list, and fills in the title.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

/**
 * viewholder类: OptionCategoryView 套餐入口标题
 */
public class OptionCategoryView extends OptionViewHolder<HotelOptionInformation> {

    private Context context;
    private View rootView;
    private TextView titleView;
    private ImageView iconView;
    /**
     * Holds the parent of the view given to bindSectionView. bindCategoryTitle hides or shows this
     * whole enclosing section, not just this row.
     */
    private View sectionView;

    /**
     * Defaults to false and changes only through setVisibleFlag.
     */
    private boolean visibleFlag = false;

    /**   1、初始化views-----------------------------------------*/
    @Override
    public void initViews(View convertView) {
        // If the patch dispatcher returns a handler for this class key and index 1, the arguments
        // go to that handler and the local body is skipped. Every method here starts with the same
        // guard, each with its own index.
        if (ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 1) != null) {
            ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 1).accessFunc(1, new Object[]{convertView}, this);
            return;
        }
        // The base holder gets the view before this holder keeps its own references.
        super.initViews(convertView);
        this.context = convertView.getContext();
        this.rootView= convertView;
        // Both lookups expect the inflated layout to contain these ids.
        this.titleView = (TextView) this.rootView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_category_title);
        this.iconView = (ImageView) this.rootView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_category_icon);
    }

    public void bindSectionView(View parentView) {
        if (ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 2) != null) {
            ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 2).accessFunc(2, new Object[]{parentView}, this);
            return;
        }
        // Keeps the view's parent rather than the view itself, so the visibility switch in
        // bindCategoryTitle covers the surrounding section.
        this.sectionView = (View) parentView.getParent();
    }

    /**   2、绑定数据--------------------------------------------*/
    @Override
    public void bindData(HotelOptionInformation category) {
        if (ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 3) != null) {
            ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 3).accessFunc(3, new Object[]{category}, this);
            return;
        }
        super.bindData(category);

        // Recycled rows need this reset, or a style or icon background left by an earlier item
        // would carry over.
        resetStyle();

        bindCategory(category);
    }

    /**   3、对外提供数据接口-------------------------------------*/
    public void setVisibleFlag(boolean aFlag) {
        if (ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 4) != null) {
            // The boolean reaches the handler boxed as a Byte: 1 for true, 0 for false.
            ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 4).accessFunc(4, new Object[]{new Byte(aFlag ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        visibleFlag = aFlag;
    }

    /**  inner method... */
    private void resetStyle() {
        if (ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 5) != null) {
            ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Restores the title's base text appearance from a fixed style resource id. Resource id 0
        // removes any icon background.
        titleView.setTextAppearance(context, 906690657);
        iconView.setBackgroundResource(0);
    }

    private void bindCategory(HotelOptionInformation category) {
        if (ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 6) != null) {
            ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 6).accessFunc(6, new Object[]{category}, this);
            return;
        }
        // categoryTitle becomes the shown text.
        bindCategoryTitle(category, category.categoryTitle, category.bigCategoryName);
    }

    private void bindCategoryTitle(HotelOptionInformation category, String title, String key) {
        if (ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 7) != null) {
            ASMUtils.getInterface("d6129889f62a020a67dc74ac69233707", 7).accessFunc(7, new Object[]{category, title, key}, this);
            return;
        }
        // If groupType is 3 and the child list is non-empty, the section is hidden, the icon loads
        // from one static URL key, and the title's parent gets 10dp of bottom padding. Every other
        // case shows the section, loads the other key's icon and clears the padding. Example:
        // groupType 3 with two children takes the first branch. groupType 3 with zero children, or
        // a null list, takes the second.
        if (category.groupType == 3 && category.childOptionInfoList != null && category.childOptionInfoList.size() > 0) {
            sectionView.setVisibility(View.GONE);
            if (iconView != null) {
                String url = HotelStaticUrlManager.getInstance().getUrl("tejiaoyouhui");
                CtripImageLoader.getInstance().displayImage(url, iconView);
            }
            ((LinearLayout) titleView.getParent()).setPadding(0, 0, 0, DeviceInfoUtil.getPixelFromDip(10.0f));
        } else {
            sectionView.setVisibility(View.VISIBLE);
            if (iconView != null) {
                String url = HotelStaticUrlManager.getInstance().getUrl("wangle");
                CtripImageLoader.getInstance().displayImage(url, iconView);
            }
            ((LinearLayout) titleView.getParent()).setPadding(0, 0, 0, 0);
        }
        // Title and icon are only ever switched to visible here. With a null or empty title, only
        // the divider line is hidden, and the title and icon keep whatever visibility they had
        // before.
        if (!StringUtil.emptyOrNull(title)) {
            rootView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_category_line).setVisibility(View.VISIBLE);
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            iconView.setVisibility(View.VISIBLE);
        } else {
            rootView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_category_line).setVisibility(View.GONE);
        }
    }
}
