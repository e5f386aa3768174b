package nl.valronix.dlib.config.annotations

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialInfo

/**
 * Keys of a map that form one group in the schema's allowed keys; each annotation is one group.
 */
@OptIn(ExperimentalSerializationApi::class)
@SerialInfo
@Repeatable
@Target(AnnotationTarget.PROPERTY, AnnotationTarget.CLASS)
annotation class AllowedKeysExclusive(vararg val exclusiveKeys: String)
