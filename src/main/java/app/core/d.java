package app.core;

public class d {
}
