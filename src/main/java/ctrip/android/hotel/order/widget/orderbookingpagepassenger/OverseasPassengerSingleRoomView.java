/*
 * Shows one room's guest-name block: a title, a consult entry, a frequent-contact entry and one
 * EnglishInputPassengerEditView per passenger. Setters only store the room number, title mode,
 * listeners and host activity; they take effect at the next refreshView, which rebuilds the edit
 * rows and reapplies the title and frequent-contact visibility from those fields. Clicks on the
 * consult and frequent-contact entries go through onClick to the stored listeners, and the
 * keyboard is hidden before the frequent-contact callback receives the room number. Every method
 * first checks ASMUtils.getInterface for a handler under its own index before running its own
 * body.
 */
package ctrip.android.hotel.order.widget.orderbookingpagepassenger;

import ctrip.android.hotel.R;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 海外单房间的乘客填写组件
 */
public class OverseasPassengerSingleRoomView extends LinearLayout implements View.OnClickListener {

    private LayoutInflater inflater;
    /**
     * Room index shown in the title and passed to the frequent-contact listener; it is 0 until
     * setRoomNumber is called.
     */
    private int roomNumber;

    /**
     * 点击事件监听器
     */
    private HotelOrderPassengerView.ConsultListener consultListener;
    private HotelOrderPassengerView.FrequentlyContactListener frequentContactListener;
    /**
     * Handed to each EnglishInputPassengerEditView when refreshView builds it, so a listener set
     * later reaches only rows built afterwards.
     */
    private EnglishInputPassengerEditView.SexAdultChildAgeClickListener sexAdultChildAgeClickListener;
    /**
     * Used to hide the soft keyboard; it may stay null, in which case hideKeyboard does nothing.
     */
    private FragmentActivity hostActivity;

    /**
     * UI
     */
    private ViewGroup consultContainer;
    private TextView titleText;
    private View frequentContactEntry;
    private LinearLayout passengerContainer;

    /**
     * 状态
     */
    private boolean showFrequentContact;
    /**
     * Shows the room number by default; refreshView reads it through updateTitle.
     */
    private boolean showRoomNumberInTitle = true;

    public OverseasPassengerSingleRoomView(Context context) {
        this(context, null);
    }

