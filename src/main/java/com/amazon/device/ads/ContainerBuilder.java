/*
 * setContainer stores a ViewGroup and returns the builder for chaining; build wraps it in a new
 * ContainerView.
 */
package com.amazon.device.ads;

import android.view.ViewGroup;

class ContainerBuilder {
    private ViewGroup container;

    public ContainerView build() {
        return new ContainerView(container);
    }

    public ContainerBuilder setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }
}
