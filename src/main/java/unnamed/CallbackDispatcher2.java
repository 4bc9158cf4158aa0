/*
 * Adapts a single target object to several callback interfaces; the int kind chooses which cast
 * and call each method makes. A given instance therefore works only for the interface calls its
 * kind handles. sendRequest stands apart: it treats the target as a TransportBackend, posts a
 * gzip-compressed JSON body over HttpURLConnection and turns the outcome into a BackendResponse.
 * accept forwards values to the target, and for some kinds it routes throwables to an error
 * reporter. map, combine, handle, test and onRetry delegate in the same way.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.cyvalor.puzzlealarmclock.api.broadcasters.AlarmReceiver;
import com.cyvalor.puzzlealarmclock.api.models.tips.AdmobTipModel;
import com.cyvalor.puzzlealarmclock.api.models.tips.BatterySaverTipModel;
import com.cyvalor.puzzlealarmclock.api.services.CheckIfAwakeService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CallbackDispatcher2 implements TriPredicate, ValueConsumer, Mapper, RetryAction, Deferred.DeferredHandler, BiCombiner {
    /**
     * Held untyped because each kind casts it to a different type. A kind paired with the wrong
     * target fails with ClassCastException when the call is made.
     */
    public final Object target;
    /**
     * Selects the branch in accept, map, combine and handle. Any value not listed in a switch
     * falls to that switch's default branch.
     */
    public final int kind;

    public CallbackDispatcher2(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Connection and encoding failures while writing come back as a BackendResponse of status,
     * redirect URL and wait milliseconds instead of an exception. IOExceptions while reading the
     * status or body still propagate.
     */
    public BackendResponse sendRequest(BackendRequest request) throws IOException {
        Integer num;
        TransportBackend backend = (TransportBackend) this.target;
        URL url = (URL) request.url;
        String TAGq = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(TAGq, 4)) {
            Log.i(TAGq, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the backend.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically. 301, 302 and 307 are instead returned with the
        // Location URL further down.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/");
        // Must match the GZIPOutputStream used for the body below.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String str = (String) request.apiKey;
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str);
        }
        // try-with-resources closes the gzip stream, which writes its trailer, before
        // getResponseCode sends the request and reads the reply.
        try (OutputStream outputStream = httpURLConnection.getOutputStream();
             GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(outputStream)) {
            backend.dataEncoder.encode((LogRequestData) request.body, new BufferedWriter(new OutputStreamWriter(gZIPOutputStream)));
        } catch (ConnectException | UnknownHostException e) {
            CommonHelpers.logError(e, "CctTransportBackend", "Couldn't open connection, returning with 500");
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            CommonHelpers.logError(e, "CctTransportBackend", "Couldn't encode request, returning with 400");
            return new BackendResponse(400, null, 0L);
        }
        int responseCode = httpURLConnection.getResponseCode();
        num = responseCode;
        String TAGr = "TRuntime." + "CctTransportBackend";
        if (Log.isLoggable(TAGr, 4)) {
            Log.i(TAGr, String.format("Status Code: %d", num));
        }
        CommonHelpers.logDebug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        CommonHelpers.logDebug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String headerField = httpURLConnection.getHeaderField("Location");
            // If the Location header is absent, new URL(null) throws MalformedURLException, an
            // IOException, out of this method.
            return new BackendResponse(responseCode, new URL(headerField), 0L);
        } else if (responseCode != 200) {
            // Any other non-200 status is passed through without reading a body, with a wait of 0.
            return new BackendResponse(responseCode, null, 0L);
        } else {
            try (InputStream inputStream = httpURLConnection.getInputStream();
                 InputStream stream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding"))
                         ? new GZIPInputStream(inputStream)
                         : inputStream) {
                // The wait time returned is whatever the parser reads from the 200 response body.
                long j = ResponseParser.parse(new BufferedReader(new InputStreamReader(stream))).waitMillis;
                return new BackendResponse(responseCode, null, j);
            }
        }
    }

    @Override
    public final void accept(Object obj) {
        int i = kind;
        Object obj2 = this.target;
        switch (i) {
            case 4:
                ((ObservableFactory) obj2).invoke(obj);
                return;
            case 7:
                ((DispatchLambda) obj2).invoke(obj);
                return;
            // Kinds 8, 12 and 27 receive a Throwable and hand it to the ErrorReporter2 held by the
            // target. Kind 27 also passes a source label.
            case 8: {
                AlarmScheduler2 alarmScheduler2 = (AlarmScheduler2) obj2;
                Throwable th = (Throwable) obj;
                ErrorReporter2 errorReporter2 = (ErrorReporter2) alarmScheduler2.errorReporter;
                errorReporter2.reportError(null, th);
                return;
            }
            case 9: {
                AlarmCallback alarmCallback = (AlarmCallback) obj2;
                int i2 = AlarmReceiver.NO_RESULT;
                alarmCallback.invoke(obj);
                return;
            }
            case 10: {
                AlarmResultCallback alarmResultCallback = (AlarmResultCallback) obj2;
                int i2 = AlarmReceiver.NO_RESULT;
                alarmResultCallback.invoke(obj);
                return;
            }
            case 11:
                ((LambdaDispatcher) obj2).invoke(obj);
                return;
            case 12: {
                AlarmAnalytics alarmAnalytics = (AlarmAnalytics) obj2;
                Throwable th2 = (Throwable) obj;
                ErrorReporter2 errorReporter22 = (ErrorReporter2) alarmAnalytics.preferences;
                errorReporter22.reportError(null, th2);
                return;
            }
            case 15:
                ((LambdaDispatcher) obj2).invoke(obj);
                return;
            // Registers a CallStateListener that pushes into the emitter. If TelephonyManager is
            // missing, nothing is emitted. If registration throws, the emitter gets false and then
            // completes, so subscribers still receive a result.
            case 16: {
                Context context = (AppContext) obj2;
                ValueEmitter emitter = (ValueEmitter) obj;
                try {
                    TelephonyManager telephonyManager = context.getSystemService(TelephonyManager.class);
                    if (telephonyManager != null) {
                        telephonyManager.listen(new CallStateListener(emitter, telephonyManager), 32);
                        return;
                    }
                    return;
                } catch (Exception unused) {
                    LoggerHolder.logger.getClass();
                    DebugLogger.log(new Object[0]);
                    emitter.onNext(Boolean.FALSE);
                    emitter.onCompleted();
                    return;
                }
            }
            case 19:
                ((LambdaDispatcher) obj2).invoke(obj);
                return;
            case 20:
                ((DispatchLambda) obj2).invoke(obj);
                return;
            case 21:
                ((ValueHandler) obj2).invoke(obj);
                return;
            case 22:
                ((LambdaDispatcher) obj2).invoke(obj);
                return;
            case 26:
                ((ResultMapper) obj2).invoke(obj);
                return;
            case 27: {
                GameItem cardsGameImpl = (GameItem) obj2;
                Throwable th3 = (Throwable) obj;
                ErrorReporter2 errorReporter23 = (ErrorReporter2) (ErrorReporter) cardsGameImpl.mazeView;
                errorReporter23.reportWithSource(th3, null, "CardsGameImpl.publishResult");
                return;
            }
            // Every kind not listed above treats the target as a LambdaDispatcher.
            default: {
                LambdaDispatcher lambdaDispatcher = (LambdaDispatcher) obj2;
                int i3 = CheckIfAwakeService.REQUEST_CODE;
                lambdaDispatcher.invoke(obj);
                return;
            }
        }
    }

    @Override
    public final Boolean test(Object obj, Object obj2, Object obj3) {
        return BatterySaverTipModel.checkCondition((TipCondition) this.target, obj, obj2, obj3);
    }

    @Override
    public final void onRetry(Integer num, Object obj, Long l, Object obj2) {
        AlarmScheduler alarmScheduler = (AlarmScheduler) this.target;
        Throwable th = (Throwable) obj;
        ErrorReporter2 errorReporter2 = (ErrorReporter2) alarmScheduler.crashReporter;
        errorReporter2.reportError(null, th);
    }

    @Override
    public final void handle(Provider provider) {
        int i = kind;
        Object obj = this.target;
        switch (i) {
            case 13:
                AndroidAppCheckTokenProvider.a((AndroidAppCheckTokenProvider) obj, provider);
                return;
            default:
                AndroidAuthTokenProvider.d((AndroidAuthTokenProvider) obj, provider);
                return;
        }
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        int i = kind;
        CombiningFunction function = (CombiningFunction) this.target;
        switch (i) {
            case 0:
                return AdmobTipModel.invokeTipPredicate(function, obj, obj2);
            default:
                return AdmobTipModel.invokeAdsPredicate(function, obj, obj2);
        }
    }

    @Override
    public final Object map(Object event) {
        int i = kind;
        Object obj = this.target;
        switch (i) {
            case 3:
                return (HourMinutePair) ((PredicateFunction) obj).invoke(event);
            case 5:
                return (HourMinutePair) ((PredicateFunction) obj).invoke(event);
            case 6:
                return (Observable2) ((ObservableFactory) obj).invoke(event);
            case 17:
                return (Observable2) ((PredicateFunction) obj).invoke(event);
            case 18:
                return (Boolean) ((PredicateFunction) obj).invoke(event);
            case 23:
                return BatterySaverTipModel.invokeTipPredicate((PredicateFunction) obj, event);
            default:
                return (HourMinutePair) ((ResultMapper) obj).invoke(event);
        }
    }
}
