/*
 * Shows the user's saved invoice titles in a list and lets them pick, view, add or delete one,
 * changing the row controls by a SELECT, EDIT or LOOK mode taken from the fragment arguments.
 * Titles are fetched through CtripInvoiceManager into the shared InvoiceTitleManagerCacheBean.
 * Both the load and the delete responses end in refreshTitleList, which takes the bean's list
 * reference into mInvoiceTitleDatas, the list the adapter reads. Row icons carry their position as
 * a tag and send clicks to onClick, which opens the edit activity, asks to confirm a delete or
 * reports a selection through TitleSelectCallback. Results from the edit activity come back in
 * onActivityResult, which either reports a deletion and reloads, or hands back a chosen title and
 * pops this fragment.
 */
package ctrip.android.hotel.order.widget;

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

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.CtripServiceFragment;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.fragment.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.android.hotel.model.model.InvoiceInformationModel;
import ctrip.android.hotel.order.view.detail.status.HotelOrderDetailCommonInvoiceTitleActivity;
import ctrip.android.hotel.order.view.invoice.InvoiceLogCodes;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.base.core.util.CheckDoubleClick;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.widget.CtripTitleView;
import ctrip.base.logical.component.widget.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.logical.component.widget.loadinglayout.CtripLoadingLayout;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.other.model.CustomerUserInvoiceModel;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.util.ArrayList;

/**
 * 充发票抬头管理
 */
