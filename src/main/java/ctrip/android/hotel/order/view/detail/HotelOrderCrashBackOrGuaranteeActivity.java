/*
 * Collects a room name or number for each booked room of a hotel order and sends them so that a
 * cash-back, a guarantee-deposit release, or both can be reviewed. onCreate reads the order id,
 * room count, title and button action code from the launching Intent and maps that code to the
 * request's action type. It then builds one input row per room and sets the tip text. The submit
 * button, guarded against fast double taps, checks that every row is filled, joins the trimmed
 * entries with commas and sends them as an OrderHurryTask along with the action type and order id.
 * On success the keyboard is hidden and the screen finishes with the task's result value; on
 * failure the server's error is shown. The title-bar back area goes through the same onKeyDown
 * path as the hardware back key.
 */
package ctrip.android.hotel.order.view.detail;

import ctrip.android.hotel.order.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.sotp.models.ResponseModel;
import ctrip.android.basebusiness.sotp.models.SenderResultModel;
import ctrip.android.basebusiness.ui.text.CtripEditText;
import ctrip.android.basebusiness.utils.CtripStatusBarUtil;
import ctrip.android.hotel.monitor.logubt.HotelActionLogUtil;
import ctrip.android.hotel.order.orderfill.sender.task.detail.OrderHurryTask;
import ctrip.android.hotel.sender.segmentLoad.HotelSegmentLoadSender;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.android.hotel.view.common.view.HotelFragmentBackable;
import ctrip.business.sotp.CtripBussinessExchangeModel;
import ctrip.business.sotp.CtripServerInterfaceNormal;
import ctrip.business.sotp.CtripServerManager;
import ctrip.business.util.CheckDoubleClick;
import ctrip.foundation.imm.CtripInputMethodManager;
import ctrip.foundation.util.StringUtil;

/**
 * Room-name entry screen for the review request; it is its own click listener for both the back
 * area and the submit button.
 */
public class HotelOrderCrashBackOrGuaranteeActivity extends CtripBaseActivity implements View.OnClickListener {
    private TextView titleView;
    private FrameLayout overlayLayout;
    private Button submitButton;
    private LinearLayout roomContainer;
    /**
     * Order id from the "hotel_order_id" extra, 0 when absent; it is sent unchanged with the
     * request.
     */
    private long orderId;


