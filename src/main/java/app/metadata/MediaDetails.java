package app.metadata;

public class MediaDetails {
}
