package unnamed;

/** Stand-in for the ad SDK's network description: availability, configuration, display settings. */
public class NetworkInfo {
    public boolean available = true;
    public ConfigHolder config = new ConfigHolder();
    public AdSettings adSettings = new AdSettings();

    public boolean isAvailable() {
        return available;
    }

    public ConfigHolder getConfig() {
        return config;
    }

    public AdSettings getAdSettings() {
        return adSettings;
    }
}
