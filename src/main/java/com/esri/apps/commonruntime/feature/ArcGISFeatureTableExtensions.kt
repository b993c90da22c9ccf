package com.esri.apps.commonruntime.feature

import com.esri.arcgisruntime.arcgisservices.RelationshipRole
import com.esri.arcgisruntime.concurrent.ListenableFuture
import com.esri.arcgisruntime.data.ArcGISFeature
import com.esri.arcgisruntime.data.ArcGISFeatureTable
import com.esri.arcgisruntime.data.FeatureTemplate
import com.esri.arcgisruntime.data.RelatedFeatureQueryResult
import com.esri.arcgisruntime.data.RelatedQueryParameters
import com.esri.arcgisruntime.data.ServiceFeatureTable

/**
 * Service tables are asked to load all fields on the related features; other tables use their
 * default query.
 */
fun ArcGISFeatureTable.queryRelatedFeaturesAllAttributesAsync(feature: ArcGISFeature,
    relatedQueryParameters: RelatedQueryParameters): ListenableFuture<MutableList<RelatedFeatureQueryResult>> {

    return (this as? ServiceFeatureTable)
        ?.queryRelatedFeaturesAsync(feature, relatedQueryParameters, ServiceFeatureTable.QueryFeatureFields.LOAD_ALL)
        ?: queryRelatedFeaturesAsync(feature, relatedQueryParameters)
}

/**
 * Returns the [FeatureTemplate] with the specified type id [value] from a feature table with feature types.
 * Returns `null` if no template is found.
 */
fun ArcGISFeatureTable.featureTemplateForTypeIdValue(value: String?): FeatureTemplate? {
    // A null value, a table without a type id field, or no feature types all yield null rather
    // than a search.
    value ?: return null
    val typeIdField = typeIdField ?: return null
    val featureTypes = layerInfo.featureTypes ?: return null

    val templates: List<FeatureTemplate> = featureTypes
        .flatMap { featureType -> featureType.templates }

    return templates
        .find { template ->
            val typeIdAttributeValue = template.prototypeAttributes[typeIdField] as? String
            // String type ids match case-insensitively, so "Pipe" finds a template whose type id
            // is "PIPE". A non-string prototype value never matches.
            typeIdAttributeValue.equals(value, ignoreCase = true)
        }
}

/**
 * Returns the [FeatureTemplate] with the specified type id [value] from a feature table with feature types.
 * Returns `null` if no template is found.
 */
fun ArcGISFeatureTable.featureTemplateForTypeIdValue(value: Int?): FeatureTemplate? {
    value ?: return null
    val typeIdField = typeIdField ?: return null
    val featureTypes = layerInfo.featureTypes ?: return null

    val templates: List<FeatureTemplate> = featureTypes
        .flatMap { featureType -> featureType.templates }

    return templates
        .find { template ->
            val typeIdAttributeValue = template.prototypeAttributes[typeIdField] as? Int
            // Only prototype values that are Int match; a type id stored as Long or Short gives no
            // match.
            typeIdAttributeValue == value
        }
}

/**
 * `true` if the receiving [ArcGISFeatureTable] has [FeatureTemplate]s.
 */
val ArcGISFeatureTable.hasTemplates: Boolean
    get() = featureTemplates.isNotEmpty() || featureTypes.any { it.templates.isNotEmpty() }

/**
 * `true` if the [ArcGISFeatureTable] participates in a relationship as the DESTINATION.
 */
val ArcGISFeatureTable.hasDestinationRelationships: Boolean
    get() = layerInfo?.relationshipInfos?.any { it.role == RelationshipRole.DESTINATION } == true
