package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The credentials known to work, by host key (see HttpUtil.getHostKey), so that other resources on
 * the same host use them without a new challenge. An entry restored from JSON is UNDETERMINED until
 * a request with it is accepted (VALID) or refused (INVALID); threads waiting on an entry are
 * woken when its state changes.
 */
public final class CredentialCache {

  public enum State {
    UNDETERMINED,
    VALID,
    INVALID
  }

  /**
   * A cached credential and what is known of it. Threads synchronize and wait on the entry.
   */
  public static final class Entry {
    private final Credential mCredential;
    private State mState;
    private boolean mInProgress;

    Entry(Credential credential, State state) {
      mCredential = credential;
      mState = state;
    }

    public synchronized State getState() {
      return mState;
    }

    public synchronized boolean isInProgress() {
      return mInProgress;
    }

    public synchronized void setInProgress(boolean inProgress) {
      mInProgress = inProgress;
      notifyAll();
    }

    public Credential getCredential() {
      return mCredential;
    }

    synchronized void setState(State state) {
      mState = state;
      mInProgress = false;
      notifyAll();
    }
  }

  private static final String KEY = "key";
  private static final String CREDENTIAL = "credential";

  private static final CredentialCache INSTANCE = new CredentialCache();

  private final Map<String, Entry> mEntries = new LinkedHashMap<>();

  private CredentialCache() {
  }

  public static CredentialCache getInstance() {
    return INSTANCE;
  }

  public synchronized Entry getEntry(String key) {
    return mEntries.get(key);
  }

  /**
   * Records a credential that was accepted for the host.
   */
  public void put(String key, Credential credential) {
    Entry entry;
    synchronized (this) {
      entry = mEntries.get(key);
      if (entry == null || !credential.equals(entry.getCredential())) {
        entry = new Entry(credential, State.VALID);
        mEntries.put(key, entry);
      }
    }
    entry.setState(State.VALID);
  }

  /**
   * Marks the host's entry refused if it holds this credential.
   */
  public void invalidate(String key, Credential credential) {
    Entry entry = getEntry(key);
    if (entry != null && credential.equals(entry.getCredential())) {
      entry.setState(State.INVALID);
    }
  }

  /**
   * Removes the host's entry. Threads waiting on it learn that the credential is not usable.
   */
  public void remove(String key, Credential credential) {
    Entry entry;
    synchronized (this) {
      entry = mEntries.remove(key);
    }
    if (entry != null) {
      entry.setState(State.INVALID);
    }
  }

  public void clear() {
    List<Entry> entries;
    synchronized (this) {
      entries = new ArrayList<>(mEntries.values());
      mEntries.clear();
    }
    for (Entry entry : entries) {
      entry.setState(State.INVALID);
    }
  }

  /**
   * The cached credentials as a JSON array of {"key", "credential"} objects.
   */
  public synchronized String toJson() {
    JsonArray array = new JsonArray();
    for (Map.Entry<String, Entry> entry : mEntries.entrySet()) {
      JsonObject object = new JsonObject();
      object.addProperty(KEY, entry.getKey());
      object.add(CREDENTIAL, new JsonParser().parse(entry.getValue().getCredential().toJson()));
      array.add(object);
    }
    return array.toString();
  }

  /**
   * Adds the credentials of JSON made by {@link #toJson()} as UNDETERMINED entries; credentials of
   * no supported type are skipped.
   */
  public void restoreFromJson(String json) {
    JsonArray array = new JsonParser().parse(json).getAsJsonArray();
    synchronized (this) {
      for (JsonElement element : array) {
        JsonObject object = element.getAsJsonObject();
        Credential credential = Credential.fromJson(object.get(CREDENTIAL).toString());
        if (credential != null) {
          mEntries.put(object.get(KEY).getAsString(), new Entry(credential, State.UNDETERMINED));
        }
      }
    }
  }

  /**
   * Removes every entry holding the credential and revokes it (OAuth credentials are revoked at
   * their portal; other credentials have nothing to revoke).
   */
  public ListenableFuture<Void> removeAndRevokeCredentialAsync(final Credential credential) {
    ListenableFutureTask<Void> future = new ListenableFutureTask<>(new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        removeCredential(credential);
        revoke(credential);
        return null;
      }
    });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Removes all entries and revokes their credentials; the future gives the credentials that could
   * not be revoked, with the error each raised.
   */
  public ListenableFuture<Map<Credential, Exception>> removeAndRevokeAllCredentialsAsync() {
    ListenableFutureTask<Map<Credential, Exception>> future = new ListenableFutureTask<>(
        new Callable<Map<Credential, Exception>>() {
          @Override
          public Map<Credential, Exception> call() {
            List<Credential> credentials = new ArrayList<>();
            synchronized (CredentialCache.this) {
              for (Entry entry : mEntries.values()) {
                if (!credentials.contains(entry.getCredential())) {
                  credentials.add(entry.getCredential());
                }
              }
            }
            clear();
            Map<Credential, Exception> failures = new HashMap<>();
            for (Credential credential : credentials) {
              try {
                revoke(credential);
              } catch (Exception e) {
                failures.put(credential, e);
              }
            }
            return failures;
          }
        });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  private void removeCredential(Credential credential) {
    List<Entry> removed = new ArrayList<>();
    synchronized (this) {
      for (java.util.Iterator<Entry> it = mEntries.values().iterator(); it.hasNext(); ) {
        Entry entry = it.next();
        if (credential.equals(entry.getCredential())) {
          removed.add(entry);
          it.remove();
        }
      }
    }
    for (Entry entry : removed) {
      entry.setState(State.INVALID);
    }
  }

  private static void revoke(Credential credential) throws Exception {
    if (credential instanceof OAuthTokenCredential) {
      ((OAuthTokenCredential) credential).revokeToken();
    }
  }
}
