// Stand-in for the host app's framework: an amount of money held in hundredths (fen/cents).
package ctrip.business.handle;

import java.io.Serializable;
import java.math.BigDecimal;

public class PriceType implements Cloneable, Serializable {
    /** The amount times 100: 12345 is 123.45. */
    public long priceValue;

    public PriceType() {
    }

    public PriceType(long priceValue) {
        this.priceValue = priceValue;
    }

    /** The amount in whole units without trailing zeros: 12300 gives "123", 12350 "123.5", 0 "0". */
    public String getPriceValueForDisplay() {
        return BigDecimal.valueOf(priceValue, 2).stripTrailingZeros().toPlainString();
    }

    /** Adds other into this amount; a null amount counts as zero. */
    public void add(PriceType other) {
        if (other != null) {
            priceValue += other.priceValue;
        }
    }

    /** Subtracts other from this amount; a null amount counts as zero. */
    public void subtract(PriceType other) {
        if (other != null) {
            priceValue -= other.priceValue;
        }
    }

    @Override
    public PriceType clone() throws CloneNotSupportedException {
        return (PriceType) super.clone();
    }
}
