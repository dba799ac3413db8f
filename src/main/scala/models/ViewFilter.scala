/*
 * A filter counts as defined only when its title is non-empty, whatever its field or options.
 */
package models

case class ViewFilter(field: String = "", title: String = "", options: List[(String, String)] = List.empty) {
  def isDefined: Boolean = title.nonEmpty
}
