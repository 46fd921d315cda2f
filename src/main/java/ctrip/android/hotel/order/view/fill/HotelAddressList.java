/*
 * A mailing address picker for hotel orders, built on AddressListForHotel. initAdapter and
 * refreshAdapter both read the addresses from CtripAddressManager. The inner AddressAdapter reads
 * the fragment's addressModels field on every call, so reloading that field and calling
 * notifyDataSetChanged is enough to redraw. Tapping a row opens HotelAddressEdit in the same
 * container; its add, edit and delete callbacks each call refreshAdapter, and a delete is also
 * passed on to the DeleteAddressCallBack. The row that matches the address given to getInstance is
 * drawn with the selected icon and style.
 */
package ctrip.android.hotel.order.view.fill;

import ctrip.android.hotel.order.R;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.order.common.listener.AddressOperateInterface;
import ctrip.android.hotel.order.widget.AddressListForHotel;
import ctrip.android.personinfo.address.AddressVarify;
import ctrip.android.personinfo.address.CtripAddressManager;
import ctrip.android.personinfo.address.model.CustomerAddressItemModel;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.business.config.CtripConfig;
import ctrip.business.util.CheckDoubleClick;
import ctrip.business.util.MaskHelper;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

/**
 * description:邮寄地址选择列表
 */
public class HotelAddressList extends AddressListForHotel {

    /**
     * Receives the position reported by the edit screen's delete callback, before the list is
     * refreshed.
     */
    public interface DeleteAddressCallBack {
        void onAddressDeleted(int position);
    }

    public DeleteAddressCallBack mDeleteAddressCallBack;

    public static HotelAddressList getInstance(CustomerAddressItemModel addressModel) {
        HotelAddressList fragment = new HotelAddressList();
        fragment.updateSelectAddress(addressModel);
        return fragment;
    }

    /**
     * Stores the preselected address and, when it is not null, a key made by joining recipient,
     * provinceName, cityName, cantonName and address. Because getView compares rows against this
     * key, an address with a different inforID but the same joined text still shows as selected.
     * Null fields join as the text null.
     */
    private void updateSelectAddress(CustomerAddressItemModel addressModel) {
        this.selectAddress = addressModel;
        if (selectAddress != null) {
            this.selectDetailAddress = selectAddress.recipient + selectAddress.provinceName + selectAddress.cityName + selectAddress.cantonName + selectAddress.address;
        }
    }

