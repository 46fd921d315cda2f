/*
 * Lets the user pick hotel check-in guests from a saved passenger list and add new guests through
 * an inline name form, on top of the shared person-list base class. onCreate reads the selection
 * limit, business type, special flag and guest type from the arguments, and onCreateView uses them
 * to put the form in Chinese or English name mode. Saving a typed guest runs refreshPersonList,
 * then its validators, then submitNewPassenger, and ends in serverCallback, which lists the saved
 * model, may auto-select it and may close the page. selectPersonList, currentPerson (bound to the
 * form) and the finishAfterSave flag set by the unsaved-data dialog are shared by these steps.
 * Each method first asks ASMUtils.getInterface for a registered replacement and, when one exists,
 * hands it the arguments and returns its result instead of running its own body.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.DataVeryResult;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelTitleView;
import ctrip.android.personinfo.passenger.CtripPassengerManager;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.CtripBaseFragment;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.business.enumclass.BusinessTypeEnum;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implementing the dialog event interface routes the button clicks of dialogs shown here to
 * onPositiveBtnClick and onNegtiveBtnClick, which tell the dialogs apart by tag.
 */
public class HotelPersonListFragment extends BaseHotelPersonListBaseFragment implements CtripHandleDialogFragmentEvent {

    /**
     * Visible only in English name mode, where it shows the hint text formatted with limitNum;
     * onDestroyView sets it to null.
     */
    private TextView limitHintView;
    /**
     * Read from the "isSpecia" argument. When true it has the same effect as business type 302:
     * English name mode, the limit hint, and English-name checks on selection.
     */
    private boolean isSpecial;

    /**
     * Zero skips checkPassengerNameValid in both refreshPersonList and selectPerson, and any other
     * value runs it. When the argument is absent, Bundle.getInt yields 0.
     */
    private int guestType;//客人类型
    /**
     * The model the inline form edits, and the one refreshPersonList normalises and
     * submitNewPassenger sends. After each successful save it is replaced by a fresh model and
     * bound to the form again.
     */
    private CtripPassengerModel currentPerson = new CtripPassengerModel();
    private PassengerNameEditor personForm = new PassengerNameEditor();
    /**
     * Used only to post the delayed finishWithData calls after a save, so that the list refresh is
     * shown before the page closes.
     */
    private Handler handler = new Handler();


