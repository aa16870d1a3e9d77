/*
 * Holds the context and settings providers and offers a static lookup of a network's config
 * through its adapter info.
 */
package unnamed;

public final class NetworkOrderHelper {
    ContextProvider contextProvider;
    SettingsProvider settingsProvider;

    public NetworkOrderHelper(ContextProvider contextProvider, SettingsProvider settingsProvider) {
        this.contextProvider = contextProvider;
        this.settingsProvider = settingsProvider;
    }
    
    static ConfigHolder getConfig(NetworkEntry network) {
        return network.adapter.getInfo().getConfig();
    }
}
