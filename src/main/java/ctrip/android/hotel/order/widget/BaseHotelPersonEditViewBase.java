/*
 * Provides the edit screen for one saved traveller, as a fragment that adds, edits or deletes the
 * traveller through a passenger manager and reports the outcome to a PassengerChecker. onCreate
 * takes copies of the passenger model and card list from the arguments. onCreateView binds the
 * views and seeds the shared state (selectCardModel, dataGender, dataBirthday, nationModel,
 * necessaryItem). onActivityCreated then runs the subclass hooks and refresh steps in a fixed
 * order. Click listeners change that shared state through dialogs and child fragments. The title
 * button runs verification through the checker and then a server request, whose callbacks report
 * back to the checker and dismiss the screen.
 */
package ctrip.android.hotel.order.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.CtripInfoBar;
import ctrip.android.basebusiness.ui.picker.CtripDatePicker;
import ctrip.android.basebusiness.ui.picker.CtripDatePickerDialog;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.bus.Bus;
import ctrip.android.hotel.R;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.bean.model.HotelPassengerExtendModel;
import ctrip.android.hotel.order.view.fill.passenger.PassengerFiller;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.idcard.IDCardDBUtil;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripServiceFragment;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.ui.list.CtripDropdownListView;
import ctrip.base.ui.nation.NationalityView;
import ctrip.business.citylist.model.OtherNationDataSynchronizeModel;
import ctrip.business.database.NationDBUtil;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The dialogs this fragment opens are told apart by tag strings: getCustomerView builds the body
 * of the "Gender" dialog, and onPositiveBtnClick and onNegtiveBtnClick handle button presses for
 * the other tags.
 */
public abstract class BaseHotelPersonEditViewBase extends CtripServiceFragment implements CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent {

    /**
     * Set through setOnPersonOperateInterface. While it is null, the title button returns early,
     * deletPerson opens no dialog, savePerson sends nothing and server callbacks report nothing.
     */
    protected PassengerChecker mOnPersonOperateInterface;
    /**
     * Working model for the whole screen. Listeners and fillDataToSave write into it, and a
     * successful add or edit replaces it with the model returned by the passenger manager.
     */
    protected CtripPassengerModel personModel;
    /**
     * Card types passed on to the card list view. After onCreate runs with arguments it is never
     * null, because a missing list becomes an empty one.
     */
    public ArrayList<IDCardChildModel> cantIdCardList;

    /**
     * Maps each NEC_ key to "1" for a required field or "0" for an optional one. onCreateView
     * fills the defaults; subclasses can change them in prepareSpecialData or initBaseShow, which
     * run later.
     */
    protected HashMap<String, String> necessaryItem = new HashMap<String, String>();
    /**
     * Key strings for necessaryItem. Use the constants rather than literals, because a literal
     * spelled differently from the stored string would not match.
     */
    protected static String NEC_NAME_CN = "nameCN";
    protected static String NEC_NAME_EN = "nameEN";
    protected static String NEC_NAME_CN_AND_EN = "nameCN&nameEN";

