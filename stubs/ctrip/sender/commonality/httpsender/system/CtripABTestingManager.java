package ctrip.sender.commonality.httpsender.system;
public class CtripABTestingManager {}
