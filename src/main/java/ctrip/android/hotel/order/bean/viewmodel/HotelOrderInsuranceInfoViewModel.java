/*
 * Converts insurance items from an order response into holder view models through the static
 * changeModel, one new model per item in input order. isExpand is separate per-instance display
 * state that changeModel does not set.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.HotelInsurancesInformationListItem;
import ctrip.business.ViewModel;

import java.util.ArrayList;
import java.util.List;

/*
 * 保险信息模型
 * */

public class HotelOrderInsuranceInfoViewModel extends ViewModel {
	//保单持有人列表模型
	public static List<HotelOrderInsuranceHolderViewModel> changeModel(List<HotelInsurancesInformationListItem> modelList) {

		// If a replacement is registered under index 1, it runs with no instance and its result is
		// returned instead.
		if(ASMUtils.getInterface("1822cf144e6676a296d5fbff6360e149",1)!=null) {
			return (List<HotelOrderInsuranceHolderViewModel>) ASMUtils.getInterface("1822cf144e6676a296d5fbff6360e149", 1).accessFunc(1, new Object[]{modelList}, null);
		}

		List<HotelOrderInsuranceHolderViewModel> insuranceHolderViewModelsList = new ArrayList<>();
		// modelList must be non-null; an empty list returns an empty result.
		for (HotelInsurancesInformationListItem item : modelList) {
			HotelOrderInsuranceHolderViewModel model = new HotelOrderInsuranceHolderViewModel();
			// Field names differ across the mapping: policyHolders becomes holderName, productCode
			// becomes orderNumber, and identityType and identityNo become passPortTitle and
			// passPortID.
			model.holderName = item.policyHolders;
			model.orderNumber = item.productCode;
			model.passPortTitle = item.identityType;
			model.passPortID = item.identityNo;
			model.holderBirthday = item.birth;
			model.gender = item.gender;
			model.url = item.url;
			insuranceHolderViewModelsList.add(model);
		}
		return insuranceHolderViewModelsList;
	}

	public boolean isExpand = false;
}
