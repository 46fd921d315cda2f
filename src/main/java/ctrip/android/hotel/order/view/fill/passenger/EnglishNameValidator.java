/*
 * Checks and settles a passenger's name using only the English name field. Both methods first copy
 * nameEN into passengerExtendModel.nameFinal. resolveFinalName then runs a required-field check
 * and an English-name check. If that check fails, it looks through the group map given to the
 * constructor and replaces every entry with the same inforID by a new blank passenger model. Each
 * method first hands the call to a non-null ASMUtils handler instead of running its own body.
 */
package ctrip.android.hotel.order.view.fill.passenger;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.hotel.order.widget.PassengerNameEditor;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.Map;

public class EnglishNameValidator implements NameValidator {
    /**
     * Highest group key that replaceDuplicates reads; keys 1 through groupCount are scanned, so a
     * value of 0 scans nothing.
     */
    private int groupCount;

    private Map<Integer, ArrayList<CtripPassengerModel>> passengersByGroup;

    public EnglishNameValidator(int groupCount, Map<Integer, ArrayList<CtripPassengerModel>> passengers) {
        this.groupCount = groupCount;
        this.passengersByGroup = passengers;
    }

    @Override
    public DataVeryResult validateName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("", 1) != null) {
            return (DataVeryResult) ASMUtils.getInterface("", 1).accessFunc(1, new Object[]{passengerModel}, this);
        }
        String enName = passengerModel.nameEN;
        // nameFinal is set before the check runs, so it holds the English name whether or not
        // validation passes.
        passengerModel.passengerExtendModel.nameFinal = enName;
        return HotelUtils.isValidEnName(enName);
    }
    @Override
    public CtripPassengerModel resolveFinalName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("", 2) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("", 2).accessFunc(2, new Object[]{passengerModel}, this);
        }
        passengerModel.passengerExtendModel.nameFinal = passengerModel.nameEN;
        PassengerNameEditor.AllPassValidator allPassValidator = new PassengerNameEditor.AllPassValidator();
        allPassValidator.addValidator(new PassengerNameEditor.RequiredFieldValidator(""));
        allPassValidator.addValidator(new PassengerNameEditor.EnNameValidator());
        // A failed check does not reject the passenger here: the same model is still returned, and
        // only its copies in the group lists are replaced.
        if (!allPassValidator.validate(passengerModel).passed) {
            replaceDuplicates(passengerModel);
        }
        return passengerModel;
    }

    private void replaceDuplicates(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("", 3) != null) {
            ASMUtils.getInterface("", 3).accessFunc(3, new Object[]{passengerModel}, this);
            return;
        }
        // Group keys start at 1, not 0; for example, groupCount 2 reads the lists under keys 1 and
        // 2.
        for (int i = 1; i <= groupCount; i++) {
            ArrayList<CtripPassengerModel> passengerList = passengersByGroup.get(i);
            for (int j = 0; j < passengerList.size(); j++) {
                if (passengerList.get(j) == null) continue;
                // Matching is by inforID value, so every slot holding that ID in any group is
                // replaced, not only the object passed in. The slot gets a new blank model instead
                // of being removed, so list sizes and indices stay the same.
                if (passengerList.get(j).inforID == passengerModel.inforID)
                    passengerList.set(j, new CtripPassengerModel());
            }
        }
    }
}
