/*
 * Lets the user add, edit or delete a saved invoice title, and reports the outcome to the calling
 * screen through setResult. onCreate reads the intent extras, builds the three title-type choices,
 * binds the views and fills them. An invoice_type of 3 shows a six-field special form; any other
 * value shows a type picker with a title field and an optional taxpayer field. The title-bar
 * button validates whichever form is visible, builds a CustomerUserInvoiceModel and sends an add
 * request, while the delete button asks for confirmation and sends a delete request by inforID. A
 * non-empty titleShowType fixes the selected type, blocks taps on the picker, and demands a
 * taxpayer number when it is B.
 */
package ctrip.android.hotel.order.view.detail.status;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.R;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.view.invoice.adapter.InvoiceTypeAdapter;
import ctrip.android.hotel.order.view.invoice.InvoiceLogCodes;
import ctrip.android.hotel.order.view.widget.HotelEditableBar;
import ctrip.android.hotel.order.view.widget.HotelInvoiceTypeView;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.tools.HotelViewHolder;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.android.personinfo.invoice.utils.InvoiceCheckUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.userinfo.CustomerUserInvoiceModel;
import ctrip.foundation.util.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the form state for one invoice title: userInvoice is the record being edited, invoiceTypes
 * backs the picker adapter, and errorViews maps validation positions to the special-form fields.
 */
public class HotelOrderDetailCommonInvoiceTitleActivity extends CtripBaseActivity {
    /**
     * Intent extra keys read in onCreate: this one carries the serialized
     * CustomerUserInvoiceModel, and addTitleKey carries the add-versus-edit flag.
     */
    public static String invoiceTitleKey = "key_invoice_title";
    public static String addTitleKey = "key_is_add_title";
    private CtripTitleView titleView;
    
    private LinearLayout normalInvoiceLayout;
    private CtripEditableInfoBar titleBar;//特殊发票-单位名称
    private HotelEditableBar taxpayerBar;//特殊发票-纳税人识别号
    private CtripEditableInfoBar addressBar;//特殊发票-注册地址
    private CtripEditableInfoBar telephoneBar;//特殊发票-注册电话
    private CtripEditableInfoBar bankNameBar;//特殊发票-开户银行
    private CtripEditableInfoBar bankAccountBar;//特殊发票-银行账号

    private HotelInvoiceTypeView invoiceTypeView;
    private HotelEditableBar titleEditBar;
    private HotelEditableBar taxpayerNumberBar;
    private View taxpayerContainer;
    private View taxpayerDivider;
    private TextView remarkView;
    private Button deleteButton;

    private LinearLayout specialInvoiceLayout;

    /**
     * True when creating a new title; false means editing userInvoice, which also leaves the
     * delete button visible.
     */
    public Boolean isAddTitle;
    /**
     * Read from the invoice_type extra with a default of 0. A value of 3 selects the special form,
     * 1 switches the page title to voucher wording, and any other value gives invoice wording with
     * the picker form.
     */
    private int invoiceType;
    /**
     * Overwritten in onCreate with the invoiceTitleKey extra; its inforID is copied into every add
     * request and is the only value the delete request sends.
     */
    private CustomerUserInvoiceModel userInvoice = new CustomerUserInvoiceModel();
    /**
     * Holds three entries in the order enterprise, government, personal after onCreate; an
     * invoiceTypeStatus of 2 marks the selected entry.
     */
    private List<InvoiceInformationModel> invoiceTypes = new ArrayList<>();
    private InvoiceTypeAdapter invoiceTypeAdapter = new InvoiceTypeAdapter();
    /**
     * Keys 0 to 5 match the positions collectInvalidFields reports and the indexes of the
     * invoice_title_check_toast array.
     */
    private ArrayMap<Integer, View> errorViews = new ArrayMap<>();
    /**
     * Set from the type_title_show extra. B, G or P fixes the title type; empty or null lets the
     * user choose.
     */
    private String titleShowType;//支持抬头类型

