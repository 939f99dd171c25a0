package app.io;

public class RegistryHolder {
}
