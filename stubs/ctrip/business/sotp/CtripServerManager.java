package ctrip.business.sotp;
public class CtripServerManager {}
