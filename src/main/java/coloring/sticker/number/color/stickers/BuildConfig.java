package coloring.sticker.number.color.stickers;

public final class BuildConfig {
    public static final String APPLICATION_ID = "coloring.sticker.number.color.stickers";
    public static final boolean DEBUG = false;
    public static final String VERSION_NAME = "1.8050";
    public static final int VERSION_CODE = 18050;
    public static final String BUILD_TYPE = "release";
}
