package me.ele.gandalf;

public final class R {

    public static final class raw {

        public static final int foundation_logo = 2131230720;
    }

    public static final class string {

        public static final int _uuid = 2131296321;
        public static final int app_name = 2131296334;
    }
}
