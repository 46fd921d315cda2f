// Stand-in for the host app's framework: the older nation pick page (see ctrip.base.ui.nation.NationalityView).
package ctrip.base.logical.component.commonview.nation;

import ctrip.business.other.model.OtherNationDataSynchronizeModel;

public class NationalityView extends ctrip.base.ui.nation.NationalityView {

    public interface OnNationSelectListener {

        void OnNationSelected(OtherNationDataSynchronizeModel selectModel);
    }

    private OnNationSelectListener olderListener;

    public NationalityView(String currentName, int businessType) {
        super(currentName, businessType);
    }

    public void setNationSelectListener(OnNationSelectListener listener) {
        olderListener = listener;
    }

    @Override
    protected void onNationPicked(ctrip.business.citylist.model.OtherNationDataSynchronizeModel nation) {
        if (olderListener != null) {
            olderListener.OnNationSelected(nation);
        }
    }
}
