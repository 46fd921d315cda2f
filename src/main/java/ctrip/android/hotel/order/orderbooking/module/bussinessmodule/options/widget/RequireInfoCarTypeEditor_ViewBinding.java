/*
 * Looks up the three TextViews that a RequireInfoCarTypeEditor shows from a source view and stores
 * them on its fields, then nulls them again in unbind. A binding can be unbound only once: the
 * first call clears the target reference, and any later call throws.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.options.widget;

import ctrip.android.hotel.R;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hotfix.patchdispatcher.ASMUtils;

public class RequireInfoCarTypeEditor_ViewBinding implements Unbinder {
  private RequireInfoCarTypeEditor target;

  @UiThread
  public RequireInfoCarTypeEditor_ViewBinding(RequireInfoCarTypeEditor target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and it
    // puts the quoted field name in that error.
    target.mCarName = Utils.findRequiredViewAsType(source, R.id.mh, "field 'mCarName'", TextView.class);
    target.mCancelPolicy = Utils.findRequiredViewAsType(source, R.id.mi, "field 'mCancelPolicy'", TextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.c4h, "field 'mPriceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // If ASMUtils returns a handler for this key and index, the whole call goes to that handler
    // and the body below is skipped.
    if (ASMUtils.getInterface("f9d3bafd04612cad66ab116f67da8658", 1) != null) {
      ASMUtils.getInterface("f9d3bafd04612cad66ab116f67da8658", 1).accessFunc(1, new Object[0], this);
      return;
    }
    RequireInfoCarTypeEditor target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields is what makes a repeat call hit the exception
    // above.
    this.target = null;

    target.mCarName = null;
    target.mCancelPolicy = null;
    target.mPriceView = null;
  }
}
