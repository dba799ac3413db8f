/*
 * Loaded on every page by the layout: Bootstrap tooltips for the elements that ask for one.
 */
$(function () {
  'use strict';
  $('[data-toggle="tooltip"]').tooltip();
});
