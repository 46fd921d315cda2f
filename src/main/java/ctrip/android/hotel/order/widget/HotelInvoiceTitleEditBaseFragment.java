/*
 * Lets the user add or edit one invoice title and, in look mode, delete it, sending each change
 * through CtripInvoiceManager and reporting success to a registered InvoiceTitleOperateInterface.
 * onCreate reads the model, the add flag and the show type from the arguments. onCreateView fills
 * the editable bar and wires the click, title and text listeners. The title button validates and
 * submits the title, while the delete button opens a confirmation dialog whose positive click
 * sends the delete request. Both requests share invoiceTitleCacheBean, which the send methods
 * receive and whose isExecuteSuccess and result fields the success callbacks read afterwards.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.CtripServiceFragment;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.hotel.order.view.invoice.InvoiceTitleUtil;
import ctrip.android.imm.CtripInputMethodManager;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.android.personinfo.invoice.view.InvoiceTitleListBaseFragment;
import ctrip.base.core.util.CallUtil;
import ctrip.base.core.util.CheckDoubleClick;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.component.CtripBaseApplication;
import ctrip.base.logical.component.widget.CtripEditableInfoBar;
import ctrip.base.logical.component.widget.CtripTitleView;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;
import ctrip.base.logical.util.ChannelManageUtil;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.other.model.CustomerUserInvoiceModel;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

/**
 * @Description: 发票抬头信息编辑页面
 */
