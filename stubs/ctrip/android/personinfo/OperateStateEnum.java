// Stand-in for the host app's personal info service: read or set a download state.
package ctrip.android.personinfo;

public enum OperateStateEnum {
    Read, Update
}
