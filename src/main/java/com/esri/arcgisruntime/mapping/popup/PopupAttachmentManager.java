/*
 * Stages attachment edits for one feature in memory and writes them to the feature only when
 * applyChangesAsync runs. fetchAttachmentsAsync loads the feature's attachments once into a
 * working list, and the add methods append new entries to that same list. deleteAttachment removes
 * an entry from the working list and, for entries that came from the feature, queues it in a
 * separate deleted list. Applying uploads entries whose state is ADDED and then deletes the queued
 * ones, while revertChanges drops unapplied additions and restores queued deletions. The
 * asynchronous work runs on the shared executor and touches the same two lists and fetch flag as
 * the synchronous methods.
 */
package com.esri.arcgisruntime.mapping.popup;

import android.graphics.Bitmap;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.Attachment;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.util.FileUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Popup attachment manager allows users to make add and delete operations for feature attachments from the popup UI,
 * which don't modify the feature until {@link #applyChangesAsync() applied}.
 */
public final class PopupAttachmentManager {

  /**
   * PopupAttachmentManager should be instantiated by an ArcGISFeature
   * 
   * @param arcGISFeature feature for the manager to make changes on
   */
  public PopupAttachmentManager(ArcGISFeature arcGISFeature) {
    // Checked before the field is set, because every asynchronous operation later uses
    // mArcGISFeature without checking it again.
    Preconditions.checkNotNull(arcGISFeature, "arcGISFeature");
    mArcGISFeature = arcGISFeature;
  }

  /**
   * Adds an attachment with an image to this manager. The attachment isn't added to the feature until the user directly
   * calls {@link #applyChangesAsync() PopupAttachmentManager.applyChangesAsync}.
   * 
   * @param name the name of the attachment
   * @param image the bitmap to add as an attachment to the feature
   * @param imageFormat the format of the image
   * @return the attachment which was created to hold the image bitmap
   * @throws IOException if the temporary file cannot be written
   */
  public PopupAttachment addAttachment(String name, Bitmap image, Bitmap.CompressFormat imageFormat)
      throws IOException {
    // Only the bitmap is checked here; name and imageFormat are passed on as given.
    Preconditions.checkNotNull(image, "image");

    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    // Quality 100 is the highest setting that Bitmap.compress accepts, and the PNG format ignores
    // it because PNG is lossless.
    image.compress(imageFormat, 100, bos);
    // The content type chosen here decides later filtering: both image/png and image/jpeg are on
    // the filterAttachments list.
    String contentType = imageFormat == Bitmap.CompressFormat.PNG ? "image/png" : "image/jpeg";
    PopupAttachment popupattachment = new PopupAttachment(bos.toByteArray(), name, contentType);
    addMutable(popupattachment);
    return popupattachment;
  }

  /**
   * Adds an attachment with an input stream of bytes to this manager. The attachment isn't added to the feature until
   * the user directly calls {@link #applyChangesAsync() PopupAttachmentManager.applyChangesAsync}.
   * 
   * @param name the name of the attachment
   * @param contentType the content type of the file represented by the input stream
   * @param inputStream the input stream to add as an attachment to the feature
   * @return the attachment which was created to hold the bytes contained in the file of the input stream
   * @throws IOException if the stream cannot be read or the temporary file cannot be written
   */
  public PopupAttachment addAttachment(String name, String contentType, InputStream inputStream) throws IOException {

    // The whole stream is read into memory before the attachment is created.
    byte[] bytes = FileUtil.readBytes(inputStream);
    // contentType is stored exactly as passed, and filterAttachments later matches it with
    // case-sensitive equals.
    PopupAttachment popupAttachment = new PopupAttachment(bytes, name, contentType);
    addMutable(popupAttachment);
    return popupAttachment;
  }

  /**
   * Add an attachment to the list of modifiable attachments
   * 
   * @param attachment to be added to the list of editable attachments
   */
  private void addMutable(PopupAttachment attachment) {
    // There is no duplicate check, so adding the same instance twice makes it appear twice in the
    // working list.
    mMutableAttachments.add(attachment);
  }

  /**
   * Deletes an attachment from the current list of PopupAttachments. The attachment won't actually get deleted until
   * {@link #applyChangesAsync} is called. This deletion can be undone via {@link #revertChanges}.
   * 
   * @param attachment to be deleted
   */
  public void deleteAttachment(PopupAttachment attachment) {
    // Null values and entries that are not in the working list are ignored, so deleting the same
    // entry twice does nothing the second time.
    if (attachment != null && this.mMutableAttachments.contains(attachment)) {
      // An entry added in this session never reached the feature, so it is dropped without being
      // queued. Only entries that came from the feature go to deleteAttachmentsAsync.
      if (attachment.getEditState() != PopupAttachment.EditState.ADDED) {
        mDeletedAttachments.add(attachment);
      }
      // The state is changed only after the check above, because that check reads the previous
      // state.
      attachment.setEditState(PopupAttachment.EditState.DELETED);
      // Once removed, the entry is seen by neither applyChangesAsync nor filterAttachments.
      mMutableAttachments.remove(attachment);
    }
  }

