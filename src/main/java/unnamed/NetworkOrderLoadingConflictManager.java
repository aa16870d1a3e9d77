/*
 * Process-wide arbiter that lets only one ad type at a time use a network whose info reports it
 * unavailable. acquire records the requesting ad type as owner of that network name, or refuses
 * when another type holds it. hasConflict asks the same question without taking ownership. release
 * clears ownership and asks every registered loader to resume. Networks whose info is null or
 * available are never contested.
 */
package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NetworkOrderLoadingConflictManager {
    final Set<NetworkOrderLoaderBase> loaders = new HashSet<>();
    private final Map<String, AdType> owners = new HashMap<>();
    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully built
     * instance.
     */
    private static volatile NetworkOrderLoadingConflictManager instance;
    /**
     * When true, resume is dispatched through UiExecutor instead of being called on the releasing
     * thread.
     */
    private boolean postToUi = true;

    public static NetworkOrderLoadingConflictManager getInstance() {
        if(instance == null) {
            synchronized(NetworkOrderLoadingConflictManager.class) {
                if(instance == null) {
                    instance = new NetworkOrderLoadingConflictManager();
                }
            }
        }

        return instance;
    }

    private NetworkOrderLoadingConflictManager() {
    }

    public final boolean acquire(AdType requestingowner, NetworkEntry network) {
        NetworkInfo networkinfo = network.adapter.getInfo();
        if(networkinfo != null && !networkinfo.isAvailable()) {
            synchronized(this.owners) {
                AdType curowner = this.owners.get(network.name);
                // A repeat request from the same owner succeeds and just rewrites the entry, so
                // acquire can be called again by the same ad type.
                if(curowner != null && curowner != requestingowner) {
                    return false;
                } else {
                    this.owners.put(network.name, requestingowner);
                    return true;
                }
            }
        } else {
            return true;
        }
    }

    public final void release(AdType requestingowner, String networkName) {
        synchronized(this.owners) {
            AdType curowner = this.owners.get(networkName);
            // A release by an ad type that is not the owner is ignored and resumes no loader.
            if(curowner == requestingowner) {
                this.owners.remove(networkName);

                // Resume requests are issued while owners is still locked.
                for(NetworkOrderLoaderBase loader : this.loaders) {
                    this.resumeLoader(loader);
                }
            }

        }
    }

    private void resumeLoader(final NetworkOrderLoaderBase loader) {
        if(!this.postToUi) {
            loader.resume();
        } else {
            UiExecutor.execute("NetworkOrderLoadingConflictManager.load", new Runnable() {
                @Override
                public final void run() {
                    loader.resume();
                }
            });
        }

    }

    public final synchronized boolean hasConflict(AdType requestingowner, NetworkEntry network) {
        NetworkInfo networkinfo = network.adapter.getInfo();
        if(networkinfo != null && !networkinfo.isAvailable()) {
            synchronized(this.owners) {
                AdType curowner = this.owners.get(network.name);
                return curowner != null && curowner != requestingowner;
            }
        } else {
            return false;
        }
    }
}
