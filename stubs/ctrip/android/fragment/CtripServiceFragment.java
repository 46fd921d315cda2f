// Stand-in for the host app's framework (older package): the base of the older fragments that talk to the server.
package ctrip.android.fragment;

public class CtripServiceFragment extends CtripBaseFragmentV2 {
}
