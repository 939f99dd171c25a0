package compat;

public class RelativeUnits {
}
