/*
 * Builds the check-in guest section of a hotel booking page and shows a validation error beneath
 * it. The constructor inflates a container layout, routes taps on the consult and frequent-contact
 * entries to onClick, and registers with the shared EventBus so onSubscriber receives validation
 * events. Callers set the host activity, style flags and listeners, then call refreshView. It
 * clears the guest list and rebuilds it either as inline rows, one per room, or as per-room views
 * that receive those flags and listeners. Each method other than the constructors first asks
 * ASMUtils.getInterface for a replacement under its own index; if one is returned, the arguments
 * are forwarded to it and the body is skipped.
 */
package ctrip.android.hotel.order.widget.orderbookingpagepassenger;

import ctrip.android.hotel.R;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.Event;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.EventBus;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.Subscriber;
import ctrip.android.hotel.order.orderbooking.view.customview.CustomViewDrawables;
import ctrip.android.hotel.order.widget.OrderCheckinPersonInlandItemView;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Map;

/**
 * 入住人的公共自定义view，对外部提供refreshView 方法<br>
 * 在onSubscriber 方法中处理校验结果，当收到事件2001且校验未通过时，展示相应的错误提示<br>
 * 当收到事件 20002 时，需要隐藏该错误
 * <p>
 */

public class HotelOrderPassengerView extends LinearLayout implements View.OnClickListener, Subscriber {

    /**
     * Tap callback for the consult entry; onClick calls it directly, and it is also handed to each
     * overseas room view.
     */
    public interface ConsultListener {
        void onConsultClick();
    }

    /**
     * onClick calls this with isAdult false and btnTag -1; overseas room views receive the same
     * listener together with the visibility flag.
     */
    public interface FrequentlyContactListener {
        void onFrequentContactClick(boolean isAdult, int btnTag);
    }

    /**
     * 错误提示相关，此布局在底部，故底部显示错误提示
     */
    private View errorContainer;
    /**
     * Receives the message from a failed event-2001 check; it is set to empty whenever the error
     * is hidden.
     */
    private TextView errorText;
    private View consultContainer;
    private View frequentContactEntry;
    /**
     * Holds the per-room guest views; refreshView empties it before rebuilding.
     */
    private LinearLayout passengerContainer;

    private boolean isMultiRoom;
    private boolean isOverseas;
    /**
     * True only when refreshView gets bedType 2.
     */
    private boolean isShowSexAdultChild;
    /**
     * Read only while rows are built, so changing it after refreshView has no effect until the
     * next refresh.
     */
    private boolean isH5Style;
    private boolean isHotSprintHotel;
    /**
     * Applied to the top-level entry only on the inline path; the overseas path hides that entry
     * and passes this flag to each room view.
     */
    private boolean isFrequentContactVisible;

    private ConsultListener mConsultListener;
    private FrequentlyContactListener mListener;
    private EnglishInputPassengerEditView.SexAdultChildAgeClickListener englishClickLisntener;
    private LayoutInflater inflater;
    /**
     * May stay null: hideSoftInput then does nothing, and overseas room views are given null.
     */
    private FragmentActivity hostActivity;

