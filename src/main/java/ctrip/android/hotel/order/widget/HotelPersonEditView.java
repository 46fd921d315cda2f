/*
 * Provides the edit screen for a hotel check-in guest's name, built on a person-edit base class
 * that supplies personModel, the form views, the necessaryItem map and savePerson/dismissSelf.
 * onCreate reads the special flag and business type from the arguments, onCreateView picks one of
 * two name wrappers and binds the name editor to the passenger model, and initBaseShow hides every
 * section except the names. A click on the title button runs validateIntercepted, which copies
 * form data into the model through fillDataToSave and runs the Chinese-name and English-name
 * checks; only when none fail are nameFinal set, the person saved and the screen closed. Static
 * helpers add instruction or age-picker fragments over android.R.id.content under one shared tag.
 * Each method first asks ASMUtils for a registered replacement and, if one exists, delegates to it
 * and returns.
 */
package ctrip.android.hotel.order.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.R;
import ctrip.android.hotel.order.view.fill.HotelCheckInSexAdultChildAgeFragment;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.foundation.imm.CtripInputMethodManager;

public class HotelPersonEditView extends BaseHotelPersonEditViewBase {
    /**
     * Holds the name input views and the validator list; bound to the views and model in
     * onCreateView, and its validators are rebuilt on every validateIntercepted call.
     */
    private PassengerNameEditor nameValidator = new PassengerNameEditor();
    /**
     * Read from the "isSpecia" argument; when true, the second name wrapper is used even for
     * business type 301.
     */
    protected boolean isSpecia;

