package com.ctrip.hardware.air;

public final class R {
}
