package ctrip.android.http;
public class BaseHTTPRequest {}
