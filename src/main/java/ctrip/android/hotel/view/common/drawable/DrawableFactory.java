/*
 * Builds tag and divider backgrounds in code. The nested builder collects shape, fill, stroke,
 * dash, per-corner radii and an optional height in fields, and build turns them into one
 * GradientDrawable. Each static style method chains the builder with a fixed colour and a radius
 * converted from dp to px. build does not reset the builder, so calling it again gives a new
 * drawable with the same settings.
 */
package ctrip.android.hotel.view.common.drawable;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import ctrip.foundation.util.DeviceUtil;

/**
 * Backgrounds drawn in code: a builder for shapes, and the named styles of the promotion tags.
 */
public class DrawableFactory {

    /** Builds a GradientDrawable: shape, fill, stroke, per-corner radii (px), height for lines. */
    public static class ShapeDrawableBuilder {

        private int shape = GradientDrawable.RECTANGLE;
        /**
         * Transparent by default, so a frame-only style shows whatever lies behind it.
         */
        private int solidColor = Color.TRANSPARENT;
        private int strokeColor = Color.TRANSPARENT;
        /**
         * Zero means no stroke, because build calls setStroke only for a positive width.
         */
        private int strokeWidth;
        private float dashWidth;
        /**
         * With the dash width and gap both left at 0, GradientDrawable draws the stroke as a solid
         * line.
         */
        private float dashGap;
        private float topLeftRadius;
        private float topRightRadius;
        private float bottomLeftRadius;
        private float bottomRightRadius;
        /**
         * -1 means no height was set; build then leaves the drawable's intrinsic size alone.
         */
        private int height = -1;

        public ShapeDrawableBuilder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShapeDrawableBuilder setSolidColor(int color) {
            solidColor = color;
            return this;
        }

        public ShapeDrawableBuilder setStrokeColor(int color) {
            strokeColor = color;
            return this;
        }

        public ShapeDrawableBuilder setStrokeWidth(int width) {
            strokeWidth = width;
            return this;
        }

        /**
         * setDash and setRadius are package-private, so only code in this package can call them.
         */
        ShapeDrawableBuilder setDash(float width, float gap) {
            dashWidth = width;
            dashGap = gap;
            return this;
        }

        public ShapeDrawableBuilder setTopLeftRadius(float radius) {
            topLeftRadius = radius;
            return this;
        }

        public ShapeDrawableBuilder setTopRightRadius(float radius) {
            topRightRadius = radius;
            return this;
        }

        public ShapeDrawableBuilder setBottomLeftRadius(float radius) {
            bottomLeftRadius = radius;
            return this;
        }

        public ShapeDrawableBuilder setBottomRightRadius(float radius) {
            bottomRightRadius = radius;
            return this;
        }

        public ShapeDrawableBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        ShapeDrawableBuilder setRadius(float radius) {
            // Sets all four corners at once; a per-corner setter called later overrides just that
            // corner.
            topLeftRadius = topRightRadius = bottomLeftRadius = bottomRightRadius = radius;
            return this;
        }

        public GradientDrawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(shape);
            drawable.setColor(solidColor);
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor, dashWidth, dashGap);
            }
            // Each corner's radius is written twice, as its x and y radius, in the order top-left,
            // top-right, bottom-right, bottom-left.
            drawable.setCornerRadii(new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                    bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius});
            if (height >= 0) {
                // A width of -1 leaves the intrinsic width unset, and the height becomes the
                // drawable's intrinsic height, which a wrap_content view can take up.
                drawable.setSize(-1, height);
            }
            return drawable;
        }
    }

    /** Orange frame, 2dp corners: the outlined promotion tag. */
    public static Drawable getDrawableStyle3() {
        // The stroke is 1px at every density, while the 2dp radius scales with the screen.
        return new ShapeDrawableBuilder().setStrokeWidth(1).setStrokeColor(Color.parseColor("#FF6913"))
                .setRadius(DeviceUtil.getPixelFromDip(2)).build();
    }

    /** Solid orange, 2dp corners: the filled promotion tag. */
    public static Drawable getDrawableStyle4() {
        return new ShapeDrawableBuilder().setSolidColor(Color.parseColor("#FF6913"))
                .setRadius(DeviceUtil.getPixelFromDip(2)).build();
    }

    /** Pale orange with an orange frame, 2dp corners: the one-line tag. */
    public static Drawable getDrawableStyle5() {
        return new ShapeDrawableBuilder().setSolidColor(Color.parseColor("#FFF2EB")).setStrokeWidth(1)
                .setStrokeColor(Color.parseColor("#FF6913")).setRadius(DeviceUtil.getPixelFromDip(2)).build();
    }

    /** Light grey, 4dp corners: the gift list background. */
    public static Drawable getDrawableStyle11() {
        return new ShapeDrawableBuilder().setSolidColor(Color.parseColor("#F5F7FA"))
                .setRadius(DeviceUtil.getPixelFromDip(4)).build();
    }

    /** A grey dashed line, 1px thick. */
    public static Drawable getDashLineStyle1() {
        // The LINE shape draws only its stroke, so the grey and the dash pattern (3dp dashes, 2dp
        // gaps) come from the stroke settings, and the 1dp height gives the drawable its intrinsic
        // height.
        return new ShapeDrawableBuilder().setShape(GradientDrawable.LINE).setStrokeWidth(1)
                .setStrokeColor(Color.parseColor("#DDDDDD"))
                .setDash(DeviceUtil.getPixelFromDip(3), DeviceUtil.getPixelFromDip(2))
                .setHeight(DeviceUtil.getPixelFromDip(1)).build();
    }
}
