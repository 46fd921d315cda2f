/*
 * Opens a passenger picker for a hotel booking and stores the chosen passengers in
 * H5HotelBusinessJob. onCreate reads the data type, region flag, selection limit and a JSON
 * passenger list from the intent extras, and parses the list with parsePassengers. It then shows
 * HotelPersonListFragment in one of two setups: the business setup when the data type is 2, the
 * regular one otherwise. Both setups hand the fragment personOperateListener. Its checkPassengers
 * stores the selection and closes the activity, and its verifyPassenger checks names with a
 * validator chosen by isSingleSelect. Each method, those of the listener included, first offers
 * the call to an ASMUtils handler.
 */
package ctrip.android.hotel.order.view.fill;

import android.content.Intent;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.hotel.bus.H5HotelBusinessJob;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.view.fill.passenger.EnglishNameValidator;
import ctrip.android.hotel.order.view.fill.passenger.NameValidatorFacade;
import ctrip.android.hotel.order.view.fill.passenger.PassengerNameValidator;
import ctrip.android.hotel.order.widget.HotelPersonListFragment;
import ctrip.android.hotel.order.widget.PassengerChecker;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 酒店乘机人列表入口
 *
 */
public class HotelOrderPassgerActivity extends CtripBaseActivity {

    /**
     * Read from the "hotelDataType" extra. The value 2 selects both the business list and single
     * selection.
     */
    int hotelDataType;
    /**
     * True only when the "isSpecialRegion" extra equals 1. It also forces single selection.
     */
    boolean isSpecialRegion;

    /**
     * The overrides that call super add only logging, or nothing, to PassengerChecker's own
     * behaviour. This inner class has its own ASMUtils table, separate from the activity's.
     */
    PassengerChecker personOperateListener = new PassengerChecker() {
        @Override
        public boolean checkPassengers(String personName, ArrayList<CtripPassengerModel> passengers) {
            if (ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 1) != null) {
                return (Boolean) ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 1)
                        .accessFunc(1, new Object[]{personName, passengers}, this);
            }

