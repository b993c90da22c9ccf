/*
 * Wraps a native popup that pairs a geo element with a popup definition, stored behind a long
 * handle. Element, definition and symbol come back as wrappers built from native handles. The
 * title, formatted field values and substituted format strings come back as UTF-8 bytes and are
 * decoded into Strings. A popup can also come from fromGeoElement. The wrapper owns its handle,
 * and finalize calls dispose, which destroys the native popup once and sets the handle to 0.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CorePopup {
    static {
        // Initializes the runtime when the class loads, before any popup native call.
        ArcGISRuntimeEnvironment.initialize();
    }

    /**
     * Native popup address; 0 after dispose.
     */
    protected long handle;
    /**
     * Guard that keeps dispose from destroying the native popup more than once.
     */
    private final AtomicBoolean mDisposed = new AtomicBoolean(false);


    protected CorePopup() {
    }

    /**
     * Returns null for handle 0; otherwise the new wrapper takes ownership of the given handle.
     */
    public static CorePopup fromHandle(long handle) {
        CorePopup instance = null;
        if (handle != 0L) {
            instance = new CorePopup();
            if (instance.handle != 0L) {
                nativeDestroy(instance.handle);
            }
            instance.handle = handle;
        }
        return instance;
    }

    public CorePopup(CoreElement element, CorePopupDefinition definition) {
        // Null element or definition arguments are each passed to native code as handle 0.
        long elementHandle = element != null ? element.getHandle() : 0;
        long definitionHandle = definition != null ? definition.getHandle() : 0;
        this.handle = nativeCreateWithGeoElement(elementHandle, definitionHandle);
    }

    private static native long nativeCreateWithGeoElement(long geoElement, long definition);

    protected static native void nativeDestroy(long popupHandle);

    public long getHandle() {
        return handle;
    }

    private static native long nativeGetGeoElement(long popupHandle);

    public CoreElement getGeoElement() {
        CoreElement result = null;
        // The native element handle is wrapped by CoreElement.fromHandle.
        result = CoreElement.fromHandle(nativeGetGeoElement(getHandle()));
        return result;
    }

    private static native long nativeGetPopupDefinition(long popupHandle);

    public CorePopupDefinition getPopupDefinition() {
        CorePopupDefinition result = null;
        result = CorePopupDefinition.fromHandle(nativeGetPopupDefinition(getHandle()));
        return result;
    }

    private static native long nativeGetSymbol(long popupHandle);

    public CoreSymbol getSymbol() {
        CoreSymbol result = null;
        // The symbol handle is wrapped through CoreSymbol.wrap.
        result = CoreSymbol.wrap(nativeGetSymbol(getHandle()));
        return result;
    }

    private static native byte[] nativeGetTitle(long popupHandle);

    public String getTitle() {
        String result = null;
        // A null native result gives a null title; otherwise the bytes are decoded as UTF-8, and
        // the encoding exception is rethrown as ArcGISRuntimeException.
        byte[] resultByteArray = nativeGetTitle(getHandle());
		if (resultByteArray != null) {
			try {
			    result = new String(resultByteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return result;
    }

    private static native long nativeFromGeoElement(long geoElement);

    /**
     * Builds a popup from the element alone; a null element is sent as handle 0, and a 0 handle
     * from native code makes this return null.
     */
    public static CorePopup fromGeoElement(CoreElement geoElement) {
        CorePopup result = null;
        long geoElementHandle = geoElement != null ? geoElement.getHandle() : 0;
        result = CorePopup.fromHandle(nativeFromGeoElement(geoElementHandle));
        return result;
    }

    private static native byte[] nativeGetFormattedValue(long popupHandle, long field);

    public String getFormattedValue(CorePopupField field) {
        String result = null;
        // A null field is passed as handle 0; the returned bytes are decoded as UTF-8, and a null
        // array yields null.
        long fieldHandle = field != null ? field.getHandle() : 0;
        byte[] resultByteArray = nativeGetFormattedValue(getHandle(), fieldHandle);
		if (resultByteArray != null) {
			try {
			    result = new String(resultByteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return result;
    }

    private static native byte[] nativeSubstitute(long popupHandle, String format);

    public String substitute(String format) {
        String result = null;
        // The format string goes to native code unchanged, and the substituted text comes back as
        // UTF-8 bytes; null bytes give a null result.
        byte[] resultByteArray = nativeSubstitute(getHandle(), format);
		if (resultByteArray != null) {
			try {
			    result = new String(resultByteArray, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
			}
		}
        return result;
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Exceptions from dispose are printed to stderr instead of thrown, and super.finalize
            // runs in the finally block.
            this.dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CorePopup.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }

    private void dispose() {
        // Only the first caller to win compareAndSet destroys the native popup; the handle is then
        // set to 0.
        if (mDisposed.compareAndSet(false, true)) {
            if (getHandle() != 0) {
                nativeDestroy(getHandle());
            }
            handle = 0L;
        }
    }
}
