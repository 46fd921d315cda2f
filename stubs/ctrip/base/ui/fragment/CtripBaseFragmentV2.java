// Stand-in for the host app's framework: the newer fragment base; shares the behaviour of CtripBaseFragment.
package ctrip.base.ui.fragment;

import ctrip.base.component.CtripBaseFragment;

public class CtripBaseFragmentV2 extends CtripBaseFragment {
}
