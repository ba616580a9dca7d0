/*
 * Abstract call, built from a method key, whose subclasses report the features a presenter's call
 * needs and whether that presenter supports them.
 */
package api.internal.tasks;

public abstract class BaseApiCall extends CurrencyFormatter {

    public BaseApiCall(int methodKey) { super(methodKey); }

    public abstract k4.d_2[] getRequiredFeatures(CalculatorContract.Presenter<?> presenter);

    public abstract boolean areFeaturesSupported(CalculatorContract.Presenter<?> presenter);
}
