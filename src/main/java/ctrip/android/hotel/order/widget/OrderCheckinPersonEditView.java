/*
 * Builds a LinearLayout row for editing one check-in guest's English surname and given name. It
 * can also show a read-only summary line and, in the hot-spring case, a tappable
 * sex/adult-child/age area. Callers set the room and person numbers and the two style flags, then
 * call updateOverseasCheckinPersonName, which applies visibility through updateItems, fills both
 * edit fields and the summary, and renders the sex/age text. Edits come back through the two
 * TextWatchers to updateFirstName and updateLastName, which write into the passenger model held in
 * the view tag and store it in FillDataCache under a key made from user ID, room and person. Each
 * method first asks ASMUtils.getInterface for a handler; if one is returned, the call is forwarded
 * to it and the method's own body is skipped.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.hotel.R;
import ctrip.android.hotel.order.orderfill.common.FillDataCache;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.login.CtripLoginManager;
import ctrip.foundation.util.StringUtil;

/**
 * 入住人信息填写组件
 */
public class OrderCheckinPersonEditView extends LinearLayout implements View.OnClickListener {

    /**
     * Visible only when not in H5 style; updateItems always sets it opposite to nameSummaryView.
     */
    private View h5HiddenView;
    /**
     * Shows "last/first  id" as one line, and is visible only in H5 style.
     */
    private TextView nameSummaryView;


    /**
     * Receives the room and person numbers set on this view and the model last passed to
     * updateOverseasCheckinPersonName, which is null before that first call.
     */
    public interface CheckinPersonActionListener {
        void onPersonAction(int roomNo, int personNo, CtripPassengerModel passengerModel);
    }

    /**
     * Set only by setCheckInSexAdultChildAge when its flag is true; while it is null, taps do
     * nothing.
     */
    private CheckinPersonActionListener personActionListener;
    /**
     * Model last given to updateOverseasCheckinPersonName and passed to the callback; name edits
     * are written to the model in the view tag, not to this field.
     */
    private CtripPassengerModel passengerModel;
    /**
     * Both flags are read by updateItems and setCheckInSexAdultChildAgeData, so set them before
     * calling those.
     */
    private boolean isH5Style = false;
    private boolean isHotSprintHotel = false;
    /**
     * Room and person numbers become part of the cache key in savePassenger and are passed back in
     * the callback, so set them before any edit can be saved.
     */
    private int personNo;
    private int roomNo;

