package qrom.component.config;

/**
 * Holds the host app's package name for the WUP runtime (set once at kit start).
 */
public final class PackageNameHolder {
    private static volatile String packageName = "";

    private PackageNameHolder() {
    }

    public static void setPackageName(String name) {
        packageName = name;
    }

    public static String getPackageName() {
        return packageName;
    }
}
