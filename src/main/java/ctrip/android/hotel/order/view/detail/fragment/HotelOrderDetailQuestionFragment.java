/*
 * Shows the order's frequently asked questions once order detail has loaded, or hides itself when
 * there are none. A non-empty faqQueryKey triggers a background FAQ task; its list replaces
 * faqItems, and the first shownCount questions fill the grid, with a "more" link when the list is
 * longer. Tapping a question collapses every item, traces the click, and builds a copy of the list
 * with the tapped item first and expanded. openFaqTarget then shows that list in an in-app FAQ
 * view or opens an H5 page, depending on the item's transType. Visibility is switched with
 * fragment hide and show transactions.
 */
package ctrip.android.hotel.order.view.detail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import ctrip.android.activity.CtripBaseActivityV2;
import ctrip.android.activity.interfaces.CtripServerInterfaceNormal;
import ctrip.android.activity.manager.CtripServerManager;
import ctrip.android.hotel.order.R;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.HotelFaqItemViewModel;
import ctrip.android.hotel.order.sender.segment.task.HotelOrderFaqTask;
import ctrip.android.hotel.order.view.detail.CancelDialogHelper;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.view.common.constant.HotelConstant;
import ctrip.android.hotel.monitor.HotelLogUtil;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleBaseLayout;
import ctrip.android.hotel.view.common.widget.recyclable.RecycleGridLayout;
import ctrip.base.logical.model.exchangeModel.CtripBussinessExchangeModel;
import ctrip.base.logical.util.CtripActionLogUtil;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.business.viewmodel.ResponseModel;
import ctrip.foundation.util.StringUtil;
import ctrip.sender.SenderResultModel;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderDetailQuestionFragment extends HotelOrderDetailBaseFragment implements View.OnClickListener
{
	private TextView moreQuestionText;
	private HotelOrderFaqTask faqTask;
	private RecycleGridLayout gridLayout;
	private FaqAdapter adapter;
	/**
	 * Kept across rebinds and handed to the grid on each showFaqs call, so the grid can reuse
	 * child views.
	 */
	private RecycleBaseLayout.RecycleBin recycleBin = new RecycleBaseLayout.RecycleBin();
	/**
	 * Full FAQ list in server order; the grid shows a prefix of it, so a grid position is also an
	 * index here.
	 */
	private ArrayList<HotelFaqItemViewModel> faqItems = new ArrayList<HotelFaqItemViewModel>();
	private RecycleBaseLayout.OnItemClickListener itemClickListener = new RecycleBaseLayout.OnItemClickListener()
	{
		@Override
		public void onItemClick(ListAdapter adapter, View v, int position)
		{
			// Clicks coming from any other adapter are ignored.
			if (adapter instanceof FaqAdapter)
			{
				collapseAll(faqItems);
				CtripActionLogUtil.logCode("c_newOrderdetail_commonProblem");

				// The position indexes faqItems directly, because the grid shows faqItems in order
				// starting at 0.
				traceQuestionClick(mOrderDetailCacheBean, faqItems, position);
				ArrayList<HotelFaqItemViewModel> sorted = moveToTop(faqItems, position);
				// FaqAdapter.getView stores the item itself as the view's tag.
				HotelFaqItemViewModel viewModel = (HotelFaqItemViewModel) v.getTag();
				openFaqTarget(viewModel, sorted);
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.hotel_order_detail_question_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		moreQuestionText = (TextView) view.findViewById(R.id.meet_more_question_txt);
		gridLayout = (RecycleGridLayout) view.findViewById(R.id.meet_question_gridlayout);
	}

	@Override
	public void onOrderDetailSenderSuccess()
	{
		// Without a query key no request is made and the fragment is hidden.
		if (StringUtil.emptyOrNull(mOrderDetailCacheBean.faqQueryKey))
		{
			setHiddenState(true);
		} else
		{
			loadOrderDetailCache();
		}
	}

	private void loadOrderDetailCache()
	{
		faqTask = new HotelOrderFaqTask(mOrderDetailCacheBean);
		SenderResultModel model = HotelSegmentLoadSender.getInstance().sendSingleTask(faqTask);
		CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(model);
		// Loads quietly, with no progress indicator or cover.
		builder.setbIsShowErrorInfo(true).setJumpFirst(false).setbShowProcess(false).setbShowCover(false).setbIsCancleable(false);
		builder.addServerInterface(new CtripServerInterfaceNormal()
		{

			@Override
			public void bussinessSuccess(String tag, ResponseModel model, boolean bPrepare)
			{
				super.bussinessSuccess(tag, model, bPrepare);
				if (getActivity() != null)
				{
					// A null or empty result hides the fragment rather than showing an empty grid.
					if (faqTask.faqList == null || faqTask.faqList.isEmpty())
					{
						setHiddenState(true);
					} else
					{
						faqItems = HotelFaqItemViewModel.changeModel(faqTask.faqList);
						// The show transaction is committed only when the fragment is currently
						// hidden.
						if (isHidden())
						{
							setHiddenState(false);
						}
						bindFaqs(faqItems);
					}
				}
			}

			@Override
			public void bussinessFail(String tag, ResponseModel model, boolean bPrepare)
			{
				super.bussinessFail(tag, model, bPrepare);
			}

		});
		CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivityV2) getActivity());
	}

	private void bindFaqs(List<HotelFaqItemViewModel> viewModels)
	{
		int shownNums = faqTask.shownCount;
		// With 8 questions and shownCount 5, five are shown and the "more" link appears; with 5 or
		// fewer the link's visibility is left unchanged.
		if (viewModels.size() > shownNums)
		{
			moreQuestionText.setVisibility(View.VISIBLE);
			moreQuestionText.setOnClickListener(this);
		}

		showFaqs(shownNums);
	}

	private void showFaqs(int supposedNums)
	{
		// 如果列表不足->全显示
		// 否则 -> 显示指定条数的常见问题
		List<HotelFaqItemViewModel> shownViewModels = new ArrayList<HotelFaqItemViewModel>();
		gridLayout.setRecycleBin(recycleBin);
		gridLayout.setChildSize(100000, DeviceInfoUtil.getPixelFromDip(36));
		adapter = new FaqAdapter(getActivity());
		// Fewer items than requested shows them all; otherwise subList takes the first
		// supposedNums, which covers the equal case too.
		if (faqItems.size() < supposedNums)
		{
			shownViewModels.addAll(faqItems);
		} else
		{
			shownViewModels.addAll(faqItems.subList(0,supposedNums));
		}
		adapter.replaceItems(shownViewModels);
		gridLayout.setAdapter(adapter);
		gridLayout.setOnItemClickListener(itemClickListener);
	}

	private void traceQuestionClick(HotelOrderDetailCacheBean cacheBean, ArrayList<HotelFaqItemViewModel> sortedItems, int position)
	{
		// The question text at the position is traced together with the order ID and the query
		// key.
		String question = sortedItems.get(position).question;
		traceQuestion(cacheBean.orderInfo.orderID, question, cacheBean.faqQueryKey);
	}

	private void traceQuestion(Long orderId, String question, String description)
	{
		// Only normal and overseas hotel types are traced; any other data type logs nothing.
		if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.NormalHotel)
		{
			// 国内
			HotelLogUtil.traceHotelOrderDetailQuestion("o_hotel_inland_orderdetail_questions", orderId, question, description);
		} else if (mOrderDetailCacheBean.hotelDataType == HotelConstant.HotelDataType.OverseasHotel)
		{
			// 海外
			HotelLogUtil.traceHotelOrderDetailQuestion("o_hotel_oversea_orderdetail_questions", orderId, question, description);
		}
	}

	private void collapseAll(List<HotelFaqItemViewModel> faqItems)
	{
		for (HotelFaqItemViewModel model : faqItems)
		{
			model.isExpanded = false;
		}
	}

	static class FaqViewHolder
	{
		TextView titleView;
	}

	private class FaqAdapter extends ArrayAdapter<HotelFaqItemViewModel>
	{
		public FaqAdapter(Context context)
		{
			// The layout resource is -1 because getView inflates its own layout.
			super(context, -1);
		}

		public void replaceItems(List<HotelFaqItemViewModel> items)
		{
			clear();
			if (items != null)
			{
				addAll(items);
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			FaqViewHolder holder;
			if (convertView == null)
			{
				holder = new FaqViewHolder();
				convertView = getActivity().getLayoutInflater().inflate(R.layout.hotel_order_detail_question_title_layout, parent, false);
				holder.titleView = (TextView) convertView.findViewById(R.id.hotel_order_detail_question_txt);
				convertView.setTag(holder);
			} else
			{
				// The tag holds the item (below), not a holder, so the title view is looked up again.
				holder = new FaqViewHolder();
				holder.titleView = (TextView) convertView.findViewById(R.id.hotel_order_detail_question_txt);
			}
			HotelFaqItemViewModel item = getItem(position);
			// The tag is overwritten with the item on every bind, so a recycled view never carries
			// a holder.
			convertView.setTag(item);
			holder.titleView.setText(item.question);
			return convertView;
		}
	}

	private void setHiddenState(boolean isHidden)
	{
		// commitAllowingStateLoss lets the hide or show go through even after the activity has
		// saved its state.
		FragmentManager manager = getActivity().getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		if (isHidden)
		{
			transaction.hide(HotelOrderDetailQuestionFragment.this);
		} else
		{
			transaction.show(HotelOrderDetailQuestionFragment.this);
		}
		transaction.commitAllowingStateLoss();
	}

	/**
	 * The source list is not reordered, but the target's isExpanded flag is set on the shared
	 * object; for [A,B,C,D] at position 2 the result is [C,A,B,D].
	 */
	private ArrayList<HotelFaqItemViewModel> moveToTop(List<HotelFaqItemViewModel> source, int position)
	{
		ArrayList<HotelFaqItemViewModel> first = new ArrayList<HotelFaqItemViewModel>();
		ArrayList<HotelFaqItemViewModel> rests = new ArrayList<HotelFaqItemViewModel>();
		HotelFaqItemViewModel target = source.get(position);
		target.isExpanded = true;
		first.add(0, target);
		first.addAll(source.subList(0, position));
		rests.addAll(source.subList(position + 1, source.size()));
		first.addAll(rests);
		return first;
	}

	@Override
	public void onClick(View v)
	{
		// The "more" link traces a fixed label instead of a question, then opens the target of the
		// list's last item with the whole list in original order.
		if (v.getId() == R.id.meet_more_question_txt)
		{
			CtripActionLogUtil.logCode("c_newOrderdetail_commonProblem");

			traceQuestion(mOrderDetailCacheBean.orderInfo.orderID, "更多问题", mOrderDetailCacheBean.faqQueryKey);
			collapseAll(faqItems);
			openFaqTarget(faqItems.get(faqItems.size() - 1), faqItems);
		}
	}

	private void openFaqTarget(HotelFaqItemViewModel viewModel, ArrayList<HotelFaqItemViewModel> sorted)
	{
		if (viewModel != null)
		{
			String url = viewModel.transUrl;
			int transType = viewModel.transType;
			// transType 0 shows the in-app FAQ list using the reordered list; any other type opens
			// its URL, and only when the URL is non-empty.
			if (transType == 0)
			{
				CancelDialogHelper.showFaqList(getActivity(), mOrderDetailCacheBean, sorted);
			} else
			{
				if (!StringUtil.emptyOrNull(url))
				{
					HotelUtils.goHotelH5Page(getActivity(), url);
				}
			}
		}
	}
}
