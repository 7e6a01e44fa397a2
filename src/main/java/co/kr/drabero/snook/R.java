package co.kr.drabero.snook;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int action=0x7f010000;
        public static final int adtype=0x7f010002;
        public static final int age=0x7f010004;
        public static final int allowcall=0x7f010007;
        public static final int appcode=0x7f010001;
        public static final int effect=0x7f010006;
        public static final int gender=0x7f010003;
        public static final int gps=0x7f010005;
        public static final int reloadInterval=0x7f010008;
    }
    public static final class drawable {
        public static final int full_0=0x7f020000;
        public static final int full_1=0x7f020001;
        public static final int full_bt=0x7f020002;
        public static final int icon=0x7f020003;
        public static final int xback=0x7f020004;
        public static final int xbtn_minus_default=0x7f020005;
        public static final int xbtn_plus_default=0x7f020006;
        public static final int ximage_01=0x7f020007;
        public static final int ximage_08=0x7f020008;
        public static final int ximage_13=0x7f020009;
        public static final int ximage_26=0x7f02000a;
        public static final int ximage_30=0x7f02000b;
        public static final int xmenu=0x7f02000c;
        public static final int xnext=0x7f02000d;
    }
    public static final class id {
        public static final int BACK=0x7f050007;
        public static final int CALUY=0x7f050005;
        public static final int FULL=0x7f050008;
        public static final int adView=0x7f050006;
        public static final int back=0x7f050003;
        public static final int gallery=0x7f050000;
        public static final int next=0x7f050004;
        public static final int zoomm=0x7f050002;
        public static final int zoomp=0x7f050001;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int menu=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f040001;
        public static final int hello=0x7f040000;
    }
    public static final class styleable {
        public static final int[] GalleryTheme = {
            0x0101004c
        };
        public static final int GalleryTheme_android_galleryItemBackground = 0;
        public static final int[] com_cauly_android_ad_AdView = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008
        };
        public static final int com_cauly_android_ad_AdView_action = 0;
        public static final int com_cauly_android_ad_AdView_adtype = 2;
        public static final int com_cauly_android_ad_AdView_age = 4;
        public static final int com_cauly_android_ad_AdView_allowcall = 7;
        public static final int com_cauly_android_ad_AdView_appcode = 1;
        public static final int com_cauly_android_ad_AdView_effect = 6;
        public static final int com_cauly_android_ad_AdView_gender = 3;
        public static final int com_cauly_android_ad_AdView_gps = 5;
        public static final int com_cauly_android_ad_AdView_reloadInterval = 8;
    };
}
