// Stands in for Play services' Feature: a named API feature and its version.
package features;

public class ApiFeature {
}
