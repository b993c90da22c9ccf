package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.util.Preconditions;

import java.io.File;

/**
 * Input parameters used when updating Portal item data.
 * <p>
 * A parameters object with a desired type is first created using one of the following methods:
 * <ul>
 * <li>{@link #createFileContent(File, String)}</li>
 * <li>{@link #createJsonContent(String)}</li>
 * <li>{@link #createUrlContent(String)}</li>
 * </ul>
 */
public final class PortalItemContentParameters {

  private final PortalItemContentType mType;
  private final File mFile;
  private final String mFileName;
  private final String mJsonText;
  private final String mUrl;

  /**
   * Each factory fills only the fields for its own type and leaves the others null, so a getter
   * for a different type returns null.
   */
  private PortalItemContentParameters(PortalItemContentType type, File file, String fileName, String jsonText,
                                      String urlToService) {
    mType = type;
    mFile = file;
    mFileName = fileName;
    mJsonText = jsonText;
    mUrl = urlToService;
  }

  /**
   * Creates a parameters object with file content.
   *
   * @param file     the file to use when updating the item data
   * @param fileName the file name to use when updating the item data
   *
   * @return a new parameters object
   */
  public static PortalItemContentParameters createFileContent(File file, String fileName) {
    // File and file name are both required; no check is made here that the file exists.
    Preconditions.checkNotNull(file, "file");
    Preconditions.checkNotNull(fileName, "fileName");

    // Only FILE, JSON and URL are ever produced here; no factory creates SERVICE_URL.
    return new PortalItemContentParameters(PortalItemContentType.FILE, file, fileName, null, null);
  }

  /**
   * Creates a parameters object with JSON content.
   *
   * @param jsonText the JSON text to use when updating the item data
   *
   * @return a new parameters object
   */
  public static PortalItemContentParameters createJsonContent(String jsonText) {
    // Only null is rejected; the text is not checked to be valid JSON.
    Preconditions.checkNotNull(jsonText, "jsonText");

    return new PortalItemContentParameters(PortalItemContentType.JSON, null, null, jsonText, null);
  }

  /**
   * Creates a parameters object with URL content.
   *
   * @param url the URL to use when updating the item data
   *
   * @return a new parameters object
   */
  public static PortalItemContentParameters createUrlContent(String url) {
    // Only null is rejected; the URL format is not checked.
    Preconditions.checkNotNull(url, "url");

    return new PortalItemContentParameters(PortalItemContentType.URL, null, null, null, url);
  }

  /**
   * Gets the content type. Once a parameters object has been created with a specific content type, this read-only
   * property is used to get the value.
   *
   * @return the content type
   */
  public PortalItemContentType getType() {
    return mType;
  }

  /**
   * Gets the file object to use during the update. The parameters object must have a content type of {@link
   * PortalItemContentType#FILE}.
   *
   * @return the file object
   */
  public File getFile() {
    return mFile;
  }

  /**
   * Gets the file name to use during the update. The parameters object must have a content type of {@link
   * PortalItemContentType#FILE}.
   *
   * @return the file name
   */
  public String getFileName() {
    return mFileName;
  }

  /**
   * Gets the JSON text to use during the update. The parameters object must have a content type of {@link
   * PortalItemContentType#JSON}.
   *
   * @return the JSON text
   */
  public String getJsonText() {
    return mJsonText;
  }

  /**
   * Gets the URL to use during the update. The parameters object must have a content type of {@link
   * PortalItemContentType#URL}.
   *
   * @return the URL
   */
  public String getUrl() {
    return mUrl;
  }

  /**
   * Content type of a {@link PortalItemContentParameters} used when updating item data.
   */
  public static enum PortalItemContentType {
    /**
     * Content will be uploaded from a file.
     */
    FILE,

    /**
     * Content will be provided as a JSON text string.
     */
    JSON,

    /**
     * Content is a service URL.
     */
    @Deprecated SERVICE_URL,

    /**
     * Content is a generic URL.
     */
    URL
  }
}
