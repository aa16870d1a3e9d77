/*
 * Tests how NetworkOrderLoader walks a MediationOrder. It covers which networks are selected under
 * the concurrency cap and the per-network rules, how a single load reacts to conflicts, prices and
 * errors, and how answers are settled by processTimeouts. It also covers when the order counts as
 * complete or loadable. Networks join the shared order through entry, and the listener records
 * each status change as name:STATUS, plus finished, so tests can read the sequence of events.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkOrderLoaderTest {
    private final MediationOrder order = new MediationOrder(AdType.INTERSTITIAL);
    /**
     * A singleton, so every loader built here shares the same conflict claims and loader
     * registrations.
     */
    private final NetworkOrderLoadingConflictManager conflicts = NetworkOrderLoadingConflictManager.getInstance();
    private final List<String> events = new ArrayList<>();

    private NetworkEntry entry(String name, NetworkAd ad) {
        NetworkEntry entry = new NetworkEntry(name, ad, new Mediator());
        order.networks.add(entry);
        return entry;
    }

    private NetworkEntry entry(String name) {
        return entry(name, new NetworkAd());
    }

    private NetworkOrderLoader loader(int maxConcurrent) {
        NetworkOrderLoader loader = new NetworkOrderLoader(order, null, new SettingsProvider(), null, conflicts, maxConcurrent, 3000, 0);
        loader.setListener(new NetworkOrderLoaderListener() {
            public void onOrderStarted(MediationOrder o) {
            }

            public void onNetworkLoaded(MediationOrder o, NetworkEntry network) {
            }

            public void onNetworkReady(NetworkEntry network) {
            }

            public void onOrderFinished(MediationOrder o) {
                events.add("finished");
            }

            public void onStateChanged(NetworkEntry network, LoadingStatus status) {
                events.add(network.name + ":" + status);
            }
        });
        return loader;
    }

    /** An ad whose network answers later. */
    private static NetworkAd pending() {
        return new NetworkAd() {
            // Neither answers nor throws, so the network stays LOADING.
            @Override
            public void load() {
            }
        };
    }

    @Test
    public void selectionFollowsCapBlocksLiarsTimeoutsConsentAndEnoughAds() {
        NetworkEntry a = entry("a");
        NetworkEntry b = entry("b");
        NetworkEntry c = entry("c");
        NetworkOrderLoader loader = loader(2);
        // With a cap of 2, the first two waiting networks are taken in order.
        assertEquals(Arrays.asList(a, b), loader.selectNetworks());

        // Once b lists a in blockedBy, b is skipped while a is selected, and c moves up.
        b.config.blockedBy.add("a");
        assertEquals(Arrays.asList(a, c), loader.selectNetworks());

        // Networks marked LIAR or TIMEOUT are not selected again, even through new entries that
        // share their names. A network waiting for user consent is skipped too, which leaves only
        // b.
        loader.getLoadingState(a).setStatus(LoadingStatus.LIAR);
        NetworkEntry againA = entry("a");
        loader.getLoadingState(c).setStatus(LoadingStatus.TIMEOUT);
        NetworkEntry againC = entry("c");
        NetworkEntry consent = entry("d");
        loader.getLoadingState(consent).setStatus(LoadingStatus.WAITING_FOR_USER_CONSENT);
        assertEquals(Arrays.asList(b), loader.selectNetworks());

        // With b LOADED and listing INTERSTITIAL in sponsoredOrders, nothing more is selected.
        loader.getLoadingState(b).setStatus(LoadingStatus.LOADED);
        b.config.sponsoredOrders.add(AdType.INTERSTITIAL);
        assertTrue(loader.selectNetworks().isEmpty());
        assertFalse(loader.selectNetworks().contains(againA) || loader.selectNetworks().contains(againC));
    }

    @Test
    public void loadingOneHandlesConflictPriceAndError() {
        // busy-net is unavailable and already holds a NATIVE claim, so loading it for this
        // interstitial order leaves it WAITING instead of LOADING.
        NetworkEntry busy = entry("busy-net", pending());
        busy.adapter.getInfo().available = false;
        assertTrue(conflicts.acquire(AdType.NATIVE, busy));
        NetworkOrderLoader loader = loader(3);
        loader.loadNetwork(busy);
        assertEquals(LoadingStatus.WAITING, loader.getLoadingState(busy).getStatus());

        NetworkEntry priced = entry("priced-net", pending());
        // The priced network starts loading, and its price is passed to the notifier.
        priced.config.price = 2.5;
        loader.loadNetwork(priced);
        assertEquals(LoadingStatus.LOADING, loader.getLoadingState(priced).getStatus());
        assertEquals(2.5, loader.notifier.prices.get(priced), 0);

        NetworkEntry failing = entry("failing-net", new NetworkAd() {
            @Override
            public void load() throws LoadException {
                throw new LoadException();
            }
        });
        // A load that throws ends in ERROR and is reported to the listener. Its conflict claim is
        // released, so NATIVE can be acquired for it afterwards.
        failing.adapter.getInfo().available = false;
        loader.loadNetwork(failing);
        assertEquals(LoadingStatus.ERROR, loader.getLoadingState(failing).getStatus());
        assertTrue(events.contains("failing-net:ERROR"));
        assertTrue(conflicts.acquire(AdType.NATIVE, failing));
    }

    @Test
    public void startedOrderGoesOnAfterAnErrorAndAsksEachNetworkOnce() {
        entry("error-net", new NetworkAd() {
            @Override
            public void load() throws LoadException {
                throw new LoadException();
            }
        });
        NetworkEntry first = entry("first-net");
        NetworkEntry second = entry("second-net");
        NetworkEntry third = entry("third-net");
        entry("fourth-net");
        NetworkOrderLoader loader = loader(2);
        loader.start();
        // The error frees its place at once, so two networks load while their answers are out.
        assertTrue(events.contains("second-net:LOADING"));
        assertTrue(loader.notifier.prices.keySet().containsAll(Arrays.asList(first, second)));

        // After idling, each network that started appears once before finished, in priority order.
        // No LOADING event follows finished, and fourth-net never starts.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> started = new ArrayList<>();
        for (String event : events.subList(0, events.indexOf("finished"))) {
            if (event.endsWith(":LOADING")) {
                started.add(event);
            }
        }
        assertEquals(Arrays.asList("error-net:LOADING", "first-net:LOADING", "second-net:LOADING", "third-net:LOADING"), started);
        assertEquals(started.size(), events.stream().filter(event -> event.endsWith(":LOADING")).count());
        assertTrue(loader.notifier.prices.containsKey(third));
    }

    @Test
    public void readyAnswersLoadAtOnceAndLateOnesSettleWhenTheirWindowEnds() {
        NetworkEntry quick = entry("quick");
        NetworkOrderLoader loader = loader(3);
        // A plain NetworkAd resolves as LOADED after idling and leaves no pending load.
        loader.loadNetwork(quick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoadingStatus.LOADED, loader.getLoadingState(quick).getStatus());
        assertTrue(loader.pendingLoads.isEmpty());

        NetworkAd liarAd = new NetworkAd() {
            @Override
            public void load() {
                loadListener.onAdLoaded();
            }
        };
        NetworkAd lateAd = new NetworkAd() {
            @Override
            public void load() {
                loadListener.onAdLoaded();
            }
        };
        NetworkEntry liar = entry("liar", liarAd);
        NetworkEntry late = entry("late", lateAd);
        // With a zero timeout, both answers are held in pendingLoads instead of being accepted.
        loader.timeoutMillis = 0;
        loader.loadNetwork(liar);
        loader.loadNetwork(late);
        assertEquals(2, loader.pendingLoads.size());

        // A paused loader leaves pending answers untouched.
        loader.paused = true;
        loader.processTimeouts();
        assertEquals(2, loader.pendingLoads.size());

        loader.paused = false;
        // An ad whose loaded flag is set is accepted as LOADED. One that reported a load without
        // the flag becomes LIAR, and both leave pendingLoads.
        lateAd.loaded = true;
        loader.processTimeouts();
        assertEquals(LoadingStatus.LIAR, loader.getLoadingState(liar).getStatus());
        assertEquals(LoadingStatus.LOADED, loader.getLoadingState(late).getStatus());
        assertTrue(loader.pendingLoads.isEmpty());
    }

    @Test
    public void completeAndLoadableChecksWalkThePriorityOrder() {
        NetworkEntry first = entry("first");
        NetworkEntry second = entry("second");
        NetworkOrderLoader loader = loader(2);
        // second is LOADED, but first, which is ahead of it in priority, has not answered, so
        // neither check passes.
        loader.getLoadingState(second).setStatus(LoadingStatus.LOADED);
        assertFalse(loader.hasEnoughAds());
        assertFalse(loader.hasLoadableAd());

        // Once first has no inventory, the loaded second counts and both checks pass.
        loader.getLoadingState(first).setStatus(LoadingStatus.NO_MORE_INVENTORY);
        assertTrue(loader.hasEnoughAds());
        assertTrue(loader.hasLoadableAd());

        // first back in LOADING makes the order incomplete again. With second sponsoring
        // INTERSTITIAL and first in ERROR, a loadable ad is still found.
        loader.getLoadingState(first).setStatus(LoadingStatus.LOADING);
        assertFalse(loader.hasEnoughAds());
        second.config.sponsoredOrders.add(AdType.INTERSTITIAL);
        loader.getLoadingState(first).setStatus(LoadingStatus.ERROR);
        assertTrue(loader.hasLoadableAd());
    }

    @Test
    public void waitingStatesFollowConflictsAndReleaseResumesWaitingLoaders() {
        NetworkEntry shared = entry("shared-net");
        // An unavailable network falls under conflict rules. A repeated BANNER claim succeeds, but
        // an INTERSTITIAL claim is refused while BANNER holds the network.
        shared.adapter.getInfo().available = false;
        shared.adapter.handle = new LoadHandle();
        assertTrue(conflicts.acquire(AdType.BANNER, shared));
        assertFalse(conflicts.acquire(AdType.INTERSTITIAL, shared));
        assertTrue(conflicts.acquire(AdType.BANNER, shared));

        final int[] resumed = {0};
        // resume only counts its calls, to show whether a release wakes this loader.
        NetworkOrderLoader loader = new NetworkOrderLoader(order, null, new SettingsProvider(), null, conflicts, 2, 3000, 0) {
            @Override
            public void resume() {
                resumed[0]++;
            }
        };
        // refreshStates marks the network as waiting for another ad type and registers the loader
        // with the conflict manager.
        loader.refreshStates();
        assertEquals(LoadingStatus.WAITING_FOR_OTHER_AD_TYPE, loader.getLoadingState(shared).getStatus());
        assertTrue(conflicts.loaders.contains(loader));

        // Releasing a type the network does not hold leaves the BANNER conflict in place. A single
        // BANNER release frees it even though BANNER was acquired twice, and resumes the loader
        // once on the main looper.
        conflicts.release(AdType.INTERSTITIAL, "shared-net");
        assertTrue(conflicts.hasConflict(AdType.INTERSTITIAL, shared));
        conflicts.release(AdType.BANNER, "shared-net");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, resumed[0]);
        loader.refreshStates();
        assertEquals(LoadingStatus.WAITING, loader.getLoadingState(shared).getStatus());

        // cancel unregisters the loader, so later releases no longer resume it.
        loader.cancel();
        assertFalse(conflicts.loaders.contains(loader));
    }

    @Test
    public void filteredLoaderDropsMissingAndDisabledNetworks() {
        NetworkEntry enabled = entry("on");
        // off is disabled and none has no config. The default filter drops both, while UNFILTERED
        // returns all three entries.
        entry("off").config.enabled = false;
        entry("none").config = null;
        FilteredNetworkOrderLoader loader = new FilteredNetworkOrderLoader(order, null, new SettingsProvider(), null, conflicts, 3, 3000, 0);
        assertEquals(Arrays.asList(enabled), loader.getNetworks());
        loader.filterMode = FilteredNetworkOrderLoader.FilterMode.UNFILTERED;
        assertEquals(3, loader.getNetworks().size());
    }
}
