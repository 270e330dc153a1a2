package com.selviro.ysappsystemlib;

public final class R {
  private R() {}

  public static final class color {
    private color() {}

    public static final int black = 0x7f060021;

    public static final int purple_200 = 0x7f060284;

    public static final int purple_500 = 0x7f060285;

    public static final int purple_700 = 0x7f060286;

    public static final int teal_200 = 0x7f060294;

    public static final int teal_700 = 0x7f060295;

    public static final int white = 0x7f06029c;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 0x7f100027;
  }

  public static final class style {
    private style() {}

    public static final int Theme_AppAfterSaleSystemDemo = 0x7f1101e6;
  }

  public static final class xml {
    private xml() {}

    public static final int network_security_config = 0x7f130002;
  }
}
