package utils

object Constants {
  /** Joins a section or field group title and a field title into one canonical title. */
  val fieldNameSeparator = " / "
  /** Joins the names of nested classifier values in select options. */
  val selectOptionsSeparator = " / "
}
