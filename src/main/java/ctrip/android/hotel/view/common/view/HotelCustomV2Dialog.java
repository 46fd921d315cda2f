package ctrip.android.hotel.view.common.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A HotelCustomDialog whose outside taps, root view taps and back key the owner controls.
 */
public class HotelCustomV2Dialog extends HotelCustomDialog {

    public interface HotelDialogBtnClickListener {
        void leftBtnClick(HotelCustomV2Dialog dialog);

        void rightBtnClick(HotelCustomV2Dialog dialog);
    }

    public interface OnBackPressListener {
        void onBackListener();
    }

    private boolean closeOnTouchOutside = true;
    private boolean rootViewCanClick = true;
    private OnBackPressListener onBackPressListener;

    public void setIsOnTouchOutside(boolean close) {
        closeOnTouchOutside = close;
    }

    /** Whether a tap on the dialog's own background closes it. */
    public void setRootViewCanClick(boolean canClick) {
        rootViewCanClick = canClick;
    }

    public void setOnBackPressListener(OnBackPressListener listener) {
        onBackPressListener = listener;
    }

    public void setDialogBtnClick(final HotelDialogBtnClickListener listener) {
        setDialogBtnClick(listener == null ? null : new HotelCustomDialog.HotelDialogBtnClickListener() {
            @Override
            public void leftBtnClick(HotelCustomDialog dialog) {
                listener.leftBtnClick(HotelCustomV2Dialog.this);
            }

            @Override
            public void rightBtnClick(HotelCustomDialog dialog) {
                listener.rightBtnClick(HotelCustomV2Dialog.this);
            }
        });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(closeOnTouchOutside);
        dialog.setOnKeyListener(new android.content.DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(android.content.DialogInterface d, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                        && onBackPressListener != null) {
                    onBackPressListener.onBackListener();
                    return true;
                }
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        if (rootViewCanClick) {
            root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismissAllowingStateLoss();
                }
            });
        }
        return root;
    }
}
