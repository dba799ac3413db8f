package models

/**
  * Helper for pagination.
  *
  * @param items the list of items of type A.
  * @param start the item that the list starts with.
  * @param pageSize the number of items in a page.
  * @param total the total number of items in this collection.
  * @param sort the sort field.
  * @param filter the search filter.
  */
case class Page[A](items: Seq[A], start: Int, pageSize: Int, total: Int, sort: Int = 0, filter: String = "") {
  /**
   * Clamped at 1: start 5 with page size 10 gives 1.
   */
  lazy val prev: Option[Int] = if (start > 1) Option(math.max(start - pageSize, 1)) else None
  /**
   * Start 1, ten items, total 10: 11 exceeds 10, so no next.
   */
  lazy val next: Option[Int] = if (start + items.size <= total) Option(start + pageSize) else None
  def count: Int             = items.size
}
