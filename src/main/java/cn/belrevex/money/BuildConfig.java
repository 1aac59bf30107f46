package cn.belrevex.money;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
