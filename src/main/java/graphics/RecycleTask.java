package graphics;

public class RecycleTask {
}
