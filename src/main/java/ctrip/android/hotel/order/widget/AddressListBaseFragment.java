/*
 * An abstract fragment that lists the user's saved addresses from CtripAddressManager and lets the
 * user add, edit or pick one. onCreateView inflates the layout, registers this fragment for the
 * manager's list callback and starts a download. GetAddressFinished then moves to the UI thread
 * and builds the adapter from a Cloner copy of the manager's list, showing either the rows or an
 * empty-state alert. Tapping a row validates the address according to the business type and hands
 * it to the save listener. The add control, the empty alert and item containers open the editor
 * through the subclass's goToAddressEditView. refreshAdapter re-reads the list after edits, and
 * subclasses supply the layout, the business type and the edit navigation.
 */
package ctrip.android.hotel.order.widget;

import ctrip.android.hotel.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.ui.text.CtripTitleView;
import ctrip.android.hotel.order.common.listener.AddressOperateInterface;
import ctrip.android.personinfo.address.AddressVarify;
import ctrip.android.personinfo.address.CtripAddressManager;
import ctrip.android.personinfo.address.GetAddressListInterface;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.BusinessResponseEntity;
import ctrip.business.config.CtripConfig;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.MaskHelper;
import ctrip.foundation.util.Cloner;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class AddressListBaseFragment extends CtripServiceFragment implements GetAddressListInterface, CtripSingleDialogFragmentCallBack {

	protected CtripTitleView title;
	protected CtripLoadingLayout address_list_loading_content;
	protected LinearLayout noAddressAlert;
	protected ListView listView;
	protected RelativeLayout add_address_layout_new;
	protected AddressAdapter adapter;
	/**
	 * AddressAdapter reads this field on every call. Reassigning it and calling
	 * notifyDataSetChanged is therefore enough to show a new list.
	 */
	protected ArrayList<CustomerAddressItemModel> addressModels = new ArrayList<CustomerAddressItemModel>();
	/**
	 * Set in onCreateView. GetAddressFinished casts it to Activity and drops the result while it
	 * is still null.
	 */
	private Context activity;
	protected LayoutInflater inflater;
	protected View view;
	private int paddingPx;
	public static final String KEY_SELECT_ADDRESS = "select_address";
	public static final String KEY_CITY_NAME = "city_name";
	public static final String KEY_CANTON_NAME = "canton_name";
	public static final String KEY_SND_LIST = "send_address_list";
	protected boolean hasJump = false;
	/**
	 * Six fields joined with no separators. Each row's string, joined the same way, is compared
	 * with this one to mark the selected row.
	 */
	protected String selectDetailAddress = "";
	protected CustomerAddressItemModel selectAddress;
	/**
	 * Scratch value that getView overwrites for each row before comparing it with
	 * selectDetailAddress.
	 */
	private String addressText = "";
	protected OnSaveButtonClickListener onSaveButtonClickListener;
	protected AddressOperateInterface onAddressOperateInterface;
	protected boolean isAddressListForCitySend = false;
	/**
	 * Cached from getBussinessType in onCreateView. Value 149 changes row layout and disables
	 * selection checks, and 301 picks the phone-free validation.
	 */
	private int businessType;

	public AddressListBaseFragment() {

	}

	public AddressListBaseFragment(CustomerAddressItemModel select_address){
		this.selectAddress = select_address;
		if (select_address != null) {
			// A null field adds the text "null". getView builds its row strings the same way, so
			// identical models still produce equal strings.
			selectDetailAddress = select_address.recipient + select_address.provinceName + select_address.cityName+select_address.cantonName+select_address.address+select_address.postCode;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		PageCode = "widget_address_main";
		this.inflater = inflater;
		view = inflater.inflate(getLayout(), null);
		activity = this.getActivity();
		// This must run after view is assigned, because the list is looked up inside it.
		// Subclasses can swap it together with getLayout.
		initListView();

		title = (CtripTitleView)view.findViewById(R.id.address_list_fragment_title);
		title.setOnTitleClickListener(titleClick);

		noAddressAlert = (LinearLayout) view.findViewById(R.id.address_list_no_data_alert);
		// 10dp converted for the screen density; at density 3.0 this gives 30 px.
		paddingPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
												10f, getResources().getDisplayMetrics());
		add_address_layout_new = (RelativeLayout) view.findViewById(R.id.add_address_layout_new);
		add_address_layout_new.setOnClickListener(addListener);

		address_list_loading_content = (CtripLoadingLayout)view.findViewById(R.id.address_list_loading_content);

		noAddressAlert.setVisibility(View.GONE);

		// Adding stays disabled and the spinner stays visible until GetAddressFinished runs for
		// either result.
		add_address_layout_new.setEnabled(false);
		address_list_loading_content.showProcess();
		// Registration comes before download so that the completion callback has this fragment as
		// a receiver.
		CtripAddressManager.getInstance().registGetAddressData(this);
		CtripAddressManager.getInstance().download(false);
		businessType = getBussinessType();
		return view;
	}

	protected int getLayout() {
		return R.layout.address_list_base_fragment;
	}

	protected void initListView() {
		listView = (ListView) view.findViewById(R.id.address_list_fragment_listview);
	}

	@Override
	public void GetAddressFinished(final boolean success, BusinessResponseEntity responseEntity) {
		// The callback may arrive off the UI thread, so all view work is posted through
		// runOnUiThread. If it arrives before onCreateView has set activity, the result is
		// dropped.
		if (null != activity) {
			((Activity) activity).runOnUiThread(new Runnable() {
				@Override
				public void run() {
					add_address_layout_new.setEnabled(true);
					address_list_loading_content.removeProcess();
					if(success){
						initAdapter();
					}else{
						// On failure no adapter is created, so the list stays empty behind the
						// error view.
						address_list_loading_content.showError();
					}
				}
			});
		}
	}

	@Override
	public void onResume(){
		super.onResume();
	}

	@Override
	public void onDetach() {
		super.onDetach();
		if (adapter != null && listView != null) {
			listView.setAdapter(null);
		}
	}

	@Override
	public void onSingleBtnClick(String mTag) {
		if ("address_error".equalsIgnoreCase(mTag)) {
		}
	}

	protected void initAdapter() {
		if (CtripAddressManager.getInstance().getAddressList() != null) {
			// The rows work on a Cloner copy rather than on the manager's own list object.
			addressModels = new Cloner().clone(CtripAddressManager.getInstance().getAddressList());
		} else {
			addressModels = new ArrayList<CustomerAddressItemModel>();
		}
		adapter = new AddressAdapter();
		if (addressModels != null) {
			// An empty list still gets the zero-row adapter. The list is hidden and the alert is
			// shown, and tapping the alert opens the editor for a new address.
			if (addressModels.size() == 0) {
				listView.setAdapter(adapter);
				hideListView();
				noAddressAlert.setVisibility(View.VISIBLE);
				noAddressAlert.setOnClickListener(addListener);
			} else {
				listView.setAdapter(adapter);
			    // Row clicks are wired only in the non-empty branch here; refreshAdapter wires
			    // them in both branches.
			    listView.setOnItemClickListener(itemClickListener);
			    showListView();
				noAddressAlert.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 测试环境下若在非UI线程调用这个方法，会抛出异常，提醒开发者非UI线程不能操作UI
	 * */
	protected void refreshAdapter() {
		if (CtripConfig.isTestEnv() && Looper.myLooper() != Looper.getMainLooper()) {
			throw  new RuntimeException("refresh UI data outside UiThread");
		}
		if(Looper.myLooper() != Looper.getMainLooper()){
			/**
			 * 非测试环境下在非UI线程调用时不抛异常，直接返回，不刷新UI
			 * */
			return;
		}
		if(CtripAddressManager.getInstance().getAddressList() != null){
			addressModels = new Cloner().clone(CtripAddressManager.getInstance().getAddressList());
		}else{
			addressModels = new ArrayList<CustomerAddressItemModel>();
		}
		// The adapter is not recreated here. If initAdapter never ran, adapter is null and a
		// non-empty list leaves the views unchanged. An empty list only hides the list and shows
		// the alert without notifying the adapter.
		if(addressModels != null && listView != null && noAddressAlert != null){
			listView.setOnItemClickListener(itemClickListener);
			if(addressModels.size() == 0){
				hideListView();
				noAddressAlert.setVisibility(View.VISIBLE);
				noAddressAlert.setOnClickListener(addListener);
			}else{
			    if(adapter != null){
					// The adapter reads the reassigned addressModels field, so a notify is enough
					// to redraw the new rows.
					adapter.notifyDataSetChanged();
					showListView();
					noAddressAlert.setVisibility(View.GONE);
			    }
			}
		}
	}

	protected void showListView() {
		listView.setVisibility(View.VISIBLE);

	}

	protected void hideListView() {
		listView.setVisibility(View.GONE);

	}

	/**
	 * Row ids are the row positions, so they change whenever the list is reordered or reloaded.
	 */
	public class AddressAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return addressModels.size();
		}

		@Override
		public Object getItem(int position){
			return addressModels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView selectedIcon;
			View itemContainer;
			ImageView actionIcon;
			TextView nameText;
			TextView countryCodeText;
			TextView mobileText;
			TextView addressText;
			TextView postCodeText;
			View actionArea;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A new row view is inflated only when no recycled view is offered. The holder stored
			// as its tag saves repeated findViewById lookups.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.address_list_item, null);
				holder = new ViewHolder();
				holder.mobileText = (TextView) convertView.findViewById(R.id.address_item_mobile);
				holder.addressText = (TextView) convertView.findViewById(R.id.address_item_address);
				holder.selectedIcon = (ImageView) convertView.findViewById(R.id.address_item_select_icon);
				holder.itemContainer = convertView.findViewById(R.id.address_item_container);
				holder.actionIcon = (ImageView) convertView.findViewById(R.id.address_item_edit_icon);
				holder.nameText = (TextView) convertView.findViewById(R.id.address_item_name);
				holder.countryCodeText = (TextView) convertView.findViewById(R.id.address_item_country_code);
				holder.postCodeText = (TextView) convertView.findViewById(R.id.address_item_postcode);
				holder.actionArea = convertView.findViewById(R.id.address_item_action_area);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			final CustomerAddressItemModel model = addressModels.get(position);

			// Tagged with its model so that a click handler can read it back; editListener expects
			// exactly this tag.
			holder.itemContainer.setTag(model);

			holder.itemContainer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The double-click guard drops fast repeat taps. The editor receives a Cloner
					// copy of the row's model.
					if(!CheckDoubleClick.isFastDoubleClick()){
						CustomerAddressItemModel editModel = new Cloner().clone(model);
						goToAddressEditView(editModel,false);
					}
				}
			});

			// Mobile number and address are masked through MaskHelper; name, country code and post
			// code are shown as stored.
			holder.mobileText.setText(MaskHelper.maskMobile(model.mobilephone));
			holder.countryCodeText.setText(model.countryCode);
			holder.addressText.setText(MaskHelper.maskAddress(model.provinceName + model.cityName + model.cantonName + model.address));
			holder.nameText.setText(model.recipient);
			holder.postCodeText.setText(model.postCode);
			addressText = model.recipient + model.provinceName + model.cityName+model.cantonName+model.address+model.postCode;
			// Styles are reset on every bind because a recycled view may still carry the black
			// selected style from another row.
			holder.addressText.setTextAppearance(activity, R.style.iOS_V631_Title2);
			holder.nameText.setTextAppearance(activity, R.style.iOS_V631_Title2);
			holder.postCodeText.setTextAppearance(activity, R.style.iOS_V631_Title2);
			holder.mobileText.setTextAppearance(activity, R.style.iOS_V631_Title2);
			if (selectAddress != null) {
				// A row counts as selected when its inforID matches or when its concatenated text
				// equals selectDetailAddress. With no selectAddress, every row shows the normal
				// icon.
				if(selectAddress.inforID == model.inforID || selectDetailAddress.equals(addressText)){
					holder.selectedIcon.setImageDrawable(getResources().getDrawable(R.drawable.widget_common_address_selected_deep));
					holder.addressText.setTextAppearance(activity, R.style.iOS_V631_Black);
                    holder.nameText.setTextAppearance(activity, R.style.iOS_V631_Black);
                    holder.postCodeText.setTextAppearance(activity, R.style.iOS_V631_Black);
                    holder.mobileText.setTextAppearance(activity, R.style.iOS_V631_Black);
				} else{
					holder.selectedIcon.setImageDrawable(getResources().getDrawable(R.drawable.widget_common_address_select_normal));
				}
			} else {
				holder.selectedIcon.setImageDrawable(getResources().getDrawable(R.drawable.widget_common_address_select_normal));
			}
			if (businessType == 149) {
					holder.selectedIcon.setVisibility(View.GONE);
			}

			if(isAddressListForCitySend){
				holder.postCodeText.setVisibility(View.GONE);
			}
			// Every row first gets the normal background, because a recycled view may have been
			// the last row before. Only the current last position then switches to the bottom
			// background.
			convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.widget_layout_background));
	        if (position == addressModels.size() - 1) {
	        	convertView.setBackgroundDrawable(getResources().getDrawable(R.drawable.list_bottom_bg));
	        }
			// For type 149 the text styles change and the action area is hidden. The whole row
			// becomes a click target that logs the joined address text and opens the editor on a
			// copy.
			if (businessType == 149) {
					holder.addressText.setTextAppearance(activity, R.style.iOS_V631_Caption);
					holder.nameText.setTextAppearance(activity, R.style.iOS_V631_Content);
					holder.postCodeText.setTextAppearance(activity, R.style.iOS_V631_Caption);
					holder.actionIcon.setImageResource(R.drawable.icon_align);
					holder.actionArea.setVisibility(View.GONE);
					convertView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							HashMap<String, String> params= new HashMap<String, String>();
							String selectAddress= model.provinceName + model.cityName + model.cantonName + model.address;
							params.put("address", selectAddress);
							CtripActionLogUtil.logTrace("o_widget_address_selected",params);
							if(!CheckDoubleClick.isFastDoubleClick()){
								CustomerAddressItemModel editModel = new Cloner().clone(model);
								goToAddressEditView(editModel, false);
							}
						}
					});
			}

			return convertView;
		}
	}

	/**
	 * isFirstEdit is true when a blank model is passed for a new address, and false for an
	 * existing row.
	 */
	protected abstract void goToAddressEditView(CustomerAddressItemModel model, final boolean isFirstEdit);

	public interface OnSaveButtonClickListener {
		void onSaveClick(CustomerAddressItemModel selectAddress);
	}

	public void setOnSaveButtonClickListener(
			OnSaveButtonClickListener onSaveButtonClickListener) {
		this.onSaveButtonClickListener = onSaveButtonClickListener;
	}

	public void setOnAddressOperateInterface(
			AddressOperateInterface onAddressOperateInterface) {
		this.onAddressOperateInterface = onAddressOperateInterface;
	}

	/**
	 * Shared by the add button and the empty-state alert; it opens the editor with a new empty
	 * model.
	 */
	protected View.OnClickListener addListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_address_add");
			if(!CheckDoubleClick.isFastDoubleClick()){
				goToAddressEditView(new CustomerAddressItemModel(), true);
			}
		}
	};

	/**
	 * This handler expects the clicked view's tag to be a CustomerAddressItemModel, as the item
	 * container is tagged in getView.
	 */
	protected View.OnClickListener editListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			CtripActionLogUtil.logCode("c_edit");
			if(!CheckDoubleClick.isFastDoubleClick()){
				goToAddressEditView((CustomerAddressItemModel)v.getTag(),false);
			}
		}
	};

	/**
	 * A plain row click selects rather than edits. The switch has only a default case, so every
	 * business type goes to checkAddress.
	 */
	protected AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			CtripActionLogUtil.logCode("c_item");
			if(!CheckDoubleClick.isFastDoubleClick()){
				switch (businessType) {
				default:checkAddress(addressModels.get(position));break;
				}
			}
		}
	};

	/**
	 * Type 149 skips validation entirely. Otherwise city-send lists use isAddressDataValidate,
	 * type 301 uses the phone-free check, and other types use the compatibility check. A result of
	 * -1 passes the address to the save listener. Any other result is used as a string resource id
	 * for the text of a single-button "address_error" dialog, whose button handler does nothing.
	 * For example, AddressListForHotel (301) without city send runs isAddressDataValidateNoPhone.
	 */
	public void checkAddress(CustomerAddressItemModel selectAddress){
		if (businessType != 149) {
			int errorCode;
			if (isAddressListForCitySend) {
				errorCode = AddressVarify.isAddressDataValidate(selectAddress,true,false);
			} else{
				if (businessType == 301) {
					errorCode = AddressVarify.isAddressDataValidateNoPhone(selectAddress,false,false);
				} else {
					errorCode = AddressVarify.canThisAddressBeSelectedForCompatible(selectAddress);
				}
			}
			if (errorCode == -1) {//地址格式校验通过
				if (onSaveButtonClickListener != null) {
					onSaveButtonClickListener.onSaveClick(selectAddress);
				}
			} else {//地址格式校验不通过
				showDialogFragment(new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "address_error")
				.setBackable(true).setSpaceable(true)
				.setDialogContext(CtripBaseApplication.getInstance().getString(errorCode)).creat());
			}
		}
	}

	protected CtripTitleView.SimpleTitleClickListener titleClick = new CtripTitleView.SimpleTitleClickListener(){
		public void onLogoClick(View view) {
			// The switch has only an empty default, so a logo click does nothing for every
			// business type.
			switch (businessType) {
			default:
				break;
			}
		}
	};

	/**
	 * Read once in onCreateView and cached in businessType.
	 */
	public abstract int getBussinessType();
}
