package ctrip.android.hotel.bus;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

/**
 * State kept for the hotel H5 pages, which run in the host's web container: the page their answers
 * go to and the passengers picked for them.
 */
public class H5HotelBusinessJob {

    private static final H5HotelBusinessJob INSTANCE = new H5HotelBusinessJob();

    private static WeakReference<Activity> currentContext = new WeakReference<>(null);

    private ArrayList<CtripPassengerModel> selectPassengerList = new ArrayList<>();

    public static H5HotelBusinessJob getInstance() {
        return INSTANCE;
    }

    /** The page that gets the H5 pages' answers (e.g. a sign-in); held weakly. */
    public static void setCurrentContext(Activity activity) {
        currentContext = new WeakReference<>(activity);
    }

    public void setSelectPassengerList(ArrayList<CtripPassengerModel> passengers) {
        selectPassengerList = passengers == null ? new ArrayList<CtripPassengerModel>() : passengers;
    }
}
