/*
 * Screen for adding or editing one invoice title, either a company title with a taxpayer number or
 * a personal name. onCreate reads an add-mode flag and an optional CustomerUserInvoiceModel from
 * the Intent, initViews wires the inputs and buttons, and initInvoiceState shapes the form for
 * that mode. The title bar button saves through saveInvoiceTitle, and the delete button removes
 * the title through a confirm dialog and deleteInvoiceTitle; both requests go through
 * CtripServerManager and finish with RESULT_OK on success. Each text field has a clear icon that
 * the text watchers and focus listeners show or hide from the field's content and focus.
 */
package ctrip.android.hotel.order.view.detail.status;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.view.invoice.InvoiceLogCodes;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelCustomDialog;
import ctrip.android.personinfo.invoice.CtripInvoiceManager;
import ctrip.android.personinfo.invoice.model.InvoiceTitleManagerCacheBean;
import ctrip.base.logical.component.widget.CtripTitleView;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.other.model.CustomerUserInvoiceModel;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

public class HotelOrderDetarilCommonInvoiceTitleActivity extends CtripBaseActivityV2 {

	private CtripTitleView titleView;
	private Button companyButton;
	private Button personButton;
	private EditText titleInput;
	private EditText taxPayerInput;
	private View taxPayerBar;
	private View introductionView;
	private Button deleteButton;
	private ImageView clearTitleButton;
	private ImageView clearTaxPayerButton;
	/**
	 * Starts as an empty model and is replaced in onCreate when the Intent carries one; its
	 * inforID is what save and delete send.
	 */
	private CustomerUserInvoiceModel invoiceModel = new CustomerUserInvoiceModel();
	/**
	 * Read from the isAddTitleKey extra; true hides the delete button and starts with the company
	 * type selected.
	 */
	public Boolean isAddMode;
	/**
	 * Intent extra keys for callers: a serializable CustomerUserInvoiceModel under invoiceTitleKey
	 * and a boolean under isAddTitleKey.
	 */
	public static String invoiceTitleKey = "key_invoice_title";
	public static String isAddTitleKey = "key_is_add_title";

