package com.esri.arcgisruntime.internal.support;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.http.ssl.request.MultipartBody;
import com.esri.arcgisruntime.internal.net.RequestParam;
import com.esri.arcgisruntime.internal.net.message.NameValueParam;
import com.esri.arcgisruntime.internal.util.DateConverter;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUser;
import com.google.gson.FieldNamingStrategy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.InstanceCreator;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The JSON settings of the portal answers, and helpers of the portal requests.
 */
public final class RequestHelper {

  /**
   * Field mXyz is read from and written to key "xyz"; fields without the m prefix keep their name.
   */
  private static final FieldNamingStrategy FIELD_NAMING = new FieldNamingStrategy() {
    @Override
    public String translateName(Field field) {
      String name = field.getName();
      // Only an 'm' followed by an upper-case letter counts as a prefix. For example mOwnerName
      // becomes "ownerName", while "m" and "mode" stay as they are.
      if (name.length() > 1 && name.charAt(0) == 'm' && Character.isUpperCase(name.charAt(1))) {
        return Character.toLowerCase(name.charAt(1)) + name.substring(2);
      }
      return name;
    }
  };

  private RequestHelper() {
  }

  /**
   * A Gson builder for portal JSON: m-prefixed fields, basemaps and geometries read through their
   * own fromJson, and the unknown keys and full text kept for the classes that hold them
   * (mUnknownJson, mUnsupportedJson, mJson).
   */
  public static GsonBuilder createGsonBuilder() {
    return new GsonBuilder()
        .setFieldNamingStrategy(FIELD_NAMING)
        .registerTypeAdapter(Basemap.class, new JsonDeserializer<Basemap>() {
          @Override
          public Basemap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // JSON null gives no basemap. Any other element is parsed by the basemap from its own
            // JSON text.
            return json.isJsonNull() ? null : Basemap.fromJson(json.toString());
          }
        })
        .registerTypeAdapter(Geometry.class, new JsonDeserializer<Geometry>() {
          @Override
          public Geometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            return json.isJsonNull() ? null : Geometry.fromJson(json.toString());
          }
        })
        .registerTypeAdapterFactory(new UnknownJsonFactory());
  }

  /**
   * A Gson builder whose portal user answers are read into the given user (a new user when null).
   */
  public static GsonBuilder createUserGsonBuilder(final PortalUser user) {
    GsonBuilder builder = createGsonBuilder();
    if (user != null) {
      // Every PortalUser this Gson reads, nested ones included, is read into this same user
      // object, so its fields are overwritten in place.
      builder.registerTypeAdapter(PortalUser.class, new InstanceCreator<PortalUser>() {
        @Override
        public PortalUser createInstance(Type type) {
          return user;
        }
      });
    }
    return builder;
  }

  /**
   * A date of a portal answer (milliseconds since the epoch); null when the answer had none.
   */
  public static Calendar toCalendar(long millis) {
    // Long.MIN_VALUE marks a date the answer lacked. Any other value, 0 included, is converted as
    // a real date.
    return millis == Long.MIN_VALUE ? null : DateConverter.toCalendar(millis);
  }

  /**
   * The value of a JSON member as text: the string or number itself, null for JSON null, else the
   * member's JSON.
   */
  public static String getEntryString(Map.Entry<String, JsonElement> entry) {
    JsonElement value = entry.getValue();
    if (value == null || value.isJsonNull()) {
      return null;
    }
    // For example 5 gives "5", true gives "true", and [1,2] gives "[1,2]".
    return value.isJsonPrimitive() ? value.getAsString() : value.toString();
  }

  /**
   * The "groups" parameter: the group ids separated by commas.
   */
  public static RequestParam createGroupIdsParam(Iterable<String> groupIds) {
    StringBuilder builder = new StringBuilder();
    // For ids a, b and c this gives "a,b,c". An empty iterable gives an empty value.
    for (String groupId : groupIds) {
      if (builder.length() > 0) {
        builder.append(',');
      }
      builder.append(groupId);
    }
    return new NameValueParam("groups", builder.toString());
  }

  /**
   * Adds the thumbnail image to the body of an item add or update.
   *
   * @return the item's thumbnail file name once uploaded ("thumbnail/…"), or null without data
   */
  public static String addThumbnail(byte[] data, MultipartBody body, PortalItem item) {
    if (data == null) {
      return null;
    }
    String extension;
    String contentType;
    // A PNG match needs at least four bytes and a GIF match at least three. All other data, an
    // empty array included, is sent as JPEG.
    if (data.length > 3 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
      extension = "png";
      contentType = "image/png";
    } else if (data.length > 2 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
      extension = "gif";
      contentType = "image/gif";
    } else {
      extension = "jpg";
      contentType = "image/jpeg";
    }
    String fileName = "thumbnail." + extension;
    body.addFilePart("thumbnail", contentType, fileName, data);
    // For PNG data this returns "thumbnail/thumbnail.png".
    return "thumbnail/" + fileName;
  }

  /**
   * Fails when a portal object has no portal to send its requests to.
   */
  public static void requireNonNull(Object portal) {
    if (portal == null) {
      throw new NullPointerException("portal");
    }
  }

  /**
   * For classes with an mUnknownJson, mUnsupportedJson or mJson field, which Gson skips (they are
   * transient): fills mUnknownJson and mUnsupportedJson with the keys no field reads (callers look
   * for such keys, e.g. a portal's appInfo, in either) and mJson with the whole object's JSON.
   */
  private static final class UnknownJsonFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
      final Class<? super T> rawType = type.getRawType();
      final Field unknownJson = findField(rawType, "mUnknownJson");
      final Field unsupportedJson = findField(rawType, "mUnsupportedJson");
      final Field json = findField(rawType, "mJson");
      // Returning null lets Gson use its usual adapter for types that have none of the three
      // fields.
      if (unknownJson == null && unsupportedJson == null && json == null) {
        return null;
      }
      // The delegate skips this factory, so reading through it does not come back into this
      // adapter.
      final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
      final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);
      // The known keys are worked out once per type, when the adapter is made, not on each read.
      final Set<String> knownKeys = getKnownKeys(rawType);
      return new TypeAdapter<T>() {
        @Override
        public void write(JsonWriter out, T value) throws IOException {
          // Writing only writes the fields; the kept unknown keys are not written back.
          delegate.write(out, value);
        }

        @Override
        public T read(JsonReader in) throws IOException {
          // The element is read in full first because it is used twice: once to fill the fields
          // and once to find the keys no field reads.
          JsonElement element = elementAdapter.read(in);
          T value = delegate.fromJsonTree(element);
          // A null value or non-object JSON leaves the three fields untouched.
          if (value == null || !element.isJsonObject()) {
            return value;
          }
          JsonObject object = element.getAsJsonObject();
          // A linked map keeps the keys in the answer's order. mUnknownJson and mUnsupportedJson
          // both get views of this same map.
          Map<String, Object> unknown = new LinkedHashMap<>();
          for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (!knownKeys.contains(entry.getKey())) {
              unknown.put(entry.getKey(), gson.fromJson(entry.getValue(), Object.class));
            }
          }
          set(unknownJson, value, Collections.unmodifiableMap(unknown));
          set(unsupportedJson, value, Collections.unmodifiableMap(unknown));
          set(json, value, object.toString());
          return value;
        }
      };
    }

    private static Field findField(Class<?> type, String name) {
      for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
        try {
          Field field = c.getDeclaredField(name);
          // setAccessible lets set write private fields. The nearest class that declares the name
          // wins.
          field.setAccessible(true);
          return field;
        } catch (NoSuchFieldException e) {
          // look in the superclass
        }
      }
      return null;
    }

    private static Set<String> getKnownKeys(Class<?> type) {
      Set<String> keys = new HashSet<>();
      for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
        for (Field field : c.getDeclaredFields()) {
          // Static and transient fields are skipped because Gson skips them, so mUnknownJson,
          // mUnsupportedJson and mJson never count as known keys.
          if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
            continue;
          }
          SerializedName serializedName = field.getAnnotation(SerializedName.class);
          // Keys named by @SerializedName, alternates included, count as known and are not
          // reported as unknown.
          if (serializedName != null) {
            keys.add(serializedName.value());
            Collections.addAll(keys, serializedName.alternate());
          } else {
            keys.add(FIELD_NAMING.translateName(field));
          }
        }
      }
      return keys;
    }

    private static void set(Field field, Object target, Object value) {
      // A null field means the class lacks it, so there is nothing to set.
      if (field == null) {
        return;
      }
      try {
        field.set(target, value);
      } catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
  }
}
