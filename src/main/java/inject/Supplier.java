package inject;

public interface Supplier {
}
