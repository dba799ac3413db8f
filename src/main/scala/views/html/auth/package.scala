package views.html

import views.html.b3.B3FieldConstructor

/**
 * The field constructor of the sign-in, sign-up and password forms. In play-bootstrap 1.6
 * b3.inline.fieldConstructor is a method, so importing it brings no implicit into scope.
 */
package object auth {
  implicit val inlineFieldConstructor: B3FieldConstructor = b3.inline.fieldConstructor()
}
