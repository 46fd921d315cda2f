// Stand-in for the host app's invoice title list screen; only its display modes are used.
package ctrip.android.personinfo.invoice.view;

public final class InvoiceTitleListBaseFragment {

    private InvoiceTitleListBaseFragment() {
    }

    public enum ShowType {
        /** Pick a title for an order. */
        SELECT(0),
        /** Look at and manage the saved titles. */
        LOOK(1);

        private final int value;

        ShowType(int value) {
            this.value = value;
        }

        /** The mode with this number, or null. */
        public static ShowType valueOf(int value) {
            for (ShowType type : values()) {
                if (type.value == value) {
                    return type;
                }
            }
            return null;
        }
    }
}
