/*
 * Shows the user's saved invoice titles in one of three modes: choosing one for the caller,
 * browsing and opening one for editing, or deleting. The titles are fetched from the server into a
 * cache bean. onCreate reads the mode, invoice type and title-type filter from the arguments, and
 * onCreateView wires up the list, loading layout and title bar. onActivityCreated creates the
 * cache bean and starts the list request, whose success callback runs refreshList to filter the
 * cache into mInvoiceTitleDatas and redraw. Taps on row icons reach onClick with the row position
 * stored in the view tag, and deletions pass through a confirm dialog whose positive button sends
 * the delete request.
 */
package ctrip.android.hotel.order.view.invoice;

import ctrip.android.hotel.order.R;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.basebusiness.utils.CommonUtil;
import ctrip.android.hotel.order.view.detail.status.HotelOrderDetailCommonInvoiceTitleActivity;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.android.personinfo.invoice.utils.InvoiceCheckUtil;
import ctrip.android.personinfo.passenger.PersonVeryResult;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.userinfo.CustomerUserInvoiceModel;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

public class HotelInvoiceTitleListBaseFragment extends CtripServiceFragment implements View.OnClickListener, CtripHandleDialogFragmentEvent,
        CtripSingleDialogFragmentCallBack {

    /**
     * Argument key for the starting mode, read as an int and mapped by ShowType.valueOf; a missing
     * value reads as 0, which is SELECT.
     */
    public static final String KEY_OF_SHOW_TYPE = "key_of_show_type";

    /**
     * Argument key for the title currently chosen by the caller; in SELECT mode the row with the
     * same title text gets its check icon selected.
     */
    public static final String KEY_OF_TITLE_DATA = "key_of_title_data";

    /**
     * Screen modes: SELECT shows check and edit icons on each row, LOOK shows an arrow and opens
     * rows for editing, EDIT shows delete icons.
     */
    public enum ShowType {
        SELECT, EDIT, LOOK;

        /**
         * Maps 0, 1 and 2 to SELECT, EDIT and LOOK, the same as declaration order; any other int
         * throws, so a bad argument fails inside onCreate.
         */
        public static ShowType valueOf(int value) {
            switch (value) {
                case 0:
                    return SELECT;
                case 1:
                    return EDIT;
                case 2:
                    return LOOK;
                default:
                    throw new IndexOutOfBoundsException("Invalid ordinal");
            }
        }
    }

    /**
     * Key for the invoice type; value 3 turns on tax-info validation and limits the list to B
     * titles, and value 1 swaps some labels.
     */
    public static final String INVOICE_TYPE = "invoice_type";

    public static final String SOURCE_FROM = "source_from";

    /**
     * Request code for the edit activity; onActivityResult only acts on results that carry this
     * code.
     */
    public static final int TAG_INVOICE_TITLE_CLASS_CODE = 201;

    public static final String TITLE_SHOW_TYPE = "title_show_type";

    /**
     * Filled by the list request with invoiceTitleList and by the delete request with
     * isExecuteSuccess and result; created in onActivityCreated.
     */
    protected InvoiceTitleManagerCacheBean mCachebean;

    /**
     * Tag of the delete confirm dialog; onPositiveBtnClick sends the delete only for this tag,
     * compared ignoring case.
     */
    private final String deleteDialogTag = "delete_invoice_title";

    /**
     * Tag of the dialog shown when loading the list fails; onSingleBtnClick closes the page only
     * for this tag.
     */
    private final String goBackDialogTag = "tag_go_back_dialog";

    /**
     * Rows the adapter draws, replaced as a whole by refreshList; the position tags on row icons
     * index into this list.
     */
    protected ArrayList<CustomerUserInvoiceModel> mInvoiceTitleDatas = new ArrayList<>();

    protected ShowType mCurrentType = ShowType.LOOK;

    /**
     * Row chosen in confirmDelete and used when the dialog's positive button is pressed; it stays
     * -1 until the first confirm, and deleteTitle ignores negative values.
     */
    private int pendingDeleteIndex = -1;

    public interface OnDeleteListener {
        void onDelete(String deleteInvoiceTitle);
    }

    public OnDeleteListener mDeleteListener;

    /**
     * Title text shown as checked in SELECT mode; it is read from the arguments, so it may be
     * null, and it is cleared when validation fails.
     */
    protected String mCurrentTitle = "";

    protected int invoiceType;
    protected int businessType;

    /**
     * Receives the chosen title; while it is null, selectAndDismiss does nothing and getBackData
     * only pops the back stack.
     */
    protected OnInvoiceTitleSelectListener mInvoiceTitleSelectInterface = null;

    /**
     * Title-type filter from the arguments; "B" also shows the taxpayer line and blocks selecting
     * rows that have no taxpayer number. An empty value means no filter unless invoiceType is 3.
     */
    private String titleShowType = "";

    private HotelInvoiceCacheBean.InvoiceSource invoiceSource;

    /**
     * Layout inflated by onCreateView; subclasses can return another layout that holds the same
     * view ids.
     */
    protected int getLayout() {
        return R.layout.ih_invoice_title_list_base_fragment;
    }

    /**
     * Handles a title returned by the edit activity: it records the selection with the invoice
     * type and passes it to the select listener with titleShowType. It then pops the back stack
     * whether or not a listener is set; onActivityResult only calls this when data is non-null.
     */
    public void getBackData(Intent data) {
        CustomerUserInvoiceModel selectedInvoiceTitle = (CustomerUserInvoiceModel) data.getSerializableExtra("model");
        if (selectedInvoiceTitle != null && getInvoiceTitleSelectInterface() != null) {
            InvoiceRecordStore.recordSelection(selectedInvoiceTitle.title, selectedInvoiceTitle.titleType,
                    invoiceType);
            getInvoiceTitleSelectInterface().onSelect(selectedInvoiceTitle, titleShowType);
        }

        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    /**
     * Opens the edit activity with the model, the add flag (true for a new blank model), the
     * invoice type and titleShowType. The result comes back to onActivityResult under
     * TAG_INVOICE_TITLE_CLASS_CODE.
     */
    public void jumpToInvoiceTitleEdit(CustomerUserInvoiceModel data, boolean isClear) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putSerializable(HotelOrderDetailCommonInvoiceTitleActivity.invoiceTitleKey, data);
        bundle.putBoolean(HotelOrderDetailCommonInvoiceTitleActivity.addTitleKey, isClear);
        bundle.putInt(INVOICE_TYPE, invoiceType);
        bundle.putString("type_title_show", titleShowType);
        intent.putExtras(bundle);
        intent.setClass(getActivity(), HotelOrderDetailCommonInvoiceTitleActivity.class);
        startActivityForResult(intent, TAG_INVOICE_TITLE_CLASS_CODE);
    }

    public OnInvoiceTitleSelectListener getInvoiceTitleSelectInterface() {
        return mInvoiceTitleSelectInterface;
    }

    public void setInvoiceTitleSelectInterface(OnInvoiceTitleSelectListener listener) {
        mInvoiceTitleSelectInterface = listener;
    }

    @Override
    public void onClick(View v) {
        // Drops fast repeated taps, so one tap cannot open the edit page or the delete dialog
        // twice.
        if (CheckDoubleClick.isFastDoubleClick()) return;
        int id = v.getId();

        if (id == R.id.ih_item_edit_button) {//编辑按钮
            // The same row button opens the edit page outside EDIT mode and asks for deletion
            // inside it; the two checks exclude each other because nothing between them changes
            // mCurrentType.
            if (mCurrentType != ShowType.EDIT) {//非编辑状态下
                // getView sets these tags to the row position; a view without an Integer tag was
                // not bound by the adapter, so the tap is ignored.
                if (v.getTag() instanceof Integer) {
                    int position = (Integer) v.getTag();
                    jumpToInvoiceTitleEdit(mInvoiceTitleDatas.get(position), false);
                }
            }
            if (mCurrentType == ShowType.EDIT) {
                if (v.getTag() instanceof Integer) {
                    // The log code is looked up by the edit icon's id, even though this is the
                    // edit-button branch.
                    CtripActionLogUtil.logCode(InvoiceLogCodes.codeMap.get(R.id.ih_item_section_edit_iv));
                    int position = (Integer) v.getTag();
                    confirmDelete(position);
                }
            }
        } else if (id == R.id.ih_item_section_delete_iv) {//删除按钮
            if (v.getTag() instanceof Integer) {
                int position = (Integer) v.getTag();
                confirmDelete(position);
            }
        } else if (id == R.id.ih_item_section_edit_iv) {//编辑图标
            if (v.getTag() instanceof Integer) {
                int position = (Integer) v.getTag();
                jumpToInvoiceTitleEdit(mInvoiceTitleDatas.get(position), false);
            }
        } else if (id == R.id.ih_item_section_check_iv) {//select模式，选择抬头
            if (v.getTag() instanceof Integer) {
                int position = (Integer) v.getTag();
                CustomerUserInvoiceModel data = mInvoiceTitleDatas.get(position);
                //校验抬头
                if (validateModel(data)) {
                    //校验通过
                    selectAndDismiss(data);
                }
            }
        } else if (R.id.ih_fl_invoice_edit_container == id) {//添加抬头
            CtripActionLogUtil.logCode("c_new");
            // A fresh empty model with the add flag set to true opens the edit page for a new
            // title.
            jumpToInvoiceTitleEdit(new CustomerUserInvoiceModel(), true);
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        // Only the delete dialog leads to a server request; the positive buttons of other dialogs
        // do nothing here.
        if (!StringUtil.emptyOrNull(tag) && tag.equalsIgnoreCase(deleteDialogTag)) {
            deleteTitle(pendingDeleteIndex);
        }
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    @Override
    public void onSingleBtnClick(String tag) {
        // The failure dialog for a delete uses an empty tag, so only the list-loading failure
        // dialog closes the page.
        if (!StringUtil.emptyOrNull(tag) && tag.equalsIgnoreCase(goBackDialogTag)) {
            dismissSelf();
        }
    }

    /**
     * 校验抬头信息必填项
     */
    private boolean validateModel(CustomerUserInvoiceModel data) {
        //校验抬头
        PersonVeryResult result = InvoiceCheckUtil.checkInvoiceTaxInfo(data);
        // Only invoice type 3 needs complete tax info; for other types the check result is
        // ignored. For example, invoiceType 1 with an empty taxpayer number still returns true.
        if (invoiceType == 3 && !result.isVarifyPass()) {
            //校验不通过
            mCurrentTitle = "";
            // Redraws so that no row stays checked after mCurrentTitle is cleared.
            mAdapter.notifyDataSetChanged();
            return false;
        }

        return true;
    }

    private String getResString(int strId) {
        Resources res = getResources();
        // Returns an empty string when resources are unavailable or the id is negative, so dialog
        // text is never null.
        if (res != null && strId >= 0) {
            return res.getString(strId);
        }
        return "";
    }

    protected InvoiceTitleAdapter mAdapter;

    /**
     * The bundle carries the keys read in onCreate: show type, current title, BusinessType,
     * invoice type, title show type and source.
     */
    public static HotelInvoiceTitleListBaseFragment getNewInstance(Bundle bundle) {
        HotelInvoiceTitleListBaseFragment fragment = new HotelInvoiceTitleListBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public HotelInvoiceTitleListBaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageCode = "widget_invoice_main";
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            // The default of 0 maps to SELECT when the key is missing.
            int value = bundle.getInt(KEY_OF_SHOW_TYPE, 0);
            // Can be null when the key is missing; getView checks it with emptyOrNull before
            // comparing.
            mCurrentTitle = bundle.getString(KEY_OF_TITLE_DATA);
            mCurrentType = ShowType.valueOf(value);
            businessType = bundle.getInt("BusinessType", 0);
            invoiceType = bundle.getInt(INVOICE_TYPE, 0);
            titleShowType = bundle.getString(TITLE_SHOW_TYPE, "");
            invoiceSource = (HotelInvoiceCacheBean.InvoiceSource) bundle.getSerializable(SOURCE_FROM);
        }
    }

    protected View rootView;
    protected LayoutInflater inflater;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        // Inflated without a parent, so the root view gets no layout params from the container.
        rootView = inflater.inflate(getLayout(), null);
        mTopTitle = (CtripTitleView) rootView.findViewById(R.id.ih_top_title);
        //初始化界面
        if (mCurrentType == ShowType.EDIT) {
            //编辑状态下不出现标题栏
            mTopTitle.setVisibility(View.GONE);
        }
        mLoadingLayout = (CtripLoadingLayout) rootView.findViewById(R.id.ih_invoice_list_loading);
        mListView = (ListView) rootView.findViewById(R.id.ih_invoice_title_lv);
        emptyView = rootView.findViewById(R.id.ih_have_no_invoice_title_tv);
        emptyContainer = (LinearLayout) rootView.findViewById(R.id.ih_have_no_invoice_title_container);
        // Taps on a whole row go to itemClickListener, while taps on icons inside a row go to
        // onClick.
        mListView.setOnItemClickListener(itemClickListener);
        // loadTitleList registers mLoadingLayout as the server interface, so list results reach
        // loadingCallback through this listener.
        mLoadingLayout.setCallBackListener(loadingCallback);
        mTopTitle.setOnTitleClickListener(titleClickListener);
        rootView.findViewById(R.id.ih_fl_invoice_edit_container).setOnClickListener(this);
        addTitleText = (TextView) rootView.findViewById(R.id.ih_invoice_add_invoice_title_tv);
        // Type 1 replaces the add-title label.
        if (invoiceType == 1) {
            addTitleText.setText("新增常用凭证抬头");
        }
        // The adapter reads mInvoiceTitleDatas directly, and that list starts empty, so getCount
        // is 0 until refreshList runs.
        mAdapter = new InvoiceTitleAdapter();
        mListView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cache bean has to exist before loadTitleList, because the request fills it. A new
        // bean is made each time, so earlier list data is dropped.
        mCachebean = new InvoiceTitleManagerCacheBean();
        if (invoiceType == 1) {
            mTopTitle.setTitleText("选择常用凭证抬头");
        }
        // This relies on onCreateView having already set mLoadingLayout, which the fragment
        // lifecycle ensures because it runs before onActivityCreated.
        loadTitleList();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAG_INVOICE_TITLE_CLASS_CODE:
                    if (data != null) {
                        // The edit page marks a deletion with actiontag "delete". The delete
                        // listener gets the deleted title and the list is reloaded; any other
                        // result is treated as a selection.
                        if ("delete".equalsIgnoreCase((String) data.getSerializableExtra("actiontag"))) {
                            notifyDelete((String) data.getSerializableExtra("title"));
                            loadTitleList();
                        } else {
                            getBackData(data);
                        }

                    } else {
                        // A result that is OK but carries no data only reloads the list, so edits
                        // made on the other page show up.
                        loadTitleList();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 如果已删除，则通知删除监听
     *
     * @param deleteInvoiceTitle 被删除的抬头
     */
    private void notifyDelete(String deleteInvoiceTitle) {
        // Empty or null titles are not reported to the listener.
        if (!StringUtil.emptyOrNull(deleteInvoiceTitle)) {
            if (mDeleteListener != null) {
                mDeleteListener.onDelete(deleteInvoiceTitle);
            }
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, so the title button matches the current mode and list size when
        // returning from the edit page.
        updateTitleButton();
        super.onResume();
    }

    /**
     * 选择抬头并关闭页面
     */
    private void selectAndDismiss(CustomerUserInvoiceModel data) {
        // With no listener, nothing is selected and the page stays open.
        if (data != null && getInvoiceTitleSelectInterface() != null) {
            getInvoiceTitleSelectInterface().onSelect(data, titleShowType);
            dismissSelf();
        }
    }

    /**
     * 根据现在的状态显示标题栏
     */
    private void updateTitleButton() {
        // SELECT never shows the title button. LOOK and EDIT show it only for a non-empty list,
        // labelled with the action that switches to the other mode.
        if (mCurrentType == ShowType.SELECT) {
            mTopTitle.setTitleButtonVisible(false);

        } else if (mCurrentType == ShowType.LOOK) {
            // An empty list hides the button because there is nothing to edit.
            if (mInvoiceTitleDatas != null && mInvoiceTitleDatas.size() == 0) {
                mTopTitle.setTitleButtonVisible(false);
            } else {
                mTopTitle.setTitleButtonVisible(true);
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources().getString(R.string.ih_invoice_title_edit));
            }
        } else if (mCurrentType == ShowType.EDIT) {
            if (mInvoiceTitleDatas != null && mInvoiceTitleDatas.size() == 0) {
                mTopTitle.setTitleButtonVisible(false);
            } else {
                mTopTitle.setTitleButtonVisible(true);
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources().getString(R.string.ih_invoice_title_edit_concel));
            }
        }
    }

    /**
     * 删除发票抬头确认
     *
     * @param position 列表位置
     */
    private void confirmDelete(int position) {
        // Stored because the dialog callback only receives the tag, not the row position.
        pendingDeleteIndex = position;
        showDialog(CtripDialogType.EXCUTE,
                getResString(R.string.ih_order_invoice_title_edit_information_del_tips), "", "",
                deleteDialogTag);
    }

    /**
     * 删除发票抬头
     *
     * @param position 列表位置
     */
    private void deleteTitle(int position) {
        // Skips negative positions, which includes -1 before any delete has been confirmed.
        if (mInvoiceTitleDatas != null && position >= 0 && position <= mInvoiceTitleDatas.size()) {
            // Sends a delete for the row's inforID; the outcome is written into mCachebean and
            // read by serverCallback.
            SenderResultModel senderModel = CtripInvoiceManager.getInstance().sendDeleteInvoiceTitle(mCachebean, mInvoiceTitleDatas.get(position).inforID);
            CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderModel);
            // Shows a covering progress view with the deleting text while the request runs.
            builder.setJumpFirst(false).setbShowCover(true).setbShowProcess(true).setProcessText("删除中...");
            CtripBussinessExchangeModel bModel = builder.create();
            // serverCallback handles the result and refreshes the list from the cache bean when
            // the delete succeeds.
            bModel.addServerInterface(serverCallback);
            CtripServerManager.getTargetNow(bModel, this, (CtripBaseActivity) getActivity());
        }
    }

    private void loadTitleList() {
        // The response fills mCachebean.invoiceTitleList; no cover is requested, and the loading
        // layout shows the request state.
        SenderResultModel senderModel = CtripInvoiceManager.getInstance().sendGetInvoiceTitleList(mCachebean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderModel);
        builder.setJumpFirst(false);
        CtripBussinessExchangeModel bModel = builder.create();
        // The loading layout acts as the server interface, showing loading or failure and passing
        // results on to loadingCallback.
        bModel.addServerInterface(mLoadingLayout);
        CtripServerManager.getTargetNow(bModel, this, (CtripBaseActivity) getActivity());
    }

    /**
     * 发票抬头列表
     *
     * @param list         全部抬头
     * @param displayModel 抬头类型
     * @return 筛选后的抬头
     */
    private ArrayList<CustomerUserInvoiceModel> filterByType(ArrayList<CustomerUserInvoiceModel> list, String displayModel) {
        // Keeps titles whose type equals displayModel, and for "G" also keeps B titles. For
        // example, types [B, G, P] give [B, G] with "G" and [B] with "B"; no title is added twice,
        // because a B title only matches one of the two checks.
        ArrayList<CustomerUserInvoiceModel> result = new ArrayList<>();
        for (CustomerUserInvoiceModel model : list) {
            if (displayModel.equals(model.titleType)) {//过滤B,G抬头
                result.add(model);
            }
            /**G类型时同时展示B抬头***/
            if (displayModel.equals("G") && model.titleType.equals("B")) {
                result.add(model);
            }

        }
        return result;
    }

    private void refreshList() {
        //判断发票类型筛去视图数据
        // For other invoice types the displayed list depends on titleShowType. When it is empty,
        // mInvoiceTitleDatas is the cache bean's own list, not a copy.
        if (invoiceType == 3) {//增值税发票
            mInvoiceTitleDatas = filterByType(mCachebean.invoiceTitleList, "B");
        } else if (!StringUtil.emptyOrNull(titleShowType)) {
            mInvoiceTitleDatas = filterByType(mCachebean.invoiceTitleList, titleShowType);
        } else {
            mInvoiceTitleDatas = mCachebean.invoiceTitleList;
        }

        // mInvoiceTitleDatas can be null here only when the cache bean's list is null and no
        // filter applied.
        if (mAdapter != null && mInvoiceTitleDatas != null) {
            if (mInvoiceTitleDatas.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyContainer.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);
            }

            // An empty list also hides the title button; a non-empty list gets the mode-dependent
            // button from updateTitleButton.
            if (mInvoiceTitleDatas.size() == 0) {
                mListView.setVisibility(View.GONE);
                mTopTitle.setTitleButtonVisible(false);
            } else {
                mListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.GONE);

                updateTitleButton();
            }


            // The adapter uses this type to choose which prompt to show for missing tax info.
            mAdapter.setInvoiceType(invoiceType);
            mAdapter.notifyDataSetChanged();
        } else {
            // With no list at all, the empty container is shown but the empty-text view is hidden.
            emptyView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

    protected ListView mListView;
    protected CtripLoadingLayout mLoadingLayout;
    private View emptyView;
    private LinearLayout emptyContainer;
    private TextView addTitleText;
    protected CtripTitleView mTopTitle;

    /**
     * Handles the list request: success rebuilds the rows from the cache bean, and failure shows a
     * single-button dialog whose go-back tag closes the page.
     */
    private CtripLoadingCallBackListener loadingCallback = new CtripLoadingCallBackListener() {

        @Override
        public void businessSuccess(String reqCode, ResponseModel data, boolean isHideDialog) {
            refreshList();
        }

        @Override
        public void businessFail(String reqCode, ResponseModel data, boolean isHideDialog) {
            showDialog(CtripDialogType.SINGLE, data.getErrorInfo(), "", "", goBackDialogTag);
        }

        @Override
        public void businessCancel(String reqCode, ResponseModel data) {

        }
    };

    /**
     * Handles the delete request: success with isExecuteSuccess refreshes from the cache bean, a
     * rejected delete shows the bean's result message as a toast, and a failed request shows an
     * error dialog.
     */
    private BaseServerInterface serverCallback = new BaseServerInterface() {

        @Override
        public void bussinessStar(SenderResultModel senderModel) {

        }

        @Override
        public void bussinessSuccess(String reqCode, ResponseModel data, boolean isHideDialog) {
            // A missing cache bean falls back to a generic delete-failed toast.
            if (mCachebean == null) {
                CommonUtil.showToast("删除失败，请稍后再试");
            } else if (mCachebean.isExecuteSuccess) {
                refreshList();
            } else {
                CommonUtil.showToast(mCachebean.result);
            }

        }

        @Override
        public void bussinessFail(String reqCode, ResponseModel data, boolean isHideDialog) {
            // The empty tag means neither dialog callback acts on this dialog, so the page stays
            // open.
            showDialog(CtripDialogType.SINGLE, data.getErrorInfo(), "", "", "");
        }

        @Override
        public void bussinessCancel(String reqCode, ResponseModel data) {

        }
    };

    /**
     * Draws rows from mInvoiceTitleDatas according to the current mode. Every clickable icon gets
     * its row position as a tag and the fragment as listener, so onClick can find the row.
     */
    public class InvoiceTitleAdapter extends BaseAdapter {

        /**
         * Row holder stored as the convertView tag, so recycled rows skip the findViewById
         * lookups.
         */
        class InvoiceSection {
            View container;
            TextView titleText;
            TextView taxpayerText;
            View editButton;
            ImageView checkIcon;
            ImageView editIcon;
            ImageView deleteIcon;
            View lookArrow;
        }

        public int invoiceTypeValue;

        /**
         * Set by refreshList before each redraw.
         */
        public void setInvoiceType(int type) {
            //控制文案
            invoiceTypeValue = type;
        }

        @Override
        public int getCount() {
            // Reads the field live, so after refreshList replaces the list, notifyDataSetChanged
            // has to follow.
            return mInvoiceTitleDatas.size();
        }

        @Override
        public Object getItem(int position) {
            return mInvoiceTitleDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            InvoiceSection holder = null;
            // A recycled view reuses its holder; visibility and selection are set again below for
            // each row, because a recycled row still carries the state of the row it last showed.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ih_invoice_title_list_item, parent, false);
                holder = new InvoiceSection();

                holder.container = (View) convertView.findViewById(R.id.ih_ll_invoice_select_item_container);
                holder.titleText = (TextView) convertView.findViewById(R.id.ih_item_section_title_tv);
                holder.taxpayerText = (TextView) convertView.findViewById(R.id.ih_item_section_tax_payer_id_tv);
                holder.checkIcon = (ImageView) convertView.findViewById(R.id.ih_item_section_check_iv);
                holder.editIcon = (ImageView) convertView.findViewById(R.id.ih_item_section_edit_iv);
                holder.deleteIcon = (ImageView) convertView.findViewById(R.id.ih_item_section_delete_iv);
                holder.lookArrow = convertView.findViewById(R.id.ih_item_section_look_arrow);
                holder.editButton = convertView.findViewById(R.id.ih_item_edit_button);
                convertView.setTag(holder);
            } else {
                holder = (InvoiceSection) convertView.getTag();
            }
            CustomerUserInvoiceModel model = (CustomerUserInvoiceModel) getItem(position);

            if (mCurrentType == ShowType.EDIT) {
                holder.container.setVisibility(View.GONE);
                holder.editIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.lookArrow.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.GONE);
            } else if (mCurrentType == ShowType.LOOK) {
                holder.container.setVisibility(View.GONE);
                holder.editIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.lookArrow.setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.GONE);
            } else if (mCurrentType == ShowType.SELECT) {
                holder.container.setVisibility(View.VISIBLE);
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.lookArrow.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.VISIBLE);
                // Matched by title text only, so every row with the same text as mCurrentTitle is
                // checked.
                if (!StringUtil.emptyOrNull(mCurrentTitle) && mCurrentTitle.equals(model.title)) {
                    holder.checkIcon.setSelected(true);
                } else {
                    holder.checkIcon.setSelected(false);
                }
            }
            holder.titleText.setText(model.title);
            String taxPayerID;
            taxPayerID = model.taxpayerNumber;

            // With the B filter and no taxpayer number, the row is deselected, its check icon is
            // hidden, and it shows a prompt. For type 3 the prompt appears only if the tax check
            // fails; otherwise the text stays empty. Other types always get the missing-number
            // prompt.
            if (StringUtil.emptyOrNull(taxPayerID) && "B".equals(titleShowType)) {
                if (invoiceTypeValue == 3) {
                    PersonVeryResult result = InvoiceCheckUtil.checkInvoiceTaxInfo(model);
                    if (!result.isVarifyPass()) {
                        taxPayerID = "增值税专票信息不完整，请点击补充";
                    }

                } else {
                    taxPayerID = "纳税人识别号未填写，点击补充";
                }
                holder.taxpayerText.setSelected(false);
                // INVISIBLE keeps the icon's space in the layout and overrides the visibility set
                // for the mode above.
                holder.checkIcon.setVisibility(View.INVISIBLE);
            } else {
                holder.taxpayerText.setSelected(true);
            }

            // The taxpayer line is shown only under the B filter.
            if ("B".equals(titleShowType)) {
                holder.taxpayerText.setVisibility(View.VISIBLE);
            } else {
                holder.taxpayerText.setVisibility(View.GONE);
            }
            holder.taxpayerText.setText(taxPayerID);
            // These tags tie each icon to this row's position, which onClick reads back.
            holder.checkIcon.setTag(position);
            holder.editIcon.setTag(position);
            holder.deleteIcon.setTag(position);
            holder.editButton.setTag(position);

            holder.checkIcon.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            holder.editIcon.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            holder.deleteIcon.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            holder.editButton.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            return convertView;
        }
    }

    public interface OnInvoiceTitleSelectListener {
        public void onSelect(CustomerUserInvoiceModel title, String titleShowType);
    }

    /**
     * The title button switches between LOOK and EDIT, relabels itself for the next switch and
     * redraws the rows; in SELECT mode it only logs.
     */
    private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onLogoClick(View v) {
        }

        @Override
        public void onButtonClick(View v) {
            CtripActionLogUtil.logCode("c_edit");
            if (mCurrentType == ShowType.LOOK) {
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources().getString(R.string.ih_invoice_title_edit_concel));
                mCurrentType = ShowType.EDIT;
            } else if (mCurrentType == ShowType.EDIT) {
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources().getString(2131231829));
                mCurrentType = ShowType.LOOK;
            }
            // Rows change their icons only after this redraw, because getView reads mCurrentType.
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Row taps: LOOK opens the edit page, EDIT does nothing, and SELECT either selects the title
     * or sends the user to edit it.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long itemId) {
            if (CheckDoubleClick.isFastDoubleClick()) return;
            CustomerUserInvoiceModel model = mInvoiceTitleDatas.get(position);
            CtripActionLogUtil.logCode("c_item");
            if (mCurrentType == ShowType.LOOK) {
                jumpToInvoiceTitleEdit(model, false);
            } else if (mCurrentType == ShowType.EDIT) {

            } else if (mCurrentType == ShowType.SELECT) {
                //校验抬头
                boolean pass = validateModel(model);

                // && binds tighter than ||, so this reads as (no taxpayer number and B filter) or
                // failed validation. For example, the "G" filter with an empty number and
                // invoiceType 1 passes, and the title is selected.
                if (StringUtil.emptyOrNull(model.taxpayerNumber) && titleShowType.equals("B") || !pass) {
                    //不可选择情况，跳编辑页面
                    jumpToInvoiceTitleEdit(model, false);
                } else {
                    //可以选择
                    selectAndDismiss(model);
                }
                // Recorded after either branch, including when the user was sent to the edit page
                // instead of selecting.
                InvoiceRecordStore.recordSelection(model.title, model.titleType, invoiceType);

            }
        }
    };

    /**
     * Fills empty button labels with the default OK and cancel texts. SINGLE uses only the right
     * label and EXCUTE uses both, both with setBackable and setSpaceable set to false; CUSTOMER
     * gets no text. The fragment receives button callbacks by tag, and nothing is shown without a
     * fragment manager.
     */
    private void showDialog(CtripDialogType type, String content, String rightBtnStr,
                            String leftBtnStr, String tag) {
        if (StringUtil.emptyOrNull(rightBtnStr)) {
            rightBtnStr = getResString(R.string.ih_dialog_btn_ok);
        }

        if (StringUtil.emptyOrNull(leftBtnStr)) {
            leftBtnStr = getResString(R.string.ih_dialog_btn_cancle);
        }

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder dialogModel = null;
        if (type == CtripDialogType.SINGLE) {
            dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
            dialogModel.setSingleText(rightBtnStr).setDialogContext(content);
            dialogModel.setBackable(false).setSpaceable(false);
        } else if (type == CtripDialogType.EXCUTE) {
            dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
            dialogModel.setPostiveText(rightBtnStr).setDialogContext(content).setNegativeText(leftBtnStr);
            dialogModel.setBackable(false).setSpaceable(false);
        } else if (type == CtripDialogType.CUSTOMER) {
            dialogModel = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
            dialogModel.setHasTitle(false);
        }
        if (dialogModel != null) {
            if (getFragmentManager() != null) {
                CtripDialogExchangeModel model = dialogModel.creat();
                CtripDialogManager.showDialogFragment(getFragmentManager(), model, this, (CtripBaseActivity) getActivity());
            }
        }
    }

    /**
     * Only deletions reported by the edit page reach this listener; deletes made from this list do
     * not call it.
     */
    public void setDeleteListener(OnDeleteListener mDeleteListener) {
        this.mDeleteListener = mDeleteListener;
    }

}
