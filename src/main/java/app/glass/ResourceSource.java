package app.glass;

public class ResourceSource {
}
