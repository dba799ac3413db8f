/*
 * Builds the rendering and validation view of a form section. The companion apply wraps each
 * FormSection field group in a ViewFieldGroup. fill merges stored Section data into groups by name
 * and drops unreadable groups, while bind pushes submitted form values into editable groups only.
 * Read and edit rights combine the section's access settings with the user's admin flag and, once
 * data is set, ownership and institution. Errors and canonical titles are collected from the field
 * groups.
 */
package models

import play.api.Logger
import play.api.data.FormError
import play.api.i18n.Lang
import utils.Constants._

/**
  * This class is used for rendering and validation.
  */
case class ViewSection(formSection: FormSection, fieldgroups: List[ViewFieldGroup], data: Option[Section] = None)
                      (implicit lang: Lang) extends AccessControlled {
  val log = Logger(this.getClass)
  val name = formSection.name
  val title: String = I18nText.i18nToString(formSection.title)
  val info: String = I18nText.i18nToString(formSection.info)
  val access = formSection.access

  def isSameInstitution(usr: Option[User]) = data.exists(_.isSameInstitution(usr))

  def isOwner(usr: Option[User]) = data.exists(_.isOwner(usr))

  override def isReadable(implicit user: Option[User]): Boolean = {
    // Admins pass at every setting. Owner and Organization checks look at data, so before fill
    // sets it those settings deny every non-admin.
    val result = user.exists(_.admin) || access.read == Read.Everyone ||
      (access.read == Read.Authenticated && user.isDefined) ||
      (access.read == Read.Owner && isOwner(user)) ||
      (access.read == Read.Organization && isSameInstitution(user)) ||
      (access.read == Read.Admin && user.exists(_.admin))
    log.debug(s"Section $name, read access: ${access.read}, result $result")
    result
  }

  override def isEditable(implicit user: Option[User]): Boolean = {
    // Under Owner editing, an empty data counts as editable, so a section with no stored data yet
    // can be filled in by any user.
    val result = user.exists(_.admin) || access.edit == Edit.Everyone ||
      (access.edit == Edit.Owner && (data.isEmpty || isOwner(user))) ||
      (access.edit == Edit.Admin && user.exists(_.admin))
    log.debug(s"Section $name, edit access: ${access.edit}, result $result")
    result
  }

  override def isDeletable(implicit user: Option[User]): Boolean = true

  def addFieldGroup(fg: ViewFieldGroup) = this.copy(fieldgroups = fieldgroups :+ fg)

  /**
   * Groups that fail isEditable for currentUser are returned unchanged, so their earlier values
   * survive the bind.
   */
  def bind(data: Map[String, String], append: Boolean = false)(implicit currentUser: Option[User]) =
    this.copy(fieldgroups = fieldgroups.map(fg =>
      // Field groups that are not editable do not take values from the form
      if (fg.isEditable(currentUser)) fg.bind(data, append) else fg
    ))

  def hasErrors: Boolean = fieldgroups.exists(_.hasErrors)

  def errors: Seq[FormError] = fieldgroups.flatMap(_.errors)

  // This is used for validation
  def getFieldCanonicalTitle(fieldName: String): String = {
    // The split limit of 2 keeps any further dots in the field part. Example: "authors[2].name"
    // gives group "authors", and the title is the group title, the separator, then that group's
    // title for "name". An unknown group gives "".
    val nameParts: Array[String] = fieldName.split("\\.", 2)
    // Remove [xx] if it exists
    val fieldGroupName = nameParts(0).split("\\[")(0)
    val titleOption = if (nameParts.length == 1) {
      // Only a fieldGroup name
      fieldgroups.find(_.name == fieldGroupName).map(_.title)
    }
    else {
      // A fieldGroup name followed by a field name
      fieldgroups.find(_.name == fieldGroupName).map(fg => fg.title + fieldNameSeparator + fg.getFieldCanonicalTitle(nameParts(1)))
    }
    titleOption.getOrElse("")
  }

  def fill(dataSection: Section)(implicit currentUser: Option[User]): ViewSection = {
    val newFieldGroups = fieldgroups.map(fieldGroup => {
      log.debug(s"Filling fieldGroup: ${fieldGroup.name}")
      // Groups with no matching stored group keep their current state.
      dataSection.fieldgroups.find(_.name == fieldGroup.name).map(dataFieldGroup =>
        fieldGroup.fill(dataFieldGroup)
      ).getOrElse(fieldGroup)
    })
    // Only keep visible fieldGroups
    val visibleFieldGroups = newFieldGroups.filter(_.isReadable(currentUser))
    visibleFieldGroups.foreach(fg => log.debug(s"FieldGroup ${fg.name}, contentRows length ${fg.contentRows.length}, contents length ${fg.contents.length}"))
    // Copy section and set new fieldGroups and data
    this.copy(fieldgroups = visibleFieldGroups, data = Option(dataSection))
  }

}

object ViewSection {
  val log = Logger(this.getClass)

  def apply(formSection: FormSection)(implicit lang: Lang): ViewSection = {
    log.debug(s"Building section ${formSection.name}, lang: ${lang.language}")
    // Each group gets the section name, and data stays None until fill.
    val viewFieldGroups = formSection.fieldgroups.map(formFieldGroup => new ViewFieldGroup(formFieldGroup, formSection.name))
    ViewSection(formSection, viewFieldGroups)
  }
}
