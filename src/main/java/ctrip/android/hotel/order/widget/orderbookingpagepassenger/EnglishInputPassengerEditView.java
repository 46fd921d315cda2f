/*
 * Edits a passenger's English name as separate surname and given-name fields, or in H5 style shows
 * a read-only line with name and ID number, plus an optional gender/age row. refreshView stores
 * the model, rewrites its lastName and firstName from nameEN, resets the watcher flags and lets
 * refreshViewState pick which views show; setIsH5Style and setIsShowSexAdultChild take effect only
 * at the next refreshView. User edits flow from the TextWatchers to onFirstNameChanged or
 * onLastNameChanged, which rebuild nameEN as "last/first" in the shared model. Focus changes on
 * either field publish event code 2000 with the focus flag on EventBus. Every method first asks
 * ASMUtils for an interface under its key and index and, if one exists, hands the call to
 * accessFunc instead of running its body.
 */
package ctrip.android.hotel.order.widget.orderbookingpagepassenger;

import ctrip.android.hotel.R;

import android.content.Context;
import android.graphics.Color;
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
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.Event;
import ctrip.android.hotel.order.orderbooking.module.bussinessmodule.event.EventBus;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFillController;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerExtendModel;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.foundation.util.StringUtil;

public class EnglishInputPassengerEditView extends LinearLayout implements View.OnClickListener {
    /**
     * Read only in refreshViewState: true shows the summary line, false shows the two edit fields.
     */
    private boolean isH5Style;
    private boolean isShowSexAdultChild;
    /**
     * Cleared by refreshView so each watcher ignores the one change event caused by refilling its
     * field.
     */
    private boolean firstNameWatcherReady;
    private boolean lastNameWatcherReady;

    /**
     * The model is edited in place; name edits write straight into it, so the caller sees them
     * without a getter.
     */
    private CtripPassengerModel passengerModel;
    private SexAdultChildAgeClickListener ageClickListener;
    private LayoutInflater layoutInflater;

    private TextView summaryText;
    private View inputContainer;
    private View dividerLine;
    private CtripEditText lastNameEdit;
    private CtripEditText firstNameEdit;
    private LinearLayout ageLayout;
    private TextView genderAgeText;

    public EnglishInputPassengerEditView(Context context) {
        super(context);
        // Both constructors build the views first, so every view field is set before any other
        // method runs.
        initViews();
    }