    public RecycleBaseLayout.OnItemClickListener itemClickListener = new RecycleBaseLayout.OnItemClickListener() {
        @Override
        public void onItemClick(ListAdapter adapter, View view, int position) {
            // Taps are ignored whenever titleShowType fixes the type, so the preselection made in
            // initInvoiceTypes cannot change.
            if (!StringUtil.emptyOrNull(titleShowType)) {
                return;
            }
            // The cast relies on each item view carrying its InvoiceInformationModel as its tag.
            InvoiceInformationModel invoiceInformationModel = (InvoiceInformationModel) view.getTag();
            onInvoiceTypeSelected(invoiceInformationModel);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_invoicetitle_2);
        // getExtras() is dereferenced directly, so the screen must be started with an extras
        // bundle.
        isAddTitle = getIntent().getExtras().getBoolean(addTitleKey);
        userInvoice = (CustomerUserInvoiceModel) getIntent().getSerializableExtra(invoiceTitleKey);
        invoiceType = getIntent().getIntExtra("invoice_type", 0);
        titleShowType = getIntent().getStringExtra("type_title_show");
        // Order matters here: userInvoice must be set before initInvoiceTypes reads its titleType,
        // and bindViews must run before bindErrorViews stores the bar references and before
        // setupPage fills them.
        initInvoiceTypes(isAddTitle);
        bindViews();
        bindErrorViews();
        setupPage(isAddTitle);
        focusTaxpayerInput();
    }

    private void bindErrorViews() {
        // Inserted in the same order as the checks in collectInvalidFields, so each reported
        // position finds its field. taxpayerBar is a HotelEditableBar; the other five are
        // CtripEditableInfoBar.
        errorViews.put(0, titleBar);
        errorViews.put(1, taxpayerBar);
        errorViews.put(2, addressBar);
        errorViews.put(3, telephoneBar);
        errorViews.put(4, bankNameBar);
        errorViews.put(5, bankAccountBar);
    }

