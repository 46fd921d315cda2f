/*
 * Turns the order's extra items into view models kept in the shared static list mTitlelist,
 * replacing whatever the previous call left there.
 */
package ctrip.android.hotel.viewmodel;

import java.util.ArrayList;

import ctrip.android.hotel.model.model.ExtraItemInfoModel;
import ctrip.foundation.util.StringUtil;

/**
 * An extra entry of the order detail (title, link, kind); mTitlelist holds those of the order shown
 * last.
 */
public class ExtraItemInfoModelViewModel {

    /**
     * There is one list for the whole process, so readers see only the entries from the latest
     * setUpViewModel call.
     */
    public static final ArrayList<ExtraItemInfoModelViewModel> mTitlelist = new ArrayList<>();

    public String mTitle = "";
    public String mUrl = "";
    public int mItemType;

    public static void setUpViewModel(ArrayList<ExtraItemInfoModel> items) {
        // The list is cleared before the null check, so a null input leaves it empty.
        mTitlelist.clear();
        if (items == null) {
            return;
        }
        for (ExtraItemInfoModel item : items) {
            // Null items and items without a title are skipped; entryUrl is copied without any
            // check.
            if (item != null && !StringUtil.emptyOrNull(item.title)) {
                ExtraItemInfoModelViewModel viewModel = new ExtraItemInfoModelViewModel();
                viewModel.mTitle = item.title;
                viewModel.mUrl = item.entryUrl;
                viewModel.mItemType = item.itemType;
                mTitlelist.add(viewModel);
            }
        }
    }
}
