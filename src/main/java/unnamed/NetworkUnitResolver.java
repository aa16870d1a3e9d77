/*
 * Lazily fetches and caches the unit settings for one network, by name, from the settings
 * provider, and offers a static config lookup through the adapter info.
 */
package unnamed;

public final class NetworkUnitResolver {
  SettingsProvider settingsProvider;
  NetworkEntry network;
  String name;
  private NetworkUnitSet units;

  public NetworkUnitResolver(SettingsProvider settingsProvider, NetworkEntry network) {
    this.settingsProvider = settingsProvider;
    this.network = network;
  }

  final NetworkUnitSet getUnits() {
    // Fetched on first use only; later calls return the cached set even if the settings change.
    if(this.units == null) {
      this.units = this.settingsProvider.getNetworkSettings(this.network.name).settings;
    }

    return this.units;
  }

  static ConfigHolder getConfig(NetworkEntry network) {
      return network.adapter.getInfo().getConfig();
    }
}
