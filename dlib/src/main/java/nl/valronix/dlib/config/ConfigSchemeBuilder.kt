/*
 * Turns a kotlinx.serialization descriptor tree into a ConfigSchema tree. The public
 * toConfigSchema extension dispatches on the descriptor's kind to one private builder per kind.
 * Object, list and map builders call toConfigSchema again on their element descriptors, so
 * recursion follows the shape of the serialized type. Every builder reads its settings from one
 * annotation list, in which the annotations the parent placed on the element come before the
 * annotations on the type itself. First-match lookups such as default values therefore prefer the
 * element-level annotation.
 */
package nl.valronix.dlib.config

import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.descriptors.elementNames
import kotlinx.serialization.json.JsonPrimitive
import nl.valronix.dlib.config.annotations.AllowedKeys
import nl.valronix.dlib.config.annotations.AllowedKeysExclusive
import nl.valronix.dlib.config.annotations.DefaultBoolean
import nl.valronix.dlib.config.annotations.DefaultFloat
import nl.valronix.dlib.config.annotations.DefaultInt
import nl.valronix.dlib.config.annotations.DefaultString
import nl.valronix.dlib.config.annotations.Description
import nl.valronix.dlib.config.annotations.MaxFloat
import nl.valronix.dlib.config.annotations.MaxInt
import nl.valronix.dlib.config.annotations.MinFloat
import nl.valronix.dlib.config.annotations.MinInt
import nl.valronix.dlib.config.annotations.StringEnum
import nl.valronix.dlib.config.data.ConfigSchema
import nl.valronix.dlib.config.data.ConfigValueConstraints
import nl.valronix.dlib.config.data.ConfigValueType
import nl.valronix.dlib.exceptions.ConfigSchemaGenerationException
import kotlin.math.max
import kotlin.math.min

/**
 * Compiles the schema of this [SerialDescriptor]. Annotations marking information like default values or descriptions
 * are added to the final schema.
 *
 * If the type is unsupported, or a map uses non-string keys, a [ConfigSchemaGenerationException] will be thrown.
 */
fun SerialDescriptor.toConfigSchema(annotations: List<Annotation> = listOf()): ConfigSchema {
    // Element-level annotations go first, so firstOrNull() lookups in the builders favour the
    // property's annotation over the type's own annotation.
    val allAnnotations = annotations + this.annotations
    return when (kind) {
        SerialKind.ENUM -> createEnumConfigSchema(this, allAnnotations)
        PrimitiveKind.BOOLEAN -> createBooleanConfigSchema(allAnnotations)
        PrimitiveKind.BYTE -> createIntegerConfigSchema(allAnnotations, Byte.MAX_VALUE.toLong(), Byte.MIN_VALUE.toLong())
        // A Char becomes a string schema limited to length 1.
        PrimitiveKind.CHAR -> createStringConfigSchema(allAnnotations, 1)
        PrimitiveKind.SHORT -> createIntegerConfigSchema(allAnnotations, Short.MAX_VALUE.toLong(), Short.MIN_VALUE.toLong())
        PrimitiveKind.INT -> createIntegerConfigSchema(allAnnotations, Int.MAX_VALUE.toLong(), Int.MIN_VALUE.toLong())
        PrimitiveKind.LONG -> createIntegerConfigSchema(allAnnotations, Long.MAX_VALUE, Long.MIN_VALUE)
        // The lower bound is -Float.MAX_VALUE, because Float.MIN_VALUE is the smallest positive
        // float, not the most negative one.
        PrimitiveKind.FLOAT -> createFloatConfigSchema(allAnnotations, Float.MAX_VALUE.toDouble(), -Float.MAX_VALUE.toDouble())
        PrimitiveKind.DOUBLE -> createFloatConfigSchema(allAnnotations, Double.MAX_VALUE, -Double.MAX_VALUE)
        PrimitiveKind.STRING -> createStringConfigSchema(allAnnotations)
        StructureKind.LIST -> createListConfigSchema(this, allAnnotations)
        StructureKind.MAP -> createMapConfigSchema(this, allAnnotations)
        StructureKind.OBJECT, StructureKind.CLASS -> createObjectConfigSchema(this, allAnnotations)
        else -> throw ConfigSchemaGenerationException("Creating a schema for type $kind is not currently supported.")
    }
}

/**
 * Each property is keyed by its serial name, and its child schema gets the annotations declared on
 * that property at index i. The mapIndexed index lines up with getElementAnnotations and
 * getElementName because both walk the same element order.
 */
private fun createObjectConfigSchema(
    descriptor: SerialDescriptor,
    annotations: List<Annotation>
): ConfigSchema {
    // All Description annotations are joined in list order, element-level lines first, into one
    // flat list of lines.
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    val children = descriptor.elementDescriptors
        .mapIndexed { i, child ->
            descriptor.getElementName(i) to
                    child.toConfigSchema(
                        descriptor.getElementAnnotations(i)
                    )
        }.toMap()
    return ConfigSchema(
        type = ConfigValueType.OBJECT,
        description = description,
        children = children,
    )
}

/**
 * The item schema comes from the list's single element descriptor and is built with no extra
 * annotations. Annotations on the list property therefore only shape the list schema, not its
 * items.
 */
private fun createListConfigSchema(
    descriptor: SerialDescriptor,
    annotations: List<Annotation>
): ConfigSchema {
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    return ConfigSchema(
        type = ConfigValueType.LIST,
        description = description,
        items = descriptor.elementDescriptors.first().toConfigSchema()
    )
}

