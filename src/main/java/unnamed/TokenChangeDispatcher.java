/*
 * Handles a Firebase deferred provider once it is available. It forwards the executor, the
 * token-change listener and the provider to AndroidAppCheckTokenProvider.b when kind is 0, and to
 * AndroidAuthTokenProvider.e for any other kind.
 */
package unnamed;

import com.google.firebase.database.android.AndroidAppCheckTokenProvider;
import com.google.firebase.database.android.AndroidAuthTokenProvider;
import com.google.firebase.database.core.TokenProvider;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.concurrent.ExecutorService;

public final class TokenChangeDispatcher implements Deferred.DeferredHandler {
    public final int kind;
    public final ExecutorService executor;
    public final TokenProvider.TokenChangeListener listener;

    public TokenChangeDispatcher(ExecutorService executorService, TokenProvider.TokenChangeListener changeListener, int kind) {
        this.kind = kind;


        this.executor = executorService;
        this.listener = changeListener;
    }
    /**
     * The executor and listener are fixed at construction, and only the provider varies between
     * calls.
     */
    @Override
    public void handle(Provider provider) {
        ExecutorService executor;
        TokenProvider.TokenChangeListener listener;
        Provider tokenProvider;

        switch (this.kind)
        {
            case 0:
                executor = this.executor;
                listener = this.listener;
                tokenProvider = provider;

                AndroidAppCheckTokenProvider.b(executor, listener, tokenProvider);
                break;

            default:
                executor = this.executor;
                listener = this.listener;
                tokenProvider = provider;

                AndroidAuthTokenProvider.e(executor, listener, tokenProvider);

        }

    }
}
