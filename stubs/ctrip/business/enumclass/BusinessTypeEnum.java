// Stand-in for the host app's framework: the business line a request belongs to.
package ctrip.business.enumclass;

public enum BusinessTypeEnum {
    InlandHotel
}
