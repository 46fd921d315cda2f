package ctrip.business;
public enum ErrorCodeFromServerEnum {}
