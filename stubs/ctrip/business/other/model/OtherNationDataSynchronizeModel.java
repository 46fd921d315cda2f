// Stand-in for the host app's framework (older package): a nation of the host's nation list.
package ctrip.business.other.model;

import java.io.Serializable;

public class OtherNationDataSynchronizeModel implements Serializable {

    /** Two-letter ISO code, e.g. "CN". */
    public String nationSCode = "";
    public String nationName = "";

    @Override
    public String toString() {
        return nationName;
    }
}
