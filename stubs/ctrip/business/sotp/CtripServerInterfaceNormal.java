package ctrip.business.sotp;
public abstract class CtripServerInterfaceNormal implements ctrip.android.basebusiness.sotp.BaseServerInterface {}
