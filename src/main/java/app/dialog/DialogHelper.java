/*
 * Joins a prefix and a number: concat(5, "id") gives "id5".
 */
package app.dialog;

public class DialogHelper {

    public static String concat(int value, String prefix) {
        return prefix + value;
    }
}
