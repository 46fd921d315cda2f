/*
 * Lets a user create, edit or delete a saved postal address (recipient, phone, province, city,
 * district, street address and postcode) inside a fragment, and sends the change to the server.
 * onCreateView reads the fragment arguments into a cloned editModel and fills the fields. onResume
 * then resolves the province, city and district IDs against the local address database and
 * attaches the text watchers. The three region bars open dropdown dialogs built by
 * getCustomerView, and each pick cascades into the levels below it. Saving, from the title button,
 * copies the fields into editModel, validates them, and sends an add or edit request whose
 * callback notifies two optional listeners and closes the page; subclasses supply the business
 * type through getBussinessType.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.CtripEditableInfoBar;
import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.order.common.listener.AddressOperateInterface;
import ctrip.android.hotel.view.common.view.HotelInfoBar;
import ctrip.android.hotel.view.common.widget.CtripContactPhoneInforBar;
import ctrip.android.personinfo.address.AddressSender;
import ctrip.android.personinfo.address.AddressVarify;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripCustomerFragmentCallBack;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.base.ui.list.CtripDropdownListView;
import ctrip.business.call.CallUtil;
import ctrip.business.call.ChannelManageUtil;
import ctrip.business.citylist.CityCantonModel;
import ctrip.business.citylist.ProvinceCityModel;
import ctrip.business.citylist.ProvinceModel;
import ctrip.business.citylist.model.OtherCantonDataSynchronizeModel;
import ctrip.business.database.AddressDBUtil;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.IMMResult;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;

/***
 * 地址新增/编辑页面基类
 */
public abstract class AddressEditBaseView extends CtripServiceFragment implements CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent, CtripSingleDialogFragmentCallBack {
	protected final int ADDRESSLENG = 100;
	protected final int RECEVIERLEN = 30;
	protected CtripTitleView titleView;
	protected Context context;
	protected CtripContactPhoneInforBar phoneInfoBar;
	protected CtripEditableInfoBar edit_receiver, edit_address, edit_code;
	/**
	 * Region lists come from AddressDBUtil. cityList and cantonList are replaced whenever a higher
	 * level is picked or onResume runs, and the district bar's listener reads cantonList.size(),
	 * so cantonList has to be loaded before that bar is tapped.
	 */
	protected ArrayList<ProvinceModel> provinceList;
	protected ArrayList<ProvinceCityModel> cityList;
	protected ArrayList<CityCantonModel> cantonList;
	protected ProvinceModel selectProvince;
	protected ProvinceCityModel selectCity;
	protected CityCantonModel selctCanton;
	protected View view;
	/**
	 * Display names of the current region choice. The spinner guards, checkNecessary and
	 * doSaveAddressAction read these strings rather than editModel, so each picker updates both.
	 */
	protected String provinceName = "", cityName = "", cantonName = "";
	/**
	 * When true, checkNecessary skips the province, city and district checks, and the flag is also
	 * passed to the AddressVarify validators.
	 */
	protected boolean isCitySend = false;
	protected HotelInfoBar provinceSpinner, citySpinner, areaSpinner;

	/**
	 * Read from Argument_ISADD. It picks the add or edit request, the title text and page code,
	 * whether the delete row shows, and which listener callback runs on success.
	 */
	protected boolean isAdd;
	/**
	 * Bundle keys read in onCreateView: Argument_ADDRESS holds a serialized
	 * CustomerAddressItemModel and Argument_ISADD a boolean.
	 */
	public static final String Argument_ADDRESS = "address";
	public static final String Argument_ISADD = "isAdd";
	public static final String KEY_EDIT_ADDRESS = "edit_address";
	public static final String KEY_IS_ADD = "is_add";
	public static final String KEY_IS_SND = "is_snd";

	/**
	 * The address being built. It is cloned from the arguments, then changed by onResume's ID
	 * lookups, the dropdown pickers and doSaveAddressAction before it is sent.
	 */
	public CustomerAddressItemModel editModel;
	private Button submitButton;

	/**
	 * Filled from getBussinessType at the end of onCreateView and is 0 until then. Each switch on
	 * it has only a default branch, so only the checks for 150 and 121 in doSaveAddressAction
	 * change behaviour.
	 */
	private int bussinessType;
	protected boolean isAddressEditForCitySend;//标识地址保存是否用于同城配送

