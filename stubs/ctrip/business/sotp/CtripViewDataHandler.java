package ctrip.business.sotp;
public class CtripViewDataHandler {}
