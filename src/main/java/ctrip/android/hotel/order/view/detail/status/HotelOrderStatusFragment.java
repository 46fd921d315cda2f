/*
 * Shows the status history of one hotel order in a panel that any tap dismisses. instance() packs
 * the order id and the overseas flag into arguments, and onViewCreated reads them back, binds the
 * views and sends the status request at once. The request hands two member lists to the order
 * sender, and the success callback reads them. The status-step list feeds the list adapter. The
 * operate-status list builds the horizontal status bar, except for overseas orders, which show a
 * time description instead; every callback hides the loading view.
 */
package ctrip.android.hotel.order.view.detail.status;

import ctrip.android.hotel.order.R;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripTextView;
import ctrip.android.hotel.model.model.HotelOrderStatusInformationModel;
import ctrip.android.hotel.model.model.OperateStatusBarModel;
import ctrip.android.hotel.order.sender.OrderSender;
import ctrip.android.hotel.view.UI.base.HotelBaseFragment;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.DeviceInfoUtil;
import ctrip.foundation.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HotelOrderStatusFragment extends HotelBaseFragment implements ValueAnimator.AnimatorUpdateListener,
        View.OnClickListener {
    private static final String TAG = HotelOrderStatusFragment.class.getSimpleName();
    private LinearLayout statusBarContainer;
    private TextView timeText;
    private HotelOrderStatusListView listView;
    private HotelOrderStatusAdapter adapter;
    private View loadingView;
    private boolean isOverseas;
    /**
     * Both lists are handed to the sender in requestOrderStatus and read back in the success
     * callback; nothing else in this class adds to them.
     */
    private List<HotelOrderStatusInformationModel> informationModels = new ArrayList<>();
    private List<OperateStatusBarModel> operateStatusModels = new ArrayList<>();

    public static HotelOrderStatusFragment instance(long orderId, boolean isOverseas) {
        HotelOrderStatusFragment fragment = new HotelOrderStatusFragment();
        Bundle bundle = new Bundle();
        // These key strings must match the ones read in onViewCreated, or the fragment would start
        // with order id 0 and the overseas flag false.
        bundle.putLong("order_id", orderId);
        bundle.putBoolean("param_key_is_oversea", isOverseas);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.hotel_main_tab_order_detail_status, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        long orderId = bundle.getLong("order_id");
        isOverseas = bundle.getBoolean("param_key_is_oversea");

        statusBarContainer = (LinearLayout) view.findViewById(R.id.layout_status_bar_container);
        timeText = (TextView) view.findViewById(R.id.tv_time_above_status_bar);
        listView = (HotelOrderStatusListView) view.findViewById(R.id.listview_order_status);
        listView.setDividerHeight(0);
        adapter = new HotelOrderStatusAdapter(getActivity());
        listView.setAdapter(adapter);
        loadingView = view.findViewById(R.id.progress_bar_view);
        // A click anywhere on the root view reaches onClick, which dismisses the fragment.
        view.setOnClickListener(this);
        // The status list is display only: it is disabled and not clickable, so its rows do not
        // react to taps.
        listView.setEnabled(false);
        listView.setClickable(false);
        // 直接请求订单状态
        requestOrderStatus(orderId);
    }

    public void onViewCreateCompleted() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same TAG as requestOrderStatus but passes a null token instead of the request's
        // token.
        cancelOtherSession(TAG, null);
    }

    @Override
    public void onClick(View v) {
        dismissSelf();
    }

    /**
     * 请求订单状态
     */
    private void requestOrderStatus(long orderId) {
        // The loading view stays visible until one of the three callbacks hides it.
        loadingView.setVisibility(View.VISIBLE);
        SenderResultModel senderResultModel = OrderSender.getInstance().sendOrderStatusRequest(orderId, informationModels, operateStatusModels);
        // Called with the new request's token before the request is handed to the server manager.
        cancelOtherSession(TAG, senderResultModel.getToken());
        CtripBussinessExchangeModel.BussinessSendModelBuilder builder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        builder.addServerInterface(serverCallback);
        // getActivity() must be a CtripBaseActivity, or this cast throws ClassCastException.
        CtripServerManager.getTargetNow(builder.create(), this, (CtripBaseActivity) getActivity());
    }

    private CtripServerInterfaceNormal serverCallback = new CtripServerInterfaceNormal() {
        @Override
        public void bussinessSuccess(String tag, ResponseModel responseModel, boolean isFromCache) {
            // The response can arrive after the fragment has left its activity; without this
            // check, getActivity().getLayoutInflater() in fillStatusBar would throw.
            if (getActivity() != null) {
                // Domestic orders get the status bar and no time text; overseas orders get the
                // time text and no status bar. An empty time description leaves the text view's
                // existing text in place.
                if (!isOverseas) {
                    fillStatusBar();
                    timeText.setVisibility(View.GONE);
                } else {
                    timeText.setVisibility(View.VISIBLE);
                    String timeDescription = HotelUtils.getOrderDetailTimeDesc();
                    if (!StringUtil.emptyOrNull(timeDescription)) {
                        timeText.setText(timeDescription);
                    }
                    statusBarContainer.setVisibility(View.GONE);
                }
                // An empty result leaves the adapter untouched rather than handing it an empty
                // list.
                if (!informationModels.isEmpty()) {
                    adapter.setData(informationModels);
                }
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        public void bussinessFail(String tag, ResponseModel responseModel, boolean isFromCache) {
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void bussinessCancel(String tag, ResponseModel responseModel) {
            loadingView.setVisibility(View.GONE);
        }
    };

    /**
     * Inflates one text view per operate-status model and appends it to the container in list
     * order; with no models the container is hidden instead.
     */
    private void fillStatusBar() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        int size = operateStatusModels.size();
        if (size == 0) {
            statusBarContainer.setVisibility(View.GONE);
        } else {
            for (int i = 0; i < size; i++) {
                OperateStatusBarModel statusInformationModel = operateStatusModels.get(i);
                CtripTextView statusTextView = (CtripTextView) inflater.inflate(R.layout.hotel_main_tab_order_detail_status_bar, statusBarContainer, false);
                statusTextView.setText(statusInformationModel.statusCode);
                // Disabled steps get gray text and the gray circle drawable, sized from 4dp and
                // 8dp converted to pixels.
                if (!statusInformationModel.enable) {
                    int titleColor = 0xFF808080;
                    statusTextView.setTextColor(titleColor);
                    Drawable grayCircle = getResources().getDrawable(R.drawable.status_bar_circle_bg_gray);
                    statusTextView.setCompoundDrawable(grayCircle, 2, DeviceInfoUtil.getPixelFromDip(4.0F), DeviceInfoUtil.getPixelFromDip(8.0F));
                }
                // The last step has its compound drawables and their padding cleared, so only the
                // steps before it carry a drawable.
                if (i == size - 1) {
                    statusTextView.setCompoundDrawables(null, null, null, null);
                    statusTextView.setCompoundDrawablePadding(0);
                }
                statusBarContainer.addView(statusTextView);
            }
        }
    }

    /**
     * Fades the status-bar children in one after another. The fraction range is split into count +
     * 1 equal portions; child i starts at i * portion and reaches full alpha two portions later.
     * With 3 children the portion is 0.25, so child 1 has alpha 0.5 at fraction 0.5, and child 2
     * reaches 1.0 exactly at fraction 1.0.
     */
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // 逐个隐藏/显示View
        float value = animation.getAnimatedFraction();
        int count = statusBarContainer.getChildCount();
        float portion = 1.0f / (count + 1);
        for (int i = 0; i < count; i++) {
            View child = statusBarContainer.getChildAt(i);
            float base = i * portion;
            float alpha = Math.max(0.0f, Math.min(1.0f, (value - base) / (2 * portion)));
            child.setAlpha(alpha);
        }
    }


}
