package com.quarenor.motdplus;

import com.comphenix.protocol.ProtocolLibrary;
import com.comphenix.protocol.events.ConnectionSide;
import com.comphenix.protocol.events.PacketAdapter;
import com.comphenix.protocol.events.PacketEvent;
import com.comphenix.protocol.reflect.StructureModifier;

import de.congrace.exp4j.Calculable;
import de.congrace.exp4j.ExpressionBuilder;
import de.congrace.exp4j.UnknownFunctionException;
import de.congrace.exp4j.UnparsableExpressionException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class MotdPlus extends JavaPlugin implements Listener {

    MotdPlusConfig cfg;
    Random r = new Random();
    Pattern extracter = Pattern.compile("\\[(.*?)\\]");

    public HashMap<String, List<Motd>> configurations = new HashMap<>();
    public HashMap<String, String> playerIps = new HashMap<>();
    public String activeConfiguration;
    public boolean autoUpdate;
    //options section
    boolean options_random = false;
    //ping section
    String ping_maxPlayers = "online+1";
    String ping_online = "online";

    Updater updater = null;

    @Override
    public void onEnable() {
        cfg = new MotdPlusConfig(this, "config");
        loadConfig();

        if (autoUpdate)
            updater = new Updater(this, "motdeditor", this.getFile(), Updater.UpdateType.DEFAULT, true);

        getServer().getPluginManager().registerEvents(this, this);
        getCommand("motdplus").setExecutor(new MotdCommand(this));

        ProtocolLibrary.getProtocolManager().addPacketListener(new PacketAdapter(this, ConnectionSide.SERVER_SIDE, 0xFF) {
            @Override
            public void onPacketSending(PacketEvent event) {
                String playerName = "Player";
                String ip = event.getPlayer().getAddress().getHostString();
                if (playerIps.containsKey(ip)) playerName = playerIps.get(ip);

                StructureModifier<String> packetStr = event.getPacket().getSpecificModifier(String.class);
                String prep = packetStr.read(0).substring(0, 3);
                String motd = "[MOTD+] Error Occured!";
                String alert = "1.6.2";
                int online = Bukkit.getOnlinePlayers().length;
                int max = Bukkit.getMaxPlayers();
                int protocol = -1;

                List<Motd> pings = configurations.get(activeConfiguration);

                if (pings == null || pings.size() == 0) {
                    Bukkit.getLogger().log(Level.SEVERE, "---------------------------");
                    Bukkit.getLogger().log(Level.SEVERE, "[MotdPlus] No MOTD Configurations!");
                    Bukkit.getLogger().log(Level.SEVERE, "[MotdPlus] Please check your config!");
                    Bukkit.getLogger().log(Level.SEVERE, "---------------------------");
                    return;
                }

                Motd ping;
                if (options_random) {
                    ping = pings.get(r.nextInt(pings.size()));
                } else {
                    ping = pings.get(0);
                }

                try {
                    MotdEvent me = new MotdEvent(playerName);
                    me.addIntVariable(new IntVariable() {
                        public int getData() {
                            return Bukkit.getOnlinePlayers().length;
                        }

                        public String getAlias() {
                            return "online";
                        }
                    });
                    Bukkit.getServer().getPluginManager().callEvent(me);
                    List<IntVariable> intVariables = me.getIntVariables();
                    List<StringVariable> stringVariables = me.getStringVariables();
                    ////////////////////////////////////////////////////////////////PING SPLIT
                    String[] intVariableNames = new String[intVariables.size()];
                    for (int i = 0; i < intVariables.size(); i++) {
                        intVariableNames[i] = intVariables.get(i).getAlias();
                    }
                    //ONLINE
                    Calculable onlineCalc = new ExpressionBuilder(ping_online).withVariableNames(intVariableNames).build();
                    for (int i = 0; i < intVariables.size(); i++) {
                        onlineCalc.setVariable(intVariableNames[i], intVariables.get(i).getData());
                    }
                    online = (int) onlineCalc.calculate();
                    //MAX
                    Calculable maxCalc = new ExpressionBuilder(ping_maxPlayers).withVariableNames(intVariableNames).build();
                    for (int i = 0; i < intVariables.size(); i++) {
                        maxCalc.setVariable(intVariableNames[i], intVariables.get(i).getData());
                    }
                    max = (int) maxCalc.calculate();
                    ////////////////////////////////////////////////////////////////MOTD SPLIT
                    motd = ping.motd;
                    motd = ChatColor.translateAlternateColorCodes('&', motd);
                    Matcher motdMatcher = extracter.matcher(motd);
                    while (motdMatcher.find()) {
                        String math = motdMatcher.group(1);
                        Calculable mathCalc = new ExpressionBuilder(math).withVariableNames(intVariableNames).build();
                        for (int i = 0; i < intVariables.size(); i++) {
                            mathCalc.setVariable(intVariableNames[i], intVariables.get(i).getData());
                        }
                        String result = Integer.toString((int) mathCalc.calculate());
                        motd = motd.replace("[" + math + "]", result);
                    }
                    //Replace variables
                    for (StringVariable stringVariable : stringVariables) {
                        motd = motd.replace("{" + stringVariable.getAlias() + "}", stringVariable.getData());
                    }
                    ////////////////////////////////////////////////////////////////ALERT SPLIT
                    alert = ping.alert;
                    if (alert == null) {
                        protocol = 74;
                        alert = "1.6.2";
                    } else {
                        alert = ChatColor.translateAlternateColorCodes('&', alert);
                        Matcher alertMatcher = extracter.matcher(alert);
                        while (alertMatcher.find()) {
                            String math = alertMatcher.group(1);
                            Calculable mathCalc = new ExpressionBuilder(math).withVariableNames(intVariableNames).build();
                            for (int i = 0; i < intVariables.size(); i++) {
                                mathCalc.setVariable(intVariableNames[i], intVariables.get(i).getData());
                            }
                            String result = Integer.toString((int) mathCalc.calculate());
                            alert = alert.replace("[" + math + "]", result);
                        }
                        //Replace variables
                        for (StringVariable stringVariable : stringVariables) {
                            alert = alert.replace("{" + stringVariable.getAlias() + "}", stringVariable.getData());
                        }
                    }
                } catch (UnknownFunctionException ex) {
                    Bukkit.getLogger().log(Level.SEVERE, "---------------------------");
                    Bukkit.getLogger().log(Level.SEVERE, "[MotdPlus] Invalid math operation!");
                    Bukkit.getLogger().log(Level.SEVERE, "[MotdPlus] Please check your config!");
                    Bukkit.getLogger().log(Level.SEVERE, "---------------------------");
                    ex.printStackTrace();
                    motd = "[MOTD+] Error Occured!";
                } catch (UnparsableExpressionException ex) {
                    Bukkit.getLogger().log(Level.SEVERE, "---------------------------");
                    Bukkit.getLogger().log(Level.SEVERE, "[MotdPlus] Unable to parse math!");
                    Bukkit.getLogger().log(Level.SEVERE, "[MotdPlus] Please check your config!");
                    Bukkit.getLogger().log(Level.SEVERE, "---------------------------");
                    ex.printStackTrace();
                    motd = "[MOTD+] Error Occured!";
                }

                packetStr.write(0, prep + protocol + "\u0000" + alert + "\u0000" + motd + "\u0000" + online + "\u0000" + max);
            }
        });
    }

    @EventHandler
    public void onLogin(PlayerLoginEvent e) {
        String name = e.getPlayer().getName();
        String ip = e.getAddress().getHostAddress();
        playerIps.put(ip, name);
        cfg.getConfig().set("PlayerData." + name + ".lastIp", ip);
        cfg.saveConfig();
    }

    @Override
    public void onDisable() {
        ProtocolLibrary.getProtocolManager().removePacketListeners(this);
    }

    public void loadConfig() {
        activeConfiguration = cfg.getConfig().getString("active-configuration");
        for (String configuration : cfg.getConfig().getConfigurationSection("Configurations").getKeys(false)) {
            List<Motd> motds = new ArrayList<>();
            for (String motdId : cfg.getConfig().getConfigurationSection("Configurations." + configuration).getKeys(false)) {
                String motd = cfg.getConfig().getString("Configurations." + configuration + "." + motdId + ".motd");
                if (cfg.getConfig().isString("Configurations." + configuration + "." + motdId + ".alert")) {
                    String alert = cfg.getConfig().getString("Configurations." + configuration + "." + motdId + ".alert");
                    motds.add(new Motd(motd, alert));
                } else {
                    motds.add(new Motd(motd));
                }
            }
            configurations.put(configuration, motds);
        }
        for (String playerName : cfg.getConfig().getConfigurationSection("PlayerData").getKeys(false)) {
            String lastIp = cfg.getConfig().getString("PlayerData." + playerName + ".lastIp");
            playerIps.put(lastIp, playerName);
        }
        activeConfiguration = cfg.getConfig().getString("active-configuration");
        autoUpdate = cfg.getConfig().getBoolean("auto-update");
        options_random = cfg.getConfig().getBoolean("options.random");

        ping_maxPlayers = cfg.getConfig().getString("ping.maxPlayers");
        ping_online = cfg.getConfig().getString("ping.online");
    }
}
