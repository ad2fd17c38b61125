/*
 * Manages pools of full-page ads for each configured ad slot. It builds slot states from stored
 * AdMob and DFP configuration, asks each slot's loader for ads until enough live entries cover the
 * slot positions inside a window ahead of the reader's position, and hands out entries by
 * position. Loader callbacks, a periodic two-minute refresh and position changes all lead into
 * processSlot, which decides whether to request another ad or post a bus event. Delayed work and
 * fallback results go through a Handler before they touch the pools. An entry's priority field
 * holds its assigned feed position, and -1 means unassigned.
 */
package com.lorvetro.mini.app.fullpageads;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.lorvetro.mini.app.ads.error.DfpAdFetchException;
import com.lorvetro.mini.app.ads.slot.AdSlotEntry;
import com.lorvetro.mini.app.ads.slot.NativeAdSlot;
import com.lorvetro.mini.app.analytics.AnalyticsManager;
import com.lorvetro.mini.app.application.InShortsApp;
import com.lorvetro.mini.app.cache.AppPreferences;
import com.lorvetro.mini.app.cache.RxBus;
import com.lorvetro.mini.app.repository.ContentRepository;
import com.lorvetro.mini.app.feed.Language;
import com.lorvetro.mini.app.model.ResponseHolders;
import com.lorvetro.mini.app.network.models.ads.AdFallbackResponse;
import com.lorvetro.mini.app.network.models.config.AdSlot;
import com.lorvetro.mini.app.network.models.config.AdSlotAdMob;
import com.lorvetro.mini.app.network.models.config.AdSlotDfp;
import com.lorvetro.mini.app.share.IntentUtils;
import com.lorvetro.mini.app.share.Logger;
import com.lorvetro.mini.app.share.Utilities;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class FullPageAdsManager {
    /**
     * Ad currently on screen; onNativeAdUpdated only reacts to updates for this ad's native
     * object.
     */
    private NativeAdSlot adSlot;
    private final AnalyticsManager appSession;
    private final ContentRepository adsRepository;
    private final RxBus eventBus;
    private List<SlotState> slotStates;
    private final AppPreferences config;
    /**
     * Static, so it is shared across instances; while it is true, processSlot keeps re-posting
     * itself every 100 ms instead of evaluating the slot.
     */
    static boolean fetchInProgress = false;
    /**
     * Counts ad requests issued by showAd that have not yet been answered; notifyListener only
     * posts when this count is zero.
     */
    private int pendingRequests = 0;
    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs the
     * manager.
     */
    private final Handler handler = new Handler();
    /**
     * When true, onNativeAdUpdated leaves the current ad alone instead of opening its deeplink or
     * URL.
     */
    private boolean adFocused = false;
    /**
     * Reader's current feed position; pos + maxAds is the limit that processSlot uses to decide
     * which slot positions must be covered.
     */
    private int pos = 0;
    /**
     * Set when the periodic runnable or a position change starts a fetch, and used to throttle
     * position-driven fetches.
     */
    private long lastFetchTime = 0;
    /**
     * minRefreshInterval and maxAds are both read from config in loadSlots, which substitutes 1500
     * ms and 5 when the config value is negative.
     */
    private long minRefreshInterval;
    private int maxAds;

    public interface FullPageAdsListener {
        void onAdSelected(AdSlotEntry adSlotEntry);
    }

    /**
     * Slot loading waits one second on the handler, so the pools stay empty and the getters return
     * nothing until it runs.
     */
    public FullPageAdsManager(AppPreferences appPreferences, AnalyticsManager appSession, final ContentRepository adsRepository, final RxBus eventBus) {
        this.config = appPreferences;
        this.appSession = appSession;
        this.adsRepository = adsRepository;
        this.eventBus = eventBus;
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                FullPageAdsManager.this.loadSlots();
            }
        }, 1000L);
    }

    /**
     * Matches by reference, not by equals, so callers must pass the exact slot object held by the
     * state; returns null for an unknown slot or before any slots are loaded.
     */
    private SlotState findSlotState(AdSlot slot) {
        if (!Utilities.isEmpty(this.slotStates)) {
            for (SlotState slotState : this.slotStates) {
                if (slotState.slot == slot) {
                    return slotState;
                }
            }
            return null;
        }
        return null;
    }

    /**
     * Posts an empty item response on the bus only once every outstanding ad request has answered.
     */
    private void notifyListener() {
        if (this.pendingRequests == 0) {
            this.eventBus.accept(new ResponseHolders.ItemResponse());
        }
    }

    /**
     * Rebuilds the slot states from config, keeping the state, loader and pooled ads of each old
     * state whose slot equals a configured one, so a reload does not throw away loaded ads.
     */
    private void loadSlots() {
        List<AdSlot> configSlots = new ArrayList<>();
        List<AdSlotAdMob> adMobSlots = AdSlotAdMob.fromJson(this.config.getConfigAdSlots());
        if (adMobSlots != null) {
            configSlots.addAll(adMobSlots);
        }
        Language language = this.config.getTenant();
        List<AdSlotDfp> dfpSlots = AdSlotDfp.fromJson(this.config.getConfigDfpAdSlots(language));
        if (dfpSlots != null) {
            configSlots.addAll(dfpSlots);
        }
        List<SlotState> newList = new ArrayList<>();
        if (!Utilities.isEmpty(configSlots)) {
            // Holds the indices of configured slots already covered by a kept state; only the
            // remaining slots get a fresh state and loader.
            Set<Integer> preservedSlots = new HashSet<>();
            if (!Utilities.isEmpty(this.slotStates)) {
                for (SlotState existing : this.slotStates) {
                    // indexOf compares with equals, and the kept state retains its old slot
                    // object, which findSlotState later matches by reference.
                    int index = configSlots.indexOf(existing.slot);
                    if (index >= 0) {
                        preservedSlots.add(Integer.valueOf(index));
                        newList.add(existing);
                    }
                }
            }
            // Kept states stay first in their old order, and new states follow in config order.
            for (int i = 0; i < configSlots.size(); i++) {
                if (!preservedSlots.contains(Integer.valueOf(i))) {
                    AdSlot slot = configSlots.get(i);
                    boolean startMuted = this.config.getConfigDfpVideoAdsStartMuted();
                    boolean disableCustomTemplate = this.config.getConfigDfpCustomCardDisabled();
                    newList.add(new SlotState(slot, new GoogleAdLoader(InShortsApp.getInstance(), this, slot, startMuted, disableCustomTemplate)));
                }
            }
        }
        // An empty config produces an empty list, which makes fetchAds and the getters do nothing.
        this.slotStates = newList;
        int fetchRange = this.config.getConfigFullPageAdsFetchRange();
        // A negative setting falls back to a window of 5 positions; zero is kept and limits the
        // window to the current position.
        this.maxAds = fetchRange < 0 ? 5 : fetchRange;
        int posDelay = this.config.getConfigFullPageAdsPositionDelay();
        this.minRefreshInterval = posDelay < 0 ? 1500L : posDelay;
        // Runs right after the reload; fetchAds still skips everything while the app is in the
        // background or onboarding is unfinished.
        fetchAds();
    }

    /**
     * Shrinks the primary pool toward the slot's position count by dropping entries that are
     * flagged enabled or have expired, in list order. Live entries are never dropped, so the pool
     * can stay oversized. Example: with 2 positions and 4 entries of which only the third has
     * expired, 3 entries remain.
     */
    private void trimPrimaryAds(SlotState state) {
        long currentTimeMillis;
        if (state != null) {
            int primaryPoolSize = state.slot.getPositions().size();
            int currentCount = state.primaryAds.size();
            if (currentCount > primaryPoolSize && primaryPoolSize < currentCount) {
                currentTimeMillis = System.currentTimeMillis();
                List<AdSlotEntry> trimmed = new ArrayList<>();
                int toRemove = currentCount - primaryPoolSize;
                for (AdSlotEntry adSlotEntry : state.primaryAds) {
                    if (toRemove > 0 && (adSlotEntry.isEnabled() || adSlotEntry.getExpiresAt() <= currentTimeMillis)) {
                        toRemove--;
                    } else {
                        trimmed.add(adSlotEntry);
                    }
                }
                state.primaryAds = trimmed;
            }
        }
    }

    /**
     * Applies the same trimming rule as trimPrimaryAds to the secondary pool.
     */
    private void trimSecondaryAds(SlotState state) {
        long currentTimeMillis;
        if (state != null) {
            int secondaryPoolSize = state.slot.getPositions().size();
            int currentCount = state.secondaryAds.size();
            if (currentCount > secondaryPoolSize && secondaryPoolSize < currentCount) {
                currentTimeMillis = System.currentTimeMillis();
                List<AdSlotEntry> trimmed = new ArrayList<>();
                int toRemove = currentCount - secondaryPoolSize;
                for (AdSlotEntry adSlotEntry : state.secondaryAds) {
                    if (toRemove > 0 && (adSlotEntry.isEnabled() || adSlotEntry.getExpiresAt() <= currentTimeMillis)) {
                        toRemove--;
                    } else {
                        trimmed.add(adSlotEntry);
                    }
                }
                state.secondaryAds = trimmed;
            }
        }
    }

    /**
     * A native entry whose body equals the fixed marker string counts as ready only when its
     * native ad's a() result is non-null and that result's b() returns true; every other entry
     * counts as ready.
     */
    private static boolean isAdReady(AdSlotEntry adSlotEntry) {
        if (adSlotEntry instanceof NativeAdSlot) {
            if ("11745512".equals(((NativeAdSlot) adSlotEntry).getBody())) {
                com.google.android.gms.ads.j videoController = ((NativeAdSlot) adSlotEntry).getNativeAd().a();
                if (videoController != null && videoController.b()) {
                    return true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Drops entries that are not ready. Below capacity the new entry is appended; at capacity it
     * overwrites the first enabled or expired entry; if every entry is still live it is appended
     * anyway, and the pool grows past capacity until trimming runs.
     */
    private void addToPrimary(AdSlotEntry adSlotEntry, SlotState slotState) {
        if (isAdReady(adSlotEntry)) {
            int primaryPoolSize = slotState.slot.getPositions().size();
            if (slotState.primaryAds.size() >= primaryPoolSize) {
                long currentTimeMillis = System.currentTimeMillis();
                int replaceIdx = -1;
                int i = 0;
                while (true) {
                    if (i >= slotState.primaryAds.size()) {
                        break;
                    }
                    AdSlotEntry entry = slotState.primaryAds.get(i);
                    // Live means not enabled and not expired; the scan stops at the first entry
                    // that is not live. Example: with 3 positions and [live, expired, live], the
                    // new ad replaces index 1.
                    if (!entry.isEnabled() && entry.getExpiresAt() > currentTimeMillis) {
                        i++;
                    } else {
                        replaceIdx = i;
                        break;
                    }
                }
                if (replaceIdx >= 0) {
                    slotState.primaryAds.set(replaceIdx, adSlotEntry);
                    return;
                } else {
                    slotState.primaryAds.add(adSlotEntry);
                    return;
                }
            }
            slotState.primaryAds.add(adSlotEntry);
        }
    }

    /**
     * Uses the same placement rule as addToPrimary, for the secondary pool; it is reached through
     * the handler with fallback cards.
     */
    private void addToSecondary(AdSlotEntry adSlotEntry, SlotState slotState) {
        if (isAdReady(adSlotEntry)) {
            int secondaryPoolSize = slotState.slot.getPositions().size();
            if (slotState.secondaryAds.size() >= secondaryPoolSize) {
                long currentTimeMillis = System.currentTimeMillis();
                int replaceIdx = -1;
                int i = 0;
                while (true) {
                    if (i >= slotState.secondaryAds.size()) {
                        break;
                    }
                    AdSlotEntry entry = slotState.secondaryAds.get(i);
                    if (!entry.isEnabled() && entry.getExpiresAt() > currentTimeMillis) {
                        i++;
                    } else {
                        replaceIdx = i;
                        break;
                    }
                }
                if (replaceIdx >= 0) {
                    slotState.secondaryAds.set(replaceIdx, adSlotEntry);
                    return;
                } else {
                    slotState.secondaryAds.add(adSlotEntry);
                    return;
                }
            }
            slotState.secondaryAds.add(adSlotEntry);
        }
    }

    /**
     * True while the secondary pool holds fewer entries than the slot has positions; only then is
     * a fallback fetched.
     */
    private boolean needsMoreSecondary(SlotState slotState) {
        int secondaryPoolSize = slotState.slot.getPositions().size();
        return slotState.secondaryAds.size() < secondaryPoolSize;
    }

    /**
     * Lowers the count raised in showAd first, then re-runs processSlot with notification on, so
     * the slot may request another ad or, once covered and with no requests outstanding, post the
     * bus event.
     */
    void onAdLoaded(GoogleAdLoader loader, final AdSlotEntry adSlotEntry) {
        SlotState slotState = findSlotState(loader.getAdSlot());
        this.pendingRequests--;
        if (slotState != null) {
            addToPrimary(adSlotEntry, slotState);
            processSlot(slotState, true, System.currentTimeMillis());
        }
    }

    /**
     * Lowers the count raised in showAd and notifies at once, because this failure may have been
     * the last outstanding request.
     */
    void onAdLoadFailed(GoogleAdLoader loader, int errorCode) {
        this.pendingRequests--;
        notifyListener();
        Language language = this.config.getTenant();
        final AdSlot slot = loader.getAdSlot();
        final SlotState slotState = findSlotState(slot);
        // The fallback fetch and crash logging happen only for error code 0 on a known slot.
        if (slotState != null && errorCode == 0) {
            if (needsMoreSecondary(slotState)) {
                // The fetch runs on the io scheduler. The converted card is posted to the handler
                // so the secondary list changes on the handler's thread, and errors end the stream
                // silently.
                this.adsRepository.fetchAdFallback(language, slot).subscribeOn(io.reactivex.schedulers.Schedulers.io()).flatMapCompletable((AdFallbackResponse adFallbackResponse) -> {
                    if (adFallbackResponse.getCard() != null) {
                        this.handler.post(() -> addToSecondary(GoogleAdLoader.buildAdWithUuid(adFallbackResponse.getCard().convert(), (AdSlotDfp) slot), slotState));
                    }
                    return io.reactivex.Completable.complete();
                }).onErrorComplete().subscribe();
            }
            String failureMessage = DfpAdFetchException.buildFailureMessage(slot, errorCode);
            // Priority 6 is Android's error log level; the exception is also recorded with
            // Crashlytics as a non-fatal.
            Crashlytics.log(6, "DFP.AD.LOAD_FAILED", failureMessage);
            Crashlytics.logException(new DfpAdFetchException(failureMessage));
        }
    }

    /**
     * Only records an analytics event; no pool state changes.
     */
    void refreshState() {
        this.appSession.trackFullPageAdClickedCurrent();
    }

    /**
     * Parses the link as an intent URI, which is what flag 1 selects. Clearing the component and
     * selector leaves resolution to the intent's action and data. The intent starts only if
     * something can handle it; empty, unparsable or unresolvable links return false.
     */
    private static boolean tryOpenIntent(Context context, String deeplink) {
        if (!TextUtils.isEmpty(deeplink)) {
            try {
                Intent intent = Intent.parseUri(deeplink, 1);
                intent.setComponent(null);
                intent.setSelector(null);
                if (IntentUtils.canResolve(context, intent)) {
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed when starting an
                    // activity from a non-activity context such as the application instance.
                    intent.addFlags(268435456);
                    context.startActivity(intent);
                    return true;
                }
                return false;
            } catch (Exception e) {
                return false;
            }
        }
        return false;
    }

    /**
     * Fallback for the click-through URL; a bad URI or a missing handler is logged rather than
     * thrown.
     */
    private static void openUrl(Context context, String url) {
        if (!TextUtils.isEmpty(url)) {
            try {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent("android.intent.action.VIEW", uri);
                intent.addFlags(268435456);
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.logErrorWithCause("FullPageAdsManager", "exception in openUrl", e);
            }
        }
    }

    /**
     * Acts only when the updated native object belongs to the current ad and that ad is not
     * focused; the deeplink is tried first, and the click-through URL is opened if that fails.
     */
    void onNativeAdUpdated(com.google.android.gms.ads.formats.i nativeAppInstallAd) {
        if (this.adSlot != null && this.adSlot.getNativeAd() == nativeAppInstallAd && !this.adFocused) {
            String deeplink = this.adSlot.getDeeplink();
            String clickThroughUrl = this.adSlot.getClickThroughUrl();
            Context context = InShortsApp.getInstance();
            if (!tryOpenIntent(context, deeplink)) {
                openUrl(context, clickThroughUrl);
            }
        }
    }

    /**
     * Skips while the loader is already requesting or the app is in the background; each request
     * it makes raises pendingRequests, and the load callbacks lower it again.
     */
    private void showAd(SlotState slotState) {
        if (!slotState.loader.isRequesting() && InShortsApp.getInstance().isAppInForeground()) {
            this.pendingRequests++;
            slotState.loader.requestAd();
        }
    }

    /**
     * Decides for one slot whether to request another ad. startTime bounds the whole retry chain
     * to 30 seconds, and notifyListener is true only for the call made after a successful load.
     */
    private void processSlot(final SlotState slotState, final boolean notifyListener, final long startTime) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - startTime > 30000) {
            return;
        }
        // Retries keep the original startTime, so at 100 ms intervals roughly 300 retries fit
        // before the 30 s cutoff ends the chain.
        if (fetchInProgress) {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FullPageAdsManager.this.processSlot(slotState, notifyListener, startTime);
                }
            }, 100L);
            return;
        }
        long currentTimeMillis2 = System.currentTimeMillis();
        if (slotState == null) {
            return;
        }
        // Backoff: the slot is skipped while the loader's last request time plus its current delay
        // is still in the future.
        if (slotState.loader.getLastRequestTime() > 0) {
            long lastRequestTime = slotState.loader.getLastRequestTime().longValue();
            long delay = slotState.loader.getCurrentDelay().longValue();
            if (lastRequestTime + delay > currentTimeMillis2) {
                return;
            }
        }
        trimPrimaryAds(slotState);
        trimSecondaryAds(slotState);
        // Counts the slot positions at or below pos + maxAds; positions must be ascending for the
        // binary search. Example: positions [3, 8, 15], pos 2 and maxAds 5 give a limit of 7, so
        // one ad is required.
        int poolSize = findInsertIndex(slotState.slot.getPositions(), this.pos + this.maxAds);
        // Counts live primary entries whose priority is at most the limit; an entry with priority
        // -1 counts for any non-negative limit.
        int countPrimary = countAvailable(slotState.primaryAds, System.currentTimeMillis(), this.pos + this.maxAds);
        // In the example above, one live primary entry meets the requirement, so no request is
        // made and listeners are notified if notifyListener is true.
        if (countPrimary < poolSize) {
            showAd(slotState);
        } else {
            if (!notifyListener) {
                return;
            }
            notifyListener();
        }
    }

    /**
     * Starts a full sweep and restarts the two-minute periodic refresh, so each sweep pushes the
     * next one back.
     */
    public void fetchAds() {
        if (!Utilities.isEmpty(this.slotStates) && InShortsApp.getInstance().isAppInForeground() && this.config.getOnboardingCompleted()) {
            for (SlotState slotState : this.slotStates) {
                processSlot(slotState, false, System.currentTimeMillis());
            }
            // When the guard above fails nothing is rescheduled, so the periodic loop stops until
            // some other fetch starts it again.
            scheduleNextFetch();
        }
    }

    /**
     * Reloads the slots one second later through the handler; matching states survive the reload
     * as loadSlots describes.
     */
    public void onAdConfigChanged() {
        try {
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    FullPageAdsManager.this.loadSlots();
                }
            }, 1000L);
        } catch (Exception e) {
            Logger.logErrorWithCause("FullPageAdsManager", "exception in adConfigChanged", e);
        }
    }

    /**
     * Periodic refresh: fetchAds re-posts this runnable, so it repeats every two minutes while the
     * app is in the foreground with onboarding done.
     */
    private final Runnable fetchAdsRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                FullPageAdsManager.this.lastFetchTime = System.currentTimeMillis();
                FullPageAdsManager.this.fetchAds();
            } catch (Exception e) {
                Logger.logErrorWithCause("FullPageAdsManager", "exception in fetchAdsRunnable", e);
            }
        }
    };

    /**
     * Removing first keeps at most one pending copy of the runnable in the queue.
     */
    private void scheduleNextFetch() {
        try {
            this.handler.removeCallbacks(this.fetchAdsRunnable);
            this.handler.postDelayed(this.fetchAdsRunnable, 120000L);
        } catch (Exception e) {
            Logger.logErrorWithCause("FullPageAdsManager", "exception in scheduleNextFetch", e);
        }
    }

    /**
     * Throttles fetches caused by scrolling. It fetches now if at least minRefreshInterval has
     * passed or the clock went backwards; otherwise it defers the runnable by a full interval.
     * Example: with a 1500 ms interval and the last fetch 600 ms ago, the fetch runs 1500 ms from
     * now, not 900.
     */
    private void fetchAdsIfPositionChanged() {
        try {
            if (!Utilities.isEmpty(this.slotStates) && InShortsApp.getInstance().isAppInForeground() && this.config.getOnboardingCompleted()) {
                long now = System.currentTimeMillis();
                long elapsed = now - this.lastFetchTime;
                if (elapsed < 0 || elapsed >= this.minRefreshInterval) {
                    this.lastFetchTime = now;
                    fetchAds();
                    return;
                }
                this.handler.removeCallbacks(this.fetchAdsRunnable);
                this.handler.postDelayed(this.fetchAdsRunnable, this.minRefreshInterval);
                return;
            }
        } catch (Exception e) {
            Logger.logErrorWithCause("FullPageAdsManager", "exception in fetchAdsOnPositionChangeIfNeeded", e);
        }
    }

    /**
     * Live means not flagged enabled and not yet expired; maxPriority caps the assigned position.
     */
    private static int countAvailable(List<AdSlotEntry> entries, long now, int maxPriority) {
        int count = 0;
        if (!Utilities.isEmpty(entries)) {
            for (AdSlotEntry entry : entries) {
                if (!entry.isEnabled() && entry.getExpiresAt() > now && entry.getPriority() <= maxPriority) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the first live entry that has no position yet (negative priority), or null.
     */
    private static AdSlotEntry findFirstAvailable(List<AdSlotEntry> entries, long now) {
        if (!Utilities.isEmpty(entries)) {
            for (AdSlotEntry entry : entries) {
                if (!entry.isEnabled() && entry.getExpiresAt() > now && entry.getPriority() < 0) {
                    return entry;
                }
            }
            return null;
        }
        return null;
    }

    // Binary search: number of leading sorted values that are <= value.
    private static int findInsertIndex(List<Integer> sortedValues, int value) {
        // Example: for values [3, 8, 15], a value of 8 returns 2, a value below 3 returns 0 and a
        // value of 15 or more returns 3.
        int low = 0;
        int high = sortedValues.size();
        while (low < high) {
            int mid = ((high - low) / 2) + low;
            if (value < sortedValues.get(mid).intValue()) {
                high = mid;
            } else {
                low = mid + 1;
            }
        }
        return low;
    }

    /**
     * Sets every non-enabled entry's priority to -1 so getAdsForPositions can assign positions
     * from scratch; enabled entries keep their priority.
     */
    private void resetPositions() {
        if (!Utilities.isEmpty(this.slotStates)) {
            for (SlotState slotState : this.slotStates) {
                if (!Utilities.isEmpty(slotState.primaryAds)) {
                    for (AdSlotEntry adSlotEntry : slotState.primaryAds) {
                        if (!adSlotEntry.isEnabled()) {
                            adSlotEntry.setPriority(-1);
                        }
                    }
                    if (!Utilities.isEmpty(slotState.secondaryAds)) {
                        for (AdSlotEntry adSlotEntry2 : slotState.secondaryAds) {
                            if (!adSlotEntry2.isEnabled()) {
                                adSlotEntry2.setPriority(-1);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigns positions for every slot active now. At each position, the slot's first unassigned
     * live primary entry takes it if it is free or if its slot outranks the holder's slot per
     * AdSlot.comparePriority; the displaced holder becomes unassigned and can win a later
     * position. The TreeMap returns the results in ascending position order.
     */
    public List<AdSlotEntry> getAdsForPositions() {
        List<AdSlotEntry> ads = new ArrayList<>();
        if (!Utilities.isEmpty(this.slotStates)) {
            resetPositions();
            Map<Integer, AdSlotEntry> chosenAds = new TreeMap<>();
            long now = System.currentTimeMillis();
            for (SlotState slotState : this.slotStates) {
                if (slotState.slot.getStartTime() <= now && slotState.slot.getEndTime() >= now) {
                    // An assigned candidate gets a non-negative priority, so findFirstAvailable
                    // skips it for the rest of this pass. Example: one live ad and positions [3,
                    // 10] assign position 3 and leave 10 to the secondary pool.
                    for (int position : slotState.slot.getPositions()) {
                        AdSlotEntry candidate = findFirstAvailable(slotState.primaryAds, now);
                        if (candidate != null) {
                            AdSlotEntry existing = chosenAds.get(Integer.valueOf(position));
                            if (existing == null || AdSlot.comparePriority(candidate.getAdSlot(), existing.getAdSlot()) < 0) {
                                candidate.setPriority(position);
                                chosenAds.put(Integer.valueOf(position), candidate);
                                if (existing != null) {
                                    existing.setPriority(-1);
                                }
                            }
                        } else if (!containsPosition(slotState.secondaryAds, position)) {
                            AdSlotEntry secondaryCandidate = findFirstAvailable(slotState.secondaryAds, now);
                            if (secondaryCandidate != null) {
                                secondaryCandidate.setPriority(position);
                            }
                        }
                    }
                }
            }
            // Writes each winner's position back as its priority, so callers can read the position
            // from the returned entry.
            for (Map.Entry<Integer, AdSlotEntry> entry : chosenAds.entrySet()) {
                int position2 = entry.getKey().intValue();
                AdSlotEntry ad = entry.getValue();
                ad.setPriority(position2);
                ads.add(ad);
            }
        }
        return ads;
    }

    /**
     * Priority serves as the assigned position here.
     */
    private boolean containsPosition(List<AdSlotEntry> ads, int position) {
        for (AdSlotEntry ad : ads) {
            if (position == ad.getPriority()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns every secondary entry of the slots active now, whether or not it is assigned,
     * expired or enabled.
     */
    public List<AdSlotEntry> getSecondaryAds() {
        List<AdSlotEntry> ads = new ArrayList<>();
        if (!Utilities.isEmpty(this.slotStates)) {
            long now = System.currentTimeMillis();
            for (SlotState slotState : this.slotStates) {
                if (slotState.slot.getStartTime() <= now && slotState.slot.getEndTime() >= now) {
                    ads.addAll(slotState.secondaryAds);
                }
            }
        }
        return ads;
    }

    /**
     * Flags the entry enabled, which lets trimming and replacement drop it, then re-evaluates its
     * slot; processSlot returns early if the slot is unknown.
     */
    public void onAdClosed(AdSlotEntry adSlotEntry) {
        if (adSlotEntry != null) {
            adSlotEntry.setEnabled(true);
            if (adSlotEntry instanceof NativeAdSlot) {
                ((NativeAdSlot) adSlotEntry).getNativeAd().d();
            }
            SlotState slotState = findSlotState(adSlotEntry.getAdSlot());
            processSlot(slotState, false, System.currentTimeMillis());
        }
    }

    /**
     * Assigns the slot's first unassigned live primary entry to adPos and returns it, or returns
     * null when the slot is unknown or has no such entry.
     */
    public AdSlotEntry getAdForSlot(AdSlot slot, int adPos) {
        AdSlotEntry candidate = null;
        SlotState slotState = findSlotState(slot);
        if (slotState != null) {
            AdSlotEntry available = findFirstAvailable(slotState.primaryAds, System.currentTimeMillis());
            if (available != null) {
                available.setPriority(adPos);
                candidate = available;
            }
        }
        return candidate;
    }

    /**
     * Moving the position shifts the window that processSlot covers and triggers a throttled
     * fetch.
     */
    public void onPositionChanged(int newPos) {
        this.pos = newPos;
        fetchAdsIfPositionChanged();
    }

    public void setCurrentAd(NativeAdSlot currentAd) {
        setCurrentAdWithFocus(currentAd, false);
    }

    /**
     * The focus flag stops onNativeAdUpdated from opening the ad's deeplink or URL.
     */
    public void setCurrentAdWithFocus(NativeAdSlot currentAd, boolean adFocused) {
        this.adSlot = currentAd;
        this.adFocused = adFocused;
    }

    /**
     * Holds one slot's primary and secondary pools plus the loader that fills them; a config
     * reload carries the whole state over when it keeps an equal slot.
     */
    static class SlotState {
        final GoogleAdLoader loader;
        List<AdSlotEntry> primaryAds = new ArrayList<>();
        List<AdSlotEntry> secondaryAds = new ArrayList<>();
        final AdSlot slot;

        SlotState(AdSlot slot, GoogleAdLoader loader) {
            this.slot = slot;
            this.loader = loader;
        }
    }
}