    @Override
    protected void initAdapter() {
        // If the manager returns null, no adapter is set and the alert's visibility is left as it
        // was.
        addressModels = CtripAddressManager.getInstance().getAddressList();
        AddressAdapter addressAdapter = new AddressAdapter();
        if (addressModels != null) {
            if (addressModels.size() == 0) {
                listView.setAdapter(addressAdapter);
                hideListView();
                // With no addresses the list is hidden and the alert is shown, and tapping the
                // alert runs addListener. The adapter is still set so that refreshAdapter can
                // notify it later.
                noAddressAlert.setVisibility(View.VISIBLE);
                noAddressAlert.setOnClickListener(addListener);
            } else {
                listView.setAdapter(addressAdapter);
                listView.setOnItemClickListener(itemClickListener);
                showListView();
                noAddressAlert.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 将adapter中的持有地址模型的引用去掉
        if (listView != null && listView.getAdapter() != null) {
            listView.setAdapter(null);
        }
    }

    /**
     * 更新UI操作
     */
    @Override
    protected void refreshAdapter() {
        // In a test environment a call off the main thread throws. Elsewhere such a call falls
        // through to the check below and does nothing.
        if (CtripConfig.isTestEnv() && Looper.myLooper() != Looper.getMainLooper()) {
            throw new RuntimeException("refresh UI data outside UiThread");
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            addressModels = CtripAddressManager.getInstance().getAddressList();
            // All three must be non-null, so a call made before the views exist or after they are
            // gone is skipped.
            if (addressModels != null && listView != null && noAddressAlert != null) {
                listView.setOnItemClickListener(itemClickListener);
                if (addressModels.size() == 0) {
                    hideListView();
                    noAddressAlert.setVisibility(View.VISIBLE);
                } else {
                    // Relies on the adapter set by initAdapter; if onDetach has cleared it, the
                    // list is neither notified nor shown.
                    BaseAdapter addressAdapter = (BaseAdapter) listView.getAdapter();
                    if (addressAdapter != null) {
                        addressAdapter.notifyDataSetChanged();
                        showListView();
                        noAddressAlert.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    @Override
    protected void goToAddressEditView(CustomerAddressItemModel addressItemModel, boolean isNeedAdd) {
        // The edit screen gets the outer operate interface unchanged, plus an inner one that keeps
        // this list in step with each change.
        HotelAddressEdit editFragment = HotelAddressEdit.getInstance(addressItemModel, isNeedAdd);
        editFragment.setOnAddressOperateInterface(onAddressOperateInterface);
        editFragment.setOnInnerAddressOperateInterface(new AddressOperateInterface() {
            @Override
            public void onAddressAdded(CustomerAddressItemModel newAddress) {
                refreshAdapter();
            }

            @Override
            public void onAddressDeleted(int delPostion) {
                // The position goes to the external callback first, and only then is the list
                // reloaded.
                if (mDeleteAddressCallBack != null) {
                    mDeleteAddressCallBack.onAddressDeleted(delPostion);
                }
                refreshAdapter();
            }

            @Override
            public void onAddressEdited(CustomerAddressItemModel newAddress) {
                refreshAdapter();
            }
        });

        // Nothing is opened when the fragment has no activity.
        if (getActivity() != null) {

            // Looks up the view in the activity whose id equals this fragment's id, and adds the
            // edit screen there under its tag name.
            CtripFragmentExchangeController.addFragment(getFragmentManager(), editFragment, getActivity().findViewById(this.getId()).getId(), editFragment.getTagName());
        }
    }

    @Override
    public void checkAddress(CustomerAddressItemModel newAddress) {
        // A verifier result of -1 is treated as valid and goes to the save listener if one is set.
        // Any other value is used as a string resource id for the error dialog's text.
        int result = AddressVarify.isAddressDataValidate(newAddress, false, false);
        if (result == -1) {
            if (onSaveButtonClickListener != null) {
                onSaveButtonClickListener.onSaveClick(newAddress);
            }
        } else {
            showDialogFragment(
                    new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "address_error").
                            setBackable(true).setSpaceable(true).
                            setDialogContext(CtripBaseApplication.getInstance().getString(
                                            result)
                            ).creat());
        }
    }

    public void setDeleteAddressCallBack(DeleteAddressCallBack deleteAddressCallBack) {
        mDeleteAddressCallBack = deleteAddressCallBack;
    }

    /**
     * 显示用的Adapter
     */
    public class AddressAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the fragment's addressModels field at call time, so that field must not be
            // null while this adapter is attached.
            return addressModels.size();
        }

        @Override
        public Object getItem(int position) {
            return addressModels.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift when addresses are added or removed.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // New rows are inflated once and their child views are cached in a ViewHolder on the
            // tag; recycled rows reuse that holder.
            if (view == null) {
                view = inflater.inflate(R.layout.hotel_main_tab_owner_address_item, null);
                holder = new ViewHolder();
                holder.mobileText = (TextView) view.findViewById(R.id.tv_mobile);
                holder.addressText = (TextView) view.findViewById(R.id.tv_address);
                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select_item);
                holder.clickArea = view.findViewById(R.id.select_item_click_area);
                holder.defaultIcon = (ImageView) view.findViewById(R.id.iv_set_as_default);
                holder.nameText = (TextView) view.findViewById(R.id.tv_name);
                holder.postCodeText = (TextView) view.findViewById(R.id.tv_post_code);
                holder.countryCodeText = (TextView) view.findViewById(R.id.tv_countryCode);
                holder.itemContainer = view.findViewById(R.id.hotel_address_item_container);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            final CustomerAddressItemModel addressModel = addressModels.get(position);

            holder.clickArea.setTag(addressModel);
            // Each bind makes a new listener that captures this row's model. Fast repeat taps are
            // ignored, and the model goes through Cloner before it is opened for editing as an
            // existing address.
            holder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (CheckDoubleClick.isFastDoubleClick())
                        return;
                    if (addressModel != null) {
                        CustomerAddressItemModel editModel = (CustomerAddressItemModel) new Cloner().clone(addressModel);
                        goToAddressEditView(editModel, false);
                    }
                }
            });
            // The mobile number and street address pass through MaskHelper, while the name and
            // post code are shown as they are.
            holder.mobileText.setText(MaskHelper.maskMobile(addressModel.mobilephone));
            String detailAddr = addressModel.provinceName + addressModel.cityName + addressModel.cantonName + addressModel.address;
            holder.addressText.setText(MaskHelper.maskAddress(detailAddr));
            holder.nameText.setText(addressModel.recipient);
            holder.postCodeText.setText(addressModel.postCode);
            String info = addressModel.recipient + addressModel.provinceName + addressModel.cityName + addressModel.cantonName + addressModel.address;
            // Every field is reset to the normal style first, because a recycled row may still
            // carry the selected style from another position.
            holder.addressText.setTextAppearance(getActivity(), R.style.hotel_room_currentinfo_name);
            holder.nameText.setTextAppearance(getActivity(), R.style.hotel_room_currentinfo_name);
            holder.postCodeText.setTextAppearance(getActivity(), R.style.hotel_room_currentinfo_name);
            holder.mobileText.setTextAppearance(getActivity(), R.style.hotel_room_currentinfo_name);
            holder.countryCodeText.setTextAppearance(getActivity(), R.style.hotel_room_currentinfo_name);
            if (selectAddress != null) {
                // A row is selected when its inforID matches the preselected address or its joined
                // text equals selectDetailAddress. selectDetailAddress is only built when
                // selectAddress is not null, which is the case this guard checks.
                if (selectAddress.inforID == addressModel.inforID || selectDetailAddress.equals(info)) {
                    holder.selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.button_checkbox_select));
                    holder.addressText.setTextAppearance(getActivity(), R.style.hotel_round_address_select);
                    holder.nameText.setTextAppearance(getActivity(), R.style.hotel_round_address_select);
                    holder.postCodeText.setTextAppearance(getActivity(), R.style.hotel_round_address_select);
                    holder.mobileText.setTextAppearance(getActivity(), R.style.hotel_round_address_select);
                    holder.countryCodeText.setTextAppearance(getActivity(), R.style.hotel_round_address_select);
                } else {
                    holder.selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.button_checkbox_normal));
                }
            } else {
                holder.selectIcon.setImageDrawable(getResources().getDrawable(R.drawable.button_checkbox_normal));
            }
            // The default background is set on every bind and only the last row overrides it, so a
            // recycled row that was the last one gets the default back.
            view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_line_gat));
            if (position == addressModels.size() - 1) {
                view.setBackgroundDrawable(getResources().getDrawable(R.drawable.bottom_line_white));
            }
            // The post code is always hidden, though its text is still set above.
            holder.postCodeText.setVisibility(View.GONE);
            // The country code shows as + followed by the code, for example +44, unless it is
            // empty, 86 or 0.
            if (!StringUtil.emptyOrNull(addressModel.countryCode) && !addressModel.countryCode.equals("86") && !addressModel.countryCode.equals("0")) {
                holder.countryCodeText.setVisibility(View.VISIBLE);
                holder.countryCodeText.setText("+" + addressModel.countryCode);
            } else {
                holder.countryCodeText.setVisibility(View.GONE);
            }
            return view;
        }

        class ViewHolder {
            View itemContainer;
            ImageView selectIcon;
            View clickArea;
            TextView nameText;
            ImageView defaultIcon;
            TextView mobileText;
            TextView addressText;
            TextView postCodeText;
            TextView countryCodeText;
        }
    }
}
