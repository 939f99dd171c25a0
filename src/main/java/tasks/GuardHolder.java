package tasks;

public class GuardHolder {
}
