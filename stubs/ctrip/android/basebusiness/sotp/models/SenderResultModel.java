package ctrip.android.basebusiness.sotp.models;
public class SenderResultModel {}
