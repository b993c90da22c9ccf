/*
 * Builds a multipart POST that carries the request's name-value parameters, an optional token and
 * exactly one file part, then runs it through the base request's fetch machinery. The two public
 * constructors feed one private constructor. The byte-array form uses the default part and file
 * names and leaves the content type null, while the core-attachment form takes the names, type and
 * bytes from the native attachment. Credential, configuration and URI calls go straight to the
 * wrapped resource, so the upload authenticates as that resource. setStreaming must be called
 * before execute() to choose between a stream and bytes.
 */
package com.esri.arcgisruntime.internal.http.ssl.multipart;

import com.esri.arcgisruntime.internal.http.ssl.HttpRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.BaseRequest;
import com.esri.arcgisruntime.internal.http.ssl.request.MultipartBody;
import com.esri.arcgisruntime.internal.jni.CoreByteArray;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Uploads a file (an attachment, or the file of a job) as a multi-part POST with the request's
 * parameters, using the credential and configuration of the resource that asked for it. It is a
 * remote resource itself, standing for that resource.
 */
public final class AttachmentRequest extends BaseRequest<Object> implements RemoteResource {

  private static final String DEFAULT_PART_NAME = "attachment";
  private static final String DEFAULT_FILE_NAME = "attachment";

  private final RemoteResource mResource;
  private final String mUrl;
  private final Map<String, String> mParams;
  private final String mPartName;
  private final String mFileName;
  private final String mContentType;
  private final byte[] mData;
  private boolean mStreaming;

  /**
   * Uploads the data as the "attachment" part.
   */
  public AttachmentRequest(RemoteResource resource, String url, Map<String, String> params, byte[] data) {
    this(resource, url, params, DEFAULT_PART_NAME, DEFAULT_FILE_NAME, null, data);
  }

  /**
   * Uploads the core's attachment under its parameter name, file name and content type.
   */
  public AttachmentRequest(RemoteResource resource, String url, Map<String, String> params,
      CoreRequestAttachment attachment) {
    this(resource, url, params, attachment.getParameterName(), attachment.getFileName(), attachment.getContentType(),
        toBytes(attachment.getData()));
  }

  private AttachmentRequest(RemoteResource resource, String url, Map<String, String> params, String partName,
      String fileName, String contentType, byte[] data) {
    super(resource, null);
    mResource = resource;
    mUrl = url;
    mParams = params;
    mPartName = partName;
    mFileName = fileName;
    mContentType = contentType;
    mData = data;
  }

  /**
   * Whether {@link #execute()} gives the answer as a stream (true) or as bytes (false).
   */
  public void setStreaming(boolean streaming) {
    mStreaming = streaming;
  }

  @Override
  public HttpRequest send() throws IOException {
    // Fields are added in the map's iteration order. A null map sends only the token, if any, and
    // the file.
    List<RequestParam> params = new ArrayList<>();
    if (mParams != null) {
      for (Map.Entry<String, String> entry : mParams.entrySet()) {
        params.add(new NameValueParam(entry.getKey(), entry.getValue()));
      }
    }
    // getToken() comes from the base request. A null token adds no token field, so only the given
    // parameters are sent.
    String token = getToken();
    if (token != null) {
      params.add(new NameValueParam("token", token));
    }
    MultipartBody body = new MultipartBody(params);
    // The single file part follows all fields. An attachment with null data still sends a part,
    // because toBytes turned it into an empty array.
    body.addFilePart(mPartName, mContentType, mFileName, mData);
    return HttpRequest.createMultipart(mUrl, body).withRequestUrl(mUrl);
  }

  @Override
  public String getUrl() {
    return mUrl;
  }

  @Override
  public boolean requiresToken() {
    return true;
  }

  /**
   * Uploads and returns the answer: an InputStream when streaming, else its bytes.
   */
  @Override
  public Object execute() throws IOException {
    if (mStreaming) {
      return executeWithListener(null);
    }
    return fetchBytes();
  }

  @Override
  public void setCredential(Credential credential) {
    // Sets the credential on the wrapped resource itself, not on this request alone.
    mResource.setCredential(credential);
  }

  @Override
  public Credential getCredential() {
    return mResource.getCredential();
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mResource.setRequestConfiguration(requestConfiguration);
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mResource.getRequestConfiguration();
  }

  @Override
  public String getUri() {
    return mResource.getUri();
  }

  private static byte[] toBytes(CoreByteArray data) {
    // Null native data becomes a zero-length array, so the file part always has a non-null body.
    return data != null ? data.getBytes() : new byte[0];
  }
}
