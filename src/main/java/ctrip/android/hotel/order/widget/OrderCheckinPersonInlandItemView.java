/*
 * A single check-in guest row for a booking form: it shows either an editable name field or a
 * read-only "name ID" line, and writes typed names back into the passenger model stored as the
 * view's tag. Callers are expected to call showID before setOrderCheckinPersonName, because that
 * method reads the flag to pick which widget to fill. The textWatchReady flag is shared between
 * setOrderCheckinPersonName and the text watcher so that text set by code is not saved as user
 * input. Each non-constructor method and callback first asks ASMUtils.getInterface for a handler
 * with its own key and index; if one exists, the call is passed to accessFunc and the normal body
 * is skipped.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.R;
import ctrip.android.hotel.order.helper.HotelOrderFillHelper;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.Event;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.EventBus;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

public class OrderCheckinPersonInlandItemView extends LinearLayout {

    /**
     * Holds the typed guest name; its inner edit text also carries the focus listener.
     */
    private CtripEditText nameEditText;
    /**
     * Read-only line shown instead of the edit field when IDs are shown or editing is off.
     */
    private TextView idCardTextView;
    private View divider;
    /**
     * Starts false, so the first afterTextChanged after construction or after
     * setOrderCheckinPersonName is ignored, and only later edits are saved.
     */
    private boolean textWatchReady = false;
    /**
     * One-based room number used only in the hint text, derived from the zero-based index given to
     * setIndex.
     */
    private int roomIndex = 0;
    private boolean showIdCard;
    private LinearLayout.LayoutParams layoutParams;
    /**
     * Passed to HotelOrderFillHelper.showPassengerInfo when a typed name is saved.
     */
    private int roomNo;

    public OrderCheckinPersonInlandItemView(Context context) {

        super(context);
        initView();
    }

    public OrderCheckinPersonInlandItemView(Context context, AttributeSet attrs) {

        super(context, attrs);
        initView();
    }

    public void setRoomNo(int roomNo) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 1) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 1).accessFunc(1, new Object[]{roomNo}, this);
            return;
        }
        this.roomNo = roomNo;
    }

    public void setIndex(int index) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 2) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 2).accessFunc(2, new Object[]{index}, this);
            return;
        }
        // Converts to one-based, so index 0 becomes 1 and the hint reads "房间1，每间需填1人姓名".
        roomIndex = index + 1;
        if (nameEditText != null) {
            String hint = "房间" + roomIndex + "，每间需填1人姓名";
            nameEditText.setEditorHint(hint);
        }

    }
    public void setOrderCheckinPersonName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 3) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 3).accessFunc(3, new Object[]{passengerModel}, this);
            return;
        }
        String name = getPersonNameFromModel(passengerModel);

        // Reset before setting text so the change caused by setEditorText below is skipped by the
        // watcher rather than written back to the passenger.
        textWatchReady = false;
        if (!showIdCard) {
            nameEditText.setEditorText(name);
            // Puts the cursor after the last character; an empty name gives position 0.
            nameEditText.setSelection(name.length());
        } else {
            String idCard = getID(passengerModel);
            // When both parts are empty the text is set to "" instead of a lone space; with only a
            // name, for example "张三" and "", the text is "张三 " with a trailing space.
            boolean nameIdNull = (TextUtils.isEmpty(name) && TextUtils.isEmpty(idCard));
            String content = name + " " + idCard;
            idCardTextView.setVisibility(VISIBLE);
            idCardTextView.setText(nameIdNull ? "" : content);
        }
    }
    public void setEditable(boolean isEditable) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 4) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 4).accessFunc(4, new Object[]{new Byte(isEditable ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // The two widgets are shown exclusively: editable shows the name field and hides the ID
        // line, and the reverse when not editable.
        nameEditText.setVisibility(isEditable ? VISIBLE : GONE);
        idCardTextView.setVisibility(isEditable ? GONE : VISIBLE);
    }
    public void showID(boolean isShow) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 5) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 5).accessFunc(5, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        // Only stores the flag; it takes effect on the next setOrderCheckinPersonName call.
        showIdCard = isShow;
    }
    public void setShowOrderCheckinPersonDivierLine(boolean isShow) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 6) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 6).accessFunc(6, new Object[]{new Byte(isShow ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if(isShow){
            divider.setVisibility(View.VISIBLE);
        }else{
            divider.setVisibility(View.GONE);
        }
    }
    private TextWatcher nameTextWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            if (ASMUtils.getInterface("9b2289c257bd08a660aa275c62d91e93", 1) != null) {
                ASMUtils.getInterface("9b2289c257bd08a660aa275c62d91e93", 1).accessFunc(1, new Object[]{s, start, before, count}, this);
                return;
            }

        }
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            if (ASMUtils.getInterface("9b2289c257bd08a660aa275c62d91e93", 2) != null) {
                ASMUtils.getInterface("9b2289c257bd08a660aa275c62d91e93", 2).accessFunc(2, new Object[]{s, start, count, after}, this);
                return;
            }

        }
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("9b2289c257bd08a660aa275c62d91e93", 3) != null) {
                ASMUtils.getInterface("9b2289c257bd08a660aa275c62d91e93", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            // 跳过代码设置文本后触发的第一次变化
            if (!textWatchReady) {
                textWatchReady = true;
            } else {
                String name = s.toString();
                // Non-empty names are trimmed, so "  Li  " is saved as "Li"; null or empty text is
                // passed on unchanged.
                if (!StringUtil.emptyOrNull(name)) {
                    name = name.trim();
                }
                saveNameToPassenger(name);
            }
        }
    };
    private CtripEditText.OnCleanButtonClickListerner cleanButtonListener = new CtripEditText.OnCleanButtonClickListerner() {
        @Override
        public void onCleanButtonClicked() {
            if (ASMUtils.getInterface("d9f037357db812413dafabe968c46407", 1) != null) {
                ASMUtils.getInterface("d9f037357db812413dafabe968c46407", 1).accessFunc(1, new Object[]{}, this);
                return;
            }
            // Clearing the field publishes an event with code 20002 and no data on the shared
            // EventBus.
            Event event = new Event();
            event.setCode(20002);
            EventBus.getInstance().publish(event);
        }
    };
    private OnFocusChangeListener focusListener = new OnFocusChangeListener() {
        
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (ASMUtils.getInterface("278d5644e1b9d9ed508d94418a5f6387", 1) != null) {
                ASMUtils.getInterface("278d5644e1b9d9ed508d94418a5f6387", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // Ends early if the wrapper or its inner edit text is absent, so no event is published
            // in that case.
            if (nameEditText == null || nameEditText.getmEditText() == null)
                return;
            nameEditText.setSelected(hasFocus);
            String currentText = nameEditText.getmEditText().getText() == null ? "" : nameEditText.getmEditText().getText().toString();
            // The clear button shows only while focused and the field holds text; losing focus or
            // an empty field hides it.
            boolean isFoucs = hasFocus && !StringUtil.emptyOrNull(currentText);
            nameEditText.showClearButton(isFoucs);

            // Publishes code 2000 carrying the new focus state as a Boolean, on every focus change
            // that passes the null check.
            Event event = new Event();
            event.setCode(2000);
            event.setData(Boolean.valueOf(hasFocus));
            EventBus.getInstance().publish(event);
        }
    };
    /**
     * Prefers nameCN and falls back to nameEN when nameCN is empty; returns "" when the model is
     * null or both names are empty, so callers can use the result without a null check.
     */
    public String getPersonNameFromModel(CtripPassengerModel models) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 7) != null) {
            return (String) ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 7).accessFunc(7, new Object[]{models}, this);
        }
        String returnStr = "";
        if (models != null) {
            if (StringUtil.emptyOrNull(models.nameCN)) {
                returnStr = models.nameEN;
            } else {
                returnStr = models.nameCN;
            }
            if (StringUtil.emptyOrNull(returnStr)) {
                returnStr = "";
            }
        }
        return returnStr;

    }
    public String getID(CtripPassengerModel models) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 8) != null) {
            return (String) ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 8).accessFunc(8, new Object[]{models}, this);
        }
        // Looks up an ID card first by the type in the model's idCardChildModel, using type 0 when
        // that child is null, then tries type 0, then type 1; the first match wins.
        IDCardChildModel idCardById = PassengerFillController.findIdCard(models, models.idCardChildModel == null ? 0 : models.idCardChildModel.iDCardType);
        if (idCardById == null) {
            idCardById = PassengerFillController.findIdCard(models, 0);
        }
        if (idCardById == null) {
            idCardById = PassengerFillController.findIdCard(models, 1);
        }
        // Returns that card's number, or "" when none of the three lookups finds a card.
        if (idCardById != null) {
            return idCardById.iDCardNo;
        } else {
            return "";
        }
    }
    private void initView() {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 9) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 9).accessFunc(9, new Object[]{}, this);
            return;
        }
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, so the row is added below with explicit MATCH_PARENT width
        // and WRAP_CONTENT height instead of relying on the layout's root parameters.
        View view = layoutInflater.inflate(R.layout.ih_layout_order_checkinperson_inland_item, null);
        layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(view,layoutParams);

        nameEditText = (CtripEditText) view.findViewById(R.id.order_checkin_persoon_name_item);
        divider = view.findViewById(R.id.order_checkin_persoon_item_divider);
        // Watcher, focus listener and clean-button listener are all attached here, so they are
        // active for every instance built by either constructor.
        nameEditText.setEditorWatchListener(nameTextWatcher);
        if (nameEditText.getmEditText() != null){
            nameEditText.getmEditText().setOnFocusChangeListener(focusListener);
        }
        nameEditText.setmOnCleanClickListener(cleanButtonListener);

        idCardTextView = (TextView) view.findViewById(R.id.order_checkin_inland_id_text);
        // Hidden at start; setOrderCheckinPersonName or setEditable make it visible.
        idCardTextView.setVisibility(GONE);
    }

    private void saveNameToPassenger(String nameFinal) {
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 10) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 10).accessFunc(10, new Object[]{nameFinal}, this);
            return;
        }
        // Expects the view's tag to be set to a CtripPassengerModel with a non-null
        // passengerExtendModel before the user types; the tag object itself is changed in place.
        CtripPassengerModel passenger = (CtripPassengerModel) getTag();

        // Sets inforID to 0 once the name is typed by hand.
        passenger.inforID = 0;
        passenger.passengerExtendModel.nameFinal = nameFinal;
        
        // 输入的姓名存为中文名，清空其余姓名字段
        passenger.nameCN = nameFinal;
        // Any English name and name parts are cleared so the typed name stored in nameCN is the
        // only name left on the passenger.
        passenger.nameEN = "";
        passenger.firstLetter = "";
        passenger.firstName = "";
        passenger.lastName = "";
        
        // Passes the updated passenger with false and this row's roomNo to the helper after every
        // saved edit.
        HotelOrderFillHelper.showPassengerInfo(getContext(), false, passenger, roomNo);

    }

    /**
     * 隐藏输入法键盘
     */
    public void hideSoftInputboardInFirstCheckinPerson(){
        if (ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 11) != null) {
            ASMUtils.getInterface("9bbe47d13f80acdd8e86c3daf7caf955", 11).accessFunc(11, new Object[]{}, this);
            return;
        }
       // Does nothing when the name field was not set up; otherwise hides the keyboard for its
       // inner edit text.
       if (nameEditText != null) CtripInputMethodManager.hideSoftInput(nameEditText.getmEditText());
    }

}
