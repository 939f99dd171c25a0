package app.destinations;

public class DestinationConfig {
}
