package ctrip.business;
public enum ThreadStateEnum {}
