package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreTableJoinSublayerSource;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A sublayer source generated from a table join.
 * 
 */
public final class TableJoinSublayerSource extends SublayerSource {

	public enum JoinType {
		
		/**
		 * Inner join.
		 */
		INNER_JOIN,
		
		/**
		 * Left outer join.
		 */
		LEFT_OUTER_JOIN
	}
  
	private final CoreTableJoinSublayerSource mCoreTableJoinSublayerSource;
  
	private SublayerSource mLeftTableSublayerSource;
  
	private SublayerSource mRightTableSublayerSource;
  
	/**
	 * Constructs a TableJoinSublayerSource.
	 * 
	 * @param leftTableKey This cannot be null.
	 * @param leftTableSublayerSource This cannot be null.
	 * @param rightTableKey This cannot be null.
	 * @param rightTableSublayerSource This cannot be null.
	 * @param joinType This cannot be null.
	 */
	public TableJoinSublayerSource(String leftTableKey, 
								   SublayerSource leftTableSublayerSource, 
								   String rightTableKey,
								   SublayerSource rightTableSublayerSource, 
								   JoinType joinType) {
		// The core source is built and validated before any field is set, so a failed precondition
		// leaves no half-built wrapper.
		this(createCoreSource(leftTableKey, leftTableSublayerSource, rightTableKey, rightTableSublayerSource, joinType));
		// The caller's wrappers are kept so the getters return these same objects instead of
		// converting fresh wrappers from the core source.
		this.mLeftTableSublayerSource = leftTableSublayerSource;
		this.mRightTableSublayerSource = rightTableSublayerSource;
	}
  
	/**
	 * Gets the join field of the left table.
	 * 
	 * @return the left join field. This cannot be null.
	 */
	public String getLeftFieldName() {
		return this.mCoreTableJoinSublayerSource.getLeftFieldName();
	}
  
	/**
	 * Gets the join field of the right table.
	 * 
	 * @return the right join field. This cannot be null.
	 */
	public String getRightFieldName() {
		return this.mCoreTableJoinSublayerSource.getRightFieldName();
	}
  
	/**
	 * Gets the left source in the table join. 
	 * 
	 * @return a sublayer source from which the left table is derived
	 */
	public SublayerSource getLeftTableSublayerSource() {
		// Lazily converted once and cached; later calls return the same wrapper. This path runs
		// only for instances built by createFromInternal.
		if (this.mLeftTableSublayerSource == null) {
			this.mLeftTableSublayerSource = ValueConverter.toSublayerSource(this.mCoreTableJoinSublayerSource.getLeftSublayerSource());
		}
		return this.mLeftTableSublayerSource;
	}
  
	/**
	 * Gets the right source in the table join. 
	 * 
	 * @return a sublayer source from which the right table is derived
	 */
	public SublayerSource getRightTableSublayerSource() {
		// Same lazy caching as the left source; a null here means this instance came from
		// createFromInternal.
		if (this.mRightTableSublayerSource == null) {
			this.mRightTableSublayerSource = ValueConverter.toSublayerSource(this.mCoreTableJoinSublayerSource.getRightSublayerSource());
		}
		return this.mRightTableSublayerSource;
	}
  
	/**
	 * Gets the join type.
	 * 
	 * @return the join type.
	 */
	public JoinType getJoinType() {
		return ValueConverter.toJoinType(this.mCoreTableJoinSublayerSource.getJoinType());
	}
  
	/**
	 * Constructs a wrapper instance by using the specified internal object.
	 *
	 * @param coreTableJoinSublayerSource
	 *          the internal object to wrap
	 */
	private TableJoinSublayerSource(CoreTableJoinSublayerSource coreTableJoinSublayerSource) {
		super(coreTableJoinSublayerSource);
		this.mCoreTableJoinSublayerSource = coreTableJoinSublayerSource;
	}
  
	/**
	 * Validates every argument before touching the core: keys must be non-empty, sources and join
	 * type non-null, so a bad argument throws before a core object exists.
	 */
	private static CoreTableJoinSublayerSource createCoreSource(String leftTableKey, SublayerSource leftTableSublayerSource, String rightTableKey,
			SublayerSource rightTableSublayerSource, TableJoinSublayerSource.JoinType joinType) {
		Preconditions.checkNotEmpty(leftTableKey, "leftTableKey");
		Preconditions.checkNotNull(leftTableSublayerSource, "leftTableSublayerSource");
		Preconditions.checkNotEmpty(rightTableKey, "rightTableKey");
		Preconditions.checkNotNull(rightTableSublayerSource, "rightTableSublayerSource");
		Preconditions.checkNotNull(joinType, "joinType");
		return new CoreTableJoinSublayerSource(leftTableKey, leftTableSublayerSource.getInternal(), rightTableKey,
				rightTableSublayerSource.getInternal(), ValueConverter.toCoreJoinType(joinType));
	}
  
	/**
	 * IMPORTANT: Do not use this method! Returns a new wrapper instance by using the specified internal object.
	 *
	 * @param internal
	 *          the internal object to wrap
	 * @return the new wrapper
	 */
	public static TableJoinSublayerSource createFromInternal(CoreTableJoinSublayerSource internal) {
		// Each call makes a new wrapper; there is no cache, so two calls on the same core object
		// give distinct instances.
		return (internal != null) ? new TableJoinSublayerSource(internal) : null;
	}
}
