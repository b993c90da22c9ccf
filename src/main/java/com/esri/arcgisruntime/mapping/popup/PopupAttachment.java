package com.esri.arcgisruntime.mapping.popup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.concurrent.ThreadUtil;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.RequestListener2;
import com.esri.arcgisruntime.internal.loadable.LoadableImpl;
import com.esri.arcgisruntime.internal.popup.core.CoreAttachment;
import com.esri.arcgisruntime.internal.request.PendingRequest;
import com.esri.arcgisruntime.internal.util.FileUtil;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * Represents an attachment in a {@link Popup Popup} to be displayed in the popup UI or edited in the feature being
 * edited.
 */
public final class PopupAttachment implements Loadable {

  private PopupAttachment() {
  }

  /**
   * Constructor for creating a PopupAttachment from an attachment.
   * 
   * @param attachment the attachment
   */
  protected PopupAttachment(Attachment attachment) {
    // Wraps an existing attachment. Name, content type and size are read from it, and there is no
    // local file until the data is fetched.
    this();
    mAttachment = attachment;
    mEditState = EditState.ORIGINAL;
  }

  /**
   * Constructor for creating a brand new PopupAttachment. This new attachment isn't added to the feature until
   * {@link PopupAttachmentManager#applyChangesAsync() PopupAttachmentManager.applyChangesAsync} is called.
   * 
   * @param data the bytes to make the attachment with
   * @param name the name of the attachment
   * @param contentType the MIME type of the attachment
   * @throws IOException if the temporary file cannot be written
   */
  protected PopupAttachment(byte[] data, String name, String contentType) throws IOException {
    // The bytes go straight to a temporary file. applyChangesAsync later reads that file back
    // through getFilePath. A null array throws NullPointerException at data.length before anything
    // is written.
    this();
    mSize = data.length;
    mName = name;
    mContentType = contentType;
    String extension = FileUtil.getExtension(contentType);
    mEditState = EditState.ADDED;
    mFilePath = writeTempFile(data, name, extension);
  }

  /**
   * Gets the name of the attachment
   * 
   * @return the name of the attachment
   */
  public String getName() {
    // A wrapped Attachment takes precedence. mName, mContentType and mSize are only set for newly
    // added attachments.
    return mAttachment != null ? mAttachment.getName() : mName;
  }

  /**
   * Gets the MIME type of the attachment
   * 
   * @return the MIME type of the attachment
   */
  public String getContentType() {
    return mAttachment != null ? mAttachment.getContentType() : mContentType;
  }

  /**
   * Gets the size of the attachment in bytes
   * 
   * @return the size of the attachment in byes
   */
  public long getSize() {
    return mAttachment != null ? mAttachment.getSize() : mSize;
  }

  /**
   * Gets the attachment that was used to create the PopupAttachment
   * 
   * @return an attachment
   */
  public Attachment getAttachment() {
    return mAttachment;
  }

