package com.seldara.notification;

public final class R {
    private R (){}

    public static final class id{
        public static final int isAlarmSet;
        public static final int nextBonusTime;
        public static final int lastBonusTime;
        public static final int activityName;
        static {
            isAlarmSet=0x7f040006;
            nextBonusTime=0x7f040009;
            lastBonusTime=0x7f040007;
            activityName=0x7f040000;

        }
        private id() {}
    }
    public static final class drawable {
        public static final int ic_launcher_background = 0x7f030018;
        public static final int ic_launcher_foreground = 0x7f030019;
        public static final int ic_not_large;
        public static final int ic_notification;

        static {
            ic_not_large=0x7f03001a;
            ic_notification=0x7f03001b;
        }

        private drawable() {}
    }
    public static final class layout {
        public static final int activity_debug;

        static {
            activity_debug=0x7f060000;
        }
        private layout(){}
    }

    public static final class mipmap {
        public static final int ic_launcher = 0x7f070000;
        public static final int ic_launcher_round = 0x7f070001;

        private mipmap() {}
    }
}
