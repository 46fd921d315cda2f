package ctrip.android.hotel.view.common.widget.label;

import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.List;

/**
 * Label drawables that views no longer show, kept for reuse.
 */
public class HotelCommonRecycleBin {

    private final List<Drawable> drawables = new ArrayList<>();

    void add(Drawable drawable) {
        drawables.add(drawable);
    }

    /** A kept drawable of that class, or null. */
    <T extends Drawable> T take(Class<T> type) {
        for (int i = 0; i < drawables.size(); i++) {
            if (drawables.get(i).getClass() == type) {
                return type.cast(drawables.remove(i));
            }
        }
        return null;
    }
}