public class HotelInvoiceTitleEditBaseFragment extends CtripServiceFragment implements
		View.OnClickListener, CtripHandleDialogFragmentEvent {
	/**
	 * Argument keys read in onCreate: the serialized CustomerUserInvoiceModel being edited and the
	 * boolean that selects add mode.
	 */
	public static String KEY_INVOICE_TITLE = "key_invoice_title";
	public static String KEY_IS_ADD_TITLE = "key_is_add_title";

	private CtripTitleView titleView;

	private LinearLayout clearButtonLayout;
	protected CtripEditableInfoBar mInvoiceTitleInforbar;
	/**
	 * {@link CtripEditableInfoBar#getEditorText()}
	 */
	protected String mInvoiceTitle = "";

	private InvoiceTitleManagerCacheBean invoiceTitleCacheBean;

	/**
	 * Starts as an empty model, so reading its fields does not hit a null reference when no model
	 * was passed in the arguments.
	 */
	private CustomerUserInvoiceModel originalInvoiceModel = new CustomerUserInvoiceModel();
	/**
	 * Replaced by a fresh model on each submit and handed to onInvoiceTitleSaved when the save
	 * succeeds.
	 */
	private CustomerUserInvoiceModel editedInvoiceModel = new CustomerUserInvoiceModel();
	/**
	 * 发票抬头保存、删除成功后的回调
	 */
	private InvoiceTitleOperateInterface invoiceTitleOperateListener = null;
	/**
	 * 是否为查看模式（显示删除按钮）
	 */
	private boolean isLookMode = false;
	/**
	 * 是否新增抬头
	 */
	private boolean isAddTitle = false;

	@Override
	public void onClick(View v) {

		// Ignores rapid repeat taps, so one burst of taps cannot open the delete dialog twice.
		if (CheckDoubleClick.isFastDoubleClick()) {
			return;
		}
		int id = v.getId();
		if (id == R.id.ctrip_delete_invoice_title_btn) {
			showDeleteConfirmDialog();
		} else if (id == R.id.output_area) {
			if (null != mInvoiceTitleInforbar) {
				CtripInputMethodManager.hideSoftInput(mInvoiceTitleInforbar.getmEditText());
			}
		}

	}

	@Override
	public void onPositiveBtnClick(String tag){
		// These tags match the ones given to the dialog builders in showDeleteConfirmDialog and in
		// the save failure handler, which is how a positive click is routed back here.
		if ("dialog_tag_delete_invoice_title".equals(tag)) {
			CtripActionLogUtil.logCode("c_delete");
			deleteInvoiceTitle();
		} else if ("NETFAIL_CALL".equals(tag)) {
			// The call is made only when the host is a CtripBaseActivityV2, because makeCall takes
			// that type.
			if (getActivity() != null && getActivity() instanceof CtripBaseActivityV2) {
				CallUtil.makeCall((CtripBaseActivityV2) getActivity(),
						ChannelManageUtil.getTelNumberStr(),
						null, null);
			}
		}
	}

	public void onNegtiveBtnClick(String tag){
		if ("dialog_tag_delete_invoice_title".equals(tag)) {
		}
	}

	public InvoiceTitleOperateInterface getInvoiceTitleOperateInterface() {
		return invoiceTitleOperateListener;
	}

	public void setInvoiceTitleOperateInterface(InvoiceTitleOperateInterface invoiceTitleOperateListener) {
		this.invoiceTitleOperateListener = invoiceTitleOperateListener;
	}

	/**
	 * The bundle is expected to carry KEY_INVOICE_TITLE, KEY_IS_ADD_TITLE and an int under
	 * "key_of_show_type".
	 */
	public static HotelInvoiceTitleEditBaseFragment getNewInstance(Bundle bundle) {
		HotelInvoiceTitleEditBaseFragment fragment = new HotelInvoiceTitleEditBaseFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PageCode = "widget_invoice_edit";
		if (getArguments() != null) {
			Bundle bundle = getArguments();
			if (bundle.getSerializable(KEY_INVOICE_TITLE) != null) {
				originalInvoiceModel = (CustomerUserInvoiceModel)bundle
						.getSerializable(KEY_INVOICE_TITLE);
				mInvoiceTitle = originalInvoiceModel.title;
			}
			isAddTitle = bundle.getBoolean(KEY_IS_ADD_TITLE);

			// The show type is read with -1 as its default. Look mode requires LOOK and not
			// adding, so the delete button never appears for a new title.
			InvoiceTitleListBaseFragment.ShowType showType = InvoiceTitleListBaseFragment.ShowType.
					valueOf(getArguments().getInt("key_of_show_type", -1));
			if (showType== InvoiceTitleListBaseFragment.ShowType.LOOK && !isAddTitle) {
				isLookMode = true;
			}
			// Uses the page's view data as the cache bean when present, otherwise a new bean, so
			// the send methods always receive a bean to fill.
			if (null != mViewData)
				invoiceTitleCacheBean = (InvoiceTitleManagerCacheBean)mViewData;
			else
				invoiceTitleCacheBean = new InvoiceTitleManagerCacheBean();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(906166430, container, false);
		titleView = (CtripTitleView)view.findViewById(R.id.title);
		mInvoiceTitleInforbar = (CtripEditableInfoBar)view.findViewById(R.id.ctrip_invoice_title_value);
		// The text is set before the watcher is attached, so the initial fill does not trigger it.
		// The delete button's first visibility is therefore set directly just below.
		mInvoiceTitleInforbar.setEditorText(mInvoiceTitle);
		mInvoiceTitleInforbar.getmEditText().addTextChangedListener(mInvoiceTitleTextWatcher);
		clearButtonLayout = (LinearLayout)view.findViewById(R.id.ctrip_delete_invoice_title_btn);
		if (isLookMode) {
			clearButtonLayout.setVisibility(View.VISIBLE);
			clearButtonLayout.setOnClickListener(this);
		}
		View mContainer = view.findViewById(R.id.output_area);
		mContainer.setOnClickListener(this);
		initTitleView();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		// Focus is requested on the field each time the page resumes, before the superclass
		// handler runs.
		if (null != mInvoiceTitleInforbar) {
			mInvoiceTitleInforbar.requestEditFocus();
		}
		super.onResume();
	}

	private void initTitleView() {
		titleView.setTitleButtonText(CtripBaseApplication.getInstance().getResources().
				getString(R.string.ctrip_finish_text));
		if (isAddTitle) {
			titleView.setTitleText(CtripBaseApplication.getInstance().getResources().
					getString(R.string.ctrip_add_new_invoice_title));
		} else {
			titleView.setTitleText(CtripBaseApplication.getInstance().getResources().
					getString(R.string.invoice_edit_title));
		}
		titleView.setOnTitleClickListener(mTopTitleListener);
	}

	protected CtripTitleView.OnTitleClickListener mTopTitleListener = new CtripTitleView.OnTitleClickListener() {

		@Override
		public void onLogoClick(View paramView) {
			if (null != mInvoiceTitleInforbar) {
				CtripInputMethodManager.hideSoftInput(mInvoiceTitleInforbar.getmEditText());
			}
		}

		@Override
		public void onTitleClick(View paramView) {
		}

		@Override
		public void onButtonClick(View paramView) {

			CtripActionLogUtil.logCode("c_finish");
			// All spaces are stripped before validation, e.g. "A B C" becomes "ABC", and the
			// stripped text is what gets saved.
			mInvoiceTitle = mInvoiceTitleInforbar.getEditorText().replace(" ", "");
			if (validateTitle(mInvoiceTitle)) {

				editedInvoiceModel = new CustomerUserInvoiceModel();
				editedInvoiceModel.title = mInvoiceTitle;
				SenderResultModel sendRequest;
				if (isAddTitle) {
					sendRequest = CtripInvoiceManager.getInstance().sendAddInvoiceTitle(invoiceTitleCacheBean, editedInvoiceModel);
				} else {
					// An edit reuses the original inforID so the server updates the same record.
					// An add leaves it unset on the fresh model.
					editedInvoiceModel.inforID = originalInvoiceModel.inforID;
					// 提交修改
					sendRequest = CtripInvoiceManager.getInstance().sendEditInvoiceTitle(invoiceTitleCacheBean,
							editedInvoiceModel);
				}

				// The request runs with a covering progress view showing "提交中…", and its outcome
				// is delivered to addTitleServerInterface.
				CtripBussinessExchangeModel exchangeModel = new CtripBussinessExchangeModel.
						BussinessSendModelBuilder(
						sendRequest).setJumpFirst(false).setProcessText("提交中…").setbIsShowErrorInfo(true).
						setbShowCover(true).create();
				exchangeModel.addServerInterface(addTitleServerInterface);
				CtripServerManager.getTargetNow(exchangeModel, HotelInvoiceTitleEditBaseFragment.this,
						(CtripBaseActivityV2) getActivity());
			}
		}
	};

	protected TextWatcher mInvoiceTitleTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// In look mode, the delete button is shown only while the field holds text.
			if (isLookMode) {
				if (s.length() > 0) {
					clearButtonLayout.setVisibility(View.VISIBLE);
				} else {
					clearButtonLayout.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String newinfo = s.toString();
			// Strips angle brackets, e.g. "a<b>" becomes "ab". setText fires this method again,
			// but that pass finds no brackets, so it stops there. The caret is then moved to the
			// end.
			if (newinfo.contains("<") || newinfo.contains(">")) {
				EditText et = mInvoiceTitleInforbar.getmEditText();
				et.setText(newinfo.replace("<", "").replace(">", ""));
				et.setSelection(et.getText().length());
			}

		}
	};

	/**
	 * 保存（新增或修改）
	 */
	private CtripServerInterfaceNormal addTitleServerInterface = new CtripServerInterfaceNormal() {
		@Override
		public void bussinessSuccess(String head, ResponseModel response, boolean hasRaw) {
			// Without a cache bean there is no result to read, so a generic save failure toast is
			// shown.
			if (invoiceTitleCacheBean == null) {
				CommonUtil.showToast("保存失败，请稍后再试");
				return;
			}
			// Success is judged by the bean's isExecuteSuccess, filled by the manager's request,
			// rather than by the response; on failure the bean's result text is shown. The page
			// closes itself only when a listener is set.
			if (invoiceTitleCacheBean.isExecuteSuccess) {
				if (getInvoiceTitleOperateInterface() != null) {
					invoiceTitleOperateListener.onInvoiceTitleSaved(editedInvoiceModel);
					if (null != mInvoiceTitleInforbar) {
						CtripInputMethodManager.hideSoftInput(mInvoiceTitleInforbar.getmEditText());
					}
					dismissSelf();
				}
			} else {
				CommonUtil.showToast(invoiceTitleCacheBean.result);
			}
		}

		@Override
		public void bussinessFail(String head, ResponseModel response, boolean hasRaw) {
			// Error code 90001 opens a dialog tagged "NETFAIL_CALL" whose positive button leads to
			// a phone call through onPositiveBtnClick. Any other non-null response shows its error
			// text as a toast.
			if (null != response && response.getErrorCode() == 90001) {
				// 客服
				CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
						CtripDialogType.EXCUTE, "NETFAIL_CALL").
						setNegativeText("知道了").
						setPostiveText("拨打电话")
						.setDialogTitle(
								CtripBaseApplication.getInstance().getResources().getString(R.string.order_need_call_tip))
						.setBackable(false).setSpaceable(false)
						.setDialogContext(
								CtripBaseApplication.getInstance().getResources().getString(R.string.order_contact_ph_title_call_tip));
				CtripDialogExchangeModel dialogModel = builder.creat();
				showDialogFragment(dialogModel);
			} else if (null != response) {
				CommonUtil.showToast(response.getErrorInfo());
			}
		}
	};

	private void deleteInvoiceTitle() {
		// Deletion is keyed by the inforID of the model passed in the arguments, not by the edited
		// text.
		SenderResultModel sendRequest = CtripInvoiceManager.getInstance().sendDeleteInvoiceTitle(invoiceTitleCacheBean,
				originalInvoiceModel.inforID);
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel
				.BussinessSendModelBuilder(sendRequest);
		builder.setJumpFirst(false).setbShowProcess(true).setProcessText("删除中…")
				.setbShowCover(true).setbIsShowErrorInfo(true);

		CtripBussinessExchangeModel exchangeModel = builder.create();
		exchangeModel.addServerInterface(deleteTitleServerInterface);
		CtripServerManager.getTargetNow(exchangeModel, HotelInvoiceTitleEditBaseFragment.this,
				(CtripBaseActivityV2) getActivity());
	}

	/**
	 * 删除抬头
	 */
	private BaseServerInterface deleteTitleServerInterface = new CtripServerInterfaceNormal() {
		@Override
		public void bussinessSuccess(String head, ResponseModel response, boolean hasRaw) {
			if (invoiceTitleCacheBean == null) {
				CommonUtil.showToast("删除失败，请稍后再试");
				return;
			}
			// Mirrors the save handler, but passes the original model to onInvoiceTitleDeleted.
			if (invoiceTitleCacheBean.isExecuteSuccess) {
				if (getInvoiceTitleOperateInterface() != null) {
					invoiceTitleOperateListener.onInvoiceTitleDeleted(originalInvoiceModel);

					if (null != mInvoiceTitleInforbar) {
						CtripInputMethodManager.hideSoftInput(mInvoiceTitleInforbar.getmEditText());
					}
					dismissSelf();
				}
			} else {
				CommonUtil.showToast(invoiceTitleCacheBean.result);
			}
		}

		@Override
		public void bussinessFail(String head, ResponseModel response, boolean hasRaw) {
			CommonUtil.showToast(response.getErrorInfo());
		}
	};

	/**
	 * An empty title and a title rejected by InvoiceTitleUtil show the same message. Returns true
	 * only when the title is non-empty and accepted.
	 */
	private boolean validateTitle(String title) {
		boolean isFinish = false;
		if (StringUtil.emptyOrNull(title)) {
			CommonUtil.showToast(CtripBaseApplication.getInstance().getResources().
					getString(R.string.fillin_hotelcontacy_invoice_userinfo_validatemsg));
		} else if (InvoiceTitleUtil.isValidTitle(title)) {
			isFinish = true;
		}else {
			CommonUtil.showToast(CtripBaseApplication.getInstance().getResources().
					getString(R.string.fillin_hotelcontacy_invoice_userinfo_validatemsg));
		}
		return isFinish;
	}

	/**
	 * 显示删除确认对话框
	 */
	private void showDeleteConfirmDialog() {

		// The tag routes the positive click to deleteInvoiceTitle through onPositiveBtnClick. The
		// back key cannot dismiss this dialog.
		CtripDialogExchangeModel dialogModel
				= new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.EXCUTE,
				"dialog_tag_delete_invoice_title").setBackable(false).setSpaceable(true).
				setDialogContext("确定要删除该发票抬头吗？").creat();
		showDialogFragment(dialogModel);
	}

	/**
	 * Implemented by the caller and set through setInvoiceTitleOperateInterface. It receives the
	 * edited model after a successful save, or the original model after a successful delete.
	 */
	public interface InvoiceTitleOperateInterface {

		void onInvoiceTitleSaved(CustomerUserInvoiceModel mInvoiceTitles);
		/**
		 * 删除发票抬头成功
		 */
		void onInvoiceTitleDeleted(CustomerUserInvoiceModel invoiceTitles);


	}
}
