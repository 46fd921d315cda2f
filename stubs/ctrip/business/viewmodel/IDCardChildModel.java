// Stand-in for the host app's framework (older package): one identity document of a traveller.
package ctrip.business.viewmodel;

import java.io.Serializable;

public class IDCardChildModel implements Serializable, Cloneable {

    /** Document type: 1 ID card, 2 passport. */
    public int iDCardType;
    public String idCardName = "";
    public String iDCardNo = "";
    /** What a passenger edit does with the document: 1 add, 4 update. */
    public int operateType;
    public int flag;

    @Override
    public IDCardChildModel clone() {
        try {
            return (IDCardChildModel) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return idCardName;
    }
}
