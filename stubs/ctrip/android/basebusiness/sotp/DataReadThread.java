package ctrip.android.basebusiness.sotp;
public class DataReadThread {}
