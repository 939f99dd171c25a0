package app.transportruntime;

public class RuntimeRegistry {
}
