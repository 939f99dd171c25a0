package app.transportruntime;

public class TransportProvider {
}
