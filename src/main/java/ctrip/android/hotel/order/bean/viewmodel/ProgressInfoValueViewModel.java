package ctrip.android.hotel.order.bean.viewmodel;

import ctrip.business.ViewModel;

/**
 * Description : Hotel the information of single progress item
 */
public class ProgressInfoValueViewModel extends ViewModel {
    /**
     * CharSequence fields can carry styled text; all fields start null, false or 0.
     */
    public CharSequence value;
    public CharSequence buttonText;
    public CharSequence buttonDescription;
    public boolean buttonEnabled;
    public CharSequence helpText;
    public int type;
}
