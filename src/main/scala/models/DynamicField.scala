package models

import java.time.LocalDate
import play.api.data.FormError
import play.api.data.format.Formats._
import play.api.data.validation._
import play.api.i18n._

// Data model for the application

abstract class DynamicField extends AccessControlled {
  val log = play.api.Logger(getClass)

  // Type used for the value of the field. Is determined by subclasses
  type T

  val properties: FieldProperties
  val form: Option[play.api.data.Form[T]]
  val formMapping: play.api.data.Form[T]
  val data: Option[DataField[_]]

  lazy val fieldName = if (properties.prefix.isEmpty) properties.name else properties.prefix + "." + properties.name

  /**
   * Brackets and dots become underscores, then doubled underscores collapse. For example, "a[0].b"
   * becomes "a_0__b", which becomes "a_0_b".
   */
  def htmlId: String =
    fieldName.replaceAll("[\\[\\]\\.]", "_")
      .replaceAll("__", "_")

  lazy val requiredConstraint: Constraint[Option[_]] = Constraint("error.required") {
    o => if (o.isDefined) Valid else Invalid(ValidationError("error.required"))
  }
  lazy val textConstraints:  Seq[Constraint[String]] = if (properties.required) Seq(Constraints.nonEmpty) else Seq()
  lazy val fieldRequired: Seq[Constraint[Option[_]]] = if (properties.required) Seq(requiredConstraint) else Seq()

  def hasErrors: Boolean = form.exists(_.hasErrors)
  def errors: Seq[FormError] = form.map(_.errors).getOrElse(Seq())

  def errors(key: String): Seq[FormError] = form.map(_.errors(key)).getOrElse(Seq())

  def bind(data: Map[String, String]): DynamicField

  protected def bindForm(data: Map[String, String]): Option[play.api.data.Form[T]] =
    // Binding starts from the existing form if there is one, otherwise from the empty mapping.
    Option(form.getOrElse(formMapping).bind(data))

  def fill(df: DataField[_]): DynamicField

  protected def fillForm(data: T): Option[play.api.data.Form[T]] =
    Option(form.getOrElse(formMapping).fill(data))

  // Fills the form with the field's default value, if one is defined
  def applyDefaults: DynamicField = {
    if (properties.default.nonEmpty) {
      // The default is bound under the full prefixed name, the same key that field() reads, so
      // prefixed fields pick up their default.
      bind(Map(fieldName -> evalTags(properties.default)))
    } else this
  }

  def evalTags(s: String): String = {
    // Tags are replaced with the server's current local date. Day and month are always two digits,
    // zero-padded.
    s.replaceAll("\\{\\{date}}", LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd")))
     .replaceAll("\\{\\{day}}", LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd")))
     .replaceAll("\\{\\{month}}", LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("MM")))
     .replaceAll("\\{\\{year}}", LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy")))
  }

  /*
   * Delegate methods to field properties
   */
  def name = properties.name
  def required = properties.required
  def options = properties.options
  def label = properties.label
  def info = properties.info
  def props = properties

  /**
   * This comes from the unbound mapping when nothing has been bound or filled.
   */
  def value = form.getOrElse(formMapping).value
  def field: play.api.data.Field = field()
  def field(removeConstraints: Boolean = false): play.api.data.Field = {
    val f = form.getOrElse(formMapping).apply(fieldName)
    // Clearing constraints affects only the returned Field. The form keeps its validation.
    if (removeConstraints) f.copy(constraints = Seq()) else f
  }

  def isSameInstitution(usr: Option[User]): Boolean = data.exists(_.isSameInstitution(usr))
  def isOwner(usr: Option[User]): Boolean = data.exists(_.isOwner(usr))

  /*
   * Some fields will not be readable or editable depending on what a user is allowed
   * to see and do.
   * Admin users can read and edit all fields. Otherwise the field's access settings
   * decide, e.g. a field restricted to the owner can be read or edited only by the owner.
   */

  override def isReadable(implicit user: Option[User]): Boolean = {
    val result = {
      if (user.exists(_.admin)) true // Admin users can do anything
      else {
        properties.access.read match {
          case Read.Everyone => true
          case Read.Authenticated if user.isDefined => true
          // A field with no stored data has no owner yet, so owner-only and organization-only
          // fields stay readable until data is filled.
          case Read.Owner if data.isEmpty || isOwner(user) => true
          case Read.Organization if data.isEmpty || isSameInstitution(user) => true
          case Read.Admin if user.exists(_.admin) => true
          case _ => false
        }
      }
    }
    log.debug(s"Field $name, read access: ${properties.access.read}, result $result")
    result
  }
  override def isEditable(implicit user: Option[User]): Boolean = {
    val result = {
      // Editing always requires read access first. Admins pass both checks, because isReadable
      // already returns true for them.
      if (!isReadable(user)) false
      else if (user.exists(_.admin)) true // Admin users can do anything
      else {
        properties.access.edit match {
          case Edit.Everyone => true
          case Edit.Owner if data.isEmpty || isOwner(user) => true
          case Edit.Admin if user.exists(_.admin) => true
          case _ => false
        }
      }
    }
    log.debug(s"Field $name, edit access: ${properties.access.edit}, result $result")
    result  }

  // Fields are always deletable
  override def isDeletable(implicit user: Option[User]): Boolean = true

}

object DynamicField {
  val log = play.api.Logger(getClass)

  // Builds an empty field based on a form field definition
  def apply(formField: FormField, prefix: String)(implicit lang: Lang): DynamicField = {
    // The full name is used only for the log message. The properties keep prefix and name
    // separately.
    val fullName = if (prefix.nonEmpty) prefix + "." + formField.name else formField.name
    log.debug(s"Building field $fullName, lang: ${lang.language}")
    // An empty translated info text is stored as None, not as an empty string.
    val props = new FieldProperties(prefix, formField.name, formField.label, Option(formField.info.toString(lang)).filter(_.length != 0), formField.kind, formField.fieldOptions, formField.default, formField.required, formField.access)
    val field = formField.kind match {
      case FieldType.Number => new IntField(props)
      case FieldType.Date => new DateField(props)
      case FieldType.Email => new EmailField(props)
      case FieldType.Boolean => new BooleanField(props)
      case FieldType.File => new FileField(props)
      case FieldType.Checkbox => new CheckboxField(props)
      case FieldType.Select => new SelectField(props)
      case FieldType.Selects => new SelectsField(props)
      case FieldType.Asset => new AssetField(props)
      case FieldType.System => new SystemField(props)
      case FieldType.Service => new ServiceField(props)
      case FieldType.PublicService => new PublicServiceField(props)
      case FieldType.Institution => new InstitutionField(props)
      case FieldType.Text => new TextField(props)
      case FieldType.Textarea => new TextareaField(props)
      case FieldType.Markdown => new MarkdownField(props)
      case FieldType.Url => new UrlField(props)
      // Any kind without its own class is handled as a plain text field.
      case _ => new TextField(props)
    }
    // If the field has a default value, fill the form with that value
    field.applyDefaults
  }

}
