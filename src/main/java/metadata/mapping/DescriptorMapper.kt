/*
 * Converts enum values read from serialized class metadata into descriptor-side class kinds,
 * modalities and variances. Each function is a stateless when-expression, so they can be called in
 * any order. Null or unlisted inputs fall back to a default wherever an else branch exists.
 */
package metadata.mapping

import descriptors.DescriptorClassKind
import descriptors.DescriptorModality
import app.protobuf.model.ClassInfo
import app.protobuf.model.Modality
import app.protobuf.model.TypeParameterInfo.SourceVariance
import app.protobuf.model.TypeProjectionInfo.TypeArgument.ProjectionKind
import types.Variance

internal object DescriptorMapper {

   /**
    * OBJECT and COMPANION_OBJECT both become OBJECT, so the companion distinction is dropped here.
    * Null or any other kind yields CLASS.
    */
   fun mapClassKind(kind: ClassInfo.ClassKind?) = when (kind) {
      ClassInfo.ClassKind.CLASS -> DescriptorClassKind.CLASS
      ClassInfo.ClassKind.INTERFACE -> DescriptorClassKind.INTERFACE
      ClassInfo.ClassKind.ENUM_CLASS -> DescriptorClassKind.ENUM_CLASS
      ClassInfo.ClassKind.ENUM_ENTRY -> DescriptorClassKind.ENUM_ENTRY
      ClassInfo.ClassKind.ANNOTATION_CLASS -> DescriptorClassKind.ANNOTATION_CLASS
      ClassInfo.ClassKind.OBJECT -> DescriptorClassKind.OBJECT
      ClassInfo.ClassKind.COMPANION_OBJECT -> DescriptorClassKind.OBJECT

      else -> DescriptorClassKind.CLASS
   }


   /**
    * Null or any value other than OPEN, ABSTRACT and SEALED yields FINAL.
    */
   fun mapModality(modality: Modality?) = when (modality) {
      Modality.OPEN -> DescriptorModality.OPEN
      Modality.ABSTRACT -> DescriptorModality.ABSTRACT
      Modality.SEALED -> DescriptorModality.SEALED
      else -> DescriptorModality.FINAL
   }


   /**
    * STAR has no Variance counterpart, so callers must handle star projections before calling;
    * passing one throws IllegalArgumentException.
    */
   fun mapProjectionKind(projection: ProjectionKind) = when (projection) {
      ProjectionKind.IN -> Variance.IN_VARIANCE
      ProjectionKind.OUT -> Variance.OUT_VARIANCE
      ProjectionKind.INV -> Variance.INVARIANT
      ProjectionKind.STAR -> throw IllegalArgumentException("Only IN, OUT and INV are supported. Actual argument: $projection")
   }


   /**
    * With no else branch, the expression must cover every SourceVariance constant, and unlike
    * mapProjectionKind no input throws.
    */
   fun mapVariance(variance: SourceVariance) = when (variance) {
      SourceVariance.IN -> Variance.IN_VARIANCE
      SourceVariance.OUT -> Variance.OUT_VARIANCE
      SourceVariance.INV -> Variance.INVARIANT

   }

}
