// Stand-in for the host app's framework: business types named in payment requests, with the codes the module's
// own payment code uses (301 inland, 302 overseas, 303 the third hotel line).
package ctrip.business.enumclass;

public enum BasicBusinessTypeEnum {
    HotelInland(301),
    HotelInternational(302),
    HotelXH(303);

    private final int value;

    BasicBusinessTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
