package app.core;

public class Metadata {
}
