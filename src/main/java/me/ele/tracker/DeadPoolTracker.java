/*
 * Passes each risk map unchanged to the deadpool tracker in gandalf.
 */
package me.ele.tracker;

import java.util.Map;

@Deprecated
public class DeadPoolTracker {

    public static void sendRiskTracker(Map<String, Object> risk) {
        me.ele.gandalf.deadpool.DeadPoolTracker.sendRiskTracker(risk);
    }

}
