// Stands in for the Markdown table extension's cell alignment.
package tablemodel;

public enum ApiClient {
    LEFT, CENTER, RIGHT
}
