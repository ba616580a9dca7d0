package app.form2;

/**
 * PricingFragment calls this every time it shows or hides its own tab bar.
 */
public interface MilestoneListener {
    /**
     * Set visibility of milestones tabs bar.
     *
     * @param tabsVisible indicates if tabs should be visible or hidden
     */

    void setTabsVisible(Boolean tabsVisible);

}
