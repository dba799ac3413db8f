/*
 * Counts of institutions, systems, services, public services and assets, held together as one
 * value.
 */
package views

case class Stats(
  institutions: Int,
  systems: Int,
  services: Int,
  publicservices: Int,
  assets: Int
)