    public void setRoomNo(int roomNo) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 1) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 1).accessFunc(1, new Object[]{new Integer(roomNo)}, this);
            return;
        }
        this.roomNo = roomNo;
    }

    public void setPersonNo(int personNo) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 2) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 2).accessFunc(2, new Object[]{new Integer(personNo)}, this);
            return;
        }
        this.personNo = personNo;
    }

    /**
     * Both constructors build the child views immediately, so the setters and getters below find
     * them in place.
     */
    public OrderCheckinPersonEditView(Context context) {
        super(context);
        initView();
    }

    public OrderCheckinPersonEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public void setIsH5Style(boolean isH5){
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 3) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 3).accessFunc(3, new Object[]{new Byte(isH5 ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isH5Style = isH5;
    }

    public void setIsHotSprintHotel(boolean isHotSprintHotel){
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 4) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 4).accessFunc(4, new Object[]{new Byte(isHotSprintHotel ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.isHotSprintHotel = isHotSprintHotel;
    }

    /**
     * Applies the current flags to visibility; calling it again after changing a flag switches the
     * views to match.
     */
    public void updateItems() {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 5) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 5).accessFunc(5, new Object[0], this);
            return;
        }
        if (nameSummaryView != null)
            nameSummaryView.setVisibility(isH5Style ? VISIBLE : GONE);
        if (h5HiddenView != null) {
            h5HiddenView.setVisibility(isH5Style ? GONE : VISIBLE);
        }
        // In the hot-spring case the sex/age text and arrow are shown, and the text, the arrow and
        // the container all send taps to onClick; repeat calls set the same listener again.
        if(isHotSprintHotel){
            sexAgeView.setVisibility(VISIBLE);
            arrowImageView.setVisibility(VISIBLE);
            separatorView.setText("|");
            separatorView.setTextColor(Color.parseColor("#E6E6E6"));
            // The same hint color and text style are applied to both name fields so they look
            // alike.
            firstnameEditView.setEditorHintColor(906690732);
            lastnameEditView.setEditorHintColor(906690732);
            firstnameEditView.setEditTextStyle(906690925);
            lastnameEditView.setEditTextStyle(906690925);
            clickableContainer.setOnClickListener(this);
            sexAgeView.setOnClickListener(this);
            arrowImageView.setOnClickListener(this);
        }
        else{
            // Hides the area, but click listeners attached by an earlier hot-spring call stay
            // attached.
            sexAgeView.setVisibility(GONE);
            arrowImageView.setVisibility(GONE);
        }
    }

    public void updateOverseasCheckinPersonName(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 6) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 6).accessFunc(6, new Object[]{passengerModel}, this);
            return;
        }
        // A null model leaves every view and field as it was.
        if (passengerModel == null)
            return;

        this.passengerModel = passengerModel;
        // Visibility is applied first so the summary and sex/age views are in the right state
        // before their text is set.
        this.updateItems();

        // Cleared before the fields are filled, so each watcher swallows the change caused by the
        // programmatic text below instead of saving it back to the cache.
        firstNameWatchReady = false;
        lastNameWatchReady = false;

        String[] userEn = splitEnglishName(passengerModel);
        String lastName = userEn[0];
        String firstName = userEn[1];

        setEditorTextWithCursor(lastnameEditView, lastName);
        setEditorTextWithCursor(firstnameEditView, firstName);
        String identifier = getID(passengerModel);
        // The summary is blanked only when surname, given name and ID are all empty.
        boolean noData = TextUtils.isEmpty(lastName) && TextUtils.isEmpty(firstName) && TextUtils.isEmpty(identifier);
        if (noData)
            nameSummaryView.setText("");
        else {
            // Example: "SMITH", "JOHN" and ID "X1" give "SMITH/JOHN  X1"; the slash appears only
            // when both names are present, so a given name alone gives "JOHN  X1".
            StringBuilder sb = new StringBuilder();
            sb.append(lastName);
            if (!TextUtils.isEmpty(lastName) && !TextUtils.isEmpty(firstName))
                sb.append("/");
            sb.append(firstName).append("  ").append(identifier);
            String nameSummary = sb.toString();
            nameSummaryView.setText(nameSummary);
        }

        setCheckInSexAdultChildAgeData(passengerModel);
    }


    /**
     * Returns the number of the model's ID card, or an empty string when none is found.
     */
    public String getID(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 7) != null)
            return (String) ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 7).accessFunc(7, new Object[]{passengerModel}, this);
        String idCardNo = "";
        // First searches for a card whose type matches the model's idCardChildModel, or type 0
        // when that is absent; if that finds nothing, it retries with type 1.
        IDCardChildModel iDCardChildModel = PassengerFillController.findIdCard(passengerModel, passengerModel.idCardChildModel == null ? 0 : passengerModel.idCardChildModel.iDCardType);
        if (iDCardChildModel == null) {
            iDCardChildModel = PassengerFillController.findIdCard(passengerModel, 1);
        }
        if (iDCardChildModel != null) {
            idCardNo = iDCardChildModel.iDCardNo;
        }
        return idCardNo;
    }
    public CtripEditText getFirstnameEditView() {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 8) != null)
            return (CtripEditText) ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 8).accessFunc(8, new Object[0], this);
        // Never returns null: when the field is missing, a new edit text that is not attached to
        // this layout is returned, so anything set on it shows nowhere.
        if (firstnameEditView == null)
            return new CtripEditText(this.getContext());
        return firstnameEditView;
    }

    public CtripEditText getLastnameEditView() {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 9) != null)
            return (CtripEditText) ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 9).accessFunc(9, new Object[0], this);
        if (lastnameEditView == null)
            return new CtripEditText(this.getContext());
        return lastnameEditView;
    }

    private void setEditorTextWithCursor(CtripEditText editView, String text) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 10) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 10).accessFunc(10, new Object[]{editView, text}, this);
            return;
        }
        // Setting the text fires the watcher, which is why callers reset the ready flags first;
        // the caret then goes after the last character, e.g. index 5 for "SMITH".
        editView.setEditorText(text);
        editView.setSelection(text.length());
    }

    private LayoutInflater inflater;
    private LinearLayout.LayoutParams layoutParams;
    private CtripEditText lastnameEditView;//英文姓填写控件
    private CtripEditText firstnameEditView;//英文名填写控件
    private View divider;
    //性别、成人/儿童、年龄选择区域
    private TextView sexAgeView;
    private ImageView arrowImageView;
    private LinearLayout clickableContainer;
    private TextView separatorView;

    /**
     * 初始化
     */
    private void initView() {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 13) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 13).accessFunc(13, new Object[0], this);
            return;
        }
        inflater = (LayoutInflater) this.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent and then added with WRAP_CONTENT in both directions, so these
        // params decide the child's size.
        View parent = inflater.inflate(R.layout.layout_order_checkin_person_edit_view, null);
        layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        addView(parent, layoutParams);
        h5HiddenView = parent.findViewById(R.id.hidden_view);
        lastnameEditView = (CtripEditText) parent.findViewById(R.id.lastname_edit);
        firstnameEditView = (CtripEditText) parent.findViewById(R.id.firstname_edit);
        divider = parent.findViewById(R.id.divider);
        // The watcher fields are already assigned here because Java runs field initializers right
        // after super(), before the constructor calls initView.
        lastnameEditView.setEditorWatchListener(lastnameWatcher);
        firstnameEditView.setEditorWatchListener(firstnameWatcher);
        nameSummaryView = (TextView) parent.findViewById(R.id.name_summary);
        separatorView = (TextView) parent.findViewById(R.id.separator);
        clickableContainer = (LinearLayout)parent.findViewById(R.id.clickableContainer);
        sexAgeView = (TextView)parent.findViewById(R.id.check_in_sex_adult_child_age);
        arrowImageView = (ImageView)parent.findViewById(R.id.check_in_arrow);

    }

    /**
     * Returns {surname, given name} parsed from nameEN; both entries start as empty strings, so a
     * null model or empty name gives two empty strings.
     */
    private String[] splitEnglishName(CtripPassengerModel passenger) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 14) != null)
            return (String[]) ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 14).accessFunc(14, new Object[]{passenger}, this);
        String[] userEn = {"", ""};
        if (passenger != null) {
            if (!StringUtil.emptyOrNull(passenger.nameEN)) {
                // Splits on "/": "SMITH/JOHN" gives surname "SMITH" and given name "JOHN"; "SMITH"
                // alone leaves the given name empty; "/JOHN" gives an empty surname and "JOHN".
                String[] en = passenger.nameEN.split("\\/");
                if (en != null && en.length == 1 && passenger.nameEN.startsWith("\\/")) {
                    userEn[1] = en[0];
                } else if (en != null && en.length >= 1) {
                    // At most two parts are copied, so "A/B/C" gives surname "A" and given name
                    // "B" and drops "C".
                    int length = en.length >= 2 ? 2 : en.length;
                    System.arraycopy(en, 0, userEn, 0, length);
                }
            }

        }
        return userEn;
    }

    /**
     * Writes to the model stored as this view's tag, not to passengerModel; when no tag is set the
     * edit is dropped.
     */
    private void updateFirstName(String firstName) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 15) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 15).accessFunc(15, new Object[]{firstName}, this);
            return;
        }
        CtripPassengerModel passengerModel = (CtripPassengerModel) getTag();
        if (passengerModel != null) {
            passengerModel.firstName = firstName;
            savePassenger(passengerModel);
        }
    }

    /**
     * Same flow as updateFirstName, for the surname.
     */
    private void updateLastName(String lastName) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 16) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 16).accessFunc(16, new Object[]{lastName}, this);
            return;
        }
        CtripPassengerModel passengerModel = (CtripPassengerModel) getTag();
        if (passengerModel != null) {
            passengerModel.lastName = lastName;
            savePassenger(passengerModel);
        }
    }

    /**
     * Rebuilds the stored name from the two parts and caches the whole model for this room and
     * person.
     */
    private void savePassenger(CtripPassengerModel passengerModel) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 17) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 17).accessFunc(17, new Object[]{passengerModel}, this);
            return;
        }
        // Joins surname and given name with a slash, e.g. "SMITH" and "JOHN" give "SMITH/JOHN"; an
        // empty surname gives "/JOHN", which splitEnglishName reads back as a given name only.
        String nameEN = String.format("%s/%s", passengerModel.lastName, passengerModel.firstName);
        // Only when both parts are null or empty is the name cleared to "" instead of being left
        // as "/".
        if (StringUtil.emptyOrNull(passengerModel.lastName) && StringUtil.emptyOrNull(passengerModel.firstName)) {
            nameEN = "";
        }
        // nameFinal and nameEN always hold the same value after a save.
        passengerModel.passengerExtendModel.nameFinal = nameEN;
        passengerModel.nameEN = nameEN;
        passengerModel.inforID = 0;
        Log.i("update", "mLatestPassengerList roomid personNo" + roomNo + personNo);
        // The user ID, the fixed text and the two numbers are joined with no separator, e.g. room
        // 1 and person 2 make the key end in "12".
        String key = CtripLoginManager.getUserModel().userID + "key_oversea_passengers" + roomNo + personNo;
        FillDataCache.getInstance().put(key, passengerModel);
    }

    /**
     * Starts false and is reset to false before each programmatic fill; the next afterTextChanged
     * only sets it back to true, and only later changes are saved.
     */
    private boolean firstNameWatchReady = false;
    /**
     * Only afterTextChanged acts; the other two callbacks have no body beyond the handler check.
     */
    private TextWatcher firstnameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("586e249401c97f9a6740a3ae6ab5433c", 1) != null) {
                ASMUtils.getInterface("586e249401c97f9a6740a3ae6ab5433c", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("586e249401c97f9a6740a3ae6ab5433c", 2) != null) {
                ASMUtils.getInterface("586e249401c97f9a6740a3ae6ab5433c", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("586e249401c97f9a6740a3ae6ab5433c", 3) != null) {
                ASMUtils.getInterface("586e249401c97f9a6740a3ae6ab5433c", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            if (!firstNameWatchReady) {
                firstNameWatchReady = true;
                return;
            }
            String firstName = s.toString();
            // Surrounding spaces are trimmed before saving; empty text is saved as it is.
            if (!StringUtil.emptyOrNull(firstName))
                firstName = firstName.trim();
            updateFirstName(firstName);
        }
    };

    /**
     * Same ready-flag rule as firstNameWatchReady, for the surname field.
     */
    private boolean lastNameWatchReady = false;
    /**
     * Mirrors firstnameWatcher but saves through updateLastName.
     */
    private TextWatcher lastnameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("7f61639e4f1d4e0924d49653a9882eb1", 1) != null) {
                ASMUtils.getInterface("7f61639e4f1d4e0924d49653a9882eb1", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                return;
            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("7f61639e4f1d4e0924d49653a9882eb1", 2) != null) {
                ASMUtils.getInterface("7f61639e4f1d4e0924d49653a9882eb1", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                return;
            }

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (ASMUtils.getInterface("7f61639e4f1d4e0924d49653a9882eb1", 3) != null) {
                ASMUtils.getInterface("7f61639e4f1d4e0924d49653a9882eb1", 3).accessFunc(3, new Object[]{s}, this);
                return;
            }
            if (!lastNameWatchReady) {
                lastNameWatchReady = true;
                return;
            }
            String lastName = s.toString();
            if (!StringUtil.emptyOrNull(lastName))
                lastName = lastName.trim();
            updateLastName(lastName);
        }
    };

    /**
     * Does nothing when the divider view was not found.
     */
    public void setShowOrderCheckinPersonDivierLine(boolean isShowLine){
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 11) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 11).accessFunc(11, new Object[]{new Byte(isShowLine ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        if(divider!=null){
            if(isShowLine){
               divider.setVisibility(View.VISIBLE);
            }else{
               divider.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Only in the hot-spring case, writes a comma-separated description of gender, adult or child,
     * and a child's age into the sex/age view.
     */
    public void setCheckInSexAdultChildAgeData(CtripPassengerModel model){
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 12) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 12).accessFunc(12, new Object[]{model}, this);
            return;
        }
        if(isHotSprintHotel){
            StringBuilder dataBuilder = new StringBuilder("");
            // Gender 1 writes "男" and gender 0 writes "女"; any other value adds nothing, and the
            // text can then begin with a comma.
            if (model.gender == 1){
                dataBuilder.append("男");
            }
            if(model.gender == 0){
                dataBuilder.append("女");
            }
            // Type "A" adds "成人" and type "C" adds "儿童"; other types add nothing.
            if(!StringUtil.emptyOrNull(model.passengerType) && "A".equals(model.passengerType)){
                dataBuilder.append("，").append("成人");
            }
            if(!StringUtil.emptyOrNull(model.passengerType) && "C".equals(model.passengerType)){
                dataBuilder.append("，").append("儿童");
            }
            // Age is added only for children, from the birthday field: "0" becomes "<1岁" and e.g.
            // "5" becomes "5岁", so gender 0, type "C" and birthday "5" produce "女，儿童，5岁".
            if(!StringUtil.emptyOrNull(model.passengerType) && "C".equals(model.passengerType) && !StringUtil.emptyOrNull(model.birthday)){
                if("0".equals(model.birthday)){
                    dataBuilder.append("，").append("<1岁");
                }else {
                    dataBuilder.append("，").append(model.birthday).append("岁");
                }
            }
            // Text and color change only when something was built, so a model with no known gender
            // or type keeps the previous text.
            if (!StringUtil.emptyOrNull(dataBuilder.toString())) {
                sexAgeView.setText(dataBuilder.toString());
                sexAgeView.setTextColor(Color.parseColor("#333333"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 18) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 18).accessFunc(18, new Object[]{v}, this);
            return;
        }
        // Both branches send the same callback, so taps on the text, the arrow and the container
        // all behave the same way.
        if (v.getId() == R.id.check_in_sex_adult_child_age || v.getId() == R.id.check_in_arrow) {
            if(personActionListener!=null){
                personActionListener.onPersonAction(roomNo,personNo,passengerModel);
            }
        }else if(v.getId() ==R.id.clickableContainer){
            if(personActionListener!=null){
                personActionListener.onPersonAction(roomNo,personNo,passengerModel);
            }
        }

    }
    /**
     * 入住人性别、成人/儿童、年龄编辑区域的点击回调
     */
    public void setCheckInSexAdultChildAge(boolean isCheckInHotSprintHotel,CheckinPersonActionListener listener){
        if (ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 19) != null) {
            ASMUtils.getInterface("3caf4983d3dde481897cdbe322bf4f9f", 19).accessFunc(19, new Object[]{new Byte(isCheckInHotSprintHotel ? (byte) 1 : (byte) 0), listener}, this);
            return;
        }
        // A false flag leaves any earlier listener in place rather than clearing it.
        if(isCheckInHotSprintHotel){
            this.personActionListener = listener;
        }
    }

}
