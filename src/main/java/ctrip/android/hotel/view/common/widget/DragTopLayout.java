package ctrip.android.hotel.view.common.widget;

/**
 * The contract between a page whose top part is dragged away and its title bar.
 */
public final class DragTopLayout {

    /** Told how far the top part is dragged away: 0 shown in full, 1 gone. */
    public interface TitleViewScrollCallback {
        void onScroll(float percent);
    }

    private DragTopLayout() {
    }
}
