/*
 * Bundles many small, unrelated tasks into one Runnable. A constructor stores an integer selector
 * and two untyped payloads, and run() switches on the selector. Each case casts the payloads to
 * the types it expects and does its work. The cases cover a messenger IPC client's connect and
 * timeout handling, API client connection and sign-in results, resolving connection errors from an
 * activity, a consent WebView bridge, measurement start-up and consent defaults, the measurement
 * upload service's start-up, and completing task continuations and listeners. Nothing is kept
 * between runs beyond the three final fields, and a payload of the wrong type makes that case
 * throw ClassCastException.
 */
package app.dispatch;

import a6.q0_2;
import a6.y_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.google.android.gms.cloudmessaging.zzt;
import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.internal.measurement.c1_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.android.gms.internal.measurement.w0_2;
import com.google.android.gms.internal.measurement.y9_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzjb;
import com.google.android.gms.measurement.internal.zzjc$zza;
import com.google.android.gms.tasks.RuntimeExecutionException;

import f.h0_2;
import f.u_2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import q6.b0_2;
import q6.b1_2;
import q6.b2_2;
import q6.b4_2;
import q6.d3_2;
import q6.e0_2;
import q6.f1_2;
import q6.g0_2;
import q6.g1_2;
import q6.h1_2;
import q6.i0_2;
import q6.i3_2;
import q6.j0_2;
import q6.j1_2;
import q6.j3_2;
import q6.k2_2;
import q6.m2_2;
import q6.n0_2;
import q6.o2_2;
import q6.p0_2;
import q6.p1_2;
import q6.p2_2;
import q6.q1_2;
import q6.q3_2;
import q6.r0_2;
import q6.r_2;
import q6.s1_2;
import q6.t2_2;
import q6.u0_2;
import q6.u1_2;
import q6.v2;
import q6.v_2;
import q6.y3_2;
import q6.z1_2;
import q6.z2_2;
import q6.z3_2;

import v3.d0_2;

import app.dispatch.l_2;
import app.dispatch.m_2;
import app.dispatch.o_2;

import z5.c0_2;
import z5.t_2;
import z5.w_2;

/**
 * Runs one of several posted tasks; {@link #kind} selects which one.
 */
public final class DispatchRunnable implements Runnable
{
    /**
     * Second payload. Its type depends on kind, for example an IBinder in case 0, a Callable in
     * case 27 and a Runnable in case 19.
     */
    public final Object argument;
    /**
     * First payload, usually the object the case acts on. In case 27 it is the task that receives
     * the Callable's outcome, and in case 28 a Future that is waited on.
     */
    public final Object target;
    /**
     * Selector read by run() and toString(). Values 0 to 28 each pick an explicit case, and any
     * other value falls to the default branch.
     */
    public final int kind;

    public DispatchRunnable(int kind, Object target, Object argument)
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Fixes kind at 19, so running this instance appends the given runnable to the service's Q
     * list between the b0() and d0() calls.
     */
    public DispatchRunnable(com.google.android.gms.measurement.internal.b_2 target, Runnable runnable)
    {
        kind = 19;
        this.target = target;
        argument = runnable;
    }