/**
 * In a map descriptor the first element is the key and the last is the value. Only the value gets
 * its own schema, again without the property's annotations.
 */
private fun createMapConfigSchema(
    descriptor: SerialDescriptor,
    annotations: List<Annotation>
): ConfigSchema {
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    // Each AllowedKeys key becomes its own one-element group. For example, AllowedKeys("a", "b")
    // gives [["a"], ["b"]].
    val allowedKeys = annotations.filterIsInstance<AllowedKeys>().flatMap { it.keys.map { k -> listOf(k) } }
    // Each AllowedKeysExclusive annotation contributes one group holding all of its keys. Added to
    // the example above, it gives [["a"], ["b"], ["c", "d"]].
    val allowedKeysExclusive = annotations.filterIsInstance<AllowedKeysExclusive>().map { it.exclusiveKeys.toList() }

    // Non-string key types are rejected before any schema for the value is built.
    if (descriptor.elementDescriptors.first().kind !is PrimitiveKind.STRING)
        throw ConfigSchemaGenerationException("Map keys have to be strings.")

    return ConfigSchema(
        type = ConfigValueType.MAP,
        description = description,
        items = descriptor.elementDescriptors.last().toConfigSchema(),
        constraints = ConfigValueConstraints(
            allowedKeys = allowedKeys + allowedKeysExclusive
        )
    )
}

private fun createStringConfigSchema(
    annotations: List<Annotation>,
    maxLength: Int? = null
): ConfigSchema {
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    val allowedValues = annotations.filterIsInstance<StringEnum>().flatMap { it.values.toList() }
    val default = annotations.filterIsInstance<DefaultString>().firstOrNull()?.let { JsonPrimitive(it.default) }
    val constraints = ConfigValueConstraints(
        enum = allowedValues.ifEmpty { null },
        maxLength = maxLength
    )

    return ConfigSchema(
        type = ConfigValueType.STRING,
        description = description,
        default = default,
        constraints = constraints
    )
}

/**
 * Enums are described as strings whose allowed values are the enum's serial names, in declaration
 * order.
 */
private fun createEnumConfigSchema(
    descriptor: SerialDescriptor,
    annotations: List<Annotation>
): ConfigSchema {
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    val allowedValues = descriptor.elementNames.toList()
    // The default comes from DefaultString and is not checked against the allowed names.
    val default = annotations.filterIsInstance<DefaultString>().firstOrNull()?.let { JsonPrimitive(it.default) }
    val constraints = ConfigValueConstraints(
        enum = allowedValues.ifEmpty { null },
    )

    return ConfigSchema(
        type = ConfigValueType.STRING,
        description = description,
        default = default,
        constraints = constraints
    )
}

private fun createBooleanConfigSchema(
    annotations: List<Annotation>
): ConfigSchema {
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    val default = annotations.filterIsInstance<DefaultBoolean>().firstOrNull()?.let { JsonPrimitive(it.default) }

    return ConfigSchema(
        type = ConfigValueType.BOOLEAN,
        description = description,
        default = default
    )
}

/**
 * The type's range fills in only when no MinInt or MaxInt annotation is present. A Byte field with
 * no annotations gets min -128 and max 127.
 */
private fun createIntegerConfigSchema(
    annotations: List<Annotation>,
    maxValueForType: Long,
    minValueForType: Long
): ConfigSchema {
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    // When several MaxInt annotations apply, the largest wins. For example, MaxInt(10) and
    // MaxInt(20) give 20.
    val max = annotations.filterIsInstance<MaxInt>().map { it.max }.reduceOrNull { acc, next -> max(acc, next) } ?: maxValueForType
    // When several MinInt annotations apply, the smallest wins, so the combined range is the
    // widest one declared.
    val min = annotations.filterIsInstance<MinInt>().map { it.min }.reduceOrNull { acc, next -> min(acc, next) } ?: minValueForType
    // Only the first DefaultInt counts, which is the element-level one if present.
    val default = annotations.filterIsInstance<DefaultInt>().firstOrNull()?.let { JsonPrimitive(it.default) }

    return ConfigSchema(
        type = ConfigValueType.INTEGER,
        description = description,
        default = default,
        constraints = ConfigValueConstraints(
            minValueInt = min,
            maxValueInt = max
        )
    )
}

private fun createFloatConfigSchema(
    annotations: List<Annotation>,
    maxValueForType: Double,
    minValueForType: Double
): ConfigSchema {
    val description = annotations.filterIsInstance<Description>().flatMap { it.lines.toList() }
    // Same widest-range rule as the integer case. MaxFloat(1.5) and MaxFloat(2.5) give 2.5, and
    // with no annotation the type's own bound is used.
    val max = annotations.filterIsInstance<MaxFloat>().map { it.max }.reduceOrNull { acc, next -> max(acc, next) } ?: maxValueForType
    val min = annotations.filterIsInstance<MinFloat>().map { it.min }.reduceOrNull { acc, next -> min(acc, next) } ?: minValueForType
    // Only the first DefaultFloat counts, which is the element-level one if present.
    val default = annotations.filterIsInstance<DefaultFloat>().firstOrNull()?.let { JsonPrimitive(it.default) }

    return ConfigSchema(
        type = ConfigValueType.FLOAT,
        description = description,
        default = default,
        constraints = ConfigValueConstraints(
            minValueFloat = min,
            maxValueFloat = max
        )
    )
}
