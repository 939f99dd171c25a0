/*
 * Declares no methods; ButtonRowHandler implements it and holds a page.
 */
package app.cyrimex;

public interface ButtonRowListener {
}
