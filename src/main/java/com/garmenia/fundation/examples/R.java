package com.garmenia.fundation.examples;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class drawable {
        public static final int icon=0x7f02004f;
    }
    public static final class id {
        public static final int list=0x7f0c00de;
    }
    public static final class layout {
        public static final int main=0x7f040034;
    }
    public static final class string {
        public static final int app_name=0x7f060021;
        public static final int hello=0x7f060099;
    }
}
