// Stand-in for the host app's personal info service: the table of identity document types.
package ctrip.android.personinfo.idcard;

public final class IDCardDBUtil {

    private IDCardDBUtil() {
    }

    /** The document type with this id (its name in idCardName), or null for an unknown id. */
    public static IDCardChildModel getIdCardTypeById(String id) {
        IDCardChildModel model = new IDCardChildModel();
        if ("1".equals(id)) {
            model.idCardName = "身份证";
        } else if ("2".equals(id)) {
            model.idCardName = "护照";
        } else {
            return null;
        }
        model.iDCardType = Integer.parseInt(id);
        return model;
    }
}
