/*
 * Looks up a RequireInfoPhoneEditor's EditText and pick-contact view from a source view and stores
 * them on its fields, then clears them in unbind. Only the first unbind succeeds, because it nulls
 * the target reference that later calls check.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import ctrip.android.hotel.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hotfix.patchdispatcher.ASMUtils;

public class RequireInfoPhoneEditor_ViewBinding implements Unbinder {
  private RequireInfoPhoneEditor target;

  @UiThread
  public RequireInfoPhoneEditor_ViewBinding(RequireInfoPhoneEditor target, View source) {
    this.target = target;

    target.editText = Utils.findRequiredViewAsType(source, R.id.mj, "field 'editText'", EditText.class);
    // Looked up as a plain View with no type check, so any view carrying this id is accepted.
    target.mPickContact = Utils.findRequiredView(source, R.id.mk, "field 'mPickContact'");
  }

  @Override
  @CallSuper
  public void unbind() {
    if (ASMUtils.getInterface("87f6d061cc88a8cf57a17e971c4d4273", 1) != null) {
      ASMUtils.getInterface("87f6d061cc88a8cf57a17e971c4d4273", 1).accessFunc(1, new Object[0], this);
      return;
    }
    RequireInfoPhoneEditor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first is what makes a second unbind throw.
    this.target = null;

    target.editText = null;
    target.mPickContact = null;
  }
}
