/*
 * Runs an invoice form screen built from a list of InvoiceSection objects that all share one
 * HotelInvoiceCacheBean, which the nested builder fills before the fragment is shown. When the
 * view is created, the selected invoice type picks both the layout and the set of sections. Every
 * section is then bound to the inflated view, the header, switch and tips are filled in, and the
 * current type is selected, which refreshes all sections. The title-bar button takes one of two
 * paths. In special invoice mode it checks a few sections and sends the invoice to the server for
 * an existing order, reporting through onInvoiceSubmitted. Otherwise it posts a message to
 * SubmitHandler, which checks every section and returns the filled data through
 * onInvoiceConfirmed.
 */
package ctrip.android.hotel.order.view.invoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.TextView;

import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.model.model.HotelActionModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.model.model.HotelInvoiceDeliveryModeInformationModel;
import ctrip.android.hotel.model.model.HotelInvoiceTypeModel;
import ctrip.android.hotel.model.model.HotelReserveInvoiceModel;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.sender.invoice.submit.InvoiceSubmitSender;
import ctrip.android.hotel.order.view.detail.status.HotelOrderDetailCommonInvoiceTitleActivity;
import ctrip.android.hotel.order.view.fill.HotelOrderItemConfigurationBuilder;
import ctrip.android.hotel.storage.database.HotelDBUtils;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.hotel.view.common.widget.HotelSettingSwitchBar;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.android.view.h5.CtripH5Manager;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.userinfo.CustomerUserInvoiceModel;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/**
 * 发票填写页，页面内容由各个 InvoiceSection 表单组成
 */
public class HotelInvoiceFragment extends CtripServiceFragment implements CtripSingleDialogFragmentCallBack {
    public static final String sInvoiceFragmentTag = "Hotel_Invoice_Fragment_Tag";
    /**
     * Request code for the invoice-title editing activity; onActivityResult matches results
     * against it.
     */
    public static final int TAG_INVOICE_TITLE_CLASS_CODE = 201;
    private View contentView;
    /**
     * The one state object passed to every section, so a change made by one section or by this
     * fragment is seen by all of them. The builder replaces most of its fields before the view is
     * created.
     */
    private HotelInvoiceCacheBean cacheBean = new HotelInvoiceCacheBean();
    private HotelSettingSwitchBar invoiceSwitchBar;
    private View invoiceDetailView;
    private TextView offerTextView;
    private TextView remarkTextView;
    private CtripTitleView titleView;
    private InvoiceSubmitCallback submitCallback;
    /**
     * The order of insertion matters: sections are bound, refreshed, validated and saved in this
     * order, and validation stops at the first section that fails.
     */
    private ArrayList<InvoiceSection> sections = new ArrayList<InvoiceSection>();
    /**
     * Set to true just before the finish message is posted. notifySectionsOnSave passes it to each
     * section and then clears it.
     */
    private boolean finishPending = false;
    private TextView diffTipView;

    private void initPageCode() {
        // needDelivery comes from the builder's invoiceEnabled flag.
        PageCode = cacheBean.needDelivery ? "hotel_oversea_orderinvoice" : "hotel_inland_orderinvoice";
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        initPageCode();
        // invoiceInfo must already be set through the builder's setSelectedInvoice. Type 1 uses a
        // separate layout, and setupSectionsByType creates only the title section for that layout,
        // so these two checks must stay in step.
        if (cacheBean.invoiceInfo.invoiceType == 1) {
            contentView = layoutInflater.inflate(990052394, viewGroup, false);
        } else {
            contentView = layoutInflater.inflate(R.layout.hotel_invoice_fragment, viewGroup, false);
        }
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        // Sections must exist before bindViews binds them. bindData needs the views bindViews
        // looks up. selectInvoiceType runs last so its refresh finds every section bound.
        super.onViewCreated(view, bundle);
        setupSectionsByType();
        bindViews();
        bindData();
        selectInvoiceType(getSelectedInvoiceInfo());
    }

    private InvoiceInformationModel getSelectedInvoiceInfo() {
        // Returns the first list entry whose type matches the current one, or falls back to
        // invoiceInfo itself. Example: with list types [2, 3] and current type 3, the type-3 list
        // entry is returned; with current type 1, invoiceInfo is returned.
        for (InvoiceInformationModel model : cacheBean.invoiceInfoList) {
            if (model.invoiceType == cacheBean.invoiceInfo.invoiceType) {
                return model;
            }
        }
        return cacheBean.invoiceInfo;
    }


