/*
 * Runs the guest (check-in person) section of a hotel booking page. It keeps a map from room
 * number (1 up to the room quantity) to a list of guest slots. The map is filled from the local
 * name cache, from picker results and from edits, and HotelOrderPassengerView draws it. setModel
 * must run first: it builds the launcher, verifier, presenter and event tracker and subscribes
 * this module to the EventBus. The view is set up only when onDataChanged gets code 2001 with
 * status 2. Picked guests reach applyPassengerList and then refreshView. Validation results are
 * published as event 2001, and refresh writes the names back to the cache before it unregisters
 * the presenter.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.passenger;

import ctrip.android.hotel.R;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderbooking.dialog.BookingTraceLogger;
import ctrip.android.hotel.order.orderbooking.model.OrderBookingContext;
import ctrip.android.hotel.order.orderbooking.model.viewmodel.checkinfo.RoomCheckInInfo;
import ctrip.android.hotel.order.orderbooking.module.OrderBookingModule;
import ctrip.android.hotel.order.orderbooking.module.Validator;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.Event;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.EventBus;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.Subscriber;
import ctrip.android.hotel.order.orderbooking.view.viewcache.viewholders.PassengerViewHolder;
import ctrip.android.hotel.order.orderfill.common.OrderFillUtils;
import ctrip.android.hotel.order.view.fill.passenger.EnglishNameValidator;
import ctrip.android.hotel.order.view.fill.passenger.NameValidatorFacade;
import ctrip.android.hotel.order.view.fill.passenger.PassengerNameValidator;
import ctrip.android.hotel.order.widget.HotelPersonEditView;
import ctrip.android.hotel.order.widget.PassengerChecker;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.EnglishInputPassengerEditView;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderPassengerView;
import ctrip.android.hotel.order.widget.orderbookingpagepassenger.HotelOrderSexAdultChildAgeEditPage;
import ctrip.android.hotel.view.common.view.viewholder.BaseViewHolder;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 入住人模块
 */
public class PassengerModule extends OrderBookingModule implements Subscriber, Validator, BaseViewHolder.onViewDetachListener{

    /**
     * Set in createView and set back to null in onDetach. Every method that draws or toasts
     * returns early while it is null, so work done while the view is detached changes only the
     * model.
     */
    private HotelOrderPassengerView passengerView;

    // 是否已从本地缓存加载过入住人
    private boolean initialized;

    /**
     * Read once in setModel. Its getRoomQuantity() is the upper bound of every room loop below,
     * and rooms are numbered from 1.
     */
    private RoomCheckInInfo roomQuantityInfoViewModel;
    private PassengerListLauncher guestController;
    private PassengerVerifier verifier;
    private PassengerPresenter presenter;
    private PassengerCheckIn eventTracker;
    /**
     * The room that applyToSelectedRoom writes into. It starts at 1, and onRoomSelected changes it
     * only when the order is not domestic-only.
     */
    private int selectedRoomIndex = 1;

    //入住人选择、编辑监听器
    private final PassengerChecker passengerEditCallback = new PassengerChecker() {
        // Checks the name of a single person with the validator that prepareFillData installs for
        // the current overseas flag.
        @Override
        public DataVeryResult verifyPassenger(String roomNumber, CtripPassengerModel person) {
            // When ASMUtils returns a handler for this hash and method index, the boxed arguments
            // go to its accessFunc and the body below is skipped. Every method below opens with
            // the same guard, each with its own index.
            if (ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 1) != null) {
                return (DataVeryResult) ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 1).accessFunc(1, new Object[]{roomNumber, person}, this);
            }

