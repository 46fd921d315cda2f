package ctrip.android.basebusiness.sotp.models;
public class DataVeryResult {}
