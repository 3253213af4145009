/*
 * Holds one message text plus an optional alert, which the one-argument constructor leaves null.
 */
package com.quarenor.motdplus;

public class Motd {
    String motd;
    String alert;
    
    public Motd(String motd, String alert) {
        this.motd = motd;
        this.alert = alert;
    }
    
    public Motd(String motd) {
        this.motd = motd;
        this.alert = null;
    }
}
