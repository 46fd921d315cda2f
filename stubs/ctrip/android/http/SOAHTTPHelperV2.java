package ctrip.android.http;
public class SOAHTTPHelperV2 {}
