/*
 * Builds a grid of entry cells for an order once its detail has loaded, and runs a self-service
 * information-correction flow from it. initEditLayout turns each titled extra item into a cell and
 * always appends a final correction cell; tapping an extra-item cell opens its H5 page. Tapping
 * the correction cell sends a request, and on success a custom dialog lists the bean's
 * correctOptions. An option with a jumpUrl opens H5; any other option raises a confirmation dialog
 * and is remembered in pendingItemIndex, so that the positive button submits its content. Both
 * dialogs share one tag, which getCustomerView, the button callbacks and dismissDialog use to find
 * them.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.BaseServerInterface;
import ctrip.android.activity.manager.CtripDialogManager;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.activity.model.CtripDialogType;
import ctrip.android.fragment.dialog.CtripBaseDialogFragmentV2;
import ctrip.android.fragment.dialog.CtripCustomerFragmentCallBack;
import ctrip.android.fragment.dialog.CtripHandleDialogFragmentEvent;
import ctrip.android.hotel.model.model.ExtraItemInfoModel;
import ctrip.android.hotel.model.model.HotelInfoCorrectOptionItemModel;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.sender.OrderSenderManager;
import ctrip.android.hotel.order.view.detail.HotelInformationCorrectionDialog;
import ctrip.android.hotel.order.view.detail.adapter.HotelOrderDetailEditAdapter;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;
import ctrip.android.hotel.viewmodel.ExtraItemInfoModelViewModel;
import ctrip.base.core.util.CommonUtil;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.model.exchangeModel.CtripDialogExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for hotel order detail as edit status
 */
