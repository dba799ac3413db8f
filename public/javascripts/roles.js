/*
 * The role edit page: the responsible users are picked from the users' JSON list (the select's
 * data-ajax--url), searched by what is typed. Uses select2 and jQuery.
 */
$(function () {
  'use strict';
  $('.select2 select').select2({
    ajax: {
      dataType: 'json', delay: 250,
      data: function (params) { return { search: params.term || '' }; },
      processResults: function (data) { return { results: data }; }
    }
  });
});
