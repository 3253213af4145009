/*
 * Text value exposed under an alias; MotdEvent keeps a list of these.
 */
package com.quarenor.motdplus;

public interface StringVariable {
    public String getData();
    public String getAlias();
}
