package com.esri.navigator.host;

import android.os.Environment;
import android.os.storage.StorageManager;

import java.io.File;
import java.util.UUID;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

/**
 * Host piece: the app's storage (its data and the external storage) is the device's one mounted
 * volume, with the free space of the disk under it (Robolectric lists no volume for a path).
 * AppLauncher sets the external storage mounted.
 */
@Implements(StorageManager.class)
public class ShadowVolumeStorageManager extends ShadowStorageManager {

  @Implementation
  protected UUID getUuidForPath(File path) {
    // Every path, even one outside the app's storage, maps to the default volume.
    return StorageManager.UUID_DEFAULT;
  }

  @Implementation
  protected long getAllocatableBytes(UUID storageUuid, int flags) {
    // Ignores the UUID and the flags, and answers the free space of the disk under the external
    // storage directory.
    return Environment.getExternalStorageDirectory().getUsableSpace();
  }
}
