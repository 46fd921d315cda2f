/*
 * Builds the ordered section lists for the order-fill screen. Each populate method clears the
 * caller's list and refills it, and createDefaultItems supplies the one room-count section that
 * goes inside the remark group. Every method first asks ASMUtils for an interface under this class
 * key and its own method index. When one is returned, the call goes to its accessFunc and the
 * local body is skipped.
 */
package ctrip.android.hotel.order.view.fill.info;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.ArrayList;

public class FillItemFactory {

    public static void populateTypeOneItems(int partialField, ArrayList<BaseFillSection> result) {
        if (ASMUtils.getInterface("a65aba9972ad9231d521807ff331073e", 1) != null) {
            ASMUtils.getInterface("a65aba9972ad9231d521807ff331073e", 1).accessFunc(1, new Object[]{new Integer(partialField), result}, null);
        } else if (result != null) {
            result.clear();
            // partialField decides where the tip goes: 1 puts it before the room section, 0 puts
            // it after, and any other value leaves it out. So 0 gives [OrderRoomSection, TipItem].
            if (partialField == 1) {
                result.add(new TipItem(partialField));
            }
            result.add(new OrderRoomSection(partialField));
            if (partialField == 0) {
                result.add(new TipItem(partialField));
            }
        }
    }

    public static void populateTypeTwoItems(int partialField, ArrayList<BaseFillSection> result) {
        if (ASMUtils.getInterface("a65aba9972ad9231d521807ff331073e", 2) != null) {
            ASMUtils.getInterface("a65aba9972ad9231d521807ff331073e", 2).accessFunc(2, new Object[]{new Integer(partialField), result}, null);
        } else if (result != null) {
            result.clear();
            result.add(new NoticeItemView());
            result.add(new MealInfoSection(partialField));
            result.add(new RemarkSectionGroup(createDefaultItems()));
        }
    }

    public static ArrayList<BaseFillSection> createDefaultItems() {
        if (ASMUtils.getInterface("a65aba9972ad9231d521807ff331073e", 3) != null) {
            return (ArrayList) ASMUtils.getInterface("a65aba9972ad9231d521807ff331073e", 3).accessFunc(3, new Object[0], null);
        }
        ArrayList<BaseFillSection> defaultItems = new ArrayList();
        defaultItems.add(new RoomNumItem());
        return defaultItems;
    }
}
