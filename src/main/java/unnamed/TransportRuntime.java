/*
 * Process-wide transport runtime. initialize builds one RuntimeComponent under a class lock,
 * getInstance returns the runtime that component provides, and newTransport makes a provider for a
 * destination. initialize must run before getInstance.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.Executor;

public final class TransportRuntime {

    public final RuntimeClock clock;
    public final RuntimeBackend eventBackend;
    public final EventSerializer serializer;
    public final RuntimeBackend backend;

    /**
     * Volatile, so a thread that sees the reference also sees the fully built component published
     * inside the lock.
     */
    public static volatile RuntimeComponent instance;


    /**
     * Before initialize has run, this reports a state error and, if that call returns, gives null.
     */
    public static TransportRuntime getInstance() {
        RuntimeComponent instance = TransportRuntime.instance;
        if (instance != null) {
            return (TransportRuntime) instance.runtimeProvider.get();
        }
        ErrorLog.stateError("Not initialized!");
        return null;
    }

    /**
     * Only the first call builds the component; later calls return at once, and their context is
     * never used.
     */
    public static void initialize(Context context) {
        if (TransportRuntime.instance == null) {
            synchronized (TransportRuntime.class) {
                if (TransportRuntime.instance == null) {
                    ComponentBuilder builder = new ComponentBuilder();
                    context.getClass();
                    builder.context = context;

                    RuntimeComponent create = builder.build();
                    TransportRuntime.instance = create;
                    return;
                }
                return;
            }
        }
    }
    public TransportRuntime(RuntimeBackend backend, RuntimeBackend eventBackend, EventSerializer serializer, RuntimeClock clock, SharedRegistry uploader) {
        this.backend = backend;
        this.eventBackend = eventBackend;
        this.serializer = serializer;
        this.clock = clock;
        ((Executor) uploader.head).execute(new IndexedRunnable(uploader, 24));
    }


    public final TransportProvider newTransport(TransportDestination backendName) {
        Set singleton;
        // A non-null destination gets the unmodifiable set of supported encodings; the else branch
        // falls back to a single proto encoding.
        if (backendName instanceof TransportDestination) {
            Set b = TransportDestination.SUPPORTED_ENCODINGS;
            singleton = Collections.unmodifiableSet(b);
        } else {
            singleton = Collections.singleton(new PayloadEncoding("proto"));
        }
        GameChooser gameChooser = TransportTarget.builder();
        backendName.getClass();
        gameChooser.backendName = "cct";
        String backend = backendName.endpoint;
        String extras = backendName.extras;
        // Extras are null only when both endpoint and extras are null; otherwise they are joined
        // with the prefix and separator (a null extras counts as empty) and encoded as UTF-8.
        byte[] bytes = (extras == null && backend == null) ? null :
                TextParts.concat("1$", backend, "\\", extras == null ? "" : extras).getBytes(Charset.forName("UTF-8"));

        gameChooser.extras = bytes;
        TransportTarget build = gameChooser.build();

        var provider = new TransportProvider(singleton, build, this);
        return provider;
    }
}