    public void setHostActivity(FragmentActivity hostActivity) {
        // When a replacement is registered for index 1, the argument goes to it and the field
        // below is not set.
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 1) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 1).accessFunc(1, new Object[]{hostActivity}, this);
        } else {
            this.hostActivity = hostActivity;
        }
    }

    public HotelOrderPassengerView(Context context) {
        this(context, null);
    }

    public HotelOrderPassengerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The inflater must exist before initView runs, because initView inflates through it.
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
        // Registering at construction lets onSubscriber receive validation events from the moment
        // the view exists.
        EventBus.getInstance().register(this);
    }

    public void setIsH5Style(boolean isH5Style) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 2) != null) {
            // Booleans reach the replacement boxed as a Byte, 1 for true and 0 for false.
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 2).accessFunc(2, new Object[]{new Byte(isH5Style ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isH5Style = isH5Style;
        }
    }

    public void setIsHotSprintHotel(boolean isHotSprintHotel) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 3) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 3).accessFunc(3, new Object[]{new Byte(isHotSprintHotel ? (byte) 1 : (byte) 0)}, this);
        } else {
            this.isHotSprintHotel = isHotSprintHotel;
        }
    }

    public void setSexAdultChildAgeClickListener(EnglishInputPassengerEditView.SexAdultChildAgeClickListener englishClickLisntener) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 4) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 4).accessFunc(4, new Object[]{englishClickLisntener}, this);
        } else {
            this.englishClickLisntener = englishClickLisntener;
        }
    }

    public void refreshView(int bedType, boolean isOverseas, boolean isMultiRoom, Map<Integer, ArrayList<CtripPassengerModel>> passengerListMap) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 5) != null) {
            // The int is boxed as Integer and both booleans as Byte, in parameter order.
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 5).accessFunc(5, new Object[]{new Integer(bedType), new Byte(isOverseas ? (byte) 1 : (byte) 0), new Byte(isMultiRoom ? (byte) 1 : (byte) 0), passengerListMap}, this);
        } else {
            this.isOverseas = isOverseas;
            this.isMultiRoom = isMultiRoom;
            // Example: bedType 2 with one domestic room still takes the overseas branch; bedType
            // 1, domestic, single room takes the inline branch.
            isShowSexAdultChild = bedType == 2;
            // Clearing first makes repeated calls replace the rows instead of appending to them.
            passengerContainer.removeAllViews();
            if (isShowSexAdultChild || isOverseas || isMultiRoom) {
                addOverseasPassengers(passengerListMap);
            } else {
                addInlandPassengers(passengerListMap);
            }
        }
    }


    public void setConsultBtnClickListener(ConsultListener consultBtnClickListener) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 6) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 6).accessFunc(6, new Object[]{consultBtnClickListener}, this);
        } else {
            this.mConsultListener = consultBtnClickListener;
        }
    }

    public void setFrequentlyContactData(boolean isVisible, FrequentlyContactListener listener) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 7) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 7).accessFunc(7, new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0), listener}, this);
        } else {
            // Only stored here; the values take effect on the next refreshView, so call this
            // before it.
            this.isFrequentContactVisible = isVisible;
            this.mListener = listener;
        }

    }

    public void hideSoftInput() {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 8) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 8).accessFunc(8, new Object[0], this);
        } else {
            // Skipped when no activity was set or the activity is finishing.
            if (hostActivity != null && !hostActivity.isFinishing()) {
                CtripInputMethodManager.hideSoftInput(hostActivity);
            }
        }
    }

    private void initView() {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 9) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Inflated with no parent and then added, so the layout root gets this LinearLayout's
        // default layout params.
        View contentView = inflater.inflate(R.layout.hotel_order_passenger_container, null);
        addView(contentView);
        consultContainer = contentView.findViewById(R.id.consult_ctrip_container);
        frequentContactEntry = contentView.findViewById(R.id.frequently_contact_entry);
        passengerContainer = (LinearLayout) contentView.findViewById(R.id.order_passenger_container);
        errorContainer = contentView.findViewById(R.id.error_text_container);
        errorText = (TextView) contentView.findViewById(R.id.error_text_message);
        // Both entries share onClick, which tells them apart by reference.
        consultContainer.setOnClickListener(this);
        frequentContactEntry.setOnClickListener(this);
    }


    /**
     * 国内酒店入住人
     */
    private void addInlandPassengers(Map<Integer, ArrayList<CtripPassengerModel>> passengerListMap) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 10) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 10).accessFunc(10, new Object[]{passengerListMap}, this);
            return;
        }
        // Counts every map entry, including rooms skipped below for a null or empty list.
        int roomCount = passengerListMap.size();
        // Counts rows actually added, and is what setIndex receives, not the map key.
        int i = 0; //房号整数
        boolean isFirst = false;  //是否是编辑存在的第一个check in person
        for (Map.Entry<Integer, ArrayList<CtripPassengerModel>> item : passengerListMap.entrySet()) {
            int roomNo = item.getKey();
            ArrayList<CtripPassengerModel> checkinPersonList = passengerListMap.get(roomNo);
            if (checkinPersonList == null || checkinPersonList.isEmpty()) {
                continue;
            }
            // Only the first guest of each room gets a row here.
            CtripPassengerModel firstPassenger = checkinPersonList.get(0);
            OrderCheckinPersonInlandItemView personItemView = new OrderCheckinPersonInlandItemView(getContext());
            personItemView.setTag(firstPassenger);
            personItemView.setRoomNo(roomNo);
            personItemView.setEditable(!isH5Style);
            personItemView.showID(isH5Style);
            // Example: with three rooms the rows get indices 0, 1 and 2; with one room no index is
            // set.
            if (roomCount > 1) { //房间数量大于1时，才显示房号，房间数量只有1时，不显示房号
                personItemView.setIndex(i);
            }
            personItemView.setOrderCheckinPersonName(firstPassenger);
            // Example: with three non-empty rooms, rows 0 and 1 show a divider and row 2 does not.
            if (i < roomCount - 1) {
                personItemView.setShowOrderCheckinPersonDivierLine(true);
            } else {
                personItemView.setShowOrderCheckinPersonDivierLine(false);
            }
            // Only the first row whose guest name is empty takes focus. Example: if rooms 2 and 3
            // both have no name, room 2's row is focused and every other row clears focus.
            if (!isFirst && StringUtil.emptyOrNull(personItemView.getPersonNameFromModel(firstPassenger))) {
                personItemView.requestFocus();
                isFirst = true;
            } else {
                personItemView.clearFocus();
            }
            i++;
            passengerContainer.addView(personItemView);
        }
        // Runs after the rows are built, applying the flag set by setFrequentlyContactData.
        updateFrequentContactVisibility();
    }

    /**
     * 国际及多房间入住人
     */
    private void addOverseasPassengers(Map<Integer, ArrayList<CtripPassengerModel>> passengerListMap) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 11) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 11).accessFunc(11, new Object[]{passengerListMap}, this);
            return;
        }
        // On this path the top-level entries stay hidden; their listeners are handed to each room
        // view instead.
        HotelUtils.setViewVisiblity(consultContainer, false);
        HotelUtils.setViewVisiblity(frequentContactEntry, false);
        // Dividers here come from the container, not from per-row flags as on the inline path.
        passengerContainer.setDividerDrawable(CustomViewDrawables.getDividerDrawable());
        passengerContainer.setShowDividers(SHOW_DIVIDER_MIDDLE);
        boolean isFirst = false; //是否是编辑存在的第一个check in person
        for (Map.Entry<Integer, ArrayList<CtripPassengerModel>> item : passengerListMap.entrySet()) {
            if (item == null) continue;
            int roomNumWithoutPersonInput = item.getKey();
            // Keys below 1 are skipped, so room numbers shown start at 1.
            if (roomNumWithoutPersonInput < 1) continue;
            ArrayList<CtripPassengerModel> checkinPersonList = item.getValue();
            if (checkinPersonList == null || checkinPersonList.isEmpty()) continue;
            OverseasPassengerSingleRoomView passengerSingleRoomView = new OverseasPassengerSingleRoomView(getContext());
            // Size counts every entry, so two entries with one skipped still show the room number
            // in the title.
            if (passengerListMap.size() == 1) {
                passengerSingleRoomView.setIsShowRoomNumberInTitle(false);
            }
            // Host activity, room number, listeners and flags are all given to the room view
            // before its refreshView fills it.
            passengerSingleRoomView.attachHostActivity(hostActivity);
            passengerSingleRoomView.setRoomNumber(roomNumWithoutPersonInput);
            passengerSingleRoomView.setFrequentlyContactListener(isFrequentContactVisible, mListener);
            passengerSingleRoomView.setConsultListener(mConsultListener);
            passengerSingleRoomView.setSexAdultChildAgeClickListener(this.englishClickLisntener);
            passengerSingleRoomView.refreshView(checkinPersonList, isH5Style, isHotSprintHotel);
            // Same first-empty-name focus rule as the inline path, but the room view is asked
            // about its whole guest list.
            if (!isFirst && passengerSingleRoomView.isHasEmptyNameCheckinPersonName(checkinPersonList)) {
                passengerSingleRoomView.requestFocusView();
                isFirst = true;
            } else {
                passengerSingleRoomView.clearFocus();
            }
            passengerContainer.addView(passengerSingleRoomView);
        }
    }

    private void updateFrequentContactVisibility() {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 13) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Null check before applying the visibility flag.
        if (frequentContactEntry != null) {
            HotelUtils.setViewVisiblity(frequentContactEntry, isFrequentContactVisible);
        }
    }

    /**
     * Null views are ignored. A tap on the frequent-contact entry hides the soft keyboard before
     * the callback; taps with no listener set do nothing.
     */
    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 14) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 14).accessFunc(14, new Object[]{v}, this);
            return;
        }
        if (null == v) {
            return;
        }
        if (v == frequentContactEntry) {
            if (mListener != null) {
                hideSoftInput();
                mListener.onFrequentContactClick(false, -1);
            }
        }else if (v == consultContainer && mConsultListener != null) {
            mConsultListener.onConsultClick();

        }
    }

    /**
     * A 2001 event whose data is a DataVeryResult shows or hides the error; a 20002 event hides a
     * visible error. Other codes, or 2001 with other data, change nothing.
     */
    @Override
    public void onSubscriber(Event event) {
        if (ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 15) != null) {
            ASMUtils.getInterface("3b4846c16c297d2eb2c6b81a3531480e", 15).accessFunc(15, new Object[]{event}, this);
            return;
        }
        if (event == null)
            return;
        // Returns early when the error views were not set up.
        if (errorText == null || errorContainer == null) {
            return;
        }
        int eventCode = event.getCode();
        if (eventCode == 2001 && event.getData() instanceof DataVeryResult) {
            DataVeryResult yesNo = (DataVeryResult) event.getData();
            // A passing check clears the text and hides the container.
            if (yesNo.isVarifyPass()) {
                errorText.setText("");
                errorContainer.setVisibility(View.GONE);
            } else {
                String error = HotelUtils.getString(yesNo.getErrorInfo());
                // A failed check with an empty message still hides the container; a non-empty one
                // shows it with the text.
                errorContainer.setVisibility(StringUtil.isEmpty(error) ? GONE : VISIBLE);
                errorText.setText(HotelUtils.getString(yesNo.getErrorInfo()));
            }
        }
        // A separate check rather than an else, reached after the 2001 handling; it acts only
        // while the container is visible.
        if (eventCode == 20002 && errorContainer.getVisibility() == View.VISIBLE) {
            errorText.setText("");
            errorContainer.setVisibility(View.GONE);
        }

    }


}
