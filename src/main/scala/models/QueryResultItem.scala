package models

/** A `QueryResultItem` represents a `Category` or `Entity` item
 *
 * @param category a category item
 * @param entity an entity item
 * @param level the depth of the item
 */
case class QueryResultItem(category: Option[CategoryRow] = None, entity: Option[Composite] = None, level: Int = 0)

/**
 * Each overload sets only one of category or entity, leaving the other None and level at its
 * default of 0.
 */
object QueryResultItem {
  
  /** Constructs a `QueryResultItem` from an entity item
   *  @param ent the entity
   */
  def apply(ent: Composite): QueryResultItem = QueryResultItem(entity = Some(ent))
    
  /** Constructs a `QueryResultItem` object from a category row
   *  @param cat the category row
   */
  def apply(cat: CategoryRow): QueryResultItem = QueryResultItem(category = Some(cat))
  
}
