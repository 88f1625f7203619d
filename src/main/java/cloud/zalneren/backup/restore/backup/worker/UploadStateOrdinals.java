package cloud.zalneren.backup.restore.backup.worker;

import com.google.api.client.googleapis.media.MediaHttpUploader;

/**
 * Maps each upload state's ordinal to a switch case label.
 */
public abstract class UploadStateOrdinals {
    public static final int[] UPLOAD_STATE_INDEX;

    static {
        // Sized by values() so every ordinal fits; states not listed stay 0, the switch default.
        int[] indices = new int[MediaHttpUploader.UploadState.values().length];
        // A constant missing at runtime is skipped instead of failing class initialization.
        try {
            indices[MediaHttpUploader.UploadState.INITIATION_STARTED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            indices[MediaHttpUploader.UploadState.INITIATION_COMPLETE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            indices[MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            indices[MediaHttpUploader.UploadState.MEDIA_COMPLETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        UPLOAD_STATE_INDEX = indices;
    }
}
