package at.melvinix;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "at.melvinix";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 451;
    public static final String VERSION_NAME = "4.5.1";
    public static final String POI_API_BASE_URL = "http://127.0.0.1:8089/poi/";
    public static final String OIDC_DISCOVERY_URI = "https://127.0.0.1:8443/auth/realms/pre-b2c/.well-known/openid-configuration";
}
