package com.bravilin.photolab;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public final class DrmSessionFactory implements DrmSessionProvider {
    public DrmSessionManager session;
    public final Object lock = new Object();
    public PlaybackItem.DrmConfig request;

    @Override
    public final DrmSessionManager createSession(PlaybackItem.DrmConfig requestt) {
        HttpSource.Factory factory = new HttpSource.Factory();
        factory.userAgent = null;
        HttpDrmCallback callback = new HttpDrmCallback((requestt.licenseUri == null) ? null : requestt.licenseUri.toString(), requestt.forceDefaultLicenseUri, factory);
        // Every header must have a non-null key and value; a null throws before the manager is
        // built.
        for (Map.Entry<String, String> entry : requestt.requestHeaders.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            Objects.requireNonNull(key);
            Objects.requireNonNull(value);
            synchronized (callback.requestProperties) {
                callback.requestProperties.put(key, value);
            }
        }
        UUID scheme = requestt.scheme;
        Objects.requireNonNull(scheme);
        int[] clearTypes = BitmapUtils.toIntArray(requestt.sessionForClearTypes);
        for (int type : clearTypes) {
            // only track types 1 and 2 are accepted here
            Checks.checkArgument(type == 2 || type == 1);
        }
        // The manager receives its own copy of the clear-type array, so later writes to clearTypes
        // do not reach it.
        StandardDrmSessionManager manager = new StandardDrmSessionManager(scheme, MediaDrmProvider.DEFAULT, callback, new HashMap(), requestt.multiSession, clearTypes.clone(), requestt.playClearContentWithoutKey, new LoadErrorPolicy(), 300000L, null);
        byte[] keySetId = requestt.keySetId;
        // Copied so later changes to the request's array do not reach the manager; a null key set
        // id stays null.
        byte[] keySetIdCopy = keySetId != null ? Arrays.copyOf(keySetId, keySetId.length) : null;
        // Mode and offline key set id may only be set while the manager holds no sessions;
        // checkState fails otherwise.
        Checks.checkState(manager.sessions.isEmpty());
        manager.mode = 0;
        manager.offlineKeySetId = keySetIdCopy;
        return manager;
    }
}
