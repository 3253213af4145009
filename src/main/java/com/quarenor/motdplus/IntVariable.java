/*
 * Integer value exposed under an alias; MotdEvent keeps a list of these.
 */
package com.quarenor.motdplus;

public interface IntVariable {
    public int getData();
    public String getAlias();
}
