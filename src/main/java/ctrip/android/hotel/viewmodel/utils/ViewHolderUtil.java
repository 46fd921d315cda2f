package ctrip.android.hotel.viewmodel.utils;

public class ViewHolderUtil {
}
