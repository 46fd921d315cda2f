/*
 * Form data for one passenger: the passenger reference plus a list of ContentValues, each tagged
 * with an Integer "kind" that matches a FieldGroup type. findValues picks the first entry with a
 * matching kind and otherwise falls back to a fresh empty ContentValues. The two static helpers
 * inspect the passenger's ID card list.
 */
package ctrip.android.hotel.order.passenger.form;

import android.content.ContentValues;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 乘机人表单的值，每个分组对应一个以"kind"区分的ContentValues
 */
public class PassengerValues {

    public CtripPassengerModel passenger;
    /**
     * Searched in order by findValues. Entries without "kind" are ignored, and when two share a
     * kind only the first is found.
     */
    public List<ContentValues> values;

    public PassengerValues() {
        this.values = new ArrayList<>();
    }

    public ContentValues findValues(int kind) {
        if (ASMUtils.getInterface("82763d34395ec4532e40aaf1c78e3353", 1) == null) {
            for (ContentValues cvs : values) {
                if (cvs.containsKey("kind")) {
                    // The stored kind is unboxed for the comparison, so it must be a non-null
                    // integer value.
                    if (cvs.getAsInteger("kind") == kind) {
                        return cvs;
                    }
                }
            }
            // The fallback is not added to values, so anything written to it is not kept; callers
            // never get null.
            return new ContentValues();
        }
        return (ContentValues) ASMUtils.getInterface("82763d34395ec4532e40aaf1c78e3353", 1).accessFunc(1, new Object[]{new Integer(kind)}, this);
    }

    public static int idCardTypeMask(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("82763d34395ec4532e40aaf1c78e3353", 2) != null) {
            return (Integer) ASMUtils.getInterface("82763d34395ec4532e40aaf1c78e3353", 2).accessFunc(2, new Object[]{passenger}, null);
        }
        // Bit 1 marks a type-1 card and bit 2 a type-2 card, and other types are ignored: cards of
        // types 1, 2 and 7 give 3.
        int mask = 0;
        for (IDCardChildModel childModel : passenger.iDCardOperateItemList) {
            if (childModel.iDCardType == 1) {
                mask |= 1;
            } else if (childModel.iDCardType == 2) {
                mask |= 2;
            }
        }
        return mask;
    }

    public static IDCardChildModel findIdCardOfType(CtripPassengerModel passenger, int type) {
        if (ASMUtils.getInterface("82763d34395ec4532e40aaf1c78e3353", 3) == null) {
            // Any type other than 2 is looked up as type 1, so type 5 returns the first type-1
            // card, or null when there is none.
            int target = type == 2 ? 2 : 1;
            for (IDCardChildModel idCardInfo : passenger.iDCardOperateItemList) {
                if (idCardInfo.iDCardType == target) {
                    return idCardInfo;
                }
            }
            return null;
        }
        return (IDCardChildModel) ASMUtils.getInterface("82763d34395ec4532e40aaf1c78e3353", 3).accessFunc(3, new Object[]{passenger, new Integer(type)}, null);
    }
}
