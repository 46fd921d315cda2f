/*
 * Hosts the review-editing fragment and forwards system callbacks to it. onCreate adds a
 * HotelOrderCommentFragement under its class-name tag. The back key goes to the fragment unless
 * the fragment's preview is visible. Results from other screens and from permission prompts are
 * routed by request code to the fragment's handlers.
 */
package ctrip.android.hotel.order.comment.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.view.common.tools.CommonUtils;
import ctrip.android.hotel.view.common.tools.HotelPermissionUtils;

public class HotelOrderCommentActivity extends CtripBaseActivity {
    private HotelOrderCommentFragement fragment;
    /**
     * The same tag is used to add the fragment and to find it again in onActivityResult.
     */
    private static final String fragmentTag = HotelOrderCommentFragement.class.getName();

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_hotel_comment_order);
        // The bundle passed here is onCreate's saved state, which is null on a first launch, not
        // the launching Intent's extras.
        fragment = HotelOrderCommentFragement.newInstance(bundle);
        CtripFragmentExchangeController.initFragment(getSupportFragmentManager(),
                fragment, fragmentTag, R.id.ll_comment_order_fl);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean value = false;
        // While the preview is visible, keys get the default handling instead of the fragment's
        // back handler.
        if (fragment.mPreviewFragment != null && fragment.mPreviewFragment.isVisible()) {
            value = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment != null) fragment.handleBackAction();
            // Returning true marks the back key as consumed, so the activity does not close by
            // itself; handleBackAction decides what happens.
            value = true;
        } else {
            value = super.onKeyDown(keyCode, event);
        }
        return value;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // For request 16385, a cancel finishes the activity and OK calls the fragment's
        // login-success handler. The fragment is found by tag, not taken from the field, so the
        // instance the manager holds now receives the call.
        if (requestCode == 16385 && resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else if (requestCode == 16385 && resultCode == Activity.RESULT_OK) {
            if (getSupportFragmentManager() != null) {
                Fragment tagFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (tagFragment != null && tagFragment instanceof HotelOrderCommentFragement) {
                    ((HotelOrderCommentFragement) tagFragment).handleLoginActionOnSuccess();
                }
            }
        }

        // Checked apart from the 16385 branch: an OK result for request 100 passes the returned
        // Intent to the fragment's image-list handler.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (getSupportFragmentManager() != null) {
                Fragment tagFragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
                if (tagFragment != null && tagFragment instanceof HotelOrderCommentFragement) {
                    ((HotelOrderCommentFragement) tagFragment).handleImageListEditorValue(intent);
                }
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // startUpCamera (100) or choosePicture (101) runs only if the results are non-empty and
        // every permission was granted; other codes go to super. These codes belong to permission
        // requests, separate from onActivityResult's 100.
        switch (requestCode) {
            case 100:
                if (fragment != null) {
                    if (!CommonUtils.checkGrantResultsIsEmpty(grantResults) && HotelPermissionUtils.isAllPermissionGranted(grantResults))
                        fragment.startUpCamera();
                }
                break;
            case 101:
                if (fragment != null) {
                    if (!CommonUtils.checkGrantResultsIsEmpty(grantResults) && HotelPermissionUtils.isAllPermissionGranted(grantResults))
                        fragment.choosePicture();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }
}
