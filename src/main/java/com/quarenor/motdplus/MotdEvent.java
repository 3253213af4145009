/*
 * Bukkit event carrying a player name and two lists of named variables that handlers can append
 * to. The getters return the lists themselves, so variables added by listeners stay visible to the
 * code that fired the event.
 */
package com.quarenor.motdplus;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class MotdEvent extends Event {
    
    /**
     * Shared by every instance; Bukkit finds handlers through the static getHandlerList, so both
     * accessors must return this same list.
     */
    private static final HandlerList handlers = new HandlerList();
    private String playerName;
    private List<IntVariable> intVars = new ArrayList<>();
    private List<StringVariable> stringVars = new ArrayList<>();
    
    @Override
    public HandlerList getHandlers() {
        return handlers;
    }
    
    public static HandlerList getHandlerList() {
        return handlers;
    }
    
    public MotdEvent(String playerName) {
        this.playerName = playerName;
    }
    
    public void addIntVariable(IntVariable intVariable){
        this.intVars.add(intVariable);
    }
    
    public void addStringVariable(StringVariable stringVariable) {
        this.stringVars.add(stringVariable);
    }
    
    public List<IntVariable> getIntVariables() {
        return this.intVars;
    }
    
    public List<StringVariable> getStringVariables() {
        return this.stringVars;
    }
    
    public String getPlayerName() {
        return this.playerName;
    }
}
