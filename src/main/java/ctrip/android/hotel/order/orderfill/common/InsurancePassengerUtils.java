/*
 * Matches insurance-policy holder details against the app's saved passengers and converts between
 * the two for hotel order filling. findMatchingPassenger walks the shared CtripPassengerManager
 * list and tests each entry with formatBirthday, hasIdCardName, hasIdCardNo and isSameIdentity in
 * turn. buildPassengerFromInsurance builds a new passenger from those same insurance fields
 * instead. copyPassenger builds a guest record from a passenger, and prependPassengers reorders
 * the manager's list so chosen passengers come first. Every public method first asks
 * ASMUtils.getInterface for its key and index and runs its own body only when that returns null.
 */
package ctrip.android.hotel.order.orderfill.common;

import android.text.TextUtils;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class InsurancePassengerUtils {

    /**
     * Matches each run of one or more characters that are not ASCII letters.
     */
    static Pattern nonLetterPattern = Pattern.compile("[^a-zA-Z]+");
    /**
     * Same as nonLetterPattern, but whitespace also counts as allowed, so spaces between words are
     * not matched.
     */
    static Pattern nonLetterSpacePattern = Pattern.compile("[^a-zA-Z\\s]+");

    /**
     * 根据证件类型找到证件对象
     *
     * @param insuredPersonCardList
     * @param type
     * @return IDCardChildModel
     * @operate
     */
    public static IDCardChildModel findIdCardByType(ArrayList<IDCardChildModel> insuredPersonCardList, int type) {
        // When ASMUtils.getInterface returns an object for this key and index, its accessFunc
        // result is returned and the body below is skipped; the same check opens every method
        // here.
        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 1) != null) {
            return (IDCardChildModel) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 1).accessFunc(1, new Object[]{insuredPersonCardList, new Integer(type)}, null);
        }
        // Returns the first card whose iDCardType equals type; later cards with the same type are
        // never reached, and an empty list or no match gives null.
        for (IDCardChildModel cardInfo : insuredPersonCardList) {
            if (cardInfo.iDCardType == type)
                return cardInfo;
        }
        return null;
    }

    /**
     * 从 CtripPassengerModel 拷贝到 CtripPassengerModel ，用于入住人
     *
     * @param source
     * @return CtripPassengerModel
     * @operate
     */
    public static CtripPassengerModel copyPassenger(CtripPassengerModel source) {

        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 2) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 2).accessFunc(2, new Object[]{source}, null);
        }

        // Names and inforID are copied first; the branch below then overwrites or clears them
        // depending on inforID.
        CtripPassengerModel ctripPassengerInfo = new CtripPassengerModel();
        ctripPassengerInfo.inforID = source.inforID;
        ctripPassengerInfo.nameCN = source.nameCN;
        ctripPassengerInfo.nameEN = source.nameEN;

        ctripPassengerInfo.firstName = source.firstName;
        ctripPassengerInfo.lastName = source.lastName;
        // With inforID at zero or below, only names are carried over; birthday, mobile phone and
        // the card list stay unset on the copy.
        if (ctripPassengerInfo.inforID <= 0) {
            // A valid English name in nameFinal replaces nameEN, is split into firstName and
            // lastName, and clears nameCN so only the English form remains.
            if (HotelUtils.isValiedEnName(source.passengerExtendModel.nameFinal)) {
                ctripPassengerInfo.nameEN = source.passengerExtendModel.nameFinal;
                HotelUtils.setEnglishSplitName(ctripPassengerInfo, ctripPassengerInfo.nameEN);
                ctripPassengerInfo.nameCN = "";
            } else {
                ctripPassengerInfo.nameEN = "";
                ctripPassengerInfo.firstName = "";
                ctripPassengerInfo.lastName = "";
            }
            // Gender is forced to 2 here, whatever the source's gender is.
            ctripPassengerInfo.gender = 2;
        } else {
            ctripPassengerInfo.birthday = source.birthday;
            ctripPassengerInfo.gender = source.gender;
            ctripPassengerInfo.mobilephone = source.mobilephone;
            // The card list is passed through a Cloner rather than assigned, so the copy does not
            // hold the source's list object.
            ctripPassengerInfo.iDCardOperateItemList = new Cloner().clone(source.iDCardOperateItemList);

        }
        return ctripPassengerInfo;

    }

    /**
     * 判断证件列表中是否有该证件名称
     *
     * @param cardList
     * @param idCardName
     * @return
     * @operate
     */
    public static boolean hasIdCardName(ArrayList<IDCardChildModel> cardList, String idCardName) {
        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 3) != null) {
            return (boolean) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 3).accessFunc(3, new Object[]{cardList, idCardName}, null);
        }
        // Exact, case-sensitive String.equals on idCardName; the first hit returns true, and an
        // empty list gives false.
        for (IDCardChildModel card : cardList) {
            if (card.idCardName.equals(idCardName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断证件列表中是否有该证件号, 这里是 equal
     *
     * @param cardList
     * @param idCardNo
     * @return
     * @operate
     */
    public static boolean hasIdCardNo(ArrayList<IDCardChildModel> cardList, String idCardNo) {

        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 4) != null) {
            return (boolean) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 4).accessFunc(4, new Object[]{cardList, idCardNo}, null);
        }

        // Same loop as hasIdCardName but on iDCardNo: an exact match only, so a partial or
        // differently cased number does not count.
        for (IDCardChildModel card : cardList) {
            if (card.iDCardNo.equals(idCardNo)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化 保险日期的格式 由 “1980-12-12” >“19801212”
     *
     * @param birth
     * @return
     * @operate
     */
    public static String formatBirthday(String birth) {
        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 5) != null) {
            return (String) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 5).accessFunc(5, new Object[]{birth}, null);
        }

        // Only character positions are used: "2001-03-09" gives substring(0,4) "2001", (5,7) "03"
        // and (8,10) "09", so the result is "20010309"; separators are ignored, text after index
        // 10 is dropped, and input must be at least 10 characters long. Null or empty input is
        // returned unchanged.
        if (!TextUtils.isEmpty(birth)) {
            StringBuffer compactBirth = new StringBuffer();
            String subYear = birth.substring(0, 4);
            String subMonth = birth.substring(5, 7);
            String subDay = birth.substring(8, 10);
            compactBirth.append(subYear).append(subMonth).append(subDay);
            return compactBirth.toString();
        }
        return birth;
    }

    /**
     * 判断投保人的名字和入住是否对的上
     * CN: 中文
     * EN: 英文
     *
     * @param passenger
     * @param policyHolders
     * @param identityType
     * @return boolean
     * @operate
     */
    public static boolean isSameIdentity(CtripPassengerModel passenger, String policyHolders, String identityType) {

        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 6) != null) {
            return (boolean) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 6)
                    .accessFunc(6, new Object[]{passenger, policyHolders, identityType}, null);
        }

        // For an ID card, policyHolders must equal the trimmed nameCN; for a passport it must
        // equal nameCN and nameEN joined by a space, for example "ABC" and "DEF/GH" give "ABC
        // DEF/GH". Any other identity type is never a match.
        boolean isSame = true;
        if ("身份证".equals(identityType.trim())) {
            isSame = policyHolders.equals(passenger.nameCN.trim());
        } else if ("护照".equals(identityType.trim())) {
            String policyHolder = (passenger.nameCN + " " + passenger.nameEN).trim();
            isSame = policyHolders.equals(policyHolder);
        } else {
            isSame = false;
        }
        return isSame;
    }

    /**
     * 找到和保险信息匹配的人
     *
     * @param insurancInfo
     * @return
     * @operate
     */
    public static CtripPassengerModel findMatchingPassenger(HotelInsurancesInformationListItem insurancInfo) {

        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 7) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 7)
                    .accessFunc(7, new Object[]{insurancInfo}, null);
        }
        // Reads the shared passenger list from CtripPassengerManager; a null or empty list ends at
        // the final return null.
        List<CtripPassengerModel> passengerList = CtripPassengerManager.getInstance().getPassengerList();
        if (passengerList != null && passengerList.size() > 0) {
            for (CtripPassengerModel passnegerInfo : passengerList) {
                boolean isTheSamePerson = false;
                // The insurance birthday is compacted to yyyyMMdd and compared with
                // passenger.birthday, so a passenger only matches when its birthday is stored in
                // that compact form; an empty insurance birthday matches no one.
                String passagerBirth = formatBirthday(insurancInfo.birth);
                if (passagerBirth != null && !StringUtil.emptyOrNull(passagerBirth) && passagerBirth.equals(passnegerInfo.birthday)) {
                    String removeGender = insurancInfo.gender;
                    // Passenger gender 0 is read as "F" and any other value as "M", to compare
                    // with the insurance letter.
                    String gender = passnegerInfo.gender == 0 ? "F" : "M";

                    // Each later check passes when its insurance field is empty, so a missing
                    // gender, identity type, number or holder name does not rule a passenger out.
                    if (StringUtil.emptyOrNull(removeGender) || removeGender.equals(gender)) {
                        String identityType = insurancInfo.identityType;
                        if (StringUtil.emptyOrNull(identityType) || hasIdCardName(passnegerInfo.iDCardOperateItemList, identityType)) {
                            String identityNo = insurancInfo.identityNo;
                            if (StringUtil.emptyOrNull(identityNo) || hasIdCardNo(passnegerInfo.iDCardOperateItemList, identityNo)) {
                                String policyHolder = insurancInfo.policyHolders;
                                if (StringUtil.emptyOrNull(policyHolder) || isSameIdentity(passnegerInfo, policyHolder, identityType)) {
                                    isTheSamePerson = true;
                                }
                            }
                        }
                    }
                }

                // The first passenger meeting every condition is returned, so the manager's list
                // order decides between equal candidates.
                if (isTheSamePerson) {
                    return passnegerInfo;
                }
            }

        }

        return null;
    }

    /**
     * 根据保险信息创建入住人
     *
     * @param insurancInfo
     * @return CtripPassengerModel
     * @operate
     */
    public static CtripPassengerModel buildPassengerFromInsurance(HotelInsurancesInformationListItem insurancInfo) {
        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 8) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 8).accessFunc(8, new Object[]{insurancInfo}, null);
        }

        // Gender is mapped back from letters: a trimmed "F" gives 0 and any other letter gives 1.
        CtripPassengerModel passnegerInfo = new CtripPassengerModel();

        //性别
        passnegerInfo.gender = "F".equals(insurancInfo.gender.trim()) ? 0 : 1;

        //生日
        String birth = insurancInfo.birth;
        // Stored compact, the same form findMatchingPassenger compares against.
        passnegerInfo.birthday = formatBirthday(birth);

        //证件
        IDCardChildModel iDCardChildModel = new IDCardChildModel();
        // The holder name is trimmed once, and names are only filled in when it is non-empty.
        String policyHolder = insurancInfo.policyHolders.trim();
        //证件类型
        iDCardChildModel.idCardName = insurancInfo.identityType;
        //证件号
        iDCardChildModel.iDCardNo = insurancInfo.identityNo;
        if (!StringUtil.emptyOrNull(policyHolder)) {
            // An ID card sets nameCN to the whole holder name with card type 1; a passport sets
            // type 2 and splits the name; any other identity type leaves the names and the card
            // type unset by this code.
            if ("身份证".equals(insurancInfo.identityType.trim())) {
                //中文名
                passnegerInfo.nameCN = policyHolder;
                //证件类型是身份证
                iDCardChildModel.iDCardType = 1;
            } else if ("护照".equals(insurancInfo.identityType.trim())) {
                //证件类型是护照
                iDCardChildModel.iDCardType = 2;
                // The name is split only when both a space and a slash are present: "ABC DEF/GH"
                // has the space at 3 and the slash at 7, giving nameCN "ABC", firstName "DEF" and
                // lastName "GH".
                int spaceIndex = policyHolder.indexOf(" ");
                int slashIndex = policyHolder.indexOf("/");
                if (spaceIndex != -1 && slashIndex != -1) {
                    passnegerInfo.nameCN = policyHolder.substring(0, spaceIndex);
                    passnegerInfo.firstName = policyHolder.substring(spaceIndex + 1, slashIndex).trim();
                    passnegerInfo.lastName = policyHolder.substring(slashIndex + 1, policyHolder.length()).trim();
                }
            }
        }

        // The card is added even when no name was filled in. This relies on the new model already
        // holding a list.
        passnegerInfo.iDCardOperateItemList.add(iDCardChildModel);

        // The returned passenger has no inforID set by this method.
        return passnegerInfo;

    }

    /**
     * 修改入住人
     *
     * @param targets target 位置的入住人会放到入住人列表第一个
     * @operate
     */
    public static void prependPassengers(ArrayList<CtripPassengerModel> targets) {
        if (ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 9) != null) {
            ASMUtils.getInterface("df4387fef57be4366fb175ec307f7f68", 9).accessFunc(9, new Object[]{targets}, null);
            return;
        }

        // Targets are walked from last to first, and each match is moved to index 0, so targets
        // [A, B] end with A first and B second, keeping their given order.
        int targetSize = targets.size();
        Cloner cloner = new Cloner();
        for (int i = targetSize - 1; i >= 0; i--) {
            // The list from the manager is changed in place. It is fetched again on each outer
            // pass; the remove and add in one pass leave its size unchanged.
            List<CtripPassengerModel> passengerList = CtripPassengerManager.getInstance().getPassengerList();
            int passengerSize = passengerList.size();
            for (int j = 0; j < passengerSize; j++) {
                if (passengerList.get(j) != null
                        && targets.get(i).inforID == passengerList.get(j).inforID) {
                    // Only the first entry with the same inforID is replaced, and a target with no
                    // matching entry is skipped; the moved item is a Cloner copy of the target,
                    // not the target object.
                    passengerList.remove(j);
                    passengerList.add(0, cloner.clone(targets.get(i)));
                    break;
                }
            }
        }
    }
}