  /**
   * Fetches a list of PopupAttachments based on the list of attachments gathered from an ArcGIS Feature Asynchronously
   * 
   * @return a list of {@link PopupAttachment PopupAttachments} for a feature
   */
  public ListenableFuture<List<PopupAttachment>> fetchAttachmentsAsync() {
    // The task wraps the fetch and runs on the executor at the end of the method; callers receive
    // the list through the returned future.
    final ListenableFutureTask<List<PopupAttachment>> future = new ListenableFutureTask<List<PopupAttachment>>(
        new Callable<List<PopupAttachment>>() {

          @SuppressWarnings("unchecked")
          @Override
          public List<PopupAttachment> call() throws InterruptedException, ExecutionException {
            return fetchAttachments();
          }

          public List<PopupAttachment> fetchAttachments() throws InterruptedException, ExecutionException {
            // The flag makes the feature fetch happen at most once per manager, so later calls
            // return the cached list and never contact the feature again.
            if (!mFetchedAttachments) {
              ListenableFuture<List<Attachment>> attachmentsFuture;
              attachmentsFuture = mArcGISFeature.fetchAttachmentsAsync();
              // This call blocks the executor thread. If it throws, nothing has been added and the
              // flag stays false, so a later call tries the fetch again.
              List<Attachment> attachments = attachmentsFuture.get();
              for (Attachment attachment : attachments) {
                // Fetched entries are appended after any attachments already added, so staged
                // additions come before them in the list.
                mMutableAttachments.add(new PopupAttachment(attachment));
              }
              mFetchedAttachments = true;
            }
            // This returns the manager's own working list rather than a copy, so later adds and
            // deletes show through it.
            return mMutableAttachments;
          }
        });
    ExecutorProvider.getExecutor().execute(future);
    return future;
  }

  /**
   * Gets the list of PopupAttachment associated with this PopupAttachmentManager.
   * 
   * @return a list of {@link PopupAttachment} for this attachment manager
   */
  public List<PopupAttachment> getAttachments() {
    // The copy is a snapshot: changing it does not affect the manager, and later edits do not
    // appear in it.
    return new CopyOnWriteArrayList<PopupAttachment>(mMutableAttachments);
  }

  /**
   * Keeps the attachments of supported image, video and document types and sorts them alphabetically by name.
   * 
   * @return the filtered list of attachments, in a sorted order
   */
  public List<PopupAttachment> filterAttachments() {
    List<PopupAttachment> supportedAttachments = new ArrayList<PopupAttachment>();

    // The filter works on a snapshot, so it iterates a stable list.
    List<PopupAttachment> attachments = new CopyOnWriteArrayList<PopupAttachment>(mMutableAttachments);

    for (PopupAttachment attachment : attachments) {
      // Matching is exact and case-sensitive, so "image/PNG" is dropped. Documents are kept by
      // their type whatever their content type is.
      if (attachment.getContentType().equals("image/jpg") || attachment.getContentType().equals("image/jpeg")
          || attachment.getContentType().equals("image/pjpeg") || attachment.getContentType().equals("image/png")
          || attachment.getContentType().equals("image/gif")
          || attachment.getContentType().equals("video/quicktime")
          || attachment.getType() == PopupAttachment.Type.DOCUMENT) {
        supportedAttachments.add(attachment);
      }
    }

    // sort alphabetically
    Collections.sort(supportedAttachments, new Comparator<PopupAttachment>() {

      @Override
      public int compare(PopupAttachment lhs, PopupAttachment rhs) {
        return compareByName(lhs, rhs);
      }

      public int compareByName(PopupAttachment lhs, PopupAttachment rhs) {
        // String.compareTo orders by character code, so uppercase names sort first: "Zebra" comes
        // before "apple". Collections.sort is stable, so entries with equal names keep their
        // working-list order.
        return lhs.getName().compareTo(rhs.getName());
      }
    });
    return supportedAttachments;
  }

