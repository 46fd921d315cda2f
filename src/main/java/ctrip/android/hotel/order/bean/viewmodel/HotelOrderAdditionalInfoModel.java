/*
 * Holds a title and content as CharSequence, set only through the setters, plus a public list of
 * detail rows. Each setter hands the call to an installed hot-fix patch with this instance as the
 * target, and only otherwise stores the value.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderAdditionalInfoModel extends ViewModel {
    private CharSequence content = "";
    public List<HotelOrderAdditionalDetailInfoModel> detailInfoList = new ArrayList<>();
    private CharSequence title = "";

    public void setTitle(CharSequence charSequence) {
        if (ASMUtils.getInterface("06b0c13af12f0cc55cf5a8c836ac79d5", 1) != null) {
            ASMUtils.getInterface("06b0c13af12f0cc55cf5a8c836ac79d5", 1).accessFunc(1, new Object[]{charSequence}, this);
            return;
        }
        // Stored as given, so styled text is kept and null is not replaced by the "" default.
        this.title = charSequence;
    }

    public void setContent(CharSequence charSequence) {
        if (ASMUtils.getInterface("06b0c13af12f0cc55cf5a8c836ac79d5", 2) != null) {
            ASMUtils.getInterface("06b0c13af12f0cc55cf5a8c836ac79d5", 2).accessFunc(2, new Object[]{charSequence}, this);
            return;
        }
        this.content = charSequence;
    }
}
