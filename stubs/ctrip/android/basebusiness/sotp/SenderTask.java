package ctrip.android.basebusiness.sotp;
public class SenderTask {}
