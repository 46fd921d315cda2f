package ctrip.android.basebusiness.sotp;
public interface SenderCallBack {}
