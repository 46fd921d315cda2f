package ctrip.android.basebusiness.sotp;
public interface BaseServerInterface {}
