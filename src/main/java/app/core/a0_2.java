package app.core;

public class a0_2 {
}
