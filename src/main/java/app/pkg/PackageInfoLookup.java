package app.pkg;

public class PackageInfoLookup {
}
