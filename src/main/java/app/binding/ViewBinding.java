package app.binding;

public class ViewBinding {
}
