/*
 * Adapts an OkHttp client to Picasso's Downloader interface. load turns Picasso's network policy
 * bits into an OkHttp cache directive, runs the request synchronously and wraps the body stream
 * for Picasso. shutdown closes the client's disk cache when one exists.
 */
package network;

import android.net.Uri;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.IOException;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

public final class OkHttpDownloader implements Downloader {
    private final Call.Factory callFactory;
    private final Cache cache;

    public OkHttpDownloader(OkHttpClient client) {
        this.callFactory = client;
        this.cache = client.cache();
    }

    @Override
    public Downloader.Response load(Uri uri, int networkPolicy) throws IOException {
        CacheControl cacheControl = null;
        // A zero policy sends no directive and leaves caching to the client's defaults.
        // Offline-only forces the cache; otherwise reading from and writing to the disk cache are
        // each turned off when the policy forbids them.
        if (networkPolicy != 0) {
            if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
                cacheControl = CacheControl.FORCE_CACHE;
            } else {
                CacheControl.Builder cacheBuilder = new CacheControl.Builder();
                if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
                    cacheBuilder.noCache();
                }
                if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
                    cacheBuilder.noStore();
                }
                cacheControl = cacheBuilder.build();
            }
        }
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(uri.toString());
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        okhttp3.Response response = this.callFactory.newCall(builder.build()).execute();
        int code = response.code();
        // Any status of 300 or above is a failure: the body is closed before throwing so the
        // connection is released, and the exception carries both the code and the policy.
        if (code >= 300) {
            response.body().close();
            throw new Downloader.ResponseException(code + " " + response.message(), networkPolicy, code);
        }
        boolean fromCache;
        if (response.cacheResponse() != null) {
            fromCache = true;
        } else {
            fromCache = false;
        }
        ResponseBody body = response.body();
        // The body stays open because the caller reads and closes the stream; contentLength is -1
        // when the length is unknown.
        return new Downloader.Response(body.byteStream(), fromCache, body.contentLength());
    }

    @Override
    public void shutdown() {
        // A client built without a cache has nothing to close, and errors while closing are
        // ignored.
        if (this.cache != null) {
            try {
                this.cache.close();
            } catch (IOException ignored) {
            }
        }
    }
}