    /**
     * 若抬头已存在但缺少纳税人识别号，企业抬头时聚焦到纳税人号输入框
     */
    private void focusTaxpayerInput() {
        // All three conditions must hold: a saved title, an empty saved taxpayer number and a
        // fixed type of B. The focus request runs on the main looper 500 ms later, after onCreate
        // has returned and setupPage has filled the fields.
        if (!StringUtil.emptyOrNull(userInvoice.title) && StringUtil.emptyOrNull(userInvoice.taxpayerNumber) && "B".equals(titleShowType)) {
            new Handler(getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // SHOW_FORCED opens the soft keyboard even though the user did not tap the
                    // field.
                    taxpayerNumberBar.getmEditText().requestFocus();
                    ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(taxpayerNumberBar.getmEditText(), InputMethodManager.SHOW_FORCED);
                }
            }, 500);
        }
    }

    /**
     * Builds the three picker entries in a fixed order. In add mode the enterprise entry starts
     * selected. In edit mode the entry that matches userInvoice.titleType (B, G or P) gets status
     * 2, and the other entries are left at their default.
     */
    public void initInvoiceTypes(boolean isAddTitle) {
        for (int i = 0; i < 3; i++) {
            InvoiceInformationModel invoiceInformationModel = new InvoiceInformationModel();
            if (isAddTitle) {
                if (i == 0) {
                    invoiceInformationModel.title = "企业";
                    invoiceInformationModel.invoiceTypeStatus = 2;
                } else if (i == 1) {
                    invoiceInformationModel.title = "政府机关\n行政单位";
                } else {
                    invoiceInformationModel.title = "个人";
                }
            } else {
                if (i == 0) {
                    invoiceInformationModel.title = "企业";
                    if ("B".equals(userInvoice.titleType)) {
                        invoiceInformationModel.invoiceTypeStatus = 2;
                    }
                } else if (i == 1) {
                    invoiceInformationModel.title = "政府机关\n行政单位";
                    if ("G".equals(userInvoice.titleType)) {
                        invoiceInformationModel.invoiceTypeStatus = 2;
                    }
                } else {
                    invoiceInformationModel.title = "个人";
                    if ("P".equals(userInvoice.titleType)) {
                        invoiceInformationModel.invoiceTypeStatus = 2;
                    }
                }
            }
            // Appends to invoiceTypes, so each call adds three more entries; onCreate calls it
            // once.
            invoiceTypes.add(invoiceInformationModel);
        }
        // A fixed type overrides both modes: its entry gets 2 and the other two get 1, not the 0
        // that a tap leaves. Example: titleShowType G while editing a saved B title yields
        // statuses 1, 2, 1.
        if (!StringUtil.emptyOrNull(titleShowType)) {
            for (int i = 0; i < invoiceTypes.size(); i++) {
                InvoiceInformationModel invoiceInformationModel = invoiceTypes.get(i);
                if (i == 0) {
                    if (titleShowType.equals("B")) {
                        invoiceInformationModel.invoiceTypeStatus = 2;
                    } else {
                        invoiceInformationModel.invoiceTypeStatus = 1;
                    }
                } else if (i == 1) {
                    if (titleShowType.equals("G")) {
                        invoiceInformationModel.invoiceTypeStatus = 2;
                    } else {
                        invoiceInformationModel.invoiceTypeStatus = 1;
                    }
                } else if (i == 2) {
                    if (titleShowType.equals("P")) {
                        invoiceInformationModel.invoiceTypeStatus = 2;
                    } else {
                        invoiceInformationModel.invoiceTypeStatus = 1;
                    }
                }
            }
        }
    }


    /**
     * Makes one of the two layouts visible and fills it. The other layout's views were still bound
     * in bindViews but are not filled here.
     */
    private void setupPage(Boolean isAddTitle) {
        if (invoiceType == 3) {
            specialInvoiceLayout = (LinearLayout) findViewById(R.id.ll_specialInvoice);
            specialInvoiceLayout.setVisibility(View.VISIBLE);
        } else {
            normalInvoiceLayout = (LinearLayout) findViewById(R.id.ll_normalInvoice);
            normalInvoiceLayout.setVisibility(View.VISIBLE);
        }
        taxpayerNumberBar.setHintValue("15位、18位或20位识别号");
        taxpayerBar.setHintValue("15位、18位或20位识别号");
        // The remark is loaded for both layouts; setTaxpayerVisible later decides whether it is
        // shown.
        String remark = HotelDBUtils.getRemarkSpecialOfferByID(151906, true);
        HotelViewHolder.showText(remarkView, remark);

        if (!isAddTitle) {
            titleView.setTitleText(invoiceType == 1 ? "编辑常用凭证抬头" : "编辑常用发票抬头");
            // Each special field is filled only when its saved value is non-empty, so an empty
            // value leaves the bar's hint showing.
            if (invoiceType == 3) { //显示特殊普票
                if (!StringUtil.emptyOrNull(userInvoice.title)) {
                    titleBar.setEditorText(userInvoice.title);
                }
                if (!StringUtil.emptyOrNull(userInvoice.taxpayerNumber)) {
                    taxpayerBar.setEditorText(userInvoice.taxpayerNumber);
                }
                if (!StringUtil.emptyOrNull(userInvoice.companyAddress)) {
                    addressBar.setEditorText(userInvoice.companyAddress);
                }
                if (!StringUtil.emptyOrNull(userInvoice.companyTelephone)) {
                    telephoneBar.setEditorText(userInvoice.companyTelephone);
                }
                if (!StringUtil.emptyOrNull(userInvoice.bankName)) {
                    bankNameBar.setEditorText(userInvoice.bankName);
                }
                if (!StringUtil.emptyOrNull(userInvoice.bankAccount)) {
                    bankAccountBar.setEditorText(userInvoice.bankAccount);
                }
            } else {
                // In edit mode the taxpayer row shows only for a fixed type of B, not for a saved
                // enterprise title as such; a tap can still reveal it through
                // onInvoiceTypeSelected when no type is fixed.
                Boolean taxpayerRequired = "B".equals(titleShowType);
                setTaxpayerVisible(taxpayerRequired);
                invoiceTypeView.setColumns(invoiceTypes.size());
                invoiceTypeAdapter.setDisplayMode(InvoiceTypeAdapter.DISPLAY_TITLE);
                // The adapter was already attached in bindViews, so setting the data here is
                // enough to populate the grid.
                invoiceTypeAdapter.setData(invoiceTypes);
                if (!StringUtil.emptyOrNull(userInvoice.title)) {
                    titleEditBar.setEditorText(userInvoice.title);
                }
                // The hint follows the saved titleType here, whereas add mode follows
                // titleShowType.
                setHintByType(titleEditBar, userInvoice.titleType);
                // A saved number is restored only when the row is shown for a fixed B type.
                // Otherwise the field stays empty, and a save reads that empty text.
                if (!StringUtil.emptyOrNull(userInvoice.taxpayerNumber) && taxpayerRequired) {
                    taxpayerNumberBar.setEditorText(userInvoice.taxpayerNumber);
                }
            }
        } else {
            // Add mode has no saved record to delete, so the delete button is hidden.
            deleteButton.setVisibility(View.GONE);
            titleView.setTitleText(invoiceType == 1 ? "新增常用凭证抬头" : "新增常用发票抬头");
            invoiceTypeView.setColumns(invoiceTypes.size());
            invoiceTypeAdapter.setDisplayMode(InvoiceTypeAdapter.DISPLAY_TITLE);
            invoiceTypeAdapter.setData(invoiceTypes);
            // setAdapter is called a second time here, after the data is set, in addition to the
            // call in bindViews.
            invoiceTypeView.setAdapter(invoiceTypeAdapter, null);
            setTaxpayerVisible("B".equals(titleShowType));
            // When titleShowType is empty, setHintByType falls through to its personal-name
            // branch.
            setHintByType(titleEditBar, titleShowType);
        }
    }

    /**
     * Any type other than B or G, null included, gets the personal-name hint.
     */
    public void setHintByType(HotelEditableBar companyNameEditText, String type) {
        if ("B".equals(type)) {
            companyNameEditText.setHintValue("企业全称及纳税人识别号");
        } else if ("G".equals(type)) {
            companyNameEditText.setHintValue("政府机关全称");
        } else {
            companyNameEditText.setHintValue("个人姓名");
        }
    }

    //可见性切换，显示时，纳税人输入框与顶部水平分割线切换显示
    private void setTaxpayerVisible(boolean visible) {
        taxpayerNumberBar.setVisibility(visible ? View.VISIBLE: View.GONE);
        taxpayerContainer.setVisibility(visible ? View.VISIBLE: View.GONE);
        taxpayerDivider.setVisibility(visible? View.VISIBLE : View.GONE);
        // remarkView is the inverse of the taxpayer row: it is visible exactly when that row is
        // hidden.
        remarkView.setVisibility(visible? View.GONE : View.VISIBLE);
    }

    /**
     * Reached only from picker taps when no type is fixed. Marks the tapped entry with status 2
     * and every other entry with 0, then refreshes the grid.
     */
    private void onInvoiceTypeSelected(InvoiceInformationModel invoiceInformationModel) {

        for (InvoiceInformationModel informationModel : invoiceTypes) {
            if (informationModel.title == invoiceInformationModel.title) {
                informationModel.invoiceTypeStatus = 2;
            } else {
                informationModel.invoiceTypeStatus = 0;
            }
        }
        invoiceTypeAdapter.notifyDataSetChanged();
        // Only a title equal to "企业" shows the taxpayer field and the company-name hint.
        Boolean bIsCompany = "企业".equals(invoiceInformationModel.title);
        // Every entry other than enterprise, government included, gets the personal-name hint
        // here. These texts differ from the ones setHintByType sets.
        titleEditBar.setHintValue(bIsCompany ? "请输入公司名称" : "请输入个人姓名");
        setTaxpayerVisible(bIsCompany);
    }

    //抬头信息未保存，是否退出选择
    private void showLeaveDialog(){
        // Opened from the title bar's logo. Confirming finishes without calling setResult, so
        // edits are dropped and the caller receives the default canceled result.
        HotelCustomDialog leaveDialog = new HotelCustomDialog();
        leaveDialog.setContent("发票抬头修改尚未保存，是否确认要离\n开当前页面", "取消", "确定");
        leaveDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                leaveDialog.dismiss();
            }

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                finish();
            }
        });
        // The dialog is shown through a fragment transaction with a fade transition, under the tag
        // cancel.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        leaveDialog.show(ft, "cancel");
    }


    /**
     * Binds the views of both forms whatever invoiceType is, wires the picker and the delete
     * button, and installs the title-bar handlers. The title bar's button acts as the save action.
     */
    private void bindViews() {
        //特殊普票
        titleBar = (CtripEditableInfoBar) findViewById(R.id.cv_companyName);
        taxpayerBar = (HotelEditableBar) findViewById(R.id.cv_taxpayerNumber);
        addressBar = (CtripEditableInfoBar) findViewById(R.id.cv_companyAddress);
        telephoneBar = (CtripEditableInfoBar) findViewById(R.id.cv_telephone);
        bankNameBar = (CtripEditableInfoBar) findViewById(R.id.cv_bankName);
        bankAccountBar = (CtripEditableInfoBar) findViewById(R.id.cv_bankAccount);
        //非特殊普票
        invoiceTypeView = (HotelInvoiceTypeView) findViewById(R.id.rv_invoice_type);
        taxpayerNumberBar = (HotelEditableBar) findViewById(R.id.cv_taxpayerNumber2);
        invoiceTypeView.setAdapter(invoiceTypeAdapter, null);
        invoiceTypeView.setOnItemClickListener(itemClickListener);
        titleEditBar = (HotelEditableBar) findViewById(R.id.cv_companyName2);
        titleView = (CtripTitleView) findViewById(R.id.cv_title);
        deleteButton = (Button) findViewById(R.id.bt_delete);
        deleteButton.setOnClickListener(deleteClickListener);
        taxpayerContainer = (View) findViewById(R.id.tv_remark_container);
        remarkView = (TextView) findViewById(R.id.tv_remark);
        taxpayerDivider = (View) findViewById(R.id.divider_line);
        titleView.setOnTitleClickListener(new CtripTitleView.OnTitleClickListener() {
            @Override
            public void onLogoClick(View v) {
                showLeaveDialog();
            }
            @Override
            public void onTitleClick(View v) {

            }
            @Override
            public void onButtonClick(View v) {
                // A click code is logged only when InvoiceLogCodes maps the title view's ID.
                String code = InvoiceLogCodes.codeMap.get(R.id.cv_title);
                if (!TextUtils.isEmpty(code)) {
                    CtripActionLogUtil.logCode(code);
                }
                CustomerUserInvoiceModel invoice;
                if (invoiceType == 3) {
                    invoice = buildSpecialInvoice();
                    List<Integer> invalidFields = collectInvalidFields(invoice);
                    if (!invalidFields.isEmpty()) {
                        String[] toastMessage = getResources().getStringArray(R.array.invoice_title_check_toast);
                        // Only the first invalid position is reported. The toast index is
                        // bounds-checked against the resource array. An unmapped position makes
                        // errorViews return null, which matches none of the instanceof branches
                        // below.
                        int position = invalidFields.get(0);
                        if (position < toastMessage.length) {
                            HotelUtils.showToast(toastMessage[position], 2000);
                        }
                        View firstInvalidView = errorViews.get(position);
                        // Moves the cursor to the end of the first invalid field's text, using the
                        // accessor that fits the bar's class.
                        if (firstInvalidView instanceof CtripEditText) {
                            CtripEditText target = (CtripEditText) firstInvalidView;
                            target.setSelection(target.getEditorText().length());
                        } else if (firstInvalidView instanceof CtripEditableInfoBar) {
                            CtripEditableInfoBar target = (CtripEditableInfoBar) firstInvalidView;
                            target.setSelection(target.getEditorText().length());
                        } else if (firstInvalidView instanceof HotelEditableBar) {
                            HotelEditableBar target = (HotelEditableBar) firstInvalidView;
                            target.getmEditText().setSelection(target.getmEditText().getEditableText().length());
                        }
                        return;
                    }
                } else {
                    // Reads and trims both picker-form inputs; the taxpayer field is read even
                    // when its row is hidden.
                    String title = titleEditBar.getmEditText().getText().toString().trim();
                    String taxpayerNumber = taxpayerNumberBar.getmEditText().getText().toString().trim();
                    if (validateTitleInput(title, taxpayerNumber)) {
                        invoice = new CustomerUserInvoiceModel();
                        // Uppercasing runs after validation, so the length check counts the
                        // trimmed text. Example: 91110000abc12 (13 characters) passes and is sent
                        // as 91110000ABC12.
                        taxpayerNumber = taxpayerNumber.toUpperCase();
                        String invoiceTypeString = getSelectedTitleType();
                        // A fixed type wins. Otherwise the selected label maps as follows: "企业" →
                        // "B", "个人" → "P", anything else → "G". For example, an empty
                        // titleShowType with "政府机关\n行政单位" selected gives "G".
                        String titleType = !StringUtil.emptyOrNull(titleShowType) ? titleShowType : ("企业".equals(invoiceTypeString) ? "B" : ("个人".equals(invoiceTypeString) ? "P" : "G"));
                        // Editing keeps the record's inforID so the request refers to the same
                        // title; in add mode it is whatever the passed-in model held.
                        invoice.inforID = userInvoice.inforID;
                        invoice.taxpayerNumber = taxpayerNumber;
                        invoice.titleType =  titleType;//B-公司，P-个人，G-政府
                        invoice.title = title;
                        // Copies the special-form fields from the saved record, so a save from the
                        // picker form keeps them instead of sending them empty.
                        if (userInvoice !=null){
                            invoice.companyAddress = userInvoice.companyAddress;
                            invoice.companyTelephone = userInvoice.companyTelephone;
                            invoice.bankName = userInvoice.bankName;
                            invoice.bankAccount = userInvoice.bankAccount;
                        }
                    } else {
                        return;
                    }
                }
                // Final gate for both forms: a fixed type of B still needs a taxpayer number,
                // which matters for the picker form because validateTitleInput lets an empty
                // number pass.
                if ("B".equals(titleShowType) && StringUtil.emptyOrNull(invoice.taxpayerNumber)) {
                    HotelUtils.showToast("请填写纳税人识别号");
                } else {
                    addInvoiceTitle(invoice);
                }

            }
        });
    }

    /**
     * Collect all invalid field positions before allowing submit.
     */
    private List<Integer> collectInvalidFields(CustomerUserInvoiceModel invoice) {
        // Returns positions in field order from 0 to 5, possibly empty; the caller reports only
        // the first.
        List<Integer> invalidFields = new ArrayList<>();
        if (!InvoiceCheckUtil.checkInvoiceTitleValidity(invoice.title)) {
            invalidFields.add(0);
        }
        // Position 1 covers both a missing number and one that fails
        // InvoiceCheckUtil.checkTaxpayerNo.
        if (StringUtil.emptyOrNull(invoice.taxpayerNumber) || !InvoiceCheckUtil.checkTaxpayerNo(invoice.taxpayerNumber)) {
            invalidFields.add(1);
        }
        if (StringUtil.emptyOrNull(invoice.companyAddress)) {
            invalidFields.add(2);
        }
        if (!isValidPhone(invoice.companyTelephone)) {
            invalidFields.add(3);
        }
        if (StringUtil.emptyOrNull(invoice.bankName)) {
            invalidFields.add(4);
        }
        // bankName is measured in GBK bytes, two per common Chinese character. A 50-character
        // Chinese name is 100 bytes and passes; 51 characters are 102 bytes and fail. If the
        // charset is unavailable, the length stays 0.
        int intLength = 0;
        try {
            intLength = invoice.bankName.getBytes("GBK").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Position 4 can be added a second time here after the empty check. bankAccount is
        // checked, with the same checkTaxpayerNo rule as the taxpayer number, only when this
        // bankName check passes.
        if (intLength > 100 || !InvoiceCheckUtil.checkInvoiceTitleValidity(invoice.bankName)) {
            invalidFields.add(4);
        } else if (TextUtils.isEmpty(invoice.bankAccount) || !InvoiceCheckUtil.checkTaxpayerNo(invoice.bankAccount)) {
            invalidFields.add(5);
        }
        return invalidFields;
    }

    /**
     * Blank or null input is invalid. Otherwise the value must be at most 50 characters and
     * StringUtil.isNumString must return non-zero; a 51-character value fails on length alone.
     */
    private boolean isValidPhone(String phone) {
        if (!StringUtil.isBlank(phone)) {
            return phone.length() <= 50 && StringUtil.isNumString(phone) != 0;
        }
        return false;
    }

    /**
     * 获取发票抬头类型
     *
     * @return 选中的抬头类型名称，无选中时为 null
     */
    public String getSelectedTitleType() {
        // Returns the label of the first entry with status 2, for example 企业 in add mode with no
        // fixed type. The caller maps that label to B, G or P.
        String titleType = null;
        for (InvoiceInformationModel model : invoiceTypes) {
            if (model.invoiceTypeStatus == 2) {
                titleType = model.title;
                break;
            }
        }
        return titleType;
    }

    /**
     * 构造特殊普票抬头数据
     */
    public CustomerUserInvoiceModel buildSpecialInvoice(){
        // Reads all six special-form bars, each trimmed, and always sets titleType to B. The
        // address bar's text goes into companyAddress and the telephone bar's text into
        // companyTelephone.
        CustomerUserInvoiceModel invoice = new CustomerUserInvoiceModel();
        String title = titleBar.getEditorText().trim();
        String taxpayerNumber = taxpayerBar.getmEditText().getText().toString().trim();
        String phone = addressBar.getEditorText().trim();
        String address = telephoneBar.getEditorText().trim();
        String bankName = bankNameBar.getEditorText().trim();
        String bankAccount = bankAccountBar.getEditorText().trim();
        invoice.inforID = userInvoice.inforID;
        invoice.titleType = "B";//B-公司，P-个人，G-政府
        invoice.title = title;
        invoice.taxpayerNumber = taxpayerNumber;
        invoice.companyAddress = phone;
        invoice.companyTelephone = address;
        invoice.bankName = bankName;
        invoice.bankAccount = bankAccount;
        return invoice;
    }

    /**
     * 校验非特殊普票抬头输入
     */
    private boolean validateTitleInput(String title, String taxpayerNumber) {
        // An empty title is rejected for every type. The taxpayer length rule (5 to 20 inclusive)
        // applies only when "企业" is selected and a number was entered. An empty number passes
        // here.
        if (StringUtil.emptyOrNull(title)){
            HotelUtils.showToast("请填写正确的发票抬头", Toast.LENGTH_SHORT);
            return false;
        }else if ("企业".equals(getSelectedTitleType())){
            if (!StringUtil.emptyOrNull(taxpayerNumber)) {
                // Example: 1234 (4 characters) is rejected, 12345 passes, and a 21-character
                // number is rejected.
                if (taxpayerNumber.length() < 5) {
                    HotelUtils.showToast("纳税人识别号长度不能小于5", Toast.LENGTH_SHORT);
                    return false;
                }
                if (taxpayerNumber.length() > 20) {
                    HotelUtils.showToast("纳税人识别号长度不能大于20", Toast.LENGTH_SHORT);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 新增抬头
     */
    private void addInvoiceTitle (final CustomerUserInvoiceModel invoice){
        // The manager fills cacheBean when the response arrives. bussinessSuccess reads
        // isExecuteSuccess and result from it, so a delivered response can still be a rejected
        // add.
        final InvoiceTitleManagerCacheBean cacheBean = new InvoiceTitleManagerCacheBean();
        SenderResultModel sr = CtripInvoiceManager.getInstance().sendAddInvoiceTitle(cacheBean, invoice);
        // The request shows server error info, a progress indicator with the hotel loading text,
        // and a cover over the page while it runs.
        CtripBussinessExchangeModel bussinessExchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sr).setbIsShowErrorInfo(true)
                .setJumpFirst(false)
                .setbShowProcess(true)
                .setProcessText(getString(R.string.hotel_loading))
                .setbShowCover(true)
                .create();
        bussinessExchangeModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isCache) {
                if (!cacheBean.isExecuteSuccess){
                    // Shows the server's reason text from cacheBean; the page stays open so the
                    // input can be corrected.
                    HotelUtils.showToast(cacheBean.result, Toast.LENGTH_SHORT);
                }else {
                    HotelUtils.showToast("新增成功", Toast.LENGTH_SHORT);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The caller gets RESULT_OK with the submitted model under model and the fixed
                    // type under titleShowType.
                    bundle.putSerializable("model", invoice);
                    bundle.putSerializable("titleShowType", titleShowType);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean isCache) {
                // The page stays open with its input intact, so the user can retry.
                HotelUtils.showToast("新增失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {

            }
        });
        // Sends the request immediately, tied to this activity.
        CtripServerManager.getTargetNow(bussinessExchangeModel, null, this);
    }

    /**
     * Fragment tag used when showing the delete confirmation.
     */
    public final String deleteDialogTag = "HotelDeleteDialog";
    private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showDeleteDialog();
        }
    };

    /**
     * Reachable only in edit mode, because add mode hides the delete button. Confirming logs the
     * delete code and deletes userInvoice; cancelling only dismisses the dialog.
     */
    private void showDeleteDialog() {
        final HotelCustomDialog deleteDialog = new HotelCustomDialog();
        deleteDialog.setContent("确定删除此条发票信息？", "取消", "确认");
        deleteDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                deleteDialog.dismiss();
            }

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                CtripActionLogUtil.logCode(InvoiceLogCodes.codeMap.get(R.id.bt_delete));
                deleteInvoiceTitle(userInvoice);
            }
        });
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        deleteDialog.show(ft, deleteDialogTag);
    }

    private void deleteInvoiceTitle(final CustomerUserInvoiceModel invoice){
        final InvoiceTitleManagerCacheBean cacheBean = new InvoiceTitleManagerCacheBean();
        // Only inforID goes to the server; the model's title is kept for the result bundle.
        SenderResultModel sr = CtripInvoiceManager.getInstance().sendDeleteInvoiceTitle(cacheBean, invoice.inforID);
        CtripBussinessExchangeModel bussinessExchangeModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sr).setbIsShowErrorInfo(true)
                .setJumpFirst(false)
                .setbShowProcess(true)
                .setProcessText(getString(R.string.hotel_loading))
                .setbShowCover(true)
                .create();
        bussinessExchangeModel.addServerInterface(new BaseServerInterface() {

            @Override
            public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isCache) {

                HotelUtils.showToast("删除成功", Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The result carries the deleted title and actiontag delete, neither of which the
                // add result sets.
                bundle.putString("title", invoice.title);
                bundle.putString("actiontag", "delete");
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void bussinessStar(SenderResultModel senderResultModel) {

            }

            @Override
            public void bussinessFail(String tag, ResponseModel responseModel, boolean isCache) {
                // A failed delete leaves the page open.
                HotelUtils.showToast("删除失败", Toast.LENGTH_SHORT);
            }

            @Override
            public void bussinessCancel(String tag, ResponseModel responseModel) {

            }
        });
        CtripServerManager.getTargetNow(bussinessExchangeModel, null, this);
    }
}