    public EnglishInputPassengerEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 1) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 1).accessFunc(1, new Object[]{v}, this);
            return;
        }

        // Only the age row ever gets this listener, and only while it is visible.
        if (v != null && ageLayout == v) {
            onAgeLayoutClicked();
        }
    }

    public void refreshView(CtripPassengerModel model) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 2) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 2).accessFunc(2, new Object[]{model}, this);
            return;
        }

        if (model != null) {
            passengerModel = model;
            // Writing the split parts back keeps lastName and firstName in step with nameEN, e.g.
            // "ZHANG/SAN" gives lastName "ZHANG" and firstName "SAN"; the local splitEnglishName
            // always returns two entries, so the length check only matters for a delegated result.
            String[] namePair = splitEnglishName(model);
            if (namePair.length == 2) {
                passengerModel.lastName = namePair[0];
                passengerModel.firstName = namePair[1];
            }
            // Flags must be reset before refreshViewState fills the fields, otherwise that fill
            // would look like a user edit and rebuild nameEN and zero inforID.
            firstNameWatcherReady = false;
            lastNameWatcherReady = false;
            refreshViewState();
        }
    }

    public void setIsH5Style(boolean is) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 3) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 3).accessFunc(3, new Object[]{new Byte(is ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        isH5Style = is;
    }

    public void setIsShowSexAdultChild(boolean is) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 4) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 4).accessFunc(4, new Object[]{new Byte(is ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        isShowSexAdultChild = is;
    }

    public void setSexAdultChildAgeClickListener(SexAdultChildAgeClickListener clickListener) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 5) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 5).accessFunc(5, new Object[]{clickListener}, this);
            return;
        }

        ageClickListener = clickListener;
    }

    public void setBottomDividerLineVisibility(boolean visible) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 6) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 6).accessFunc(6, new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this);
            return;
        }

        HotelUtils.setViewVisiblity(dividerLine, visible);
    }

    public void requestFocusView() {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 7) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 7).accessFunc(7, new Object[]{}, this);
            return;
        }

        // Only the surname field is focused, as it is the first of the two inputs.
        if (lastNameEdit != null) {
            lastNameEdit.requestFocus();
        }
    }

    private void refreshViewState() {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 8) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 8).accessFunc(8, new Object[]{}, this);
            return;
        }

        // Summary and input container are mutually exclusive.
        if (isH5Style) {
            summaryText.setVisibility(VISIBLE);
            inputContainer.setVisibility(GONE);
            fillSummaryText(passengerModel);
        } else {
            summaryText.setVisibility(GONE);
            inputContainer.setVisibility(VISIBLE);
            fillNameFields(passengerModel);
        }

        if (isShowSexAdultChild) {
            HotelUtils.setViewVisiblity(ageLayout, true);
            // The click listener is added only with the row shown and removed when hidden, so a
            // hidden row cannot reach onAgeClick.
            ageLayout.setOnClickListener(this);
            fillGenderAgeText(passengerModel);
        } else {
            HotelUtils.setViewVisiblity(ageLayout, false);
            ageLayout.setOnClickListener(null);
        }
    }

    private void fillNameFields(CtripPassengerModel model) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 9) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 9).accessFunc(9, new Object[]{model}, this);
            return;
        }

        String[] namePair = splitEnglishName(model);
        setEditTextValue(lastNameEdit, namePair[0]);
        setEditTextValue(firstNameEdit, namePair[1]);
    }

    private void fillSummaryText(CtripPassengerModel model) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 10) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 10).accessFunc(10, new Object[]{model}, this);
            return;
        }

        String[] namePair = splitEnglishName(model);
        String idCardNumber = getIdCardNumber(model);

        // The summary is blanked only when both name parts and the ID number are all empty.
        boolean isMsgNeedEmpty = TextUtils.isEmpty(namePair[0]) && TextUtils.isEmpty(namePair[1]) && TextUtils.isEmpty(idCardNumber);
        if (isMsgNeedEmpty) {
            summaryText.setText("");
        } else {
            StringBuilder msg = new StringBuilder();
            msg.append(namePair[0]);
            // The slash appears only when both parts exist: surname "ZHANG", given "SAN", ID
            // "E123" gives "ZHANG/SAN  E123", while only given "SAN" gives "SAN  E123".
            if (!TextUtils.isEmpty(namePair[0]) && !TextUtils.isEmpty(namePair[1])) {
                msg.append("/");
            }
            msg.append(namePair[1]).append("  ").append(idCardNumber);
            summaryText.setText(msg.toString());
        }
    }

    private void fillGenderAgeText(CtripPassengerModel model) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 11) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 11).accessFunc(11, new Object[]{model}, this);
            return;
        }

        StringBuilder sexAdultChildAge = new StringBuilder("");
        // gender 1 adds 男 and 0 adds 女; any other value adds nothing, so the text would then start
        // with the comma.
        if (model.gender == 1) {
            sexAdultChildAge.append("男");
        }
        if (model.gender == 0) {
            sexAdultChildAge.append("女");
        }
        if (!StringUtil.emptyOrNull(model.passengerType) && "A".equals(model.passengerType)) {
            sexAdultChildAge.append("，").append("成人");
        }
        if (!StringUtil.emptyOrNull(model.passengerType) && "C".equals(model.passengerType)) {
            sexAdultChildAge.append("，").append("儿童");
        }
        // For a child, birthday is shown as an age in years: "0" shows "<1岁" and "5" shows "5岁",
        // so gender 1, type "C", birthday "5" gives "男，儿童，5岁".
        if (!StringUtil.emptyOrNull(model.passengerType) && "C".equals(model.passengerType)) {
            if (!StringUtil.emptyOrNull(model.birthday)) {
                if ("0".equals(model.birthday)) {
                    sexAdultChildAge.append("，").append("<1岁");
                } else {
                    sexAdultChildAge.append("，").append(model.birthday).append("岁");
                }
            }
        }
        // When nothing was built, the text and colour are left unchanged, so the row keeps
        // whatever it showed before.
        if (!StringUtil.emptyOrNull(sexAdultChildAge.toString())) {
            genderAgeText.setText(sexAdultChildAge.toString());
            genderAgeText.setTextColor(Color.parseColor("#333333"));
        }
    }

    private void initViews() {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 12) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 12).accessFunc(12, new Object[]{}, this);
            return;
        }

        // The edit fields are bound in bindViews; the remaining views are looked up here from the
        // same inflated tree.
        layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.booking_passenger_english_input_view, null);
        addView(view);
        bindViews(view);

        summaryText = view.findViewById(R.id.booking_passenger_item_simple_msg_txt);
        ageLayout = view.findViewById(R.id.booking_passenger_item_sex_age_type_container);
        genderAgeText = view.findViewById(R.id.booking_passenger_item_sex_age_type_text);
        dividerLine = view.findViewById(R.id.booking_passenger_item_pull_divider_line);
    }

    private void bindViews(View view) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 13) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 13).accessFunc(13, new Object[]{view}, this);
            return;
        }

        inputContainer = view.findViewById(R.id.booking_passenger_english_input);
        lastNameEdit = (CtripEditText) view.findViewById(R.id.booking_passenger_item_last_name);
        firstNameEdit = (CtripEditText) view.findViewById(R.id.booking_passenger_item_first_name);

        lastNameEdit.setEditorHintColor(Color.parseColor("#b3bdd4"));
        firstNameEdit.setEditorHintColor(Color.parseColor("#b3bdd4"));

        lastNameEdit.setCleanImg(R.drawable.common_textfield_clean_gray);
        firstNameEdit.setCleanImg(R.drawable.common_textfield_clean_gray);

        // The watchers are fields initialised before the constructor body runs, so they are
        // non-null here.
        lastNameEdit.setEditorWatchListener(lastNameWatcher);
        firstNameEdit.setEditorWatchListener(firstNameWatcher);

        // getmEditText may be null, in which case no focus handling is attached for that field.
        if (lastNameEdit.getmEditText() != null) {
            lastNameEdit.getmEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (ASMUtils.getInterface("5af03196b127c2bb9455b94f1b3458b8", 1) != null) {
                        ASMUtils.getInterface("5af03196b127c2bb9455b94f1b3458b8", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }

                    // The clear button shows only while the field has focus and holds text; the
                    // published event carries the focus state for other EventBus listeners.
                    String txtStr = lastNameEdit.getmEditText().getText() == null ? "" : lastNameEdit.getmEditText().getText().toString();
                    lastNameEdit.setSelected(hasFocus);
                    lastNameEdit.showClearButton(hasFocus && !StringUtil.emptyOrNull(txtStr));
                    Event event = new Event();
                    event.setCode(2000);
                    event.setData(hasFocus);
                    EventBus.getInstance().publish(event);
                }
            });
        }

        if (firstNameEdit.getmEditText() != null) {
            firstNameEdit.getmEditText().setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (ASMUtils.getInterface("9ad3599f7d483f22bb058be885376617", 1) != null) {
                        ASMUtils.getInterface("9ad3599f7d483f22bb058be885376617", 1).accessFunc(1, new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this);
                        return;
                    }

                    String txtStr = firstNameEdit.getmEditText().getText() == null ? "" : firstNameEdit.getmEditText().getText().toString();
                    firstNameEdit.setSelected(hasFocus);
                    firstNameEdit.showClearButton(hasFocus && !StringUtil.emptyOrNull(txtStr));
                    Event event = new Event();
                    event.setCode(2000);
                    event.setData(hasFocus);
                    EventBus.getInstance().publish(event);
                }
            });
        }
    }

    private String getIdCardNumber(CtripPassengerModel model) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 14) != null) {
            return (String) ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 14).accessFunc(14, new Object[]{model}, this);
        }

        // The lookup tries the card type of idCardChildModel, or 0 when there is none, then falls
        // back to type 1; if neither matches, "" is returned.
        int targetCardType = model.idCardChildModel != null ? model.idCardChildModel.iDCardType : 0;
        IDCardChildModel passportDefault = PassengerFillController.findIdCard(model, targetCardType);
        if (passportDefault == null) {
            passportDefault = PassengerFillController.findIdCard(model, 1);
        }

        String idCardNumber = "";
        if (passportDefault != null) {
            idCardNumber = passportDefault.iDCardNo;
        }

        return idCardNumber;
    }

    private void setEditTextValue(CtripEditText targetEdit, String value) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 15) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 15).accessFunc(15, new Object[]{targetEdit, value}, this);
            return;
        }

        targetEdit.setEditorText(value);
        // The cursor goes to the end of the new text; value must be non-null, which
        // splitEnglishName's "" defaults ensure.
        targetEdit.setSelection(value.length());
    }

    private String[] splitEnglishName(CtripPassengerModel model) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 16) != null) {
            return (String[]) ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 16).accessFunc(16, new Object[]{model}, this);
        }

        // Two empty slots are returned whenever nameEN is null or empty, so callers can index [0]
        // and [1] without checks.
        String[] result = {"", ""};

        if (model == null || StringUtil.emptyOrNull(model.nameEN)) {
            return result;
        }

        // String.split drops trailing empty parts: "ZHANG/" gives ["ZHANG"], filling only the
        // surname, while "/SAN" gives ["", "SAN"].
        String[] namePair = model.nameEN.split("\\/");
        if (namePair != null && namePair.length == 1 && model.nameEN.startsWith("\\/")) {
            result[1] = namePair[0];
        } else if (namePair != null && namePair.length >= 1) {
            // At most two parts are copied, so "A/B/C" yields surname "A" and given name "B".
            int length = namePair.length;
            if (length >= 2) {
                length = 2;
            }
            System.arraycopy(namePair, 0, result, 0, length);
        }

        return result;
    }

    /**
     * Only afterTextChanged acts; the other two callbacks do nothing locally.
     */
    private TextWatcher firstNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("ca701cbbaf6a0468bdba405119f40903", 1) != null) {
                ASMUtils.getInterface("ca701cbbaf6a0468bdba405119f40903", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("ca701cbbaf6a0468bdba405119f40903", 2) != null) {
                ASMUtils.getInterface("ca701cbbaf6a0468bdba405119f40903", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (ASMUtils.getInterface("ca701cbbaf6a0468bdba405119f40903", 3) != null) {
                ASMUtils.getInterface("ca701cbbaf6a0468bdba405119f40903", 3).accessFunc(3, new Object[]{editable}, this);
                return;
            }

            // The first change after a refresh comes from filling the field, not from the user
            if (!firstNameWatcherReady) {
                firstNameWatcherReady = true;
                return;
            }
            // Non-empty text is trimmed; empty text passes through as "" and clears the given
            // name.
            if (editable != null) {
                String passNameEN = editable.toString();
                if (!StringUtil.emptyOrNull(passNameEN)) {
                    passNameEN = editable.toString().trim();
                }
                onFirstNameChanged(passNameEN);
            }
        }
    };

    private final TextWatcher lastNameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (ASMUtils.getInterface("5f8e120ca3c58c48bc3b56df2ec7cfa8", 1) != null) {
                ASMUtils.getInterface("5f8e120ca3c58c48bc3b56df2ec7cfa8", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (ASMUtils.getInterface("5f8e120ca3c58c48bc3b56df2ec7cfa8", 2) != null) {
                ASMUtils.getInterface("5f8e120ca3c58c48bc3b56df2ec7cfa8", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (ASMUtils.getInterface("5f8e120ca3c58c48bc3b56df2ec7cfa8", 3) != null) {
                ASMUtils.getInterface("5f8e120ca3c58c48bc3b56df2ec7cfa8", 3).accessFunc(3, new Object[]{editable}, this);
                return;
            }

            // Same one-shot skip as the given-name watcher, consumed by the surname fill in
            // fillNameFields.
            if (!lastNameWatcherReady) {
                lastNameWatcherReady = true;
                return;
            }
            // Same trimming as the given-name watcher: non-empty text is trimmed and empty text
            // clears the surname.
            if (editable != null) {
                String passNameEN = editable.toString();
                if (!StringUtil.emptyOrNull(passNameEN)) {
                    passNameEN = editable.toString().trim();
                }
                onLastNameChanged(passNameEN);
            }
        }
    };

    private void onFirstNameChanged(String firstName) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 17) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 17).accessFunc(17, new Object[]{firstName}, this);
            return;
        }

        // Edits before the first refreshView have no model and are dropped.
        if (passengerModel != null) {
            passengerModel.firstName = firstName;
            updateEnglishName(passengerModel);
        }
    }

    private void onLastNameChanged(String lastName) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 18) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 18).accessFunc(18, new Object[]{lastName}, this);
            return;
        }

        // As for the given name, an edit arriving before any refreshView is dropped.
        if (passengerModel != null) {
            passengerModel.lastName = lastName;
            updateEnglishName(passengerModel);
        }
    }

    private void updateEnglishName(CtripPassengerModel model) {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 19) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 19).accessFunc(19, new Object[]{model}, this);
            return;
        }

        String fullEnglishName;
        // Both parts empty give "" rather than "/"; otherwise one empty part keeps the slash, e.g.
        // surname "ZHANG" alone gives "ZHANG/".
        if (StringUtil.emptyOrNull(model.lastName) && StringUtil.emptyOrNull(model.firstName)) {
            fullEnglishName = "";
        } else {
            fullEnglishName = String.format("%s/%s", model.lastName, model.firstName);
        }
        CtripPassengerExtendModel passengerExtendModel = model.passengerExtendModel;

        // nameEN and passengerExtendModel.nameFinal get the same string; passengerExtendModel must
        // be non-null here.
        passengerExtendModel.nameFinal = model.nameEN = fullEnglishName;
        // Any user edit of either name part resets inforID to 0.
        model.inforID = 0;
    }

    private void onAgeLayoutClicked() {
        if (ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 20) != null) {
            ASMUtils.getInterface("5d9b0ac0a76cd1178f77c0f4b93643c3", 20).accessFunc(20, new Object[]{}, this);
            return;
        }

        // The current model is passed to the listener; without a listener the tap does nothing.
        if (ageClickListener != null) {
            ageClickListener.onAgeClick(passengerModel);
        }
    }

    /**
     * Implemented by the owner to react to taps on the gender/age row, receiving the model shown.
     */
    public interface SexAdultChildAgeClickListener {
        public void onAgeClick(CtripPassengerModel model);
    }
}
