// Stand-in for MPAndroidChart 3.0 (com.github.mikephil.charting.components.ComponentBase): the
// part shared by chart components, whether it is shown.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
