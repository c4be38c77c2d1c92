package com.belvenix.commonlib;

public final class R {
    public static final class attr {
        public static final int ntbgcolor=0x7f010005;
        public static final int ntbgres=0x7f010004;
        public static final int nttextColor=0x7f010000;
        public static final int nttextSize=0x7f010001;
        public static final int nttitle=0x7f010003;
        public static final int nttitleRes=0x7f010002;
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837713;
        public static final int input_bg_n = 2130837714;
        public static final int input_bg_p = 2130837715;
        public static final int input_clear_btn = 2130837716;
        public static final int selector_input_bg = 2130837820;
    }

    public static final class id {
        public static final int etinput=0x7f0c01c4;
        public static final int ivclear=0x7f0c01c5;
        public static final int rlrootview=0x7f0c01c6;
        public static final int tvcenterview=0x7f0c01c7;
    }

    public static final class layout {
        public static final int widget_input_clearview=0x7f030095;
        public static final int widget_normal_title=0x7f030097;
    }
    public static final class string {
        public static final int app_name = 2131099648;
    }

    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
    }

    public static final class styleable {
        public static final int NomalTitle_ntbgcolor=5;
        public static final int NomalTitle_ntbgres=4;
        public static final int NomalTitle_nttextColor=0;
        public static final int NomalTitle_nttextSize=1;
        public static final int NomalTitle_nttitle=3;
        public static final int NomalTitle_nttitleRes=2;
        public static final int[] NomalTitle={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
            };
    }
}
