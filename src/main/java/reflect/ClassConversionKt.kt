package reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaClass() = (this as ClassBasedDeclarationContainer).jClass as Class<T>

/**
 * Get the primitive wrapper object of the Kotlin class, or else same as [getJavaClass]
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> {
	// Casts to ClassBasedDeclarationContainer, so a KClass not backed by one throws
	// ClassCastException.
	var clazz = (this as ClassBasedDeclarationContainer).jClass

	// Only primitive classes are swapped for their boxed class, e.g. int becomes
	// java.lang.Integer; any other class is returned unchanged.
	if (clazz.isPrimitive) {
		// Use the JVM name of the provided class to determine what it is
		clazz = when (clazz.name) {
			"double" -> java.lang.Double::class.javaObjectType
			"int" -> java.lang.Integer::class.javaObjectType
			"byte" -> java.lang.Byte::class.javaObjectType
			"char" -> java.lang.Character::class.javaObjectType
			"long" -> java.lang.Long::class.javaObjectType
			"void" -> java.lang.Void::class.javaObjectType
			"boolean" -> java.lang.Boolean::class.javaObjectType
			"float" -> java.lang.Float::class.javaObjectType
			"short" -> java.lang.Short::class.javaObjectType
			else -> clazz
		}
	}

	return clazz as Class<T>
}

fun <T : Any> Class<T>.getKotlinClass(): KClass<T> = this.kotlin
