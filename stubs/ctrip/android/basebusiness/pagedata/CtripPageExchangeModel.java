// Stand-in for the host app's framework: carries a page's data (view data) to the page it opens, inside a Bundle.
package ctrip.android.basebusiness.pagedata;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class CtripPageExchangeModel implements Parcelable {

    /** The data stays in this process; a parcel carries only its key. */
    private static final Map<Long, Object> VIEW_DATA = new ConcurrentHashMap<>();
    private static final AtomicLong KEYS = new AtomicLong();

    public static final Creator<CtripPageExchangeModel> CREATOR = new Creator<CtripPageExchangeModel>() {
        @Override
        public CtripPageExchangeModel createFromParcel(Parcel source) {
            CtripPageExchangeModel model = new CtripPageExchangeModel();
            model.viewData = VIEW_DATA.get(source.readLong());
            return model;
        }

        @Override
        public CtripPageExchangeModel[] newArray(int size) {
            return new CtripPageExchangeModel[size];
        }
    };

    private Object viewData;

    public Object getViewData() {
        return viewData;
    }

    public void setViewData(Object viewData) {
        this.viewData = viewData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        long key = KEYS.incrementAndGet();
        if (viewData != null) {
            VIEW_DATA.put(key, viewData);
        }
        dest.writeLong(key);
    }
}
