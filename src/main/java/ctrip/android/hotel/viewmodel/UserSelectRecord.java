package ctrip.android.hotel.viewmodel;

/**
 * A value the user chose before, as stored per user and page.
 */
public class UserSelectRecord {

    private String item_value = "";

    public String getItem_value() {
        return item_value;
    }

    public void setItem_value(String item_value) {
        this.item_value = item_value;
    }
}
