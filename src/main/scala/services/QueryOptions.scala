package services

/** Options for a query
  *
  * @param start       Starting offset for query
  * @param count       Number of items to return at offset
  * @param filter      Filter items to return, if provided (on specific fields or all fields, see filterField)
  * @param filterField Field to apply filter to, if set
  * @param fields      List of fields to return
  */
case class QueryOptions(start: Int = 0, count: Int = 10, sort: Int = 0, filter: String = "",
                                   filterField: String = "_name", groupBy: String = "", expand: Int = -1,
                                   fields: Seq[String] = Nil, advancedFilter: Map[String, Seq[String]] = Map.empty)