            // The chosen list is stored in the H5HotelBusinessJob singleton and the activity
            // closes. This path always returns false.
            H5HotelBusinessJob.getInstance().setSelectPassengerList(passengers);
            HotelOrderPassgerActivity.this.finish();
            return false;
        }

        @Override
        public DataVeryResult verifyPassenger(String fragmentTag, CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 2) != null) {
                return (DataVeryResult) ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 2)
                        .accessFunc(2, new Object[]{fragmentTag, passenger}, this);
            }

            // A validator is chosen and installed on the shared NameValidatorFacade on every call.
            // That way the facade's validator matches the current selection mode when validateName
            // runs.
            return getSelectorController(isSingleSelect()).validateName(passenger);
        }

        @Override
        public void updatePassengerCount(String fragmentTag, int size) {
            if (ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 3) != null) {
                ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 3)
                        .accessFunc(3, new Object[]{fragmentTag, new Integer(size)}, this);
                return;
            }

            super.updatePassengerCount(fragmentTag, size);
        }

        @Override
        public void onPassengerSelected(String fragmentTag, CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 4) != null) {
                ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 4)
                        .accessFunc(4, new Object[]{fragmentTag, passenger}, this);
                return;
            }

            super.onPassengerSelected(fragmentTag, passenger);
        }

        @Override
        public void onPassengerDeselected(String fragmentTag, CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 5) != null) {
                ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 5)
                        .accessFunc(5, new Object[]{fragmentTag, passenger}, this);
                return;
            }

            // Logs the action code "c_item" before the default deselect handling.
            HotelActionLogUtil.logCode("c_item");
            super.onPassengerDeselected(fragmentTag, passenger);
        }

        @Override
        public void setPassengerEnabled(String fragmentTag, boolean passengerEnabled) {
            if (ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 6) != null) {
                ASMUtils.getInterface("82114ba75b42e0b08646253c2763d525", 6)
                        .accessFunc(6, new Object[]{fragmentTag, new Byte(passengerEnabled ? (byte) 1 : (byte) 0)}, this);
                return;
            }

            // Logs the action code "c_done" before the default handling.
            HotelActionLogUtil.logCode("c_done");
            super.setPassengerEnabled(fragmentTag, passengerEnabled);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 1) != null) {
            ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }

        super.onCreate(savedInstanceState);
        Intent data = getIntent();
        // Without an intent the activity closes at once and nothing is shown.
        if (data == null) {
            finish();
            return;
        } else {
            // Bundle.getInt gives 0 for an absent key. So a missing data type or limit reads as 0,
            // and a missing region flag reads as false.
            hotelDataType = data.getExtras().getInt("hotelDataType");
            isSpecialRegion = data.getExtras().getInt("isSpecialRegion") == 1;
            int limitNum = data.getExtras().getInt("limitNum");
            String passengersJson = data.getExtras().getString("passengers");
            ArrayList<CtripPassengerModel> passengers = parsePassengers(passengersJson);
            // E.g. hotelDataType 2 shows the business list with BusinessType 302; 0 or 1 shows the
            // regular list.
            if (hotelDataType == 2) {
                showBusinessPersonList(limitNum, passengers);
            } else {
                showPersonListFragment(limitNum, passengers);
            }
        }
    }

    /**
     * Each array entry needs nameEN, nameCN and infoID. The first entry that fails stops parsing,
     * and the entries read before it are kept. E.g. with three entries where the second lacks
     * infoID, the result holds only the first. Text that is not a JSON array yields an empty list.
     */
    private ArrayList<CtripPassengerModel> parsePassengers(String passengersJson) {
        if (ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 2) != null) {
            return (ArrayList) ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 2)
                    .accessFunc(2, new Object[]{passengersJson}, this);
        }

        ArrayList<CtripPassengerModel> passengers = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(passengersJson);
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                String englishName = obj.getString("nameEN");
                String chineseName = obj.getString("nameCN");
                int inforID = obj.getInt("infoID");
                CtripPassengerModel model = new CtripPassengerModel();
                model.nameCN = chineseName;
                model.nameEN = englishName;
                model.inforID = inforID;
                passengers.add(model);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return passengers;
    }

    /**
     * 显示乘机人列表
     *
     * @param limitNum 最大选人数
     */
    private void showPersonListFragment(int limitNum, ArrayList<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 3) != null) {
            ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 3)
                    .accessFunc(3, new Object[]{new Integer(limitNum), passengers}, this);
            return;
        }

        HotelActionLogUtil.logCode("c_address_book_item");
        Bundle args = new Bundle();
        // The parsed list travels under "PersonList", together with the region flag under
        // "isSpecia" and the limit.
        args.putSerializable("PersonList", passengers);
        args.putBoolean("isSpecia", isSpecialRegion); //是否特殊城市
        args.putInt("limitNum", limitNum); //选中最大人数
        HotelPersonListFragment personPickerFragment = HotelPersonListFragment
                .getNewInstance(args);
        // Both list variants share this setup and differ only in the logged action code and the
        // BusinessType argument. The list is no target of itself: the support library refuses a
        // fragment targeting itself, and the list reads its target only where nothing follows.
        personPickerFragment.setOnPersonOperateInterface(personOperateListener);
        // Registered under the fragment's own getTagName(), so a lookup by that tag finds this
        // list.
        CtripFragmentExchangeController.initFragment(getSupportFragmentManager(),
                personPickerFragment, personPickerFragment.getTagName());
    }

    /**
     * 是否是单选
     */
    private boolean isSingleSelect() {
        if (ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 4) != null) {
            return (Boolean) ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 4)
                    .accessFunc(4, new Object[0], this);
        }

        // E.g. a business booking or a special region gives single mode, which installs
        // EnglishNameValidator; any other case uses PassengerNameValidator.
        return hotelDataType == 2 || isSpecialRegion;
    }

    private NameValidatorFacade getSelectorController(boolean isSingleSelect) {
        if (ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 5) != null) {
            return (NameValidatorFacade) ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 5)
                    .accessFunc(5, new Object[]{new Byte(isSingleSelect ? (byte) 1 : (byte) 0)}, this);
        }

        // The facade is a singleton, so the validator set here replaces whatever an earlier call
        // installed.
        if (isSingleSelect) {
            NameValidatorFacade.getInstance().setValidator(new EnglishNameValidator(1, null));
        } else {
            NameValidatorFacade.getInstance().setValidator(new PassengerNameValidator());
        }
        return NameValidatorFacade.getInstance();
    }

    private void showBusinessPersonList(int limitNum, ArrayList<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 6) != null) {
            ASMUtils.getInterface("af214e5116786fb760b533fd72d018f7", 6)
                    .accessFunc(6, new Object[]{new Integer(limitNum), passengers}, this);
            return;
        }

        Bundle args = new Bundle();
        args.putSerializable("PersonList", passengers);
        args.putInt("limitNum", limitNum); //选中最大人数
        args.putBoolean("isSpecia", isSpecialRegion); //是否特殊城市
        // The value 302 is set only in this business setup; the regular setup leaves BusinessType
        // unset.
        args.putInt("BusinessType", 302);
        HotelPersonListFragment personPickerFragment = HotelPersonListFragment
                .getNewInstance(args);
        // Uses the same listener as the regular list, so a confirmed selection takes the same path
        // through checkPassengers.
        personPickerFragment.setOnPersonOperateInterface(personOperateListener);
        CtripFragmentExchangeController.initFragment(getSupportFragmentManager(),
                personPickerFragment, personPickerFragment.getTagName());
    }
}
