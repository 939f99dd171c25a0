package app.components;

public class RegistrarEntry {
}