    /**
     * 显示输入填写税号的Dialog
     */
    private void showTaxNumberDialog(final InvoiceInformationModel invoiceInformationModel) {
        HotelCustomDialog hotelCustomDialog = new HotelCustomDialog();
        hotelCustomDialog.setTitle("请补充纳税人识别号");
        String content = "接国税局公告，普通增值税发票需填写纳税人识别号才可报销。";
        hotelCustomDialog.setContent(content, "稍后再试", "马上填写");
        hotelCustomDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                // The left button only closes the dialog; nothing in the form changes.
                dialog.dismiss();
            }

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                // The right button opens the title editor in edit mode (isAdd false) for
                // cacheBean.userInvoice, but only when this layout has a title section.
                if (findTitleSection() != null) {
                    jumpToInvoiceTitleEdit(cacheBean.userInvoice, false);
                }
            }
        });
        hotelCustomDialog.show(getFragmentManager(), "invoice");
    }

    public void jumpToInvoiceTitleEdit(CustomerUserInvoiceModel customerUserInvoiceModel, boolean isAdd) {
        // The title activity receives the user invoice, the add/edit flag, the current invoice
        // type and a fixed show-type "B". Its result comes back to onActivityResult under
        // TAG_INVOICE_TITLE_CLASS_CODE.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable(HotelOrderDetailCommonInvoiceTitleActivity.invoiceTitleKey, customerUserInvoiceModel);
        bundle.putBoolean(HotelOrderDetailCommonInvoiceTitleActivity.addTitleKey, isAdd);
        bundle.putInt("invoice_type", this.cacheBean.invoiceInfo.invoiceType);
        bundle.putString("type_title_show", "B");
        intent.putExtras(bundle);
        intent.setClass(getActivity(), HotelOrderDetailCommonInvoiceTitleActivity.class);
        startActivityForResult(intent, TAG_INVOICE_TITLE_CLASS_CODE);
    }

    @Override
    public void onDetach() {
        // Each section is released first. Then any pending DATA message is removed, so
        // SubmitHandler cannot validate or call back after the fragment has detached.
        for (InvoiceSection section : sections) {
            section.release();
        }
        mHandler.removeMessages(DATA);
        super.onDetach();
    }

    @Override
    public boolean onSaveUserRecord() {
        boolean result = super.onSaveUserRecord();
        // Sections save their records only when the base class reports that it did not handle the
        // save itself.
        if (!result) {
            notifySectionsOnSave();
        }
        return result;
    }

    private void notifySectionsOnSave() {
        // The chosen title, kind and type are stored before the sections save. The pending-finish
        // flag is then cleared, so a later ordinary save is not treated as following a finish.
        saveInvoiceRecord();
        for (InvoiceSection section : sections) {
            section.saveRecord(finishPending);
        }
        finishPending = false;
    }

    private void saveInvoiceRecord() {
        InvoiceRecordStore.save(cacheBean.invoiceInfo.title, cacheBean.invoiceKind, cacheBean.invoiceInfo.invoiceType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result for the title request is handled. Its "model" and
        // "titleShowType" extras go to the title section's editor, and the result is dropped when
        // there is no title section.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HotelInvoiceFragment.TAG_INVOICE_TITLE_CLASS_CODE:
                    if (data != null && findTitleSection() != null) {
                        CustomerUserInvoiceModel model = (CustomerUserInvoiceModel) data.getSerializableExtra("model");
                        String titleShowType = data.getStringExtra("titleShowType");
                        findTitleSection().getTitleEditor().onTitleSelected(model, titleShowType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * A public overload without a result code that forwards to every section in order; nothing in
     * this class calls it.
     */
    public void onActivityResult(int requestCode, Intent data) {
        for (InvoiceSection section : sections) {
            section.onActivityResult(requestCode, data);
        }
    }

    private void setupSectionsByType() {
        // Type 1 gets only the title section; every other type gets the full form.
        if (cacheBean.invoiceInfo.invoiceType == 1) {
            addTitleSection();
        } else {
            addFullSections();
        }
    }

    private void addTitleSection() {
        sections.add(InvoiceTitleSection.create(this, cacheBean));
    }


    private void selectInvoiceType(InvoiceInformationModel selected) {
        // First writes the type into invoiceInfo. List entries of that type get status 2 and all
        // others get 0. The description is kept only for types 2 and 3. Example: with list types
        // [2, 3], selecting 3 gives statuses 0 and 2, copies the entry's description, and later
        // forces kind "B".
        cacheBean.invoiceInfo.invoiceType = selected.invoiceType;
        for (InvoiceInformationModel model : cacheBean.invoiceInfoList) {
            if (selected.invoiceType == model.invoiceType) {
                model.invoiceTypeStatus = 2;
            } else {
                model.invoiceTypeStatus = 0;
            }
        }
        if (selected.invoiceType == 2 || selected.invoiceType == 3) {
            cacheBean.invoiceInfo.invoiceTypeDesc = selected.invoiceTypeDesc;
        } else {
            cacheBean.invoiceInfo.invoiceTypeDesc = "";
        }
        // For after-pay invoices, the title is cleared and the title section re-bound whenever the
        // list contains any type-3 entry, whichever type was picked.
        if (cacheBean.invoiceSource == HotelInvoiceCacheBean.InvoiceSource.AFTER_PAY) {
            if (hasSpecialInvoiceType()) {
                cacheBean.invoiceInfo.title = "";
                InvoiceTitleSection findTitleSection = this.findTitleSection();
                if (findTitleSection != null) {
                    findTitleSection.bindViews(contentView);
                }

            }
        }
        if (cacheBean.invoiceInfo.invoiceType == 3) {
            cacheBean.invoiceKind = "B";
        }
        // All sections refresh last, so they see the type, statuses, title and kind that were set
        // above.
        refreshView();
    }

    private boolean hasSpecialInvoiceType() {
        // True as soon as any list entry has type 3.
        for (InvoiceInformationModel model : cacheBean.invoiceInfoList) {
            if (model.invoiceType == 3) {
                return true;
            }
        }
        return false;
    }

    private void addFullSections() {
        sections.add(InvoiceTypeSection.create(this, cacheBean, new RecycleBaseLayout.OnItemClickListener() {
            @Override
            public void onItemClick(ListAdapter adapter, View view, int position) {
                InvoiceInformationModel item = (InvoiceInformationModel) adapter.getItem(position);
                // Only the paper and special types log a click code; any other type is selected
                // without logging.
                if (item.invoiceType == InvoiceLogCodes.paperType) {
                    CtripActionLogUtil.logCode(InvoiceLogCodes.logCodeMap.get(InvoiceLogCodes.paperType));
                } else if (item.invoiceType == InvoiceLogCodes.specialType) {
                    CtripActionLogUtil.logCode(InvoiceLogCodes.logCodeMap.get(InvoiceLogCodes.specialType));
                }
                selectInvoiceType(item);
            }
        }));
        sections.add(InvoiceDeliverySection.create(this, cacheBean));
        sections.add(InvoiceTitleSection.create(this, cacheBean));
        sections.add(InvoiceEmailSection.create(this, cacheBean));
        sections.add(InvoiceAddressSection.create(this, cacheBean));
        sections.add(InvoiceHeaderSection.create(this, cacheBean));
        sections.add(InvoiceRemarkSection.create(this, cacheBean));
        sections.add(InvoiceBottomSection.create(this, cacheBean));
        // In special mode, the extra and tax sections are added after the bottom section. Together
        // with the title section, they are the only sections submitInvoice validates.
        if (isSpecialInvoiceMode()) {
            if (sections != null) {
                sections.add(new InvoiceExtraSection(this, cacheBean));
                sections.add(new InvoiceTaxSection(this, cacheBean));
            }
        }
    }

    private InvoiceTitleSection findTitleSection() {
        // Returns the first title section, or null for layouts without one; callers check for
        // null.
        for (InvoiceSection section : this.sections) {
            if (section instanceof InvoiceTitleSection) {
                return (InvoiceTitleSection) section;
            }
        }
        return null;
    }

    protected void bindViews() {
        titleView = (CtripTitleView) contentView.findViewById(R.id.invoice_title_bar);
        remarkTextView = (TextView) contentView.findViewById(R.id.invoice_remark);
        invoiceSwitchBar = (HotelSettingSwitchBar) contentView.findViewById(R.id.invoice_need_switch);
        invoiceDetailView = contentView.findViewById(R.id.invoice_detail);
        this.offerTextView = (TextView) contentView.findViewById(R.id.invoice_offer);
        this.diffTipView = (TextView) contentView.findViewById(R.id.invoice_diff_tip);

        // The tip is shown only when the current type's first action has non-empty args. Its
        // actionName becomes the text, and a tap opens args in the H5 container.
        final ArrayList<HotelActionModel> actions = getInvoiceDiffTip();
        if (!HotelUtils.isListEmpty(actions)) {
            final HotelActionModel actionModel = actions.get(0);
            if (actionModel != null && !StringUtil.emptyOrNull(actionModel.args)) {
                diffTipView.setVisibility(View.VISIBLE);
                diffTipView.setText(actionModel.actionName);
                diffTipView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CtripH5Manager.goToH5Container(HotelInvoiceFragment.this.getActivity(), actionModel.args, "发票类型区别");
                    }
                });
            }
        }

        // Sections bind after the fragment's own views. hideViews then runs last, so its GONE
        // settings override anything the sections set during binding.
        for (final InvoiceSection section : sections) {
            section.bindViews(contentView);
        }
        hideViews();
    }

    public ArrayList<HotelActionModel> getInvoiceDiffTip() {
        // Returns the action list of the first entry matching the current type, or null when none
        // matches. The caller's isListEmpty check covers the null case.
        for (InvoiceInformationModel model : cacheBean.invoiceInfoList) {
            if (model.invoiceType == cacheBean.invoiceInfo.invoiceType) {
                return model.invoiceActionList;
            }
        }
        return null;
    }

    private String getSpecialContent() {
        // After-pay uses invoiceInfo's own content. Otherwise the entry matching the current type
        // is used, falling back to the first entry, and "" is returned for an empty list. Example:
        // with list types [2, 3] and current type 1, the type-2 entry's content is returned.
        if (cacheBean.invoiceSource == HotelInvoiceCacheBean.InvoiceSource.AFTER_PAY) {
            return cacheBean.invoiceInfo.specialContent;
        } else {
            if (!cacheBean.invoiceInfoList.isEmpty()) {
                InvoiceInformationModel first = cacheBean.invoiceInfoList.get(0);
                InvoiceInformationModel target = first;
                for (InvoiceInformationModel model : cacheBean.invoiceInfoList) {
                    if (model.invoiceType == cacheBean.invoiceInfo.invoiceType) {
                        target = model;
                        break;
                    }
                }
                return target.specialContent;
            }
            return "";
        }

    }

    protected void bindData() {
        titleView.setOnTitleClickListener(titleClickListener);
        if (!StringUtil.emptyOrNull(String.valueOf(cacheBean.invoiceTip))) {
            offerTextView.setText(cacheBean.invoiceTip);
        }
        // Type 1 takes its label from a string resource; every other type shows a fixed label.
        invoiceSwitchBar.setLabelText(cacheBean.invoiceInfo.invoiceType == 1 ? HotelUtils.getStringFromId(990183450) : "需要发票");
        String specialContent = getSpecialContent();
        if (!StringUtil.emptyOrNull(specialContent)) {
            invoiceSwitchBar.setValueText(specialContent);
        }
        // needInvoice is forced to true whatever the builder was given, so the detail view always
        // starts visible.
        cacheBean.invoiceInfo.needInvoice = true;
        boolean needInvoice = cacheBean.invoiceInfo.needInvoice;
        // The listener is attached before the switch is set, so any change event from
        // setSwitchChecked goes to onNeedInvoiceChanged.
        invoiceSwitchBar.setOnCheckdChangeListener(needInvoiceListener);
        invoiceSwitchBar.setSwitchChecked(needInvoice);
        invoiceDetailView.setVisibility(needInvoice ? View.VISIBLE : View.GONE);

        // Special mode replaces the offer text with a remark from the database and sets the switch
        // on.
        if (isSpecialInvoiceMode()) {
            setOfferTexts();
        }
        setRemarkText();
    }

    private void setRemarkText() {
        // A remark read from the database by id; the fixed text below is used when it comes back
        // empty.
        String reminderID = HotelDBUtils.getRemarkSpecialOfferByID(151906, true);
        if (StringUtil.emptyOrNull(reminderID)) {
            reminderID = "接国税公告，自2017年7月1日起，普通增值税发票需填写纳税人识别号才开报销，请向贵单位财务确认是否需要填写。";
        }
        this.remarkTextView.setText(reminderID);
    }

    private void setOfferTexts() {
        TextView textView = this.offerTextView;
        if (textView != null) {
            String offerText = HotelDBUtils.getRemarkSpecialOfferByID(151750, true);
            textView.setText(offerText);
        }
        if (this.invoiceSwitchBar != null) {
            this.invoiceSwitchBar.setSwitchChecked(true);
        }
    }

    /**
     * Only the button click does anything; the logo and title clicks are deliberately empty.
     */
    private final CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {
        @Override
        public void onLogoClick(View view) {

        }

        @Override
        public void onTitleClick(View view) {
        }

        @Override
        public void onButtonClick(View view) {
            CtripActionLogUtil.logCode("c_finish");
            // Special mode submits straight to the server; every other mode goes through the local
            // finish flow.
            if (isSpecialInvoiceMode()) {
                submitInvoice();
            } else {
                handleFinishBtnClick();
            }
        }
    };

    private boolean isInvoiceTitleEmpty() {
        // Checks invoiceTypeList, not the title text: returns true when that list is null or
        // empty.
        return cacheBean.invoiceTypeList == null || cacheBean.invoiceTypeList.isEmpty();
    }


    private void onNeedInvoiceChanged(boolean needInvoice) {
        // Turning the switch on is refused with a toast when the type is 0, there are no invoice
        // types, and special mode is off. In that case needInvoice and the sections stay
        // unchanged. Turning it off is always applied.
        if (needInvoice && cacheBean.invoiceInfo.invoiceType == 0 && isInvoiceTitleEmpty() && !isSpecialInvoiceMode()) {
            CommonUtil.showToast(getString(906625417));
        } else {
            cacheBean.invoiceInfo.needInvoice = needInvoice;
            // Each section is told about the change before the detail view is shown or hidden.
            for (InvoiceSection section : sections) {
                section.onNeedInvoiceChanged(needInvoice);
            }
            invoiceDetailView.setVisibility(needInvoice ? View.VISIBLE : View.GONE);

        }
    }

    private final CompoundButton.OnCheckedChangeListener needInvoiceListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            CtripActionLogUtil.logCode("c_need_invoice");
            onNeedInvoiceChanged(isChecked);
        }
    };


    private void submitInvoice() {
        // A hidden detail view means no invoice is wanted: the callback gets false and no request
        // is sent.
        if (invoiceDetailView.getVisibility() == View.GONE) {
            if (this.submitCallback != null) {
                this.submitCallback.onInvoiceSubmitted(false);
            }
            return;
        }
        // The checks run in this order, and each one ends the submit with its own message: first a
        // missing title, then a missing tax number for kind "B".
        if (StringUtil.emptyOrNull(cacheBean.invoiceInfo.title)) {
            String error = CtripBaseApplication.getInstance().getString(R.string.invoice_title_missing);
            CommonUtil.showToast(error);
            return;
        }
        if (StringUtil.emptyOrNull(cacheBean.invoiceInfo.taxPayNumber) && cacheBean.invoiceKind.equals("B")) {
            showTaxNumberDialog(cacheBean.invoiceInfo);
            return;
        }

        for (InvoiceSection section : sections) {
            // Only the title, extra and tax sections are validated here; all other sections are
            // skipped.
            if (!(section instanceof InvoiceTitleSection || section instanceof InvoiceExtraSection || section instanceof InvoiceTaxSection)) {
                continue;
            }
            if (!section.checkValid()) return;
        }

        // The request carries only type, title, subscribe time and type, invoice body and tax
        // number, all taken from invoiceInfo.
        final HotelReserveInvoiceModel reserveInvoiceModel = new InvoiceSubmitSender.InvoiceReserveBuilder().setInvoiceType(cacheBean.invoiceInfo.invoiceType).
                setTitle(cacheBean.invoiceInfo.title).setSubscribeTime(cacheBean.invoiceInfo.invoiceSubscribleTime).setSubscribeType(cacheBean.invoiceInfo.invoiceSubscribeType).setInvoiceBody(cacheBean.invoiceInfo.invoicebody).setTaxPayNumber(cacheBean.invoiceInfo.taxPayNumber).build();
        InvoiceSubmitSender sender = new InvoiceSubmitSender(cacheBean.orderId, reserveInvoiceModel);
        SenderResultModel senderResultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(sender);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.setJumpFirst(false);
        // Shows a cancellable progress cover with a submitting text while the request runs.
        builder.setbShowProcess(true).setbShowCover(true).setbIsCancleable(true).setProcessText("提交中...");
        CtripBussinessExchangeModel consultBusinessModel = builder.create();
        consultBusinessModel.addServerInterface(new BaseServerInterface() {
            public void bussinessStar(SenderResultModel model) {
            }

            // Success reports true to the callback. Failure only shows a toast and reports
            // nothing, so the caller hears of success only.
            public void bussinessSuccess(String source, ResponseModel responseModel, boolean cancelable) {
                if (HotelInvoiceFragment.this.submitCallback != null) {
                    HotelInvoiceFragment.this.submitCallback.onInvoiceSubmitted(true);
                }
            }

            public void bussinessFail(String source, ResponseModel responseModel, boolean cancelable) {
                CommonUtil.showToast("发票信息提交失败，请稍后重试。");
            }

            public void bussinessCancel(String source, ResponseModel responseModel) {
            }
        });
        // Starts the request tied to this fragment and its activity, with the listener added
        // above.
        CtripServerManager.getTargetNow(consultBusinessModel, this, getActivity());
    }

    public void handleFinishBtnClick() {
        // When an invoice is wanted and the validator asks for confirmation, only the dialog is
        // shown. Its button then refreshes and dismisses this fragment without confirming the
        // invoice.
        if (cacheBean.invoiceInfo.needInvoice && InvoiceValidator.needConfirm(cacheBean.invoiceInfo.invoiceType, cacheBean)) {
            showConfirmDialog(getDialogTip());
        } else {
            // Otherwise the flag is set and the check is posted as a message, so SubmitHandler
            // runs it on its looper after the current click finishes.
            Message msg = mHandler.obtainMessage(DATA);
            finishPending = true;
            msg.sendToTarget();
        }
    }

    public String getDialogTip() {
        String tip = "订单提交成功后，您可在订单详情页-发票信息-补开增值税专用发票。";
        // Uses the description of the first type-3 entry when it is non-empty; otherwise the
        // default text is kept.
        for (InvoiceInformationModel model : cacheBean.invoiceInfoList) {
            if (model.invoiceType == 3) {
                tip = !StringUtil.emptyOrNull(model.invoiceTypeDesc) ? model.invoiceTypeDesc : tip;
                return tip;
            }
        }
        return tip;
    }


    public void showConfirmDialog(String messgae) {
        // A single-button dialog tagged "address_error" that can be closed with back or by tapping
        // outside; the button reports to onSingleBtnClick.
        CtripDialogExchangeModel exchangeModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "address_error").setBackable(true).
                setSpaceable(true).setDialogContext(messgae).creat();
        showDialogFragment(exchangeModel);
    }

    @Override
    public void onSingleBtnClick(String tag) {
        // The tag is not checked, so any single-button dialog shown by this fragment refreshes the
        // sections and closes the page.
        refreshView();
        dismissSelf();
    }

    private void copyPostInfo() {
        // The postage fields of the chosen delivery mode are copied into invoiceInfo, so the
        // callback receives them in one model.
        cacheBean.invoiceInfo.postPayType = cacheBean.deliveryModeInfo.postPayType;
        cacheBean.invoiceInfo.postType = cacheBean.deliveryModeInfo.postType;
    }


    /**
     * Created when the fragment is constructed, so it uses the looper of the thread that builds
     * the fragment.
     */
    public SubmitHandler mHandler = new SubmitHandler();
    public static final int DATA = 0;

    private class SubmitHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When no invoice is wanted, all checks are skipped and the current data is confirmed
            // directly.
            if (msg.what == DATA) {
                if (cacheBean.invoiceInfo.needInvoice) {
                    // 任一表单校验不通过则中止
                    for (InvoiceSection section : sections) {
                        // All sections pass checkValid before any section is asked checkComplete;
                        // a failure in either loop stops without calling back.
                        if (!section.checkValid()) return;
                    }
                    for (InvoiceSection section : sections) {
                        if (!section.checkComplete()) return;
                    }
                    // The tax-number prompt comes after the section checks, so it appears only
                    // once everything else has passed.
                    if (StringUtil.emptyOrNull(cacheBean.invoiceInfo.taxPayNumber) && cacheBean.invoiceKind.equals("B")) {
                        showTaxNumberDialog(cacheBean.invoiceInfo);
                        return;
                    }
                }

                // The keyboard is hidden whether or not a callback is set; the postage copy and
                // the callback run only when one exists.
                CtripInputMethodManager.hideSoftInput(HotelInvoiceFragment.this);
                if (submitCallback != null) {
                    copyPostInfo();
                    submitCallback.onInvoiceConfirmed(cacheBean.invoiceInfo, cacheBean.addressItem, cacheBean.invoiceType, cacheBean.deliveryModeInfo, cacheBean.addressItem.mobilephone, cacheBean.isSelected, cacheBean.hotelId);
                }
            }
        }
    }


    public void refreshView() {
        // Sections refresh in the order they were added.
        for (InvoiceSection section : sections) {
            section.refresh();
        }
    }

    public void hideViews() {
        // Special mode hides a fixed set of views. The numeric ids are null-checked, but the named
        // invoice_part views are expected to be in this layout. Other modes hide two other views
        // only when they exist.
        if (isSpecialInvoiceMode()) {
            View view1 = contentView.findViewById(990445752);
            View view2 = contentView.findViewById(2131624483);
            View view3 = contentView.findViewById(2131624485);
            View view4 = contentView.findViewById(990445751);
            View view5 = contentView.findViewById(990445769);
            if (view1 != null) {
                view1.setVisibility(View.GONE);
            }
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            if (view3 != null) {
                view3.setVisibility(View.GONE);
            }
            if (view4 != null) {
                view4.setVisibility(View.GONE);
            }
            if (view5 != null) {
                view5.setVisibility(View.GONE);
            }
            View view6 = contentView.findViewById(990445759);
            if (view6 != null) {
                view6.setVisibility(View.GONE);
            }
            contentView.findViewById(R.id.invoice_part_0761).setVisibility(View.GONE);

            contentView.findViewById(R.id.invoice_part_0766).setVisibility(View.GONE);
            contentView.findViewById(R.id.invoice_part_0765).setVisibility(View.GONE);
            contentView.findViewById(R.id.invoice_part_0768).setVisibility(View.GONE);
            contentView.findViewById(R.id.invoice_part_0770).setVisibility(View.GONE);

        } else {
            if (contentView.findViewById(990445772) != null) {
                contentView.findViewById(990445772).setVisibility(View.GONE);
            }
            if (contentView.findViewById(990445775) != null) {
                contentView.findViewById(990445775).setVisibility(View.GONE);
            }
        }
    }

    private boolean isSpecialInvoiceMode() {
        // Null-safe: true only when invoiceWay is 3 and invoiceType is 0 at the same time.
        return cacheBean != null && cacheBean.invoiceInfo != null && cacheBean.invoiceInfo.invoiceWay == 3 && cacheBean.invoiceInfo.invoiceType == 0;
    }

    /**
     * onInvoiceConfirmed comes from the local finish flow. onInvoiceSubmitted comes from the
     * server submit: true on success, false when no invoice detail was shown.
     */
    public interface InvoiceSubmitCallback {
        void onInvoiceConfirmed(InvoiceInformationModel invoiceInformationModel, CustomerAddressItemModel customerAddressItemModel, HotelInvoiceTypeModel hotelInvoiceTypeModel, HotelInvoiceDeliveryModeInformationModel hotelInvoiceDeliveryModeInformationModel, String mobilePhone, boolean selected, long hotelId);

        void onInvoiceSubmitted(boolean success);
    }

    /**
     * Gathers the settings and copies them into a new fragment's cache bean in build. Several are
     * stored under other names: invoiceEnabled becomes needDelivery, specialContent becomes
     * invoiceName, showPostInfo becomes isSelected, mandatory becomes isTaxIncluded, postType
     * becomes invoiceRemark, taxBody becomes invoiceEmail, autoSubmit becomes isInvoiceSaved, and
     * readOnly becomes isAfterPay.
     */
    public static class HotelInvoiceFragmentBuilder {
        private ArrayList<InvoiceInformationModel> invoiceList = new ArrayList<InvoiceInformationModel>();
        private String invoiceTitle;
        private InvoiceInformationModel selectedInvoice;
        private boolean invoiceEnabled;
        private CharSequence summary;
        private boolean needInvoiceFlag;
        private InvoiceSubmitCallback builderCache;
        private HotelInvoiceTypeModel invoiceType = new HotelInvoiceTypeModel();
        private ArrayList<HotelInvoiceTypeModel> invoiceTypes = new ArrayList<HotelInvoiceTypeModel>();
        private ArrayList<HotelInvoiceDeliveryModeInformationModel> deliveryModes = new ArrayList<HotelInvoiceDeliveryModeInformationModel>();
        private HotelInvoiceDeliveryModeInformationModel deliveryMode;
        private String specialContent = "";
        private boolean showPostInfo;
        private HotelOrderItemConfigurationBuilder.HotelType hotelType;
        private String postType;
        private String taxBody;
        private boolean mandatory;
        private long orderId;
        private HotelInvoiceCacheBean.InvoiceSource invoiceSource;
        private boolean autoSubmit = false;
        private boolean readOnly = false;
        private InvoiceTitleManagerCacheBean titleManagerBean;

        public HotelInvoiceFragment build() {
            HotelInvoiceFragment fragment = new HotelInvoiceFragment();
            fragment.cacheBean.needInvoice = needInvoiceFlag;
            // Must not be null, because the fragment reads invoiceInfo.invoiceType while creating
            // its view.
            fragment.cacheBean.invoiceInfo = selectedInvoice;
            fragment.cacheBean.needDelivery = invoiceEnabled;
            fragment.cacheBean.invoiceTip = summary;
            fragment.cacheBean.invoiceType = invoiceType;
            fragment.cacheBean.invoiceTypeList = invoiceTypes;
            fragment.cacheBean.deliveryModeList = deliveryModes;
            // A null delivery mode leaves the cache bean's own default in place.
            if (deliveryMode != null) {
                fragment.cacheBean.deliveryModeInfo = deliveryMode;
            }
            fragment.cacheBean.invoiceName = specialContent;
            fragment.cacheBean.isSelected = showPostInfo;
            // The callback goes onto the fragment itself, not the cache bean, so sections never
            // see it.
            fragment.submitCallback = this.builderCache;
            fragment.cacheBean.invoiceTitle = invoiceTitle;
            fragment.cacheBean.invoiceHotelType = hotelType;
            fragment.cacheBean.isTaxIncluded = mandatory;
            fragment.cacheBean.invoiceRemark = postType;
            fragment.cacheBean.invoiceEmail = taxBody;
            fragment.cacheBean.orderId = orderId;
            fragment.cacheBean.invoiceInfoList = invoiceList;
            fragment.cacheBean.titleManagerCache = titleManagerBean;
            fragment.cacheBean.invoiceSource = invoiceSource;
            fragment.cacheBean.isInvoiceSaved = autoSubmit;
            fragment.cacheBean.isAfterPay = readOnly;
            return fragment;
        }

        public HotelInvoiceFragmentBuilder setInvoiceList(ArrayList<InvoiceInformationModel> list) {
            // Unlike the three null-ignoring setters below, this setter stores null as given
            // instead of keeping the empty default list.
            this.invoiceList = list;
            return this;
        }

        public HotelInvoiceFragmentBuilder setInvoiceTitle(String title) {
            this.invoiceTitle = title;
            return this;
        }

        public HotelInvoiceFragmentBuilder setNeedInvoice(boolean need) {
            this.needInvoiceFlag = need;
            return this;
        }

        public HotelInvoiceFragmentBuilder setSelectedInvoice(InvoiceInformationModel model) {
            this.selectedInvoice = model;
            return this;
        }

        public HotelInvoiceFragmentBuilder setInvoiceEnabled(boolean enable) {
            this.invoiceEnabled = enable;
            return this;
        }

        public HotelInvoiceFragmentBuilder setSummary(CharSequence summary) {
            this.summary = summary;
            return this;
        }

        public HotelInvoiceFragmentBuilder setSubmitCallback(InvoiceSubmitCallback cb) {
            this.builderCache = cb;
            return this;
        }

        public HotelInvoiceFragmentBuilder setInvoiceType(HotelInvoiceTypeModel type) {
            // A null value is ignored and the default created with the builder is kept.
            if (type != null)
                this.invoiceType = type;
            return this;
        }

        public HotelInvoiceFragmentBuilder setInvoiceTypes(ArrayList<HotelInvoiceTypeModel> list) {
            if (list != null)
                this.invoiceTypes = list;
            return this;
        }

        public HotelInvoiceFragmentBuilder setDeliveryModes(ArrayList<HotelInvoiceDeliveryModeInformationModel> list) {
            if (list != null)
                this.deliveryModes = list;
            return this;
        }

        public HotelInvoiceFragmentBuilder setDeliveryMode(HotelInvoiceDeliveryModeInformationModel informationModel) {
            this.deliveryMode = informationModel;
            return this;
        }

        public HotelInvoiceFragmentBuilder setSpecialContent(String content) {
            this.specialContent = content;
            return this;
        }

        public HotelInvoiceFragmentBuilder setShowPostInfo(boolean show) {
            this.showPostInfo = show;
            return this;
        }

        public HotelInvoiceFragmentBuilder setHotelType(HotelOrderItemConfigurationBuilder.HotelType type) {
            this.hotelType = type;
            return this;
        }

        public HotelInvoiceFragmentBuilder setPostType(String type) {
            this.postType = type;
            return this;
        }

        public HotelInvoiceFragmentBuilder setTaxBody(String body) {
            this.taxBody = body;
            return this;
        }

        public HotelInvoiceFragmentBuilder setMandatory(boolean mandatory) {
            this.mandatory = mandatory;
            return this;
        }

        public HotelInvoiceFragmentBuilder setOrderId(long orderId) {
            // Used only as the order id for the server submit in special mode.
            this.orderId = orderId;
            return this;
        }

        public HotelInvoiceFragmentBuilder setInvoiceSource(HotelInvoiceCacheBean.InvoiceSource invoiceSource) {
            // AFTER_PAY changes both how the switch content is chosen and how selecting a type
            // treats the title.
            this.invoiceSource = invoiceSource;
            return this;
        }

        public HotelInvoiceFragmentBuilder setAutoSubmit(boolean autoSubmit) {
            this.autoSubmit = autoSubmit;
            return this;
        }


        public HotelInvoiceFragmentBuilder setReadOnly(boolean readOnly) {
            this.readOnly = readOnly;
            return this;
        }
    }
}
