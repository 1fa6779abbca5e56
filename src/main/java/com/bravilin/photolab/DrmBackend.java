/*
 * Sets the contract for a DRM backend. It opens a session, builds key or provisioning requests for
 * a server, takes back the server's responses, restores stored keys, and creates the crypto object
 * used for decryption. Release ends the backend. A Factory builds a backend for a scheme UUID.
 * KeyRequest and ProvisionRequest are plain final holders: the request bytes plus a MIME type or a
 * default URL. The session id that openSession returns is the handle that closeSession,
 * createCryptoSession, getPropertyMap and restoreKeys take.
 */
package com.bravilin.photolab;

import android.media.DeniedByServerException;
import android.media.MediaCryptoException;
import android.media.MediaDrmException;
import android.media.NotProvisionedException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public abstract interface DrmBackend
{
  /**
   * This listener declares no methods, so setOnEventListener only stores a handle of this type.
   */
  public static abstract interface Listener
  {
  }

  public static final class KeyRequest
  {
    public final byte[] data;
    public final String mimeType;

    /**
     * requestType is accepted but not stored, so it can't be read back from the object.
     */
    public KeyRequest(byte[] data, String mimeType, int requestType)
    {
      this.data = data;
      this.mimeType = mimeType;
    }
  }

  public static abstract interface Factory
  {
    /**
     * Each call takes the UUID of the DRM scheme the backend should serve.
     */
    public abstract DrmBackend createDrm(UUID uuid);
  }

  public static final class ProvisionRequest
  {
    public final byte[] data;
    public final String defaultUrl;

    public ProvisionRequest(byte[] data, String defaultUrl)
    {
      this.data = data;
      this.defaultUrl = defaultUrl;
    }
  }

  public abstract void closeSession(byte[] sessionId);

  public abstract ExoMediaCrypto createCryptoSession(byte[] sessionId)
      throws MediaCryptoException;

  public abstract Class<? extends ExoMediaCrypto> getCryptoClass();

  /**
   * Throws NotProvisionedException when the device first needs provisioning through
   * getProvisionRequest and provideProvisionResponse.
   */
  public abstract KeyRequest getKeyRequest(byte[] scope, List<DrmInitData.SchemeData> schemeDatas, int keyType, HashMap<String, String> optionalParameters)
      throws NotProvisionedException;

  public abstract Map<String, String> getPropertyMap(byte[] sessionId);

  public abstract ProvisionRequest getProvisionRequest();

  public abstract byte[] openSession()
      throws MediaDrmException;

  public abstract void provideKeyResponse(byte[] response)
      throws DeniedByServerException;

  public abstract byte[] provideProvisionResponse(byte[] scope, byte[] response)
      throws NotProvisionedException, DeniedByServerException;

  public abstract void release();

  public abstract void restoreKeys(byte[] sessionId, byte[] keySetId);

  public abstract void setOnEventListener(Listener listener);
}
