package at.melvinix.di

import javax.inject.Qualifier

/**
 * Marks the CoroutineScope that lives as long as the application. PROPERTY is left out of the
 * targets, so on an @Inject property it lands on the backing field, where Dagger reads it from the
 * compiled class.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FIELD, AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FUNCTION)
annotation class ApplicationCoroutineScope
