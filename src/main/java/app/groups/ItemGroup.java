package app.groups;

public class ItemGroup {
}
