package ctrip.sender;
public class SenderResultModel {}
