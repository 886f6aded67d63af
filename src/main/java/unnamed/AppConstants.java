package unnamed;

public class AppConstants {
    public static String appName= "Knock Lock - App Lock Screen";
    /**
     * Static and mutable, so any class can replace these values at runtime.
     */
    public static String serviceUrl = "http://store-service.example/service/storeGCM/developer_apps";
    public static String playStoreUrl = "https://play.google.com/store/apps/details?id=telnoro.knocklockscreen";
    public static String developerUrl = "https://play.google.com/store/apps/developer?id=Example+Developer";
     public static String blogUrl = "http://developer-blog.example/";
    /** Base of the more-apps feed that RemoteRequest fetches; runs and tests set it. */
    public static String feedUrl = "http://store-service.example/service/";
    public static int versionCode = 1071;

}