    /**
     * Inflates and binds the views at construction, so the container fields are set before any
     * refreshView call.
     */
    public OverseasPassengerSingleRoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 刷新组件
     */
    public void refreshView(ArrayList<CtripPassengerModel> passengers, boolean isH5Style, boolean isShowSexAdultChild) {
        // A handler from ASMUtils for this class key and index takes the call and its arguments,
        // with booleans boxed as Byte 1 or 0, and the local body is skipped.
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 1) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 1).accessFunc(1, new Object[]{
                passengers,
                new Byte(isH5Style ? (byte) 1 : (byte) 0),
                new Byte(isShowSexAdultChild ? (byte) 1 : (byte) 0)
            }, this);
            return;
        }
        // Rows are rebuilt from scratch on each call, so existing edit views are discarded.
        passengerContainer.removeAllViews();
        int passengerSize = passengers.size();

        // Null entries are skipped, so there can be fewer rows than passengers.size(); passengers
        // itself must not be null.
        for (int i = 0; i < passengerSize; i++) {
            CtripPassengerModel ctripPassengerModel = passengers.get(i);
            if (ctripPassengerModel != null) {
                EnglishInputPassengerEditView editView = new EnglishInputPassengerEditView(getContext());
                editView.setIsH5Style(isH5Style);
                editView.setIsShowSexAdultChild(isShowSexAdultChild);
                editView.setSexAdultChildAgeClickListener(sexAdultChildAgeClickListener);
                editView.refreshView(ctripPassengerModel);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT);
                // The divider is hidden on the row at the last list index; if that entry is null,
                // no row hides its divider, so [p1, null] gives one row with its divider visible.
                if (i == passengerSize - 1) {
                    editView.setBottomDividerLineVisibility(false);
                }
                passengerContainer.addView(editView, layoutParams);
            }
        }
        // Values from setRoomNumber, setIsShowRoomNumberInTitle and setFrequentlyContactListener
        // show up only here, after the rows are rebuilt.
        updateTitle();
        updateFrequentContactVisibility();
    }

    public void setIsShowRoomNumberInTitle(boolean isShow) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 2) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 2).accessFunc(2, new Object[]{
                new Byte(isShow ? (byte) 1 : (byte) 0)
            }, this);
            return;
        }
        this.showRoomNumberInTitle = isShow;
    }

    /***设置FragmentActivity*/
    public void attachHostActivity(FragmentActivity hostActivity) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 3) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 3).accessFunc(3, new Object[]{
                hostActivity
            }, this);
            return;
        }
        this.hostActivity = hostActivity;
    }

    public void setRoomNumber(int roomNumber) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 4) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 4).accessFunc(4, new Object[]{
                new Integer(roomNumber)
            }, this);
            return;
        }
        this.roomNumber = roomNumber;
    }

    public void setSexAdultChildAgeClickListener(EnglishInputPassengerEditView.SexAdultChildAgeClickListener sexAdultChildAgeClickListener) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 5) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 5).accessFunc(5, new Object[]{
                sexAdultChildAgeClickListener
            }, this);
            return;
        }
        this.sexAdultChildAgeClickListener = sexAdultChildAgeClickListener;
    }

    /***设置常用联系人监听*/
    public void setFrequentlyContactListener(boolean showFrequentContact,
                                             HotelOrderPassengerView.FrequentlyContactListener frequentlyContactListener) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 6) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 6).accessFunc(6, new Object[]{
                new Byte(showFrequentContact ? (byte) 1 : (byte) 0),
                frequentlyContactListener
            }, this);
            return;
        }
        // Stores the flag and listener; the entry's visibility changes on the next refreshView,
        // not here.
        this.frequentContactListener = frequentlyContactListener;
        this.showFrequentContact = showFrequentContact;
    }
    /***设置咨询监听*/
    public void setConsultListener(HotelOrderPassengerView.ConsultListener consultListener) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 7) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 7).accessFunc(7, new Object[]{
                consultListener
            }, this);
            return;
        }
        this.consultListener = consultListener;
    }
    /***隐藏键盘*/
    private void hideKeyboard() {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 8) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Skips the call when no activity is attached or the activity is finishing.
        if (hostActivity != null && !hostActivity.isFinishing()) {
            CtripInputMethodManager.hideSoftInput(hostActivity);
        }
    }

    public void requestFocusView() {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 9) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 9).accessFunc(9, new Object[0], this);
            return;
        }
        // Focus goes to the first row, and only when that row is an EnglishInputPassengerEditView;
        // an empty container does nothing.
        if (passengerContainer.getChildCount() == 0 || (!(passengerContainer.getChildAt(0) instanceof EnglishInputPassengerEditView))) {
            return;
        }
        EnglishInputPassengerEditView child = (EnglishInputPassengerEditView) passengerContainer.getChildAt(0);
        child.requestFocusView();
    }

    public boolean isHasEmptyNameCheckinPersonName(ArrayList<CtripPassengerModel> passengerModels) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 10) != null) {
            return (Boolean) ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 10).accessFunc(10, new Object[]{
                passengerModels
            }, this);
        }
        // Looks only at the first passenger's nameEN and returns true when it is null or empty; an
        // empty list returns false, and later passengers are not checked.
        if (!passengerModels.isEmpty()) {
            return StringUtil.emptyOrNull(passengerModels.get(0).nameEN);
        } else {
            return false;
        }
    }


    /***初始化*/
    private void initView() {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 11) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 11).accessFunc(11, new Object[0], this);
            return;
        }
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.hotel_overseas_passenger_single_room_group_view, null);
        addView(view);

        consultContainer = (ViewGroup) view.findViewById(R.id.consult_container);
        consultContainer.setOnClickListener(this);

        titleText = (TextView) view.findViewById(R.id.passenger_title_text);

        frequentContactEntry = view.findViewById(R.id.frequently_contact_entry);
        frequentContactEntry.setOnClickListener(this);

        passengerContainer = (LinearLayout) view.findViewById(R.id.passenger_edit_container);

    }

    private void updateTitle() {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 12) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 12).accessFunc(12, new Object[0], this);
            return;
        }
        if (titleText == null) {
            return;
        }
        if (showRoomNumberInTitle) {
            // For example, roomNumber 2 gives 房间2 on the first line and 住客姓名 on the second.
            String title = String.format("房间%d\n住客姓名", roomNumber);
            titleText.setText(title);
        } else {
            titleText.setText("住客姓名");
        }
    }

    private void updateFrequentContactVisibility() {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 13) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 13).accessFunc(13, new Object[0], this);
            return;
        }
        if (frequentContactEntry == null) return;
        // Visibility follows showFrequentContact as last stored by setFrequentlyContactListener,
        // which is false until then.
        HotelUtils.setViewVisiblity(frequentContactEntry, showFrequentContact);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 14) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 14).accessFunc(14, new Object[]{v}, this);
            return;
        }
        // Compares by identity with the two stored views; clicks from any other view are ignored.
        if (v == null) return;
        if (v == consultContainer) {
            onConsultClick();
        } else if (v == frequentContactEntry) {
            onFrequentContactClick();
        }
    }

    /***咨询点击*/
    private void onConsultClick() {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 15) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // Consult clicks are dropped silently when no listener has been set.
        if (consultListener != null) consultListener.onConsultClick();
    }

    /***常用联系人*/
    private void onFrequentContactClick() {
        if (ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 16) != null) {
            ASMUtils.getInterface("6c172db979a098f8fca410368a8a0f37", 16).accessFunc(16, new Object[0], this);
            return;
        }
        // The keyboard is hidden before the listener runs; the listener receives true and this
        // view's room number.
        hideKeyboard();
        if (frequentContactListener != null) {
            frequentContactListener.onFrequentContactClick(true, roomNumber);
        }
    }
}
