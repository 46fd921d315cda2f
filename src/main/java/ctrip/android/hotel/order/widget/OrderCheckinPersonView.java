/*
 * Shows the guest-name section of an order form: a header title, a header contact-list icon, and a
 * container holding one row per room, built from a map of room key to passenger list.
 * updateOrderCheckinPersonView chooses one of three row kinds from the overseas flag, the special
 * flag and the room count, rebuilds the container, and records those flags. Later calls such as
 * showCommonContactListIcon use the recorded flags to decide which icons to drive. Clicks on the
 * header title, the header icon and the per-row add icons all return to onClick, which hides the
 * row keyboards and forwards the click to the registered listeners.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.svg.SVGImageView;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class OrderCheckinPersonView extends LinearLayout implements View.OnClickListener {
    private TextView titleView;
    private SVGImageView contactListIcon;
    private LinearLayout personContainer;
    private LinearLayout.LayoutParams layoutParams;
    private LayoutInflater inflater;
    /**
     * Handed to each overseas row when that row is built, so it must be attached before
     * updateOrderCheckinPersonView.
     */
    private Fragment hostFragment;
    /**
     * isOverseas and isTypeTwo keep the values from the last update. showCommonContactListIcon
     * uses them to decide whether the per-row icons or the header icon change.
     */
    private boolean isOverseas = false;
    private boolean isSpecialType = false;
    private boolean isTypeTwo = false;
    private boolean isTypeOne = false;
    private boolean isH5Style = false;
    private boolean isHotSprintHotel = false;
    /**
     * Set by showQuestionMarkIcon. It is read on header clicks and is passed into hot-spring room
     * titles at build time, so rows built before it is set receive a null listener.
     */
    private OnQuestionMarkClickListener questionMarkListener;
    /**
     * Receives contact selections from the header icon as (false, -1) and from the per-row add
     * icons as (true, room).
     */
    private OnContactListIconListener commonContactListener;

    public OrderCheckinPersonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The params derived from attrs size the inflated layout inside this LinearLayout.
        // Inflating with a null parent leaves that layout without root params of its own.
        layoutParams = generateLayoutParams(attrs);
        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initView();
    }


    /**
     * Only stored here; it takes effect on the next updateOrderCheckinPersonView.
     */
    public void setIsH5Style(boolean isH5Style) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 1) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 1).accessFunc(1, new Object[]{new Byte(isH5Style ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isH5Style = isH5Style;
    }

    /**
     * Only stored here; it is read while overseas rows and their titles are built.
     */
    public void setIsHotSprintHotel(boolean isHotSprintHotel) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 2) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 2).accessFunc(2, new Object[]{new Byte(isHotSprintHotel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isHotSprintHotel = isHotSprintHotel;
    }

    public void attachHostFragment(Fragment fragment) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 3) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 3).accessFunc(3, new Object[]{fragment}, this);
            return;
        }
        hostFragment = fragment;
    }

    private void initView() {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 4) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 4).accessFunc(4, new Object[0], this);
            return;
        }
        View contentView = inflater.inflate(com.ctrip.ibu.hotel.R.layout.rl_order_checkin_view, null);
        addView(contentView, layoutParams);
        titleView = (TextView) contentView.findViewById(com.ctrip.ibu.hotel.R.id.order_checkin_main_title);
        personContainer = (LinearLayout) contentView.findViewById(com.ctrip.ibu.hotel.R.id.checkin_person_container);
        contactListIcon = (SVGImageView) contentView.findViewById(com.ctrip.ibu.hotel.R.id.ibu_hotel_order_contact_list_icon);
        // Title clicks reach onClick only while the title is enabled, and showQuestionMarkIcon
        // toggles that state.
        titleView.setOnClickListener(this);
        contactListIcon.setOnClickListener(this);
    }

    public void updateOrderCheckinMainTitle(String mainTitle) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 5) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 5).accessFunc(5, new Object[]{mainTitle}, this);
            return;
        }
        // An empty or null title is ignored, and the previous text stays.
        if (StringUtil.emptyOrNull(mainTitle)) {
            return;
        }
        titleView.setText(mainTitle);
    }

    public void updateOrderCheckinPersonView(int size, boolean isOverseas, boolean isSpecialType, Map<Integer, ArrayList<CtripPassengerModel>> roomPassengerMap) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 6) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 6).accessFunc(6, new Object[]{size, new Byte(isOverseas ? (byte) 1 : (byte) 0), new Byte(isSpecialType ? (byte) 1 : (byte) 0), roomPassengerMap}, this);
            return;
        }
        // The resulting choice: domestic special orders get special rows; overseas orders, and
        // domestic non-special orders with size 2, get overseas rows; everything else gets inland
        // rows. For example, size 2 with neither flag gives overseas rows, while size 3 with
        // neither flag gives inland rows.
        this.isOverseas = isOverseas;
        this.isSpecialType = isSpecialType;
        this.isTypeTwo = (size == 2);
        this.isTypeOne = (size == 1);
        // Old rows are removed first, so each call fully rebuilds the container.
        personContainer.removeAllViews();
        if (!isOverseas && isSpecialType) {
            buildSpecialItems(roomPassengerMap);
        } else if (isOverseas || isSpecialType || isTypeTwo) {
            if (isTypeTwo || isOverseas) {
                buildOverseasItems(roomPassengerMap);
            } else {
                buildInlandItems(roomPassengerMap);
            }
        } else {
            buildInlandItems(roomPassengerMap);
        }
    }

    /**
     * Showing the icon stores the listener and enables the title so its clicks reach onClick.
     * Hiding it disables the title and drops the listener.
     */
    public void showQuestionMarkIcon(boolean shouldShow, OnQuestionMarkClickListener listener) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 7) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 7).accessFunc(7, new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        if (shouldShow) {
            questionMarkListener = listener;
            Drawable rightIcon = getResources().getDrawable(com.ctrip.ibu.hotel.R.drawable.ibu_hotel_primary_tips);
            // setCompoundDrawables draws the drawable within its own bounds, so the bounds are set
            // to 19dp square first. Without them the icon would have no size.
            rightIcon.setBounds(0, 0, DeviceInfoUtil.getPixelFromDip(19.0f), DeviceInfoUtil.getPixelFromDip(19.0f));
            titleView.setCompoundDrawables(null, null, rightIcon, null);
            titleView.setEnabled(true);
        } else {
            titleView.setCompoundDrawables(null, null, null, null);
            titleView.setEnabled(false);
            questionMarkListener = null;
        }
    }

    public void showCommonContactListIcon(boolean shouldShow, OnContactListIconListener listener) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 8) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 8).accessFunc(8, new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        // Relies on the flags from the last updateOrderCheckinPersonView, so call it after that
        // method. Overseas or size-2 orders drive the icons inside each row; all other orders
        // drive the header icon.
        if (this.isOverseas || this.isTypeTwo) {
            applyCommonContactListIcon(shouldShow, listener);
        } else {
            setContactListVisible(shouldShow, listener);
        }
    }

    public void toggleSoftInputboardInFirstCheckinPerson() {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 9) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 9).accessFunc(9, new Object[0], this);
            return;
        }
        View view = personContainer.getChildAt(0);
        if (view == null) {
            return;
        }
    }

    public void hideSoftInputboardInFirstCheckinPerson() {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 10) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 10).accessFunc(10, new Object[0], this);
            return;
        }
        int count = personContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // Each row type hides its own keyboard.
        for (int i = 0; i < count; ++i) {
            View view = personContainer.getChildAt(i);
            if (view instanceof OrderCheckinPersonOverseasItemView) {
                OrderCheckinPersonOverseasItemView item = (OrderCheckinPersonOverseasItemView) view;
                item.hideSoftInputboardInFirstCheckinPerson();
            } else if (view instanceof OrderCheckinPersonInlandItemView) {
                OrderCheckinPersonInlandItemView item = (OrderCheckinPersonInlandItemView) view;
                item.hideSoftInputboardInFirstCheckinPerson();
            } else if (view instanceof OrderCheckinPersonSpecialItemView) {
                OrderCheckinPersonSpecialItemView item = (OrderCheckinPersonSpecialItemView) view;
                item.hideSoftInputboardInFirstCheckinPerson();
            }
        }
    }

    private void applyCommonContactListIcon(boolean shouldShow, OnContactListIconListener listener) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 12) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 12).accessFunc(12, new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        // Each child is treated as an overseas row, and every row receives room -1 and this view
        // as its click listener.
        this.commonContactListener = listener;
        int count = personContainer.getChildCount();
        OrderCheckinPersonOverseasItemView item = null;
        for (int i = 0; i < count; ++i) {
            item = (OrderCheckinPersonOverseasItemView) personContainer.getChildAt(i);
            if (item != null) {
                item.showCommonContactListIcon(shouldShow, -1, this);
            }
        }
    }

    private void setContactListVisible(boolean shouldShow, OnContactListIconListener listener) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 11) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 11).accessFunc(11, new Object[]{new Byte(shouldShow ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        // GONE hides the icon so it takes no space.
        contactListIcon.setVisibility(shouldShow ? VISIBLE : GONE);
        commonContactListener = listener;
    }

    private void buildInlandItems(Map<Integer, ArrayList<CtripPassengerModel>> roomPassengerMap) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 13) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 13).accessFunc(13, new Object[]{roomPassengerMap}, this);
            return;
        }
        // Inland rows rely on the header contact icon, so it is shown even if
        // showCommonContactListIcon hid it earlier.
        contactListIcon.setVisibility(VISIBLE);
        ArrayList<CtripPassengerModel> roomPassengers = null;
        OrderCheckinPersonInlandItemView view = null;
        int size = roomPassengerMap.size();
        // Rows follow the map's own iteration order, and only the first passenger of each room is
        // shown.
        Iterator iterator = roomPassengerMap.entrySet().iterator();
        int index = 0;
        boolean hasFocusedInlandCheckinPerson = false;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            roomPassengers = roomPassengerMap.get(entry.getKey());
            if (roomPassengers == null || roomPassengers.isEmpty()) {
                continue;
            }
            CtripPassengerModel passenger = roomPassengers.get(0);
            view = new OrderCheckinPersonInlandItemView(getContext());
            view.setTag(passenger);
            // The room number is the count of rows added so far plus one, not the map key, so
            // skipped empty rooms leave no gaps.
            view.setRoomNo(index + 1);
            view.setEditable(!isH5Style);
            view.showID(isH5Style);
            view.setOrderCheckinPersonName(passenger);
            // size also counts skipped rooms, so this test can leave a divider on the last added
            // row, and the reset after the loop clears it. For example, with three rooms and the
            // third one empty, rows get index 0 and 1; since 1 < 2 the second row gets a divider,
            // which the reset then turns off.
            if (index < size - 1) {
                view.setShowOrderCheckinPersonDivierLine(true);
            } else {
                view.setShowOrderCheckinPersonDivierLine(false);
            }
            // Only the first row whose name comes back empty takes focus, so the cursor lands on
            // the first missing name. Every other row clears focus.
            if (!hasFocusedInlandCheckinPerson && StringUtil.emptyOrNull(view.getPersonNameFromModel(passenger))) {
                view.requestFocus();
                hasFocusedInlandCheckinPerson = true;
            } else {
                view.clearFocus();
            }
            personContainer.addView(view);
            ++index;
        }
        if (view != null) {
            view.setShowOrderCheckinPersonDivierLine(false);
        }
    }

    private void buildOverseasItems(Map<Integer, ArrayList<CtripPassengerModel>> roomPassengerMap) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 14) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 14).accessFunc(14, new Object[]{roomPassengerMap}, this);
            return;
        }
        // Overseas rows carry their own contact icons, so the header icon is hidden.
        contactListIcon.setVisibility(GONE);
        ArrayList<CtripPassengerModel> roomPassengers = null;
        OrderCheckinPersonOverseasItemView view = null;
        int size = roomPassengerMap.size();
        int index = 0;
        updateTitleByCount(size);
        updateTitleVisibility();
        boolean hasFocusedOverseasCheckinPerson = false;
        // Rooms are looked up by the keys 1 through size, so keys are expected to run from 1
        // without gaps. For example, with keys {1, 3} only room 1 is shown.
        for (int i = 1; i <= size; i++) {
            roomPassengers = roomPassengerMap.get(i);
            if (roomPassengers == null || roomPassengers.isEmpty()) {
                continue;
            }
            view = new OrderCheckinPersonOverseasItemView(getContext());
            view.attachHostFragment(hostFragment);
            // The tag here is the room's whole passenger list, whereas inland and special rows are
            // tagged with their first passenger.
            view.setTag(roomPassengers);
            // Each row gets its room key i and this view as its click listener, so its add icon
            // leads back into onClick.
            view.showCommonContactListIcon(true, i, this);
            view.updateOverseasCheckinPersonName(roomPassengers, i, isH5Style, isHotSprintHotel);
            // index is the row's position among the rows added so far, while i is the room key.
            setOverseasRoomTitle(view, index, size);
            if (index < size - 1) {
                view.setShowOrderCheckinPersonDivierLine(true);
            } else {
                view.setShowOrderCheckinPersonDivierLine(false);
            }
            // Focus goes to the first row that reports an empty name; every later row clears
            // focus.
            if (!hasFocusedOverseasCheckinPerson && view.isHasEmptyNameCheckinPersonName(roomPassengers)) {
                hasFocusedOverseasCheckinPerson = true;
                view.requestCheckinFocus();
            } else {
                view.clearFocus();
            }
            personContainer.addView(view);
            ++index;
        }
        if (view != null) {
            view.setShowOrderCheckinPersonDivierLine(false);
        }
    }

    private void buildSpecialItems(Map<Integer, ArrayList<CtripPassengerModel>> roomPassengerMap) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 15) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 15).accessFunc(15, new Object[]{roomPassengerMap}, this);
            return;
        }
        contactListIcon.setVisibility(VISIBLE);
        ArrayList<CtripPassengerModel> roomPassengers = null;
        OrderCheckinPersonSpecialItemView view = null;
        int size = roomPassengerMap.size();
        int index = 0;
        Iterator iterator = roomPassengerMap.entrySet().iterator();
        boolean hasFocusedInlandCheckinPerson = false;
        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            // The key is cast to Integer and passed to the row together with the first passenger.
            int room = (Integer) entry.getKey();
            roomPassengers = roomPassengerMap.get(room);
            if (roomPassengers == null || roomPassengers.isEmpty()) {
                continue;
            }
            CtripPassengerModel passenger = roomPassengers.get(0);
            view = new OrderCheckinPersonSpecialItemView(getContext());
            view.setIsH5Sytle(isH5Style);
            view.setTag(passenger);
            view.updateSpecailCheckinPersonName(passenger, room);
            if (index < size - 1) {
                view.setShowOrderCheckinPersonDivierLine(true);
            } else {
                view.setShowOrderCheckinPersonDivierLine(false);
            }
            // This focus test checks nameEN on the first passenger directly, whereas inland rows
            // ask the row view for the name.
            if (!hasFocusedInlandCheckinPerson && StringUtil.emptyOrNull(passenger.nameEN)) {
                hasFocusedInlandCheckinPerson = true;
                view.requestCheckinFocus();
            } else {
                view.clearFocus();
            }
            personContainer.addView(view);
            ++index;
        }
        if (view != null) {
            view.setShowOrderCheckinPersonDivierLine(false);
        }
    }

    private void setOverseasRoomTitle(OrderCheckinPersonOverseasItemView view, int index, int size) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 16) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 16).accessFunc(16, new Object[]{view, index, size}, this);
            return;
        }
        // With one room, the plain title is empty, and a hot-spring title "1" is added when the
        // hotel is a hot-spring hotel. With several rooms at a hot-spring hotel, the plain title
        // is empty and the hot-spring title is index + 1. Otherwise the plain title is index + 1,
        // so three rooms show "1", "2" and "3".
        if (size == 1 && index == 0) {
            view.setOrderCheckinPersonOverseasRoomTitle("");
            if (isHotSprintHotel) {
                view.setOrderCheckinPersonOverseasHotSprintHotelRoomTitle(String.valueOf(index + 1), true, questionMarkListener);
            }
        } else if (isHotSprintHotel) {
            view.setOrderCheckinPersonOverseasRoomTitle("");
            view.setOrderCheckinPersonOverseasHotSprintHotelRoomTitle(String.valueOf(index + 1), true, questionMarkListener);
        } else {
            view.setOrderCheckinPersonOverseasRoomTitle(String.valueOf(index + 1));
        }
    }

    private void updateTitleByCount(int count) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 17) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 17).accessFunc(17, new Object[]{count}, this);
            return;
        }
        // For one room the title has two lines. The span starts after the first line and its
        // newline (offset 5) and runs to the end (offset 10), so only the second line takes the
        // sub-title style.
        if (count == 1) {
            String mainTitle = "住客姓名" + "\n" + "至少填1人";
            SpannableString span = new SpannableString(mainTitle);

            span.setSpan(new TextAppearanceSpan(getContext(), com.ctrip.ibu.hotel.R.style.OrderSubMainTitle),
                    "住客姓名\n".length(), mainTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            titleView.setText(span);
        } else {
            // Goes through updateOrderCheckinMainTitle, and this non-empty literal passes its
            // empty check.
            updateOrderCheckinMainTitle("住客姓名");
        }
    }

    private void updateTitleVisibility() {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 18) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 18).accessFunc(18, new Object[0], this);
            return;
        }
        // Hot-spring layouts hide the header title and set the container margins to zero. The cast
        // assumes the container's parent in the inflated layout is a RelativeLayout. The other
        // branch only shows the title.
        if (isHotSprintHotel) {
            titleView.setVisibility(GONE);
            if (isHotSprintHotel) {
                RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) personContainer.getLayoutParams();
                containerParams.setMargins(0, 0, 0, 0);
                personContainer.setLayoutParams(containerParams);
            }
        } else {
            titleView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 19) != null) {
            ASMUtils.getInterface("3bfdd821039cb7702eb061c896a6cae5", 19).accessFunc(19, new Object[]{view}, this);
            return;
        }
        // A header title click needs a question-mark listener. A header icon click asks for the
        // whole list with room -1. An add-icon click needs an Integer tag that holds the room.
        final int id = view.getId();
        if (id == com.ctrip.ibu.hotel.R.id.order_checkin_main_title && questionMarkListener != null) {
            // 住客信息右上角问号icon
            questionMarkListener.onQuestionMarkClick();
        } else if (id == com.ctrip.ibu.hotel.R.id.ibu_hotel_order_contact_list_icon && commonContactListener != null) {
            // All row keyboards are hidden before the click is handed over, so the listener starts
            // with no open input.
            hideSoftInputboardInFirstCheckinPerson();
            commonContactListener.onContactSelected(false, -1);
        } else if (id == com.ctrip.ibu.hotel.R.id.ibu_hotel_order_add_contact_icon && commonContactListener != null && view.getTag() != null
                && view.getTag() instanceof Integer) {
            hideSoftInputboardInFirstCheckinPerson();
            int room = (Integer) view.getTag();
            commonContactListener.onContactSelected(true, room);
        }
    }

    public interface OnQuestionMarkClickListener {
        void onQuestionMarkClick();
    }

    public interface OnContactListIconListener {
        void onContactSelected(boolean shouldUpdateSingleRoom, int room);
    }
}