	/**
	 * Shared callback for the add, edit and delete requests. The request kind is told apart by the
	 * sendType string, not by separate callbacks.
	 */
	private CtripServerInterfaceNormal serverInterface = new CtripServerInterfaceNormal() {

		@Override
		public void bussinessSuccess(String sendType, ResponseModel result, boolean isSuccess) {
			// Listeners receive a fresh clone, so later edits to this fragment's editModel do not
			// reach an object they may keep.
			editModel = new Cloner().clone(editModel);
			// Add and edit share one branch and differ only in which callback runs. In each case
			// the inner listener is told before the outer one, and the page closes after both.
			if (sendType.contains("sendAddAddress") || sendType.contains("sendEditAddress")) {
				if (isAdd) {
					if (onInnerAddressOperateInterface != null)
						onInnerAddressOperateInterface.onAddressAdded(editModel);
					if (onAddressOperateInterface != null)
						onAddressOperateInterface.onAddressAdded(editModel);
					dismissSelf();
				} else {
					if (onInnerAddressOperateInterface != null)
						onInnerAddressOperateInterface.onAddressEdited(editModel);
					if (onAddressOperateInterface != null)
						onAddressOperateInterface.onAddressEdited(editModel);
					dismissSelf();
				}
			} else if (sendType.contains("sendDeleteAddress")) {
				// Delete reports only the record's inforID, not the whole model.
				if (onInnerAddressOperateInterface != null)
					onInnerAddressOperateInterface.onAddressDeleted(editModel.inforID);
				if (onAddressOperateInterface != null)
					onAddressOperateInterface.onAddressDeleted(editModel.inforID);
				dismissSelf();
			}
		}

		@Override
		public void bussinessFail(String sendType, ResponseModel result, boolean isCanceled) {
			// Error code 90001 gets a two-button EXCUTE dialog tagged NETFAIL_CALL, whose positive
			// button dials the service line in onPositiveBtnClick. Other failures go to the server
			// manager's standard error dialog.
			if (result != null && result.getErrorCode() == 90001) {
				CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
						CtripDialogType.EXCUTE, "NETFAIL_CALL")
						.setNegativeText("知道了").setPostiveText("拨打电话")
						.setDialogTitle(CtripBaseApplication.getInstance().getResources().getString(2131230942))
						.setBackable(false).setSpaceable(false)
						.setDialogContext(CtripBaseApplication.getInstance().getResources().getString(2131230941))
						.creat();
				// The dialog is shown only when the host is a CtripBaseActivity, because its
				// fragment manager is needed.
				if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
					CtripBaseActivity tempActivity = ((CtripBaseActivity) getActivity());
					CtripDialogManager.showDialogFragment(tempActivity.getSupportFragmentManager(),
							model, AddressEditBaseView.this, tempActivity);
				}
			} else {
				if (getActivity() != null) {
					CtripServerManager.processErrorDialog(result, AddressEditBaseView.this, (CtripBaseActivity) getActivity(), true);
				}
			}
		}
	};

	/**
	 * Runs when a single-button alert from showAlertDialog closes. For a field-related tag it puts
	 * the cursor at the end of that field's text and opens the keyboard. Tags such as alert_other,
	 * or those raised by the region bars, match no branch and do nothing.
	 */
	@Override
	public void onSingleBtnClick(String dialogTag) {
		if ("alert_nopost".equals(dialogTag)) {
			String message = edit_code.getmEditText().getText().toString();
			edit_code.getmEditText().setSelection(message.length());
			showSoftInput(edit_code.getmEditText());
		} else if ("alert_noaddress".equals(dialogTag)) {
			String message = edit_address.getmEditText().getText().toString();
			edit_address.getmEditText().setSelection(message.length());
			showSoftInput(edit_address.getmEditText());

		} else if ("alert_nocanton".equals(dialogTag) || "alert_nocity".equals(dialogTag) || "alert_noprovince".equals(dialogTag)) {
			hideSoftInput();
		} else if ("alert_recevier_invaid".equals(dialogTag)) {
			String message = edit_receiver.getmEditText().getText().toString();
			edit_receiver.getmEditText().setSelection(message.length());
			showSoftInput(edit_receiver.getmEditText());
		}
	}

	/**
	 * Handles the positive button of the EXCUTE-type dialogs, sorted by tag.
	 */
	@Override
	public void onPositiveBtnClick(String dialogTag) {
		// NETFAIL_CALL comes from bussinessFail and dials the number from ChannelManageUtil.
		if (dialogTag.equals("NETFAIL_CALL")) {
			if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
				CallUtil.makeCall((CtripBaseActivity) getActivity(),
						ChannelManageUtil.getTelNumberStr(), null, null);
			}
		} else if (dialogTag.equals("DELETE_FAIL") || dialogTag.equals("ADD_FAIL")) {

		} else if (dialogTag.equals("EXCUTE")) {
			// Sends a delete for editModel.inforID with a covering progress view. The success path
			// in serverInterface then calls onAddressDeleted and closes the page.
			SenderResultModel model = AddressSender.getInstance().sendDeleteAddress(editModel.inforID);
			if (context instanceof CtripBaseActivity) {
				CtripBussinessExchangeModel tempModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model)
						.setJumpFirst(false).setProcessText("删除中…").setbIsShowErrorInfo(true).setbShowCover(true).create();
				tempModel.addServerInterface(serverInterface);
				CtripServerManager.getTargetNow(tempModel, this,
						(CtripBaseActivity) getActivity());
			}
		} else if (dialogTag.equals("delete_address")) {
			// The tag delete_address is the confirmation raised by deleteBtnClickListener, and it
			// sends the same delete request as the EXCUTE branch.
			switch (bussinessType) {
				default: {
					SenderResultModel model = AddressSender.getInstance().sendDeleteAddress(
							editModel.inforID);
					if (context instanceof CtripBaseActivity) {
						CtripBussinessExchangeModel tempModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model)
								.setJumpFirst(false).setProcessText("删除中…").setbIsShowErrorInfo(true).setbShowCover(true).create();
						tempModel.addServerInterface(serverInterface);
						CtripServerManager.getTargetNow(tempModel, this,
								(CtripBaseActivity) getActivity());
					}
				}
				break;
			}
		}
	}

	@Override
	public void onNegtiveBtnClick(String dialogTag) {
		if (dialogTag.equals("delete_address")) {
			switch (bussinessType) {
				default:
					break;
			}
		}
	}


	// 省、市、区spinnerView触发方法
	protected View.OnClickListener provinceSpinnerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The click is logged before the double-click guard, so rapid repeated taps are still
			// logged while only the first opens the list.
			CtripActionLogUtil.logCode("c_province");
			if (CheckDoubleClick.isFastDoubleClick()) {
				return;
			}
			switch (bussinessType) {
				default: {
					// A CUSTOMER dialog carries no content of its own. Its tag province_listview
					// is handed back to getCustomerView, which builds the dropdown.
					CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
							CtripDialogType.CUSTOMER, "province_listview").setBackable(true).setSpaceable(true).setHasTitle(false)
							.creat();
					showDialogFragment(model);
					break;
				}
			}
		}
	};
	protected View.OnClickListener citySpinnerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_city");
			if (CheckDoubleClick.isFastDoubleClick()) {
				return;
			}
			switch (bussinessType) {
				default: {
					// Cities depend on the chosen province, so without a province name an alert is
					// shown instead of an empty list.
					if (StringUtil.emptyOrNull(provinceName)) {
						showAlertDialog(2131230840, "alert_no_city_selected");
						return;
					}
					CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
							CtripDialogType.CUSTOMER, "city_listview").setBackable(true).setSpaceable(true).setHasTitle(false)
							.creat();
					showDialogFragment(model);
					break;
				}
			}
		}
	};
	protected View.OnClickListener cantonSpinnerClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_region");
			if (CheckDoubleClick.isFastDoubleClick()) {
				return;
			}
			switch (bussinessType) {
				default: {
					// The district list needs a province, then a city, then a non-empty
					// cantonList, and each missing step has its own alert. The empty-list case
					// stops a dropdown with no entries from opening.
					if (StringUtil.emptyOrNull(provinceName)) {
						showAlertDialog(2131230840, "alert_no_province");
						return;
					}
					if (StringUtil.emptyOrNull(cityName)) {
						showAlertDialog(2131230837, "alert_no_cityname");
						return;
					}
					if (cantonList.size() == 0) {
						showAlertDialog(2131230835, "alert_no_canton");
						return;
					}
					CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
							CtripDialogType.CUSTOMER,
							"canton_listview").setBackable(true).setSpaceable(true).setHasTitle(false).creat();
					showDialogFragment(model);
				}
				break;
			}
		}
	};

	/**
	 * The title bar's button is the save action, because the layout's own submit button is hidden
	 * in onCreateView.
	 */
	protected CtripTitleView.OnTitleClickListener titleClick = new CtripTitleView.OnTitleClickListener() {

		@Override
		public void onTitleClick(View v) {

		}

		@Override
		public void onLogoClick(View v) {
			switch (bussinessType) {
				default:
					break;
			}
		}

		@Override
		public void onButtonClick(View view) {
			if (CheckDoubleClick.isFastDoubleClick()) {
				return;
			}
			// Fast repeated taps are dropped so one tap cannot send two save requests.
			doSaveAddressAction();
		}
	};

	/**
	 * Builds the content of the CUSTOMER dialogs from their tag. It returns null for an unknown
	 * tag. Each picker removes its own dialog fragment by the same tag, updates both the name
	 * field and editModel, and then rechecks the form.
	 */
	@Override
	public View getCustomerView(String type) {
		View tempView = null;
		if ("province_listview".equals(type)) {
			CtripDropdownListView province_layout = new CtripDropdownListView(context);
			province_layout.setDatas(provinceList);
			province_layout.setTitleText("选择省");
			province_layout.setSelected(provinceName);
			province_layout.setOnDropdownItemClickListener(new CtripDropdownListView.OnDropdownItemClickListener() {

				@Override
				public void onDropdownItemClick(int position, Object item) {
					switch (bussinessType) {
						default:
							CtripFragmentExchangeController.removeFragment(getFragmentManager(),
									"province_listview");
							selectProvince = (ProvinceModel) item;
							// Province IDs are held as strings in the database model and converted
							// to int for editModel with StringUtil.toInt.
							editModel.provinceID = StringUtil.toInt(selectProvince.getId());
							editModel.provinceName = selectProvince.getName();
							provinceName = item.toString();
							provinceSpinner.setValueText(provinceName);
							// A new province resets the lower levels to the first city and that
							// city's first district. For example, picking a province whose first
							// city has districts sets city = cityList.get(0) and district =
							// cantonList.get(0), without opening the city or district lists.
							cityList = AddressDBUtil.getCitiesByProvinceId(selectProvince
									.getId());
							if (cityList.size() > 0) {
								cityName = cityList.get(0).getCityName();
								editModel.cityID = StringUtil.toInt(cityList.get(0).getCityId());
								editModel.cityName = cityList.get(0).getCityName();
								citySpinner.setValueText(cityList.get(0).getCityName());
								cantonList = AddressDBUtil.getDistrictsByCityId(cityList.get(0).getCityId());
								if (cantonList.size() > 0) {
									cantonName = cantonList.get(0).getCantonName();
									editModel.cantonID = StringUtil.toInt(cantonList.get(0).getCanton());
									editModel.cantonName = cantonList.get(0).getCantonName();
									areaSpinner.setValueText(cantonList.get(0).getCantonName());
								} else { // 城市下不存在区域
									editModel.cantonID = 0;
									editModel.cantonName = "";
									cantonName = "";
									areaSpinner.setValueText("");
								}
							} else { // 省下不存在城市
								editModel.cityID = 0;
								editModel.cityName = "";
								cityName = "";
								citySpinner.setValueText("");
							}

							// Rechecks the form, because the region names used by checkNecessary
							// have just changed.
							checkNecessary();
							break;
					}
				}
			});
			tempView = province_layout;
			province_layout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		} else if ("city_listview".equals(type)) {
			CtripDropdownListView city_layout = new CtripDropdownListView(context);
			city_layout.setDatas(cityList);
			city_layout.setTitleText("选择市");
			city_layout.setSelected(cityName);
			city_layout
					.setOnDropdownItemClickListener(new CtripDropdownListView.OnDropdownItemClickListener() {

				@Override
				public void onDropdownItemClick(int position, Object item) {
					switch (bussinessType) {
						default:
							CtripFragmentExchangeController.removeFragment(getFragmentManager(),
									"city_listview");
							// Picking a city reloads cantonList for that city and preselects its
							// first district, in the same way as the province picker.
							selectCity = (ProvinceCityModel) item;
							editModel.cityID = StringUtil.toInt(selectCity.getCityId());
							editModel.cityName = selectCity.getCityName();
							cityName = item.toString();
							citySpinner.setValueText(cityName);
							cantonList = AddressDBUtil.getDistrictsByCityId(selectCity.getCityId());
							if (cantonList.size() > 0) {
								cantonName = cantonList.get(0).getCantonName();
								editModel.cantonID = StringUtil.toInt((cantonList.get(0).getCanton()));
								editModel.cantonName = cantonList.get(0).getCantonName();
								areaSpinner.setValueText(cantonList.get(0).getCantonName());
							} else {
								// When the city has no districts, the spinner shows a resource
								// string while cantonName and the model's district ID and name are
								// emptied. doSaveAddressAction later copies cantonName into
								// editModel.cantonName.
								cantonName = "";
								editModel.cantonID = 0;
								editModel.cantonName = "";
								areaSpinner.setValueText(getResources().getString(2131231068));
							}
							checkNecessary();
							break;
					}
				}
			});
			tempView = city_layout;
			city_layout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		} else if ("canton_listview".equals(type)) {
			CtripDropdownListView canton_layout = new CtripDropdownListView(context);
			canton_layout.setDatas(cantonList);
			canton_layout.setTitleText("选择区");
			canton_layout.setSelected(cantonName);
			canton_layout
					.setOnDropdownItemClickListener(new CtripDropdownListView.OnDropdownItemClickListener() {

				@Override
				public void onDropdownItemClick(int position, Object item) {
					switch (bussinessType) {
						default:
							CtripFragmentExchangeController.removeFragment(getFragmentManager(),
									"canton_listview");
							// A district is the last level, so only its own name, ID and bar
							// change.
							selctCanton = (CityCantonModel) item;
							cantonName = item.toString();
							editModel.cantonID = StringUtil.toInt(selctCanton.getCanton());
							editModel.cantonName = selctCanton.getCantonName();
							areaSpinner.setValueText((cantonName));
							checkNecessary();
							break;
					}
				}
			});
			tempView = canton_layout;
			canton_layout.setLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
		return tempView;
	}

	/**
	 * Copies the form into editModel, validates it, and sends an add or edit request. The
	 * validator returns -1 when the data passes. Otherwise it returns a string resource ID, which
	 * becomes the alert text and is used to choose the alert tag.
	 */
	protected void doSaveAddressAction() {
		switch (bussinessType) {
			default: {
				hideSoftInput();
				// Every space is removed from the street address, not only leading and trailing
				// ones. The recipient is trimmed and then stripped the same way, so " Li Ming " is
				// saved as "LiMing".
				editModel.address = edit_address.getEditorText().replace(" ", "");
				editModel.cantonName = cantonName;
				editModel.cityName = cityName;
				editModel.postCode = edit_code.getEditorText();
				editModel.provinceName = provinceName;
				editModel.recipient = edit_receiver.getEditorText().trim().replace(" ", "");
				editModel.mobilephone = phoneInfoBar.getPhoneText();
				// An inland phone sends an empty country code. Otherwise the code from the phone
				// bar is turned into a string.
				editModel.countryCode = phoneInfoBar.isInland() ? "" : phoneInfoBar.getCountryCode() + "";
				if (isAddressEditForCitySend) {
				}
				int key = AddressVarify.isAddressDataValidate(editModel, isCitySend, true);
				// Type 150 overrides the general result with the train validator, whose third
				// argument is false where the general call passes true.
				if (bussinessType == 150) {// 火车票地址校验
					key = AddressVarify.isAddressDataValidateForTrain(editModel, isCitySend, false);
				}
				if (key == -1) {// 数据正常，开始发送
					// isAdd chooses between the add and edit request. Both pass editModel and the
					// same "2" argument.
					SenderResultModel model = isAdd ? AddressSender.getInstance()
							.sendAddAddress(editModel, "2") : AddressSender.getInstance()
							.sendEditAddress(editModel, "2");
					hideSoftInput();
					if (context instanceof CtripBaseActivity) {
						CtripBussinessExchangeModel tempModel = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model)
								.setJumpFirst(false).setProcessText("保存中…").setbIsShowErrorInfo(true).setbShowCover(true).create();
						tempModel.addServerInterface(serverInterface);
						CtripServerManager.getTargetNow(tempModel, AddressEditBaseView.this,
								(CtripBaseActivity) getActivity());
					}
				} else {// 数据非法提示
					// For type 150 each known key maps to a field-specific tag, so
					// onSingleBtnClick can return the cursor and keyboard to the field at fault.
					// Region keys only hide the keyboard, and unknown keys fall back to
					// alert_other.
					if (bussinessType == 150) {
						if (key == 2131231121 || key == 2131231096
								|| key == 2131231097) {
							showAlertDialog(key, "alert_recevier_invaid");
						} else if (key == 2131230840) {// 省
							showAlertDialog(key, "alert_noprovince");
						} else if (key == 2131230837) {
							showAlertDialog(key, "alert_nocity");
						} else if (key == 2131230836) {
							showAlertDialog(key, "alert_nocanton");
						} else if (key == 2131231080 || key == 2131231124) {
							showAlertDialog(key, "alert_noaddress");
						} else if (key == 2131231120 || key == 2131231111) {
							showAlertDialog(key, "alert_nopost");
						} else {
							showAlertDialog(key, "alert_other");
						}
					} else {
						// Other types always use alert_other. Only for type 121 is one particular
						// key shown with a different message resource.
						showAlertDialog(key == 2131231118 && (bussinessType == 121) ? 2131231661 : key,
								"alert_other");
					}
				}
				break;
			}
		}
	}

	/**
	 * Inflates the layout, reads the arguments, finds the views, and fills them from editModel.
	 * The region IDs are resolved later, in onResume.
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		PageCode = "widget_address_added";
		view = inflater.inflate(R.layout.insurance_address_fragment, null);
		{
			// Without arguments, editModel stays null, the fields stay empty, and onResume skips
			// all of its setup.
			Bundle mBundle = getArguments();
			if (mBundle != null) {
				CustomerAddressItemModel model = (CustomerAddressItemModel) mBundle.getSerializable(Argument_ADDRESS);
				// The model from the bundle is cloned, so edits here do not change the caller's
				// object.
				editModel = new Cloner().clone(model);
				isAdd = mBundle.getBoolean(Argument_ISADD);
				prepareProvinceList();
			}
		}

		titleView = (CtripTitleView) view.findViewById(R.id.titleview);
		// Set after the argument block, and used from here on for system services, dropdown views
		// and the instanceof checks before sending.
		context = getActivity();
		titleView.setOnTitleClickListener(titleClick);
		titleView.setTitleButtonText(getResources().getString(2131231148));
		if (isAdd) {
			PageCode = "widget_address_added";
			titleView.setTitleText(getResources().getString(2131231797));
		} else {
			PageCode = "widget_address_edit";
			titleView.setTitleText(getResources().getString(2131231798));
		}

		((ScrollView) view.findViewById(R.id.order_fill_scrollview)).setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch-down or drag on the scroll area hides the keyboard.
				switch (event.getAction()) {
					case MotionEvent.ACTION_MOVE:
					case MotionEvent.ACTION_DOWN:
						hideSoftInput();
						break;
					default:
						break;
				}
				// Returning false leaves the event to the ScrollView, so scrolling still works.
				return false;
			}
		});
		// The layout's own submit button is hidden, so saving only goes through the title button.
		submitButton = (Button) view.findViewById(R.id.give_order_price_btn);
		submitButton.setVisibility(View.GONE);

		phoneInfoBar = (CtripContactPhoneInforBar) view.findViewById(R.id.edit_phone);
		phoneInfoBar.setTitleStyle(2131428429);
		phoneInfoBar.getPhoneTitle().setCompoundDrawables(null, null, null, null);
		phoneInfoBar.getBranchView().setPadding(0, 0, 0, 0);
		edit_receiver = (CtripEditableInfoBar) view.findViewById(R.id.edit_receiver);
		// Only a new address that is not for same-city delivery starts with focus in the recipient
		// field.
		if (isAdd && !isAddressEditForCitySend) {
			edit_receiver.requestEditFocus();
		}
		edit_address = (CtripEditableInfoBar) view.findViewById(R.id.edit_address);
		edit_code = (CtripEditableInfoBar) view.findViewById(R.id.edit_code);
		provinceSpinner = (HotelInfoBar) view.findViewById(R.id.edit_provinceSpinner);
		citySpinner = (HotelInfoBar) view.findViewById(R.id.edit_citySpinner);
		areaSpinner = (HotelInfoBar) view.findViewById(R.id.edit_areaSpinner);

		provinceSpinner.setOnClickListener(provinceSpinnerClickListener);
		citySpinner.setOnClickListener(citySpinnerClickListener);
		areaSpinner.setOnClickListener(cantonSpinnerClickListener);

		// The region names are copied into fields here, but provinceName is filled from editModel
		// in onResume.
		if (editModel != null) {
			cityName = editModel.cityName;
			cantonName = editModel.cantonName;
			provinceSpinner.setValueText(editModel.provinceName);
			citySpinner.setValueText(editModel.cityName);
			areaSpinner.setValueText(editModel.cantonName);
			edit_code.setEditorText(editModel.postCode);
			edit_address.setEditorText(editModel.address);
			edit_receiver.setEditorText(editModel.recipient);
			// The same stored number goes to both the inland and the overseas phone field.
			// setIsInland below decides which one the bar treats as active.
			phoneInfoBar.setInlandPhone(editModel.mobilephone);
			phoneInfoBar.setOverseaPhoneCode(editModel.mobilephone);
			phoneInfoBar.setCountryCode(editModel.countryCode);
			// An empty code, "0" or "86" means inland, so "852" makes the number overseas.
			boolean isInland = StringUtil.emptyOrNull(editModel.countryCode) || editModel.countryCode.equals("0")
					|| editModel.countryCode.equals("86");//如果为空，认为是大陆地区。
			phoneInfoBar.setIsInland(isInland);
			edit_code.setLayoutParams(5, 11);
			edit_address.setLayoutParams(5, 11);
			edit_receiver.setLayoutParams(5, 11);
		}

		// Only an existing address can be deleted, so the delete row is hidden when adding.
		LinearLayout btnDelete = (LinearLayout) view.findViewById(R.id.address_delete);
		if (isAdd) {
			btnDelete.setVisibility(View.GONE);
		} else {
			btnDelete.setOnClickListener(deleteBtnClickListener);
			btnDelete.setVisibility(View.VISIBLE);
		}
		((Activity) context).getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);

		// Set last, so the listeners attached above read the subclass value only once they are
		// clicked.
		bussinessType = getBussinessType();
		return view;
	}

	/**
	 * Asks for confirmation with an EXCUTE dialog tagged delete_address. The request is only sent
	 * from onPositiveBtnClick.
	 */
	protected View.OnClickListener deleteBtnClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_delete");
			if (CheckDoubleClick.isFastDoubleClick()) {
				return;
			}
			switch (bussinessType) {
				default: {
					CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
							CtripDialogType.EXCUTE,
							"delete_address").setBackable(false).setSpaceable(true).
							setDialogContext("确定删除该地址？").
									creat();
					showDialogFragment(model);
				}
				break;
			}
		}
	};

	/**
	 * Brings editModel's region IDs in line with the local database by name. It also reloads the
	 * province, city and district lists, attaches the watchers, and rechecks the form, all before
	 * super.onResume().
	 */
	@Override
	public void onResume() {

		if (editModel != null) {
			provinceName = editModel.provinceName;
			provinceList = AddressDBUtil.getProvinceList();
			// "0" stands for a province that was not found. It triggers the fuzzy lookup below,
			// and StringUtil.toInt turns it into provinceID 0.
			String provinceID = "0";
			if (StringUtil.emptyOrNull(provinceName)) {
				provinceID = "0";
			} else {
				ProvinceModel reProvinceModel = AddressDBUtil.getProvinceByName(provinceName);
				if (reProvinceModel != null) {
					provinceID = reProvinceModel.getId();
				}
			}
			// An exact name match can fail, or the stored provinceID can be -1. In either case a
			// name-like lookup is tried, and if it also fails the ID stays "0".
			if (StringUtil.emptyOrNull(provinceID) || "0".equalsIgnoreCase(provinceID)
					|| -1 == editModel.provinceID) {
				// 相似的
				ProvinceModel reProvinceModel = AddressDBUtil
						.getProvinceModelLikeProName(provinceName);
				if (reProvinceModel != null) {
					provinceID = reProvinceModel.getId();
				}
			}
			editModel.provinceID = StringUtil.toInt(provinceID);

			// 校正市、区信息
			cityList = AddressDBUtil.getCitiesByProvinceId("" + editModel.provinceID);
			// City and district IDs are looked up by name within the resolved province (and city).
			// A miss keeps the ID that came with the model.
			OtherCantonDataSynchronizeModel cityModel = AddressDBUtil.getAddressCityIDByNameAndProvinceID(editModel.cityName, editModel.provinceID);
			if (cityModel != null) {
				editModel.cityID = cityModel.cityId;
			}
			OtherCantonDataSynchronizeModel cantonModel = AddressDBUtil
					.getCantonDataSyncModelLikeName(editModel.cantonName, editModel.provinceID,
							editModel.cityID);
			if (cantonModel != null) {
				editModel.cantonID = cantonModel.cantonId;
			}
			// cantonList follows the corrected city ID, which the district bar and the city picker
			// rely on.
			cantonList = AddressDBUtil.getDistrictsByCityId("" + editModel.cityID);
			// The watchers are attached only here, after the saved text was put in by
			// onCreateView.
			edit_receiver.setEditorWatchListener(watcherName);
			edit_address.setEditorWatchListener(watcherAddress);
			edit_code.setEditorWatchListener(watcherCode);
			checkNecessary();
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}



	/**
	 * Removes angle brackets from the recipient as they are typed, then rechecks the form.
	 */
	protected TextWatcher watcherName = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
			String inputText = s.toString();
			if (inputText.contains("<") || inputText.contains(">")) {// 过滤尖括号
				EditText editText = edit_receiver.getmEditText();
				// setText triggers afterTextChanged again. On that pass no bracket is left, so it
				// only rechecks. For example, "Li<b>" becomes "Lib" with the cursor at the end.
				editText.setText(inputText.replace("<", "").replace(">", ""));
				editText.setSelection(editText.getText().length());
			}
			checkNecessary();
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}
	};

	/**
	 * Checks recipient, address and postcode first (trimmed, non-empty). Then, unless isCitySend
	 * is set, it checks province, district and city names, and hands the result to
	 * refreshNecessary.
	 */
	protected void checkNecessary() {
		if (edit_receiver.getEditorText().toString().trim()
				.length() < 1) {
			refreshNecessary(false);
		} else if (edit_address.getEditorText().toString().trim()
				.length() < 1) {
			refreshNecessary(false);
		} else if (edit_code.getEditorText().toString().trim()
				.length() < 1) {
			refreshNecessary(false);
		} else if (!isCitySend) {
			if (StringUtil.emptyOrNull(provinceName)) {
				refreshNecessary(false);
			} else if (StringUtil.emptyOrNull(cantonName)) {
				refreshNecessary(false);
			} else if (StringUtil.emptyOrNull(cityName)) {
				refreshNecessary(false);
			} else {
				refreshNecessary(true);
			}
		} else {
			refreshNecessary(true);
		}

	}

	/**
	 * The postcode is not filtered, and each change only rechecks the form.
	 */
	protected TextWatcher watcherCode = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			checkNecessary();
		}
	};

	/**
	 * Applies the same angle-bracket stripping to the street address, with the same second pass
	 * after setText.
	 */
	protected TextWatcher watcherAddress = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String inputText = s.toString();
			if (inputText.contains("<") || inputText.contains(">")) {// 过滤尖括号
				EditText editText = edit_address.getmEditText();
				editText.setText(inputText.replace("<", "").replace(">", ""));
				editText.setSelection(editText.getText().length());
			}

			checkNecessary();
		}
	};

	/**
	 * Whatever checkNecessary reports, this keeps the title save button clickable and enabled and
	 * reattaches titleClick. Missing data is therefore caught by the validator in
	 * doSaveAddressAction.
	 */
	protected void refreshNecessary(boolean isNecessary) {
		titleView.setClickable(true);
		titleView.setTitleButtonEnable(true);
		titleView.setOnTitleClickListener(titleClick);
	}

	/**
	 * Called from onCreateView while reading arguments, so the province dropdown has data even
	 * before onResume reloads it.
	 */
	protected void prepareProvinceList() {
		provinceList = AddressDBUtil.getProvinceList();
	}

	@Override
	public void onDestroyView() {
		// Called before super.onDestroyView(), while getView() still returns the view that
		// hideSoftInput posts to.
		hideSoftInput();
		super.onDestroyView();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding the fragment also closes the keyboard, because hideSoftInput uses the address
		// field's window token.
		if (isHidden()) {
			hideSoftInput();
		}
	}

	/**
	 * Asks the input manager to hide the keyboard and records the result in an IMMResult. If it
	 * reports RESULT_UNCHANGED_SHOWN, the keyboard is toggled 500 ms later. This needs context,
	 * edit_address and getView() to be non-null.
	 */
	private void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		final IMMResult result = new IMMResult();
		imm.hideSoftInputFromWindow(edit_address.getmEditText().getWindowToken(), 0, result);
		// Posting to the fragment's view defers the toggle until the input manager has finished
		// handling the hide request.
		getView().postDelayed(new Runnable() {

			@Override
			public void run() {
				if (result.getResult() == InputMethodManager.RESULT_UNCHANGED_SHOWN) {
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
			}
		}, 500);
	}

	/**
	 * Focuses the view and asks for the keyboard. If the manager reports RESULT_UNCHANGED_HIDDEN,
	 * it forces the keyboard open with a toggle 300 ms later, posted on that view.
	 */
	private void showSoftInput(View view) {
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		final IMMResult result = new IMMResult();
		imm.showSoftInput(view, 0, result);
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (result.getResult() == InputMethodManager.RESULT_UNCHANGED_HIDDEN) {
					imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
				}
			}
		}, 300);
	}

	/**
	 * Optional outside listener, told after the inner one on add, edit and delete success. It may
	 * stay null.
	 */
	protected AddressOperateInterface onAddressOperateInterface;

	public void setOnAddressOperateInterface(AddressOperateInterface onAddressOperateInterface) {
		this.onAddressOperateInterface = onAddressOperateInterface;
	}

	/**
	 * Optional inner listener, always notified first by serverInterface.
	 */
	protected AddressOperateInterface onInnerAddressOperateInterface;

	public void setOnInnerAddressOperateInterface(AddressOperateInterface onInnerAddressOperateInterface) {
		this.onInnerAddressOperateInterface = onInnerAddressOperateInterface;
	}

	/**
	 * Subclasses return their business type. Only 150 (train validation and field-specific alerts)
	 * and 121 (one substituted message) change behaviour in this class.
	 */
	public abstract int getBussinessType();

	/**
	 * Shows a one-button alert whose text is the string resource messageId. Its tag comes back
	 * through onSingleBtnClick when it closes.
	 */
	private void showAlertDialog(int messageId, String tag) {
		CtripDialogExchangeModel model = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(
				CtripDialogType.SINGLE, tag)
				.setBackable(false).setSpaceable(true).setDialogContext(CtripBaseApplication.getInstance().getString(messageId))
				.creat();
		showDialogFragment(model);
	}
}
