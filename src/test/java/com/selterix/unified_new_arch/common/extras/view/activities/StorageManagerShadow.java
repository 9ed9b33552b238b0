package com.selterix.unified_new_arch.common.extras.view.activities;

import android.os.storage.StorageManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

import java.io.File;
import java.util.UUID;

/**
 * Test host: Robolectric's StorageManager has no volumes, so getUuidForPath fails; here the app's
 * files directory lies on the default volume with 1 GB free, as on a device.
 */
@Implements(StorageManager.class)
public class StorageManagerShadow extends ShadowStorageManager {
    @Implementation
    protected UUID getUuidForPath(File path) {
        return StorageManager.UUID_DEFAULT;
    }

    @Implementation
    protected long getAllocatableBytes(UUID storageUuid) {
        return 1L << 30;
    }

    @Implementation
    protected void allocateBytes(UUID storageUuid, long bytes) {
    }
}
