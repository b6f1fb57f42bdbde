package jp.talvolix.android.MakotoReader;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("false");
}
