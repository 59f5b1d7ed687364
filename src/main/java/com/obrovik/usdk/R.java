package com.obrovik.usdk;

public final class R {
  public static final class raw {
    public static final int scan_buzzer=0x7f100008;
    public static final int scan_new=0x7f100009;
  }
  public static final class string {
    public static final int error_code_0=0x7f1100bd;
    public static final int error_code_1=0x7f1100be;
    public static final int error_code_10=0x7f1100bf;
    public static final int error_code_11=0x7f1100c0;
    public static final int error_code_12=0x7f1100c1;
    public static final int error_code_13=0x7f1100c2;
    public static final int error_code_14=0x7f1100c3;
    public static final int error_code_16=0x7f1100c4;
    public static final int error_code_17=0x7f1100c5;
    public static final int error_code_18=0x7f1100c6;
    public static final int error_code_19=0x7f1100c7;
    public static final int error_code_20=0x7f1100c8;
    public static final int error_code_248=0x7f1100c9;
    public static final int error_code_249=0x7f1100ca;
    public static final int error_code_250=0x7f1100cb;
    public static final int error_code_251=0x7f1100cc;
    public static final int error_code_252=0x7f1100cd;
    public static final int error_code_253=0x7f1100ce;
    public static final int error_code_254=0x7f1100cf;
    public static final int error_code_255=0x7f1100d0;
    public static final int error_code_48=0x7f1100d1;
    public static final int error_code_5=0x7f1100d2;
    public static final int error_code_9=0x7f1100d3;
    public static final int error_code_unknown=0x7f1100d4;
  }
}
