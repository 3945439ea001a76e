package com.qq.e.comm.util;

/** Stand-in for the GDT (Tencent ads) SDK (vendor jar, not served here): the error handed to onNoAD. */
public class AdError {
}
