/*
 * Shows a confirm or cancel popup on a white card with rounded corners and reports the user's
 * choice to a caller-supplied OnValidateListener. The caller creates it with newInstance,
 * registers a listener with setOnValidateListener, and shows it; onCreateView inflates the layout,
 * applies the background from createBackgroundDrawable and sends both button clicks to onClick.
 * onClick hands off to confirm or cancel, and each calls the listener and then dismissSelf. In
 * each method, a non-null object from ASMUtils.getInterface for that method's index gets the
 * arguments through accessFunc, and the body below is skipped.
 */
package ctrip.android.hotel.order.orderbooking.module.bussinessmodule.pricedetail;

import ctrip.android.hotel.R;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.hotel.view.common.tools.HotelGradientDrawableBuilder;
import ctrip.base.component.CtripServiceFragment;
import ctrip.business.util.DeviceInfoUtil;

public class CheckStudentFragment extends CtripServiceFragment  implements View.OnClickListener {
    /**
     * Null until setOnValidateListener is called; confirm and cancel do nothing while it is null.
     */
    private OnValidateListener validateListener;

    public interface OnValidateListener {
        public void onConfirm();
        public void onCancel();
    }

    public void setOnValidateListener(OnValidateListener validateListener){
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 2) != null) {
            ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 2).accessFunc(2, new java.lang.Object[]{validateListener}, this);
            return;
        }

        this.validateListener = validateListener;
    }

    /**
     * The method is static, so null is passed as the receiver to accessFunc in place of this.
     */
    public static CheckStudentFragment newInstance(Bundle extra){
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 3) != null)
            return (CheckStudentFragment) ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 3).accessFunc(3, new java.lang.Object[]{extra}, null);

        CheckStudentFragment fragment = new CheckStudentFragment();
        // The given Bundle becomes the fragment's arguments unchanged, and a null Bundle is passed
        // on as is.
        fragment.setArguments(extra);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 1) != null) {
            ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 1).accessFunc(1, new java.lang.Object[]{savedInstanceState}, this);
            return;
        }


        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 4) != null)
            return (View) ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 4).accessFunc(4, new java.lang.Object[]{inflater, container, savedInstanceState}, this);


        View root = inflater.inflate(R.layout.popu_checkstudent, container, false);
        // The card background is built in code, so no drawable resource is needed for it.
        Drawable drawableBackground = this.createBackgroundDrawable();
        root.findViewById(R.id.rll_content).setBackgroundDrawable(drawableBackground);
        root.findViewById(R.id.pop_checkstudent_tv_confirm).setOnClickListener(this);
        root.findViewById(R.id.pop_checkstudent_tv_cancel).setOnClickListener(this);
        // A null listener still makes the root clickable, so taps outside the card are consumed
        // and trigger nothing.
        root.setOnClickListener(null);
        return root;
    }

    @Override
    public void onClick(View v) {
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 5) != null) {
            ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 5).accessFunc(5, new java.lang.Object[]{v}, this);
            return;
        }


        // Any view other than the two buttons is ignored here.
        int id = v.getId();
        if (id == R.id.pop_checkstudent_tv_confirm) {
            this.confirm();
        }else if (id == R.id.pop_checkstudent_tv_cancel) {
            this.cancel();
        }
    }

    public Drawable createBackgroundDrawable(){
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 6) != null) {
            return (Drawable) ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 6).accessFunc(6, new java.lang.Object[]{}, this);
        }


        HotelGradientDrawableBuilder builder = new HotelGradientDrawableBuilder();
            // Both gradient stops are white, so the LINEAR_GRADIENT type and TOP_BOTTOM
            // orientation set below still give a solid white fill.
            builder.builderColors(new int[]{Color.parseColor("#ffffff"), Color.parseColor("#ffffff")});
            // 10 dip for the corners and 1 dip for the border stroke below both go through
            // DeviceInfoUtil.getPixelFromDip, so the card matches across screen densities.
            builder.buildCornerRadius(DeviceInfoUtil.getPixelFromDip(10.0f));
            builder.buildDrawableType(GradientDrawable.RECTANGLE);
            builder.buildStrokeWidth(DeviceInfoUtil.getPixelFromDip(1.0F));
            builder.buildStrokeColor("#dddddd");
            builder.buildGradientType(GradientDrawable.LINEAR_GRADIENT);
            builder.buildOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
            return builder.build();
    }


    private void confirm(){
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 7) != null) {
            ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 7).accessFunc(7, new java.lang.Object[]{}, this);
            return;
        }

        // Without a listener the button does nothing and the popup stays open; with one, the
        // listener runs first and the fragment is dismissed after it.
        if(this.validateListener != null) {
            this.validateListener.onConfirm();
            this.dismissSelf();
        }
    }

    private void cancel(){
        if (ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 8) != null) {
            ASMUtils.getInterface("74131dcc4036c88ec92b82b86f7dd516", 8).accessFunc(8, new java.lang.Object[]{}, this);
            return;
        }


        // Mirrors confirm: onCancel is reported before dismissal, and nothing happens if no
        // listener is set.
        if(this.validateListener != null) {
            this.validateListener.onCancel();
            this.dismissSelf();
        }
    }
}
