/*
 * Declares the queries a type checker makes on a type model: a type's constructor, arguments,
 * nullability, flexible bounds and capture, and a constructor's parameters and supertypes. Types
 * arrive only as marker interfaces, so each implementation decides what a marker holds. It extends
 * TypeContext, and substitutionSupertypePolicy links it to TypeCheckerState.
 */
package typemodel

import types.TypeCheckerState

interface TypeSystem : TypeContext {
    fun captureStatus(type: CapturedTypeMarker): CaptureStatus

    fun typeConstructorOf(type: TypeMarker): TypeConstructor

    fun asSimpleType(type: TypeMarker): SimpleTypeMarker

    /**
     * Variance is returned as KTypeVariance, the type that toKotlinVariance maps Variance onto.
     */
    fun parameterVariance(parameter: TypeParameterMarker): KTypeVariance

    fun parameters(constructor: TypeConstructor): List<TypeParameterMarker>

    fun dynamicType(type: FlexibleTypeMarker): DynamicTypeMarker

    fun isStubType(type: SimpleTypeMarker): Boolean

    fun flexibleType(type: TypeMarker): FlexibleTypeMarker

    fun projectionVariance(projection: TypeProjection): KTypeVariance

    fun isErrorType(type: TypeMarker): Boolean

    fun projectionType(projection: TypeProjection): TypeMarker

    fun parameterAt(constructor: TypeConstructor, index: Int): TypeParameterMarker

    fun normalize(type: SimpleTypeMarker): SimpleTypeMarker

    fun argumentsCount(type: TypeMarker): Int

    /**
     * The returned TypeList, which MutableTypeList implements, can be read through listSize and
     * getAt, which take the same TypeList type.
     */
    fun argumentList(type: SimpleTypeMarker): TypeList

    fun possibleIntegerTypes(type: SimpleTypeMarker): Collection<TypeMarker>

    fun isProjectionNotNull(type: CapturedTypeMarker): Boolean

    /**
     * Takes any TypeMarker, while getArgument needs a SimpleTypeMarker and getArguments returns
     * every argument as one list.
     */
    fun argumentAt(type: TypeMarker, index: Int): TypeProjection

    fun isClassConstructor(constructor: TypeConstructor): Boolean

    fun capturedTypeConstructor(type: CapturedTypeMarker): CapturedTypeConstructorMarker

    /**
     * Accepts only a SimpleTypeMarker, while isNullableType takes any TypeMarker.
     */
    fun isMarkedNullable(type: SimpleTypeMarker): Boolean

    fun supertypes(constructor: TypeConstructor): Collection<TypeMarker>

    fun isIntersectionConstructor(constructor: TypeConstructor): Boolean

    fun isNullableType(type: TypeMarker): Boolean

    fun isFlexible(type: TypeMarker): Boolean

    fun typeParameterOf(constructor: TypeVariableTypeConstructorMarker): TypeParameterMarker

    fun isDynamic(type: TypeMarker): Boolean

    /**
     * Works on any TypeMarker and returns a TypeMarker, while withMarkedNullable takes and returns
     * a SimpleTypeMarker.
     */
    fun withNullability(type: TypeMarker, nullable: Boolean): TypeMarker

    fun substitutionSupertypePolicy(type: SimpleTypeMarker): TypeCheckerState.SupertypesPolicy

    /**
     * lowerBound and upperBound require a FlexibleTypeMarker, while lowerBoundIfFlexible and
     * upperBoundIfFlexible accept any TypeMarker, and all four return a SimpleTypeMarker.
     */
    fun lowerBound(type: FlexibleTypeMarker): SimpleTypeMarker

    fun upperBound(type: FlexibleTypeMarker): SimpleTypeMarker

    fun isDenotable(constructor: TypeConstructor): Boolean

    fun typeConstructor(type: SimpleTypeMarker): TypeConstructor

    fun getArguments(type: TypeMarker): List<TypeProjection>

    fun asCapturedType(type: SimpleTypeMarker): CapturedTypeMarker

    fun parametersCount(constructor: TypeConstructor): Int

    fun withMarkedNullable(type: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker

    fun isDefinitelyNotNull(type: TypeMarker): Boolean

    fun isSingleClassifierType(type: SimpleTypeMarker): Boolean

    /**
     * Takes a CaptureStatus and returns a SimpleTypeMarker, while captureStatus reads the status
     * back from a CapturedTypeMarker.
     */
    fun captureFromArguments(type: SimpleTypeMarker, status: CaptureStatus): SimpleTypeMarker

    fun lowerBoundIfFlexible(type: TypeMarker): SimpleTypeMarker

    fun isCapturedType(type: TypeMarker): Boolean

    fun asTypeProjection(type: TypeMarker): TypeProjection

    fun isPrimitiveType(type: SimpleTypeMarker): Boolean

    fun upperBoundIfFlexible(type: TypeMarker): SimpleTypeMarker

    fun areEqualConstructors(first: TypeConstructor, second: TypeConstructor): Boolean

    fun isAnyConstructor(constructor: TypeConstructor): Boolean

    fun hasFlexibleNullability(type: TypeMarker): Boolean

    fun getAt(list: TypeList, index: Int): TypeProjection

    fun isNothingConstructor(constructor: TypeConstructor): Boolean

    fun isIntegerLiteralType(type: SimpleTypeMarker): Boolean

    fun isUninferredParameter(type: TypeMarker): Boolean

    fun intersectTypes(types: List<TypeMarker>): TypeMarker

    fun asDefinitelyNotNullType(type: SimpleTypeMarker): DefinitelyNotNullTypeMarker

    fun getArgument(simpleType: SimpleTypeMarker, index: Int): TypeProjection

    fun fastCorrespondingSupertypes(type: SimpleTypeMarker, constructor: TypeConstructor): List<SimpleTypeMarker>

    fun isIntegerLiteralConstructor(constructor: TypeConstructor): Boolean

    fun listSize(list: TypeList): Int

    /**
     * Goes from a DefinitelyNotNullTypeMarker back to a SimpleTypeMarker, the reverse direction of
     * asDefinitelyNotNullType.
     */
    fun originalOf(type: DefinitelyNotNullTypeMarker): SimpleTypeMarker

    fun makeNotNull(type: TypeMarker): TypeMarker

    fun isNothing(type: TypeMarker): Boolean

    /**
     * Its input is the CapturedTypeConstructorMarker that capturedTypeConstructor returns for a
     * captured type.
     */
    fun projection(constructor: CapturedTypeConstructorMarker): TypeProjection

    fun isStarProjection(projection: TypeProjection): Boolean

    fun isStubTypeForBuilderInference(type: SimpleTypeMarker): Boolean

    fun isClassType(type: SimpleTypeMarker): Boolean

    fun isTypeVariableType(type: TypeMarker): Boolean

    fun isOldCapturedType(type: CapturedTypeMarker): Boolean

    fun upperBounds(parameter: TypeParameterMarker): List<TypeMarker>

    fun isTypeVariableConstructor(constructor: TypeConstructor): Boolean

    fun hasRecursiveBounds(parameter: TypeParameterMarker, selfConstructor: TypeConstructor): Boolean

    fun rawType(type: FlexibleTypeMarker): RawTypeMarker

    fun typeParameterClassifier(constructor: TypeConstructor): TypeParameterMarker

    fun lowerType(type: CapturedTypeMarker): TypeMarker
}
