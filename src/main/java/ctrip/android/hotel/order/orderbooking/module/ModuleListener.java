/*
 * Callbacks a booking module can invoke on its host: lifecycle, messages, toasts, container
 * filling, clearing, submit and validate.
 */
package ctrip.android.hotel.order.orderbooking.module;

import android.view.ViewGroup;

import java.util.List;

public interface ModuleListener {
    void onResume();

    void showMessage(int requestCode);

    void fillContainer(ViewGroup viewGroup, List<String> list);

    void showToast(String msg);

    void onPause();

    void clearData();

    void submit();

    void validate();
}
