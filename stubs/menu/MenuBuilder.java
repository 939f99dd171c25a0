// Stands in for appcompat's MenuBuilder: the menu shown by a Toolbar's ActionMenuView.
package menu;

public class MenuBuilder {
}
