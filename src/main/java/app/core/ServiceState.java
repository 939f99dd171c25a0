package app.core;

public class ServiceState {
}
