/*
 * Runs a fragment page where the user fills in or changes one saved passenger's names, ID card,
 * gender, birthday, nationality and phone number, or deletes that passenger, and sends the change
 * to the server through CtripPassengerManager. onCreate loads and clones the arguments.
 * onCreateView binds the views and shows the stored values. onActivityCreated then runs the
 * subclass hooks and refresh methods in a fixed order. The title button merges the selected card
 * into a cloned candidate and asks the PassengerChecker to verify it; only a passing result leads
 * to savePerson, and serverInterface handles the reply. selectCardModel, dataGender, dataBirthday
 * and nationModel are shared state: the listeners and the ID card parsing write them, and the
 * refresh methods and the subclass hooks read them. Every dialog carries a string tag, and
 * onPositiveBtnClick dispatches on that tag.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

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
import ctrip.android.hotel.order.bean.model.HotelPassengerExtendModel;
import ctrip.android.personinfo.idcard.IDCardChildModel;
import ctrip.android.personinfo.idcard.IDCardDBUtil;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.PersonUtil;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.base.ui.list.CtripDropdownListView;
import ctrip.base.ui.nation.NationalityView;
import ctrip.business.call.CallUtil;
import ctrip.business.call.ChannelManageUtil;
import ctrip.business.citylist.model.OtherNationDataSynchronizeModel;
import ctrip.business.database.NationDBUtil;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.DateUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Base page for adding, editing or deleting one passenger. Subclasses supply the abstract hooks,
 * and results reach the caller through PassengerChecker only after the server request
 * succeeds.
 */
