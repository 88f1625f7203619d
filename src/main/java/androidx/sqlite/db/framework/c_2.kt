/*
 * Bundles many small interface implementations in one class. The integer tag c picks the behaviour
 * in the methods that branch on it; the other methods ignore it. Stream members open
 * FileInputStreams, close InputStreams and report InputStream as their data class. Media members
 * hand an AssetFileDescriptor's descriptor, offset and length to an extractor or retriever. A
 * shared ConsentManager is created lazily, and a WorkSpec migration rewrites enqueue bookkeeping
 * in two SQL steps.
 */
package androidx.sqlite.db.framework

import android.content.ContentValues
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.net.Uri
import app.ads.ConsentManager
import app.db.SupportDatabase
import cloud.zalneren.backup.restore.backup.ui.BackupActivity
import cloud.zalneren.backup.restore.backup.ui.InterstitialAdCallback
import cloud.zalneren.backup.restore.backup.ui.InterstitialAdLoadCallback
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.restore.ui.RestoreActivity
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.android.gms.internal.play_billing.g2_2
import androidx.appcompat.app.AppCompatActivity
import ads.AdLoader
import functions.Action0
import adrequest.AdRequestBuilder
import adrequest.AdRequestWrapper
import volume.VolumeProvider
import progress.ProgressSetter
import errors.ErrorHandler
import files.FileOpener
import loader.ByteSource
import loader.ClickListener
import loader.EmptyLoader
import loader.LoaderFactoryWrapper
import loader.ModelLoader
import loader.ModelRegistry
import loader.ResourceLoaderFactory
import loader.SourceSetter
import reference.ReferenceWrapper
import source.MediaSource
import observer.BackupChoiceObserver
import java.io.File
import java.io.FileInputStream
import java.io.InputStream

class c_2(@JvmField var c: Int) : VolumeProvider, ProgressSetter, ErrorHandler, FileOpener, SourceSetter, ClickListener,
  BackupChoiceObserver {


  // Kinds outside the known set fall back to 0.
  constructor(kind: Int, ignored: Int) : this(
    when (kind) {
      // For example, kind 5 is not listed and becomes tag 0, while kind 13 stays 13. The second
      // argument never affects the tag.
      1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13 -> kind
      else -> 0
    }
  )

  constructor() : this(14)
  constructor(ignored: Any?) : this(29)

  override fun getDefaultVolume(): Float = 1.0f
  /**
   * Input that is not a g2_2 makes the cast throw ClassCastException.
   */
  override fun apply(input: Any?): Any? = (input as g2_2).b()

  override fun getDataClass(): Class<*> = InputStream::class.java
  override fun migrateWorkSpec(db: SupportDatabase) {
    val sqLiteDatabase = db as b_2
    // This step must come first. Once the next step stamps rows whose last_enqueue_time is 0 with
    // the current time, those rows would also match this where clause and get period_count 1.
    sqLiteDatabase.h("UPDATE workspec SET period_count = 1 WHERE last_enqueue_time <> 0 AND interval_duration <> 0")
    val contentValues = ContentValues(1)
    contentValues.put("last_enqueue_time", System.currentTimeMillis())
    // The one-slot ContentValues holds the current wall-clock millis. The where clause has no
    // placeholders, so the argument array is empty.
    sqLiteDatabase.e(
      "WorkSpec",
      SQLiteDatabase.CONFLICT_FAIL,
      contentValues,
      "last_enqueue_time = 0 AND interval_duration <> 0 ",
      emptyArray()
    )
  }

  override fun closeResource(data: Any?) {
    val inputStream = data as InputStream
    inputStream.close()
  }

  override fun setProgress(progress: Float): Boolean {
    throw IllegalStateException("not implemented")
  }

  override fun getMinVolume() = 0.0f
  override fun getSource(): MediaSource {
    throw IllegalStateException("not implemented")
  }

  override fun onError(e: Throwable) {
    // Tag 21 drops the error without a trace. Every other tag rethrows it inside a
    // RuntimeException that keeps it as the cause.
    when (c) {
      21 -> (Unit)
      else -> throw RuntimeException("Request threw uncaught throwable", e)
    }
  }

  override fun canSetVolume(volume: Float) = false
  override fun isEmpty() = true

  override fun openStream(file: File): Any = FileInputStream(file)

  fun l(context: Context): ConsentManager {
    // A caller that waited on the lock checks the field again, so it reuses an instance stored in
    // the meantime instead of building a second one.
    return ConsentManager.instance ?: synchronized(this) {
      ConsentManager.instance ?: ConsentManager(context).also { ConsentManager.instance = it }
    }
  }

  override fun setExtractorSource(extractor: MediaExtractor, source: Any?) {
    val afd: AssetFileDescriptor = source as AssetFileDescriptor
    extractor.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
  }

  override fun setRetrieverSource(mediaMetadataRetriever: MediaMetadataRetriever, data: Any?) {
    val afd: AssetFileDescriptor = data as AssetFileDescriptor
    mediaMetadataRetriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
  }

  /**
   * Tags 26 and 27 build loaders that map Uri models to an AssetFileDescriptor or an InputStream.
   * Any unlisted tag, 0 included, builds a ByteSource loader with flag 1.
   */
  override fun createLoader(registry: ModelRegistry): ModelLoader {
    return when (c) {
      23 -> LoaderFactoryWrapper(0, ReferenceWrapper(19, this))

      24 -> EmptyLoader(0)
      26 -> ResourceLoaderFactory(registry.build(Uri::class.java, AssetFileDescriptor::class.java), 0)
      27 -> ResourceLoaderFactory(registry.build(Uri::class.java, InputStream::class.java), 0)
      else -> ResourceLoaderFactory(registry.build(ByteSource::class.java, InputStream::class.java), 1)
    }
  }
}
