package app.events.model;

public class DeliveryContext {
}
