/*
 * Interstitials hand load to NetworkAd when fills is set and otherwise post NO_MORE_INVENTORY;
 * show throws unless loaded, clears loaded, then posts either a display error or a displayed
 * event.
 */
package unnamed;

import android.app.Activity;

/**
 * Stand-in ad network: its interstitials load when the network fills, show until hidden, and can
 * be set to fail at display; each answers after load() or show() has returned. It keeps the last
 * interstitial it made.
 */
public class StandInNetwork implements NetworkAdapter {
    private final String name;
    public boolean fills = true;
    public boolean failsOnShow;
    public StandInInterstitial lastAd;

    public StandInNetwork(String name) {
        this.name = name;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public NetworkAd createInterstitial(Activity activity) {
        lastAd = new StandInInterstitial();
        return lastAd;
    }

    public final class StandInInterstitial extends NetworkAd implements ShowableAd, NetworkInterstitialAd {
        private InterstitialMediationListener listener;
        public boolean showing;

        StandInInterstitial() {
            networkName = name;
        }

        @Override
        public void setListener(InterstitialMediationListener listener) {
            this.listener = listener;
        }

        @Override
        public void setActivity(Activity activity) {
            getDisplayContext().setActivity(activity);
        }

        @Override
        public void load() throws LoadException {
            if (fills) {
                super.load();
            } else if (loadListener != null) {
                UiExecutor.execute("StandInInterstitial.load", () -> loadListener.onAdFailed(LoadingStatus.NO_MORE_INVENTORY));
            }
        }

        @Override
        public void show() throws NetworkShowException {
            if (!loaded) {
                throw new NetworkShowException();
            }
            loaded = false;
            UiExecutor.execute("StandInInterstitial.show", () -> {
                if (failsOnShow) {
                    listener.onDisplayError(this, new NetworkError(name + " could not display its ad"));
                } else {
                    showing = true;
                    listener.onAdDisplayed();
                }
            });
        }

        public void click() {
            listener.onAdClicked(this);
        }

        public void hide() {
            showing = false;
            listener.onAdHidden(this);
        }
    }
}
