/*
 * Hosts HotelOrderExtendFragment: onCreate creates and registers the fragment, and later callbacks
 * forward to it. A granted permission starts the fragment's background GPS request. A return from
 * request 107 refreshes its coupon view. While that fragment is on top, the back key either
 * finishes the activity directly or shows a confirmation dialog tagged "Hotel_Order_Back", whose
 * positive button finishes it.
 */
package ctrip.android.hotel.order.view.extend;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.basebusiness.activity.CtripBaseActivity;
import ctrip.android.hotel.order.R;
import ctrip.android.basebusiness.fragment.CtripFragmentExchangeController;
import ctrip.android.hotel.view.common.tools.HotelUtils;
import ctrip.base.component.dialog.CtripDialogExchangeModel;
import ctrip.base.component.dialog.CtripDialogManager;
import ctrip.base.component.dialog.CtripDialogType;
import ctrip.base.component.dialog.CtripHandleDialogFragmentEvent;

public class HotelOrderExtendActivity extends CtripBaseActivity implements CtripHandleDialogFragmentEvent
{

	/**
	 * Set in onCreate; the permission and activity-result paths check it for null before using it.
	 */
	private HotelOrderExtendFragment mOrderFragment;

	@Override
    protected void onCreate(final Bundle savedInstanceState) {
    	if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 1) != null) {
			ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 1).accessFunc(1, new Object[] { savedInstanceState },
					this);
			return;
		}

    	super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_order_extend_activity);
		
		// The saved state is passed to the fragment factory, and the fragment's own tag name is
		// used to register it.
		mOrderFragment = HotelOrderExtendFragment.newInstance(savedInstanceState);
		if (this.getSupportFragmentManager() != null) {
			CtripFragmentExchangeController.initFragment(getSupportFragmentManager(), mOrderFragment, mOrderFragment.getTagName());
		}
		
    }

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 2) != null) {
			ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 2)
					.accessFunc(2, new Object[] { requestCode, permissions, grantResults }, this);
			return;
		}

		 // Every requestCode is handled the same way and only the first grant result is checked;
		 // the superclass still receives the result afterwards.
		 if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && mOrderFragment != null) {
			 mOrderFragment.sendGPSServiceBackgroundV2();
		 }
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 3) != null) {
			// A patched onKeyDown returns the replacement's Boolean result directly.
			return (Boolean) ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 3)
					.accessFunc(3, new Object[] { keyCode, event }, this);
		}

		if (KeyEvent.KEYCODE_BACK == keyCode) {
			// Back presses are intercepted only while the order fragment is the top fragment;
			// otherwise the superclass handles them.
			if (HotelUtils.getTopFragment(this.getSupportFragmentManager()) instanceof HotelOrderExtendFragment) {
				// Finishes without asking only when isPageBackClick is set and mRecordAction is
				// not; every other combination shows the confirm dialog.
				if (mOrderFragment.isPageBackClick) {
					/**
					 * 判断用户操作
					 */
					if (mOrderFragment.mRecordAction) {
						showBackDialog();
					} else {
						
						finishCurrentActivity();
					}
				} else {
					showBackDialog();
				}
				// Returning true consumes the back key, so the superclass does not also handle it.
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPositiveBtnClick(String tag) {
		if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 4) != null) {
			ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 4).accessFunc(4, new Object[] { tag }, this);
			return;
		}

		// Matches the tag that showBackDialog passes, ignoring case; any other tag does nothing.
		if ("Hotel_Order_Back".equalsIgnoreCase(tag)) {
			finishCurrentActivity();
		} 
	}

	@Override
	public void onNegtiveBtnClick(String tag) {
		// Nothing follows the patch check, so a negative click on any dialog, the back dialog
		// included, leaves the page as it is.
		if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 5) != null) {
			ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 5).accessFunc(5, new Object[] { tag }, this);
			return;
		}

	}
	
	private void showBackDialog() {
		if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 6) != null) {
			ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 6).accessFunc(6, new Object[] {}, this);
			return;
		}

		Resources resource = getResources();
		String pickerCancelInfo = resource.getString(R.string.orderfill_back_dialog_content);
		// The first string resource becomes the negative button and the second the positive one;
		// the title is empty, and backable and spaceable are both true.
		showConfirmDialog(CtripDialogType.EXCUTE, "Hotel_Order_Back", this.getString(2131230907),
				this.getString(2131231822), pickerCancelInfo, "", true, true);
	}
	
	private void showConfirmDialog(CtripDialogType dialogType, String dialogTag, String lightBtnTitle, String rightBtnTitle,
			String detailMessage, String title, boolean backable, boolean spaceable) {
		if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 7) != null) {
			ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 7)
					.accessFunc(7,
							new Object[] { dialogType, dialogTag, lightBtnTitle, rightBtnTitle, detailMessage, title,
									(byte) (backable ? 1 : 0), (byte) (spaceable ? 1 : 0) }, this);
			return;
		}

		CtripDialogExchangeModel.CtripDialogExchangeModelBuilder builder = new CtripDialogExchangeModel.CtripDialogExchangeModelBuilder(dialogType, dialogTag);

		// Button labels are set only for EXCUTE dialogs: lightBtnTitle becomes the negative text
		// and rightBtnTitle the positive.
		if (dialogType == CtripDialogType.EXCUTE) {
			builder.setPostiveText(rightBtnTitle).setNegativeText(lightBtnTitle);
		}

		builder.setDialogContext(detailMessage);// msg
		builder.setDialogTitle(title).setBackable(backable).setSpaceable(spaceable);// title。backable。spaceable

		CtripDialogExchangeModel dialogExchangeModel = builder.creat();
		// This activity is passed as the handler, which is how onPositiveBtnClick receives the
		// dialog tag.
		CtripDialogManager.showDialogFragment(getSupportFragmentManager(), dialogExchangeModel, null, this);
	}
	
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		if (ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 8) != null) {
			ASMUtils.getInterface("4ec016fb80de241ffc83f0e86538a339", 8)
					.accessFunc(8, new Object[] { requestCode, resultCode, data }, this);
			return;
		}

		// The superclass runs first; code 107 refreshes the coupon view for both OK and CANCELED
		// results, and any other result is ignored.
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 107 && (resultCode == Activity.RESULT_OK|| resultCode == Activity.RESULT_CANCELED) && mOrderFragment != null) {
			mOrderFragment.refreshCoupsView();
		}
	}

}