public abstract class HotelPersonEditViewBase extends CtripServiceFragment implements
		CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent {
    /**
     * Root of the inflated layout; every view lookup in onCreateView searches under it.
     */
    protected View passagerView;// 乘机人详情视图主体
    protected int businessType;// 业务类型
    protected Context context;
	protected LayoutInflater inflater;
	protected CtripTitleView title;
	protected CtripTextView button_delete_person;
	protected RelativeLayout name_group;
	protected CtripInfoBar cardTypeInfoBar;
	protected CtripEditableInfoBar phone_number_group;
	protected CtripEditableInfoBar cardNumInfobar;
	protected LinearLayout create_id_card;
	protected CtripInfoBar idcard_valid_date_group;
	protected CtripInfoBar nationality_group;
	protected CtripInfoBar gender_group;
	protected CtripInfoBar birthday_group;
	protected LinearLayout api_info_group;// api组
	protected View line_birthday;
	protected View line_card_date;
	protected View line_card_number;
	protected TextView mTrainChildTicketExplain;// 儿童身份证规则
	protected TextView mTrainChildTicketExplainText;// 儿童规则布局
	protected CtripInfoBar mTrainTicketTypeInfoBar;// 车票种类
	protected View mTrainTicketTypeInfoBarDivider;// 车票种类分割线
	protected TextView name_introduction;// 姓名须知
	protected TextView addtion_info;
	protected CtripEditText edit_name_en;
	protected CtripEditText edit_name_cn;
	protected CtripEditText edit_name_child;
	protected View line_nation;
	protected View line_gender;
	protected View line_phone_number;
	
    /**
     * Keys are the NEC_ constants and values are "0" or "1". onCreateView fills the defaults
     * before any hook runs. onActivityCreated reads NEC_NAME_CN and NEC_NAME_EN only after the
     * hooks, so a hook that changes them changes the name-moving step there.
     */
    protected HashMap<String, String> necessaryItem = new HashMap<String, String>();// 必要信息,0为不需要填写，1为必须填写
	/**
	 * Working passenger for this page. onCreate replaces it with the cloner's result, and the
	 * success callback replaces it again with the manager's modify model.
	 */
	protected CtripPassengerModel personModel;// 信息的保存
    /**
     * Card being edited. For a new passenger onCreateView creates it; for an existing one
     * initCardGroupShow takes it from personModel.idCardChildModel. The card picker replaces it,
     * and the watcher and the save button write its number.
     */
    protected IDCardChildModel selectCardModel;// 选中信息的存储
	/**
	 * Passed to the card list view through getPersonIDCardListView.
	 */
	public ArrayList<IDCardChildModel> cantIdCardList;// 不用再选择的证件类型
	protected boolean mIsAdd;// 是否为新增
	protected boolean mIsEnglishPassenger;// 是否使用英文姓名
    /**
     * When this is null, the save button, savePerson and deletPerson all return without doing
     * anything.
     */
    protected PassengerChecker mOnPersonOperateInterface;

	// 必须字段
	protected static String NEC_NAME_CN = "nameCN";
	/**
	 * Keys into necessaryItem; the string values are what the map actually stores.
	 */
	protected static String NEC_NAME_EN = "nameEN";
	protected static String NEC_NAME_CN_AND_EN = "nameCN&nameEN";
	protected static String NEC_CARD_TYPE = "cardType";
	protected static String NEC_CARD_NUM = "cardNum";
	protected static String NEC_CARD_LIMIT = "cardLimit";
	protected static String NEC_GENDER = "gender";
	protected static String NEC_BIRTHDAY = "birthday";
	protected static String NEC_NATION = "natoin";// 国籍
	protected static String NEC_API_DEST = "dest";
	protected static String NEC_API_CODE = "code";
	protected static String NEC_API_lOCAL = "local";
	protected static String NEC_PHONE = "phoneNum";//联系人的手机号
    /**
     * Loaded from personModel in onCreateView and read again from the phone field just before
     * fillDataToSave runs; this class never copies it back into personModel.
     */
    protected String mobilephone;

	// 基础数据
	protected int dataGender;// 0为女士，1为男士
	/**
	 * Either an eight-character date string or "". An empty value, or one of the four listed
	 * placeholder strings, becomes "" in onCreateView.
	 */
	protected String dataBirthday;
	/**
	 * Set from personModel.nationality, set to "CN" after a valid ID card is read, or set by the
	 * nationality picker.
	 */
	protected OtherNationDataSynchronizeModel nationModel;

	protected TextWatcher watcherCardNum = new TextWatcher() {// 证件号码输入监听

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
            // The plain number without spaces is stored first, so other card types and invalid ID
            // numbers still keep exactly what was typed.
            selectCardModel.iDCardNo = s.toString().trim().replace(" ", "");
            if (1 == selectCardModel.iDCardType) {
				// For type 1 the resetIDCardNo form replaces the typed text only when
				// isValidIDCard returns 1. That replacement also refills birthday, gender and
				// nationality from the card.
				String cardNo = PersonUtil.resetIDCardNo(s.toString().trim());
                if (PersonUtil.isValidIDCard(cardNo) == 1) {
                    selectCardModel.iDCardNo = cardNo;
                    fillInfoFromIDCard(selectCardModel);
				}
			}
		}
	};

    /**
     * First step of onActivityCreated; it runs before the card group, gender and nationality are
     * shown.
     */
    protected abstract void prepareSpecialData();

    /**
     * Runs right after initBaseShow, and again after a nationality is picked or a card type is
     * selected.
     */
    protected abstract void refreshBaseShow();

    /**
     * Runs once in onActivityCreated, after the card group, gender and nationality have been
     * shown.
     */
    protected abstract void initBaseShow();

    /**
     * Called by the save button after personModel.idCardChildModel and mobilephone are updated,
     * and before the model is cloned and verified.
     */
    protected abstract void fillDataToSave();

    /**
     * Called from the name notice click once the double-click filter lets the tap through.
     */
    protected abstract void showNameIntroduction();

    /**
     * One callback shared by the add, edit and delete requests; it picks its branch by a substring
     * of the thread name.
     */
    private CtripServerInterfaceNormal serverInterface = new CtripServerInterfaceNormal() {

        @Override
        public void bussinessSuccess(String threadName,
                ResponseModel responseModel, boolean state) {
            // With no target fragment, a result is dropped and the page stays open.
            if (getTargetFragment() == null) {
                return;
            }
            if (threadName.contains("sendEditPassenger")
                    || threadName.contains("sendAddPassenger")) {
                if (mOnPersonOperateInterface != null) {
                    // The model reported to the listener comes from
                    // CtripPassengerManager.getModifyPassengerModel, not from the page's own
                    // model. preparePassengerModel runs before nameFinal is written on it.
                    personModel = CtripPassengerManager
                            .getModifyPassengerModel();
                    ctrip.android.hotel.order.view.fill.passenger.PassengerFiller.preparePassengerModel(personModel);
                    // nameFinal is picked again here from the English or Chinese name according to
                    // mIsEnglishPassenger.
                    personModel.passengerExtendModel.nameFinal = mIsEnglishPassenger ? personModel.nameEN
                            : personModel.nameCN;
                    Cloner cloner = new Cloner();
				    // The listener receives the cloner's result, not personModel itself.
				    CtripPassengerModel modifyInfoModel = cloner.clone(personModel);
                    if (mIsAdd)//新增
                        mOnPersonOperateInterface.onPersonAdded(getTag(),modifyInfoModel);
                    else//编辑
                        mOnPersonOperateInterface.onPersonEdited(getTag(),modifyInfoModel );
                    // onOperateFinished always follows onPersonAdded or onPersonEdited.
                    // dismissSelf runs even when there is no listener.
                    mOnPersonOperateInterface.onOperateFinished(getTag(), mIsAdd);
                }
                dismissSelf();
            } else if (threadName.contains("sendDeletePassenger")) {
                if (mOnPersonOperateInterface != null) {
                    // The deleted passenger is named by personModel.inforID. mIsAdd is passed on
                    // to onOperateFinished unchanged.
                    mOnPersonOperateInterface.onPersonDeleted(getTag(),personModel.inforID);
                    mOnPersonOperateInterface.onOperateFinished(getTag(), mIsAdd);
                }
                dismissSelf();
            }
        }

        @Override
        public void bussinessFail(String threadName,
                ResponseModel responseModel, boolean state) {
            // The error code is checked before the thread name. For this code the call dialog
            // replaces the retry dialog, whatever the request was.
            if (responseModel != null
                    && responseModel.getErrorCode() == 90001) {
                // Its positive button reaches the NETFAIL_CALL branch of onPositiveBtnClick, which
                // starts a phone call.
                CtripDialogExchangeModel alert = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                        CtripDialogType.EXCUTE, "NETFAIL_CALL")
                        .setNegativeText("知道了").setPostiveText("拨打电话")
                        .setDialogTitle(CtripBaseApplication.getInstance().getResources().getString(R.string.network_fail_call_title))
                        .setBackable(false).setSpaceable(false)
                        .setDialogContext(CtripBaseApplication.getInstance().getResources().getString(R.string.network_fail_call_content))
                        .creat();
                showDialogFragment(alert);
            } else if (threadName.contains("sendEditPassenger")
                    || threadName.contains("sendAddPassenger")) {
                // The ADD_FAIL and EDIT_FAIL retries both call savePerson, which sends the current
                // personModel again.
                if (mIsAdd) {
                    CtripDialogExchangeModel alert = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                            CtripDialogType.EXCUTE, "ADD_FAIL")
                            .setPostiveText("重试").setBackable(false)
                            .setSpaceable(false).setDialogContext("新增失败！请重试。")
                            .creat();
                    showDialogFragment(alert);
                } else {
                    CtripDialogExchangeModel alert = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                            CtripDialogType.EXCUTE, "EDIT_FAIL").setPostiveText(
                            "重试").setBackable(false).setSpaceable(false)
                            .setDialogContext("编辑失败！请重试。").creat();
                    showDialogFragment(alert);
                }
            } else if (threadName.contains("sendDeletePassenger")) {
                // The DELETE_FAIL retry calls deletPerson, which shows the confirm dialog again
                // instead of resending at once.
                CtripDialogExchangeModel alert = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                        CtripDialogType.EXCUTE, "DELETE_FAIL")
                        .setPostiveText("重试").setBackable(false)
                        .setSpaceable(false).setDialogContext("删除失败！请重试。")
                        .creat();
                showDialogFragment(alert);
            }
        }
    };

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Without arguments, personModel and cantIdCardList stay null and both flags stay false.
        if (getArguments() != null) {
            mIsAdd = getArguments().getBoolean("isAdd", false);
            mIsEnglishPassenger =  getArguments().getBoolean("isEnglishPassenger", false);


            Object personModelObject = getArguments().getSerializable("PersonModel");
            personModel = (CtripPassengerModel) personModelObject;
            if (personModel == null) {
                // A missing model becomes an empty HotelPassengerExtendModel, so later code can
                // read its fields.
                personModel = new HotelPassengerExtendModel();
            }
            Cloner cloner = new Cloner();
			personModel = cloner.clone(personModel);

            Object object = getArguments().getSerializable("cantIdCardList");
            // Unchecked cast of the argument; a missing list becomes an empty one before it is
            // cloned.
            cantIdCardList = (ArrayList<IDCardChildModel>) object;
            if (cantIdCardList == null) {
                cantIdCardList = new ArrayList<IDCardChildModel>();
            }
            cloner = new Cloner();
            cantIdCardList = cloner.clone(cantIdCardList);
        }

    }

	/**
	 * Subclasses may return another layout. It must still contain the ids that onCreateView uses
	 * directly, such as scroll_info_group, passagner_title and the info bars.
	 */
	protected int getLayoutId() {
		return R.layout.hotel_order_passagner_edit_own;
	}

    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        this.inflater = inflater;
		// Inflated with a null parent, so the root's XML layout parameters are not applied against
		// any container.
		passagerView = inflater.inflate(getLayoutId(), null);
		context = this.getActivity();

		ScrollView scroll_info_group = (ScrollView) passagerView
				.findViewById(R.id.scroll_info_group);
		// A touch-down or a move on the scroll view hides the keyboard. Returning false lets the
		// scroll view still scroll.
		scroll_info_group.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent ev) {
				switch (ev.getAction()) {
				case MotionEvent.ACTION_MOVE:
				case MotionEvent.ACTION_DOWN:
					hideInputMethod();
					break;
				default:
					break;
				}
				return false;
			}
		});
		title = (CtripTitleView) (passagerView.findViewById(R.id.passagner_title));
		title.setOnTitleClickListener(titleClickListener);
		title.setClickable(true);
		title.setTitleButtonEnable(true);

		button_delete_person = (CtripTextView) passagerView.findViewById(R.id.button_delete_person);
		// Starts hidden, and this class never makes it visible again.
		button_delete_person.setVisibility(View.GONE);
		button_delete_person.setOnClickListener(deleteClickListener);

		name_group = (RelativeLayout) passagerView.findViewById(R.id.name_group);

		// 100 dp converted to pixels; on a screen with density 3.0 that gives 300 px. Every info
		// bar gets this width, so their labels line up.
		int labelWidth = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 100.0f, getResources()
						.getDisplayMetrics());

		create_id_card = (LinearLayout) passagerView.findViewById(R.id.create_id_card);
		idcard_valid_date_group = (CtripInfoBar) (passagerView.findViewById(R.id.idcard_valid_date_group));
		idcard_valid_date_group.setLabelWidth(labelWidth);
		nationality_group = (CtripInfoBar) (passagerView.findViewById(R.id.nationality_group));
		nationality_group.setLabelWidth(labelWidth);
		gender_group = (CtripInfoBar) (passagerView.findViewById(R.id.gender_group));
		gender_group.setLabelWidth(labelWidth);
		birthday_group = (CtripInfoBar) (passagerView.findViewById(R.id.birthday_group));
		birthday_group.setLabelWidth(labelWidth);
		api_info_group = (LinearLayout) passagerView.findViewById(R.id.api_info_group);

		line_card_date = passagerView.findViewById(R.id.line_1);
		line_nation = passagerView.findViewById(R.id.line_2);
		line_gender = passagerView.findViewById(R.id.line_3);
		line_birthday = passagerView.findViewById(R.id.line_4);
		line_card_number = passagerView.findViewById(R.id.line_0);
		
		
		mTrainChildTicketExplain = (TextView) passagerView.findViewById(R.id.ticket_notice); //儿童身份证
		mTrainChildTicketExplainText = (TextView) passagerView.findViewById(R.id.ticket_notice_text);
		mTrainTicketTypeInfoBar = (CtripInfoBar) (passagerView.findViewById(R.id.train_ticket_type_group));
		mTrainTicketTypeInfoBar.setLabelWidth(labelWidth);
		mTrainTicketTypeInfoBarDivider = passagerView.findViewById(R.id.viewTrainTicketTypeDivider);
		
		name_introduction = (TextView) passagerView.findViewById(R.id.name_introduction);
		addtion_info = (TextView) passagerView.findViewById(R.id.txt_parssenger_addtion);

		cardTypeInfoBar = (CtripInfoBar) (passagerView.findViewById(R.id.passenger_type));
		cardTypeInfoBar.setLabelWidth(labelWidth);
		 
		edit_name_en = (CtripEditText) (passagerView.findViewById(R.id.passagner_name_en));
		edit_name_cn = (CtripEditText) (passagerView.findViewById(R.id.passagner_name_cn));
		edit_name_child = (CtripEditText) (passagerView.findViewById(R.id.passagner_name_child));
		cardNumInfobar = (CtripEditableInfoBar) passagerView.findViewById(R.id.passagner_card_number);
		cardNumInfobar.setLabelWidth(labelWidth);
		phone_number_group = (CtripEditableInfoBar) passagerView.findViewById(R.id.passagner_phone_number);
		phone_number_group.setLabelWidth(labelWidth);
		phone_number_group.getmEditText().setSingleLine(true);
		line_phone_number = passagerView.findViewById(R.id.line_5);
		

		// Every binding step is in one try block. An exception is printed, the steps after it are
		// skipped, and the view is still returned.
		try {
			dataBirthday = personModel.birthday;
			// The same four placeholder strings are treated as "no date" here, in the card limit
			// check and in the limit picker.
			if (StringUtil.emptyOrNull(dataBirthday)
					|| "19000101".equalsIgnoreCase(dataBirthday)
					|| "00010101".equalsIgnoreCase(dataBirthday)
					|| "20990101".equalsIgnoreCase(dataBirthday)
					|| "00000101".equalsIgnoreCase(dataBirthday)) {
				dataBirthday = "";
			} else {
				birthday_group.setValueText(DateUtil.CalendarStrBySimpleDateFormat(dataBirthday, 8));
			}
			
			mobilephone = personModel.mobilephone; 
			phone_number_group.setEditorText(mobilephone);
			
			dataGender = personModel.gender;
			// Gender 2 makes the gender bar show blank for a new passenger.
			if (mIsAdd) {
				dataGender = 2;
			}

			edit_name_cn.setEditorText(personModel.nameCN);
			edit_name_en.setEditorText(personModel.nameEN);

			cardTypeInfoBar.setOnClickListener(showCardListToSelectListenr);
			birthday_group.setOnClickListener(birthdayClickListener);
			gender_group.setOnClickListener(genderClickListener);
			name_introduction.setOnClickListener(nameIntroductionClickListener);// 姓名须知
			idcard_valid_date_group.setOnClickListener(idCardValidDateClickListener);

			if (personModel.idCardChildModel != null) {
				String limitDate = personModel.idCardChildModel.iDCardTimelimit;
				// The limit is shown only when it has at least eight characters and is not one of
				// the placeholders.
				if (limitDate.length() >= 8
						&& !"19000101".equalsIgnoreCase(limitDate)
						&& !"00010101".equalsIgnoreCase(limitDate)
						&& !"20990101".equalsIgnoreCase(limitDate)
						&& !"00000101".equalsIgnoreCase(limitDate)) {
					// 绑定有效期
					idcard_valid_date_group.setValueText(DateUtil.CalendarStrBySimpleDateFormat(limitDate, 8));
				}
			}

			// By default only card type and card number are marked "1", meaning required.
			necessaryItem.put(NEC_NAME_CN, "0");//是否要简体中文姓名
			necessaryItem.put(NEC_NAME_EN, "0");//是否要英文姓名
			necessaryItem.put(NEC_CARD_TYPE, "1");//证件信息
			necessaryItem.put(NEC_CARD_NUM, "1");
			necessaryItem.put(NEC_CARD_LIMIT, "0");//是否要证件有效期
			necessaryItem.put(NEC_GENDER, "0");
			necessaryItem.put(NEC_NATION, "0");
			necessaryItem.put(NEC_BIRTHDAY, "0");
			necessaryItem.put(NEC_API_DEST, "0");
			necessaryItem.put(NEC_API_CODE, "0");
			necessaryItem.put(NEC_API_lOCAL, "0");
			necessaryItem.put(NEC_PHONE, "0");


			// A new passenger starts with a type 1 card named 身份证, with operateType 1 and flag 2.
			// When editing, selectCardModel stays null until initCardGroupShow sets it.
			if (mIsAdd == true) {
				selectCardModel = new IDCardChildModel();
                selectCardModel.operateType = 1;
                selectCardModel.flag = 2;
                selectCardModel.iDCardType = 1;
                selectCardModel.idCardName = "身份证";
			} 

            // The birthday divider is hidden on every passenger, new or edited.
            line_birthday.setVisibility(View.GONE);
		
		} catch (Exception e) {
			e.printStackTrace();
		}

		return passagerView;
	}

    private View.OnClickListener nameIntroductionClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            // The click is logged before the double-click check, so a second tap that gets
            // filtered out is still logged.
            CtripActionLogUtil.logCode("c_name_notice");
            if (CheckDoubleClick.isFastDoubleClick())
                return;
            showNameIntroduction();
        }
    };

    //更新界面，填充数据
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        try{

            // This order matters. The hooks see the card, gender and nationality already derived,
            // and refreshBaseShow runs after initBaseShow.
            prepareSpecialData();

			initCardGroupShow();

			refreshGenderShow();

			refreshNationalityShow();

			initBaseShow();

			refreshBaseShow();

            // Moves the English name into the Chinese field only when the Chinese name is empty,
            // an English name exists, and necessaryItem makes the Chinese name required but not
            // the English one. Example: nameCN empty, nameEN set, NEC_NAME_CN "1", NEC_NAME_EN "0"
            // gives a Chinese field holding the English name and an empty English field.
            if (StringUtil.emptyOrNull(personModel.nameCN)
                    && !StringUtil.emptyOrNull(personModel.nameEN)
                    && "1".equalsIgnoreCase(necessaryItem.get(NEC_NAME_CN))
                    && "0".equalsIgnoreCase(necessaryItem.get(NEC_NAME_EN))) {
                edit_name_cn.setEditorText(personModel.nameEN);
                edit_name_en.setEditorText("");
            }

            if(StringUtil.emptyOrNull(personModel.nameCN)){
                if(!StringUtil.emptyOrNull(personModel.nameEN)){
                }
            }

        }catch (Exception e){
            e.printStackTrace();
        }

        // A new passenger gets focus and the keyboard on the first visible name field. An existing
        // one gives focus to the title, so no input field opens the keyboard.
        if (mIsAdd) {
            if (edit_name_cn.isShown()) {
                edit_name_cn.requestFocus();
                CtripInputMethodManager.showSoftInput(edit_name_cn.getmEditText());
            } else if (edit_name_en.isShown()) {
                edit_name_en.requestFocus();
                CtripInputMethodManager.showSoftInput(edit_name_en.getmEditText());
            }
		} else {
			title.requestFocus();
		}
	}
    

	/**
	 * Only the title's button does anything; the title and logo clicks are ignored.
	 */
	private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {
		public void onTitleClick(View v) {
		}

		public void onLogoClick(View v) {
		}

		// Save flow: filter double clicks, hide the keyboard, run the validateIntercepted hook,
		// and check the target, the listener and the card. Then normalize the number, fill the
		// model, verify a clone, and only then merge the card into personModel and send.
		public void onButtonClick(View v) {
			if (CheckDoubleClick.isFastDoubleClick())
				return;
			
			hideInputMethod();

			if (validateIntercepted()) {//盲拦截验证
				return;
			}

			if (getTargetFragment() == null)//目标Fragment为空
				return;
			if (mOnPersonOperateInterface == null) return;
            if (selectCardModel == null) return;

			// 编辑或者新增
			String cardNo;
            // For a type 1 card, the resetIDCardNo form is kept only when isValidIDCard returns 1;
            // otherwise the text is used without spaces. Other card types always use the text
            // without spaces.
            if (selectCardModel.iDCardType == 1) {
				cardNo = PersonUtil.resetIDCardNo(cardNumInfobar.getEditorText().trim());
				//身份证转码
				if (PersonUtil.isValidIDCard(cardNo) != 1) {
					cardNo = cardNumInfobar.getEditorText().trim().replace(" ", "");
				}
			} else
				cardNo = cardNumInfobar.getEditorText().trim().replace(" ", "");
            // 预先把身份证信息赋值
            personModel.idCardChildModel = selectCardModel;
            // Birthday, gender and nationality are refilled from the number the watcher stored on
            // the card, before fillDataToSave reads them.
            if(personModel.idCardChildModel != null && personModel.idCardChildModel.iDCardNo != null){
                if(personModel.idCardChildModel.iDCardType == 1){
                    fillInfoFromIDCard(personModel.idCardChildModel);
                }
            }

            mobilephone = phone_number_group.getEditorText().trim().replace(" ", "");

            fillDataToSave();

            Cloner cloner = new Cloner();
			// p is the candidate sent for verification. personModel gets the merged card only
			// after verification passes.
			CtripPassengerModel p =  cloner.clone(personModel);

            // The card number is set on selectCardModel after p is cloned, and that same
            // selectCardModel object is what goes into p's list.
            selectCardModel.iDCardNo = cardNo;
            // Merge rule: find the first list entry with the same iDCardType and replace it with
            // operateType 4, otherwise append with operateType 1. Example: list types {1, 2} with
            // selected type 2 replaces index 1 with operateType 4; selected type 3 is appended
            // with operateType 1.
            if(p.iDCardOperateItemList.size() >= 1){
                boolean need = false;
                for(int i=0;i<p.iDCardOperateItemList.size();i++){
                    if (p.iDCardOperateItemList.get(i).iDCardType == selectCardModel.iDCardType) {
                        need = true;
                        selectCardModel.operateType = 4;
                        p.iDCardOperateItemList.set(i, selectCardModel);
                        break;
                    }
                }
                if (!need) {
                    selectCardModel.operateType = 1;
                    p.iDCardOperateItemList.add(selectCardModel);
                }
            }else{
                selectCardModel.operateType = 1;
                p.iDCardOperateItemList.add(selectCardModel);
            }
            // 不再接受15位的第一代身份证
			boolean shouldSave = true;
			// Outside business type 301, a type 1 card whose number on p has 15 characters is
			// refused with a dialog, and verification is skipped.
			if (businessType != 301){
				if (p.idCardChildModel != null && p.idCardChildModel.iDCardType == 1 && p.idCardChildModel.iDCardNo != null && p.idCardChildModel.iDCardNo.length() == 15) {
					showErrorDialogModel("根据国家法律规定，第一代居民身份证自2013年1月1日起停止使用。请填写您的18位身份证号");
					shouldSave = false;
				}
            }
			if (shouldSave) {
				// 保存信息	
                DataVeryResult result = mOnPersonOperateInterface
                        .verifyPassenger(getTag(), p);
                // A null verification result does nothing: no dialog appears and no save is sent.
                if (result != null) {
                    // The card field is set to the normalized number whatever the verification
                    // outcome.
                    cardNumInfobar.setEditorText(cardNo);
                    // The save goes ahead when verification passes or isShouldExcute is true.
                    // Otherwise a positive getErrorInfo is shown as a string resource id.
                    if (result.isVarifyPass() || result.isShouldExcute()) {
                        // 保存
                        boolean hasFound=false;
                        // Same merge rule as for p, now applied to the list that will actually be
                        // sent.
                        if(personModel.iDCardOperateItemList.size() >= 1){
                            for(int i=0;i<personModel.iDCardOperateItemList.size();i++){
                                if(personModel.iDCardOperateItemList.get(i).iDCardType == selectCardModel.iDCardType){
                                    hasFound=true;
                                    selectCardModel.operateType = 4;
                                    personModel.iDCardOperateItemList.set(i, selectCardModel);
                                    break;
                                }
                            }
                            if(!hasFound){
                                selectCardModel.operateType = 1;
                                personModel.iDCardOperateItemList.add(selectCardModel);
                            }
                        }else{
                            selectCardModel.operateType = 1;
                            personModel.iDCardOperateItemList.add(selectCardModel);
                        }

                        // A non-empty legal name from verification replaces nameFinal before the
                        // request is sent.
                        if (!StringUtil.emptyOrNull(result.getNameInLaw())) {
                            personModel.passengerExtendModel.nameFinal = result.getNameInLaw();
                        }

                        savePerson();
                    } else if (result.getErrorInfo() > 0) {
                        showErrorDialogModel(result.getErrorInfo());
                    }
                }
            }
        }

    };
    
    /**
     * Hook for subclasses: returning true stops the save before any other check.
     */
    protected boolean validateIntercepted() {
        return false;
    }

    // 删除
	private View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only asks for confirmation through deletPerson. The delete request itself is sent
			// from the Person_Delete branch of onPositiveBtnClick.
			CtripActionLogUtil.logCode("c_delete");
			if (CheckDoubleClick.isFastDoubleClick())
				return;
			deletPerson();
		}
	};

	// 设置性别
	private View.OnClickListener genderClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_gender");
			if (CheckDoubleClick.isFastDoubleClick())
				return;

            switch (businessType) {
                case 149:
                    if (!mIsAdd) {
                    }
                    break;
                case 152:
                    if (mIsAdd) {
                    }
                    break;
            }

			// Custom dialog with the tag Gender. Its content is the list that getCustomerView
			// builds for that tag.
			CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
					CtripDialogType.CUSTOMER, "Gender").setSpaceable(true)
					.creat();

			showDialogFragment(model);
		}
	};

    //生日
	private View.OnClickListener birthdayClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_birthday");
			if (CheckDoubleClick.isFastDoubleClick())
				return;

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
			String birthDate = dataBirthday;
			// A stored birthday shorter than eight characters opens the picker at 19800101. The
			// picker month is zero-based, so one is taken off the stored month.
			birthDate = birthDate.length() < 8?"19800101":birthDate;
			CtripDatePickerDialog dateDateDialog = new CtripDatePickerDialog(
					context, new CtripDatePickerDialog.OnCtripDateSetListener() {
				@Override
				public void onDateSet(CtripDatePicker view, int year,
									  int monthOfYear, int dayOfMonth) {
					// Builds an eight-character date. monthOfYear is zero-based, so values below 9
					// (months 1 to 9) get a leading zero. Example: 1990, monthOfYear 2, day 5
					// gives "19900305".
					StringBuilder data = new StringBuilder("");
					data.append(year);
					if (monthOfYear < 9)
						data.append("0");
					data.append(monthOfYear + 1);
					if (dayOfMonth < 10)
						data.append("0");
					data.append(dayOfMonth);
					dataBirthday = data.toString();
					birthday_group.setValueText(DateUtil.CalendarStrBySimpleDateFormat(dataBirthday,
							8));

				}
			}, StringUtil.toInt(birthDate.substring(0, 4)),
					StringUtil.toInt(birthDate.substring(4, 6)) - 1,
					StringUtil.toInt(birthDate.substring(6, 8)));
			dateDateDialog.show();
		}
	};

	// 证件有效期
	private View.OnClickListener idCardValidDateClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (CheckDoubleClick.isFastDoubleClick())
				return;
			// A short or placeholder limit opens the picker at DateUtil.getCurrentDate instead.
			String limitDate = selectCardModel.iDCardTimelimit;
			if (limitDate.length() < 8
					|| "19000101".equalsIgnoreCase(limitDate)
					|| "00010101".equalsIgnoreCase(limitDate)
					|| "20990101".equalsIgnoreCase(limitDate)
					|| "00000101".equalsIgnoreCase(limitDate))
				limitDate = DateUtil.getCurrentDate();
			CtripDatePickerDialog dialog = new CtripDatePickerDialog(context,
					new CtripDatePickerDialog.OnCtripDateSetListener() {
						@Override
						public void onDateSet(CtripDatePicker view, int year,
											  int monthOfYear, int dayOfMonth) {

							StringBuilder data = new StringBuilder("");
							data.append(year);
							if (monthOfYear < 9)
								data.append("0");
							data.append(monthOfYear + 1);
							if (dayOfMonth < 10)
								data.append("0");
							data.append(dayOfMonth);
							// The limit is stored only on selectCardModel. It reaches personModel
							// when the save button assigns that card to idCardChildModel.
							selectCardModel.iDCardTimelimit = data.toString();
							idcard_valid_date_group.setValueText(DateUtil.CalendarStrBySimpleDateFormat(selectCardModel.iDCardTimelimit,8));

						}
					}, StringUtil.toInt(limitDate.substring(0, 4)),
					StringUtil.toInt(limitDate.substring(4, 6)) - 1,
					StringUtil.toInt(limitDate.substring(6, 8)));
			dialog.show();
		}
	};

	
	private View.OnClickListener nationalityClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_national");
			if (CheckDoubleClick.isFastDoubleClick())
				return;

            // The nationality list is added as a fragment into the same container this fragment is
            // in. Its selection listener is attached after addFragment.
            NationalityView nationalityView=new NationalityView(nationModel.nationName,businessType);
            CtripFragmentExchangeController.addFragment(getFragmentManager(),nationalityView, getActivity().findViewById(getId()).getId(), "NationList");
            nationalityView.setNationSelectListener(new NationalityView.OnNationSelectListener() {

                @Override
                public void OnNationSelected(OtherNationDataSynchronizeModel model) {
                    // Only nationModel and the shown text change; personModel.nationality is left
                    // as it was.
                    nationality_group.setValueText(model.nationName);
                    nationModel = model;
                    refreshBaseShow();

                }
            });
		}
	};
	   // 显示选取证件列表
	protected View.OnClickListener showCardListToSelectListenr = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_id_type");
			if (CheckDoubleClick.isFastDoubleClick())
				return;

            switch (businessType) {
                case 152:
                    if (mIsAdd) {
                    }
                    break;
            }

			// The list gets personModel and cantIdCardList in a bundle. The selection callback has
			// no arguments, so the chosen card is read back from personModel.idCardChildModel.
			HotelPersonIDCardListView giftView  = getPersonIDCardListView();
            giftView.setFinishSelectCard(new HotelPersonIDCardListView.CardSelectListener() {

                @Override
                public void onCardSelected() {
                    if(cardNumInfobar!=null){
                        CtripInputMethodManager.showSoftInput(cardNumInfobar.getmEditText());
                    }
                    selectCardModel = personModel.idCardChildModel;
                    refreshSelectCard();
                    refreshBaseShow();
                }
            });

            CtripFragmentExchangeController.addFragment(getFragmentManager(),giftView,getActivity().findViewById(getId()).getId(),
                    "PersonIDCardListView");

		}
	};
	
	
	@Override
	public void onDestroyView() {
        // Hides the keyboard while the edit fields still exist, before the view is torn down.
        hideInputMethod();
        super.onDestroyView();
	}
	
	@Override
	public void onHiddenChanged(boolean isHidden) {
        // Hiding the page also hides the keyboard; showing it again does not reopen it.
        if (isHidden == true) {
            hideInputMethod();
        }
        super.onHiddenChanged(isHidden);
    }

    // 根据性别显示填充文字内容
	private void refreshGenderShow() {
        // 1 shows the male text, 0 the female text, and any other value shows blank.
        if (1 == dataGender) {
            gender_group.setValueText(getResources().getString(R.string.male_code_view));
        } else if (dataGender == 0) {
            gender_group.setValueText(getResources().getString(R.string.female_code_view));
        } else {
            gender_group.setValueText("");
        }
	}

	// 根据保存的国籍信息，显示国籍信息
	private void refreshNationalityShow() {
        // An empty nationality keeps whatever nationModel already holds, such as the "CN" set for
        // an ID card in initCardGroupShow, which runs just before this.
        if (!StringUtil.emptyOrNull(personModel.nationality)) {
            nationModel = NationDBUtil.getNationsModelByNationality(personModel.nationality);
        }
		// A null lookup result becomes an empty model, so reading nationName below does not throw.
		if (nationModel == null)
			nationModel = new OtherNationDataSynchronizeModel();
        nationality_group.setValueText(nationModel.nationName);
        nationality_group.setOnClickListener(nationalityClickListener);

	}
    
	/**
	 * Null checks are needed because this is also called from onDestroyView and onHiddenChanged;
	 * the phone field is not included.
	 */
	protected void hideInputMethod() {
		if (edit_name_cn != null)
			CtripInputMethodManager.hideSoftInput(edit_name_cn.getmEditText());
		if (edit_name_en != null)
			CtripInputMethodManager.hideSoftInput(edit_name_en.getmEditText());
		if (cardNumInfobar != null)
			CtripInputMethodManager.hideSoftInput(cardNumInfobar.getmEditText());
	}

    /**
     * Builds the content of custom dialogs; any name other than Gender returns null.
     */
    public View getCustomerView(String name) {
        CtripDropdownListView dropView = null;
        if (name.equals("Gender")) {
			dropView = new CtripDropdownListView(context);
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.gravity = Gravity.CENTER;
			dropView.setLayoutParams(layoutParams);
			// List index 0 is male and 1 is female, the reverse of the dataGender codes. That is
			// why 0 preselects index 1 and 1 preselects index 0.
			String[] genderList = { "男", "女" };
			dropView.setTitleText("选择性别");
			dropView.setDatas(genderList);
			dropView.setShowLines(2.0F);
			if (dataGender == 0) {
				dropView.setSelected(1);
			} else if (dataGender == 1) {
				dropView.setSelected(0);
			}

			dropView.setOnDropdownItemClickListener(new CtripDropdownListView.OnDropdownItemClickListener() {
				public void onDropdownItemClick(int position, Object obj) {
					// The Gender dialog is removed by its tag before the value is updated.
					// Position 0 maps to 1 and position 1 maps to 0.
					CtripFragmentExchangeController.removeFragment(getFragmentManager(),"Gender");
					dataGender = position == 0 ? 1 : 0;
					refreshGenderShow();
  
                    switch (businessType) {
                        case 149:
                            if (!mIsAdd) {
                            }
                            break;

                    }
				}
			});
		}
		return dropView;

	}

    @Override
    public void onPositiveBtnClick(String tag) {
        // Dispatches on the tag given when each dialog was built. The Title tag and any tag not
        // listed here do nothing.
        if (tag.equals("Title")) {

        } else if (tag.equals("Person_Delete")) {
            // The confirmed delete is sent with personModel. Its result comes back through
            // serverInterface like a save does.
            SenderResultModel model = CtripPassengerManager.getInstance().sendDeletePassenger(
                    personModel, BusinessTypeEnum.InlandHotel);
            CtripBussinessExchangeModel bModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                    model).setJumpFirst(false).setProcessText("删除中…")
                    .setbIsShowErrorInfo(true).setbShowCover(true).create();
            // 服务回调
            bModel.addServerInterface(serverInterface);
            // 发送业务请求
            CtripServerManager.getTargetNow(bModel, this, (CtripBaseActivity) getActivity());
        } else if (tag.equals("NETFAIL_CALL")) { // 不能连接服务器时提供拨打电话
            CallUtil.goNativeCall(ChannelManageUtil.getTelNumberStr());
        } else if (tag.equals("DELETE_FAIL")) {
            deletPerson();
        } else if (tag.equals("ADD_FAIL")) {
            savePerson();
        } else if (tag.equals("EDIT_FAIL")) {
            savePerson();
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (tag.equals("DELETE_FAIL")) {
        }
	}

    /**
     * Must be called before saving or deleting can do anything.
     */
    public void setOnPersonOperateInterface(PassengerChecker onPersonOperateInterface) {
        mOnPersonOperateInterface = onPersonOperateInterface;
    }

    protected void savePerson() {
        // Does nothing when the fragment is detached or no listener is set.
        if (getActivity() == null || mOnPersonOperateInterface == null) {
			return;
        }

        SenderResultModel model;
		if (mIsAdd) {
            // An add sends personModel itself; an edit sends the cloner's result.
            model = CtripPassengerManager.getInstance().sendAddPassenger(personModel,BusinessTypeEnum.InlandHotel);
		} else {
			Cloner cloner = new Cloner();
			CtripPassengerModel passengerModelForEdit =  cloner.clone(personModel);
            model = CtripPassengerManager.getInstance().sendEditPassenger(passengerModelForEdit,BusinessTypeEnum.InlandHotel);
		}
        // The keyboard is hidden before the covering progress view appears.
        hideInputMethod();
        CtripBussinessExchangeModel exchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model)
				.setJumpFirst(false).setProcessText("保存中…")
                .setbIsShowErrorInfo(true).setbShowCover(true).create();

        // 服务回调
        exchangeModel.addServerInterface(serverInterface);
		// 发送业务请求
        CtripServerManager.getTargetNow(exchangeModel, this, (CtripBaseActivity) getActivity());
	}
    
	/**
	 * Single-button dialog tagged PERSON_ERROR. onPositiveBtnClick has no branch for this tag, so
	 * pressing the button only closes it.
	 */
	public void showErrorDialogModel(String errors) {
		CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
				CtripDialogType.SINGLE, "PERSON_ERROR").setBackable(false)
				.setSpaceable(true).setDialogContext(errors).creat();
		showDialogFragment(model);
	}

	/**
	 * errorId is a string resource id looked up through the application's resources.
	 */
	public void showErrorDialogModel(int errorId) {
		showErrorDialogModel(CtripBaseApplication.getInstance().getResources()
				.getString(errorId));
	}
    
	// 删除
	protected void deletPerson() {
        // Without a listener, no confirm dialog is shown.
        if (mOnPersonOperateInterface == null) {
			return;
        }
		CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
				CtripDialogType.EXCUTE, "Person_Delete")
				.setBackable(false).setSpaceable(true).setDialogContext("确定要删除该常用旅客吗？").creat();
		showDialogFragment(model);

	}

    protected void initCardGroupShow() {
		// 设置证件描述
        cardNumInfobar.setEditorWatchListener(watcherCardNum);
		if (mIsAdd == true) {
            // For a new passenger, personModel points at the fresh card. The card's type name
            // comes from IDCardDBUtil by type id and is shown only when found.
            personModel.idCardChildModel = selectCardModel;
            cardTypeInfoBar.setOnClickListener(showCardListToSelectListenr);
            IDCardChildModel model = IDCardDBUtil.getIdCardTypeById("" + selectCardModel.iDCardType);
            if (model != null) {
                cardTypeInfoBar.setValueText(model.toString());
            }
		} else {
            // For an existing passenger the card comes from the model. A type 1 card replaces the
            // gender and birthday read in onCreateView with values PersonUtil derives from its
            // number, and an empty nationality becomes "CN".
            selectCardModel = personModel.idCardChildModel;
            if (selectCardModel.iDCardType == 1) {
                int sex = PersonUtil.getGenderFromIDCard(selectCardModel.iDCardNo);
                dataGender = sex;
                dataBirthday = PersonUtil.getBirthdayFromIDCard(selectCardModel.iDCardNo);
                if (StringUtil.emptyOrNull(personModel.nationality)) {
                    nationModel = NationDBUtil.getNationsModelByNationality("CN");
                }
            }
            refreshSelectCard();
		}
	}

	// 选择证件后，输入新的证件信息，显示
	protected void refreshSelectCard() {
        // operateType 2 clears the number field; any other value shows the stored number.
        if (selectCardModel.operateType == 2) {
            cardNumInfobar.setEditorText("");
		} else {
            cardNumInfobar.setEditorText(selectCardModel.iDCardNo);
		}
        cardTypeInfoBar.setValueText(selectCardModel.idCardName);
	}

	protected HotelPersonIDCardListView getPersonIDCardListView() {
		// These bundle keys are what the card list view reads; businessType and mIsAdd travel with
		// the model.
		Bundle bundle = new Bundle();
		bundle.putSerializable("cantIdCardList", cantIdCardList);
		bundle.putSerializable("PersonModel", personModel);
		bundle.putInt("businessType", businessType);
		bundle.putBoolean("mIsAdd", mIsAdd);
		return HotelPersonIDCardListView.getInstance(bundle);
	}

	// 从身份证中提取信息
	private void fillInfoFromIDCard(IDCardChildModel currentSelectCardModel) {
		String cardNumber = currentSelectCardModel.iDCardNo;
		// Works only when isValidIDCard returns 1. For 18 characters, the birthday is characters 6
		// to 13 and the gender is the parity of the character at index 16: odd gives 1, even gives
		// 0. Example: a digit 3 there gives 1.
		if (PersonUtil.isValidIDCard(cardNumber) == 1) {
			if (cardNumber.length() == 18) {//18位身份证
				dataBirthday = cardNumber.substring(6, 14);
				String sex = cardNumber.substring(16, 17);
				if (Integer.valueOf(sex) % 2 != 0)
					dataGender = 1;// 男
				else
					dataGender = 0;
			} else if (cardNumber.length() == 15) {//15位身份证
				// For 15 characters, the six date characters get the prefix "19", and the last
				// character's parity sets gender. Both are applied only when isDateRight accepts
				// the eight-character date.
				String dateString = cardNumber.substring(6, 12);
				dateString = "19" + dateString;
				if (StringUtil.isDateRight(dateString)) {
					dataBirthday = dateString;
					String sex = cardNumber.substring(14);
					if (Integer.valueOf(sex) % 2 != 0)
						dataGender = 1;// 男
					else
						dataGender = 0;
				}
			}
			// Nationality is set to "CN" and the display refreshed for every valid number, even
			// when the 15-character date check failed and dataBirthday kept its earlier value.
			refreshGenderShow();
			nationModel = NationDBUtil
					.getNationsModelByNationality("CN");
			nationality_group.setValueText(nationModel.nationName);
            birthday_group.setValueText(DateUtil.CalendarStrBySimpleDateFormat(dataBirthday, 8));
        }
    }
}
