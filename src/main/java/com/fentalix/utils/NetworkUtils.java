/*
 * Opens HTTP GET streams and checks connectivity through static state. `fetchStream` parses the
 * URL and calls `openStream`, which stores its connection in a shared field. `disconnect` closes
 * that connection later, so a caller reads the returned stream and then calls `disconnect`. The
 * connectivity manager is looked up once and cached.
 */
package com.fentalix.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class NetworkUtils {

    private static ConnectivityManager connectivityManager;
    /**
     * Holds only the most recent connection; each `openStream` call overwrites it, so `disconnect`
     * reaches only the latest one.
     */
    private static HttpURLConnection connection;

    /**
     * A malformed URL is logged and yields null, as does any failed request.
     */
    public static InputStream fetchStream(String url) {
        InputStream inputStream = null;
        try {
            inputStream = openStream(new URL(url));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        return inputStream;
    }

    /**
     * Returns a stream only for HTTP 200. Any other status or an IOException gives null. The
     * connection stays open in the field until `disconnect` is called.
     */
    private static synchronized InputStream openStream(URL url) {
        InputStream inputStream = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoOutput(false);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
            }
        } catch (IOException e) {
            inputStream = null;
            e.printStackTrace();
        }

        return inputStream;
    }

    /**
     * Clears the field so a repeated call does nothing. Synchronized with openStream, so a download
     * on another thread never finds the field cleared or its connection closed while it opens it.
     */
    public static synchronized void disconnect() {
        if (null != connection) {
            connection.disconnect();
            connection = null;
        }
    }

    /**
     * 检查网络是否连接
     *
     * @param context
     * @return
     */
    private static boolean isNetworkConnected(Context context) {
        NetworkInfo ni = getConnectivityManager(context).getActiveNetworkInfo();
        // No active network yields false instead of throwing.
        return ni != null && ni.isConnected();
    }

    /**
     * 获取网络类型,此方法在联网状态有效
     *
     * @param context
     * @return
     */
    private static int getNetworkType(Context context) {
        // Precondition: an active network must exist, because the result of `getActiveNetworkInfo`
        // is used without a null check.
        return getConnectivityManager(context).getActiveNetworkInfo().getType();
    }

    /**
     * Caches the service from the first context and ignores later ones.
     */
    private static ConnectivityManager getConnectivityManager(Context context) {
        if (connectivityManager == null) {
            connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }

        return connectivityManager;
    }
}
