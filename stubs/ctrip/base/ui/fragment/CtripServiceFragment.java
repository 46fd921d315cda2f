// Stand-in for the host app's framework: the newer server-talking fragment base (see CtripBaseFragment).
package ctrip.base.ui.fragment;

public class CtripServiceFragment extends CtripBaseFragmentV2 {
}
