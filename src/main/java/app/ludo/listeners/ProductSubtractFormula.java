/*
 * Returns b − c·a − plus: c=2, a=3, b=10, plus=1 gives 3.
 */
package app.ludo.listeners;

public final class ProductSubtractFormula {

    public static int computeProductSubtract(int c, int a, int b, int plus) {
        return (b - c*a) - plus;
    }

}
