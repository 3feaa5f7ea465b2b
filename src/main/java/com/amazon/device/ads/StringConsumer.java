/*
 * Declares a single-method callback that receives one string value.
 */
package com.amazon.device.ads;

interface StringConsumer {
    public void accept(String string);
}
