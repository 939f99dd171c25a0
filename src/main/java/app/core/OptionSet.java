package app.core;

public class OptionSet {
}
