package app.transportapi;

public class EncodingName {
}