    /**
     * Takes the same three values as the first constructor but in a different order. Both
     * overloads take two Objects and an int, so a caller that swaps target and argument only finds
     * out through a ClassCastException in run().
     */
    public DispatchRunnable(Object argument, Object target, int kind)
    {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Handles a service connection for the messenger client. All state changes happen while
     * holding the client's monitor, so they cannot interleave with other code that locks the same
     * client.
     */
    private void onBinderConnected()
    {
        m_2 messengerIpcClient = (m_2) target;
        IBinder iBinder = (IBinder) argument;
        synchronized (messengerIpcClient)
        {
            // A null binder skips the setup and reports failure code 0 with the text "Null service
            // connection".
            if (iBinder != null)
            {
                try
                {
                    // Wrapping the binder can throw RemoteException. In that case the message is
                    // reported through a(0, ...) and the method returns before the state field
                    // changes.
                    messengerIpcClient.D = new com.google.android.gms.internal.auth.j_2(iBinder);
                }
                catch (RemoteException remoteException)
                {
                    messengerIpcClient.a(0, remoteException.getMessage());
                    return;
                }

                // The state field c is set to 2 before the follow-up l_2 task is handed to the
                // client's scheduled executor, so that task is queued only after the wrapped
                // binder and the new state are both in place.
                messengerIpcClient.c = 2;
                ((ScheduledExecutorService) messengerIpcClient.G.d).execute(new l_2(messengerIpcClient, 0));
                return;
            }

            messengerIpcClient.a(0, "Null service connection");
        }
    }

    /**
     * Fails one pending request of the messenger client. The request id comes from the o_2
     * payload, and the live callback is looked up in the client's F table under the client's lock.
     */
    private void onRequestTimeout()
    {
        m_2 messengerIpcClient = (m_2) target;
        int requestId = ((o_2) argument).a;
        synchronized (messengerIpcClient)
        {
            o_2 callback = (o_2) messengerIpcClient.F.get(requestId);
            // A request that is no longer in F is skipped, so a timeout that fires after its
            // request was removed changes nothing.
            if (callback != null)
            {
                Log.w("MessengerIpcClient", "Timing out request: " + requestId);
                // The entry is removed before the callback is failed with a zzt error, so the
                // callback is failed at most once by this path. Then c() runs on the client.
                messengerIpcClient.F.remove(requestId);
                callback.a(new zzt("Timed out waiting for response", null));
                messengerIpcClient.c();
            }
        }
    }

    /**
     * Case 9 work. The first half builds and starts the measurement components and checks that all
     * were counted. The second half derives default consent, applies DMA consent, registers
     * listeners and, when measurement is enabled, checks or refreshes the stored app ids and
     * starts collection. It ends by setting store.R to true, which every path that does not throw
     * reaches.
     */
    private void initializeMeasurement()
    {
        g1_2 appMeasurement = (g1_2) argument;
        s1_2 request = (s1_2) target;
        // Runs a check on the b1_2 component of appMeasurement before anything else in this
        // method.
        b1_2 threadChecker = appMeasurement.K;
        g1_2.e(threadChecker);
        threadChecker.s();
        r_2 sessionTracker = new r_2(appMeasurement);
        sessionTracker.u();
        appMeasurement.W = sessionTracker;
        long firstOpenTime = request.f;
        // The e0_2 config starts with Q as 0, R as null and J as the request's f value, and these
        // are set before A() is called on it.
        e0_2 measurementConfig = new e0_2(appMeasurement);
        measurementConfig.Q = 0L;
        measurementConfig.R = null;
        measurementConfig.J = firstOpenTime;
        measurementConfig.A();
        appMeasurement.X = measurementConfig;
        g0_2 appInfo = new g0_2(appMeasurement);
        appInfo.A();
        appMeasurement.U = appInfo;
        p2_2 screenTracker = new p2_2(appMeasurement);
        screenTracker.A();
        appMeasurement.V = screenTracker;
        y3_2 measurementHelper = appMeasurement.M;
        if (measurementHelper.D)
        {
            throw new IllegalStateException("Can't initialize twice");
        }

        // Setup for M, then one increment of h0 on the object its q field refers to. That
        // increment is later compared with f0.
        measurementHelper.j0();
        ((g1_2) measurementHelper.q).h0.incrementAndGet();
        measurementHelper.D = true;
        p0_2 preferenceStore = appMeasurement.I;
        if (preferenceStore.D)
        {
            throw new IllegalStateException("Can't initialize twice");
        }

        preferenceStore.z();
        ((g1_2) preferenceStore.q).h0.incrementAndGet();
        preferenceStore.D = true;
        // X was assigned from measurementConfig above, so this guard and the setup below apply to
        // the same e0_2 instance.
        e0_2 installedConfig = appMeasurement.X;
        if (installedConfig.D)
        {
            throw new IllegalStateException("Can't initialize twice");
        }

        installedConfig.F();
        ((g1_2) installedConfig.q).h0.incrementAndGet();
        installedConfig.D = true;
        // The number passed with the "initialized, version" message is a fixed constant written in
        // this code.
        i0_2 logger = appMeasurement.J;
        g1_2.e(logger);
        Long version = Long.valueOf(102001L);
        j0_2 logWriter = logger.N;
        logWriter.a(version, "App measurement initialized, version");
        g1_2.e(logger);
        logWriter.d("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
        String appName = measurementConfig.C();
        // The faster-debug hint is logged only when appMeasurement.q is empty. Whether it says the
        // mode is on or how to turn it on depends on t0(appName, H.E).
        if (TextUtils.isEmpty(appMeasurement.q))
        {
            if (measurementHelper.t0(appName, appMeasurement.H.E))
            {
                g1_2.e(logger);
                logWriter.d("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
            }
            else
            {
                g1_2.e(logger);
                logWriter.d("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + appName);
            }
        }

        g1_2.e(logger);
        logger.O.d("Debug-level message logging enabled");
        // f0 is the expected component count and h0 the counter raised by each guarded setup. For
        // example, if f0 is 5 but only 4 increments happened, the warning is logged with 5 and 4,
        // and start-up continues anyway.
        int expectedCount = appMeasurement.f0;
        AtomicInteger initializedCount = appMeasurement.h0;
        if (expectedCount != initializedCount.get())
        {
            g1_2.e(logger);
            Integer expected = appMeasurement.f0;
            Integer initialized = initializedCount.get();
            logger.H.b(expected, "Not all components initialized", initialized);
        }

        // Y is set to true even when the count check failed, because that check only logs.
        appMeasurement.Y = true;
        // Re-reads the same payloads under new local names. The checks below use the settings from
        // appMeasurement1.H and the init parameters from the request's g field.
        g1_2 appMeasurement1 = (g1_2) argument;
        c1_2 initParams = ((s1_2) target).g;
        b1_2 threadChecker1 = appMeasurement1.K;
        g1_2.e(threadChecker1);
        threadChecker1.s();
        y9_2.a();
        b0_2 triggersFlag = v_2.G0;
        q6.f_2 settings = appMeasurement1.H;
        // The trigger receiver is registered only when flag G0 is on and helper.y0() returns 1.
        boolean registerTriggers = settings.G(null, triggersFlag);
        y3_2 helper = appMeasurement1.M;
        if (registerTriggers)
        {
            g1_2.d(helper);
            helper.s();
            if (helper.y0() == 1L)
            {
                helper.s();
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE");
                g1_2 owner = (g1_2) helper.q;
                h0_2 receiver = new h0_2(owner, 9);
                Context context = helper.a();
                Object receiverLock = b0.f_2.a;
                // On SDK 33 and later registration goes through b0.e_2, and on older releases
                // through b0.d_2. Both receive the same context, receiver, filter and the value 2.
                if (Build.VERSION.SDK_INT >= 33)
                {
                    b0.e_2.a(context, receiver, filter, null, null, 2);
                }
                else
                {
                    b0.d_2.a(context, receiver, filter, null, null, 2);
                }

                helper.g().O.d("Registered app receiver");
            }
        }

        p0_2 store = appMeasurement1.I;
        g1_2.d(store);
        // Reads the stored consent from the preference store. Its b field is the source number
        // that the else-if branches below compare against.
        q1_2 storedConsent = store.E();
        k7_2.a();
        b0_2 consentFlag = v_2.W0;
        // Flag W0 picks how the manifest defaults are read. When it is on, C() returns tri-state
        // zzjb values; otherwise E() returns nullable Booleans. The same three-way choice follows
        // in both branches.
        boolean useManifestStates = settings.G(null, consentFlag);
        zzjc$zza analyticsStorage = zzjc$zza.ANALYTICS_STORAGE;
        zzjb uninitialized = zzjb.UNINITIALIZED;
        long startMillis = appMeasurement1.i0;
        u1_2 eventProcessor = appMeasurement1.Q;
        int consentSource = storedConsent.b;
        q1_2 defaultConsent;
        if (useManifestStates)
        {
            zzjb adStorage = settings.C("google_analytics_default_allow_ad_storage", false);
            zzjb analyticsStorageState = settings.C("google_analytics_default_allow_analytics_storage", false);
            // First priority is any manifest default for ad or analytics storage, accepted only
            // when store.x(-10) holds. The result is a consent object tagged with source -10.
            if ((adStorage != uninitialized || analyticsStorageState != uninitialized) && store.x(-10))
            {
                EnumMap enumMap = new EnumMap<>(zzjc$zza.class);
                enumMap.put(zzjc$zza.AD_STORAGE, adStorage);
                enumMap.put(analyticsStorage, analyticsStorageState);
                defaultConsent = new q1_2(enumMap, -10);
            }
            else if (!TextUtils.isEmpty(appMeasurement1.n().D())
                    && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40))
            {
                // Second, when the app id from n().D() is non-empty and the stored source is 0,
                // 10, 30 or 40, an empty source -10 consent is passed to N() here. defaultConsent
                // stays null, so the stored consent is used below.
                g1_2.c(eventProcessor);
                eventProcessor.N(new q1_2(null, null, -10), startMillis, false);
                defaultConsent = null;
            }
            else
            {
                Bundle bundle;
                // Third, only when the app id is empty, init parameters with a bundle exist,
                // store.x(30) holds and the bundle parses via q1_2.e(30, bundle) into a consent
                // whose s() is true. The assignment inside the condition keeps that parsed
                // consent. Any failing test leaves null.
                if (!TextUtils.isEmpty(appMeasurement1.n().D()) || initParams == null || (bundle = initParams.H) == null || !store.x(30)
                        || !(defaultConsent = q1_2.e(30, bundle)).s())
                {
                    defaultConsent = null;
                }
            }
        }
        else
        {
            // Same precedence as the branch above, except manifest values are Booleans where null
            // means "not set".
            Boolean adStorageAllowed = settings.E("google_analytics_default_allow_ad_storage");
            Boolean analyticsStorageAllowed = settings.E("google_analytics_default_allow_analytics_storage");
            // For example, if only the analytics storage Boolean is present and store.x(-10) is
            // true, a consent with a null ad value, that Boolean and source -10 is built.
            if ((adStorageAllowed != null || analyticsStorageAllowed != null) && store.x(-10))
            {
                defaultConsent = new q1_2(adStorageAllowed, analyticsStorageAllowed, -10);
            }
            else if (!TextUtils.isEmpty(appMeasurement1.n().D())
                    && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 30 || consentSource == 30 || consentSource == 40))
            {
                g1_2.c(eventProcessor);
                eventProcessor.N(new q1_2(null, null, -10), startMillis, false);
                defaultConsent = null;
            }
            else
            {
                Bundle bundle;
                if (!TextUtils.isEmpty(appMeasurement1.n().D()) || initParams == null || (bundle = initParams.H) == null || !store.x(30)
                        || !(defaultConsent = q1_2.e(30, bundle)).s())
                {
                    defaultConsent = null;
                }
            }
        }

        // A derived default is passed to N() together with the start time and the Z0 flag.
        // Otherwise the stored consent is kept. Either way M() then receives the consent in
        // effect.
        if (defaultConsent != null)
        {
            g1_2.c(eventProcessor);
            eventProcessor.N(defaultConsent, startMillis, settings.G(null, v_2.Z0));
        }
        else
        {
            defaultConsent = storedConsent;
        }

        g1_2.c(eventProcessor);
        eventProcessor.M(defaultConsent);
        store.s();
        // dmaSource is the source number of the DMA settings string saved under
        // "dma_consent_settings". q1_2.h compares a proposed source against it before any DMA
        // default is applied.
        int dmaSource = q6.o_2.c(store.C().getString("dma_consent_settings", null)).a;
        k7_2.a();
        boolean useManifestDma = settings.G(null, consentFlag);
        i0_2 log = appMeasurement1.J;
        // The labeled block lets an accepted manifest DMA value jump past the app-id and bundle
        // fallbacks. When no manifest value is accepted, control falls through to those fallbacks.
        applyDmaDefaults:
        {
            if (useManifestDma)
            {
                // The ad personalization default from the manifest is only logged here; nothing is
                // passed to the event processor for it.
                zzjb adPersonalizationConsent = settings.C("google_analytics_default_allow_ad_personalization_signals", true);
                if (adPersonalizationConsent != uninitialized)
                {
                    g1_2.e(log);
                    log.P.a(adPersonalizationConsent, "Default ad personalization consent from Manifest");
                }

                // An ad user data default is applied as a source -10 DMA consent only if it is set
                // and q1_2.h(-10, dmaSource) allows it. The Z0 flag is passed along.
                zzjb adUserDataConsent = settings.C("google_analytics_default_allow_ad_user_data", true);
                if (adUserDataConsent != uninitialized && q1_2.h(-10, dmaSource))
                {
                    g1_2.c(eventProcessor);
                    EnumMap enumMap2 = new EnumMap<>(zzjc$zza.class);
                    enumMap2.put(zzjc$zza.AD_USER_DATA, adUserDataConsent);
                    eventProcessor.L(new q6.o_2(enumMap2, -10, null, null), settings.G(null, v_2.Z0));
                    break applyDmaDefaults;
                }
            }
            else
            {
                // In the Boolean form, null means the manifest entry is absent, so nothing is
                // applied and the fallbacks run.
                Boolean adUserDataAllowed = settings.E("google_analytics_default_allow_ad_user_data");
                if (adUserDataAllowed != null && q1_2.h(-10, dmaSource))
                {
                    g1_2.c(eventProcessor);
                    eventProcessor.L(new q6.o_2(-10, adUserDataAllowed, null, null), settings.G(null, v_2.Z0));
                    break applyDmaDefaults;
                }
            }

            // With a non-empty app id and a stored DMA source of 0 or 30, an empty source -10 DMA
            // consent is applied, and the bundle paths are skipped.
            if (!TextUtils.isEmpty(appMeasurement1.n().D()) && (dmaSource == 0 || dmaSource == 30))
            {
                g1_2.c(eventProcessor);
                eventProcessor.L(new q6.o_2(-10, null, null, null), settings.G(null, v_2.Z0));
            }
            else
            {
                checkBundleConsent:
                {
                    // The bundle from the init parameters is used only when the app id is empty
                    // and q1_2.h(30, dmaSource) allows source 30.
                    if (TextUtils.isEmpty(appMeasurement1.n().D()) && initParams != null)
                    {
                        Bundle bundle = initParams.H;
                        if (bundle != null && q1_2.h(30, dmaSource))
                        {
                            q6.o_2 bundleConsent = q6.o_2.b(30, bundle);
                            // The loop looks for any value other than UNINITIALIZED. If all values
                            // are unset, or there are none, the break leaves the labeled block
                            // without applying. For example, values {UNINITIALIZED, a set value}
                            // stop the loop on the second item and lead to L(bundleConsent).
                            Iterator values = bundleConsent.e.values().iterator();
                            // Apply only when at least one value is set
                            do
                            {
                                if (!values.hasNext())
                                {
                                    break checkBundleConsent;
                                }
                            }
                            while ((zzjb) values.next() == uninitialized);

                            g1_2.c(eventProcessor);
                            eventProcessor.L(bundleConsent, settings.G(null, v_2.Z0));
                        }
                    }
                }

                // Runs whether or not the bundle DMA consent was applied. It sets the
                // "allow_personalized_ads" user property from the bundle, but only while store.P
                // holds no value.
                if (TextUtils.isEmpty(appMeasurement1.n().D()) && initParams != null)
                {
                    Bundle bundle = initParams.H;
                    if (bundle != null && store.P.c() == null)
                    {
                        Boolean personalized = q6.o_2.a(bundle);
                        if (personalized != null)
                        {
                            g1_2.c(eventProcessor);
                            String personalizedAds = personalized.toString();
                            eventProcessor.K(initParams.F, "allow_personalized_ads", personalizedAds, false);
                        }
                    }
                }
            }
        }

        Boolean tcfEnabled = settings.E("google_analytics_tcf_data_enabled");
        // A missing manifest value counts as enabled, so only an explicit false skips the TCF
        // setup.
        if (tcfEnabled == null || tcfEnabled)
        {
            g1_2.e(log);
            log.O.d("TCF client enabled.");
            g1_2.c(eventProcessor);
            eventProcessor.s();
            eventProcessor.g().O.d("Register tcfPrefChangeListener.");
            // The listener is created only once, while V is null, and its a field points back to
            // the event processor. The registration call below runs on every pass through this
            // code.
            if (eventProcessor.V == null)
            {
                g1_2 owner = (g1_2) eventProcessor.q;
                eventProcessor.W = new b2_2(eventProcessor, owner, 1);
                z1_2 onSharedPreferenceChangeListener = new z1_2();
                onSharedPreferenceChangeListener.a = eventProcessor;
                eventProcessor.V = onSharedPreferenceChangeListener;
            }

            eventProcessor.o().B().registerOnSharedPreferenceChangeListener(eventProcessor.V);
            g1_2.c(eventProcessor);
            eventProcessor.V();
        }

        r0_2 firstOpenStore = store.I;
        // The first-open time is written only when the stored value is 0, so a value already saved
        // is not overwritten here.
        if (firstOpenStore.a() == 0L)
        {
            g1_2.e(log);
            Long firstOpen = startMillis;
            log.P.a(firstOpen, "Persisting first open");
            firstOpenStore.b(startMillis);
        }

        g1_2.c(eventProcessor);
        h1_2 session = eventProcessor.S;
        // Z in the session's preference store is cleared only when both c() and d() on the session
        // object return true.
        if (session.c() && session.d())
        {
            p0_2 sessionStore = session.a.I;
            g1_2.d(sessionStore);
            sessionStore.Z.d(null);
        }

        // The setup block has two paths. When h() is false, only problems are logged. When h() is
        // true, ids are checked and collection is started, and a break leaves early if both the
        // GMP and AdMob ids are empty.
        setup:
        {
            if (!appMeasurement1.h())
            {
                // The checks are reported only when f() is true. If both h() and f() are false,
                // nothing is logged.
                if (appMeasurement1.f())
                {
                    g1_2.d(helper);
                    if (!helper.u0("android.permission.INTERNET"))
                    {
                        g1_2.e(log);
                        log.H.d("App is missing INTERNET permission");
                    }

                    if (!helper.u0("android.permission.ACCESS_NETWORK_STATE"))
                    {
                        g1_2.e(log);
                        log.H.d("App is missing ACCESS_NETWORK_STATE permission");
                    }

                    Context context = appMeasurement1.c;
                    // The receiver and service registration checks are skipped when
                    // f6.b_2.a(context).h() is true or settings.x() is true. The closing
                    // "Uploading is not possible" line is logged regardless.
                    if (!f6.b_2.a(context).h() && !settings.x())
                    {
                        if (!y3_2.Z(context))
                        {
                            g1_2.e(log);
                            log.H.d("AppMeasurementReceiver not registered/enabled");
                        }

                        if (!y3_2.r0(context))
                        {
                            g1_2.e(log);
                            log.H.d("AppMeasurementService not registered/enabled");
                        }
                    }

                    g1_2.e(log);
                    log.H.d("Uploading is not possible. App measurement disabled");
                }
            }
            else
            {
                boolean isEmpty = TextUtils.isEmpty(appMeasurement1.n().D());
                com.bumptech.glide.h_2 storedId = store.J;
                // Breaking out of checkAppId skips the id comparison and the saving of ids. This
                // happens when the GMP app id and the AdMob id O are both empty.
                checkAppId:
                {
                    if (isEmpty)
                    {
                        e0_2 config = appMeasurement1.n();
                        config.z();
                        if (TextUtils.isEmpty(config.O))
                        {
                            break checkAppId;
                        }
                    }

                    appMeasurement1.r();
                    String currentAppId = appMeasurement1.n().D();
                    store.s();
                    String savedAppId = store.C().getString("gmp_app_id", null);
                    e0_2 config = appMeasurement1.n();
                    config.z();
                    String currentAdmobId = config.O;
                    store.s();
                    // y3_2.e0 compares the current and saved GMP ids and the current and saved
                    // AdMob ids. A true result starts the reset below.
                    if (y3_2.e0(currentAppId, savedAppId, currentAdmobId, store.C().getString("admob_app_id", null)))
                    {
                        g1_2.e(log);
                        log.N.d("Rechecking which service to use due to a GMP App Id change");
                        store.s();
                        store.s();
                        Boolean measurementEnabled;
                        // The measurement_enabled value is read before clear() and written back
                        // afterwards, so it survives the reset. For example, a stored false is
                        // written again as false, and an absent key stays absent.
                        if (store.C().contains("measurement_enabled"))
                        {
                            measurementEnabled = store.C().getBoolean("measurement_enabled", true);
                        }
                        else
                        {
                            measurementEnabled = null;
                        }

                        SharedPreferences.Editor editor = store.C().edit();
                        editor.clear();
                        editor.apply();
                        if (measurementEnabled != null)
                        {
                            store.s();
                            SharedPreferences.Editor editor1 = store.C().edit();
                            editor1.putBoolean("measurement_enabled", measurementEnabled);
                            editor1.apply();
                        }

                        // After the preferences are wiped, U.E(), V.I() and V.H() run, the
                        // first-open time is set again to this start's time, and the stored id is
                        // cleared.
                        g1_2.c(appMeasurement1.U);
                        appMeasurement1.U.E();
                        appMeasurement1.V.I();
                        appMeasurement1.V.H();
                        firstOpenStore.b(startMillis);
                        storedId.d(null);
                    }

                    // The current ids are saved on every pass through this block, not only after a
                    // reset, so the next start compares against these values.
                    String newAppId = appMeasurement1.n().D();
                    store.s();
                    SharedPreferences.Editor prefsEditor = store.C().edit();
                    prefsEditor.putString("gmp_app_id", newAppId);
                    prefsEditor.apply();
                    e0_2 config1 = appMeasurement1.n();
                    config1.z();
                    String newAdmobId = config1.O;
                    store.s();
                    SharedPreferences.Editor prefsEditor1 = store.C().edit();
                    prefsEditor1.putString("admob_app_id", newAdmobId);
                    prefsEditor1.apply();
                }

                // The stored id is cleared whenever the stored consent does not grant analytics
                // storage. Then a0() receives the id value, which is null after such a clear.
                if (!store.E().i(analyticsStorage))
                {
                    storedId.d(null);
                }

                g1_2.c(eventProcessor);
                eventProcessor.a0(storedId.c());
                g1_2.d(helper);
                // Loading the remote config class by name tests whether it is present. Only when
                // it is absent and the rollouts value is non-empty is a message logged and that
                // value cleared.
                try
                {
                    helper.a().getClassLoader().loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig");
                }
                catch (ClassNotFoundException notFound)
                {
                    com.bumptech.glide.h_2 rollouts = store.Y;
                    if (!TextUtils.isEmpty(rollouts.c()))
                    {
                        g1_2.e(log);
                        log.K.d("Remote config removed with active feature rollouts");
                        rollouts.d(null);
                    }
                }

                if (TextUtils.isEmpty(appMeasurement1.n().D()))
                {
                    e0_2 config = appMeasurement1.n();
                    config.z();
                    if (TextUtils.isEmpty(config.O))
                    {
                        break setup;
                    }
                }

                boolean enabled = appMeasurement1.f();
                SharedPreferences preferences = store.E;
                // A(!enabled) runs only when the preference file is missing or has no
                // deferred_analytics_collection key, and the manifest does not set
                // firebase_analytics_collection_deactivated to true.
                if (preferences == null || !preferences.contains("deferred_analytics_collection"))
                {
                    Boolean deactivated = settings.E("firebase_analytics_collection_deactivated");
                    if (deactivated == null || !deactivated)
                    {
                        store.A(!enabled);
                    }
                }

                if (enabled)
                {
                    g1_2.c(eventProcessor);
                    eventProcessor.S();
                }

                // Runs G.c() on the deferred manager, hands a fresh AtomicReference to q().D(),
                // then posts a t2_2 task built from a session snapshot O(false) and the bundle
                // stored in b0.
                d3_2 deferredManager = appMeasurement1.L;
                g1_2.c(deferredManager);
                deferredManager.G.c();
                appMeasurement1.q().D(new AtomicReference<>());
                p2_2 tracker = appMeasurement1.q();
                Bundle bundle = store.b0.z();
                tracker.s();
                tracker.z();
                z3_2 appSession = tracker.O(false);
                tracker.C(new t2_2(tracker, appSession, bundle, 0));
            }
        }

        y9_2.a();
        // Same G0 flag and y0() test as the receiver registration above. When both pass, an f1_2
        // task starts on a new thread instead of on the current one.
        if (settings.G(null, v_2.G0))
        {
            g1_2.d(helper);
            helper.s();
            if (helper.y0() == 1L)
            {
                g1_2.c(eventProcessor);
                f1_2 uploadRunnable = new f1_2(eventProcessor, 0);
                new Thread(uploadRunnable).start();
            }
        }

        // Reached after every branch above, including the early breaks out of setup, unless an
        // exception was thrown earlier.
        store.R.a(true);
    }

    @Override
    public final void run()
    {
        // Each case expects its own payload types in target and argument. A mismatch throws
        // ClassCastException from that case, and the other cases are unaffected.
        switch (kind)
        {
            case 0 -> onBinderConnected();
            case 1 -> onRequestTimeout();
            // Case 2 handles a connection result. The API client is looked up in the K map of
            // connection.G, keyed by connection.q, and if none is found the result is dropped.
            case 2 ->
            {
                j3.c_2 connection = (j3.c_2) argument;
                t_2 apiClient = (t_2) ((z5.f_2) connection.G).K.get((z5.a_2) connection.q);
                if (apiClient != null)
                {
                    y5.b_2 connectionResult = (y5.b_2) target;
                    // Code 0 sets D to true before the branches. Because D was just set, the inner
                    // D test always passes, and e() runs only if an account accessor E is already
                    // stored.
                    if (connectionResult.q == 0)
                    {
                        connection.D = true;
                        if (((com.google.android.gms.common.api.c_2) connection.c).g())
                        {
                            if (connection.D)
                            {
                                a6.j_2 accessor = (a6.j_2) connection.E;
                                if (accessor != null)
                                {
                                    ((com.google.android.gms.common.api.c_2) connection.c).e(accessor, (Set) connection.F);
                                }
                            }
                        }
                        else
                        {
                            // When g() is false, e() is called with a null accessor and the
                            // client's own a() value. A SecurityException from that call is
                            // logged, reported with b(), and turned into a b_2 result with code 10
                            // for the API client.
                            try
                            {
                                com.google.android.gms.common.api.c_2 client = (com.google.android.gms.common.api.c_2) connection.c;
                                client.e(null, client.a());
                            }
                            catch (SecurityException securityException)
                            {
                                Log.e("GoogleApiManager", "Failed to get service from broker. ", securityException);
                                ((com.google.android.gms.common.api.c_2) connection.c).b("Failed to get service from broker.");
                                apiClient.l(new y5.b_2(10), null);
                            }
                        }
                    }
                    else
                    {
                        // Any non-zero result code is passed to the API client's l() unchanged.
                        apiClient.l(connectionResult, null);
                    }
                }
            }

            // Case 3 finishes a sign-in. The response code and the nested account response code
            // are checked, and signIn.G.f() runs exactly once on every path, including the early
            // return.
            case 3 ->
            {
                c0_2 signIn = (c0_2) argument;
                s6.i_2 response = (s6.i_2) target;
                u5.b_2 unused = c0_2.I;
                y5.b_2 signInResult = response.q;
                if (signInResult.q == 0)
                {
                    y_2 accountResponse = response.D;
                    com.bumptech.glide.c_2.q(accountResponse);
                    y5.b_2 result = accountResponse.D;
                    // A sign-in that succeeded but whose account response carries a non-zero code
                    // is logged through Log.wtf, and that nested code is reported to the
                    // connection.
                    if (result.q != 0)
                    {
                        String s1 = String.valueOf(result);
                        Exception exception = new Exception();
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(s1), exception);
                        signIn.H.g(result);
                        signIn.G.f();
                        return;
                    }

                    j3.c_2 connection = signIn.H;
                    IBinder iBinder = accountResponse.q;
                    a6.j_2 accessor = null;
                    // queryLocalInterface returns an in-process object when the binder has one of
                    // the right type. Otherwise the binder is wrapped in a q0_2 proxy under the
                    // same descriptor.
                    if (iBinder != null)
                    {
                        int stubValue = a6.a_2.q;
                        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                        accessor = iInterface instanceof a6.j_2 ? (a6.j_2) iInterface
                                : new q0_2(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 4);
                    }

                    connection.getClass();
                    Set scopes;
                    // Both the accessor and the scopes from signIn.E are needed. They are stored
                    // on the connection for later use, and e() runs now only if D already shows a
                    // successful connect.
                    if (accessor != null && (scopes = signIn.E) != null)
                    {
                        connection.E = accessor;
                        connection.F = scopes;
                        if (connection.D)
                        {
                            ((com.google.android.gms.common.api.c_2) connection.c).e(accessor, (Set) scopes);
                        }
                    }
                    else
                    {
                        // When the accessor or the scopes are missing, the connection is given a
                        // b_2 result with code 4.
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        connection.g(new y5.b_2(4));
                    }
                }
                else
                {
                    signIn.H.g(signInResult);
                }

                signIn.G.f();
            }

            // Case 4 resolves a failed connection from an activity, and runs only while the
            // callback's q flag is true.
            case 4 ->
            {
                if (((z5.p_2) argument).q)
                {
                    y5.b_2 result = ((z5.h0_2) target).b;
                    // A non-zero code that carries a PendingIntent starts GoogleApiActivity with
                    // that intent, the failing client id and "notify_manager" set to false, using
                    // request code 1 on the lifecycle fragment.
                    if (result.q != 0 && result.D != null)
                    {
                        LifecycleCallback callback = (z5.p_2) argument;
                        z5.h_2 lifecycleFragment = callback.c;
                        Activity activity = callback.a();
                        PendingIntent pendingIntent = result.D;
                        com.bumptech.glide.c_2.q(pendingIntent);
                        int clientId = ((z5.h0_2) target).a;
                        int activityMarker = GoogleApiActivity.q;
                        Intent localIntent = new Intent(activity, GoogleApiActivity.class);
                        localIntent.putExtra("pending_intent", pendingIntent);
                        localIntent.putExtra("failing_client_id", clientId);
                        localIntent.putExtra("notify_manager", false);
                        lifecycleFragment.startActivityForResult(localIntent, 1);
                    }
                    else
                    {
                        z5.p_2 callback = (z5.p_2) argument;
                        Activity activity = callback.a();
                        int errorCode = result.q;
                        // When F.b(code, activity, null) gives a non-null value, F.h() handles the
                        // error with the activity, the fragment and the callback.
                        if (callback.F.b(errorCode, activity, null) != null)
                        {
                            z5.p_2 errorCallback = (z5.p_2) argument;
                            Activity current = errorCallback.a();
                            z5.h_2 lifecycleFragment = errorCallback.c;
                            int code = result.q;
                            z5.p_2 listener = (z5.p_2) argument;
                            errorCallback.F.h(current, lifecycleFragment, code, listener);
                        }
                        else if (result.q == 18)
                        {
                            // Code 18 shows a dialog holding an indeterminate progress bar,
                            // registered under the tag "GooglePlayServicesUpdatingDialog", and
                            // watches for package-added broadcasts through a w_2 receiver wrapping
                            // an updater.
                            z5.p_2 callback2 = (z5.p_2) argument;
                            y5.e_2 googleApiAvailability = callback2.F;
                            Activity current = callback2.a();
                            googleApiAvailability.getClass();
                            ProgressBar progressBar = new ProgressBar(current, null, android.R.attr.progressBarStyleLarge);
                            progressBar.setIndeterminate(true);
                            progressBar.setVisibility(0);
                            AlertDialog.Builder builder = new AlertDialog.Builder(current);
                            builder.setView(progressBar);
                            builder.setMessage(a6.r_2.b(current, 18));
                            builder.setPositiveButton("", null);
                            AlertDialog dialog = builder.create();
                            y5.e_2.f(current, dialog, "GooglePlayServicesUpdatingDialog", callback2);
                            z5.p_2 owner = (z5.p_2) argument;
                            Context applicationContext = owner.a().getApplicationContext();
                            com.google.android.gms.internal.auth.j_2 updater = new com.google.android.gms.internal.auth.j_2(this, dialog);
                            owner.F.getClass();
                            IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                            intentFilter.addDataScheme("package");
                            w_2 receiver = new w_2(updater);
                            int receiverFlags = a0.f_2.b;
                            int sdkInt = Build.VERSION.SDK_INT;
                            // Registration takes a flags argument only on SDK 33 and later. Within
                            // that branch the conditional always yields 2.
                            if (sdkInt >= 33)
                            {
                                applicationContext.registerReceiver(receiver, intentFilter, sdkInt >= 33 ? 2 : 0);
                            }
                            else
                            {
                                applicationContext.registerReceiver(receiver, intentFilter);
                            }

                            // The receiver's context is stored after registration so the receiver
                            // can unregister itself later. When y5.h_2.c reports false right away,
                            // updater.r() runs and the receiver is unregistered under its own
                            // lock, clearing a.
                            receiver.a = applicationContext;
                            if (!y5.h_2.c(applicationContext))
                            {
                                updater.r();
                                synchronized (receiver)
                                {
                                    Context context = receiver.a;
                                    if (context != null)
                                    {
                                        context.unregisterReceiver(receiver);
                                    }

                                    receiver.a = null;
                                }
                            }
                        }
                        else
                        {
                            // Any other failure clears the callback's D reference and passes the
                            // result and client id to H.g().
                            z5.p_2 p = (z5.p_2) argument;
                            int clientId = ((z5.h0_2) target).a;
                            p.D.set(null);
                            p.H.g(result, clientId);
                        }
                    }
                }
            }

            // Case 5 makes one call: the target's b() receives the u6.h_2 argument.
            case 5 -> ((com.google.android.gms.internal.appset.a_2) target).b((u6.h_2) argument);
            case 6 ->
            {
                com.google.android.gms.internal.consent_sdk.m_2 consentManager = (com.google.android.gms.internal.consent_sdk.m_2) target;
                com.google.android.gms.internal.consent_sdk.k_2 attempt = (com.google.android.gms.internal.consent_sdk.k_2) argument;
                // Case 6 fails with NullPointerException before calling attempt.a() if the
                // manager's d reference is null. Otherwise the reference is wrapped in a v_2 with
                // selector 3.
                AtomicReference reference = consentManager.d;
                Objects.requireNonNull(reference);
                attempt.a(new a6.v_2(3, reference), new d0_2(26));
            }

            // Case 7 runs a script string in the consent WebView. Whether evaluateJavascript works
            // is tested once per process and kept in the static c0_2.a.
            case 7 ->
            {
                WebView webView = (com.google.android.gms.internal.consent_sdk.p_2) target;
                String s = (String) argument;
                boolean canEvaluate;
                // Locking on the class object makes concurrent first runs share a single probe and
                // read the same cached answer.
                synchronized (com.google.android.gms.internal.consent_sdk.c0_2.class)
                {
                    if (com.google.android.gms.internal.consent_sdk.c0_2.a == null)
                    {
                        try
                        {
                            // The probe evaluates an empty function. IllegalStateException records
                            // FALSE; any other exception leaves the cache null and propagates, so
                            // a later run probes again.
                            webView.evaluateJavascript("(function(){})()", null);
                            com.google.android.gms.internal.consent_sdk.c0_2.a = Boolean.TRUE;
                        }
                        catch (IllegalStateException illegalState)
                        {
                            com.google.android.gms.internal.consent_sdk.c0_2.a = Boolean.FALSE;
                        }
                    }

                    canEvaluate = com.google.android.gms.internal.consent_sdk.c0_2.a;
                }

                // For example, a cached FALSE sends the script through loadUrl with a
                // "javascript:" prefix; TRUE uses evaluateJavascript with no result callback.
                if (canEvaluate)
                {
                    webView.evaluateJavascript(s, null);
                }
                else
                {
                    webView.loadUrl("javascript:".concat(s));
                }
            }

            // Case 8 always calls the target's i(). When v3.c0_2.h() is true the same runnable is
            // handed back to p().B() instead of doing the rest.
            case 8 ->
            {
                ((p1_2) target).i();
                if (v3.c0_2.h())
                {
                    ((p1_2) target).p().B(this);
                }
                else
                {
                    // The old c value is captured before c is reset to 0. c() runs only if the old
                    // value was non-zero, so a second run finding 0 does nothing.
                    boolean wasScheduled = ((q6.m_2) argument).c != 0L;
                    ((q6.m_2) argument).c = 0L;
                    if (wasScheduled)
                    {
                        ((q6.m_2) argument).c();
                    }
                }
            }

            case 9 -> this.initializeMeasurement();
            // Case 10 calls b0() on the service first. It then picks s() or H() for the entry by
            // whether the entry's D holder is empty, and both paths do nothing when K(appId) finds
            // no session.
            case 10 ->
            {
                ((j1_2) argument).c.b0();
                if (((q6.e_2) target).D.a() == null)
                {
                    com.google.android.gms.measurement.internal.b_2 service = ((j1_2) argument).c;
                    q6.e_2 entry = (q6.e_2) target;
                    service.getClass();
                    String appId = entry.c;
                    com.bumptech.glide.c_2.q(appId);
                    z3_2 appSession = service.K(appId);
                    if (appSession != null)
                    {
                        service.s(entry, appSession);
                    }
                }
                else
                {
                    com.google.android.gms.measurement.internal.b_2 service = ((j1_2) argument).c;
                    q6.e_2 entry = (q6.e_2) target;
                    service.getClass();
                    String appId = entry.c;
                    com.bumptech.glide.c_2.q(appId);
                    z3_2 appSession = service.K(appId);
                    if (appSession != null)
                    {
                        service.H(entry, appSession);
                    }
                }
            }

            // Case 11 queues trigger URIs, and only on SDK 30 and later; on older releases nothing
            // is queued and W() is not called.
            case 11 ->
            {
                u1_2 eventProcessor = (u1_2) target;
                List attempts = (List) argument;
                eventProcessor.s();
                if (Build.VERSION.SDK_INT >= 30)
                {
                    SparseArray registered = eventProcessor.o().D();
                    for (i3_2 triggerUri : (List<i3_2>) attempts)
                    {
                        // A URI is skipped when the registered map already holds its key D with a
                        // value at least its q. For example, with key 7 mapped to 50, q 40 is
                        // skipped and q 60 is queued.
                        if (registered.contains(triggerUri.D) && (Long) registered.get(triggerUri.D) >= triggerUri.q)
                        {
                            continue;
                        }

                        eventProcessor.R().add(triggerUri);
                    }

                    eventProcessor.W();
                }
            }

            // Case 12 stores the new string in the config's R field. E() runs only if a previous
            // non-null value differs from the new one.
            case 12 ->
            {
                q6.c0_2 component = (u1_2) target;
                String s = (String) argument;
                e0_2 config = component.t();
                String previous = config.R;
                // For example, null to "a" gives no E() call, "a" to "a" gives none, and "a" to
                // "b" gives one.
                boolean changed = previous != null && !previous.equals(s);
                config.R = s;
                if (changed)
                {
                    component.t().E();
                }
            }

            // Case 13 sets the event interceptor. Passing null clears it with no check.
            case 13 ->
            {
                u1_2 eventProcessor = ((AppMeasurementDynamiteService) argument).c.Q;
                g1_2.c(eventProcessor);
                i2.c_2 interceptor = (i2.c_2) target;
                eventProcessor.s();
                eventProcessor.z();
                // A different non-null interceptor is checked with the condition that no
                // interceptor is set yet, under the message "EventInterceptor already set.";
                // passing the one already set is accepted.
                if (interceptor != null)
                {
                    i2.c_2 current = eventProcessor.F;
                    if (interceptor != current)
                    {
                        com.bumptech.glide.c_2.s(current == null, "EventInterceptor already set.");
                    }
                }

                eventProcessor.F = interceptor;
            }

            // Case 14 answers a session id request. Without analytics storage consent the answer
            // is null and a message is logged.
            case 14 ->
            {
                j0.h_2 sessionManager = ((u1_2) argument).y();
                Long sessionId;
                if (!sessionManager.o().E().i(zzjc$zza.ANALYTICS_STORAGE))
                {
                    sessionManager.g().M.d("Analytics storage consent denied; will not get session id");
                    sessionId = null;
                }
                else
                {
                    p0_2 store = sessionManager.o();
                    ((e6.b_2) sessionManager.j()).getClass();
                    // The stored id T is returned only when store.y(now) is false and T is
                    // non-zero. Otherwise the answer is null.
                    if (!store.y(System.currentTimeMillis()) && sessionManager.o().T.a() != 0L)
                    {
                        sessionId = sessionManager.o().T.a();
                    }
                    else
                    {
                        sessionId = null;
                    }
                }

                // A found id goes to helper.O() with the w0_2 target. A null answer is sent
                // straight to d0(null), and a RemoteException from that call is only logged.
                if (sessionId != null)
                {
                    y3_2 helper = ((g1_2) ((u1_2) argument).q).M;
                    g1_2.d(helper);
                    helper.O((w0_2) target, sessionId);
                }
                else
                {
                    try
                    {
                        ((w0_2) target).d0(null);
                    }
                    catch (RemoteException remoteException)
                    {
                        i0_2 logger = ((g1_2) ((u1_2) argument).q).J;
                        g1_2.e(logger);
                        logger.H.a(remoteException, "getSessionId failed with exception");
                    }
                }
            }

            // Case 15 passes the Boolean target to the event processor's E() along with true.
            case 15 -> ((u1_2) argument).E((Boolean) target, true);
            // Case 16 stores a proposed DMA consent only if q1_2.h accepts its source over the
            // saved one; the rejection branch logs it as lower precedence.
            case 16 ->
            {
                p0_2 store = ((u1_2) argument).o();
                q6.o_2 proposed = (q6.o_2) target;
                store.s();
                store.s();
                // store.s() runs twice before the saved DMA settings string is read and parsed for
                // its source number.
                q6.o_2 current = q6.o_2.c(store.C().getString("dma_consent_settings", null));
                if (q1_2.h(proposed.a, current.a))
                {
                    SharedPreferences.Editor editor = store.C().edit();
                    editor.putString("dma_consent_settings", proposed.b);
                    editor.apply();
                    i0_2 logger = ((u1_2) argument).g();
                    q6.o_2 consent = (q6.o_2) target;
                    logger.P.a(consent, "Setting DMA consent(FE)");
                    p2_2 tracker = ((u1_2) argument).x();
                    tracker.s();
                    tracker.z();
                    // After saving, the tracker posts an o2_2 task when L() is false or r().x0()
                    // is at least 241200. Otherwise it calls G(false).
                    if (!tracker.L() || tracker.r().x0() >= 241200)
                    {
                        p2_2 tracker1 = ((u1_2) argument).x();
                        tracker1.s();
                        tracker1.z();
                        tracker1.C(new o2_2(tracker1, 1));
                    }
                    else
                    {
                        ((u1_2) argument).x().G(false);
                    }
                }
                else
                {
                    i0_2 logger = ((u1_2) argument).g();
                    Integer integer = ((q6.o_2) target).a;
                    logger.N.a(integer, "Lower precedence consent source ignored, proposed source");
                }
            }

            // Case 17 sends the current screen to the bound service. With no service in F, a
            // failure is logged and nothing is sent.
            case 17 ->
            {
                p2_2 tracker = (p2_2) argument;
                q6.d0_2 service = tracker.F;
                if (service == null)
                {
                    tracker.g().H.d("Failed to send current screen to service");
                }
                else
                {
                    try
                    {
                        m2_2 screen = (m2_2) target;
                        // A null screen is sent as 0 with two nulls. Otherwise the screen's c, a
                        // and b fields are sent with the package name, and N() follows only if the
                        // call did not throw.
                        if (screen == null)
                        {
                            service.l3(0L, null, null, tracker.a().getPackageName());
                        }
                        else
                        {
                            service.l3(screen.c, screen.a, screen.b, tracker.a().getPackageName());
                        }

                        ((p2_2) argument).N();
                    }
                    catch (RemoteException remoteException)
                    {
                        ((p2_2) argument).g().H.a(remoteException, "Failed to send current screen to the service");
                    }
                }
            }

            // Case 18 handles a disconnect. The service field is cleared, the event logged and H()
            // called only if F was still set, so a repeated disconnect does nothing.
            case 18 ->
            {
                p2_2 tracker = ((v2) argument).D;
                ComponentName componentName = (ComponentName) target;
                tracker.s();
                if (tracker.F != null)
                {
                    tracker.F = null;
                    tracker.g().P.a(componentName, "Disconnected from device MeasurementService");
                    tracker.s();
                    tracker.H();
                }
            }

            // Case 19 calls s() on the service's p() before touching the Q list. The list is
            // created on first use, the runnable appended, and the call is bracketed by b0() and
            // d0().
            case 19 ->
            {
                ((com.google.android.gms.measurement.internal.b_2) target).b0();
                com.google.android.gms.measurement.internal.b_2 service = (com.google.android.gms.measurement.internal.b_2) target;
                Runnable runnable = (Runnable) argument;
                service.p().s();
                if (service.Q == null)
                {
                    service.Q = new ArrayList<>();
                }

                service.Q.add(runnable);
                ((com.google.android.gms.measurement.internal.b_2) target).d0();
            }

            // Case 20 starts the upload service. Components are built in a fixed order, and each
            // one's x() runs before it is stored on the service.
            case 20 ->
            {
                com.google.android.gms.measurement.internal.b_2 measurementService = (com.google.android.gms.measurement.internal.b_2) argument;
                measurementService.p().s();
                // The u0_2 and n0_2 components are stored without an x() call.
                measurementService.L = new u0_2(measurementService);
                q6.i_2 database = new q6.i_2(measurementService);
                database.x();
                measurementService.D = database;
                q6.f_2 settings = measurementService.P();
                q6.w0_2 configSource = measurementService.c;
                com.bumptech.glide.c_2.q(configSource);
                settings.F = configSource;
                z2_2 sessionMonitor = new z2_2(measurementService);
                sessionMonitor.x();
                measurementService.J = sessionMonitor;
                b4_2 serviceComponent = new b4_2(measurementService);
                serviceComponent.x();
                measurementService.G = serviceComponent;
                k2_2 configManager = new k2_2(measurementService);
                configManager.x();
                measurementService.I = configManager;
                j3_2 serviceStarter = new j3_2(measurementService);
                serviceStarter.x();
                measurementService.F = serviceStarter;
                measurementService.E = new n0_2(measurementService);
                // S is the expected count and T the count reached. A mismatch is only logged, and
                // N is still set to true.
                if (measurementService.S != measurementService.T)
                {
                    i0_2 logger = measurementService.g();
                    Integer expected = measurementService.S;
                    Integer initialized = measurementService.T;
                    logger.H.b(expected, "Not all upload components initialized", initialized);
                }

                measurementService.N = true;
                com.google.android.gms.measurement.internal.b_2 service = (com.google.android.gms.measurement.internal.b_2) argument;
                service.p().s();
                q6.i_2 database1 = service.D;
                com.google.android.gms.measurement.internal.b_2.v(database1);
                database1.E0();
                q6.i_2 database2 = service.D;
                com.google.android.gms.measurement.internal.b_2.v(database2);
                database2.s();
                database2.w();
                // Stale trigger URIs are pruned only when e0() is true and flag h0 is non-zero.
                if (database2.e0())
                {
                    b0_2 staleAgeFlag = v_2.h0;
                    if (((Long) staleAgeFlag.a(null)).longValue() != 0L)
                    {
                        SQLiteDatabase sqLiteDatabase = database2.z();
                        ((e6.b_2) database2.j()).getClass();
                        // Rows are deleted when their time differs from now by more than the flag
                        // value in either direction. For example, with now 100000 and a flag of
                        // 5000, a row at 90000 (gap 10000) is deleted and one at 97000 (gap 3000)
                        // is kept.
                        int deleted = sqLiteDatabase.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(staleAgeFlag.a(null))});
                        if (deleted > 0)
                        {
                            i0_2 logger = database2.g();
                            Integer rowsDeleted = deleted;
                            logger.P.a(rowsDeleted, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }

                // The first-open time in the J component is written with the current time only
                // when it is still 0.
                if (service.J.J.a() == 0L)
                {
                    r0_2 firstOpenStore = service.J.J;
                    ((e6.b_2) service.j()).getClass();
                    firstOpenStore.b(System.currentTimeMillis());
                }

                service.D();
            }

            // Case 21 runs a continuation. When the target's d flag is set, E.o() runs instead,
            // and the continuation is not called.
            case 21 ->
            {
                if (((u6.o_2) (u6.g_2) target).d)
                {
                    ((u6.k_2) argument).E.o();
                }
                else
                {
                    Object result;
                    try
                    {
                        result = ((u6.k_2) argument).D.i((u6.g_2) target);
                    }
                    catch (RuntimeExecutionException executionException)
                    {
                        // A RuntimeExecutionException is unwrapped when its cause is an Exception,
                        // so E.m() receives the underlying failure. Otherwise the wrapper itself
                        // is passed.
                        if (executionException.getCause() instanceof Exception)
                        {
                            ((u6.k_2) argument).E.m((Exception) executionException.getCause());
                            return;
                        }

                        ((u6.k_2) argument).E.m(executionException);
                        return;
                    }
                    catch (Exception exception)
                    {
                        ((u6.k_2) argument).E.m(exception);
                        return;
                    }

                    ((u6.k_2) argument).E.n(result);
                }
            }

            // Case 22 runs a continuation that returns another task, and the outcome of that task
            // is forwarded to the argument.
            case 22 ->
            {
                u6.g_2 continuationTask;
                try
                {
                    continuationTask = (u6.g_2) ((u6.k_2) argument).D.i((u6.g_2) target);
                }
                catch (RuntimeExecutionException executionException)
                {
                    if (executionException.getCause() instanceof Exception)
                    {
                        ((u6.k_2) argument).E.m((Exception) executionException.getCause());
                        return;
                    }

                    ((u6.k_2) argument).E.m(executionException);
                    return;
                }
                catch (Exception exception)
                {
                    ((u6.k_2) argument).E.m(exception);
                    return;
                }

                // A null task fails the argument with NullPointerException. Otherwise the argument
                // is registered three times on the new task through d, c and a, all on the
                // u6.i_2.b executor.
                if (continuationTask == null)
                {
                    ((u6.k_2) argument).m(new NullPointerException("Continuation returned null"));
                }
                else
                {
                    u6.k_2 completion = (u6.k_2) argument;
                    u_2 executor = u6.i_2.b;
                    continuationTask.d(executor, completion);
                    continuationTask.c(executor, (u6.k_2) argument);
                    continuationTask.a(executor, (u6.k_2) argument);
                }
            }

            // Cases 23 to 25 call the stored listener while holding the lock from the argument's D
            // field. Each checks that E is set, so a cleared listener is skipped.
            case 23 ->
            {
                synchronized (((u6.l_2) argument).D)
                {
                    Object listener = ((u6.l_2) argument).E;
                    if ((u6.c_2) listener != null)
                    {
                        ((u6.c_2) listener).c((u6.g_2) target);
                    }
                }
            }

            // The target's g() value is passed to the listener's m() after the c_2.q call on it.
            case 24 ->
            {
                synchronized (((u6.l_2) argument).D)
                {
                    Object listener = ((u6.l_2) argument).E;
                    if ((u6.d_2) listener != null)
                    {
                        u6.d_2 failureListener = (u6.d_2) listener;
                        Exception exception = ((u6.g_2) target).g();
                        com.bumptech.glide.c_2.q(exception);
                        failureListener.m(exception);
                    }
                }
            }

            // Passes the target's h() value to the listener's d().
            case 25 ->
            {
                synchronized (((u6.l_2) argument).D)
                {
                    Object listener = ((u6.l_2) argument).E;
                    if ((u6.e_2) listener != null)
                    {
                        ((u6.e_2) listener).d(((u6.g_2) target).h());
                    }
                }
            }

            // Case 26 feeds the target's h() result to the k() continuation held in D, and
            // forwards the task it returns to the argument.
            case 26 ->
            {
                u6.o_2 continuationTask;
                try
                {
                    continuationTask = ((u6.f_2) ((u6.l_2) argument).D).k(((u6.g_2) target).h());
                }
                catch (RuntimeExecutionException executionException)
                {
                    if (executionException.getCause() instanceof Exception)
                    {
                        ((u6.l_2) argument).m((Exception) executionException.getCause());
                        return;
                    }

                    ((u6.l_2) argument).m(executionException);
                    return;
                }
                catch (CancellationException cancellation)
                {
                    ((u6.l_2) argument).c();
                    return;
                }
                catch (Exception exception)
                {
                    ((u6.l_2) argument).m(exception);
                    return;
                }

                // Same null check and three registrations as case 22, except that a
                // CancellationException above leads to c() instead of a failure.
                if (continuationTask == null)
                {
                    ((u6.l_2) argument).m(new NullPointerException("Continuation returned null"));
                }
                else
                {
                    u6.l_2 completion = (u6.l_2) argument;
                    u_2 executor = u6.i_2.b;
                    continuationTask.d(executor, completion);
                    continuationTask.c(executor, (u6.l_2) argument);
                    continuationTask.a(executor, (u6.l_2) argument);
                }
            }

            // Case 27 runs the Callable and passes its result to the target's n().
            case 27 ->
            {
                // An Exception goes to m() as is. Any other Throwable, such as an Error, is
                // wrapped in RuntimeException first, so m() always receives an Exception.
                try
                {
                    ((u6.o_2) target).n(((Callable) argument).call());
                }
                catch (Exception exception)
                {
                    ((u6.o_2) target).m(exception);
                }
                catch (Throwable throwable)
                {
                    ((u6.o_2) target).m(new RuntimeException(throwable));
                }
            }

            // Case 28 waits on the Future through com.bumptech.glide.d_2.f. An ExecutionException
            // is reported by its cause, a RuntimeException or Error as itself, and j() receives
            // it.
            case 28 ->
            {
                Object future = target;
                try
                {
                    com.bumptech.glide.d_2.f((Future) future);
                }
                catch (ExecutionException executionException)
                {
                    ((com.google.android.gms.internal.auth.j_2) argument).j(executionException.getCause());
                    return;
                }
                catch (RuntimeException runtimeException)
                {
                    ((com.google.android.gms.internal.auth.j_2) argument).j(runtimeException);
                    return;
                }
                catch (Error error)
                {
                    ((com.google.android.gms.internal.auth.j_2) argument).j(error);
                    return;
                }

                com.google.android.gms.internal.auth.j_2 registration = (com.google.android.gms.internal.auth.j_2) argument;
                ((u1_2) registration.D).s();
                // When flag L0 is on, v() runs, K is cleared, L is set to 1, success is logged and
                // W() is called.
                if (((u1_2) registration.D).m().G(null, v_2.L0))
                {
                    registration.v();
                    u1_2 eventProcessor = (u1_2) registration.D;
                    eventProcessor.K = false;
                    eventProcessor.L = 1;
                    i0_2 logger = eventProcessor.g();
                    String uri = ((i3_2) registration.q).c;
                    logger.O.a(uri, "Successfully registered trigger URI");
                    ((u1_2) registration.D).W();
                }
                else
                {
                    // Without flag L0, K is cleared and W() is called before logging.
                    u1_2 eventProcessor = (u1_2) registration.D;
                    eventProcessor.K = false;
                    eventProcessor.W();
                    i0_2 logger = ((u1_2) registration.D).g();
                    String uri = ((i3_2) registration.q).c;
                    logger.O.a(uri, "registerTriggerAsync ran. uri");
                }
            }

            // Every selector outside 0 to 28 ends here and calls t8.o_2.a with the argument and
            // target.
            default -> t8.o_2.a((t8.o_2) argument, (com.google.firebase.crashlytics.internal.settings.a_2) target);
        }
    }

    /**
     * For case 28 the text is built by a h5.c0_2 helper named after this class, with the argument
     * linked in through a q3_2 holder. Other kinds use Object's default text.
     */
    @Override
    public final String toString()
    {
        String sb;
        if (kind != 28)
        {
            sb = super.toString();
        }
        else
        {
            h5.c0_2 stringHelper = new h5.c0_2(DispatchRunnable.class.getSimpleName(), 0);
            com.google.android.gms.internal.auth.j_2 registration = (com.google.android.gms.internal.auth.j_2) argument;
            q3_2 valueHolder = new q3_2(2);
            ((q3_2) stringHelper.G).D = valueHolder;
            stringHelper.G = valueHolder;
            valueHolder.q = registration;
            sb = stringHelper.toString();
        }

        return sb;
    }
}
