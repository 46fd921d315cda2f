package ctrip.business;
public class ThreadStateManager {}
