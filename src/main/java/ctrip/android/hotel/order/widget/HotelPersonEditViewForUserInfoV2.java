/*
 * Runs a form that adds or edits one frequent traveler for hotel booking, holding the name,
 * nationality, gender, birthday and one identity document. onCreate takes the traveler and the
 * list of disallowed document types from the arguments and works on clones of them. onCreateView
 * fills the form and onActivityCreated then settles the document mode and which fields show. On
 * submit, the form is copied into the passenger model, validated on a further clone, merged into
 * the document list and sent as an add or edit request. The server callback reports to the
 * PersonOperateListener and dismisses the form, while string keys send each dialog's buttons back
 * into onPositiveBtnClick or onSingleBtnClick.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.CtripServiceFragment;
import ctrip.android.fragment.dialog.CtripCustomerFragmentCallBack;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.fragment.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.android.fragment.helper.CtripFragmentExchangeController;
import ctrip.android.hotel.order.common.PersonVerifier;
import ctrip.android.imm.CtripInputMethodManager;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.PersonVeryResult;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.android.view.utils.XSSTextWatcher;
import ctrip.base.core.util.CallUtil;
import ctrip.base.core.util.CheckDoubleClick;
import ctrip.base.core.util.ContactsUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.commonview.nation.NationalityView;
import ctrip.base.logical.component.widget.CtripCommonInfoBar;
import ctrip.base.logical.component.widget.CtripEditableInfoBar;
import ctrip.base.logical.component.widget.CtripTextView;
import ctrip.base.logical.component.widget.CtripTitleView;
import ctrip.base.logical.component.widget.wheeldatepicker.CtripWheelDatePickDialog;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;
import ctrip.base.logical.util.ChannelManageUtil;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.database.IDCardDBUtil;
import ctrip.business.database.NationDBUtil;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.other.model.OtherNationDataSynchronizeModel;
import ctrip.business.util.ListUtil;
import ctrip.business.viewmodel.IDCardChildModel;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class HotelPersonEditViewForUserInfoV2
        extends CtripServiceFragment
        implements CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    /**
     * Document types the traveler may not pick. It is read from the "cantIdCardList" argument,
     * replaced by an empty list when absent, and handed on unchanged to the document type list
     * view.
     */
    public ArrayList<IDCardChildModel> cantIdCardList;
    /**
     * Read from the "isAdd" argument, default false. It picks the add or edit request, the page
     * title and whether the delete row shows, and it makes onCreateView start a new resident ID
     * document.
     */
    private boolean isAddMode; // 是否是添加常用旅客
    private CtripTitleView titleView;

    private CtripCommonInfoBar nationalityBar;
    private CtripEditableInfoBar nameCNBar;
    private CtripCommonInfoBar birthdayBar;
    private CtripEditableInfoBar lastNameBar;
    private CtripEditableInfoBar firstNameBar;
    private RadioGroup genderGroup;
    private RadioButton maleButton;
    private RadioButton femaleButton;
    private CtripCommonInfoBar idCardTypeBar;
    private CtripEditableInfoBar idCardNoBar;
    private CtripTextView deleteButton;
    private Button contactsButton;
    private TextView nameIntroView;

    private LinearLayout extraLayout;
    /**
     * 删除按钮布局
     */
    private LinearLayout deleteLayout;
    /**
     * The inflated layout that every findViewById in onCreateView and bindViews searches.
     */
    private View rootView;
    /**
     * When this is null, submitPassenger and confirmDelete return without sending anything, so the
     * host must set it before the user saves or deletes.
     */
    private PersonOperateListener operateListener;
    /**
     * Row containers whose visibility is toggled apart from the bars they hold, so hiding a bar
     * alone would still leave its row.
     */
    private View nameCNRow;
    private View genderRow;
    private View idTypeRow;
    private View nationalityRow;
    private View idCardNoRow;

    /**
     * 1 checks the male button and 0 the female one; any other value, such as the 2 set in add
     * mode, clears both in updateGenderView.
     */
    private int gender;
    /**
     * Birthday as an eight-digit yyyyMMdd string, or empty or null when unknown; collectInput
     * writes it to the passenger as it is.
     */
    private String birthday;
    /**
     * The chosen nationality. updateNationView makes it non-null, and collectInput later reads its
     * nationSCode without a null check.
     */
    private OtherNationDataSynchronizeModel nation;
    /**
     * Working copy of the traveler. All edits land here, and it is the object that gets sent and
     * then reported to the listener.
     */
    private CtripPassengerModel passenger;
    private Context context;
    /**
     * The document being edited. Its iDCardType drives the keyboard, which fields are visible and
     * which name fields are collected.
     */
    private IDCardChildModel idCard;
    /**
     * Set to 149 by getNewInstance and passed on to the nationality picker and the document type
     * list.
     */
    private int businessType;
    /**
     * Stored when validation fails and read once the error dialog's button is pressed, to move
     * focus to the offending field.
     */
    private PersonVeryResult.HighLightType highLightType = PersonVeryResult.HighLightType.NULL;

    /**
     * Listener for the title bar, whose right-hand button saves the form.
     */
    private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {
        @Override
        public void onTitleClick(View view) {
        }

        // Hides the keyboard, then sleeps the calling thread for 300 ms; an interrupt ends the
        // wait early and is ignored.
        @Override
        public void onLogoClick(View view) {
            hideInputMethod();
            try {
                Thread.currentThread();
                Thread.sleep(300L);
            } catch (InterruptedException e) {
            }
        }

        @Override
        public void onButtonClick(View view) {
            // A fast second tap is dropped, so a double tap cannot start two submits.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                hideInputMethod();
                submit();
            }
        }
    };

    /**
     * Logs the tap, then asks for confirmation; the request itself is only sent from
     * onPositiveBtnClick with the "Person_Delete" key.
     */
    private View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CtripActionLogUtil.logCode("c_delete");
            if (!CheckDoubleClick.isFastDoubleClick()) {
                confirmDelete();
            }
        }
    };

    /**
     * Opens a wheel date picker that starts at the current birthday.
     */
    private View.OnClickListener birthdayClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CtripActionLogUtil.logCode("c_birthday");
            if (!CheckDoubleClick.isFastDoubleClick()) {
                if (!isAddMode) {
                }
                hideInputMethod();
                String duration = birthday;
                // A missing birthday, or one shorter than eight characters, opens the picker at
                // 1990-01-01 rather than failing to parse.
                if (duration == null || duration.length() < 8) {
                    duration = "19900101";
                }
                // 产生时间控件
                Calendar calendar = DateUtil.getCalendarByDateStr(duration);
                // 显示时间控件
                new CtripWheelDatePickDialog(getActivity(), calendar, new CtripWheelDatePickDialog.OnDateChangedListener() {
                    @Override
                    public void birthDateChanged(int year, int monthOfYear, int dayOfMonth) {
                        // The stored value comes from formatDateString, while the label is built
                        // straight from the picker's numbers; picking year 1990, month 3, day 7
                        // shows "1990-3-7".
                        birthday = StringUtil.formatDateString(year, monthOfYear, dayOfMonth);
                        birthdayBar.setValueText(year + "-" + monthOfYear + "-" + dayOfMonth);
                    }
                }).show();
            }
        }

    };

    /**
     * Opens the nationality list over this fragment's container. The selection replaces nation and
     * shows or hides the Chinese name and contacts controls.
     */
    private View.OnClickListener nationalityClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CtripActionLogUtil.logCode("c_national");
            if (!CheckDoubleClick.isFastDoubleClick()) {
                // nation is read without a null check, which relies on updateNationView having run
                // in onActivityCreated.
                final NationalityView nationView = new NationalityView(nation.nationName, businessType);
                // 页面切换回调
                CtripFragmentExchangeController.addFragment(getFragmentManager(), nationView,
                        getActivity().findViewById(HotelPersonEditViewForUserInfoV2.this.getId())
                                .getId(), "NationList");
                nationView.setNationSelectListener(new NationalityView.OnNationSelectListener() {
                    @Override
                    public void OnNationSelected(OtherNationDataSynchronizeModel select) {
                        nationalityBar.setValueText(select.nationName);
                        nation = select;
                        // The same rule as refreshFieldVisibility, except that here the contacts
                        // button is shown in edit mode too.
                        if (isChineseNameRequired()) {
                            nameCNBar.setVisibility(View.VISIBLE);
                            nameCNRow.setVisibility(View.VISIBLE);
                            contactsButton.setVisibility(View.VISIBLE);
                        } else {
                            nameCNBar.setVisibility(View.GONE);
                            nameCNRow.setVisibility(View.GONE);
                            contactsButton.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }
    };

    /**
     * Opens the document type list and, once a type is picked, rebuilds the number field and the
     * visible rows for that type.
     */
    private View.OnClickListener idTypeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CtripActionLogUtil.logCode("c_id_type");
            if (!CheckDoubleClick.isFastDoubleClick()) {
                final HotelPersonIDCardListView view = buildIdCardListView();
                view.setFinishSelectCard(new HotelPersonIDCardListView.FinishSelectListener() {
                    @Override
                    public void onFinishSelect() {
                        // 取选中的证件
                        idCard = passenger.idCardChildModel;
                        // 身份证用自定义键盘，其他证件用系统输入法
                        if (idCardNoBar != null) {
                            // Type 1 uses the in-app keyboard; any other type uses the system
                            // keyboard and opens it at once.
                            if (idCard.iDCardType == 1) {
                                idCardNoBar.setCtripKeyboard(true);
                            } else {
                                idCardNoBar.setCtripKeyboard(false);
                                CtripInputMethodManager.showSoftInput(idCardNoBar.getmEditText());
                            }
                        }
                        // 根据新的证件类型修改界面
                        updateIdCardFields();
                        refreshFieldVisibility();
                    }
                });
                // 页面切换回调
                CtripFragmentExchangeController.addFragment(getFragmentManager(), view, getActivity().findViewById(HotelPersonEditViewForUserInfoV2.this.getId()).getId(), "PersonIDCardListView");
            }
        }
    };

    private TextWatcher emptyTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Opens the page that explains how to fill in the names.
     */
    private View.OnClickListener nameIntroClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showNameIntroduction();
        }
    };

    /**
     * Passes label and text pairs for the naming rules and adds the page to this fragment's
     * container. It casts context to FragmentActivity, and context is only set in onCreateView.
     */
    protected void showNameIntroduction() {

        HotelPersonNameIntroFrgament hotelPersonNameIntroFrgament = HotelPersonNameIntroFrgament.getInstance(null);
        hotelPersonNameIntroFrgament.initData("A. ", "中文姓名不能包含英文字母。", "B. ", "英文姓名填写格式：", "1) ", "必须用英文字母填写，并确保与登机所持证件一致；", "2) ",
                "英文姓名填写方法：如旅客姓名为Loise Smith St. Paul ，则在“Last Name”栏中输入StPaul（注：Last Name中无空格和特殊符号）；在“First Name”栏中输入Loise Smith（注：有中间名按firstname middlename的格式填写）。");

        CtripFragmentExchangeController.addFragment(((FragmentActivity) context)
                .getSupportFragmentManager(), hotelPersonNameIntroFrgament, getId(), hotelPersonNameIntroFrgament.getTagName());
    }

    private void setDefaultBusinessType() {
        businessType = 149;
    }

    /**
     * 创建实例
     */
    public static HotelPersonEditViewForUserInfoV2 getNewInstance(Bundle bundle) {
        HotelPersonEditViewForUserInfoV2 createFragment = new HotelPersonEditViewForUserInfoV2();
        createFragment.setArguments(bundle);
        createFragment.setDefaultBusinessType();
        return createFragment;
    }

    /**
     * Request code 1 is the one pickContact uses; a result without data or with a non-OK code is
     * ignored, and the super call runs in every case.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1
                && data != null && data.getData() != null) {
            fillFromContact(data.getData());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.getArguments() != null) {
            isAddMode = getArguments().getBoolean("isAdd", false);
            this.passenger = (CtripPassengerModel) getArguments().getSerializable("PersonModel");
            if (this.passenger == null) {
                passenger = new CtripPassengerModel();
            }
            // Edits are made on what clone() returns, not on the object held in the arguments.
            this.passenger = this.passenger.clone();
            // 不能用的证件类型
            this.cantIdCardList = (ArrayList<IDCardChildModel>) getArguments().getSerializable("cantIdCardList");
            if (this.cantIdCardList == null) {
                this.cantIdCardList = new ArrayList<IDCardChildModel>();
            }
            // The list is cloned too before it is handed to the document type view.
            cantIdCardList = ListUtil.cloneList(cantIdCardList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated without a parent; the returned view becomes the fragment's root.
        rootView = inflater.inflate(R.layout.hotel_personinfo_edit_formaj_layout, null);
        context = getActivity();
        // bindViews must run first, because the name bars it looks up are used in the try block
        // further down.
        bindViews(rootView);
        // 滑动时收起键盘
        ScrollView scrollView = (ScrollView) rootView.findViewById(R.id.parent1);
        // Hides the keyboard on touch down and on scroll. Returning false leaves the event to the
        // ScrollView, so scrolling still works.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                        hideInputMethod();
                        break;
                }
                return false;
            }
        });
        titleView = (CtripTitleView) rootView.findViewById(R.id.title_view);
        // 注册点击监听器
        titleView.setOnTitleClickListener(titleClickListener);
        titleView.setClickable(true);
        titleView.setTitleButtonEnable(true);
        // 删除按钮
        deleteButton = (CtripTextView) rootView.findViewById(R.id.person_operate_delete);
        deleteButton.setVisibility(View.GONE);
        deleteButton.setOnClickListener(deleteClickListener);
        deleteLayout = (LinearLayout) rootView.findViewById(R.id.person_operate_delete_layout);
        // 控件距离
        int length = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                100, getResources().getDisplayMetrics());

        // 国籍
        nationalityBar = (CtripCommonInfoBar) rootView.findViewById(R.id.person_nationality);
        nationalityBar.setLabelWidth(length);
        // 其他信息
        extraLayout = (LinearLayout) rootView.findViewById(R.id.person_extra_info_layout);
        genderGroup = (RadioGroup) rootView.findViewById(R.id.person_gender);
        maleButton = (RadioButton) rootView.findViewById(R.id.person_male);
        femaleButton = (RadioButton) rootView.findViewById(R.id.person_female);
        birthdayBar = (CtripCommonInfoBar) rootView.findViewById(R.id.person_birthday);
        birthdayBar.setLabelWidth(length);
        // 性别点击事件
        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == maleButton.getId()) {
                    CtripActionLogUtil.logCode("c_male");
                    gender = 1;
                }
                if (checkedId == femaleButton.getId()) {
                    CtripActionLogUtil.logCode("c_female");
                    gender = 0;
                }
            }
        });

        nameCNRow = rootView.findViewById(R.id.person_cnname_row);
        genderRow = rootView.findViewById(R.id.person_gender_row);
        idTypeRow = rootView.findViewById(R.id.person_id_type_row);
        nationalityRow = rootView.findViewById(R.id.person_nationality_row);
        idCardNoRow = rootView.findViewById(R.id.person_id_no_row);
        // 证件类型
        idCardTypeBar = (CtripCommonInfoBar) rootView.findViewById(R.id.person_id_type);
        idCardTypeBar.setLabelWidth(length);
        // 证件号码
        idCardNoBar = (CtripEditableInfoBar) rootView.findViewById(R.id.person_id_no);
        idCardNoBar.setLabelWidth(length);
        // 通讯录
        contactsButton = (Button) rootView.findViewById(R.id.person_contact);
        contactsButton.setVisibility(View.VISIBLE);
        contactsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContactsAuthDialog();
            }
        });
        nameIntroView = (TextView) rootView.findViewById(R.id.person_name_intro);
        nameIntroView.setOnClickListener(nameIntroClickListener);
        // An exception anywhere in this block is printed and skips the rest of it, but the view is
        // still returned.
        try {
            // 生日
            birthday = passenger.birthday;
            // 日期不合法：19000101,00010101,20990101,00000101
            if (StringUtil.emptyOrNull(birthday) || "19000101".equalsIgnoreCase(birthday)
                    || "00010101".equalsIgnoreCase(birthday) || "20990101".equalsIgnoreCase(birthday)
                    || "00000101".equalsIgnoreCase(birthday)) {
                birthday = "";
            } else {
                // A usable birthday is shown formatted, while the field keeps the raw yyyyMMdd
                // string that collectInput sends back.
                birthdayBar.setValueText(DateUtil.CalendarStrBySimpleDateFormat(birthday, 8));
            }
            //新增常用旅客性别置空
            gender = passenger.gender;
            if (isAddMode) {
                // 2 matches neither radio button, so updateGenderView will clear the gender
                // choice.
                gender = 2;
            }
            // 中文名
            nameCNBar.setEditorText(passenger.nameCN);
            // 英文名：f/L
            firstNameBar.setEditorText(passenger.firstName);
            lastNameBar.setEditorText(passenger.lastName);
            idCardTypeBar.setOnClickListener(idTypeClickListener);
            birthdayBar.setOnClickListener(birthdayClickListener);
            if (isAddMode) {
                // The default document for a new traveler is type 1. operateType 1 is the same
                // value submit gives a document that is not in the list yet.
                idCard = new IDCardChildModel();
                idCard.operateType = 1;
                idCard.flag = 2;
                idCard.iDCardType = 1;
                idCard.idCardName = "身份证";
            }
            // refreshFieldVisibility only ever sets this row to GONE, so it stays hidden for every
            // document type.
            nationalityRow.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The page code is set to the add value first, then settled by the mode.
        PageCode = "widget_person_added";
        if (isAddMode) {
            PageCode = "widget_person_added";
            titleView.setTitleText(getResources().getString(R.string.hotelPersonAddNew));
        } else {
            PageCode = "widget_person_edit ";
            titleView.setTitleText(getResources().getString(R.string.hotelPersonEdit));
        }
        // 控件样式设置
        setControlStyle();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // applyIdCardMode has to run first, because updateDeleteVisibility and
        // refreshFieldVisibility read idCard, and in edit mode idCard is only set there.
        super.onActivityCreated(savedInstanceState);
        try {
            applyIdCardMode();
            updateDeleteVisibility();
            // 根据证件类型的更改刷新界面
            refreshFieldVisibility();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 过滤非法字符
        EditText editText = nameCNBar.getEditText().getmEditText();
        editText.addTextChangedListener(new XSSTextWatcher(editText));
        EditText idCardNoEditText = idCardNoBar.getEditText().getmEditText();
        idCardNoEditText.addTextChangedListener(new XSSTextWatcher(idCardNoEditText));

    }

    /**
     * 设置编辑框style
     */
    private void setControlStyle() {
        // 文本框样式
        nameCNBar.setEditorTextStyle(R.style.name_value_gray);
        lastNameBar.setEditorTextStyle(R.style.name_value_gray_pin);
        firstNameBar.setEditorTextStyle(R.style.name_value_gray_pin);
        idCardNoBar.setEditorTextStyle(R.style.name_value_gray);
    }

    @Override
    public void onDestroyView() {
        hideInputMethod();
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            hideInputMethod();
        }
        super.onHiddenChanged(hidden);
    }


    /**
     * Sets the receiver of the add, edit and delete results; submit and delete need it.
     */
    public void setOnPersonOperateInterface(PersonOperateListener onPersonOperateListener) {
        this.operateListener = onPersonOperateListener;
    }


    /**
     * Always returns null.
     */
    public View getCustomerView(String flag) {
        return null;
    }

    /**
     * Does nothing when idCard is null. Otherwise it normalises the number, copies the form into
     * the passenger, checks a clone and sends the request only if the check passes.
     */
    private void submit() {
        // 设置证件信息
        if (idCard != null) {
            // 过滤证件号中的空格
            String idCardTrimSpace = "";
            // For type 1 the number goes through resetIDCardNo first. If that result fails
            // isValidIDCard, the raw text with spaces removed is used instead, so "1101 0519 9003
            // 071234" becomes "110105199003071234".
            if (idCard.iDCardType == 1) {
                idCardTrimSpace = PersonUtil.resetIDCardNo(idCardNoBar.getEditorText().trim());
                if (PersonUtil.isValidIDCard(idCardTrimSpace) != 1) {
                    idCardTrimSpace = idCardNoBar.getEditorText().trim().replace(" ", "");
                }
            } else {
                idCardTrimSpace = idCardNoBar.getEditorText().trim().replace(" ", "");
            }
            idCard.iDCardNo = idCardTrimSpace;
            passenger.idCardChildModel = idCard;
            // 身份证类型，设置身份证信息
            if ((passenger.idCardChildModel != null && passenger.idCardChildModel.iDCardNo != null)) {
                if (passenger.idCardChildModel.iDCardType == 1) {
                    fillFromIdCard(passenger.idCardChildModel);
                }
            }
            collectInput();
            // 设置证件信息
            idCardNoBar.setEditorText(idCardTrimSpace);
            // 在副本上先做验证
            CtripPassengerModel edit = passenger.clone();
            boolean match = false;
            // A stored document of the same type is replaced and marked operateType 4; otherwise
            // idCard is appended with operateType 1. With stored types [1, 2] and idCard type 2,
            // index 1 is replaced; with type 3, it is appended.
            if (edit.iDCardOperateItemList.size() >= 1) {
                for (int i = 0; i < edit.iDCardOperateItemList.size(); i++) {
                    if (edit.iDCardOperateItemList.get(i).iDCardType == idCard.iDCardType) {
                        // 已有同类型证件，标记为修改
                        idCard.operateType = 4;
                        edit.iDCardOperateItemList.set(i, idCard);
                        match = true;
                        break;
                    }
                }
                if (!match) {
                    idCard.operateType = 1;
                    edit.iDCardOperateItemList.add(idCard);
                }
            } else {
                idCard.operateType = 1;
                edit.iDCardOperateItemList.add(idCard);
            }
            // 15位身份证不允许提交
            if (edit.idCardChildModel != null && edit.idCardChildModel.iDCardType == 1) {
                if (edit.idCardChildModel.iDCardNo != null && edit.idCardChildModel.iDCardNo.length() == 15) {
                    showErrorDialog("根据国家法律规定，第一代居民身份证自2013年1月1日起停止使用。请填写您的18位身份证号");
                    return;
                }
            }
            // A null result ends the submit without a dialog.
            PersonVeryResult result = PersonVerifier.verifyPassenger(edit);
            if (result != null) {
                if (result.isVarifyPass()) {
                    match = false;
                    // The same merge is repeated on the real passenger now that the clone has
                    // passed.
                    if (passenger.iDCardOperateItemList.size() >= 1) {
                        for (int i = 0; i < passenger.iDCardOperateItemList.size(); i++) {
                            if (passenger.iDCardOperateItemList.get(i).iDCardType == idCard.iDCardType) {
                                // 已有同类型证件，标记为修改
                                idCard.operateType = 4;
                                passenger.iDCardOperateItemList.set(i, idCard);
                                match = true;
                                break;
                            }
                        }
                        if (!match) {
                            idCard.operateType = 1;
                            passenger.iDCardOperateItemList.add(idCard);
                        }
                    } else {
                        idCard.operateType = 1;
                        passenger.iDCardOperateItemList.add(idCard);
                    }
                    // 设置最终姓名，以区分信息是保存中文还是英文
                    if (result.getFinalName() != null) {
                        if (result.getFinalName().equals(PersonVeryResult.FinalNameType.CN)) {
                            passenger.passengerExtendModel.nameFinal = passenger.nameCN;
                        } else {
                            passenger.passengerExtendModel.nameFinal = passenger.nameEN;
                        }
                    }
                    submitPassenger();
                } else {
                    // A failure with no positive error id shows nothing. Otherwise the dialog's
                    // key "PERSON_NAME_ERROR" sends focus to highLightType once dismissed.
                    if (result.getErrorInfoID() > 0) {
                        highLightType = result.getHighLightType();
                        showErrorDialogById(result.getErrorInfoID(), "PERSON_NAME_ERROR");
                    }
                }
            }
        }
    }

    /**
     * Adds send the passenger object itself and edits send a clone. Either way serverCallback
     * receives the result, with a blocking "saving" overlay shown meanwhile.
     */
    private void submitPassenger() {
        if (operateListener != null) {
            SenderResultModel senderResult = isAddMode ? CtripPassengerManager.getInstance().sendAddPassenger(passenger, BusinessTypeEnum.InlandHotel) :
                    CtripPassengerManager.getInstance().sendEditPassenger(passenger.clone(), BusinessTypeEnum.InlandHotel);

            hideInputMethod();
            CtripBussinessExchangeModel exchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult).setJumpFirst(false).setProcessText("保存中…").setbIsShowErrorInfo(true).setbShowCover(true).create();
            exchangeModel.addServerInterface(serverCallback);
            CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivityV2) getActivity());
        }
    }

    /**
     * Looks up the three name bars and hides the title labels of the two English name bars.
     */
    private void bindViews(View view) {
        nameCNBar = (CtripEditableInfoBar) view.findViewById(R.id.person_cnname);
        lastNameBar = (CtripEditableInfoBar) view.findViewById(R.id.person_last_name);
        firstNameBar = (CtripEditableInfoBar) view.findViewById(R.id.person_first_name);
        lastNameBar.showTitleTextView(false);
        firstNameBar.showTitleTextView(false);
        // 英文姓自动转大写
        lastNameBar.setEditorWatchListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String upper = lastNameBar.getEditorText().toUpperCase(Locale.getDefault());
                if (!StringUtil.emptyOrNull(upper) && !upper.equals(lastNameBar.getEditorText())) {
                    lastNameBar.setEditorText(upper);
                    lastNameBar.setSelection(upper.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // 英文名自动转大写
        firstNameBar.setEditorWatchListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String upper = firstNameBar.getEditorText().toUpperCase(Locale.getDefault());
                if (!StringUtil.emptyOrNull(upper) && !upper.equals(firstNameBar.getEditorText())) {
                    firstNameBar.setEditorText(upper);
                    firstNameBar.setSelection(upper.length());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * 设置性别显示
     */
    private void updateGenderView() {
        if (1 == gender) {
            maleButton.setChecked(true);
        } else if (gender == 0) {
            femaleButton.setChecked(true);
        } else {
            genderGroup.clearCheck();
        }
    }

    /**
     * 更新国籍
     */
    private void updateNationView() {
        if (!StringUtil.emptyOrNull(passenger.nationality)) {
            nation = NationDBUtil.getNationsModelByNationality(passenger.nationality);
        }
        if (nation == null) {
            nation = new OtherNationDataSynchronizeModel();
        }
        nationalityBar.setValueText(nation.nationName);
        nationalityBar.setOnClickListener(nationalityClickListener);
    }

    /**
     * In add mode the new default document becomes the passenger's. In edit mode the passenger's
     * document is used and its fields are filled.
     */
    private void applyIdCardMode() {
        if (isAddMode) {
            // 新增模式默认身份证
            passenger.idCardChildModel = idCard;
            idCardTypeBar.setOnClickListener(idTypeClickListener);
            // The type is looked up by its id as a string, and the label is left as it is when no
            // entry is found.
            IDCardChildModel model = IDCardDBUtil.getIdCardTypeById("" + idCard.iDCardType);
            if (model != null) {
                idCardTypeBar.setValueText(model.toString());
            }

        } else {
            idCard = passenger.idCardChildModel;
            if (idCard.iDCardType == 1) {
                // In edit mode a resident ID number decides the gender. A traveler with no
                // nationality gets the CN entry, and updateNationView keeps it because nationality
                // is still empty.
                gender = PersonUtil.getGenderFromIDCard(idCard.iDCardNo);
                if (StringUtil.emptyOrNull(passenger.nationality)) {
                    nation = NationDBUtil.getNationsModelByNationality("CN");
                }
            }
            updateIdCardFields();
        }
        // 身份证使用自定义键盘
        if (idCard.iDCardType == 1) {
            idCardNoBar.setCtripKeyboard(true);
        }
    }

    /**
     * Only opens the confirmation dialog keyed "Person_Delete"; the delete request is sent from
     * onPositiveBtnClick.
     */
    private void confirmDelete() {
        if (operateListener != null) {
            CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "Person_Delete").setBackable(false).setSpaceable(true)
                    .setDialogContext("确定要删除该常用旅客吗？").creat();
            showDialogFragment(dialogModel);
        }
    }

    /**
     * operateType 2 clears the number field; any other value shows the stored number. The type
     * label always shows idCardName.
     */
    private void updateIdCardFields() {
        if (idCard.operateType == 2) {
            idCardNoBar.setEditorText("");
        } else {
            idCardNoBar.setEditorText(idCard.iDCardNo);
        }
        idCardTypeBar.setValueText(idCard.idCardName);
    }

    /**
     * Passes the disallowed types, the working passenger, the business type and the mode to the
     * document type list.
     */
    private HotelPersonIDCardListView buildIdCardListView() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("cantIdCardList", cantIdCardList);
        bundle.putSerializable("PersonModel", this.passenger);
        bundle.putInt("businessType", businessType);
        bundle.putBoolean("isAdd", isAddMode);
        return HotelPersonIDCardListView.getInstance(bundle);
    }

    /**
     * Fills the birthday, gender and nationality from a resident ID number, but only when
     * isValidIDCard returns 1; otherwise nothing changes.
     */
    private void fillFromIdCard(IDCardChildModel idcard) {
        String idCardNo = idcard.iDCardNo;
        // 身份证校验通过
        if (PersonUtil.isValidIDCard(idCardNo) == 1) {
            if (idCardNo.length() == 18) {
                // For 18 digits, characters 6 to 13 are the birth date and the 17th digit's parity
                // gives the gender. "110105199003071234" gives birthday "19900307", and its digit
                // 3 is odd, so gender is 1.
                birthday = idCardNo.substring(6, 14);
                gender = (Integer.valueOf(idCardNo.substring(16, 17)).intValue() % 2 != 0 ? 1 : 0);
            } else if (idCardNo.length() == 15) {
                // A 15-digit number holds a two-digit year, so "19" is prefixed and the last digit
                // gives the gender. "110105900307123" gives "19900307" and gender 1; an invalid
                // date leaves both unchanged.
                String birthdayTemp = "19" + idCardNo.substring(6, 12);
                if (StringUtil.isDateRight(birthdayTemp)) {
                    birthday = birthdayTemp;
                    gender = (Integer.valueOf(idCardNo.substring(14)).intValue() % 2 != 0 ? 1 : 0);
                }
            }
            updateGenderView();
            // A valid resident ID always sets the nationality to CN and refreshes the gender and
            // birthday labels.
            nation = NationDBUtil.getNationsModelByNationality("CN");
            nationalityBar.setValueText(nation.nationName);
            String birthdayStr = DateUtil.CalendarStrBySimpleDateFormat(birthday, 8);
            birthdayBar.setValueText(birthdayStr);
        }
    }

    /**
     * 隐藏软件盘
     */
    private void hideInputMethod() {
        hideCtripKeyboard();
        if (nameCNBar != null) {
            CtripInputMethodManager.hideSoftInput(nameCNBar.getmEditText());
        } else if (firstNameBar != null) {
            CtripInputMethodManager.hideSoftInput(firstNameBar.getmEditText());
        } else if (lastNameBar != null) {
            CtripInputMethodManager.hideSoftInput(lastNameBar.getmEditText());
        } else if (idCardNoBar != null) {
            CtripInputMethodManager.hideSoftInput(idCardNoBar.getmEditText());
        }

    }

    /**
     * 隐藏自定义键盘
     */
    private void hideCtripKeyboard() {
        if (null != idCardNoBar) {
            idCardNoBar.hideCtripKeyboard();
        }

    }

    /**
     * 刷新删除按钮显示
     */
    private void updateDeleteVisibility() {
        if (isAddMode) {
            deleteButton.setVisibility(View.GONE);
            deleteLayout.setVisibility(View.GONE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 刷新界面
     */
    private void refreshFieldVisibility() {
        // A resident ID hides nationality, gender, birthday, extra info and the delete layout,
        // while card type and card number stay shown. Birthday, gender and nationality are then derived from the number
        // when it is submitted.
        if (this.idCard.iDCardType == 1) {
            deleteLayout.setVisibility(View.GONE);
            nationalityBar.setVisibility(View.GONE);
            genderRow.setVisibility(View.GONE);
            extraLayout.setVisibility(View.GONE);
            idTypeRow.setVisibility(View.VISIBLE);
            birthdayBar.setVisibility(View.GONE);
            nationalityRow.setVisibility(View.GONE);
            idCardNoRow.setVisibility(View.VISIBLE);
        } else {
            deleteLayout.setVisibility(View.VISIBLE);
            nationalityBar.setVisibility(View.VISIBLE);
            genderRow.setVisibility(View.VISIBLE);
            extraLayout.setVisibility(View.VISIBLE);
            idTypeRow.setVisibility(View.VISIBLE);
            birthdayBar.setVisibility(View.VISIBLE);
            idCardNoRow.setVisibility(View.VISIBLE);
        }
        // These run after the visibility switch, so refilled names, the gender and the nationality
        // land in the rows that are now shown.
        updateNameFields();
        updateGenderView();
        updateNationView();
        // In this path the contacts button shows only in add mode, and only while a Chinese name
        // is required.
        if (isChineseNameRequired()) {
            nameCNBar.setVisibility(View.VISIBLE);
            nameCNRow.setVisibility(View.VISIBLE);
            contactsButton.setVisibility(isAddMode ? View.VISIBLE : View.GONE);
        } else {
            nameCNBar.setVisibility(View.GONE);
            nameCNRow.setVisibility(View.GONE);
            contactsButton.setVisibility(View.GONE);
        }
    }

    /**
     * True for a type 1 document, a missing nation, a blank code or the codes CN, HK, MO and TW,
     * in any case. A code "us" with a passport returns false.
     */
    private boolean isChineseNameRequired() {
        return (this.idCard.iDCardType == 1 || nation == null || StringUtil.emptyOrNull(nation.nationSCode)
                || nation.nationSCode.equalsIgnoreCase("CN")
                || nation.nationSCode.equalsIgnoreCase("HK")
                || nation.nationSCode.equalsIgnoreCase("MO")
                || nation.nationSCode.equalsIgnoreCase("TW")) ? true : false;
    }

    /**
     * Refills empty name fields from the passenger without overwriting what the user typed. Focus
     * then goes to the Chinese name, or else to the first empty English name.
     */
    private void updateNameFields() {
        if (this.idCard.iDCardType == 1) {
            if (StringUtil.emptyOrNull(nameCNBar.getEditorText())) {
                nameCNBar.setEditorText(passenger.nameCN);
            }
        } else {
            if (StringUtil.emptyOrNull(lastNameBar.getEditorText())) {
                lastNameBar.setEditorText(passenger.lastName);
            }
            if (StringUtil.emptyOrNull(firstNameBar.getEditorText())) {
                firstNameBar.setEditorText(passenger.firstName);
            }
        }
        if (this.idCard.iDCardType == 1) {
            nameCNBar.requestEditFocus();
            nameCNBar.getmEditText().setSelection(nameCNBar.getEditorText().length());
        } else if (StringUtil.emptyOrNull(lastNameBar.getEditorText())) {
            lastNameBar.requestEditFocus();
        } else if (StringUtil.emptyOrNull(firstNameBar.getEditorText())) {
            firstNameBar.requestEditFocus();
        }
    }

    /**
     * Copies the form into the passenger. The names written depend on the document type and the
     * nationality, while the nationality, gender, document and birthday are always written.
     */
    private void collectInput() {
        String fName = firstNameBar.getEditorText().toString().trim();
        String lName = lastNameBar.getEditorText().toString().trim();
        // 中文名
        if (isChineseNameRequired()) {
            String nameCN = nameCNBar.getEditorText().toString().trim();
            // When isFirstChCnStr returns 1, every space is removed, so a Chinese name typed with
            // a space between its characters is saved without it.
            if (PersonUtil.isFirstChCnStr(nameCN) == 1) {
                nameCN = nameCN.replace(" ", "");
            }
            passenger.nameCN = nameCN;
        }
        // 英文名
        if (this.idCard.iDCardType != 1) {
            passenger.firstName = fName;
            passenger.lastName = lName;
            if (StringUtil.emptyOrNull(fName) && StringUtil.emptyOrNull(lName)) {
                passenger.nameEN = "";
            } else {
                // Stored as last/first, so "SMITH" and "LOISE" become "SMITH/LOISE"; when both are
                // empty the result is "".
                passenger.nameEN = lName + "/" + fName;
            }
        }
        // 国籍
        passenger.nationality = nation.nationSCode;
        passenger.gender = gender;
        passenger.idCardChildModel = idCard;
        passenger.birthday = birthday;
    }

    /**
     * Moves focus and the cursor to the end of the field named by the validator; a null or
     * unmatched type only hides the keyboard.
     */
    private void focusHighLightField(PersonVeryResult.HighLightType type) {
        if (type == null) {
            hideInputMethod();
        } else if (type.equals(PersonVeryResult.HighLightType.CARD_NO)) {
            if (idCardNoBar != null) {
                if (idCard != null && idCard.iDCardType == 1) {
                    // For type 1 the focus and the in-app keyboard are posted to the view's queue,
                    // so they run after the current event is finished.
                    idCardNoBar.post(new Runnable() {

                        @Override
                        public void run() {
                            idCardNoBar.getmEditText().requestFocus();
                            idCardNoBar.showCtripKeyboard();
                        }
                    });

                } else {
                    idCardNoBar.requestEditFocus();
                }
                idCardNoBar.getmEditText().setSelection(idCardNoBar.getEditorText().length());
            }
        } else if (type.equals(PersonVeryResult.HighLightType.CN_NAME)) {
            if (nameCNBar != null) {
                nameCNBar.requestEditFocus();
                nameCNBar.getmEditText().setSelection(nameCNBar.getEditorText().length());
            }
        } else if (type.equals(PersonVeryResult.HighLightType.E_NAME_L)) {
            if (lastNameBar != null) {
                lastNameBar.requestEditFocus();
                lastNameBar.getmEditText().setSelection(lastNameBar.getEditorText().length());
            }
        } else if (type.equals(PersonVeryResult.HighLightType.E_NAME_F)) {
            if (firstNameBar != null) {
                firstNameBar.requestEditFocus();
                firstNameBar.getmEditText().setSelection(firstNameBar.getEditorText().length());
            }
        } else if (type.equals(PersonVeryResult.HighLightType.CARD_NO)) {
            if (idCardNoBar != null) {
                idCardNoBar.requestEditFocus();
                idCardNoBar.getmEditText().setSelection(idCardNoBar.getEditorText().length());
            }
        } else {
            hideInputMethod();
        }
    }

    /**
     * 显示错误警告
     *
     * @param errorMsg 错误信息
     */
    private void showErrorDialog(String errorMsg) {
        this.showSingleDialog(errorMsg, "PERSON_ERROR");
    }

    /**
     * Looks up the message text from the application's resources by its id.
     */
    private void showErrorDialogById(int errorMsgID, String dialogKey) {
        this.showSingleDialog(CtripBaseApplication.getInstance().getResources().getString(errorMsgID), dialogKey);
    }

    /**
     * Shows a one-button dialog that cannot be closed with back; its button calls onSingleBtnClick
     * with dialogKey.
     */
    private void showSingleDialog(String errorMsg, String dialogKey) {
        CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, dialogKey)
                .setBackable(false).setSpaceable(true).setDialogContext(errorMsg).creat();
        CtripDialogManager.showDialogFragment(getFragmentManager(), dialogModel, this, (CtripBaseActivityV2) getActivity());
    }

    /**
     * Handles the replies to the add, edit and delete requests, telling them apart by whether the
     * key contains the request name.
     */
    private CtripServerInterfaceNormal serverCallback = new CtripServerInterfaceNormal() {

        @Override
        public void bussinessSuccess(String key, ResponseModel responseObject, boolean isFromServerCache) {
            // A reply is ignored while getTargetFragment() is null, so neither the listener nor
            // the dismissal runs.
            if (getTargetFragment() != null) {
                if (key.contains("sendEditPerson") || key.contains("sendAddPerson")) {
                    if (operateListener != null) {
                        if (isAddMode) {
                            // The listener receives a clone, and onOperateFinished follows the add
                            // or edit call in the same pass.
                            operateListener.onPersonAdded(getTag(), passenger.clone());
                        } else {
                            operateListener.onPersonEdited(getTag(), passenger.clone());
                        }
                        operateListener.onOperateFinished(getTag(), isAddMode);
                    }
                    dismissSelf();
                } else if (key.contains("sendDeletePerson")) {
                    if (operateListener != null) {
                        // 删除
                        operateListener.onPersonDeleted(getTag(), passenger.inforID);
                        operateListener.onOperateFinished(getTag(), isAddMode);
                    }
                    dismissSelf();
                }
            }
        }

        @Override
        public void bussinessFail(String key, ResponseModel requestModel, boolean isFromServerCache) {
            // Error code 90001 is checked before the key, so for any request it shows the call
            // dialog, whose positive button dials the service line.
            if (requestModel != null && requestModel.getErrorCode() == 90001) {
                CtripDialogExchangeModel dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                        "NETFAIL_CALL").setNegativeText("知道了").setPostiveText("拨打电话").setDialogTitle(CtripBaseApplication.getInstance().getResources().getString(R.string.hotelOrderFailTitle))
                        .setBackable(false).setSpaceable(false).setDialogContext(CtripBaseApplication.getInstance().getResources().getString(R.string.hotelPersonOrderFailure)).creat();
                showDialogFragment(dialogModel);
            } else if (key.contains("sendEditPerson") || key.contains("sendAddPerson")) {
                // A failed save offers a retry keyed by mode, and onPositiveBtnClick resends the
                // passenger as it stands.
                if (isAddMode) {
                    CtripDialogExchangeModel dialogExchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "ADD_FAIL")
                            .setPostiveText("重试").setBackable(false).setSpaceable(false).setDialogContext("新增失败！请重试。").creat();
                    showDialogFragment(dialogExchangeModel);
                } else {
                    CtripDialogExchangeModel dialogExchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "EDIT_FAIL")
                            .setPostiveText("重试").setBackable(false).setSpaceable(false).setDialogContext("编辑失败！请重试。").creat();
                    showDialogFragment(dialogExchangeModel);
                }
            } else if (key.contains("sendDeletePerson")) {
                CtripDialogExchangeModel dialogExchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "DELETE_FAIL")
                        .setPostiveText("重试").setBackable(false).setSpaceable(false).setDialogContext("删除失败！请重试。").creat();
                showDialogFragment(dialogExchangeModel);
            }
        }
    };

    @Override
    public void onPositiveBtnClick(String key) {
        if (!key.equals("Title")) {
            if (key.equals("Person_Delete")) {
                // The delete request carries the working passenger, and its reply arrives at
                // serverCallback under the delete key.
                SenderResultModel senderResult = CtripPassengerManager.getInstance().sendDeletePassenger(passenger, BusinessTypeEnum.InlandHotel);
                CtripBussinessExchangeModel exchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResult).setJumpFirst(false).setProcessText("删除中…").setbIsShowErrorInfo(true).setbShowCover(true).create();
                exchangeModel.addServerInterface(serverCallback);
                CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivityV2) getActivity());
            } else if (key.equals("NETFAIL_CALL")) {
                CallUtil.goNativeCall(ChannelManageUtil.getTelNumberStr());
            } else if (key.equals("DELETE_FAIL")) {
                //删除重试
                confirmDelete();
            } else if (key.equals("ADD_FAIL")) {
                //添加重试
                submitPassenger();
            } else if (key.equals("EDIT_FAIL")) {
                //修改重试
                submitPassenger();
            } else if (key.equals("dialog_contacts_auth")) {
                pickContact();
            }
        }
    }


    @Override
    public void onNegtiveBtnClick(String key) {
        if (key.equals("DELETE_FAIL")) {
            //放弃
        }
    }

    @Override
    public void onSingleBtnClick(String key) {
        if (!StringUtil.emptyOrNull(key)
                && key.equals("PERSON_NAME_ERROR")) {
            if (highLightType != null) {
                focusHighLightField(highLightType);
            }
        }
    }

    /**
     * Overwrites the Chinese name, last name, first name and birthday with the picked contact's
     * data, using empty text where a value is missing.
     */
    private void fillFromContact(Uri data) {
        //获取联系人id
        long contactsID = ContactsUtil.getCurrentContacterId(context, data);

        //通过联系人id获取联系人的名字
        String name = ContactsUtil.getContacterName(context, contactsID);
        nameCNBar.setEditorText(TextUtils.isEmpty(name) ? "" : name);

        //通过联系人id获取联系人的姓
        String familyName = ContactsUtil.getContacterFamilyName(context, contactsID);
        lastNameBar.setEditorText(TextUtils.isEmpty(familyName) ? "" : familyName);

        //通过联系人id获取联系人的名
        String givenName = ContactsUtil.getContacterGivenName(context, contactsID);
        firstNameBar.setEditorText(TextUtils.isEmpty(givenName) ? "" : givenName);

        //通过联系人id获取联系人的生日
        birthday = ContactsUtil.getContacterBirthday(context, contactsID);
        // The birthday is set to null when the contact's date is not in the 10-character dashed
        // form.
        birthday = convertBirthday(birthday);
        birthdayBar.setValueText(TextUtils.isEmpty(birthday) ? "" : DateUtil.CalendarStrBySimpleDateFormat(birthday, 8));
    }

    /**
     * Turns "1990-03-07" into "19900307". Any other shape, such as "19900307" or "1990-3-7",
     * returns null.
     */
    private String convertBirthday(String birthday) {
        if (!TextUtils.isEmpty(birthday) && birthday.contains("-") && birthday.length() == 10) {
            return birthday.replace("-", "");
        }
        return null;
    }

    /**
     * Starts the contact picker with request code 1, but only when the host is the base activity
     * type; onActivityResult handles the result.
     */
    private void pickContact() {
        if (getActivity() != null && getActivity() instanceof CtripBaseActivityV2) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("vnd.android.cursor.item/contact");
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Asks before opening the contacts, under the key "dialog_contacts_auth"; its positive button
     * calls pickContact from onPositiveBtnClick.
     */
    private void showContactsAuthDialog() {
        Resources resources = getResources();
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder dialogBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "dialog_contacts_auth");
        dialogBuilder.setBackable(true).setSpaceable(true);
        dialogBuilder.setDialogTitle(getString(R.string.person_contacts_auth_dialog_title)).setDialogContext(resources.getString(R.string.person_contacts_auth_dialog_message));
        dialogBuilder.setPostiveText(resources.getString(R.string.person_contacts_auth_dialog_pos));
        dialogBuilder.setNegativeText(resources.getString(R.string.person_contacts_auth_dialog_neg));
        CtripDialogExchangeModel dialogModel = dialogBuilder.creat();
        CtripDialogManager.showDialogFragment(getActivity().getSupportFragmentManager(), dialogModel, this, null);
    }
}