    protected static String NEC_CARD_TYPE = "cardType";
    protected static String NEC_CARD_NUM = "cardNum";
    protected static String NEC_CARD_LIMIT = "cardLimit";
    protected static String NEC_GENDER = "gender";
    protected static String NEC_BIRTHDAY = "birthday";
    protected static String NEC_NATION = "natoin";
    protected static String NEC_API_DEST = "dest";
    protected static String NEC_API_CODE = "code";
    protected static String NEC_API_lOCAL = "local";
    protected static String NEC_PHONE = "phoneNum";
    /**
     * Set to the hosting activity in onCreateView; the date pickers and the gender dropdown are
     * built with it.
     */
    protected Context context;
    protected LayoutInflater inflater;
    protected View passagerView;
    /**
     * Passed to the card list and nationality views, and checked by the handlers' switch
     * statements and the save flow.
     */
    protected int businessType;
    /**
     * Read from the "isAdd" argument. It selects the add or edit request, the default card and
     * gender, the initial focus, and which checker callback gets the saved model.
     */
    protected boolean mIsAdd;
    /**
     * Decides whether nameFinal takes nameEN or nameCN after a successful save.
     */
    protected boolean mIsEnglishPassenger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, personModel and cantIdCardList stay null, and the binding in
        // onCreateView and onActivityCreated fails inside their try blocks.
        if (null != getArguments()) {
            mIsAdd = getArguments().getBoolean("isAdd", false);
            mIsEnglishPassenger = getArguments().getBoolean("isEnglishPassenger", false);
            personModel = (CtripPassengerModel) getArguments().getSerializable("PersonModel");
            if (null == personModel) {
                // A missing model becomes an empty HotelPassengerExtendModel, which is the usual
                // state when adding.
                personModel = new HotelPassengerExtendModel();
            }
            // The screen works on the objects cloner.clone returns, not on the instances read from
            // the Bundle.
            Cloner cloner = new Cloner();
            personModel = cloner.clone(personModel);
            cantIdCardList = (ArrayList<IDCardChildModel>) getArguments().getSerializable("cantIdCardList");
            if (cantIdCardList == null) {
                cantIdCardList = new ArrayList<IDCardChildModel>();
            }
            cantIdCardList = cloner.clone(cantIdCardList);
        }
    }

    /**
     * First step of onActivityCreated, before any card, gender or nationality display, so
     * subclasses can prepare data and necessaryItem ahead of those steps.
     */
    protected abstract void prepareSpecialData();

    /**
     * onCardSelected reads the choice back from personModel.idCardChildModel, so the list view is
     * expected to write into this instance.
     */
    protected HotelPersonIDCardListView getPersonIDCardListView() {
        // Keys match the ones onCreate reads, so the list view can read its arguments the same
        // way.
        final Bundle b = new Bundle();
        b.putSerializable("cantIdCardList", cantIdCardList);
        b.putSerializable("PersonModel", personModel);
        b.putInt("businessType", businessType);
        b.putBoolean("isAdd", mIsAdd);
        return HotelPersonIDCardListView.getInstance(b);
    }

    /**
     * Called once per onActivityCreated, after the card, gender and nationality displays are set.
     */
    protected abstract void initBaseShow();

    /**
     * Called right after initBaseShow, and again whenever the card or nationality changes, so it
     * must be safe to repeat.
     */
    protected abstract void refreshBaseShow();

    /**
     * A subclass that overrides this must supply a layout holding every id that onCreateView looks
     * up, because the lookups are used without null checks.
     */
    protected int getLayoutId() {
        return 2130903116;
    }

    @Override

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent; the fragment framework attaches the returned
        // view.
        this.inflater = inflater;
        passagerView = inflater.inflate(getLayoutId(), null);
        context = getActivity();
        ((ScrollView) passagerView.findViewById(R.id.passenger_edit_scro)).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching or scrolling the form hides the keyboard. Returning false leaves the
                // event to the ScrollView, so scrolling still works.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        hideInputMethod();
                        break;
                }
                return false;
            }
        });
        // The title's button runs the save flow in titleClickListener.
        title = (CtripTitleView) passagerView.findViewById(R.id.old_passenger_edit_title);
        title.setOnTitleClickListener(titleClickListener);
        title.setClickable(true);
        title.setTitleButtonEnable(true);

        buttonDeletePerson = (CtripTextView) passagerView.findViewById(R.id.person_delete);
        // The delete button is hidden here; a subclass has to make it visible for deleting to be
        // reachable.
        buttonDeletePerson.setVisibility(View.GONE);
        buttonDeletePerson.setOnClickListener(deleteClickListener);

        nameGroup = (RelativeLayout) passagerView.findViewById(R.id.person_name_layout);// 姓名
        // 100dp converted to pixels for the current screen, for example 300px at a density of 3.0.
        // Each info bar gets this label width so the labels line up.
        int maxWdithLabel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());

        createIdCard = (LinearLayout) passagerView.findViewById(R.id.person_create_idcard_layout);// 生成身份证

        idcardValidDateGroup = (CtripInfoBar) passagerView.findViewById(R.id.idcard_validdate);// 身份证有效日期
        idcardValidDateGroup.setLabelWidth(maxWdithLabel);
        nationalityGroup = (CtripInfoBar) passagerView.findViewById(R.id.person_nationality_layout);// 国籍节点
        nationalityGroup.setLabelWidth(maxWdithLabel);
        genderGroup = (CtripInfoBar) passagerView.findViewById(R.id.person_gender_layout);// 性别节点
        genderGroup.setLabelWidth(maxWdithLabel);
        birthdayGroup = (CtripInfoBar) passagerView.findViewById(R.id.person_birthday_layout);// 生日节点
        birthdayGroup.setLabelWidth(maxWdithLabel);
        apiInfoGroup = (LinearLayout) passagerView.findViewById(R.id.person_api_layout);
        lineCardDate = passagerView.findViewById(R.id.person_padding_layout_idcard_validdate);
        lineNation = passagerView.findViewById(R.id.person_padding_layout_nationality);
        lineGender = passagerView.findViewById(R.id.person_padding_layout_gender);
        lineBirthday = passagerView.findViewById(R.id.person_padding_layout_birthday);
        lineCardNumber = passagerView.findViewById(R.id.person_padding_layout_idcard_number);
        mTrainChildTicketExplain = (TextView) passagerView.findViewById(R.id.train_child_ticket_explain);
        mTrainChildTicketExplainText = (TextView) passagerView.findViewById(R.id.train_child_ticket_explain_text);

        mTrainTicketTypeInfoBar = (CtripInfoBar) passagerView.findViewById(R.id.person_train_ticket_type);
        mTrainTicketTypeInfoBar.setLabelWidth(maxWdithLabel);
        mTrainTicketTypeInfoBarDivider = passagerView.findViewById(R.id.person_train_ticket_type_divider);
        nameIntroduction = (TextView) passagerView.findViewById(R.id.person_name_intro);// 姓名说明
        addtionInfo = (TextView) passagerView.findViewById(R.id.api_add_info);
        cardTypeInfoBar = (CtripInfoBar) passagerView.findViewById(R.id.person_cardtype_layout);// 证件类型
        cardTypeInfoBar.setLabelWidth(maxWdithLabel);
        editNameEn = (CtripEditText) passagerView.findViewById(R.id.person_ennameforcehint);// 英文名
        editNameCn = (CtripEditText) passagerView.findViewById(R.id.person_gennameforcehint);// 中文名
        editNameChild = (CtripEditText) passagerView.findViewById(R.id.person_child_name_forcehint);// 儿童姓名

        cardNumInfobar = (CtripEditableInfoBar) passagerView.findViewById(R.id.person_cardno_layout);// 证件号码
        cardNumInfobar.setLabelWidth(maxWdithLabel);
        phoneNumberGroup = (CtripEditableInfoBar) passagerView.findViewById(R.id.person_phone_layout);
        phoneNumberGroup.setLabelWidth(maxWdithLabel);
        phoneNumberGroup.getmEditText().setSingleLine(true);
        linePhoneNumber = passagerView.findViewById(R.id.person_padding_layout_phone_number);
        // Any exception during binding is printed and the view is still returned, which can leave
        // fields only partly filled.
        try {
            // 获取生日
            dataBirthday = personModel.birthday;
            // A birthday is shown only when it is non-empty and none of the four listed values.
            // Those values are treated like an empty birthday and cleared to "", which makes the
            // birthday picker open at its default.
            if (!StringUtil.emptyOrNull(dataBirthday) && !"19000101".equalsIgnoreCase(dataBirthday) && !"00010101".equalsIgnoreCase(dataBirthday)
                    && !"20990101".equalsIgnoreCase(dataBirthday) && !"00000101".equalsIgnoreCase(dataBirthday)) {
                birthdayGroup.setValueText(DateUtil.CalendarStrBySimpleDateFormat(dataBirthday, 8));
            } else {
                dataBirthday = "";
            }
            // 获取手机号
            mobilephone = personModel.mobilephone;
            phoneNumberGroup.setEditorText(mobilephone);
            // 获取性别
            dataGender = personModel.gender;
            // A new person starts with gender 2. refreshGenderShow shows any value other than 0 or
            // 1 as blank.
            if (mIsAdd) {
                dataGender = 2;
            }
            editNameCn.setEditorText(personModel.nameCN);
            editNameEn.setEditorText(personModel.nameEN);
            // initCardGroupShow sets the same card-type listener again in add mode.
            cardTypeInfoBar.setOnClickListener(showCardListToSelectListenr);
            birthdayGroup.setOnClickListener(birthdayClickListener);
            genderGroup.setOnClickListener(genderClickListener);
            nameIntroduction.setOnClickListener(nameIntroClickListener);
            idcardValidDateGroup.setOnClickListener(validDateClickListener);
            // The validity date is shown only when a card exists and its limit has at least 8
            // characters and is none of the same four values used for birthdays.
            if (personModel.idCardChildModel != null) {
                String tempExpired = personModel.idCardChildModel.iDCardTimelimit;
                if (tempExpired.length() >= 8 && !"19000101".equalsIgnoreCase(tempExpired) && !"00010101".equalsIgnoreCase(tempExpired) && !"20990101".equalsIgnoreCase(tempExpired) && !"00000101".equalsIgnoreCase(tempExpired)) {
                    idcardValidDateGroup.setValueText(DateUtil.CalendarStrBySimpleDateFormat(tempExpired, 8));
                }
            }
                // Defaults: only card type and card number are required. All other keys are
                // optional until a subclass overrides them.
                necessaryItem.put(NEC_NAME_CN, "0");
                necessaryItem.put(NEC_NAME_EN, "0");
                necessaryItem.put(NEC_CARD_TYPE, "1");
                necessaryItem.put(NEC_CARD_NUM, "1");
                necessaryItem.put(NEC_CARD_LIMIT, "0");
                necessaryItem.put(NEC_GENDER, "0");
                necessaryItem.put(NEC_NATION, "0");
                necessaryItem.put(NEC_BIRTHDAY, "0");
                necessaryItem.put(NEC_API_DEST, "0");
                necessaryItem.put(NEC_API_CODE, "0");
                necessaryItem.put(NEC_API_lOCAL, "0");
                necessaryItem.put(NEC_PHONE, "0");
            // 新增时默认选择身份证
            if (mIsAdd) {
                selectCardModel = new IDCardChildModel();
                selectCardModel.operateType = 1;
                selectCardModel.flag = 2;
                selectCardModel.iDCardType = 1;
                selectCardModel.idCardName = "身份证";
            }
            // The divider under the birthday row starts hidden; subclasses may show it in their
            // display hooks.
            lineBirthday.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return passagerView;
    }

    /**
     * The watcher is attached first so that every later edit of the number updates
     * selectCardModel.
     */
    protected void initCardGroupShow() {
        cardNumInfobar.setEditorWatchListener(watcherCardNum);
        if (mIsAdd) {
            // In add mode the default card becomes the model's card. Its label comes from
            // IDCardDBUtil by type id, for example "1" for type 1, and stays unchanged if the
            // lookup returns null.
            personModel.idCardChildModel = selectCardModel;
            cardTypeInfoBar.setOnClickListener(showCardListToSelectListenr);
            IDCardChildModel idCardInfo = IDCardDBUtil
                    .getIdCardTypeById(selectCardModel.iDCardType + "");
            if (idCardInfo != null) {
                cardTypeInfoBar.setValueText(idCardInfo.toString());
            }
        } else {
            // In edit mode the model must already have a card. A null card throws here, and
            // onActivityCreated catches it, which skips the rest of the display setup.
            selectCardModel = personModel.idCardChildModel;
            // 身份证时从证件号中取性别和生日
            if (selectCardModel.iDCardType == 1) {
                dataGender = PersonUtil
                        .getGenderFromIDCard(selectCardModel.iDCardNo);
                dataBirthday = PersonUtil
                        .getBirthdayFromIDCard(selectCardModel.iDCardNo);
                if (StringUtil.emptyOrNull(personModel.nationality)) {
                    nationModel = NationDBUtil
                            .getNationsModelByNationality("CN");
                }
            }
            refreshSelectCard();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // The order matters: the card must be chosen before the gender display, because
            // initCardGroupShow may change dataGender. The subclass display hooks run last, so
            // they see the final card and nationality.
            prepareSpecialData();
            // 页面上显示卡类信息
            initCardGroupShow();
            refreshGenderShow();
            refreshNationalityShow();
            initBaseShow();
            refreshBaseShow();
            // If the Chinese name is required, the English name is not, and the record has only an
            // English name, that name is moved into the Chinese field and the English field is
            // cleared.
            if (StringUtil.emptyOrNull(personModel.nameCN) && !StringUtil.emptyOrNull(personModel.nameEN) && "1".equalsIgnoreCase(necessaryItem.get(NEC_NAME_CN)) && "0".equalsIgnoreCase(necessaryItem.get(NEC_NAME_EN))) {
                editNameCn.setEditorText(personModel.nameEN);
                editNameEn.setEditorText("");
            }
            if ((StringUtil.emptyOrNull(personModel.nameCN))
                    && (!StringUtil.emptyOrNull(personModel.nameEN))) {

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Adding focuses the first visible name field and opens the keyboard there. Editing gives
        // focus to the title instead, so no field opens the keyboard.
        if (mIsAdd) {
            if (editNameCn.isShown()) {
                editNameCn.requestFocus();
                CtripInputMethodManager.showSoftInput(editNameCn.getmEditText());
            } else if (editNameEn.isShown()) {
                editNameEn.requestFocus();
                CtripInputMethodManager.showSoftInput(editNameEn.getmEditText());
            }
        } else {
            title.requestFocus();
        }
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden while the edit fields still exist, before the view is torn down.
        hideInputMethod();
        super.onDestroyView();
    }

    /**
     * 卡类选择后操作
     */
    protected void refreshSelectCard() {
        // operateType 2 shows an empty number field; any other value shows the card's stored
        // number. Because the card-number watcher is attached, the shown text also passes back
        // through it.
        if (selectCardModel.operateType == 2) {
            cardNumInfobar.setEditorText("");
        } else {
            cardNumInfobar.setEditorText(selectCardModel.iDCardNo);
        }
        cardTypeInfoBar.setValueText(selectCardModel.idCardName);
    }

    /******************************************** 基础View ****************************************************/

    protected CtripTitleView title;
    protected RelativeLayout nameGroup;
    protected LinearLayout createIdCard;
    protected CtripInfoBar genderGroup;
    protected CtripInfoBar birthdayGroup;
    protected CtripInfoBar idcardValidDateGroup;
    protected CtripInfoBar nationalityGroup;
    protected LinearLayout apiInfoGroup;
    protected TextView nameIntroduction;
    protected TextView addtionInfo;
    protected CtripInfoBar cardTypeInfoBar;
    protected CtripEditableInfoBar cardNumInfobar;
    protected CtripEditableInfoBar phoneNumberGroup;

    protected TextView mTrainChildTicketExplain;
    protected TextView mTrainChildTicketExplainText;
    protected CtripInfoBar mTrainTicketTypeInfoBar;
    protected View mTrainTicketTypeInfoBarDivider;

    protected View lineCardDate;
    protected View lineNation;
    protected View lineGender;
    protected View lineBirthday;
    protected View lineCardNumber;
    protected View linePhoneNumber;

    protected CtripEditText editNameEn, editNameCn, editNameChild;
    protected CtripTextView buttonDeletePerson;

    /******************************************** 证件信息 ****************************************************/

    protected IDCardChildModel selectCardModel;
    protected String mobilephone;
    protected int dataGender;
    protected String dataBirthday;
    protected OtherNationDataSynchronizeModel nationModel;// 国家节点

    /**
     * 1 and 0 map to two string resources; any other value shows blank. getCustomerView produces
     * only 0 or 1.
     */
    private void refreshGenderShow() {
        if (1 == dataGender) {
            genderGroup.setValueText(getResources().getString(2131231554));
        } else if (dataGender == 0) {
            genderGroup.setValueText(getResources().getString(2131231155));
        } else {
            genderGroup.setValueText("");
        }
    }

    /**
     * The model's nationality code takes precedence over any nationModel set earlier, for example
     * the "CN" from initCardGroupShow. If nothing is found, an empty model is used so later code
     * can read nationModel without a null check.
     */
    private void refreshNationalityShow() {
        if (!StringUtil.emptyOrNull(personModel.nationality)) {
            nationModel = NationDBUtil
                    .getNationsModelByNationality(personModel.nationality);
        }
        if (nationModel == null) {
            nationModel = new OtherNationDataSynchronizeModel();
        }
        nationalityGroup.setValueText(nationModel.nationName);
        // The nationality listener is attached here rather than in onCreateView, so it only
        // becomes active once the display has been initialised.
        nationalityGroup.setOnClickListener(nationalityClickListener);
    }

    /**
     * Only asks for confirmation. The delete request is sent by onPositiveBtnClick when the
     * "Person_Delete" dialog is confirmed.
     */
    protected void deletPerson() {
        if (null != mOnPersonOperateInterface) {
            CtripDialogExchangeModel mode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "Person_Delete").setBackable(false).setSpaceable(true).setDialogContext("确定要删除该常用旅客吗？").creat();
            showDialogFragment(mode);
        }
    }

    // 从身份证号中取出生日、性别，并把国籍设为中国
    private void fillFromIdCard(IDCardChildModel idCardChild) {
        // Runs only when isValidIDCard returns 1. An 18-character number gives birthday characters
        // 7–14 and gender from the parity of character 17: an odd digit such as 3 gives 1, an even
        // one gives 0. A 15-character number gives "19" plus characters 7–12, and gender from its
        // last character, but only if that date passes isDateRight.
        String idCrardNo = idCardChild.iDCardNo;
        if (PersonUtil.isValidIDCard(idCrardNo) == 1) {
            if (idCrardNo.length() == 18) {
                dataBirthday = idCrardNo.substring(6, 14);
                int intAge = Integer.valueOf(
                        idCrardNo.substring(16, 17)).intValue();
                dataGender = (intAge % 2 != 0) ? 1 : 0;
            } else if (idCrardNo.length() == 15) {
                String fulbirthday = "19" + idCrardNo.substring(6, 12);
                if (StringUtil.isDateRight(fulbirthday)) {
                    dataBirthday = fulbirthday;
                    int intAge = Integer.valueOf(
                            idCrardNo.substring(14)).intValue();
                    dataGender = (intAge % 2 != 0) ? 1 : 0;
                }
            }
            // Even when a 15-character date fails the check, the displays are refreshed and
            // nationality is set to "CN", with the previous birthday kept.
            refreshGenderShow();
            nationModel = NationDBUtil
                    .getNationsModelByNationality("CN");
            nationalityGroup.setValueText(nationModel.nationName);
            birthdayGroup.setValueText(DateUtil.CalendarStrBySimpleDateFormat(dataBirthday, 8));
        }
    }

    /**
     * Called in the save flow after the phone number is normalised and before the model is cloned
     * for verification, so the subclass's field values reach the checker.
     */
    protected abstract void fillDataToSave();

    /**
     * Returning true stops the save before any precondition check or model change; the base class
     * never stops it.
     */
    protected boolean validateIntercepted() {
        return false;
    }

    /**
     * Also reached from the retry dialogs, which resend whatever personModel holds at that moment.
     * Add sends personModel itself; edit sends a clone. Both report to serverInterface.
     */
    protected void savePerson() {
        if (getActivity() == null || mOnPersonOperateInterface == null) {
            return;
        }
        SenderResultModel sender;
        if (mIsAdd) {
            sender = CtripPassengerManager.getInstance().sendAddPassenger(personModel, BusinessTypeEnum.InlandHotel);
        } else {
            Cloner cloner = new Cloner();
            CtripPassengerModel saveModel = cloner.clone(personModel);
            sender = CtripPassengerManager.getInstance().sendEditPassenger(saveModel, BusinessTypeEnum.InlandHotel);
        }
        hideInputMethod();
        CtripBussinessExchangeModel mode = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sender)
                .setJumpFirst(false)
                .create();
        mode.addServerInterface(serverInterface);
        CtripServerManager.getTargetNow(mode, this, (CtripBaseActivity) getActivity());
    }

    /**
     * Each field is null-checked because this runs from lifecycle callbacks and the touch
     * listener, which can fire when the views are not yet bound.
     */
    protected void hideInputMethod() {
        if (null != editNameCn) {
            CtripInputMethodManager.hideSoftInput(editNameCn.getmEditText());
        }
        if (null != editNameEn) {
            CtripInputMethodManager.hideSoftInput(editNameEn.getmEditText());
        }
        if (null != cardNumInfobar) {
            CtripInputMethodManager.hideSoftInput(cardNumInfobar.getmEditText());
        }
    }

    /**
     * Only the "Gender" tag builds a view; any other tag returns null.
     */
    public View getCustomerView(String tag) {
        CtripDropdownListView moreListView = null;

        if ("Gender".equals(tag)) {
            moreListView = new CtripDropdownListView(context);
            moreListView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) moreListView.getLayoutParams();
            params.gravity = Gravity.CENTER;
            moreListView.setLayoutParams(params);
            String[] genOptionList = new String[]{"男", "女"};
            moreListView.setTitleText("选择性别");
            moreListView.setDatas(genOptionList);
            moreListView.setShowLines(2.0f);
            // List position 0 is "男" (male) and matches gender 1; position 1 is "女" (female) and
            // matches gender 0. With any other gender nothing is preselected.
            if (dataGender == 0) {
                moreListView.setSelected(1);
            } else if (dataGender == 1) {
                moreListView.setSelected(0);
            }
            moreListView.setOnDropdownItemClickListener(new CtripDropdownListView.OnDropdownItemClickListener() {
                @Override
                public void onDropdownItemClick(int position, Object obj) {
                    // The dialog is removed by the same tag it was shown with, and the position is
                    // mapped back: tapping position 0 stores gender 1.
                    CtripFragmentExchangeController.removeFragment(getFragmentManager(), "Gender");
                    int index = (position == 0) ? 1 : 0;
                    dataGender = index;
                    refreshGenderShow();
                    switch (businessType) {
                        case 149:
                            if (!mIsAdd) {
                            }
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        return moreListView;
    }

    /**
     * The tag "PERSON_ERROR" has no branch in onPositiveBtnClick, so closing this dialog triggers
     * no further action.
     */
    public void showErrorDialogModel(String dialogContext) {
        CtripDialogExchangeModel mode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "PERSON_ERROR")
                .setBackable(false).setSpaceable(true)
                .setDialogContext(dialogContext)
                .creat();
        showDialogFragment(mode);
    }

    /**
     * Used for verifyPassenger's error codes, which the save flow passes on as string resource
     * ids.
     */
    public void showErrorDialogModel(int resID) {
        showErrorDialogModel(CtripBaseApplication.getInstance().getResources().getString(resID));
    }

    /**
     * Dispatches by dialog tag. The three *_FAIL tags come from the retry dialogs in
     * bussinessFail, and "NETFAIL_CALL" opens the phone call route through Bus.
     */
    public void onPositiveBtnClick(String tag) {
        if ("Title".equals(tag)) {
            return;
        } else if ("Person_Delete".equals(tag)) {
            // Sent with a cover and a progress text so that the form cannot be changed while the
            // delete runs.
            SenderResultModel sender = CtripPassengerManager.getInstance().sendDeletePassenger(personModel, BusinessTypeEnum.InlandHotel);
            CtripBussinessExchangeModel mode = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sender)
                    .setJumpFirst(false).setProcessText("删除中…").setbIsShowErrorInfo(true)
                    .setbShowCover(true).create();
            mode.addServerInterface(serverInterface);
            CtripServerManager.getTargetNow(mode, this, (CtripBaseActivity) getActivity());
        } else if ("NETFAIL_CALL".equals(tag)) {
            Bus.callData((CtripBaseActivity) getActivity(), "call/goNativeCall");
            return;
        } else if ("DELETE_FAIL".equals(tag)) {
            deletPerson();
        } else if ("ADD_FAIL".equals(tag)) {
            savePerson();
        } else if ("EDIT_FAIL".equals(tag)) {
            savePerson();
        }
    }

    public void onNegtiveBtnClick(String tag) {
        if ("DELETE_FAIL".equals(tag)) {

        }
    }

    /**
     * Must be called before the user saves or deletes; until then those actions do nothing.
     */
    public void setOnPersonOperateInterface(PassengerChecker listener) {
        this.mOnPersonOperateInterface = listener;
    }

    /**
     * Save flow. It runs the double-click guard, the subclass hook and the precondition checks
     * first. It then normalises the card number and fills model fields. A clone goes to
     * verifyPassenger, and personModel is updated and saved only if verification allows it.
     */
    private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {
        @Override
        public void onButtonClick(View v) {
            // Fast repeat taps are dropped so that one save is not sent twice.
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            hideInputMethod();

            if (validateIntercepted()) {
                return;
            }
            // This screen must have a target fragment and a checker. serverInterface also returns
            // early, without reporting, when the target fragment is missing.
            if (getTargetFragment() == null || mOnPersonOperateInterface == null || selectCardModel == null) {
                return;
            }
            String cardno = "";
            DataVeryResult veryResult = null;
            if (selectCardModel.iDCardType == 1) {
                // For type 1, the reset form is used only if it validates. Otherwise the typed
                // text with spaces removed is kept, so an invalid number still reaches
                // verifyPassenger, which reports the error.
                cardno = PersonUtil.resetIDCardNo(cardNumInfobar.getEditorText().trim());
                if (!(1 == PersonUtil.isValidIDCard(cardno))) {
                    cardno = cardNumInfobar.getEditorText().trim().replace(" ", "");
                }
            } else {
                cardno = cardNumInfobar.getEditorText().trim().replace(" ", "");
            }
            // From here on selectCardModel and personModel.idCardChildModel are the same object,
            // so later writes to selectCardModel show up in the model.
            personModel.idCardChildModel = selectCardModel;
            if ((personModel.idCardChildModel != null && personModel.idCardChildModel.iDCardNo != null)
                    && personModel.idCardChildModel.iDCardType == 1) {
                fillFromIdCard(personModel.idCardChildModel);
            }
            // Spaces are removed from the phone number, for example "138 0000 0000" becomes
            // "13800000000". fillDataToSave runs next and can read it.
            mobilephone = phoneNumberGroup.getEditorText().trim().replace(" ", "");
            fillDataToSave();
            Cloner c = new Cloner();
            // verifyPassenger sees the clone returned here, with the card merged into its list.
            // personModel's own list is changed only after verification passes or allows
            // execution.
            CtripPassengerModel cloneModel = c.clone(personModel);
            // Set after the clone is taken. The list entries added below are selectCardModel
            // itself, so they carry this number.
            selectCardModel.iDCardNo = cardno;
            // Merge rule: an entry of the same card type is replaced and marked operateType 4;
            // otherwise the card is appended with operateType 1. For example, a list with types 1
            // and 2 and a selected type 2 has index 1 replaced.
            if (cloneModel.iDCardOperateItemList.size() >= 1) {
                boolean isFoundCard = false;
                for (int i = 0; i < cloneModel.iDCardOperateItemList.size(); i++) {
                    if (cloneModel.iDCardOperateItemList.get(i).iDCardType == selectCardModel.iDCardType) {
                        isFoundCard = true;
                        selectCardModel.operateType = 4;
                        cloneModel.iDCardOperateItemList.set(i, selectCardModel);
                        break;
                    }
                }
                if (!isFoundCard) {
                    selectCardModel.operateType = 1;
                    cloneModel.iDCardOperateItemList.add(selectCardModel);
                }
            } else {
                selectCardModel.operateType = 1;
                cloneModel.iDCardOperateItemList.add(selectCardModel);
            }

            // 不再接受15位的第一代身份证号
            if (businessType != 301 && cloneModel.idCardChildModel != null && cloneModel.idCardChildModel.iDCardType == 1) {
                if (cloneModel.idCardChildModel.iDCardNo != null && cloneModel.idCardChildModel.iDCardNo.length() == 15) {

                    String sb = "根据国家法律规定，第一代居民身份证自2013年1月1日起停止使用。请填写您的18位身份证号";

                    showErrorDialogModel(sb);
                    return;

                }
            }
            // A null result ends the flow with no message and no save.
            veryResult = mOnPersonOperateInterface.verifyPassenger(getTag(), cloneModel);
            if (veryResult != null) {
                // The number field is rewritten in its normalised form so that it matches what was
                // verified.
                cardNumInfobar.setEditorText(cardno);
                if (veryResult.isVarifyPass()
                        || veryResult.isShouldExcute()) {
                    // The same merge rule as for the clone, now applied to personModel, so the
                    // saved model carries the card only after verification passes or allows
                    // execution.
                    if (personModel.iDCardOperateItemList.size() >= 1) {
                        boolean isFoundCard = false;
                        for (int i = 0; i < personModel.iDCardOperateItemList.size(); i++) {
                            if (personModel.iDCardOperateItemList
                                    .get(i).iDCardType == selectCardModel.iDCardType) {
                                isFoundCard = true;
                                selectCardModel.operateType = 4;
                                personModel.iDCardOperateItemList
                                        .set(i, selectCardModel);
                                break;
                            }
                        }
                        if (isFoundCard) {
                        } else {
                                selectCardModel.operateType = 1;
                                personModel.iDCardOperateItemList
                                        .add(selectCardModel);
                        }
                    } else {
                            selectCardModel.operateType = 1;
                            personModel.iDCardOperateItemList
                                    .add(selectCardModel);
                    }

                    // A non-empty name returned by the checker becomes nameFinal before saving.
                    if (!StringUtil.emptyOrNull(veryResult.getNameInLaw())) {
                        personModel.passengerExtendModel.nameFinal = veryResult.getNameInLaw();
                    }

                    savePerson();
                } else if (veryResult.getErrorInfo() > 0) {
                    showErrorDialogModel(veryResult.getErrorInfo());
                }
            }
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onLogoClick(View v) {
        }
    };

    /**
     * The click is logged before the double-click check, so fast repeat taps are still logged. The
     * other listeners follow the same order.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HotelActionLogUtil.logCode("c_delete");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // 删除
            deletPerson();
        }
    };

    /**
     * Opens a custom dialog tagged "Gender"; its content comes from getCustomerView.
     */
    private View.OnClickListener genderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HotelActionLogUtil.logCode("c_gender");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }

            switch (businessType) {
                case 149:
                    if (!mIsAdd) {
                    }
                    break;
                case 152:
                    if (mIsAdd) {
                    }
                    break;
                default:
                    break;
            }
            String customerTag = "Gender";
            CtripDialogExchangeModel mode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.CUSTOMER, customerTag).setSpaceable(true).creat();
            showDialogFragment(mode);

        }
    };
    /**
     * The card list is added in the same container as this fragment, and the selection is read
     * back on return.
     */
    protected View.OnClickListener showCardListToSelectListenr = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HotelActionLogUtil.logCode("c_id_type");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            switch (businessType) {
                case 152:
                    if (mIsAdd) {
                    }
                    break;
                default:
                    break;
            }
            HotelPersonIDCardListView personIDCardListView = getPersonIDCardListView();
            personIDCardListView.setFinishSelectCard(new HotelPersonIDCardListView.CardSelectListener() {
                @Override
                public void onCardSelected() {
                    if (null != cardNumInfobar) {
                        CtripInputMethodManager.showSoftInput(cardNumInfobar.getmEditText());
                    }
                    // The list view writes the choice into personModel.idCardChildModel, which
                    // becomes the selected card. Its number and the subclass display are then
                    // refreshed.
                    selectCardModel = personModel.idCardChildModel;
                    refreshSelectCard();
                    refreshBaseShow();
                }
            });
            CtripFragmentExchangeController.addFragment(getFragmentManager(), personIDCardListView, getActivity().findViewById(getId()).getId(), "PersonIDCardListView");
        }
    };

    /**
     * The picker opens at dataBirthday, or at 19800101 when fewer than 8 characters are stored.
     * The picker's month is zero-based, hence the -1 here and the +1 on return.
     */
    private View.OnClickListener birthdayClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            HotelActionLogUtil.logCode("c_birthday");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            switch (businessType) {
                case 149:
                    if (!mIsAdd) {
                    }
                    break;
                case 152:
                    if (mIsAdd) {
                    }
                    break;
                default:
                    break;
            }

            hideInputMethod();
            String birthday = dataBirthday;
            if (birthday.length() < 8) {
                birthday = "19800101";
            }
            new CtripDatePickerDialog(context,
                    new CtripDatePickerDialog.OnCtripDateSetListener() {
                        @Override
                        public void onDateSet(CtripDatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                            StringBuilder date = new StringBuilder();
                            switch (businessType) {
                                default:
                                    date.append(year);
                                    break;
                            }
                            // Month and day are padded to two digits: year 1990, monthOfYear 2 and
                            // day 5 give "19900305", and monthOfYear 9 gives "10" with no padding.
                            if (monthOfYear < 9) {
                                date.append("0");
                            }
                            date.append(monthOfYear + 1);
                            if (dayOfMonth < 10) {
                                date.append("0");
                            }
                            date.append(dayOfMonth);
                            dataBirthday = date.toString();
                            birthdayGroup.setValueText(DateUtil.CalendarStrBySimpleDateFormat(dataBirthday, 8));
                        }

                    },
                    StringUtil.toInt(birthday.substring(0, 4)),
                    StringUtil.toInt(birthday.substring(4, 6)) - 1, // 月
                    StringUtil.toInt(birthday.substring(6, 8)))
                    .show();
        }
    };

    /**
     * Edits the selected card's validity date, starting from today when the stored value is
     * shorter than 8 characters or one of the four listed values. It uses the same yyyyMMdd
     * padding as the birthday picker.
     */
    private View.OnClickListener validDateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            String tempValid = selectCardModel.iDCardTimelimit;
            if (tempValid.length() < 8 || "19000101".equalsIgnoreCase(tempValid) || "00010101".equalsIgnoreCase(tempValid) || "20990101".equalsIgnoreCase(tempValid) || "00000101".equalsIgnoreCase(tempValid)) {
                tempValid = DateUtil.getCurrentDate();
            }
            new CtripDatePickerDialog(context,
                    new CtripDatePickerDialog.OnCtripDateSetListener() {
                        @Override
                        public void onDateSet(CtripDatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {

                            StringBuilder date = new StringBuilder();
                            date.append(year);
                            if (monthOfYear < 9) {
                                date.append("0");
                            }
                            date.append(monthOfYear + 1);
                            if (dayOfMonth < 10) {
                                date.append("0");
                            }
                            date.append(dayOfMonth);

                            // Only the selected card object changes; the save flow then merges it
                            // into the model's card list.
                            selectCardModel.iDCardTimelimit = date.toString();
                            idcardValidDateGroup.setValueText(DateUtil.CalendarStrBySimpleDateFormat(selectCardModel.iDCardTimelimit, 8));
                        }

                    },
                    StringUtil.toInt(tempValid.substring(0, 4)),
                    StringUtil.toInt(tempValid.substring(4, 6)) - 1, // 月
                    StringUtil.toInt(tempValid.substring(6, 8)))
                    .show();
        }
    };
    /**
     * Logs the tap and leaves the content of the name explanation to the subclass.
     */
    private TextView.OnClickListener nameIntroClickListener = new TextView.OnClickListener() {
        @Override
        public void onClick(View v) {
            HotelActionLogUtil.logCode("c_name_notice");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            showNameIntroduction();
        }
    };

    protected abstract void showNameIntroduction();

    /***********
     * 回包处理
     ***********/
    private CtripServerInterfaceNormal serverInterface = new CtripServerInterfaceNormal() {

        @Override
        public void bussinessSuccess(String requestTag, ResponseModel result, boolean isCache) {
            // Without a target fragment the response is ignored and the screen stays open.
            if (getTargetFragment() == null) {
                return;
            }
            if (requestTag.contains("sendEditPassenger") || requestTag.contains("sendAddPassenger")) {
                if (mOnPersonOperateInterface != null) {

                    // 保存
                    personModel = CtripPassengerManager.getModifyPassengerModel();
                    // The saved model is taken from the passenger manager, prepared and given
                    // nameFinal before a clone is passed on. Add reports onPersonAdded and edit
                    // reports onPersonEdited; both then report onOperateFinished.
                    PassengerFiller.preparePassengerModel(personModel);
                    personModel.passengerExtendModel.nameFinal = mIsEnglishPassenger ? personModel.nameEN : personModel.nameCN;
                    Cloner c = new Cloner();
                    CtripPassengerModel savePerson = c.clone(personModel);
                    if (mIsAdd) {
                        mOnPersonOperateInterface.onPersonAdded(getTag(), savePerson);
                    } else {
                        mOnPersonOperateInterface.onPersonEdited(getTag(), savePerson);
                    }
                    mOnPersonOperateInterface.onOperateFinished(getTag(), mIsAdd);
                }
                dismissSelf();
            } else if (requestTag.contains("sendDeletePassenger")) {
                if (mOnPersonOperateInterface != null) {
                    if (personModel != null) {
                        // Deletion reports only the record's inforID, followed by
                        // onOperateFinished with the current add flag.
                        mOnPersonOperateInterface.onPersonDeleted(getTag(), personModel.inforID);
                    }
                    mOnPersonOperateInterface.onOperateFinished(getTag(), mIsAdd);
                }
                dismissSelf();
            }
        }

        @Override
        public void bussinessFail(String requestTag, ResponseModel result, boolean isCached) {
            // Error code 90001 shows the call dialog for any request type. Its positive button
            // reaches the "NETFAIL_CALL" branch of onPositiveBtnClick.
            if (result != null && result.getErrorCode() == 90001) {
                CtripDialogExchangeModel mode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                        CtripDialogType.EXCUTE, "NETFAIL_CALL").setNegativeText("知道了")
                        .setPostiveText("拨打电话").setDialogTitle(CtripBaseApplication.getInstance().getResources().getString(2131230942)).setBackable(false)
                        .setSpaceable(false).setDialogContext(CtripBaseApplication.getInstance().getResources().getString(2131230941)).creat();
                showDialogFragment(mode);
            } else if (requestTag.contains("sendEditPassenger") || requestTag.contains("sendAddPassenger")) {
                // Each failure dialog's tag leads back to the matching retry in
                // onPositiveBtnClick: savePerson for "ADD_FAIL" and "EDIT_FAIL", deletPerson for
                // "DELETE_FAIL".
                if (mIsAdd) {
                    CtripDialogExchangeModel datePickerMode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "ADD_FAIL").setPostiveText("重试").setBackable(false).setSpaceable(false).setDialogContext("新增失败！请重试。").creat();
                    showDialogFragment(datePickerMode);
                } else {
                    CtripDialogExchangeModel datePickerMode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "EDIT_FAIL").setPostiveText("重试").setBackable(false).setSpaceable(false).setDialogContext("编辑失败！请重试。").creat();
                    showDialogFragment(datePickerMode);
                }
            } else if (requestTag.contains("sendDeletePassenger")) {
                CtripDialogExchangeModel datePickerMode = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "DELETE_FAIL").setPostiveText("重试").setBackable(false).setSpaceable(false).setDialogContext("删除失败！请重试。").creat();
                showDialogFragment(datePickerMode);
            }
        }
    };

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            hideInputMethod();
        }
        super.onHiddenChanged(hidden);
    }

    // 国籍选择
    private View.OnClickListener nationalityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            HotelActionLogUtil.logCode("c_national");
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            // The list opens on the current nationality name; nationModel is never null here after
            // refreshNationalityShow.
            NationalityView nationtalityListView = new NationalityView(nationModel.nationName, businessType);
            CtripFragmentExchangeController.addFragment(getFragmentManager(), nationtalityListView, getActivity().findViewById(getId()).getId(), "NationList");
            nationtalityListView.setNationSelectListener(new NationalityView.OnNationSelectListener() {
                @Override
                public void OnNationSelected(OtherNationDataSynchronizeModel selectModel) {
                    // Only the label and nationModel change; personModel is not touched here.
                    // refreshBaseShow then lets the subclass react to the new nationality.
                    nationalityGroup.setValueText(selectModel.nationName);
                    nationModel = selectModel;
                    refreshBaseShow();
                }
            });
        }
    };
    /**
     * Keeps the selected card's number in step with every edit of the number field.
     */
    protected TextWatcher watcherCardNum = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is stored with spaces removed, for example "1234 5678" becomes "12345678".
            selectCardModel.iDCardNo = s.toString().trim().replace(" ", "");
            if (1 == selectCardModel.iDCardType) {
                // For type 1, the reset form replaces the stored number only when it validates.
                // Birthday, gender and nationality are then filled in at once, while the user is
                // still typing.
                String copyStr = PersonUtil.resetIDCardNo(s.toString().trim());
                int validCard = PersonUtil.isValidIDCard(copyStr);
                if (1 == validCard) {
                    selectCardModel.iDCardNo = copyStr;
                    fillFromIdCard(selectCardModel);
                }
            }
        }
    };
}
