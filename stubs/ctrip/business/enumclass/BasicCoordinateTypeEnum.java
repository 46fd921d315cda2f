// Stand-in for the host app's framework: coordinate systems of a map position.
package ctrip.business.enumclass;

public enum BasicCoordinateTypeEnum {
    NULL,
    /** Google (WGS-84 outside mainland China). */
    GG,
    /** Gaode (GCJ-02). */
    GD
}
