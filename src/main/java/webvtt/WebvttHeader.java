package webvtt;

public class WebvttHeader {
}
