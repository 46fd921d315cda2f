package ctrip.business.sotp;
public class CtripBussinessExchangeModel { public static class BussinessSendModelBuilder {} }
