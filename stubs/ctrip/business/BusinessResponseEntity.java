package ctrip.business;
public class BusinessResponseEntity {}