    /**
     * 联系人操作接口
     */
    public PassengerChecker hotelPersonOperationInterface = new PassengerChecker() {
        // Passes the count straight through to personOperateInterface with no local change.
        @Override
        public void updatePassengerCount(String tag, int hasGuestOptionCount) {
            if (ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 1) != null) {
                ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 1).accessFunc(1, new Object[]{tag, new Integer(hasGuestOptionCount)}, this);
                return;
            }
            personOperateInterface.updatePassengerCount(tag, hasGuestOptionCount);
        }

        // Passes the selection on, logs the form result, and in English mode prunes
        // selectPersonList so that it cannot hold a duplicate English name or a person whose
        // English name fails validation.
        @Override
        public void onPassengerSelected(String tag, CtripPassengerModel model) {
            if (ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 2) != null) {
                ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 2).accessFunc(2, new Object[]{tag, model}, this);
                return;
            }
            personOperateInterface.onPassengerSelected(tag, model);
            personForm.logEditResult("create");
            // Business type 302 or the special flag selects English-name handling, the same test
            // onCreateView uses to choose the form mode.
            if (businessType == 302 || isSpecial) {
                // The index is stepped back after each removal because the next element shifts
                // into the same slot. For example, with matches at indexes 1 and 2, removing index
                // 1 sets i to 0, and the next pass checks the former index 2 at index 1.
                for (int i = 0; i < selectPersonList.size(); i++) {
                    if (selectPersonList.get(i).nameEN.equals(model.nameEN)) {
                        selectPersonList.remove(i--);
                    }
                }
                PassengerNameEditor.AllPassValidator validator = new PassengerNameEditor.AllPassValidator();
                validator.addValidator(new PassengerNameEditor.RequiredFieldValidator("en"));
                validator.addValidator(new PassengerNameEditor.EnNameValidator());
                // Only the first entry whose inforID matches is removed. The break is required,
                // because going on with the for-each after a remove would throw
                // ConcurrentModificationException.
                if (!validator.validate(model).passed) {
                    for (CtripPassengerModel ctripPassengerModel : selectPersonList) {
                        if (ctripPassengerModel != null && model != null && ctripPassengerModel.inforID == model.inforID) {
                            selectPersonList.remove(ctripPassengerModel);
                            break;
                        }
                    }
                }
            }
        }

        // Redraws the list before forwarding, then applies the same English-name validation as
        // onPassengerSelected and drops the first selected entry with the same inforID if the
        // model fails.
        @Override
        public void onPassengerDeselected(String tag, CtripPassengerModel model) {
            if (ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 3) != null) {
                ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 3).accessFunc(3, new Object[]{tag, model}, this);
                return;
            }
            mPersonAdapter.notifyDataSetChanged();
            personOperateInterface.onPassengerDeselected(tag, model);
            if (businessType == 302 || isSpecial) {
                PassengerNameEditor.AllPassValidator validator = new PassengerNameEditor.AllPassValidator();
                validator.addValidator(new PassengerNameEditor.RequiredFieldValidator("en"));
                validator.addValidator(new PassengerNameEditor.EnNameValidator());
                if (!validator.validate(model).passed) {
                    for (CtripPassengerModel ctripPassengerModel : selectPersonList) {
                        if (model != null && ctripPassengerModel != null && model.inforID == ctripPassengerModel.inforID) {
                            selectPersonList.remove(ctripPassengerModel);
                            break;
                        }
                    }
                }
            }
        }

        // The verdict comes entirely from personOperateInterface; selectPerson reads it through
        // its own interface field.
        @Override
        public DataVeryResult verifyPassenger(String tag, CtripPassengerModel model) {
            if (ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 4) != null) {
                return (DataVeryResult) ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 4).accessFunc(4, new Object[]{tag, model}, this);
            }
            return personOperateInterface.verifyPassenger(tag, model);
        }

        @Override
        public boolean checkPassengers(String tag, ArrayList<CtripPassengerModel> selectedPassengers) {
            if (ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 5) != null) {
                return ((Boolean) ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 5).accessFunc(5, new Object[]{tag, selectedPassengers}, this)).booleanValue();
            }
            return personOperateInterface.checkPassengers(tag, selectedPassengers);
        }

        // The boolean is boxed as a Byte, 1 for true and 0 for false, when it goes to a
        // replacement, as in the other callbacks that take a boolean.
        @Override
        public void setPassengerEnabled(String tag, boolean isEnabled) {
            if (ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 6) != null) {
                ASMUtils.getInterface("61e04068a17cedd35b59eae25b7ac5e2", 6).accessFunc(6, new Object[]{tag, new Byte(isEnabled ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            personOperateInterface.setPassengerEnabled(tag, isEnabled);
        }
    };

    /**
     * server返回接口
     */
    private CtripServerInterfaceNormal serverCallback = new CtripServerInterfaceNormal() {
        // Runs once the add-passenger request succeeds. It puts the stored passenger at the top of
        // the full list, may select it and schedule a finish, resets the form, and always ends by
        // refreshing the adapter.
        @Override
        public void bussinessSuccess(String trackCode, ResponseModel responseModel, boolean isMemory) {
            if (ASMUtils.getInterface("855b3eb2e8f7c00efd37a25249041d08", 1) != null) {
                ASMUtils.getInterface("855b3eb2e8f7c00efd37a25249041d08", 1).accessFunc(1, new Object[]{trackCode, responseModel, new Byte(isMemory ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            // currentPerson is replaced by the model the passenger manager holds after the save,
            // so the inforID checks below use the server-side entry.
            currentPerson = CtripPassengerManager.getModifyPassengerModel();
            Cloner cloner = new Cloner();
            // The lists get the clone, not currentPerson, and currentPerson is then replaced by a
            // new empty model for the form.
            CtripPassengerModel model = cloner.clone(currentPerson);
            mAllCurrentPersonModelList.add(0, model);
            // With a limit of one, a new guest that qualifies replaces any existing choice, and
            // the page closes one second later.
            if (limitNum == 1) {
                // True unless English names are required and nameEN is empty. For example, type
                // 301 without the special flag gives true; type 302 with nameEN "" gives (true &&
                // true), so the result is false and nothing is selected.
                boolean hasSelected = ((businessType != 301 || isSpecial) && TextUtils.isEmpty(currentPerson.nameEN)) ? false : true;
                if (hasSelected) {
                    selectPersonList.clear();
                    selectPersonList.add(model);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("c3ccb8e990bfecb35f0904c330b6e4da", 1) != null) {
                                ASMUtils.getInterface("c3ccb8e990bfecb35f0904c330b6e4da", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            finishWithData();
                        }
                    }, 1000);
                }
                // Clears the form for the next entry, whether or not the saved guest was selected.
                currentPerson = new CtripPassengerModel();
                personForm.bindPassenger(currentPerson);
            } else {
                // When the selection is already full, the saved guest is listed but not selected.
                if (selectPersonList.size() < limitNum) {
                    // If an entry with the same inforID is already selected, it is replaced in
                    // place by the clone and keeps its position.
                    for (int i = 0; i < selectPersonList.size(); i++) {
                        if (selectPersonList.get(i) != null) {
                            if (currentPerson != null && selectPersonList.get(i).inforID == currentPerson.inforID) {
                                selectPersonList.set(i, model);
                                break;
                            }
                        }
                    }
                    // The same English-name rule as the single-choice branch, plus a second size
                    // check. For example, with limitNum 3 and two chosen under type 301, the clone
                    // is added and the size becomes 3; if the loop above had already replaced a
                    // matching entry, the clone is still appended while the size stays below the
                    // limit.
                    boolean hasSelected = ((businessType == 301 && !isSpecial)
                            || !TextUtils.isEmpty(currentPerson.nameEN))
                            && selectPersonList.size() < limitNum;
                    if (hasSelected) {
                        selectPersonList.add(model);
                    }
                }
                currentPerson = new CtripPassengerModel();
                personForm.bindPassenger(currentPerson);
                // The flag is set only by the save button of the unsaved-data dialog, so only that
                // path closes the page here, 500 ms after the save.
                if (finishAfterSave) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (ASMUtils.getInterface("fda273147f3cfd35ba9be38e29395380", 1) != null) {
                                ASMUtils.getInterface("fda273147f3cfd35ba9be38e29395380", 1).accessFunc(1, new Object[0], this);
                                return;
                            }
                            finishWithData();
                        }
                    }, 500);
                }
                // Cleared here so that a later ordinary save does not close the page.
                finishAfterSave = false;
            }
            refreshAdapter(false);
        }

        // Error code 90001 gets a two-button execute dialog whose title and text come from app
        // resources. Any other code shows the server's error text in a single-button dialog. Both
        // use the tag "Title", which onPositiveBtnClick does not act on apart from logging.
        @Override
        public void bussinessFail(String trackCode, ResponseModel responseModel, boolean isMemory) {
            if (ASMUtils.getInterface("855b3eb2e8f7c00efd37a25249041d08", 2) != null) {
                ASMUtils.getInterface("855b3eb2e8f7c00efd37a25249041d08", 2).accessFunc(2, new Object[]{trackCode, responseModel, new Byte(isMemory ? (byte) 1 : (byte) 0)}, this);
                return;
            }
            if (responseModel.getErrorCode() != 90001) {
                CtripDialogExchangeModel dialogExchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE,
                        "Title")
                        .setBackable(false)
                        .setSpaceable(false)
                        .setDialogContext(responseModel.getErrorInfo())
                        .creat();
                showDialogFragment(dialogExchangeModel);
            } else {
                CtripDialogExchangeModel dialogExchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
                        "Title")
                        .setBackable(false)
                        .setSpaceable(false)
                        .setDialogContext(CtripBaseApplication.getInstance().getResources().getString(2131230989))
                        .setDialogTitle(CtripBaseApplication.getInstance().getResources().getString(2131230990))
                        .setPostiveText("拨打电话")
                        .setNegativeText("知道了")
                        .creat();
                showDialogFragment(dialogExchangeModel);
            }
        }
    };

    /**
     * finish after the new person is saved
     */
    private boolean finishAfterSave = false;

    @Override
    public void onResume() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 1) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 1).accessFunc(1, new Object[0], this);
            return;
        }
        super.onResume();
    }

    /**
     * The base class inflates this layout; onCreateView then looks up the hint, form and title
     * views inside it.
     */
    @Override
    protected int getLayout() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 2) != null) {
            return ((Integer) ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 2).accessFunc(2, new Object[0], this)).intValue();
        }
        return R.layout.guests_person_list;
    }

    /**
     * hide the soft keyboard of the name editor
     */
    private void loadPassengers() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 3) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Hides the keyboard of whichever editor of the form currently has focus. The title logo
        // and the done button both call this.
        if (personForm != null) {
            CtripInputMethodManager.hideSoftInput(personForm.getFocusedEditor().getmEditText());
        }
    }

    /**
     * A static factory, so a replacement is called with a null receiver. The bundle becomes the
     * fragment arguments that onCreate reads.
     */
    public static HotelPersonListFragment getNewInstance(Bundle bundle) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 4) != null) {
            return (HotelPersonListFragment) ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 4).accessFunc(4, new Object[]{bundle}, null);
        }
        HotelPersonListFragment fragment = new HotelPersonListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 5) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 5).accessFunc(5, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        // The page code is set and logged before the arguments are read, even when there are none.
        PageCode = "hotel_choose_checkin";
        CtripActionLogUtil.logPage(PageCode);
        if (getArguments() != null) {
            // Defaults apply only when the key is missing: a limit of 9 guests and business type
            // 301. guestType defaults to 0. Without any arguments the fields keep the values the
            // base class gives them.
            limitNum = getArguments().getInt("limitNum", 9);
            // The key "isSpecia" must match the key goToPersonEditView writes for the edit page.
            isSpecial = getArguments().getBoolean("isSpecia", false);
            guestType = getArguments().getInt("guestType");
            showWhatName = 3;
            businessType = getArguments().getInt("BusinessType", 301);
        }
        // Set outside the null check, so it holds whether or not arguments were passed.
        isHotelHandle = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 6) != null) {
            return (View) ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 6).accessFunc(6, new Object[]{inflater, container, savedInstanceState}, this);
        }
        // The root view comes from the base class, and every findViewById below depends on it.
        view = super.onCreateView(inflater, container, savedInstanceState);
        limitHintView = (TextView) view.findViewById(R.id.limit_name_hint);
        View personFormView = view.findViewById(R.id.hotel_person_edit_view);
        personForm.bindViews(personFormView);
        // The form edits currentPerson directly, which is why refreshPersonList can read the typed
        // names from that object.
        personForm.bindPassenger(currentPerson);

        // Converts 10 dp to pixels for the current screen, for example 20 px at a density of 2.0.
        // It pads the footer note and three sides of the title area.
        int basePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        personListData.hideDefaultFooterView();

        // English mode shows the limit hint with limitNum, for example 5 for a five-guest limit.
        // Chinese mode instead adds a footer note saying one guest per room is enough;
        // addFooterView with isSelectable false keeps the footer from being clicked as a list row.
        if (businessType == 302 || isSpecial) {
            personForm.showEnglishNameMode();
            limitHintView.setVisibility(View.VISIBLE);
            limitHintView.setText(getActivity().getString(R.string.guests_limit_hint, limitNum));
        } else {
            personForm.showChineseNameMode();
            limitHintView.setVisibility(View.GONE);
            TextView footerView = new TextView(context);
            footerView.setText("每间房只用填1个入住人。实际入住时可以按该房间允许入住的人数办理。");
            footerView.setTextAppearance(context, 2131428322);
            footerView.setPadding(basePadding, basePadding, basePadding, basePadding);
            personListData.addFooterView(footerView, null, false);
        }

        // The form buttons lead straight into validation and saving of the typed guest.
        personForm.setButtonsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ASMUtils.getInterface("2ca1e41fa2479c1f2b836d9d59f15f5c", 1) != null) {
                    ASMUtils.getInterface("2ca1e41fa2479c1f2b836d9d59f15f5c", 1).accessFunc(1, new Object[]{v}, this);
                } else {
                    refreshPersonList();
                }
            }
        });

        // Hides the import header and the add-person entry, because this page adds guests through
        // the inline form.
        view.findViewById(R.id.ll_import_oversea_header_layout).setVisibility(View.GONE);
        RelativeLayout titleWrapper = (RelativeLayout) view.findViewById(R.id.rl_person_title_description);
        clickToAdd.setVisibility(View.GONE);
        titleWrapper.setPadding(basePadding, basePadding, basePadding, 0);

        personListData.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (ASMUtils.getInterface("5f268253936d0ae34fabcbdc8233f928", 1) != null) {
                    return ((Boolean) ASMUtils.getInterface("5f268253936d0ae34fabcbdc8233f928", 1).accessFunc(1, new Object[]{view, motionEvent}, this)).booleanValue();
                }
                switch (motionEvent.getAction()) {
                }
                return false;
            }
        });
        // A single-choice list gets an empty right title text, because a tap selects and closes at
        // once. Multi-choice lists get a "完成" (done) button.
        if (limitNum == 1) {
            personListTitle.useDefaulRightTitleText("", 2131428443);
        } else {
            personListTitle.useDefaulRightTitleText("完成", 2131428443);
        }
        personListTitle.setHotelTitleClickListener(new HotelTitleView.OnHotelTitleClickListener() {
            @Override
            public void onLogoClick(View v) {
                if (ASMUtils.getInterface("50f86f6a5f1ac599191b7f7c728a8213", 1) != null) {
                    ASMUtils.getInterface("50f86f6a5f1ac599191b7f7c728a8213", 1).accessFunc(1, new Object[]{v}, this);
                    return;
                }
                // The switch has only a default case, so every business type just hides the
                // keyboard.
                switch (businessType) {
                    default:
                        loadPassengers();
                        break;
                }

            }

            @Override
            public void onTitleClick(View v) {
                if (ASMUtils.getInterface("50f86f6a5f1ac599191b7f7c728a8213", 2) != null) {
                    ASMUtils.getInterface("50f86f6a5f1ac599191b7f7c728a8213", 2).accessFunc(2, new Object[]{v}, this);
                }
            }

            @Override
            public void onButtonClick(View v) {
                if (ASMUtils.getInterface("50f86f6a5f1ac599191b7f7c728a8213", 3) != null) {
                    ASMUtils.getInterface("50f86f6a5f1ac599191b7f7c728a8213", 3).accessFunc(3, new Object[]{v}, this);
                    return;
                }
                // Ignores a second tap that falls in the double-click window, so the finish logic
                // does not run twice.
                if (CheckDoubleClick.isFastDoubleClick()) {
                    return;
                }
                switch (businessType) {
                    default:
                        // finishWithData may show the unsaved-data dialog instead of closing; the
                        // keyboard is hidden in either case.
                        finishWithData();
                        loadPassengers();
                        break;
                }
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 7) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 7).accessFunc(7, new Object[]{view, savedInstanceState}, this);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Android M and later get a light status bar with dark icons. Lollipop up to Lollipop MR1
        // use the gray-title-bar helper, and older versions keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            CtripStatusBarUtil.setStatusBarColor(getActivity(), Color.parseColor("#F7F7F7"));
            CtripStatusBarUtil.setStatusBarLightMode(getActivity(), true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CtripStatusBarUtil.setStatusBarForGrayTitleBar(getActivity());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 8) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 8).accessFunc(8, new Object[]{savedInstanceState}, this);
        } else {
            super.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 9) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 9).accessFunc(9, new Object[0], this);
            return;
        }
        super.onDestroyView();
        // The view tree is gone at this point, so the fragment stops holding the hint view.
        limitHintView = null;
    }

    /**
     * validate the entered name and save it as a new person
     */
    private void refreshPersonList() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 10) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 10).accessFunc(10, new Object[0], this);
            return;
        }
        // Repeated taps in the double-click window are dropped, so one entry is not submitted
        // twice.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // This is an alias, not a copy: every change below is made to currentPerson itself.
        CtripPassengerModel ctripPassengerModel = currentPerson;
        // Every guest saved through this form is given gender value 2.
        ctripPassengerModel.gender = 2;
        personForm.logEditResult("create");
        // Clearing first means each attempt checks only the validators for the current mode and
        // never stacks those of an earlier attempt.
        personForm.clearValidators();

        if (personForm.isChineseMode()) {
            // Spaces are removed from the Chinese name, so "张 三" becomes "张三". That becomes the
            // final name, and the English fields are emptied so the two modes do not mix.
            ctripPassengerModel.nameCN = ctripPassengerModel.nameCN.replace(" ", "");
            ctripPassengerModel.passengerExtendModel.nameFinal = ctripPassengerModel.nameCN;

            ctripPassengerModel.firstName = "";
            ctripPassengerModel.lastName = "";
            ctripPassengerModel.nameEN = "";

            personForm.addValidator(new PassengerNameEditor.RequiredFieldValidator("zh"));
            personForm.addValidator(new PassengerNameEditor.CnNameValidator());
        } else {
            ctripPassengerModel.nameCN = "";
            // Both parts are trimmed and joined as last/first, so " Smith " and "John" give
            // "Smith/John". The Chinese name is cleared.
            ctripPassengerModel.lastName = ctripPassengerModel.lastName.trim();
            ctripPassengerModel.firstName = ctripPassengerModel.firstName.trim();
            ctripPassengerModel.nameEN = ctripPassengerModel.lastName + "/" + ctripPassengerModel.firstName;
            ctripPassengerModel.passengerExtendModel.nameFinal = ctripPassengerModel.nameEN;

            personForm.addValidator(new PassengerNameEditor.RequiredFieldValidator("en"));
            personForm.addValidator(new PassengerNameEditor.EnNameValidator());
        }
        // Stops at the first failed result: it shows the message, switches the form to the mode
        // named by errorKey, highlights the failing English field if there is one, and returns
        // without saving.
        for (PassengerNameEditor.NameValidator.ValidationResult validationResult : personForm.collectValidationResults()) {
            if (!validationResult.passed) {
                CommonUtil.showToast(validationResult.message);
                if ("zh".equals(validationResult.errorKey)) {
                    personForm.showChineseNameMode();
                } else {
                    personForm.showEnglishNameMode();
                    if ("en_first_name".equals(validationResult.errorKey)) {
                        personForm.highlightFirstName();
                    } else if ("en_last_name".equals(validationResult.errorKey)) {
                        personForm.highlightLastName();
                    }
                }
                return;
            }
        }
        // Checks the name against the guest-type rules only when guestType is not 0; that helper
        // shows its own toast.
        if (guestType != 0 && !checkPassengerNameValid(ctripPassengerModel)) {
            return;
        }
        submitNewPassenger();
    }

    /**
     * Logs the four name fields, then sends the add-passenger request through the passenger
     * manager. While it runs, a "保存中…" (saving) cover blocks the screen and cannot be cancelled,
     * and the result comes back to serverCallback.
     */
    private void submitNewPassenger() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 11) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 11).accessFunc(11, new Object[0], this);
            return;
        }
        // The initial capacity of 8 holds the four entries without a resize.
        HashMap<String, Object> data = new HashMap<>(8);
        data.put("firstName", currentPerson.firstName);
        data.put("lastName", currentPerson.lastName);
        data.put("nameCN", currentPerson.nameCN);
        data.put("nameEN", currentPerson.nameEN);
        HotelActionLogUtil.logCode("c_add", data);
        SenderResultModel requestSender = CtripPassengerManager.getInstance().sendAddPassenger(currentPerson, BusinessTypeEnum.InlandHotel);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(requestSender);
        builder.setbIsShowErrorInfo(true)
                .setProcessText("保存中…")
                .setbIsCancleable(false)
                .setbShowCover(true);
        builder.addServerInterface(serverCallback);
        CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivity) getActivity());
    }

    @Override
    protected void goToPersonEditView(CtripPassengerModel person, boolean isAdd) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 12) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 12).accessFunc(12, new Object[]{person, new Byte(isAdd ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        //联系人点击进入编辑联系人事件
        HotelActionLogUtil.logCode("c_edit");
        // These keys, including "isSpecia", are what the edit page receives. isAdd tells it
        // whether to create or update a person.
        Bundle bundle = new Bundle();
        bundle.putSerializable("PersonModel", person);
        bundle.putBoolean("isAdd", isAdd);
        bundle.putBoolean("isSpecia", isSpecial);
        bundle.putInt("BusinessType", businessType);
        bundle.putBoolean("isEnglishPassenger", mIsEnglishPassenger);
        HotelPersonEditView editView = HotelPersonEditView.getNewInstance(bundle);
        // Edit-page callbacks go through hotelPersonOperationInterface, which forwards them to
        // personOperateInterface and then prunes selectPersonList in English mode.
        editView.setOnPersonOperateInterface(hotelPersonOperationInterface);
        editView.setTargetFragment(this, 0);

        // The container id comes from looking up this fragment's own id in the activity, so the
        // editor is added to the same container under the tag "HotelPersonEditView".
        CtripFragmentExchangeController.addFragment(getFragmentManager(), editView, getActivity().findViewById(getId()).getId(), "HotelPersonEditView");
    }


    /**
     * 选中联系人
     */
    @Override
    protected void selectPerson(CtripPassengerModel model) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 13) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 13).accessFunc(13, new Object[]{model}, this);
            return;
        }
        // A tap toggles the person. An unselected person is checked and added while there is room.
        // With a limit of one, the choice is replaced and the page closes. When the list is full,
        // a limit message is shown. A selected person is removed, except under a limit of one.
        HotelActionLogUtil.logCode("c_choose_checkin");
        // The result is -1 when the person is not selected; otherwise it is the index used for
        // removal below.
        int positionCurrent = isThisPersonSelect(model);
        if (positionCurrent == -1) {
            if (selectPersonList.size() < limitNum) {
                if (mOnPersonOperateInterface != null) {
                    if (guestType != 0 && !checkPassengerNameValid(model)) {
                        return;
                    }
                    DataVeryResult dataVeryResult = mOnPersonOperateInterface.verifyPassenger(getTag(), model);
                    // A null verdict ends the tap with no message and no change, and the adapter
                    // is not refreshed either.
                    if (dataVeryResult == null) {
                        return;
                    }
                    if (dataVeryResult.isVarifyPass()) {
                        // A non-empty legal name from the check overrides the final name, which is
                        // then the name used for the guest.
                        if (!StringUtil.emptyOrNull(dataVeryResult.getNameInLaw())) {
                            model.passengerExtendModel.nameFinal = dataVeryResult.getNameInLaw();
                        }
                        selectPersonList.add(model);
                        // With a limit of one this path is taken only while nothing is selected
                        // yet; the base finishWithData closes the page directly, without the
                        // unsaved-data prompt of the override.
                        if (limitNum == 1) {
                            selectPerson();
                            super.finishWithData();
                        }
                    } else if (dataVeryResult.isShouldExcute()) {
                        // An execute verdict shows a dialog tied to getTagName(); any other
                        // failure goes to showErrorDialogModel, which here shows a toast.
                        showExcuteDialogModel(CtripBaseApplication.getInstance().getResources().getString(dataVeryResult.getErrorInfo()), getTagName());
                    } else {
                        showErrorDialogModel(getResources().getString(dataVeryResult.getErrorInfo()));
                    }
                }
            } else if (limitNum == 1) {
                if (mOnPersonOperateInterface != null) {
                    if (guestType != 0 && !checkPassengerNameValid(model)) {
                        return;
                    }
                    DataVeryResult dataVeryResult = mOnPersonOperateInterface.verifyPassenger(getTag(), model);
                    if (dataVeryResult == null) {
                        return;
                    }
                    if (dataVeryResult.isVarifyPass()) {
                        if (!StringUtil.emptyOrNull(dataVeryResult.getNameInLaw())) {
                            model.passengerExtendModel.nameFinal = dataVeryResult.getNameInLaw();
                        }
                        selectPersonList.clear();
                        selectPersonList.add(model);
                        selectPerson();
                        super.finishWithData();
                    } else if (dataVeryResult.isShouldExcute()) {
                        showExcuteDialogModel(CtripBaseApplication.getInstance().getResources().getString(dataVeryResult.getErrorInfo()), getTagName());
                    } else {
                        showErrorDialogModel(getResources().getString(dataVeryResult.getErrorInfo()));
                    }
                }
            } else {
                // Type 302 formats the limit message with limitNum; other types format it with 1.
                if (businessType == 302) {
                    showErrorDialogModel(getResources().getString(2131231591, limitNum));
                } else {
                    showErrorDialogModel(getResources().getString(2131231591, 1));
                }
            }

        } else {
            // Under a limit of one, tapping the selected person keeps it selected, so the list is
            // never empty once a choice is made.
            if (limitNum != 1) {
                selectPersonList.remove(positionCurrent);
            }
        }
        // The refresh runs on every path that does not return early.
        refreshAdapter(false);
    }

    private boolean checkPassengerNameValid(CtripPassengerModel model) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 14) != null) {
            return ((Boolean) ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 14).accessFunc(14, new Object[]{model}, this)).booleanValue();
        }
        // The result depends on guestType, on whether the base class marks the passenger as
        // English, and on the model.
        DataVeryResult dataVeryResult = HotelUtils.isCheckInPassengerNameValid(guestType, mIsEnglishPassenger, model);
        if (dataVeryResult != null) {
            // A toast is shown only for a plain failure. An execute verdict also returns false,
            // but shows nothing here.
            if (!dataVeryResult.isVarifyPass() && !dataVeryResult.isShouldExcute()) {
                CommonUtil.showToast(getString(dataVeryResult.getErrorInfo()));
            }
            return dataVeryResult.isVarifyPass();
        }
        // With no result, the name counts as invalid.
        return false;
    }

    @Override
    protected void finishWithData() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 15) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 15).accessFunc(15, new Object[0], this);
            return;
        }
        // When the form holds valid unsaved input, a save-or-discard dialog tagged
        // "complete_with_unsave_data" is shown instead of closing. Its buttons are handled by
        // onPositiveBtnClick and onNegtiveBtnClick.
        if (personForm.isInputValid()) {
            CtripDialogExchangeModel dialogExchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE, "complete_with_unsave_data")
                    .setBackable(false)
                    .setSpaceable(true)
                    .setNegativeText("放弃")
                    .setPostiveText("保存")
                    .setDialogContext("您尚未完成新增入住人，是否需要为您保存入住人信息")
                    .creat();
            showDialogFragment(dialogExchangeModel);
        } else {
            super.finishWithData();
        }
    }

    @Override
    protected int getSelectedButtonResource() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 16) != null) {
            return ((Integer) ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 16).accessFunc(16, new Object[0], this)).intValue();
        }
        // Lists with room for more than one guest use the base button image; a limit of one uses a
        // fixed image resource.
        if (limitNum > 1) {
            return super.getSelectedButtonResource();
        } else {
            return 906101067;
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 17) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 17).accessFunc(17, new Object[]{tag}, this);
            return;
        }
        // The save event is logged for every tag, but only the unsaved-data dialog starts a save.
        HotelActionLogUtil.logCode("c_save");
        if ("complete_with_unsave_data".equals(tag)) {
            // The flag must be set before refreshPersonList, because serverCallback reads it after
            // the request returns in order to close the page.
            finishAfterSave = true;
            refreshPersonList();
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 18) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 18).accessFunc(18, new Object[]{tag}, this);
            return;
        }
        HotelActionLogUtil.logCode("c_giveup");
        if ("complete_with_unsave_data".equals(tag)) {
            // Discarding calls the base finishWithData directly, which skips the unsaved-input
            // check that would show the same dialog again.
            super.finishWithData();
        }
    }

    @Override
    public void showErrorDialogModel(String errorMessage) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 19) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 19).accessFunc(19, new Object[]{errorMessage}, this);
            return;
        }
        // Error messages from selectPerson appear as a toast, not as a dialog.
        CommonUtil.showToast(errorMessage);
    }

    @Override
    public void onDetach() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 20) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 20).accessFunc(20, new Object[0], this);
        } else {
            PassengerChecker checker = null;
            if (businessType == 301 && limitNum == 1 && selectPersonList.size() == 1 &&
                    getTargetFragment() != null &&
                    getTargetFragment() instanceof CtripBaseFragment &&
                    checker != null) {
                Cloner cloner = new Cloner();
                ArrayList<CtripPassengerModel> copy = cloner.clone(selectPersonList);
                checker.checkPassengers(getTag(), copy);
            }
            super.onDetach();
        }
    }

    @Override
    protected void modifyPersonData(ArrayList<CtripPassengerModel> dataWillModify) {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 21) != null) {
            ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 21).accessFunc(21, new Object[]{dataWillModify}, this);
            return;
        }
        // Unsaved guests, now holding temporary negative ids, are added to the list the base class
        // passes in.
        List<CtripPassengerModel> newPersons = collectNewPersons();
        dataWillModify.addAll(newPersons);
    }

    /**
     * gives unsaved persons temporary negative ids and returns them
     */
    private List<CtripPassengerModel> collectNewPersons() {
        if (ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 22) != null) {
            return (List) ASMUtils.getInterface("98c547fa1a97dd6fb922bdf0181858e2", 22).accessFunc(22, new Object[0], this);
        }
        List<CtripPassengerModel> newPersons = new ArrayList<>();
        CtripPassengerModel model;
        // Ids count down across both lists in turn. With two unsaved selected guests and one
        // unsaved guest that cannot be selected, they get -1, -2 and -3. Any id of zero or below
        // is overwritten in place, so one that is already negative is renumbered too.
        int tempId = -1;
        for (CtripPassengerModel selectPerson : selectPersonList) {
            model = selectPerson;
            // Null entries are skipped, and guests with a positive id keep their id and are not
            // returned.
            if (model != null && model.inforID <= 0) {
                model.inforID = tempId;
                newPersons.add(model);
                tempId--;
            }
        }
        for (CtripPassengerModel cannotSelectPerson : cannotSelectPersonList) {
            if (cannotSelectPerson != null && cannotSelectPerson.inforID <= 0) {
                cannotSelectPerson.inforID = tempId;
                newPersons.add(cannotSelectPerson);
                tempId--;
            }
        }
        return newPersons;
    }
}
