package utils

/**
 * An entity looked up by ID does not exist; controllers answer it with the "not found" page.
 */
class ObjectNotFoundException(message: String) extends Exception(message)

/**
 * The entity type's form is not defined; controllers answer it with the "not found" page.
 */
class FormNotFoundException(message: String) extends Exception(message)
