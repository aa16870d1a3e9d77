/*
 * Android timer that ticks once a second on the main thread while started, keeping a list of
 * per-network deadlines. schedule and cancelTimeout edit that list under a lock from any thread.
 * Each tick refreshes the loader's states and resumes the loader if its max concurrency changed.
 * It then removes every expired entry and reports it to the listener outside the lock. start and
 * stop only post work to the main looper, so countDown is created, replaced and cleared on that
 * thread alone.
 */
package unnamed;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class NetworkOrderTimerAndroid implements NetworkOrderTimer {
    AdType adType;
    AdRequest request;
    /**
     * Guards entries only; countDown is protected by posting to the main thread instead.
     */
    private Object lock = new Object();
    private NetworkOrderTimerAndroid.TimerListener listener;
    private List<NetworkOrderTimerAndroid.TimerEntry> entries = new ArrayList<>();
    NetworkOrderLoaderBase loader;
    NetworkOrderTimerAndroid.TimerCountDown countDown;
    /**
     * Holds the max concurrency seen at the last check; a change spotted on a tick triggers
     * loader.resume.
     */
    long lastLoadCount;

    public NetworkOrderTimerAndroid(AdType adtype, AdRequest request) {
        this.adType = adtype;
        this.request = request;
    }

    @Override
    public final void setLoader(NetworkOrderLoaderBase loader) {
        this.loader = loader;
        if(this.loader != null) {
            // Seeded here so the first tick does not resume just because a value is seen for the
            // first time.
            this.lastLoadCount = loader.getMaxConcurrent();
        }

    }

    @Override
    public final boolean isRunning() {
        // Reads countDown without posting, so the answer can lag behind a start or stop still
        // queued on the main thread.
        return this.countDown != null;
    }

    @Override
    public final synchronized void start() {
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // A countdown still running from an earlier start is cancelled, not orphaned.
                    if(NetworkOrderTimerAndroid.this.countDown != null) {
                        NetworkOrderTimerAndroid.this.countDown.cancel();
                    }
                    NetworkOrderTimerAndroid.this.countDown = new NetworkOrderTimerAndroid.TimerCountDown();
                    NetworkOrderTimerAndroid.this.countDown.start();
                } catch (Throwable ex) {
                    ErrorLogger.log("NetworkOrderLoaderTimerAndroidImpl.start", ex);
                    WarningLogger.report("NetworkOrderLoaderTimerAndroidImpl.start", NetworkOrderTimerAndroid.this.adType, NetworkOrderTimerAndroid.this.request, ex);
                }

            }
        });
    }

    @Override
    public final void schedule(NetworkEntry network, long deadline) {
        synchronized(this.lock) {
            NetworkOrderTimerAndroid.TimerEntry newentry = new NetworkOrderTimerAndroid.TimerEntry();
            newentry.network = network;
            // deadline arrives as a delay in milliseconds and is stored as absolute wall-clock
            // time; for example, 5000 scheduled at time T fires on the first tick after T+5000.
            newentry.deadline = System.currentTimeMillis() + deadline;
            this.entries.add(newentry);
        }
    }

    @Override
    public final void cancelTimeout(NetworkEntry network) {
        synchronized (this.lock) {
            for(int i = 0; i < this.entries.size(); ++i) {
                NetworkOrderTimerAndroid.TimerEntry entry = this.entries.get(i);
                // Removes only the first entry for that network, so if it was scheduled twice, the
                // later entry still fires.
                if(entry.network == network) {
                    this.entries.remove(i);
                    return;
                }
            }
        }
    }

    @Override
    public final synchronized void stop() {
        // Posted even when no countdown exists yet: it runs after a start task posted before it.
        (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public final void run() {
                try {
                    // Checked inside the task because countDown is only changed on the main thread.
                    if(NetworkOrderTimerAndroid.this.countDown != null) {
                        NetworkOrderTimerAndroid.this.countDown.cancel();
                        NetworkOrderTimerAndroid.this.countDown = null;
                    }
                } catch (Throwable ex) {
                    ErrorLogger.log("NetworkOrderLoaderTimerAndroidImpl.stop", ex);
                    WarningLogger.report("NetworkOrderLoaderTimerAndroidImpl.stop", NetworkOrderTimerAndroid.this.adType, NetworkOrderTimerAndroid.this.request, ex);
                }

            }
        });
    }

    @Override
    public final void setListener(NetworkOrderTimer.TimerListener listener) {
        this.listener = listener;
    }

    final class TimerEntry {
        public NetworkEntry network;
        public long deadline;
    }

    final class TimerCountDown extends CountDownTimer {
        public TimerCountDown() {
            // The Long.MAX_VALUE duration means the countdown does not run out, so it acts as a
            // one-second repeating tick until it is cancelled.
            super(Long.MAX_VALUE, 1000L);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            try {
                NetworkOrderTimerAndroid.this.loader.refreshStates();
                // Example: maxConcurrent goes from 2 to 3, so the next tick calls resume once and
                // stores 3, and later ticks skip this until the value changes again.
                if(NetworkOrderTimerAndroid.this.loader.getMaxConcurrent() != NetworkOrderTimerAndroid.this.lastLoadCount) {
                    NetworkOrderTimerAndroid.this.loader.resume();
                    NetworkOrderTimerAndroid.this.lastLoadCount = NetworkOrderTimerAndroid.this.loader.getMaxConcurrent();
                }

                // Expired entries are collected under the lock and reported after it is released,
                // so listener callbacks never run while other threads are blocked on schedule or
                // cancelTimeout.
                List<NetworkEntry> networkList = new ArrayList<>();
                synchronized (NetworkOrderTimerAndroid.this.lock) {
                    long currentTime = System.currentTimeMillis();
                    Iterator<TimerEntry> entryIterator = NetworkOrderTimerAndroid.this.entries.iterator();
                    while(entryIterator.hasNext()) {
                        TimerEntry entry = entryIterator.next();
                        // The comparison is strict, so an entry due at exactly the current
                        // millisecond waits one more tick.
                        if(entry.deadline < currentTime) {
                            entryIterator.remove();
                            networkList.add(entry.network);
                        }
                    }
                }

                Iterator<NetworkEntry> networkIterator = networkList.iterator();

                while(networkIterator.hasNext()) {
                    NetworkEntry network = networkIterator.next();
                    NetworkOrderTimerAndroid.this.listener.onTimeout(network);
                }
            } catch (Throwable ex) {
                ErrorLogger.log("NetworkOrderLoaderTimerAndroidImpl#NetworkOrderLoaderTimerInternalCountDown.onTick", ex);
                WarningLogger.report("NetworkOrderLoaderTimerAndroidImpl#NetworkOrderLoaderTimerInternalCountDown.onTick", NetworkOrderTimerAndroid.this.adType, NetworkOrderTimerAndroid.this.request, ex);
            }

        }

        @Override
        public final void onFinish() {
        }
    }
}