    /**
     * Static factory; the bundle becomes the fragment arguments, which onCreate later reads for
     * "isSpecia" and "BusinessType".
     */
    public static HotelPersonEditView getNewInstance(Bundle bundle) {
        // If ASMUtils returns a non-null interface for this key and index, the call is routed to
        // it and its result returned instead of running the code below; every method here follows
        // the same pattern with its own index.
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 1) != null) {
            return (HotelPersonEditView) ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 1).accessFunc(1, new Object[]{bundle}, null);
        }
        HotelPersonEditView hotelPersonEditView = new HotelPersonEditView();
        hotelPersonEditView.setArguments(bundle);
        return hotelPersonEditView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 2) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 2).accessFunc(2, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(getActivity());
        // PageCode is assigned before logPage so the page log is recorded under this screen's
        // code.
        PageCode = "hotel_edit_checkin";
        CtripActionLogUtil.logPage(PageCode);
        // Without arguments, isSpecia stays false and businessType keeps its existing value; with
        // arguments but no "BusinessType" key, businessType becomes 301.
        if (getArguments() != null) {
            isSpecia = getArguments().getBoolean("isSpecia", false);
            // 表单业务type
            businessType = getArguments().getInt("BusinessType", 301);

        }
    }

    @Override
    protected int getLayoutId() {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 3) != null) {
            return (int) ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 3).accessFunc(3, new Object[0], this);
        }
        return R.layout.view_hotel_checkin_edit_new;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 4) != null) {
            return (View) ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 4).accessFunc(4, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // passagerView is the root built by the base class; the findViewById calls below search
        // only inside it.
        passagerView = super.onCreateView(inflater, container, savedInstanceState);

        View nameWrapper;
        // Example: businessType 301 with isSpecia false uses model_fill_person_name_wrapper;
        // businessType 302, or 301 with isSpecia true, uses model_fill_person_name_wrapper_2.
        if (businessType != 301 || isSpecia) {
            nameWrapper = passagerView.findViewById(R.id.model_fill_person_name_wrapper_2);
        } else {
            nameWrapper = passagerView.findViewById(R.id.model_fill_person_name_wrapper);
        }
        // The chosen wrapper is made visible, then the editor binds to its views and to
        // personModel, which therefore must already be set when this runs.
        nameWrapper.setVisibility(View.VISIBLE);
        nameValidator.bindViews(nameWrapper);
        nameValidator.bindPassenger(personModel);

        // The title text and delete-button label are replaced, and the title listener is set to
        // this class's handler so its button click runs the validate-and-save flow.
        title.setTitleText(getResources().getString(R.string.hotel_edit_person_name));
        buttonDeletePerson.setText("从常用旅客中删除该住客姓名");
        title.setOnTitleClickListener(titleClickListener);
        return passagerView;
    }

    /**
     * Empty override: this screen prepares no special data.
     */
    @Override
    public void prepareSpecialData() {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 5) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 5).accessFunc(5, new Object[0], this);
            return;
        }
    }

    @Override
    protected void showNameIntroduction() {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 6) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 6).accessFunc(6, new Object[0], this);
            return;
        }
        // The intro fragment receives four paragraphs: domestic bookings need the guest name, Hong
        // Kong and Macau bookings need the English name, the English name format, and that the
        // Chinese name may not contain Latin letters.
        HotelPersonNameIntroFrgament hotelPersonNameIntroFrgament = HotelPersonNameIntroFrgament
                .getInstance(null);
        hotelPersonNameIntroFrgament.initData(
                "预订国内酒店需要提供住客姓名。",
                "预订港澳酒店，必须要填写住客的英文名。",
                "英文姓名填写格式：姓在前，姓和名之间须用“/”隔开，如有中间名则空一格紧随名之后(last/first middle)。例：Zhang/Sanfeng（张三风）；Green(姓)/Jim(名) Stephanie(中间名)。",
                "中文姓名中不能包含英文字母。"
        );
        // context must be a FragmentActivity for the cast to succeed; the intro is added into this
        // fragment's own container id, found with getId().
        CtripFragmentExchangeController
                .addFragment(((FragmentActivity) context).getSupportFragmentManager(),
                        hotelPersonNameIntroFrgament,
                        getId(),
                        hotelPersonNameIntroFrgament.getTagName());
    }

    @Override
    protected void initBaseShow() {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 7) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Hides the ID card, card validity, nationality, gender, birthday and API sections and
        // their divider lines, leaving only the name inputs.
        createIdCard.setVisibility(View.GONE);
        idcardValidDateGroup.setVisibility(View.GONE);
        nationalityGroup.setVisibility(View.GONE);
        genderGroup.setVisibility(View.GONE);
        birthdayGroup.setVisibility(View.GONE);
        apiInfoGroup.setVisibility(View.GONE);
        lineCardDate.setVisibility(View.GONE);
        lineNation.setVisibility(View.GONE);
        lineGender.setVisibility(View.GONE);
        lineBirthday.setVisibility(View.GONE);
        // The delete button stays hidden when adding a new person and is left as the base set it
        // when editing an existing one.
        if (mIsAdd) {
            buttonDeletePerson.setVisibility(View.GONE);
        }
        editNameEn.setVisibility(View.VISIBLE);
        // "1" marks the Chinese and English names as required; every other field is marked "0".
        necessaryItem.put(NEC_NAME_CN, "1");
        necessaryItem.put(NEC_NAME_EN, "1");
        necessaryItem.put(NEC_CARD_TYPE, "0");
        necessaryItem.put(NEC_CARD_NUM, "0");
        necessaryItem.put(NEC_CARD_LIMIT, "0");
        necessaryItem.put(NEC_GENDER, "0");
        necessaryItem.put(NEC_NATION, "0");
        necessaryItem.put(NEC_BIRTHDAY, "0");
        necessaryItem.put(NEC_API_DEST, "0");
        necessaryItem.put(NEC_API_CODE, "0");
        necessaryItem.put(NEC_API_lOCAL, "0");
    }

    /**
     * Only onButtonClick does work; logo and title clicks return after the dispatch check.
     */
    private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {
        @Override
        public void onLogoClick(View v) {
            if (ASMUtils.getInterface("5a15c17aa837d5c4c907615393ea6546", 1) != null) {
                ASMUtils.getInterface("5a15c17aa837d5c4c907615393ea6546", 1).accessFunc(1, new Object[]{v}, this);
                return;
            }
        }

        @Override
        public void onTitleClick(View v) {
            if (ASMUtils.getInterface("5a15c17aa837d5c4c907615393ea6546", 2) != null) {
                ASMUtils.getInterface("5a15c17aa837d5c4c907615393ea6546", 2).accessFunc(2, new Object[]{v}, this);
                return;
            }
        }

        @Override
        public void onButtonClick(View v) {
            if (ASMUtils.getInterface("5a15c17aa837d5c4c907615393ea6546", 3) != null) {
                ASMUtils.getInterface("5a15c17aa837d5c4c907615393ea6546", 3).accessFunc(3, new Object[]{v}, this);
                return;
            }
            // Order matters: the keyboard is hidden before validation, and validation itself fills
            // the model, so the nameFinal assignment below reads the freshly assembled nameEN or
            // nameCN.
            nameValidator.logEditResult("edit");
            hideInputMethod();
            if (!validateIntercepted()) {
                // Example: an English passenger with lastName "Green" and firstName "Jim" gets
                // nameFinal "Green/Jim"; otherwise nameCN with spaces removed is used.
                personModel.passengerExtendModel.nameFinal = mIsEnglishPassenger ? personModel.nameEN : personModel.nameCN;
                savePerson();
                dismissSelf();
            }
        }
    };

    /**
     * Empty override: the base sections are not refreshed on this screen.
     */
    @Override
    protected void refreshBaseShow() {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 8) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 8).accessFunc(8, new Object[0], this);
            return;
        }
    }

    /**
     * Returns true when at least one validation result fails, which tells the caller to block
     * saving.
     */
    @Override
    protected boolean validateIntercepted() {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 9) != null) {
            return (boolean) ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 9).accessFunc(9, new Object[0], this);
        }
        // The model is filled first so the checks see the Chinese name without spaces and the
        // assembled "last/first" English name.
        fillDataToSave();
        // Clearing first keeps repeated button clicks from stacking duplicate validator chains.
        nameValidator.clearValidators();

        // The Chinese-name group is added to this validator first and the English-name group
        // second; the whole chain is the editor's only validator.
        PassengerNameEditor.PriorityValidator nameCheck = new PassengerNameEditor.PriorityValidator();

        // The Chinese-name group combines a required check on "zh", a Chinese name format check
        // and a language check with "en".
        PassengerNameEditor.AllPassValidator zhCheckValidator = new PassengerNameEditor.AllPassValidator();
        zhCheckValidator.addValidator(new PassengerNameEditor.RequiredFieldValidator("zh"));
        zhCheckValidator.addValidator(new PassengerNameEditor.CnNameValidator());
        zhCheckValidator.addValidator(new PassengerNameEditor.LanguageValidator("en"));
        nameCheck.addValidator(zhCheckValidator);

        PassengerNameEditor.AllPassValidator enCheckValidator = new PassengerNameEditor.AllPassValidator();
        // A Chinese name is checked before the English one is required, so a bad Chinese name
        // fails both checks with its own message rather than the empty-name one.
        enCheckValidator.addValidator(new PassengerNameEditor.LanguageValidator("zh"));
        enCheckValidator.addValidator(new PassengerNameEditor.RequiredFieldValidator("en"));
        enCheckValidator.addValidator(new PassengerNameEditor.EnNameValidator());

        nameCheck.addValidator(enCheckValidator);

        nameValidator.addValidator(nameCheck);

        // Each failed result shows its message as a toast and highlights the field named by
        // errorKey; keys other than the three below show the toast only, and several failures give
        // several toasts.
        boolean hasError = false;
        for (PassengerNameEditor.NameValidator.ValidationResult vr : nameValidator.collectValidationResults()) {
            if (!vr.passed) {
                CommonUtil.showToast(vr.message);
                if ("en_last_name".equals(vr.errorKey)) {
                    nameValidator.highlightLastName();
                } else if ("en_first_name".equals(vr.errorKey)) {
                    nameValidator.highlightFirstName();
                } else if ("zh".equals(vr.errorKey)) {
                    nameValidator.highlightFullName();
                }
                hasError = true;
            }
        }
        return hasError;
    }

    @Override
    protected void fillDataToSave() {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 10) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // 中文名称 去除空格
        if (personModel.nameCN != null) {
            // Removes only ASCII spaces, so "张 三" becomes "张三"; a null name is left null.
            personModel.nameCN = personModel.nameCN.replaceAll(" ", "");
        }
        // 英文名称拼装 lastName/firstName
        if (!TextUtils.isEmpty(personModel.firstName) && !TextUtils.isEmpty(personModel.lastName)) {
            // Example: lastName "Zhang" and firstName "Sanfeng" give nameEN "Zhang/Sanfeng".
            personModel.nameEN = personModel.lastName + "/" + personModel.firstName;
        } else {
            // With only one part filled, that part alone becomes nameEN; with both empty, lastName
            // is used as it stands, which may be null or empty.
            personModel.nameEN = TextUtils.isEmpty(personModel.firstName) ? personModel.lastName : personModel.firstName;
        }
        // 国籍
        personModel.nationality = nationModel.nationSCode;
        // 性别
        personModel.gender = dataGender;
        // 证件
        personModel.idCardChildModel = selectCardModel;
        // 生日
        personModel.birthday = dataBirthday;
    }

    /**
     * Returns without doing anything when the fragment is null, has no activity, its activity is
     * finishing, or it has no fragment manager; otherwise behaves like the FragmentManager
     * overload.
     */
    public static void displayNameInstruction(
            Fragment fragment,
            boolean isAddPerson,
            boolean clearTask
    ) {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 11) != null) {
            // The two booleans are passed to the dispatcher boxed as Byte values 1 or 0.
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 11).accessFunc(11, new Object[]{fragment, new Byte(isAddPerson ? (byte) 1 : (byte) 0), new Byte(clearTask ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (fragment == null ||
                fragment.getActivity() == null || fragment.getActivity().isFinishing() ||
                fragment.getFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // If any fragment already holds S_TAG, nothing is added.
        Fragment instructionFragment = fragmentManager.findFragmentByTag(CheckInPersonInstructionFragment.S_TAG);
        if (instructionFragment == null) {
            CheckInPersonInstructionFragment checkInPersonInstructionFragment
                    = CheckInPersonInstructionFragment.getNewInstance(isAddPerson, clearTask);
            Bundle bundle = new Bundle();
            bundle.putString(CheckInPersonInstructionFragment.ARGS_MODULE_KEY, CheckInPersonInstructionFragment.ARGS_MODULE_VALUE_CHECK_IN_PERSON);
            checkInPersonInstructionFragment.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            // Adding to android.R.id.content lays the instruction over the whole activity content;
            // commitAllowingStateLoss lets the commit run even after state is saved, at the risk
            // of the change being lost on restore.
            ft.add(android.R.id.content, checkInPersonInstructionFragment, CheckInPersonInstructionFragment.S_TAG);
            ft.commitAllowingStateLoss();

        }
    }

    /**
     * Same flow as the Fragment overload for callers that already hold a manager; only a null
     * manager is rejected.
     */
    public static void displayNameInstruction(
            FragmentManager fragmentManager,
            boolean isAddPerson,
            boolean clearTask
    ) {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 12) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 12).accessFunc(12, new Object[]{fragmentManager, new Byte(isAddPerson ? (byte) 1 : (byte) 0), new Byte(clearTask ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (fragmentManager == null
        ) {
            return;
        }
        Fragment instructionFragment = fragmentManager.findFragmentByTag(CheckInPersonInstructionFragment.S_TAG);
        if (instructionFragment == null) {
            CheckInPersonInstructionFragment checkInPersonInstructionFragment
                    = CheckInPersonInstructionFragment.getNewInstance(isAddPerson, clearTask);
            Bundle bundle = new Bundle();
            bundle.putString(CheckInPersonInstructionFragment.ARGS_MODULE_KEY, CheckInPersonInstructionFragment.ARGS_MODULE_VALUE_CHECK_IN_PERSON);
            checkInPersonInstructionFragment.setArguments(bundle);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(android.R.id.content, checkInPersonInstructionFragment, CheckInPersonInstructionFragment.S_TAG);
            ft.commitAllowingStateLoss();

        }
    }

    /**
     * Same add-by-tag flow, but the fragment gets the insurance module value, its own title and
     * its own content layout before the transaction commits.
     */
    public static void displayInsurancePersionInstruction(
            FragmentManager fragmentManager,
            boolean isAddPerson,
            boolean clearTask
    ) {
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 13) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 13).accessFunc(13, new Object[]{fragmentManager, new Byte(isAddPerson ? (byte) 1 : (byte) 0), new Byte(clearTask ? (byte) 1 : (byte) 0)}, null);
            return;
        }
        if (fragmentManager == null
        ) {
            return;
        }
        Fragment instructionFragment = fragmentManager.findFragmentByTag(CheckInPersonInstructionFragment.S_TAG);
        if (instructionFragment == null) {
            // 投保人填写说明
            CheckInPersonInstructionFragment checkInPersonInstructionFragment
                    = CheckInPersonInstructionFragment.getNewInstance(isAddPerson, clearTask);
            Bundle bundle = new Bundle();
            bundle.putString(CheckInPersonInstructionFragment.ARGS_MODULE_KEY, CheckInPersonInstructionFragment.ARGS_MODULE_VALUE_INSURANCED_PERSON);
            checkInPersonInstructionFragment.setArguments(bundle);
            checkInPersonInstructionFragment.setTitle("投保人填写说明");
            checkInPersonInstructionFragment.setContentLayoutId(R.layout.hotel_fragment_checkin_insurance_person_instruction_content);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(android.R.id.content, checkInPersonInstructionFragment, CheckInPersonInstructionFragment.S_TAG);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * 展示住客成人/儿童年龄选择
     *
     * @param fragment 承载的fragment
     * @param listener 选择完成的回调
     */
    public static void displayCheckInSexAdultChildAge(Fragment fragment, int adult, int baby, CtripPassengerModel ctripPassengerModel, HotelCheckInSexAdultChildAgeFragment.OnSelectChildAgeFinishListener listener) {
        // Uses the same S_TAG as the instruction fragments, so an open instruction blocks the age
        // picker and an open age picker blocks the instructions.
        if (ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 14) != null) {
            ASMUtils.getInterface("9c11635f80069b37ab89b6aef424bd3c", 14).accessFunc(14, new Object[]{fragment, adult, baby, ctripPassengerModel, listener}, null);
            return;
        }
        if (fragment == null ||
                fragment.getActivity() == null || fragment.getActivity().isFinishing() ||
                fragment.getFragmentManager() == null) {
            return;
        }
        FragmentManager fragmentManager = fragment.getFragmentManager();
        Fragment instructionFragment = fragmentManager.findFragmentByTag(CheckInPersonInstructionFragment.S_TAG);
        if (instructionFragment == null) {
            // The adult count, baby count and passenger model go to the picker's factory, and the
            // listener is set before the transaction so it is in place when the picker shows.
            HotelCheckInSexAdultChildAgeFragment ageFragment = HotelCheckInSexAdultChildAgeFragment.getNewInstance(adult, baby, ctripPassengerModel);
            ageFragment.setOnSelectChildAgeFinishListener(listener);
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(android.R.id.content, ageFragment, CheckInPersonInstructionFragment.S_TAG);
            ft.commitAllowingStateLoss();
            // The soft keyboard is hidden only when the picker is actually added, after the commit
            // has been scheduled.
            CtripInputMethodManager.hideSoftInput(fragment);
        }
    }
}
