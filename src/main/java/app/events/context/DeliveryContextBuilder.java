package app.events.context;

public class DeliveryContextBuilder {
}
