/*
 * Coordinate system kinds; NULL is the default for unset fields.
 */
package ctrip.android.hotel.model.model;

public enum BasicCoordinateTypeEnum {
    NULL, BD, GD, GG
}
