/*
 * Shows an option's picture with an optional text label over it. setRootView finds the ImageView
 * and the HotelOptionImageLabel. setItem makes the root visible, loads the picture through
 * CtripImageLoader, then fills the label with its text and the colour stored by setLabelColor.
 * Each method first tries an ASMUtils.getInterface handler keyed by this class and the method's
 * index, and returns through it when one exists.
 */
package ctrip.android.hotel.order.view.option;

import ctrip.android.hotel.order.R;
import android.content.Context;
import android.graphics.Color;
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

public class OptionImageView extends OptionBaseView<HotelOptionInformation> {
    /**
     * Preset colours parsed from hex strings when the class loads; this class itself passes
     * whatever setLabelColor last received.
     */
    public static int ORANGE_COLOR = Color.parseColor("#FF6913");
    public static int BLUE_COLOR = Color.parseColor("#4288FF");
    public static int RED_COLOR = Color.parseColor("#FF4400");

    private ImageView imageView;
    private HotelOptionImageLabel imageLabel;
    private View imageRootView;
    private Context context;
    /**
     * Passed to the label until setLabelColor is called; as an ARGB colour int, -1 equals
     * 0xFFFFFFFF.
     */
    private int labelColor = -1;

    @Override
    public void setRootView(View v){
        if (ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 1) != null) {
            ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }
        super.setRootView(v);
        context=v.getContext();
        imageView=(ImageView)v.findViewById(R.id.new_hotel_option_image_view);
        imageLabel=(HotelOptionImageLabel)v.findViewById(R.id.new_hotel_option_image_label);
        this.imageRootView=v;
    }

    @Override
    public void setItem(HotelOptionInformation option){
        if (ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 2) != null) {
            ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 2).accessFunc(2, new Object[]{option}, this);
            return;
        }
        super.setItem(option);
        // The root is made visible on every bind, before the image and the label are filled.
        this.imageRootView.setVisibility(View.VISIBLE);
        bindImage(option);
        bindLabel(option);
    }

    private void bindLabel(HotelOptionInformation option) {
        if (ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 3) != null) {
            ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 3).accessFunc(3, new Object[]{option}, this);
            return;
        }
        // Only a non-empty categoryName shows the label; isRecommend changes the label's text but
        // cannot show the label on its own.
        boolean showLabel=!StringUtil.emptyOrNull(option.categoryName);
        if(showLabel){
            imageLabel.setVisibility(View.VISIBLE);
            // isRecommend replaces the category name with the fixed text; either way a space is
            // appended. For example, categoryName "Breakfast" with isRecommend false gives
            // "Breakfast ".
            String text = new StringBuilder().append(option.isRecommend ? "推荐" : option.categoryName).append(" ").toString();
            imageLabel.setText(text);
            // The colour is read at bind time, so setLabelColor must be called before setItem to
            // affect this label.
            imageLabel.setLabelColor(labelColor);
        }else {
            imageLabel.setVisibility(View.GONE);
        }
    }

    private void bindImage(HotelOptionInformation option) {
        if (ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 4) != null) {
            ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 4).accessFunc(4, new Object[]{option}, this);
            return;
        }
        // Both branches build the same display options from a fresh one-entry HashMap; only the
        // source URL differs.
        if(!StringUtil.emptyOrNull(option.optionImageUrl)){
            CtripImageLoader.getInstance().displayImage(option.optionImageUrl,
                    imageView, ViewFactoryManager.getDisplayImageOptionsOfHotel(new HashMap<String, Object>(1)));
        }else {
            // A missing URL falls back to the URL that HotelStaticUrlManager holds under the key
            // x_product_default_img.
            CtripImageLoader.getInstance()
                    .displayImage(
                            HotelStaticUrlManager.getInstance().getUrl("x_product_default_img"), imageView,
                            ViewFactoryManager.getDisplayImageOptionsOfHotel(new HashMap<String, Object>(
                                    1)));

        }

    }

    public void setLabelColor(int color){
        if (ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 5) != null) {
            ASMUtils.getInterface("1464a6430ba9bd5417d1e86635835772", 5).accessFunc(5, new Object[]{new Integer(color)}, this);
            return;
        }
        // Takes effect on the next setItem.
        labelColor = color;
    }
}
