package me.ele.gandalf;

import me.ele.common.Debuger;
import me.ele.configmanager.ConfigManager;
import me.ele.configmanager.OnlineConfig;

/**
 * Follows the tracker's online config. The switches themselves are read when they are needed
 * (RemoteControl), so a change is only logged.
 */
public class OnConfigChangeListener implements ConfigManager.OnChangedListener {

    @Override
    public void onChanged(OnlineConfig config) {
        Debuger.debug("Gandalf.OnConfigChangeListener", "tracker config changed: " + config);
    }
}
