/*
 * Builds GradientDrawable backgrounds from colour strings, corner radii and optional strokes.
 * Every builder goes through the private shape helper, which sets the fill and spreads four corner
 * radii into the eight-value array that GradientDrawable expects. The stroke builders then add a
 * frame at least 1px wide. Colour strings are read by Color.parseColor, so they must be in a form
 * it accepts, such as "#FF6813".
 */
package ctrip.android.hotel.view.UI.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import ctrip.foundation.util.DeviceUtil;

/**
 * Rounded backgrounds by colour, stroke and radius (radii in px unless the name says dp).
 */
public class HotelDrawableUtils {

    private static GradientDrawable shape(String solid, float tl, float tr, float br, float bl) {
        GradientDrawable drawable = new GradientDrawable();
        // A null fill leaves the drawable without a colour, which is how the frame-only builders
        // stay transparent inside.
        if (solid != null) {
            drawable.setColor(Color.parseColor(solid));
        }
        // setCornerRadii takes an x and a y radius for each corner, in the order top-left,
        // top-right, bottom-right, bottom-left, so each radius is written twice to make circular
        // corners.
        drawable.setCornerRadii(new float[]{tl, tl, tr, tr, br, br, bl, bl});
        return drawable;
    }

    public static GradientDrawable build_solid_radius(String solid, int radius) {
        return shape(solid, radius, radius, radius, radius);
    }

    /** Corners in the order top-left, top-right, bottom-right, bottom-left. */
    public static GradientDrawable build_solid_radius(String solid, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return shape(solid, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Corners in the order top-left, bottom-left, top-right, bottom-right. */
    public static GradientDrawable build_solid_rtl_rbt_rtr_rbr(String solid, int topLeft, int bottomLeft, int topRight, int bottomRight) {
        // The parameters arrive in the order top-left, bottom-left, top-right, bottom-right, and
        // are put back into the helper's clockwise order here.
        return shape(solid, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Stroke width in dp. */
    public static GradientDrawable build_solid_stroke_radius(String solid, float strokeWidthDp, String stroke, float radius) {
        GradientDrawable drawable = shape(solid, radius, radius, radius, radius);
        // The dp width is converted to px and clamped to at least 1, so a width that converts to
        // 0px still draws a 1px frame.
        drawable.setStroke(Math.max(1, DeviceUtil.getPixelFromDip(strokeWidthDp)), Color.parseColor(stroke));
        return drawable;
    }

    public static GradientDrawable build_solid_stroke_radius(String solid, float strokeWidthDp, String stroke, int radius) {
        return build_solid_stroke_radius(solid, strokeWidthDp, stroke, (float) radius);
    }

    /** A transparent frame; stroke width in dp. */
    public static GradientDrawable build_stroke_radius(float strokeWidthDp, String stroke, int radius) {
        GradientDrawable drawable = shape(null, radius, radius, radius, radius);
        drawable.setStroke(Math.max(1, DeviceUtil.getPixelFromDip(strokeWidthDp)), Color.parseColor(stroke));
        return drawable;
    }

    public static GradientDrawable build_r15_stroke_ff6813_1px() {
        // The width of 0dp relies on the clamp in build_stroke_radius to give the 1px frame the
        // name promises; the radius 15 is in px, not dp.
        return build_stroke_radius(0, "#FF6813", 15);
    }

    public static GradientDrawable build_r50_stroke_97bdfb_1px() {
        return build_stroke_radius(0, "#97BDFB", 50);
    }

    /** Orange to red from top to bottom, 8dp corners. */
    public static GradientDrawable build_solid_ff9957_to_ffff3633_315_r8_top_to_bottom() {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.parseColor("#FF9957"), Color.parseColor("#FFFF3633")});
        drawable.setCornerRadius(DeviceUtil.getPixelFromDip(8));
        return drawable;
    }
}
