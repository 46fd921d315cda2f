// Stand-in for the host app's IM SDK: markers for the int codes its listener passes.
package ctrip.android.imlib.sdk.constant;

public final class IMGlobalDefs {

    private IMGlobalDefs() {
    }

    /** The other side's typing state. */
    public @interface CTChatInputStatus {
    }

    /** The state of message syncing. */
    public @interface IMSyncStatus {
    }
}
