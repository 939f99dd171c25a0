package app.lists;

public class ListScreen {
}
