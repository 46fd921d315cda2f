// Stand-in for the host app's framework: the identity document types the host knows.
package ctrip.business.database;

import ctrip.business.viewmodel.IDCardChildModel;

public final class IDCardDBUtil {

    private IDCardDBUtil() {
    }

    /** The document type with that id ("1" ID card, "2" passport), or null for another id. */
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
