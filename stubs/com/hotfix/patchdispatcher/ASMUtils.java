// Stand-in for the host app's hot-fix dispatcher: no patch is ever installed here, so
// getInterface answers null and every method of the module runs its own body.
package com.hotfix.patchdispatcher;

public final class ASMUtils {

    /** A patch that replaces one method: the code hands it the method's index, arguments and receiver. */
    public interface IPatchRedirect {
        Object accessFunc(int index, Object[] args, Object receiver);
    }

    private ASMUtils() {
    }

    public static IPatchRedirect getInterface(String classKey, int methodIndex) {
        return null;
    }
}