  /**
   * Applies the changes held in this PopupAttachmentManager to the ArcGISFeature associated with the manager.
   * 
   * @return void future on the attachment manager applying edits asynchronously. The caller is responsible for
   *         checking the success or failure of the asynchronous operation.
   */
  public ListenableFuture<Void> applyChangesAsync() {
    final ListenableFutureTask<Void> future = new ListenableFutureTask<Void>(new Callable<Void>() {

      @SuppressWarnings("unchecked")
      @Override
      public Void call() throws Exception {
        return applyChanges();
      }

      public Void applyChanges() throws Exception {
        // Only the last error is kept. Processing goes on after a failure, so one failed upload
        // does not stop the other uploads or the deletes.
        Exception returnError = null;

        // Loop through the local changes and check the edit state to figure out the list of new and modified
        // attachments
        for (PopupAttachment attachment : mMutableAttachments) {
          // Only ADDED entries need work here: ORIGINAL entries already exist on the feature, and
          // deleted entries are no longer in this list.
          switch (attachment.getEditState()) {
          case ADDED:
            byte[] attachmentBytes = null;
            try {
              // The bytes are read again from the file path held by the attachment, not from
              // memory.
              attachmentBytes = FileUtil.readBytes(new File(attachment.getFilePath()));
            } catch (IOException e) {
              returnError = e;
            }
            // If the read fails, the entry is skipped and stays ADDED, so a later apply uploads it
            // again.
            if (attachmentBytes != null) {
              ListenableFuture<Attachment> dataFuture = mArcGISFeature.addAttachmentAsync(attachmentBytes,
                  attachment.getContentType(), attachment.getName());
              try {
                // This blocks until the upload finishes. On success the entry is linked to the
                // returned Attachment and marked ORIGINAL, so revertChanges keeps it, a later
                // apply does not upload it again, and deleting it later queues a real deletion.
                Attachment returnedAttachment = dataFuture.get();
                attachment.setAttachment(returnedAttachment);
                attachment.setEditState(PopupAttachment.EditState.ORIGINAL);
              } catch (ExecutionException e) {
                returnError = e;
              }
            }
            break;
          default:
            break;
          }
        }

        // This list is built even after upload failures, so the deletes are still attempted.
        List<Attachment> deletedAttachments = new ArrayList<>();
        for (PopupAttachment attachment : mDeletedAttachments) {
          deletedAttachments.add(attachment.getAttachment());
        }

        // then all the deleted attachments
        if (!deletedAttachments.isEmpty()) {
          // All queued deletions are sent to the feature in one batch call.
          ListenableFuture<Void> execResult = mArcGISFeature.deleteAttachmentsAsync(deletedAttachments);
          try {
            execResult.get();
            // The queue is cleared only on success. After a failure the same entries stay queued,
            // so the next apply tries them again and revertChanges can still restore them.
            mDeletedAttachments.clear();
          } catch (ExecutionException e) {
            returnError = e;
          }
        }
        if (returnError != null) {
          // The error is rethrown from call, so the returned future reports the failure only after
          // every edit has been tried.
          throw returnError;
        }
        return null;
      }
    });

    // Runs the TaskFuture to edit the ArcGISFeature
    ExecutorProvider.getExecutor().execute(future);
    // The method returns at once; the edits run later on the executor.
    return future;
  }

  /**
   * Reverts the list of attachments held by this PopupAttachmentManager to the original list of attachments prior to
   * changes via {@link #addAttachment add} or {@link #deleteAttachment delete}
   */
  public void revertChanges() {
    // The method takes a snapshot, clears the list, and rebuilds it from the snapshot.
    List<PopupAttachment> editAttachments = new CopyOnWriteArrayList<PopupAttachment>(mMutableAttachments);
    mMutableAttachments.clear();
    for (PopupAttachment attachment : editAttachments) {
      // Only ORIGINAL entries survive, so additions that were never applied are discarded.
      if (attachment.getEditState() == PopupAttachment.EditState.ORIGINAL) {
        mMutableAttachments.add(attachment);
      }
    }
    List<PopupAttachment> deletedAttachments = new CopyOnWriteArrayList<PopupAttachment>(mDeletedAttachments);
    mDeletedAttachments.clear();
    for (PopupAttachment attachment : deletedAttachments) {
      // Restored entries are appended at the end, so their order changes: with the list [A, B],
      // deleting A and then reverting gives [B, A].
      attachment.setEditState(PopupAttachment.EditState.ORIGINAL);
      mMutableAttachments.add(attachment);
    }
  }

  /**
   * Set only in the constructor.
   */
  private ArcGISFeature mArcGISFeature;

  /**
   * Set only after a successful fetch; revertChanges does not reset it.
   */
  private boolean mFetchedAttachments = false;

  /**
   * A list of original attachments and Attachments which have been marked as added or deleted
   */
  private List<PopupAttachment> mMutableAttachments = new ArrayList<>();

  /**
   * A list of attachments to be deleted when the user calls {@link #applyChangesAsync}
   */
  private List<PopupAttachment> mDeletedAttachments = new ArrayList<>();
}
