/*
 * Shows a single-button failure dialog over an otherwise empty activity and closes the activity
 * once the dialog goes away. The transition is zeroed both on create and on pause, so neither
 * opening nor leaving this screen animates.
 */
package ctrip.android.hotel.order.comment;

import android.os.Bundle;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.base.component.dialog.CtripDialogCallBackContainer;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogHandleEvent;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;

public class HotelCommentErrorActivity extends CtripBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero enter and exit animations are set before anything else runs, so only the dialog
        // appears to open.
        overridePendingTransition(0, 0);

        super.onCreate(savedInstanceState);

        CtripDialogExchangeModel.CtripDialogExchangeModelBuilder modelBuilder =
            new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(CtripDialogType.SINGLE, "goto_comment_error");
        modelBuilder.setDialogContext("喔噢，打开失败，请稍后重试");
        modelBuilder.setDialogTitle("").setBackable(true).setSpaceable(true);

        CtripDialogCallBackContainer backContainer =
            new CtripDialogCallBackContainer();
        // Dismissing and cancelling both finish the activity; without these callbacks the empty
        // activity would stay on screen after the dialog closes.
        backContainer.dismissCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                finish();
            }
        };
        backContainer.onCancelCallBack = new CtripDialogHandleEvent() {
            @Override
            public void callBack() {
                finish();
            }
        };

        CtripDialogExchangeModel builderModel = modelBuilder.creat();
        CtripDialogManager.showDialogFragment(getSupportFragmentManager(),
            builderModel, backContainer, null, this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Zeroed again on pause so the exit after finish() is not animated either.
        overridePendingTransition(0, 0);
    }
}
