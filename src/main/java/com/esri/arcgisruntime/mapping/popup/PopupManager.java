package com.esri.arcgisruntime.mapping.popup;

import android.content.Context;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.R;
import com.esri.arcgisruntime.arcgisservices.EditFieldsInfo;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.ArcGISFeature;
import com.esri.arcgisruntime.data.ArcGISFeatureTable;
import com.esri.arcgisruntime.data.CodedValue;
import com.esri.arcgisruntime.data.CodedValueDomain;
import com.esri.arcgisruntime.data.Domain;
import com.esri.arcgisruntime.data.FeatureTemplate;
import com.esri.arcgisruntime.data.FeatureType;
import com.esri.arcgisruntime.data.Field;
import com.esri.arcgisruntime.data.InheritedDomain;
import com.esri.arcgisruntime.data.RangeDomain;
import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ExecutorProvider;
import com.esri.arcgisruntime.internal.util.StringUtil;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.Numbers;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * The PopupManager is used to manage information about fields (attribute values) within a feature. It does the following:
 * <ul>
 * <li>Tracks editing and storing of edited values, from the beginning through commit or discard of changes.
 * <li>Parses the field-level formatting in the PopupDefinition.
 * <li>Manages the text for validation errors and warnings.
 * <li>Provides access to documents and attachments associated with the feature.
 * </ul>
 * <p>
 * As with editing of a feature in general, after making changes you must commit them in order for the changes to be
 * applied to the source. A workflow often looks like this:
 * <ul>
 * <li>Get feature from identify operation or selection.
 * <li>Create Popup from the feature.
 * <li>Create PopupManager from the Popup.
 * <li>Allow the user to selectively edit field values, possibly using widgets such a {@link PopupNumberInput},
 * {@link PopupDatePicker}, or {@link PopupTextBox}.
 * <li>Call {@link #finishEditingAsync() finishEditingAsync} to validate and commit the changes.
 * <li>If the feature is not valid after editing, collect correction from the user.
 * <li>If the feature is valid, call and {@link #finishEditingAsync() finishEditingAsync}.
 * </ul>
 * <p>
 * Field information from the {@link Popup#getPopupDefinition() PopupDefinition} belonging to the {@link Popup Popup}
 * used to initialize this Popup Manager takes precedence over the {@link Field Field} information from the
 * {@link ArcGISFeatureTable ArcGISFeatureTable} that the associated {@link ArcGISFeature ArcGISFeature} belongs to. The
 * display order of fields, their labels, and whether they are marked editable in the Popup Definition take operational
 * precedence over the associated Field Table. For instance, a field might be marked as editable in the Field Table, but
 * when it is not so marked in the Popup Definition, the PopupManager treats the field as not editable.
 * </p>
 * <p>
 * Use a PopupManager when displaying the JSON output of an ArcGIS Server identify task, with or without {@link Field
 * Field} information.
 * </p>
 */
public final class PopupManager {

    private static final int SYMBOL_SIZE = 192;
    private static final int DPI_DIVISOR = 2;

    private final Popup mPopup;
    private final ArcGISFeature mArcGISFeature;
    private final ArcGISFeatureTable mArcGISFeatureTable;
    private FeatureType mFeatureType;
    private Context mContext;
    private boolean mIsEditing;
    private Map<String, Object> mOriginalAttributes;
    private Map<String, Field> mFieldMap = new HashMap<>();
    private Map<String, PopupField> mPopupFieldMap = new HashMap<>();
    private Map<PopupField, ArcGISRuntimeException> mFieldValidationErrors;
    private List<PopupField> mEditableFields = null;
    private List<PopupField> mDisplayFields = null;

    private GeoElementValidityChangedListener mValidityChangedListener;
    private FeatureTypeChangedListener mFeatureTypeChangedListener;
    private PopupAttachmentManager mAttachmentManager;

    /**
     * Constructs a Popup Manager that is associated with the context and the Popup provided. The PopupManager lets you
     * manage the values belonging to the Popup's feature and manage attachments associated with the Popup's feature, if
     * any. The PopupManager tracks editing and committing edits.
     * <p>
     * If the Popup's geoelement belongs to an ArcGISFeatureTable, the PopupManager looks up the FeatureType and Field
     * information from the feature table to support managing values and attachments.
     * </p>
     * <p>
     * <b>Note:</b> It is possible for the FeatureType identifier to be present in the feature's attributes map, even
     * though the feature belongs to an ArcGISFeatureTable that doesn't itself have a feature type field. This can often
     * happen in the case of the features in a map notes feature table. Such an identifier is meaningless for the
     * purpose of feature type lookup and will result in the FeatureType field being null. For example, for the
     * parameterized popups associated with Map Notes, use String.format(popup.getPopupDefinition().formatString, text)
     * to substitute the text the user has entered for the "{0}" expression in the format string, for use in their title
     * or description.
     * </p>
     *
     * @param context the application context
     * @param popup   the popup associated with this PopupManager
     */
    public PopupManager(Context context, Popup popup) {
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(popup, "popup");

        // The application context is kept instead of the caller's context, so holding this manager
        // does not retain an activity.
        mContext = context.getApplicationContext();
        mPopup = popup;
        GeoElement geoElement = mPopup.getGeoElement();
        if (geoElement instanceof ArcGISFeature) {
            mArcGISFeature = (ArcGISFeature) geoElement;
            mArcGISFeatureTable = mArcGISFeature.getFeatureTable();
        } else {
            mArcGISFeature = null;
            mArcGISFeatureTable = null;
        }

        if (mArcGISFeature != null) {
            mAttachmentManager = new PopupAttachmentManager(mArcGISFeature);
        }

        if (mArcGISFeatureTable != null) {
            for (Field field : mArcGISFeatureTable.getFields()) {
                mFieldMap.put(field.getName(), field);
            }

            // The feature type is resolved only when the table declares a type id field. An id in
            // the attributes that matches no type leaves mFeatureType null.
            if (StringUtil.isNotEmpty(mArcGISFeatureTable.getTypeIdField())) {
                Object featureTypeId = geoElement.getAttributes().get(mArcGISFeatureTable.getTypeIdField());
                for (FeatureType featureType : mArcGISFeatureTable.getFeatureTypes()) {
                    Object id = featureType.getId();
                    // Equality uses equals on the raw objects, so a numerically equal id of a
                    // different boxed type does not match.
                    if (id != null && id.equals(featureTypeId)) {
                        mFeatureType = featureType;
                        break;
                    }
                }
            }
        }
        // Popup fields are keyed by field name. If a name appears twice, the later field wins.
        if (mPopup.getPopupDefinition() != null) {
            for (PopupField field : mPopup.getPopupDefinition().getFields()){
                mPopupFieldMap.put(field.getFieldName(), field);
            }
        }
        // Validation runs at construction, so isGeoElementValid reflects the initial attribute
        // values before any edit.
        initValidationErrors();
    }

    /**
     * Returns the Popup used by this PopupManager to identify the content of the popup.
     *
     * @return the Popup being used by the PopupManager
     */
    public Popup getPopup() {
        return mPopup;
    }

    /**
     * Returns a list of PopupFields describing the fields belonging to the Popup being managed by this PopupManager,
     * representing the fields that should be displayed for this popup.
     *
     * @return a list of PopupFields in display order
     */
    public List<PopupField> getDisplayedFields() {
        // The list is built once and cached, so later changes to the definition's fields are not
        // reflected.
        if (mDisplayFields == null) {
            List<PopupField> displayFields = new ArrayList<>();
            for (PopupField field : mPopup.getPopupDefinition().getFields()) {
                if (field.isVisible()) {
                    displayFields.add(field);
                }
            }
            mDisplayFields = Collections.unmodifiableList(displayFields);
        }
        return mDisplayFields;
    }

    /**
     * Gets an unmodifiable list of PopupFields representing the fields in this Popup that should be editable.
     *
     * @return an unmodifiable list of PopupFields, in display order, indicating the editable fields for this Popup
     */
    public List<PopupField> getEditableFields() {
        // The list is computed lazily and cached for the life of this manager.
        if (mEditableFields == null) {
            List<PopupField> editableFields = new ArrayList<>();

            for (PopupField field : mPopup.getPopupDefinition().getFields()) {
                if (field.isEditable()) {
                    // Disallow fields that shouldn't be edited.
                    Field arcGISField = mFieldMap.get(field.getFieldName());
                    if (arcGISField != null) {
                        switch (arcGISField.getFieldType()) {
                            case RASTER:
                            case GUID:
                            case BLOB:
                            case GLOBALID:
                            case GEOMETRY:
                            case XML:
                            case OID:
                                continue;
                            default:
                                break;
                        }
                    }
                    // The object id field is excluded by name, ignoring case, in addition to the
                    // OID type check above.
                    if (mArcGISFeatureTable != null) {
                        String oidFieldName = mArcGISFeatureTable.getObjectIdField();
                        if (field.getFieldName().equalsIgnoreCase(oidFieldName)) {
                            continue;
                        }
                    }
                    editableFields.add(field);
                }
            }

            mEditableFields = Collections.unmodifiableList(editableFields);
        }

        return mEditableFields;
    }

    /**
     * Returns the feature types of the feature's table or null if the feature does not belong to a feature table
     *
     * @return the feature types of the feature's table or null if there is no feature table
     */
    public List<FeatureType> getFeatureTypes() {
        return mArcGISFeatureTable != null ? mArcGISFeatureTable.getFeatureTypes() : null;
    }

    /**
     * Returns the type of an ArcGISRuntime field
     * @param popupField the PopupField for which the type is being obtained
     * @return the type of the field
     */
    public Field.Type getFieldType(PopupField popupField) {
        Field.Type type = Field.Type.UNKNOWN;
        Field field = mFieldMap.get(popupField.getFieldName());
        if (field != null) {
            return field.getFieldType();
        }
        return type;
    }

    /**
     * Returns a boolean indicating whether or not this PopupManager is currently in the process of editing.
     *
     * @return a boolean indicating whether or not this PopupManager is currently in the process of editing
     */
    public boolean isEditing() {
        return mIsEditing;
    }

    /**
     * Starts editing for this PopupManager. Depending on the implementation and the source type of the feature layer,
     * editing the feature can be done with or without communicating with an external source. Some implementations
     * support offline capabilities, meaning it is possible to edit features in the mobile device and commit later; at a
     * later time you can regain connection to an external source, transfer features in the device to external storage
     * as edited, and free up space on the device by removing edited features.
     *
     * @return True if the PopupManager is set to edit mode. False if the Popup Manager is not set to edit mode.
     */
    public boolean startEditing() {
        boolean success = false;
        if (!mIsEditing) {
            if (isAllowEdit()) {
                // A copy of the attributes taken at the start of editing. cancelEditing restores
                // values from this snapshot, so it must be a separate map and not the live
                // attribute map.
                mOriginalAttributes = new HashMap<>();
                mOriginalAttributes.putAll(mPopup.getGeoElement().getAttributes());
                mIsEditing = true;
                success = true;
            }
        }
        return success;
    }

    /**
     * Clears any prior editing state for this PopupManager.
     */
    private void clearEditingState() {

        if (mIsEditing) {
            mOriginalAttributes = null;
            mIsEditing = false;
        }
    }

    /**
     * Commits the work done for this PopupManager in a thread in the background, applying the edits represented by
     * this PopupManager back to the source. If the Popup Manager is not in an editing state, or there were no changes
     * made to either any attached document, or any feature value, the operation is no-op. Upon successful commit of any
     * changes, the PopupManager will no longer be in an editing state.
     *
     * @return a ListenableFuture with value of null upon success or an ArcGISRuntimeException upon unsuccessful commit
     * of this PopupManager
     */
    public ListenableFuture<ArcGISRuntimeException> finishEditingAsync() {

        ListenableFutureTask<ArcGISRuntimeException> future = new ListenableFutureTask<ArcGISRuntimeException>(new Callable<ArcGISRuntimeException>() {

            @Override
            public ArcGISRuntimeException call() throws Exception {

                // Nothing to commit unless editing was started.
                if (mIsEditing) {

                    // Commits fail with an INVALID_GEO_ELEMENT error, without touching the table,
                    // while any field still has a recorded validation error. This error comes back
                    // as the future's value, not as an exception.
                    if (!isGeoElementValid()) {
                        return new ArcGISRuntimeException(ErrorCode.INVALID_GEO_ELEMENT.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, mContext.getString(R.string.arcgisruntime_error_invalid_geoelement), null, null);
                    }

                    if (mArcGISFeatureTable != null) {

                        // A feature already in the table is updated, and any other feature is
                        // added. Both paths block this background thread on task.get().
                        ListenableFuture<Void> task = mArcGISFeature.getInternal().isAddedToTable()
                                ? mArcGISFeatureTable.updateFeatureAsync(mArcGISFeature)
                                : mArcGISFeatureTable.addFeatureAsync(mArcGISFeature);
                        try {
                            Void result = task.get();
                            // Editing state is cleared only after the feature write returns and
                            // the attachment changes are applied. If either throws, the manager
                            // stays in edit mode so the user can retry or cancel.
                            if (result == null) {
                                if (mAttachmentManager != null) {
                                    mAttachmentManager.applyChangesAsync().get();
                                }
                                clearEditingState();
                            }
                        } catch (ExecutionException e) {
                            // The ExecutionException is unwrapped so that the future fails with
                            // the underlying cause rather than with the wrapper.
                            throw new Exception(e.getCause());
                        }
                    } else {
                        // Without a feature table there is no source to write to, so finishing
                        // only leaves edit mode.
                        clearEditingState();
                    }
                }
                return null;
            }
        });
        // The task runs on the shared executor. The callable reads and writes mIsEditing and the
        // feature attributes off the calling thread.
        ExecutorProvider.getExecutor().execute(future);
        return future;
    }

    /**
     * Cancels editing and restores the original values.
     */
    public void cancelEditing() {
        if (mIsEditing) {
            for (Map.Entry<String, Object> entry : mOriginalAttributes.entrySet()) {
                // Only fields in the editable list are restored. Values changed in other fields,
                // such as the type id field set by a template, are not rolled back.
                if (isEditableFieldName(entry.getKey())) {
                    mPopup.getGeoElement().getAttributes().put(entry.getKey(), entry.getValue());
                }
            }
            if (mAttachmentManager != null) {
                mAttachmentManager.revertChanges();
            }
            clearEditingState();
        }
    }

    private boolean isEditableFieldName(String fieldName) {
        if (!StringUtil.isEmpty(fieldName)) {
            for (PopupField field : getEditableFields()) {
                if (fieldName.equals(field.getFieldName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks validation of this Popup Manager's geoelement.
     *
     * @return True if the geoelement is valid, false if the geoelement is not valid
     */
    public boolean isGeoElementValid() {
        // The fields must be validated before this can be called
        return mFieldValidationErrors.isEmpty();
    }

    /**
     * Returns a boolean indicating whether applying the FeatureTemplate 'template' with
     * FeatureTypeChangeMode.RESET_TO_DEFAULTS would change any attribute values of the feature
     * @param template The FeatureTemplate applied
     * @return boolean indicating if attribute values would change
     */
    public boolean doesChangeRequireNotification(FeatureTemplate template) {
        return applyFeatureTemplate(template,
                    PopupManager.FeatureTypeChangeMode.RESET_TO_DEFAULTS,
                    false);
    }

    /**
     * Updates the value of the PopupField assigned as the type ID field to the one of the attribute name/value pairs in
     * the FeatureTemplate that are passed in as 'template'. Then all of the values of the FeatureType's associated
     * Domains are updated to the value of the field's defaultValue attribute, if the field's defaultValue attribute is
     * set.
     *
     * @param template the FeatureTemplate to set as the template for the attribute name/value pairs.
     * @param mode     a FeatureTypeChangeMode value for the behavior of the method, one of
     *                {@link FeatureTypeChangeMode#KEEP_VALUES FeatureTypeChangeMode.KEEP_VALUES} or
     *                {@link FeatureTypeChangeMode#RESET_TO_DEFAULTS FeatureTypeChangeMode.RESET_TO_DEFAULTS}.
     * @return an ArcGISRuntimeException that represents the validation error of the type ID field resulting from this
     * operation
     */
    public ArcGISRuntimeException updateValue(FeatureTemplate template, FeatureTypeChangeMode mode) {
        ArcGISRuntimeException ex = null;
        if (mArcGISFeatureTable != null) {
            applyFeatureTemplate(template,
                    mode,
                    true);
            PopupField field = mPopupFieldMap.get(mArcGISFeatureTable.getTypeIdField());
            ex = getValidationError(field);
        }

        return ex;
    }

    private boolean applyFeatureTemplate(FeatureTemplate template,
                                         FeatureTypeChangeMode mode,
                                         boolean doUpdate) {
        boolean changeRequiresNotification = false;
        boolean featureTypeChanged = false;
        if (mArcGISFeatureTable != null) {
            // Assumes that the type id field has a popup field. If it has none, field is null and
            // the next line throws.
            Map<String, Object> templateAttributes = template.getPrototypeAttributes();
            PopupField field = mPopupFieldMap.get(mArcGISFeatureTable.getTypeIdField());
            Object featureTypeId = templateAttributes.get(field.getFieldName());

            // The first feature type whose templates contain this template becomes current, but
            // only when the update is applied.
            for (FeatureType featureType : mArcGISFeatureTable.getFeatureTypes()) {
                if (featureType.getTemplates().contains(template)) {
                    if (doUpdate) {
                        mFeatureType = featureType;
                        featureTypeChanged = true;
                    }
                    break;
                }
            }

            for (Field tableField : mArcGISFeatureTable.getFields()) {
                final String fieldName = tableField.getName();
                Object fieldValue = templateAttributes.get(fieldName);
                Object currentFieldValue = getAttributeValue(fieldName);
                // Only fields shown in the popup are considered, and the type id field is
                // excluded; it is set separately below. KEEP_VALUES changes no other field.
                if (mPopupFieldMap.get(fieldName) != null && !fieldName.equalsIgnoreCase(mArcGISFeatureTable.getTypeIdField())) {
                    if (mode == FeatureTypeChangeMode.RESET_TO_DEFAULTS) {

                        // A template value of null never overwrites the current value, and it
                        // never counts as a change that needs notification.
                        if (fieldValue != null &&  !fieldValue.equals(currentFieldValue)) {
                            if (doUpdate) {
                                mPopup.getGeoElement().getAttributes().put(fieldName, fieldValue);
                            }
                            changeRequiresNotification = true;
                        }
                    }
                }
            }
            // The type id is written after the other fields, and that field is then revalidated.
            // In a dry run (doUpdate false) nothing is written.
            if (doUpdate) {
                mPopup.getGeoElement().getAttributes().put(field.getFieldName(), featureTypeId);
                getValidationError(field);
            }
        }
        // The listener fires only when a matching feature type was found and the update was
        // applied.
        if (featureTypeChanged && mFeatureTypeChangedListener != null) {
            mFeatureTypeChangedListener.featureTypeChanged(new FeatureTypeChangedEvent(this));
        }
        return changeRequiresNotification;
    }

    /**
     * Gets a PopupAttachmentManager that contains a list of PopupAttachments. The PopupAttachmentManager maintains and
     * manages attachments associated with the feature; you can (if the source permits) add attachments, delete
     * attachments, and modify local attachments.
     *
     * @return a PopupAttachmentManager made up of PopupAttachments that can be managed
     */
    public PopupAttachmentManager getAttachmentManager() {
        return mAttachmentManager;
    }

    /**
     * Updates this PopupManager with a new value (from user input) for the specified PopupField. The feature value
     * changed is re-validated and any validation error information associated with the field is updated in the field.
     *
     * @param value      a new value
     * @param popupField a PopupField being updated with a new value
     * @return an ArcGISRuntimeException representing the validation error resulting from this operation
     */
    public ArcGISRuntimeException updateValue(Object value, PopupField popupField) {

        if (value instanceof String) {
            // An empty string is stored as null, so that clearing a field matches the null checks
            // done in validation.
            if (StringUtil.isEmpty((String) value)) {
                value = null;
            }
        }
        mPopup.getGeoElement().getAttributes().put(popupField.getFieldName(), value);
        return getValidationError(popupField);
    }

    /**
     * Invoked by PopupManager. When a PopupManager instance is created, it walks through the fields of the Popup and
     * does field validation based on the domain and formatting information, then stores the validation results against
     * the field. Subsequently, the validation results are updated when each field changes.
     */
    private void initValidationErrors() {

        mFieldValidationErrors = new HashMap<PopupField, ArcGISRuntimeException>();
        for (PopupField field : mPopup.getPopupDefinition().getFields()) {
            Field arcGISField = getField(field);
            // Don't do validation for fields that shouldn't be edited.
            if (arcGISField != null) {
                Field.Type type = arcGISField.getFieldType();

                // Validation is skipped for identifier, binary and raster field types and for the
                // table's object id field. The same fields are never offered for editing, but
                // GEOMETRY and XML are still validated here.
                if (type != Field.Type.OID && type != Field.Type.BLOB && type != Field.Type.GLOBALID &&
                        type != Field.Type.RASTER && type != Field.Type.GUID) {
                    // The object id name is compared ignoring case, matching the check in
                    // getEditableFields.
                    if (mArcGISFeatureTable == null || !arcGISField.getName().equalsIgnoreCase(mArcGISFeatureTable.getObjectIdField())) {
                        getValidationError(field);
                    }
                }
            }
        }
    }

    /**
     * Returns the ArcGISRuntimeException object associated with the specified PopupField.
     *
     * @param field a PopupField on which the Popup Manager determines whether there is a validation error (invalid
     *              edits on the value)
     * @return an ArcGISRuntimeException representing the validation error associated with the specified PopupField. If
     * null is returned, the specified field has no validation errors associated with it.
     */
    public ArcGISRuntimeException getValidationError(PopupField field) {

        // The overall validity is recorded before this field's result is stored, so the listener
        // fires only when the set of invalid fields moves between empty and non-empty.
        boolean wasValid = mFieldValidationErrors.isEmpty();
        ArcGISRuntimeException ex = null;
        Field arcGISField = mFieldMap.get(field.getFieldName());
        if (arcGISField != null) {
            Domain domain = getDomain(field);

            Object fieldValue = getRawFieldValue(arcGISField);
            // An empty string counts as null. A non-nullable field holding "" is therefore
            // reported as NULL_NOT_ALLOWED.
            if (fieldValue instanceof String) {
                if (StringUtil.isEmpty((String) fieldValue)) {
                    fieldValue = null;
                }
            }

            if (fieldValue == null) {
                if (!arcGISField.isNullable()) {
                    String errorText = String.format(mContext.getString(R.string.arcgisruntime_error_null_value_not_allowed), arcGISField.getName());
                    ex = new ArcGISRuntimeException(ErrorCode.NULL_NOT_ALLOWED.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
                }
            } else {

                // A value that is neither numeric nor a Calendar always fails a range domain, even
                // when it would look valid as text.
                if (domain instanceof RangeDomain) {
                    RangeDomain rangeDomain = (RangeDomain) domain;

                    String errorText = formatRangeDomainText(field, mContext.getString(R.string.arcgisruntime_error_out_of_range));
                    if(Numbers.isNumeric(fieldValue)) {
                        double value = Numbers.toDouble(fieldValue);

                        if (value < Numbers.toDouble(rangeDomain.getMinValue())
                                || value > Numbers.toDouble(rangeDomain.getMaxValue())) {
                            ex = new ArcGISRuntimeException(ErrorCode.VALUE_OUT_OF_RANGE.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
                        }
                    } else if (fieldValue instanceof Calendar) {
                        Calendar calendar = (Calendar) fieldValue;
                        // Assumes that the domain bounds are Calendars whenever the value is a
                        // Calendar. Other bound types would throw a ClassCastException here.
                        Calendar minVal = (Calendar) rangeDomain.getMinValue();
                        Calendar maxVal = (Calendar) rangeDomain.getMaxValue();
                        if (calendar.compareTo(minVal) < 0 || calendar.compareTo(maxVal) > 0) {
                            ex = new ArcGISRuntimeException(ErrorCode.VALUE_OUT_OF_RANGE.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
                        }
                    } else {
                        ex = new ArcGISRuntimeException(ErrorCode.VALUE_OUT_OF_RANGE.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
                    }
                }

                Field.Type type = arcGISField.getFieldType();
                // A length of zero or less means no limit is enforced. For example, a length of 10
                // rejects an 11-character value. This error replaces any range-domain error
                // already found.
                if (type == Field.Type.TEXT && fieldValue instanceof String) {
                    String value = (String) fieldValue;
                    if (arcGISField.getLength() > 0 && value.length() > arcGISField.getLength()) {
                        String errorText = String.format(mContext.getString(R.string.arcgisruntime_error_max_field_length), arcGISField.getLength());
                        ex = new ArcGISRuntimeException(ErrorCode.EXCEEDS_MAX_LENGTH.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
                    }
                }

                // The type-range check runs only when no earlier error was found, so at most one
                // error is kept per field.
                if (ex == null) {
                    ex = getRangeValidationError(type, fieldValue);
                }
            }
        }

        if (ex == null) {
            mFieldValidationErrors.remove(field);
        } else {
            mFieldValidationErrors.put(field, ex);
        }

        // Listeners are notified only on a change of overall validity, not on every per-field
        // result.
        if (wasValid != mFieldValidationErrors.isEmpty()) {
            if (mValidityChangedListener != null) {
                mValidityChangedListener.geoElementValidityChanged(new GeoElementValidityChangedEvent(this));
            }
        }
        return ex;
    }

    /**
     * Checks for validation warnings related to a coded value domain.
     *
     * @param field the PopupField to check for validation warnings (validation issues that may be ignored)
     * @return an ArcGISRuntimeException object containing validation warnings associated with field's coded value
     * domain, or null if the field has no such validation warnings
     */
    public ArcGISRuntimeException getValidationWarning(PopupField field) {
        ArcGISRuntimeException ex = null;

        Domain domain = getDomain(field);
        if (domain instanceof CodedValueDomain) {
            Object value = getAttributeValue(field.getFieldName());
            if (value != null) {
                if (findCodedValueName(value, (CodedValueDomain) domain) == null) {
                    String errorText = mContext.getString(R.string.arcgisruntime_error_coded_value_domain_value_not_found);
                    ex = new ArcGISRuntimeException(ErrorCode.ILLEGAL_DOMAIN_CODE.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
                }
            }
        }

        return ex;
    }

    /**
     * Returns the ArcGISRuntimeException object associated with a value set for a PopupField. The method checks the
     * field type (which can be numeric, short, double, etc.); it then creates an error message explaining why the
     * validation failed for the given PopupField. If null is returned, no error existed for the PopupField.
     *
     * @param type a Field.Type value (numeric, short, double, etc.) used to guide the type of error message returned
     * @param fieldValue the value set for a PopupField, which will be listed as an error (cast as type)
     * @return an ArcGISRuntimeException representing the validation condition of type object
     */
    private ArcGISRuntimeException getRangeValidationError(Field.Type type, Object fieldValue) {
        // The bounds are those of the Java type backing the field. For example, SHORT accepts
        // -32768 to 32767, and 40000 fails. Types other than the four numeric ones skip this
        // check.
        double min = 0.0d;
        double max = 0.0d;

        boolean abort = false;
        switch (type) {
            case SHORT:
                min = Short.MIN_VALUE;
                max = Short.MAX_VALUE;
                break;
            case INTEGER:
                min = Integer.MIN_VALUE;
                max = Integer.MAX_VALUE;
                break;
            case FLOAT:
                min = -Float.MAX_VALUE;
                max = Float.MAX_VALUE;
                break;
            case DOUBLE:
                min = -Double.MAX_VALUE;
                max = Double.MAX_VALUE;
                break;
            default:
                abort = true;
                break;
        }

        ArcGISRuntimeException ex = null;
        if (!abort) {
            if (Numbers.isNumeric(fieldValue)) {
                double value = Numbers.toDouble(fieldValue);

                if (value < min || value > max) {
                    String errorText = String.format(mContext.getString(R.string.arcgisruntime_error_out_of_range), Double.toString(min), Double.toString(max));
                    ex = new ArcGISRuntimeException(ErrorCode.VALUE_OUT_OF_RANGE.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
                }
            } else {
                String errorText = mContext.getString(R.string.arcgisruntime_error_field_must_be_numeric);
                ex = new ArcGISRuntimeException(ErrorCode.VALUE_OUT_OF_RANGE.getErrorCode(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, errorText, null, null);
            }
        }

        return ex;
    }

    /**
     * Returns a specific error message text, from the ArcGIS Runtime.
     * Format: "Range of min-value to max-value"
     * @param field PopupField object for which text will be formatted
     * @return formatted text
     */
    public String getRangeDomainValidationText(PopupField field) {
        return formatRangeDomainText(field, mContext.getString(R.string.arcgisruntime_range_domain_string));
    }

    /**
     * Returns formatted text from a range domain validation error.
     * @param field the PopupField object for which the error text will be formatted
     * @param format string to use when the field's domain is a range domain and the range
     *               is configured properly
     * @return formatted text, or empty string if domain is not a range domain
     */
    private String formatRangeDomainText(PopupField field, String format) {
        Field arcGISField = getField(field);
        Domain domain = getDomain(field);
        if (domain instanceof RangeDomain) {
            RangeDomain rangeDomain = (RangeDomain) domain;
            Object min = rangeDomain.getMinValue();
            Object max = rangeDomain.getMaxValue();

            if (min != null && max != null && arcGISField != null) {
                if (arcGISField.getFieldType() == Field.Type.DATE) {
                    Calendar minCalendar = (Calendar) min;
                    Calendar maxCalendar = (Calendar) max;

                    SimpleDateFormat formatter;
                    if (field.getFormat() != null && field.getFormat().getDateFormat() != null) {
                        formatter = (SimpleDateFormat) field.getFormat().getDateFormat().getFormatter();
                    } else {
                        formatter = (SimpleDateFormat) PopupFieldFormat.DateFormat.SHORT_DATE.getFormatter();
                    }
                    return String.format(format, formatter.format(minCalendar.getTime()), formatter.format(maxCalendar.getTime()));
                } else {
                    return String.format(format, formatFieldValue(min, arcGISField), formatFieldValue(max, arcGISField));
                }
            }
        }
        return "";
    }

    /**
     * Gets the Field object that the PopupField corresponds to.
     *
     * @param field the PopupField whose Field object will be identified
     * @return a Field object that the PopupField corresponds to, or null if there is none
     */
    public Field getField(PopupField field) {
        return field == null ? null : mFieldMap.get(field.getFieldName());
    }

    /**
     * Returns a boolean indicating whether custom HTML descriptions of the feature should be displayed.
     *
     * @return a boolean indicating whether custom HTML descriptions of the feature should be displayed
     */
    public boolean isShowCustomHtmlDescription() {
        return StringUtil.isNotEmpty(mPopup.getPopupDefinition().getDescription());
    }

    /**
     * Not implemented.
     *
     * @param arcGISMap map where related records are to be displayed
     * @return never returns normally
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    public boolean isShowRelatedRecords(ArcGISMap arcGISMap) {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Gets the title for the feature from the PopupDefinition. This value might include references to named fields or
     * other expressions that are resolved if the String is processed with {@link #substitute(String) substitute}.
     *
     * @return a String representing the contents of a feature's title (the displayed fields and their values)
     */
    public String getTitle() {
        return substitute(mPopup.getPopupDefinition().getTitle());
    }

    /**
     * Returns the feature's HTML description for the Popup with any required tokens resolved. It contains the HTML
     * contents of the description.
     *
     * @return the HTML description content for the feature.
     */
    public String getCustomHtmlDescription() {
        String description = mPopup.getDescription();
        return StringUtil.isEmpty(description) ? null : description;
    }

    /**
     * Gets a summary of edits to the feature, if any have occurred and are tracked in the source.
     *
     * @return a String phrase representing the summary of the last user who edited the feature
     */
    public String getEditSummary() {

        if (!isShowEditSummary()) {
            return null;
        }

        String editor = null;
        long currentTimeMillis = System.currentTimeMillis();
        EditFieldsInfo editInfo = mArcGISFeatureTable.getLayerInfo().getEditFieldsInfo();
        if (editInfo == null) {
            return null;
        }

        Object fieldValue = getAttributeValue(findFieldNameIgnoreCase(editInfo.getEditorField(), mArcGISFeatureTable.getFields()));
        if (fieldValue instanceof String) {
            editor = (String) fieldValue;
        }
        long editTime = getEditTimestamp(editInfo.getEditDateField());

        String phraseUnlocalized;
        // When neither an editor nor an edit time exists, the creator and creation time are used
        // instead.
        if (!StringUtil.isNotEmpty(editor) && editTime == 0) {
            //no edit summary, use creator
            fieldValue = getAttributeValue(findFieldNameIgnoreCase(editInfo.getCreatorField(), mArcGISFeatureTable.getFields()));
            if (fieldValue instanceof String) {
                editor = (String) fieldValue;
            } else {
                editor = null;
            }
            editTime = getEditTimestamp(editInfo.getCreationDateField());
            phraseUnlocalized = buildEditSummaryText(false, editor, currentTimeMillis, editTime);
        } else {
            phraseUnlocalized = buildEditSummaryText(true, editor, currentTimeMillis, editTime);
        }

        return phraseUnlocalized;
    }

    /**
     * Gets a timestamp denoting when an edit happened within a source, or zero if the feature was never edited.
     *
     * @param fieldName the name of the timestamp field indicating the time of the most recent edit on the feature
     * @return timestamp denoting when an edit happened within a source, or 0 if the feature was never edited
     */
    private long getEditTimestamp(String fieldName) {

        String timestampFieldName = fieldName;
        timestampFieldName = findFieldNameIgnoreCase(timestampFieldName, mArcGISFeatureTable.getFields());

        Object fieldValue = getAttributeValue(timestampFieldName);

        if (fieldValue == null) {
            return 0;
        }

        if (fieldValue instanceof Date) {
            return ((Date) fieldValue).getTime();
        }

        if (fieldValue instanceof Calendar) {
            return ((Calendar) fieldValue).getTimeInMillis();
        }

        // Any value other than a Date or Calendar is assumed to be a Long. Other types throw a
        // ClassCastException.
        return ((Long) fieldValue).longValue();
    }

    /**
     * Gets the edit summary (who edited something and when).
     *
     * @param wasModified boolean that indicates whether the feature was manually edited by a user or just created
     * @param editor the user that edited this feature
     * @param currentTimeMillis the current time, in milliseconds
     * @param editTime the last time at which the feature was edited
     * @return a String representing the phrase of an edit summary
     */
    private String buildEditSummaryText(boolean wasModified, String editor, long currentTimeMillis, long editTime) {
        String edit_summary = "";
        // Elapsed whole seconds since the edit. For example, 5400000 ms elapsed is 5400 s, which
        // falls in the one-hour bucket.
        long deltaSeconds = (currentTimeMillis - editTime) / 1000l;

        // A time of zero means no timestamp, so the phrase is shown without any time.
        if (editTime == 0) {
            int stringId = wasModified ? R.string.arcgisruntime_edited_by : R.string.arcgisruntime_created_by;
            edit_summary = String.format(mContext.getString(stringId), editor);
        } else if (deltaSeconds < 60) {
            if (StringUtil.isNotEmpty(editor)) {
                int stringId = wasModified ? R.string.arcgisruntime_edited_by_seconds : R.string.arcgisruntime_created_by_seconds;
                edit_summary = String.format(mContext.getString(stringId), editor);
            } else {
                int stringId = wasModified ? R.string.arcgisruntime_edited_seconds : R.string.arcgisruntime_created_seconds;
                edit_summary = mContext.getString(stringId);
            }
        } else if (deltaSeconds < 120) {
            if (StringUtil.isNotEmpty(editor)) {
                int stringId = wasModified ? R.string.arcgisruntime_edited_by_minute : R.string.arcgisruntime_created_by_minute;
                edit_summary = String.format(mContext.getString(stringId), editor);
            } else {
                int stringId = wasModified ? R.string.arcgisruntime_edited_minute : R.string.arcgisruntime_created_minute;
                edit_summary = mContext.getString(stringId);
            }
        } else if (deltaSeconds < 3600) {
            int minutes = (int) (deltaSeconds / 60);
            if (StringUtil.isNotEmpty(editor)) {
                int stringId = wasModified ? R.string.arcgisruntime_edited_by_minutes : R.string.arcgisruntime_created_by_minutes;
                edit_summary = String.format(mContext.getString(stringId), editor, minutes);
            } else {
                int stringId = wasModified ? R.string.arcgisruntime_edited_minutes : R.string.arcgisruntime_created_minutes;
                edit_summary = String.format(mContext.getString(stringId), minutes);
            }
        } else if (deltaSeconds < 7200) {
            if (StringUtil.isNotEmpty(editor)) {
                int stringId = wasModified ? R.string.arcgisruntime_edited_by_hour : R.string.arcgisruntime_created_by_hour;
                edit_summary = String.format(mContext.getString(stringId), editor);
            } else {
                int stringId = wasModified ? R.string.arcgisruntime_edited_hour : R.string.arcgisruntime_created_hour;
                edit_summary = mContext.getString(stringId);
            }
        } else if (deltaSeconds < 86400) {
            int hours = (int) (deltaSeconds / 3600);
            if (StringUtil.isNotEmpty(editor)) {
                int stringId = wasModified ? R.string.arcgisruntime_edited_by_hours : R.string.arcgisruntime_created_by_hours;
                edit_summary = String.format(mContext.getString(stringId), editor, hours);
            } else {
                int stringId = wasModified ? R.string.arcgisruntime_edited_hours : R.string.arcgisruntime_created_hours;
                edit_summary = String.format(mContext.getString(stringId), hours);
            }
        } else if (deltaSeconds < 604800) {
            // Edits less than a week old (604800 s) show the weekday name and a short time. Older
            // edits show a short date and time.
            DateFormat formatter = new SimpleDateFormat("EEEE");
            Date date = new Date(editTime);
            String dayOfWeek = formatter.format(date);
            formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = formatter.format(date);
            if (StringUtil.isNotEmpty(editor)) {
                int stringId = wasModified ? R.string.arcgisruntime_edited_by_day : R.string.arcgisruntime_created_by_day;
                edit_summary = String.format(mContext.getString(stringId), editor, dayOfWeek, time);
            } else {
                int stringId = wasModified ? R.string.arcgisruntime_edited_day : R.string.arcgisruntime_created_day;
                edit_summary = String.format(mContext.getString(stringId), dayOfWeek, time);
            }
        } else {
            DateFormat formatter = DateFormat.getDateInstance(DateFormat.SHORT);
            Date date = new Date(editTime);
            String startDate = formatter.format(date);
            formatter = DateFormat.getTimeInstance(DateFormat.SHORT);
            String time = formatter.format(date);
            if (StringUtil.isNotEmpty(editor)) {
                int stringId = wasModified ? R.string.arcgisruntime_edited_by_full : R.string.arcgisruntime_created_by_full;
                edit_summary = String.format(mContext.getString(stringId), editor, startDate, time);
            } else {
                int stringId = wasModified ? R.string.arcgisruntime_edited_full : R.string.arcgisruntime_created_full;
                edit_summary = String.format(mContext.getString(stringId), startDate, time);
            }
        }
        return edit_summary;
    }

    /**
     * Gets an EditFieldsInfo object, which give the names of fields maintained by the server to hold edit support
     * metadata.
     *
     * @return an EditFieldsInfo object, which give the names of fields maintained by the server to hold edit support
     * metadata
     */
    public EditFieldsInfo getEditInfo() {
        return mArcGISFeatureTable != null ? mArcGISFeatureTable.getLayerInfo().getEditFieldsInfo() : null;
    }

    /**
     * Checks for a field from a list of fields that has a name that might match the string parsed in; if a match is
     * found, the field's name is returned; if none is found, the string passed in is returned.
     *
     * @param partialName the String that might be the name of a field in the passed in tableFields list
     * @param tableFields the List of fields to be searched to check for a match with partialName
     * @return a String set to the name of a field that matches the parsed in String, or if no match is found, the
     * parsed in String is returned
     */
    private String findFieldNameIgnoreCase(String partialName, List<Field> tableFields) {
        for (Field field : tableFields) {
            if (field.getName().equalsIgnoreCase(partialName)) {
                return field.getName();
            }
        }
        return partialName;
    }

    /**
     * Gets the maximum number of characters allowed for the named field.
     *
     * @param field the PopupField for which the maximum character length will be returned
     * @return the maximum number of characters allowed for the named String
     */
    public int getMaxLength(PopupField field) {
        Field arcGISField = getField(field);
        // Returns -1 when the popup field has no table field.
        return arcGISField != null ? arcGISField.getLength() : -1;
    }

    /**
     * Gets a boolean indicating whether or not the named field can hold null values.
     *
     * @param field the PopupField for which it will be determined whether it can hold null values
     * @return a boolean indicating whether or not the named field can hold null values
     */
    public boolean isNullable(PopupField field) {
        Field arcGISField = getField(field);
        return arcGISField != null && arcGISField.isNullable();
    }

    /**
     * Not implemented.
     *
     * @return never returns normally
     * @throws UnsupportedOperationException always
     */
    @Deprecated
    public String getRelatedRecords() {
        throw new UnsupportedOperationException("Not implemented");
    }

    /**
     * Returns a boolean indicating whether this Popup Manager can be edited.
     *
     * @return a boolean indicating whether this Popup Manager can be edited
     */
    public boolean isAllowEdit() {
        boolean allowedByFeatureLayer;
        if (mArcGISFeatureTable != null) {
            // A feature not yet in the table only needs add permission. The popup definition's
            // allowEdit flag is not checked on this path.
            if (!mArcGISFeature.getInternal().isAddedToTable()) {
                return mArcGISFeatureTable.canAdd();
            } else {
                allowedByFeatureLayer = mArcGISFeatureTable.canUpdate(mArcGISFeature);
            }
        } else {
            allowedByFeatureLayer = true;
        }
        return mPopup.getPopupDefinition().isAllowEdit() && allowedByFeatureLayer;
    }

    /**
     * Returns a boolean indicating whether it is allowed to delete this Popup Manager.
     *
     * @return a boolean indicating whether it is allowed to delete this Popup Manager
     */
    public boolean isAllowDelete() {
        boolean allowedByFeatureLayer = mArcGISFeatureTable != null ? mArcGISFeatureTable.canDelete(mArcGISFeature) : true;
        return mPopup.getPopupDefinition().isAllowDelete() && allowedByFeatureLayer;
    }

    /**
     * Checks the configuration data in the PopupDefinition to see if geometry editing is enabled for the feature. Other
     * conditions have to be met, such as isAllowEditGeometry; Popups are constructed with a feature from a feature
     * layer, the feature layer supports editing, editing is enabled on the configuration hub item, etc.
     * @return a boolean indicating whether the Popup associated with this PopupManager can be managed
     */
    public boolean isAllowEditGeometry() {
        boolean allowUpdateGeometry;
        boolean allowAddGeometry;
        if (mArcGISFeatureTable != null) {
            allowUpdateGeometry = isAllowEdit() && mArcGISFeatureTable.canEditGeometry();
            // Adding geometry is allowed when the table can add and the element has no geometry
            // yet, regardless of the definition's flag.
            allowAddGeometry = mArcGISFeatureTable.canAdd() && mPopup.getGeoElement().getGeometry() == null;
        } else {
            allowUpdateGeometry = true;
            allowAddGeometry = true;
        }

        // A table without geometry always disallows geometry editing, whatever the other checks
        // say.
        return !hasNoGeometry() &&
                (mPopup.getPopupDefinition().isAllowEditGeometry() && allowUpdateGeometry || allowAddGeometry);
    }

    /**
     * Gets a boolean indicating whether information about attachments should be part of the popup or not.
     *
     * @return true is information regarding attachments should be part of the popup
     */
    public boolean isShowAttachments() {
        if (mArcGISFeatureTable != null && mArcGISFeatureTable.hasAttachments()) {
            return mPopup.getPopupDefinition().isShowAttachments();
        } else {
            return false;
        }
    }

    /**
     * Checks whether the feature table of the feature has no geometry.
     *
     * @return true if there is a feature table and it has no geometry
     */
    private boolean hasNoGeometry() {
        return mArcGISFeatureTable != null && !mArcGISFeatureTable.hasGeometry();
    }

    /**
     * Checks whether the popup has media to show: any media that is not an image, or an image with a source URL.
     *
     * @return a boolean indicating whether the popup has media
     */
    public boolean isShowMedia() {
        for (PopupMedia media : mPopup.getPopupDefinition().getMedia()) {
            // Image media counts only when it has a non-empty source URL. Any other media type
            // always counts.
            if (media.getType() != PopupMedia.Type.IMAGE || StringUtil.isNotEmpty(media.getValue().getSourceUrl())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns a boolean indicating whether the PopupDefinition associated with this PopupManager should enable editing
     * of the edit summary.
     *
     * @return a boolean indicating whether the PopupDefinition associated with this PopupManager should enable editing
     * of the edit summary
     */
    public boolean isShowEditSummary() {
        return mPopup.getPopupDefinition().isShowEditSummary()
                && mArcGISFeatureTable != null
                && mArcGISFeatureTable.getLayerInfo().getEditFieldsInfo() != null
                && StringUtil.isNotEmpty((mArcGISFeatureTable.getLayerInfo().getEditFieldsInfo().getEditorField()));
    }

    /**
     * Returns a formatted String representation for the value of the specified field. If no formatting information is
     * provided, return Text values for feature fields that are String, numeric values for feature fields that are
     * numeric, and ISO formatted date String for date feature fields.
     *
     * @param field the PopupField for which the formatted value is requested
     * @return a String representation of the value of the field that has been formatted based on the configuration of
     * the field
     */
    public String getFormattedValue(PopupField field) {
        return mPopup.getFormattedValue(field);
    }

    /**
     * Returns the user-friendly name of the named field.
     *
     * @param field the PopupField for which the label will be returned
     * @return a String representing the label for the PopupField
     */
    public String getFieldLabel(PopupField field) {
        if (field != null) {
            return StringUtil.isNotEmpty(field.getLabel()) ? field.getLabel() : getExpressionTitle(field);
        } else {
            return null;
        }
    }

    /**
     * Returns the title of the PopupExpression whose name the field name of an expression field ends with.
     *
     * @param field the PopupField from where the placeholder is extracted
     * @return the title of the PopupExpression, or null if no such title is found
     */
    private String getExpressionTitle(PopupField field) {
        String title = null;
        if (field.getFieldName().startsWith("expression")) {
            for (PopupExpression expression : mPopup.getPopupDefinition().getExpressions()) {
                // The last expression whose name ends the field name wins.
                if (field.getFieldName().endsWith(expression.getName())) {
                    title = expression.getTitle();
                }
            }
        }
        return title;
    }

    /**
     * Returns a substituted version of a token provided by the String input parameter. If the tokenized String is a
     * URL, the substituted String contains the file path and filename. For any PopupDefinition placeholders referenced
     * in the string, the returned value will have those placeholders replaced by values.
     *
     * @param string the original string on which there will be a substitution of tokens/place holders
     * @return a String with the contents of the original string and the components, such as field expressions, tokens,
     * etc., subtituted in it
     */
    public String substitute(String string) {
        return mPopup.formatText(string);
    }

    /**
     * Sets a listener to react to changes in the validity of the PopupManager's geoelement
     *
     * @param changedListener the geoelement validity changed listener to respond to changes in validity
     */
    public void setGeoElementValidityChangedListener(GeoElementValidityChangedListener changedListener) {
        mValidityChangedListener = changedListener;
    }

    /**
     * Sets a listener to react to changes in the feature type of the PopupManager's feature.
     *
     * @param changedListener the feature type changed listener to respond to changes in type.
     */
    public void setFeatureTypeChangedListener(FeatureTypeChangedListener changedListener) {
        mFeatureTypeChangedListener = changedListener;
    }

    /**
     * Returns a mixed-type value representing the value of the field belonging to the Popup managed by this
     * PopupManager. The value will be the underlying Number, String, Timestamp or coded value, etc. If the attribute
     * has no value, the formatted value of the field is returned instead; if the field is null, null is returned.
     *
     * @param field the name of a field from Popup's Geo Element
     * @return a mixed-type value representing the value of the field belonging to the Geo Element of the Popup
     */
    public Object getFieldValue(PopupField field) {
        // A missing attribute falls back to the formatted value, so the result may be a String
        // even for numeric fields.
        Object value = null;
        if (field != null) {
            value = getAttributeValue(field.getFieldName());
            if (value == null) {
                value = mPopup.getFormattedValue(field);
            }
        }
        return value;
    }

    /**
     * Returns the unformatted attribute value of the specified field.
     *
     * @param field the field from Popup's Geo Element
     * @return the raw value that belongs to the field, or null if the field is null
     */
    private Object getRawFieldValue(Field field) {
        return field != null ? getAttributeValue(field.getName()) : null;
    }

    /**
     * Returns a mixed-type value representing the Popup's GeoElement's attribute name/value pairs ("the attributes"). If
     * the element is not in the attribute name/value collection, null is returned.
     *
     * @param attributeName the name of the attribute from Popup's GeoElement whose value is requested
     * @return an Object for the attribute in the GeoElement specified; the value may not reflect the latest value
     * committed to an external source
     */
    private Object getAttributeValue(String attributeName) {
        return mPopup.getGeoElement().getAttributes().get(attributeName);
    }

    /**
     * Returns the Field object corresponding to a name.
     *
     * @param fieldName the name of the Field object to be returned
     * @return a Field object
     */
    public Field getField(String fieldName) {
        return mFieldMap.get(fieldName);
    }

    /**
     * Returns the name of the CodedValue that has a code corresponding to the specified object.
     *
     * @param value Object of the CodedValue to return the name of
     * @param codedValueDomain CodedValueDomain to search for object
     * @return the value of the CodedValue, or null if the specified object was not found in the specified domain
     */
    private String findCodedValueName(Object value, CodedValueDomain codedValueDomain) {
        List<CodedValue> codedValues = codedValueDomain.getCodedValues();
        for (CodedValue codedValue : codedValues) {
            if (value.equals(codedValue.getCode())) {
                return codedValue.getName();
            }
        }
        return null;
    }

    /**
     * Returns a boolean indicating whether the field is a feature type field.
     *
     * @param field the PopupField to check for being a feature type field
     * @return a boolean indicating whether the field is a feature type field
     */
    public boolean isFeatureType(PopupField field) {
        // Checks mArcGISFeature but then dereferences the table, which may be null when the
        // feature has no table.
        return mArcGISFeature != null ? field.getFieldName().equalsIgnoreCase(mArcGISFeatureTable.getTypeIdField()) : false;
    }

    /**
     * Returns a string with a representation of the field's value, using the formatting provided.
     *
     * @param value the object containing the value of the PopupField to be formatted with the Popup Field Formatting
     * @param field the Field who's value needs to be formatted.
     * @return a string with a formatted representation of the field's value
     */
    private String formatFieldValue(Object value, Field field) {
        Field.Type fieldType = field.getFieldType();
        // Assumes that a popup field exists for this table field, otherwise this throws a
        // NullPointerException.
        PopupFieldFormat fieldFormat = mPopupFieldMap.get(field.getName()).getFormat();
        String result;
        switch (fieldType) {
            case SHORT:
            case INTEGER:
                NumberFormat intFormat = NumberFormat.getIntegerInstance();
                if (fieldFormat != null)
                    intFormat.setGroupingUsed(fieldFormat.isUseThousandsSeparator());
                result = intFormat.format(value);
                break;
            case FLOAT:
            case DOUBLE:
                NumberFormat numFormat = NumberFormat.getNumberInstance();
                if (fieldFormat != null) {
                    numFormat.setGroupingUsed(fieldFormat.isUseThousandsSeparator());
                    // Fixing both the minimum and the maximum fraction digits pads or rounds to
                    // exactly the decimal places. For example, 2 places turns 3.14159 into "3.14".
                    numFormat.setMinimumFractionDigits((int)fieldFormat.getDecimalPlaces());
                    numFormat.setMaximumFractionDigits((int)fieldFormat.getDecimalPlaces());
                }
                result = numFormat.format(value);
                break;
            case DATE:
                Calendar calendar = (Calendar)value;
                result = String.valueOf(calendar.getTimeInMillis());
                break;
            case TEXT:
            case GLOBALID:
            case XML:
            case GEOMETRY:
            case GUID:
            case RASTER:
            case BLOB:
            case UNKNOWN:
            case OID:
            default:
                result = "";
        }
        return result;
    }

    /**
     * Helper method, returns the domain for field selected or null if there is none.
     *
     * @param field the field
     * @return the domain for field selected or null if there is none
     */
    public Domain getDomain(PopupField field) {
        return getDomainForField(field, mFeatureType);
    }

    /**
     * Helper method.
     *
     * @param field the field to return the domain for
     * @param featureType the feature type of the field ot return the domain for
     * @return the domain for field selected or null if there is none
     */
    private Domain getDomainForField(PopupField field, FeatureType featureType) {
        Domain domain = null;
        if (featureType != null) {
            domain = (Domain) featureType.getDomains().get(field.getFieldName());
            // An inherited domain on the feature type defers to the domain set on the table field.
            if (domain instanceof InheritedDomain) {
                domain = null;
            }
        }
        if (domain == null) {
            Field arcGISField = getField(field);
            if (arcGISField != null) {
                domain = arcGISField.getDomain();
            }
        }
        return domain;
    }

    /**
     * Returns the Popup's {@link Symbol}.
     *
     * @return the Popup's Symbol
     */
    public Symbol getSymbol() {
        return mPopup.getSymbol();
    }


    public enum FeatureTypeChangeMode {
        RESET_TO_DEFAULTS, KEEP_VALUES
    }

    /**
     * The numeric codes are carried in the ArcGISRuntimeException instances created by this class.
     */
    enum ErrorCode {
        INVALID_GEO_ELEMENT(11000),
        NULL_NOT_ALLOWED(11001),
        VALUE_OUT_OF_RANGE(11002),
        EXCEEDS_MAX_LENGTH(11003),
        ILLEGAL_DOMAIN_CODE(11007);

        private final int mValue;

        ErrorCode(int i) {
            mValue = i;
        }

        public int getErrorCode() {
            return mValue;
        }
    }
}
