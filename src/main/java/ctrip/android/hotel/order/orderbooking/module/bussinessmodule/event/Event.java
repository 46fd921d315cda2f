/*
 * Holds one message for the event bus: an integer code, defaulting to 0, and an untyped data
 * payload, defaulting to null. Each accessor first asks ASMUtils for a replacement under this
 * class's key and the accessor's own index; when one is returned, the call goes to it and the
 * field is neither read nor written.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event;

import com.hotfix.patchdispatcher.ASMUtils;

public class Event {
    private int code = 0;
    private Object data;

    public int getCode() {
        return ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 1) != null ? (int) ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 1).accessFunc(1, new Object[0], this) : code;
    }

    public void setCode(int code) {
        if (ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 2) != null) {
            ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 2).accessFunc(2, new Object[]{new Integer(code)}, this);
        } else {
            this.code = code;
        }
    }

    public Object getData() {
        return ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 3) != null ? (Object) ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 3).accessFunc(3, new Object[0], this) : data;
    }

    public void setData(Object data) {
        if (ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 4) != null) {
            ASMUtils.getInterface("e8182e1e3f42dfa1929437b4f90ea6be", 4).accessFunc(4, new Object[]{data}, this);
        } else {
            this.data = data;
        }
    }
}
