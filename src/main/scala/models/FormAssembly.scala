/*
 * Models a form definition as a tree: an assembly holds sections, each section holds field groups,
 * each group holds fields, and the assembly also keeps a separate list of fixed fields. Each level
 * has a Play form mapping for submitted input and JSON Reads/Writes that fill absent keys from the
 * case-class defaults. merge, forLang, setLang and withSelectOptions each pass down the tree, with
 * every level applying the same call to its children. When fields are flattened, group and section
 * names are added to each field name as dotted prefixes.
 */
package models

import play.api.data.Mapping
import play.api.data.Forms._
import play.api.data.Form
import play.api.i18n.Lang
import play.api.libs.json.{Json, Reads, Writes}
import utils.EnumUtils

/**
 * Says how a field's options string is read: EnterValues keeps the typed lines, while Classifier
 * treats the whole string as a key into the map given to withSelectOptions. Values are written to
 * JSON by their names, such as "classifier".
 */
object OptionsType extends Enumeration {
  type OptionsType = Value
  val EnterValues: models.OptionsType.Value = Value("entervalues")
  val Classifier: models.OptionsType.Value = Value("classifier")
  implicit val eReads: Reads[OptionsType.Value] = Reads.enumNameReads(OptionsType)
  implicit val eWrites: Writes[OptionsType.Value] = Writes.enumNameWrites
}

object FormField {
  def trim(s: String) = s.trim
  def trim(s: I18nText) = s.trim
  /**
   * Splits on LF or CRLF, trims each line and rejoins with LF, so " a \r\n b" becomes "a\nb";
   * empty lines are kept.
   */
  def trimOptions(s: String): String = s.split("\r?\n").map(_.trim).mkString("\n")
  implicit val formFieldWrites = Json.writes[FormField]
  /**
   * With WithDefaultValues, missing keys such as kind or required take the constructor defaults,
   * so JSON holding only name and label can still be read.
   */
  implicit val formFieldReads = Json.using[Json.WithDefaultValues].reads[FormField]

  /**
   * Each transform trims on bind and uses identity on unbind, so a filled form shows stored values
   * unchanged.
   */
  lazy val formFieldMapping: Mapping[FormField] = mapping(
    "name" -> nonEmptyText.transform(trim(_), identity[String]),
    "label" -> I18nText.i18nText.transform(trim, identity[I18nText]),
    "info" -> I18nText.i18nText.transform(trim, identity[I18nText]),
    "kind" -> EnumUtils.enum(FieldType),
    "optionsType" -> EnumUtils.enum(OptionsType),
    "options" -> text.transform(trimOptions, identity[String]),
    "default" -> text.transform(trim, identity[String]),
    "required" -> boolean,
    "access" -> Access.accessFormMapping
  )(FormField.apply)(FormField.unapply)
}

case class FormField(
                      name: String,
                      label: I18nText,
                      info: I18nText = I18nText(Map()),
                      kind: FieldType.FieldType = FieldType.Text,
                      optionsType: OptionsType.OptionsType = OptionsType.EnterValues,
                      options: String = "",
                      default: String = "",
                      required: Boolean = false,
                      access: Access = Access.Default) {

  /**
   * Returns this when there is no other field. Label and info keep their own text and add the
   * other's with ++, tagging the other side with lang when one is given; options are taken whole
   * from the other field, and kind, default, required and access stay as they are.
   */
  def merge(maybeOther: Option[FormField], lang: Option[String] = None): FormField = maybeOther.map { other =>
    if (lang.isDefined) copy(label = label ++ other.label.setLang(lang), info = info ++ other.info.setLang(lang), options = other.options)
    else copy(label = label ++ other.label, info = info ++ other.info, options = other.options)
  }.getOrElse(this)

  def forLang(lang: Option[String]): FormField = copy(label = label.forLang(lang), info = info.forLang(lang))

  def setLang(lang: Option[String]): FormField = copy(label = label.setLang(lang), info = info.setLang(lang))

  /**
   * Only Select, Selects and Checkbox fields of type Classifier are rewritten. Each (a, b) pair
   * becomes the line "b|a", and non-checkbox kinds get a leading "|" line for an empty first
   * choice. For example, key "colors" mapped to List(("r","Red")) on a Select gives "|\nRed|r". An
   * unknown key replaces options with an error sentence, which then shows as a single choice.
   */
  def withSelectOptions(selectOptions: Map[String,List[(String,String)]])(implicit lang: Lang): FormField = {
    def isChoiceField: Boolean = {
      import FieldType._
      List(Select, Selects, Checkbox).contains(kind)
    }

    if (isChoiceField) {
      if (optionsType == OptionsType.Classifier) {
        if (selectOptions.contains(options)) {
          val opts = selectOptions(options).map(o => s"${o._2}|${o._1}").mkString("\n")
          val newOptions = (if (kind != FieldType.Checkbox) "|\n" else "") + opts
          copy(options = newOptions)
        } else copy(options = s"Could not find classifier configuration with key '$options'")
      } else this
    } else this
  }

  /**
   * Each line becomes a (value, text) pair, with the part after the first bar as value: "Red|r"
   * gives "r" -> "Red", and "|" gives "" -> "". This reverses the order written by
   * withSelectOptions. Splitting with limit 2 keeps any further bars in the value. Lines without a
   * bar use the line for both sides, and an empty options string gives one ("", "") pair.
   */
  lazy val fieldOptions: List[(String,String)] =
    options.split("\r?\n").map(o => if (o.indexOf("|") > -1) {
      val oo = o.split("\\|",2)
      oo(1) -> oo(0)
    } else o -> o).toList
}

