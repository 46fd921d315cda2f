/*
 * Collects gradient colours, orientation, gradient type, shape, one corner radius and an optional
 * stroke in fields, and build creates a GradientDrawable from them. Any setter can be skipped,
 * which leaves its default in place. Without colours the drawable is created empty, so the
 * orientation then has no effect.
 */
package ctrip.android.hotel.view.common.tools;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * Builds a GradientDrawable step by step: colours, orientation, gradient and shape type, corner
 * radius, stroke.
 */
public class HotelGradientDrawableBuilder {

    /**
     * Stays null until builderColors is called; build then makes a plain drawable and never uses
     * the orientation.
     */
    private int[] colors;
    private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    private int gradientType = GradientDrawable.LINEAR_GRADIENT;
    private int shape = GradientDrawable.RECTANGLE;
    private int cornerRadius;
    private int strokeWidth;
    /**
     * A colour string for Color.parseColor. The stroke is drawn only when this is non-null and the
     * width is positive, so setting either one alone does nothing.
     */
    private String strokeColor;

    public HotelGradientDrawableBuilder builderColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public HotelGradientDrawableBuilder buildOrientation(GradientDrawable.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public HotelGradientDrawableBuilder buildGradientType(int gradientType) {
        this.gradientType = gradientType;
        return this;
    }

    /** The shape: GradientDrawable.RECTANGLE, OVAL, LINE or RING. */
    public HotelGradientDrawableBuilder buildDrawableType(int shape) {
        this.shape = shape;
        return this;
    }

    public HotelGradientDrawableBuilder buildCornerRadius(int radius) {
        cornerRadius = radius;
        return this;
    }

    public HotelGradientDrawableBuilder buildStrokeWidth(int width) {
        strokeWidth = width;
        return this;
    }

    public HotelGradientDrawableBuilder buildStrokeColor(String color) {
        strokeColor = color;
        return this;
    }

    public GradientDrawable build() {
        GradientDrawable drawable = colors == null ? new GradientDrawable() : new GradientDrawable(orientation, colors);
        drawable.setGradientType(gradientType);
        drawable.setShape(shape);
        // One radius in px for all four corners; GradientDrawable applies it only to the rectangle
        // shape.
        drawable.setCornerRadius(cornerRadius);
        if (strokeWidth > 0 && strokeColor != null) {
            drawable.setStroke(strokeWidth, Color.parseColor(strokeColor));
        }
        return drawable;
    }
}
