package ctrip.business;
public class BusinessRequestEntity {}
