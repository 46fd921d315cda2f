/*
 * Holds one row's views, looked up once by fixed numeric ids when the holder is constructed, so
 * callers read the public fields instead of searching the view tree again.
 */
package ctrip.android.hotel.order.view.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hotfix.patchdispatcher.ASMUtils;

public class ViewHolder {

    public TextView primaryText;
    public TextView secondaryText;
    public View extraView;
    public TextView actionText;
    public ImageView iconImage;
    private View rootView;

    public ViewHolder(View view) {
        rootView = view;
        bindViews(view);
    }

    private void bindViews(View view) {
        if (ASMUtils.getInterface("0942595e0e5ec2cb5dfdafbd3842e77e", 1) != null) {
            ASMUtils.getInterface("0942595e0e5ec2cb5dfdafbd3842e77e", 1).accessFunc(1, new Object[]{view}, this);
            return;
        }
        // Any id not found leaves its field null. A view of another type at one of these ids makes
        // the cast throw ClassCastException.
        primaryText = (TextView) view.findViewById(990445976);
        secondaryText = (TextView) view.findViewById(990445977);
        extraView = view.findViewById(990445978);
        actionText = (TextView) view.findViewById(990445979);
        iconImage = (ImageView) (view.findViewById(990445975));

    }
}
