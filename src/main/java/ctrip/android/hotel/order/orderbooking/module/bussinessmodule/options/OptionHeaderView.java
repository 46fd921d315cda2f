/*
 * Binds the header of an option row: a product image and a category label. initViews keeps the
 * context, root, image view and label view. bindData makes the root visible, then loads the
 * option's image, or a default image from the static URL table when there is none. Last, it shows
 * the big category name as a label whose color comes from the option's data.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.dispatch.url.HotelStaticUrlManager;
import ctrip.android.hotel.model.model.HotelOptionInformation;
import ctrip.android.hotel.order.view.widget.HotelOptionImageLabel;
import ctrip.android.hotel.view.UI.detail.adapter.ViewFactoryManager;
import ctrip.business.imageloader.CtripImageLoader;
import ctrip.foundation.util.StringUtil;

import java.util.HashMap;

/**
 * viewholder类: OptionHeaderView 图片 + 标签
 */
public class OptionHeaderView extends OptionViewHolder<HotelOptionInformation> {
    /**
     * These public static colors are parsed once when the class loads, for use by other code.
     */
    public static int colorOrange = Color.parseColor("#FF6913"); //这个是橙色的
    public static int colorBlue = Color.parseColor("#4288FF");   //这个是蓝色的
    public static int colorRed = Color.parseColor("#FF4400");       //这个是红色的
    private Context context;

    private ImageView iconView;
    private HotelOptionImageLabel labelView;

    private View rootView;

    /**   1、初始化views-----------------------------------------*/
    @Override
    public void initViews(View convertView) {
        if (ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 1) != null) {
            ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 1).accessFunc(1, new Object[]{convertView}, this);
            return;
        }
        super.initViews(convertView);
        this.context = convertView.getContext();

        this.iconView = (ImageView) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_name_icon);
        this.labelView = (HotelOptionImageLabel) convertView.findViewById(ctrip.android.hotel.order.R.id.b12e_option_name_label);

        // The root is kept so that bindData can force it visible.
        this.rootView = convertView;
    }

    /**   2、绑定数据--------------------------------------------*/
    @Override
    public void bindData(HotelOptionInformation option) {
        if (ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 2) != null) {
            ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 2).accessFunc(2, new Object[]{option}, this);
            return;
        }
        super.bindData(option);
        // The root is set visible on every bind, so a row hidden while showing an earlier item
        // appears again.
        rootView.setVisibility(View.VISIBLE);
        bindOptionImage(option);
        bindCategoryLabel(option);
    }

    private void bindCategoryLabel(HotelOptionInformation option) {
        if (ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 3) != null) {
            ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 3).accessFunc(3, new Object[]{option}, this);
            return;
        }
        // A null or empty bigCategoryName hides the label. Otherwise the label gets the name and a
        // color from getLabelColor.
        if (!StringUtil.emptyOrNull(option.bigCategoryName)) {
            labelView.setVisibility(View.VISIBLE);
            labelView.setText(option.bigCategoryName);
            labelView.setLabelColor(getLabelColor(option));
        } else {
            labelView.setVisibility(View.GONE);
        }
    }

    private int getLabelColor(HotelOptionInformation option) {
        if (ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 4) != null) {
            return (int) ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 4).accessFunc(4, new Object[]{option}, this);
        }
        // Returns 0 for group type 3, or when no color is given. Otherwise the hex string gets a
        // '#' prefix and is parsed, so "FF6913" becomes #FF6913. An invalid hex string makes
        // Color.parseColor throw IllegalArgumentException.
        return option.groupType == 3 || TextUtils.isEmpty(option.bigCategoryNameColor) ? 0 : Color.parseColor("#" + option.bigCategoryNameColor);
    }

    private void bindOptionImage(HotelOptionInformation option) {
        if (ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 5) != null) {
            ASMUtils.getInterface("2caac9dc4eab1eaa8df315323c95d3de", 5).accessFunc(5, new Object[]{option}, this);
            return;
        }
        // A null or empty image URL falls back to the default product image from the static URL
        // table. Both paths use the same hotel display options, each built from a new map sized
        // for one entry.
        if (!StringUtil.emptyOrNull(option.optionImageUrl)) {
            CtripImageLoader.getInstance().displayImage(option.optionImageUrl, iconView, ViewFactoryManager.getDisplayImageOptionsOfHotel(new HashMap<>(1)));
        } else {
            CtripImageLoader.getInstance().displayImage(HotelStaticUrlManager.getInstance().getUrl("x_product_default_img"), iconView, ViewFactoryManager.getDisplayImageOptionsOfHotel(new HashMap<>(1)));
        }
    }
}
