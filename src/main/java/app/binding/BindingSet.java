package app.binding;

public class BindingSet {
}
