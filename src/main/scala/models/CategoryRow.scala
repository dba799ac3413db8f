package models

import play.api.libs.json._

case class CategoryRow(index: Int, title: String, var expanded: Boolean = false, var parent: Int = 0) {
  /** Returns the last name only. Example: Returns `Stone Age` for `Stone Age`, and `European` for `Balkan.European` **/
  def shortTitle = title.split("\\.").last
}

object CategoryRow {
  /**
   * Covers all four fields, including the mutable expanded and parent flags.
   */
  implicit val categoryRowFormat = Json.format[CategoryRow]
}
