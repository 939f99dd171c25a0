package maps;

public class CircleDelegateProxy {
}