object FormFieldGroup {
  def trim(s: String) = s.trim
  def trim(s: I18nText) = s.trim
  implicit val formFieldGroupWrites = Json.writes[FormFieldGroup]
  implicit val formFieldGroupReads = Json.using[Json.WithDefaultValues].reads[FormFieldGroup]

  /**
   * repeatlimit falls back to 1 when the submitted value is missing.
   */
  lazy val fieldGroupMapping = mapping(
    "name" -> nonEmptyText.transform(trim(_), identity[String]),
    "title" -> I18nText.i18nText.transform(trim, identity[I18nText]),
    "repeatlimit" -> default(number, 1),
    "layout" -> nonEmptyText,
    "info" -> I18nText.i18nText.transform(trim, identity[I18nText]),
    "access" -> Access.accessFormMapping,
    "fields" -> list(FormField.formFieldMapping)
  )(FormFieldGroup.apply)(FormFieldGroup.unapply)
}

case class FormFieldGroup(
                           name: String,
                           title: I18nText,
                           repeatlimit: Int,
                           layout: String,
                           info: I18nText,
                           access: Access = Access.Default,
                           fields: List[FormField]) {

  /**
   * Fields are matched by name. Fields found only in the other group are dropped, and unmatched
   * fields here are kept as they are. Unlike FormField.merge, setLang is applied to the other
   * title and info even when lang is None.
   */
  def merge(maybeOther: Option[FormFieldGroup], lang: Option[String]): FormFieldGroup = maybeOther.map { other =>
    val mergedFields = fields.map { field =>
      val otherField = other.fields.find(_.name == field.name)
      field.merge(otherField, lang)
    }
    copy(title = title ++ other.title.setLang(lang), info = info ++ other.info.setLang(lang), fields = mergedFields)
  }.getOrElse(this)
  def forLang(lang: Option[String]): FormFieldGroup = copy(
    title = title.forLang(lang), info = info.forLang(lang), fields = fields.map(_.forLang(lang))
  )
  def setLang(lang: Option[String]): FormFieldGroup = copy(
    title = title.setLang(lang), info = info.setLang(lang), fields = fields.map(_.setLang(lang))
  )
  def fieldNames: List[(String, I18nText)] = fields.map(field => field.name -> field.label)
  /**
   * Takes the options of every Classifier field whatever its kind, empty strings included;
   * sections filter out the empty ones.
   */
  def classifierKeys: List[String] = fields.filter(_.optionsType == OptionsType.Classifier).map(_.options)

  def withSelectOptions(options: Map[String,List[(String,String)]])(implicit lang: Lang): FormFieldGroup = {
    copy(fields = fields.map(_.withSelectOptions(options)))
  }
}

object FormSection {
  def trim(s: String) = s.trim
  def trim(s: I18nText) = s.trim
  implicit val formSectionFormat = Json.using[Json.WithDefaultValues].format[FormSection]

  /**
   * access is ignored on bind, so a bound section always gets Access.Default.
   */
  lazy val sectionMapping: Mapping[FormSection] = mapping(
    "name" -> nonEmptyText.transform(trim(_), identity[String]),
    "title" -> I18nText.i18nText.transform(trim, identity[I18nText]),
    "info" -> I18nText.i18nText.transform(trim, identity[I18nText]),
    "access" -> ignored(Access.Default),
    "fieldgroups" -> list(FormFieldGroup.fieldGroupMapping)
  )(FormSection.apply)(FormSection.unapply)
}

case class FormSection(
                        name: String,
                        title: I18nText,
                        info: I18nText = I18nText(Map("" -> "")),
                        access: Access = Access.Default,
                        fieldgroups: List[FormFieldGroup] = List()) {

  /**
   * Field groups are matched by name the same way groups match fields; groups only in the other
   * section are dropped.
   */
  def merge(maybeOther: Option[FormSection], lang: Option[String]): FormSection = maybeOther.map { other =>
    val mergedFieldgroups = fieldgroups.map { fieldgroup =>
      val otherFieldgroup = other.fieldgroups.find(_.name == fieldgroup.name)
      fieldgroup.merge(otherFieldgroup, lang)
    }
    copy(title = title ++ other.title.setLang(lang), info = info ++ other.info.setLang(lang), fieldgroups = mergedFieldgroups)
  }.getOrElse(this)

  def forLang(lang: Option[String]): FormSection = copy(
    title = title.forLang(lang), info = info.forLang(lang), fieldgroups = fieldgroups.map(_.forLang(lang))
  )
  def setLang(lang: Option[String]): FormSection = copy(
    title = title.setLang(lang), info = info.setLang(lang), fieldgroups = fieldgroups.map(_.setLang(lang))
  )
  /**
   * Keys become "group.field", and each label is built from the group title, " / " and the field
   * label.
   */
  def fieldNames: List[(String, I18nText)] = fieldgroups.flatMap(fg => {
    fg.fieldNames.map(fn => (s"${fg.name}.${fn._1}", fg.title + " / " + fn._2))
  })

  /**
   * Copies each field with the group name as prefix; FormAssembly.fields adds the section name
   * too, giving "section.group.field".
   */
  lazy val fields: List[FormField] = fieldgroups.flatMap(fg => fg.fields.map(f => f.copy(name = fg.name + "." + f.name)))
  def classifierKeys: List[String] = fieldgroups.flatMap(_.classifierKeys).filter(_.nonEmpty)

  def withSelectOptions(options: Map[String,List[(String,String)]])(implicit lang: Lang): FormSection = {
    copy(fieldgroups = fieldgroups.map(_.withSelectOptions(options)))
  }
}

