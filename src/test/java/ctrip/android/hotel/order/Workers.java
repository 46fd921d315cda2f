package ctrip.android.hotel.order;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Map;

/** For the tests' waits: whether the module is still at work, so a wait goes on while it is and a pause ends once it is not. */
public final class Workers {

    private Workers() { }

    /**
     * Whether the main looper has a message due, or a thread other than the caller's runs the module's or the
     * stand-ins' code (ctrip.*, com.ctrip.*, backend.*) and does not wait without end.
     */
    public static boolean busy() {
        if (!shadowOf(Looper.getMainLooper()).isIdle()) {
            return true;
        }
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread() || thread.getKey().getState() == Thread.State.WAITING) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                String name = frame.getClassName();
                if (name.startsWith("ctrip.") || name.startsWith("com.ctrip.") || name.startsWith("backend.")) {
                    return true;
                }
            }
        }
        return false;
    }
}