	/**
	 * Hides the clear icon before each edit and shows it afterwards only if the text is non-empty,
	 * so after any change the icon follows whether the field has text, regardless of focus.
	 */
	public TextWatcher titleTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			setClearButtonVisible(false, clearTitleButton);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			setClearButtonVisible(s.toString().length() > 0, clearTitleButton);
		}
	};

	/**
	 * Same rule as titleTextWatcher, applied to the taxpayer field and its clear icon.
	 */
	public TextWatcher taxPayerTextWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			setClearButtonVisible(false, clearTaxPayerButton);
			}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			setClearButtonVisible(s.toString().length() > 0, clearTaxPayerButton);
		}
	};

	/**
	 * Runs on both focus gain and loss: the title clear icon shows only while the field is focused
	 * and non-empty, and the taxpayer icon is hidden either way.
	 */
	public View.OnFocusChangeListener titleFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			setClearButtonVisible(hasFocus && !StringUtil.emptyOrNull(titleInput.getText().toString()),clearTitleButton);
			setClearButtonVisible(false,clearTaxPayerButton);
		}

	};

	/**
	 * Mirror of titleFocusListener with the two fields swapped.
	 */
	public View.OnFocusChangeListener taxPayerFocusListener = new View.OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			setClearButtonVisible(hasFocus && !StringUtil.emptyOrNull(taxPayerInput.getText().toString()),clearTaxPayerButton);
			setClearButtonVisible(false,clearTitleButton);
		}

	};

	/**
	 * Switching to company shows the taxpayer bar and its introduction and changes the title hint;
	 * each type button tap is logged with the code mapped to its view id.
	 */
	private final  View.OnClickListener companyClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setTaxPayerVisible(true);
			setCompanySelected(true);
			titleInput.setHint("公司名称");
			CtripActionLogUtil.logCode(InvoiceLogCodes.logCodes.get(R.id.mCompanyButton));
		}
	};

	/**
	 * Hiding the taxpayer bar does not clear taxPayerInput, and the save handler still reads that
	 * field for a personal title.
	 */
	private final  View.OnClickListener personClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			setCompanySelected(false);
			setTaxPayerVisible(false);
			titleInput.setHint("个人姓名");
			CtripActionLogUtil.logCode(InvoiceLogCodes.logCodes.get(R.id.mPersonButton));
		}
	};

	private final View.OnClickListener deleteClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showDeleteDialog();
		}
	};

	/**
	 * One listener serves both clear icons and tells them apart by view id; clearing the text also
	 * runs the watchers, which leave the icon hidden for the now empty field.
	 */
	private final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id= v.getId();
			if (id==clearTitleButton.getId()) {
				titleInput.setText(null);
				setClearButtonVisible(false,clearTitleButton);
			}
			if (id==clearTaxPayerButton.getId()) {
				taxPayerInput.setText(null);
				setClearButtonVisible(false,clearTaxPayerButton);
			}
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_invoice_common_title);
		// initViews must run first, since initInvoiceState and the listeners use the views it
		// looks up.
		initViews();
		isAddMode = getIntent().getExtras().getBoolean(isAddTitleKey);
		// A missing extra keeps the empty model from the field initializer.
		CustomerUserInvoiceModel extraModel = (CustomerUserInvoiceModel)getIntent().getSerializableExtra(invoiceTitleKey);
		if (extraModel != null) {
			invoiceModel = extraModel;
		}
		initInvoiceState(isAddMode);
	}

	/**
	 * Both clear icons start hidden, but a non-empty setText below runs the text watchers and
	 * shows that field's icon again. In add mode the taxpayer bar keeps its layout visibility; in
	 * edit mode titleType "B" selects company and shows the bar, and any other value selects
	 * person and hides it.
	 */
	private void initInvoiceState(Boolean isAddMode) {
		clearTitleButton.setVisibility(View.GONE);
		clearTaxPayerButton.setVisibility(View.GONE);
		if (isAddMode) {
			deleteButton.setVisibility(View.GONE);
			setCompanySelected(true);
		}else {
			Boolean isCompanyInvoice = invoiceModel.titleType.equals("B");
			setTaxPayerVisible(isCompanyInvoice);
			setCompanySelected(isCompanyInvoice);
			if (!StringUtil.emptyOrNull(invoiceModel.title)) {
				titleInput.setText(invoiceModel.title);
            }
			// A stored taxpayer number is filled in only for company titles.
			if (!StringUtil.emptyOrNull(invoiceModel.taxpayerNumber) && isCompanyInvoice) {
				taxPayerInput.setText(invoiceModel.taxpayerNumber);
			}
		}
	}

	private void initViews(){
		titleView = (CtripTitleView) findViewById(R.id.invoice_title_view);

		companyButton = (Button) findViewById(R.id.mCompanyButton);
		personButton = (Button) findViewById(R.id.mPersonButton);
		titleInput = (EditText) findViewById(R.id.mTitleInput);
		titleInput.setOnFocusChangeListener(titleFocusListener);
		titleInput.addTextChangedListener(titleTextWatcher);
		taxPayerInput = (EditText) findViewById(R.id.mTaxPayerInput);
		taxPayerInput.setOnFocusChangeListener(taxPayerFocusListener);
		taxPayerInput.addTextChangedListener(taxPayerTextWatcher);
		taxPayerBar = findViewById(R.id.mTaxPayerBar);

		companyButton.setOnClickListener(companyClickListener);
		personButton.setOnClickListener(personClickListener);

		introductionView = findViewById(R.id.mIntroduction);

		deleteButton = (Button) findViewById(R.id.delete_btn);
		deleteButton.setOnClickListener(deleteClickListener);

		// Caps taxpayer input at 30 characters; the title field gets no length filter here.
		taxPayerInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(30)});

		clearTitleButton = (ImageView) findViewById(906559758);
		clearTaxPayerButton = (ImageView) findViewById(R.id.clean_btn2);
		clearTitleButton.setOnClickListener(clearClickListener);
		clearTaxPayerButton.setOnClickListener(clearClickListener);

		titleView.setOnTitleClickListener(new CtripTitleView.OnTitleClickListener() {
			@Override
			public void onTitleClick(View view) {
				
			}
			
			// Asks before leaving: the right button finishes without saving and the left one only
			// closes the dialog. The dialog appears on every logo tap, whether or not a field was
			// edited.
			@Override
			public void onLogoClick(View view) {
				final HotelCustomDialog customDialog = new HotelCustomDialog();
				customDialog.setContent("发票抬头修改未保存，是否确定\n要离开当前页面？","取消","离开");
				customDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
					
					@Override
					public void rightBtnClick(HotelCustomDialog dialog) {
						finish();
					}
					
					@Override
					public void leftBtnClick(HotelCustomDialog dialog) {
						customDialog.dismiss();
					}
				});
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				customDialog.show(ft, "HotelLeaveDialog");
			}
			
			// Saving is refused with a toast when the trimmed title is empty, while an empty
			// taxpayer number is sent as is.
			@Override
			public void onButtonClick(View view) {
				CtripActionLogUtil.logCode(InvoiceLogCodes.logCodes.get(R.id.invoice_title_view));

				String title = titleInput.getText().toString().trim();
				if (StringUtil.emptyOrNull(title)) {
					HotelUtils.showToast("请填写正确的发票抬头", Toast.LENGTH_SHORT);
				}else {
					String taxPayerNumber = taxPayerInput.getText().toString().trim();
					// "P" when person is selected, else "B"; setCompanySelected always leaves
					// exactly one of the two buttons selected, so this matches the visible choice.
					String titleType = personButton.isSelected() ? "P" : "B";
					// Adding and editing use the same request and differ only in the inforID taken
					// from invoiceModel.
					saveInvoiceTitle(invoiceModel.inforID,title,titleType,taxPayerNumber);
				}
			}
		});

	}

	/**
	 * Builds a fresh model from the inputs instead of editing invoiceModel, so the original stays
	 * untouched if the request fails. The exchange shows a progress text over a cover with error
	 * display on; on success the new model goes back under "model" with RESULT_OK and the screen
	 * closes, while on failure only a toast appears and the user can try again.
	 */
	private void saveInvoiceTitle(long inforID, final String title, String titleType, final String taxpayerNumber){
		final CustomerUserInvoiceModel titleModel = new CustomerUserInvoiceModel();
		titleModel.inforID = inforID;
		titleModel.taxpayerNumber = taxpayerNumber;
		titleModel.title = title;
		titleModel.titleType = titleType;
		InvoiceTitleManagerCacheBean cacheBean = new InvoiceTitleManagerCacheBean();
		SenderResultModel sendModel = CtripInvoiceManager.getInstance().sendAddInvoiceTitle(cacheBean, titleModel);
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(sendModel);
		CtripBussinessExchangeModel exchangeControl = builder
				.setbIsShowErrorInfo(true)
				.setJumpFirst(false)
				.setbShowProcess(true)
				.setProcessText(getString(R.string.profile_wait_message_load_data_brief))
				.setbShowCover(true)
				.create();
		exchangeControl.addServerInterface(new BaseServerInterface() {
			@Override
			public void bussinessStar(SenderResultModel senderResultModel) {
				
			}

			@Override
			public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isSameRequest) {
				HotelUtils.showToast("保存成功", Toast.LENGTH_SHORT);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putSerializable("model",titleModel);
				intent.putExtras(bundle);
				setResult(RESULT_OK,intent);
				finish();
			}

			@Override
			public void bussinessFail(String tag, ResponseModel responseModel, boolean isSameRequest) {
				HotelUtils.showToast("保存失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void bussinessCancel(String tag, ResponseModel responseModel) {
				
			}
		});
		// Starts the prepared exchange for this activity; results arrive through the
		// BaseServerInterface added above.
		CtripServerManager.getTargetNow(exchangeControl,null,this);
	}

	/**
	 * Uses GONE rather than INVISIBLE, so a hidden icon takes no space in its row.
	 */
	public void setClearButtonVisible(boolean visible, ImageView button){
		button.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public final String deleteDialogTag = "HotelDeleteDialog";
	/**
	 * Reached only from the delete button, which initInvoiceState hides in add mode. The confirm
	 * button logs the tap and deletes by invoiceModel.inforID; cancel closes the dialog.
	 */
	private void showDeleteDialog(){
		final HotelCustomDialog customDialog = new HotelCustomDialog();
		customDialog.setContent("确定删除此条发票信息？","取消","确认");
		customDialog.setDialogBtnClick(new HotelCustomDialog.HotelDialogBtnClickListener() {
			@Override
			public void leftBtnClick(HotelCustomDialog dialog) {
				customDialog.dismiss();
			}

			@Override
			public void rightBtnClick(HotelCustomDialog dialog) {
				CtripActionLogUtil.logCode(InvoiceLogCodes.logCodes.get(R.id.delete_btn));
				deleteInvoiceTitle(invoiceModel.inforID);
			}
		});
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		customDialog.show(ft, deleteDialogTag);

	}

	/**
	 * Uses the same progress and error settings as saveInvoiceTitle. Success returns RESULT_OK
	 * with no data, so unlike a save it attaches no "model" extra; failure only shows a toast.
	 */
	private void deleteInvoiceTitle(long inforId){
		InvoiceTitleManagerCacheBean cacheBean = new InvoiceTitleManagerCacheBean();
		SenderResultModel resultModel = CtripInvoiceManager.getInstance().sendDeleteInvoiceTitle(cacheBean, inforId);

		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
		CtripBussinessExchangeModel exchangeModel =  builder
				.setbIsShowErrorInfo(true)
				.setJumpFirst(false)
				.setbShowProcess(true)
				.setProcessText(getString(R.string.profile_wait_message_load_data_brief))
				.setbShowCover(true)
				.create();

		exchangeModel.addServerInterface(new BaseServerInterface() {
			@Override
			public void bussinessStar(SenderResultModel senderResultModel) {

			}

			@Override
			public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isSameRequest) {
				setResult(RESULT_OK);
				HotelUtils.showToast("删除成功", Toast.LENGTH_SHORT);
				finish();
			}

			@Override
			public void bussinessFail(String tag, ResponseModel responseModel, boolean isSameRequest) {
				HotelUtils.showToast("删除失败", Toast.LENGTH_SHORT);
			}

			@Override
			public void bussinessCancel(String tag, ResponseModel responseModel) {

			}
		});

		CtripServerManager.getTargetNow(exchangeModel,null,this);

	}

	/**
	 * Sets the two buttons to opposite states, so exactly one of them is selected after each call.
	 */
	private void setCompanySelected(Boolean isCompany){
		personButton.setSelected(!isCompany);
		companyButton.setSelected(isCompany);
	}

	/**
	 * The introduction view is shown and hidden together with the taxpayer bar.
	 */
	private void setTaxPayerVisible(boolean visible){
		taxPayerBar.setVisibility(visible ? View.VISIBLE : View.GONE);
		introductionView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
