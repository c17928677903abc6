package com.prirolor.languageselector;

public final class R {
    public static final class style {
        public static final int AppBaseTheme = 0x7f080012;

        public static final int AppTheme = 0x7f080094;
    }

    public static final class string {
        public static final int app_name = 0x7f060039;
    }
}
