package app.services;

public class ServiceCarrier {
}
