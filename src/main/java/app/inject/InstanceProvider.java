package app.inject;

public class InstanceProvider {
}