object FormAssembly {
  def trim(s: String) = s.trim
  def trim(s: I18nText) = s.trim
  implicit val jsonReads: Reads[FormAssembly] = Json.using[Json.WithDefaultValues].reads[FormAssembly]
  implicit val jsonWrites = Json.writes[FormAssembly]

  lazy val form = Form(formMapping)
  /**
   * id is never read from submitted data; the stored id has to be put back onto the bound value.
   */
  private lazy val formMapping = mapping(
    "id" -> optional(ignored("")),
    "name" -> nonEmptyText.transform(trim(_), identity[String]),
    "info" -> I18nText.i18nText.transform(trim, identity[I18nText]),
    "comment" -> text,
    "active" -> boolean,
    "sections" -> list(FormSection.sectionMapping),
    "fixedfields" -> list(FormField.formFieldMapping)
  )(FormAssembly.apply)(FormAssembly.unapply)

}

case class FormAssembly(
                         _id: Option[String],
                         name: String,
                         info: I18nText = "",
                         comment: String = "",
                         isActive: Boolean = false,
                         sections: List[FormSection] = List(),
                         fixedFields: List[FormField] = List()) extends AccessControlled {

  /**
   * Anyone, including an anonymous None user, may read; only a user with the admin flag may edit
   * or delete, and None gives false.
   */
  override def isReadable(implicit currentUser: Option[User]) = true
  override def isEditable(implicit currentUser: Option[User]) = currentUser.exists(_.admin)
  override def isDeletable(implicit currentUser: Option[User]) = currentUser.exists(_.admin)

  /**
   * Sections and fixed fields are each matched by name. Only info is merged at this level; name,
   * comment and isActive stay from this.
   */
  def merge(maybeOther: Option[FormAssembly], lang: Option[String]): FormAssembly = maybeOther.map { other =>
    val mergedSections = sections.map(sect => {
      val otherSec = other.sections.find(_.name == sect.name)
      sect.merge(otherSec, lang)
    })
    val mergedFixedFields = fixedFields.map { ff =>
      val otherField = other.fixedFields.find(_.name == ff.name)
      ff.merge(otherField, lang)
    }
    copy(info = info ++ other.info.setLang(lang), sections = mergedSections, fixedFields = mergedFixedFields)
  }.getOrElse(this)

  def forLang(lang: Option[String]): FormAssembly = copy(
    info = info.forLang(lang), sections = sections.map(_.forLang(lang)), fixedFields = fixedFields.map(_.forLang(lang)))
  def setLang(lang: Option[String]): FormAssembly = copy(
    info = info.setLang(lang), sections = sections.map(_.setLang(lang)), fixedFields = fixedFields.map(_.setLang(lang)))
  def fieldNames: List[(String, I18nText)] = sections.flatMap(sect => {
    sect.fieldNames.map(fn => (s"${sect.name}.${fn._1}", sect.title + " / " + fn._2))
  })

  /**
   * For section "s1", group "g" and field "age", the name is "s1.g.age". Fixed fields are not
   * included, so field, fieldType and getFirstField never find them.
   */
  lazy val fields: List[FormField] = sections.flatMap(sect => sect.fields.map(f => f.copy(name = sect.name + "." + f.name)))

  def field(fieldName: String): Option[FormField] = {
    fields.find(_.name == fieldName)
  }

  def fieldType(fieldName: String): Option[FieldType.FieldType] = {
    field(fieldName).map(_.kind)
  }

  /**
   * Returns the first match in section, then group, then field order.
   */
  def getFirstField(fieldType: FieldType.Value): Option[FormField] = fields.find(_.kind == fieldType)

  /**
   * Keys are not deduplicated; fields that share a classifier key give repeats.
   */
  def classifierKeys: List[String] = sections.flatMap(_.classifierKeys).filter(_.nonEmpty)

  /**
   * Only sections are rewritten; fixed fields keep their options as they are.
   */
  def withSelectOptions(options: Map[String,List[(String,String)]])(implicit lang: Lang): FormAssembly = {
    copy(sections = sections.map(_.withSelectOptions(options)))
  }

}
