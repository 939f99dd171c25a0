package app.sharelink;

public class BackdropCatalog {
}
