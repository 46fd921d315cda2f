/*
 * Holds the accident-insurance section of a hotel order form and derives its prices and labels
 * from the insurance options in a response. transResponseModelToViewModel builds the model from a
 * HotelInsurancesType. When the earlier model was shown, it also carries over the user's open
 * state, chosen option, quantity and insured people. The option whose isDefault flag is set acts
 * as the current choice: getSelectInsuranceModel returns it, and getTotalPrice and
 * getDisplayTotalPrice read its amounts and scale or label them by quantity. Each method first
 * hands the call to a registered hot-fix patch when ASMUtils returns one.
 */
package ctrip.android.hotel.order.bean.viewmodel;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.model.model.AmountType;
import ctrip.android.hotel.model.model.HotelInsurancesModel;
import ctrip.android.hotel.model.model.HotelInsurancesType;
import ctrip.android.personinfo.passenger.model.CtripPassengerModel;
import ctrip.business.ViewModel;
import ctrip.foundation.util.Cloner;
import ctrip.foundation.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public class HotelAccidentInsuranceModel extends ViewModel
{
	public boolean showModule;
	public String insuranceTitle;
	public String insuranceDescription;
	public String insuranceDescriptionOn;
	public String detailUrl;
	/**
	 * Expanded state of the section; set from bit 2 of the response flag, or copied from the
	 * previous model.
	 */
	public boolean isOpened;
	/**
	 * Upper bound that updateFromModel applies to a carried-over quantity.
	 */
	public int maxQuantity;
	/**
	 * Number of insured units; it multiplies the price in getTotalPrice and sets the "N x" prefix
	 * in getDisplayTotalPrice.
	 */
	public int quantity;
	/**
	 * updateFromModel trims this list from the end to at most quantity entries.
	 */
	public ArrayList<CtripPassengerModel> insuredPersonList;
	public String iconUrl;
	public String companyName;
	/**
	 * The entry with isDefault set serves as the user's current choice for pricing and selection.
	 */
	public ArrayList<HotelInsurancesModel> insuranceList;
	public String insuranceTitleSelected;

	{
		this.showModule = false;
		this.insuranceTitle = "";
		this.insuranceDescription = "";
		this.insuranceDescriptionOn = "";
		this.detailUrl = "";
		this.isOpened = false;
		this.maxQuantity = 0;
		this.quantity = 0;
		this.iconUrl = "";
		this.companyName = "";
		this.insuranceList = new ArrayList();
		this.insuredPersonList = new ArrayList();
	}

	/**
	 * previousModel must be non-null because its showModule is read; a new instance, whose
	 * showModule is false, carries nothing over. insuranceList is the response's own list, so when
	 * updateFromModel re-marks isDefault it changes the response's insurance objects too.
	 */
	public static HotelAccidentInsuranceModel transResponseModelToViewModel(HotelInsurancesType insurancesType, HotelAccidentInsuranceModel previousModel)
	{
		// A registered hot-fix patch takes over the whole method.
		if (ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 1) != null)
			return (HotelAccidentInsuranceModel)ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 1).accessFunc(1, new Object[] { insurancesType, previousModel }, null);
		HotelAccidentInsuranceModel viewModel = new HotelAccidentInsuranceModel();
		viewModel.showModule = true;
		viewModel.insuranceTitle = insurancesType.insuranceTypeTitle;
		viewModel.insuranceDescription = insurancesType.insuranceTypeDescription;
		viewModel.insuranceDescriptionOn = insurancesType.insuranceTypeDescriptionOn;
		viewModel.detailUrl = insurancesType.detailUrl;
		// Bit 2 of flag: flag 3 gives 3 & 2 = 2, so the section starts open, while flag 1 leaves
		// it closed.
		viewModel.isOpened = ((insurancesType.flag & 0x2) == 2);
		viewModel.maxQuantity = insurancesType.maxQty;
		viewModel.quantity = 1;
		viewModel.insuranceList = insurancesType.insurances;
		viewModel.iconUrl = insurancesType.iconUrl;
		// Keep the user's earlier choices when the module was already shown.
		if (previousModel.showModule)
			viewModel.updateFromModel(previousModel);
		// The company name comes from the first option, whatever its isDefault flag.
		if ((insurancesType.insurances != null) && (insurancesType.insurances.size() > 0))
			viewModel.companyName = insurancesType.insurances.get(0).companyName;
		return viewModel;
	}

	/**
	 * Total for price type 1, the same as getTotalPrice(false).
	 */
	public AmountType getTotalPrice()
	{
		if (ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 2) != null)
			return (AmountType)ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 2).accessFunc(2, new Object[0], this);
		return getTotalPrice(false);
	}

	/**
	 * Walks to the first default option and returns the clone of its first amount of the requested
	 * type, with the price multiplied by quantity. It returns null when there is no default option
	 * or that option has no such amount.
	 */
	public AmountType getTotalPrice(boolean alternatePriceType)
	{
		if (ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 3) != null)
			return (AmountType)ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 3).accessFunc(3, new Object[] { new Byte(alternatePriceType ? (byte)1 : 0) }, this);
		Iterator insuranceIterator = this.insuranceList.iterator();
		while (true)
		{
			if (!insuranceIterator.hasNext())
				return null;
			HotelInsurancesModel insurance = (HotelInsurancesModel)insuranceIterator.next();
			if (!insurance.isDefault)
				continue;
			// Only the first default insurance is considered; price type 1 normally, 2 when requested.
			Iterator amountIterator = insurance.amountList.iterator();
			while (true)
			{
				if (!amountIterator.hasNext())
					return null;
				AmountType amount = (AmountType)amountIterator.next();
				// Skips the amount unless priceType is 1 with alternatePriceType false, or 2 with
				// it true.
				if ((((alternatePriceType) || (amount.priceType != 1)) && ((!alternatePriceType) || (amount.priceType != 2))))
					continue;
				AmountType totalAmount = new Cloner().clone(amount);
				// Negative prices count as 0 before scaling: priceValue 1500 with quantity 3 gives
				// 4500, and priceValue -200 gives 0.
				totalAmount.price.priceValue = new BigDecimal(Math.max(0.0F, amount.price.priceValue)).multiply(new BigDecimal(this.quantity)).longValue();
				return totalAmount;
			}
		}
	}

	/**
	 * Builds the price label from the first default option's price-type-1 amounts, with the
	 * currency symbol styled by a TextAppearanceSpan. It returns an empty builder when there is no
	 * default option or no such amount.
	 */
	public SpannableStringBuilder getDisplayTotalPrice(Context context)
	{
		if (ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 4) != null)
			return (SpannableStringBuilder)ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 4).accessFunc(4, new Object[] { context }, this);
		SpannableStringBuilder builder = new SpannableStringBuilder();
		Iterator insuranceIterator = this.insuranceList.iterator();
		while (insuranceIterator.hasNext())
		{
			HotelInsurancesModel insurance = (HotelInsurancesModel)insuranceIterator.next();
			if (!insurance.isDefault)
				continue;
			Iterator amountIterator = insurance.amountList.iterator();
			while (amountIterator.hasNext())
			{
				AmountType amount = (AmountType)amountIterator.next();
				// The inner loop keeps going after a match, so if several amounts have price type
				// 1, the last one decides the text.
				if (amount.priceType != 1)
					continue;
				if (this.quantity > 1)
				{
					builder = new SpannableStringBuilder(this.quantity + " x " + "¥" + amount.price.getPriceValueForDisplay());
					// Style only the currency symbol that follows the quantity prefix.
					builder.setSpan(new TextAppearanceSpan(context, 906690798), (this.quantity + " x ").length(), 1 + (this.quantity + " x ").length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
					continue;
				}
				String priceText = "¥" + amount.price.getPriceValueForDisplay();
				builder = new SpannableStringBuilder(priceText);
				int appearanceStyle = 906690798;
				int symbolEnd = "¥".length();
				builder.setSpan(new TextAppearanceSpan(context, appearanceStyle), 0, symbolEnd, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			// Leaves after the first default option, whether or not it had a type-1 amount.
			break;
		}
		return builder;
	}

	/**
	 * Returns the first option with isDefault set, or null when none is marked.
	 */
	public HotelInsurancesModel getSelectInsuranceModel()
	{
		if (ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 5) != null)
			return (HotelInsurancesModel)ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 5).accessFunc(5, new Object[0], this);
		Iterator iterator = this.insuranceList.iterator();
		HotelInsurancesModel insurance;
		do
		{
			if (!iterator.hasNext())
				return null;
			insurance = (HotelInsurancesModel)iterator.next();
		}
		while (!insurance.isDefault);
		return insurance;
	}

	/**
	 * Carries the user's state from previousModel into this new model. It relies on insuranceList
	 * already holding the new options and on maxQuantity already being set.
	 */
	private void updateFromModel(HotelAccidentInsuranceModel previousModel)
	{
		if (ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 7) != null)
		{
			ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 7).accessFunc(7, new Object[] { previousModel }, this);
			return;
		}
		this.isOpened = previousModel.isOpened;
		String defaultInsuranceId = findDefaultInsuranceId(previousModel.insuranceList);
		// When the old model had no default, or the new list is null or empty, the isDefault flags
		// from the response stay as they are.
		if ((!StringUtil.isEmpty(defaultInsuranceId)) && (this.insuranceList != null) && (this.insuranceList.size() > 0))
		{
			Iterator iterator = this.insuranceList.iterator();
			while (iterator.hasNext())
			{
				HotelInsurancesModel insurance = (HotelInsurancesModel)iterator.next();
				// Entries without an ID keep their own isDefault flag; every other entry becomes
				// default only when its ID matches the old choice.
				if ((insurance == null) || (StringUtil.isEmpty(insurance.insurancesID)))
					continue;
				insurance.isDefault = defaultInsuranceId.equals(insurance.insurancesID);
			}
		}
		// Clamps the old quantity: maxQuantity 3 and previous quantity 5 give 3, and maxQuantity 0
		// gives 0, which empties the list below.
		this.quantity = Math.min(this.maxQuantity, previousModel.quantity);
		// The list object is shared with previousModel, so the trimming below also shortens
		// previousModel's list.
		this.insuredPersonList = previousModel.insuredPersonList;
		// Removes from the end: 4 people with quantity 2 leave the first 2.
		while (this.insuredPersonList.size() > this.quantity)
			this.insuredPersonList.remove(-1 + this.insuredPersonList.size());
	}

	/**
	 * Returns the ID of the first non-null option marked default, or an empty string for a null,
	 * empty or unmarked list.
	 */
	private String findDefaultInsuranceId(ArrayList<HotelInsurancesModel> insurances)
	{
		if (ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 8) != null)
			return (String)ASMUtils.getInterface("6a2c7875df51a8b576103e559ed84986", 8).accessFunc(8, new Object[] { insurances }, this);
		if ((insurances == null) || (insurances.size() == 0))
			return "";
		Iterator iterator = insurances.iterator();
		while (true)
		{
			if (!iterator.hasNext())
				return "";
			HotelInsurancesModel insurance = (HotelInsurancesModel)iterator.next();
			if ((insurance == null) || (!insurance.isDefault))
				continue;
			return insurance.insurancesID;
		}
	}
}
