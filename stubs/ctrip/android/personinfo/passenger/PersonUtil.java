// Stand-in for the host app's personal info service: checks on names, phone numbers, e-mail
// addresses and mainland ID card numbers (GB 11643 check digit), and the choice of a traveller's
// documents. The int checks answer 1 when the value passes and 0 when it does not.
package ctrip.android.personinfo.passenger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import ctrip.android.personinfo.idcard.IDCardChildModel;

public class PersonUtil {

    private static final PersonUtil INSTANCE = new PersonUtil();
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";
    private static final int CN_NAME_MAX = 25;
    private static final int CN_NAME_MIN = 2;

    public static PersonUtil getInstance() {
        return INSTANCE;
    }

    /** Removes spaces and writes the check character x as X. */
    public static String resetIDCardNo(String idCardNo) {
        return idCardNo.replace(" ", "").toUpperCase(Locale.ROOT);
    }

    /** 18 characters with a valid birth date and check character, or the older 15 digits with a valid date. */
    public static int isValidIDCard(String idCardNo) {
        if (idCardNo == null) {
            return 0;
        }
        if (idCardNo.matches("\\d{15}")) {
            return birthday(idCardNo).isEmpty() ? 0 : 1;
        }
        if (!idCardNo.matches("\\d{17}[0-9Xx]") || birthday(idCardNo).isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCardNo.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCardNo.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11) ? 1 : 0;
    }

    /** The birth date in the number as yyyyMMdd, or "" when there is none. */
    public static String getBirthdayFromIDCard(String idCardNo) {
        return idCardNo == null ? "" : birthday(idCardNo);
    }

    private static String birthday(String idCardNo) {
        String date;
        if (idCardNo.length() == 18) {
            date = idCardNo.substring(6, 14);
        } else if (idCardNo.length() == 15) {
            date = "19" + idCardNo.substring(6, 12);
        } else {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ROOT);
        format.setLenient(false);
        try {
            format.parse(date);
            return date;
        } catch (ParseException e) {
            return "";
        }
    }

    /** 1 male, 0 female (odd or even sequence digit), -1 when the number is neither 15 nor 18 long. */
    public static int getGenderFromIDCard(String idCardNo) {
        int index;
        if (idCardNo != null && idCardNo.length() == 18) {
            index = 16;
        } else if (idCardNo != null && idCardNo.length() == 15) {
            index = 14;
        } else {
            return -1;
        }
        int digit = idCardNo.charAt(index) - '0';
        return digit % 2 == 1 ? 1 : 0;
    }

    /** A mainland mobile number: 11 digits starting with 1. */
    public static int isMobileNumber(String number) {
        return number != null && number.matches("1\\d{10}") ? 1 : 0;
    }

    public static int isValidEMail(String email) {
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+") ? 1 : 0;
    }

    /** Chinese characters only (the middle dot of transcribed names allowed after the first). */
    public static int isValidCN(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]*") ? 1 : 0;
    }

    /** 0 when the Chinese name is longer than 25 characters. */
    public static int isCnNameTooLong(String name) {
        return name.length() > CN_NAME_MAX ? 0 : 1;
    }

    /** 0 when the Chinese name is shorter than 2 characters. */
    public static int isCnNameTooLess(String name) {
        return name.length() < CN_NAME_MIN ? 0 : 1;
    }

    /** 1 for English letters only, 0 for anything else, 2 for an empty string. */
    public static int isEnString(String text) {
        if (text.isEmpty()) {
            return 2;
        }
        return text.matches("[A-Za-z]+") ? 1 : 0;
    }

    public static int isFirstChCnStr(String text) {
        return !text.isEmpty() && isValidCN(text.substring(0, 1)) == 1 ? 1 : 0;
    }

    public static boolean isContainEnAndNum(String text) {
        return text.matches(".*[A-Za-z0-9].*");
    }

    /** "Last/First", each part English words separated by single spaces. */
    public static boolean isValiedEnName(String name) {
        return name != null && name.matches("[A-Za-z]+( [A-Za-z]+)*/[A-Za-z]+( [A-Za-z]+)*");
    }

    /** Whether the document can be booked with: it has a type and a number. */
    public boolean idCardFilterForSingleCard(IDCardChildModel card, int businessType) {
        return card != null && card.iDCardType > 0 && card.iDCardNo != null && !card.iDCardNo.isEmpty();
    }

    /** The documents that can be booked with, in order. */
    public ArrayList<IDCardChildModel> idCardFilter(ArrayList<IDCardChildModel> cards, int businessType) {
        ArrayList<IDCardChildModel> result = new ArrayList<>();
        for (IDCardChildModel card : cards) {
            if (idCardFilterForSingleCard(card, businessType)) {
                result.add(card);
            }
        }
        return result;
    }

    /** The position in the list of the first document of the same type, or -1. */
    public int isInIDcardList(ArrayList<IDCardChildModel> cards, IDCardChildModel card) {
        for (int i = 0; i < cards.size(); i++) {
            if (cards.get(i).iDCardType == card.iDCardType) {
                return i;
            }
        }
        return -1;
    }

    /** The usable documents, those of a type in unusable last. */
    public ArrayList<IDCardChildModel> getResortList(ArrayList<IDCardChildModel> cards, int businessType,
                                                      ArrayList<IDCardChildModel> unusable) {
        ArrayList<IDCardChildModel> first = new ArrayList<>();
        ArrayList<IDCardChildModel> last = new ArrayList<>();
        for (IDCardChildModel card : idCardFilter(cards, businessType)) {
            (isInIDcardList(unusable, card) >= 0 ? last : first).add(card);
        }
        first.addAll(last);
        return first;
    }
}
