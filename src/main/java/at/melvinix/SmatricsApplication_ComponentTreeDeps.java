/*
 * Empty marker class with no fields or methods.
 */
package at.melvinix;

public final class SmatricsApplication_ComponentTreeDeps {
}