public class HotelInvoiceTitleListBaseFragment extends CtripServiceFragment implements View.OnClickListener, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
    public static final String KEY_OF_SHOW_TYPE = "key_of_show_type";
    public static final String KEY_OF_TITLE_DATA = "key_of_title_data";
    public static final String INVOICE_TYPE = "invoice_type";
    /**
     * Request code for the edit activity; onActivityResult handles only results carrying this
     * code.
     */
    public final int TAG_INVOICE_TITLE_CLASS_CODE = 201;
    /**
     * Dialog tags let the shared dialog callbacks tell which dialog was answered.
     */
    private final String deleteDialogTag = "delete_invoice_title";
    private final String goBackDialogTag = "tag_go_back_dialog";
    /**
     * 抬头列表
     */
    protected ArrayList<CustomerUserInvoiceModel> mInvoiceTitleDatas = new ArrayList<>();
    protected int businessType;
    protected int invoiceType;
    protected TitleSelectCallback mInvoiceTitleSelectInterface;
    /**
     * 当前ui状态
     */
    protected ShowType mCurrentType = ShowType.LOOK;
    protected InvoiceTitleManagerCacheBean mCachebean;
    protected CtripTitleView mTopTitle;
    protected LayoutInflater inflater;
    /**
     * 当前选中的标题
     */
    protected String mCurrentTitle = "";
    protected View rootView;
    protected ListView mListView;
    protected BaseAdapter mAdapter;
    protected CtripLoadingLayout mLoadingLayout;
    public DeleteCallback mdeleteListener;
    private View emptyView;
    private LinearLayout emptyLayout;
    private InvoiceInformationModel invoiceInfo;
    private TextView addTitleText;
    /**
     * Holds the row chosen in confirmDelete until the user confirms; -1 means no row has been
     * chosen yet.
     */
    private int deletePosition = -1;
    /**
     * Attached to the loading layout, which loadInvoiceTitleList registers as the server
     * interface, so list-load results arrive here.
     */
    private CtripLoadingCallBackListener loadingListener = new CtripLoadingCallBackListener() {
        @Override
        public void businessSuccess(String bussinessType, ResponseModel sender,
                                    boolean cacheData) {
            refreshTitleList();
        }

        @Override
        public void businessFail(String bussinessType, ResponseModel sender,
                                 boolean cacheData) {
            // Uses goBackDialogTag, so the dialog's single button closes the fragment through
            // onSingleBtnClick.
            showDialog(CtripDialogType.SINGLE, sender.getErrorInfo(), "",
                    "", goBackDialogTag);
        }

        @Override
        public void businessCancel(String bussinessType,
                                   ResponseModel sender) {
        }
    };

    /**
     * The bundle should carry the keys read in onCreate: the show type, the current title,
     * "BusinessType", the invoice type and "cachebean".
     */
    public static HotelInvoiceTitleListBaseFragment getNewInstance(
            Bundle bundle) {
        HotelInvoiceTitleListBaseFragment fragment = new HotelInvoiceTitleListBaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageCode = "widget_invoice_main";
        if (getArguments() != null) {
            Bundle data = getArguments();
            invoiceInfo = (InvoiceInformationModel) data.getSerializable("cachebean");
            int showType = data.getInt(KEY_OF_SHOW_TYPE, 0);
            mCurrentTitle = data.getString(KEY_OF_TITLE_DATA);
            // Converts the stored ordinal: the default 0 gives SELECT, and 2 gives LOOK. An
            // out-of-range value throws.
            mCurrentType = ShowType.valueOf(showType);
            businessType = data.getInt("BusinessType", 0);
            invoiceType = data.getInt(INVOICE_TYPE, 0);
        }
    }

    /**
     * Subclasses can override this to supply another layout; onCreateView inflates the returned
     * id.
     */
    protected int getLayout() {
        return 2130903104;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = inflater.inflate(getLayout(), null);
        mTopTitle = (CtripTitleView) rootView.findViewById(2131624357);
        // EDIT mode hides the top title bar, so its toggle button cannot be used in that mode.
        if (mCurrentType == ShowType.EDIT) {
            mTopTitle.setVisibility(View.GONE);
        }
        mLoadingLayout = (CtripLoadingLayout) rootView.findViewById(2131624360);
        mListView = (ListView) rootView.findViewById(2131624361);
        emptyView = rootView.findViewById(2131624362);
        emptyLayout = (LinearLayout) rootView.findViewById(2131624363);
        mListView.setOnItemClickListener(itemClickListener);
        mLoadingLayout.setCallBackListener(loadingListener);
        mTopTitle.setOnTitleClickListener(titleClickListener);
        rootView.findViewById(2131624358).setOnClickListener(addClickListener);
        addTitleText = (TextView) rootView.findViewById(2131624319);
        // Invoice type 1 replaces the add-button label with a common voucher-title wording; the
        // title bar text gets the same switch in onActivityCreated.
        if (invoiceType == 1) {
            addTitleText.setText("新增常用凭证抬头");
        }
        mAdapter = new InvoiceTitleAdapter();
        mListView.setAdapter(mAdapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The cache bean must exist before loadInvoiceTitleList passes it to the request, and
        // refreshTitleList later reads results from it.
        mCachebean = new InvoiceTitleManagerCacheBean();
        if (invoiceType == 1) {
            mTopTitle.setTitleText("选择常用凭证抬头");
        }
        loadInvoiceTitleList();
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with RESULT_OK are handled, so a cancelled edit leaves the list as it is.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TAG_INVOICE_TITLE_CLASS_CODE:
                    if (data != null) {
                        // A case-insensitive "delete" action tag means the editor removed a title:
                        // listeners are told its title and the list is reloaded. Any other result
                        // is treated as a selection.
                        if ("delete".equalsIgnoreCase((String) data.getSerializableExtra("actiontag"))) {
                            notifyDeleteListener((String) data.getSerializableExtra("title"));
                            loadInvoiceTitleList();
                        } else {
                            getBackData(data);
                        }
                    } else {
                        // With no result data the editor may still have changed titles, so the
                        // list is fetched again.
                        loadInvoiceTitleList();
                    }
                    break;
            }
        }
    }

    /**
     * The listener is called only for a non-empty title and when a listener is set.
     */
    private void notifyDeleteListener(String title) {
        if (!StringUtil.emptyOrNull(title)) {
            if (mdeleteListener != null) {
                mdeleteListener.onTitleDeleted(title);
            }
        }
    }

    /**
     * Hands the "model" extra to the select callback when both are present, then pops the back
     * stack whether or not a title was passed on.
     */
    public void getBackData(Intent data) {
        CustomerUserInvoiceModel selectTitle = (CustomerUserInvoiceModel) data.getSerializableExtra("model");
        if (selectTitle != null && getInvoiceTitleSelectInterface() != null) {
            getInvoiceTitleSelectInterface().onTitleSelected(selectTitle);
        }
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }

    @Override
    public void onResume() {
        // Sets the title button's state before the base resume runs, based on the current mode and
        // the list held at that moment.
        updateTitleButton();
        super.onResume();
    }

    public TitleSelectCallback getInvoiceTitleSelectInterface() {
        return mInvoiceTitleSelectInterface;
    }

    public void setInvoiceTitleSelectInterface(
            TitleSelectCallback invoiceTitleSelectInterface) {
        this.mInvoiceTitleSelectInterface = invoiceTitleSelectInterface;
    }

    /**
     * Does nothing, and leaves the fragment open, if the model or the callback is null; otherwise
     * it reports the title and closes the fragment.
     */
    private void selectTitle(CustomerUserInvoiceModel model) {
        if (model != null && getInvoiceTitleSelectInterface() != null) {
            getInvoiceTitleSelectInterface().onTitleSelected(model);
            dismissSelf();
        }
    }

    /**
     * SELECT always hides the button. LOOK and EDIT hide it only when the list is non-null and
     * empty, and otherwise show it with a mode-specific label.
     */
    private void updateTitleButton() {
        if (mCurrentType == ShowType.SELECT) {
            mTopTitle.setTitleButtonVisible(false);
        } else if (mCurrentType == ShowType.LOOK) {
            if (mInvoiceTitleDatas != null && mInvoiceTitleDatas.size() == 0) {
                mTopTitle.setTitleButtonVisible(false);
            } else {
                mTopTitle.setTitleButtonVisible(true);
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources().getString(2131231073));
            }
        } else if (mCurrentType == ShowType.EDIT) {
            if (mInvoiceTitleDatas != null && mInvoiceTitleDatas.size() == 0) {
                mTopTitle.setTitleButtonVisible(false);
            } else {
                mTopTitle.setTitleButtonVisible(true);
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources().getString(2131231145));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Drops rapid repeat taps so one tap cannot start two edits or two delete dialogs.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        // The ids match the row views wired in getView: the edit icon, the delete icon, the check
        // icon and the action button. Each of these views carries its row position as an Integer
        // tag.
        int viewId = v.getId();
        if (viewId == 2131624354) {
            if (v.getTag() instanceof Integer) {
                goToInvoiceTitleEdit(mInvoiceTitleDatas.get(((Integer) v.getTag()).intValue()), false);
            }
        } else if (viewId == 2131624353) {
            if (v.getTag() instanceof Integer) {
                confirmDelete(((Integer) v.getTag()).intValue());
            }
        } else if (viewId == 2131624350) {
            if (v.getTag() instanceof Integer) {
                selectTitle(mInvoiceTitleDatas.get(((Integer) v.getTag()).intValue()));
            }
        } else if (viewId == 2131624351) {
            // The action button opens the editor in SELECT and LOOK modes and asks to delete in
            // EDIT mode.
            if (mCurrentType == ShowType.SELECT || mCurrentType == ShowType.LOOK) {
                if (v.getTag() instanceof Integer) {
                    goToInvoiceTitleEdit(mInvoiceTitleDatas.get(((Integer) v.getTag()).intValue()), false);
                }
            } else if (mCurrentType == ShowType.EDIT) {
                if (v.getTag() instanceof Integer) {
                    // Logs the code registered under the edit-icon id before asking to delete.
                    CtripActionLogUtil.logCode(InvoiceLogCodes.codes.get(Integer.valueOf(2131624354)));
                    confirmDelete(((Integer) v.getTag()).intValue());
                }
            }
        }
    }

    @Override
    public void onPositiveBtnClick(String tag) {
        if (!StringUtil.emptyOrNull(tag)) {
            if (tag.equalsIgnoreCase(deleteDialogTag)) {
                deleteInvoiceTitle(deletePosition);
            }
        }
    }

    /**
     * The position is stored before the dialog appears because the confirm click in
     * onPositiveBtnClick carries only the tag, not the row.
     */
    private void confirmDelete(int position) {
        deletePosition = position;
        showDialog(CtripDialogType.EXCUTE,
                getStringById(2131231742), "", "",
                deleteDialogTag);
    }

    @Override
    public void onNegtiveBtnClick(String tag) {

    }

    @Override
    public void onSingleBtnClick(String tag) {
        // Closes the fragment only for the dialog shown after a failed list load. The
        // delete-failure dialog has an empty tag and is ignored here.
        if (!StringUtil.emptyOrNull(tag)) {
            if (tag.equalsIgnoreCase(goBackDialogTag)) {
                dismissSelf();
            }
        }
    }

    private void deleteInvoiceTitle(int position) {
        // Stops before building a request when the list is missing or the position is negative,
        // including the initial -1.
        if (mInvoiceTitleDatas == null || position < 0
                || position > mInvoiceTitleDatas.size()) {
            return;
        }
        // The request is keyed by the row's inforID, and its response goes to
        // mTempServerInterface.
        SenderResultModel model = CtripInvoiceManager.getInstance()
                .sendDeleteInvoiceTitle(mCachebean, mInvoiceTitleDatas.get(position).inforID);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                model);
        // Shows a covering progress overlay with a "deleting" message while the request runs.
        builder.setJumpFirst(false).setbShowCover(true).setbShowProcess(true)
                .setProcessText("删除中...");
        CtripBussinessExchangeModel exchangeModel = builder.create();
        exchangeModel.addServerInterface(mTempServerInterface);
        CtripServerManager.getTargetNow(exchangeModel, this,
                (CtripBaseActivityV2) getActivity());
    }

    private void loadInvoiceTitleList() {
        SenderResultModel model = CtripInvoiceManager.getInstance()
                .sendGetInvoiceTitleList(mCachebean);
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(
                model);
        builder.setJumpFirst(false);
        CtripBussinessExchangeModel exchangeModel = builder.create();
        // Uses the loading layout as the response handler, so it shows loading state and forwards
        // results to loadingListener.
        exchangeModel.addServerInterface(mLoadingLayout);
        CtripServerManager.getTargetNow(exchangeModel, this,
                (CtripBaseActivityV2) getActivity());
    }

    /**
     * Handles delete responses. A call that succeeds at the transport level can still report
     * failure through the cache bean's isExecuteSuccess flag, in which case the bean's result text
     * is shown as a toast.
     */
    private BaseServerInterface mTempServerInterface = new BaseServerInterface() {
        @Override
        public void bussinessStar(SenderResultModel sender) {
        }

        @Override
        public void bussinessSuccess(String bussinessType,
                                     ResponseModel sender, boolean cacheData) {
            if (mCachebean == null) {
                CommonUtil.showToast("删除失败，请稍后再试");
            } else if (mCachebean.isExecuteSuccess) {
                refreshTitleList();
            } else {
                CommonUtil.showToast(mCachebean.result);
            }
        }

        @Override
        public void bussinessFail(String bussinessType, ResponseModel sender,
                                  boolean cacheData) {
            // An empty tag means neither dialog callback acts when this error dialog's button is
            // pressed.
            showDialog(CtripDialogType.SINGLE, sender.getErrorInfo(), "",
                    "", "");
        }

        @Override
        public void bussinessCancel(String bussinessType,
                                    ResponseModel sender) {

        }
    };

    /**
     * Takes the cache bean's list by reference, so later changes to the bean's list show up here
     * without a copy. An empty list shows the empty views and hides the list and title button; a
     * null list shows only the empty layout.
     */
    private void refreshTitleList() {
        mInvoiceTitleDatas = mCachebean.invoiceTitleList;
        if (mAdapter != null && mInvoiceTitleDatas != null) {
            if (mInvoiceTitleDatas.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
                mListView.setVisibility(View.GONE);
                mTopTitle.setTitleButtonVisible(false);
            } else {
                mListView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                updateTitleButton();
            }
            mAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * isNew is true only from the add button, which passes a fresh empty model; the invoice type
     * is forwarded so the editor uses the same wording. The result returns through
     * onActivityResult with request code TAG_INVOICE_TITLE_CLASS_CODE.
     */
    protected void goToInvoiceTitleEdit(CustomerUserInvoiceModel model, boolean isNew) {
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putSerializable(HotelOrderDetailCommonInvoiceTitleActivity.invoiceTitleKey, model);
        b.putBoolean(HotelOrderDetailCommonInvoiceTitleActivity.addTitleKey, isNew);
        b.putInt(INVOICE_TYPE, invoiceType);
        intent.putExtras(b);
        intent.setClass(getActivity(), HotelOrderDetailCommonInvoiceTitleActivity.class);
        startActivityForResult(intent, TAG_INVOICE_TITLE_CLASS_CODE);
    }

    // 加载一个对话框
    private void showDialog(CtripDialogType type, String message,
                            String positiveBtn, String negativeBtn, String dialogTag) {
        // Empty button labels fall back to default strings. For example, showDialog(SINGLE, msg,
        // "", "", tag) shows the default positive text as its single button.
        if (StringUtil.emptyOrNull(positiveBtn)) {
            positiveBtn = getStringById(2131231584);
        }
        if (StringUtil.emptyOrNull(negativeBtn)) {
            negativeBtn = getStringById(2131230862);
        }
        // A type other than SINGLE, EXCUTE or CUSTOMER leaves the builder null, and no dialog is
        // shown.
        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder dialogBuilder = null;
        if (type == CtripDialogType.SINGLE) {
            dialogBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.SINGLE, dialogTag);
            dialogBuilder.setSingleText(positiveBtn).setDialogContext(message);
            // The dialog cannot be left with the back key, so the user must press a button, which
            // routes through the tag callbacks.
            dialogBuilder.setBackable(false).setSpaceable(false);
        } else if (type == CtripDialogType.EXCUTE) {
            dialogBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.EXCUTE, dialogTag);
            dialogBuilder.setPostiveText(positiveBtn).setDialogContext(message)
                    .setNegativeText(negativeBtn);
            dialogBuilder.setBackable(false).setSpaceable(false);
        } else if (type == CtripDialogType.CUSTOMER) {
            dialogBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
                    CtripDialogType.CUSTOMER, dialogTag);
            dialogBuilder.setHasTitle(false);
        }
        if (dialogBuilder != null) {
            // Without a fragment manager, for example once the fragment is detached, the dialog is
            // skipped.
            if (getFragmentManager() != null) {
                // Passing this fragment as the handler makes button presses call
                // onPositiveBtnClick, onNegtiveBtnClick or onSingleBtnClick with the dialog tag.
                CtripDialogManager.showDialogFragment(getFragmentManager(),
                        dialogBuilder.creat(), HotelInvoiceTitleListBaseFragment.this,
                        (CtripBaseActivityV2) getActivity());
            }
        }
    }

    private String getStringById(int id) {
        Resources res = getResources();
        // Returns an empty string when resources are unavailable or the id is negative, so callers
        // get a usable label.
        return res != null && id >= 0 ? res.getString(id) : "";
    }

    public void setDeleteListener(DeleteCallback deleteListener) {
        this.mdeleteListener = deleteListener;
    }

    /**
     * The declaration order fixes the ordinals used by the show-type argument: SELECT is 0, EDIT
     * is 1 and LOOK is 2.
     */
    public enum ShowType {
        SELECT, EDIT, LOOK;

        public static ShowType valueOf(int ordinal) {
            // Rejects an ordinal outside 0 to 2 (there are three constants) instead of falling
            // back to a default mode.
            if (ordinal < 0 || ordinal >= values().length) {
                throw new IndexOutOfBoundsException("Invalid ordinal");
            }
            return values()[ordinal];
        }
    }

    /**
     * Receives the title the edit activity reported as deleted.
     */
    public interface DeleteCallback {
        public void onTitleDeleted(String title);
    }

    /**
     * Reads mInvoiceTitleDatas directly, so refreshTitleList must set that list before
     * notifyDataSetChanged.
     */
    public class InvoiceTitleAdapter extends BaseAdapter {
        @Override
        public int getCount() {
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
            ViewHolder holder;
            // Recycled rows reuse their cached ViewHolder, so only a new row pays for the
            // inflation and lookups.
            if (convertView == null) {
                convertView = inflater.inflate(2130903103, parent, false);
                holder = new ViewHolder();
                holder.container = convertView.findViewById(2131624356);
                holder.titleText = (TextView) convertView.findViewById(2131624355);
                holder.checkIcon = (ImageView) convertView.findViewById(2131624350);
                holder.editIcon = (ImageView) convertView.findViewById(2131624354);
                holder.deleteIcon = (ImageView) convertView.findViewById(2131624353);
                holder.viewIcon = convertView.findViewById(2131624352);
                holder.actionButton = convertView.findViewById(2131624351);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            CustomerUserInvoiceModel model = (CustomerUserInvoiceModel) getItem(position);
            // Every branch sets every icon's visibility because a recycled row may still show the
            // previous mode's icons.
            if (mCurrentType == ShowType.EDIT) {
                holder.container.setVisibility(View.GONE);
                holder.editIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.VISIBLE);
                holder.viewIcon.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.GONE);
            } else if (mCurrentType == ShowType.LOOK) {
                holder.container.setVisibility(View.GONE);
                holder.editIcon.setVisibility(View.GONE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.viewIcon.setVisibility(View.VISIBLE);
                holder.checkIcon.setVisibility(View.GONE);
            } else if (mCurrentType == ShowType.SELECT) {
                holder.container.setVisibility(View.VISIBLE);
                holder.editIcon.setVisibility(View.VISIBLE);
                holder.deleteIcon.setVisibility(View.GONE);
                holder.viewIcon.setVisibility(View.GONE);
                holder.checkIcon.setVisibility(View.VISIBLE);
                // The check is marked only in SELECT mode, and only when the row title exactly
                // equals the non-empty current title.
                if (!StringUtil.emptyOrNull(mCurrentTitle) && mCurrentTitle.equals(model.title)) {
                    holder.checkIcon.setSelected(true);
                } else {
                    holder.checkIcon.setSelected(false);
                }
            }
            String title = model.title;
            holder.titleText.setText(title);
            // Tags are reset on every bind because a recycled view may have held another position;
            // onClick uses them to index mInvoiceTitleDatas.
            holder.checkIcon.setTag(Integer.valueOf(position));
            holder.editIcon.setTag(Integer.valueOf(position));
            holder.deleteIcon.setTag(Integer.valueOf(position));
            holder.actionButton.setTag(Integer.valueOf(position));
            holder.checkIcon.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            holder.editIcon.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            holder.deleteIcon.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            holder.actionButton.setOnClickListener(HotelInvoiceTitleListBaseFragment.this);
            return convertView;
        }

        class ViewHolder {
            View container;
            TextView titleText;
            ImageView checkIcon;
            ImageView editIcon;
            ImageView deleteIcon;
            View viewIcon;
            View actionButton;

            ViewHolder() {

            }
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            } else {
                CtripActionLogUtil.logCode("c_item");
                // Whole-row taps open the editor in LOOK mode, select the title in SELECT mode and
                // do nothing in EDIT mode, where only the icons act.
                if (mCurrentType == ShowType.LOOK) {
                    goToInvoiceTitleEdit(mInvoiceTitleDatas.get(position), false);
                } else if (mCurrentType == ShowType.EDIT) {

                } else if (mCurrentType == ShowType.SELECT) {
                    selectTitle(mInvoiceTitleDatas.get(position));
                }
            }
        }
    };

    private CtripTitleView.OnTitleClickListener titleClickListener = new CtripTitleView.OnTitleClickListener() {

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onLogoClick(View v) {

        }

        // Toggles between LOOK and EDIT and leaves SELECT unchanged, then rebinds the rows so
        // their icons follow the new mode.
        @Override
        public void onButtonClick(View v) {
            CtripActionLogUtil.logCode("c_edit");
            if (mCurrentType == ShowType.LOOK) {
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources()
                        .getString(2131231145));
                mCurrentType = ShowType.EDIT;
            } else if (mCurrentType == ShowType.EDIT) {
                mTopTitle.setTitleButtonText(CtripBaseApplication.getInstance().getResources()
                        .getString(2131231825));
                mCurrentType = ShowType.LOOK;
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    private View.OnClickListener addClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (CheckDoubleClick.isFastDoubleClick()) {
                return;
            }
            if (v.getId() == 2131624358) {
                CtripActionLogUtil.logCode("c_new");
                // A new empty model with isNew true makes the edit activity create a title instead
                // of changing one.
                goToInvoiceTitleEdit(new CustomerUserInvoiceModel(), true);
            }
        }
    };

    /**
     * Receives the title picked from the list or returned by the edit activity.
     */
    public interface TitleSelectCallback {
        public void onTitleSelected(CustomerUserInvoiceModel model);
    }
}
