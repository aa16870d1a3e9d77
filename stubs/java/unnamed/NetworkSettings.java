package unnamed;

/** Stand-in for the ad SDK's settings of one network. */
public class NetworkSettings {
    public NetworkUnitSet settings = new NetworkUnitSet();
}
