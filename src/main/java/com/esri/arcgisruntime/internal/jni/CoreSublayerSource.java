/*
 * Base wrapper for native sublayer sources. Its fromHandle reads the native object type of an
 * address and hands the address to the matching subclass factory, so callers get the concrete
 * wrapper type. The wrapper keeps the native address in handle, and finalization destroys it once
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSublayerSource {
	
	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	// stores native address
	protected long handle;

	// protected no arg constructor for subclasses
	protected CoreSublayerSource() {
	}
	
    public static CoreSublayerSource fromHandle(long pointer) {
        CoreSublayerSource result = null;

        // A 0 pointer skips the type lookup and returns null.
        if (pointer != 0) {
            // The object type is read from the pointer itself before any wrapper exists, then
            // passed through hs.a. The switch sends the same pointer to a different subclass
            // factory for each case.
            hs ot = hs.a(CoreSublayerSource.nativeGetObjectType(pointer));
            switch (ot) {
				case MAPSUBLAYERSOURCE:
					result = CoreMapSublayerSource.wrap(pointer);
	                break;
				case RASTERSUBLAYERSOURCE:
					result = CoreRasterSublayerSource.wrapHandle(pointer);
	                break;
				case TABLEJOINSUBLAYERSOURCE:
					result = CoreTableJoinSublayerSource.joinSourceFromHandle(pointer);
	                break;
				case TABLEQUERYSUBLAYERSOURCE:
					result = CoreTableQuerySublayerSource.querySourceFromHandle(pointer);
	                break;
				case TABLESUBLAYERSOURCE:
					result = CoreTableSublayerSource.tableSourceFromHandle(pointer);
	                break;
	
				default:
	                // A type with no matching case throws UnsupportedOperationException naming
	                // that type, rather than returning a base wrapper.
	                throw new UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + ot.toString());
            }
        }

        return result;
    }
    
    public long getHandle() {
	    return handle;
	}

//	#region properties

	
	// property: ObjectType
	public hs getObjectType(){
		return hs.a(CoreSublayerSource.nativeGetObjectType(getHandle()));
	}
	
//	#endregion
	

	// finalizer
	@Override
    protected void finalize() throws Throwable {
        try {
            dispose();
        } catch (Exception e) {
            System.err.println("Error - exception thrown in finalizer of CoreSublayerSource.\n" + e.getMessage());
            e.printStackTrace();
        } finally {
            super.finalize();
        }
    }
    
	// private dispose method
	private void dispose() {
		// Only the first call gets past compareAndSet and destroys the native object; handle is
		// then set to 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
			nativeDestroy(getHandle());
		}
			handle = 0;
    	}
	}
	
	// AtomicBoolean that keeps track of whether dispose has been called.
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);
	
//	#region Native methods
    // native methods
        
    private static native int nativeGetObjectType(long handle);
    
    protected static native void nativeDestroy(long handle);

    
//	#endregion

}
