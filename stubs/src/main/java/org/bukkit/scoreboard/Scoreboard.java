/* Stand-in for Bukkit's scoreboard: its teams and objectives keep each call's value, and a name is taken once. */
package org.bukkit.scoreboard;

import java.lang.reflect.Proxy;
import java.util.*;

public class Scoreboard {
    final Map<String, Team> teams = new LinkedHashMap<>();
    final Map<String, Objective> objectives = new LinkedHashMap<>();

    public Team getTeam(String name) { return teams.get(name); }
    public Objective getObjective(String name) { return objectives.get(name); }
    public Team registerNewTeam(String name) { return register(Team.class, teams, name, Map.of("Entries", new ArrayList<>())); }
    /**
     * The criteria is dropped here, while Bukkit keeps it on the objective.
     */
    public Objective registerNewObjective(String name, String criteria) { return register(Objective.class, objectives, name, Map.of()); }

    public Objective registerNewObjective(String name, String criteria, String displayName, RenderType renderType) {
        return register(Objective.class, objectives, name, Map.of("DisplayName", displayName, "RenderType", renderType));
    }

    /** A proxy: setX keeps a value, addEntry adds one, unregister frees the name, toString shows them. */
    <T> T register(Class<T> type, Map<String, T> registered, String name, Map<String, Object> initial) {
        if (registered.containsKey(name)) throw new IllegalArgumentException(name + " is already registered");
        Map<String, Object> values = new TreeMap<>(initial);
        T made = type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            String call = method.getName();
            // After unregister, a Bukkit team or objective throws on further use, while this proxy
            // keeps working.
            if (call.equals("unregister")) registered.remove(name);
            else if (call.equals("addEntry")) ((List) values.get("Entries")).add(args[0]);
            else if (call.startsWith("set")) values.put(call.substring(3), args[0]);
            else return name + " " + values;
            return null;
        }));
        registered.put(name, made);
        return made;
    }

    public String toString() { return "objectives " + objectives.values() + "\nteams " + teams.values() + "\n"; }
}
