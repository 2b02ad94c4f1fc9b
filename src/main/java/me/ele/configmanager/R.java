package me.ele.configmanager;

public final class R {
    public static final class string {
        public static final int _uuid=0x7f090041;
    }
    public static final class raw {
        public static final int foundation_logo=0x7f080000;
    }
}
