package com.esri.arcgisruntime.internal.http.ssl.request;

import com.esri.arcgisruntime.internal.net.RequestParam;

import cz.msebera.android.httpclient.HttpEntity;
import cz.msebera.android.httpclient.entity.ContentType;
import cz.msebera.android.httpclient.entity.mime.HttpMultipartMode;
import cz.msebera.android.httpclient.entity.mime.MultipartEntityBuilder;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * The body of a multi-part request: text parts from the parameter list and file parts. The
 * parameter list is read when the body is built, so parameters added to it afterwards are sent too.
 */
public final class MultipartBody {

  /**
   * One charset for the builder and the text parts, so part headers and text values use the same
   * encoding.
   */
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  private final List<RequestParam> mParams;
  private final List<FilePart> mFileParts = new ArrayList<>();

  /**
   * The list is kept, not copied. build() reads it as it is then.
   */
  public MultipartBody(List<RequestParam> params) {
    mParams = params;
  }

  /**
   * @param contentType the part's MIME type; null sends it as application/octet-stream
   */
  public void addFilePart(String name, String contentType, String fileName, byte[] data) {
    // File parts are sent in the order added, after all text parts. The data array is kept, not
    // copied, so changes made to it before build() are sent.
    mFileParts.add(new FilePart(name, contentType, fileName, data));
  }

  public HttpEntity build() {
    // BROWSER_COMPATIBLE mode writes only the Content-Disposition and Content-Type part headers,
    // and with the UTF-8 charset, non-ASCII names and file names are written as UTF-8.
    MultipartEntityBuilder builder = MultipartEntityBuilder.create()
        .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
        .setCharset(UTF_8);
    ContentType textType = ContentType.create("text/plain", UTF_8);
    for (RequestParam param : mParams) {
      // Parameters with a null value are left out, not sent as empty parts. Each other parameter
      // becomes its own part, so a repeated name gives repeated parts.
      if (param.getValue() != null) {
        builder.addTextBody(param.getName(), param.getValue(), textType);
      }
    }
    for (FilePart part : mFileParts) {
      // A null content type falls back to application/octet-stream.
      ContentType type = part.mContentType != null ? ContentType.create(part.mContentType)
          : ContentType.APPLICATION_OCTET_STREAM;
      builder.addBinaryBody(part.mName, part.mData, type, part.mFileName);
    }
    return builder.build();
  }

  /**
   * Holds the arguments as given, with no checks.
   */
  private static final class FilePart {
    final String mName;
    final String mContentType;
    final String mFileName;
    final byte[] mData;

    FilePart(String name, String contentType, String fileName, byte[] data) {
      mName = name;
      mContentType = contentType;
      mFileName = fileName;
      mData = data;
    }
  }
}
