/*
 * Shows an overseas hotel confirmation sheet built from order data in the cache bean and lets the
 * user save it as a JPEG. onCreate takes the cache bean from mViewData. onCreateView inflates the
 * frame, registers the loading callback and calls initViews, which inflates the sheet, looks up
 * each row and adds the sheet to the content container. getServerInterfaces hands the loading
 * layout to the base service fragment. When the layout reports success, bindOrderData fills or
 * hides rows; a failure shows an error dialog whose button closes the fragment. The save button
 * draws the content container into a bitmap, writes it to external storage and asks the media
 * scanner to index it.
 */
package ctrip.android.hotel.order.view.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.BaseServerInterface;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.hotel.order.bean.HotelOrderDetailCacheBean;
import ctrip.android.hotel.order.bean.viewmodel.ConfirmationOrdersViewModel;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.CtripBaseApplication;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripSingleDialogFragmentCallBack;
import ctrip.base.ui.fragment.CtripServiceFragment;
import ctrip.base.ui.loadinglayout.CtripLoadingCallBackListener;
import ctrip.base.ui.loadinglayout.CtripLoadingLayout;
import ctrip.business.ubt.CtripActionLogUtil;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class OverseaOrderConfrimFragment extends CtripServiceFragment implements View.OnClickListener, CtripSingleDialogFragmentCallBack {
    private View rootView;
    private HotelOrderDetailCacheBean cacheBean;
    /**
     * Returned as this fragment's only server interface; its listener is loadingCallback, which
     * either binds data or shows the error dialog.
     */
    private CtripLoadingLayout loadingLayout;
    /**
     * Holds the inflated sheet and is the view drawn into the saved image.
     */
    private LinearLayout contentContainer;
    /**
     * Kept from onCreateView so initViews can inflate the sheet with it.
     */
    LayoutInflater inflater;
    Button saveButton;
    TextView noteText;
    RelativeLayout noteLayout;
    TextView noteExtraText;
    RelativeLayout hotelNameLayout;
    TextView hotelNameText;
    RelativeLayout confirmNoLayout;
    TextView confirmNoText;
    RelativeLayout orderIdLayout;
    TextView orderIdText;
    RelativeLayout telephoneLayout;
    TextView telephoneText;
    RelativeLayout addressLayout;
    TextView addressText;
    RelativeLayout passengersLayout;
    TextView passengersText;
    RelativeLayout passengerNumLayout;
    TextView passengerNumText;
    RelativeLayout checkInLayout;
    TextView checkInText;
    RelativeLayout checkOutLayout;
    TextView checkOutText;
    RelativeLayout roomNameLayout;
    TextView roomNameText;
    RelativeLayout quantityLayout;
    TextView quantityText;
    RelativeLayout breakfastLayout;
    TextView breakfastText;
    RelativeLayout payTypeLayout;
    TextView payTypeText;
    RelativeLayout roomConditionLayout;
    TextView roomConditionText;
    RelativeLayout remarkLayout;
    TextView remarkText;
    RelativeLayout priceInfoLayout;
    TextView priceInfoText;
    public LinearLayout mTop_container;
    public SenderResultModel model;
    /**
     * Starts as an empty model and is replaced by bindOrderData with the cache bean's own object.
     */
    public ConfirmationOrdersViewModel mConfirmationOrder = new ConfirmationOrdersViewModel();

    private CtripLoadingCallBackListener loadingCallback = new CtripLoadingCallBackListener() {

        @Override
        public void businessSuccess(String taskCode, ResponseModel firstResponse, boolean isCache) {
            bindOrderData();
        }

        @Override
        public void businessFail(String taskCode, ResponseModel firstResponse, boolean isCache) {
            // Puts the loading layout into its error state with a fallback message, then shows a
            // single-button dialog tagged empty_error so onSingleBtnClick can close the fragment.
            HotelUtils.setLoadingLayoutError(firstResponse, getResources().getString(906625356), null);
            // For a SINGLE dialog, showDialog ignores the buniTag and exMessage arguments, so the
            // dialog shows only the response's error info and the title string. It is backable but
            // not spaceable.
            showDialog(CtripDialogType.SINGLE, "empty_error", "", getString(2131231912), firstResponse.getErrorInfo(), CtripBaseApplication.getInstance().getString(2131231789), true, false);
        }

        @Override
        public void businessCancel(String taskCode, ResponseModel firstResponse) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs after onCreate, so cacheBean is already set. The inflater and contentContainer must
        // both be stored before initViews, because initViews inflates the sheet with the inflater
        // and adds it to the container.
        rootView = inflater.inflate(906166432, container, false);
        loadingLayout = (CtripLoadingLayout) rootView.findViewById(906560066);
        loadingLayout.setCallBackListener(loadingCallback);
        this.inflater = inflater;
        contentContainer = (LinearLayout) rootView.findViewById(906560067);
        initViews();
        return rootView;
    }


    /**
     * Wraps the bundle as the fragment's arguments before the fragment is added.
     */
    public static OverseaOrderConfrimFragment newInstance(Bundle bundle) {
        OverseaOrderConfrimFragment fragment = new OverseaOrderConfrimFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void pressBack() {
        // Sends back through the activity's onKeyDown rather than finishing directly, and only
        // when the host is a CtripBaseActivity; otherwise nothing happens.
        if (getActivity() != null && getActivity() instanceof CtripBaseActivity) {
            KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            ((CtripBaseActivity) getActivity()).onKeyDown(KeyEvent.KEYCODE_BACK, keyEvent);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mViewData comes from the base fragment and is cast here, so a non-null value of any
        // other type throws ClassCastException.
        cacheBean = (HotelOrderDetailCacheBean) mViewData;
    }

    void bindOrderData() {
        // Replaces the default empty model. If cacheBean.confirmationOrder is null, nothing is bound and every row
        // keeps its inflated visibility.
        mConfirmationOrder = cacheBean.confirmationOrder;
        if (mConfirmationOrder != null) {
            // The note has no row layout, so passing null makes bindField toggle only the text
            // view.
            bindField(null, mConfirmationOrder.noteToHotel, noteText);
            bindField(hotelNameLayout, mConfirmationOrder.hotelName, hotelNameText);
            bindField(confirmNoLayout, mConfirmationOrder.confirmNo, confirmNoText);
            // Numeric fields are bound only when positive. An orderID of 0 skips bindField
            // entirely, so the row keeps its inflated visibility instead of being hidden.
            if (mConfirmationOrder.orderID > 0)
                bindField(orderIdLayout, String.valueOf(mConfirmationOrder.orderID), orderIdText);
            bindField(telephoneLayout, mConfirmationOrder.hotelTelephone, telephoneText);
            bindField(addressLayout, mConfirmationOrder.address, addressText);
            bindField(passengersLayout, mConfirmationOrder.passengers, passengersText);
            bindField(passengerNumLayout, mConfirmationOrder.passengerNum, passengerNumText);
            bindField(checkInLayout, mConfirmationOrder.checkIn, checkInText);
            bindField(checkOutLayout, mConfirmationOrder.checkOut, checkOutText);
            bindField(roomNameLayout, mConfirmationOrder.roomName, roomNameText);
            if (mConfirmationOrder.quantity > 0)
                bindField(quantityLayout, String.valueOf(mConfirmationOrder.quantity), quantityText);
            bindField(breakfastLayout, mConfirmationOrder.breakFast, breakfastText);
            bindField(payTypeLayout, mConfirmationOrder.payTypeInfo, payTypeText);
            bindField(roomConditionLayout, mConfirmationOrder.roomCondition, roomConditionText);
            bindField(remarkLayout, mConfirmationOrder.remark, remarkText);
            bindField(priceInfoLayout, mConfirmationOrder.priceInfo, priceInfoText);
        }
    }

    /**
     * With a layout, null or empty text hides the whole row, and any other text shows the row and
     * its text view. With no layout, only the text view's visibility and text change. For example,
     * a blank hotelName hides hotelNameLayout, while a blank noteToHotel hides just noteText.
     */
    void bindField(RelativeLayout layout, String text, TextView textView) {
        if (layout != null) {
            if (StringUtil.emptyOrNull(text)) {
                layout.setVisibility(View.GONE);
            } else {
                layout.setVisibility(View.VISIBLE);
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                }
            }
        } else {
            if (StringUtil.emptyOrNull(text)) {
                if (textView != null) {
                    textView.setVisibility(View.GONE);
                }
            } else {
                if (textView != null) {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(text);
                }
            }
        }
    }

    void initViews() {
        // Inflated without a parent, so its size in the container comes from the LayoutParams set
        // before addView below.
        View view = inflater.inflate(906166433, null);
        // The save button is found in the fragment's frame layout, while every row below is found
        // in the newly inflated sheet.
        saveButton = (Button) rootView.findViewById(906560065);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CtripActionLogUtil.logCode("c_save_to_phone");
                // Draws contentContainer as it is laid out at the moment of the click.
                saveViewAsImage(contentContainer);
            }
        });
        mTop_container = (LinearLayout) view.findViewById(2131624414);
        noteText = (TextView) view.findViewById(906560068);
        noteLayout = (RelativeLayout) view.findViewById(906560069);
        noteExtraText = (TextView) view.findViewById(906560070);
        hotelNameLayout = (RelativeLayout) view.findViewById(906560072);
        hotelNameText = (TextView) view.findViewById(906560074);
        confirmNoLayout = (RelativeLayout) view.findViewById(906560075);
        confirmNoText = (TextView) view.findViewById(906560077);
        orderIdLayout = (RelativeLayout) view.findViewById(906560078);
        orderIdText = (TextView) view.findViewById(906560080);
        telephoneLayout = (RelativeLayout) view.findViewById(906560081);
        telephoneText = (TextView) view.findViewById(906560083);
        addressLayout = (RelativeLayout) view.findViewById(906560084);
        addressText = (TextView) view.findViewById(906560086);
        passengersLayout = (RelativeLayout) view.findViewById(906560087);
        passengersText = (TextView) view.findViewById(906560089);
        passengerNumLayout = (RelativeLayout) view.findViewById(906560090);
        passengerNumText = (TextView) view.findViewById(906560092);
        checkInLayout = (RelativeLayout) view.findViewById(906560093);
        checkInText = (TextView) view.findViewById(906559998);
        checkOutLayout = (RelativeLayout) view.findViewById(906560095);
        checkOutText = (TextView) view.findViewById(906560001);
        roomNameLayout = (RelativeLayout) view.findViewById(906560097);
        roomNameText = (TextView) view.findViewById(906560099);
        quantityLayout = (RelativeLayout) view.findViewById(906560100);
        quantityText = (TextView) view.findViewById(906560102);
        breakfastLayout = (RelativeLayout) view.findViewById(906560103);
        breakfastText = (TextView) view.findViewById(906560105);
        payTypeLayout = (RelativeLayout) view.findViewById(906560106);
        payTypeText = (TextView) view.findViewById(906560108);
        roomConditionLayout = (RelativeLayout) view.findViewById(906560109);
        roomConditionText = (TextView) view.findViewById(906560111);
        remarkLayout = (RelativeLayout) view.findViewById(906560112);
        remarkText = (TextView) view.findViewById(906560114);
        priceInfoLayout = (RelativeLayout) view.findViewById(906560115);
        priceInfoText = (TextView) view.findViewById(906560117);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Adds the sheet at full width and at the height of its content; the saved image later
        // takes the container's measured size.
        contentContainer.addView(view, layoutParams);

    }

    private void saveViewAsImage(View view) {
        if (view != null) {
            Bitmap bitmap;
            Canvas canvas;
            // Uses the measured size, so the view must already be laid out; a measured width or
            // height of 0 makes createBitmap throw.
            bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.RGB_565);
            canvas = new Canvas(bitmap);
            // RGB_565 has no alpha channel, so a solid background is painted first and the view is
            // drawn over it.
            canvas.drawColor(getResources().getColor(2131558543));//设置背景色
            view.draw(canvas);
            canvas.save();

            saveBitmap(bitmap);
        }
    }

    //保存图片
    @SuppressWarnings("deprecation")
    private String saveBitmap(Bitmap bitmap) {
        Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
        // Saves to a fixed folder on external storage, with a file name made of the order ID and a
        // fixed suffix ending in .jpg, so each order has one image name.
        String save_image_path = Environment.getExternalStorageDirectory().getPath() + "/Ctrip/HotelConfirmImage/";
        String orderId = String.valueOf(cacheBean.orderInfo.orderID);
        String name = orderId + "酒店确认单.jpg";
        try {
            File directory = new File(save_image_path);
            // If the folder can't be created, the file calls below throw and the failure toast is
            // shown instead.
            if (!directory.exists()) {
                directory.mkdirs();
            }
            File imageFile = new File(save_image_path + name);
            // An existing image for the same order is deleted and recreated, so saving again
            // overwrites the earlier file.
            if (!imageFile.exists()) {
                imageFile.createNewFile();
            } else {
                imageFile.delete();
                imageFile.createNewFile();
            }
            FileOutputStream out = new FileOutputStream(imageFile);
            try {
                // JPEG at quality 80. close runs in finally, so the stream is released even if
                // compress or flush throws.
                bitmap.compress(format, 80, out);
                out.flush();
            } finally {
                out.close();
            }
            // The success toast and media scan run only after the file is fully written. Any
            // exception, including a storage permission failure, goes to the catch and shows the
            // failure toast.
            Toast.makeText(getActivity(), getResources().getString(906625044), Toast.LENGTH_SHORT).show();
            scanMediaFile(getActivity(), save_image_path + name);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), getResources().getString(906625043), Toast.LENGTH_SHORT).show();
        }

        // Returns the folder path rather than the file path; the only caller ignores it.
        return save_image_path;

    }


    private void scanMediaFile(Context context, String path) {
        // Broadcasts the file URI so the system media scanner indexes the new image and it appears
        // in media listings.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(path);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
    }

    @Override
    public void onClick(View v) {
        // Ignores a click that CheckDoubleClick judges too soon after the previous one.
        if (CheckDoubleClick.isFastDoubleClick()) {
            return;
        }
        int id = v.getId();
        switch (id) {
            // Only this id is handled; any other id falls through to the default case with no
            // effect.
            case 2131624434:
                CtripActionLogUtil.logCode("c_back");
                pressBack();
                break;
            default:
                break;
        }
    }


    /**
     * The base service fragment takes these interfaces for its requests, so results arrive through
     * the loading layout and its loadingCallback.
     */
    public ArrayList<BaseServerInterface> getServerInterfaces(String token) {
        ArrayList<BaseServerInterface> list = new ArrayList<BaseServerInterface>();
        list.add(loadingLayout);
        return list;
    }

    /**
     * Positive and negative texts are set only for EXCUTE dialogs; other types use only the
     * content, the title and the back and space flags. This fragment is passed as the callback, so
     * single-button clicks reach onSingleBtnClick.
     */
    private void showDialog(CtripDialogType type, String dialogTag, String buniTag,
                            String exMessage, String dialogContext, String dialogTitle, boolean isBackAble, boolean isSpaceAble) {

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder exchangeModelBuilder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(type, dialogTag);
        if (type == CtripDialogType.EXCUTE) {
            exchangeModelBuilder.setPostiveText(exMessage);
            exchangeModelBuilder.setNegativeText(buniTag);
        }
        exchangeModelBuilder.setDialogContext(dialogContext);
        exchangeModelBuilder.setDialogTitle(dialogTitle);
        exchangeModelBuilder.setBackable(isBackAble).setSpaceable(isSpaceAble);
        //定制参数
        CtripDialogExchangeModel ctripDialogExchangeModelSingle = exchangeModelBuilder.creat();

        CtripDialogManager.showDialogFragment(getFragmentManager(),
                ctripDialogExchangeModelSingle, this, (CtripBaseActivity) getActivity());
    }

    @Override
    public void onSingleBtnClick(String tag) {
        // Closes the fragment only for the load-error dialog; any other tag is ignored.
        if ("empty_error".equals(tag)) {
            dismissSelf();
        }
    }

}
