package app.services;

public class ServiceClient {
}
