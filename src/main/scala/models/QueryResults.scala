package models

import services.QueryOptions

/** 
 * This class holds paged results to all the sub-Categories or entities of a Category.  The results 
 * can be used, for example, in a view template in a web app.  Note, that the results can be sorted and 
 * filtered and expanded with request query strings as follows ...
 * 
 *        count=      number of entities to return on page  
 *        start=      index of first entity to return
 *        sort=       1 to sort in ascending order, -1 to sort in descending order 
 *                    2 for Top and 3 for Bottom sort by initiatives
 *        filter=     "+"  filter (ie include) on initiative
 *                    "-"  filter (ie exclude) on initiative
 *                     otherwise provide list of Ids of Categories and/or Entities to filter
 *        expand=     Numeric level to which sub-categories should be expanded
 *                    0 signifies no expansion (and Int.MaxValue signifies the entire tree)
 * 
 */
/**
 *  @constructor Construct a `QueryResults` model.
 *  @param items sequence of Categories and/or Entities to return for a page
 *  @param total total number of Categories and Entities to page through
 *  @param queryOptions the query options
 */

case class QueryResults(items: List[QueryResultItem], total: Int, queryOptions: QueryOptions) {

  /** The prev button "start" value. */
  lazy val prev: Option[Int] = if(start > 1) Option(math.max(start - queryOptions.count, 1)) else None
  /** The next button "start" value. */
  lazy val next: Option[Int] = if(start + items.size <= total) Option(start + queryOptions.count) else None
  
  /** The number of Categories and/or Entities returned */
  def count = items.size
  
  /** The start index of the Categories and/or Entities returned */
  def start = queryOptions.start
  
  /** The sort order (1 or -1) of the Categories and/or Entities returned with 2/3 for Top/Bottom*/
  def sort = queryOptions.sort
  
  /** The filter setting, use "+"/"-" for Initiative filter or list specific include/exclude Ids*/
  def filter = queryOptions.filter
  
  /** The expansion of the Category tree to return */
  def expand = queryOptions.expand
  
}
