/*
 * Builds the background drawables used by the order booking views: thin grey divider lines, flat
 * solid-colour shapes, and StateListDrawable selectors that switch between two solid shapes on the
 * selected state. Every shape comes from DrawableFactory.ShapeDrawableBuilder, and the selectors
 * are built from the solid-shape methods of this class, so changing one of those colours changes
 * each selector that uses it. Each method first asks ASMUtils.getInterface for a delegate under
 * this class key and the method's own index. When a delegate is returned, the method returns its
 * accessFunc result and skips the body. Otherwise each call builds and returns a new drawable, and
 * no state is kept between calls.
 */
package ctrip.android.hotel.order.orderbooking.view.customview;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.drawable.DrawableFactory;
import ctrip.foundation.util.DeviceUtil;

public class CustomViewDrawables {

    public static Drawable getDividerDrawable() {
        // The same index goes to both getInterface and accessFunc, and each method here uses its
        // own index, so copying this check into another method needs a fresh index, not this one.
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 1) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 1).accessFunc(1, new Object[0], null);
        }
        DrawableFactory.ShapeDrawableBuilder builder = new DrawableFactory.ShapeDrawableBuilder();
        // A GradientDrawable LINE is painted with its stroke, so the stroke width and colour below
        // decide what shows; the solid colour is set to the same grey.
        builder.setShape(GradientDrawable.LINE);
        builder.setStrokeWidth(1);
        builder.setStrokeColor(Color.parseColor("#e9e9e9"));
        builder.setSolidColor(Color.parseColor("#e9e9e9"));
        // The height comes from DeviceUtil.getPixelFromDip(1F), while the stroke width above is
        // the plain value 1.
        builder.setHeight(DeviceUtil.getPixelFromDip(1F));
        return builder.build();
    }

    /**
     * Built the same way as getDividerDrawable; only the grey differs, "#e5e5e5" here against
     * "#e9e9e9" there.
     */
    public static Drawable getLightDividerDrawable() {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 2) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 2).accessFunc(2, new Object[0], null);
        }
        DrawableFactory.ShapeDrawableBuilder builder = new DrawableFactory.ShapeDrawableBuilder();
        builder.setShape(GradientDrawable.LINE);
        builder.setStrokeWidth(1);
        builder.setStrokeColor(Color.parseColor("#e5e5e5"));
        builder.setSolidColor(Color.parseColor("#e5e5e5"));
        builder.setHeight(DeviceUtil.getPixelFromDip(1F));
        return builder.build();
    }

    /*创建一个白色到淡橙色的drawable*/
    public static Drawable getWhiteOrangeSelector() {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 5) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 5).accessFunc(5, new Object[0], null);
        }
        StateListDrawable drawable = new StateListDrawable();
        // A negated state attribute matches only when that state is absent. An unselected view
        // shows the white shape, and the same view after setSelected(true) shows the peach shape.
        // The two specs never both match, so their order does not change which one is picked.
        drawable.addState(new int[]{-android.R.attr.state_selected}, getWhiteDrawable());
        drawable.addState(new int[]{android.R.attr.state_selected}, getPeachDrawable());
        return drawable;
    }

    /*创建一个色值到色值的drawable*/
    public static Drawable getTwoColorSelector(String color1, String color2) {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 6) != null) {
            // The delegate gets both colour strings in parameter order inside the argument array.
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 6).accessFunc(6, new Object[]{color1, color2}, null);
        }
        StateListDrawable drawable = new StateListDrawable();
        // color1 is used for the unselected state and color2 for the selected one. Both strings
        // pass through getSolidColorDrawable, so an unparseable string throws
        // IllegalArgumentException from Color.parseColor before any selector is returned.
        drawable.addState(new int[]{-android.R.attr.state_selected}, getSolidColorDrawable(color1));
        drawable.addState(new int[]{android.R.attr.state_selected}, getSolidColorDrawable(color2));

        return drawable;
    }

    /*创建一个白色到奶黄色的drawable*/
    public static Drawable getWhiteYellowSelector() {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 7) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 7).accessFunc(7, new Object[0], null);
        }
        StateListDrawable drawable = new StateListDrawable();
        // Same pairing as getWhiteOrangeSelector, with the cream shape in place of the peach one
        // for the selected state.
        drawable.addState(new int[]{-android.R.attr.state_selected}, getWhiteDrawable());
        drawable.addState(new int[]{android.R.attr.state_selected}, getCreamDrawable());
        return drawable;
    }

    public static Drawable getSolidColorDrawable(String color) {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 8) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 8).accessFunc(8, new Object[]{color}, null);
        }
        DrawableFactory.ShapeDrawableBuilder builder = new DrawableFactory.ShapeDrawableBuilder();
        // Only a fill colour is set, so every other property keeps the builder's defaults.
        // Color.parseColor takes forms such as "#rrggbb" and throws IllegalArgumentException on a
        // string it cannot parse.
        builder.setSolidColor(Color.parseColor(color));
        return builder.build();
    }

    public static Drawable getWhiteDrawable() {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 9) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 9).accessFunc(9, new Object[0], null);
        }
        // Each call builds a new shape, so every selector that calls this method gets its own
        // white instance.
        DrawableFactory.ShapeDrawableBuilder builder = new DrawableFactory.ShapeDrawableBuilder();
        builder.setSolidColor(Color.parseColor("#ffffff"));
        return builder.build();
    }

    public static Drawable getPeachDrawable() {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 10) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 10).accessFunc(10, new Object[0], null);
        }
        DrawableFactory.ShapeDrawableBuilder builder = new DrawableFactory.ShapeDrawableBuilder();
        builder.setSolidColor(Color.parseColor("#ffede5"));
        return builder.build();
    }

    public static Drawable getCreamDrawable() {
        if (ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 11) != null) {
            return (Drawable) ASMUtils.getInterface("8fa96cb905a4a24d095102764fb66069", 11).accessFunc(11, new Object[0], null);
        }
        DrawableFactory.ShapeDrawableBuilder builder = new DrawableFactory.ShapeDrawableBuilder();
        builder.setSolidColor(Color.parseColor("#fff9e6"));
        return builder.build();
    }
}
