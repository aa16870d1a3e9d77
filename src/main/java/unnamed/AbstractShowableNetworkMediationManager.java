/*
 * Shows mediated ads that the app must ask to display. showAd gates the call, walks the priority
 * order's elements and asks each network ad to show in the current activity, stopping at the first
 * success or at a ShowFailure. The shown network and ad stay in activeNetwork and activeAd until
 * onAdHidden clears them; if resetState runs while they are still set, that network is deactivated
 * and its ad released. For non-paid users a show is refused inside a minimum interval since the
 * last show or hide, and inside a per-ad-type delay from the show history. Subclasses supply the
 * delay, listener binding, the too-frequent failure and the call type.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

public abstract class AbstractShowableNetworkMediationManager extends AbstractNetworkMediationManager implements ContextProvider {
	/**
	 * Set by throttleRequests after each check that passes and by onAdHidden; it starts at 0, so
	 * the first show is never refused by the interval.
	 */
	private long lastShownTime = 0;
	/**
	 * Non-null from a successful show until that ad is hidden; while set, ensureIdle skips the
	 * base idle check and resetState treats the network as stuck.
	 */
	private String activeNetwork = null;
	private NetworkAd activeAd = null;
	public String networkName = null;

	protected AbstractShowableNetworkMediationManager(AnimationProvider animationProvider,
			TaskExecutor taskExecutor, EventManager eventMgr, AdCacheManager adCacheMgr,
			AdCacheLoaderManager adCacheLoaderMgr, MobfoxManager mobfox, ConflictManager conflictMgr,
			NetworkStatsManager networkStatsMgr, PriceProvider priceProvider, Triggerer triggerer,
			AdHelper adHelper) {
		super(animationProvider, taskExecutor, eventMgr, adCacheMgr,
				adCacheLoaderMgr, mobfox, conflictMgr, networkStatsMgr,
				priceProvider, triggerer, adHelper);
	}

	@Override
	public final Context currentContext() {
		return ActivityTracker.getCurrentActivity();
	}

	/**
	 * Skips the base check while an ad shown by a network has not been hidden.
	 * 
	 * @throws MediationException
	 */
	@Override
	public void ensureIdle() throws MediationException {
		if (activeNetwork != null) {
			return;
		}
		super.ensureIdle();
	}

	@Override
	protected final boolean canShow(final PriorityOrder order) {
		if (!PriorityOrder.isValid(order)) {
			return false;
		}
		boolean showable = order.state.isReady();
		final MediationConfig config = configProvider.getConfig(true, true);
		// Retained orders are excluded only when retention is enabled for this ad type; otherwise
		// readiness alone decides.
		if (config != null && config.isRetentionEnabled(getAdType())) {
			showable &= !order.state.isRetained();
		}
		return showable;
	}

	@Override
	protected final boolean allowShowing(final PriorityOrder order,
			final MediationConfig config) {
		// When the default rule refuses, a retained order is still allowed if retention is on for
		// this ad type, after useRetainedOrder switches to it.
		boolean allowed = defaultAllowShowing(order, config);
		if (!allowed) {
			if (config.isRetentionEnabled(getAdType()) && order.state.isRetained()) {
				useRetainedOrder(order);
				allowed = true;
			} else {
				allowed = false;
			}
		}
		return allowed;
	}

	@Override
	protected final void onAdFailed() {
		notifyNoAd();
	}

	@Override
	protected final void resetState() {
		// Deactivation runs first so a network whose ad never reported being hidden is blocked
		// before the request state is cleared.
		deactivatePreviousAd();
		requestState.update(false, null, null);
	}

	protected final void deactivatePreviousAd() {
		if (activeNetwork != null) {
			ErrorLogger.warn("Previous ad from '"
					+ activeNetwork
					+ "' has not been properly hidden. Deactivating network until app is relaunched.");
			networkBlocker.deactivate(activeNetwork);
			activeNetwork = null;

			if (activeAd != null) {
				releaseAd(activeAd);
				activeAd = null;
			}
		}
	}

	/**
	 * Shows the first ad that a network in the priority order can display.
	 * 
	 * @throws MediationException
	 */
	public final void showAd(final boolean maintainCycle,
			final boolean isPaidUser) throws MediationException {
		Activity activity = ActivityTracker.getCurrentActivity();
		// Only a warning; the show still goes ahead with this activity.
		if (ActivityTracker.isFinishing(activity) || ActivityTracker.isDestroyed(activity)) {
			ErrorLogger.warn("Activity provided in show is finishing or destroyed. This may cause networks to fail to show an ad.");
		}
		if (!isPaidUser) {
			// Runs before the delay check, so a too-frequent show fails through failShow even when
			// no delay is configured.
			throttleRequests();

			final MediationConfig config = configProvider.getConfig(true, true);
			if (config != null) {
				long delay = getDelayMillis(config);
				if (delay > 0) {
					long now = System.currentTimeMillis();
					long throttleTime = showHistory.getLastShownTime(getAdType());
					// The throttleTime <= now test ignores a last-shown time in the future.
					// Example: delay 30000, last show at 100000, now 120000 gives 130000 > 120000,
					// so ShowDelayException.
					if (throttleTime <= now && throttleTime + delay > now) {
						throw new ShowDelayException(delay);
					}
				}
			}
		}

		final PriorityOrder priorityOrder;
		try {
			priorityOrder = getPriorityOrder();
		} catch (NetworkStillShowingException cause) {
			ErrorLogger.warn("Previous network is still on screen or did not finish properly. Requesting new ad.");
			// A fresh ad is requested before rethrowing so a later call has something to show.
			requestNewAd(null, false);

			throw cause;
		}

		if (configProvider.getConfig(true, true) == null) {
			throw new MissingConfigException();
		}

		final OrderElementIterator orderElementIt = priorityOrder.elements();
		NetworkAd ad = null;
		// Ends when an ad is shown, the elements run out, or showElement throws ShowFailure; a
		// null from showElement moves on to the next element.
		while (true) {
			try {
				if (ad != null || !orderElementIt.hasNext()) {
					break;
				}

				final OrderElement element = orderElementIt
						.nextElement();
				ad = showElement(element);
				if (ad != null) {
					impressionTracker.trackImpression(priorityOrder, ad,
							priorityOrder.indexOf(element), element.price);
					showHistory.recordShow(element.getNetworkName(), getAdType(),
							getLoadParams());
					if (TestModeUtils.isTestMode(configProvider)) {
						TestModeToast.show(element.networkId, element.tag);
					}
				}
			} catch (final ShowFailure cause) {
				break;
			}
		}
		// Every attempted element is requeued, whether or not one of them was shown.
		if (orderElementIt.attempted.size() > 0) {
			// Requeue the elements that a show was attempted on
			requeue(priorityOrder, orderElementIt.attempted);
		}

		if (ad == null) {
			// When the default network leads, the failure is tracked as a call plus a failed call
			// and reported as NoAdException; otherwise it is NoFillException, skipCurrent runs
			// only if something was tried, and the call is tracked only with maintainCycle.
			if (priorityOrder.state.isDefaultNetworkLeading()) {
				callTracker.trackCall(getShowType(),
						priorityOrder);
				callTracker.trackFailedCall(getShowType(),
						priorityOrder);

				throw new NoAdException();
			} else {
				if (orderElementIt.attempted.size() > 0) {
					priorityOrder.state.skipCurrent();
				}

				if (maintainCycle) {
					callTracker.trackCall(getShowType(), priorityOrder);
				}

				throw new NoFillException();
			}
		} else {
			callTracker.trackCall(getShowType(), priorityOrder);
			ErrorLogger.info(new ImpressionLogMessage(getAdType(), ad)
					.build());
			onAdShown(priorityOrder, ad);
		}
	}

	protected void throttleRequests() throws MediationException {
		// Simply track the last time the impression was shown
		long now = System.currentTimeMillis();

		final MediationConfig config = configProvider.getConfig(true, true);
		if (config == null) {
			return;
		}

		// Without this reset a backwards clock jump would keep every show inside the interval
		// until the clock caught up.
		if (now < lastShownTime) {
			// System clock moved backwards
			lastShownTime = 0;
		}
		// Example: interval 5000, last show at 10000, now 12000 gives 12000 < 15000, so failShow
		// runs; if it throws, lastShownTime keeps its old value.
		if (now < lastShownTime + config.minShowIntervalMillis) {
			failShow();
		}

		lastShownTime = System.currentTimeMillis();
	}

	protected abstract long getDelayMillis(MediationConfig config);

	protected NetworkAd showElement(
			final OrderElement element)
			throws ShowFailure {
		try {
			bindListener(element.ad);
			((ShowableAd) element.ad).setActivity(ActivityTracker.getCurrentActivity());
			element.ad.getDisplayContext().setActivity(
					ActivityTracker.getCurrentActivity());
			((ShowableAd) element.ad).show();
			// Active state is recorded only after show() returns without throwing.
			this.activeNetwork = element.networkId;
			this.activeAd = element.ad;
			this.networkName = element.getNetworkName();
			return element.ad;
		} catch (final NetworkShowException cause) {
			cause.log();
			WarningLogger.report(
					"AbstractShowableNetworkMediationManager.showNetworkOrderElement",
					element.networkId, getAdType(), getLoadParams(), cause);
		} catch (final ShowAbortedException cause) {
			// An aborted show stops showAd from trying any further element.
			cause.log();

			throw new ShowFailure();
		} catch (final Throwable cause) {
			ErrorLogger.error(
					"Error caught while displaying ad from network '%s'. Impression has been dismissed.",
					element.getNetworkName(), cause);

			WarningLogger.report("AbstractNetworkMediationManager.show",
					element.networkId, getAdType(), getLoadParams(),
					cause);

			// Nested so that a failure while blocking the network or requesting a new ad still
			// ends in ShowFailure.
			try {
				networkBlocker.deactivate(element.ad);
				requestNewAd(null, false);
			} catch (final Throwable throwable) {
				WarningLogger
						.report(
								"AbstractShowableNetworkMediationManager.showNetworkOrderElement",
								element.networkId, getAdType(),
								getLoadParams(), throwable);
			}

			throw new ShowFailure();
		}

		return null;
	}

	protected abstract void bindListener(NetworkAd ad);

	@Override
	public final void requestAd() throws MediationException {
		try {
			super.requestAd();
		} catch (NetworkStillShowingException cause) {
			ErrorLogger.warn("Previous network is still on screen or did not finish properly. Requesting new ad.");
			requestNewAd(null, false);

			throw cause;
		}
	}

	@Override
	public final void onAllNetworksFailed(final PriorityOrder order) {
		super.onAllNetworksFailed(order);

		try {
			// Guarded so a failing listener cannot break the base class's failure handling.
			notifyNoAd();
		} catch (final Throwable cause) {
			ErrorLogger.error("AbstractShowableNetworkMediationManager.onAllNetworksFailed",
					cause);

			WarningLogger.report(
					"AbstractShowableNetworkMediationManager.onAllNetworksFailed",
					getAdType(), getLoadParams(), cause);
		}
	}

	private void notifyNoAd() {
		listenerManager.notifyFailure(false, new NoAdException());
	}

	@Override
	public void onAdHidden(final NetworkAd ad) {
		try {
			// Hiding restarts the minimum show interval from now.
			lastShownTime = System.currentTimeMillis();
			releaseAd(ad);
			// Active state is cleared only when the hidden ad is the one recorded by the last
			// show, so hiding another ad leaves it in place.
			if (activeAd == ad) {
				activeNetwork = null;
				activeAd = null;
			}
		} catch (final Throwable cause) {
			ErrorLogger.error("AbstractShowableNetworkMediationManager.onAdHidden", cause);
			WarningLogger.report("AbstractShowableNetworkMediationManager.onAdHidden",
					getAdType(), getLoadParams(), cause);
		}
	}

	protected abstract void failShow() throws MediationException;

	protected abstract CallType getShowType();

	/**
	 * Thrown by showElement to stop showAd's element loop.
	 */
	public final class ShowFailure extends Exception {
	}
}
