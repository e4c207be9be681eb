/*
 * Builds a process-wide singleton graph of providers for consent and signal services. The
 * constructor wraps the given context, utility, clock and signals in fixed providers and chains
 * factories over them. Three of those factories are wrapped in a CachingProvider unless they
 * already are one. getInstance creates the singleton under the class lock, then registers the
 * consent preference listener and refreshes a signals manager. When a flag allows, it also
 * registers keys parsed from a JSON listening list with the store manager.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzs;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SignalServiceLocator {
    public static SignalServiceLocator instance;
    public final InstanceProvider<AppSignals> appSignalProvider;
    public final InstanceProvider<ConsentPreferenceListener> prefsProvider;
    public final InstanceProvider<NpaDecisionHandler> statusProvider;
    public final InstanceProvider<Clock> settingsProvider;
    public final InstanceProvider<Context> contextProvider;
    public final InstanceProvider<zzg> utilProvider;
    public final InstanceProvider<StoreManager> listenerRegistryProvider;
    public final Clock settingsHolder;
    public final InstanceProvider<StoreConfig> eventDispatcher;

    public SignalServiceLocator(Context ctx, Clock settings, zzg util, AppSignals appSignal) {
        settingsHolder = settings;
        contextProvider = new FixedProvider(Objects.requireNonNull(ctx, "instance cannot be null"));
        utilProvider = new FixedProvider(Objects.requireNonNull(util, "instance cannot be null"));
        appSignalProvider = new FixedProvider(Objects.requireNonNull(appSignal, "instance cannot be null"));
        InstanceProvider prefsFactory = new ConsentPreferenceListenerFactory(contextProvider, utilProvider, appSignalProvider);
        Object unset = CachingProvider.UNSET;
        // The instanceof check keeps a provider that is already a CachingProvider from being
        // wrapped a second time.
        prefsProvider = !(prefsFactory instanceof CachingProvider) ? new CachingProvider(prefsFactory) : prefsFactory;
        settingsProvider = new FixedProvider(Objects.requireNonNull(settings, "instance cannot be null"));
        InstanceProvider statusFactory = new NpaDecisionHandlerFactory(settingsProvider, utilProvider, appSignalProvider);
        statusProvider = !(statusFactory instanceof CachingProvider) ? new CachingProvider(statusFactory) : statusFactory;
        // eventDispatcher stays a bare factory, unlike prefsProvider, statusProvider and
        // listenerRegistryProvider.
        eventDispatcher = new StoreConfigFactory(settingsProvider, statusProvider);
        InstanceProvider storeFactory = new StoreManagerFactory(contextProvider, eventDispatcher);
        listenerRegistryProvider = !(storeFactory instanceof CachingProvider) ? new CachingProvider(storeFactory) : storeFactory;
    }

    /**
     * Only the context from the first call is used; later calls return the stored instance and
     * ignore ctx.
     */
    public static synchronized SignalServiceLocator getInstance(Context ctx) {
        SignalServiceLocator instance_ref = instance;
        if (instance_ref != null) {
            return instance_ref;
        }
        // The application context is kept and used for all setup below, rather than ctx itself.
        Context appCtx = ctx.getApplicationContext();
        FlagConstants.initialize(appCtx);


        zzg util = zzs.zzg().getAdUtil();
        util.zza(appCtx);
        Objects.requireNonNull(appCtx);


        Clock settings = zzs.zzj();
        Objects.requireNonNull(settings);


        AppSignals appSignal = zzs.zzA();


        ArgumentChecks.requireInstance(appCtx, Context.class);
        ArgumentChecks.requireInstance(settings, Clock.class);
        ArgumentChecks.requireInstance(util, zzg.class);
        ArgumentChecks.requireInstance(appSignal, AppSignals.class);

        // Assigned before the setup steps, which reach their providers through this field.
        instance = new SignalServiceLocator(appCtx, settings, util, appSignal);
        ConsentPreferenceListener prefs = instance.prefsProvider.get();
        // Registering the listener and then calling it directly with IABTCF_PurposeConsents
        // applies the current consent value at once, without waiting for a change.
        prefs.preferences.registerOnSharedPreferenceChangeListener(prefs);
        prefs.onSharedPreferenceChanged(prefs.preferences, "IABTCF_PurposeConsents");

        instance.createSignalsManager().handler.refresh();

        StoreManager storeMgr = instance.listenerRegistryProvider.get();
        // With the flag off, no keys or listener are added to the store manager.
        if (FlagRegistry.INSTANCE.flags.get(FlagConstants.LISTENING_LIST_ENABLED)) {
            HashMap<String, Set<String>> map = new HashMap<>();
            JSONObject jsonObject;
            try {
                // A malformed list ends setup here, and the instance is returned with nothing
                // registered on the store manager.
                jsonObject = new JSONObject(FlagRegistry.INSTANCE.flags.get(FlagConstants.LISTENING_LIST));
            } catch (JSONException e) {
                AdLog.error("Failed to parse listening list", e);
                return instance;
            }
            // For example, {"p":["k1","k1"],"q":3} yields p mapped to {k1}: the duplicate
            // collapses in the set, and q is left out because it has no array.
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                HashSet hashSet = new HashSet();
                JSONArray optJSONArray = jsonObject.optJSONArray(key);
                if (optJSONArray != null) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        String optString = optJSONArray.optString(i);
                        if (optString != null) {
                            hashSet.add(optString);
                        }
                    }
                    map.put(key, hashSet);
                }
            }
            // Every key that had an array is registered, and the listener below then receives the
            // whole map.
            for (String key : map.keySet()) {
                storeMgr.registerKey(key);
            }
			PreferenceChangeListener preferenceChangeListener = new PreferenceChangeListener(storeMgr, map);
			// Synchronizing on storeMgr keeps this add from overlapping other code that locks the
			// same object.
			synchronized(storeMgr) {
				storeMgr.listeners.add(preferenceChangeListener);
			}
        }
        return instance;
    }

    /**
     * Each call builds a new StoreConfig from the held clock and the status provider's current
     * value.
     */
    public StoreConfig createSignalsManager() {
        return new StoreConfig(settingsHolder, statusProvider.get());
    }
}
