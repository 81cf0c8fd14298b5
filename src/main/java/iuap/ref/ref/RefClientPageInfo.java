/*
 * Declares a public class that has no fields or methods.
 */
package iuap.ref.ref;

public class RefClientPageInfo {

}
