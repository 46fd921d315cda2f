// Stand-in for the host app's personal info service: one traveller saved in the user's account.
package ctrip.android.personinfo.passenger.model;

import com.alibaba.fastjson.JSON;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import ctrip.android.personinfo.idcard.IDCardChildModel;

public class CtripPassengerModel implements Serializable, Cloneable {

    /** The id the server gave the saved traveller; 0 before saving. */
    public int inforID;
    public String nameCN = "";
    /** "Last/First". */
    public String nameEN = "";
    public String firstName = "";
    public String lastName = "";
    /** The name's first letter, which lists are grouped by. */
    public String firstLetter = "";
    /** 0 female, 1 male, 2 unknown. */
    public int gender = 2;
    /** yyyyMMdd. */
    public String birthday = "";
    /** Country code, e.g. "CN". */
    public String nationality = "";
    public String mobilephone = "";
    /** "A" adult, "C" child. */
    public String passengerType = "";
    /** The document booked with. */
    public IDCardChildModel idCardChildModel = new IDCardChildModel();
    /** All documents of the traveller, with what saving does to each. */
    public ArrayList<IDCardChildModel> iDCardOperateItemList = new ArrayList<>();
    public CtripPassengerExtendModel passengerExtendModel = new CtripPassengerExtendModel();

    /** A deep copy. */
    @Override
    public CtripPassengerModel clone() {
        try {
            CtripPassengerModel copy = (CtripPassengerModel) super.clone();
            copy.idCardChildModel = idCardChildModel == null ? null : idCardChildModel.clone();
            copy.iDCardOperateItemList = new ArrayList<>();
            for (IDCardChildModel card : iDCardOperateItemList) {
                copy.iDCardOperateItemList.add(card.clone());
            }
            copy.passengerExtendModel = passengerExtendModel == null ? null : passengerExtendModel.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Travellers as JSON text, as readPersons reads them back. */
    public static String personsToString(List<CtripPassengerModel> persons) {
        return JSON.toJSONString(persons);
    }

    public static ArrayList<CtripPassengerModel> readPersons(String text) {
        return new ArrayList<>(JSON.parseArray(text, CtripPassengerModel.class));
    }
}
