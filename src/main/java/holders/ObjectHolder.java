package holders;

public class ObjectHolder {
}