public class HotelOrderDetailEditFragment extends HotelOrderDetailBaseFragment implements CtripCustomerFragmentCallBack, CtripHandleDialogFragmentEvent
{
	/**
	 * Cells in display order; after initEditLayout the last entry is always the correction cell.
	 */
	private List<ExtraItemInfoModelViewModel> viewModels = new ArrayList<ExtraItemInfoModelViewModel>();
	private RecycleGridLayout correctionLayout;
	private HotelOrderDetailEditAdapter adapter;
	private View dialogView;
	/**
	 * Index into correctOptions of the option awaiting confirmation; it stays 0 until an option
	 * without a jumpUrl is clicked.
	 */
	private int pendingItemIndex;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.hotel_order_detail_edit_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		correctionLayout = (RecycleGridLayout) view.findViewById(R.id.hotel_order_detail_edit_layout);
	}

	@Override
	public void updateStatusAfterOrderCancel()
	{
	}

	@Override
	public void onOrderDetailSenderSuccess()
	{
		// Rebuilds the grid on every successful detail load; initEditLayout clears its own state
		// first.
		initEditLayout();
	}

	/**
	 * 显示增值服务和信息修改入口的视图
	 */
	public void initEditLayout()
	{
		// Cleared so that a reload does not append duplicate cells.
		viewModels.clear();

		if (mOrderDetailCacheBean.extraItems != null && mOrderDetailCacheBean.extraItems.size() > 0)
		{
			for (ExtraItemInfoModel extraItem : mOrderDetailCacheBean.extraItems)
			{
				// Items with no title are dropped, so a grid position need not equal an index in
				// extraItems.
				if (extraItem != null && !StringUtil.emptyOrNull(extraItem.title))
				{
					ExtraItemInfoModelViewModel viewModel = new ExtraItemInfoModelViewModel();
					viewModel.mTitle = extraItem.title;
					viewModel.mUrl = extraItem.entryUrl;
					viewModel.mItemType = extraItem.itemType;
					viewModels.add(viewModel);
				}
			}
		}

		// Appended unconditionally as the last cell so the click handler can recognise it by
		// position; with two titled extra items, viewModels has 3 entries and position 2 is the
		// correction cell.
		ExtraItemInfoModelViewModel model = new ExtraItemInfoModelViewModel();
		model.mTitle = getResources().getString(R.string.hotel_order_detail_information_correction);
		viewModels.add(model);

		// A fresh adapter is built on each rebuild instead of reusing the previous one.
		adapter = new HotelOrderDetailEditAdapter(getActivity());
		// The column count equals the cell count, so every cell sits in a single row.
		correctionLayout.setColumnCount(viewModels.size());
		adapter.setData(viewModels);
		correctionLayout.setAdapter(adapter);
		correctionLayout.setOnItemClickListener(itemClickListener);
	}

	private RecycleBaseLayout.OnItemClickListener itemClickListener = new RecycleBaseLayout.OnItemClickListener()
	{

		@Override
		public void onItemClick(ListAdapter adapter, View v, int position)
		{
			// 当点击信息修改时
			if (position == viewModels.size() - 1)
			{
				CtripActionLogUtil.logCode("c_information_correct");
				getHotelInfoCorrectionOptionList();
			} else
			{
				// Any other position maps directly into viewModels, whose order matches the grid.
				ExtraItemInfoModelViewModel model = viewModels.get(position);
				// itemType 1 logs one code and every other type logs the second; logging happens
				// before the URL check, so cells without a URL are still logged.
				if (model.mItemType == 1)
				{
					CtripActionLogUtil.logCode("c_order_detail_suggest");
				} else
				{
					CtripActionLogUtil.logCode("c_order_detail_redpacket");
				}

				if (model != null && !StringUtil.emptyOrNull(model.mUrl))
				{
					HotelUtils.goHotelH5Page(getActivity(), model.mUrl);
				}
			}
		}
	};

	/**
	 * 获取可供修改的信息项
	 */
	public void getHotelInfoCorrectionOptionList()
	{
		// The request is built from the cached order bean; on success the dialog below is built
		// from the bean's correctOptions.
		SenderResultModel resultModel = OrderSenderManager.getInstance().getHotelInfoCorrectionOptions(mOrderDetailCacheBean);
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
		// A blocking progress cover is shown, the request cannot be cancelled, and error info is
		// displayed.
		builder.setbIsShowErrorInfo(true).setJumpFirst(false)
				.setbShowProcess(true).setbShowCover(true).setbIsCancleable(false);
		CtripBussinessExchangeModel cModel = builder.create();

		cModel.addServerInterface(new BaseServerInterface()
		{
			@Override
			public void bussinessSuccess(String url, ResponseModel model, boolean bPrepare)
			{
				// The dialog view is kept so getCustomerView can hand it to the dialog framework
				// under the shared tag.
				dialogView = createCorrectionDialog(getActivity());
			}

			@Override
			public void bussinessStar(SenderResultModel resultModel)
			{

			}

			@Override
			public void bussinessFail(String url, ResponseModel model, boolean bPrepare)
			{
				// Failure only shows the server's error text; no dialog is created.
				CommonUtil.showToast(model.getErrorInfo());
			}

			@Override
			public void bussinessCancel(String tag, ResponseModel model)
			{

			}
		});
		CtripServerManager.getTargetNow(cModel, this, (CtripBaseActivityV2) getActivity());
	}

	private View createCorrectionDialog(Context ctx)
	{
		HotelInformationCorrectionDialog dialog = new HotelInformationCorrectionDialog(ctx);
		// The dialog lists the same correctOptions that the click handler indexes into.
		dialog.init(mOrderDetailCacheBean.correctOptions);
		dialog.setOnDetailItemClickListener(new HotelInformationCorrectionDialog.OnDetailItemClickListener()
		{

			@Override
			public void onItemClick(int index)
			{
				// Ignore indexes outside correctOptions and clicks that arrive after the
				// fragment has left its activity.
				if (index >= 0 && mOrderDetailCacheBean.correctOptions.size() > index && getActivity() != null)
				{
					CtripActionLogUtil.logCode("c_correct_item");
					HotelInfoCorrectOptionItemModel itemModel = mOrderDetailCacheBean.correctOptions.get(index);
					// A non-empty jumpUrl means the correction happens on an H5 page, so the list
					// dialog is closed after navigating.
					if (!StringUtil.emptyOrNull(itemModel.jumpUrl))
					{// 信息修改H5修改
						HotelUtils.goHotelH5Page(getActivity(), itemModel.jumpUrl);
						dismissDialog("Information_Correction_Dialog");
					} else
					{// 一键修改
						String content = "您确认\"" + itemModel.content + "\"吗?";
						// The confirmation reuses the list dialog's tag, so onPositiveBtnClick,
						// onNegtiveBtnClick and dismissDialog act on it through that same tag.
						showDialog(CtripDialogType.EXCUTE,
								"Information_Correction_Dialog", // 设置对话框的命名标记
								ctx.getResources().getString(R.string.hotel_room_dialog_revise_check_icon_negtive_tag), ctx.getString(R.string.hotel_room_dialog_revise_check_icon_positive_tag), content, "", true, true);

						// Recorded after the confirmation is raised; onPositiveBtnClick reads it
						// to choose which option's content to submit.
						pendingItemIndex = index;
					}
				}
			}

			@Override
			public void onCloseClick()
			{
				dismissDialog("Information_Correction_Dialog");
			}
		});

		// The correction view fills its container in both directions.
		dialog.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));

		// A CUSTOMER dialog has no built-in content; the framework asks getCustomerView with this
		// tag for its view. It is shown without a title bar.
		CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.CUSTOMER, "Information_Correction_Dialog");
		builder.setHasTitle(false).setSpaceable(true);
		CtripDialogExchangeModel dialogModel = builder.creat();
		CtripDialogManager.showDialogFragment(getFragmentManager(), dialogModel, this, null);

		// Returned to the success callback, which stores it in dialogView.
		return dialog.getView();
	}

	/**
	 * Positive and negative button texts apply only to EXCUTE dialogs; autoHidden maps to
	 * setBackable and isContextClickable to setSpaceable.
	 */
	private void showDialog(CtripDialogType type, String tag, String negtiveText, String positiveText, String content, String title, boolean autoHidden, boolean isContextClickable)
	{
		CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, tag);
		if (type == CtripDialogType.EXCUTE)
		{
			builder.setPostiveText(positiveText).setNegativeText(negtiveText);
		}
		builder.setDialogContext(content);
		builder.setDialogTitle(title).setBackable(autoHidden).setSpaceable(isContextClickable);
		CtripDialogExchangeModel dialogModel = builder.creat();
		CtripDialogManager.showDialogFragment(getFragmentManager(), dialogModel, this, (CtripBaseActivityV2) getActivity());

	}

	/**
	 * Supplies content only for the correction tag; every other tag gets null.
	 */
	@Override
	public View getCustomerView(String tag)
	{
		// 信息修改
		if ("Information_Correction_Dialog".equals(tag))
		{
			return dialogView;
		}

		return null;
	}

	@Override
	public void onPositiveBtnClick(String tag)
	{
		// The tag is compared ignoring case, and pendingItemIndex is range-checked against the
		// current correctOptions before its content is submitted.
		if (tag.equalsIgnoreCase("Information_Correction_Dialog")
				&& pendingItemIndex >= 0 && mOrderDetailCacheBean.correctOptions.size() > pendingItemIndex)
		{
			submitHotelInfoCorrectionContent(mOrderDetailCacheBean.correctOptions.get(pendingItemIndex).content);
		}
	}

	@Override
	public void onNegtiveBtnClick(String tag)
	{
		// Only the correction dialog reacts to the negative button; other tags are ignored.
		if (tag.equalsIgnoreCase("Information_Correction_Dialog"))
		{
			dismissDialog("Information_Correction_Dialog");
		}
	}

	/*
	 * 提交自助修改信息
	 */
	public void submitHotelInfoCorrectionContent(String content)
	{
		// Sends the confirmed option's content text as the correction.
		SenderResultModel resultModel = OrderSenderManager.getInstance().submitHotelInfoCorrection(mOrderDetailCacheBean, content);
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(resultModel);
		builder.setbIsShowErrorInfo(true).setJumpFirst(false)
				.setbShowProcess(true).setbShowCover(true).setbIsCancleable(false);
		CtripBussinessExchangeModel cModel = builder.create();

		cModel.addServerInterface(new BaseServerInterface()
		{
			@Override
			public void bussinessSuccess(String url, ResponseModel model, boolean bPrepare)
			{
				// The UI is touched only while the fragment is still attached; the dialog is
				// closed and then a success toast is shown.
				if (getActivity() != null)
				{
					dismissDialog("Information_Correction_Dialog");
					showToast(getActivity(), getActivity().getResources().getString(R.string.hotel_order_detail_success_tips));
				}
			}

			@Override
			public void bussinessStar(SenderResultModel resultModel)
			{

			}

			@Override
			public void bussinessFail(String url, ResponseModel model, boolean bPrepare)
			{
				// On failure the dialog stays open and the server's error text is toasted.
				CommonUtil.showToast(model.getErrorInfo());
			}

			@Override
			public void bussinessCancel(String tag, ResponseModel model)
			{

			}
		});
		CtripServerManager.getTargetNow(cModel, this, (CtripBaseActivityV2) getActivity());
	}

	/**
	 * Finds the dialog fragment registered under the tag and asks it to dismiss itself; nothing
	 * happens when the fragment has no activity or no fragment manager.
	 */
	private void dismissDialog(String tag)
	{
		if (getActivity() != null)
		{
			FragmentManager manager = getFragmentManager();
			if (manager != null)
			{
				CtripBaseDialogFragmentV2 dialog = (CtripBaseDialogFragmentV2) manager.findFragmentByTag(tag);
				dialog.dismissSelf();
			}
		}
	}

	/**
	 * Empty messages and a null context are skipped; otherwise a single-line custom layout is
	 * shown as a long toast at the bottom.
	 */
	private void showToast(Context context, String message)
	{
		if (!StringUtil.emptyOrNull(message) && context != null)
		{
			Toast toast = new Toast(context);
			LayoutInflater inflate = LayoutInflater.from(context);
			View view = inflate.inflate(R.layout.hotel_common_single_line_txt, null);
			TextView txtMessage = (TextView) view.findViewById(R.id.hotel_common_toast_message_txt);

			txtMessage.setText(message);

			toast.setView(view);

			toast.setDuration(Toast.LENGTH_LONG);
			toast.setGravity(Gravity.BOTTOM, 0, 0);
			toast.show();
		}

	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
	}
}
