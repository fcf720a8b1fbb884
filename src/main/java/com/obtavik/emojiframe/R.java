package com.obtavik.emojiframe;

public final class R {
  private R() {}

  public static final class anim {
    public static final int alpha_animation = 0x7f03000c;

    private anim() {}
  }

  public static final class color {
    public static final int black = 0x7f050021;

    public static final int ic_launcher_background = 0x7f050069;

    public static final int purple_200 = 0x7f0502e3;

    public static final int purple_500 = 0x7f0502e4;

    public static final int purple_700 = 0x7f0502e5;

    public static final int teal_200 = 0x7f0502f2;

    public static final int teal_700 = 0x7f0502f3;

    public static final int white = 0x7f0502f6;

    private color() {}
  }

  public static final class drawable {
    public static final int abc1 = 0x7f070029;

    public static final int border = 0x7f07007b;

    public static final int btn_border = 0x7f07007c;

    public static final int ic_baseline_watch_24 = 0x7f0700a0;

    public static final int ic_launcher_foreground = 0x7f0700a4;

    public static final int nointernet_img = 0x7f0700e8;

    public static final int rc_img = 0x7f0700f5;

    private drawable() {}
  }

  public static final class id {
    public static final int activity_main_webview = 0x7f080046;

    public static final int button = 0x7f080065;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main = 0x7f0b001c;

    public static final int activity_no_internet = 0x7f0b001d;

    public static final int activity_splash = 0x7f0b001e;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher = 0x7f0d0000;

    public static final int ic_launcher_foreground = 0x7f0d0001;

    public static final int ic_launcher_round = 0x7f0d0002;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_name = 0x7f10001c;

    public static final int gcm_defaultSenderId = 0x7f100040;

    public static final int google_api_key = 0x7f100041;

    public static final int google_app_id = 0x7f100042;

    public static final int google_crash_reporting_api_key = 0x7f100043;

    public static final int google_storage_bucket = 0x7f100044;

    public static final int install_on_watch = 0x7f100047;

    public static final int open_activity = 0x7f1000ac;

    public static final int project_id = 0x7f1000b2;

    private string() {}
  }

  public static final class style {
    public static final int Theme_emojiframe = 0x7f110268;

    private style() {}
  }
}
