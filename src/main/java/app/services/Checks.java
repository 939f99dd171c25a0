package app.services;

public class Checks {
}
