package com.cyvalor.puzzlealarmclock.helpers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * Network helpers: whether a connection is up, plain HTTP fetches and form posts, and the Facebook
 * profile photo address.
 */
public class ConnectionHelper {

    public static boolean HaveNetworkConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }

    /** The address of a Facebook user's large profile picture. */
    public static URL getBitmapURL(String fbId) throws IOException {
        return new URL("https://graph.facebook.com/" + fbId + "/picture?type=large");
    }

    public static InputStream getBitmapFromURL(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(true);
        return connection.getInputStream();
    }

    /** The first account name on the device (the user's e-mail for a Google account), or "". */
    public static String getUserId(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        return accounts.length > 0 ? accounts[0].name : "";
    }

    /** GETs the address and returns the response body. */
    public static String fetch(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** POSTs the pairs as a form; throws when the request fails or the server answers an error. */
    public static String WebConnection(String url, List<NameValuePair> nameValuePairs) throws IOException {
        HttpPost post = new HttpPost(url);
        post.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            HttpResponse response = client.execute(post);
            if (response.getStatusLine().getStatusCode() >= 400)
                throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
            return EntityUtils.toString(response.getEntity());
        } finally {
            client.getConnectionManager().shutdown();
        }
    }

    /**
     * BitmapFactory can stop early on a network stream whose skip() skips less than asked; this one
     * skips until the count is reached or the stream ends.
     */
    public static class FlushedInputStream extends FilterInputStream {
        public FlushedInputStream(InputStream inputStream) {
            super(inputStream);
        }

        @Override
        public long skip(long n) throws IOException {
            long total = 0;
            while (total < n) {
                long skipped = in.skip(n - total);
                if (skipped == 0) {
                    if (read() < 0)
                        break;
                    skipped = 1;
                }
                total += skipped;
            }
            return total;
        }
    }
}
