package cn.com.ixladex.jiangongshe;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "cn.com.ixladex.jiangongshe";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "jiangongshe";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "1.4.0927";
}
