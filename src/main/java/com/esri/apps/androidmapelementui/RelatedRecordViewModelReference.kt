/*
 * Builds a bound three-argument reference to
 * MapElementCoordinatorDependenciesFactory.createSingleRelatedRecordViewModel. Calling it passes a
 * list of features, their RelatedFeature and a no-argument callback on to the factory stored as
 * receiver.
 */
package com.esri.apps.androidmapelementui

import com.esri.apps.commonruntime.relatedfeature.RelatedFeature
import com.esri.apps.mvvm.ViewModel
import com.esri.arcgisruntime.data.Feature
import kotlin.Unit
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

internal class RelatedRecordViewModelReference(
        factory: MapElementCoordinatorDependenciesFactory
) : FunctionReference(3, factory),
        Function3<List<Feature>, RelatedFeature, Function0<Unit>, Any?> {
    /**
     * The return type is inferred from the factory method, and the descriptor below gives it as
     * ViewModel. The receiver cast holds because the constructor always supplies the factory.
     */
    override fun invoke(
            p1: List<Feature>,
            p2: RelatedFeature,
            p3: Function0<Unit>
    ) = (this.receiver as MapElementCoordinatorDependenciesFactory).createSingleRelatedRecordViewModel(p1, p2, p3)

    override val name: String
        get() = "createSingleRelatedRecordViewModel"

    override fun getOwner(): KDeclarationContainer? =
            Reflection.getOrCreateKotlinClass(MapElementCoordinatorDependenciesFactory::class.java)

    /**
     * The descriptor encodes the Function0 callback parameter as kotlin/jvm/functions/Function0,
     * matching p3.
     */
    override fun getSignature(): String =
            "createSingleRelatedRecordViewModel(Ljava/util/List;Lcom/esri/apps/commonruntime/relatedfeature/RelatedFeature;Lkotlin/jvm/functions/Function0;)Lcom/esri/apps/mvvm/ViewModel;"
}