  /**
   * Gets the type of attachment, such as IMAGE or VIDEO
   * 
   * @return the type of attachment, such as IMAGE or VIDEO
   */
  public Type getType() {
    String contentType = getContentType().toLowerCase();

    if (contentType.startsWith("image")) {
      return Type.IMAGE;
    } else if (contentType.startsWith("video")) {
      return Type.VIDEO;
    } else if (contentType.equals("application/pdf") || contentType.equals("application/vnd.ms-excel")
        || contentType.equals("application/vnd.openxmlformats-officedocument.spreadsheetml.sheet")
        || contentType.equals("application/msword")
        || contentType.equals("application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        || contentType.equals("application/vnd.ms-powerpoint")
        || contentType.equals("application/vnd.openxmlformats-officedocument.presentationml.presentation")
        || contentType.equals("text/html")) {
      return Type.DOCUMENT;
    }

    return Type.OTHER;
  }

  /**
   * Determines if this attachment is new, and whether it was deleted or added.
   * 
   * @return an EditState describing whether the attachment was deleted or added
   */
  public EditState getEditState() {
    return mEditState;
  }

  /**
   * Set the state of edit of the popup attachment
   * 
   * @param state the state of the popup attachment
   */
  protected void setEditState(EditState state) {
    mEditState = state;
  }

  /**
   * Sets the Attachment underlying the PopupAttachment
   * 
   * @param attachment its underlying attachment
   */
  protected void setAttachment(Attachment attachment) {
    mAttachment = attachment;
  }

  /**
   * Gets the file path of the attachment if it has been cached on disk already
   * 
   * @return the file path
   */
  public String getFilePath() {
    return mFilePath;
  }

  /**
   * Determines if the {@link PopupAttachment PopupAttachment} is local, that is, it has no underlying
   * {@link com.esri.arcgisruntime.data.Attachment Attachment} or that attachment has fetched its data.
   * 
   * @return true if the PopupAttachment is local
   */
  public boolean isLocal() {
    // A newly added attachment has no Attachment, so it counts as local.
    return this.mAttachment == null || this.mAttachment.hasFetchedData();
  }

  /**
   * Creates a thumbnail for the attachment. Only valid for IMAGE or VIDEO popup attachment types.
   * 
   * @param width the width of the thumbnail
   * @param height the height of the thumbnail
   * @return a future yielding the thumbnail bitmap
   */
  public ListenableFuture<Bitmap> createThumbnailAsync(final int width, final int height) {
    // Thumbnails are cached on disk beside the source file as base_WxH.ext. For example, photo.jpg
    // at 200x150 gives photo_200x150.jpg, so each size is decoded only once.
    final ListenableFutureTask<Bitmap> future = new ListenableFutureTask<>(new Callable<Bitmap>() {

      @Override
      public Bitmap call() throws IOException {
        return createThumbnail();
      }

      public Bitmap createThumbnail() throws IOException {
        Bitmap thumbnail;

        Type type = getType();

        // These checks run inside the task, so they fail the returned future rather than throwing
        // to the caller.
        if (mFilePath == null) {
          throw new IllegalStateException("Null path to temporary file");
        } else if (type != Type.IMAGE && type != Type.VIDEO) {
          throw new UnsupportedOperationException(
              "Thumbnail creation can only be done to attachments of type IMAGE or VIDEO");
        }

        // Set up the name of the file
        String tempFileName = mFilePath;
        File tempFile = new File(tempFileName);
        File parentFile = tempFile.getParentFile();
        String name = tempFile.getName();
        // Splits at the first dot. For example, photo.jpg gives base "photo" and extension "jpg".
        String fileNameNoExt = name.substring(0, name.indexOf("."));
        String extension = name.substring(name.indexOf(".") + 1, name.length());

        // Create the actual file name from the image name and new width and height.
        String newFileName = String.format("%s_%dx%d.%s", fileNameNoExt, width, height, extension);
        File newPopupFile = new File(parentFile, newFileName);

        // If thumbnail has been created already, just use that one
        if (newPopupFile.exists()) {
          thumbnail = BitmapFactory.decodeFile(newPopupFile.getAbsolutePath());
        } else {
          // Create the thumbnail, depending on type
          if (getType() == Type.IMAGE) {
            thumbnail = ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(mFilePath), width, height);
          } else {
            // Use MINI_KIND for non-square sizes above 96 pixels, MICRO_KIND otherwise
            int kind = width != height && (width > 96 || height > 96) ? MediaStore.Video.Thumbnails.MINI_KIND
                : MediaStore.Video.Thumbnails.MICRO_KIND;

            // Width and height only choose the kind here; the returned frame is not scaled to
            // them. For example, 200x150 gives MINI_KIND and 200x200 gives MICRO_KIND.
            thumbnail = ThumbnailUtils.createVideoThumbnail(mFilePath, kind);
          }

          // Save out the generated thumbnail, if possible
          if (thumbnail != null && newPopupFile.createNewFile()) {

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // The saved copy uses PNG only when the extension is png, and JPEG at quality 100
            // otherwise.
            Bitmap.CompressFormat format = extension.equalsIgnoreCase("png") ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
            thumbnail.compress(format, 100, bos);
            FileOutputStream fos = new FileOutputStream(newPopupFile);
            byte[] bitmapData = bos.toByteArray();
            try {
              fos.write(bitmapData);
            } finally {
              fos.close();
            }
          }
        }

        return thumbnail;
      }
    });

    // run the task
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Decodes the full-scale image if this popup attachment is of type IMAGE.
   * 
   * @return bitmap of the full-scale image
   */
  public ListenableFuture<Bitmap> createFullImageAsync() {
    // Unlike createThumbnailAsync, these checks throw on the calling thread before any task is
    // queued.
    if (this.mFilePath == null) {
      throw new IllegalStateException("Null path to temporary file");
    } else if (getType() != Type.IMAGE) {
      throw new UnsupportedOperationException("Thumbnail creation can only be done to attachments of type IMAGE");
    }

    final ListenableFutureTask<Bitmap> future = new ListenableFutureTask<Bitmap>(new Callable<Bitmap>() {

      @Override
      public Bitmap call() {
        return decodeImage();
      }

      public Bitmap decodeImage() {
        return BitmapFactory.decodeFile(mFilePath);
      }
    });

    // run the task
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Fetches the data from a Loadable attachment into a local file for later use.
   */
  private ListenableFuture<Void> fetchDataAsync() {

    // Started when the core attachment issues a load request (see mLoadableInner). It blocks on
    // the download inside the executor task.
    final ListenableFutureTask<Void> future = new ListenableFutureTask<Void>(new Callable<Void>() {

      @Override
      public Void call() throws IOException {
        return fetchFile();
      }

      public Void fetchFile() throws IOException {
        // get or fetch the file
        ensureLocalFile();
        return null;
      }
    });

    // report the outcome of the task to the core attachment
    future.addDoneListener(new Runnable() {
      // An ExecutionException is unwrapped so the core attachment gets the task's own failure. A
      // successful fetch passes null.
      public void run() {
        Throwable error = null;
        try {
          future.get();
        } catch (Exception e) {
          error = e;
          if (e instanceof ExecutionException) {
            error = e.getCause();
          }
        }
        mCorePopupAttachment.setError(error);

      }
    });

    // run the task
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Method to fetch an attachment to file, so that it becomes a local attachment.
   */
  private void ensureLocalFile() throws IOException {
    // Try to load to a local file
    if (mAttachment != null) {

      // see if we have a valid existing local file
      if (mAttachment.hasFetchedData()) {
        mFilePath = sFilepaths.get(mAttachment);
      }

      // Data is downloaded again when it was never fetched, or when it was fetched but no path is
      // recorded for it.
      if (!mAttachment.hasFetchedData() || StringUtil.isEmpty(mFilePath)) {
        // create a temp file
        ListenableFuture<InputStream> fetchDataFuture = mAttachment.fetchDataAsync();
        byte[] bytes;
        try {
          InputStream is = fetchDataFuture.get();
          bytes = FileUtil.readBytes(is);
          mFilePath = writeTempFile(bytes, getName(), FileUtil.getExtension(getContentType()));
          sFilepaths.put(mAttachment, mFilePath);
        } catch (Exception e) {
          // Any failure, including interruption, is reported as an IOException wrapping the cause.
          throw new IOException(e.getCause());
        }
      }
    }

    ThreadUtil.release();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Small helper function for writing bytes to a new file in a unique temporary directory.
   * 
   * @param contents the bytes to write
   * @param fileName the name whose part before the first dot names the file
   * @param extension the file extension
   * @return the absolute path of the written file
   * @throws IOException if the file cannot be written
   */
  private String writeTempFile(byte[] contents, String fileName, String extension) throws IOException {
    File dest = null;
    String filename = null;
    String dump = null;
    String strMyTmp = "";
    FileOutputStream fos = null;

    try {
      boolean done = false;
      // Give up after 5 tries, so we don't infinitely loop
      int counter = 0;
      // At most five attempts are made to create a directory that does not exist yet.
      while (!done && counter < 5) {
        counter++;
        // get a unique directory
        strMyTmp = FileUtil.getTempDirectory();
        // adding a random number so that directories made in the same millisecond differ
        int randomInt = new Random().nextInt(1000);
        // This is string concatenation, not addition. For example, time 12345 with random 42 gives
        // directory "1234542".
        filename = Long.toString(System.currentTimeMillis()) + randomInt;
        dest = new File(strMyTmp, filename);
        done = dest.mkdirs();
        if (done) {
          // Keeps the part before the first dot. For example, "photo.v2.jpg" with extension "jpg"
          // becomes photo.jpg.
          String name = fileName.contains(".") ? fileName.substring(0, fileName.indexOf(".")) : fileName;
          dest = new File(dest, String.format("%s.%s", name, extension));
          dest.createNewFile();
          dump = dest.getAbsolutePath();
        }
      }
      fos = new FileOutputStream(dump);
      fos.write(contents);
    } catch (IOException ex) {
      throw ex;
    } finally {

      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
        }
      }
    }
    // return the destination file name
    return dump;
  }

  private EditState mEditState;

  private final CoreAttachment mCorePopupAttachment = new CoreAttachment();

  private Attachment mAttachment;

  private String mFilePath;

  private String mName;

  private String mContentType;

  /**
   * Only set for new attachments. getSize widens it to long.
   */
  private int mSize;

  /**
   * Shared by all instances. This class never removes entries.
   */
  private static final Map<Attachment, String> sFilepaths = new HashMap<Attachment, String>();

  /**
   * Handed to each PendingRequest started for a core fetch request.
   */
  private final List<PendingRequest> mPendingRequests = new ArrayList<>();
  
  /**
   * Field initializers run in declaration order, so mCorePopupAttachment is already built here.
   * Declaring this above it would pass null. Each core request starts fetchDataAsync, and
   * PendingRequest ties that future to the request.
   */
  private final LoadableImpl mLoadableInner = new LoadableImpl(this, mCorePopupAttachment, new RequestListener2() {
    @Override
    public void notify(CoreRequest request) {
      ListenableFuture<Void> fetchData = fetchDataAsync();
      new PendingRequest(request, fetchData, mPendingRequests).start();
    }
  });


  /**
   * An enum used to classify an attachment into its basic file type.
   */
  public enum Type {

    /**
     * An attachment of type image.
     */
    IMAGE,

    /**
     * An attachment of type video.
     */
    VIDEO,

    /**
     * An attachment of type document.
     */
    DOCUMENT,

    /**
     * An attachment likely not of the above types.
     */
    OTHER,
  }

  /**
   * An enum used to decipher whether a PopupAttachment was deleted or added by the user.
   */
  public enum EditState {
    /**
     * An original attachment which hasn't changed
     */
    ORIGINAL,

    /**
     * An addition to the attachments of the current feature
     */
    ADDED,

    /**
     * A deletion from the attachments of the current feature
     */
    DELETED
  }

}
