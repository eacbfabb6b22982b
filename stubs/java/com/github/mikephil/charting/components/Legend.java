// Stand-in for MPAndroidChart (com.github.mikephil.charting.components): legend settings of a chart.
package com.github.mikephil.charting.components;

public class Legend {
    /**
     * Nothing draws a legend whatever these flags hold, while the library chart does.
     */
    private boolean enabled = true;
    private boolean wordWrapEnabled;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    public void setWordWrapEnabled(boolean wordWrapEnabled) {
        this.wordWrapEnabled = wordWrapEnabled;
    }
}
