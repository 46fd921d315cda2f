/*
 * Holds the data for one item: a type code, title, value, hint, tag, icon, subtitle and top
 * margin. The constructors either chain into the four-argument form or set the fields directly.
 * After construction, only icon, topMargin and subtitle can change, through their setters. Each
 * getter and setter first asks ASMUtils for an interface under its own index. If one is returned,
 * the getter returns that interface's result instead of the field, and the setter skips the
 * assignment.
 */
package ctrip.android.hotel.order.view.fill;

import android.graphics.drawable.Drawable;

import com.hotfix.patchdispatcher.ASMUtils;

public class OrderFillItem {
    private int itemType;
    private CharSequence title, hint;
    /**
     * Any object is accepted and returned exactly as stored.
     */
    private Object value, tag;
    /**
     * It is 0 until set.
     */
    private int topMargin;
    /**
     * No constructor sets it, so it stays null until setIcon is called.
     */
    private Drawable icon;
    /**
     * Starts as the empty string, so getSubtitle returns a non-null value until setSubtitle is
     * passed null.
     */
    private String subtitle = "";

    /**
     * Title becomes the empty string; hint and tag stay null.
     */
    public OrderFillItem(int itemType, Object value) {
        this(itemType, "", value);
    }

    /**
     * Delegates with a null hint, so tag also stays null.
     */
    public OrderFillItem(int itemType, CharSequence title, Object value) {
        this(itemType, title, value, null);
    }

    /**
     * Every shorter constructor ends here, so none of them sets tag.
     */
    public OrderFillItem(int itemType, CharSequence title, Object value, CharSequence hint) {
        this.itemType = itemType;
        this.title = title;
        this.value = value;
        this.hint = hint;
    }

    /**
     * Sets all five fields itself instead of delegating, and it is the only constructor that fills
     * in tag.
     */
    public OrderFillItem(int itemType, CharSequence title, Object value, CharSequence hint, Object tag) {
        this.itemType = itemType;
        this.title = title;
        this.value = value;
        this.hint = hint;
        this.tag = tag;
    }

    /**
     * The empty string resolves to the (int, Object) constructor, so this item gets title "",
     * value "", hint null and tag null.
     */
    public OrderFillItem(int itemType) {
        this(itemType, "");
    }

    public void setIcon(Drawable iconBitmap) {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 1) != null) {
            ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 1).accessFunc(1, new Object[]{iconBitmap}, this);
            return;
        }
        this.icon = iconBitmap;
    }

    public Drawable getIcon() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 2) != null) {
            return (Drawable) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 2).accessFunc(2, new Object[]{}, this);
        }
        return icon;
    }

    public int getItemType() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 3) != null) {
            // The cast unboxes the returned Object, so the interface must return an Integer here.
            return (int) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 3).accessFunc(3, new Object[]{}, this);
        }
        return itemType;
    }

    public CharSequence getTitle() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 4) != null) {
            return (CharSequence) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 4).accessFunc(4, new Object[]{}, this);
        }
        return title;
    }

    public CharSequence getHint() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 5) != null) {
            return (CharSequence) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 5).accessFunc(5, new Object[]{}, this);
        }
        return hint;
    }

    public Object getValue() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 6) != null) {
            return (Object) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 6).accessFunc(6, new Object[]{}, this);
        }
        return value;
    }

    public Object getTag() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 7) != null) {
            return (Object) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 7).accessFunc(7, new Object[]{}, this);
        }
        return tag;
    }

    public int getTopMargin() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 8) != null) {
            // As in getItemType, the interface must return an Integer for the unboxing cast.
            return (int) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 8).accessFunc(8, new Object[]{}, this);
        }
        return topMargin;
    }

    public void setTopMargin(int topMargin) {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 9) != null) {
            ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 9).accessFunc(9, new Object[]{topMargin}, this);
            return;
        }
        this.topMargin = topMargin;
    }

    public void setSubtitle(String subtitle) {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 10) != null) {
            ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 10).accessFunc(10, new Object[]{subtitle}, this);
            return;
        }
        this.subtitle = subtitle;
    }

    public String getSubtitle() {
        if (ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 11) != null) {
            return (String) ASMUtils.getInterface("a67d9a4811873ce70f5e9a6760df0ff4", 11).accessFunc(11, new Object[]{}, this);
        }
        return subtitle;
    }
}
