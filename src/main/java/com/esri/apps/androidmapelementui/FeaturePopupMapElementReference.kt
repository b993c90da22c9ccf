/*
 * Builds a bound reference to MapElementCoordinatorDependenciesFactory.createMapElement. The
 * factory is passed to FunctionReference as the receiver. Each invoke casts that receiver back and
 * turns a Feature and its RelatedFeature into a MapElement.Feature.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.asal.map.MapElement
import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.arcgisruntime.data.Feature
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class FeaturePopupMapElementReference(
        factory: MapElementCoordinatorDependenciesFactory
) : FunctionReference(2, factory), Function2<Feature, RelatedFeature, Any?> {
    /**
     * The cast works only because the constructor always hands a
     * MapElementCoordinatorDependenciesFactory to FunctionReference as its receiver.
     */
    override fun invoke(p1: Feature, p2: RelatedFeature): MapElement.Feature =
            (this.receiver as MapElementCoordinatorDependenciesFactory).createMapElement(p1, p2)

    override val name: String
        get() = "createMapElement"

    /**
     * Unlike the local creator references, this reports an owner: the factory's KClass, where
     * createMapElement is declared.
     */
    override fun getOwner(): KDeclarationContainer? =
            Reflection.getOrCreateKotlinClass(MapElementCoordinatorDependenciesFactory::class.java)

    /**
     * The descriptor names the nested class as MapElement$Feature. Here the dollar sign is escaped
     * so Kotlin does not read it as a template.
     */
    override fun getSignature(): String =
            "createMapElement(Lcom/esri/arcgisruntime/data/Feature;Lcom/esri/apps/commonruntime/relatedfeature/RelatedFeature;)Lcom/esri/apps/asal/map/MapElement\$Feature;"
}