    /**
     * Set only by mapActionType from rightBtnAction; it stays 0 when that code is not 4, 5 or 6,
     * and then fillTexts leaves the tip untouched.
     */
    private int actionType; // 1 = 返现   2 = 解冻担保金   3 = 返现和解冻担保金
    /**
     * Number of input rows addRoomInputs builds; 0 or a negative value builds none.
     */
    private int quantity;//房间数
    private String rightBtnName; //标题名字
    /**
     * Raw action code from the Intent; only 4, 5 and 6 are recognised.
     */
    private int rightBtnAction;
    private TextView tipText;
    /**
     * Each pass of addRoomInputs overwrites this, so it ends up holding the last row's input; it
     * is used only to hide the keyboard.
     */
    private CtripEditText roomInput;
    /**
     * Kept as a field so the success callback can read this request's resultValue once the
     * response arrives.
     */
    private OrderHurryTask sender;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When a replacement is registered under this key and index, the call is handed to it with
        // the same arguments and the body below is skipped; every method here starts with this
        // check.
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 1) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return;
        }
        super.onCreate(savedInstanceState);
        CtripStatusBarUtil.setStatusBarForBlueTitleBar(this);
        setContentView(R.layout.activity_order_detail_crash_back_or_guarantee);

        PageCode = "hotel_enter_roomNumbe";

        // Order matters: extras are read first because fillTexts and addRoomInputs depend on
        // quantity, actionType and rightBtnName, and views must be bound before listeners and rows
        // are attached.
        readIntentExtras();

        bindViews();

        bindClickListeners();

        addRoomInputs();

        fillTexts();
    }

    /**
     * 从 Intent 中读取订单信息
     */
    private void readIntentExtras() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 2) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 2).accessFunc(2, new Object[0], this);
            return;
        }
        Intent intent = getIntent();
        orderId = intent.getLongExtra("hotel_order_id", 0);
        quantity = intent.getIntExtra("hotel_quantity", 0);


        rightBtnName = intent.getStringExtra("hotel_right_btn_name");
        rightBtnAction = intent.getIntExtra("hotel_right_btn_action", 0);
        // Must run after rightBtnAction is read, since the mapping works only from that field.
        mapActionType();
    }


    // 4 = 返现   5 = 解冻担保金   6 = 返现和解冻担保金
    private void mapActionType() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 3) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 3).accessFunc(3, new Object[0], this);
            return;
        }
        // Example: a code of 5 gives actionType 2. Any other code leaves actionType unchanged,
        // which is 0 on a fresh instance.
        if (rightBtnAction == 4) {
            actionType = 1;
        } else if (rightBtnAction == 5) {
            actionType = 2;
        } else if (rightBtnAction == 6) {
            actionType = 3;
        }
    }

    private void bindViews() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 4) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 4).accessFunc(4, new Object[0], this);
            return;
        }
        titleView = (TextView) findViewById(R.id.hotel_common_title);

        roomContainer = (LinearLayout) findViewById(R.id.container_room_inputs);

        // The title-bar left area acts as the back control; its click reaches onClick and then
        // closeSelf.
        overlayLayout = (FrameLayout) findViewById(R.id.hotel_layout_common_title_left);

        submitButton = (Button) findViewById(R.id.btn_submit);

        tipText = (TextView) findViewById(R.id.tv_tip);
    }


    private void addRoomInputs() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 5) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 5).accessFunc(5, new Object[0], this);
            return;
        }
        // Clears old rows first so that a repeated call does not stack duplicates.
        roomContainer.removeAllViews();
        for (int i = 0; i < quantity; i++) {
            // Inflated against the container so it gets the right layout params, but not attached;
            // addView below attaches it.
            View roomInputView = getLayoutInflater().inflate(R.layout.item_room_name_input, roomContainer, false);
            roomInput = (CtripEditText)roomInputView.findViewById(R.id.room_name_inputView);
            // These watcher callbacks do nothing beyond the replacement check.
            roomInput.setEditorWatchListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    if (ASMUtils.getInterface("4730c72eeeb2209fbab652ebc35adb2a", 1) != null) {
                        ASMUtils.getInterface("4730c72eeeb2209fbab652ebc35adb2a", 1).accessFunc(1, new Object[]{s, new Integer(start), new Integer(count), new Integer(after)}, this);
                    }
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (ASMUtils.getInterface("4730c72eeeb2209fbab652ebc35adb2a", 2) != null) {
                        ASMUtils.getInterface("4730c72eeeb2209fbab652ebc35adb2a", 2).accessFunc(2, new Object[]{s, new Integer(start), new Integer(before), new Integer(count)}, this);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    if (ASMUtils.getInterface("4730c72eeeb2209fbab652ebc35adb2a", 3) != null) {
                        ASMUtils.getInterface("4730c72eeeb2209fbab652ebc35adb2a", 3).accessFunc(3, new Object[]{editable}, this);
                    }
                }
            });
            roomContainer.addView(roomInputView);
        }
    }

    /**
     * Returns false at the first child whose trimmed text is empty or null, and true when every
     * row has text; with no rows (quantity 0) it returns true.
     */
    public boolean allRoomsFilled() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 6) != null) {
            return (Boolean) ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 6).accessFunc(6, new Object[0], this);
        }
        for (int i = 0; i < roomContainer.getChildCount(); i++) {
            CtripEditText input = (CtripEditText)roomContainer.getChildAt(i);
            if (StringUtil.emptyOrNull(input.getEditorText().trim())) {
                return false;
            }
        }
        return true;
    }


    private void bindClickListeners() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 7) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 7).accessFunc(7, new Object[0], this);
            return;
        }
        // Both views share onClick, which tells them apart by view id.
        overlayLayout.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    private void fillTexts() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 8) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 8).accessFunc(8, new Object[0], this);
            return;
        }
        // Title comes straight from the "hotel_right_btn_name" extra and may be null.
        titleView.setText(rightBtnName);
        // Tip text depends on the action type: 1 cash-back, 2 deposit release, 3 both; any other
        // value keeps the layout's default text.
        if (actionType == 1) {
            tipText.setText("填写房间号或者房间名加快审核，更快获得返现");
        } else if (actionType == 2) {
            tipText.setText("填写房间号或者房间名加快审核，更快解冻担保金");
        } else if (actionType == 3) {
            tipText.setText("填写房间号或者房间名加快审核，更快获得返现和解冻担保金");
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, KeyEvent event) {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 9) != null) {
            return (Boolean) ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 9).accessFunc(9, new Object[]{new Integer(keyCode), event}, this);
        }
        // Only the back key gets extra handling; every key is still passed on to the superclass
        // afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                FragmentManager fragmentManager = getSupportFragmentManager();
                // Hides the keyboard before leaving so it does not linger over the previous
                // screen.
                if (roomInput != null) {
                    CtripInputMethodManager.hideSoftInput(roomInput.getmEditText());
                }
                // With a non-empty back stack, the topmost entry's name is used as a fragment tag;
                // if the fragment it finds implements HotelFragmentBackable, it is told about the
                // back press. The activity's default back handling still runs afterwards.
                int count = fragmentManager.getBackStackEntryCount();
                if (count > 0) {
                    FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(count - 1);
                    Fragment fragment = fragmentManager.findFragmentByTag(backStackEntry.getName());

                    if (fragment instanceof HotelFragmentBackable) {
                        ((HotelFragmentBackable) fragment).onBackPressed();
                    }
                }
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 10) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 10).accessFunc(10, new Object[]{v}, this);
            return;
        }
        final int id = v.getId();
        if (id == R.id.hotel_layout_common_title_left) {
            closeSelf();
        } else if (id == R.id.btn_submit) {
            // Taps that come too soon after the previous one are ignored, so a double tap sends
            // only one request.
            if (!CheckDoubleClick.isFastDoubleClick()) {
                HotelActionLogUtil.logCode("c_inputRoomNumber_submit");
                // If any row is blank, a 2000 ms toast asks for room names and nothing is sent.
                if(!allRoomsFilled()) {
                    HotelUtils.showToast("请输入你入住的房间名或者房间号", 2000);
                } else {
                    submitOrder();
                }
            }
        }
    }



    /**
     * Joins the trimmed row texts with commas and no trailing comma, for example "101", " 102 ",
     * "A" become "101,102,A"; with no rows the result is "".
     */
    private String joinRoomNames() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 11) != null) {
            return (String) ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 11).accessFunc(11, new Object[0], this);
        }
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < roomContainer.getChildCount(); i ++) {
            String name = ((CtripEditText)roomContainer.getChildAt(i)).getEditorText().trim();
            // Only the last row is appended without a following comma.
            if (roomContainer.getChildCount() > 0 && i == roomContainer.getChildCount() - 1) {
                result.append(name);
            } else {
                result.append(name).append(",");
            }
        }
        return result.toString();
    }

    private void submitOrder() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 12) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 12).accessFunc(12, new Object[0], this);
            return;
        }
        String roomName = joinRoomNames();
        sender = new OrderHurryTask(roomName, actionType, orderId);
        // The task is turned into a sender result model by the shared segment sender, which the
        // request builder below wraps.
        SenderResultModel senderResultModel = HotelSegmentLoadSender.getInstance().sendSingleTask(sender);
        CtripBussinessExchangeModel.BussinessSendModelBuilder sendModelBuilder = new CtripBussinessExchangeModel.BussinessSendModelBuilder(senderResultModel);
        // Server error info is shown, but there is no progress dialog or cover and the request
        // cannot be cancelled; the loading text is set even though progress is hidden.
        sendModelBuilder.setbIsShowErrorInfo(true)
                .setJumpFirst(false)
                .setbShowProcess(false)
                .setbShowCover(false)
                .setbIsCancleable(false)
                .setProcessText(getString(R.string.hotel_loading));
        sendModelBuilder.addServerInterface(new CtripServerInterfaceNormal() {
            @Override
            public void bussinessSuccess(String packageName, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("ac3cfb05566036a00c4282840108f620", 1) != null) {
                    ASMUtils.getInterface("ac3cfb05566036a00c4282840108f620", 1).accessFunc(1, new Object[]{packageName, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                // Runs the default handling first, then hides the keyboard, then closes with the
                // message held in the task created for this submit.
                super.bussinessSuccess(packageName, responseModel, isCache);
                if (roomInput != null) {
                    CtripInputMethodManager.hideSoftInput(roomInput.getmEditText());
                }
                HotelOrderDetailUtil.finishWithMessage(HotelOrderCrashBackOrGuaranteeActivity.this, sender.resultValue);

            }

            @Override
            public void bussinessFail(String packageName, ResponseModel responseModel, boolean isCache) {
                if (ASMUtils.getInterface("ac3cfb05566036a00c4282840108f620", 2) != null) {
                    ASMUtils.getInterface("ac3cfb05566036a00c4282840108f620", 2).accessFunc(2, new Object[]{packageName, responseModel, new Byte(isCache ? (byte) 1 : (byte) 0)}, this);
                    return;
                }
                super.bussinessFail(packageName, responseModel, isCache);
                // Shows the server's error text; the screen stays open so the user can edit the
                // rooms and submit again.
                HotelUtils.showToast(responseModel.getErrorInfo());
            }
        });
        // Starts the request built above; its outcome arrives only through the two callbacks.
        CtripServerManager.getTargetNow(sendModelBuilder.create(), null, this);


    }

    private void closeSelf() {
        if (ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 13) != null) {
            ASMUtils.getInterface("79e5d804ad04b45b993a444f5f56e6f1", 13).accessFunc(13, new Object[0], this);
            return;
        }
        // Simulates a back key press so the title-bar back area shares keyboard hiding and
        // fragment back handling with the hardware key.
        onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

}