            return prepareFillData(getViewModel().isOverseasOrForeign()).validateName(person);
        }

        @Override
        public boolean checkPassengers(String targetRoom, ArrayList<CtripPassengerModel> passengers) {
            if (ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 2) != null) {
                return (Boolean) ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 2).accessFunc(2, new Object[]{targetRoom, passengers}, this);
            }

            // Until the model is ready nothing is applied, and false is returned.
            if (!isModelReady()) {
                return false;
            }

            // A non-empty pick publishes event 20002 first, then writes the guests into the rooms
            // and raises message 1010. A null or empty pick falls through to the toast and leaves
            // the rooms unchanged.
            if (passengers != null && !passengers.isEmpty()) {
                Event event = new Event();
                event.setCode(20002);
                EventBus.getInstance().publish(event);
                applyPassengerList(passengers);
                getListener().showMessage(1010);
                return true;
            }

            CommonUtil.showToast(getActivity().getString(R.string.booking_guests_none_picked));
            return false;
        }

        @Override
        public void updatePassengerCount(String tag, int count) {
            if (ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 3) != null) {
                ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 3).accessFunc(3, new Object[]{tag, new Integer(count)}, this);
            }
        }

        @Override
        public void onPassengerSelected(String tag, CtripPassengerModel passenger) {
            if (ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 4) != null) {
                ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 4).accessFunc(4, new Object[]{tag, passenger}, this);
                return;
            }

            // The picked person replaces every slot in every room that holds the same positive
            // inforID or the same final name.
            updatePassenger(passenger);
        }

        @Override
        public void onPassengerDeselected(String tag, CtripPassengerModel person) {
            if (ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 5) != null) {
                ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 5).accessFunc(5, new Object[]{tag, person}, this);
                return;
            }

            // After logging c_item, a deselection is handled the same way as a selection: matching
            // slots receive the resolved model.
            HotelActionLogUtil.logCode("c_item");
            updatePassenger(person);
        }

        @Override
        public void setPassengerEnabled(String tag, boolean enabled) {
            if (ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 6) != null) {
                ASMUtils.getInterface("0e6c61b56a0d7a76928047b4394f5384", 6).accessFunc(6, new Object[]{tag, new Byte(enabled ? (byte) 1 : (byte) 0)}, this);

                return;
            }

            // Once past the guard, this callback only logs the c_done action code.
            HotelActionLogUtil.logCode("c_done");
        }
    };

    /**
     * Picks that PassengerPresenter delivers go straight to applyPassengerList. Unlike
     * checkPassengers, this path has no readiness check and publishes no 20002 event.
     */
    private final PassengerPresenter.PassengerListCallback presenterListener = new PassengerPresenter.PassengerListCallback() {
        @Override
        public void onPassengersPicked(ArrayList<CtripPassengerModel> passengers) {
            if (ASMUtils.getInterface("f4c76480ebb52c67e6c4108880825fee", 1) != null) {
                ASMUtils.getInterface("f4c76480ebb52c67e6c4108880825fee", 1).accessFunc(1, new Object[]{passengers}, this);
                return;
            }

            applyPassengerList(passengers);
        }
    };

    /**
     * Error text from the verifier becomes a toast, and the view is marked selected.
     */
    private final PassengerVerifier.VerifierCallback verifierListener = new PassengerVerifier.VerifierCallback() {
        @Override
        public void onValidationError(String errorMessage) {
            if (ASMUtils.getInterface("4f340bd0ece8a4cc915c1df5341800ae", 1) != null) {
                ASMUtils.getInterface("4f340bd0ece8a4cc915c1df5341800ae", 1).accessFunc(1, new Object[]{errorMessage}, this);
                return;
            }

            showError(errorMessage);
        }
    };

    //房间的选择监听器
    private final HotelOrderPassengerView.FrequentlyContactListener frequentListener = new HotelOrderPassengerView.FrequentlyContactListener() {
        @Override
        public void onFrequentContactClick(boolean isEnabled, int roomIndex) {
            if (ASMUtils.getInterface("48f6371ce06c7a0aeff4d63f45a4424c", 1) != null) {
                ASMUtils.getInterface("48f6371ce06c7a0aeff4d63f45a4424c", 1).accessFunc(1, new Object[]{new Byte(isEnabled ? (byte) 1 : (byte) 0), new Integer(roomIndex)}, this);

                return;
            }

            // Opens the picker for the clicked room, then sets the record-action flag on the
            // check-info model when that model exists.
            onRoomSelected(isEnabled, roomIndex);
            if (getViewModel().getCheckInfoModel() != null) {
                getViewModel().getCheckInfoModel().setRecordAction(true);
            }
        }
    };

    //咨询按钮点击监听器，显示姓名填写说明
    private final HotelOrderPassengerView.ConsultListener consultListener = new HotelOrderPassengerView.ConsultListener() {
        @Override
        public void onConsultClick() {
            if (ASMUtils.getInterface("e938491316b09de88c3177e4a196e4dd", 1) != null) {
                ASMUtils.getInterface("e938491316b09de88c3177e4a196e4dd", 1).accessFunc(1, new Object[0], this);
                return;
            }

            // English mode for the instruction follows the overseas flag, and the hot-spring flag
            // is passed along with it.
            showNameInstruction(isEnglishInput(), getViewModel().getBasicInfoModel().isHotSpringHotel());
        }
    };

    //选择性别、年龄后的确定事件监听器
    private final HotelOrderSexAdultChildAgeEditPage.SelectFinishListener sexAgeListener = new HotelOrderSexAdultChildAgeEditPage.SelectFinishListener() {
        @Override
        public void onSelectFinish(CtripPassengerModel personInfoModel) {
            if (ASMUtils.getInterface("c8293d48c1a5fa4bea182614ca3dc71f", 1) != null) {
                ASMUtils.getInterface("c8293d48c1a5fa4bea182614ca3dc71f", 1).accessFunc(1, new Object[]{personInfoModel}, this);
                return;
            }

            // When the sex and age page closes, event 20002 is published and the view is redrawn.
            // The redraw reads the slots from the map; the returned model is not stored here.
            Event event = new Event();
            event.setCode(20002);
            EventBus.getInstance().publish(event);
            refreshView();
        }
    };

    //入住人编辑框的点击监听器
    private final EnglishInputPassengerEditView.SexAdultChildAgeClickListener englishInputListener = new EnglishInputPassengerEditView.SexAdultChildAgeClickListener() {
        @Override
        public void onAgeClick(CtripPassengerModel json) {
            if (ASMUtils.getInterface("07ef4eb31a1b9c0ca4840e72eda5a4e5", 1) != null) {
                ASMUtils.getInterface("07ef4eb31a1b9c0ca4840e72eda5a4e5", 1).accessFunc(1, new Object[]{json}, this);
                return;
            }

            // Opens the sex and age page for the tapped guest, unless one is already showing.
            showSexAgeDialog(json);
        }
    };

    /**
     * The order matters. super.setModel must come first so that getViewModel works. The helpers
     * are then built around the same context and this module's callbacks, and the EventBus
     * registration is what lets onSubscriber receive events.
     */
    @Override
    public void setModel(OrderBookingContext orderBookingModel) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 1) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 1).accessFunc(1, new Object[]{orderBookingModel}, this);
            return;
        }

        super.setModel(orderBookingModel);

        roomQuantityInfoViewModel = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel();
        guestController = new PassengerListLauncher(orderBookingModel, passengerEditCallback);
        verifier = new PassengerVerifier(orderBookingModel, verifierListener);
        presenter = new PassengerPresenter(getActivity(), presenterListener);
        presenter.register();
        eventTracker = new PassengerCheckIn(orderBookingModel);
        EventBus.getInstance().register(this);
    }

    /**
     * Names are saved while the map still holds them. After that the presenter is unregistered and
     * EventBus.clear is called.
     */
    @Override
    public void refresh() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 2) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 2).accessFunc(2, new Object[0], this);
            return;
        }

        savePassengerNames();
        presenter.unregister();
        EventBus.getInstance().clear();
    }

    @Override
    public DataVeryResult getValidationResult() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 3) != null) {
            return (DataVeryResult) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 3).accessFunc(3, new Object[0], this);
        }

        // The result of validate(false) is published as event 2001 for other subscribers. The
        // view's selected state is set when validation fails and cleared when it passes.
        DataVeryResult result = verifier.validate(false);
        Event event = new Event();
        event.setCode(2001);
        event.setData(result);
        EventBus.getInstance().publish(event);
        setSubmitSelected(!result.isVarifyPass());

        return result;
    }

    /**
     * Only code 2001 is handled here; every other code is ignored.
     */
    @Override
    public void onDataChanged(int what, int status) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 4) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 4).accessFunc(4, new Object[]{new Integer(what), new Integer(status)}, this);

            return;
        }

        switch (what) {
            case 2001:
                handleTypeChange(status);
                break;
        }
    }

    /**
     * Builds one line for each room from the names cached on the device, skipping rooms whose
     * cache is empty. Example: with two rooms, cache "A" for room 1 and nothing for room 2, the
     * result is "A\n". The result is "" before setModel has run.
     */
    private String getPassengerSummary() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 5) != null) {
            return (String) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 5).accessFunc(5, new Object[0], this);
        }

        if (roomQuantityInfoViewModel == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder("");
        for (int index = 1; index <= roomQuantityInfoViewModel.getRoomQuantity(); index++) {
            String persons = OrderFillUtils.getCheckInPerson(getActivity(), getViewModel().isOverseasOrForeign(), index);
            if (!StringUtil.isEmpty(persons)) {
                builder.append(persons).append("\n");
            }
        }
        return builder.toString();
    }

    /**
     * Maps item codes to actions. 1003 shows the name toast, 1004 clears the selected state, and
     * 1006, 1007 and 1011 send tracking. 1012 sets the selected state only while the view is
     * attached. Any other code does nothing.
     */
    @Override
    public void onSelected(int itemIndex) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 6) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 6).accessFunc(6, new Object[]{new Integer(itemIndex)}, this);

            return;
        }

        if (itemIndex == 1003) {
            showNameError();
        } else if (itemIndex == 1004) {
            setSubmitSelected(false);
        } else if (itemIndex == 1006) {
            eventTracker.sendNewPassengers();
        } else if (itemIndex == 1007) {
            eventTracker.submitIdentityPassenger();
        } else if (itemIndex == 1011) {
            eventTracker.logFinalPersonInfo();
        } else if (itemIndex == 1012 && passengerView != null) {
            setSubmitSelected(true);
        }
    }

    /**
     * Dropping the reference makes later UI calls return early instead of touching a detached
     * view.
     */
    @Override
    public void onDetach(BaseViewHolder holder) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 7) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 7).accessFunc(7, new Object[]{holder}, this);

            return;
        }

        passengerView = null;
    }

    /**
     * Takes the cached holder by class name and uses its content view as the passenger view. The
     * holder then reports its detachment back to onDetach.
     */
    @Override
    protected View createView() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 8) != null) {
            return (View) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 8).accessFunc(8, new Object[0], this);
        }

        PassengerViewHolder holder = (PassengerViewHolder)getViewCache().getViewHolder(PassengerViewHolder.class.getName());
        passengerView = (HotelOrderPassengerView)holder.mContentView;
        holder.setViewDetachListener(this);
        return passengerView;
    }

    /**
     * Only status 2 builds the view. Other statuses leave the view as it is.
     */
    private void handleTypeChange(int status) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 9) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 9).accessFunc(9, new Object[]{new Integer(status)}, this);

            return;
        }

        if (status == 2) {
            setupView();
        }
    }

    /**
     * Does nothing without an attached view. On the first setup of a member session with an empty
     * map, it loads guests from the cache; otherwise it resizes the existing map. It then logs the
     * cached summary, wires the listeners and redraws.
     */
    private void setupView() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 10) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 10).accessFunc(10, new Object[0], this);

            return;
        }

        if (passengerView == null) {
            return;
        }

        // The flag is set before filling, so the cache is read at most once per module, even when
        // it turns out to be empty.
        if (needsInitialLoad()) {
            initialized = true;
            fillPassengerSlots();
        } else {
            syncCheckInPeople();
        }

        BookingTraceLogger.traceCustomEvent(getPassengerSummary(), "initial person info");

        passengerView.setHostActivity(getActivity());
        passengerView.setSexAdultChildAgeClickListener(englishInputListener);
        passengerView.setConsultBtnClickListener(consultListener);
        passengerView.setIsH5Style(getViewModel().isInnSource());
        passengerView.setIsHotSprintHotel(getViewModel().getBasicInfoModel().isHotSpringHotel());
        // The frequent-contact entry is enabled only for a logged-in member.
        boolean enabled = CtripLoginManager.isMemberLogin();
        passengerView.setFrequentlyContactData(enabled, frequentListener);

        refreshView();
    }

    // H5 样式、温泉酒店或未登录会员时不读写本地缓存的入住人
    private boolean isNonMemberMode() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 11) != null) {
            return (Boolean) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 11).accessFunc(11, new Object[0], this);
        }

        // The same test gates the cache read in needsInitialLoad and the cache write in
        // savePassengerNames, so guests are neither loaded nor saved for these bookings.
        return getViewModel().isInnSource() || getViewModel().getBasicInfoModel().isHotSpringHotel() || !CtripLoginManager.isMemberLogin();
    }

    // 是否需要加载
    private boolean needsInitialLoad() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 12) != null) {
            return (Boolean) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 12).accessFunc(12, new Object[0], this);
        }

        // All three must hold. Any entry already in the map, such as one kept from an earlier
        // setup, takes priority over the cache.
        return !initialized && !isNonMemberMode() && getViewModel().getCheckInPeopleMap().isEmpty();
    }

    /**
     * Searches every room list of the check-info map for an entry with the same inforID. Only a
     * positive inforID can match, so blank or unsaved models (inforID of 0 or less) always return
     * false.
     */
    private boolean isAlreadyCheckedIn(CtripPassengerModel ctripPassengerModel) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 13) != null) {
            return (Boolean) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 13).accessFunc(13, new Object[]{ctripPassengerModel}, this);
        }

        Collection<ArrayList<CtripPassengerModel>> values = getViewModel().getCheckInfoModel().getCheckInPeopleMap().values();
        for (ArrayList<CtripPassengerModel> passengerList : values) {
            if (passengerList != null) {
                for (CtripPassengerModel checkedIn : passengerList) {
                    if (checkedIn != null && ctripPassengerModel.inforID > 0 && ctripPassengerModel.inforID == checkedIn.inforID) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Removes entries in place through the iterator, which the loop needs because it deletes while
     * it walks. An entry is dropped only when its positive inforID is already in the check-info
     * map, so the same saved contact is not placed twice.
     */
    private void removeCheckedIn(ArrayList<CtripPassengerModel> passengers) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 14) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 14).accessFunc(14, new Object[]{passengers}, this);
            return;
        }

        if (passengers != null) {
            Iterator iterator = passengers.iterator();
            while (iterator.hasNext()) {
                CtripPassengerModel checkedIn = (CtripPassengerModel) iterator.next();
                if (checkedIn != null && checkedIn.inforID > 0 && isAlreadyCheckedIn(checkedIn)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * For each room it reads the cached string, parses it, drops guests already checked in, and
     * trims or pads the list to the maximum guest count. Each slot is then swapped for the
     * matching passenger-manager entry, its final name is set, and the list is stored under the
     * room number. The map is cleared first, so rooms beyond the quantity disappear.
     */
    private void fillPassengerSlots() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 15) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 15).accessFunc(15, new Object[0], this);

            return;
        }

        getViewModel().getCheckInPeopleMap().clear();
        for (int roomNum = 1; roomNum <= roomQuantityInfoViewModel.getRoomQuantity(); roomNum++) {
            String cachedNames = OrderFillUtils.getCheckInPerson(getActivity(), getViewModel().isOverseasOrForeign(), roomNum);
            ArrayList<CtripPassengerModel> persons;
            if (TextUtils.isEmpty(cachedNames)) {
                persons = new ArrayList<>();
            } else {
                persons = CtripPassengerModel.readPersons(cachedNames);
            }

            if (persons == null) {
                persons = new ArrayList<>();
            }

            removeCheckedIn(persons);
            ArrayList<CtripPassengerModel> adjusted = new ArrayList<>();
            int listSize = persons.size();
            // Example with a maximum of 2: three cached guests keep the first two, and one cached
            // guest gets one blank model added, giving two slots.
            if (listSize > getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getMaxGuestCounts()) {
                int adultCount = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getMaxGuestCounts();
                for (int kk = 0; kk < adultCount; kk++) {
                    adjusted.add(persons.get(kk));
                }
            } else {
                int missing = getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getMaxGuestCounts() - listSize;
                for (int kk = 0; kk < missing; kk++) {
                    persons.add(new CtripPassengerModel());
                }
                adjusted = persons;
            }

            for (int kk = 0; kk < adjusted.size(); kk++) {
                // persons.get(kk) is the kk-th element of adjusted in both branches, because
                // adjusted either copies the first max entries of persons or is persons itself.
                CtripPassengerModel person = findOrCloneFromPassengerList(persons.get(kk));
                // Final-name rule: overseas orders use the English name. Other orders use the
                // Chinese name when it is non-empty and the English name otherwise.
                // fillMissingNames applies the same rule.
                if (getViewModel().isOverseasOrForeign()) {
                    person.passengerExtendModel.nameFinal = person.nameEN;
                } else if (!TextUtils.isEmpty(person.nameCN)) {
                    person.passengerExtendModel.nameFinal = person.nameCN;
                } else {
                    person.passengerExtendModel.nameFinal = person.nameEN;
                }
                adjusted.set(kk, person);
            }

            getViewModel().getCheckInPeopleMap().put(roomNum, adjusted);
        }
    }

    /**
     * For each room it keeps the non-null guests that have a non-empty final name, serializes
     * them, and saves them under the room number and the overseas flag. A room with no named guest
     * is not written by this call. The list is reused and cleared for each room.
     */
    private void savePassengerNames() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 16) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 16).accessFunc(16, new Object[0], this);

            return;
        }

        if (isNonMemberMode()) {
            return;
        }

        int totalRooms = roomQuantityInfoViewModel.getRoomQuantity();
        boolean isEnglish = getViewModel().isOverseasOrForeign();
        ArrayList<CtripPassengerModel> validPassengers = new ArrayList<>();

        for (int room = 1; room <= totalRooms; room++) {
            validPassengers.clear();
            ArrayList<CtripPassengerModel> passengerList = getViewModel().getCheckInPeopleMap().get(room);
            if (passengerList != null) {
                for (CtripPassengerModel passengerItem : passengerList) {
                    if (passengerItem == null) {
                        continue;
                    }
                    if (!StringUtil.emptyOrNull(passengerItem.passengerExtendModel.nameFinal)) {
                        validPassengers.add(passengerItem);
                    }
                }

                if (!validPassengers.isEmpty()) {
                    String serialized = CtripPassengerModel.personsToString(validPassengers);
                    OrderFillUtils.saveCheckInPerson(getActivity(), isEnglish, room, serialized);
                }
            }
        }
    }

    /**
     * Returns false whenever either side lacks an extension model or a final name. Otherwise the
     * names are compared with a case-sensitive equals.
     */
    private boolean isSameName(CtripPassengerModel a, CtripPassengerModel b) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 17) != null) {
            return (Boolean) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 17).accessFunc(17, new Object[]{a, b}, this);
        }

        if (a == null || a.passengerExtendModel == null || a.passengerExtendModel.nameFinal == null) {
            return false;
        } else if (b == null || b.passengerExtendModel == null || b.passengerExtendModel.nameFinal == null) {
            return false;
        }
        return a.passengerExtendModel.nameFinal.equals(b.passengerExtendModel.nameFinal);
    }

    /**
     * Resolves the person's final name through the facade. It then puts that one resolved object
     * into every matching slot in all rooms. Example: if room 1 slot 0 and room 2 slot 1 both have
     * inforID 42, both slots end up holding the same instance.
     */
    private void updatePassenger(CtripPassengerModel rawPassenger) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 18) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 18).accessFunc(18, new Object[]{rawPassenger}, this);

            return;
        }

        CtripPassengerModel updated = prepareFillData(getViewModel().isOverseasOrForeign()).resolveFinalName(rawPassenger);
        for (int roomNum = 1; roomNum <= roomQuantityInfoViewModel.getRoomQuantity(); roomNum++) {
            ArrayList<CtripPassengerModel> roomList = getViewModel().getCheckInPeopleMap().get(roomNum);
            for (int slot = 0; slot < roomList.size(); slot++) {
                if (roomList.get(slot) == null) {
                    continue;
                }
                if ((updated.inforID > 0 && roomList.get(slot).inforID == updated.inforID) || isSameName(roomList.get(slot), updated)) {
                    roomList.set(slot, updated);
                }
            }
        }

        refreshView();
    }

    /**
     * Changes the given models in place and fills only final names that are still empty, using the
     * overseas, Chinese, English rule. Names that are already set are kept.
     */
    private void fillMissingNames(ArrayList<CtripPassengerModel> newPassengers) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 19) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 19).accessFunc(19, new Object[]{newPassengers}, this);

            return;
        }

        if (newPassengers == null) {
            return;
        }
        for (int index = 0; index < newPassengers.size(); index++) {
            CtripPassengerModel person = newPassengers.get(index);
            if (!StringUtil.emptyOrNull(person.passengerExtendModel.nameFinal)) {
                continue;
            }
            if (getViewModel().isOverseasOrForeign()) {
                person.passengerExtendModel.nameFinal = person.nameEN;
            } else if (!StringUtil.emptyOrNull(person.nameCN)) {
                person.passengerExtendModel.nameFinal = person.nameCN;
            } else {
                person.passengerExtendModel.nameFinal = person.nameEN;
            }
        }
    }

    /**
     * Used for domestic-only orders. Each room within 1..quantity is cleared and gets exactly one
     * guest: the next picked person, or a blank model once the picks run out. Rooms are visited in
     * the map's iteration order. Example: three rooms and two picks give p0, p1 and a blank. Keys
     * outside the range are skipped and do not use up a pick.
     */
    private void applyToAllRooms(ArrayList<CtripPassengerModel> selectedPassengers) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 20) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 20).accessFunc(20, new Object[]{selectedPassengers}, this);

            return;
        }

        if (selectedPassengers == null) {
            return;
        }

        fillMissingNames(selectedPassengers);
        int passengerIndex = 0;
        for (Map.Entry<Integer, ArrayList<CtripPassengerModel>> entry : getViewModel().getCheckInPeopleMap()
                .entrySet()) {
            if (entry.getKey() < 1 || entry.getKey() > roomQuantityInfoViewModel.getRoomQuantity()) {
                continue;
            }
            ArrayList<CtripPassengerModel> roomPassengers = getViewModel().getCheckInPeopleMap().get(
                    entry.getKey());
            roomPassengers.clear();
            if (selectedPassengers.size() <= passengerIndex) {
                roomPassengers.add(new CtripPassengerModel());
            } else {
                roomPassengers.add(selectedPassengers.get(passengerIndex));
            }
            passengerIndex++;
        }
    }

    /**
     * The selected room keeps its slot count. Extra picks are dropped, and missing or null picks
     * become blank models. Example: two slots with picks [A] give [A, blank]; picks [A, B, C] give
     * [A, B]. If the room is missing from the map, nothing changes.
     */
    private void applyToSelectedRoom(ArrayList<CtripPassengerModel> selectedPassengers) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 21) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 21).accessFunc(21, new Object[]{selectedPassengers}, this);
            return;
        }

        if (selectedPassengers == null) {
            return;
        }

        fillMissingNames(selectedPassengers);
        ArrayList<CtripPassengerModel> targetRoom = getViewModel().getCheckInPeopleMap().get(selectedRoomIndex);
        if (targetRoom != null) {
            for (int personIndex = 0; personIndex < targetRoom.size(); personIndex++) {
                if (personIndex < selectedPassengers.size() && selectedPassengers.get(personIndex) != null) {
                    targetRoom.set(personIndex, selectedPassengers.get(personIndex));
                } else {
                    targetRoom.set(personIndex, new CtripPassengerModel());
                }
            }
        }
    }

    /**
     * Without an attached view the picks are discarded. Domestic-only orders spread one guest per
     * room; other orders fill the selected room.
     */
    private void applyPassengerList(ArrayList<CtripPassengerModel> selectedPassengers) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 22) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 22).accessFunc(22, new Object[]{selectedPassengers}, this);
            return;
        }

        if (passengerView == null) {
            return;
        }

        if (getViewModel().isDomesticOnly()) {
            applyToAllRooms(selectedPassengers);
        } else {
            applyToSelectedRoom(selectedPassengers);
        }

        refreshView();
    }

    /**
     * Installs a new validator into the shared NameValidatorFacade on every call, so the validator
     * follows the current flag. The English validator receives the room count and the live guest
     * map. The caller gets back the facade itself.
     */
    private NameValidatorFacade prepareFillData(boolean isEnglishInput) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 23) != null) {
            return (NameValidatorFacade) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 23).accessFunc(23, new Object[]{new Byte(isEnglishInput ? (byte) 1 : (byte) 0)}, this);
        }

        if (isEnglishInput) {
            NameValidatorFacade.getInstance().setValidator(new EnglishNameValidator(roomQuantityInfoViewModel.getRoomQuantity(), getViewModel().getCheckInPeopleMap()));
        } else {
            NameValidatorFacade.getInstance().setValidator(new PassengerNameValidator());
        }
        return NameValidatorFacade.getInstance();
    }

    /**
     * English input is exactly the overseas-or-foreign flag.
     */
    private boolean isEnglishInput() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 24) != null) {
            return (Boolean) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 24).accessFunc(24, new Object[0], this);
        }

        return getViewModel().isOverseasOrForeign();
    }

    /**
     * Rebuilds the check-info map so that each room 1..quantity has exactly the maximum number of
     * slots. Existing non-null guests keep their positions, gaps become blank models, and guests
     * past the maximum are dropped. Example with a maximum of 2: room 1 [A] becomes [A, blank],
     * and a missing room 2 becomes [blank, blank]. Rooms above the quantity are removed by the
     * clear.
     */
    private void syncCheckInPeople() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 25) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 25).accessFunc(25, new Object[0], this);
            return;
        }

        Map<Integer, ArrayList<CtripPassengerModel>> checkInMap = new HashMap<>(10);
        for (int roomIndex = 1; roomIndex <= roomQuantityInfoViewModel.getRoomQuantity(); roomIndex++) {
            ArrayList<CtripPassengerModel> current = null;
            if (getViewModel().getCheckInPeopleMap().containsKey(roomIndex)) {
                current = getViewModel().getCheckInPeopleMap().get(roomIndex);
            }

            ArrayList<CtripPassengerModel> list = new ArrayList<>();
            for (int occupantIndex = 0; occupantIndex < getViewModel().getCheckInfoModel().getRoomQuantityInfoViewModel().getMaxGuestCounts(); occupantIndex++) {
                if (current == null || current.size() <= occupantIndex || current.get(occupantIndex) == null) {
                    list.add(new CtripPassengerModel());
                } else {
                    list.add(current.get(occupantIndex));
                }
            }
            checkInMap.put(roomIndex, list);
        }

        getViewModel().getCheckInfoModel().getCheckInPeopleMap().clear();
        getViewModel().getCheckInfoModel().getCheckInPeopleMap().putAll(checkInMap);
    }

    /**
     * A null lookup gives a blank model. If the passenger manager holds an entry with the same
     * inforID, the result is Cloner.clone of that entry rather than the entry itself. Otherwise
     * the lookup is returned unchanged.
     */
    private CtripPassengerModel findOrCloneFromPassengerList(CtripPassengerModel lookup) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 26) != null) {
            return (CtripPassengerModel) ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 26).accessFunc(26, new Object[]{lookup}, this);
        }

        if (lookup == null) {
            return new CtripPassengerModel();
        }
        // The loop walks over a new ArrayList built from the manager's list, not over the
        // manager's list itself.
        ArrayList<CtripPassengerModel> availablePassengers = new ArrayList<>(CtripPassengerManager.getInstance().getPassengerList());
        for (CtripPassengerModel available : availablePassengers) {
            if (available != null && lookup.inforID == available.inforID) {
                return (CtripPassengerModel)new Cloner().clone(available);
            }
        }
        return lookup;
    }


    /**
     * A null or empty message shows an empty toast. Either way the view is then marked selected.
     * Nothing happens while the view is detached.
     */
    private void showError(String errorMessage) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 27) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 27).accessFunc(27, new Object[]{errorMessage}, this);
            return;
        }

        if (passengerView == null) {
            return;
        }

        CommonUtil.showToast(StringUtil.emptyOrNull(errorMessage) ? "" : errorMessage);
        setSubmitSelected(true);
    }

    /**
     * Shows a fixed toast asking for correct contact and guest names, and marks the view selected.
     * Nothing happens while the view is detached.
     */
    private void showNameError() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 28) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 28).accessFunc(28, new Object[0], this);

            return;
        }

        if (passengerView == null) {
            return;
        }

        CommonUtil.showToast("请输入正确的联系人、入住人姓名");
        setSubmitSelected(true);
    }

    // 房间选择监听
    private void onRoomSelected(boolean isEditable, int roomIndex) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 29) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 29).accessFunc(29, new Object[]{new Byte(isEditable ? (byte) 1 : (byte) 0), new Integer(roomIndex)}, this);
            return;
        }

        if (!getViewModel().isInnSource()) {
            if (!getViewModel().isDomesticOnly()) {
                this.selectedRoomIndex = roomIndex;
                guestController.openPassengerListForRoom(roomIndex);
            } else {
                guestController.openPassengerList();
            }
        } else {
            if (!getViewModel().isDomesticOnly()){
                this.selectedRoomIndex = roomIndex;
            }
            guestController.openPassengerListH5(isEditable, roomIndex);
        }
    }

    /**
     * Shows the name-writing instruction through the activity's support fragment manager.
     */
    private void showNameInstruction(boolean isEnglish, boolean isHotSpringHotel) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 30) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 30).accessFunc(30, new Object[]{new Byte(isEnglish ? (byte) 1 : (byte) 0), new Byte(isHotSpringHotel ? (byte) 1 : (byte) 0)}, this);

            return;
        }

        HotelPersonEditView.displayNameInstruction(getActivity().getSupportFragmentManager(), isEnglish, isHotSpringHotel);
    }

    /**
     * Returns without a ready model or a person. It hides the keyboard, then stops if a page with
     * the same tag is already present, so repeated taps do not stack pages. The page is added over
     * android.R.id.content and placed on the back stack so that Back closes it.
     * commitAllowingStateLoss lets the commit go through even after the activity state has been
     * saved.
     */
    private void showSexAgeDialog(CtripPassengerModel personInfoModel) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 31) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 31).accessFunc(31, new Object[]{personInfoModel}, this);

            return;
        }

        if (!isModelReady() || null == personInfoModel) {
            return;
        }

        CtripInputMethodManager.hideSoftInput(getActivity());
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag("HotelOrderSexAdultChildAgeEditPage") != null) {
            return;
        }

        HotelOrderSexAdultChildAgeEditPage sexAgePage = HotelOrderSexAdultChildAgeEditPage.getNewInstance(personInfoModel);
        sexAgePage.setSelectFinishListener(sexAgeListener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(android.R.id.content, sexAgePage, "HotelOrderSexAdultChildAgeEditPage");
        transaction.addToBackStack("HotelOrderSexAdultChildAgeEditPage");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Passes the guest type, the overseas flag, whether there is more than one room, and the live
     * guest map to the view.
     */
    private void refreshView() {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 32) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 32).accessFunc(32, new Object[0], this);
            return;
        }

        if (passengerView == null) {
            return;
        }

        passengerView.refreshView(getViewModel().getBasicInfoModel().getGuestType(), getViewModel().isOverseasOrForeign(), getViewModel().getRoomQuantity() > 1, getViewModel().getCheckInPeopleMap());
    }

    /**
     * Does nothing while the view is detached.
     */
    private void setSubmitSelected(boolean isSelected) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 33) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 33).accessFunc(33, new Object[]{new Byte(isSelected ? (byte) 1 : (byte) 0)}, this);

            return;
        }

        if (passengerView != null) {
            passengerView.setSelected(isSelected);
        }
    }

    /**
     * Event 2000 with Boolean data false validates exactly as getValidationResult does. True
     * publishes 20002 and clears the selected state. Any other event that reaches this subscriber,
     * including the 2001 and 20002 events it publishes itself, is ignored here.
     */
    @Override
    public void onSubscriber(Event mEvent) {
        if (ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 34) != null) {
            ASMUtils.getInterface("f55009a8f1a64309762b61cfcec0aab4", 34).accessFunc(34, new Object[]{mEvent}, this);

            return;
        }

        if (mEvent != null && mEvent.getCode() == 2000 && (mEvent.getData() instanceof Boolean)) {
            boolean isCheckNotNeeded = ((Boolean) mEvent.getData()).booleanValue();
            if (!isCheckNotNeeded && verifier != null) {
                DataVeryResult result = verifier.validate(false);
                Event validationEvent = new Event();
                validationEvent.setCode(2001);
                validationEvent.setData(result);
                EventBus.getInstance().publish(validationEvent);
                setSubmitSelected(!result.isVarifyPass());
            } else if (isCheckNotNeeded) {
                Event enableEvent = new Event();
                enableEvent.setCode(20002);
                EventBus.getInstance().publish(enableEvent);
                setSubmitSelected(false);
            }
        }
    }

}
