// Stand-in for the host app's personal info service: one identity document of a saved traveller.
package ctrip.android.personinfo.idcard;

import org.json.JSONObject;

import java.io.Serializable;

public class IDCardChildModel implements Serializable, Cloneable {

    /** Document type: 1 ID card, 2 passport. */
    public int iDCardType;
    public String idCardName = "";
    public String iDCardNo = "";
    /** Valid until, yyyyMMdd. */
    public String iDCardTimelimit = "";
    /** What saving the traveller does with the document: 0 nothing, 1 add, 2 delete, 4 update. */
    public int operateType;
    public int flag;

    public IDCardChildModel() {
    }

    /** From JSON with the keys iDCardType, idCardName and iDCardNo. */
    public IDCardChildModel(JSONObject json) {
        iDCardType = json.optInt("iDCardType");
        idCardName = json.optString("idCardName");
        iDCardNo = json.optString("iDCardNo");
    }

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
