package support;

public class ToolbarMenuHandler {
}
