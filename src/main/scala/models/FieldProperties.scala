/*
 * Immutable record of one field's settings: naming, label, optional info, kind, choices, default,
 * requirement and access.
 */
package models

/**
 * Only prefix and name must be given; otherwise it is an unrequired Text field with no options.
 */
case class FieldProperties(prefix: String,
						   name: String,
						   label: String = "",
						   info: Option[String] = None,
						   kind: FieldType.FieldType = FieldType.Text,
						   options: Seq[(String, String)] = Nil,
						   default: String = "",
						   required: Boolean = false,
						   access: Access = Access.Default)
