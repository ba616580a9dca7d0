/*
 * Single-method callback; PricingFragment calls refresh whenever it shows any step other than step
 * 6.
 */
package app.form2;

public interface ChecklistListener {
    void refresh();
}
